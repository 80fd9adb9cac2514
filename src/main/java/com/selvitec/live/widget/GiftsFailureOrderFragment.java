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
 * desc: 有未支付的订单时，选择重新下单或继续支付
 */
public class GiftsFailureOrderFragment extends DialogFragment implements View.OnClickListener {

    private setNewsOrderListener mListener;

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
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("未支付订单");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("您有一笔未支付的订单，可重新下单或继续支付该订单");
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_widget_left);
        tvLeft.setText("重新下单");
        tvLeft.setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("继续支付");
        tvRight.setOnClickListener(this);
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // 必须二选一
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_widget_left) {
            mListener.setNewsOrder();
        } else {
            mListener.immediatelyPayOrder();
        }
    }

    public void setNewsOrder(setNewsOrderListener listener) {
        mListener = listener;
    }

    public interface setNewsOrderListener {
        void setNewsOrder();

        void immediatelyPayOrder();
    }
}
