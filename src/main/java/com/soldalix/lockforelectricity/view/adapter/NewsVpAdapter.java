/*
 * Serves a fixed list of prebuilt page views to a ViewPager, with titles taken from a parallel
 * string array at the same index. A page is added to the container when it is instantiated and
 * removed when it is destroyed.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class NewsVpAdapter extends PagerAdapter {
    private List<View> viewData;
    private String[] titleList;

    public NewsVpAdapter(List<View> viewData, String[] titleList) {
        this.viewData = viewData;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return viewData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which isViewFromObject then matches by
        // identity.
        container.addView(viewData.get(position));

        return viewData.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewData.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must have at least getCount() entries.
        return titleList[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
