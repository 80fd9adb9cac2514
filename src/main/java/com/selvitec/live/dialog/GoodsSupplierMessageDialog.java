/*
 * Shows supplier details in a full-width dialog at the bottom of the screen. The supplier id is
 * posted to the supplierDetails endpoint, and the response fills the company name and up to two
 * document images. Each image that has a URL becomes tappable and opens HnPhotoPagerActivity with
 * that single URL and the image's screen bounds. The close icon dismisses the dialog. The id comes
 * only from the one-argument constructor, which newInstance uses; when it is null, onCreate
 * dismisses.
 */
package com.selvitec.live.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.GoodsSupplierMessageModel;
import com.live.shoplib.ui.HnPhotoPagerActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看供应商信息
 */
@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class GoodsSupplierMessageDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Set in onAttach and used for Glide loads and for starting the photo activity from the
     * response callback.
     */
    private Context mContext;
    /**
     * Held only in this field, not in the fragment arguments; the no-argument constructor leaves
     * it null.
     */
    private String supplier_id;
    private TextView tv_permit;
    private TextView tv_company_name;
    private TextView tv_license;
    private ImageView iv_photo_license;
    private ImageView iv_photo_permit;


    public static GoodsSupplierMessageDialog newInstance(String supplier_id) {
        return new GoodsSupplierMessageDialog(supplier_id);
    }

    @SuppressLint("ValidFragment")
    public GoodsSupplierMessageDialog(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public GoodsSupplierMessageDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (supplier_id == null) {
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_supplier_message, null);
        tv_permit = (TextView) view.findViewById(R.id.tv_permit);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_license = (TextView) view.findViewById(R.id.tv_license);
        iv_photo_license = (ImageView) view.findViewById(R.id.iv_photo_license);
        iv_photo_permit = (ImageView) view.findViewById(R.id.iv_photo_permit);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        // The request is sent while the dialog is being built, and the views it fills are assigned
        // just above, before the call.
        requestData(supplier_id);

        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    private void requestData(String supplier_id) {

        RequestParams param = new RequestParams();
        param.put("supplier_id", supplier_id);

        HnHttpUtils.postRequest("/shop/goods/supplierDetails", param, "供应商信息", new HnResponseHandler<GoodsSupplierMessageModel>(GoodsSupplierMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Views are filled only when the response code is 0; other codes leave them as
                // inflated and show no message.
                if (model.getC() == 0) {
                    tv_company_name.setText(model.getD().getCompany_name());
                    // An empty licence image URL hides tv_license and leaves iv_photo_license
                    // unloaded and without a click handler.
                    if (!TextUtils.isEmpty(model.getD().getSupplier_business_licence_img())) {
                        Glide.with(mContext).load(model.getD().getSupplier_business_licence_img()).into(iv_photo_license);
                        iv_photo_license.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(model.getD().getSupplier_business_licence_img());
                                launcher(iv_photo_license, 0, list);
                            }
                        });
                    } else {
                        tv_license.setVisibility(View.GONE);
                    }
                    // The trademark image is handled the same way, but an empty URL hides
                    // tv_permit; when present, it loads into iv_photo_permit.
                    if (!TextUtils.isEmpty(model.getD().getSupplier_trademark_img())) {
                        Glide.with(mContext).load(model.getD().getSupplier_trademark_img()).into(iv_photo_permit);
                        iv_photo_permit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(model.getD().getSupplier_trademark_img());
                                launcher(iv_photo_permit, 0, list);
                            }
                        });
                    } else {
                        tv_permit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed request shows msg as a toast and leaves the dialog open.
                HnToastUtils.showToastShort(msg);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only iv_close is registered with this listener, so any call here closes the dialog.
        dismiss();
    }

    /**
     * Sends the tapped view's screen position and measured size, along with the photo list, as
     * extras to HnPhotoPagerActivity.
     */
    private void launcher(View view, int position, List data) {
        Intent intent = new Intent(mContext, HnPhotoPagerActivity.class);

        Bundle args = new Bundle();
        // The start index is clamped between 0 and the list size; each caller here passes 0 with a
        // one-item list, giving 0.
        args.putInt("start_pos", Math.min(data.size(), Math.max(0, position)));
        int[] rt = new int[2];
        view.getLocationOnScreen(rt);
        float w = view.getMeasuredWidth();
        float h = view.getMeasuredHeight();
        args.putInt("start_x", rt[0]);
        args.putInt("start_y", rt[1]);
        args.putInt("start_w", (int) w);
        args.putInt("start_h", (int) h);
        // The cast holds because both callers pass an ArrayList.
        args.putStringArrayList("photo_list", (ArrayList<String>) data);
        intent.putExtras(args);
        mContext.startActivity(intent);
    }
}
