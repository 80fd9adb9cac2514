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

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

/**
 * desc: 个人云仓发布商品前提醒进行商家认证
 */
public class RemindCertificationStoreFragment extends DialogFragment implements View.OnClickListener {

    private StoreCertificationListener mListener;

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
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("商家认证");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("您当前是个人认证，完成商家认证后才能发布商品");
        view.findViewById(R.id.tv_widget_left).setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("去认证");
        tvRight.setOnClickListener(this);
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 先关闭，右边按钮再通知宿主；左边按钮只关闭
        dismiss();
        if (v.getId() == R.id.tv_widget_right && mListener != null) {
            mListener.setCertification();
        }
    }

    public void setSelect(StoreCertificationListener listener) {
        mListener = listener;
    }

    public interface StoreCertificationListener {
        void setCertification();
    }
}
