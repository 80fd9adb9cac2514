/*
 * Lets the user rename a goods category: the field is prefilled with the name from the intent, and
 * saving posts the new name with the category id to the server. On success it posts an
 * EventBusBean keyed "EditGoodsTypeName" that carries the new name, so subscribers can update, and
 * then it closes. On error it shows the server message and stays open.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class ChangeGoodsTypeNameActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.edt_change_type_name)
    EditText mChangeTypeName;
    @BindView(R.id.tv_finish_edit)
    TextView mFinishEdit;
    @BindView(R.id.tv_save_type_name)
    TextView mSaveTypeName;
    private String name;
    /**
     * Category id from the "col_id" extra; it defaults to 0 when the extra is missing and is sent
     * unchanged as "id".
     */
    private int col_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_goods_type_name;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        name = getIntent().getStringExtra("name");
        col_id = getIntent().getIntExtra("col_id",0);
        // Leaves the field blank when no name extra was passed, rather than setting null text.
        if(!TextUtils.isEmpty(name)){
            mChangeTypeName.setText(name);
        }
    }

    @Override
    public void getInitData() {
        mFinishEdit.setOnClickListener(this);
        mSaveTypeName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_finish_edit:
                finish();
                break;
            case R.id.tv_save_type_name:
                 // Overwrites the name field with the edited text before the request, so the
                 // success callback posts the new value and not the original one.
                 name = mChangeTypeName.getText().toString();
                // Empty text is rejected here with a toast and no request is sent. The text is not
                // trimmed, so input of only spaces passes.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(this,"分类名称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams param = new RequestParams();
                param.put("name", name);
                param.put("id", col_id);
                HnHttpUtils.postRequest("/shop/Comgoods/columnEdit", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(this, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(ChangeGoodsTypeNameActivity.this,"编辑成功",Toast.LENGTH_SHORT).show();
                        // Event code 0 and the key "EditGoodsTypeName" identify this change to
                        // subscribers; the payload is the name that was sent to the server.
                        EventBus.getDefault().post(new EventBusBean(0,"EditGoodsTypeName",name));
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Toast.makeText(ChangeGoodsTypeNameActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
