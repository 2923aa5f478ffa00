/*
 * Shows the products of the sub-category held in Common.currentSdanhmuccon in a RecyclerView,
 * loading them page by page from AloaliAPI and appending each page to one shared list. The first
 * page is requested when the screen opens, later pages when the user drags to the last item, and
 * pull-to-refresh empties the list and starts again from offset 0. A toggle button switches
 * between a two-column grid and a single-column list over the same data, while the toolbar, search
 * button and cart icon lead to other screens. A badge shows the cart item count from
 * Common.cartRepository and is refreshed on every resume.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Ssanpham_Adapter;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.nex3z.notificationbadge.NotificationBadge;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SDanhsachSPActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ImageView btnchuyenview, ImgCart;
    ProgressBar progressBar;
    Button btnSearch;
    NotificationBadge notificationBadge;

    RecyclerView.LayoutManager layoutManager;
    Ssanpham_Adapter ssanpham_adapter;

    AloaliAPI mService;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    boolean kiemtra = true;   //xem bien neay de bat su kien nhan
    /**
     * One list backs every adapter created here, so switching layouts keeps the loaded items; it
     * only grows by appends and is emptied on pull-to-refresh.
     */
    List<SSanpham> sanphamList = new ArrayList<>();
    Boolean isScrolling = false;
    /**
     * totalItem doubles as the paging offset sent to the server: it holds the adapter's item count
     * after the last scroll event and is reset to 0 on refresh so the next request starts from the
     * first item.
     */
    int currentItem, totalItem = 0, scrollOutItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdanhsach_sp);
        mService = Common.getAPI();

        anhxa();
        ActionToolbar();

        // Posted rather than run directly, so it executes after onCreate returns, by which time
        // the adapter assigned below exists for the response callback to notify.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getDanhsachSP();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // The list is cleared and the adapter told before the offset is reset, so the
                // first page after a refresh isn't appended to the old items.
                sanphamList.clear();
                ssanpham_adapter.notifyDataSetChanged();
                totalItem = 0;
                getDanhsachSP();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // onScrolled also fires after layout passes; requiring a drag first keeps those
                // calls from starting loads on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItem = layoutManager.getChildCount();
                totalItem = layoutManager.getItemCount();
                // The cast works in both modes because GridLayoutManager extends
                // LinearLayoutManager.
                scrollOutItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // True when the last item is on screen: for example, first visible position 14
                // plus 6 visible children equals 20 loaded items, so the next page is requested
                // with offset 20. The flag is cleared first so further scroll events don't start
                // another request before the next drag.
                if (isScrolling && (currentItem + scrollOutItem == totalItem)) {
                    isScrolling = false;
                    getDanhsachSP();
                }
            }
        });


        //neu kiemtra = true hien thi layout grview con k thi listview
        btnchuyenview.setOnClickListener(this);
        if (kiemtra == true) {
            // Grid mode uses the card row layout in two columns; list mode uses its own row
            // layout, and the button icon shows which mode is active.
            layoutManager = new GridLayoutManager(getApplicationContext(), 2);
            ssanpham_adapter = new Ssanpham_Adapter(getApplicationContext(), R.layout.dong_ssanpham, sanphamList);
            btnchuyenview.setImageResource(R.drawable.ic_grview);

        } else {
            layoutManager = new LinearLayoutManager(getApplicationContext());
            ssanpham_adapter = new Ssanpham_Adapter(getApplicationContext(), R.layout.dong_ssanpham_listview, sanphamList);
            btnchuyenview.setImageResource(R.drawable.ic_listview);
        }

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(ssanpham_adapter);


        ImgCart.setOnClickListener(this);
        updateCartCount();

        btnSearch.setOnClickListener(this);

    }

    /**
     * A zero count hides the badge rather than showing 0; otherwise the count is read again and
     * shown as text.
     */
    private void updateCartCount() {
        if (Common.cartRepository.countCartItem() == 0) {
            notificationBadge.setVisibility(View.INVISIBLE);
        } else {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.valueOf(Common.cartRepository.countCartItem()));
        }
    }

    /**
     * Requests one page for the current category at offset totalItem, running the call on the io
     * scheduler and handling results on the main thread. Both outcomes hide the progress bar and
     * stop the refresh spinner; an error also shows its message in a toast.
     */
    private void getDanhsachSP() {

        try {
            progressBar.setVisibility(View.VISIBLE);
            // Kept in the composite so onDestroy can drop the subscription and no callback touches
            // the views of a destroyed activity.
            compositeDisposable.add(mService.getdataDanhsachsanpham(Common.currentSdanhmuccon.getIdloaisp(), totalItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SSanpham>>() {
                                   @Override
                                   public void accept(List<SSanpham> sSanphams) throws Exception {

                                       sanphamList.addAll(sSanphams);
                                       ssanpham_adapter.notifyDataSetChanged();
                                       progressBar.setVisibility(View.GONE);
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       progressBar.setVisibility(View.GONE);
                                       swipeRefreshLayout.setRefreshing(false);
                                       Toast.makeText(SDanhsachSPActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                    ));
        } catch (Exception ex) {

        }
    }

    private void ActionToolbar() {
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
        toolbar = (Toolbar) findViewById(R.id.acti_dssp_toolbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.acti_sdanhsachsp_swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleViewHienThiSanPhamTheoDanhMuc);
        btnchuyenview = (ImageView) findViewById(R.id.btnchuyenview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        btnSearch = (Button) findViewById(R.id.btn_search);
        notificationBadge = (NotificationBadge) findViewById(R.id.notification_badge);
        ImgCart = (ImageView) findViewById(R.id.img_Cart);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnchuyenview:
                // Each tap flips the mode and builds a new manager and adapter over the same
                // sanphamList; the scroll listener reads the layoutManager field, so it follows
                // the new manager after the swap.
                kiemtra = !kiemtra;
                if (kiemtra == true) {
                    layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    ssanpham_adapter = new Ssanpham_Adapter(getApplicationContext(), R.layout.dong_ssanpham, sanphamList);
                    btnchuyenview.setImageResource(R.drawable.ic_grview);

                } else {
                    layoutManager = new LinearLayoutManager(getApplicationContext());
                    ssanpham_adapter = new Ssanpham_Adapter(getApplicationContext(), R.layout.dong_ssanpham_listview, sanphamList);
                    btnchuyenview.setImageResource(R.drawable.ic_listview);
                }

                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(ssanpham_adapter);
                break;
            case R.id.btn_search:
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                break;
            case R.id.img_Cart:
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    @Override
    public void onResume() {
        // Refreshed on every resume so the badge reflects items added or removed on other screens,
        // such as the cart.
        updateCartCount();
        super.onResume();
    }

}
