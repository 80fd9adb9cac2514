/*
 * Full-screen image viewer that pages through the URLs in the photo_list extra. It starts at
 * start_pos, shows a "current/total" counter and closes when an image is tapped. getInitData
 * builds a PagerAdapter that creates one FrescoImageView per page and removes it when it is paged
 * out, while a page listener keeps the counter in step. A missing list becomes an empty one, which
 * gives no pages and a blank counter.
 */
package com.live.shoplib.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：photo_list 中的图片左右滑动，从 start_pos 开始，点击图片关闭
 */
public class HnPhotoPagerActivity extends BaseActivity {

    /**
     * Never null once getInitData has run; the adapter and showIndex both read it.
     */
    private List<String> mPhotos;
    private TextView mTvIndex;

    @Override
    public int getContentViewId() {
        return R.layout.shop_act_photo_pager;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mTvIndex = (TextView) findViewById(R.id.shop_tv_index);
    }

    @Override
    public void getInitData() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("photo_list");
        mPhotos = list == null ? new ArrayList<String>() : list;
        ViewPager pager = (ViewPager) findViewById(R.id.shop_vp_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key object is the view itself, since instantiateItem returns the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrescoImageView iv = new FrescoImageView(HnPhotoPagerActivity.this);
                // FIT_CENTER shows the whole image, letterboxed if needed, instead of cropping it.
                iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                iv.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(mPhotos.get(position))));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps start_pos into 0..size-1: for example, 7 with 3 photos gives 2, and -1 gives 0;
        // with no photos the upper bound is also 0.
        int start = Math.min(Math.max(0, getIntent().getIntExtra("start_pos", 0)), Math.max(0, mPhotos.size() - 1));
        pager.setCurrentItem(start);
        // Called directly rather than relying on the listener; for example, starting at 0 causes
        // no page change.
        showIndex(start);
    }

    private void showIndex(int position) {
        // Shows a one-based position, e.g. index 0 of 5 photos reads "1/5".
        mTvIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }
}
