/*
 * Reuses Sdanhgiasp_Adapter to list SDanhgia reviews, always passing 0 as its third argument.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;

import com.talmenex.mypc.aloali.Model.SDanhgia;

import java.util.List;

public class Ddanhgiacuahang_Adapter extends Sdanhgiasp_Adapter {

    public Ddanhgiacuahang_Adapter(Context context, List<SDanhgia> sDanhgiaList) {
        super(context, sDanhgiaList, 0);
    }
}
