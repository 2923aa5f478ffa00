/*
 * Shows one product's detail screen. When an "idsp" extra arrives, the product is fetched from the
 * server and the first result is stored in Common.currentSsanpham; without that extra, the product
 * already held there is rendered. Both paths fill the image slider with its dots, the prices, the
 * stock text, the like count and the description, then request the review list. The store, like,
 * cart and review handlers all read Common.currentSsanpham, so they act on whatever product was
 * last stored there. Both requests are collected in one CompositeDisposable, which onDestroy
 * clears.
 */
package com.talmenex.mypc.aloali.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Adapter.Sdanhgiasp_Adapter;
import com.talmenex.mypc.aloali.Adapter.SliderCTSP_Adapter;
import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;
import com.talmenex.mypc.aloali.Fragment.Fragment_SliderCTSP;
import com.talmenex.mypc.aloali.Model.SDanhgia;
import com.talmenex.mypc.aloali.Model.SSanpham;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;
import com.nex3z.notificationbadge.NotificationBadge;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing both listener interfaces lets hienthihinhanh register this activity on the image
 * pager and onCreate register it on every action view, so onPageSelected and onClick below receive
 * those events.
 */
public class ChitietSPActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    Toolbar toolbar;
    TextView tensp, motasp, giasp, giaspcu, phantram;
    Button btn_giohang, btn_shop, btn_vietdanhgia, btn_tbopencart;
    NotificationBadge notificationBadge;
    ImageView hinhanhcart, like, tbhinhsp;
    TextView conhang, luotthich, tbtensp, tbcuahang, tbgiasp, vietdanhgia;
    //slider hình ảnh
    ViewPager viewPager;
    LinearLayout linearLayoutdot;
    /**
     * Holds one dot TextView per slider page; themDotSlider rebuilds the whole array on each page
     * change.
     */
    TextView[] txtDot;
    /**
     * Holds one Fragment_SliderCTSP per image link; themDotSlider sizes the dots from this list,
     * so the list must be built before the dots are drawn.
     */
    List<Fragment> fragmentList;

    //api
    AloaliAPI mService = Common.getAPI();
    /**
     * Both server requests are added here so that onDestroy can dispose them, and a response
     * arriving later does not touch views of a destroyed activity.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * A non-null value selects the server load in setdata; null means the product is already in
     * Common.currentSsanpham.
     */
    String intentIdsp;
    ImageButton imageButton_close;

    RelativeLayout hienthithongbao;
    /**
     * Tracks the like icon for this screen only; it starts false on every launch, so the first tap
     * inserts the favorite and the next tap deletes it.
     */
    boolean ktrlike = false;

    RecyclerView hienthidanhgia;
    Sdanhgiasp_Adapter sdanhgiasp_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chitiet_sp);

        // anhxa must run first because every later step reads the view fields it assigns;
        // getActionToolbar needs toolbar in particular.
        anhxa();
        getActionToolbar();


        //intent idsp
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and setdata treats that as the
        // local path.
        intentIdsp = intent.getStringExtra("idsp");

        setdata();
        updateCartCount();

        like.setOnClickListener(this);
        btn_shop.setOnClickListener(this);
        btn_giohang.setOnClickListener(this);
        imageButton_close.setOnClickListener(this);
        hinhanhcart.setOnClickListener(this);
        btn_tbopencart.setOnClickListener(this);
        vietdanhgia.setOnClickListener(this);
        btn_vietdanhgia.setOnClickListener(this);
    }

    /**
     * Fetches the reviews for idsp, passing 0 as the second argument. The request runs on the io
     * scheduler and delivers on the main thread, because displaydanhgia touches the RecyclerView.
     * A failure only shows its message in a toast.
     */
    private void setdataDanhgia(String idsp){
        compositeDisposable.add(mService.getdataSdanhgiasp(idsp, 0)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<List<SDanhgia>>() {
                     @Override
                     public void accept(List<SDanhgia> sDanhgias) throws Exception {
                         displaydanhgia(sDanhgias);
                     }
                 }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                         Toast.makeText(ChitietSPActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                     }
                 }));
    }

    /**
     * A fresh adapter is built for each result and given the list plus the value 5, replacing
     * whatever list was shown before.
     */
    private void displaydanhgia(List<SDanhgia> sDanhgias) {
        sdanhgiasp_adapter = new Sdanhgiasp_Adapter(this, sDanhgias, 5);
        hienthidanhgia.setAdapter(sdanhgiasp_adapter);
        sdanhgiasp_adapter.notifyDataSetChanged();
    }

    /**
     * When the cart repository has not been set, nothing changes and the badge keeps its layout
     * state. Otherwise a count of 0 hides the badge and any other count is shown as text; for
     * example, 3 items show "3".
     */
    private void updateCartCount() {
        if(Common.cartRepository != null){
            if(Common.cartRepository.countCartItem() == 0){
                notificationBadge.setVisibility(View.INVISIBLE);
            }else{
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setText(String.valueOf(Common.cartRepository.countCartItem()));
            }

        }


    }

    /**
     * Chooses between the two loading paths described at intentIdsp. The remote path disables the
     * five action views here, and only setdataonline enables them again. If the request fails,
     * those views stay disabled.
     */
    private void setdata() {
        if(intentIdsp != null){
            //Common.currentSsanpham vẫn là sản phẩm cũ cho đến khi tải xong
            for (View v : new View[]{like, btn_shop, btn_giohang, vietdanhgia, btn_vietdanhgia}) v.setEnabled(false);
            // A null or empty result list closes the screen, while a transport or parse error only
            // shows a toast.
            compositeDisposable.add(mService.getdataSChitietsp(intentIdsp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SSanpham>>() {
                        @Override
                        public void accept(List<SSanpham> sSanphams) throws Exception {
                            // Only the first product of the list is used.
                            if(sSanphams != null && sSanphams.size() > 0){
                                setdataonline(sSanphams);
                            }else {
                                //đường link sai
                                finish();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(ChitietSPActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }));
        }else {
            // The whole local rendering sits in one try block, so an exception at any step, such
            // as a null product or a price that is not numeric, shows a toast and leaves every
            // later field unfilled.
            try {
                //set data ảnh ở đây
                hienthihinhanh(Common.currentSsanpham.getHinhanhphu().split(","));
                tensp.setText(Common.currentSsanpham.getTensp());

                // Groups digits in threes using the default locale's separator: 1500000 prints as
                // "1,500,000" in an English locale.
                NumberFormat numberFormat = new DecimalFormat("###,###,###");
                // A positive new price marks a sale. The sale price then goes in giasp, the
                // struck-through old price in giaspcu, and the discount in phantram.
                if(Integer.parseInt(Common.currentSsanpham.getGiaspnew()) > 0){
                    //có giá khuyến mãi
                    giasp.setText(Html.fromHtml(numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiaspnew()))+" <u> đ </u>"));
                    giaspcu.setText(Html.fromHtml("<strike>"+numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiasp()))
                            + " <u> đ </u> </strike>"));
                    // The discount is 100 minus new*100/old, using integer division. The 100L
                    // keeps the product from overflowing int. For example, old 200000 and new
                    // 150000 give 15000000/200000 = 75, so the text is -25%. Old 300 and new 200
                    // give 20000/300 = 66, so the text is -34%, because truncation rounds the
                    // percentage up.
                    int phantramgiamgia = (int)(100 - ((Integer.parseInt(Common.currentSsanpham.getGiaspnew()) *100L)/Integer.parseInt(Common.currentSsanpham.getGiasp())));
                    phantram.setVisibility(View.VISIBLE);
                    phantram.setText("-"+phantramgiamgia+"%");
                }else{
                    // Without a sale, only giasp is written, and giaspcu and phantram keep their
                    // layout state.
                    giasp.setText(Html.fromHtml(numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiasp()))+" <u> đ </u>"));
                }
                //conhang
                if(Integer.parseInt(Common.currentSsanpham.getSoluongsp().toString()) > 0){
                    // A positive stock count shows the in-stock text in colorTool; zero or a
                    // negative count uses the out-of-stock text in colorAccent.
                    conhang.setText(" Còn hàng ");
                    conhang.setTextColor(getIdcolor(R.color.colorTool));
                }else {
                    conhang.setText(" Hết hàng ");
                    conhang.setTextColor(getIdcolor(R.color.colorAccent));
                }
                //sao
                if(Integer.parseInt(Common.currentSsanpham.getSlsao()) > 0){
                    // The local path writes the like count only when it is above zero, whereas
                    // setdataonline always writes it.
                    luotthich.setText(Common.currentSsanpham.getSlsao()+ " lượt thích ");
                }
                // The description is rendered as HTML, so tags in it are formatted rather than
                // shown literally.
                motasp.setText(Html.fromHtml(Common.currentSsanpham.getMotasp()));

                //set danh gia
                setdataDanhgia(Common.currentSsanpham.getIdsp());
            }catch (Exception e){
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Runs inside the RxJava success callback without its own try block. An exception thrown here,
     * for example from parseInt, is routed by RxJava to the error Consumer in setdata and shows up
     * as a toast.
     */
    private void setdataonline(List<SSanpham> sSanphams) {
        // Storing the product globally is what lets the click handlers, and screens opened from
        // them, read it afterwards.
        Common.currentSsanpham = sSanphams.get(0);
        for (View v : new View[]{like, btn_shop, btn_giohang, vietdanhgia, btn_vietdanhgia}) v.setEnabled(true);


        //Set data ảnh ở đây
        hienthihinhanh(Common.currentSsanpham.getHinhanhphu().split(","));
        tensp.setText(Common.currentSsanpham.getTensp());

        NumberFormat numberFormat = new DecimalFormat("###,###,###");
        if(Integer.parseInt(Common.currentSsanpham.getGiaspnew()) > 0){
            //có giá khuyến mãi
            giasp.setText(Html.fromHtml(numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiaspnew()))+" <u> đ </u>"));
            giaspcu.setText(Html.fromHtml("<strike>"+numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiasp()))
                    + " <u> đ </u> </strike>"));
            // Uses the same discount formula as the local path in setdata.
            int phantramgiamgia = (int)(100 - ((Integer.parseInt(Common.currentSsanpham.getGiaspnew()) *100L)/Integer.parseInt(Common.currentSsanpham.getGiasp())));
            phantram.setVisibility(View.VISIBLE);
            phantram.setText("-"+phantramgiamgia+"%");
        }else{
            giasp.setText(Html.fromHtml(numberFormat.format(Integer.parseInt(Common.currentSsanpham.getGiasp()))+" <u> đ </u>"));
        }
        //conhang
        if(Integer.parseInt(Common.currentSsanpham.getSoluongsp().toString()) > 0){
            conhang.setText(" Còn hàng ");
            conhang.setTextColor(getIdcolor(R.color.colorTool));
        }else {
            conhang.setText(" Hết hàng ");
            conhang.setTextColor(getIdcolor(R.color.colorAccent));
        }
        //sao
        luotthich.setText(Common.currentSsanpham.getSlsao()+" lượt thích ");
        motasp.setText(Html.fromHtml(Common.currentSsanpham.getMotasp()));
        setdataDanhgia(Common.currentSsanpham.getIdsp());
    }

    /**
     * Builds one slider fragment per image link, each receiving its link under the "linkhinhanh"
     * key. It then installs a new adapter, draws the dots with page 0 highlighted, and registers
     * this activity as a page listener. A second call adds a second listener.
     */
    private void hienthihinhanh(String[] hinhanhphu){
        fragmentList = new ArrayList<>();
        for(int i=0; i < hinhanhphu.length; i++){
            Fragment_SliderCTSP fragment_sliderCTSP = new Fragment_SliderCTSP();
            Bundle bundle = new Bundle();
            bundle.putString("linkhinhanh",hinhanhphu[i]);
            fragment_sliderCTSP.setArguments(bundle);
            fragmentList.add(fragment_sliderCTSP);
        }
        SliderCTSP_Adapter sliderCTSP_adapter = new SliderCTSP_Adapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(sliderCTSP_adapter);
        sliderCTSP_adapter.notifyDataSetChanged();
        themDotSlider(0);
        viewPager.addOnPageChangeListener(this);
    }
    /**
     * Clears the dot row and recreates one gray dot per page, then recolors only the dot at
     * position. Because position comes either from hienthihinhanh as 0 or from the pager's own
     * selection, it stays within the list size.
     */
    private void themDotSlider(int position) {
        txtDot = new TextView[fragmentList.size()];
        linearLayoutdot.removeAllViews();
        for(int i=0; i < fragmentList.size(); i++){
            txtDot[i] = new TextView(this);
            txtDot[i].setText(Html.fromHtml("&#8226;"));
            txtDot[i].setTextSize(30);
            txtDot[i].setTextColor(getIdcolor(R.color.xamdam));
            linearLayoutdot.addView(txtDot[i]);
        }
        txtDot[position].setTextColor(getIdcolor(R.color.xanhdam));
        txtDot[position].setTextSize(30);
    }
    /**
     * Above API 21, ContextCompat.getColor is used; API 21 and below use Resources.getColor. Both
     * return the resolved color int for the resource id.
     */
    private int getIdcolor(int id){
        int versioncode = Build.VERSION.SDK_INT;
        if(versioncode > Build.VERSION_CODES.LOLLIPOP){
            return ContextCompat.getColor(this, id);
        }else {
            return getResources().getColor(id);
        }
    }

    /**
     * The toolbar's up arrow closes this screen instead of navigating to a declared parent.
     */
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
     * Binds every view field from the layout. The review list is set to a fixed size with a
     * vertical LinearLayoutManager, so reviews stack one under another.
     */
    private void anhxa() {
        toolbar = (Toolbar) findViewById(R.id.acti_ctsp_toolbar);
        tensp = (TextView) findViewById(R.id.acti_ctsp_tensanpham);
        motasp = (TextView) findViewById(R.id.acti_ctsp_motasp);
        giasp = (TextView) findViewById(R.id.acti_ctsp_giasanpham);
        giaspcu = (TextView) findViewById(R.id.acti_ctsp_giasanphamcu);
        phantram = (TextView) findViewById(R.id.acti_ctsp_phantram);
        hinhanhcart = (ImageView) findViewById(R.id.acti_ctsp_icon_Cart);
        btn_giohang = (Button) findViewById(R.id.acti_ctsp_giohang);
        btn_shop = (Button) findViewById(R.id.acti_ctsp_cuahang);
        notificationBadge = (NotificationBadge) findViewById(R.id.acti_ctsp_badge);
        conhang = (TextView) findViewById(R.id.actic_ctsp_conhang);
        luotthich = (TextView) findViewById(R.id.actic_ctsp_luotthich);
        like = (ImageView) findViewById(R.id.acti_ctsp_like);
        viewPager = (ViewPager) findViewById(R.id.acti_ctsp_viewpagerhinhanh);
        linearLayoutdot = (LinearLayout) findViewById(R.id.acti_ctsp_layout_dot);
        //thongbao
        tbtensp = (TextView) findViewById(R.id.acti_ctsp_thongbaotensp);
        tbcuahang = (TextView) findViewById(R.id.acti_ctsp_thongbaotencuahang);
        tbgiasp = (TextView) findViewById(R.id.acti_ctsp_thongbaogiasp);
        btn_tbopencart = (Button) findViewById(R.id.acti_ctsp_thongbaoopencart);
        imageButton_close = (ImageButton) findViewById(R.id.acti_ctsp_thongbaoclose);
        tbhinhsp = (ImageView) findViewById(R.id.acti_ctsp_thongbaoimg);
        hienthithongbao = (RelativeLayout) findViewById(R.id.acti_ctsp_hienthithongbao);
        //danhgia
        vietdanhgia = (TextView) findViewById(R.id.txtVietDanhGia);
        btn_vietdanhgia = (Button) findViewById(R.id.acti_ctsp_btnvietdanhgia);
        hienthidanhgia = (RecyclerView) findViewById(R.id.acti_ctsp_hienthidanhgia);
        hienthidanhgia.setHasFixedSize(true);
        hienthidanhgia.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Redraws the dots so that the highlighted one follows the visible image.
     */
    @Override
    public void onPageSelected(int position) {
        themDotSlider(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Dispatches by view id. The store, like, cart and review cases dereference
     * Common.currentSsanpham, which is why setdata keeps those views disabled while the server
     * load is pending.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.acti_ctsp_cuahang:
                intent = new Intent(getApplicationContext(), SCuahangActivity.class);
                // Passes the product's shop id to the store screen under "idstore".
                intent.putExtra("idstore", Common.currentSsanpham.getIdshop());
                startActivity(intent);
                break;
            case R.id.acti_ctsp_icon_Cart:
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                break;
            case R.id.acti_ctsp_like:
                Favorite favorite = new Favorite();
                // The favorite is keyed by the product id parsed as an int, and its price is the
                // sale price when positive, otherwise the regular price.
                favorite.id = Integer.parseInt(Common.currentSsanpham.getIdsp());
                favorite.name = Common.currentSsanpham.getTensp();
                favorite.image = Common.currentSsanpham.getHinhanhsp();
                favorite.price = Integer.parseInt(Common.currentSsanpham.getGiaspnew()) > 0
                        ? Integer.parseInt(Common.currentSsanpham.getGiaspnew()) : Integer.parseInt(Common.currentSsanpham.getGiasp());
                // The local flag decides between insert and delete, so the icon and the repository
                // call always switch together.
                if(ktrlike == false){
                    ktrlike = true;
                    like.setImageResource(R.drawable.ic_favorite_red);
                    Common.favoriteRepository.insertFav(favorite);
                }else {
                    ktrlike = false;
                    like.setImageResource(R.drawable.ic_favorite_gray);
                    Common.favoriteRepository.delete(favorite);
                }
                break;
            case R.id.acti_ctsp_giohang:
                // Builds a cart entry with count 1 and size 0, using the same sale-or-regular
                // price rule as the favorite. The notice price is the raw price string, without
                // the thousands grouping used on the main screen.
                Cart cart = new Cart();
                cart.id = Integer.parseInt(Common.currentSsanpham.getIdsp().toString());
                cart.name = Common.currentSsanpham.getTensp();
                cart.count = 1;
                cart.size = 0;
                if(Integer.parseInt(Common.currentSsanpham.getGiaspnew()) > 0){
                    cart.price = Integer.parseInt(Common.currentSsanpham.getGiaspnew());
                    tbgiasp.setText(Common.currentSsanpham.getGiaspnew());
                }else {
                    cart.price = Integer.parseInt(Common.currentSsanpham.getGiasp());
                    tbgiasp.setText(Common.currentSsanpham.getGiasp());
                }

                cart.image = Common.currentSsanpham.getHinhanhsp();
                // A non-zero result from kiemtraId sends the product id to updateCartItembyId
                // instead of inserting a second Cart for the same id.
                int kiemtra = Common.cartRepository.kiemtraId(cart.id);
                //+ nếu id cart này tồn tại
                if(kiemtra != 0){
                    Common.cartRepository.updateCartItembyId(Integer.parseInt(Common.currentSsanpham.getIdsp().toString()));
                }else {
                //+ nếu ko có cart này
                    Common.cartRepository.insertToCart(cart);
                }
                tbtensp.setText(Common.currentSsanpham.getTensp());
                Picasso.with(getApplicationContext()).load(Common.currentSsanpham.getHinhanhsp()).into(tbhinhsp);
                // Shows the added-to-cart notice filled above, then refreshes the badge so the new
                // count appears at once.
                hienthithongbao.setVisibility(View.VISIBLE);
                updateCartCount();
                break;
            case R.id.acti_ctsp_thongbaoclose:
                hienthithongbao.setVisibility(View.GONE);
                break;
            case R.id.acti_ctsp_thongbaoopencart:
                // The notice is hidden before the cart opens, so it is gone when the user comes
                // back.
                hienthithongbao.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                break;
            // The review text and the review button lead to the same screen, with the product id
            // under "masp" and "danhgia" set to "1".
            case R.id.txtVietDanhGia:
                intent = new Intent(getApplicationContext(), SdanhgiaSPActivity.class);
                intent.putExtra("masp", Common.currentSsanpham.getIdsp());
                intent.putExtra("danhgia", "1");
                startActivity(intent);
                break;
            case R.id.acti_ctsp_btnvietdanhgia:
                intent = new Intent(getApplicationContext(), SdanhgiaSPActivity.class);
                intent.putExtra("masp", Common.currentSsanpham.getIdsp());
                intent.putExtra("danhgia", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when the user returns, for example after changing the cart in
        // CartActivity.
        updateCartCount();
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests before the activity is torn down, so their callbacks do not
        // run against destroyed views.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
