/*
 * Shows a small centred dialog with three choices (video, direct and goods). A tap dismisses it
 * and passes a fixed module code to the listener registered through `setSelect`. `onAttach` stores
 * the context that `onCreateDialog` uses to convert the 270 × 194 dp window size into pixels. The
 * listener is held only in a field, so it must be set on each instance before a tap to have any
 * effect.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

public class SelectShopModuleFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in `onAttach`, which the fragment lifecycle runs before `onCreateDialog` reads it for
     * `dp2px`.
     */
    private Context mContext;
    /**
     * Null until `setSelect` is called, and not restored when the fragment is recreated.
     */
    private SelectModuleListener mListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_module, null);

        TextView tv_video = (TextView) view.findViewById(R.id.tv_video);
        TextView tv_direct = (TextView) view.findViewById(R.id.tv_direct);
        TextView tv_goods = (TextView) view.findViewById(R.id.tv_goods);

        tv_video.setOnClickListener(this);
        tv_direct.setOnClickListener(this);
        tv_goods.setOnClickListener(this);

        // Throws right away if the fragment has no context, rather than building a dialog with
        // none.
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        // If the dialog has no window, the sizing is skipped and the style's default size applies.
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // A fixed 270 dp wide by 194 dp tall window, converted to pixels using the attached
            // context.
            wlp.width = ScreenUtils.dp2px(mContext,270);
            wlp.height = ScreenUtils.dp2px(mContext,194);
            window.setAttributes(wlp);
        }

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Codes sent per choice: `tv_video` gives "2", `tv_direct` gives "3", and `tv_goods` gives
        // "1".
        switch (view.getId()) {
            case R.id.tv_video: // 视频
                // mListener is null if setSelect was not called (e.g. after recreation); the tap
                // then only dismisses. The dialog is dismissed before the listener runs.
                dismiss();
                if (mListener != null) mListener.selectModule("2");
                break;
            case R.id.tv_direct: // 直播
                dismiss();
                if (mListener != null) mListener.selectModule("3");
                break;
            case R.id.tv_goods:// 商品
                dismiss();
                if (mListener != null) mListener.selectModule("1");
                break;
        }
    }

    /**
     * Replaces any earlier listener; it has to be called on this instance before a choice is
     * tapped.
     */
    public void setSelect(SelectModuleListener selectModuleListener) {
        mListener = selectModuleListener;
    }

    /**
     * Receives one of the three module code strings chosen in `onClick`.
     */
    public interface SelectModuleListener {
        void selectModule(String module);
    }
}
