/*
 * Binds STrungthuong records to text-only rows: a name, a description and one line that combines
 * two date strings. It holds the list by reference and builds each row's text while binding, with
 * no images or click handling.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Model.STrungthuong;
import com.talmenex.mypc.aloali.R;

import java.util.List;

public class Strungthuong_Adapter extends RecyclerView.Adapter<Strungthuong_Adapter.StrungthuongViewHolder> {
    Context context;
    /**
     * Read on each bind; the adapter itself never changes this list.
     */
    List<STrungthuong> sTrungthuongList;

    public Strungthuong_Adapter(Context context, List<STrungthuong> sTrungthuongList) {
        this.context = context;
        this.sTrungthuongList = sTrungthuongList;
    }

    @NonNull
    @Override
    public StrungthuongViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dong_strungthuong, viewGroup, false);
        return new StrungthuongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StrungthuongViewHolder strungthuongViewHolder, int i) {
        STrungthuong sTrungthuong = sTrungthuongList.get(i);
        strungthuongViewHolder.txtTen.setText(sTrungthuong.getTenquatang());
        strungthuongViewHolder.txtMota.setText(sTrungthuong.getMota());
        // The two date strings are joined unparsed: with values A and B the row reads "Ngày trúng:
        // A - Hết hạn: B". A null value is appended as the text "null".
        strungthuongViewHolder.txtNgay.setText(new StringBuilder("Ngày trúng: ").append(sTrungthuong.getNgaytrungthuong())
                .append(" - Hết hạn: ").append(sTrungthuong.getNgayhethan()));
    }

    @Override
    public int getItemCount() {
        return sTrungthuongList.size();
    }

    public class StrungthuongViewHolder extends RecyclerView.ViewHolder {
        TextView txtTen, txtMota, txtNgay;

        public StrungthuongViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTen = (TextView) itemView.findViewById(R.id.dong_strungthuong_ten);
            txtMota = (TextView) itemView.findViewById(R.id.dong_strungthuong_mota);
            txtNgay = (TextView) itemView.findViewById(R.id.dong_strungthuong_ngay);
        }
    }
}
