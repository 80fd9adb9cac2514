/*
 * Shows a first-run guide as a swipeable pager with one page per entry in the guide title array;
 * each page's description comes from the same index in the description array. The start button is
 * visible only on the last page. Both the start and skip buttons go through one click handler,
 * which clears the first-use flag, opens the main screen and closes the guide.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

/**
 * 首次使用的引导页：翻完几页后点“立即体验”（或“跳过”）进入首页，以后启动不再显示
 */
public class HnGuideActivity extends BaseActivity implements View.OnClickListener {

    private String[] mTitles;
    private String[] mDescs;
    private TextView mTvStart;

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mTitles = getResources().getStringArray(R.array.guide_titles);
        mDescs = getResources().getStringArray(R.array.guide_descs);
        mTvStart = findViewById(R.id.tv_guide_start);
        mTvStart.setOnClickListener(this);
        findViewById(R.id.tv_guide_skip).setOnClickListener(this);
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the titles only, so the description array needs at
                // least as many entries, or instantiateItem throws on a missing index.
                return mTitles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own inflated view, which instantiateItem returns as
                // the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(R.layout.item_guide_page, container, false);
                ((TextView) page.findViewById(R.id.tv_guide_title)).setText(mTitles[position]);
                ((TextView) page.findViewById(R.id.tv_guide_desc)).setText(mDescs[position]);
                // The adapter must attach the page itself; destroyItem later removes this same
                // view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three titles, the start button shows only at position 2. The listener fires
                // only on page changes, so on page 0 the button's visibility comes from the
                // layout.
                mTvStart.setVisibility(position == mTitles.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        // The flag is written before leaving, so any later launch that reads it can skip this
        // guide; skip and start behave the same here.
        HnPrefUtils.setBoolean("SPLASH_FIRST_USE", false);
        openActivity(HnMainActivity.class);
        finish();
    }
}
