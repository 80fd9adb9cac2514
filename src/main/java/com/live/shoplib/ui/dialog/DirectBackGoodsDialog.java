/*
 * Shows a full-width bottom dialog listing the goods of one live session, identified by
 * anchor_live_log_number and loaded page by page from /live/anchor/getLiveGoods into mData. The
 * adapter binds each row from mData and numbers rows down from the server's total. Tapping a row
 * opens the goods detail route and closes the dialog, while the select icon reports the goods to
 * the SelectGoodsListener given at construction. initData resets paging and starts both the goods
 * request and a cart-count request; after that, the pull handler drives further pages.
 */
package com.live.shoplib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringUtils;
import com.hn.library.view.FrescoImageView;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.R;
import com.live.shoplib.bean.DirectGoodsAttrBean;
import com.live.shoplib.bean.DirectGoodsDetailsListModel;
import com.live.shoplib.bean.GoodsCarNumModel;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ================================================
 * 直播场次商品列表
 * ================================================
 */
@SuppressLint("ValidFragment")
public class DirectBackGoodsDialog extends DialogFragment {


    /**
     * Set in onCreate; both success handlers return early while it is null.
     */
    private Activity mAct;
    private TextView tv_goods_size;
    private LinearLayout mLLEmpty;
    private PtrClassicFrameLayout mRefresh;
    private RecyclerView mRecycler;
    private CommRecyclerAdapter mAdapter;
    private ImageView mIvAddGoodsNew;
    /**
     * 1-based page number: refresh resets it, load-more raises it, and a failed later page lowers
     * it.
     */
    private int mPage = 1;
    private List<DirectGoodsAttrBean> mData = new ArrayList<>();
    private View mEmptyView;
    private String anchor_live_log_number;
    private String roomId;
    private SelectGoodsListener mListener;
    /**
     * Total goods count from the latest response that left rows in the list; it drives the header
     * and the descending row numbers.
     */
    private int totalCount;

    /**
     * The listener and session number arrive only through this constructor. A fragment rebuilt
     * through the no-argument one has a null listener and is dismissed in onCreate.
     */
    @SuppressLint("ValidFragment")
    public DirectBackGoodsDialog(String roomId, SelectGoodsListener listener, String anchor_live_log_number) {
        this.anchor_live_log_number = anchor_live_log_number;
        this.roomId = roomId;
        mListener = listener;
    }

    public DirectBackGoodsDialog() {
    }

    public static DirectBackGoodsDialog newInstance(String roomId, SelectGoodsListener listener, String anchor_live_log_number) {
        return new DirectBackGoodsDialog(roomId, listener, anchor_live_log_number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a listener the select icon would have nothing to call, so the dialog is closed
        // at once.
        if (mListener == null) {
            dismiss();
        }
        mAct = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mAct, R.layout.dialog_user_look_goods, null);
        mLLEmpty = (LinearLayout) view.findViewById(R.id.mLLEmpty);
        mRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.mRefresh);
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        mEmptyView = view.findViewById(R.id.mEmptyView);
        tv_goods_size = (TextView) view.findViewById(R.id.tv_goods_size);
        initRecycler();
        initData();
        initEvent();
        Dialog dialog = new Dialog(mAct, R.style.PXDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }


