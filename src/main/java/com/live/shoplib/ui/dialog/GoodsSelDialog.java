/*
 * Bottom-sheet picker for a product's SKU and quantity. A static factory calls init to copy the
 * name, image, SKU list, button text, listener and price mode into fields before the dialog is
 * shown. onCreateDialog builds the view, where the SKU chips, the minus and plus buttons and the
 * confirm button all update the shared mSel and mNum and redraw through showSel. sure checks the
 * choice against stock, reports the quantity, sku_id and a formatted spec string through
 * OnSureClick, then dismisses.
 */
package com.live.shoplib.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;
import com.live.shoplib.ShopDialogFacade;
import com.live.shoplib.bean.GoodsDetailsModel;
import com.selvitec.live.model.GoodsEditModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品规格与数量。确定后回调 OnSureClick：数量、sku_id、规格（"规格:黑色;规格:S"）与按钮文字 go。
 */
public class GoodsSelDialog extends DialogFragment {

    /**
     * When mDiscountPrice is non-empty, showSel displays it in place of both the retail and the
     * supplier price.
     */
    private String mName, mImg, mGo, mDiscountPrice;
    private boolean mSupplierPrice;
    /**
     * A copy of the SKUs given to init; it starts empty, so a null list leaves no options.
     */
    private List<GoodsEditModel.Goods.GoodsSpecDetail> mSku = new ArrayList<>();
    private OnSureClick mListener;
    /**
     * mSel indexes mSku, with -1 meaning none is chosen; mNum starts at 1 and never drops below
     * it.
     */
    private int mSel = -1, mNum = 1;
    private TextView mTvPrice, mTvStock, mTvNum;

    /**
     * @param isSeller   显示供货价
     * @param isDiscount 折扣商品，显示活动价
     */
    public static GoodsSelDialog newInstance(GoodsDetailsModel.DEntity bean, String go, OnSureClick listener, boolean isSeller, boolean isDiscount) {
        GoodsSelDialog dialog = new GoodsSelDialog();
        dialog.init(bean.getGoods().getGoods_name(), bean.getGoods().getGoods_img(), bean.getSku(), go, listener, isSeller);
        // The activity price applies only when the caller asks for it and the product has an
        // activity; otherwise mDiscountPrice stays null.
        if (isDiscount && bean.getActivity() != null) {
            dialog.mDiscountPrice = bean.getActivity().getGoods_price();
        }
        return dialog;
    }

    /**
     * Must run before the dialog is shown, since onCreateDialog reads these fields.
     */
    protected void init(String name, String img, List<GoodsEditModel.Goods.GoodsSpecDetail> sku, String go, OnSureClick listener, boolean supplierPrice) {
        mName = name;
        mImg = img;
        if (sku != null) mSku.addAll(sku);
        mGo = go;
        mListener = listener;
        mSupplierPrice = supplierPrice;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.shop_dialog_goods_sel, null);
        ((FrescoImageView) view.findViewById(R.id.shop_iv_goods)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(mImg)));
        ((TextView) view.findViewById(R.id.shop_tv_goods_name)).setText(mName);
        mTvPrice = (TextView) view.findViewById(R.id.shop_tv_price);
        mTvStock = (TextView) view.findViewById(R.id.shop_tv_stock);
        mTvNum = (TextView) view.findViewById(R.id.shop_tv_num);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.shop_rv_sku);
        // Lays the spec chips out three to a row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler.setAdapter(new SkuAdapter());
        view.findViewById(R.id.shop_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.shop_tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, and the display is redrawn even when nothing changed.
                if (mNum > 1) mNum--;
                showSel();
            }
        });
        view.findViewById(R.id.shop_tv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no SKU chosen there is no stock to compare, so plus increments; with one
                // chosen, e.g. stock 3 and mNum 3, the toast shows instead.
                if (mSel < 0 || mNum < stock(mSku.get(mSel))) {
                    mNum++;
                } else {
                    HnToastUtils.showToastShort("库存不足");
                }
                showSel();
            }
        });
        TextView tvSure = (TextView) view.findViewById(R.id.shop_tv_sure);
        // An empty go falls back to the default "confirm" text.
        tvSure.setText(TextUtils.isEmpty(mGo) ? "确定" : mGo);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        // A lone SKU is preselected so the user can confirm without tapping it.
        if (mSku.size() == 1) mSel = 0;
        showSel();
        return ShopDialogFacade.bottomDialog(getActivity(), view);
    }

    private void sure() {
        if (mSel < 0) {
            HnToastUtils.showToastShort("请选择规格");
            return;
        }
        GoodsEditModel.Goods.GoodsSpecDetail sku = mSku.get(mSel);
        // Stock is checked again at confirm; a stock string that cannot be parsed counts as 0 and
        // blocks every quantity.
        if (stock(sku) < mNum) {
            HnToastUtils.showToastShort("库存不足");
            return;
        }
        // 规格文字形如 "黑色_S"，回调给 "规格:黑色;规格:S"
        StringBuilder spec = new StringBuilder();
        // Spec text with no underscore becomes a single "规格:" entry.
        for (String part : sku.getSpec_text().split("_")) {
            if (spec.length() > 0) spec.append(";");
            spec.append("规格:").append(part);
        }
        // The quantity is sent as a string, and go is passed back unchanged so the listener can
        // branch on it.
        if (mListener != null) mListener.click(String.valueOf(mNum), sku.getSku_id(), spec.toString(), mGo);
        dismiss();
    }

    private void showSel() {
        mTvNum.setText(String.valueOf(mNum));
        if (mSel < 0) {
            mTvPrice.setText("");
            mTvStock.setText("请选择规格");
            return;
        }
        GoodsEditModel.Goods.GoodsSpecDetail sku = mSku.get(mSel);
        // The price shown is the activity price if set, otherwise supplier_price in supplier mode,
        // otherwise the retail price.
        String price = !TextUtils.isEmpty(mDiscountPrice) ? mDiscountPrice : mSupplierPrice ? sku.getSupplier_price() : sku.getPrice();
        mTvPrice.setText("￥" + StringCompleteUtils.completeString(price));
        mTvStock.setText("库存" + stock(sku) + "件  已选：" + sku.getSpec_text());
    }

    private static int stock(GoodsEditModel.Goods.GoodsSpecDetail sku) {
        // Null or non-numeric stock throws NumberFormatException and is treated as 0.
        try {
            return Integer.parseInt(sku.getGoods_stock());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class SkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            // Converts 8dp of padding to pixels, e.g. 24 px at density 3.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(mSku.get(position).getSpec_text());
            // The selected chip is drawn white on red; the others are dark on grey.
            boolean sel = position == mSel;
            tv.setTextColor(sel ? Color.WHITE : Color.parseColor("#333333"));
            tv.setBackgroundColor(sel ? Color.parseColor("#FF2F54") : Color.parseColor("#F2F2F2"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the holder's current adapter position rather than the position
                    // captured at bind time.
                    mSel = holder.getAdapterPosition();
                    // Switching SKU resets the quantity to 1, so an old count cannot carry over to
                    // a SKU with less stock.
                    mNum = 1;
                    // A full refresh, so the previously selected chip loses its highlight.
                    notifyDataSetChanged();
                    showSel();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSku.size();
        }
    }

    public interface OnSureClick {
        /**
         * @param num  数量
         * @param id   sku_id
         * @param spec 规格，"名称:值" 以 ";" 分隔
         * @param go   按钮文字（购买、加入、确定、批发或空）
         */
        void click(String num, String id, String spec, String go);
    }
}
