/*
 * Holds a list of items and reports its size, with a null list counting as empty; subclasses
 * supply each position's drawable for WheelView.
 */
package com.talmenex.mypc.aloali.wheelview.adapter;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class WheelArrayAdapter<T> {

    private final List<T> items;

    public WheelArrayAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public abstract Drawable getDrawable(int position);
}
