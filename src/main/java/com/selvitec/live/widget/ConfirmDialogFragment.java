/*
 * Base class for confirm dialogs built from widget_confirm_dialog. A subclass's onCreateDialog
 * calls confirmDialog, which fills in the title, content and button texts and registers this
 * fragment as the click listener for both buttons. onClick dismisses the dialog and calls onRight
 * only for the right button, so subclasses override onRight, or onClick when the left button must
 * also report. onResume then sizes the window.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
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
 * desc: 用 widget_confirm_dialog 的提示框 (标题、内容、左右两个按钮) 的共同部分
 */
public abstract class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * 宽度为屏幕的 75%，在 onCreateDialog 之后生效
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume because the dialog window exists by then; for example, a screen width
        // of 1080 gives a window 810 wide, with height wrapping the content.
        getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenW(getContext()) * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * left 为 null 时左边按钮保留布局里的 "取消"，为 "" 时只有右边一个按钮
     */
    protected Dialog confirmDialog(String title, String content, String left, String right) {
        // Inflated without a parent because the view becomes the content of a new Dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText(content);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_widget_left);
        // "" hides both the left button and the separator line, null leaves the left label from
        // the layout, and any other string replaces it.
        if ("".equals(left)) {
            tvLeft.setVisibility(View.GONE);
            view.findViewById(R.id.view_widget_line).setVisibility(View.GONE);
        } else if (left != null) {
            tvLeft.setText(left);
        }
        // The left button gets this listener even when hidden, so subclasses can tell the two
        // buttons apart by id in onClick.
        tvLeft.setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText(right);
        tvRight.setOnClickListener(this);
        // requireNonNull fails immediately if the fragment is not attached to a context.
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A tap outside the dialog closes it without calling onRight, as the left button does,
        // unless the fragment later makes itself non-cancelable.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 先关闭，右边按钮再通知宿主；左边按钮只关闭
        dismiss();
        if (v.getId() == R.id.tv_widget_right) {
            onRight();
        }
    }

    /**
     * 右边按钮，默认只关闭
     */
    protected void onRight() {
    }
}
