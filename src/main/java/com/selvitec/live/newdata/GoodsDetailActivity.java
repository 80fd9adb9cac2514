/*
 * Shows one goods item fetched by its id and lets the user choose a spec, add it to the cart or
 * buy it at once, like the goods or its first two comments, share it, message the seller, file a
 * purchase-intent form, and start the store-opening checks. getInitData reads goods_id from the
 * starting intent and calls getDetailsData, whose success handler stores the response in bean and
 * rebuilds the banner, prices, countdown, button states, comment slots and service lines; most
 * handlers return early while bean is still null. The spec dialogs report through sureClick, which
 * keeps num, sid and stxt so later cart and buy clicks can skip the dialog. Actions needing a
 * token open the login screen with a type string, and loginEvent later reacts to a
 * StartLoginTypeEvent by that type. onScrollChanged fades the top bar over the measured height of
 * ll_zl, and onDestroy undoes the EventBus registration and stops the countdown.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.banner.HnBannerLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.adapter.VideoViewAdapter;
import com.selvitec.live.dialog.GoodsSupplierMessageDialog;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.FabulousModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.model.StoreThumbEvent;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;
import com.selvitec.live.widget.ShareGoodsDetailDialog;
import com.selvitec.livelibrary.util.DiscountGoodsTimeListener;
import com.selvitec.livelibrary.util.DiscountGoodsTimer;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.ShopDialogFacade;
import com.live.shoplib.adapter.GoodsDetailsAdapter;
import com.live.shoplib.bean.AddCarModel;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.bean.GoodsDetailsModel;
import com.live.shoplib.bean.ShoppingCarRefreshEvent;
import com.live.shoplib.bean.StoreGoodsThumbEvent;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.dialog.GoodsSelDialog;
import com.live.shoplib.widget.GoodsDetailScrollview;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with a router path so it can be opened by path as well as by Intent. It handles its
 * own view clicks, scroll changes of the detail scroll view, the discount countdown, and the
 * callbacks of the phone-check, free-gift and free-time dialogs; each interface method is
 * implemented further down.
 */
