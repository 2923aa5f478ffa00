/*
 * Searches products by a submitted query and shows the matches in a two-column grid, or a message
 * view when nothing matches. onCreate binds the views, opens the SearchView expanded at full width
 * and listens for submits. Each submit sends one request through the CompositeDisposable and, on
 * the main thread, switches between the grid and the message. Typing alone sends nothing.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Ssanpham_Adapter;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchActivity extends AppCompatActivity {

    Toolbar toolbar;
    SearchView searchView;
    RecyclerView recyclerView;
    TextView textViewthongbao;

    Ssanpham_Adapter search_adapter;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AloaliAPI mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mService = Common.getAPI();
        anhxa();
        // Lifts the SearchView's width limit so the field can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Opens the search field already expanded instead of as an icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning true marks the submit as handled, so the SearchView does not run its
            // default action of launching a search intent.
            @Override
            public boolean onQueryTextSubmit(String query) {
                getdataSanphamTimkiem(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void getdataSanphamTimkiem(String query) {
        try{
            // Every submit adds another subscription; earlier ones are not cancelled and stay in
            // the container until onDestroy.
            compositeDisposable.add(mService.getdataStimkiemsp(query, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SSanpham>>() {
                        @Override
                        public void accept(List<SSanpham> ssanphamlist) throws Exception {
                            // A result of size 0 hides the grid with GONE and shows the message.
                            // Any size above 0 rebuilds the adapter and swaps the two views back.
                            if(ssanphamlist.size() > 0){
                                displaySanphamTimkiem(ssanphamlist);
                                recyclerView.setVisibility(View.VISIBLE);
                                textViewthongbao.setVisibility(View.GONE);
                            }
                            else {
                                textViewthongbao.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(SearchActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        }
        catch (Exception exception){}
    }

    /**
     * Builds a new adapter and a new two-column GridLayoutManager on each non-empty result, so the
     * grid shows only the latest query's matches.
     */
    private void displaySanphamTimkiem(List<SSanpham> ssanphamlist) {
        search_adapter = new Ssanpham_Adapter(this, R.layout.dong_ssanpham, ssanphamlist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(search_adapter);
    }

    /**
     * Binds the views and makes the toolbar's up arrow finish the activity; it must run before
     * onCreate touches searchView.
     */
    private void anhxa() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView = (SearchView) findViewById(R.id.acti_searchsp);
        recyclerView = (RecyclerView) findViewById(R.id.acti_search_recyclerTimKiem);
        textViewthongbao = (TextView)findViewById(R.id.thongbao);
    }

    @Override
    protected void onDestroy() {
        // clear cancels any search still in flight, so its callback cannot touch the views after
        // destroy.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
