/*
 * Shows two lists of likes, those the user gave and those the user received, in one container and
 * switches them with a radio group. It uses the same hide-and-show pattern as the order settings
 * screen: fragments restored by tag are reused, and selectFragment hides both before adding or
 * showing the chosen one. The giveMe extra picks which tab is shown first.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.GiveMyThumbFragment;
import com.selvitec.live.fragment.MyGiveThumbFragment;

/**
 * Describe :点赞
 */
public class ThumbUpActivity extends BaseActivity {
    private MyGiveThumbFragment mMyGiveThumbFragment;
    private GiveMyThumbFragment mGiveMyThumbFragment;
    private RadioButton myClickThumb, otherClickThumb;

    @Override
    public int getContentViewId() {
        return R.layout.activity_thumb_up;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // Tag lookup reuses fragments restored after recreation, so selectFragment does not add
        // duplicates.
        mMyGiveThumbFragment = (MyGiveThumbFragment) fm.findFragmentByTag("my_give_thumb");
        mGiveMyThumbFragment = (GiveMyThumbFragment) fm.findFragmentByTag("give_my_thumb");
        setShowTitleBar(true);
        setTitle("我的点赞");
        setShowBack(true);
        // Defaults to false, so without the extra the screen opens on the likes the user gave
        // (position 0).
        boolean giveMe = getIntent().getBooleanExtra("giveMe", false);
        RadioGroup mRadioThumb = (RadioGroup) findViewById(R.id.rg_thumb);
        myClickThumb = (RadioButton) findViewById(R.id.rb_my_click_thumb);
        otherClickThumb = (RadioButton) findViewById(R.id.rb_other_click_thumb);
        if (giveMe) {
            // This check is made before the listener is attached further down, so it triggers no
            // callback and selectFragment must be called explicitly.
            otherClickThumb.setChecked(true);
            selectFragment(1);

        } else {
            selectFragment(0);

        }


        mRadioThumb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_my_click_thumb) {
                    // 我给别人点赞
                    selectFragment(0);

                } else if (checkedId == R.id.rb_other_click_thumb) {
                    // 别人给我点赞
                    selectFragment(1);
                }
            }
        });

    }

    @Override
    public void getInitData() {
    }


    /**
     * 选择点赞tab
     *
     * @param position 0 为我给别人点赞，1 为别人给我点赞
     */
    private void selectFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Both fragments are hidden first so only the one added or shown below stays visible.
        hideFragment(ft);
        if (position == 0) {
            if (mMyGiveThumbFragment == null) {
                mMyGiveThumbFragment = new MyGiveThumbFragment();
                // The tag matches the lookup in onCreateNew; changing one without the other breaks
                // restoration.
                ft.add(R.id.fl_thumb, mMyGiveThumbFragment, "my_give_thumb");
            } else {
                ft.show(mMyGiveThumbFragment);
            }
        } else if (position == 1) {
            if (mGiveMyThumbFragment == null) {
                mGiveMyThumbFragment = new GiveMyThumbFragment();
                ft.add(R.id.fl_thumb, mGiveMyThumbFragment, "give_my_thumb");
            } else {
                ft.show(mGiveMyThumbFragment);
            }
        }

        ft.commit();
    }

    /**
     * 隐藏当前fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Either field can still be null if its tab has never been opened, hence the null checks.
        if (mGiveMyThumbFragment != null) {
            transaction.hide(mGiveMyThumbFragment);
        }
        if (mMyGiveThumbFragment != null) {
            transaction.hide(mMyGiveThumbFragment);
        }
    }
}
