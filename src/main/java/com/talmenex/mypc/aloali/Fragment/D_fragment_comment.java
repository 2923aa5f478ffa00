/*
 * Shows the reviews of the store held in Common.currentDcuahang and lets the user open
 * SdanhgiaSPActivity to write one. onCreateView inflates the layout, binds and configures the
 * views through anhxa, wires the two write-review controls, then starts the network load. The
 * load's callback fills the list on the main thread. The subscription is kept in
 * compositeDisposable so that onDestroy can cancel a request still in flight.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.SdanhgiaSPActivity;
import com.talmenex.mypc.aloali.Adapter.Ddanhgiacuahang_Adapter;
import com.talmenex.mypc.aloali.Model.SDanhgia;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class D_fragment_comment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private  Button btndanhgia;
    private TextView txtdanhgia;

    private  CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AloaliAPI mService = Common.getAPI();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.d_fragment_comment,container,false);

        // anhxa must run first, because the listeners below and the load's callback use the views
        // it looks up.
        anhxa();

        // The button and the text label start the same screen with the same extras, so the user
        // can tap either one.
        btndanhgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SdanhgiaSPActivity.class) ;
                // The store id comes from the shared Common.currentDcuahang, which must already be
                // set before this fragment creates its view.
                intent.putExtra("masp",Common.currentDcuahang.getId());
                intent.putExtra("danhgia","2");
                startActivity(intent);
            }
        });

        txtdanhgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SdanhgiaSPActivity.class) ;
                intent.putExtra("masp",Common.currentDcuahang.getId());
                intent.putExtra("danhgia","2");
                startActivity(intent);
            }
        });

        setdanhgiacuahang();
        return view;
    }

    /**
     * Requests the review list for the current store. subscribeOn moves the call to the io
     * scheduler wherever it sits in the chain, and observeOn delivers the list or the error on the
     * main thread, where views may be touched.
     */
    private void setdanhgiacuahang() {
        compositeDisposable.add(mService.getdataDdanhgiacuahang(Common.currentDcuahang.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<SDanhgia>>() {
                    @Override
                    public void accept(List<SDanhgia> sDanhgias) throws Exception {

                        // Each success builds a new adapter from the whole result; an empty list
                        // just shows no rows.
                        Ddanhgiacuahang_Adapter adapter = new Ddanhgiacuahang_Adapter(getActivity(),sDanhgias);
                        recyclerView.setAdapter(adapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the error message is toasted, and the list is left
                        // unchanged.
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void anhxa() {
        btndanhgia = (Button)view.findViewById(R.id.d_frcomment_btnvietdanhgia);
        txtdanhgia = (TextView)view.findViewById(R.id.d_frcomment_txtVietDanhGia);
        recyclerView = (RecyclerView)view.findViewById(R.id.d_frcomment_youcomment);
        // The layout manager is set here, before any data arrives, so the success callback only
        // has to attach an adapter.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending request so its callbacks no longer run against this
        // fragment's views, and it leaves the container usable.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
