/*
 * Builds and drives a shopping and live-streaming home screen as a support-library Fragment.
 * ButterKnife binds the views in onCreateView, then initData fires HTTP requests whose callbacks
 * fill the banner, fixed image slots, the menu grid, the headline marquee, the activity goods
 * lists, the time-slotted discount tabs and the exhibition tab pagers. The flows share fields:
 * otherPhotoList is filled by the banner response and read by index by the image-slot clicks, and
 * homeDirect or bannerDirectId hold a room id across a login round trip that loginEvent resumes
 * through EventBus. The pull-to-refresh and load-more listeners reset or advance the page counters
 * that drive the chained activity-list requests.
 */
package com.selvitec.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Activity.LGFZhanShangActivity;
import com.selvitec.live.LGF.Activity.LGFZheKouActivity;
import com.selvitec.live.LGF.Adapter.LGFHomeNewAdapter;
import com.selvitec.live.LGF.Adapter.LGFTextAdapter;
import com.selvitec.live.LGF.Fragment.LGFGeRenFragment;
import com.selvitec.live.LGF.Fragment.LGFZhanHuiFragment;
import com.selvitec.live.LGF.Model.LGFCityModel;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.LGF.Model.LGFTextModel;
import com.selvitec.live.LGF.Model.LGFZhanHuiTypeModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnMyMessageActivity;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.activity.HnSearchGoodsAct;
import com.selvitec.live.adapter.DiscountShopGoodsAdapter;
import com.selvitec.live.adapter.HomeActivityGoodsDayAdapter;
import com.selvitec.live.adapter.HomeActivityGoodsQualityAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.adapter.HomeGoodsAdapter;
import com.selvitec.live.adapter.HomeLevelAdapter;
import com.selvitec.live.adapter.HomeQualityAdapter;
import com.selvitec.live.eventbus.HomeDiscountGoodsLoadMoreEvent;
import com.selvitec.live.eventbus.StartDirectTrailerEvent;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.DiscountGoodsModel;
import com.selvitec.live.model.HnNoReadMessageModel;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.model.HomeActivityListModel;
import com.selvitec.live.model.HomeDiscountGoodsBean;
import com.selvitec.live.model.HomeScanCodeModel;
import com.selvitec.live.model.HomeSpecialBannerModel;
import com.selvitec.live.model.bean.HomeBannerBean;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.newdata.DirectTrailerDetailActivity;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HotDirectActivity;
import com.selvitec.live.newdata.PromotionCenterActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.WebHtmlActivity;
import com.selvitec.live.utils.ComplexViewMF;
import com.selvitec.live.utils.ForbidScrollViewPager;
import com.selvitec.live.utils.PhotoLoader;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;
import com.selvitec.live.zxing.android.CaptureActivity;
import com.selvitec.live.zxing.bean.ZxingConfig;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.HnLiveRoomSwitchModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View fields are injected by ButterKnife.bind in onCreateView and stay null until that call, so
 * nothing that touches them may run earlier. The list fields further down are the backing stores
 * handed to the adapters, and the response callbacks change them in place.
 */
public class HomeFragment8 extends Fragment {
    //region View
    @BindView(R.id.sv_home)
    NestedScrollView sv_home;
    @BindView(R.id.ll_home_title_search)
    ConstraintLayout ll_home_title_search;
    @BindView(R.id.ll_home_direct)
    LinearLayout ll_home_direct;
    LinearLayout ll_activity_1, ll_activity_2, ll_activity_3, ll_activity_4, ll_activity_5, ll_activity_6;
    @BindView(R.id.home_banner)
    Banner mConvenientBanner;
    @BindView(R.id.rl_home_banner)
    RelativeLayout rl_home_banner;
    @BindView(R.id.rl_home_banner_bg)
    RelativeLayout rl_home_banner_bg;
    @BindView(R.id.rl_home_coupon)
    RelativeLayout rl_home_coupon;
    @BindView(R.id.rl_location_detail_top)
    ConstraintLayout rl_location_detail_top;
    @BindView(R.id.rl_message_detail_top)
    ConstraintLayout rl_message_detail_top;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_user_message_top)
    RelativeLayout rl_user_message_top;
    @BindView(R.id.mTvNewMsg_top)
    TextView mTvNewMsg_top;
    @BindView(R.id.location_text)
    TextView location_text;
    @BindView(R.id.iv_home_direct)
    ImageView iv_home_direct;
    @BindView(R.id.iv_home_direct_2)
    ImageView iv_home_direct_2;
    @BindView(R.id.tv_direct_1)
    TextView tv_direct_1;
    @BindView(R.id.tv_direct_2)
    TextView tv_direct_2;
    @BindView(R.id.iv_activity_1)
    ImageView iv_activity_1;
    @BindView(R.id.tv_activity_name_1)
    TextView tv_activity_name_1;
    @BindView(R.id.tv_activity_desc_name_1)
    TextView tv_activity_desc_name_1;
    @BindView(R.id.iv_activity_2)
    ImageView iv_activity_2;
    @BindView(R.id.tv_activity_name_2)
    TextView tv_activity_name_2;
    @BindView(R.id.tv_activity_desc_name_2)
    TextView tv_activity_desc_name_2;
    @BindView(R.id.iv_activity_3)
    ImageView iv_activity_3;
    @BindView(R.id.tv_activity_name_3)
    TextView tv_activity_name_3;
    @BindView(R.id.tv_activity_desc_name_3)
    TextView tv_activity_desc_name_3;
    //精选活动
    @BindView(R.id.iv_activity_4)
    FrescoImageView iv_activity_4;
    @BindView(R.id.tv_activity_name_4)
    TextView tv_activity_name_4;
    @BindView(R.id.iv_activity_5)
    FrescoImageView iv_activity_5;
    @BindView(R.id.tv_activity_name_5)
    TextView tv_activity_name_5;
    @BindView(R.id.iv_activity_6)
    FrescoImageView iv_activity_6;
    @BindView(R.id.tv_activity_name_6)
    TextView tv_activity_name_6;
    @BindView(R.id.iv_24_act)
    ImageView iv_24_act;
    //底部商品
    @BindView(R.id.rv_goods_day)
    RecyclerView rv_goods_day;
    @BindView(R.id.cv_goods_day)
    CardView cv_goods_day;
    @BindView(R.id.rv_home_goods_factory)
    RecyclerView rv_home_goods_factory;
    @BindView(R.id.rv_home_goods_quality)
    RecyclerView rv_home_goods_quality;

    @BindView(R.id.rv_home_discount_goods)
    RecyclerView rv_home_discount_goods;

    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    /**
     * Hosts one HomeDiscountTimeFragment5 page per discount time slot; initDiscountGoodsTab gives
     * it its adapter and links tab_discount_goods to it.
     */
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;

    @BindView(R.id.iv_holiday)
    FrescoImageView iv_holiday;
    @BindView(R.id.iv_home_coupon)
    FrescoImageView iv_home_coupon;
    //顶部筛选条件
    @BindView(R.id.h_select_list_view)
    RecyclerView h_select_list_view;
    @BindView(R.id.h_select_list_top)
    ConstraintLayout h_select_list_top;
    @BindView(R.id.h_select_list_back)
    ConstraintLayout h_select_list_back;
    //tab
    @BindView(R.id.zhan_hui)
    ConstraintLayout zhan_hui;
    @BindView(R.id.zhan_hui_cl)
    ConstraintLayout zhan_hui_cl;
    @BindView(R.id.zhan_hui_img)
    ImageView zhan_hui_img;
    @BindView(R.id.zhan_hui_text)
    TextView zhan_hui_text;
    @BindView(R.id.fa_bu_hui)
    ConstraintLayout fa_bu_hui;
    @BindView(R.id.fa_bu_hui_cl)
    ConstraintLayout fa_bu_hui_cl;
    @BindView(R.id.fa_bu_hui_img)
    ImageView fa_bu_hui_img;
    @BindView(R.id.fa_bu_hui_text)
    TextView fa_bu_hui_text;
    @BindView(R.id.ge_ren_xiu)
    ConstraintLayout ge_ren_xiu;
    @BindView(R.id.ge_ren_xiu_cl)
    ConstraintLayout ge_ren_xiu_cl;
    @BindView(R.id.ge_ren_xiu_img)
    ImageView ge_ren_xiu_img;
    @BindView(R.id.ge_ren_xiu_text)
    TextView ge_ren_xiu_text;
    @BindView(R.id.ming_pin_zhan)
    ConstraintLayout ming_pin_zhan;
    @BindView(R.id.ming_pin_zhan_cl)
    ConstraintLayout ming_pin_zhan_cl;
    @BindView(R.id.ming_pin_zhan_img)
    ImageView ming_pin_zhan_img;
    @BindView(R.id.ming_pin_zhan_text)
    TextView ming_pin_zhan_text;
    @BindView(R.id.iv_home_scan)
    ConstraintLayout iv_home_scan;
    /**
     * Each XTabLayout and ViewPager pair is rebuilt from a server list of types. zhan_hui is
     * filled by initZhanHuiTab and fa_bu_hui by initFaBuHuiTab, and both read the city shown in
     * location_text when they build their pages.
     */
    @BindView(R.id.zhan_hui_tab)
    XTabLayout zhan_hui_tab;
    @BindView(R.id.zhan_hui_view_pager)
    ViewPager zhan_hui_view_pager;
    @BindView(R.id.fa_bu_hui_tab)
    XTabLayout fa_bu_hui_tab;
    @BindView(R.id.fa_bu_hui_view_pager)
    ViewPager fa_bu_hui_view_pager;
    /**
     * Has no tab strip of its own; getGRData gives it a single page.
     */
    @BindView(R.id.ge_ren_view_pager)
    ViewPager ge_ren_view_pager;


