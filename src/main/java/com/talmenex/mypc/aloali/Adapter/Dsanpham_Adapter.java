/*
 * Binds product records to rows showing a Picasso-loaded image, a name and a grouped price
 * followed by "đ".
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Model.DSanpham;
import com.talmenex.mypc.aloali.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class Dsanpham_Adapter extends RecyclerView.Adapter<Dsanpham_Adapter.DsanphamViewHolder> {
    Context context;
    List<DSanpham> dSanphamList;

    public Dsanpham_Adapter(Context context, List<DSanpham> dSanphamList) {
        this.context = context;
        this.dSanphamList = dSanphamList;
    }

    @NonNull
    @Override
    public DsanphamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dong_dsanpham, viewGroup, false);
        return new DsanphamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DsanphamViewHolder dsanphamViewHolder, int i) {
        DSanpham dSanpham = dSanphamList.get(i);
        Picasso.with(context).load(dSanpham.getHinhanhspD()).placeholder(R.drawable.ic_placeholder).into(dsanphamViewHolder.imgSP);
        dsanphamViewHolder.txtTen.setText(dSanpham.getTenspD());
        // The price string is parsed as an int before formatting: "250000" becomes "250,000 đ" in
        // an English locale. A null, non-numeric or out-of-range value makes parseInt throw, and
        // binding fails for that row.
        dsanphamViewHolder.txtGia.setText(new DecimalFormat("###,###,###").format(Integer.parseInt(dSanpham.getGiaspD())) + " đ");
    }

    @Override
    public int getItemCount() {
        return dSanphamList.size();
    }

    public class DsanphamViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSP;
        TextView txtTen, txtGia;

        public DsanphamViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSP = (ImageView) itemView.findViewById(R.id.dong_dsanpham_img);
            txtTen = (TextView) itemView.findViewById(R.id.dong_dsanpham_ten);
            txtGia = (TextView) itemView.findViewById(R.id.dong_dsanpham_gia);
        }
    }
}
