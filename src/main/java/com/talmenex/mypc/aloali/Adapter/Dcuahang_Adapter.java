/*
 * Binds store records to card rows showing an image, name, address and like count. Tapping a card
 * stores the chosen record in the static Common.currentDcuahang and then starts
 * DChitietcuahangActivity. The selection is therefore passed to the next screen through that
 * shared field rather than through Intent extras. Any code that reads that field sees the most
 * recently tapped store.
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

import com.talmenex.mypc.aloali.Activity.DChitietcuahangActivity;
import com.talmenex.mypc.aloali.Model.DCuahang;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Dcuahang_Adapter extends RecyclerView.Adapter<Dcuahang_Adapter.DcuahangViewHolder> {
    Context context;
    List<DCuahang> dCuahangList;

    public Dcuahang_Adapter(Context context, List<DCuahang> dCuahangList) {
        this.context = context;
        this.dCuahangList = dCuahangList;
    }

    @NonNull
    @Override
    public DcuahangViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dong_dcuahang, viewGroup, false);
        return new DcuahangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DcuahangViewHolder dcuahangViewHolder, int i) {
        // final so the click listener created below can capture this row's item; each bind
        // captures the record at the current position.
        final DCuahang dCuahang = dCuahangList.get(i);
        Picasso.with(context).load(dCuahang.getHinhanhchinh()).placeholder(R.drawable.ic_placeholder).into(dcuahangViewHolder.imgCuahang);
        dcuahangViewHolder.txtTen.setText(dCuahang.getTencuahang());
        dcuahangViewHolder.txtDiachi.setText(dCuahang.getDiachicuahang());
        // The like value from the model is handed directly to setText.
        dcuahangViewHolder.txtLike.setText(dCuahang.getSoluotlike());
        dcuahangViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before startActivity, so it already holds this store when the
                // detail screen starts.
                Common.currentDcuahang = dCuahang;
                // Starts the activity from the adapter's context; no extras are attached.
                context.startActivity(new Intent(context, DChitietcuahangActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dCuahangList.size();
    }

    public class DcuahangViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCuahang;
        TextView txtTen, txtDiachi, txtLike;
        CardView cardView;

        public DcuahangViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.dong_dcuahang_cardview);
            imgCuahang = (ImageView) itemView.findViewById(R.id.dong_dcuahang_img);
            txtTen = (TextView) itemView.findViewById(R.id.dong_dcuahang_ten);
            txtDiachi = (TextView) itemView.findViewById(R.id.dong_dcuahang_diachi);
            txtLike = (TextView) itemView.findViewById(R.id.dong_dcuahang_like);
        }
    }
}
