/*
 * Lists categories (SdanhmucOffline) as cards with a name and an image from dong_sdanhmuc. Tapping
 * a card writes that category into the static field Common.currentSdanhmuc and then starts
 * SdanhmucconActivity. The Intent carries no extras, so the selection reaches the next screen only
 * through that shared field. The field must therefore be set before the activity starts.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Activity.SdanhmucconActivity;
import com.talmenex.mypc.aloali.Model.SdanhmucOffline;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Sdanhmuc_Adapter extends RecyclerView.Adapter<Sdanhmuc_Adapter.ItemviewHolder> {
    Context context;
    ArrayList<SdanhmucOffline> arrayListSdanhmuc;

    public Sdanhmuc_Adapter(Context context, ArrayList<SdanhmucOffline> arrayListSdanhmuc) {
        this.context = context;
        this.arrayListSdanhmuc = arrayListSdanhmuc;
    }

    @Override
    public ItemviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's layout params are not resolved against the
        // RecyclerView.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.dong_sdanhmuc,null);
        return new ItemviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemviewHolder holder, int position) {
        SdanhmucOffline sDanhmuc = arrayListSdanhmuc.get(position);
        holder.tenSdanhmuc.setText(sDanhmuc.getTendanhmuc());
        // The placeholder drawable is shown until Picasso finishes loading the category image, and
        // stays if loading fails.
        Picasso.with(context).load(sDanhmuc.getHinhanhdanhmuc()).placeholder(R.drawable.ic_placeholder).into(holder.imageSdanhmuc);
        // A new listener is set on every bind, so a recycled card always refers to the category it
        // currently shows.
        holder.cardViewdanhmuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is assigned at tap time, so the field holds the most recently tapped
                // category.
                Common.currentSdanhmuc = sDanhmuc;
                Intent intent = new Intent(context,SdanhmucconActivity.class);
                // No FLAG_ACTIVITY_NEW_TASK is set, so context has to be an Activity for this
                // start to work.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListSdanhmuc.size();
    }

    public class ItemviewHolder extends RecyclerView.ViewHolder{
        public TextView tenSdanhmuc;
        public ImageView imageSdanhmuc;
        public CardView cardViewdanhmuc;
        public ItemviewHolder(View itemView) {
            super(itemView);
            tenSdanhmuc = (TextView)itemView.findViewById(R.id.dongsdanhmuc_textview);
            imageSdanhmuc = (ImageView)itemView.findViewById(R.id.dongsdanhmuc_imageview);
            cardViewdanhmuc = (CardView)itemView.findViewById(R.id.dongsdanhmuc_cardview);
        }
    }
}
