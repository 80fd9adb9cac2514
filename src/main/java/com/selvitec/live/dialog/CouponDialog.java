package com.selvitec.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

/**
 * desc: 领取优惠券成功的提示框
 */
public class CouponDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 宽度为屏幕的 75%，在 onCreateDialog 之后生效
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenW(getContext()) * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("领取成功");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("优惠券已放入您的账户，可在“我的优惠券”中查看");
        // 只有一个按钮
        view.findViewById(R.id.tv_widget_left).setVisibility(View.GONE);
        view.findViewById(R.id.view_widget_line).setVisibility(View.GONE);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("我知道了");
        tvRight.setOnClickListener(this);
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
