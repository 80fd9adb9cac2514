/*
 * Form screen for a shipping address. When an id extra is present, the fields are filled from
 * intent extras. The region is picked through HnAddressPickerTask and kept in three strings. save
 * validates the input, posts it to the add or edit endpoint, and finishes the screen on success.
 * The endpoint, and whether id is sent, depend only on whether mId is empty.
 */
package com.live.shoplib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.picker.address_picker.City;
import com.hn.library.picker.address_picker.County;
import com.hn.library.picker.address_picker.HnAddressPickerTask;
import com.hn.library.picker.address_picker.Province;
import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;
import com.loopj.android.http.RequestParams;

/**
 * 新增或编辑收货地址（带 id 时为编辑）
 */
public class AddressEditAct extends BaseActivity implements View.OnClickListener {

    private EditText mEdNick, mEdPhone, mEdDetail;
    private TextView mTvRegion;
    private CheckBox mCbDefault;
    private HnAddressPickerTask mTask;
    /**
     * The region parts start as empty strings, and save treats an empty mProvince as no region
     * chosen.
     */
    private String mId, mProvince = "", mCity = "", mArea = "";

    @Override
    public int getContentViewId() {
        return R.layout.shop_act_address_edit;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        mEdNick = (EditText) findViewById(R.id.shop_ed_nick);
        mEdPhone = (EditText) findViewById(R.id.shop_ed_phone);
        mEdDetail = (EditText) findViewById(R.id.shop_ed_detail);
        mTvRegion = (TextView) findViewById(R.id.shop_tv_region);
        mCbDefault = (CheckBox) findViewById(R.id.shop_cb_default);
        mTvRegion.setOnClickListener(this);
        findViewById(R.id.shop_tv_save).setOnClickListener(this);
        mTask = new HnAddressPickerTask(this, mTvRegion);
        mTask.execute();
    }

    @Override
    public void getInitData() {
        // An empty or absent id means a new address; the title, the prefill and the endpoint in
        // save all follow from this one value.
        mId = getIntent().getStringExtra("id");
        setTitle(TextUtils.isEmpty(mId) ? "新增收货地址" : "编辑收货地址");
        if (!TextUtils.isEmpty(mId)) {
            mEdNick.setText(getIntent().getStringExtra("nick"));
            mEdPhone.setText(getIntent().getStringExtra("phone"));
            mEdDetail.setText(getIntent().getStringExtra("detail"));
            // Only the exact string 1 checks the box; null or any other value leaves it unchecked.
            mCbDefault.setChecked("1".equals(getIntent().getStringExtra("is_default")));
            // Prefills the region so an edit saved without reopening the picker keeps the old
            // region.
            setRegion(getIntent().getStringExtra("province"), getIntent().getStringExtra("city"), getIntent().getStringExtra("area"));
        }
    }

    private void setRegion(String province, String city, String area) {
        mProvince = province;
        mCity = city;
        mArea = area;
        // Joins the parts with hyphens, as in A-B-C; a null part shows as the text null.
        mTvRegion.setText(province + "-" + city + "-" + area);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_tv_region) {
            // Opens the picker at the current selection; onPicked returns the choice and updates
            // both the label and the values that save sends.
            mTask.showAddressDialog(false, new Province(mProvince), new City(mCity), new County(mArea), true, new HnAddressPickerTask.onPickedListener() {
                @Override
                public void onPicked(String provinceName, String cityName, String countyName) {
                    setRegion(provinceName, cityName, countyName);
                }
            });
        } else {
            // Any other click is taken as the save button, the only other view given this
            // listener.
            save();
        }
    }

    private void save() {
        String nick = mEdNick.getText().toString().trim();
        String phone = mEdPhone.getText().toString().trim();
        String detail = mEdDetail.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            HnToastUtils.showToastShort("请输入收货人");
        } else if (phone.length() != 11) {
            HnToastUtils.showToastShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(mProvince)) {
            HnToastUtils.showToastShort("请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            HnToastUtils.showToastShort("请输入详细地址");
        } else {
            RequestParams params = new RequestParams();
            // id is added only for edits, matching the endpoint chosen below.
            if (!TextUtils.isEmpty(mId)) params.put("id", mId);
            params.put("nick", nick);
            params.put("phone", phone);
            params.put("province", mProvince);
            params.put("city", mCity);
            params.put("area", mArea);
            params.put("detail", detail);
            // The default flag is sent as the string 1 or 0, the same form read from the
            // is_default extra.
            params.put("is_default", mCbDefault.isChecked() ? "1" : "0");
            HnHttpUtils.postRequest(TextUtils.isEmpty(mId) ? "/shop/address/addAddress" : "/shop/address/editAddress", params, "保存地址",
                    new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            HnToastUtils.showToastShort("保存成功");
                            // The screen closes only on success; on error the form stays filled,
                            // so the user can retry after the toast.
                            finish();
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
        }
    }
}
