package com.selvitec.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.manager.HnAppManager;
import com.hn.library.model.HnConfigModel;
import com.hn.library.model.HnLoginModel;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.ImageTextButton;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.PayGiftToOpenActivity;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.dialog.AccountBindWxDialog;
import com.selvitec.live.dialog.AutumnRewardDialog;
import com.selvitec.live.dialog.DownLoadProgressDialog;
import com.selvitec.live.dialog.HnUpGradeDialog;
import com.selvitec.live.eventbus.HomeDirectTabEvent;
import com.selvitec.live.eventbus.OtherPhoneLoginEvent;
import com.selvitec.live.eventbus.ShopCarsLookEvent;
import com.selvitec.live.eventbus.StartDirectTrailerEvent;
import com.selvitec.live.fragment.HnUserFragment;
import com.selvitec.live.fragment.HomeDirectShopFragment;
import com.selvitec.live.fragment.HomeFragment9;
import com.selvitec.live.fragment.HomeShopCarFragment;
import com.selvitec.live.model.AccountBindWxModel;
import com.selvitec.live.model.BackLoginEvent;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.HnLocationEntity;
import com.selvitec.live.model.HnLoginEvent;
import com.selvitec.live.model.InviteCenterModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.model.UserOrderSumModel;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;
import com.selvitec.live.utils.HnLocationBiz;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;
import com.selvitec.livelibrary.control.HnUserControl;
import com.selvitec.livelibrary.ui.HnStartServiceActivity;
import com.selvitec.livelibrary.widget.dialog.HnUserAccountForbiddenDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/HnMainActivity")
public class HnMainActivity extends BaseActivity implements CheckRealPhoneFragment.LookRealCertificationListener,
        FreeBuyGiftsFragment.OpenCertificationListener, FreeBuyTimeFragment.OpenCertificationListener,
        HnUpGradeDialog.UpdateListener, AccountBindWxDialog.sureBindWxListener {

    @BindView(R.id.ib_home)
    ImageTextButton mIbHome;

    @BindView(R.id.ib_teamwork)
    ImageTextButton mIbTeamWork;

    @BindView(R.id.ib_interactive)
    ImageTextButton mIbinteractive;

    @BindView(R.id.ib_mine)
    ImageTextButton mIbMine;

    @BindView(R.id.mTvSign)
    TextView mTvSign;

    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;


    /**
     * Clicks on this image are throttled in onCreateNew before they start the store check in
     * checkBindPhone.
     */
    @BindView(R.id.iv_start_shop)
    ImageView iv_start_shop;

    /**
     * Each tab fragment is created on its first selection and kept afterwards, so null means the
     * tab has never been opened or was not restored; hideFragments and onSaveInstanceState skip
     * null entries for that reason.
     */
    private HomeFragment9 mHomeFragment;
    private HomeDirectShopFragment mHomeDirectShopFragment;
    private HomeShopCarFragment mHomeShopCarFragment;
    private HnUserFragment mUserFragment;

    /**
     * Text colors for unselected and selected tabs, read from resources in onCreateNew and applied
     * by updateMenu.
     */
    private int color_normal;
    private int color_clicked;

    /**
     * Drawable ids for the unselected state of each tab, resolved from theme attributes in
     * initTabBarImage; they stay 0 until it runs, while selected drawables are fixed resources
     * named in updateMenu.
     */
    private int mTabHomeNor;
    private int mTabInteractive;
    private int mTabTeamWork;
    private int mTabMeNor;

    /**
     * Bundle key for the home fragment, shared by onSaveInstanceState and onCreateNew; like the
     * other keys it is only a name and must match on both sides.
     */
    private static final String HOME_FRAGMENT_KEY = "HomeFragment8";
    /**
     * These key strings are only bundle keys shared by onSaveInstanceState and onCreateNew;
     * INTERACTIVE_FRAGMENT_KEY holds the direct shop fragment, SHOP_CAR_FRAGMENT_KEY the shop car
     * fragment, and changing a value stops earlier saved states from restoring.
     */
    private static final String INTERACTIVE_FRAGMENT_KEY = "InHnPlayBackVideoActivityteractiveFragment";
    private static final String SHOP_CAR_FRAGMENT_KEY = "directFragment";
    private static final String USER_FRAGMENT_KEY = "userFragment";

    /**
     * One shared transaction per tab switch: a caller begins it, passes it to hideFragments, calls
     * a clickTab method that writes into this field, then commits. The clickTab methods never
     * begin a transaction themselves.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Set in getInitData; onClick, onNewIntent and the event handlers all begin their transactions
     * from it.
     */
    private FragmentManager fragmentManager;

    private HnLocationBiz mHnLocationBiz;


    /**
     * Public static, holding the last position reported to this activity's location listener; null
     * until the first success and replaced on every later one.
     */
    public static HnLocationEntity mLocEntity;
    /**
     * The order matters: checkPermission reports denied entries by index, 0 storage, 1 camera, 2
     * fine location, and onCreateNew maps those indices back to names through this array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Store-check data kept by checkBindPhone so the nested order-sum callback can still read
     * have_paid and user_phone after the outer callback has returned.
     */
    private ShopCertification.DBean mShopCertification;
    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by the RxView subscription is not
     * kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // On re-creation the fragment manager re-attaches the saved fragments itself; reading them
        // back by key points the fields at those instances, so later tab switches show them
        // instead of adding second copies.
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment9) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            mHomeDirectShopFragment = (HomeDirectShopFragment) getSupportFragmentManager().getFragment(savedInstanceState, INTERACTIVE_FRAGMENT_KEY);
            mHomeShopCarFragment = (HomeShopCarFragment) getSupportFragmentManager().getFragment(savedInstanceState, SHOP_CAR_FRAGMENT_KEY);
            mUserFragment = (HnUserFragment) getSupportFragmentManager().getFragment(savedInstanceState, USER_FRAGMENT_KEY);
        }
        //显示秋季奖励
        setAutumnReward();
        setShowTitleBar(false);
        // Must be set here, since onActivityResult and sureBindWx both call into it.
        mUMShareAPI=UMShareAPI.get(this);
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);
        color_normal = getResources().getColor(R.color.color_text_gray96);
        color_clicked = getResources().getColor(R.color.color_red15);

        // An empty string is passed when no websocket URL has been stored; a
        // stop_websocket_service event is posted later on a double back press and in onDestroy.
        String webscketUrl = HnPrefUtils.getString("Webscket_Url", "");
        Bundle bundle = new Bundle();
        bundle.putString("websocket_url", webscketUrl);
        bundle.putString("type", "WEBSCOKET_SERVICE");
        Intent intent = new Intent(this, HnStartServiceActivity.class).putExtras(bundle);
        startActivity(intent);

        // Without a cached user bean, getUserInfo(1) fetches the profile and logs in with the
        // returned uid on success; with one, login runs at once with its user id.
        if (HnApplication.getmUserBean() == null) {
            getUserInfo(1);
        } else {
            HnApplication.login(HnApplication.getmUserBean().getUser_id());
        }

        // Supplies the unselected drawable ids that updateMenu applies to tabs that are not
        // chosen.
        initTabBarImage();

        // Location is started here below M, or from M on when nothing is denied; otherwise the
        // denied permissions are requested with request code 321 and location starts on the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermission returns indices into permissions; for example, with only camera
            // denied it returns [1], so pers becomes {CAMERA} and only that is requested.
            ArrayList<Integer> deniedPers = checkPermission();
            if (deniedPers.size() > 0) {
                ArrayList<String> deniedPerList = new ArrayList<>();
                if (permissions == null) {
                    permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_FINE_LOCATION};
                }
                for (Integer zl : deniedPers) {
                    String per = permissions[zl];
                    deniedPerList.add(per);
                }

                String[] pers = new String[deniedPerList.size()];
                deniedPerList.toArray(pers);
                ActivityCompat.requestPermissions(this, pers, 321);
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
        // throttleFirst passes the first click and drops the rest for one second, so rapid taps
        // start at most one check per second; a guest with an empty TOKEN goes to the login screen
        // instead.
        RxView.clicks(iv_start_shop)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(HnMainActivity.this, HnLoginActivity.class));
                } else {
                    checkBindPhone();
                }
            }
        });

    }

    /**
     * 显示秋季奖励
     */
    private void setAutumnReward() {
        // A guest goes straight to the version check; a logged-in user starts getPromotionPerson,
        // which calls bindWx, which calls requestToCheckVersion, so the three requests run one
        // after another.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            requestToCheckVersion();
        } else {
            getPromotionPerson();
        }
    }

    /**
     * Posts to /user/invite/extension and shows AutumnRewardDialog with the returned URL only when
     * the code is 0; success or error, bindWx runs next so the chain always continues.
     */
    private void getPromotionPerson() {
        RequestParams params = new RequestParams();
        HnHttpUtils.postRequest("/user/invite/extension", params, "会展中心", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                if (model.getC() == 0) {
                    String inviteUserUrl = model.getD().getUrl();
                    AutumnRewardDialog dialog = AutumnRewardDialog.newInstance(inviteUserUrl);
                    dialog.show(getFragmentManager(), "autumn");
                }
                bindWx();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
                bindWx();
            }
        });
    }

    /**
     * Returns, in ascending order, the indices of the entries in permissions that are not yet
     * granted; an empty list means all three are granted.
     */
    private ArrayList<Integer> checkPermission() {
        ArrayList<Integer> deniedPers = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            deniedPers.add(0);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            deniedPers.add(1);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            deniedPers.add(2);
        }
        return deniedPers;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only existing fragments are put, since putFragment needs a fragment held by this
        // manager; the keys must match those read back in onCreateNew.
        if (mHomeFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    HOME_FRAGMENT_KEY,
                    mHomeFragment);
        }

        if (mHomeDirectShopFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    INTERACTIVE_FRAGMENT_KEY,
                    mHomeDirectShopFragment);
        }

        if (mHomeShopCarFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    SHOP_CAR_FRAGMENT_KEY,
                    mHomeShopCarFragment);
        }
        if (mUserFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    USER_FRAGMENT_KEY,
                    mUserFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void getInitData() {
        // fragmentManager must be set before performClick, because onClick begins its transaction
        // from it; the simulated click opens the home tab as the first screen.
        fragmentManager = getSupportFragmentManager();
        mIbHome.performClick();
    }

    private void initLocation() {

        // Each call starts location and installs a new listener. A success replaces the static
        // mLocEntity, while a failure is ignored and leaves the previous value in place.
        mHnLocationBiz = HnLocationBiz.getInsrance();
        mHnLocationBiz.startLocation(this);
        mHnLocationBiz.setOnLocationListener(new HnLocationBiz.OnLocationListener() {
            @Override
            public void onLocationSuccess(String provinceName, String cityName, String areName, String latitude, String longitude) {

                mLocEntity = new HnLocationEntity(latitude, longitude,  cityName,  provinceName);
            }

            @Override
            public void onLocationFail(String errorReason, int errorCode) {

            }
        });
    }

    @OnClick({R.id.ib_home, R.id.ib_interactive, R.id.ib_teamwork, R.id.ib_mine})
    public void onClick(View view) {
        // A transaction is begun on every click and committed at the end even when a guest is sent
        // to login; then nothing was added to it and the current tab stays visible.
        // commitAllowingStateLoss avoids an exception after state has been saved, but such a
        // change is not kept on restore.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            // Home is the only tab open to guests; the other three first check TOKEN.
            case R.id.ib_home:
                hideFragments(fragmentTransaction);
                clickTabHomeLayout();
                break;
            case R.id.ib_interactive:
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(this, HnLoginActivity.class));
                } else {
                    hideFragments(fragmentTransaction);
                    clickTabFindLayout();
                }
                break;

            case R.id.ib_teamwork:
                String teamWorkToken = HnPrefUtils.getString("TOKEN", "");
                //判断是不是游客模式 如果是游客跳到登录页面
                if (TextUtils.isEmpty(teamWorkToken)) {
                    startActivity(new Intent(this, HnLoginActivity.class));
                } else {
                    hideFragments(fragmentTransaction);
                    clickTabTeamWorkLayout();
                    // Type 2 refreshes the profile without calling HnApplication.login.
                    getUserInfo(2);
                }
                break;

            case R.id.ib_mine:
                String tokens = HnPrefUtils.getString("TOKEN", "");
                //判断是不是游客模式 如果是游客跳到登录页面
                if (TextUtils.isEmpty(tokens)) {
                    startActivity(new Intent(this, HnLoginActivity.class));
                } else {
                    hideFragments(fragmentTransaction);
                    clickTabMineLayout();
                    // Same refresh as the shop car tab: type 2 does not log in again.
                    getUserInfo(2);
                }

                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    public void checkBindPhone() {
        // Decides where the start-shop button leads. A store_id of "0" means there is no store
        // yet; any other id leads to a toast when store_status is "0" and to
        // ShopManageCenterActivity otherwise.
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG,
                new HnResponseHandler<ShopCertification>(ShopCertification.class) {
                    @Override
                    public void hnSuccess(String responseInfo) {
                        mShopCertification = model.getD();
                        if (mShopCertification.getStore_id().equals("0")) {
                            // With no store and need_buy_gift "0", a VIP gets
                            // FreeBuyGiftsFragment, and a non-VIP with a free_buy_time gets
                            // FreeBuyTimeFragment; a non-VIP without that time gets no response.
                            if ("0".equals(mShopCertification.getNeed_buy_gift())){
                                if ("1".equals(mShopCertification.getIs_vip())) {
                                     certificationStatus(true,false,"");
                                 }else if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())){
                                    certificationStatus(false,true,mShopCertification.getFree_buy_time());
                                }
                            }else {
                                //检测购买礼包金额
                                RequestParam param = new RequestParam();
                                // Otherwise the order sum decides. A sum at least equal to number
                                // opens UserOpenFactoryRewardActivity; for example, sum "500"
                                // against number "398" qualifies. Below it, have_paid "0" leads to
                                // phone binding or PayGiftToOpenActivity, and any other value
                                // leads to certificationType.
                                HnHttpUtils.getRequest("/shop/order/getUserOrderSum", param, "getUserOrderSum", new HnResponseHandler<UserOrderSumModel>(UserOrderSumModel.class) {
                                    @Override
                                    public void hnSuccess(String responseInfo) {
                                        if (Double.valueOf(model.getD().getSum()) >= Double.valueOf(model.getD().getNumber())) {
                                            startActivity(new Intent(HnMainActivity.this, UserOpenFactoryRewardActivity.class));
                                        } else {
                                            if ("0".equals(mShopCertification.getHave_paid())) {
                                                // An empty user_phone shows CheckRealPhoneFragment
                                                // with this activity as listener, so confirming it
                                                // reaches lookRealCertification and the
                                                // phone-binding screen.
                                                if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                                    //未关联手机号
                                                    CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                                                    checkPhoneFragment.setContent("请先绑定手机号");
                                                    checkPhoneFragment.setStatus("未绑定");
                                                    checkPhoneFragment.setListener(HnMainActivity.this);
                                                    checkPhoneFragment.show(getSupportFragmentManager(), "绑定手机号");
                                                } else {
                                                    startActivity(new Intent(mActivity, PayGiftToOpenActivity.class));
                                                }
                                            } else {
                                                certificationType();
                                            }
                                        }
                                    }

                                    @Override
                                    public void hnErr(int errCode, String errMsg) {
                                        // Error codes 10149 and 10150 still continue to
                                        // certificationType; every error, these included, also
                                        // shows its message.
                                        if (errCode == 10149 || errCode == 10150) {
                                            certificationType();
                                        }
                                        HnToastUtils.showToastShort(errMsg);

                                    }
                                });
                            }



                        } else {
                            if (mShopCertification.getStore_status().equals("0")){
                                HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                            }else {
                                Intent intent = new Intent(HnMainActivity.this, ShopManageCenterActivity.class);
                                startActivity(intent);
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
     * flag takes priority over flag1, and when both are false nothing is shown. setExit registers
     * this activity, which implements both dialogs' OpenCertificationListener, and its callbacks
     * below lead to certificationType.
     */
    public void certificationStatus(boolean flag, boolean flag1,String freeTime) {
        if (flag) {//vip可直接开通
            FreeBuyGiftsFragment freeBuyGiftsFragment = new FreeBuyGiftsFragment();
            freeBuyGiftsFragment.setExit(this);
            freeBuyGiftsFragment.show(getSupportFragmentManager(), "认证云仓");
        } else if (flag1) {
            FreeBuyTimeFragment freeBuyTimeFragment = FreeBuyTimeFragment.newInstance(freeTime);
            freeBuyTimeFragment.setExit(this);
            freeBuyTimeFragment.show(getSupportFragmentManager(), "认证云仓");
        }
    }
    /**
     * Hides every created tab fragment in the given transaction; because the clickTab call that
     * follows shows or adds one, exactly one tab is visible once the caller commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mHomeDirectShopFragment != null) {
            transaction.hide(mHomeDirectShopFragment);
        }
        if (mHomeShopCarFragment != null) {
            transaction.hide(mHomeShopCarFragment);
        }
        if (mUserFragment != null) {
            transaction.hide(mUserFragment);
        }
    }


    /**
     * Adds the fragment on first use and only shows it afterwards, writing into the shared
     * fragmentTransaction, which the caller must already have begun and must later commit.
     */
    private void clickTabHomeLayout() {
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment9();
            fragmentTransaction.add(R.id.content_layout, mHomeFragment);
        } else {
            fragmentTransaction.show(mHomeFragment);
        }
        updateMenu(mIbHome);

    }

    /**
     * Same add-or-show pattern for the direct shop fragment, created through newInstance without
     * arguments.
     */
    private void clickTabFindLayout() {
        if (mHomeDirectShopFragment == null) {
            mHomeDirectShopFragment = HomeDirectShopFragment.newInstance();
            fragmentTransaction.add(R.id.content_layout, mHomeDirectShopFragment);
        } else {
            fragmentTransaction.show(mHomeDirectShopFragment);
        }
        updateMenu(mIbinteractive);
    }

    /**
     * Differs only in passing status to newInstance, so status takes effect only when the fragment
     * is first created; startTrailer uses it with 2 for that case.
     */
    private void clickTabFindLayout(int status) {
        if (mHomeDirectShopFragment == null) {
            mHomeDirectShopFragment = HomeDirectShopFragment.newInstance(status);
            fragmentTransaction.add(R.id.content_layout, mHomeDirectShopFragment);
        } else {
            fragmentTransaction.show(mHomeDirectShopFragment);
        }
        updateMenu(mIbinteractive);
    }
    /**
     * Add-or-show for the shop car fragment behind the ib_teamwork button, which startDirectTab
     * also selects.
     */
    private void clickTabTeamWorkLayout() {
        if (mHomeShopCarFragment == null) {
            mHomeShopCarFragment = new HomeShopCarFragment();
            fragmentTransaction.add(R.id.content_layout, mHomeShopCarFragment);
        } else {
            fragmentTransaction.show(mHomeShopCarFragment);
        }
        updateMenu(mIbTeamWork);
    }

    /**
     * Add-or-show for the user fragment behind ib_mine.
     */
    private void clickTabMineLayout() {
        if (mUserFragment == null) {
            mUserFragment = new HnUserFragment();
            fragmentTransaction.add(R.id.content_layout
                    , mUserFragment);
        } else {
            fragmentTransaction.show(mUserFragment);
        }
        updateMenu(mIbMine);
    }

    /**
     * Sets all four tabs on every call: the selected one gets its fixed selected drawable and
     * color_clicked, and the rest get their theme drawable and color_normal. The match is by
     * reference, so the argument must be one of the bound button fields.
     */
    public void updateMenu(ImageTextButton selectedView) {
        if (mIbHome == null || selectedView == mIbHome) {
            mIbHome.changeState(R.drawable.img_home_selected, color_clicked);
        } else {
            mIbHome.changeState(mTabHomeNor, color_normal);
        }

        if (mIbinteractive == null || selectedView == mIbinteractive) {
            mIbinteractive.changeState(R.drawable.img_interactive_select, color_clicked);
        } else {
            mIbinteractive.changeState(mTabInteractive, color_normal);
        }

        if (mIbTeamWork == null || selectedView == mIbTeamWork) {
            mIbTeamWork.changeState(R.drawable.img_direct_select, color_clicked);
        } else {
            mIbTeamWork.changeState(mTabTeamWork, color_normal);
        }

        if (mIbMine == null || selectedView == mIbMine) {
            mIbMine.changeState(R.drawable.img_user_select, color_clicked);
        } else {
            mIbMine.changeState(mTabMeNor, color_normal);
        }

    }


    // 生成tab的默认图片和按下图片
    private void initTabBarImage() {

        TypedValue ic_tab_home = new TypedValue();
        TypedValue ic_tab_interactive = new TypedValue();
        TypedValue ic_tab_live = new TypedValue();
        TypedValue ic_tab_teamwork = new TypedValue();
        TypedValue ic_tab_me = new TypedValue();
        Resources.Theme theme = getTheme();
        // With resolveRefs true, resolveAttribute follows references, so resourceId holds the
        // drawable the current theme assigns to each attribute.
        theme.resolveAttribute(R.attr.ic_tab_home, ic_tab_home, true);
        theme.resolveAttribute(R.attr.ic_tab_interactive, ic_tab_interactive, true);
        theme.resolveAttribute(R.attr.ic_tab_live, ic_tab_live, true);
        theme.resolveAttribute(R.attr.ic_tab_teamwork, ic_tab_teamwork, true);
        theme.resolveAttribute(R.attr.ic_tab_me, ic_tab_me, true);

        // Only these four ids are stored; updateMenu reads them for unselected tabs.
        mTabHomeNor = ic_tab_home.resourceId;
        mTabInteractive = ic_tab_interactive.resourceId;

        mTabTeamWork = ic_tab_teamwork.resourceId;
        mTabMeNor = ic_tab_me.resourceId;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles extras on an intent delivered to the running activity. Both flags default to
        // false when absent, and an intent without extras does nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean mUser_Forbidden = bundle.getBoolean("User_Forbidden");
            if (mUser_Forbidden) {
                HnUserAccountForbiddenDialog dialog = HnUserAccountForbiddenDialog.getInstance();
                dialog.show(getSupportFragmentManager(), "HnUserAccountForbiddenDialog");
            }

            boolean useCoupon = bundle.getBoolean("useCoupon", false);
            if (useCoupon) {
                // useCoupon returns to the home tab through the same begin, hide, show and commit
                // sequence that onClick uses.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragments(fragmentTransaction);
                clickTabHomeLayout();
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    public void requestToCheckVersion() {
        // Saves the raw response under USER_CONFIG_MSG whenever the code is 0 and data is present,
        // even when no upgrade follows; errors are ignored.
        HnHttpUtils.postRequest("/user/app/config", null, TAG, new HnResponseHandler<HnConfigModel>(this, HnConfigModel.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                if (model.getC() != 0) {
                    return;
                }
                if (model.getD() == null) {
                    return;
                }
                HnPrefUtils.setString("USER_CONFIG_MSG", responseInfo);
                if (model.getD().getVersion() == null) {
                    return;
                }
                String version = model.getD().getVersion().getCode();
                String downloadUrl = model.getD().getVersion().getDownload_url();
                String currentCode = HnUtils.getVersionNameNotV(HnMainActivity.this);
                // The upgrade dialog appears only when the server version is non-empty and differs
                // as a string from the installed version name. For example, "2.1.0" against
                // "2.0.9" shows it, identical strings return, and any other difference also shows
                // it.
                if (TextUtils.isEmpty(version)) {
                    return;
                }
                if (String.valueOf(currentCode).equals(version)) {
                    return;
                }
                HnUpGradeDialog mHnUpGradeDialog = HnUpGradeDialog.newInstance(downloadUrl, true, model.getD().getVersion().getIs_force(), model.getD().getVersion().getContent(), model.getD().getVersion().getName());
                // The dialog calls back into update below, which starts the download dialog.
                mHnUpGradeDialog.setUpdate(HnMainActivity.this);
                mHnUpGradeDialog.show(getFragmentManager(), "HnUpGradeDialog");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }

    private void getUserInfo(final int type) {
        // Type 1 also logs in with the returned uid, while any other type only refreshes the
        // profile; errors are ignored.
        HnUserControl.getProfile(new HnUserControl.OnUserInfoListener() {
            @Override
            public void onSuccess(String uid, HnLoginModel user_bean, String token) {
                if (type == 1) {
                    HnApplication.login(uid);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when fine location is granted after request 321, whatever the
        // storage and camera answers; if it stays denied, location is not started here.
        if (requestCode == 321 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }


    @Override
    public void lookRealCertification(String status) {
        startActivity(new Intent(this,HnFirstBindPhoneActivity.class));
    }

    @Override
    public void openCertification() {

        certificationType();
    }

    @Override
    public void openFreeCertification() {
        certificationType();
    }

    /**
     * 检测开通云仓的类型
     */
    private void certificationType() {
        // Routes by /shop/certification/check. An is_submit other than "Y" opens
        // CertificationCenterActivity; once submitted, status "C" or "N" opens
        // UserCertificationStateActivity with isShop true, and "Y" opens ShopManageCenterActivity.
        // Other statuses and non-zero codes do nothing.
        RequestParams params = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", params, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(HnMainActivity.this, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(HnMainActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {

                            Intent intent = new Intent(HnMainActivity.this, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(HnMainActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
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
     * Called back by HnUpGradeDialog; the URL and force flag pass straight into the download
     * progress dialog.
     */
    @Override
    public void update(String downloadUrl, String forceUpdate) {
        DownLoadProgressDialog dialog = DownLoadProgressDialog.newInstance(downloadUrl, forceUpdate);
        dialog.show(getFragmentManager(), "下载进度");
    }
    private void bindWx() {
        // Reloads the profile and shows AccountBindWxDialog when no WEIXIN openid is stored. The
        // version check runs next on success with code 0 and on error, but not when the code is
        // non-zero.
        HnHttpUtils.postRequest("/user/profile/index", null, "/user/profile/index", new HnResponseHandler<HnLoginModel>(HnLoginModel.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                if (model != null && model.getC() == 0) {
                    if (TextUtils.isEmpty(model.getD().getUser_wx_openid())) {
                        dialog = AccountBindWxDialog.newInstance();
                        dialog.setSureBindWx(HnMainActivity.this);
                        dialog.show(getFragmentManager(), "绑定微信");
                    }
                    requestToCheckVersion();
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                requestToCheckVersion();

            }
        });
    }
    /**
     * Kept so umAuthListener can dismiss the bind dialog after a successful bind; it stays null
     * until bindWx shows one.
     */
    private AccountBindWxDialog dialog;

    private UMShareAPI mUMShareAPI;

    /**
     * Receives the result of the WEIXIN authorisation started in sureBindWx; start events are
     * ignored, while errors and cancellation only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The openid and access_token from the result map go out with the stored UID and type
            // "2"; op_ok "Y" shows success and dismisses the bind dialog, "N" shows failure, and
            // any other value does nothing.
            final RequestParam params = new RequestParam();
            params.put("open_id", map.get("openid"));
            params.put("user_id", HnPrefUtils.getString("UID", ""));
            params.put("type", "2");
            params.put("auth_access_token", map.get("access_token"));
            HnHttpUtils.getRequest("/account/login/ckWxOpenidByPhone", params, "绑定微信", new HnResponseHandler<AccountBindWxModel>(AccountBindWxModel.class) {
                @Override
                public void hnSuccess(String responseInfo) {
                    if (model.getC() == 0) {
                        if (model.getD().getOp_ok().equals("Y")) {
                            HnToastUtils.showToastShort("绑定成功");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (model.getD().getOp_ok().equals("N")) {
                            HnToastUtils.showToastShort("绑定失败");
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String errMsg) {
                    HnToastUtils.showToastShort(errMsg);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            HnToastUtils.showToastShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            HnToastUtils.showToastShort("登录取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish the authorisation it launched and call
        // umAuthListener.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sureBindWx() {
        // Invoked by AccountBindWxDialog through sureBindWxListener; the outcome arrives later in
        // umAuthListener by way of onActivityResult.
        mUMShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Time of the last back press that only showed the exit hint; 0 makes the first press always
     * land in that branch.
     */
    private long mLastTimes = 0;
    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit. A first press at t=5000 stores 5000 and shows the hint;
        // a second at 5800 (gap 800) exits, while one at 6200 (gap 1200) only stores a new time.
        if ((System.currentTimeMillis() - mLastTimes) > 1000) {
            mLastTimes = System.currentTimeMillis();
            HnToastUtils.showToastShort("再按一次退出");
        } else {
            // The stop event is posted before finishing and closing all activities through
            // HnAppManager.
            EventBus.getDefault().post(new EventBusBean(0, "stop_websocket_service",null));
            finish();
            HnAppManager.getInstance().exit();
        }
    }

    @Subscribe
    public void onBackLogin(BackLoginEvent event){
        // Any BackLoginEvent replaces this screen with the login screen.
        openActivity(HnLoginActivity.class);
        finish();
    }
    @Subscribe
    public void look(ShopCarsLookEvent event) {
        // Switches to the home tab the same way the home button does.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        clickTabHomeLayout();
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Subscribe
    public void startTrailer(StartDirectTrailerEvent event) {
        // A direct shop fragment that does not exist yet is created with status 2; an existing one
        // is only shown, so the status does not reach it.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (mHomeDirectShopFragment == null) {
            clickTabFindLayout(2);
        } else {
            clickTabFindLayout();
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Subscribe
    public void otherPhoneLogin(OtherPhoneLoginEvent event) {
        // Finishes only this activity, with no navigation to another screen.
        if (event != null) {
            finish();
        }
    }
    @Subscribe
    public void startDirectTab(HomeDirectTabEvent event) {
        if (event != null) {
            // EventBus delivers on the posting thread by default, so the fragment transaction is
            // moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragments(fragmentTransaction);
                    clickTabTeamWorkLayout();
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and posts the same stop_websocket_service event used on a
        // double back press, so it is also sent when the activity is destroyed in other ways.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EventBusBean(0, "stop_websocket_service",null));
    }
}
