/*
 * Receives each swipe from RecyclerItemTouchHelper: holder, direction flag and adapter position.
 */
package com.talmenex.mypc.aloali.Until;

import android.support.v7.widget.RecyclerView;

public interface RecyclerItemTouchHelperListener {
    void onSwiped(RecyclerView.ViewHolder viewHolder,int direction,int position);
}
