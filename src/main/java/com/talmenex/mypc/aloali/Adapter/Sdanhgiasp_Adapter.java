/*
 * Shows product reviews (SDanhgia) in rows from dong_danhgiasp with title, star rating, date,
 * reviewer name and text. The limit given to the constructor caps the count that getItemCount
 * reports, so the RecyclerView binds only the first reviews in list order. A limit of 0 means no
 * cap.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Model.SDanhgia;
import com.talmenex.mypc.aloali.R;

import java.util.List;

public class Sdanhgiasp_Adapter extends RecyclerView.Adapter<Sdanhgiasp_Adapter.SdanhgiaspViewholder> {
    Context context ;
    List<SDanhgia> sDanhgiaList ;
    int limit ;

    public Sdanhgiasp_Adapter(Context context, List<SDanhgia> sDanhgiaList, int limit) {
        this.context = context;
        this.sDanhgiaList = sDanhgiaList;
        this.limit = limit;
    }

    @NonNull
    @Override
    public SdanhgiaspViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Getting the inflater from the context's system service is equivalent to
        // LayoutInflater.from(context).
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed without attaching, so the row's layout params resolve against the
        // RecyclerView.
        View view=inflater.inflate(R.layout.dong_danhgiasp, viewGroup , false);
        return new SdanhgiaspViewholder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull SdanhgiaspViewholder sdanhgiaspViewholder, int i) {
        // i never exceeds getItemCount minus one, and that count is at most the list size, so
        // get(i) stays in range.
        SDanhgia sDanhgia = sDanhgiaList.get(i);

        sdanhgiaspViewholder.txttieude.setText(sDanhgia.getTieude());
        sdanhgiaspViewholder.ratingBar.setRating(sDanhgia.getSosao());
        sdanhgiaspViewholder.txtngaydanhgia.setText(sDanhgia.getNgaydanhgia());
        sdanhgiaspViewholder.txtnguoidanhgia.setText(sDanhgia.getTennguoidanhgia());
        sdanhgiaspViewholder.txtnoidung.setText(sDanhgia.getNoidung());

    }

    @Override
    public int getItemCount() {
        // Examples: 8 reviews with limit 3 gives 3; 2 reviews with limit 3 gives 2; 8 reviews with
        // limit 0 gives 8; an empty list gives 0 for any positive limit.
        int so=0;
        if (sDanhgiaList.size()<limit)
            so=sDanhgiaList.size();
        else
        if (limit==0)
            so=sDanhgiaList.size();
        else
            so=limit;
        return so;
    }

    /**
     * Caches the five views of one review row for reuse across binds.
     */
    public class SdanhgiaspViewholder extends RecyclerView.ViewHolder {
        TextView txttieude , txtnoidung , txtngaydanhgia , txtnguoidanhgia ;
        RatingBar ratingBar ;
        public SdanhgiaspViewholder(@NonNull View itemView) {
            super(itemView);

            txttieude = (TextView) itemView.findViewById(R.id.tieudedanhgia);
            txtnoidung = (TextView) itemView.findViewById(R.id.noidungdanhgia);
            txtngaydanhgia = (TextView) itemView.findViewById(R.id.ngaydanhgia);
            txtnguoidanhgia = (TextView) itemView.findViewById(R.id.tennguoidanhgia);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingbar_danhgia) ;

        }
    }

}
