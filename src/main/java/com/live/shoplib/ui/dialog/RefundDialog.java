/*
 * Dialog where a seller types a reason for refusing a refund. Confirm hands the trimmed text to
 * the OneSelDialog listener and closes, while an empty reason keeps the dialog open and shows a
 * toast.
 */
package com.live.shoplib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;

/**
 * 商家拒绝退款：填写拒绝原因后确定
 */
public class RefundDialog extends Dialog implements View.OnClickListener {

    private final EditText mEdReason;
    private OneSelDialog mListener;

    public interface OneSelDialog {
        void sureClick(String msg);
    }

    public static RefundDialog newInstance(Context context) {
        return new RefundDialog(context);
    }

    public RefundDialog(Context context) {
        super(context, R.style.PXDialog);
        setContentView(R.layout.shop_dialog_refund);
        mEdReason = (EditText) findViewById(R.id.shop_ed_reason);
        findViewById(R.id.shop_tv_cancel).setOnClickListener(this);
        findViewById(R.id.shop_tv_sure).setOnClickListener(this);
        // Fixed width of 280dp, e.g. 840 px at density 3, with the height following the content.
        getWindow().setLayout((int) (280 * context.getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public RefundDialog setClickListen(OneSelDialog listener) {
        mListener = listener;
        return this;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Any other click, i.e. cancel, only dismisses.
        if (v.getId() == R.id.shop_tv_sure) {
            // Trimmed, so input of only whitespace counts as empty.
            String reason = mEdReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                HnToastUtils.showToastShort("请输入拒绝原因");
                return;
            }
            if (mListener != null) mListener.sureClick(reason);
        }
        dismiss();
    }
}
