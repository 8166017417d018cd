/*
 * Serves ready-made views as pager pages, with each title taken from a parallel list at the same
 * index.
 */
package com.example.shopat.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 带标题的ViewPager适配器(页面为现成的View)
 */
public class MyTitleAdapter extends PagerAdapter {

    private ArrayList<View> views;
    /**
     * Needs an entry for every index in views, because getPageTitle calls titles.get(position) and
     * a shorter list throws IndexOutOfBoundsException.
     */
    private ArrayList<String> titles;

    public MyTitleAdapter(ArrayList<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can be added only while it has no parent. destroyItem removes it, so the same
        // view can be added again when its page returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
