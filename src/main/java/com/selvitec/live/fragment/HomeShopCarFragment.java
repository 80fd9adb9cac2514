/*
 * Shows the shopping cart as store groups, each with a nested list of goods, and tracks which cart
 * lines are checked. The base list fragment drives loading through setRequestUrl and
 * setResponseHandler, which fill mData and reset the bottom bar. Taps on item, store and
 * select-all boxes keep the items' check flags and selectedLineTotals in step, and notifyUiChange
 * turns that map into the total and the button label. The bottom button deletes the selected ids
 * or submits them for checkout, depending on isEdit. setAdapter registers the fragment on
 * EventBus, so a refresh event clears the selection and reloads page one, and onDestroy
 * unregisters it.
 */
package com.selvitec.live.fragment;

import android.content.Context;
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
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.ShopCarsLookEvent;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.live.shoplib.ShopRequest;
import com.live.shoplib.bean.GoodsCarItemBean;
import com.live.shoplib.bean.GoodsCarModel;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.bean.ShoppingCarRefreshEvent;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shopping-cart tab. Goods arrive grouped by store in mData, and each group is shown by a nested
 * RecyclerView. The checked items live in selectedLineTotals, which drives the total, the button
 * count and the ids sent to delete or checkout.
 */
public class HomeShopCarFragment extends CommListFragment {


    @BindView(R.id.mBoxAll)
    CheckBox mBoxAll;
    @BindView(R.id.mTvAllMoney)
    TextView mTvAllMoney;
    @BindView(R.id.mTvBug)
    TextView mTvBug;

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView mSubtitle;

    @BindView(R.id.ll_goods_car)
    LinearLayout ll_goods_car;
    @BindView(R.id.ll_user_goods_car)
    LinearLayout ll_user_goods_car;

    @BindView(R.id.tv_look_goods)
    TextView tv_look_goods;

    @BindView(R.id.tv_cars_total)
    TextView mMoneyTotal;


    /**
     * Store groups in server order; a top refresh clears it and any other direction appends.
     */
    private List<GoodsCarModel.DEntity.ItemsEntity> mData = new ArrayList<>();


    /**
     * Outer adapter with one row per group; its setShowCount flips every item into or out of
     * quantity editing and redraws.
     */
    private CommRecyclerAdapter mAdapter;


    /**
     * True in edit mode: the bottom button deletes instead of checking out, totals are hidden and
     * quantity steppers are shown. Reset to false whenever a non-empty list arrives.
     */
    private boolean isEdit;

    /**
     * Key is a cart id and value is that line's total from lineTotal. The size is the count on the
     * button, the values are summed for the total, and the keys are comma-joined for delete or
     * checkout.
     */
    private Map<String, Float> selectedLineTotals = new HashMap<>();

    /**
     * Builds the fragment with an empty argument bundle that nothing reads back.
     */
    public static HomeShopCarFragment newInstance() {
        HomeShopCarFragment fragment = new HomeShopCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment creation, before any view exists.
        getUserInviteReward();

    }

