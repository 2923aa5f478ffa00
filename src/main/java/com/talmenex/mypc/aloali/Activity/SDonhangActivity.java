/*
 * Lists the current user's orders, fetched from AloaliAPI by phone number and a status code picked
 * from a bottom navigation bar. Selecting a tab, pulling to refresh, resuming the screen and the
 * initial posted call all go through loadSdonhang with the stored status, and each result replaces
 * the shown adapter. Pending requests are cleared when the screen stops, and the container is
 * disposed when it is destroyed.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Sdonhang_Adapter;
import com.talmenex.mypc.aloali.Model.SDonhangnew;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SDonhangActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    AloaliAPI mService;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomNavigationView bottomNavigationView;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Status filter sent to the server, one of 0, 1, 2 or -1 depending on the selected tab; it
     * starts at 0 and is kept so that refreshes and resumes reload the same tab.
     */
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdonhang);
        mService = Common.getAPI();

        toolbar = (Toolbar) findViewById(R.id.acti_sdonhang_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.acti_sdonhang_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.acti_sdonhang_bottomnavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.ttkiemduyet){
                    status = 0;
                }
                else if (item.getItemId() == R.id.ttvanchuyen) {
                    status = 1;
                }
                else if (item.getItemId() == R.id.tthoantat) {
                    status = 2;
                }
                else if (item.getItemId() == R.id.tthuy){
                    status = -1;
                }
                // An item id matching none of the branches leaves status unchanged and reloads
                // that same status.
                loadSdonhang(status);
                return true;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.acti_sdonhang_swipelayout);

        // Posted so the first load runs after onCreate returns and the layout is in place.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                loadSdonhang(status);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);

                loadSdonhang(status);
            }
        });
    }
    /**
     * Needs a logged-in user with a phone number; without one it shows a toast asking to log in
     * again and closes the screen. Results go to displaySdonhang, while errors stop the spinner
     * and show the message.
     */
    private void loadSdonhang(int status) {
        if(Common.currentUser.getPhone() != null) {
            compositeDisposable.add(mService.getdataDonhang(Common.currentUser.getPhone(), status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<SDonhangnew>>() {
                        @Override
                        public void accept(List<SDonhangnew> sDonhangnews) throws Exception {
                            displaySdonhang(sDonhangnews);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(SDonhangActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }));

        } else {
            Toast.makeText(this, "Hãy thử đăng nhập lại !", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void displaySdonhang(List<SDonhangnew> sDonhangnews) {
        // A new adapter for each load replaces whatever list was shown, so results from different
        // tabs are never mixed.
        Sdonhang_Adapter sdonhang_adapter = new Sdonhang_Adapter(this, sDonhangnews);
        recyclerView.setAdapter(sdonhang_adapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSdonhang(status);
    }

    @Override
    protected void onDestroy() {
        // dispose, unlike clear, leaves the container refusing any later additions, so it is
        // called only at the end of the lifecycle.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // clear cancels pending requests while the screen is hidden but keeps the container
        // usable, since onResume adds a new request when the user comes back.
        compositeDisposable.clear();
        super.onStop();
    }
}
