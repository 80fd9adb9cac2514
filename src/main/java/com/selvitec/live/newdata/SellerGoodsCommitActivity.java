/*
 * Shows a confirm-order screen for one goods order, passed in the Intent as a serialized
 * SellerGoodsCommitModel under "orderDetail", fills in the recipient address, and submits the
 * order to the server. onCreateNew registers with EventBus, binds the views and caches the first
 * order group and its first item. getInitData then shows prices and goods details from them and
 * fetches the default address. The chosen address id is kept in address_id, which requestAddress
 * and onEvent write and requestSub reads when the submit button is clicked. A successful submit
 * opens SellerPayDetailActivity with the new order id and the order price, then closes this
 * screen.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SellerGoodsCommitModel;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.AddressSelEvent;
import com.live.shoplib.bean.MyRecAddressModel;
import com.live.shoplib.bean.SubGoodsModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerGoodsCommitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order data from the Intent; it is only read here, never changed.
     */
    private SellerGoodsCommitModel bean;
    private RelativeLayout mLLAddress;
    private TextView mTvNone;
    private TextView mTvAllMoney;//总金额
    private TextView mGoodsCount;
    private TextView mSellerCarriage;
    private TextView mGoodsTotalPrice;
    private TextView mSubmitOrder;
    private EditText edit_remark;
    private FrescoImageView ivSellerGoodsPhoto;
    private TextView mSellerGoodsName;
    private TextView mSellerGoodsPrice;
    private TextView mSellerGoodsSize;
    private TextView mSellerGoodsNum;
    private TextView mTvGetName;
    private TextView mTvGetPhone;
    private TextView mTotalMoney;
    private TextView mTvGetAddress;
    /**
     * First entry of the order's detail list; its supplier id is sent on submit.
     */
    private SellerGoodsCommitModel.DEntity.OrderDetailsEntity orderEntity;
    /**
     * First goods item of that first entry; only this item is shown and submitted, so any further
     * items in either list are ignored.
     */
    private SellerGoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity orderDetailsEntity;
    /**
     * Id of the delivery address; the empty string means none is chosen, and requestSub refuses to
     * submit in that case.
     */
    private String address_id = "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_goods_commit;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registers so that onEvent receives AddressSelEvent; the unregister in onDestroy is its
        // pair.
        EventBus.getDefault().register(this);
        setTitle("确认订单");
        //显示返回键
        setShowBack(true);
        setShowBackBule();

        // Assumes the caller put a non-null model under "orderDetail"; otherwise the reads below
        // throw.
        bean = (SellerGoodsCommitModel) getIntent().getSerializableExtra("orderDetail");

        mLLAddress = (RelativeLayout) findViewById(R.id.mLLAddress);
        mTvNone = (TextView) findViewById(R.id.mTvNone);
        mGoodsCount = (TextView) findViewById(R.id.tv_sure_goods_count);
        mSellerCarriage = (TextView) findViewById(R.id.tv_seller_carriage);
        mGoodsTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        mSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        ivSellerGoodsPhoto = (FrescoImageView) findViewById(R.id.iv_seller_goods_photo);
        mSellerGoodsName = (TextView) findViewById(R.id.tv_seller_goods_name);
        mSellerGoodsPrice = (TextView) findViewById(R.id.tv_seller_goods_price);
        mSellerGoodsSize = (TextView) findViewById(R.id.tv_seller_goods_size);
        mSellerGoodsNum = (TextView) findViewById(R.id.tv_seller_goods_num);
        mTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvGetName = (TextView) findViewById(R.id.mTvGetName);
        mTvGetPhone = (TextView) findViewById(R.id.mTvGetPhone);
        mTvAllMoney = (TextView) findViewById(R.id.mTvAllMoney);
        mTvGetAddress = (TextView) findViewById(R.id.mTvGetAddress);
        // Both get(0) calls need non-empty detail and item lists, or they throw
        // IndexOutOfBoundsException; getInitData uses these fields, so it depends on this method
        // having run first.
        orderEntity = bean.getD().getOrder_details().get(0);
        orderDetailsEntity = bean.getD().getOrder_details().get(0).getList().get(0);
        mSubmitOrder.setOnClickListener(this);
    }

    @Override
    public void getInitData() {

        mTvAllMoney.setText(StringCompleteUtils.completeString(bean.getD().getOrder_price()));
        mGoodsCount.setText(MessageFormat.format("共{0}件商品", orderDetailsEntity.getNum()));
        // When completeEmpty judges the shipping fee empty, the label reads free shipping;
        // otherwise the fee is shown after a yuan sign.
        if (StringCompleteUtils.completeEmpty(bean.getD().getOrder_details().get(0).getShop_fee())) {//快递
            mSellerCarriage.setText("包邮");
        } else {
            mSellerCarriage.setText(String.format("运费：¥%s", StringCompleteUtils.completeString(bean.getD().getOrder_details().get(0).getShop_fee())));
        }
        mGoodsTotalPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getD().getOrder_details().get(0).getTotal_goods_price())));

        ivSellerGoodsPhoto.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(orderDetailsEntity.getGoods_img())));
        mSellerGoodsName.setText(orderDetailsEntity.getGoods_name());
        mSellerGoodsPrice.setText(MessageFormat.format("¥{0}", StringCompleteUtils.completeString(bean.getD().getOrder_details().get(0).getList().get(0).getPrice())));
        mSellerGoodsSize.setText(orderDetailsEntity.getSpec_sku());
        mSellerGoodsNum.setText(MessageFormat.format("x{0}", orderDetailsEntity.getNum()));
        mTotalMoney.setText(StringCompleteUtils.completeString(bean.getD().getOrder_details().get(0).getTotal_price()));
        // Opens the shop library's address screen; onEvent is where an AddressSelEvent then
        // updates this form.
        mLLAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActFacade.openAddressReceiving(true,true);
            }
        });
        // Runs after the views are filled, so the default address fills the recipient fields
        // whenever the reply arrives.
        requestAddress();
    }

    /**
     * Asks the server for the user's addresses with type "1" and takes the first entry of the
     * reply as the default.
     */
    private void requestAddress() {
        RequestParams param = new RequestParams();
        param.put("type", "1");

        HnHttpUtils.postRequest("/shop/address/getMyAddress", param, "默认地址", new HnResponseHandler<MyRecAddressModel>(MyRecAddressModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A missing or empty list leaves address_id empty, so submitting stays blocked
                // until an address is picked.
                if (model.getD() == null || model.getD().size() == 0) {
                    return;
                } else {
                    address_id =model.getD().get(0).getId();
                    // Clearing the placeholder text shows that an address is set; the
                    // placeholder's visibility is left as it is.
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
     * MAIN delivery keeps these view updates on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSelEvent event) {
        // A true type carries the selected address entity; false clears the address, so a later
        // submit asks for one again.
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

    /**
     * 提交订单
     *
     * @param address_id
     */
    private void requestSub(String address_id) {


        // Builds the submit request from the cached single item; a remark of only spaces trims to
        // empty and is left out as postscript.
        String remark = edit_remark.getText().toString().trim();
        if (TextUtils.isEmpty(address_id)) {
            HnToastUtils.showToastShort("请选择收货地址");
        } else {
            RequestParams param = new RequestParams();
            param.put("goods_id", orderDetailsEntity.getGoods_id());
            param.put("sku_id", orderDetailsEntity.getSku_id());
            param.put("num", orderDetailsEntity.getNum());
            param.put("supplier_id", orderEntity.getSupplier_id());
            param.put("goods_spec_details", orderDetailsEntity.getSpec_sku());

            param.put("address_id", address_id);

            if (!TextUtils.isEmpty(remark))
                param.put("postscript", remark);
            // Disabled before the request so that repeated taps cannot submit the same order
            // twice; only the error handler turns it back on, since success closes the screen.
            mSubmitOrder.setEnabled(false);
            HnHttpUtils.postRequest("/shop/storebuyorder/submitorder", param, "提交订单", new HnResponseHandler<SubGoodsModel>(SubGoodsModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Intent intent=new Intent();
                    intent.setClass(SellerGoodsCommitActivity.this, SellerPayDetailActivity.class);
                    intent.putExtra("order_id", model.getD().getOrder_id());
                    // Passes the whole order price as a string, which the payment screen shows as
                    // the amount to pay.
                    intent.putExtra("money",bean.getD().getOrder_price()+"");//总价
                    startActivity(intent);
                    // Finishing removes the confirm screen, so going back does not return to an
                    // order that was already submitted.
                    finish();
                }
                @Override
                public void hnErr(int errCode, String msg) {
                    mSubmitOrder.setEnabled(true);
                    HnToastUtils.showToastShort(msg);
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button uses this listener; the address row has its own.
        switch (view.getId()) {
            case R.id.tv_submit_order://提交订单
                requestSub(address_id);

                break;
        }
    }
}
