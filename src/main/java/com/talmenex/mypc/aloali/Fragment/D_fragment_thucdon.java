/*
 * Shows the products of the store held in Common.currentDcuahang as a two-column grid.
 * onCreateView finds the RecyclerView and starts the request. The success callback builds the
 * adapter and sets up the grid on the main thread. onDestroy clears the request if it is still
 * pending.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Dsanpham_Adapter;
import com.talmenex.mypc.aloali.Model.DSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class D_fragment_thucdon extends Fragment{
    View view;
    RecyclerView recyclerView;

    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The API client is obtained once, when the fragment object is constructed.
     */
    AloaliAPI mService = Common.getAPI();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.d_fragment_thucdon, viewGroup, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.d_frthucdon_recyclerview);
        setdataThucdon();

        return view;
    }

    private void setdataThucdon() {
        // The request runs on the io scheduler, and its result or error is delivered on the main
        // thread.
        compositeDisposable.add(mService.getdataDsanphamCH(Common.currentDcuahang.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<List<DSanpham>>() {
            @Override
            public void accept(List<DSanpham> dSanphams) throws Exception {
                Dsanpham_Adapter adapter = new Dsanpham_Adapter(getActivity(),dSanphams);
                recyclerView.setAdapter(adapter);
                // The layout manager is attached only when data arrives, together with the
                // adapter, so until then the list has none. Each grid row holds two products; for
                // example, five products fill three rows and leave one cell empty.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                recyclerView.setHasFixedSize(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load only toasts the message, and the grid stays without an adapter.
                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
