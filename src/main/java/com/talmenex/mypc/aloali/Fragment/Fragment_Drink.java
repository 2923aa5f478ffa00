/*
 * Builds a home screen section with a banner slider of ads, two category cards and a store list
 * the user can pull to refresh. After the views are bound, a posted task turns on the refresh
 * indicator and starts both the ad request and the store request. A pull-to-refresh repeats only
 * the store request. Both requests deliver on the main thread, ads become slides, and the store
 * request turns the indicator off on success or failure. Each request stream has its own
 * CompositeDisposable, and onDestroy clears both.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.DSanphamActivity;
import com.talmenex.mypc.aloali.Adapter.Dcuahang_Adapter;
import com.talmenex.mypc.aloali.Model.DCuahang;
import com.talmenex.mypc.aloali.Model.DQuangcao;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class Fragment_Drink extends Fragment {

    View view;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AloaliAPI mService;
    RecyclerView recyclerViewCuahangD;
    SliderLayout sliderLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    CardView cardViewdr, cardViewfood;
    /**
     * Separate container for store-list requests; each pull-to-refresh adds one more subscription
     * to it.
     */
    CompositeDisposable compositeDisposableCuahang = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drink, container, false);
        // mService is assigned before any request starts below, because both load methods read it.
        mService = Common.getAPI();

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frdrink_swiperefreshlayout);


        anhxa();
        // Posting runs this block after the current layout pass, once the layout is attached, so
        // the indicator it turns on is drawn.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getdataDquangcao();
                setdataDcuahang();
            }
        });

        // A pull reloads only the store list, and the ad slider keeps the slides added at
        // start-up.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                setdataDcuahang();
            }
        });

        cardViewdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DSanphamActivity.class);
                // Both cards open DSanphamActivity and differ only in the "id" extra: "1" here and
                // "2" for the other card.
                intent.putExtra("id", "1");
                startActivity(intent);


            }
        });

        cardViewfood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DSanphamActivity.class);
                intent.putExtra("id", "2");
                startActivity(intent);

            }
        });


        return view;
    }

    /**
     * Each call builds a fresh adapter from the full response and replaces the old one, so
     * repeated refreshes do not stack rows.
     */
    private void setdataDcuahang() {
        compositeDisposableCuahang.add(mService.getdataDcuahang()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<DCuahang>>() {
                    @Override
                    public void accept(List<DCuahang> dCuahangs) throws Exception {

                        Dcuahang_Adapter adapter = new Dcuahang_Adapter(getActivity(), dCuahangs);
                        recyclerViewCuahangD.setAdapter(adapter);
                        recyclerViewCuahangD.setHasFixedSize(true);
                        // The indicator is switched off in both the success path and the error
                        // path, so a failed refresh does not leave the spinner running.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void anhxa() {
        sliderLayout = (SliderLayout) view.findViewById(R.id.frdrink_slider);
        cardViewdr = (CardView) view.findViewById(R.id.frdrink_cardviewdr);
        cardViewfood = (CardView) view.findViewById(R.id.frdrink_cardviewf);
        recyclerViewCuahangD = (RecyclerView) view.findViewById(R.id.frdrink_recyclerview);
        recyclerViewCuahangD.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
    }

    private void getdataDquangcao() {
        // The try block only catches exceptions thrown while the subscription is built; errors
        // from the request itself go to the error consumer below.
        try {
            compositeDisposable.add(mService.getdataDquangcao()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<DQuangcao>>() {
                        @Override
                        public void accept(List<DQuangcao> dQuangcaos) throws Exception {
                            displayImageDquangcao(dQuangcaos);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }));

        } catch (Exception ex) {

        }
    }

    private void displayImageDquangcao(List<DQuangcao> dQuangcaos) {
        // Ads are keyed by their id, so two ads with the same id give one slide showing the later
        // one's image; for example, ids A, B, A give two slides.
        HashMap<String, String> listSlider = new HashMap<>();
        for (DQuangcao dQuangcao : dQuangcaos)
            listSlider.put(dQuangcao.getIdquangcaod(), dQuangcao.getHinhanhquangcaod());
        // Slides are added in the HashMap's key order, which need not match the order of the
        // server list.
        for (String key : listSlider.keySet()) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
            defaultSliderView.
                    image(listSlider.get(key))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Tapping a slide only shows a short toast and does not navigate.
                            Toast.makeText(getActivity(), "clicked", Toast.LENGTH_SHORT).show();
                        }
                    });
            // addSlider appends the slide, and nothing here removes earlier slides.
            sliderLayout.addSlider(defaultSliderView);
        }
    }

    @Override
    public void onDestroy() {
        // Both containers are cleared so that no pending ad or store callback touches views after
        // the fragment is destroyed.
        compositeDisposable.clear();
        compositeDisposableCuahang.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
