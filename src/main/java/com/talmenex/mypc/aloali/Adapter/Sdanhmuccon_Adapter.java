/*
 * Lists subcategories (SDanhmuccon) as cards with a name and an image from dong_sdanhmuccon.
 * Tapping a card stores that subcategory in the static Common.currentSdanhmuccon and starts
 * SDanhsachSPActivity. The Intent has no extras, so the choice passes only through that shared
 * field.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Activity.SDanhsachSPActivity;
import com.talmenex.mypc.aloali.Model.SDanhmuccon;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Sdanhmuccon_Adapter extends RecyclerView.Adapter<Sdanhmuccon_Adapter.SdanhmucconViewHolder> {
    Context context;
    List<SDanhmuccon> sdanhmucconList;

    public Sdanhmuccon_Adapter(Context context, List<SDanhmuccon> sdanhmucconList) {
        this.context = context;
        this.sdanhmucconList = sdanhmucconList;
    }

    @NonNull
    @Override
    public SdanhmucconViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row's context comes from the parent, and the null root leaves its layout params
        // unresolved against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dong_sdanhmuccon,null);
        return new SdanhmucconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SdanhmucconViewHolder sdanhmucconViewHolder, int i) {
        SDanhmuccon sDanhmuccon = sdanhmucconList.get(i);
        sdanhmucconViewHolder.textViewDanhmucCon.setText(sDanhmuccon.getTenloaisp());
        // Picasso shows ic_placeholder until the subcategory image loads, and keeps it if the load
        // fails.
        Picasso.with(context).load(sDanhmuccon.getHinhanhloaisp()).placeholder(R.drawable.ic_placeholder).into(sdanhmucconViewHolder.imageViewDanhmucCon);
        // The listener is replaced on each bind, so a recycled card never opens the subcategory of
        // its previous position.
        sdanhmucconViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned before startActivity, so the field already holds this subcategory when
                // the new screen is created.
                Common.currentSdanhmuccon = sDanhmuccon;
                Intent intent = new Intent(context,SDanhsachSPActivity.class);
                // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context has to be an
                // Activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sdanhmucconList.size();
    }



    /**
     * Caches the image, name and card views of one subcategory row.
     */
    public class SdanhmucconViewHolder extends RecyclerView.ViewHolder{
        ImageView imageViewDanhmucCon;
        TextView textViewDanhmucCon;
        CardView cardView;
        public SdanhmucconViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewDanhmucCon = (ImageView)itemView.findViewById(R.id.dongsdanhmuccon_imageview);
            textViewDanhmucCon = (TextView) itemView.findViewById(R.id.dongsdanhmuccon_textview);
            cardView = (CardView)itemView.findViewById(R.id.dongsdanhmuccon_cardview);
        }
    }
}
