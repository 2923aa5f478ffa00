/*
 * Lists orders (SDonhangnew) in rows from dong_sdonhang showing the order id, the order date, the
 * total, and a status label. The status is held as a string code. It is parsed to int and turned
 * into display text by Common.ConvertcodetoStatus. Rows have no click handling.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Model.SDonhangnew;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;

import java.util.List;

public class Sdonhang_Adapter extends RecyclerView.Adapter<Sdonhang_Adapter.SdonhangViewHolder> {
    Context context;
    List<SDonhangnew> sDonhangList;

    public Sdonhang_Adapter(Context context, List<SDonhangnew> sDonhangList) {
        this.context = context;
        this.sDonhangList = sDonhangList;
    }

    @NonNull
    @Override
    public SdonhangViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context given to the constructor supplies the inflater; the parent is passed only to
        // resolve layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dong_sdonhang,viewGroup,false);
        return new SdonhangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SdonhangViewHolder sdonhangViewHolder, int i) {
        // Vietnamese labels are prefixed to the id and the date; StringBuilder is a CharSequence,
        // so setText takes it directly.
        sdonhangViewHolder.txtmadonhang.setText(new StringBuilder("Mã đơn hàng: ")
                .append(sDonhangList.get(i).getIddonhang()));
        sdonhangViewHolder.txtngaydat.setText(new StringBuilder("Ngày đặt hàng: ")
                .append(sDonhangList.get(i).getNgaymua()));
        // The total is shown as raw text with no digit grouping or currency sign, for example
        // 250000 stays "250000".
        sdonhangViewHolder.txtgiadonhang.setText(""+sDonhangList.get(i).getGiadonhang());
        // A status that is null or not an integer makes Integer.parseInt throw
        // NumberFormatException during binding. The empty StringBuilder turns whatever
        // ConvertcodetoStatus returns into text.
        sdonhangViewHolder.txttrangthai.setText(new StringBuilder("")
                .append(Common.ConvertcodetoStatus(Integer.parseInt(sDonhangList.get(i).getTrangthai()))));

    }

    @Override
    public int getItemCount() {
        return sDonhangList.size();
    }

    /**
     * Caches the card and the four text views of one order row.
     */
    public class SdonhangViewHolder extends RecyclerView.ViewHolder{
        TextView txtmadonhang, txtngaydat, txtgiadonhang , txttrangthai ;
        CardView cardView ;


        public SdonhangViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView =(CardView) itemView.findViewById(R.id.dong_sdonhang_cardview);
            txtgiadonhang = (TextView) itemView.findViewById(R.id.dong_sdonhang_giadonhang);
            txtmadonhang = (TextView) itemView.findViewById(R.id.dong_sdonhang_madonhang);
            txtngaydat = (TextView) itemView.findViewById(R.id.dong_sdonhang_ngaydat);
            txttrangthai = (TextView) itemView.findViewById(R.id.dong_sdonhang_trangthai);
        }
    }
}
