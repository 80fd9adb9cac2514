/*
 * Shows the user's thumbs-up items in three tabs (goods, live, comments), each backed by its own
 * fragment in a ViewPager linked to a TabLayout. An edit toggle switches the current tab's
 * fragment into edit mode and shows a delete bar, and the delete button forwards to that same
 * fragment. The edit toggle only turns on while the other radio button is not checked. isEdit is
 * shared by the click handler, the radio listener and the tab listener, and both changing tabs and
 * checking the other radio button reset it. Tab position indexes mFragmentList, so the order the
 * fragments are added must match the casts in selectedThumbShow and deleteThumb.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.thumbup.ThumbCommentFragment;
import com.selvitec.live.fragment.thumbup.ThumbDirectFragment;
import com.selvitec.live.fragment.thumbup.ThumbGoodsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户点赞的界面
 */
public class UserThumbUpActivity extends BaseActivity implements View.OnClickListener {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    private RadioButton otherClickThumb;
    private RadioButton myClickThumb;
    private TextView mThumbEdit;
    private ImageView imgFinishThumb;
    private Button deleteGoodsThumb;
    private RelativeLayout rlThumbGoodsEdit;
    /**
     * True while the current tab's fragment is in edit mode and the delete bar is visible; the
     * edit label reads 完成 then and 编辑 otherwise.
     */
    private boolean isEdit = false;
    private List<String> mListTitle;
    private List<Fragment> mFragmentList;
    private FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there needs it in
        // place.
        setContentView(R.layout.activity_user_thumb_up);

        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_thumb_up;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The base title bar is hidden because the layout supplies its own finish image, handled
        // in onClick.
        setShowTitleBar(false);
        initView();
    }

    @Override
    public void getInitData() {

    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_thumb);
        mViewPager = (ViewPager) findViewById(R.id.vp_thumb);
        RadioGroup mRadioThumb = (RadioGroup) findViewById(R.id.rg_thumb);
        myClickThumb = (RadioButton) findViewById(R.id.rb_my_click_thumb);
        otherClickThumb = (RadioButton) findViewById(R.id.rb_other_click_thumb);
        mThumbEdit = (TextView) findViewById(R.id.tv_thumb_edit);
        rlThumbGoodsEdit = (RelativeLayout) findViewById(R.id.ll_thumb_goods_edit);
        deleteGoodsThumb = (Button) findViewById(R.id.btn_delete_goods_thumb);
        imgFinishThumb = (ImageView) findViewById(R.id.img_finish_thumb);

        mThumbEdit.setOnClickListener(this);
        deleteGoodsThumb.setOnClickListener(this);
        imgFinishThumb.setOnClickListener(this);

        // Titles and fragments are kept in the same order, so index i of both lists describes tab
        // i.
        mListTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mListTitle.add("商品");
        mListTitle.add("直播");
        mListTitle.add("评论");
        // Each fragment gets its own fixed string argument, which only the fragment interprets.
        ThumbGoodsFragment thumbGoodsFragment = ThumbGoodsFragment.newInstance("1");
        ThumbDirectFragment thumbDirectFragment = ThumbDirectFragment.newInstance("3");
        ThumbCommentFragment thumbCommentFragment = ThumbCommentFragment.newInstance("5");

        mFragmentList.add(thumbGoodsFragment);
        mFragmentList.add(thumbDirectFragment);
        mFragmentList.add(thumbCommentFragment);

        //给TabLayout添加选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(2)));
        //创建适配器
        mFragmentPagerAdapter = new TabLayoutAdapter(getSupportFragmentManager(), mFragmentList, mListTitle);
        // The adapter pages come from the same two lists, so page i shows fragment i under title
        // i.
        mViewPager.setAdapter(mFragmentPagerAdapter);
        //TabLayout关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages and a limit of 3, every page stays within range of any current page, so
        // no fragment's view is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(3);

        // Checking the other radio button forces edit mode off and tells the current tab's
        // fragment to leave it.
        mRadioThumb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_my_click_thumb) {
                    mTabLayout.getSelectedTabPosition();
                } else if (checkedId == R.id.rb_other_click_thumb) {
                    int position = mTabLayout.getSelectedTabPosition();
                    isEdit = false;
                    mThumbEdit.setText("编辑");
                    if (rlThumbGoodsEdit.getVisibility() == View.VISIBLE) {
                        rlThumbGoodsEdit.setVisibility(View.GONE);
                    }
                    selectedThumbShow(position, isEdit);
                }
            }
        });
        // Any tab switch ends edit mode, so the delete bar never applies to a tab that did not
        // enter it.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the activity's edit state is reset here; the previous tab's fragment is
                // told to leave edit mode in onTabUnselected.
                tab.getPosition();
                isEdit = false;
                mThumbEdit.setText("编辑");
                rlThumbGoodsEdit.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // This relies on isEdit still being true here, which holds because the TabLayout
                // reports the old tab as unselected before the new one as selected.
                if (isEdit) {
                    selectedThumbShow(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Maps a tab position to its fragment and calls showThumbEdit on it. Positions outside 0 to 2,
     * such as -1 when no tab is selected, do nothing.
     */
    private void selectedThumbShow(int pos, boolean isEdit) {
        switch (pos) {
            case 0:
                ((ThumbGoodsFragment) mFragmentList.get(0)).showThumbEdit(isEdit);
                break;
            case 1:
                ((ThumbDirectFragment) mFragmentList.get(1)).showThumbEdit(isEdit);
                break;
            case 2:
                ((ThumbCommentFragment) mFragmentList.get(2)).showThumbEdit(isEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the fragment of the given tab to delete. The casts follow the add order in initView,
     * and any other position is ignored.
     */
    private void deleteThumb(int pos) {
        switch (pos){
            case 0:
                ((ThumbGoodsFragment) mFragmentList.get(0)).deleteThumb();
                break;
            case 1:
                ((ThumbDirectFragment) mFragmentList.get(1)).deleteThumb();
                break;
            case 2:
                ((ThumbCommentFragment) mFragmentList.get(2)).deleteThumb();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_thumb_edit:
                int position;
                // If edit mode is on, one click turns it off. If it is off, a click turns it on
                // only when the other radio button is unchecked. For example, on tab 1 the click
                // sets isEdit, shows 完成 and the bar, and calls
                // ThumbDirectFragment.showThumbEdit(true).
                if (isEdit) {
                    isEdit = false;
                    mThumbEdit.setText("编辑");
                    position = mTabLayout.getSelectedTabPosition();
                    rlThumbGoodsEdit.setVisibility(View.GONE);
                    selectedThumbShow(position, isEdit);
                } else {
                    if (!otherClickThumb.isChecked()) {//我点赞的
                        position = mTabLayout.getSelectedTabPosition();
                        isEdit = true;
                        mThumbEdit.setText("完成");
                        rlThumbGoodsEdit.setVisibility(View.VISIBLE);
                        selectedThumbShow(position, isEdit);
                    }
                }
                break;
            case R.id.btn_delete_goods_thumb:
                // The selected tab decides which fragment deletes; edit mode is not rechecked
                // here, since the button sits in the bar that is only visible while editing.
                position = mTabLayout.getSelectedTabPosition();
                deleteGoodsThumb.setText("删除");
                deleteThumb(position);
                break;
            case R.id.img_finish_thumb:
                finish();
                break;

        }
    }
}
