/*
 * Shows the shopping cart as one card per warehouse group, each holding a nested list of its
 * items, with a bottom bar for select-all, the total and a checkout-or-delete button.
 * CommListActivity drives loading through setRequestUrl and setResponseHandler, and each top
 * refresh clears mData and rebuilds the cards. The item, group and select-all checkbox paths write
 * into selectedLineTotals, and notifyUiChange sums that map for the total and button label, so a
 * selection or quantity change must update the map before calling it. Checkout submits the
 * selected cart ids; in edit mode the same ids are deleted instead.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.ShopCarsLookEvent;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.GoodsCarItemBean;
import com.live.shoplib.bean.GoodsCarModel;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.bean.ShoppingCarRefreshEvent;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车页（从商品详情进入），与首页购物车标签 HomeShopCarFragment 相同：按云仓分组显示商品，
 * 选中的商品记在 selectedLineTotals（cart_id → 小计），据此算合计、结算或删除
 */
public class UserGoodsCarActivity extends CommListActivity {
    @BindView(R.id.mBoxAll)
    CheckBox mBoxAll;
    @BindView(R.id.mTvAllMoney)
    TextView mTvAllMoney;
    @BindView(R.id.mTvBug)
    TextView mTvBug;
    /**
     * Caption beside the total; it hides together with mTvAllMoney while editing.
     */
    @BindView(R.id.tv_cars_total)
    TextView mMoneyTotal;
    @BindView(R.id.tv_car_title)
    TextView mCarTitle;
    @BindView(R.id.tv_sub_title)
    TextView mCarSubtitle;
    @BindView(R.id.tv_look_goods)
    TextView tv_look_goods;
    /**
     * ll_goods_car is the empty-cart panel and ll_user_goods_car the list panel; setCarCount and
     * setEmptyCar each show one and hide the other.
     */
    @BindView(R.id.ll_goods_car)
    LinearLayout ll_goods_car;
    @BindView(R.id.ll_user_goods_car)
    LinearLayout ll_user_goods_car;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    private List<GoodsCarModel.DEntity.ItemsEntity> mData = new ArrayList<>();
    /**
     * 编辑状态下底部按钮为删除，并显示数量加减
     */
    private boolean isEdit;
    /**
     * Keyed by cart_id, holding the line total (unit price times quantity) at the time of
     * selection; the key set is what checkout and delete send, and notifyUiChange sums the values.
     * Each untick path removes the key, so only ticked items have entries, and quantity changes
     * refresh an entry only when its key is already present.
     */
    private Map<String, Float> selectedLineTotals = new HashMap<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_goods_car;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The standard title bar is hidden; the layout's own title, edit toggle and iv_finish back
        // button take its place.
        super.onCreateNew(savedInstanceState);
        setShowTitleBar(false);
    }

    @Override
    protected String setTitle() {
        return "购物车";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        // Registered here alongside the adapter setup; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The inherited mSpring view is disabled; reloads come from getData calls after deletes
        // and on ShoppingCarRefreshEvent.
        mSpring.setEnabled(false);
        // initConfig runs before mAdapter is assigned below, which works because its listeners
        // read mAdapter only when clicked.
        initConfig();
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                final GoodsCarModel.DEntity.ItemsEntity group = mData.get(position);
                LinearLayout mLLStore = (LinearLayout) holder.getView(R.id.mLLStore);
                // 云仓 id 为空的一组是失效商品：不显示云仓栏，商品不可选、不可进详情
                boolean lose = TextUtils.isEmpty(group.getStoreId());
                mLLStore.setVisibility(lose ? View.GONE : View.VISIBLE);
                if (!lose) {
                    ((FrescoImageView) holder.getView(R.id.mIvImg)).setImageURI(Uri.parse(HnUrl.setImageUrl(group.getIcon())));
                    ((TextView) holder.getView(R.id.mTvStoreName)).setText(group.getStoreName());
                    mLLStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(UserGoodsCarActivity.this, ShopDetailActivity.class);
                            intent.putExtra("store_id", group.getStoreId());
                            startActivity(intent);
                        }
                    });
                }
                // Each bind rebuilds this card's nested item list and reattaches the group
                // checkbox listener for this group's items.
                setItemRecycler((RecyclerView) holder.getView(R.id.mRecycler), group.getList(), lose, position, (CheckBox) holder.getView(R.id.mBoxStore));
            }

            @Override
            protected int getLayoutID(int pos) {
                return R.layout.item_goods_car;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            // Sets the quantity-stepper flag on every item in every group, invalid ones included,
            // then rebinds all cards so the nested lists pick it up.
            @Override
            public void setShowCount(boolean showCount) {
                for (GoodsCarModel.DEntity.ItemsEntity group : mData) {
                    for (GoodsCarItemBean item : group.getList()) {
                        item.setShowCount(showCount);
                    }
                }
                notifyDataSetChanged();
            }
        };
        return mAdapter;
    }

    private void initConfig() {
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 去逛逛：回到首页标签
        tv_look_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before starting HnMainActivity; CLEAR_TOP with SINGLE_TOP
                // returns to an existing main instance instead of stacking a new one, and finish
                // closes the cart.
                EventBus.getDefault().post(new ShopCarsLookEvent());
                startActivity(new Intent(UserGoodsCarActivity.this, HnMainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        mCarTitle.setText("购物车");
        mCarSubtitle.setText("编辑");
        mCarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling edit swaps the button between checkout and delete and hides the total,
                // but keeps the current selection, so the same ticked items can be deleted.
                isEdit = !isEdit;
                mCarSubtitle.setText(isEdit ? "完成" : "编辑");
                mTvAllMoney.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                mMoneyTotal.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                mAdapter.setShowCount(isEdit);
                notifyUiChange();
            }
        });
        mTvBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing ticked means no request; notifyUiChange also disables the button in that
                // state.
                if (selectedLineTotals.isEmpty()) {
                    return;
                }
                // Cart ids are joined with commas, e.g. ids 12 and 15 become "12,15"; the HashMap
                // key order need not follow list order.
                String keys = TextUtils.join(",", selectedLineTotals.keySet());
                if (isEdit) {
                    deleteCarGoods(keys);
                } else {
                    requestSubCar(keys);
                }
            }
        });
        mBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all rebuilds the map from scratch: it is cleared, then each item in a
                // group with a store id is set to the box's state and added when ticked. Invalid
                // groups are skipped, so their items keep whatever check state they had.
                boolean check = mBoxAll.isChecked();
                selectedLineTotals.clear();
                for (GoodsCarModel.DEntity.ItemsEntity group : mData) {
                    if (TextUtils.isEmpty(group.getStoreId())) continue;
                    for (GoodsCarItemBean item : group.getList()) {
                        item.setCheck(check);
                        if (check) selectedLineTotals.put(item.getCart_id(), lineTotal(item));
                    }
                }
                notifyUiChange();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 单价：有折扣价用折扣价，否则用原价
     */
    private float unitPrice(GoodsCarItemBean item) {
        // A discount price of exactly 0 counts as no discount: price 20 with discount 15 gives 15,
        // and discount 0 gives 20.
        return item.getDiscount_price() == 0 ? item.getPrice() : item.getDiscount_price();
    }

    /**
     * 小计：单价乘数量
     */
    private float lineTotal(GoodsCarItemBean item) {
        // Example: unit price 15.5 and quantity 2 give 31.0.
        return unitPrice(item) * (float) item.getNum();
    }

    /**
     * lose hides the item checkboxes and detail navigation; storeBox is the group's header
     * checkbox, whose state is set from isAll after its listener is wired.
     */
    private void setItemRecycler(RecyclerView itemRecycler, final List<GoodsCarItemBean> data, final boolean lose, final int pos, final CheckBox storeBox) {
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemRecycler.setAdapter(new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                final GoodsCarItemBean item = data.get(position);
                final CheckBox mBox = (CheckBox) holder.getView(R.id.mBoxStore);
                final TextView mTvNum2 = (TextView) holder.getView(R.id.mTvNum2);
                TextView mTvNum = (TextView) holder.getView(R.id.mTvNum);
                TextView mIvMin = (TextView) holder.getView(R.id.mIvMin);
                TextView mIvAdd = (TextView) holder.getView(R.id.mIvAdd);
                // An act_catid of "1" both shows the discount badge and opens the detail page with
                // isDiscount set.
                holder.getView(R.id.iv_is_discount_goods).setVisibility("1".equals(item.getAct_catid()) ? View.VISIBLE : View.GONE);
                ((FrescoImageView) holder.getView(R.id.mIvImg)).setImageURI(Uri.parse(HnUrl.setImageUrl(item.getGoods_img())));
                ((TextView) holder.getView(R.id.mTvGoodsName)).setText(item.getGoods_name());
                ((TextView) holder.getView(R.id.mTvMsg)).setText(item.getGoods_spec_details());
                // Shows the effective unit price, not the line total.
                setGoodsPrice((TextView) holder.getView(R.id.mTvMoney), "￥" + StringCompleteUtils.completeString(unitPrice(item) + ""));
                mTvNum.setText(MessageFormat.format("x{0}", item.getNum()));
                mTvNum2.setText(String.valueOf(item.getNum()));
                // isShowCount picks the mode: plain "x3" text normally, or the editable number
                // with minus and plus while editing.
                mTvNum.setVisibility(item.isShowCount() ? View.GONE : View.VISIBLE);
                mTvNum2.setVisibility(item.isShowCount() ? View.VISIBLE : View.GONE);
                mIvAdd.setVisibility(item.isShowCount() ? View.VISIBLE : View.GONE);
                mIvMin.setVisibility(item.isShowCount() ? View.VISIBLE : View.GONE);
                mIvMin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus does nothing at quantity 1, so a line cannot drop to 0 here; the
                        // count changes only after the server accepts it in requestChange.
                        if (item.getNum() > 1) {
                            requestChange(mTvNum2, item.getNum() - 1, item);
                        }
                    }
                });
                mIvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No upper check here; a rejected quantity comes back through hnErr as a
                        // toast.
                        requestChange(mTvNum2, item.getNum() + 1, item);
                    }
                });
                // INVISIBLE rather than GONE keeps the checkbox's space for invalid items, which
                // show the mViewTag marker instead.
                mBox.setVisibility(lose ? View.INVISIBLE : View.VISIBLE);
                holder.getView(R.id.mViewTag).setVisibility(lose ? View.VISIBLE : View.GONE);
                // The checked state is taken from the item, not the view, since holders are reused
                // across rows.
                mBox.setChecked(item.isCheck());
                mBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setCheck(mBox.isChecked());
                        // Ticking adds this line's total and, when that completes the group, ticks
                        // the group box and rechecks select-all; unticking removes the entry and
                        // clears both boxes at once, since a group with an unticked item is not
                        // complete.
                        if (mBox.isChecked()) {
                            selectedLineTotals.put(item.getCart_id(), lineTotal(item));
                            if (isAll(data)) {
                                storeBox.setChecked(true);
                                syncAllCheckBox();
                            }
                        } else {
                            selectedLineTotals.remove(item.getCart_id());
                            mBoxAll.setChecked(false);
                            storeBox.setChecked(false);
                        }
                        notifyUiChange();
                    }
                });
                // Invalid items get no detail click; the long-press delete below still applies to
                // every row.
                if (!lose) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/app/GoodsDetailActivity")
                                    .withBoolean("isDiscount", "1".equals(item.getAct_catid()))
                                    .withString("goods_id", item.getGoods_id())
                                    .navigation();
                        }
                    });
                }
                // 长按确认后删除该商品
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CommDialog.newInstance(UserGoodsCarActivity.this)
                                .setTitle("删除商品")
                                .setContent("是否删除" + item.getGoods_name())
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        delLostGoods(item.getCart_id());
                                    }
                                }).show();
                        return true;
                    }
                });
            }

            @Override
            protected int getLayoutID(int p) {
                return R.layout.item_goods_car_item;
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        // The group checkbox sets every item in this group to its state and adds or removes each
        // entry, then resyncs select-all and rebinds all cards to show the change.
        storeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (GoodsCarItemBean b : data) {
                    b.setCheck(storeBox.isChecked());
                    if (storeBox.isChecked()) {
                        selectedLineTotals.put(b.getCart_id(), lineTotal(b));
                    } else {
                        selectedLineTotals.remove(b.getCart_id());
                    }
                }
                syncAllCheckBox();
                notifyUiChange();
                mAdapter.notifyDataSetChanged();
            }
        });
        // Set after the listener so a reused card reflects this group; an empty group counts as
        // complete, because isAll returns true when there are no items.
        storeBox.setChecked(isAll(data));
    }

    private boolean isAll(List<GoodsCarItemBean> data) {
        for (GoodsCarItemBean b : data) {
            if (!b.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 各云仓的商品都选中时勾上全选（失效商品组不计）
     */
    private void syncAllCheckBox() {
        for (GoodsCarModel.DEntity.ItemsEntity group : mData) {
            if (!TextUtils.isEmpty(group.getStoreId()) && !isAll(group.getList())) {
                mBoxAll.setChecked(false);
                return;
            }
        }
        mBoxAll.setChecked(true);
    }

    /**
     * 金额中 ￥ 与小数部分 12dp、整数部分 17dp
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder s = new SpannableStringBuilder(price);
        // Splits at the first dot: in "￥12.50" the dot is at index 3, so "￥" (0–1) and ".50" (3–6)
        // get the small size and "12" (1–3) the large one; with no dot, everything after ￥ is
        // large.
        int dot = price.indexOf(".") > 0 ? price.indexOf(".") : price.length();
        // Assumes the string begins with a one-character currency sign; both callers prefix ￥.
        s.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(17, true), 1, dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(12, true), dot, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(s);
    }

    /**
     * An empty cart id is ignored; on completion the id is dropped from the selection before
     * reloading, so the total no longer counts the deleted line.
     */
    private void delLostGoods(final String cartId) {
        if (!TextUtils.isEmpty(cartId)) {
            ShopRequest.deleteLoseGoods(cartId, new ShopRequest.OnRespondNothing() {
                @Override
                public void finishs() {
                    selectedLineTotals.remove(cartId);
                    // page = 1 both resets the field and passes 1, so later loads continue from
                    // the first page.
                    getData(HnRefreshDirection.TOP, page = 1);
                }
            });
        }
    }

    private void deleteCarGoods(final String cartList) {
        RequestParams params = new RequestParams();
        params.put("cartList", cartList);
        HnHttpUtils.postRequest("/shop/cart/delFailure", params, "删除商品", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort("删除成功");
                // The comma list is split back into the ids that were sent, and each is cleared
                // from the selection before the reload.
                for (String s : cartList.split(",")) {
                    selectedLineTotals.remove(s);
                }
                getData(HnRefreshDirection.TOP, page = 1);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * The new quantity is sent first and applied only on success; a failure leaves the item and
     * the number field unchanged and shows the server message.
     */
    private void requestChange(final TextView textView, final int count, final GoodsCarItemBean item) {
        RequestParams params = new RequestParams();
        params.put("sku_id", item.getSku_id());
        params.put("cart_id", item.getCart_id());
        params.put("num", count + "");
        HnHttpUtils.postRequest("/shop/cart/updateCart", params, "修改购物车", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                item.setNum(count);
                textView.setText(String.valueOf(count));
                // Only ticked lines affect the total, so for an unticked item nothing else
                // changes; a ticked line of 15 × 2 going to 3 changes its entry from 30 to 45.
                if (selectedLineTotals.containsKey(item.getCart_id())) {
                    selectedLineTotals.put(item.getCart_id(), lineTotal(item));
                    notifyUiChange();
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    private void requestSubCar(String cartList) {
        RequestParams params = new RequestParams();
        params.put("cartList", cartList);
        // On success the returned commit model is passed whole to the order confirmation route
        // under the key bean.
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/submitCart", params, "提交购物车", new HnResponseHandler<GoodsCommitModel>(GoodsCommitModel.class) {
            @Override
            public void hnSuccess(String response) {
                ARouter.getInstance().build("/app/UserGoodsCommitActivity").withSerializable("bean", model).navigation(UserGoodsCarActivity.this);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * 合计为选中商品小计之和；按钮显示选中数量，未选时不可点
     */
    private void notifyUiChange() {
        // Example: ticked lines of 30 and 45 give 75.0 before completeString formats it, and the
        // button reads 结算（2）, or 删除（2） in edit mode.
        float money = 0;
        for (Float v : selectedLineTotals.values()) {
            money += v;
        }
        setGoodsPrice(mTvAllMoney, "￥" + StringCompleteUtils.completeString(money + ""));
        String label = isEdit ? "删除" : "结算";
        mTvBug.setEnabled(selectedLineTotals.size() > 0);
        mTvBug.setText(selectedLineTotals.isEmpty() ? label : MessageFormat.format("{0}（{1}）", label, selectedLineTotals.size()));
    }

    @Override
    protected RequestParams setRequestParam() {
        return new RequestParams();
    }

    @Override
    protected String setRequestUrl() {
        return "https://api.shop.example/v3/shop/cart/cartList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<GoodsCarModel>(this, GoodsCarModel.class) {
            @Override
            public void hnSuccess(String response) {
                refreshFinish();
                mLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                // Only a top refresh clears the list and select-all; other directions append.
                if (HnRefreshDirection.TOP == state) {
                    mData.clear();
                    mBoxAll.setChecked(false);
                }
                // An empty or missing item list shows the empty-cart panel; otherwise edit mode is
                // reset, so a reload always comes back in checkout mode with plain quantities.
                if (model.getD().getItems() == null || model.getD().getItems().isEmpty()) {
                    setEmptyCar();
                } else {
                    mData.addAll(model.getD().getItems());
                    isEdit = false;
                    mCarSubtitle.setText("编辑");
                    mTvAllMoney.setVisibility(View.VISIBLE);
                    mMoneyTotal.setVisibility(View.VISIBLE);
                    mAdapter.setShowCount(false);
                    setCarCount();
                }
                // The total is recomputed from the map after either branch; the reload itself does
                // not clear the map, so callers that delete remove their ids first.
                notifyUiChange();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                refreshFinish();
                // A failed load is shown as an empty cart with the server message, and the loading
                // layout is set to SUCCESS rather than an error state.
                mLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                HnToastUtils.showToastShort(errMsg);
                setEmptyCar();
            }
        };
    }

    /**
     * 标题中的数量为所有分组（含失效商品）的商品数
     */
    private void setCarCount() {
        ll_goods_car.setVisibility(View.GONE);
        ll_user_goods_car.setVisibility(View.VISIBLE);
        mCarSubtitle.setVisibility(View.VISIBLE);
        // Example: a group of 2 items and an invalid group of 1 give 购物车 (3).
        int count = 0;
        for (GoodsCarModel.DEntity.ItemsEntity group : mData) {
            count += group.getList().size();
        }
        mCarTitle.setText("购物车 (" + count + ")");
    }

    /**
     * Resets to the empty look: title count 0, edit mode off and the edit toggle hidden, so the
     * empty panel cannot be switched into delete mode.
     */
    private void setEmptyCar() {
        mCarTitle.setText("购物车 (0)");
        isEdit = false;
        mCarSubtitle.setText("编辑");
        mCarSubtitle.setVisibility(View.GONE);
        mTvAllMoney.setVisibility(View.VISIBLE);
        mMoneyTotal.setVisibility(View.VISIBLE);
        mAdapter.setShowCount(false);
        ll_goods_car.setVisibility(View.VISIBLE);
        ll_user_goods_car.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarData(ShoppingCarRefreshEvent event) {
        // The whole selection is dropped before reloading, so no earlier cart id carries into the
        // new list.
        selectedLineTotals.clear();
        getData(HnRefreshDirection.TOP, page = 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