    private void initEvent() {
        // Tapping the empty view closes the dialog.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both paths call requestData with the session number; its success handler clears mData
        // only when the page is 1.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                requestData(anchor_live_log_number);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                requestData(anchor_live_log_number);
            }
        });

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAct);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @SuppressLint("CheckResult")
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Every listener below reads mData by the position captured at bind time.
                FrescoImageView mIvIco = holder.getView(R.id.mIvIco);


                mIvIco.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
                holder.setTextViewText(R.id.mTvGoodsName, mData.get(position).getGoods_name());
                // Rows are numbered from the top down: with totalCount 20, position 0 shows 20 and
                // position 19 shows 1.
                holder.setTextViewText(R.id.tv_goods_number, String.valueOf(totalCount - position));
                FrescoImageView iv_direct_discount_photo = holder.getView(R.id.iv_direct_discount_photo);
                // act_catid "1" marks a discount item. It shows the badge, opens the detail page
                // with isDiscount true and is passed to the listener as discounted.
                if (mData.get(position).getAct_catid().equals("1")) {
                    iv_direct_discount_photo.setVisibility(View.VISIBLE);
                    iv_direct_discount_photo.setImageURI(Uri.parse("res:///" + R.drawable.img_discount_direct_right));
                } else {
                    iv_direct_discount_photo.setVisibility(View.GONE);
                }
                StringUtils.setNum(holder.getView(R.id.mTvPrice), "￥" + mData.get(position).getGoods_price());
                // throttleFirst lets through only the first tap in each one-second window, so a
                // quick double tap opens the detail page once before the dialog closes.
                RxView.clicks(holder.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                                if (mData.get(position).getAct_catid().equals("1")) {
                                    ARouter.getInstance().build("/app/GoodsDetailActivity")
                                            .withBoolean("isDiscount", true)
                                            .withString("goods_id", mData.get(position).getGoods_id()).navigation();
                                } else {
                                    ARouter.getInstance().build("/app/GoodsDetailActivity")
                                            .withString("goods_id", mData.get(position).getGoods_id()).navigation();
                                }
                                dismiss();
                            }
                        });
                // Reports the id and stock as received, with is_discount taken from act_catid; the
                // dialog stays open.
                holder.getView(R.id.iv_select_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mData.get(position).getAct_catid().equals("1")) {
                            mListener.select(mData.get(position).getGoods_id(), mData.get(position).getGoods_stock(), true);
                        } else {
                            mListener.select(mData.get(position).getGoods_id(), mData.get(position).getGoods_stock(), false);

                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_user_look_goods;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * 选择商品
     */
    public interface SelectGoodsListener {
        /**
         * goods_stock is passed as the server's string, and is_discount is true only for act_catid
         * "1".
         */
        void select(String goodsId, String goods_stock, boolean is_discount);
    }

    /**
     * Clears the rows and notifies at once, so the list empties before the first page arrives. The
     * goods and cart requests then run independently of each other.
     */
    private void initData() {
        mPage = 1;
        mData.clear();
        requestData(anchor_live_log_number);
        requestGetCarNum();
        mAdapter.notifyDataSetChanged();
    }


    private void requestData(String number) {
        RequestParam param = new RequestParam();
        param.put("anchor_live_log_number", number);
        param.put("page", String.valueOf(mPage));
        HnHttpUtils.getRequest("/live/anchor/getLiveGoods", param, "用户商品", new HnResponseHandler<DirectGoodsDetailsListModel>(DirectGoodsDetailsListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips all view work while mAct is null.
                if (mAct == null) return;
                refreshFinish();
                // A null items list only shows mLLEmpty; the existing rows, the list's visibility
                // and the page number stay as they are.
                if (model.getD().getItems() == null) {
                    setEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // An empty merged list, such as an empty first page, hides the list. Otherwise
                    // totalCount and the header 全部宝贝 N are updated from this response.
                    if (mData.size() == 0) {
                        mLLEmpty.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);
                    } else {
                        totalCount = model.getD().getTotal();
                        tv_goods_size.setText(MessageFormat.format("全部宝贝 {0}", String.valueOf(totalCount)));
                        mLLEmpty.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Errors show a toast and end the refresh. The rows stay, and a failed load-more
            // gives back its page number.
            @Override
            public void hnErr(int errCode, String msg) {
                if (mPage > 1) {
                    mPage--;
                }
                refreshFinish();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setEmpty() {
        mLLEmpty.setVisibility(View.VISIBLE);
    }

    private void requestGetCarNum() {
        // Posts with no parameters. A non-zero cart count shows mIvAddGoodsNew, while a zero
        // count, a missing d or an error hides it; each branch touches the icon only when it is
        // non-null.
        HnHttpUtils.postRequest("/shop/cart/cartEmpty", null, "购物车数量", new HnResponseHandler<GoodsCarNumModel>(GoodsCarNumModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mAct == null) return;
                if ((model.getD() != null) && (model.getD().getNum() != 0)) {//购物车中有物品
                    if (mIvAddGoodsNew != null) {
                        mIvAddGoodsNew.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIvAddGoodsNew != null) {
                        mIvAddGoodsNew.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mIvAddGoodsNew != null) {
                    mIvAddGoodsNew.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh indicator and does nothing while mRefresh is null.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}
