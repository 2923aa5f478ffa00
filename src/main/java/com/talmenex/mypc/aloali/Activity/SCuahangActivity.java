/*
 * Has no layout of its own and only redirects. It fetches the store for the "idstore" extra,
 * copies the first store's fields into an intent for ShopActivity, starts that screen and finishes
 * itself. On failure it shows a toast and also finishes. The user therefore never stays on this
 * screen.
 */
package com.talmenex.mypc.aloali.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Model.Storenew;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SCuahangActivity extends AppCompatActivity {
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable.add(Common.getAPI().getdataScuahang(getIntent().getStringExtra("idstore"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Storenew>>() {
                    @Override
                    public void accept(List<Storenew> storenews) throws Exception {
                        // Only the first store of the returned list is used.
                        Storenew store = storenews.get(0);
                        Intent intent = new Intent(SCuahangActivity.this, ShopActivity.class);
                        // The shop screen receives the store only through these five extras, under
                        // these key names.
                        intent.putExtra("idshop", store.getId());
                        intent.putExtra("tenshop", store.getName());
                        intent.putExtra("diachishop", store.getAddress());
                        intent.putExtra("hinhanhshop", store.getImage());
                        intent.putExtra("sodienthoai", store.getPhone());
                        startActivity(intent);
                        // Finishing here means that pressing Back from the shop screen skips this
                        // blank redirect screen.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(SCuahangActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        // The screen also closes on error, so no empty screen is left behind.
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing the request here keeps a late answer from starting the shop screen after this
        // one is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
