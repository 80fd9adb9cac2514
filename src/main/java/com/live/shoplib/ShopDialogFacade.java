/*
 * Static helpers that show the goods-detail dialogs under fixed fragment tags: the spec selectors
 * come from GoodsSelDialog and ExhibitGoodsSelDialog, while service notes use the nested
 * AttrDialog. AttrDialog keeps its title and items in its arguments Bundle, builds its whole view
 * in code in onCreateDialog and wraps it with bottomDialog, the full-width, bottom-gravity Dialog
 * helper that other callers can also use for their own content. These use the framework
 * android.app DialogFragment and FragmentManager, not the support library ones.
 */
package com.live.shoplib;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.shoplib.bean.ExhibitGoodsDetailModel;
import com.live.shoplib.bean.GoodsDetailsModel;
import com.live.shoplib.ui.dialog.ExhibitGoodsSelDialog;
import com.live.shoplib.ui.dialog.GoodsSelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的弹窗：规格选择、服务说明
 */
public class ShopDialogFacade {

    public static void showGoodsSel(GoodsDetailsModel.DEntity bean, FragmentManager fm, String go, GoodsSelDialog.OnSureClick listener, boolean isSeller, boolean isDiscount) {
        GoodsSelDialog.newInstance(bean, go, listener, isSeller, isDiscount).show(fm, "GoodsSelDialog");
    }

    /**
     * 折扣商品的规格选择，discountPrice 即活动价（bean.getActivity().getGoods_price()）
     */
    public static void showDiscountGoodsSel(GoodsDetailsModel.DEntity bean, FragmentManager fm, String go, GoodsSelDialog.OnSureClick listener, boolean isSeller, boolean isDiscount, String discountPrice) {
        GoodsSelDialog.newInstance(bean, go, listener, isSeller, isDiscount).show(fm, "GoodsSelDialog");
    }

    /**
     * 展会商品规格选择；卖家采购（isSeller）非自营商品时按供货价显示
     */
    public static void showSellerGoodsSel(ExhibitGoodsDetailModel.DEntity bean, String actCatid, FragmentManager fm, String go, ExhibitGoodsSelDialog.OnSureClick listener, boolean isSeller, boolean isUserGoods) {
        // The dialog's last flag is true only for a seller looking at goods that are not their
        // own: isSeller true with isUserGoods false gives true, any other pair gives false.
        ExhibitGoodsSelDialog.newInstance(bean, go, listener, isSeller && !isUserGoods).show(fm, "ExhibitGoodsSelDialog");
    }

    public static void showGoodsAttrPro(FragmentManager fm, GoodsDetailsModel.DEntity bean, String title) {
        // Reads the promises from bean.getGoods(), which must be non-null; the exhibit form reads
        // them from the entity itself, and both show under the tag AttrDialog.
        AttrDialog.newInstance(title, bean.getGoods().getGoods_promise()).show(fm, "AttrDialog");
    }

    public static void showExhibitGoodsAttrPro(FragmentManager fm, ExhibitGoodsDetailModel.DEntity bean, String title) {
        AttrDialog.newInstance(title, bean.getGoods_promise()).show(fm, "AttrDialog");
    }

    /**
     * 底部弹出、与屏幕同宽的对话框
     */
    public static Dialog bottomDialog(Context context, View content) {
        Dialog dialog = new Dialog(context, R.style.PXDialog);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The width is changed on the window's attributes and written back with setAttributes, so
        // the bottom-anchored dialog spans the full screen width.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 服务说明：标题与逐条的服务承诺
     */
    public static class AttrDialog extends DialogFragment {

        static AttrDialog newInstance(String title, List<String> items) {
            Bundle args = new Bundle();
            args.putString("title", title);
            // Copies into a new ArrayList because putStringArrayList takes one; a null list
            // becomes empty, so the loop in onCreateDialog never gets null.
            args.putStringArrayList("items", items == null ? new ArrayList<String>() : new ArrayList<>(items));
            AttrDialog dialog = new AttrDialog();
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Sizes are dp multiplied by density; e.g. 16dp padding at density 2 becomes 32px.
            float dp = getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));
            root.addView(text(getArguments().getString("title"), 16, Color.parseColor("#333333"), Gravity.CENTER));
            // One row per item, each prefixed with a middle dot; an empty list leaves only the
            // title and the close label.
            for (String item : getArguments().getStringArrayList("items")) {
                root.addView(text("· " + item, 14, Color.parseColor("#666666"), Gravity.START));
            }
            TextView close = text("关闭", 15, Color.parseColor("#FF2F54"), Gravity.CENTER);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(close);
            return bottomDialog(getActivity(), root);
        }

        /**
         * setTextSize with a plain number uses sp; padding is 10dp top and bottom and zero at the
         * sides, so the root's 16dp padding sets the side margins.
         */
        private TextView text(String s, int sp, int color, int gravity) {
            TextView tv = new TextView(getActivity());
            tv.setText(s);
            tv.setTextSize(sp);
            tv.setTextColor(color);
            tv.setGravity(gravity);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            return tv;
        }
    }
}
