/*
 * Builds a tabbed pager whose fragments and titles are appended in pairs. It reuses the parent's
 * fragment list and keeps titles in a parallel list, so index n gives both page n and its title.
 * Call addFragment before the adapter is attached to a pager, because no notifyDataSetChanged is
 * issued here.
 */
package com.talmenex.mypc.aloali.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class DcuahangPager_Adapter extends SliderCTSP_Adapter {
    List<String> titleList = new ArrayList<>();

    public DcuahangPager_Adapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>());
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position that never received a title.
        return titleList.get(position);
    }
}
