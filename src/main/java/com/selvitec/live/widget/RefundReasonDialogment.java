/*
 * Shows a bottom-sheet dialog of six fixed refund reasons, each with a checkbox, and reports the
 * chosen label to a `SelectedRefundReasonListener`. At most one box is checked at a time. Tapping
 * an unchecked row checks only that row, reports its label and closes the dialog. Tapping the
 * checked row only unchecks it. The close text reports whichever label is checked (or an empty
 * string) and closes. `mCheckBoxes` and `mTextViews` are filled in the same row order, so index i
 * pairs a checkbox with its label. The listener must come from the two-argument constructor; an
 * instance recreated by the framework has none and closes in `onCreate`.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvitec.live.Listener.SelectedRefundReasonListener;
import com.selvitec.live.R;

import java.util.ArrayList;

/**
 * Allows the argument constructor; its values are not saved in a Bundle, so they are lost when the
 * framework recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class RefundReasonDialogment extends DialogFragment implements View.OnClickListener{

    /**
     * Called on every selection path; it is null only for the no-argument construction.
     */
    private SelectedRefundReasonListener mRefundReasonListener;
    /**
     * Filled in `onCreateDialog` in row order 1 to 6, in step with `mTextViews`, so the same index
     * gives a box and its label.
     */
    private ArrayList<CheckBox> mCheckBoxes = new ArrayList<>();
    private ArrayList<TextView> mTextViews = new ArrayList<>();
    private ArrayList<String> mReasonList= new ArrayList<>();
    /**
     * Label to preselect. It must equal one of the six case strings exactly; an empty, null or
     * unmatched value leaves every box unchecked.
     */
    private String selectType;

    /**
     * Delegates with a null listener and a null type, which `onCreate` then treats as unusable.
     */
    public RefundReasonDialogment() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRefundReasonListener == null) {
            // Closes at once because every click path calls the listener, and with a null listener
            // that call would throw.
            dismiss();
        }
    }

    /**
     * Fills `mReasonList` in the same order as the preselection cases and the six rows.
     */
    public RefundReasonDialogment(SelectedRefundReasonListener refundReasonListener,String type) {
        mRefundReasonListener = refundReasonListener;
        mReasonList.add("拍错/多拍/不想要");
        mReasonList.add("商品描述不符");
        mReasonList.add("不喜欢/效果不好");
        mReasonList.add("尺寸/价格不符");
        mReasonList.add("商品少件/破损等");
        mReasonList.add("其他");
        selectType = type;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_selected_refund_reason, null);
        TextView tv_refund_reason_close = (TextView) view.findViewById(R.id.tv_refund_reason_close);
        tv_refund_reason_close.setOnClickListener(this);
        RelativeLayout rl_reason_1 = (RelativeLayout) view.findViewById(R.id.rl_reason_1);
        RelativeLayout rl_reason_2 = (RelativeLayout) view.findViewById(R.id.rl_reason_2);
        RelativeLayout rl_reason_3 = (RelativeLayout) view.findViewById(R.id.rl_reason_3);
        RelativeLayout rl_reason_4 = (RelativeLayout) view.findViewById(R.id.rl_reason_4);
        RelativeLayout rl_reason_5 = (RelativeLayout) view.findViewById(R.id.rl_reason_5);
        RelativeLayout rl_reason_6 = (RelativeLayout) view.findViewById(R.id.rl_reason_6);

        TextView tv_reason_1 = (TextView) view.findViewById(R.id.tv_reason_1);
        TextView tv_reason_2 = (TextView) view.findViewById(R.id.tv_reason_2);
        TextView tv_reason_3 = (TextView) view.findViewById(R.id.tv_reason_3);
        TextView tv_reason_4 = (TextView) view.findViewById(R.id.tv_reason_4);
        TextView tv_reason_5 = (TextView) view.findViewById(R.id.tv_reason_5);
        TextView tv_reason_6 = (TextView) view.findViewById(R.id.tv_reason_6);


        mTextViews.add(tv_reason_1);
        mTextViews.add(tv_reason_2);
        mTextViews.add(tv_reason_3);
        mTextViews.add(tv_reason_4);
        mTextViews.add(tv_reason_5);
        mTextViews.add(tv_reason_6);

        CheckBox cb_refund_reason1 = (CheckBox) view.findViewById(R.id.cb_refund_reason1);
        CheckBox cb_refund_reason2 = (CheckBox) view.findViewById(R.id.cb_refund_reason2);
        CheckBox cb_refund_reason3 = (CheckBox) view.findViewById(R.id.cb_refund_reason3);
        CheckBox cb_refund_reason4 = (CheckBox) view.findViewById(R.id.cb_refund_reason4);
        CheckBox cb_refund_reason5 = (CheckBox) view.findViewById(R.id.cb_refund_reason5);
        CheckBox cb_refund_reason6 = (CheckBox) view.findViewById(R.id.cb_refund_reason6);

        mCheckBoxes.add(cb_refund_reason1);
        mCheckBoxes.add(cb_refund_reason2);
        mCheckBoxes.add(cb_refund_reason3);
        mCheckBoxes.add(cb_refund_reason4);
        mCheckBoxes.add(cb_refund_reason5);
        mCheckBoxes.add(cb_refund_reason6);

        // For example, a `selectType` equal to the fourth case string checks only
        // `cb_refund_reason4`, so the earlier choice shows when the dialog reopens.
        if (!TextUtils.isEmpty(selectType)) {
            switch (selectType) {
                case "拍错/多拍/不想要":
                    cb_refund_reason1.setChecked(true);
                    break;
                case "商品描述不符":
                    cb_refund_reason2.setChecked(true);
                    break;
                case "不喜欢/效果不好":
                    cb_refund_reason3.setChecked(true);
                    break;
                case "尺寸/价格不符":
                    cb_refund_reason4.setChecked(true);
                    break;
                case "商品少件/破损等":
                    cb_refund_reason5.setChecked(true);
                    break;
                case "其他":
                    cb_refund_reason6.setChecked(true);
                    break;

            }
        }

        // For example, with row 2 checked, tapping row 4 clears all boxes, checks box 4, reports
        // `tv_reason_4`'s text and dismisses. Tapping row 2 instead only unchecks it, and the
        // dialog stays open with nothing reported.
        rl_reason_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason1.isChecked()) {
                    cb_refund_reason1.setChecked(false);
                } else {
                    // Clearing every box first is what keeps at most one reason checked.
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason1.setChecked(true);
                    setRefundReason();
                }
            }
        });
        rl_reason_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason2.isChecked()) {
                    cb_refund_reason2.setChecked(false);
                } else {
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason2.setChecked(true);
                    setRefundReason();
                }
            }
        });
        rl_reason_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason3.isChecked()) {
                    cb_refund_reason3.setChecked(false);
                } else {
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason3.setChecked(true);
                    setRefundReason();
                }
            }
        });
        rl_reason_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason4.isChecked()) {
                    cb_refund_reason4.setChecked(false);
                } else {
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason4.setChecked(true);
                    setRefundReason();
                }
            }
        });
        rl_reason_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason5.isChecked()) {
                    cb_refund_reason5.setChecked(false);
                } else {
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason5.setChecked(true);
                    setRefundReason();
                }
            }
        });
        rl_reason_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_refund_reason6.isChecked()) {
                    cb_refund_reason6.setChecked(false);
                } else {
                    for (CheckBox checkBox : mCheckBoxes) {
                        checkBox.setChecked(false);
                    }
                    cb_refund_reason6.setChecked(true);
                    setRefundReason();
                }
            }
        });

        Dialog dialog = new Dialog(getContext(), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // An outside touch closes the dialog without calling the listener, unlike the close text
        // and the rows.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom edge and stretched to the full screen width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Reports the label of the first checked box, read from its `TextView` rather than from
     * `mReasonList`, then dismisses. The result is an empty string when nothing is checked.
     */
    private void setRefundReason() {
        String reason  = "";
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            if (mCheckBoxes.get(i).isChecked()){
                reason = mTextViews.get(i).getText().toString();
                break;
            }
        }
        mRefundReasonListener.setRefundReason(reason);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Case order has no effect in a Java `switch`; every id except the close text falls to
        // `default` and does nothing.
        switch (v.getId()){
            default:
                break;
            case R.id.tv_refund_reason_close:
                // Uses the same lookup as `setRefundReason`, so closing after unchecking
                // everything reports an empty string.
                String reason  = "";
                for (int i = 0; i < mCheckBoxes.size(); i++) {
                    if (mCheckBoxes.get(i).isChecked()){
                        reason = mTextViews.get(i).getText().toString();
                        break;
                    }
                }

                mRefundReasonListener.setRefundReason(reason);
                dismiss();
                break;
        }
    }
}
