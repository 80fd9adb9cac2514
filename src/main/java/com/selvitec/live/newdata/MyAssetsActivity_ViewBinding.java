/*
 * Binds the asset screen's views to its fields, sends taps on the clickable ones to toClick, and
 * undoes both on unbind. For each required view the constructor looks it up and casts it into the
 * target field. For clickable views it also keeps a private reference and installs a debouncing
 * listener. unbind clears the target fields first and then uses those private references to detach
 * the listeners; it can run only once per binding.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class MyAssetsActivity_ViewBinding<T extends MyAssetsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields before it removes the
   * listeners, so these are the only remaining handles to the clicked views.
   */
  private View rlWithdrawView;
  private View rlTransactionView;
  private View exchangeSilverView;
  private View rlIncomeView;
  private View rlRecordingView;

  /**
   * Same role for the four clickable views bound later: gold withdrawal, card withdrawal, pass
   * detail and the rule icon.
   */
  private  View llGoldWithdrawView;
  private  View llCardWithdrawView;
  private  View llPassDetailView;
  private  View ivPassRuleView;
  /**
   * Runs on the UI thread. Each required lookup fails when the id is missing from the layout, and
   * each cast fails when the view has another type; both errors name the field.
   */
  @UiThread
  public MyAssetsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.my_assets_rl_withdraw, "field 'mLayoutWithdraw' and method 'toClick'");
    target.mLayoutWithdraw = Utils.castView(view, R.id.my_assets_rl_withdraw, "field 'mLayoutWithdraw'", RelativeLayout.class);
    rlWithdrawView = view;
    // Forwards the clicked view to toClick, whose switch picks a case by its id; the debouncing
    // base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_assets_rl_transaction, "field 'mLayoutTransaction' and method 'toClick'");
    target.mLayoutTransaction = Utils.castView(view, R.id.my_assets_rl_transaction, "field 'mLayoutTransaction'", RelativeLayout.class);
    rlTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // This view gets the same forwarding listener as the others, so its taps also reach toClick.
    view = Utils.findRequiredView(source, R.id.my_assets_exchange_silver, "field 'mLayoutExchange' and method 'toClick'");
    target.mLayoutExchange = Utils.castView(view, R.id.my_assets_exchange_silver, "field 'mLayoutExchange'", LinearLayout.class);
    exchangeSilverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.my_assets_rl_income, "field 'mLayoutIncome' and method 'toClick'");
    target.mLayoutIncome = Utils.castView(view, R.id.my_assets_rl_income, "field 'mLayoutIncome'", RelativeLayout.class);
    rlIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.my_rl_assets_recording, "field 'mLayoutRecording' and method 'toClick'");
    target.mLayoutRecording = Utils.castView(view, R.id.my_rl_assets_recording, "field 'mLayoutRecording'", RelativeLayout.class);
    rlRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });


    // Gold withdrawal row; a tap reaches the toClick case that opens WithdrawActivity with type
    // "1".
    view = Utils.findRequiredView(source, R.id.ll_gold_withdraw, "field 'll_gold_withdraw' and method 'toClick'");
    target.ll_gold_withdraw = Utils.castView(view, R.id.ll_gold_withdraw, "field 'll_gold_withdraw'", LinearLayout.class);
    llGoldWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });


    // Card withdrawal row; toClick hands it to startWithdraw with "card".
    view = Utils.findRequiredView(source, R.id.ll_card_withdraw, "field 'll_card_withdraw' and method 'toClick'");
    target.ll_card_withdraw = Utils.castView(view, R.id.ll_card_withdraw, "field 'll_card_withdraw'", LinearLayout.class);
    llCardWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });


    // Pass detail row; toClick opens the income detail screen with isPass set.
    view = Utils.findRequiredView(source, R.id.ll_pass_detail, "field 'll_pass_detail' and method 'toClick'");
    target.ll_pass_detail = Utils.castView(view, R.id.ll_pass_detail, "field 'll_pass_detail'", LinearLayout.class);
    llPassDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });


    // Display-only text views are bound by type with no listener, so unbind only has to null their
    // fields.
    target.mAllWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_money, "field 'mAllWithdrawMoney'", TextView.class);
    target.mAllDealMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_deal_money, "field 'mAllDealMoney'", TextView.class);

    target.mAllWithdrawPass = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_pass, "field 'mAllWithdrawPass'", TextView.class);
    target.mAllWithdrawPassMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_pass_money, "field 'mAllWithdrawPassMoney'", TextView.class);

    target.mAllWithdrawGold = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_gold, "field 'mAllWithdrawGold'", TextView.class);
    target.mAllWithdrawGoldMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_gold_money, "field 'mAllWithdrawGoldMoney'", TextView.class);
    target.tv_card_radio = Utils.findRequiredViewAsType(source, R.id.tv_card_radio, "field 'tv_card_radio'", TextView.class);


    // The rule icon is an ImageView, but it shares the same toClick handler as the layouts.
    view = Utils.findRequiredView(source, R.id.iv_pass_rule, "field 'iv_pass_rule' and method 'toClick'");
    target.iv_pass_rule = Utils.castView(view, R.id.iv_pass_rule, "field 'iv_pass_rule'", ImageView.class);
    ivPassRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });


  }

  /**
   * Clears every target field, then detaches each stored listener, then drops the target; a second
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutWithdraw = null;
    target.mLayoutTransaction = null;
    target.mLayoutExchange = null;
    target.mLayoutIncome = null;
    target.mLayoutRecording = null;
    target.ll_gold_withdraw=null;
    target.ll_card_withdraw=null;
    target.ll_pass_detail=null;

    target.mAllWithdrawMoney = null;
    target.mAllDealMoney = null;
    target.mAllWithdrawPass = null;
    target.mAllWithdrawPassMoney = null;
    target.mAllWithdrawGold = null;
    target.mAllWithdrawGoldMoney = null;
    target.tv_card_radio = null;
    target.iv_pass_rule = null;

    // Setting the listener to null frees the view from the anonymous listener, which holds the
    // target.
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;
    rlTransactionView.setOnClickListener(null);
    rlTransactionView = null;
    exchangeSilverView.setOnClickListener(null);
    exchangeSilverView = null;
    rlIncomeView.setOnClickListener(null);
    rlIncomeView = null;
    rlRecordingView.setOnClickListener(null);
    rlRecordingView = null;

    llGoldWithdrawView.setOnClickListener(null);
    llGoldWithdrawView=null;
    llCardWithdrawView.setOnClickListener(null);
    llCardWithdrawView=null;
    llPassDetailView.setOnClickListener(null);
    llPassDetailView= null;

    ivPassRuleView.setOnClickListener(null);
    ivPassRuleView = null;
    // Nulling the target last is what lets the check at the top reject a second call.
    this.target = null;
  }
}
