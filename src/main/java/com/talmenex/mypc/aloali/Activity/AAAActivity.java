/*
 * Builds the home screen: a toolbar, a pager with three fragments (shopping, food and drink,
 * travel), and a tab strip bound to that pager. The options menu maps four items to four other
 * screens. Tab positions follow the order of the addFragment calls, so tests that pick tab 1 for
 * "Ăn uống" and tab 2 for "Du lịch" depend on that order.
 */
package com.talmenex.mypc.aloali.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.talmenex.mypc.aloali.Adapter.DcuahangPager_Adapter;
import com.talmenex.mypc.aloali.Fragment.Fragment_Drink;
import com.talmenex.mypc.aloali.Fragment.Fragment_Shop;
import com.talmenex.mypc.aloali.Fragment.Fragment_Travel;
import com.talmenex.mypc.aloali.R;
import com.talmenex.mypc.aloali.VongquaymaymanActivity;

public class AAAActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaa);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.acti_aaa_tablayout);
        viewPager = (ViewPager) findViewById(R.id.acti_aaa_viewpager);
        setSupportActionBar(toolbar);

        // Pages and their titles are added in order, so each call fixes one tab index: shop 0,
        // drink 1, travel 2.
        DcuahangPager_Adapter adapter = new DcuahangPager_Adapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_Shop(), "Mua sắm");
        adapter.addFragment(new Fragment_Drink(), "Ăn uống");
        adapter.addFragment(new Fragment_Travel(), "Du lịch");
        viewPager.setAdapter(adapter);
        // Binding after setAdapter gives the tab strip one tab per page, titled by the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_aaa, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its screen and returns true to consume the click. Any other id,
        // such as the home button, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_giohang:
                startActivity(new Intent(this, CartActivity.class));
                return true;
            case R.id.menu_donhang:
                startActivity(new Intent(this, SDonhangActivity.class));
                return true;
            case R.id.menu_yeuthich:
                startActivity(new Intent(this, FavoriteActivity.class));
                return true;
            case R.id.menu_vongquay:
                startActivity(new Intent(this, VongquaymaymanActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
