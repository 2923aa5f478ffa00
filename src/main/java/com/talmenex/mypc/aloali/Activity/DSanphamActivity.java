/*
 * Shows a two-column grid of products for the id passed in the intent's "id" extra. The API
 * request runs on the io scheduler, and its answer comes back on the main thread, where it becomes
 * the grid's adapter. A failure only shows its message in a toast. The subscription lives in
 * compositeDisposable, which onDestroy clears, so an answer that arrives after the screen is gone
 * is dropped.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Dsanpham_Adapter;
import com.talmenex.mypc.aloali.Model.DSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DSanphamActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Holds this screen's network subscription so onDestroy can dispose of it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsanpham);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.acti_dsanpham_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only closes this screen. It does not navigate to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "id" extra is passed to the API exactly as received. The drinks card, for example,
        // launches this screen with "1".
        compositeDisposable.add(Common.getAPI().getdataDsanpham(getIntent().getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DSanpham>>() {
                    @Override
                    public void accept(List<DSanpham> dSanphams) throws Exception {
                        // The grid stays empty until the list arrives, because the adapter is
                        // created only here.
                        recyclerView.setAdapter(new Dsanpham_Adapter(DSanphamActivity.this, dSanphams));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(DSanphamActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending request, so accept never runs against a destroyed
        // activity.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
