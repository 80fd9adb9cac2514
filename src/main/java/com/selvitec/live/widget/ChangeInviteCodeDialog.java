/*
 * Dialog that shows a shop's name, photo and remaining code-change count, and lets the user submit
 * a new identification code. newInstance packs the values into arguments, onCreate reads them
 * back, and onCreateDialog builds the view and turns the passed count into what is left out of 3.
 * Submitting posts the code. On success, the host reloads its code if it is a shop-management
 * activity, and the dialog closes.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.loopj.android.http.RequestParams;

import java.util.Objects;

/**
 * Description:修改识别码的页面
 */

public class ChangeInviteCodeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the host only when it is a ShopManageCenterActivity. Any other host leaves it null,
     * and the success path then skips the reload.
     */
    private ShopManageCenterActivity mActivity;
    private TextView tv_change_code_num;
    private EditText edt_put_invite_code;
    private String name;
    private String icon;
    /**
     * Arrives as numeric text and is replaced in onCreateDialog by 3 minus its value.
     */
    private String code;

    /**
     * The values go into the arguments bundle, so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static ChangeInviteCodeDialog newInstance(String name, String icon, String code) {
        ChangeInviteCodeDialog dialog = new ChangeInviteCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("icon", icon);
        bundle.putString("code", code);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys become empty strings, which onCreateDialog treats as no value.
            name = getArguments().getString("name", "");
            icon= getArguments().getString("icon", "");
            code = getArguments().getString("code", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the screen behind the dialog to half.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mActivity = (ShopManageCenterActivity) context;
        } catch (ClassCastException e) {
        }
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_change_invite_code, null);
        TextView tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        FrescoImageView iv_store_photo = (FrescoImageView) view.findViewById(R.id.iv_store_photo);
        tv_change_code_num = (TextView) view.findViewById(R.id.tv_change_code_num);
        TextView tv_change_invite_code = (TextView) view.findViewById(R.id.tv_change_invite_code);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        edt_put_invite_code = (EditText) view.findViewById(R.id.edt_put_invite_code);

        dialog = new Dialog(getActivity(),R.style.PXDialog);
        dialog.setContentView(view);
        // Touches outside do not close it; only the close icon or a successful submit do.
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();

        if(!TextUtils.isEmpty(name)){
            tv_shop_name.setText(name);
        }
        if(!TextUtils.isEmpty(icon)) {
            iv_store_photo.setImageURI(icon);
        }
        if(!TextUtils.isEmpty(code)){
            // code must be numeric text, or parseInt throws. For example, "1" gives 2 and the
            // label reads 剩余2次, while a value above 3 gives a negative count.
            int surplusCode = 3-Integer.parseInt(code);
            // From here on, the field holds the remaining count, not the value that was passed in.
            code = String.valueOf(surplusCode);
            surplusCode(code);
        }

        iv_close.setOnClickListener(this);
        tv_change_invite_code.setOnClickListener(this);

        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        return dialog;
    }

    //设置剩余识别码次数
    private void surplusCode(String code ) {
        String beforeText = "剩余";
        String allText = beforeText+code+"次";
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(allText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_green2));
        // Colors only the number between the prefix and the final character. In 剩余2次 that is index
        // 2 up to 3; in 剩余12次 it is indexes 2 to 4.
        spannableStr.setSpan(colorSpan, beforeText.length(), allText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_change_code_num.setText(spannableStr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_change_invite_code:
                String changCode = edt_put_invite_code.getText().toString();
                // Empty input only shows a toast, and nothing is sent.
                if(TextUtils.isEmpty(changCode)){
                    HnToastUtils.showCenterToast("识别码不能为空");
                }else {
                    RequestParams params = new RequestParams();
                    params.put("code",changCode);
                    // Posts the typed text as the "code" parameter; apart from being non-empty,
                    // the input is not checked.
                    HnHttpUtils.postRequest("/user/Invite/addCode",params,"识别码",new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {

                        @Override
                        public void hnSuccess(String responseString) {
                            // Only a response code of 0 counts as success. Any other code leaves
                            // the dialog open with no message.
                            if(model.getC()==0){
                                HnToastUtils.showCenterToast("识别码修改成功");
                                if(mActivity!=null){
                                    // Lets the host reload its invite code.
                                    mActivity.loadInviteCode();
                                }
                                ChangeInviteCodeDialog.this.dismiss();
                            }
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            // Shows the error message and keeps the dialog open for another try.
                            HnToastUtils.showCenterToast(msg);
                        }
                    });
                }
                break;
        }
    }

}
