/*
 * Shows the favorites kept in the local Room table and lets the user remove one by swiping its
 * row, with a snackbar action that puts it back. onCreate subscribes to the table through
 * Common.favoriteRepository and builds a new adapter on the main thread for each list that
 * arrives. onSwiped removes the row from the adapter and deletes it from the table. onDestroy
 * disposes the subscription.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.talmenex.mypc.aloali.Adapter.Favorite_Adapter;
import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Until.Common;
import com.talmenex.mypc.aloali.Until.RecyclerItemTouchHelper;
import com.talmenex.mypc.aloali.Until.RecyclerItemTouchHelperListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity implements RecyclerItemTouchHelperListener {
    Toolbar toolbar;
    RecyclerView recyclerView;
    Favorite_Adapter favorite_adapter;
    List<Favorite> favoriteList;
    /**
     * Holds the Room subscription so that onDestroy can dispose it; without that, later emissions
     * would still reach the views of a finished activity.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.acti_favorite_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Attaches swipe handling to the list with this activity as its listener, so swipes on
        // rows end up in onSwiped below.
        new ItemTouchHelper(new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this)).attachToRecyclerView(recyclerView);

        // Room's Flowable emits the current rows and emits again after each change to the Favorite
        // table, so the delete and the undo insert below both lead back here with a fresh list.
        // The query runs on the io scheduler, and the result is delivered on the main thread
        // because views may only be touched there.
        compositeDisposable.add(Common.favoriteRepository.getFavItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Favorite>>() {
                    @Override
                    public void accept(List<Favorite> favorites) throws Exception {
                        // favoriteList and the adapter are given the same list reference, so a
                        // swiped position is looked up in the list the adapter was built from.
                        favoriteList = favorites;
                        favorite_adapter = new Favorite_Adapter(FavoriteActivity.this, favorites);
                        recyclerView.setAdapter(favorite_adapter);
                    }
                }));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows built by Favorite_Adapter are handled; any other holder type is ignored.
        if (viewHolder instanceof Favorite_Adapter.FavoriteViewHolder) {
            // The item and its index are captured before removal and marked final, so the undo
            // listener can still use them after the list has changed.
            final Favorite deleteItem = favoriteList.get(position);
            final int deleteIndex = position;
            favorite_adapter.removeItem(deleteIndex);
            // This is a synchronous delete on the main thread; it is allowed because the database
            // was built with allowMainThreadQueries.
            Common.favoriteRepository.delete(deleteItem);

            Snackbar snackbar = Snackbar.make(recyclerView, deleteItem.name + " đã xóa khỏi danh sách yêu thích", Snackbar.LENGTH_LONG);
            snackbar.setAction("Quay lại", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo puts the item back at its old index and re-inserts it into the table;
                    // insertFav uses REPLACE, so a row that is still present is overwritten rather
                    // than failing.
                    favorite_adapter.restoreItem(deleteItem, deleteIndex);
                    Common.favoriteRepository.insertFav(deleteItem);
                }
            });
            snackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the subscription before the activity is torn down, so no further list reaches
        // the adapter.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
