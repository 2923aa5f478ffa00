/*
 * Adapts ItemTouchHelper gestures for the Favorite and Cart lists. Swipes go to a
 * RecyclerItemTouchHelperListener together with the item's adapter position. The selection,
 * drawing and clearing callbacks apply the default UI behaviour only to each holder's foreground
 * LinearLayout. Because the default drawing translates just that view by dX, the foreground slides
 * while the rest of the item stays in place. Holders of any other type get none of these visual
 * calls.
 */
package com.talmenex.mypc.aloali.Until;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.LinearLayout;

import com.talmenex.mypc.aloali.Adapter.Cart_Adapter;
import com.talmenex.mypc.aloali.Adapter.Favorite_Adapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    RecyclerItemTouchHelperListener listener;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags passed straight to
     * SimpleCallback, which uses them to decide which gestures may start.
     */
    public RecyclerItemTouchHelper(int dragDirs,int swipeDirs ,RecyclerItemTouchHelperListener listener) {
        super(dragDirs,swipeDirs);
        this.listener = listener;
    }

    /**
     * Always reports the move as accepted without changing the adapter, so any reordering has to
     * happen outside this class.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no listener the swipe is dropped. The position is read from the holder at swipe
        // time and can be RecyclerView.NO_POSITION if the item is already being removed.
        if (listener != null)
        listener.onSwiped(viewHolder,direction,viewHolder.getAdapterPosition());
    }

    /**
     * Resets the foreground view's translation once the gesture ends, so a recycled holder does
     * not reappear shifted.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof Favorite_Adapter.FavoriteViewHolder) {
            LinearLayout view = ((Favorite_Adapter.FavoriteViewHolder) viewHolder).linearLayoutForeGround;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view);
        }
        else if (viewHolder instanceof Cart_Adapter.CartViewHolder){
            LinearLayout viewForeground_giohang = ((Cart_Adapter.CartViewHolder) viewHolder).viewForeground_giohang;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewForeground_giohang);
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * ItemTouchHelper passes a null holder when the gesture returns to idle, hence the null check
     * before reading the foreground.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            if (viewHolder instanceof Favorite_Adapter.FavoriteViewHolder) {
                LinearLayout view = ((Favorite_Adapter.FavoriteViewHolder) viewHolder).linearLayoutForeGround;
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(view);
            } else if (viewHolder instanceof Cart_Adapter.CartViewHolder) {
                LinearLayout viewForeground_giohang = ((Cart_Adapter.CartViewHolder) viewHolder).viewForeground_giohang;
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewForeground_giohang);
            }
        }
    }

    /**
     * Offsets only the foreground layout by dX, for example -200 pixels during a left swipe,
     * instead of shifting the whole item view.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof Favorite_Adapter.FavoriteViewHolder) {
            LinearLayout view = ((Favorite_Adapter.FavoriteViewHolder) viewHolder).linearLayoutForeGround;
            ItemTouchHelper.Callback.getDefaultUIUtil()
                    .onDraw(c,recyclerView,view,dX,dY,actionState,isCurrentlyActive);
        }
        else if (viewHolder instanceof Cart_Adapter.CartViewHolder){
            LinearLayout viewForeground_giohang = ((Cart_Adapter.CartViewHolder) viewHolder).viewForeground_giohang;
            ItemTouchHelper.Callback.getDefaultUIUtil()
                    .onDraw(c,recyclerView,viewForeground_giohang,dX,dY,actionState,isCurrentlyActive);
        }
    }

    /**
     * Same per-holder routing as onChildDraw, for the pass drawn over the RecyclerView's contents.
     */
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof Favorite_Adapter.FavoriteViewHolder) {
            LinearLayout view = ((Favorite_Adapter.FavoriteViewHolder) viewHolder).linearLayoutForeGround;
                    ItemTouchHelper.Callback.getDefaultUIUtil()
                    .onDrawOver(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }
        else if (viewHolder instanceof Cart_Adapter.CartViewHolder){
            LinearLayout viewForeground_giohang = ((Cart_Adapter.CartViewHolder) viewHolder).viewForeground_giohang;
            ItemTouchHelper.Callback.getDefaultUIUtil()
                    .onDrawOver(c,recyclerView,viewForeground_giohang,dX,dY,actionState,isCurrentlyActive);
        }
    }
}
