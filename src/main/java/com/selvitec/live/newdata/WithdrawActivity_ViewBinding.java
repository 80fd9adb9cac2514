/*
 * Connects WithdrawActivity to its layout. The constructor looks up each required view, stores it
 * in the matching activity field, and routes clicks on five of them to the activity's toClick. The
 * four display-only views get no listener. unbind reverses this: it clears every field, removes
 * the five listeners and drops the target. After that, a second unbind throws.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which unbind also uses to detect a second call.
     */
    protected T target;
    /**
     * These five views are kept only so that unbind can detach their click listeners.
     */
    private View imgReturnView;
    private View btnGoView;
    private View allMoneyView;
    private View clearPutView;
    private View withdrawRuleView;

    @UiThread
    public WithdrawActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from the layout. The description string
        // names the field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.withdraw_img_return, "field 'mImgReturn' and method 'toClick'");
        target.mImgReturn = Utils.castView(view, R.id.withdraw_img_return, "field 'mImgReturn'", ImageView.class);
        imgReturnView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on submit does not
        // reach toClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_btn_go, "field 'mBtnGo' and method 'toClick'");
        target.mBtnGo = Utils.castView(view, R.id.withdraw_btn_go, "field 'mBtnGo'", Button.class);
        btnGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        // Display-only views get a typed lookup and no listener, so unbind only nulls their
        // fields.
        target.mWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'mWithdrawTitle'", TextView.class);
        target.mWithdrawType = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'mWithdrawType'", TextView.class);
        target.mWithdrawTypeMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type_money, "field 'mWithdrawTypeMoney'", TextView.class);
        target.mWithdrawAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all_money, "field 'mWithdrawAllMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_money, "field 'mAllMoney' and method 'toClick'");
        target.mAllMoney = Utils.castView(view, R.id.tv_all_money, "field 'mAllMoney'", TextView.class);
        allMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        target.edt_account_withdraw = Utils.findRequiredViewAsType(source, R.id.edt_account_withdraw, "field 'edt_account_withdraw'", EditText.class);
        target.edt_account_name = Utils.findRequiredViewAsType(source, R.id.edt_account_name, "field 'edt_account_name'", EditText.class);
        target.edt_put_money = Utils.findRequiredViewAsType(source, R.id.edt_put_money, "field 'edt_put_money'", EditText.class);
        target.tv_convert_money = Utils.findRequiredViewAsType(source, R.id.tv_convert_money, "field 'tv_convert_money'", TextView.class);
        target.tv_withdraw_pass_log = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pass_log, "field 'tv_withdraw_pass_log'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_put, "field 'iv_clear_put' and method 'toClick'");
        target.iv_clear_put = Utils.castView(view, R.id.iv_clear_put, "field 'iv_clear_put'", ImageView.class);
        clearPutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_withdraw_rule, "field 'iv_withdraw_rule' and method 'toClick'");
        target.iv_withdraw_rule = Utils.castView(view, R.id.iv_withdraw_rule, "field 'iv_withdraw_rule'", ImageView.class);
        withdrawRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails when bindings were already cleared, so unbind can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgReturn = null;
        target.mBtnGo = null;
        target.mWithdrawTitle = null;
        target.mWithdrawType = null;
        target.mWithdrawTypeMoney = null;
        target.mWithdrawAllMoney = null;
        target.mAllMoney = null;
        target.edt_account_withdraw = null;
        target.edt_account_name = null;
        target.edt_put_money = null;
        target.tv_convert_money = null;
        target.tv_withdraw_pass_log = null;
        target.iv_clear_put = null;
        target.iv_withdraw_rule = null;

        // Detaching the listeners stops the views from keeping the target alive through the
        // anonymous listener classes.
        imgReturnView.setOnClickListener(null);
        imgReturnView = null;
        btnGoView.setOnClickListener(null);
        btnGoView = null;
        allMoneyView.setOnClickListener(null);
        allMoneyView = null;
        clearPutView.setOnClickListener(null);
        clearPutView = null;
        withdrawRuleView.setOnClickListener(null);
        withdrawRuleView = null;

        this.target = null;
    }
}