    /**
     * Posts op_type 3 to the invite-record endpoint; both callbacks ignore the outcome, so nothing
     * on screen depends on it.
     */
    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "3");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObject) {

            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_shop_car;
    }

    @Override
    protected String setTAG() {
        return "购物车";
    }

    /**
     * The base list fragment calls this to get its adapter; it also wires the bottom bar, so the
     * bound views must already exist. The EventBus register here pairs with the unregister in
     * onDestroy, and EventBus throws if the same subscriber registers twice, so this must run once
     * per fragment.
     */
    @Override
    protected CommRecyclerAdapter setAdapter() {
        EventBus.getDefault().register(this);


        mSpring.setEnabled(false);

        initConfig();


        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                LinearLayout mLLStore = (LinearLayout) holder.getView(R.id.mLLStore);
                CheckBox mBoxStore = (CheckBox) holder.getView(R.id.mBoxStore);
                FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);
                TextView mTvStoreName = (TextView) holder.getView(R.id.mTvStoreName);


                // A group with no store id has its header hidden and is passed to setItemRecycler
                // as lose, which hides the item check boxes and drops the item click.
                if (TextUtils.isEmpty(mData.get(position).getStoreId())) {
                    mLLStore.setVisibility(View.GONE);
                } else {
                    mLLStore.setVisibility(View.VISIBLE);
                    mIvImg.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getIcon())));
                    mTvStoreName.setText(mData.get(position).getStoreName());

                    mLLStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, ShopDetailActivity.class);
                            // Reads mData at click time with the bound position, so the id is
                            // whatever group sits at that index then.
                            intent.putExtra("store_id", mData.get(position).getStoreId());
                            startActivity(intent);
                        }
                    });
                }

                RecyclerView mRecycler = (RecyclerView) holder.getView(R.id.mRecycler);

                // Builds a fresh nested adapter on every bind, and re-wires the store box and sets
                // its state from the items each time.
                setItemRecycler(mRecycler, mData.get(position).getList(), TextUtils.isEmpty(mData.get(position).getStoreId()), position, mBoxStore);


            }

            @Override
            protected int getLayoutID(int pos) {
                return R.layout.item_goods_car;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            public void setShowCount(boolean showCount) {
                // Writes the flag onto every item of every group, then redraws; nested rows read
                // it back through isShowCount when rebound.
                for (int i = 0; i < mData.size(); i++) {
                    List<GoodsCarItemBean> list = mData.get(i).getList();
                    for (GoodsCarItemBean item : list) {
                        item.setShowCount(showCount);
                    }
                }

                notifyDataSetChanged();


            }
        };
        return mAdapter;
    }

    /**
     * Deletes one cart line, then drops it from the selection and reloads from page one; an empty
     * id sends nothing. The removal must come first, because a top refresh keeps
     * selectedLineTotals and the gone line would still be counted.
     */
    private void delLostGoods(final String cartId) {
        if (!TextUtils.isEmpty(cartId)) {
            ShopRequest.deleteLoseGoods(cartId, new ShopRequest.OnRespondNothing() {
                @Override
                public void finishs() {
                    checkKey(cartId, true);
                    // Assigns 1 to the inherited page field before the call, so later paging
                    // restarts from the first page.
                    getData(HnRefreshDirection.TOP, page = 1);
                }
            });
        }
    }

    private void initConfig() {
        tv_look_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only posts ShopCarsLookEvent; the fragment does nothing else on this tap.
                EventBus.getDefault().post(new ShopCarsLookEvent());
            }
        });

        mSubtitle.setText("编辑");
        mSubtitle.setTextColor(getResources().getColor(R.color.color_text_gray47));


        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling keeps the selection; only the button label, the totals visibility and
                // the quantity steppers change. With two lines selected, entering edit mode shows
                // 删除（2）.
                isEdit = !isEdit;

                if (isEdit) {
                    mSubtitle.setText("完成");
                    if (selectedLineTotals.size() == 0) {
                        mTvBug.setText("删除");
                    } else {
                        mTvBug.setText(MessageFormat.format("删除（{0}）", selectedLineTotals.size()));
                    }
                    mTvAllMoney.setVisibility(View.GONE);
                    mMoneyTotal.setVisibility(View.GONE);
                    mAdapter.setShowCount(true);

                } else {
                    mSubtitle.setText("编辑");
                    mTvBug.setText("结算");
                    mTvAllMoney.setVisibility(View.VISIBLE);
                    mMoneyTotal.setVisibility(View.VISIBLE);
                    mAdapter.setShowCount(false);
                }
            }
        });

        mTvBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode sends the joined ids to deleteCarGoods, otherwise to requestSubCar for
                // checkout. Each branch builds a leading comma and cuts it: keys 12 and 15 give
                // ",12,15", then "12,15". An empty selection leaves the string empty and nothing
                // is sent. HashMap iteration decides the id order.
                if (isEdit) {
                    String allKey = "";
                    Iterator<Map.Entry<String, Float>> iter = selectedLineTotals.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        // MessageFormat inserts String arguments unchanged here, so this builds
                        // the same string as the concatenation in the checkout branch.
                        allKey = MessageFormat.format("{0},{1}", allKey, entry.getKey());
                    }

                    if (!TextUtils.isEmpty(allKey)) {
                        deleteCarGoods(allKey.substring(1));
                    }

                } else {
                    String allKey = "";
                    Iterator<Map.Entry<String, Float>> iter = selectedLineTotals.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Float> entry = iter.next();
                        allKey = allKey + "," + entry.getKey();
                    }

                    if (!TextUtils.isEmpty(allKey)) {
                        requestSubCar(allKey.substring(1));
                    }
                }
            }
        });

        mBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: item flags are set first so the redraw shows them, then the map
                // is rebuilt from the same groups, then totals and rows repaint. Groups with a
                // null store id are skipped by both setBoxState and selAllKey, while unchecking
                // clears the whole map.
                setBoxState(mBoxAll.isChecked());
                selAllKey(mBoxAll.isChecked());
                notifyUiChange();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts the comma-joined ids. On status 0 it removes each id from the selection and reloads
     * page one; on error it only toasts, and the selection stays as it was.
     */
    private void deleteCarGoods(final String cartList) {
        RequestParams params = new RequestParams();
        params.put("cartList", cartList);

        HnHttpUtils.postRequest("/shop/cart/delFailure", params, "删除商品", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObject) {
                if (model.getC() == 0) {
                    // Resets the label; the notifyUiChange that follows the reload recomputes it
                    // if any groups remain.
                    mTvBug.setText("删除");
                    HnToastUtils.showToastShort("删除成功");

                    for (String s : cartList.split(",")) {
                        checkKey(s, true);
                    }
                    getData(HnRefreshDirection.TOP, page = 1);
                }

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    //更换选中状态
    private void setBoxState(boolean chek) {
        // Sets the flag on every item of each group whose store id is non-null, and null-store
        // groups keep theirs. Only the flags change here; selAllKey must run as well to bring
        // selectedLineTotals in step.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getList().size(); j++) {
                if (mData.get(i).getStoreId() != null) {
                    mData.get(i).getList().get(j).setCheck(chek);
                }

            }
        }
    }

    /**
     * Binds one group's goods into its nested list and wires the group's store box. pos is the
     * group's index in mData, lose marks a group without a store id, and storeBox is the header
     * box, whose state is set from isAll at the end.
     */
    public void setItemRecycler(RecyclerView itemRecycler, List<GoodsCarItemBean> data, boolean lose, int pos, CheckBox storeBox) {
        itemRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        CommRecyclerAdapter adapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                CheckBox mBox = (CheckBox) holder.getView(R.id.mBoxStore);
                FrescoImageView mIvImg = (FrescoImageView) holder.getView(R.id.mIvImg);

                TextView mTvGoodsName = (TextView) holder.getView(R.id.mTvGoodsName);
                TextView mTvMsg = (TextView) holder.getView(R.id.mTvMsg);
                TextView mTvMoney = (TextView) holder.getView(R.id.mTvMoney);

                TextView mIvMin = (TextView) holder.getView(R.id.mIvMin);
                TextView mTvNum = (TextView) holder.getView(R.id.mTvNum);
                TextView mTvNum2 = (TextView) holder.getView(R.id.mTvNum2);
                TextView mIvAdd = (TextView) holder.getView(R.id.mIvAdd);

                View mViewTag = holder.getView(R.id.mViewTag);
                ImageView iv_is_discount_goods = (ImageView) holder.getView(R.id.iv_is_discount_goods);


                // act_catid "1" shows the discount badge, and on click it opens the detail page
                // with isDiscount true.
                if (data.get(position).getAct_catid().equals("1")) {
                    iv_is_discount_goods.setVisibility(View.VISIBLE);
                } else {
                    iv_is_discount_goods.setVisibility(View.GONE);
                }

                mIvImg.setImageURI(Uri.parse(HnUrl.setImageUrl(data.get(position).getGoods_img())));
                mTvGoodsName.setText(data.get(position).getGoods_name());
                mTvMsg.setText(data.get(position).getGoods_spec_details());


                // Same rule as lineTotal: a discount that prints as 0.0 falls back to the plain
                // price, so this label and the selected total use the same unit price.
                if ((data.get(position).getDiscount_price() + "").equals("0.0")) {
                    setGoodsPrice(mTvMoney, "￥" + StringCompleteUtils.completeString(data.get(position).getPrice() + ""));
                } else {
                    setGoodsPrice(mTvMoney, "￥" + StringCompleteUtils.completeString(data.get(position).getDiscount_price() + ""));
                }


                mTvNum.setText(MessageFormat.format("x{0}", data.get(position).getNum()));
                mTvNum2.setText(data.get(position).getNum() + "");

                // showCount chooses between the read-only xN label and the steppers with the
                // editable count.
                if (data.get(position).isShowCount()) {
                    mTvNum.setVisibility(View.GONE);

                    mIvAdd.setVisibility(View.VISIBLE);
                    mIvMin.setVisibility(View.VISIBLE);
                    mTvNum2.setVisibility(View.VISIBLE);

                } else {
                    mTvNum2.setVisibility(View.GONE);

                    mIvAdd.setVisibility(View.GONE);
                    mIvMin.setVisibility(View.GONE);
                    mTvNum.setVisibility(View.VISIBLE);

                }

                mTvNum2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });

                mIvMin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int c = data.get(position).getNum();

                        // Minus stops at 1: a count of 1 sends nothing, so a line can't reach zero
                        // here and removal goes through delete.
                        if (c > 1) {
                            --c;
                            requestChange(mTvNum2, c, position, data);
                        }
                    }
                });

                mIvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int c = data.get(position).getNum();
                        // Plus has no upper bound on this side. notifyUiChange runs before the
                        // request returns, so the total moves again only when requestChange
                        // succeeds and the line is selected.
                        ++c;
                        requestChange(mTvNum2, c, position, data);

                        notifyUiChange();
                    }
                });


                // Lines in a storeless group hide their check box but keep its space with
                // INVISIBLE, and show mViewTag instead.
                if (lose) {
                    mBox.setVisibility(View.INVISIBLE);
                    mViewTag.setVisibility(View.VISIBLE);
                } else {
                    mBox.setVisibility(View.VISIBLE);
                    mViewTag.setVisibility(View.GONE);
                }

                // The box state comes from the item flag, not from selectedLineTotals, so the two
                // must change together; each branch below changes both.
                mBox.setChecked(data.get(position).isCheck());
                mBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBox.isChecked()) {


                            // Adds the line only if it is absent, so a recheck keeps the stored
                            // total. If every line of the group is now checked, the store box is
                            // checked and select-all is recomputed across all groups.
                            if (!checkKey(data.get(position).getCart_id())) {
                                selectedLineTotals.put(data.get(position).getCart_id(), lineTotal(data.get(position)));
                            }
                            mData.get(pos).getList().get(position).setCheck(true);

                            if (checkStoreAllKey(pos)) {
                                storeBox.setChecked(true);
                                syncAllCheckBox();
                            }
                        } else {
                            // One unchecked line makes both the store box and select-all false, so
                            // both are cleared at once without scanning the other groups.
                            mData.get(pos).getList().get(position).setCheck(false);

                            mBoxAll.setChecked(false);
                            storeBox.setChecked(false);
                            checkKey(data.get(position).getCart_id(), true);
                        }

                        notifyUiChange();

                    }
                });


                // Lines in a storeless group get no click target.
                if (!lose) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (data.get(position).getAct_catid().equals("1")) {

                                ARouter.getInstance().build("/app/GoodsDetailActivity")
                                        .withBoolean("isDiscount", true)
                                        .withString("goods_id", data.get(position).getGoods_id())
                                        .navigation();
                            } else {

                                ARouter.getInstance().build("/app/GoodsDetailActivity")
                                        .withString("goods_id", data.get(position).getGoods_id())
                                        .navigation();
                            }
                        }
                    });
                }

                // Long press works in every group, storeless ones included. The right-hand dialog
                // button deletes this one line via delLostGoods, and the left does nothing.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CommDialog.newInstance(mActivity)
                                .setTitle("删除商品")
                                .setContent("是否删除" + data.get(position).getGoods_name())
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {

                                        delLostGoods(data.get(position).getCart_id());

                                    }
                                }).show();
                        return true;
                    }
                });

            }

            @Override
            protected int getLayoutID(int pos) {
                return R.layout.item_goods_car_item;
            }

            @Override
            public int getItemCount() {

                return data.size();

            }
        };
        itemRecycler.setAdapter(adapter);

        // Store box tap: sets every line in the group to the box state, adds or removes all their
        // cart ids, repaints the totals and rebinds the outer list so nested rows show the new
        // flags.
        storeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (GoodsCarItemBean b : data) {
                    b.setCheck(storeBox.isChecked());
                }

                selStoreKey(pos, storeBox.isChecked());
                notifyUiChange();
                mAdapter.notifyDataSetChanged();
            }
        });

        // isAll returns true for an empty list, so a group with no lines shows its store box
        // checked.
        storeBox.setChecked(isAll(data));

    }

    /**
     * Sizes the label in three parts by position: the first character at 12dp, up to the first dot
     * at 17dp, and the dot and decimals at 12dp. For "￥12.50" that gives "￥" at 12, "12" at 17 and
     * ".50" at 12. The string needs a dot after its first character, or indexOf gives -1 and
     * setSpan throws on the bad bounds.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrice.setText(spannableString);
    }

    /**
     * A line's total: unit price times quantity. A discount price that prints as "0.0" means no
     * discount, so the plain price is used.
     */
    private float lineTotal(GoodsCarItemBean item) {
        // Example: price 12.5, discount 0.0 and num 3 give 37.5; a discount of 9.9 with num 2
        // gives 19.8, as a float, so sums can carry rounding.
        return ((item.getDiscount_price() + "").equals("0.0") ? item.getPrice() : item.getDiscount_price()) * (float) item.getNum();
    }

    /**
     * True when no line is unchecked, an empty list included.
     */
    private boolean isAll(List<GoodsCarItemBean> data) {
        for (GoodsCarItemBean b : data) {
            if (!b.isCheck()) {
                return false;
            }
        }
        return true;
    }

    public boolean checkKey(String key) {
        return selectedLineTotals.containsKey(key);
    }

    /**
     * With an empty map the loop body never runs and false comes back; otherwise the first pass
     * decides, so the result is containsKey(key), with the key removed when remove is true.
     */
    public boolean checkKey(String key, boolean remove) {
        for (int i = 0; i < selectedLineTotals.size(); i++) {
            if (selectedLineTotals.containsKey(key)) {
                if (remove) {
                    selectedLineTotals.remove(key);
                }
                return true;

            }
        }
        return false;
    }

    /**
     * Replaces the stored total only for an id already selected, and returns true then; an
     * unselected line stays out of the map, so changing its quantity never selects it. Example: a
     * line stored at 19.8 holds 29.7 after its count goes from 2 to 3 at 9.9.
     */
    public boolean updateSelectedLineTotal(String key, float price) {
        for (int i = 0; i < selectedLineTotals.size(); i++) {
            if (selectedLineTotals.containsKey(key)) {
                selectedLineTotals.put(key, price);
                return true;
            }
        }
        return false;
    }

    /**
     * Adding puts every line of each group with a non-null store id, overwriting old totals with
     * fresh ones; removing clears the whole map, storeless lines included.
     */
    public void selAllKey(boolean isAdd) {
        if (isAdd) {

            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mData.get(i).getList().size(); j++) {
                    if (mData.get(i).getStoreId() != null) {
                        selectedLineTotals.put(mData.get(i).getList().get(j).getCart_id(), lineTotal(mData.get(i).getList().get(j)));


                    }
                }
            }

        } else {
            selectedLineTotals.clear();
        }


    }

    /**
     * True when every line of group pos is checked. A group with a null store id, or an empty
     * group, gives true because no line is tested.
     */
    public boolean checkStoreAllKey(int pos) {
        for (int i = 0; i < mData.get(pos).getList().size(); i++) {
            if (mData.get(pos).getStoreId() != null) {
                if (!mData.get(pos).getList().get(i).isCheck()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks select-all only when every group passes checkStoreAllKey, stopping at the first that
     * fails, and returns the resulting state.
     */
    public boolean syncAllCheckBox() {
        for (int i = 0; i < mData.size(); i++) {
            if (!checkStoreAllKey(i)) {
                mBoxAll.setChecked(false);
                return false;
            }
        }

        mBoxAll.setChecked(true);

        return true;
    }

    /**
     * Adds or removes every line of group pos whatever its store id, then recomputes select-all.
     * Item flags are not touched here; the store-box listener sets them first.
     */
    public void selStoreKey(int pos, boolean isAdd) {

        for (int i = 0; i < mData.get(pos).getList().size(); i++) {
            if (isAdd) {


                selectedLineTotals.put(mData.get(pos).getList().get(i).getCart_id(), lineTotal(mData.get(pos).getList().get(i)));
            } else {
                selectedLineTotals.remove(mData.get(pos).getList().get(i).getCart_id());
            }

        }

        syncAllCheckBox();
    }


    @Override
    protected RequestParams setRequestParam() {
        // The cart list request carries no parameters.
        return new RequestParams();
    }

    @Override
    protected String setRequestUrl() {
        return "https://api.shop.example/v3/shop/cart/cartList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<GoodsCarModel>(GoodsCarModel.class) {
            @Override
            public void hnSuccess(String responseObject) {
                // A top refresh replaces the groups, unchecks select-all, keeps selectedLineTotals.
                // Callers that need a clean selection clear it first, as onRefreshCarData does.
                refreshFinish();
                if (model.getC() == 0) {
                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                        mBoxAll.setChecked(false);
                    }

                    // An empty reply repaints the totals first, so the bar shows 0.00 while mData
                    // is empty, then switches to the empty layout. On a top refresh mData stays
                    // cleared; on a later page it is left as it was.
                    if (model.getD().getItems() == null || model.getD().getItems().size() == 0) {
                        notifyUiChange();
                        setEmptyCar();
                    } else {
                        mData.addAll(model.getD().getItems());


                        // A non-empty reply always leaves edit mode and hides the steppers, so a
                        // reload after a delete lands back in checkout mode with fresh counts.
                        isEdit = false;
                        mSubtitle.setText("编辑");
                        mTvBug.setText("结算");
                        mTvAllMoney.setVisibility(View.VISIBLE);
                        mMoneyTotal.setVisibility(View.VISIBLE);
                        mAdapter.setShowCount(false);
                        setCarCount();
                        notifyUiChange();

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();

                        }

                    }

                }

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // On error the toast shows and the empty layout replaces the list, whatever mData
                // still holds.
                refreshFinish();
                HnToastUtils.showToastShort(errMsg);


                setEmptyCar();

            }
        };
    }


    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Counts lines, not quantities: groups of 2 and 3 lines give 购物车 (5). With no groups only the
     * title is reset and the layouts stay as they are.
     */
    private void setCarCount() {
        if (mData == null || mData.size() < 1) {
            setTitle("购物车");
        } else {
            ll_goods_car.setVisibility(View.GONE);
            ll_user_goods_car.setVisibility(View.VISIBLE);
            mSubtitle.setVisibility(View.VISIBLE);

            int carCount = 0;

            for (GoodsCarModel.DEntity.ItemsEntity entity : mData) {
                carCount += entity.getList().size();
            }

            setTitle("购物车 (" + (carCount) + ")");
        }
    }

    /**
     * Shows the empty-cart layout, hides the list and the edit toggle, and puts the bar back in
     * its checkout look; isEdit itself is not changed here.
     */
    public void setEmptyCar() {

        setTitle("购物车 (0)");
        mSubtitle.setText("编辑");
        mTvBug.setText("结算");
        mTvAllMoney.setVisibility(View.VISIBLE);
        mMoneyTotal.setVisibility(View.VISIBLE);
        mAdapter.setShowCount(false);

        ll_goods_car.setVisibility(View.VISIBLE);
        ll_user_goods_car.setVisibility(View.GONE);
        mSubtitle.setVisibility(View.GONE);
    }


    /**
     * Sends the new count c for line p of a group's list. Only on success do the item's count and
     * the stepper text change, with the selected total refreshed if the line is selected; on error
     * the old count stays and a toast shows. A null textView skips all local updates.
     */
    private void requestChange(final TextView textView, final int c, final int p, final List<GoodsCarItemBean> data) {
        RequestParams params = new RequestParams();
        params.put("sku_id", data.get(p).getSku_id());
        params.put("cart_id", data.get(p).getCart_id());
        params.put("num", c + "");

        HnHttpUtils.postRequest("/shop/cart/updateCart", params, "修改购物车", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObject) {
                if (textView != null) {
                    data.get(p).setNum(c);
                    textView.setText(c + "");

                    if (updateSelectedLineTotal(data.get(p).getCart_id(), lineTotal(data.get(p)))) {
                        notifyUiChange();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Submits the joined ids for checkout and, on success, opens the commit page with the parsed
     * response as a Serializable extra named bean. The selection is kept.
     */
    private void requestSubCar(String cartList) {
        RequestParams params = new RequestParams();
        params.put("cartList", cartList);

        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/order/submitCart", params, "提交购物车", new HnResponseHandler<GoodsCommitModel>(GoodsCommitModel.class) {
            @Override
            public void hnSuccess(String responseObject) {
                ARouter.getInstance()
                        .build("/app/UserGoodsCommitActivity")
                        .withSerializable("bean", model)
                        .navigation();

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });

    }

    /**
     * Recomputes the bar from selectedLineTotals alone, not from the item flags. Example: totals
     * 19.8 and 5.0 give 24.8, shown through setGoodsPrice, with 结算（2） or 删除（2） by mode. With no
     * selection the button is disabled; with no groups it shows a plain 0.00 and stays enabled.
     */
    private void notifyUiChange() {
        if (mData == null || mData.size() < 1) {
            mBoxAll.setChecked(false);
            mTvAllMoney.setText("0.00");
            mTvBug.setEnabled(true);
            mTvBug.setText("结算");
        } else {
            int carCount = selectedLineTotals.size();
            float money = 0;
            Iterator<Map.Entry<String, Float>> iter = selectedLineTotals.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Float> entry = iter.next();
                Float val = entry.getValue();
                money += val;
            }
            setGoodsPrice(mTvAllMoney, "￥" + StringCompleteUtils.completeString(money + ""));

            if (carCount > 0) {
                if (isEdit) {
                    mTvBug.setEnabled(true);
                    mTvBug.setText(MessageFormat.format("删除（{0}）", carCount));
                } else {
                    mTvBug.setEnabled(true);
                    mTvBug.setText(MessageFormat.format("结算（{0}）", carCount));
                }
            } else {
                mTvBug.setEnabled(false);
                if (isEdit) {
                    mTvBug.setText("删除");
                } else {
                    mTvBug.setText("结算");
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarData(ShoppingCarRefreshEvent event) {

        // Clears first because a top refresh keeps the map; otherwise ids of lines gone from the
        // server would still count. Delivery is on the main thread because this touches views.
        selectedLineTotals.clear();

        mTvBug.setText("结算");

        getData(HnRefreshDirection.TOP, page = 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setAdapter.
        EventBus.getDefault().unregister(this);

    }
}
