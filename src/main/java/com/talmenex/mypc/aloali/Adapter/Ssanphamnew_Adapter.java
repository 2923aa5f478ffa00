/*
 * Binds products (SSanpham) into rows from a layout resource the caller supplies. Each row shows
 * the name, the image, and a grouped price. A positive sale price also shows the struck-through
 * old price and a "-N%" badge. Tapping a row stores the product in the static
 * Common.currentSsanpham and starts ChitietSPActivity, with no Intent extras. The constructor
 * takes the layout last, after the list. The supplied layout must contain every dong_ssanpham_* id
 * that the holder looks up.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Activity.ChitietSPActivity;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class Ssanphamnew_Adapter extends RecyclerView.Adapter<Ssanphamnew_Adapter.SsanphamViewHolder> {
    Context context;
    List<SSanpham> sSanphamList;
    /**
     * Row layout resource id, used for every view this adapter inflates.
     */
    int layout;

    public Ssanphamnew_Adapter(Context context, List<SSanpham> sSanphamList, int layout) {
        this.context = context;
        this.sSanphamList = sSanphamList;
        this.layout = layout;
    }

    @NonNull
    @Override
    public SsanphamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(layout , viewGroup , false);
        return new SsanphamViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull SsanphamViewHolder ssanphamViewHolder, int i) {
        final SSanpham sSanpham = sSanphamList.get(i);

        // A new formatter is built on each bind; it groups digits by thousands using the default
        // locale, for example 2000000 becomes "2,000,000" in an English locale.
        NumberFormat formatter = new DecimalFormat("###,###,###");


        ssanphamViewHolder.tensp.setText(sSanpham.getTensp());

        // Both prices are converted to text and parsed as int, so non-integer or out-of-range
        // values throw NumberFormatException. A sale price of 0 or less falls to the plain-price
        // branch.
        if (Integer.parseInt(sSanpham.getGiaspnew().toString())>0)
        {
            String giasp = formatter.format(Integer.parseInt(sSanpham.getGiaspnew().toString()));
            // In this branch the underlined currency sign has a trailing space inside the
            // underline, unlike the old price and the plain price.
            ssanphamViewHolder.giasp.setText(Html.fromHtml( giasp + " <u> đ </u>"));
            String giaspcu = formatter.format(Integer.parseInt(sSanpham.getGiasp().toString()));
            ssanphamViewHolder.giaspcu.setText(Html.fromHtml("<strike>"+giaspcu+" <u> đ</u></strike>"));
            // Visibility is reset in both branches because holders are recycled between discounted
            // and plain products.
            ssanphamViewHolder.giaspcu.setVisibility(View.VISIBLE);
            // Example: sale 450000 and old price 600000 give 45000000 / 600000 = 75, so the badge
            // reads "-25%". The 100L factor makes the multiplication use long, so it cannot
            // overflow int. The division truncates toward zero, and an old price of 0 throws
            // ArithmeticException.
            int phantram = (int)(100 -(Integer.parseInt(sSanpham.getGiaspnew().toString())*100L)/Integer.parseInt(sSanpham.getGiasp().toString())) ;
            ssanphamViewHolder.phantram.setVisibility(View.VISIBLE);
            ssanphamViewHolder.phantram.setText("-" +phantram+"%");


        }
        else
        {
            String giasp = formatter.format(Integer.parseInt(sSanpham.getGiasp().toString()));
            ssanphamViewHolder.giasp.setText(Html.fromHtml( giasp + " <u> đ</u>"));
            // GONE removes the old price and badge from layout entirely, so a plain-price row does
            // not reserve their space.
            ssanphamViewHolder.giaspcu.setVisibility(View.GONE);
            ssanphamViewHolder.phantram.setVisibility(View.GONE);
        }

        // The placeholder drawable fills the image view while Picasso loads the product image, and
        // stays if the load fails.
        Picasso.with(context).load(sSanpham.getHinhanhsp()).placeholder(R.drawable.ic_placeholder).into(ssanphamViewHolder.imgsp);
        ssanphamViewHolder.cardViewSP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product captured for this bind is written into the shared field only when
                // the user taps.
                Common.currentSsanpham = sSanpham ;
                Intent intent =new Intent(context,ChitietSPActivity.class);
                // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sSanphamList.size();
    }

    /**
     * Caches the image, the four text views and the card of one product row.
     */
    public class SsanphamViewHolder extends RecyclerView.ViewHolder{
        ImageView imgsp ;
        TextView tensp, giasp, giaspcu, phantram ;
        CardView cardViewSP ;
        public SsanphamViewHolder(@NonNull View itemView) {
            super(itemView);
            imgsp = (ImageView) itemView.findViewById(R.id.dong_ssanpham_imagesp);
            tensp = (TextView) itemView.findViewById(R.id.dong_ssanpham_tensp);
            giasp = (TextView) itemView.findViewById(R.id.dong_ssanpham_giasp);
            giaspcu=(TextView) itemView.findViewById(R.id.dong_ssanpham_giaspcu);
            phantram=(TextView) itemView.findViewById(R.id.dong_ssanpham_phantram);
            cardViewSP = (CardView) itemView.findViewById(R.id.dong_ssanpham_cardview);
        }
    }
}
