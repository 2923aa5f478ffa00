/*
 * Builds the shop tab: an advert image slider, a fixed grid of fourteen local categories, and
 * three server-loaded product grids for deals, top-voted and newest products. onCreateView
 * inflates the layout and binds the views through anhxa. It then posts a first load that shows the
 * refresh spinner and starts all five loaders, while pull-to-refresh reloads only the top-voted
 * and newest grids. The three product loaders use Retrofit callbacks that rebuild their adapter
 * and layout manager from each response. The advert loader is an RxJava stream kept in
 * compositeDisposable, which is cleared in onDestroy, and only the newest-products callback turns
 * the spinner off, on success or failure.
 */
package com.talmenex.mypc.aloali.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Activity.SCuahangActivity;
import com.talmenex.mypc.aloali.Activity.SdanhsachDealActivity;
import com.talmenex.mypc.aloali.Adapter.Sdanhmuc_Adapter;
import com.talmenex.mypc.aloali.Adapter.Ssanpham_Adapter;
import com.talmenex.mypc.aloali.Adapter.Ssanphamnew_Adapter;
import com.talmenex.mypc.aloali.Adapter.Stopbinhchon_Adapter;
import com.talmenex.mypc.aloali.Model.SQuangcao;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.Model.SdanhmucOffline;
import com.talmenex.mypc.aloali.NearByStoreActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Fragment_Shop extends Fragment{
    View view;
    Button btn_mapcuahang;
    SliderLayout sliderLayout;

    /**
     * recyclerView holds the local category grid; the other three hold the top-voted, deal and
     * newest product grids.
     */
    RecyclerView recyclerView, recyclerViewTopbinhchon,recyclerViewSieugiamgia,recyclerViewMoinhat;

    Sdanhmuc_Adapter sdanhmuc_adapter;
    Ssanpham_Adapter ssanpham_adapter;
    Stopbinhchon_Adapter stopbinhchon_adapter;
    Ssanphamnew_Adapter sieugiamgia_adapter;

    TextView xemthemgiamgia;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each list is replaced as a whole by the body of the latest matching response, not merged
     * with earlier data.
     */
    ArrayList<SSanpham> arrayListSieugiamgia, arrayListSPmoinhat,arrayStopbinhchon;

    /**
     * A single API instance, taken when the fragment is constructed, is shared by every loader
     * below.
     */
    AloaliAPI mService = Common.getAPI();
    /**
     * Holds only the advert subscription; the Retrofit callback loaders are not added to it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop,container,false);
        swipeRefreshLayout = view.findViewById(R.id.frshop_swiperefreshlayout);

        // Must run before the listeners and loaders below, because every view field stays null
        // until anhxa assigns it.
        anhxa();
        // Posting runs the first load after the layout is attached, so the spinner set inside
        // becomes visible; the spinner stays on until getdataSsanphammoinhat answers.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getdataSquangcao();
                danhmuc();
                getdataSieugiamgia();
                getdataStopbinhchon();
                getdataSsanphammoinhat();
            }
        });
        // A pull reloads only the top-voted and newest grids, and the slider, categories and deals
        // keep their first-loaded data; the spinner again ends in the newest-products callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                getdataStopbinhchon();
                getdataSsanphammoinhat();
            }
        });
        xemthemgiamgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SdanhsachDealActivity.class);
                startActivity(intent);
            }
        });
        btn_mapcuahang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NearByStoreActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }



    /**
     * Builds the categories locally with ids "1" to "14" and their drawables, with no network
     * call. GridLayoutManager with span 2 and HORIZONTAL orientation lays the items out in two
     * rows that scroll sideways, filling column by column: the 14 items form 7 columns.
     */
    private void danhmuc(){
        ArrayList<SdanhmucOffline> arrayList = new ArrayList<>();
        SdanhmucOffline tbdt = new SdanhmucOffline("1","Thiết bị điện tử", R.drawable.muc_thietbidientu);
        SdanhmucOffline ttn = new SdanhmucOffline("2","Thời trang nữ", R.drawable.muc_thoitrangnu);
        SdanhmucOffline ttnam = new SdanhmucOffline("3","Thời trang nam", R.drawable.muc_thoitrangnam);
        SdanhmucOffline ptst = new SdanhmucOffline("4","Phụ kiện thời trang", R.drawable.muc_phukien);
        SdanhmucOffline thtdl = new SdanhmucOffline("5","Thể thao _ du lịch", R.drawable.thethao_dulich);
        SdanhmucOffline tbct = new SdanhmucOffline("6","Thiết bị công nghệ", R.drawable.muc_thietbicongnghe);
        SdanhmucOffline tbgd = new SdanhmucOffline("7","Thiết bị gia dụng", R.drawable.muc_thietbigiadung);
        SdanhmucOffline smcme = new SdanhmucOffline("8","Sản phẩm cho mẹ và bé", R.drawable.muc_sanphamchomevabe);
        SdanhmucOffline otoxm = new SdanhmucOffline("9","Ô tô, xe máy, xe đạp", R.drawable.muc_otoxedap);
        SdanhmucOffline dnt = new SdanhmucOffline("10","Đồ nội thất", R.drawable.muc_donoithat);
        SdanhmucOffline vdtt = new SdanhmucOffline("11","Vật dụng trang trí", R.drawable.muc_vatdungtrangtri);
        SdanhmucOffline phuot = new SdanhmucOffline("12","Phượt", R.drawable.muc_phuot);
        SdanhmucOffline suckhoesacdep = new SdanhmucOffline("13","Sức khỏe & Sắc đẹp", R.drawable.muc_suckhoesacdep);
        SdanhmucOffline pkdt = new SdanhmucOffline("14","Phụ kiện điện tử", R.drawable.muc_phukiendientu);

        arrayList.add(tbdt);
        arrayList.add(ttn);
        arrayList.add(ttnam);
        arrayList.add(ptst);
        arrayList.add(thtdl );
        arrayList.add(tbct );
        arrayList.add(tbgd);
        arrayList.add(smcme );
        arrayList.add(otoxm );
        arrayList.add(dnt );
        arrayList.add(vdtt );
        arrayList.add(phuot);
        arrayList.add(suckhoesacdep);
        arrayList.add(pkdt);

        sdanhmuc_adapter = new Sdanhmuc_Adapter(getActivity(), arrayList);
        GridLayoutManager gridLayoutManagerdanhmuc = new GridLayoutManager(getActivity(),2);
        gridLayoutManagerdanhmuc.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManagerdanhmuc);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(sdanhmuc_adapter);
    }


    private void getdataSieugiamgia(){
        mService.getdataSsieugiamgia().enqueue(new Callback<List<SSanpham>>() {
            @Override
            public void onResponse(Call<List<SSanpham>> call, Response<List<SSanpham>> response) {
                // Non-2xx responses are sent to onFailure wrapped in HttpException, so HTTP errors
                // and network errors share one toast path.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The cast assumes the converter returned an ArrayList; the adapter and layout
                // manager are rebuilt on every successful response.
                arrayListSieugiamgia = (ArrayList<SSanpham>) response.body();
                sieugiamgia_adapter = new Ssanphamnew_Adapter(getActivity(),arrayListSieugiamgia,R.layout.dong_ssanphamdeal);

                // Span 2 with HORIZONTAL orientation gives two sideways-scrolling rows, the same
                // shape as the category grid.
                GridLayoutManager layoutManagersieugiamgia = new GridLayoutManager(getActivity(),2);
                layoutManagersieugiamgia.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewSieugiamgia.setLayoutManager(layoutManagersieugiamgia);
                recyclerViewSieugiamgia.setHasFixedSize(true);
                recyclerViewSieugiamgia.setAdapter(sieugiamgia_adapter);
            }
            @Override
            public void onFailure(Call<List<SSanpham>> call, Throwable t) {
                // The toast takes its context from the fragment's root view rather than from the
                // activity.
                Toast.makeText(view.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the advert request on the io scheduler and delivers the list on the main thread, where
     * the slider can be changed. The subscription is added to compositeDisposable so onDestroy can
     * dispose it.
     */
    private void getdataSquangcao(){
        compositeDisposable.add(mService.getdataSquangcao()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SQuangcao>>() {
                    @Override
                    public void accept(List<SQuangcao> sQuangcaos) throws Exception {
                        displayImageSquangcao(sQuangcaos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Keys each advert's image URL by its id, so adverts that share an id collapse to the last one
     * read. Slides are added in HashMap key order, not in server order. A click on a slide finds
     * the advert whose id equals the slide's key.
     */
    private void displayImageSquangcao(final List<SQuangcao> sQuangcaos) {
        final HashMap<String,String> hashLink = new HashMap<>();
        for(SQuangcao quangcao: sQuangcaos){
            hashLink.put(quangcao.getIdquangcao(), quangcao.getHinhanhquangcao());
        }
        for (final String name : hashLink.keySet()) {
            DefaultSliderView sliderView = new DefaultSliderView(getActivity());
            sliderView
                    .image(hashLink.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            for(int i=0;i<hashLink.size();i++){
                                // Ids are compared as parsed integers, so "07" and "7" match; both
                                // ids must be integer strings, or parseInt throws
                                // NumberFormatException.
                                if(Integer.parseInt(sQuangcaos.get(i).getIdquangcao().toString())== Integer.parseInt(name.toString())) {
                                    // An empty target id shows a fixed notice toast and stops the
                                    // search.
                                    if(TextUtils.isEmpty(sQuangcaos.get(i).getIdsp())){
                                        Toast.makeText(getActivity(), "Thông tin sự kiện đang được cập nhật", Toast.LENGTH_SHORT).show();
                                        return;
                                    }else if (sQuangcaos.get(i).getIdsp().matches("[0-9]+")) {
                                        Intent intent = new Intent(getActivity(), SCuahangActivity.class);
                                        intent.putExtra("idstore", sQuangcaos.get(i).getIdsp());
                                        startActivity(intent);
                                        return;
                                    } else {
                                        Toast.makeText(getActivity(), "Thông tin sự kiện đang được cập nhật", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }
                    });
            // Each call appends slides to the layout; this loader runs only in the first posted
            // load, not on refresh.
            sliderLayout.addSlider(sliderView);
        }
    }


    /**
     * Loads the top-voted products into a two-column grid that scrolls vertically. Non-2xx
     * responses go through onFailure like the deal loader; this callback does not touch the
     * spinner.
     */
    private void getdataStopbinhchon() {
        mService.getdataStopbinhchon().enqueue(new Callback<List<SSanpham>>() {
            @Override
            public void onResponse(Call<List<SSanpham>> call, Response<List<SSanpham>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                arrayStopbinhchon = (ArrayList<SSanpham>) response.body();
                stopbinhchon_adapter = new Stopbinhchon_Adapter(getActivity(),arrayStopbinhchon);
                recyclerViewTopbinhchon.setHasFixedSize(true);

                GridLayoutManager gridLayoutManagertopbinhchon = new GridLayoutManager(getActivity(),2);
                recyclerViewTopbinhchon.setLayoutManager(gridLayoutManagertopbinhchon);
                recyclerViewTopbinhchon.setAdapter(stopbinhchon_adapter);
            }

            @Override
            public void onFailure(Call<List<SSanpham>> call, Throwable t) {
                Toast.makeText(view.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the newest products into a two-column vertical grid. This is the only loader whose
     * callbacks clear the refresh spinner, so the spinner's end follows this request alone
     * whatever the other loaders are doing.
     */
    private void getdataSsanphammoinhat(){
        mService.getdataSsanphammoinhat().enqueue(new Callback<List<SSanpham>>() {
            @Override
            public void onResponse(Call<List<SSanpham>> call, Response<List<SSanpham>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                arrayListSPmoinhat = (ArrayList<SSanpham>) response.body();
                ssanpham_adapter = new Ssanpham_Adapter(getActivity(),R.layout.dong_ssanpham,arrayListSPmoinhat);
                recyclerViewMoinhat.setHasFixedSize(true);
                recyclerViewMoinhat.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recyclerViewMoinhat.setAdapter(ssanpham_adapter);

                // Reached only after the adapter has been set, so the spinner disappears once the
                // newest grid has content.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<SSanpham>> call, Throwable t) {
                // Cleared on failure too, so the spinner cannot stay on after a failed load.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(view.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Looks up the slider, the four RecyclerViews, the deals link and the store-map button in the
     * inflated view; view must already be set by onCreateView.
     */
    private void anhxa() {
        sliderLayout = view.findViewById(R.id.frquangcao_viewPager);
        recyclerView = (RecyclerView) view.findViewById(R.id.frsdanhmuc_recyclerview);
        recyclerViewSieugiamgia = (RecyclerView) view.findViewById(R.id.fr_shop_sieugiamgia);
        xemthemgiamgia = (TextView) view.findViewById(R.id.fr_shop_xemthemgiamgia);
        recyclerViewTopbinhchon = (RecyclerView) view.findViewById(R.id.frstopbinhchon_recyclerview);
        btn_mapcuahang = (Button) view.findViewById(R.id.fr_shop_mapcuahang);
        recyclerViewMoinhat = view.findViewById(R.id.fr_shop_moinhat);

    }

    @Override
    public void onDestroy() {
        // Disposes the advert subscription so its consumers no longer run after the fragment is
        // destroyed.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
