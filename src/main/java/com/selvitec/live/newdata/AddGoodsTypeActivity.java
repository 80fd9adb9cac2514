/*
 * Creates a goods category from a typed name, optionally linked to a set of goods. A
 * "SelectedTypeGoods" event on EventBus carries a comma-separated id string, which is stored in
 * ids and counted for display. Submitting posts the name and ids, broadcasts an "AddGoodsType"
 * event and closes the screen. The EventBus registration made in onCreateNew is undone in
 * onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddGoodsTypeActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_put_type_name;
    private TextView tv_selected_goods_count;
    /**
     * Null until a "SelectedTypeGoods" event arrives; while it is null or empty, the request
     * carries no goods_id.
     */
    private String ids;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_goods_type;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        EventBus.getDefault().register(this);
        TextView tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_selected_goods_count = (TextView) findViewById(R.id.tv_selected_goods_count);
        TextView tv_add_type = (TextView) findViewById(R.id.tv_add_type);
        edt_put_type_name = (EditText) findViewById(R.id.edt_put_type_name);
        RelativeLayout rl_select_goods = (RelativeLayout) findViewById(R.id.rl_select_goods);
        tv_finish.setOnClickListener(this);
        tv_add_type.setOnClickListener(this);
        rl_select_goods.setOnClickListener(this);
    }

    @Override
    public void getInitData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_add_type:
                // The name is not trimmed, so only a completely empty field is rejected.
                final String tvName = edt_put_type_name.getText().toString();
                if (TextUtils.isEmpty(tvName)) {
                    Toast.makeText(AddGoodsTypeActivity.this, "分类名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    RequestParams params = new RequestParams();
                    params.put("name", tvName);
                    // Goods are optional. With ids set to "3,7,", the goods_id sent is "3,7".
                    if (!TextUtils.isEmpty(ids)) {
                        // 去掉末尾的逗号
                        params.put("goods_id", ids.substring(0, ids.length() - 1));
                    }
                    HnHttpUtils.postRequest("/shop/Comgoods/addColumn", params, TAG, new HnResponseHandler<SellerAllGoodsModel>(AddGoodsTypeActivity.this, SellerAllGoodsModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            Toast.makeText(AddGoodsTypeActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // Tells any subscriber that a category was added before this screen
                            // closes.
                            EventBus.getDefault().post(new EventBusBean(0, "AddGoodsType", "change"));
                            finish();
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });

                }
                break;
            case R.id.rl_select_goods:
                // Opens the goods picker; the selection returns through onEventBusCallBack rather
                // than an activity result.
                startActivity(new Intent(this, SelectedTypeGoodsActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventBusCallBack(EventBusBean eventBus) {
        if (eventBus == null) return;
        // Events of any other type are ignored, so only a goods selection changes ids.
        if ("SelectedTypeGoods".equals(eventBus.getType())) {
            ids = (String) eventBus.getObj();
            // String.split drops trailing empty strings, so "3,7," gives a count of 2, not 3.
            String[] split = ids.split(",");
            tv_selected_goods_count.setText(String.valueOf(split.length));
        }

    }
}
