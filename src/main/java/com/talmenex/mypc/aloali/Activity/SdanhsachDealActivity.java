/*
 * Lists all discounted products in a two-column grid under a banner image. onCreate binds the
 * views, sets up the toolbar's up arrow, loads the banner with Picasso and enqueues one Retrofit
 * call. That call's callback, run on the main thread, builds the adapter and attaches it to the
 * grid. The API service comes from Common.getAPI in the constructor, before onCreate runs.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Ssanphamnew_Adapter;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SdanhsachDealActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView imageView_banner;

    RecyclerView recyclerView_dsdeal;

    AloaliAPI mService;
    ArrayList<SSanpham> arrayListTatcasieugiamgia;
    Ssanphamnew_Adapter tatcasieugiamgia_adapter;

    public SdanhsachDealActivity() {
        mService = Common.getAPI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdanhsach_deal);
        anhxa();

        getActionToolbar();

        // Picasso loads the image in the background and sets it into the banner once it arrives.
        Picasso.with(getApplicationContext()).load("https://shop.example/ha/hinhanhqc.jpg").into(imageView_banner);

        getdataSdsdeal();
    }

    private void getActionToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Because the call is enqueued, it runs off the main thread, and Retrofit delivers onResponse
     * or onFailure back on the main thread on Android.
     */
    private void getdataSdsdeal() {
        mService.getdataStatcasieugiamgia()
                .enqueue(new Callback<List<SSanpham>>() {
                    @Override
                    public void onResponse(Call<List<SSanpham>> call, Response<List<SSanpham>> response) {
                        // A non-2xx status still reaches onResponse. It is wrapped in an
                        // HttpException and sent to onFailure, so it shows the same toast as a
                        // network error.
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The cast works only while the converter builds the list as an ArrayList;
                        // any other List type throws ClassCastException here.
                        arrayListTatcasieugiamgia = (ArrayList<SSanpham>) response.body();
                        // Uses the dong_statcaspdeal row layout, while the newest-products grid on
                        // the category screen uses dong_ssanpham.
                        tatcasieugiamgia_adapter = new Ssanphamnew_Adapter(getApplicationContext(), arrayListTatcasieugiamgia, R.layout.dong_statcaspdeal);
                        recyclerView_dsdeal.setHasFixedSize(true);
                        recyclerView_dsdeal.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        recyclerView_dsdeal.setAdapter(tatcasieugiamgia_adapter);
                    }

                    @Override
                    public void onFailure(Call<List<SSanpham>> call, Throwable t) {
                        Toast.makeText(SdanhsachDealActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void anhxa() {
        toolbar = (Toolbar)findViewById(R.id.acti_dsdeal_toolbar);
        imageView_banner = (ImageView)findViewById(R.id.acti_dsdeal_banner);
        recyclerView_dsdeal = (RecyclerView)findViewById(R.id.acti_dsdeal_recyclerview);
    }
}
