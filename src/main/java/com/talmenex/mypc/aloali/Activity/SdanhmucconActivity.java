/*
 * Shows one category's screen: a sideways grid of its subcategories and a two-column grid of its
 * newest products, both loaded for the category held in Common.currentSdanhmuc. onCreate binds the
 * views, then posts a runnable to the swipe layout that starts both requests. Each request runs on
 * the io scheduler and passes its list to a display method on the main thread. Pending
 * subscriptions share one CompositeDisposable, which is cleared on stop and disposed on destroy.
 * The cart badge is refreshed on create and on every resume, and the toolbar, cart icon and search
 * button lead back, to the cart and to search.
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
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Sdanhmuccon_Adapter;
import com.talmenex.mypc.aloali.Adapter.Ssanphamnew_Adapter;
import com.talmenex.mypc.aloali.Model.SDanhmuccon;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.nex3z.notificationbadge.NotificationBadge;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SdanhmucconActivity extends AppCompatActivity {

    RecyclerView recyclerView, recyclerViewSanphammoinhat;
    /**
     * Holds every in-flight request so the lifecycle methods can cancel them together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AloaliAPI mService;
    Sdanhmuccon_Adapter sdanhmuccon_adapter;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    Ssanphamnew_Adapter ssanpham_adapter;
    NotificationBadge notificationBadge;
    ImageView ImgCart;
    Button btnSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdanhmuccon);
        mService = Common.getAPI();
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.acti_sdanhmucon_swiperefreshlayout);
        // Must run before the listeners and updateCartCount below, because only anhxa assigns
        // ImgCart, btnSearch and notificationBadge.
        anhxa();

        // Posting defers the first load until the view has been laid out, so the spinner set here
        // is drawn. Common.currentSdanhmuc must already be set, or getIddanhmuc throws
        // NullPointerException.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getDataDanhmucCon(Common.currentSdanhmuc.getIddanhmuc());
                getDataSanphammoinhat(Common.currentSdanhmuc.getIddanhmuc());
            }
        });
        // Pull-to-refresh reloads only the newest-products grid; the subcategory row keeps what
        // the first load put there.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                getDataSanphammoinhat(Common.currentSdanhmuc.getIddanhmuc());
            }
        });

        ImgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                startActivity(intent);
            }
        });

        updateCartCount();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, which keeps its space in the layout; a count of
     * 3 shows it with the text "3".
     */
    private void updateCartCount() {
        if (Common.cartRepository.countCartItem()==0){
            notificationBadge.setVisibility(View.INVISIBLE);
        }
        else {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.valueOf(Common.cartRepository.countCartItem()));
        }
    }

    /**
     * The spinner is stopped here or in displaySsanphammoinhatIDdanhmuc, so this request, not the
     * subcategory one, ends every refresh whether it succeeds or fails.
     */
    private void getDataSanphammoinhat(String idDanhmuc) {
        compositeDisposable.add(mService.getdataSsanphammoinhatIDdanhmuc(idDanhmuc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SSanpham>>() {
                    @Override
                    public void accept(List<SSanpham> ssanphamlist) throws Exception {
                        displaySsanphammoinhatIDdanhmuc(ssanphamlist);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(SdanhmucconActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        );

    }

    /**
     * Each call builds a new two-column GridLayoutManager and a new adapter, replacing whatever
     * the grid showed. The spinner is stopped last, so it stays visible until the new list is set.
     */
    private void displaySsanphammoinhatIDdanhmuc(List<SSanpham> ssanphamlist) {
        layoutManager = new GridLayoutManager(getApplicationContext(),2);
        recyclerViewSanphammoinhat.setHasFixedSize(true);
        recyclerViewSanphammoinhat.setLayoutManager(layoutManager);
        ssanpham_adapter = new Ssanphamnew_Adapter(this, ssanphamlist, R.layout.dong_ssanpham);
        recyclerViewSanphammoinhat.setAdapter(ssanpham_adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Errors only show a toast; this path never touches the spinner.
     */
    private void getDataDanhmucCon(String idDanhmuc) {
        compositeDisposable.add(mService.getdataSdanhmuccon(idDanhmuc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SDanhmuccon>>() {
                    @Override
                    public void accept(List<SDanhmuccon> sDanhmuccons) throws Exception {
                        displaySDanhmucCon(sDanhmuccons);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(SdanhmucconActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * In a horizontal GridLayoutManager the span count sets the number of rows, so 5 subcategories
     * fill 3 columns of 2 rows and scroll sideways. This manager replaces the LinearLayoutManager
     * that anhxa set.
     */
    private void displaySDanhmucCon(List<SDanhmuccon> sDanhmuccons) {

        sdanhmuccon_adapter = new Sdanhmuccon_Adapter(this,sDanhmuccons);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(sdanhmuccon_adapter);
    }

    /**
     * Looks up the views and makes the toolbar's up arrow finish the activity. The subcategory
     * list keeps its horizontal LinearLayoutManager only until its data arrives.
     */
    private void anhxa() {
        toolbar = (Toolbar)findViewById(R.id.acti_sdanhmuccon_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch=(Button)findViewById(R.id.btn_search);
        notificationBadge=(NotificationBadge)findViewById(R.id.notification_badge);
        ImgCart=(ImageView)findViewById(R.id.img_Cart);
        recyclerView = (RecyclerView)findViewById(R.id.acti_sdanhmuccon_danhmuccon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerViewSanphammoinhat = (RecyclerView) findViewById(R.id.acti_sdanhmuccon_dssp);
    }

    @Override
    protected void onDestroy() {
        // After dispose, the container also disposes anything added later, so no callback can
        // reach the destroyed views.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // clear cancels requests in flight but leaves the container usable. A request cut off here
        // never delivers, and onResume reloads only the badge, not the lists.
        compositeDisposable.clear();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up items added or removed on the cart screen while this one was in the background.
        updateCartCount();
    }
}
