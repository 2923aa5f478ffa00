/*
 * Shows a store's detail screen built from Common.currentDcuahang, which must be set before this
 * activity starts because setBanner reads it at once. The top part is a banner slider of the
 * store's images with dot indicators, its name and like count, and a star that toggles on tap.
 * Below that, a second ViewPager holds three tab fragments linked to a TabLayout. Only the banner
 * pager reports page changes to this activity, so the dots track the banner alone.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Adapter.DcuahangPager_Adapter;
import com.talmenex.mypc.aloali.Adapter.SliderCTSP_Adapter;
import com.talmenex.mypc.aloali.Fragment.D_fragment_comment;
import com.talmenex.mypc.aloali.Fragment.D_fragment_lienhe;
import com.talmenex.mypc.aloali.Fragment.D_fragment_thucdon;
import com.talmenex.mypc.aloali.Fragment.Fragment_SliderCTSP;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class DChitietcuahangActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    Toolbar toolbar;
    DcuahangPager_Adapter dcuahangPager_adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    //slider banner
    ViewPager viewPagerBanner;
    LinearLayout linearLayoutdot;
    List<Fragment> fragmentList;
    TextView[] txtDot;
    TextView txtslsao, txtten;
    ImageView imglike;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AloaliAPI mService = Common.getAPI();
    /**
     * Holds the star icon state for this screen only; it is not saved, and every launch starts
     * unstarred.
     */
    boolean sao = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dchitietcuahang);

        toolbar = (Toolbar) findViewById(R.id.acti_dctcuahang_toolbar);
        setToolbar();
        // setBanner binds its own views and fills them right away, so the toolbar is the only view
        // bound before it.
        setBanner();
        viewPager = (ViewPager) findViewById(R.id.acti_dctcuahang_viewpager);
        setViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.acti_dctcuahang_tablayout);
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and page
        // swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setBanner() {
        linearLayoutdot = (LinearLayout) findViewById(R.id.acti_dctcuahang_layout_dot);
        viewPagerBanner = (ViewPager) findViewById(R.id.acti_dctcuahang_viewpagerhinhanh);
        txtslsao = (TextView) findViewById(R.id.acti_dctcuahand_txtslsao);
        txtten = (TextView) findViewById(R.id.acti_dctcuahand_txtten);
        imglike = (ImageView) findViewById(R.id.acti_dctcuahand_imgsao);
        imglike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon to match, alternating between
                // ic_starnew and ic_starnew2.
                if(sao == false){
                    sao = true;
                    imglike.setImageResource(R.drawable.ic_starnew);
                }else {
                    sao = false;
                    imglike.setImageResource(R.drawable.ic_starnew2);
                }
            }
        });
        txtten.setText(Common.currentDcuahang.getTencuahang());
        txtslsao.setText(Common.currentDcuahang.getSoluotlike());
        // The comma-separated image string becomes one banner page per link, as on the product
        // screen.
        hienthibanner(Common.currentDcuahang.getHinhanhphu().split(","));
    }

    /**
     * Builds one Fragment_SliderCTSP per link under "linkhinhanh", installs the adapter,
     * highlights dot 0, and registers this activity on the banner pager.
     */
    private void hienthibanner(String[] hinhanhphu){
        fragmentList = new ArrayList<>();
        for(int i=0; i < hinhanhphu.length; i++){
            Fragment_SliderCTSP fragment_sliderCTSP = new Fragment_SliderCTSP();
            Bundle bundle = new Bundle();
            bundle.putString("linkhinhanh",hinhanhphu[i]);
            fragment_sliderCTSP.setArguments(bundle);
            fragmentList.add(fragment_sliderCTSP);
        }
        SliderCTSP_Adapter sliderCTSP_adapter = new SliderCTSP_Adapter(getSupportFragmentManager(),fragmentList);
        viewPagerBanner.setAdapter(sliderCTSP_adapter);
        sliderCTSP_adapter.notifyDataSetChanged();
        themDotSlider(0);
        viewPagerBanner.addOnPageChangeListener(this);
    }
    /**
     * Rebuilds every dot in gray and then recolors the one at position; position is always a page
     * index of the banner, so it stays within the fragment list.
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
     * Tabs appear in the order the fragments are added, and each title string becomes its tab's
     * label.
     */
    private void setViewPager(ViewPager viewPager) {
        dcuahangPager_adapter = new DcuahangPager_Adapter(getSupportFragmentManager());
        dcuahangPager_adapter.addFragment(new D_fragment_lienhe(),"Giới thiệu");
        dcuahangPager_adapter.addFragment(new D_fragment_thucdon(), "Thực đơn");
        dcuahangPager_adapter.addFragment(new D_fragment_comment(), "Đánh giá/Nhận xét");
        viewPager.setAdapter(dcuahangPager_adapter);
    }
    /**
     * Above API 21, ContextCompat.getColor is used; API 21 and below fall back to
     * Resources.getColor.
     */
    private int getIdcolor(int id){
        int versioncode = Build.VERSION.SDK_INT;
        if(versioncode > Build.VERSION_CODES.LOLLIPOP){
            return ContextCompat.getColor(this, id);
        }else {
            return getResources().getColor(id);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the banner pager calls this, so swiping between the tabs leaves the dots unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        themDotSlider(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
