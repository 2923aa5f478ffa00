/*
 * Builds the travel tab: two text buttons and two image buttons open the tour and hotel screens,
 * and a vertical list shows destinations loaded from the server. onCreateView binds the views
 * through anhxa, wires the four click listeners and then starts the destination load. The load is
 * an RxJava stream kept in compositeDisposable, which is cleared in onDestroy.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.HotelActivity;
import com.talmenex.mypc.aloali.Activity.TourActivity;
import com.talmenex.mypc.aloali.Adapter.Tdiemden_Adapter;
import com.talmenex.mypc.aloali.Model.TDiemDen;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Fragment_Travel extends Fragment {

    View view;
    AloaliAPI mService = Common.getAPI();
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    Tdiemden_Adapter tdiemden_adapter;

    /**
     * Each text button has an image-button counterpart, and both members of a pair open the same
     * activity.
     */
    Button btn_hotel, btn_tour;

    ImageButton ibtn_hotel, ibtn_tour;


    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_travel,container,false);

        // Must come first: the listeners below dereference the button fields, which stay null
        // until anhxa assigns them.
        anhxa();
        ibtn_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(), TourActivity.class);
                startActivity(intent);
            }
        });
        ibtn_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(), HotelActivity.class);
                startActivity(intent);
            }
        });
        btn_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(), TourActivity.class);
                startActivity(intent);
            }
        });
        btn_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getActivity(), HotelActivity.class);
                startActivity(intent);
            }
        });

        // The request is asynchronous, so the list stays empty until displayTDiemden runs on the
        // main thread.
        getTDiemden();

        return view;
    }

    /**
     * Runs the destination request on the io scheduler and delivers the list on the main thread.
     * On error, the throwable's message is shown as a toast and the list keeps its previous state.
     */
    private void getTDiemden() {
        compositeDisposable.add(mService.getdataTdiemden()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TDiemDen>>() {
                    @Override
                    public void accept(List<TDiemDen> tDiemDens) throws Exception {
                        displayTDiemden(tDiemDens);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Replaces any earlier adapter with a new one built on the list as received;
     * LinearLayoutManager defaults to vertical scrolling.
     */
    private void displayTDiemden(List<TDiemDen> tDiemDens) {
        tdiemden_adapter = new Tdiemden_Adapter(getActivity(), tDiemDens);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tdiemden_adapter);
    }


    /**
     * Assigns the RecyclerView and the four buttons from the inflated layout; view must be set
     * first.
     */
    private void anhxa() {
        recyclerView = (RecyclerView) view.findViewById(R.id.frtravel_rv_xuhuongtk);
        btn_hotel = view.findViewById(R.id.frtravel_btn_hotel);
        btn_tour = view.findViewById(R.id.frtravel_btn_tour);
        ibtn_hotel = view.findViewById(R.id.frtravel_ibtn_hotel);
        ibtn_tour = view.findViewById(R.id.frtravel_ibtn_tour);
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the destination consumers from running once the fragment is
        // destroyed.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
