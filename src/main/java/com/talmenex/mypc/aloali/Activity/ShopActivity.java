/*
 * Shows one shop's header details, taken from the launching Intent, above a two-column grid of its
 * products that is loaded page by page from the API. onCreate binds the views, sets up the toolbar
 * and header, then posts the first load. Pull-to-refresh and scrolling to the last item both call
 * getdataSanphamtheoID, which sends totalItem as the offset and appends the reply to sanphamList,
 * the list the adapter renders. totalItem is shared state: the scroll listener sets it to the
 * adapter's item count, and a refresh resets it to 0. Pending requests are held in
 * compositeDisposable, which onDestroy clears.
 */
package com.talmenex.mypc.aloali.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Ssanpham_Adapter;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends AppCompatActivity {
    String idshopchinh;
    ImageView hinhanhshop;
   TextView txttenshop,txtdiachi,txtsltheodoi,txttrangthaitheodoi,txtsodienthoai;
    RatingBar ratingBar;
    Toolbar toolbar;
    RecyclerView recyclerView;
    AloaliAPI mService;

    /**
     * Collects every request's subscription so that onDestroy can drop them all at once.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    ProgressBar progressBar;
    /**
     * The adapter renders this same list object, and loads edit it in place, so it is never
     * reassigned.
     */
    List<SSanpham> sanphamList = new ArrayList<>();
    Ssanpham_Adapter ssanpham_adapter;
    RecyclerView.LayoutManager layoutManager;
    Boolean isScrolling = false;
    /**
     * totalItem serves both as the item count read on each scroll and as the offset sent with each
     * product request.
     */
    int currentItem,totalItem  = 0,scrollOutItem;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        mService = Common.getAPI();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.acti_shop_swiperepreshlayout);


        // anhxa runs first because setToolbar, setdataStore and the listeners below use the views
        // it looks up; setdataStore also fills idshopchinh, which every load sends.
        anhxa();
        setToolbar();
        setdataStore();
        //xu ly lam moi
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getdataSanphamtheoID(idshopchinh);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Emptying the list and resetting totalItem to 0 makes the next request start at
                // offset 0 and replace the data instead of appending a duplicate page.
                sanphamList.clear();
                ssanpham_adapter.notifyDataSetChanged();
                totalItem = 0;
                getdataSanphamtheoID(idshopchinh);
            }
        });



        /*---------gọi hàm cuộn tải thêm sản phẩm-------*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag arms the load, so onScrolled calls that are not caused by
                // dragging cannot start a request on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItem = layoutManager.getChildCount();
                totalItem = layoutManager.getItemCount();
                // The cast works because GridLayoutManager extends LinearLayoutManager;
                // layoutManager is assigned before any scroll callback can run.
                scrollOutItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Example: with 10 items, first visible position 6 and 4 visible children, 6 + 4
                // == 10, so the next page is requested with offset 10; clearing isScrolling stops
                // later callbacks in the same gesture from repeating the request.
                if (isScrolling && (currentItem + scrollOutItem == totalItem)) {
                    isScrolling = false;
                    getdataSanphamtheoID(idshopchinh);
                }
            }
        });


        // Two columns per row; it is set on the RecyclerView only after the scroll listener above
        // is registered.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        ssanpham_adapter = new Ssanpham_Adapter(getApplicationContext(), R.layout.dong_ssanpham, sanphamList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(ssanpham_adapter);


    }


    /**
     * Reads the shop id, name, address, image URL and phone number from the Intent extras; the
     * image is loaded by Picasso while the text views are set immediately.
     */
    private void setdataStore(){
        Intent intent = getIntent();
        idshopchinh = intent.getStringExtra("idshop");
        String tenshop = intent.getStringExtra("tenshop");
        String diachishop = intent.getStringExtra("diachishop");
        String hinhanhshop = intent.getStringExtra("hinhanhshop");
        String sodienthoai = intent.getStringExtra("sodienthoai");

        Picasso.with(getApplicationContext())
                .load(hinhanhshop)
                .into(this.hinhanhshop);
        txttenshop.setText(tenshop);
        txtdiachi.setText(diachishop);
        txtsodienthoai.setText(sodienthoai);
    }


    /**
     * Asks the API for the shop's products starting at offset totalItem. The work runs on the io
     * scheduler and the results arrive on the main thread, where the views are updated. On success
     * the page is appended and the adapter is notified. Both success and failure hide the progress
     * bar and stop the refresh spinner, and a failure also shows the error message in a toast.
     */
    private void getdataSanphamtheoID(String idShop){
        try{
            progressBar.setVisibility(View.VISIBLE);
            compositeDisposable.add(mService.getdataDanhsachsanphamShop1(idShop,totalItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SSanpham>>() {
                        @Override
                        public void accept(List<SSanpham> sanphams) throws Exception {
                            sanphamList.addAll(sanphams);
                            ssanpham_adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(ShopActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        }catch (Exception ex){

        }
    }

    /**
     * Shows the up arrow, and tapping it closes this screen with finish.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void anhxa() {
        hinhanhshop = (ImageView) findViewById(R.id.acti_shop_hinhanhshop);
        txttenshop = (TextView) findViewById(R.id.acti_shop_tenshop);
        txtdiachi = (TextView) findViewById(R.id.acti_shop_diachi);
        txtsltheodoi=(TextView) findViewById(R.id.acti_shop_soluottheodoi);
        txttrangthaitheodoi=(TextView) findViewById(R.id.acti_shop_theodoi);
        txtsodienthoai=(TextView) findViewById(R.id.acti_shop_sodienthoai);
        ratingBar = (RatingBar) findViewById(R.id.acti_shop_rating);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView=(RecyclerView)findViewById(R.id.acti_shop_recyclerview_cacsp);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending subscription but leaves the container reusable, so no
        // response reaches this activity's views after destruction.
        compositeDisposable.clear();
    }
}
