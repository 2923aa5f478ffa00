/*
 * Binds cart rows read from Room to list rows: a Picasso-loaded image, the name, the quantity and
 * a formatted price. removeItem and restoreItem change the held list in place and notify only the
 * affected position. That lets a swipe delete and its undo animate a single row instead of
 * redrawing the whole list.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class Cart_Adapter extends RecyclerView.Adapter<Cart_Adapter.CartViewHolder> {
    Context context;
    /**
     * The list is held by reference, so removeItem and restoreItem change the caller's list as
     * well.
     */
    List<Cart> cartList;

    public Cart_Adapter(Context context, List<Cart> cartList) {
        this.context = context;
        this.cartList = cartList;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dong_giohang, viewGroup, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder cartViewHolder, int i) {
        Cart cart = cartList.get(i);
        // The placeholder shows until the image arrives; Picasso cancels any earlier request for
        // the same ImageView, so a recycled row does not show a stale image.
        Picasso.with(context).load(cart.image).placeholder(R.drawable.ic_placeholder).into(cartViewHolder.imageSP);
        cartViewHolder.txtTenSP.setText(cart.name);
        cartViewHolder.txtSoluong.setText("Số lượng: " + cart.count);
        // Only the stored price is formatted, not multiplied by count, with grouping from the
        // default locale: a price of 1500000 becomes "1,500,000 VND" in an English locale.
        cartViewHolder.txtGia.setText(new DecimalFormat("###,###,###").format(cart.price) + " VND");
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    /**
     * position must be within 0 to size-1, or remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        cartList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may be from 0 to size; passing the index removeItem used puts the item back in its
     * old place.
     */
    public void restoreItem(Cart cart, int position) {
        cartList.add(position, cart);
        notifyItemInserted(position);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView imageSP;
        TextView txtTenSP, txtSoluong, txtGia;
        /**
         * Public, unlike the other view fields, so code outside this adapter can reach the row's
         * foreground layout.
         */
        public LinearLayout viewForeground_giohang;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            imageSP = (ImageView) itemView.findViewById(R.id.dong_giohang_img);
            txtTenSP = (TextView) itemView.findViewById(R.id.dong_giohang_ten);
            txtSoluong = (TextView) itemView.findViewById(R.id.dong_giohang_soluong);
            txtGia = (TextView) itemView.findViewById(R.id.dong_giohang_gia);
            viewForeground_giohang = (LinearLayout) itemView.findViewById(R.id.viewForeground_giohang);
        }
    }
}
