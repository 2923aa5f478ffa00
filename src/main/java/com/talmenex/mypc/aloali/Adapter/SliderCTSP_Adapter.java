/*
 * Pages fragments from a list held by reference; the page count is the list size and page n is
 * element n. FragmentPagerAdapter calls getItem only when a position's fragment does not already
 * exist, so replacing an element later does not change a page already created.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SliderCTSP_Adapter extends FragmentPagerAdapter {
    /**
     * Package-visible, so subclasses such as DcuahangPager_Adapter can append pages to it
     * directly.
     */
    List<Fragment> fragmentList;

    public SliderCTSP_Adapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
