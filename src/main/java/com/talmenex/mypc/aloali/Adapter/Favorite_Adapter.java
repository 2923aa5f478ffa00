/*
 * Binds a list of Favorite records to RecyclerView rows inflated from dong_favorite, showing each
 * record's image through Picasso, its name, and its price with a " VND" suffix. The adapter keeps
 * the caller's list itself, not a copy. removeItem and restoreItem therefore change that same
 * list, and each then reports a single-position change. A removed object can be put back at its
 * old index with restoreItem. The view holder makes its background and foreground layouts public
 * so code outside the adapter can reach them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;
import com.talmenex.mypc.aloali.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Favorite_Adapter extends RecyclerView.Adapter<Favorite_Adapter.FavoriteViewHolder> {
    Context context;
    List<Favorite> favoriteList;

    public Favorite_Adapter(Context context, List<Favorite> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;

    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView while leaving attachment to the RecyclerView.
        View view=LayoutInflater.from(context).inflate(R.layout.dong_favorite,viewGroup,false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder favoriteViewHolder, int i) {
        // Each bind reads the entry again by index, so the row always shows the list's current
        // content at that position.
        Picasso.with(context).load(favoriteList.get(i).image).into(favoriteViewHolder.imageSP);
        favoriteViewHolder.textViewTenSP.setText(favoriteList.get(i).name);
        // Concatenating with an empty string yields a String whatever type price has, for example
        // 150000 becomes "150000 VND", with no digit grouping.
        favoriteViewHolder.textViewGiaSP.setText(""+favoriteList.get(i).price+" VND");
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    /**
     * The list must shrink before notifyItemRemoved so getItemCount already agrees with the
     * change; a position outside the list makes List.remove throw IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        favoriteList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Later items shift up by one; position must lie from 0 to the current size inclusive,
     * otherwise List.add throws.
     */
    public void restoreItem(Favorite favorite, int position){
        favoriteList.add(position,favorite);
        notifyItemInserted(position);
    }

    /**
     * Holds views looked up once per inflated row, so binding does not repeat the findViewById
     * calls.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder{
        ImageView imageSP;
        TextView textViewTenSP, textViewGiaSP;
        public RelativeLayout relativeLayoutBackGround;
        public LinearLayout linearLayoutForeGround;
        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            imageSP = (ImageView) itemView.findViewById(R.id.dong_favorite_imageSP);
            textViewGiaSP = (TextView) itemView.findViewById(R.id.dong_favorite_giaSP);
            textViewTenSP = (TextView) itemView.findViewById(R.id.dong_favorite_tenSP);
            relativeLayoutBackGround = (RelativeLayout)itemView.findViewById(R.id.dong_favorite_background) ;
            linearLayoutForeGround = (LinearLayout)itemView.findViewById(R.id.dong_favorite_foreground) ;
        }

    }
}
