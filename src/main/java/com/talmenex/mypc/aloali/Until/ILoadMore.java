/*
 * Single callback taking an int position; implementers decide what LoadMore does.
 */
package com.talmenex.mypc.aloali.Until;

public interface ILoadMore {
    void LoadMore(int position);
}
