/*
 * ViewPager page-change listener whose three methods all have empty bodies, so a subclass
 * overrides only the events it needs.
 */
package com.gardavik.listeners;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
