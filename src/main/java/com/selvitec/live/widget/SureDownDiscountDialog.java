/*
 * Confirmation dialog for taking discounted goods off sale. newInstance stores a position in the
 * arguments. The right button hands that position back to the host that implements
 * SureDownDiscountListener, trying the parent Fragment first and then the Activity.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvitec.live.Listener.SureDownDiscountListener;

/**
 * desc: 下架折扣商品前的确认框，确认后通知宿主 (父 Fragment 或 Activity) 的 SureDownDiscount
 */
public class SureDownDiscountDialog extends ConfirmDialogFragment {

    /**
     * position 原样交回 SureDownDiscount，-1 表示批量下架所选商品
     */
    public static SureDownDiscountDialog newInstance(int position) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the value survives the fragment being recreated by the
        // system.
        args.putInt("position", position);
        SureDownDiscountDialog dialog = new SureDownDiscountDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("下架商品", "所选商品正在参加折扣活动，下架后将退出活动，确认下架吗？", null, "确认下架");
    }

    @Override
    protected void onRight() {
        // 由 getChildFragmentManager() 显示时宿主是父 Fragment
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        // A host that does not implement the listener is skipped silently, and the dialog then
        // does nothing on confirm.
        if (host instanceof SureDownDiscountListener) {
            ((SureDownDiscountListener) host).SureDownDiscount(getArguments().getInt("position"));
        }
    }
}
