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

import com.selvitec.live.Listener.SureDownDiscountListener;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

/**
 * desc: 下架折扣商品前的确认框，确认后通知宿主 (父 Fragment 或 Activity) 的 SureDownDiscount
 */
public class SureDownDiscountDialog extends DialogFragment implements View.OnClickListener {

    /**
     * position 原样交回 SureDownDiscount，-1 表示批量下架所选商品
     */
    public static SureDownDiscountDialog newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        SureDownDiscountDialog dialog = new SureDownDiscountDialog();
        dialog.setArguments(args);
        return dialog;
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
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("下架商品");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("所选商品正在参加折扣活动，下架后将退出活动，确认下架吗？");
        view.findViewById(R.id.tv_widget_left).setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("确认下架");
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
        // 由 getChildFragmentManager() 显示时宿主是父 Fragment
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (v.getId() == R.id.tv_widget_right && host instanceof SureDownDiscountListener) {
            ((SureDownDiscountListener) host).SureDownDiscount(getArguments().getInt("position"));
        }
    }
}
