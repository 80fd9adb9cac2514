package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.Listener.SureDiscountListener;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

/**
 * desc: 确认将所选商品加入折扣活动，确认后通知宿主的 SureDiscount
 */
public class SureSelectDiscountDialog extends DialogFragment implements View.OnClickListener {

    public static SureSelectDiscountDialog newInstance() {
        return new SureSelectDiscountDialog();
    }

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
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("加入折扣");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("确认将所选商品加入限时折扣活动吗？");
        view.findViewById(R.id.tv_widget_left).setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("确定");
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
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (v.getId() == R.id.tv_widget_right && host instanceof SureDiscountListener) {
            ((SureDiscountListener) host).SureDiscount();
        }
    }
}
