/*
 * Single-method callback that hands the clicked View to whichever class implements it.
 */
package com.talmenex.mypc.aloali.Interface;

import android.view.View;

public interface IItemClickListener {
    void onClick(View view);
}
