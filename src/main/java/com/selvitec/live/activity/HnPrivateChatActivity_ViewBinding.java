/*
 * Binds the views of a private chat screen to fields of a HnPrivateChatActivity and sends clicks
 * on six of them to the activity's onClick. Each view is found under the source root by id and
 * cast to its field type. The clickable views are also kept in private fields, so unbind can
 * detach their listeners after clearing the target's fields. unbind may run once; a second call
 * throws because the target reference is already null.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.selvitec.live.R;

public class HnPrivateChatActivity_ViewBinding<T extends HnPrivateChatActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; that null is what marks the binding
   * as spent.
   */
  protected T target;

  /**
   * Private copies of the six clickable views, used only by unbind to remove their listeners.
   */
  private View ivAddFollowView;

  private View mPrivateChatInputView;

  private View privateChatEmojView;

  private View mIvGiftView;

  private View mIvAddImgView;

  private View mPrivateChatSendView;

  @UiThread
  public HnPrivateChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_follow, "field 'ivAddFollow' and method 'onClick'");
    target.ivAddFollow = Utils.castView(view, R.id.iv_add_follow, "field 'ivAddFollow'", ImageView.class);
    ivAddFollowView = view;
    // Each clickable view shares the target's one onClick, which receives the tapped view and must
    // branch on it to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlFollow = Utils.findRequiredViewAsType(source, R.id.rl_add_follow, "field 'mRlFollow'", RelativeLayout.class);
    target.mPrivateChatListview = Utils.findRequiredViewAsType(source, R.id.private_chat_listview, "field 'mPrivateChatListview'", ListView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", PtrClassicFrameLayout.class);
    target.mOutcontainer = Utils.findRequiredViewAsType(source, R.id.outcontainer, "field 'mOutcontainer'", LinearLayout.class);
    // The text input also gets a click listener, so tapping the input box reaches onClick with
    // that EditText as its argument.
    view = Utils.findRequiredView(source, R.id.et_pri, "field 'mPrivateChatInput' and method 'onClick'");
    target.mPrivateChatInput = Utils.castView(view, R.id.et_pri, "field 'mPrivateChatInput'", EditText.class);
    mPrivateChatInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_chat_emoj, "field 'privateChatEmoj' and method 'onClick'");
    target.privateChatEmoj = Utils.castView(view, R.id.private_chat_emoj, "field 'privateChatEmoj'", ImageView.class);
    privateChatEmojView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'onClick'");
    target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    mIvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvAddImg, "field 'mIvAddImg' and method 'onClick'");
    target.mIvAddImg = Utils.castView(view, R.id.mIvAddImg, "field 'mIvAddImg'", ImageView.class);
    mIvAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_chat_send, "field 'mPrivateChatSend' and method 'onClick'");
    target.mPrivateChatSend = Utils.castView(view, R.id.private_chat_send, "field 'mPrivateChatSend'", TextView.class);
    mPrivateChatSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mContainer'", LinearLayout.class);
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'mGiftContainer'", RelativeLayout.class);
    target.mBottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'mBottomCon'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // This is the last lookup. The id's capitalisation differs from the field name, and only the
    // id has to exist in the layout.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.MHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set the target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all fifteen view fields, so the activity stops referencing the layout once unbind
    // returns.
    target.ivAddFollow = null;
    target.mRlFollow = null;
    target.mPrivateChatListview = null;
    target.mSwiperefresh = null;
    target.mOutcontainer = null;
    target.mPrivateChatInput = null;
    target.privateChatEmoj = null;
    target.mIvGift = null;
    target.mIvAddImg = null;
    target.mPrivateChatSend = null;
    target.mContainer = null;
    target.mGiftContainer = null;
    target.mBottomCon = null;
    target.llRoot = null;
    target.mHnLoadingLayout = null;

    // Listeners are detached through the private copies, which are still set even though the
    // matching target fields were just cleared.
    ivAddFollowView.setOnClickListener(null);
    ivAddFollowView = null;
    mPrivateChatInputView.setOnClickListener(null);
    mPrivateChatInputView = null;
    privateChatEmojView.setOnClickListener(null);
    privateChatEmojView = null;
    mIvGiftView.setOnClickListener(null);
    mIvGiftView = null;
    mIvAddImgView.setOnClickListener(null);
    mIvAddImgView = null;
    mPrivateChatSendView.setOnClickListener(null);
    mPrivateChatSendView = null;

    // Cleared last, since the null check at the top of unbind reads this value.
    this.target = null;
  }
}
