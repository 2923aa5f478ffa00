/*
 * Shows the current user's prize list, fetched by the phone number of Common.currentUser. onCreate
 * binds the views and the toolbar, then setSwipeRefreshLayout posts the first load and wires
 * pull-to-refresh to the same load. Each load subscribes through a CompositeDisposable and puts a
 * fresh adapter into the list, stopping the spinner on success or failure. The disposables are
 * cleared on stop and disposed on destroy.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Strungthuong_Adapter;
import com.talmenex.mypc.aloali.Model.STrungthuong;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SdanhsachquatangActivity extends AppCompatActivity {

    private AloaliAPI mService;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdanhsachquatang);
        mService= Common.getAPI();
        // anhxa must come first: settoolbar needs the toolbar, and the list needs its layout
        // manager before any adapter is set.
        anhxa();
        settoolbar();
        setSwipeRefreshLayout();
    }

    private void anhxa() {
        toolbar = (Toolbar)findViewById(R.id.acti_sdanhsachquatang_toolbar);
        recyclerView = (RecyclerView)findViewById(R.id.acti_sdanhsachquatang_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.acti_sdanhsachquatang_swipelayout);
        // The first load is posted without setRefreshing(true), so no spinner shows for it; only a
        // pull shows one.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setdataquatang();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                setdataquatang();
            }
        });
    }

    private void setdataquatang() {
        // Common.currentUser must be set before this screen opens, or getPhone throws
        // NullPointerException.
        compositeDisposable.add(mService.getSTrungthuong(Common.currentUser.getPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<STrungthuong>>() {
                    @Override
                    public void accept(List<STrungthuong> sTrungthuongList) throws Exception {
                        showdanhsachtrungthuong(sTrungthuongList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(SdanhsachquatangActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Each load replaces the adapter, so the list shows only the latest response; the layout
     * manager set in anhxa is kept.
     */
    private void showdanhsachtrungthuong(List<STrungthuong> sTrungthuongList) {
        Strungthuong_Adapter adapter = new Strungthuong_Adapter(getApplicationContext(), sTrungthuongList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // After dispose, the container also disposes anything added later, so no callback reaches
        // the destroyed views.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // clear cancels a load still in flight but keeps the container usable; nothing reloads
        // when the screen comes back.
        compositeDisposable.clear();
        super.onStop();
    }


}