//endregion

    HomeGoodsAdapter adapter, adapter2, gr_adapter;
    /**
     * City rows for the selection overlay. Each city-list response refills this list, and the item
     * click reads it by position, which matches because the adapter is given this same list
     * instance.
     */
    private List<LGFTextModel> mLocationData = new ArrayList<>();
    LGFTextAdapter mLGFTextAdapter;
    /**
     * Created in onCreateView with MyLocationListener attached, started only by requestLocation
     * once every permission in request code 1 is granted, and stopped in onDestroy.
     */
    public LocationClient mLocationClient;
    private Activity mActivity;
    /**
     * Carousel image URLs in the same order as the carousel bean list passed to AddBanner, so
     * banner position i indexes both lists.
     */
    private List<String> mBannerList = new ArrayList<>();
    private List<String> mHeadlineLists = new ArrayList<>();
    /**
     * getHomeGoodsType appends to this list without clearing it, so the refresh listener refetches
     * only while it is empty, which keeps the menu entries from doubling.
     */
    private List<LGFMHSHModel.DBean.MHSHModel> homeLevelBeanList = new ArrayList<>();
    /**
     * Non-carousel slots addressed by fixed index: 0 is the holiday image, 1 is iv_24_act, 2 and 3
     * are the two direct images, 4 to 6 are the first three activity cards, 7 to 9 are the Fresco
     * activity cards, and 10 is used by the coupon area and by menu id "29".
     */
    private List<HomeBannerBean.DBean.NotCarouselBean> otherPhotoList = new ArrayList<>();
    private List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> mSpecialBannerArrayList = new ArrayList<>();
    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();
    private HomeQualityAdapter homeQualityAdapter;
    private DiscountShopGoodsAdapter mAdapter;
    /**
     * Backing list of mAdapter. getDiscountGoods clears and refills it only when a response
     * carries at least one item.
     */
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    LGFHomeNewAdapter mLGFHomeQualityAdapter;
    HomeActivityGoodsQualityAdapter mHomeActivityGoodsQualityAdapter;
    /**
     * pageActivityList is the next activity page to request, and each page holds one activity
     * because pageSize is 1. currPage is the page at which a chain of requests stops. Starting
     * from 1 and 1, the first chain walks pages 1 to 10, as traced in setHomeGoodsFactory.
     */
    private int pageActivityList = 1;
    private int currPage = 1;
    @BindView(R.id.home_marquee_view)
    MarqueeView mSimpleMarqueeView;

    /**
     * Last time-slot response. The discount tab listener reads its robbing, open and presell lists
     * by tab position, so it must stay the same object that initDiscountGoodsTab built the tabs
     * from.
     */
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;


    @Override
    public void onAttach(Context context) {
        // EventBus throws if the same subscriber is registered twice, so the register call that
        // follows stays paired with the unregister in onDestroy.
        super.onAttach(context);
        //EventBus注册
        EventBus.getDefault().register(this);
        // The host context must be an Activity or the cast throws ClassCastException. Every later
        // use of mActivity (intents, Glide, runOnUiThread, the permission toasts) depends on it.
        mActivity = (Activity) context;
    }

    /**
     * The order of steps matters. The pager adapters and the location client are created first,
     * then the layout is inflated and the refresh listeners are attached, then the views are
     * bound, and initData runs last. initData needs the bound views, and the tab-type responses it
     * triggers call setData on the adapters created here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One pager adapter per exhibition pager: adapter feeds zhan_hui_view_pager, adapter2
        // feeds fa_bu_hui_view_pager and gr_adapter feeds ge_ren_view_pager. Each one is reused
        // across rebuilds through setData and is never replaced.
        adapter = new HomeGoodsAdapter(getFragmentManager());
        adapter2 = new HomeGoodsAdapter(getFragmentManager());
        gr_adapter = new HomeGoodsAdapter(getFragmentManager());
        // The client is built on the application context, and MyLocationListener receives
        // positions only after requestLocation has started the client.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        View view = inflater.inflate(R.layout.fragment_tab_home8, container, false);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // With auto load-more off, onLoadMore fires only on an explicit pull-up past the end of
        // the content, not merely on reaching it.
        refreshLayout.setEnableAutoLoadMore(false);//是否自动加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed at once with finishRefresh(0), so it never waits for the
                // requests started here. Resetting both counters to 1 restarts the chained
                // activity-list load, and the first response of that chain clears the list before
                // adding to it.
                getUserInviteReward();
                refreshlayout.finishRefresh(0);
                getHomeBanner();
                getNoReadMessage();
                // Both loaders fill their views only from a successful response, so an empty list
                // here means no success yet and a refetch is needed. A non-empty list is left
                // alone because getHomeGoodsType appends.
                if (homeLevelBeanList.size() == 0) {
                    getHomeGoodsType();
                }
                if (mHeadlineLists.size() == 0) {
                    getHomeNews();
                }
                pageActivityList = 1;
                currPage = 1;
                getHomeActivityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // finishLoadMore(0) closes the footer immediately. Adding 5 to currPage and 1 to
                // pageActivityList makes the next chain fetch five more pages. For example, after
                // the first load page is 10 and currPage is 10; here they become 11 and 15, the
                // responses chain through pages 11 to 15, and the chain stops because 15 < 15
                // fails.
                refreshlayout.finishLoadMore(0);
                currPage = currPage + 5;
                pageActivityList += 1;
                getHomeActivityList();
            }
        });
        // Binding comes before initData, which reads bound views such as location_text and the
        // RecyclerViews.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Sets each placeholder height from the screen width times a fixed ratio, so the slots keep
     * their proportions on every screen before their images arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //屏幕适配
        //限量优惠
        double radioCoupon = 0.27605633802816903;
        // On a 1080 px wide screen at density 3, 20 dp is 60 px, so the coupon height is (1080 −
        // 60) × 0.27605633802816903 ≈ 281.6, which the int cast truncates to 281.
        ViewGroup.LayoutParams paramsCoupon = rl_home_coupon.getLayoutParams();
        paramsCoupon.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radioCoupon);
        rl_home_coupon.setLayoutParams(paramsCoupon);
        //轮播
        double radioBanner = 0.37681159420289856;
        ViewGroup.LayoutParams paramsBanner = rl_home_banner.getLayoutParams();
        // Uses a 30 dp margin. At 1080 px and density 3 the height is (1080 − 90) ×
        // 0.37681159420289856 ≈ 373.
        paramsBanner.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 30)) * radioBanner);
        rl_home_banner.setLayoutParams(paramsBanner);
        //热点直播-1
        double radio4 = 0.6424242424242425;
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_home_direct.getLayoutParams();
        // The two direct images sit side by side, so the width minus 44 dp is halved before the
        // ratio is applied. At 1080 px and density 3: (1080 − 132) / 2 = 474, and 474 × 0.6424… ≈
        // 304. The LayoutParams cast must match the view's parent in the layout or it throws
        // ClassCastException.
        params4.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2) * radio4);
        iv_home_direct.setLayoutParams(params4);
        //热点直播-2
        double radio5 = 0.6424242424242425;
        // Same height rule as the first direct image, but this view's parent yields
        // RelativeLayout.LayoutParams, so the cast differs.
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) iv_home_direct_2.getLayoutParams();
        params5.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2) * radio5);
        iv_home_direct_2.setLayoutParams(params5);
        //节日
        double radio6 = 0.29014084507042254;
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) iv_holiday.getLayoutParams();
        // Uses the same 20 dp margin as the coupon. At 1080 px and density 3: 1020 × 0.29014… ≈
        // 295. setOtherPhoto requests the holiday image resized to this same width and height.
        params6.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6);
        iv_holiday.setLayoutParams(params6);
        //展会活动图片
        double radioActivity = 78.0 / 57.0;
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) iv_activity_4.getLayoutParams();
        // Three cards share the row after a 70 dp margin. At 1080 px and density 3: (1080 − 210) /
        // 3 = 290, and 290 × 78/57 ≈ 396.8, which truncates to 396. The ratio is written with 78.0
        // so it is computed in doubles and not by integer division.
        params7.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3) * radioActivity);
        iv_activity_4.setLayoutParams(params7);
        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) iv_activity_5.getLayoutParams();
        params8.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3) * radioActivity);
        iv_activity_5.setLayoutParams(params8);
        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) iv_activity_6.getLayoutParams();
        params9.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3) * radioActivity);
        iv_activity_6.setLayoutParams(params9);

        sv_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            boolean misAppbarExpand = true;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        //动图
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_home_coupon_anim))
                .setAutoPlayAnimations(true)
                .build();
        iv_home_coupon.setController(controller);
    }

    /**
     * The options must be applied before start(). In the shown code this is reached only from
     * onRequestPermissionsResult after every permission was granted.
     */
    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        // Only address output is switched on, so delivered BDLocation objects carry city data.
        // Every other option stays at the SDK default.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Page lists for the three pagers. The zhan_hui and fa_bu_hui lists are cleared on each
     * rebuild, while mGRFragments is only appended to by getGRData.
     */
    List<Fragment> mFragments = new ArrayList<>();
    List<Fragment> mFragments2 = new ArrayList<>();
    List<Fragment> mGRFragments = new ArrayList<>();

    ArrayList<ConstraintLayout> top_items;
    ArrayList<ImageView> top_items_img;
    ArrayList<TextView> top_items_text;

    /**
     * Starts every first-load request; their responses may arrive in any order, and each fills its
     * own views. The feature-brand and activity-list callbacks use homeQualityAdapter and
     * mLGFHomeQualityAdapter, which are assigned further down this method, so those callbacks rely
     * on arriving after this method returns.
     */
    private void initData() {
        getHomeBanner();
        getHomeGoodsType();
        getHomeNews();
        getHomeFeatureBrand();
        getHomeDiscountGoods();
        getHomeOtherActivityList();
        getHomeActivityList();
        getPARTNER_TYPE_LIST();
        getFABUHUI_TYPE_LIST();
        getGRData();
        top_items = new ArrayList<>();
        top_items.add(zhan_hui);
        top_items.add(fa_bu_hui);
        top_items.add(ge_ren_xiu);
        top_items.add(ming_pin_zhan);

        top_items_img = new ArrayList<>();
        top_items_img.add(zhan_hui_img);
        top_items_img.add(fa_bu_hui_img);
        top_items_img.add(ge_ren_xiu_img);
        top_items_img.add(ming_pin_zhan_img);

        top_items_text = new ArrayList<>();
        top_items_text.add(zhan_hui_text);
        top_items_text.add(fa_bu_hui_text);
        top_items_text.add(ge_ren_xiu_text);
        top_items_text.add(ming_pin_zhan_text);
        //获取折扣商品
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_home_discount_goods.setLayoutManager(linearLayoutManager);
        rv_home_discount_goods.setNestedScrollingEnabled(false);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_home_discount_goods.setAdapter(mAdapter);

        GridLayoutManager manager1 = new GridLayoutManager(mActivity, 1);
        mLGFTextAdapter = new LGFTextAdapter(mActivity, mLocationData);
        // The chosen city is kept in preferences under LGFZHANHUICITY and shown in location_text.
        // The two tab builders later read that text as their city filter.
        String city = HnPrefUtils.getString("LGFZHANHUICITY", "杭州市");
        location_text.setText(city);
        h_select_list_view.setLayoutManager(manager1);
        h_select_list_view.setAdapter(mLGFTextAdapter);


        // Tapping the overlay's top area closes it and keeps the current city.
        h_select_list_top.setOnClickListener((v) -> {
            h_select_list_back.setVisibility(View.GONE);
        });
        mLGFTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The new city is saved and shown before the tab lists are reloaded, because
                // initZhanHuiTab and initFaBuHuiTab read location_text at the moment they build
                // their pages.
                LGFTextModel model = mLocationData.get(i);
                HnPrefUtils.setString("LGFZHANHUICITY", model.name);
                location_text.setText(model.name);
                h_select_list_back.setVisibility(View.GONE);
                getPARTNER_TYPE_LIST();
                getFABUHUI_TYPE_LIST();
            }
        });
        //获取精选

        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // A horizontal strip of special banners backed by mSpecialBannerArrayList.
        recycler.setLayoutManager(manager);
        homeQualityAdapter = new HomeQualityAdapter(mSpecialBannerArrayList);

        recycler.setAdapter(homeQualityAdapter);
        //获取热点活动
        GridLayoutManager manager2 = new GridLayoutManager(mActivity, 1);
        // A one-column grid acts as a vertical list. Nested scrolling is off so the surrounding
        // NestedScrollView scrolls the goods together with the rest of the page.
        rv_home_goods_quality.setLayoutManager(manager2);
        rv_home_goods_quality.setNestedScrollingEnabled(false);
        mLGFHomeQualityAdapter = new LGFHomeNewAdapter(mActivityListGoods);
        rv_home_goods_quality.setAdapter(mLGFHomeQualityAdapter);


        homeQualityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty carousel_href takes priority and opens WebHtmlActivity. Otherwise
                // the jump type chooses between the shop page (store_id extra) and the goods page
                // (goods_id extra), and any other type does nothing. getCarousel_jump() is called
                // without a null check, so it must be non-null whenever href is empty.
                if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(position).getCarousel_href())) {
                    Intent intent = new Intent();
                    intent.putExtra("actUrl", mSpecialBannerArrayList.get(position).getCarousel_href());
                    intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(position).getCarousel_jump().getType())) {
                        switch (mSpecialBannerArrayList.get(position).getCarousel_jump().getType()) {
                            case "商品店铺"://店铺id
                                Intent intent = new Intent();
                                intent.putExtra("store_id", mSpecialBannerArrayList.get(position).getCarousel_jump().getData().getId());
                                intent.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                                startActivity(intent);
                                break;
                            case "商品详情"://商品id
                                Intent intent2 = new Intent();
                                intent2.putExtra("goods_id", mSpecialBannerArrayList.get(position).getCarousel_jump().getData().getId());
                                intent2.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                                startActivity(intent2);
                                break;
                        }
                    }

                }
            }
        });

    }

    //获取banner数据
    private void getHomeBanner() {
        RequestParam param = new RequestParam();
        // Only a response code of 0 replaces otherPhotoList and mBannerList and reconfigures the
        // carousel through AddBanner. setOtherPhoto then places the non-carousel images into their
        // fixed slots by index.
        HnHttpUtils.getRequest("/live/live/banner", param, "轮播", new HnResponseHandler<HomeBannerBean>(HomeBannerBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    otherPhotoList.clear();
                    otherPhotoList.addAll(model.getD().getNot_carousel());
                    mBannerList.clear();
                    // Copies the carousel URLs in response order, which keeps banner position i
                    // aligned with carousel bean i in AddBanner.
                    for (int i = 0; i < model.getD().getCarousel().size(); i++) {
                        mBannerList.add(model.getD().getCarousel().get(i).getCarousel_url());
                    }
                    AddBanner(model.getD().getCarousel());
                }
                setOtherPhoto(model.getD().getNot_carousel());
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    //获取美好生活类型菜单
    private void getHomeGoodsType() {
        RequestParam param = new RequestParam();
        // Asks the popup list for type 13. The response fills a four-column grid, and each success
        // builds a new HomeLevelAdapter over the shared list.
        param.put("type", "13");
        HnHttpUtils.getRequest("/popup/popupad/popupList", param, "美好生活", new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
            @Override
            public void hnSuccess(String response) {

                // Appends without clearing, so every extra success would repeat the entries; the
                // refresh listener refetches only while the list is empty.
                homeLevelBeanList.addAll(model.getD().getItems());
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
                rv_home_goods_factory.setLayoutManager(layoutManager);
                rv_home_goods_factory.setNestedScrollingEnabled(false);
                HomeLevelAdapter adapter = new HomeLevelAdapter(mActivity, homeLevelBeanList);
                rv_home_goods_factory.setAdapter(adapter);
                adapter.setOnItemClickListener(new HomeLevelAdapter.OnItemClickListener() {
                    @Override
                    public void onItemOnClick(View v, int position) {
                        // The entry's id decides the action. "28" opens LGFZhanShangActivity, or
                        // the login screen when no TOKEN is stored. "29" opens slot 10's link.
                        // "30" opens PromotionCenterActivity and "31" opens LGFZheKouActivity. Any
                        // other id does nothing.
                        if (homeLevelBeanList.get(position).id.equals("28")) {
                            String token = HnPrefUtils.getString("TOKEN", "");
                            if (TextUtils.isEmpty(token)) {
                                startActivity(new Intent(mActivity, HnLoginActivity.class));
                            } else {
                                Intent intent = new Intent(mActivity, LGFZhanShangActivity.class);
                                startActivity(intent);
                            }

                        } else if (homeLevelBeanList.get(position).id.equals("29")) {
                            // Slot 10 is read, so at least eleven non-carousel entries are
                            // required; with fewer the tap is ignored.
                            if (otherPhotoList.size() > 10) {
                                Intent intent = new Intent();
                                intent.putExtra("actUrl", otherPhotoList.get(10).getCarousel_href());
                                intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                                startActivity(intent);
                            }

                        } else if (homeLevelBeanList.get(position).id.equals("30")) {
                            Intent intent = new Intent(mActivity, PromotionCenterActivity.class);
                            startActivity(intent);
                        } else if (homeLevelBeanList.get(position).id.equals("31")) {
                            Intent intent = new Intent(mActivity, LGFZheKouActivity.class);
                            startActivity(intent);
                        }


                    }
                });
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    //获取头条数据
    private void getHomeNews() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/article/list", param, "浙里展头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // A fresh list is built on each success, so the refresh guard sees it
                    // non-empty after the first good response.
                    mHeadlineLists = new ArrayList<>();
                    for (HomeTouTiaoBean.DBean.ListBean.ItemsBean item : model.getD().getList().getItems()) {
                        mHeadlineLists.add(item.getTitle());
                    }
                    MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mActivity);
                    marqueeFactory.setData(model.getD().getList().getItems());
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);

                    // Every headline opens the same announcements screen; the clicked item and
                    // position are not used.
                    mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                        @Override
                        public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {

                            Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                            startActivity(intent);
                        }
                    });

                    // Starts the marquee rotation once the factory holds the new items.
                    mSimpleMarqueeView.startFlipping();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    //获取滚动列表数据
    private void getHomeFeatureBrand() {
        RequestParam param = new RequestParam();
        // Appends and hands the same list instance back to the adapter. The method is called only
        // from initData, so entries are not doubled.
        HnHttpUtils.getRequest("https://api.shop.example/v3/live/live/specialBanner", param, "滚动列表", new HnResponseHandler<HomeSpecialBannerModel>(HomeSpecialBannerModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    mSpecialBannerArrayList.addAll(model.getD().getList());
                    homeQualityAdapter.setNewData(mSpecialBannerArrayList);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }


    //获取首页其他活动数据
    private void getHomeOtherActivityList() {
        RequestParam param = new RequestParam();
        // Page 1 with page size 1 returns only the first activity, and its goods fill
        // rv_goods_day. getHomeActivityList sends the same request for its page 1, so that first
        // activity also heads the activity goods list.
        param.put("page", "1");
        param.put("pageSize", "1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> items = model.getD().getItems();
                    if (items != null && items.size() != 0) {
                        setHomeGoodsDay(items.get(0));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * 获取活动列表
     */
    private void getHomeActivityList() {
        RequestParam param = new RequestParam();
        // Each page holds one activity, whose id is passed to setHomeGoodsFactory, and that
        // callback continues the chain. An error, a non-zero code or an empty page calls nothing
        // further, so the chain ends there.
        param.put("page", String.valueOf(pageActivityList));
        param.put("pageSize", "1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> items = model.getD().getItems();
                    if (items != null && items.size() != 0) {
                        setHomeGoodsFactory(items.get(0).getActivity_id());
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }


    /**
     * Loads the goods of one activity into the daily card. Each success builds a new layout
     * manager and adapter.
     */
    private void setHomeGoodsDay(HomeActivityListModel.Bean.ActivityList activityList) {
        RequestParam param = new RequestParam();
        param.put("activity_id", activityList.getActivity_id());
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // The card is made visible only when the goods list is non-empty; otherwise
                    // its visibility is left unchanged.
                    if (model.getD().getData().size() != 0) {
                        cv_goods_day.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                        rv_goods_day.setLayoutManager(manager);
                        rv_goods_day.setNestedScrollingEnabled(false);
                        HomeActivityGoodsDayAdapter adapter = new HomeActivityGoodsDayAdapter(model.getD().getData());
                        rv_goods_day.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Loads one activity's goods, appends them, and decides whether to request the next activity
     * page. Because the next page is requested only from inside this callback, a chain has one
     * page in flight at a time and appends goods in page order.
     */
    private void setHomeGoodsFactory(String id) {
        RequestParam param = new RequestParam();
        param.put("activity_id", id);
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Only the response for page 1 clears the adapter, so a refresh replaces the
                    // old list while load-more appends to it.
                    if (pageActivityList == 1) {
                        mLGFHomeQualityAdapter.setNewData(null);
                    }
                    // Trace from page 1, currPage 1: while the page is below 10 both counters rise
                    // together, so pages 2 to 10 are requested and currPage ends at 10. At page 10
                    // the else-if test 10 < 10 fails and the chain stops. After load-more, page 11
                    // with currPage 15 uses the else-if branch until page 15.
                    if (pageActivityList < 10) {
                        currPage++;
                        pageActivityList++;
                        getHomeActivityList();
                    } else if (pageActivityList < currPage) {
                        pageActivityList += 1;
                        getHomeActivityList();
                    }
                    // Appends the response body for this page after the next request has already
                    // been sent; the order is kept because that request's response comes back
                    // later.
                    mLGFHomeQualityAdapter.addData(model.getD());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    //获取首页折扣商品时间段
    private void getHomeDiscountGoods() {
        RequestParams param = new RequestParams();
        // POSTs with empty parameters. A code-0 response is stored in homeDiscountGoodsList and
        // turned into tabs.
        HnHttpUtils.postRequest("/shop/Activity/timeInterval", param, "首页折扣", new HnResponseHandler<HomeDiscountGoodsBean>(HomeDiscountGoodsBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {

                    homeDiscountGoodsList = model.getD();
                    initDiscountGoodsTab(homeDiscountGoodsList);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });

    }

    /**
     * Builds one tab and one page per time slot in three groups: robbing slots as "yesterday"
     * pages of type 1, open slots as "today" pages of type 2, and presell slots as "tomorrow"
     * pages of type 3. It then selects the open slot marked type "1". Example: 3 robbing, 4 open
     * with the type "1" slot at open index 2, and 2 presell gives 9 tabs, and tab 5 is selected.
     */
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean bean) {
        //创建存放fragment 的集合
        ArrayList<Fragment> fragments = new ArrayList<>();
        int index = -1;
        // Keeps the last open slot whose type is "1". If none has that type, index stays −1 and no
        // tabs or pages are built.
        for (int i = 0; i < bean.getOpen().size(); i++) {
            if (bean.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }

        if (index != -1) {
            // The pages are added in robbing, open, presell order, which is the same order the tab
            // labels and the selection listener use to turn a position back into a slot.
            for (HomeDiscountGoodsBean.DBean.RobbingBean bean1 : bean.getRobbing()) {

                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.
                        newInstance("1", bean1.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.OpenBean bean1 : bean.getOpen()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.
                        newInstance("2", bean1.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.PresellBean bean1 : bean.getPresell()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.
                        newInstance("3", bean1.getTime());
                fragments.add(fragment);
            }

            //创建适配器
            HomeDiscountTimeAdapter mFragmentPagerAdapter =
                    new HomeDiscountTimeAdapter(getFragmentManager(), fragments);
            //给ViewPager设置适配器
            viewpager.setAdapter(mFragmentPagerAdapter);
            //使TabLayout和ViewPager关联起来
            tab_discount_goods.setupWithViewPager(viewpager);
            // Selects the current open slot by offsetting its open index by the number of robbing
            // slots, for example 3 + 2 = 5.
            viewpager.setCurrentItem(bean.getRobbing().size() + index);

            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tab_discount_goods.getTabAt(i);

                // Maps a tab position back to its slot. With 3 robbing and 4 open slots: positions
                // 0–2 are robbing[i], 3–6 are open[i − 3], and 7 onward are presell[i − 7].
                if (bean.getRobbing().size() - 1 >= i) {
                    tab.setCustomView(getTabView(bean.getRobbing().get(i).getTime(),
                            bean.getRobbing().get(i).getName(), "yesterday", false));

                } else if (i > bean.getRobbing().size() - 1 && i <= bean.getRobbing().size() + bean.getOpen().size() - 1) {
                    if (bean.getOpen().get(i - bean.getRobbing().size()).getType().equals("1")) {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size())
                                .getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", true));
                    } else {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size())
                                .getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", false));
                    }

                } else {
                    tab.setCustomView(getTabView(bean.getPresell()
                                    .get(i - bean.getRobbing().size() - bean.getOpen().size()).getTime(),
                            bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size())
                                    .getName(), "tomorrow", false));
                }
            }
            // The listener is attached only after setCurrentItem, so the first selection fires no
            // callback; the highlight here and the request at the end of the method stand in for
            // it.
            View view = tab_discount_goods.getTabAt(bean.getRobbing().size() + index).getCustomView();
            TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
            TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
            ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
            tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
            iv_tab_line.setVisibility(View.VISIBLE);

            // On selection the tab is recoloured red with its underline shown, and the goods for
            // its slot are loaded with the same position mapping used for the labels. On
            // unselection the grey colours return and the underline is hidden.
            tab_discount_goods.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
                    TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                    ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
                    tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
                    iv_tab_line.setVisibility(View.VISIBLE);

                    int position = tab.getPosition();
                    // Example with 3 robbing and 4 open slots: position 1 requests type "1" for
                    // robbing[1], position 4 requests type "2" for open[1], and position 8
                    // requests type "3" for presell[1].
                    if (position < homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("1", homeDiscountGoodsList.getRobbing().get(position)
                                .getTime(), homeDiscountGoodsList.getRobbing().get(position).getName()
                                , homeDiscountGoodsList.getRobbing().get(position).getStats());
                    } else if (position >= homeDiscountGoodsList.getRobbing().size()
                            && position < homeDiscountGoodsList.getOpen().size() + homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("2", homeDiscountGoodsList.getOpen().get(position -
                                        homeDiscountGoodsList.getRobbing().size()).getTime(),
                                homeDiscountGoodsList.getOpen().get(position -
                                        homeDiscountGoodsList.getRobbing().size()).getName(),
                                homeDiscountGoodsList.getOpen().get(position -
                                        homeDiscountGoodsList.getRobbing().size()).getStats());
                    } else {
                        getDiscountGoods("3", homeDiscountGoodsList.getPresell().get(position -
                                        homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getTime(),
                                homeDiscountGoodsList.getPresell().get(position -
                                        homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getName(),
                                homeDiscountGoodsList.getPresell().get(position -
                                        homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getStats());

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
                    TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                    ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
                    tv_tab_time.setTextColor(getResources().getColor(R.color.color_text_gray42));
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
                    iv_tab_line.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Loads the goods for the initially selected open slot, because no tab callback ran
            // for that first selection.
            getDiscountGoods("2",
                    homeDiscountGoodsList.getOpen().get(index).getTime(),
                    homeDiscountGoodsList.getOpen().get(index).getName(),
                    homeDiscountGoodsList.getOpen().get(index).getStats());
        }

    }


    /**
     * POSTs the slot type and time interval with pageSize 10. A non-empty response replaces mData,
     * and setTypeTime is called before setNewData so the rows render with the new slot's type,
     * name and stats. An empty response leaves the previous slot's goods on screen.
     */
    private void getDiscountGoods(String type, String time, String name, String stats) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("timeInterval", time);
        params.put("pageSize", 10);

        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/activity/discount",
                params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD().getItems().size() != 0) {
                            mData.clear();
                            mData.addAll(model.getD().getItems());
                            mAdapter.setTypeTime(type, name, stats);
                            mAdapter.setNewData(mData);

                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }


    //返回tab布局
    private View getTabView(String time, String name, String type, boolean isSelected) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_discount_goods, null);
        TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
        // "yesterday" and "tomorrow" put a day prefix in front of the time; any other type, such
        // as "today", shows the time as it is.
        switch (type) {
            case "yesterday":
                tv_tab_time.setText(MessageFormat.format("昨日{0}", time));
                break;
            case "tomorrow":
                tv_tab_time.setText(MessageFormat.format("明日{0}", time));
                break;
            default:
                tv_tab_time.setText(time);
        }
        tv_tab_name.setText(name);

        return view;
    }

    /**
     * Reads entries 0 to 9 of the list directly, so it needs at least ten non-carousel entries.
     * The slot indices here match those used by toClick through onOtherPhotoClick.
     */
    private void setOtherPhoto(List<HomeBannerBean.DBean.NotCarouselBean> list) {
        // A URL containing ".gif" anywhere gets an auto-playing controller. Any other URL goes
        // through getDraweeController with a resize equal to the slot size set in onViewCreated.
        if (list.get(0).getCarousel_url().contains(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(list.get(0).getCarousel_url())
                    .setAutoPlayAnimations(true)
                    .build();
            iv_holiday.setController(controller);
        } else {
            double radio6 = 0.29014084507042254;
            getDraweeController(iv_holiday, list.get(0).getCarousel_url(), ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20),
                    (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6));
        }

        // Slots 1 to 6 are plain ImageViews loaded with Glide; slots 7 to 9 are FrescoImageViews
        // and take the URL through setImageURI.
        Glide.with(mActivity).load(list.get(1).getCarousel_url()).into(iv_24_act);
        Glide.with(mActivity).load(list.get(2).getCarousel_url()).into(iv_home_direct);
        Glide.with(mActivity).load(list.get(3).getCarousel_url()).into(iv_home_direct_2);
        Glide.with(mActivity).load(list.get(4).getCarousel_url()).into(iv_activity_1);
        Glide.with(mActivity).load(list.get(5).getCarousel_url()).into(iv_activity_2);
        Glide.with(mActivity).load(list.get(6).getCarousel_url()).into(iv_activity_3);
        iv_activity_4.setImageURI(list.get(7).getCarousel_url());
        iv_activity_5.setImageURI(list.get(8).getCarousel_url());
        iv_activity_6.setImageURI(list.get(9).getCarousel_url());

        // Titles come from entries 2 to 9 and descriptions from entries 4 to 6, the same entries
        // whose images were just loaded.
        tv_direct_1.setText(list.get(2).getTitle());
        tv_direct_2.setText(list.get(3).getTitle());
        tv_activity_name_1.setText(list.get(4).getTitle());
        tv_activity_name_2.setText(list.get(5).getTitle());
        tv_activity_name_3.setText(list.get(6).getTitle());

        tv_activity_desc_name_1.setText(list.get(4).getDescription());
        tv_activity_desc_name_2.setText(list.get(5).getDescription());
        tv_activity_desc_name_3.setText(list.get(6).getDescription());


        tv_activity_name_4.setText(list.get(7).getTitle());
        tv_activity_name_5.setText(list.get(8).getTitle());
        tv_activity_name_6.setText(list.get(9).getTitle());

    }

    /**
     * Reconfigures the carousel on every successful banner response and calls start() at the end
     * so the settings take effect. Style 1 and indicator gravity 6 are passed as raw values, and
     * pages advance every 5000 ms.
     */
    private void AddBanner(List<HomeBannerBean.DBean.CarouselBean> list) {
        //设置banner样式
        mConvenientBanner.setBannerStyle(1);
        //设置图片加载器
        mConvenientBanner.setImageLoader(new PhotoLoader());
        mConvenientBanner.isAutoPlay(true);
        mConvenientBanner.setDelayTime(5000);
        mConvenientBanner.setIndicatorGravity(6);
        //设置图片集合
        mConvenientBanner.setImages(mBannerList);
        // The image list handed to setImages is mBannerList, which getHomeBanner filled in the
        // same order as list.
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The backdrop colour follows the selected banner. banner_rgb must be a string
                // that Color.parseColor accepts, such as #RRGGBB, or it throws
                // IllegalArgumentException.
                rl_home_banner_bg.setBackgroundColor(Color.parseColor(list.get(i).getBanner_rgb()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mConvenientBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // Ignores positions outside the carousel list before indexing it.
                if (position < 0 || position > list.size() - 1) {
                    return;
                }
                HomeBannerBean.DBean.CarouselBean bean = list.get(position);
                String type;
                if (bean != null) {
                    // A jump with a non-empty type takes priority over the link: shop and goods
                    // jumps open their detail pages, and a live-room jump stores the room id in
                    // bannerDirectId before the login gate so the id survives a login round trip.
                    if (bean.getCarousel_jump() != null && !TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                        if (!TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                            switch (bean.getCarousel_jump().getType()) {
                                case "商品店铺":
                                    Intent intent = new Intent();
                                    intent.putExtra("store_id", bean.getCarousel_jump().getData().getId());
                                    intent.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                                    startActivity(intent);
                                    break;
                                case "商品详情":
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("goods_id", bean.getCarousel_jump().getData().getId());
                                    intent2.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                                    startActivity(intent2);
                                    break;
                                case "直播房间":
                                    bannerDirectId = bean.getCarousel_jump().getData().getId();
                                    startBannerDirectOrLogin();
                                    break;
                            }
                        }

                    } else {
                        // Without a jump, the href must contain "http" or a toast is shown. Links
                        // containing "coupon" also need a stored TOKEN; without one, login opens
                        // with type "coupon".
                        type = bean.getCarousel_href();
                        if (!TextUtils.isEmpty(type) && type.contains("http")) {
                            String token = HnPrefUtils.getString("TOKEN", "");
                            if (bean.getCarousel_href().contains("coupon")) {
                                if (TextUtils.isEmpty(token)) {
                                    startLogin("coupon");
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("actUrl", bean.getCarousel_href());
                                    intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("actUrl", bean.getCarousel_href());
                                intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            HnToastUtils.showToastShort("无效的链接地址");
                        }

                    }
                } else {
                    HnToastUtils.showToastShort("无效的链接地址");
                }
            }
        });
        // Applies the settings above and starts the carousel.
        mConvenientBanner.start();
    }

    @OnClick({R.id.rl_location_detail_top, R.id.rl_message_detail_top, R.id.iv_home_scan, R.id.rl_home_coupon,
            R.id.iv_home_direct, R.id.iv_home_direct_2, R.id.iv_holiday, R.id.iv_24_act,
            R.id.ll_activity_1, R.id.ll_activity_2, R.id.ll_activity_3,
            R.id.ll_home_news, R.id.ll_home_search_top, R.id.ll_home_title_search,
            R.id.ming_pin_zhan, R.id.ll_activity_4, R.id.ll_activity_5, R.id.ll_activity_6, R.id.zhan_hui, R.id.fa_bu_hui, R.id.ge_ren_xiu
    })
    public void toClick(View v) {
        // Most image taps forward a fixed slot index to onOtherPhotoClick, matching the indices
        // used by setOtherPhoto: holiday 0, iv_24_act 1, the direct images 2 and 3, the activity
        // cards 4 to 9 and the coupon 10.
        switch (v.getId()) {
            case R.id.iv_home_scan:
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, CaptureActivity.class);
                // Opens the QR scanner with beep, vibration, barcode decoding and full-screen
                // scanning all switched off, passed in the zxingConfig extra.
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent2.putExtra("zxingConfig", config);
                startActivity(intent2);
                break;

            case R.id.iv_home_direct:
                onOtherPhotoClick(2);
                break;
            case R.id.iv_home_direct_2:
                // Slot 3 must exist before its jump is inspected. A jump data id of "0" posts
                // StartDirectTrailerEvent for another subscriber to handle; every other case goes
                // through onOtherPhotoClick(3).
                if (otherPhotoList.size() <= 3) {
                    break;
                }
                if (otherPhotoList.get(3).getCarousel_jump() != null && otherPhotoList.get(3).getCarousel_jump().getData() != null
                        && "0".equals(otherPhotoList.get(3).getCarousel_jump().getData().getId())) {
                    EventBus.getDefault().post(new StartDirectTrailerEvent());
                } else {
                    onOtherPhotoClick(3);
                }

                break;
            case R.id.ll_activity_1:
                onOtherPhotoClick(4);
                break;
            case R.id.ll_activity_2:
                onOtherPhotoClick(5);
                break;
            case R.id.ll_activity_3:
                onOtherPhotoClick(6);
                break;
            case R.id.iv_24_act:
                onOtherPhotoClick(1);
                break;
            case R.id.ll_activity_4:
                onOtherPhotoClick(7);
                break;
            case R.id.ll_activity_5:
                onOtherPhotoClick(8);
                break;
            case R.id.ll_activity_6:
                onOtherPhotoClick(9);
                break;
            case R.id.iv_holiday:
                onOtherPhotoClick(0);
                break;
            case R.id.rl_home_coupon:
                // The coupon slot reads its token through UserUtils.getUserToken, unlike the TOKEN
                // preference checks elsewhere. Without a token, login opens with type
                // homeUserCoupon.
                if (TextUtils.isEmpty(UserUtils.getUserToken())) {
                    startLogin("homeUserCoupon");
                } else {
                    onOtherPhotoClick(10);
                }
                break;
            case R.id.ll_home_news://首页头条
                Intent intent1 = new Intent(mActivity, HnOfficeAnnoAct.class);
                startActivity(intent1);
                break;
            case R.id.ll_home_search_top://搜索
                startActivity(new Intent(mActivity, HnSearchGoodsAct.class));
                break;
            case R.id.rl_message_detail_top://消息
                startActivity(new Intent(getActivity(), HnMyMessageActivity.class));
                break;
            case R.id.rl_location_detail_top://城市
                // Fetches the city list on every tap. The overlay is shown only after a successful
                // response, and errors only show a toast.
                RequestParam param = new RequestParam();
                HnHttpUtils.getRequest("https://api.shop.example/v3/partner/partner/cityList",
                        param, "1", new HnResponseHandler<LGFCityModel>(LGFCityModel.class) {

                            @Override
                            public void hnSuccess(String response) {
                                // Each city string is used as both the id and the name of its row,
                                // and the adapter is given the refilled mLocationData list.
                                mLocationData.clear();
                                for (LGFCityModel.DBean model : model.getD()) {
                                    LGFTextModel tm = new LGFTextModel();
                                    tm.id = model.city;
                                    tm.name = model.city;
                                    mLocationData.add(tm);
                                }
                                mLGFTextAdapter.setNewData(mLocationData);
                                h_select_list_back.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showToastShort(msg);
                            }
                        });
                break;
            // autoTopBar hides all four panels first and the chosen panel is made visible
            // afterwards; in the reverse order the chosen panel would be hidden again.
            case R.id.zhan_hui:
                autoTopBar(zhan_hui);
                zhan_hui_cl.setVisibility(View.VISIBLE);
                break;
            case R.id.fa_bu_hui:
                autoTopBar(fa_bu_hui);
                fa_bu_hui_cl.setVisibility(View.VISIBLE);
                break;
            case R.id.ge_ren_xiu:
                autoTopBar(ge_ren_xiu);
                ge_ren_xiu_cl.setVisibility(View.VISIBLE);
                break;
            case R.id.ming_pin_zhan:
                autoTopBar(ming_pin_zhan);
                ming_pin_zhan_cl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets all four tab icons to their *_d drawables and white text, hides every panel together
     * with the scan and location controls, then highlights the passed tab. The first two tabs also
     * show the location picker and the last two show the scan button. The view is matched by
     * reference against the bound fields.
     */
    private void autoTopBar(ConstraintLayout view) {
        zhan_hui_cl.setVisibility(View.INVISIBLE);
        fa_bu_hui_cl.setVisibility(View.INVISIBLE);
        ge_ren_xiu_cl.setVisibility(View.INVISIBLE);
        ming_pin_zhan_cl.setVisibility(View.INVISIBLE);
        iv_home_scan.setVisibility(View.INVISIBLE);
        rl_location_detail_top.setVisibility(View.INVISIBLE);
        iv_home_scan.setVisibility(View.INVISIBLE);
        zhan_hui_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.one_d));
        fa_bu_hui_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.two_d));
        ge_ren_xiu_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.three_d));
        ming_pin_zhan_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.four_d));
        zhan_hui_text.setTextColor(mActivity.getResources().getColor(R.color.white));
        fa_bu_hui_text.setTextColor(mActivity.getResources().getColor(R.color.white));
        ge_ren_xiu_text.setTextColor(mActivity.getResources().getColor(R.color.white));
        ming_pin_zhan_text.setTextColor(mActivity.getResources().getColor(R.color.white));
        if (view == zhan_hui) {
            zhan_hui_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.one_s));
            zhan_hui_text.setTextColor(mActivity.getResources().getColor(R.color.color_FFC152));
            rl_location_detail_top.setVisibility(View.VISIBLE);
        } else if (view == fa_bu_hui) {
            fa_bu_hui_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.two_s));
            fa_bu_hui_text.setTextColor(mActivity.getResources().getColor(R.color.color_FFC152));
            rl_location_detail_top.setVisibility(View.VISIBLE);
        } else if (view == ge_ren_xiu) {
            ge_ren_xiu_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.three_s));
            ge_ren_xiu_text.setTextColor(mActivity.getResources().getColor(R.color.color_FFC152));
            iv_home_scan.setVisibility(View.VISIBLE);
        } else if (view == ming_pin_zhan) {
            ming_pin_zhan_img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.four_s));
            ming_pin_zhan_text.setTextColor(mActivity.getResources().getColor(R.color.color_FFC152));
            iv_home_scan.setVisibility(View.VISIBLE);
        }

    }

    private void onOtherPhotoClick(int pos) {
        // A tap that arrives before the banner response, or on a slot the response did not
        // provide, is ignored.
        if (pos >= otherPhotoList.size()) {
            return;
        }
        // A non-empty href takes priority and opens WebHtmlActivity. Otherwise getCarousel_jump()
        // must be non-null, and its type picks the goods page, the shop page, HotDirectActivity
        // with a direct_type extra, or the live-room path.
        if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_href())) {
            Intent intent = new Intent();
            intent.putExtra("actUrl", otherPhotoList.get(pos).getCarousel_href());
            intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_jump().getType())) {
                switch (otherPhotoList.get(pos).getCarousel_jump().getType()) {
                    case "商品详情"://商品id
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                        intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                        startActivity(intent);
                        break;
                    case "商品店铺"://店铺id
                        Intent intent2 = new Intent();
                        intent2.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                        intent2.putExtra("store_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                        startActivity(intent2);
                        break;
                    case "热点直播":
                        Intent intent3 = new Intent();
                        intent3.setClass(Objects.requireNonNull(mActivity), HotDirectActivity.class);
                        intent3.putExtra("direct_type", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                        startActivity(intent3);
                        break;
                    case "直播房间":
                        // Stores the room id in a field before the login gate, so startHomeDirect
                        // can read it after loginEvent resumes the flow.
                        homeDirect = otherPhotoList.get(pos).getCarousel_jump().getData().getId();
                        startHomeDirectOrLogin();
                        break;
                }
            }

        }

    }

    /**
     * Room id from the last live-room image slot tap; read after login by startHomeDirect.
     */
    private String homeDirect;

    /**
     * With no stored TOKEN, opens login tagged homeStartDirect, and loginEvent resumes with
     * startHomeDirect once a StartLoginTypeEvent of that type arrives. Otherwise it checks the
     * room straight away.
     */
    public void startHomeDirectOrLogin() {
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeStartDirect");
        } else {
            startHomeDirect();
        }
    }

    /**
     * Room id from the last live-room banner tap; it survives the login round trip in the same way
     * as homeDirect.
     */
    private String bannerDirectId;

    /**
     * Same round trip as startHomeDirectOrLogin, with bannerDirectId and type "homeBannerDirect".
     */
    public void startBannerDirectOrLogin() {
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeBannerDirect");
        } else {
            startBannerDirect();
        }
    }

    /**
     * An empty id does nothing, so a resumed login without a stored room opens nothing.
     */
    private void startBannerDirect() {
        if (!TextUtils.isEmpty(bannerDirectId)) {
            checkDirectStatus(bannerDirectId);
        }
    }

    private void startHomeDirect() {
        if (!TextUtils.isEmpty(homeDirect)) {
            checkDirectStatus(homeDirect);
        }
    }

    /**
     * The type extra identifies the flow that started login; loginEvent acts only on the
     * homeStartDirect and homeBannerDirect types.
     */
    private void startLogin(String type) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Runs on the main thread. A type other than the two live-room types is ignored, and a null
     * type would throw NullPointerException in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        switch (event.getType()) {
            case "homeStartDirect":
                startHomeDirect();
                break;
            case "homeBannerDirect":
                startBannerDirect();
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHomeDiscountGoodsEvent(HomeDiscountGoodsLoadMoreEvent event) {
        if (homeDiscountGoodsList != null && event != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            event.getType();
                            event.getTimeInterval();
                        }
                    });

        }
    }


    /**
     * Asks whether the user is an anchor. A live anchor joins the room through startDirect. An
     * anchor who is not live opens the trailer detail if a preview exists, or else posts
     * StartDirectTrailerEvent. A user who is not an anchor but has a store opens
     * ShopManageCenterActivity. Any other outcome does nothing, and errors show a toast.
     */
    private void checkDirectStatus(final String anchorId) {
        RequestParams params = new RequestParams();
        params.put("user_id", anchorId);
        HnHttpUtils.postRequest("/preview/livepreview/userIsLive", params, "首页直播状态", new HnResponseHandler<HomeScanCodeModel>(HomeScanCodeModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                // Every branch below compares "Y" flags with equals on the response fields, so
                // those fields must be non-null when the code is 0.
                if (model.getC() == 0) {
                    if (model.getD().getIs_anchor().equals("Y")) {
                        if (model.getD().getAnchor_is_live().equals("Y")) {
                            startDirect(model.getD().getAnchor_id());
                        } else {
                            if (model.getD().getAnchor_have_preview().equals("Y")) {
                                intent.setClass(mActivity, DirectTrailerDetailActivity.class);
                                intent.putExtra("trailer_id", model.getD().getLivepreview_id());
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new StartDirectTrailerEvent());
                            }
                        }
                    } else {
                        if (model.getD().getUser_have_Store().equals("Y")) {
                            intent.setClass(mActivity, ShopManageCenterActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * Fetches the room's anchor list and opens the audience screen positioned on the requested
     * anchor. An empty anchor id, or an empty anchor list, shows a departed-anchor toast.
     */
    private void startDirect(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", anchorId);
            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> data = model.getD().getAnchors();
                        if (data != null && data.size() > 0) {
                            HnLiveListModel model1 = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            // Each anchor becomes one list entry built from its user id and live
                            // image. pos is set to the index whose user id matches anchorId, and a
                            // later match overwrites an earlier one.
                            for (int i = 0; i < data.size(); i++) {
                                if (anchorId.equals(data.get(i).getUser_id())) {
                                    model1.setPos(i);
                                }
                                HnLiveListModel.LiveListBean bean =
                                        new HnLiveListModel.LiveListBean("",
                                                data.get(i).getUser_id(), data.get(i).getAnchor_live_img());
                                list.add(bean);
                            }
                            model1.setList(list);
                            Bundle b = new Bundle();
                            b.putParcelable("data", model1);
                            // The list model travels as the Parcelable "data" extra, and the
                            // audience screen is started with NEW_TASK and CLEAR_TOP.
                            startActivity(new Intent(getContext(), HnAudienceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(b));
                        } else {
                            HnToastUtils.showToastShort("主播已离开~");
                        }
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    /**
     * Refreshes the unread badge every time the fragment resumes, not only on the first show.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取消息盒子是否有新消息
        getNoReadMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client and unregisters from EventBus, pairing with the client
        // creation in onCreateView and the registration in onAttach.
        mLocationClient.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTs with null parameters. On code 0 with an unread block, the per-chat count is stored
     * under Unread_Count and the total drives the badge.
     */
    private void getNoReadMessage() {
        HnHttpUtils.postRequest("/user/chat/unread", null, "/user/chat/unread", new HnResponseHandler<HnNoReadMessageModel>(HnNoReadMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    if (model.getC() == 0 && model.getD().getUnread() != null) {
                        HnNoReadMessageModel.DBean.UnreadBean bean = model.getD().getUnread();
                        HnPrefUtils.setString("Unread_Count", bean.getUser_chat());
                        // A total that fails to parse throws NumberFormatException, which the
                        // catch swallows, leaving the badge as it was.
                        int count = Integer.parseInt(bean.getTotal());
                        if (count <= 0) {
                            rl_user_message_top.setVisibility(View.GONE);
                        } else {
                            rl_user_message_top.setVisibility(View.VISIBLE);
                            // Caps the badge text: a total of 150 shows "99+", 7 shows "7", and 0
                            // or less hides the badge.
                            if (count > 99) {
                                mTvNewMsg_top.setText("99+");
                            } else {
                                mTvNewMsg_top.setText(String.valueOf(count));
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * 领取邀请奖励
     */
    private void getUserInviteReward() {
        // Called on each pull-to-refresh and POSTs op_type 1. Neither callback touches any view or
        // state.
        RequestParams param = new RequestParams();
        param.put("op_type", "1");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, "奖励",
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

    /**
     * EventBus返回的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadEvent(EventBusBean event) {
        if ("Update_Unread_Count".equals(event.getType())) {
            // The event object must be an Integer for this cast, or it throws ClassCastException.
            // The badge then uses the same thresholds as getNoReadMessage.
            int noRead = (int) event.getObj();
            if (noRead <= 0) {
                rl_user_message_top.setVisibility(View.GONE);
            } else {
                rl_user_message_top.setVisibility(View.VISIBLE);
                if (noRead > 99) {
                    mTvNewMsg_top.setText("99+");
                } else {
                    mTvNewMsg_top.setText(String.valueOf(noRead));
                }
            }
        }

    }

    /**
     * Requests the image decoded at width × height through ResizeOptions, and passes the view's
     * current controller to setOldController so Fresco can reuse it.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url, int width, int height) {

        Uri uri = Uri.parse(url);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        simpleDraweeView.setController(controller);
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            HomeFragment8.this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder currentPosition = new StringBuilder();
                    currentPosition.append("").append(location.getCity()).append("\n");
                    if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() != BDLocation.TypeNetWorkLocation) {
                    }
                }
            });
        }
    }


    /**
     * Handles only request code 1. Any denied permission, or an empty result array, shows a toast
     * and finishes the host activity; only when every permission is granted does location start.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(mActivity, "必须同意所有权限才能使用本程序", Toast.LENGTH_SHORT).show();
                            mActivity.finish();
                            return;
                        }
                    }
                    requestLocation();
                } else {
                    Toast.makeText(mActivity, "发生未知错误", Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }


    //获取展会类型
    public void getPARTNER_TYPE_LIST() {
        // Requests page 1 with pageSize 100, so at most 100 exhibition types become tabs.
        // getFABUHUI_TYPE_LIST calls the same endpoint and adds type=2.
        RequestParam params = new RequestParam();
        params.put("page", "1");
        params.put("pageSize", "100");
        HnHttpUtils.getRequest("https://api.shop.example/v3/partner/partner/paviliontypeList", params, "首页展会", new HnResponseHandler<LGFZhanHuiTypeModel>(LGFZhanHuiTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> datas = model.getD().getList().getItems();
                    if (datas != null && datas.size() > 0) {
                        initZhanHuiTab(datas);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    //获取发布会类型
    public void getFABUHUI_TYPE_LIST() {
        RequestParam params = new RequestParam();
        // type=2 is the only parameter that sets this request apart from getPARTNER_TYPE_LIST; the
        // response is built into the fa_bu_hui pager.
        params.put("type", "2");
        params.put("page", "1");
        params.put("pageSize", "100");
        HnHttpUtils.getRequest("https://api.shop.example/v3/partner/partner/paviliontypeList", params, "首页发布会", new HnResponseHandler<LGFZhanHuiTypeModel>(LGFZhanHuiTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> datas = model.getD().getList().getItems();
                    if (datas != null && datas.size() > 0) {
                        initFaBuHuiTab(datas);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Rebuilds the fa_bu_hui tabs on the UI thread. Old tabs, pager views and pages are cleared,
     * one LGFZhanHuiFragment is made per type with that type's id, the current city text and kind
     * "2", and then adapter2 is given the pages and titles and linked to the tab strip.
     */
    private void initFaBuHuiTab(List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> list) {
        mActivity.runOnUiThread(new Runnable() {

            public void run() {
                // Clearing first keeps a city change from stacking new tabs and pages onto the old
                // ones.
                fa_bu_hui_tab.removeAllTabs();
                fa_bu_hui_view_pager.removeAllViews();
                mFragments2.clear();
                List<String> mListTitle = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // The city is read from location_text at build time, so a page built earlier
                    // keeps the city it was created with until the next rebuild.
                    LGFZhanHuiFragment fragment = LGFZhanHuiFragment.newInstance(String.valueOf(list.get(i).id), String.valueOf(location_text.getText()), "2");
                    mFragments2.add(fragment);
                    mListTitle.add(list.get(i).title);
                }
                fa_bu_hui_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < mListTitle.size(); i++) {
                    fa_bu_hui_tab.addTab(fa_bu_hui_tab.newTab().setText(mListTitle.get(i)));
                }
                adapter2.setData(mFragments2, mListTitle);
                fa_bu_hui_view_pager.setAdapter(adapter2);
                fa_bu_hui_tab.setupWithViewPager(fa_bu_hui_view_pager);
            }
        });
    }

    /**
     * Same rebuild as initFaBuHuiTab for the zhan_hui pager, using mFragments, the shared adapter
     * and kind "1" for each page.
     */
    private void initZhanHuiTab(List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> list) {
        mActivity.runOnUiThread(new Runnable() {

            public void run() {
                zhan_hui_tab.removeAllTabs();
                zhan_hui_view_pager.removeAllViews();
                mFragments.clear();
                List<String> mListTitle = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LGFZhanHuiFragment fragment = LGFZhanHuiFragment.newInstance(String.valueOf(list.get(i).id), String.valueOf(location_text.getText()), "1");
                    mFragments.add(fragment);
                    mListTitle.add(list.get(i).title);
                }
                zhan_hui_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < mListTitle.size(); i++) {
                    zhan_hui_tab.addTab(zhan_hui_tab.newTab().setText(mListTitle.get(i)));
                }
                adapter.setData(mFragments, mListTitle);
                zhan_hui_view_pager.setAdapter(adapter);
                zhan_hui_tab.setupWithViewPager(zhan_hui_view_pager);
            }
        });
    }

    /**
     * Gives ge_ren_view_pager a single LGFGeRenFragment page with an empty title.
     */
    public void getGRData() {
        ge_ren_view_pager.removeAllViews();
        LGFGeRenFragment fragment = LGFGeRenFragment.newInstance();
        // Appends without clearing; initData is the only caller in the shown code, so the pager
        // holds one page.
        mGRFragments.add(fragment);
        gr_adapter.setData(mGRFragments, new ArrayList<String>() {
            {
                add("");
            }
        });
        ge_ren_view_pager.setAdapter(gr_adapter);
    }
}
