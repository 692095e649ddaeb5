package com.gardavik.listeners;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.j {

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }

}