@Route(path = "/app/GoodsDetailActivity")
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        GoodsDetailScrollview.ScrollViewListener, DiscountGoodsTimeListener,
        CheckRealPhoneFragment.LookRealCertificationListener,
        FreeBuyGiftsFragment.OpenCertificationListener,
        FreeBuyTimeFragment.OpenCertificationListener {

    /**
     * Made anew on every successful details load and added into mBanner with a VideoViewAdapter,
     * so it is null until the first load returns.
     */
    private ViewPager mViewPager;
    /**
     * The same list object is handed to both mBanner.setViewUrls and the VideoViewAdapter; it is
     * only refilled inside the details success handler.
     */
    private List<String> mBannerList = new ArrayList<>();
    /**
     * mTvGoodsFreight shows either 包邮 or the formatted fee; mTvBug is the buy-now button, whose
     * label, colour and enabled state follow stock and activity state; mTvServer1 to 3 show up to
     * three service promises.
     */
    private TextView mTvGoodsFreight, mTvBug, mTvServer1, mTvServer2, mTvServer3;
    /**
     * mTvPrice shows one price or a min~max range and is hidden for timed activities; mTvGoodsSell
     * takes the view count and mTvGoodsStore the stock, which is the activity quantity when an
     * activity exists.
     */
    private TextView mTvGoodsName, mTvPrice, mTvGoodsSell, mTvGoodsStore, tv_shop_name;
    /**
     * ll_comment_one and ll_comment_two are the two comment slots, made visible by comment count;
     * ll_goods_price is hidden whenever the goods has an activity, and the activity price rows are
     * shown instead.
     */
    private LinearLayout ll_comment_one, ll_comment_two, ll_goods_price;
    private LinearLayout ll_comment_all, ll_activity_time;
    /**
     * Views of the first comment slot, filled by setCommentOne from comment index 0.
     */
    private TextView mCommentUserNameOne, mCommentUserTimeOne, mCommentUserContentOne, mCommentUserAttrOne;
    /**
     * Views of the second comment slot, filled inline in the details success handler from comment
     * index 1.
     */
    private TextView mCommentUserNameTwo, mCommentUserTimeTwo, mCommentUserContentTwo, mCommentUserAttrTwo;
    /**
     * Image rows of the two comment slots, hidden when the comment has no images.
     */
    private LinearLayout ll_goods_photo_1, ll_goods_photo_2;
    /**
     * Up to three image views per slot: One to Three for comment 0, Four to Six for comment 1.
     */
    private FrescoImageView mCommentGoodsPhotoOne, mCommentGoodsPhotoTwo, mCommentGoodsPhotoThree;
    private FrescoImageView mCommentGoodsPhotoFour, mCommentGoodsPhotoFive, mCommentGoodsPhotoSix;
    private RelativeLayout mLLServer;
    private TextView mTvCommentState;
    /**
     * img_star_1 to 5 show the first comment's grade and img_star_6 to 10 the second's; iv_car and
     * iv_car_red are the white and red variants of the cart icon, cross-faded while scrolling.
     */
    private ImageView iv_car, img_star_1, img_star_2, img_star_3, img_star_4, img_star_5;
    private ImageView img_star_6, img_star_7, img_star_8, img_star_9, img_star_10, iv_car_red;
    private FrescoImageView iv_shop_photo;
    /**
     * White and red icons come in pairs: the white ones fade out and the red ones appear once the
     * page scrolls past the top bar height.
     */
    private ImageView iv_share, iv_share_red, iv_back_red, iv_back_white;
    /**
     * The three thumb counts are the goods likes and the likes of comment 0 and comment 1;
     * tv_select_goods_size shows the chosen spec and quantity, and tv_goods_detail_size switches
     * to 已选 once a spec is picked.
     */
    private TextView tv_shop_thumb, tv_shop_sale, tv_goods_detail_thumb_count, tv_goods_detail_thumb_count1,
            tv_goods_detail_thumb_count2, tv_select_goods_size, tv_goods_detail_size;
    private FrescoImageView  iv_comment_user_photo_1, iv_comment_user_photo_2;
    private ImageView iv_goods_detail_thumb, iv_goods_detail_thumb_1, iv_goods_detail_thumb_2;
    /**
     * Goods detail list, laid out vertically inside the outer scroll view.
     */
    private RecyclerView mRecyclerView;
    private TextView tv_goods_name, tv_normal_money;
    /**
     * Hidden when the starting intent carries hint=true.
     */
    private LinearLayout tag;
    /**
     * Add-to-cart button; dimmed to 0.6 alpha and disabled whenever buying is blocked.
     */
    private TextView mTvShopCar;
    /**
     * Detail scroll view; its scroll listener is attached only after ll_zl has been measured.
     */
    private GoodsDetailScrollview sv_goods_detail;
    /**
     * Share button container; its background alpha fades with scrolling, and a tap opens the share
     * dialog.
     */
    RelativeLayout tv_share_goods;
    /**
     * ll_zl is the top bar whose height sets the fade range; ll_supplier_message is shown only
     * when the goods has a supplier id other than "0".
     */
    private RelativeLayout ll_zl, ll_supplier_message;
    /**
     * Banner container, measured once for bannerHeight; a new ViewPager is added into it on each
     * load.
     */
    private HnBannerLayout mBanner;
    /**
     * Banner height in pixels, measured after the first layout and 0 before that. Scrolling to
     * this offset or beyond pauses the banner video.
     */
    private int bannerHeight;
    /**
     * height is the measured top bar height used as the fade range. commentcount1 and
     * commentcount2 are the like counts of the two comment slots, which commentThumb steps by one
     * per reply.
     */
    private int height, commentcount1, commentcount2;
    /**
     * Back and cart buttons on the top bar; their backgrounds fade out as the bar turns white.
     */
    private RelativeLayout goods_ll_back, goods_ll_car;

    /**
     * goodsThumbCount holds the goods like count as text, parsed and rewritten by goodsThumb. num,
     * sid and stxt hold the quantity, SKU id and value-only spec from the last dialog choice;
     * cart, buy and intent actions reuse them only when all three are non-empty.
     */
    private String goodsThumbCount, goods_id, num, sid, stxt;
    /**
     * ll_discount holds the timed activity layout and ll_normal_discount the plain discount row;
     * each load makes at most one of them visible, chosen by is_discount.
     */
    private LinearLayout ll_discount, ll_normal_discount;
    private TextView tv_normal_discount_money;
    /**
     * Opens the purchase-intent form; its listener is set near the end of initId.
     */
    TextView yixiang;
    /**
     * tv_activity_finish takes the place of the countdown label when the countdown ends; the hour,
     * minute and second views are written by the DiscountGoodsTimer.
     */
    private TextView tv_activity_finish, tv_discount_time_hour;
    private TextView tv_discount_time_second, tv_discount_time_minute, tv_discount_after_price;
    /**
     * Countdown of a timed activity. Each load cancels the old one before creating a new one, and
     * onDestroy cancels the last.
     */
    private DiscountGoodsTimer mCTimer;
    /**
     * tv_discount_goods_type holds the countdown label, which endCountTime hides;
     * tv_goods_factory_price shows the store price.
     */
    private TextView tv_discount_goods_type, tv_goods_factory_price, tv_discount_goods_price;
    /**
     * isDiscount comes from the starting intent: it adds style=1 to cart requests, selects the
     * activity prices for sharing, and is passed on to UserGoodsCommitActivity. isNormalDiscount
     * only matters together with it, adding type=1 to the details request.
     */
    private boolean isDiscount, isNormalDiscount;
    /**
     * Store info from the last checkBindPhone reply; read inside that reply's handler.
     */
    private ShopCertification.DBean mShopCertification;
    /**
     * Activity goods price handed to the discount spec dialog; an empty string until a goods with
     * an activity loads.
     */
    private String discountPrice = "";
    /**
     * Cleared by each scroll inside the fade range; the past-range branch applies its fixed
     * colours while it is false.
     */
    private boolean isCommitColor = false;
    /**
     * Last share dialog, kept so onActivityResult can forward share results to it.
     */
    private ShareGoodsDetailDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.act_goods_details;
    }

    /**
     * Hides the base title bar and reads isDiscount first, so every later request already sees it.
     * It then binds the views in initId and creates the sensor manager and the player's
     * auto-fullscreen listener.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        isDiscount = getIntent().getBooleanExtra("isDiscount", false);
        initId();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
    }

    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener;

    /**
     * Binds the views, routes clicks to onClick, sizes the banner and the store-opening strip from
     * the screen width, and wires the purchase-intent form.
     */
    private void initId() {
        // Matched by the unregister in onDestroy. This must run once per activity, because
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        RelativeLayout rl_banner = findViewById(R.id.rl_banner);
        TextView tv_factory_price = findViewById(R.id.tv_factory_price);
        text_view11 = findViewById(R.id.text_view11);
        text_view22 = findViewById(R.id.text_view22);
        text_view33 = findViewById(R.id.text_view33);
        text_view44 = findViewById(R.id.text_view44);
        text_view55 = findViewById(R.id.text_view55);
        text_view66 = findViewById(R.id.text_view66);
        text_view77 = findViewById(R.id.text_view77);
        yi_xiang_sq = findViewById(R.id.yi_xiang_sq);
        qu_xiao = findViewById(R.id.qu_xiao);
        que_ren = findViewById(R.id.que_ren);
        yixiang = findViewById(R.id.yixiang);
        tv_goods_factory_price = findViewById(R.id.tv_goods_factory_price);
        ll_supplier_message = findViewById(R.id.ll_supplier_message);
        ll_discount = findViewById(R.id.ll_discount);
        ll_goods_price = findViewById(R.id.ll_goods_price);
        ll_normal_discount = findViewById(R.id.ll_normal_discount);
        ll_activity_time = findViewById(R.id.ll_activity_time);
        tv_activity_finish = findViewById(R.id.tv_activity_finish);
        tv_discount_time_hour = findViewById(R.id.tv_discount_time_hour);
        tv_discount_time_second = findViewById(R.id.tv_discount_time_second);
        tv_discount_time_minute = findViewById(R.id.tv_discount_time_minute);
        tv_discount_after_price = findViewById(R.id.tv_discount_after_price);
        tv_discount_goods_price = findViewById(R.id.tv_discount_goods_price);
        tv_discount_goods_type = findViewById(R.id.tv_discount_goods_type);
        mCommentUserNameOne = findViewById(R.id.tv_comment_user_name_1);
        mCommentUserTimeOne = findViewById(R.id.tv_comment_user_time_1);
        mCommentUserContentOne = findViewById(R.id.tv_comment_user_content_1);
        mCommentUserAttrOne = findViewById(R.id.tv_comment_user_attr_1);
        mCommentUserNameTwo = findViewById(R.id.tv_comment_user_name_2);
        mCommentUserTimeTwo = findViewById(R.id.tv_comment_user_time_2);
        mCommentUserContentTwo = findViewById(R.id.tv_comment_user_content_2);
        mCommentUserAttrTwo = findViewById(R.id.tv_comment_user_attr_2);
        tv_normal_money = findViewById(R.id.tv_normal_money);
        tv_select_goods_size = findViewById(R.id.tv_select_goods_size);
        tv_goods_detail_size = findViewById(R.id.tv_goods_detail_size);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        // Local; it is used only for click routing and the height set below.
        LinearLayout iv_open_fac = findViewById(R.id.iv_open_fac);

        tv_normal_discount_money = findViewById(R.id.tv_normal_discount_money);
        mBanner = findViewById(R.id.mBanner);

        mTvGoodsName = findViewById(R.id.mTvGoodsName);
        mTvPrice = findViewById(R.id.mTvPrice);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        mTvGoodsFreight = findViewById(R.id.mTvGoodsFreight);
        mTvGoodsSell = findViewById(R.id.mTvGoodsSell);
        mTvGoodsStore = findViewById(R.id.mTvGoodsStore);
        ll_comment_all = findViewById(R.id.ll_comment_all);
        ll_comment_one = findViewById(R.id.ll_comment_one);
        ll_comment_two = findViewById(R.id.ll_comment_two);
        mLLServer = findViewById(R.id.mLLServer);
        mTvCommentState = findViewById(R.id.mTvCommentState);
        iv_shop_photo = findViewById(R.id.iv_shop_photo);
        tv_shop_thumb = findViewById(R.id.tv_shop_thumb);
        tv_shop_sale = findViewById(R.id.tv_shop_sale);
        TextView tv_start_store = findViewById(R.id.tv_start_store);
        tv_goods_detail_thumb_count = findViewById(R.id.tv_goods_detail_thumb_count);
        iv_comment_user_photo_1 = findViewById(R.id.iv_comment_user_photo_1);
        mCommentGoodsPhotoOne = findViewById(R.id.iv_comment_goods_photo_1);
        mCommentGoodsPhotoTwo = findViewById(R.id.iv_comment_goods_photo_2);
        mCommentGoodsPhotoThree = findViewById(R.id.iv_comment_goods_photo_3);
        iv_comment_user_photo_2 = findViewById(R.id.iv_comment_user_photo_2);
        mCommentGoodsPhotoFour = findViewById(R.id.iv_comment_goods_photo_4);
        mCommentGoodsPhotoFive = findViewById(R.id.iv_comment_goods_photo_5);
        mCommentGoodsPhotoSix = findViewById(R.id.iv_comment_goods_photo_6);
        LinearLayout mLLGoodsSize = findViewById(R.id.mLLGoodsSize);
        LinearLayout mLLComment = findViewById(R.id.mLLComment);
        img_star_1 = findViewById(R.id.img_star_1);
        img_star_2 = findViewById(R.id.img_star_2);
        img_star_3 = findViewById(R.id.img_star_3);
        img_star_4 = findViewById(R.id.img_star_4);
        img_star_5 = findViewById(R.id.img_star_5);
        img_star_6 = findViewById(R.id.img_star_6);
        img_star_7 = findViewById(R.id.img_star_7);
        img_star_8 = findViewById(R.id.img_star_8);
        img_star_9 = findViewById(R.id.img_star_9);
        img_star_10 = findViewById(R.id.img_star_10);
        iv_car = findViewById(R.id.iv_car);
        iv_car_red = findViewById(R.id.iv_car_red);
        iv_share = findViewById(R.id.iv_share);
        iv_share_red = findViewById(R.id.iv_share_red);
        mTvShopCar = findViewById(R.id.mTvShopCar);
        mTvBug = findViewById(R.id.mTvBug);
        mTvServer1 = findViewById(R.id.mTvServer1);
        mTvServer2 = findViewById(R.id.mTvServer2);
        mTvServer3 = findViewById(R.id.mTvServer3);
        tag = findViewById(R.id.tag);
        iv_goods_detail_thumb = findViewById(R.id.iv_goods_detail_thumb);
        iv_share_red = findViewById(R.id.iv_share_red);
        iv_share = findViewById(R.id.iv_share);
        iv_back_red = findViewById(R.id.iv_back_red);
        iv_back_white = findViewById(R.id.iv_back_white);
        iv_goods_detail_thumb_1 = findViewById(R.id.iv_goods_detail_thumb_1);
        iv_goods_detail_thumb_2 = findViewById(R.id.iv_goods_detail_thumb_2);
        tv_goods_detail_thumb_count1 = findViewById(R.id.tv_goods_detail_thumb_count1);
        tv_goods_detail_thumb_count2 = findViewById(R.id.tv_goods_detail_thumb_count2);
        ll_goods_photo_1 = findViewById(R.id.ll_goods_photo_1);
        ll_goods_photo_2 = findViewById(R.id.ll_goods_photo_2);
        ll_zl = findViewById(R.id.ll_zl);

        goods_ll_back = findViewById(R.id.goods_ll_back);
        goods_ll_car = findViewById(R.id.goods_ll_car);
        tv_share_goods = findViewById(R.id.tv_share_goods);
        LinearLayout ll_comment_all = findViewById(R.id.ll_comment_all);
        TextView mTvConnection = findViewById(R.id.mTvConnection);
        TextView mTvShop = findViewById(R.id.mTvShop);
        // Every view below goes to onClick, which switches on the view id; views not registered
        // here never reach it.
        iv_open_fac.setOnClickListener(this);
        iv_goods_detail_thumb_2.setOnClickListener(this);
        tv_start_store.setOnClickListener(this);
        tv_share_goods.setOnClickListener(this);
        goods_ll_back.setOnClickListener(this);
        goods_ll_car.setOnClickListener(this);
        ll_supplier_message.setOnClickListener(this);
        mLLServer.setOnClickListener(this);
        mLLGoodsSize.setOnClickListener(this);
        mLLComment.setOnClickListener(this);
        ll_comment_all.setOnClickListener(this);
        mTvConnection.setOnClickListener(this);
        mTvShop.setOnClickListener(this);
        mTvShopCar.setOnClickListener(this);
        mTvBug.setOnClickListener(this);
        // The list sits inside the outer scroll view with nested scrolling off, so the outer view
        // scrolls the whole page.
        mRecyclerView = findViewById(R.id.goods_recy_view);
        sv_goods_detail = findViewById(R.id.sv_goods_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Makes the banner container square at the full screen width, for example 1080 by 1080
        // pixels on a 1080-pixel-wide screen. The cast requires the container's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
        params.width = ScreenUtils.getScreenW(this);
        params.height = ScreenUtils.getScreenW(this);
        rl_banner.setLayoutParams(params);

        // The strip height is a fixed fraction of the screen width less 30 dp. On a 1080-pixel
        // screen at density 3 that is (1080 - 90) * 0.11884057971014493 = 117.65, cast down to 117
        // pixels.
        double radio = 0.11884057971014493;
        ViewGroup.LayoutParams params1 = iv_open_fac.getLayoutParams();
        params1.height = (int) ((ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 30)) * radio);
        iv_open_fac.setLayoutParams(params1);

        // The same base width times a slightly smaller fraction gives the factory price's left
        // margin: with the numbers above, 990 * 0.11594202898550725 = 114.78, cast down to 114
        // pixels. Here too the parent must be a LinearLayout.
        double radio1 = 0.11594202898550725;
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_factory_price.getLayoutParams();
        params2.leftMargin = (int) ((ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 30)) * radio1);
        tv_factory_price.setLayoutParams(params2);
        // The layout listeners are added only after the views are bound, because they read ll_zl
        // and mBanner.
        initListeners();

        // Cancel only hides the form. The fields keep their text, and reopening the form rewrites
        // only the goods name, spec and quantity.
        qu_xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yi_xiang_sq.setVisibility(View.GONE);
            }
        });

        // Submit checks the fields in a fixed order and shows one toast for the first problem:
        // goods name, spec, quantity, price, contact, then phone. The company name in text_view11
        // is optional and is sent as entered.
        que_ren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(text_view22.getText())) {
                    HnToastUtils.showToastShort("请输入商品名称");
                } else if (TextUtils.isEmpty(text_view33.getText())) {
                    HnToastUtils.showToastShort("请输入商品规格");
                } else if (TextUtils.isEmpty(text_view44.getText())) {
                    HnToastUtils.showToastShort("请输入意向采购数量");
                } else if (TextUtils.isEmpty(text_view55.getText())) {
                    HnToastUtils.showToastShort("请输入意向采购价格");
                } else if (TextUtils.isEmpty(text_view66.getText())) {
                    HnToastUtils.showToastShort("请输入联系人");
                } else if (TextUtils.isEmpty(text_view77.getText()) ||
                        !text_view77.getText().toString().matches("^1[3-9]\\d{9}$")) {
                    // Reached when the phone is empty or does not match 11 digits starting with 1
                    // and then 3 to 9. An 11-digit value starting 15 passes, one starting 12 fails
                    // on its second digit, and a 10-digit value fails on length.
                    HnToastUtils.showToastShort("请输入正确的手机号");
                } else {
                    // Sends the partner and store ids from bean along with the form values. bean
                    // is non-null here, because every path that opens the form reads bean before
                    // showing it.
                    RequestParam param = new RequestParam();
                    param.put("company_name", text_view11.getText().toString());
                    param.put("phone", text_view77.getText().toString());
                    param.put("name", text_view66.getText().toString());
                    param.put("partnerid", bean.getStore().getPartner_id());
                    param.put("goods_id", bean.getGoods().getGoods_id());
                    param.put("goods_name", text_view22.getText().toString());
                    param.put("goods_number", text_view44.getText().toString());
                    param.put("goods_price", text_view55.getText().toString());
                    param.put("goods_sku", text_view33.getText().toString());
                    param.put("store_id", bean.getStore().getStore_id());

                    HnHttpUtils.getRequest("/intentorder/Intentorder/create", param, "意向申请",
                            new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
                                @Override
                                public void hnSuccess(String result) {
                                    // On success the form is hidden. On failure the form stays
                                    // open and the error message is shown.
                                    yi_xiang_sq.setVisibility(View.GONE);
                                    HnToastUtils.showToastShort("提交成功，(将以短信通知展商)");
                                }

                                @Override
                                public void hnErr(int errCode, String errMsg) {
                                    HnToastUtils.showToastShort(errMsg);
                                }
                            });
                }
            }
        });

        // Opens the intent form only for stores whose partner id is not null, empty or "0"; other
        // stores get a toast. Nothing happens before the details have loaded.
        yixiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                if (bean.getStore().getPartner_id() != null && !bean.getStore().getPartner_id().equals("") && !bean.getStore().getPartner_id().equals("0")) {
                    // With a spec already chosen, the form is prefilled from it at once. Otherwise
                    // a spec dialog opens with the 确定 action, and when the user confirms,
                    // sureClick fills and shows the form, or first asks for login if there is no
                    // token.
                    if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(stxt)) {
                        text_view44.setText(num);
                        text_view33.setText(stxt);
                        text_view22.setText(bean.getGoods().getGoods_name());
                        yi_xiang_sq.setVisibility(View.VISIBLE);
                    } else {
                        // Goods with an activity use the discount spec dialog, which also receives
                        // discountPrice; all other goods use the plain dialog. The size row and
                        // the cart and buy buttons make the same choice.
                        if (bean.getActivity() != null) {
                            ShopDialogFacade.showDiscountGoodsSel(bean, getFragmentManager(),
                                    "确定", sureClick, false, true, discountPrice);
                        } else {
                            ShopDialogFacade.showGoodsSel(bean, getFragmentManager(),
                                    "确定", sureClick, false, false);
                        }
                    }
                } else {
                    HnToastUtils.showToastShort("商家暂未参展会");
                }


            }
        });
    }

    /**
     * Purchase-intent form views bound in initId: yi_xiang_sq is the form container, qu_xiao
     * cancels and que_ren submits.
     */
    TextView qu_xiao, que_ren;
    /**
     * text_view11 to text_view77 are, in order, the company, goods name, spec, quantity, price,
     * contact name and phone sent by the submit handler.
     */
    EditText text_view11, text_view22, text_view33, text_view44, text_view55, text_view66, text_view77;
    NestedScrollView yi_xiang_sq;

    /**
     * Measures ll_zl and mBanner after the first layout pass, when their heights are known. Each
     * listener removes itself on its first call, so later size changes do not update height or
     * bannerHeight.
     */
    private void initListeners() {
        ViewTreeObserver vto = ll_zl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_zl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = ll_zl.getHeight();
                // The red icons start hidden, so only the white ones show over the banner until
                // the user scrolls.
                iv_car_red.setImageAlpha(0);
                iv_share_red.setImageAlpha(0);
                iv_back_red.setImageAlpha(0);
                // The scroll listener is attached only now, so onScrollChanged runs only after
                // height has been measured.
                sv_goods_detail.setScrollViewListener(GoodsDetailActivity.this);
            }
        });


        // Same one-shot measurement for the banner. bannerHeight stays 0 until it runs, and with 0
        // any scroll past the top bar counts as past the banner.
        ViewTreeObserver mBannerViewTreeObserver = mBanner.getViewTreeObserver();
        mBannerViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = mBanner.getHeight();
            }
        });
    }

    /**
     * Cross-fades the top bar with the scroll offset y. Within the range, alpha = 255 * y /
     * height: with height 150 and y 75 it is 127, so the bar is white at 127, the white icons and
     * button backgrounds stay at 128, and the title is black at 127. Beyond the range the bar is
     * opaque white, the white icons and backgrounds are hidden, the red icons are fully shown, and
     * the title takes the theme black.
     */
    @Override
    public void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy) {
        // y equal to height still takes this branch and gives the full alpha of 255.
        if (y <= height) {
            isCommitColor = false;
            float scale = (float) y / height;
            float alpha = (255 * scale);
            ll_zl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            goods_ll_car.getBackground().setAlpha(255 - (int) alpha);
            tv_share_goods.getBackground().setAlpha(255 - (int) alpha);
            goods_ll_back.getBackground().setAlpha(255 - (int) alpha);
            iv_car.setImageAlpha(255 - (int) alpha);
            iv_share.setImageAlpha(255 - (int) alpha);
            iv_back_white.setImageAlpha(255 - (int) alpha);
            // The red icons stay hidden anywhere inside the range and appear only in the branch
            // below.
            iv_car_red.setImageAlpha(0);
            iv_share_red.setImageAlpha(0);
            iv_back_red.setImageAlpha(0);
            tv_goods_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else {
            // Fixed past-range look, applied while isCommitColor is false; the fade branch above
            // resets the flag to false each time it runs.
            if (!isCommitColor) {
                ll_zl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                goods_ll_car.getBackground().setAlpha(0);
                tv_share_goods.getBackground().setAlpha(0);
                goods_ll_back.getBackground().setAlpha(0);
                iv_car.setImageAlpha(0);
                iv_share.setImageAlpha(0);
                iv_back_white.setImageAlpha(0);
                iv_car_red.setImageAlpha(255);
                iv_share_red.setImageAlpha(255);
                iv_back_red.setImageAlpha(255);
                tv_goods_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            }
            // Past the banner the banner video is paused, but only when bean is loaded and the
            // goods has a video URL; adapter is set in the same success handler as bean.
            if (y >= bannerHeight) {
                if (bean != null && !TextUtils.isEmpty(bean.getGoods().getGoods_video())) {
                    adapter.setPauseVideo();
                }
            }
        }
    }

    /**
     * Banner adapter, created together with mViewPager on each successful load.
     */
    VideoViewAdapter adapter;

    /**
     * Callback of the spec dialogs: n is the quantity, i the SKU id, s the raw spec text and go
     * the action label the dialog was opened with. It stores the choice, writes a readable
     * summary, then either runs the action or defers it until after login.
     */
    GoodsSelDialog.OnSureClick sureClick = new GoodsSelDialog.OnSureClick() {
        @Override
        public void click(String n, String i, String s, String go) {
            num = n;
            sid = i;
            stxt = s;
            tv_goods_detail_size.setText("已选");
            // s holds name:value pairs joined by ';', and only the values are kept, joined by
            // commas: "color:red;size:L" becomes "red,L", and the single pair "size:L" becomes
            // "L". Each pair must contain ':' or split1[1] throws.
            String[] split = s.split(";");
            StringBuffer stringBuffer = new StringBuffer();
            if (split.length != 0) {
                if (split.length == 1) {
                    String[] split1 = split[0].split(":");
                    stringBuffer.append(split1[1]);
                } else {
                    for (int j = 0; j < split.length; j++) {
                        if (j == split.length - 1) {
                            String[] split1 = split[j].split(":");
                            stringBuffer.append(split1[1]);
                        } else {
                            String[] split1 = split[j].split(":");
                            stringBuffer.append(split1[1]).append(",");
                        }
                    }
                }
            }
            // stxt is replaced by the value-only text, which is what the cart request sends as
            // spec and what the intent form shows.
            stxt = stringBuffer.toString();

            // The quantity is appended after stxt has been copied out, so stxt carries no
            // quantity: "red,L" with num 2 is shown as "red,L,2件".
            tv_select_goods_size.setText(stringBuffer.append(",").append(num).append("件"));

            // Without a token, login opens with a type naming the action, and loginEvent continues
            // it later from the stored num, sid and stxt. Any label other than the three below,
            // such as the empty label used by the size row, only records the choice.
            String token = HnPrefUtils.getString("TOKEN", "");
            if (TextUtils.isEmpty(token)) {
                if (TextUtils.equals(go, "购买")) {
                    startLogin("buyGoods");
                } else if (TextUtils.equals(go, "加入")) {
                    startLogin("addCars");
                } else if (TextUtils.equals(go, "确定")) {
                    startLogin("yixiang");
                }
            } else {
                // 购买 adds with type fast, which goes on to order submission; 加入 adds with type
                // normal; 确定 prefills and shows the intent form.
                if (TextUtils.equals(go, "购买")) {
                    requestAddCar(num, sid, stxt, "fast");
                } else if (TextUtils.equals(go, "加入")) {
                    requestAddCar(num, sid, stxt, "normal");
                } else if (TextUtils.equals(go, "确定")) {
                    text_view44.setText(num);
                    text_view33.setText(stxt);
                    text_view22.setText(bean.getGoods().getGoods_name());
                    yi_xiang_sq.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reads goods_id, hint and isNormalDiscount from the starting intent. Without a goods id the
     * screen closes at once and nothing is requested; with one, hint=true hides the tag view and
     * the details load starts.
     */
    @Override
    public void getInitData() {
        goods_id = getIntent().getStringExtra("goods_id");
        boolean hint = getIntent().getBooleanExtra("hint", false);
        isNormalDiscount = getIntent().getBooleanExtra("isNormalDiscount", false);
        if (TextUtils.isEmpty(goods_id)) {
            finish();
        } else {
            if (hint) {
                tag.setVisibility(View.GONE);
            }
            getDetailsData(goods_id, false);
        }
    }

    /**
     * Built at the end of every successful load with the 加入 action, the stored bean and
     * isDiscount.
     */
    private GoodsSelDialog mGoodsSelDialog;

    //商品添加购物车
    private void requestAddCar(String num, String sku_id, String spec, final String type) {
        // Adds the chosen SKU and quantity to the cart. Type normal only adds, shows a toast and
        // posts a cart refresh; any other type, such as fast from the buy paths, sends the
        // returned cart id straight to requestSubCar. style=1 is added when isDiscount is set.
        RequestParams param = new RequestParams();
        param.put("num", num);
        param.put("sku_id", sku_id);
        param.put("type", type);
        param.put("spec", spec);
        if (isDiscount) {
            param.put("style", 1);
        }
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/cart/addCart", param, "添加购物车", new HnResponseHandler<AddCarModel>(AddCarModel.class) {
            @Override
            public void hnSuccess(String result) {
                // model is the AddCarModel parsed from this reply.
                if (type.equals("normal")) {
                    HnToastUtils.showToastShort("成功加入购物车");
                    // 完成用户日常任务
                    UserDayTaskManage.getInstance().setUserTaskReward("4", goods_id, "", "", "", "");
                    // Lets any subscriber of ShoppingCarRefreshEvent know the cart changed.
                    EventBus.getDefault().post(new ShoppingCarRefreshEvent());
                } else {
                    // The cart id of the entry just added becomes the whole cartList, so only this
                    // item is submitted.
                    requestSubCar(model.getD().getCart_id());
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    //商品提交购物车
    private void requestSubCar(String cartList) {
        // Submits the given cart ids as an order. On success, and only while the screen is not
        // finishing, it opens UserGoodsCommitActivity with the parsed GoodsCommitModel under
        // "bean" and the isDiscount flag.
        RequestParams param = new RequestParams();
        param.put("cartList", cartList);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/order/submitCart", param, "提交购物车", new HnResponseHandler<GoodsCommitModel>(GoodsCommitModel.class) {
            @Override
            public void hnSuccess(String result) {
                // The reply can arrive after the user has left; no new screen is started from a
                // finishing activity.
                if (!isFinishing()) {
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, UserGoodsCommitActivity.class);
                    intent.putExtra("bean", model);
                    intent.putExtra("isDiscount", isDiscount);
                    startActivity(intent);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Shows a price with the digits before the dot at 20 dp and the dot and decimals at 14 dp, so
     * "12.50" shows "12" large and ".50" small. price must contain a dot: without one, indexOf
     * gives -1 and setSpan throws for the negative range.
     */
    public void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(20, true), 0, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    //商品详情
    private GoodsDetailsModel.DEntity bean;

    /**
     * Countdown callback; bean is set before the timer starts, so it is non-null here. Zero
     * activity stock, or an activity of type 1, disables both buttons, greys the buy button and
     * shows the finished text. Any other type enables buying, relabels the buy button 立即购买 and
     * shows 活动已开始.
     */
    @Override
    public void endCountTime() {
        if (bean.getActivity() != null) {
            // Stock is checked before type, so an activity with no stock stays closed whatever its
            // type.
            if (bean.getActivity().getNum().equals("0")) {
                tv_discount_goods_type.setVisibility(View.GONE);
                tv_activity_finish.setVisibility(View.VISIBLE);
                mTvShopCar.setEnabled(false);
                mTvBug.setEnabled(false);
                mTvShopCar.setAlpha(0.6f);
                mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
            } else {
                // Type 1 is the activity whose label counted down with 距结束仅剩, so the end of its
                // countdown closes buying.
                if (bean.getActivity().getType() == 1) {
                    tv_discount_goods_type.setVisibility(View.GONE);
                    tv_activity_finish.setVisibility(View.VISIBLE);
                    mTvShopCar.setEnabled(false);
                    mTvBug.setEnabled(false);
                    mTvShopCar.setAlpha(0.6f);
                    mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
                } else {
                    //加入购物车点击
                    mTvShopCar.setAlpha(1f);
                    tv_discount_goods_type.setVisibility(View.GONE);
                    tv_activity_finish.setText("活动已开始");
                    tv_activity_finish.setVisibility(View.VISIBLE);
                    mTvShopCar.setEnabled(true);
                    mTvBug.setEnabled(true);
                    mTvBug.setText("立即购买");
                    mTvBug.setBackgroundColor(getResources().getColor(R.color.color_F92833));
                }
            }
        }
    }

    /**
     * Sold-out look: the cart button is dimmed and disabled, and the buy button is disabled,
     * relabelled 已售罄 and greyed.
     */
    private void setStockEmpty() {
        mTvShopCar.setAlpha(0.6f);
        mTvShopCar.setEnabled(false);
        mTvBug.setEnabled(false);
        mTvBug.setText("已售罄");
        mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
    }

    //获取商品详情
    public void getDetailsData(String goods_id, final boolean isLogin) {
        // Loads the goods details and rebuilds the page from them; type=1 is sent only when both
        // isDiscount and isNormalDiscount are set. A reply with no payload, or one arriving while
        // the screen is finishing, is dropped. On success bean holds the payload, which most click
        // handlers require. Each call starts a new request, so a reload after login redraws the
        // whole page.
        RequestParams param = new RequestParams();
        param.put("goods_id", goods_id);
        if (isDiscount && isNormalDiscount) {
            param.put("type", 1);
        }
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/goods/goodsDetails", param, "商品详情", new HnResponseHandler<GoodsDetailsModel>(GoodsDetailsModel.class) {
            @SuppressLint("CheckResult")
            @Override
            public void hnSuccess(String result) {
                if (model.getD() != null && !isFinishing()) {
                    bean = model.getD();
                    // The store price is shown, formatted by completeString, whether or not the
                    // goods has an activity.
                    tv_goods_factory_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(model.getD().getGoods().getGoods_store_price())));
                    //轮播图
                    mViewPager = new ViewPager(GoodsDetailActivity.this);
                    // When there is a video, it goes first in the banner list, ahead of the
                    // images. The scroll handler relies on this order when it pauses the video.
                    // The list is cleared before each load.
                    mBannerList.clear();
                    // An empty or null video URL leaves the banner with images only.
                    if (!TextUtils.isEmpty(model.getD().getGoods().getGoods_video())) {
                        mBannerList.add(model.getD().getGoods().getGoods_video());
                    }
                    // getGoods_imgs must not be null, since addAll throws on a null collection.
                    mBannerList.addAll(model.getD().getGoods().getGoods_imgs());
                    mBanner.setViewUrls(mBannerList);
                    // The adapter is built over the same list the banner received.
                    adapter = new VideoViewAdapter(GoodsDetailActivity.this, mBannerList);
                    mBanner.addView(mViewPager);
                    mViewPager.setAdapter(adapter);

                    // With an activity, the plain price block is hidden and is_discount picks one
                    // of two layouts: "0" shows the plain discount row with no countdown, and any
                    // other value shows the timed layout with a countdown.
                    if (model.getD().getActivity() != null) {
                        ll_goods_price.setVisibility(View.GONE);
                        if (model.getD().getActivity().getIs_discount().equals("0")) {
                            // In both layouts the activity goods price is kept for the discount
                            // spec dialog.
                            discountPrice = model.getD().getActivity().getGoods_price();
                            //普通折扣
                            if (model.getD().getActivity().getNum().equals("0")) {
                                setStockEmpty();
                            } else {
                                mTvBug.setBackgroundColor(getResources().getColor(R.color.color_F92833));
                            }
                            // The discount row shows the activity goods price and, struck through,
                            // the activity price, each formatted by completeString.
                            ll_normal_discount.setVisibility(View.VISIBLE);
                            tv_normal_discount_money.setText(StringCompleteUtils.completeString(String.valueOf(model.getD().getActivity().getGoods_price())));
                            tv_normal_money.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(model.getD().getActivity().getPrice()))));
                            // setFlags replaces every paint flag, so anti-aliasing is passed again
                            // alongside the strike-through.
                            tv_normal_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        } else {
                            discountPrice = model.getD().getActivity().getGoods_price();
                            setGoodsPrice(tv_discount_goods_price, StringCompleteUtils.completeString(String.valueOf(model.getD().getActivity().getGoods_price())));
                            // The struck-through price is the activity price times 1.8: a price of
                            // "10" gives 18.0, shown as completeString("18.0"). A price that is
                            // not a number makes parseDouble throw.
                            tv_discount_after_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(Double.parseDouble(model.getD().getActivity().getPrice()) * 1.8))));
                            tv_discount_after_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            // The timed layout replaces mTvPrice with its own price and countdown
                            // rows.
                            mTvPrice.setVisibility(View.GONE);
                            ll_activity_time.setVisibility(View.VISIBLE);
                            ll_discount.setVisibility(View.VISIBLE);
                            // Type 1 gets the label 距结束仅剩 and keeps buying open unless the
                            // activity stock is 0. Any other type gets 距开始仅剩 and locks both
                            // buttons with 未开抢 until endCountTime opens them.
                            if (model.getD().getActivity().getType() == 1) {
                                tv_discount_goods_type.setText("距结束仅剩");
                                if (model.getD().getActivity().getNum().equals("0")) {
                                    setStockEmpty();
                                } else {
                                    mTvBug.setBackgroundColor(getResources().getColor(R.color.color_F92833));
                                }
                            } else {
                                tv_discount_goods_type.setText("距开始仅剩");
                                mTvShopCar.setAlpha(0.6f);
                                mTvShopCar.setEnabled(false);
                                mTvBug.setEnabled(false);
                                mTvBug.setText("未开抢");
                                mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
                            }
                            // getTime is in seconds, and the timer ticks every 1000 ms. 3600 s
                            // becomes 3,600,000 ms. The product is computed as a long.
                            long time = model.getD().getActivity().getTime() * 1000L;
                            // Cancelling the earlier timer keeps a reload from leaving two timers
                            // writing to the same views.
                            if (mCTimer != null) {
                                mCTimer.cancel();
                            }
                            // Ticks every 1000 ms, writes into the hour, minute and second views,
                            // and takes this activity as its listener for endCountTime.
                            mCTimer = new DiscountGoodsTimer(Long.valueOf(String.valueOf(time)), 1000, tv_discount_time_hour, tv_discount_time_minute, tv_discount_time_second, GoodsDetailActivity.this);
                            mCTimer.start();
                        }
                        mTvGoodsSell.setText(model.getD().getGoods().getView_num());
                        // With an activity, the stock shown is the activity quantity, not the
                        // goods stock.
                        mTvGoodsStore.setText(model.getD().getActivity().getNum());
                    } else {
                        // Without an activity, the view count and goods stock are shown and the
                        // timed layout is hidden.
                        mTvGoodsSell.setText(model.getD().getGoods().getView_num());
                        mTvGoodsStore.setText(model.getD().getGoods().getGoods_stock());
                        ll_discount.setVisibility(View.GONE);
                        // Goods state "0" or dialogue status "0" disables both buttons and greys
                        // the buy button without a sold-out label; stock is checked only when both
                        // have other values.
                        if (TextUtils.equals("0", model.getD().getGoods().getGoods_state())
                                || TextUtils.equals("0", model.getD().getDialogue().getStatus())) {
                            mTvShopCar.setEnabled(false);
                            mTvBug.setEnabled(false);
                            mTvShopCar.setAlpha(0.6f);
                            mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
                        } else {
                            // Zero goods stock gives the sold-out look; any other stock turns the
                            // buy button red.
                            if (model.getD().getGoods().getGoods_stock().equals("0")) {
                                mTvShopCar.setAlpha(0.6f);
                                mTvShopCar.setEnabled(false);
                                mTvBug.setEnabled(false);
                                mTvBug.setText("已售罄");
                                mTvBug.setBackgroundColor(getResources().getColor(R.color.color_C0C0C0));
                            } else {
                                mTvBug.setBackgroundColor(getResources().getColor(R.color.color_F92833));
                            }
                        }

                    }
                    // The name is set the same way with or without an activity.
                    mTvGoodsName.setText(model.getD().getGoods().getGoods_name());
                    // A long press copies the goods name and shows a toast; returning true stops a
                    // normal click from also firing.
                    mTvGoodsName.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(model.getD().getGoods().getGoods_name()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                            Toast.makeText(GoodsDetailActivity.this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });

                    //商品价格
                    try {
                        // Shows one price when the minimum is at least the maximum, otherwise a
                        // min~max range; 9.9 and 19.9 give both values joined by ~, each through
                        // completeString. A value that Float.valueOf cannot parse falls back to
                        // the single price.
                        if (Float.valueOf(model.getD().getGoods().getGoods_price()) >= Float.valueOf(model.getD().getGoods().getGoods_max_price())) {
                            mTvPrice.setText(StringCompleteUtils.completeString(model.getD().getGoods().getGoods_price()));
                        } else {
                            mTvPrice.setText(String.format("%s~%s", StringCompleteUtils.completeString(model.getD().getGoods().getGoods_price()), StringCompleteUtils.completeString(model.getD().getGoods().getGoods_max_price())));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mTvPrice.setText(StringCompleteUtils.completeString(model.getD().getGoods().getGoods_price()));
                    }

                    //运费
                    if (StringCompleteUtils.completeEmpty(model.getD().getGoods().getShop_fee())) {
                        // 包邮 is shown when completeEmpty reports the fee as empty; otherwise the
                        // formatted fee follows 运费：¥.
                        mTvGoodsFreight.setText("包邮");
                    } else {
                        mTvGoodsFreight.setText(String.format("运费：¥%s", StringCompleteUtils.completeString(model.getD().getGoods().getShop_fee())));
                    }

                    // A tap on this row opens the supplier dialog for the same supplier id.
                    if (model.getD().getGoods().getSupplier_id().equals("0")) {
                        ll_supplier_message.setVisibility(View.GONE);
                    } else {
                        ll_supplier_message.setVisibility(View.VISIBLE);
                    }

                    //商品详情
                    GoodsDetailsAdapter adapter = new GoodsDetailsAdapter(GoodsDetailActivity.this, bean.getGoods().getGoods_detail());
                    // The adapter here is a local that shadows the banner adapter field, which
                    // keeps pointing at the VideoViewAdapter.
                    mRecyclerView.setAdapter(adapter);
                    adapter.getItemCount();
                    adapter.notifyDataSetChanged();
                    //商品点赞
                    goodsThumbCount = model.getD().getGoods().getGoods_fabulous();
                    // The server count is kept as text so goodsThumb can step it after each like
                    // reply.
                    tv_goods_detail_thumb_count.setText(goodsThumbCount);
                    // is_fabulous 1 shows the selected icon and a red count; any other value shows
                    // the grey icon.
                    if (model.getD().getIs_fabulous() == 1) {
                        iv_goods_detail_thumb.setImageDrawable(getResources().getDrawable(R.drawable.img_thumb_goods_selected));
                        tv_goods_detail_thumb_count.setTextColor(getResources().getColor(R.color.color_red16));
                    } else {
                        iv_goods_detail_thumb.setImageDrawable(getResources().getDrawable(R.drawable.img_thumb_gray));
                        tv_goods_detail_thumb_count.setTextColor(getResources().getColor(R.color.comm_text_address_black));
                    }
                    // Only the first tap in each second is passed on, so quick repeated taps send
                    // one like request.
                    RxView.clicks(iv_goods_detail_thumb)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The token is read at tap time, so a login after the page
                                    // loaded is picked up without a reload.
                                    String token = HnPrefUtils.getString("TOKEN", "");
                                    if (TextUtils.isEmpty(token)) {
                                        startLogin("goodsThumb");
                                    } else {
                                        goodsThumb();
                                    }
                                }
                            });

                    //店铺信息
                    iv_shop_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getStore().getShop_icon())));
                    // Store name, like count and sales come straight from the store part of the
                    // payload.
                    tv_shop_name.setText(model.getD().getStore().getStore_name());
                    tv_shop_thumb.setText(model.getD().getStore().getFabulous());
                    tv_shop_sale.setText(model.getD().getStore().getGoods_sales());


                    //商品评论
                    if (model.getD().getComment() == null || model.getD().getComment().size() == 0) {
                        // With no comments the comment block is hidden and the state text reads
                        // 暂无评论. With one comment only slot one is filled; with two or more both
                        // are filled, and further comments are not shown.
                        ll_comment_all.setVisibility(View.GONE);
                        mTvCommentState.setText("暂无评论");
                    } else {
                        ll_comment_one.setVisibility(View.VISIBLE);
                        if (model.getD().getComment().size() == 1) {
                            setCommentOne(model);
                        } else {
                            ll_comment_two.setVisibility(View.VISIBLE);
                            setCommentOne(model);

                            // Slot two is filled inline with the same steps that setCommentOne
                            // uses for slot one.
                            tv_goods_detail_thumb_count2.setText(model.getD().getComment().get(1).getFabulous());
                            if (model.getD().getComment().get(1).getIs_fabulous() == 1) {
                                iv_goods_detail_thumb_2.setImageDrawable(getResources().getDrawable(R.drawable.img_upvote));
                                tv_goods_detail_thumb_count2.setTextColor(getResources().getColor(R.color.color_red16));
                            } else {
                                iv_goods_detail_thumb_2.setImageDrawable(getResources().getDrawable(R.drawable.img_eva_goods_2));
                                tv_goods_detail_thumb_count2.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                            }

                            // Same one-per-second throttle as the goods like; a tap without a
                            // token opens login with type goodsDetailCommentTwo.
                            RxView.clicks(iv_goods_detail_thumb_2)
                                    .throttleFirst(1, TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            String token = HnPrefUtils.getString("TOKEN", "");
                                            if (TextUtils.isEmpty(token)) {
                                                startLogin("goodsDetailCommentTwo");
                                            } else {
                                                commentThumb(1);
                                            }
                                        }
                                    });

                            iv_comment_user_photo_2.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getComment().get(1).getUser_avatar())));
                            mCommentUserNameTwo.setText(model.getD().getComment().get(1).getUser_name());
                            mCommentUserContentTwo.setText(model.getD().getComment().get(1).getContent());
                            mCommentUserAttrTwo.setText(MessageFormat.format("型号：{0}", model.getD().getComment().get(1).getAttr()));
                            // At most three images are shown; indexes past 2 match no branch and
                            // are skipped.
                            List<String> imgs = model.getD().getComment().get(1).getImg();
                            if (imgs != null && imgs.size() >= 1) {
                                ll_goods_photo_2.setVisibility(View.VISIBLE);
                                for (int i = 0; i < imgs.size(); i++) {
                                    if (i == 0) {
                                        mCommentGoodsPhotoFour.setVisibility(View.VISIBLE);
                                        mCommentGoodsPhotoFour.setImageURI(HnUrl.setImageUri(imgs.get(0)));
                                    } else if (i == 1) {
                                        mCommentGoodsPhotoFive.setVisibility(View.VISIBLE);
                                        mCommentGoodsPhotoFive.setImageURI(HnUrl.setImageUri(imgs.get(1)));
                                    } else if (i == 2) {
                                        mCommentGoodsPhotoSix.setVisibility(View.VISIBLE);
                                        mCommentGoodsPhotoSix.setImageURI(HnUrl.setImageUri(imgs.get(2)));
                                    }
                                }
                            } else {
                                ll_goods_photo_2.setVisibility(View.GONE);
                            }

                            // create_time is in seconds. An empty value leaves the time blank, and
                            // a non-numeric one makes parseLong throw.
                            if (TextUtils.isEmpty(model.getD().getComment().get(1).getCreate_time())) {
                                mCommentUserTimeTwo.setText("");
                            } else {
                                setTime(mCommentUserTimeTwo, Long.parseLong(model.getD().getComment().get(1).getCreate_time()));
                            }

                            //评分
                            switch (model.getD().getComment().get(1).getGrade()) {
                                // Grades "0" to "5" fill that many of stars 6 to 10; any other
                                // string leaves them as they were, and a null grade throws in the
                                // switch.
                                case "1":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    break;
                                case "2":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    break;
                                case "3":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    break;
                                case "4":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    break;
                                case "5":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                                    break;
                                case "0":
                                    img_star_6.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_7.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_8.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_9.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    img_star_10.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                                    break;
                            }
                        }
                    }

                    //商品服务
                    if (model.getD().getGoods().getGoods_promise().size() >= 1) {
                        // Up to three promise lines are shown. An empty list hides the whole
                        // service row; the list itself must not be null.
                        mTvServer1.setVisibility(View.VISIBLE);
                        mTvServer1.setText(model.getD().getGoods().getGoods_promise().get(0));
                    } else {
                        mLLServer.setVisibility(View.GONE);
                    }
                    if (model.getD().getGoods().getGoods_promise().size() >= 2) {
                        mTvServer2.setVisibility(View.VISIBLE);
                        mTvServer2.setText(model.getD().getGoods().getGoods_promise().get(1));
                    }
                    if (model.getD().getGoods().getGoods_promise().size() >= 3) {
                        mTvServer3.setVisibility(View.VISIBLE);
                        mTvServer3.setText(model.getD().getGoods().getGoods_promise().get(2));
                    }

                    mGoodsSelDialog = GoodsSelDialog.newInstance(bean, "加入", sureClick, false, isDiscount);
                }
            }

            // Shows the server message. For error code 10082 the screen also closes, after a
            // one-second timer.
            @SuppressLint("CheckResult")
            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
                if (errCode == 10082) {
                    // The timer emits off the main thread; observeOn moves the finish call back to
                    // it.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    finish();
                                }
                            });
                }
            }
        });
    }

    /**
     * Fills slot one from comment 0: avatar, name, text, spec, like state, up to three images,
     * time and stars. The like count is parsed into commentcount1 for commentThumb to step, so it
     * must be an integer string or parseInt throws.
     */
    @SuppressLint("CheckResult")
    private void setCommentOne(final GoodsDetailsModel model) {
        iv_comment_user_photo_1.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getComment().get(0).getUser_avatar())));
        mCommentUserNameOne.setText(model.getD().getComment().get(0).getUser_name());
        mCommentUserContentOne.setText(model.getD().getComment().get(0).getContent());
        mCommentUserAttrOne.setText(MessageFormat.format("型号：{0}", model.getD().getComment().get(0).getAttr()));
        commentcount1 = Integer.parseInt(model.getD().getComment().get(0).getFabulous());
        tv_goods_detail_thumb_count1.setText(model.getD().getComment().get(0).getFabulous());
        if (model.getD().getComment().get(0).getIs_fabulous() == 1) {
            iv_goods_detail_thumb_1.setImageDrawable(getResources().getDrawable(R.drawable.img_upvote));
            tv_goods_detail_thumb_count1.setTextColor(getResources().getColor(R.color.color_red16));
        } else {
            iv_goods_detail_thumb_1.setImageDrawable(getResources().getDrawable(R.drawable.img_eva_goods_2));
            tv_goods_detail_thumb_count1.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        }

        // Like button of slot one: one tap per second passes, and without a token login opens with
        // type goodsDetailCommentOne.
        RxView.clicks(iv_goods_detail_thumb_1)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String token = HnPrefUtils.getString("TOKEN", "");
                        if (TextUtils.isEmpty(token)) {
                            startLogin("goodsDetailCommentOne");
                        } else {
                            commentThumb(0);
                        }
                    }
                });

        // Same image rule as slot two: up to three images, extra ones skipped, and the row hidden
        // when there are none.
        List<String> imgs = model.getD().getComment().get(0).getImg();
        if (imgs != null && imgs.size() >= 1) {
            ll_goods_photo_1.setVisibility(View.VISIBLE);
            for (int i = 0; i < imgs.size(); i++) {
                if (i == 0) {
                    mCommentGoodsPhotoOne.setVisibility(View.VISIBLE);
                    mCommentGoodsPhotoOne.setImageURI(HnUrl.setImageUri(imgs.get(0)));
                } else if (i == 1) {
                    mCommentGoodsPhotoTwo.setVisibility(View.VISIBLE);
                    mCommentGoodsPhotoTwo.setImageURI(HnUrl.setImageUri(imgs.get(1)));
                } else if (i == 2) {
                    mCommentGoodsPhotoThree.setVisibility(View.VISIBLE);
                    mCommentGoodsPhotoThree.setImageURI(HnUrl.setImageUri(imgs.get(2)));
                }
            }
        } else {
            ll_goods_photo_1.setVisibility(View.GONE);
        }

        // An empty create_time leaves the time blank; otherwise it is read as seconds and
        // formatted by setTime.
        if (TextUtils.isEmpty(model.getD().getComment().get(0).getCreate_time())) {
            mCommentUserTimeOne.setText("");
        } else {
            setTime(mCommentUserTimeOne, Long.parseLong(model.getD().getComment().get(0).getCreate_time()));
        }

        //评分
        switch (model.getD().getComment().get(0).getGrade()) {
            // Same grade mapping as slot two, on stars 1 to 5.
            case "1":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                break;
            case "2":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                break;
            case "3":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                break;
            case "4":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                break;
            case "5":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star));
                break;
            case "0":
                img_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                img_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_normal));
                break;
        }
    }

    /**
     * Formats a time given in seconds since the epoch as yyyy-MM-dd HH:mm:ss in the GMT+8 zone,
     * whatever the device zone. The seconds become the milliseconds the formatter expects: 1500
     * becomes 1,500,000 ms.
     */
    private void setTime(TextView textView, long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String s = sdf.format(time * 1000);
        textView.setText(s);
    }

    /**
     * Handles every click routed from initId, by view id. Cart, open-factory and chat need a
     * token. Comments, supplier, spec, service, cart, buy, share, shop and chat need bean and do
     * nothing while it is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_ll_back://返回
                finish();
                break;
            case R.id.goods_ll_car://购物车
                // Without a token, login opens with type goodsDetailCar; loginEvent then reloads
                // the details and does not open the cart.
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startLogin("goodsDetailCar");
                } else {
                    startActivity(new Intent(this, UserGoodsCarActivity.class));
                }
                break;
            case R.id.tv_share_goods://分享
            case R.id.goods_ll_share:
                // Discount entries with an activity share the activity price and the activity
                // goods price; other entries share the goods price with an empty second price.
                // Both pass the store price through completeString and keep the dialog in a field
                // for onActivityResult.
                if (bean != null) {
                    if (isDiscount && bean.getActivity() != null) {
                        dialog = new ShareGoodsDetailDialog(getSupportFragmentManager()).setGoodsShare(
                                bean.getGoods().getGoods_id(), bean.getGoods().getGoods_name(),
                                bean.getGoods().getGoods_img(), bean.getShare(), bean.getActivity().getPrice(),
                                bean.getActivity().getGoods_price(),
                                StringCompleteUtils.completeString(bean.getGoods().getGoods_store_price()),
                                bean.getGoods().getAct_catid());
                    } else {
                        dialog = new ShareGoodsDetailDialog(getSupportFragmentManager()).setGoodsShare(
                                bean.getGoods().getGoods_id(), bean.getGoods().getGoods_name(),
                                bean.getGoods().getGoods_img(), bean.getShare(), bean.getGoods().getGoods_price(),
                                "",
                                StringCompleteUtils.completeString(bean.getGoods().getGoods_store_price()),
                                bean.getGoods().getAct_catid());
                    }
                    dialog.show(getSupportFragmentManager(), "商品分享");
                }
                break;
            case R.id.iv_open_fac://开厂享返
                // Without a token, the login screen opens with no type extra; with a token,
                // checkBindPhone picks the next screen.
                String token1 = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token1)) {
                    startActivity(new Intent(this, HnLoginActivity.class));
                } else {
                    checkBindPhone();
                }
                break;

            // Both the comment row and the comment block open the full comment list for this
            // goods.
            case R.id.mLLComment://评论
            case R.id.ll_comment_all://评论
                if (bean != null) {
                    ShopActFacade.openEvaGoods(bean.getGoods().getGoods_id());
                }
                break;
            // Opens the supplier dialog for the goods' supplier id.
            case R.id.ll_supplier_message:
                if (bean != null) {
                    GoodsSupplierMessageDialog dialog = GoodsSupplierMessageDialog.newInstance(bean.getGoods().getSupplier_id());
                    dialog.show(getFragmentManager(), "供应商信息");
                }
                break;
            // The dialog opens with an empty action label, so sureClick only records the choice
            // and updates the summary.
            case R.id.mLLGoodsSize://商品规格
                if (bean == null) {
                    break;
                }
                if (bean.getActivity() != null) {
                    ShopDialogFacade.showDiscountGoodsSel(bean, getFragmentManager(),
                            "", sureClick, false, true, discountPrice);
                } else {
                    ShopDialogFacade.showGoodsSel(bean, getFragmentManager(),
                            "", sureClick, false, false);
                }
                break;
            case R.id.mLLServer://商品服务
                if (bean != null) {
                    ShopDialogFacade.showGoodsAttrPro(getFragmentManager(), bean, "服务说明");
                }
                break;
            case R.id.mTvShopCar://加入购物车
                if (bean == null) {
                    break;
                }
                // A stored choice is added at once with type normal; otherwise the spec dialog
                // opens with 加入, and sureClick finishes the add or asks for login.
                if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(stxt)) {
                    requestAddCar(num, sid, stxt, "normal");
                } else {
                    if (bean.getActivity() != null) {
                        ShopDialogFacade.showDiscountGoodsSel(bean, getFragmentManager(),
                                "加入", sureClick, false, true, discountPrice);
                    } else {
                        ShopDialogFacade.showGoodsSel(bean, getFragmentManager(),
                                "加入", sureClick, false, false);
                    }
                }
                break;
            case R.id.mTvBug://立即购买
                if (bean == null) {
                    break;
                }
                // Same as the cart button, but with type fast and the 购买 label, so the order
                // screen follows the add.
                if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(stxt)) {
                    requestAddCar(num, sid, stxt, "fast");
                } else {
                    if (bean.getActivity() != null) {
                        ShopDialogFacade.showDiscountGoodsSel(bean, getFragmentManager(),
                                "购买", sureClick, false, true, discountPrice);
                    } else {
                        ShopDialogFacade.showGoodsSel(bean, getFragmentManager(),
                                "购买", sureClick, false, false);
                    }
                }
                break;
            case R.id.mTvShop:
            // Both the shop row and the store button open the store page for the goods' store id.
            case R.id.tv_start_store:
                if (bean == null) {
                    break;
                }
                Intent intent2 = new Intent();
                intent2.setClass(GoodsDetailActivity.this, ShopDetailActivity.class);
                intent2.putExtra("store_id", bean.getGoods().getStore_id());
                startActivity(intent2);
                break;
            // Chat needs a token and loaded details, and is refused with a toast when the saved
            // UID equals the store's uid.
            case R.id.mTvConnection:
                String token2 = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token2)) {
                    startLogin("goodsConnectionSeller");
                } else {
                    if (bean != null) {
                        String uid_own = HnPrefUtils.getString("UID", "");
                        if (TextUtils.equals(uid_own, bean.getDialogue().getStore_uid())) {
                            HnToastUtils.showToastShort("无法与自己聊天");
                        } else {
                            ShopActFacade.openPrivateChat(bean.getDialogue().getStore_uid(), bean.getDialogue().getName(), bean.getDialogue().getCharId());
                        }
                    }
                }
                break;
        }
    }

    //商品点赞
    private void goodsThumb() {
        // Toggles the goods like, and the reply decides the direction: is_fabulous "2" lowers the
        // count by one and shows the grey icon, while any other value raises it and shows the
        // selected icon; from "15" the count becomes "14" or "16". A StoreGoodsThumbEvent(1) is
        // posted for each reply that passes the check below.
        RequestParam param = new RequestParam();
        param.put("goods_id", goods_id);
        HnHttpUtils.getRequest("/shop/Fabulous/goodsFabulous", param, TAG,
                new HnResponseHandler<FabulousModel>(this, FabulousModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        // A reply whose c is not 0, or one that arrives while the screen is
                        // finishing, changes nothing.
                        if (!isFinishing() && model.getC() == 0) {
                            EventBus.getDefault().post(new StoreGoodsThumbEvent(1));
                            if (model.getD().getIs_fabulous().equals("2")) {
                                // goodsThumbCount must be an integer string from the last load, or
                                // parseInt throws.
                                goodsThumbCount = String.valueOf(Integer.parseInt(goodsThumbCount) - 1);
                                iv_goods_detail_thumb.setImageDrawable(getResources().getDrawable(R.drawable.img_thumb_gray));
                                tv_goods_detail_thumb_count.setTextColor(getResources().getColor(R.color.comm_text_address_black));
                            } else {
                                goodsThumbCount = String.valueOf(Integer.parseInt(goodsThumbCount) + 1);
                                iv_goods_detail_thumb.setImageDrawable(getResources().getDrawable(R.drawable.img_thumb_goods_selected));
                                tv_goods_detail_thumb_count.setTextColor(getResources().getColor(R.color.color_red16));
                                // 完成用户日常任务
                                UserDayTaskManage.getInstance().setUserTaskReward("3", goods_id, "", "", "", "");
                            }
                            tv_goods_detail_thumb_count.setText(goodsThumbCount);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        HnToastUtils.showToastShort(errMsg);
                    }
                });
    }

    //评论点赞
    private void commentThumb(final int pos) {
        // Toggles a comment like. pos 0 updates slot one, and any other pos updates slot two.
        // is_fabulous "1" adds one, shows the upvote icon and a toast; any other value subtracts
        // one and restores the plain icon.
        RequestParam param = new RequestParam();
        // bean must hold a comment at pos; each like button is wired only after a load that filled
        // its slot.
        param.put("id", bean.getComment().get(pos).getId());
        HnHttpUtils.getRequest("/shop/Fabulous/commentFabulous", param, TAG,
                new HnResponseHandler<FabulousModel>(this, FabulousModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        if (!isFinishing() && model.getC() == 0) {
                            if (model.getD().getIs_fabulous().equals("1")) {
                                HnToastUtils.showToastShort("点赞成功");
                                // 完成用户日常任务
                                UserDayTaskManage.getInstance().setUserTaskReward("12", goods_id, "", "", "", "");
                                if (pos == 0) {
                                    commentcount1 = commentcount1 + 1;
                                    iv_goods_detail_thumb_1.setImageDrawable(getResources().getDrawable(R.drawable.img_upvote));
                                    tv_goods_detail_thumb_count1.setTextColor(getResources().getColor(R.color.color_red16));
                                    tv_goods_detail_thumb_count1.setText(String.valueOf(commentcount1));
                                } else {
                                    commentcount2 = commentcount2 + 1;
                                    iv_goods_detail_thumb_2.setImageDrawable(getResources().getDrawable(R.drawable.img_upvote));
                                    tv_goods_detail_thumb_count2.setTextColor(getResources().getColor(R.color.color_red16));
                                    tv_goods_detail_thumb_count2.setText(String.valueOf(commentcount2));
                                }
                            } else {
                                if (pos == 0) {
                                    commentcount1 = commentcount1 - 1;
                                    iv_goods_detail_thumb_1.setImageDrawable(getResources().getDrawable(R.drawable.img_eva_goods_2));
                                    tv_goods_detail_thumb_count1.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                    tv_goods_detail_thumb_count1.setText(String.valueOf(commentcount1));
                                } else {
                                    commentcount2 = commentcount2 - 1;
                                    iv_goods_detail_thumb_2.setImageDrawable(getResources().getDrawable(R.drawable.img_eva_goods_2));
                                    tv_goods_detail_thumb_count2.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                    tv_goods_detail_thumb_count2.setText(String.valueOf(commentcount2));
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
     * Picks the next step of the open-factory flow from the user's store info. With store_id "0":
     * if need_buy_gift is "0", is_vip "1" shows the gifts dialog, a non-empty free time shows the
     * free-time dialog, and anything else does nothing. Otherwise, if have_paid is "0", the user
     * is asked to bind a phone when none is set, or UserOpenFactoryRewardActivity opens; any other
     * have_paid runs certificationType. With a store, status "0" shows a frozen toast and anything
     * else opens the store page.
     */
    private void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG,
                new HnResponseHandler<ShopCertification>(ShopCertification.class) {
                    @Override
                    public void hnSuccess(String result) {
                        mShopCertification = model.getD();
                        if (mShopCertification.getStore_id().equals("0")) {
                            if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                                if ("1".equals(mShopCertification.getIs_vip())) {
                                    certificationStatus(true, false, "");
                                } else if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())) {
                                    certificationStatus(false, true, mShopCertification.getFree_buy_time());
                                }
                            } else if ("0".equals(mShopCertification.getHave_paid())) {
                                // The phone dialog takes this activity as its listener;
                                // lookRealCertification then opens the phone-binding screen.
                                if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                    CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                                    checkPhoneFragment.setContent("请先绑定手机号");
                                    checkPhoneFragment.setStatus("未绑定");
                                    checkPhoneFragment.setListener(GoodsDetailActivity.this);
                                    checkPhoneFragment.show(getSupportFragmentManager(), "绑定手机号");
                                } else {
                                    startActivity(new Intent(GoodsDetailActivity.this,
                                            UserOpenFactoryRewardActivity.class));
                                }
                            } else {
                                certificationType();
                            }
                        } else {
                            if (mShopCertification.getStore_status().equals("0")) {
                                HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                            } else {
                                Intent intent2 = new Intent();
                                intent2.setClass(GoodsDetailActivity.this, ShopDetailActivity.class);
                                intent2.putExtra("store_id", bean.getGoods().getStore_id());
                                startActivity(intent2);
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
     * isVip takes precedence over isFreeBuyTime, and with both false nothing is shown. This
     * activity is passed to either dialog through setExit; its openCertification and
     * openFreeCertification both run certificationType.
     */
    private void certificationStatus(boolean isVip, boolean isFreeBuyTime, String time) {
        if (isVip) {
            FreeBuyGiftsFragment freeBuyGiftsFragment = new FreeBuyGiftsFragment();
            freeBuyGiftsFragment.setExit(this);
            freeBuyGiftsFragment.show(getSupportFragmentManager(), "认证云仓");
        } else if (isFreeBuyTime) {
            FreeBuyTimeFragment freeBuyTimeFragment = FreeBuyTimeFragment.newInstance(time);
            freeBuyTimeFragment.setExit(this);
            freeBuyTimeFragment.show(getSupportFragmentManager(), "认证云仓");
        }
    }

    /**
     * Asks for the certification state with an empty form. If nothing is submitted,
     * CertificationCenterActivity opens. If submitted, status C or N opens
     * UserCertificationStateActivity with isShop set, and Y opens the store page. Other statuses,
     * or a reply whose c is not 0, do nothing.
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型",
                new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        if (model.getC() == 0) {
                            if (model.getD().getIs_submit().equals("Y")) {
                                if ("C".equals(model.getD().getCertification_status())) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, UserCertificationStateActivity.class);
                                    intent.putExtra("isShop", true);
                                    startActivity(intent);
                                } else if ("Y".equals(model.getD().getCertification_status())) {
                                    Intent intent2 = new Intent();
                                    intent2.setClass(GoodsDetailActivity.this, ShopDetailActivity.class);
                                    intent2.putExtra("store_id", bean.getGoods().getStore_id());
                                    startActivity(intent2);
                                } else if ("N".equals(model.getD().getCertification_status())) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, UserCertificationStateActivity.class);
                                    intent.putExtra("isShop", true);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(GoodsDetailActivity.this, CertificationCenterActivity.class);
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
     * Runs on the main thread and copies the count from a StoreThumbEvent into the store like
     * count; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(StoreThumbEvent event) {
        if (event != null) {
            tv_shop_thumb.setText(String.valueOf(event.getCount()));
        }
    }

    //跳转登录，带上登录后要继续的动作类型
    private void startLogin(String type) {
        // Every type passed here has a case in loginEvent. A new type needs a case there too, or
        // it falls to the default and nothing follows the login.
        Intent intent = new Intent(this, HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for each StartLoginTypeEvent. goodsThumb and the comment, cart and
     * chat types reload the details; buyGoods and addCars repeat the cart request with the stored
     * choice; yixiang fills and shows the intent form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        switch (event.getType()) {
            case "goodsThumb":
                getDetailsData(goods_id, true);
                break;
            case "goodsDetailCommentOne":
            case "goodsDetailCommentTwo":
            case "goodsDetailCar":
                getDetailsData(goods_id, false);
                break;
            // num, sid and stxt were stored by sureClick before login was asked for, so the
            // request uses that choice.
            case "buyGoods":
                requestAddCar(num, sid, stxt, "fast");
                break;
            case "addCars":
                requestAddCar(num, sid, stxt, "normal");
                break;
            case "goodsConnectionSeller":
                // getDetailsData returns before its reply arrives, so the check below uses bean
                // from the earlier load.
                getDetailsData(goods_id, false);
                if (bean != null) {
                    String uid_own = HnPrefUtils.getString("UID", "");
                    if (TextUtils.equals(uid_own, bean.getDialogue().getStore_uid())) {
                        HnToastUtils.showToastShort("无法与自己聊天");
                    } else {
                        ShopActFacade.openPrivateChat(bean.getDialogue().getStore_uid(), bean.getDialogue().getName(), bean.getDialogue().getCharId());
                    }
                }
                break;
            // Continues the intent action with the choice sureClick stored before login.
            case "yixiang":
                text_view44.setText(num);
                text_view33.setText(stxt);
                text_view22.setText(bean.getGoods().getGoods_name());
                yi_xiang_sq.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initId, so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
        // Stops the countdown so it no longer calls back into this screen.
        if (mCTimer != null) {
            mCTimer.cancel();
        }
    }

    /**
     * Forwards the result to the share SDK first, then to the last share dialog if one was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (dialog != null) {
            dialog.setActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases every player when the screen leaves the foreground, so banner video stops.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Jzvd.backPress returns true when the player used the press, for example to leave fullscreen;
     * only otherwise does the activity go back.
     */
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens HnFirstBindPhoneActivity whatever status is given.
     */
    @Override
    public void lookRealCertification(String status) {
        startActivity(new Intent(this, HnFirstBindPhoneActivity.class));
    }

    /**
     * This callback and the one below lead to the same certificationType check.
     */
    @Override
    public void openCertification() {
        certificationType();
    }

    @Override
    public void openFreeCertification() {
        certificationType();
    }
}
