/*
 * Binds TDiemDen records to rows with a Picasso-loaded image, a name, a description, a star rating
 * and a vote count. The rating and vote values arrive from the model and are converted or appended
 * while binding.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Model.TDiemDen;
import com.talmenex.mypc.aloali.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Tdiemden_Adapter extends RecyclerView.Adapter<Tdiemden_Adapter.TdiemdenViewHolder> {
    Context context;
    List<TDiemDen> tDiemDenList;

    public Tdiemden_Adapter(Context context, List<TDiemDen> tDiemDenList) {
        this.context = context;
        this.tDiemDenList = tDiemDenList;
    }

    @NonNull
    @Override
    public TdiemdenViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dong_tdiemden, viewGroup, false);
        return new TdiemdenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TdiemdenViewHolder tdiemdenViewHolder, int i) {
        TDiemDen tDiemDen = tDiemDenList.get(i);
        // The placeholder covers the image until Picasso finishes, and it also covers a failed
        // load.
        Picasso.with(context).load(tDiemDen.getHinhanhdiemden()).placeholder(R.drawable.ic_placeholder).into(tdiemdenViewHolder.imgDiemden);
        tdiemdenViewHolder.txtTen.setText(tDiemDen.getTendiemden());
        tdiemdenViewHolder.txtMota.setText(tDiemDen.getMotadiemden());
        // The rating arrives as a string and is parsed to a float, so "4.5" shows four and a half
        // stars. A non-numeric value throws NumberFormatException, and a null value throws
        // NullPointerException.
        tdiemdenViewHolder.ratingBar.setRating(Float.parseFloat(tDiemDen.getDanhgiadiemden()));
        // The vote value is concatenated as is, so 12 shows as "12 lượt bình chọn".
        tdiemdenViewHolder.txtBinhchon.setText(tDiemDen.getSoluotbinhchon() + " lượt bình chọn");
    }

    @Override
    public int getItemCount() {
        return tDiemDenList.size();
    }

    public class TdiemdenViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDiemden;
        TextView txtTen, txtMota, txtBinhchon;
        RatingBar ratingBar;

        public TdiemdenViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDiemden = (ImageView) itemView.findViewById(R.id.dong_tdiemden_img);
            txtTen = (TextView) itemView.findViewById(R.id.dong_tdiemden_ten);
            txtMota = (TextView) itemView.findViewById(R.id.dong_tdiemden_mota);
            ratingBar = (RatingBar) itemView.findViewById(R.id.dong_tdiemden_rating);
            txtBinhchon = (TextView) itemView.findViewById(R.id.dong_tdiemden_binhchon);
        }
    }
}
