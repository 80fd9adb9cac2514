/*
 * Shows how much more a user must spend before they can open a shop, and routes them to
 * certification, shop management or a share dialog. On creation the background image, progress bar
 * and message are positioned from the screen width. Each time the activity resumes,
 * getUserOrderSum fetches the spending totals into bean. It then either fills the bar and shows
 * the met message, or writes the remaining amount through setRewardCash and sizes the bar to the
 * spent fraction. The personal-application click and the share path both read bean, so neither
 * acts until a successful response has arrived.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareRewardListener;
import com.selvitec.live.R;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.UserOrderSumModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.ShareRewardDialogFragment;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Also serves as the ShareRewardListener that the share dialog opened in onClick reports back to.
 */
public class UserOpenFactoryRewardActivity extends BaseActivity implements ShareRewardListener {

    @BindView(R.id.iv_reward_cash)
    ImageView iv_reward_cash;
    @BindView(R.id.tv_reward_cash)
    TextView tv_reward_cash;
    @BindView(R.id.rl_pro)
    RelativeLayout rl_pro;
    /**
     * Shared state: written only by a successful getUserOrderSum response whose code is 0. It is
     * read by onClick and shareUserReward, and stays null before that response or after any failed
     * one.
     */
    private UserOrderSumModel.DBean bean;
    /**
     * The full-length bar track; view_reward_progress_current is laid over it at the same margins
     * and its width shows the fraction spent.
     */
    @BindView(R.id.view_reward_progress)
    View view_reward_progress;
    @BindView(R.id.view_reward_progress_current)
    View view_reward_progress_current;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_open_factory_reward2;
    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);

        // 计算背景图宽高
        int height = (int) (ScreenUtils.getScreenW(this) * (292.0 / 300.0));

        // The image height is 292/300 of the screen width, so a 1080px-wide screen gives
        // (int)(1080 * 292 / 300) = 1051px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_reward_cash.getLayoutParams();
        layoutParams.height = height;
        iv_reward_cash.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams pramsPro = (RelativeLayout.LayoutParams) rl_pro.getLayoutParams();
        // Every vertical offset below is a fixed fraction of that height, so the text and bars
        // stay in the same place on the image at any screen size. With height 1051 this top margin
        // is (int)(1051 * 0.5287…) = 555px.
        pramsPro.setMargins(0, (int) (height * 0.5287671232876713), 0, 0);
        rl_pro.setLayoutParams(pramsPro);

        RelativeLayout.LayoutParams pramsCash = (RelativeLayout.LayoutParams) tv_reward_cash.getLayoutParams();
        pramsCash.setMargins(0, (int) (height * 0.42191780821917807), 0, 0);
        tv_reward_cash.setLayoutParams(pramsCash);

        int top = (int) (height * 0.3424657534246575);
        // The left offset scales with the screen width rather than the image height. The top
        // offset scales with the height, placing the track by the image's proportions.
        int left = (int) (ScreenUtils.getScreenW(this) * 0.44266666666666665);
        // 计算进度条位置
        RelativeLayout.LayoutParams progress1 = (RelativeLayout.LayoutParams) view_reward_progress.getLayoutParams();
        progress1.setMargins(left, top, 0, 0);
        view_reward_progress.setLayoutParams(progress1);

        // 计算当前进度条位置
        RelativeLayout.LayoutParams progress2 = (RelativeLayout.LayoutParams) view_reward_progress_current.getLayoutParams();
        // Both bars get identical margins so the current bar starts exactly at the track's left
        // edge and grows rightward over it.
        progress2.setMargins(left, top, 0, 0);
        view_reward_progress_current.setLayoutParams(progress2);

    }

    @Override
    public void getInitData() {
        getUserOrderSum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests on every resume, so totals and the bar are refreshed after the user returns
        // from the certification or share screens.
        getUserOrderSum();
    }

    private void getUserOrderSum() {

        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/shop/order/getUserOrderSum", param, "getUserOrderSum", new HnResponseHandler<UserOrderSumModel>(UserOrderSumModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                // A non-zero code leaves the previous bean and display untouched and shows
                // nothing.
                if (model.getC() == 0) {
                    bean = model.getD();
                    if (bean.getIsok().equals("Y")) {
                        RelativeLayout.LayoutParams progress2 = (RelativeLayout.LayoutParams) view_reward_progress_current.getLayoutParams();
                        // Once the condition is met the current bar is set to the full 127dp track
                        // length, regardless of the sums.
                        progress2.width = ScreenUtils.dp2px(UserOpenFactoryRewardActivity.this, 127);
                        view_reward_progress_current.setLayoutParams(progress2);
                        tv_reward_cash.setText("已满足开仓条件。");
                    } else {
                        // An empty or "0" sum means nothing has been spent, so the whole threshold
                        // is shown and the bar keeps its layout width.
                        if (TextUtils.isEmpty(bean.getSum()) || bean.getSum().equals("0")) {
                            setRewardCash(bean.getNumber());
                        } else {
                            // Both strings are parsed as integers: with number "500" and sum "200"
                            // the message shows 300.
                            setRewardCash(String.valueOf(Integer.parseInt(bean.getNumber()) - Integer.parseInt(bean.getSum())));

                            // Spent fraction as a double; in the same example it is 200 / 500 =
                            // 0.4.
                            double plus = (1.0 * (Integer.parseInt(bean.getSum()))) / (1.0 * Integer.parseInt(bean.getNumber()));
                            RelativeLayout.LayoutParams progress2 = (RelativeLayout.LayoutParams) view_reward_progress_current.getLayoutParams();
                            // If 127dp is 381px on the device, 0.4 gives a bar width of (int)152.4
                            // = 152px.
                            progress2.width = (int) (ScreenUtils.dp2px(UserOpenFactoryRewardActivity.this, 127) * plus);
                            view_reward_progress_current.setLayoutParams(progress2);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int code, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @OnClick({R.id.iv_finish, R.id.iv_open_factory_user, R.id.iv_open_factory_company, R.id.iv_open_factory_shop, R.id.iv_share_open_factory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_open_factory_user:// 申请个人
                // A null bean, meaning no totals have loaded yet, makes this button do nothing.
                // Otherwise the check request runs only once the server has set isok to "Y".
                if (bean != null) {
                    if (bean.getIsok().equals("Y")) {
                        certificationType();
                    } else {
                        HnToastUtils.showCenterToast("您累计消费还未达到" + bean.getNumber() + "元。");
                    }
                }
                break;
            case R.id.iv_open_factory_company:// 申请企业
                // Company and shop applications are not gated on bean; they go straight to the
                // certification check with a type tag.
                certificationType("company");
                break;
            case R.id.iv_open_factory_shop:// 申请商家
                certificationType("shop");
                break;
            case R.id.iv_share_open_factory:// 分享
                // The dialog calls back into shareReward with the chosen platform key.
                ShareRewardDialogFragment fragment = ShareRewardDialogFragment.newInstance();
                fragment.setShareRewardListener(this);
                fragment.show(getSupportFragmentManager(), "开仓分享");
                break;
        }
    }

    /**
     * Posts the certification check and routes the user without a type. Nothing submitted opens
     * the certification centre with no extras. A pending ("C") or rejected ("N") status opens the
     * state screen flagged as a shop, and an approved ("Y") status opens shop management. Any
     * other status, or a non-zero response code, opens nothing.
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(UserOpenFactoryRewardActivity.this, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {// 待审核
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {// 已通过
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {// 被拒绝
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int code, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Same check and same status routing as the no-argument overload. Only the not-yet-submitted
     * branch differs, choosing its destination by the type tag.
     */
    private void certificationType(final String type) {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        // The cases share one scope, so the intent declared under "user" is
                        // reassigned, not redeclared, in the later cases.
                        switch (type) {
                            case "user":
                                Intent intent = new Intent(UserOpenFactoryRewardActivity.this, WebHtmlActivity.class);
                                intent.putExtra("actUrl", "http://h5.shop.example/share/banner/dlb_app.html");
                                startActivity(intent);
                                break;
                            case "shop":
                                // "shop" opens the certification centre with mustShopCertification
                                // set.
                                intent = new Intent(UserOpenFactoryRewardActivity.this, CertificationCenterActivity.class);
                                intent.putExtra("mustShopCertification", true);
                                startActivity(intent);
                                break;
                            // Any other tag, including "company" from onClick, opens the
                            // certification centre with companyCertification set.
                            default:
                                intent = new Intent();
                                intent.setClass(UserOpenFactoryRewardActivity.this, CertificationCenterActivity.class);
                                intent.putExtra("companyCertification", true);
                                startActivity(intent);
                                break;
                        }
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {// 待审核
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {// 已通过
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {// 被拒绝
                            Intent intent = new Intent(UserOpenFactoryRewardActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int code, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    public void setRewardCash(String cash) {
        String str1 = "再累计消费";
        String str2 = "元就可开仓了！";
        String str = str1 + cash + str2;
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // The amount begins right after the five-character prefix, so for cash "300" characters 5
        // to 8 become 15dp (the true flag makes the size device-independent) and bold.
        // Exclusive-exclusive bounds keep the style off text inserted at either edge.
        ssb.setSpan(new AbsoluteSizeSpan(15, true), str1.length(), str1.length() + cash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), str1.length(), str1.length() + cash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_reward_cash.setText(ssb);
    }

    @Override
    public void shareReward(String shareType) {
        switch (shareType) {
            case "qq":
                shareUserReward(SHARE_MEDIA.QQ);
                break;
            case "wx":
                shareUserReward(SHARE_MEDIA.WEIXIN);
                break;
            case "friend":
                shareUserReward(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "wb":
                shareUserReward(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void shareUserReward(SHARE_MEDIA share_media) {
        // The title is built from the threshold in bean, so nothing is shared until totals have
        // loaded.
        if (bean == null) {
            return;
        }
        // The shared link names the sharer by user id; the access token stays on the device.
        String url = "http://h5.shop.example/share/banner/xfkc2.html?user_id=" + HnPrefUtils.getString("UID", "");
        // The stored UID defaults to an empty string, in which case the link carries an empty
        // user_id.
        UMWeb web = new UMWeb(url);
        web.setTitle("累计消费" + bean.getNumber() + "元即可开仓。");//标题
        web.setDescription("自购省去商品40%的利润，邀请消费者购物可赚取商品最高80%的利润。");//描述
        UMImage thumb = new UMImage(this, R.drawable.img_app);
        web.setThumb(thumb);
        // The builder calls must end with share(); the listener attached here receives the
        // outcome.
        ShareAction mShareAction = new ShareAction(this);
        mShareAction.withMedia(web)

                .setPlatform(share_media)

                .setCallback(mUMShareListener)

                .share();
    }

    /**
     * Only a successful share gives feedback, a short toast; errors, cancels and start events are
     * silently ignored.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

}
