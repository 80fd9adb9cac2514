/*
 * Switches an input bar from the keyboard or gift panel to the emoji panel, with an animated
 * layout change. The constructor keeps nothing, so one instance serves any activity.
 */
package com.selvitec.live.biz.chatroom;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvitec.livelibrary.util.SystemUtils;

/**
 * 私信、评论输入栏的表情面板；收起面板用 EmojiUtil.hideEmotionView
 */
public class HnPrivateLetterBiz {

    public HnPrivateLetterBiz(Activity activity) {
    }

    /**
     * 收起键盘和礼物面板，带过渡动画展开表情面板
     */
    public void showEmotionView(boolean isKeyBoardShow, LayoutTransition transition, View container, View bottomCon,
                                View giftContainer, ViewGroup outContainer, EditText editText) {
        // The keyboard is hidden only when it is shown; the gift panel is hidden every time.
        if (isKeyBoardShow) {
            SystemUtils.hideKeyBoard(editText);
        }
        // The transition is set before the visibility changes below, so those changes are
        // animated.
        outContainer.setLayoutTransition(transition);
        giftContainer.setVisibility(View.GONE);
        outContainer.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        bottomCon.setVisibility(View.VISIBLE);
    }
}
