/*
 * Shows an order confirmation screen for the goods passed in the launching intent and submits the
 * order. The selected address id and coupon id are shared fields. requestAddress fills address_id
 * from the default address, onEvent replaces or clears it, onActivityResult sets coupon_id and the
 * discounted total, and requestSub reads both when the commit button is tapped. onCreateNew
 * registers with EventBus and reads the intent bean; onDestroy unregisters. Submission needs a
 * non-empty address_id, otherwise it stops with a prompt.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.Base64;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.UserGoodsCommitAdapter;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.AddressSelEvent;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.bean.MyRecAddressModel;
import com.live.shoplib.bean.ShoppingCarRefreshEvent;
import com.live.shoplib.bean.SubGoodsModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: UserGoodsCommitActivity
 * @PackageName: com.selvitec.live.newdata
 * @Description: 商品提交订单
 */
@Route(path = "/app/UserGoodsCommitActivity")
public class UserGoodsCommitActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAllMoney;
    private TextView mTvGetPhone;
    private TextView mTvGetName;
    private TextView mTvGetAddress;
    private TextView mTvNone;
    private TextView mTvCommit;
    /**
     * An empty string means no address is chosen. requestSub refuses to submit while it is empty.
     */
    private String address_id = "";
    private GoodsCommitModel  bean;
    /**
     * This list is replaced in onCreateNew by the bean's order details. The adapter and the
     * postscript builder then share that same list.
     */
    private List<GoodsCommitModel.DEntity.OrderDetailsEntity> mData = new ArrayList<>();;
    private boolean isDiscount;
    private boolean again;
    private TextView tv_coupon_money;
    /**
     * This stays null until a coupon result arrives with code 10. While it is empty, couponList is
     * left out of the submit request.
     */
    private String coupon_id;
    /**
     * The coupon-adjusted total is only displayed. The request sends coupon_id, not this amount.
     */
    private Double afterTotalPrice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_goods_commit;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registration lets onEvent receive AddressSelEvent. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setTitle("确认订单");
        setShowBack(true);
        // The bean extra is required, because the next lines dereference it without a null check.
        bean = (GoodsCommitModel) getIntent().getSerializableExtra("bean");
        isDiscount = getIntent().getBooleanExtra("isDiscount", false);
        again = getIntent().getBooleanExtra("again", false);
        mData = bean.getD().getOrder_details();

        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.mRecycler);
        tvAllMoney = (TextView) findViewById(R.id.mTvAllMoney);
        mTvCommit = (TextView) findViewById(R.id.mTvCommit);

        RelativeLayout rl_select_coupon = (RelativeLayout) findViewById(R.id.rl_select_coupon);
        rl_select_coupon.setOnClickListener(this);

        // The value passes through completeString before styling. setGoodsPrice needs a dot in the
        // string.
        setGoodsPrice(tvAllMoney, "￥" + StringCompleteUtils.completeString(bean.getD().getOrder_price()));
        requestAddress();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        UserGoodsCommitAdapter adapter = new UserGoodsCommitAdapter(mData, isDiscount);
        recycler.setAdapter(adapter);

        // The header is inflated without a parent and added to the adapter. Because of this, the
        // address views are looked up on mHeaderView, not on the activity.
        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_goods_commit_message, null);
        RelativeLayout LLAddress = (RelativeLayout) mHeaderView.findViewById(R.id.mLLAddress);
        mTvGetPhone = (TextView) mHeaderView.findViewById(R.id.mTvGetPhone);
        mTvGetName = (TextView) mHeaderView.findViewById(R.id.mTvGetName);
        mTvGetAddress = (TextView) mHeaderView.findViewById(R.id.mTvGetAddress);
        mTvNone = (TextView) mHeaderView.findViewById(R.id.mTvNone);

        LLAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActFacade.openAddressReceiving(true);//收货地址
            }
        });
        adapter.addHeaderView(mHeaderView);
    }


    /**
     * Styles the leading currency sign at 12sp, the integer part at 17sp, and the dot with the
     * decimals at 12sp. For example, "￥128.50" gets spans 0–1, 1–4 ("128") and 4–7 (".50"). The
     * string must contain a dot after index 1, or the span range is invalid.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    @Override
    public void getInitData() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address_id field is read at click time, so an address picked after setup is
                // used.
                requestSub(address_id);
            }
        });
    }

    private void requestSub(String address_id) {
        StringBuilder postscript = new StringBuilder("{");
        for (int i = 0; i < mData.size(); i++) {
            // Builds a JSON-style object that maps each row's store id to its note, with a
            // trailing comma after each pair. For example, store 3 with note "fast" and store 7
            // with no text give {"3":"fast","7":"", before the next line drops the last comma and
            // appends the closing brace.
            postscript.append("\"").append(mData.get(i).getStore_id()).append("\"").append(":").append("\"").append(mData.get(i).getContent()).append("\"").append(",");
        }
        StringBuilder postscript1 = new StringBuilder(postscript.substring(0, postscript.length() - 1) + "}");
        //提交订单
        if (bean != null && !TextUtils.isEmpty(postscript1.toString())) {
            // The address check runs before anything is sent, so a missing address only shows a
            // toast.
            if (TextUtils.isEmpty(address_id)) {
                HnToastUtils.showToastShort("请选择收货地址");
                return;
            }
            RequestParams param = new RequestParams();
            param.put("cartList", bean.getD().getCartList());
            // The notes object is sent Base64-encoded, not as raw text.
            param.put("postscript", Base64.encode(postscript1.toString()));
            param.put("address_id", address_id);
            if (!TextUtils.isEmpty(coupon_id)) {
                param.put("couponList", coupon_id);
            }
            // Disabling the button stops repeat taps from sending the order twice. Both callbacks
            // enable it again.
            mTvCommit.setEnabled(false);
            HnHttpUtils.postRequest("http://api.mall.example/v3/shop/order/submitOrderCoupon", param, "提交购物车", new HnResponseHandler<SubGoodsModel>(SubGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    mTvCommit.setEnabled(true);
                    // A code of 0 means success. The activity then posts a cart refresh event for
                    // subscribers and opens payment with the new order id, the formatted coupon
                    // sum and the again flag.
                    if (model.getC() == 0) {
                        EventBus.getDefault().post(new ShoppingCarRefreshEvent());
                        ShopActFacade.openPayDetails(model.getD().getOrder_id(), StringCompleteUtils.completeString(String.valueOf(model.getD().getOrder_coupon_sum())), false, false, again);
                    } else {
                        HnToastUtils.showToastShort(model.getM());
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    mTvCommit.setEnabled(true);
                    HnToastUtils.showToastShort(msg);
                }
            });

        } else {
            HnToastUtils.showToastShort("暂无记录");
        }
    }


    /**
     * 获取收货地址
     */
    private void requestAddress() {
        RequestParams param = new RequestParams();
        param.put("type", "1");
        // Only the first address in the response fills the header. An empty or null list leaves
        // address_id and the header unchanged.
        HnHttpUtils.postRequest("/shop/address/getMyAddress", param, "默认地址", new HnResponseHandler<MyRecAddressModel>(MyRecAddressModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null && model.getD().size() != 0) {
                    address_id = model.getD().get(0).getId();
                    mTvNone.setText("");
                    mTvGetAddress.setText(String.format("%s-%s-%s  %s", model.getD().get(0).getProvince(), model.getD().get(0).getCity(), model.getD().get(0).getArea(), model.getD().get(0).getDetail()));
                    mTvGetName.setText(String.format("收件人：%s", model.getD().get(0).getNick()));
                    mTvGetPhone.setText(model.getD().get(0).getPhone());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Runs on the main thread because it writes to views. A true type fills the header from the
     * event's entity. A false type clears address_id, which blocks submit until another address is
     * chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSelEvent event) {
        if (event.isType()) {
            address_id = event.getdEntity().getId();
            mTvNone.setText("");
            mTvGetAddress.setText(String.format("%s-%s-%s  %s", event.getdEntity().getProvince(), event.getdEntity().getCity(), event.getdEntity().getArea(), event.getdEntity().getDetail()));
            mTvGetName.setText(String.format("收货人：%s", event.getdEntity().getNick()));
            mTvGetPhone.setText(event.getdEntity().getPhone());
        } else {
            address_id = "";
            mTvNone.setText("请选择地址");
            mTvNone.setVisibility(View.VISIBLE);
            mTvGetName.setText("");
            mTvGetPhone.setText("");
            mTvGetAddress.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only rl_select_coupon registers this listener. It opens the coupon page with the
        // formatted order price under request code 100.
        Intent intent = new Intent(this, WebHtmlActivity.class);
        intent.putExtra("actUrl", "http://h5.mall.example/share/coupon/coupon_use.html");
        intent.putExtra("orderPrice", StringCompleteUtils.completeString(bean.getD().getOrder_price()));
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is handled, and the request code is not checked.
        if (resultCode == 10) {
            coupon_id = data.getStringExtra("coupon_id");
            String coupon_price = data.getStringExtra("coupon_price");

            // The total is the order price minus the coupon price. For example, 100.00 − 20.00 =
            // 80.0, which is formatted by completeString and restyled.
            afterTotalPrice = Double.parseDouble(StringCompleteUtils.completeString(bean.getD().getOrder_price())) - Double.parseDouble(StringCompleteUtils.completeString(coupon_price));
            setGoodsPrice(tvAllMoney, "￥" + StringCompleteUtils.completeString(String.valueOf(afterTotalPrice)));
            // The saved-amount label changes only when a coupon price came back.
            if (!TextUtils.isEmpty(coupon_price)) {
                tv_coupon_money.setText(MessageFormat.format("平台优惠了{0}元", StringCompleteUtils.completeString(coupon_price)));
            }
        }
    }
}
