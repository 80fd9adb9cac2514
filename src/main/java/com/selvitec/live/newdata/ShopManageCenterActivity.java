/*
 * Shows the seller's cloud-warehouse dashboard and routes its entry buttons to the management
 * screens. On create it binds the header views, gives every id in ENTRIES the same click listener
 * and shows a welcome dialog once per user id. getInitData then fires two independent requests:
 * one fills name, icon, totals and store_id, the other the invite code. Entries that need a
 * store_id wait until the profile request has stored it, and the change-code dialog reuses the
 * loaded name and icon.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Activity.LGFZhanHuiSQActivity;
import com.selvitec.live.R;
import com.selvitec.live.model.InviteCenterModel;
import com.selvitec.live.model.MyAssest;
import com.selvitec.live.widget.ChangeInviteCodeDialog;
import com.selvitec.live.widget.WelcomeShopDialog;

/**
 * 云仓管理中心：云仓头像、名称、识别码与收益，以及商品、订单、内容、营销、推广、收益、展区申请和直播各管理页的入口。
 * 首次进入弹出 WelcomeShopDialog；修改识别码由 ChangeInviteCodeDialog 完成后回调 loadInviteCode 刷新。
 */
public class ShopManageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every id listed here gets this activity as click listener; an id added here also needs a
     * case in onClick, and a case whose id is missing here is never wired by this screen.
     */
    private static final int[] ENTRIES = {R.id.tv_change_code, R.id.tv_goods_center, R.id.tv_order_manage,
            R.id.tv_content_make, R.id.tv_discount_manage, R.id.tv_cloud_promotion, R.id.tv_income_center, R.id.tv_zhan_hui_sq,
            R.id.tv_direct_certification, R.id.tv_pay_deposit, R.id.tv_deposit_state, R.id.tv_direct_goods,
            R.id.tv_direct_trailer, R.id.tv_back_list};
    private FrescoImageView iv_store_photo;
    private TextView tv_store_name, tv_store_code, tv_total_money, tv_account;
    /**
     * These are filled only by a successful profile response; until then they are null, which
     * openStore checks for store_id.
     */
    private String store_id, name, icon;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_manage_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("云仓管理");
        setShowBack(true);
        iv_store_photo = findViewById(R.id.iv_store_photo);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_store_code = findViewById(R.id.tv_store_code);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_account = findViewById(R.id.tv_account);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
        // The flag key includes the saved UID, so each account on the device sees the welcome
        // dialog once.
        String key = "WelcomeShop" + HnPrefUtils.getString("UID", "");
        if (!HnPrefUtils.getBoolean(key, false)) {
            // The flag is set before showing, so the dialog is not offered again even if it is
            // dismissed at once or the activity is recreated.
            HnPrefUtils.setBoolean(key, true);
            WelcomeShopDialog.newInstance().show(getSupportFragmentManager(), "欢迎开仓");
        }
    }

    @Override
    public void getInitData() {
        getStoreData();
        loadInviteCode();
    }

    /**
     * 云仓资料与收益
     */
    private void getStoreData() {
        HnHttpUtils.postRequest("/user/withdraw/getprofile", null, "云仓管理", new HnResponseHandler<MyAssest>(MyAssest.class) {
            @Override
            public void hnSuccess(String response) {
                // A response arriving after finish, a nonzero status code or a missing store block
                // leaves the header untouched rather than clearing it.
                if (isFinishing() || model.getC() != 0 || model.getD() == null || model.getD().getStore() == null) {
                    return;
                }
                MyAssest.DEntity.StoreAssestsEntity store = model.getD().getStore();
                store_id = store.getStore_id();
                name = store.getName();
                icon = store.getShop_icon();
                tv_store_name.setText(name);
                iv_store_photo.setImageURI(icon);
                tv_total_money.setText(StringCompleteUtils.completeString(store.getTotal_money()));
                tv_account.setText(StringCompleteUtils.completeString(store.getAccount()));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 读取（修改后重新读取）识别码
     */
    public void loadInviteCode() {
        // Failure is silent: hnErr does nothing, so the previously shown code stays on screen.
        HnHttpUtils.postRequest("/user/invite/extension", null, "识别码", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (!isFinishing() && model.getC() == 0 && model.getD() != null) {
                    tv_store_code.setText("识别码：" + model.getD().getUser_invite_code());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_code:
                // The dialog receives the name and icon from the last profile response; both are
                // null if it has not arrived.
                ChangeInviteCodeDialog.newInstance(name, icon, "").show(getSupportFragmentManager(), "修改识别码");
                break;
            case R.id.tv_goods_center:
                openActivity(NewExhibitGoodsCenterActivity.class);
                break;
            case R.id.tv_order_manage:
                openActivity(ShopOrderSettingActivity.class);
                break;
            case R.id.tv_content_make:
                // Content, discount and promotion pages go through openStore because they need
                // store_id; the other entries open with no extras.
                openStore(UserContentMakeActivity.class);
                break;
            case R.id.tv_discount_manage:
                openStore(UserDiscountManageActivity.class);
                break;
            case R.id.tv_cloud_promotion:
                openStore(UserCloudPromotionActivity.class);
                break;
            case R.id.tv_income_center:
                openActivity(IncomeCenterActivity.class);
                break;
            case R.id.tv_zhan_hui_sq:
                openActivity(LGFZhanHuiSQActivity.class);
                break;
            case R.id.tv_direct_certification:
                openActivity(DirectCertificationStateActivity.class);
                break;
            case R.id.tv_pay_deposit:
                openActivity(PayDirectMoneyActivity.class);
                break;
            case R.id.tv_deposit_state:
                openActivity(DirectDepositStateActivity.class);
                break;
            case R.id.tv_direct_goods:
                openActivity(ChooseDirectGoodsActivity.class);
                break;
            case R.id.tv_direct_trailer:
                openActivity(DirectTrailerListActivity.class);
                break;
            case R.id.tv_back_list:
                openActivity(SellerBackListActivity.class);
                break;
        }
    }

    /**
     * 这几页按 store_id 读取云仓，资料未返回前不打开
     */
    private void openStore(Class<?> cls) {
        // TextUtils.isEmpty covers both null (profile not loaded or failed) and an empty id from
        // the server, so the user is told to wait instead of opening a page with no store.
        if (TextUtils.isEmpty(store_id)) {
            HnToastUtils.showToastShort("云仓信息加载中，请稍候");
            return;
        }
        startActivity(new Intent(this, cls).putExtra("store_id", store_id));
    }
}
