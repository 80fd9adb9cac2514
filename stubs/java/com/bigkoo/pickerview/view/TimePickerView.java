// Stand-in for Android-PickerView (not served here): a bottom panel with 取消/确定 and one NumberPicker
// per field chosen by the type (year, month, day, hours, minutes, seconds), kept inside the range;
// 确定 hands the picked time to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final FrameLayout mRoot;
    private final LinearLayout mContainer;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mStart;
    private final Calendar mEnd;
    private final OnTimeSelectChangeListener mChangeListener;
    private Dialog mDialog;
    private Calendar mSelected;

    public TimePickerView(Context context, boolean[] type, Calendar date, Calendar start, Calendar end, boolean dialog,
                          final OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
                          final View.OnClickListener cancelListener) {
        mContext = context;
        mChangeListener = changeListener;
        mStart = start != null ? start : dateOf(1900, 0, 1);
        mEnd = end != null ? end : dateOf(2100, 11, 31);
        mRoot = new FrameLayout(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        mContainer.setClickable(true);
        mRoot.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        final TextView confirm = button("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        mContainer.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onTimeSelect(mSelected.getTime(), v);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mContainer.addView(wheels);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar picked = (Calendar) mSelected.clone();
                picked.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (mWheels[i] != null) {
                        int value = mWheels[i].getValue() - (i == 1 ? 1 : 0);
                        picked.set(FIELDS[i], i == 2 ? Math.min(value, picked.getActualMaximum(Calendar.DAY_OF_MONTH)) : value);
                    } else if (i == 2) {
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(mSelected.get(Calendar.DAY_OF_MONTH),
                                picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                }
                select(picked);
                if (mChangeListener != null) {
                    mChangeListener.onTimeSelectChanged(mSelected.getTime());
                }
            }
        };
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(i == 0 ? mStart.get(Calendar.YEAR) : i == 1 || i == 2 ? 1 : 0);
            wheel.setMaxValue(new int[]{mEnd.get(Calendar.YEAR), 12, 31, 23, 59, 59}[i]);
            if (i > 0) {
                wheel.setFormatter(twoDigits);
            }
            wheel.setOnValueChangedListener(onChange);
            mWheels[i] = wheel;
            wheels.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(0, 0, dp(6), 0);
            wheels.addView(label);
        }
        Calendar selected = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        select(selected);

        if (dialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            mRoot.setBackgroundColor(0x60000000);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    private TextView button(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xff057dff);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    /** Keeps the time inside the range, drops the fields with no wheel below the day, and shows it. */
    private void select(Calendar time) {
        if (time.before(mStart)) {
            time = (Calendar) mStart.clone();
        } else if (time.after(mEnd)) {
            time = (Calendar) mEnd.clone();
        }
        for (int i = 3; i < FIELDS.length; i++) {
            if (mWheels[i] == null) {
                time.set(FIELDS[i], 0);
            }
        }
        time.set(Calendar.MILLISECOND, 0);
        mSelected = time;
        if (mWheels[2] != null) {
            mWheels[2].setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    /**
     * Adds or shows the panel at once; the library slides the panel in from the bottom here and
     * out again in dismiss, while this stub has no animation in either direction.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRoot.getParent() == null && mContext instanceof Activity) {
            ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).addView(mRoot,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /** The dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel at the bottom of the picker's full-size FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
