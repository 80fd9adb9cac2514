/*
 * Pages a list of image URLs, one image per page, and shows a counter such as "2/5" in the
 * bottom-right corner. The counter only appears when there is more than one URL. The counter
 * listener is shared between the internal pager and any ViewPager added later through addView. A
 * later screen pager replaces the previous one, and the counter is raised above it. The counter's
 * total always comes from the last URL list passed to setViewUrls.
 */
package com.hn.library.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of a goods page: setViewUrls pages the images with a "1/N" counter in the corner. A
 * ViewPager that a screen adds on top (its own video/image pages) drives the counter instead, and
 * takes the place of the one it added before.
 */
public class HnBannerLayout extends RelativeLayout {
    private final ViewPager mPager;
    private final TextView mIndicator;
    /** The pager the screen added last; a later one takes its place. */
    private ViewPager mAdded;
    private List<String> mUrls = new ArrayList<>();
    /**
     * A single listener instance is attached to both the internal pager and each added pager, so
     * either one's page change updates the same counter.
     */
    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showIndex(position);
        }
    };

    public HnBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.addOnPageChangeListener(mListener);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        // ARGB with alpha 0x66 (102 of 255, about 40%), a translucent black plate that keeps white
        // text readable over any image.
        mIndicator.setBackgroundColor(0x66000000);
        // 8dp in pixels, used for horizontal padding and margins. For example, density 2 gives
        // 16px, and the vertical padding is pad / 4 = 4px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad / 4, pad, pad / 4);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.setMargins(pad, pad, pad, pad);
        // Stays hidden until setViewUrls supplies more than one URL.
        mIndicator.setVisibility(GONE);
        addView(mIndicator, lp);
    }

    public void setViewUrls(List<String> urls) {
        // A null list becomes an empty one, so getCount returns 0 and the counter stays hidden.
        mUrls = urls == null ? new ArrayList<String>() : urls;
        // A fresh adapter on every call makes the pager rebuild its pages from the new list.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrescoImageView image = new FrescoImageView(container.getContext());
                image.setImageURI(mUrls.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Resets the counter to the first page. Three URLs show "1/3"; a single URL hides the
        // counter.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Recomputed on every page change, so the visibility follows the current list size.
        mIndicator.setVisibility(mUrls.size() > 1 ? VISIBLE : GONE);
        mIndicator.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The constructor's own addView(mPager, ...) also passes through here; mPager is assigned
        // just before that call, so it is excluded and only pagers added later count.
        boolean screenPager = child instanceof ViewPager && child != mPager;
        if (screenPager && mAdded != null) {
            // Only one screen pager is kept; the one added before is detached before the new one
            // goes in.
            removeView(mAdded);
        }
        super.addView(child, index, params);
        if (screenPager) {
            mAdded = (ViewPager) child;
            mAdded.addOnPageChangeListener(mListener);
            // Later children draw over earlier ones, so without this the new pager would cover the
            // counter.
            mIndicator.bringToFront();
        }
    }
}
