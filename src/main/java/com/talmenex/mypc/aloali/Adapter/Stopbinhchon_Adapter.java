/*
 * Reuses Ssanpham_Adapter for SSanpham items, always passing the dong_ssanpham row layout to its
 * constructor.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.content.Context;

import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;

import java.util.ArrayList;

public class Stopbinhchon_Adapter extends Ssanpham_Adapter {

    public Stopbinhchon_Adapter(Context context, ArrayList<SSanpham> sSanphamList) {
        super(context, R.layout.dong_ssanpham, sSanphamList);
    }
}
