package com.gardavik.activities.pnm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two lists of the plant and machinery screens (machines, plants), as tabs.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] pages;

    public TabsAdapter(FragmentManager fragmentManager, String[] titles, Fragment... pages) {
        super(fragmentManager);
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
