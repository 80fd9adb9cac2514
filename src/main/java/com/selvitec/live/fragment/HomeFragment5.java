package com.selvitec.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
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
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnMyMessageActivity;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.activity.HnSearchGoodsAct;
import com.selvitec.live.adapter.DiscountShopGoodsAdapter;
import com.selvitec.live.adapter.HomeActivityGoodsDayAdapter;
import com.selvitec.live.adapter.HomeActivityGoodsQualityAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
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
import com.selvitec.live.model.bean.HomeLevelBean;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.newdata.DirectTrailerDetailActivity;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HotDirectActivity;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab screen: carousel, headline marquee, fixed image entries, activity goods groups and a
 * pager of timed discount tabs. Live-room entries go through login first and continue through
 * EventBus events.
 */
public class HomeFragment5 extends Fragment {
    private DiscountShopGoodsAdapter mAdapter;
    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;

    //轮播
    @BindView(R.id.home_banner)
    Banner mConvenientBanner;
    @BindView(R.id.rl_home_banner)
    RelativeLayout rl_home_banner;
    @BindView(R.id.rl_home_banner_bg)
    RelativeLayout rl_home_banner_bg;
    private List<String> mBannerList = new ArrayList<>();
    //新闻
    @BindView(R.id.home_marquee_view)
    MarqueeView mSimpleMarqueeView;
    private List<String> mHeadlineLists = new ArrayList<>();
    private List<HomeLevelBean.DEntity> homeLevelBeanList = new ArrayList<>();
    //其他图片
    @BindView(R.id.iv_24_act)
    ImageView iv_24_act;
    @BindView(R.id.iv_home_direct)
    ImageView iv_home_direct;
    @BindView(R.id.iv_home_direct_2)
    ImageView iv_home_direct_2;
    private List<HomeBannerBean.DBean.NotCarouselBean> otherPhotoList = new ArrayList<>();
    @BindView(R.id.iv_holiday)
    FrescoImageView iv_holiday;
    //今日推荐
    @BindView(R.id.cv_goods_day)
    CardView cv_goods_day;
    @BindView(R.id.rv_goods_day)
    RecyclerView rv_goods_day;
    HomeActivityGoodsQualityAdapter mHomeActivityGoodsQualityAdapter;
    @BindView(R.id.rv_home_goods_quality)
    RecyclerView rv_home_goods_quality;
    @BindView(R.id.rv_home_goods_factory)
    RecyclerView rv_home_goods_factory;
    @BindView(R.id.rl_home_coupon)
    RelativeLayout rl_home_coupon;
    @BindView(R.id.iv_home_coupon)
    FrescoImageView iv_home_coupon;
    //品牌
    @BindView(R.id.recycler)
    RecyclerView recycler;
    //品质
    private HomeQualityAdapter homeQualityAdapter;
    private List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> mSpecialBannerArrayList = new ArrayList<>();
    //折扣商品
    @BindView(R.id.rv_home_discount_goods)
    RecyclerView rv_home_discount_goods;
    @BindView(R.id.ll_home_title_search)
    RelativeLayout ll_home_title_search;

    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();
    @BindView(R.id.al_bar)
    AppBarLayout al_bar;
    @BindView(R.id.ll_activity_1)
    LinearLayout ll_activity_1;
    @BindView(R.id.iv_activity_1)
    ImageView iv_activity_1;
    @BindView(R.id.tv_activity_name_1)
    TextView tv_activity_name_1;
    @BindView(R.id.tv_activity_desc_name_1)
    TextView tv_activity_desc_name_1;
    @BindView(R.id.ll_activity_2)
    LinearLayout ll_activity_2;
    @BindView(R.id.iv_activity_2)
    ImageView iv_activity_2;
    @BindView(R.id.tv_activity_name_2)
    TextView tv_activity_name_2;
    @BindView(R.id.tv_activity_desc_name_2)
    TextView tv_activity_desc_name_2;
    @BindView(R.id.ll_activity_3)
    LinearLayout ll_activity_3;
    @BindView(R.id.iv_activity_3)
    ImageView iv_activity_3;
    @BindView(R.id.tv_activity_name_3)
    TextView tv_activity_name_3;
    @BindView(R.id.tv_activity_desc_name_3)
    TextView tv_activity_desc_name_3;
    @BindView(R.id.ll_activity_4)
    LinearLayout ll_activity_4;
    @BindView(R.id.iv_activity_4)
    FrescoImageView iv_activity_4;
    @BindView(R.id.tv_activity_name_4)
    TextView tv_activity_name_4;
    @BindView(R.id.ll_activity_5)
    LinearLayout ll_activity_5;
    @BindView(R.id.iv_activity_5)
    FrescoImageView iv_activity_5;
    @BindView(R.id.tv_activity_name_5)
    TextView tv_activity_name_5;
    @BindView(R.id.ll_activity_6)
    LinearLayout ll_activity_6;
    @BindView(R.id.iv_activity_6)
    FrescoImageView iv_activity_6;
    @BindView(R.id.tv_activity_name_6)
    TextView tv_activity_name_6;

    @BindView(R.id.tv_direct_1)
    TextView tv_direct_1;
    @BindView(R.id.ll_home_direct)
    LinearLayout ll_home_direct;

    @BindView(R.id.tv_direct_2)
    TextView tv_direct_2;

    @BindView(R.id.mTvNewMsg_top)
    TextView mTvNewMsg_top;
    @BindView(R.id.rl_user_message_top)
    RelativeLayout rl_user_message_top;

    //轮播下面的直播入口
    private String homeDirect;
    /**
     * Room ids from the last live-room click, kept across the login round-trip: bannerDirectId for
     * the carousel, and homeDirect above for the fixed entries.
     */
    private String bannerDirectId;
    /**
     * Starts at 2 because page 1 of the same activity list feeds the "today" card through
     * getHomeOtherActivityList.
     */
    private int pageActivityList = 2;
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;
    private Activity mActivity;

    public HomeFragment5() {
    }

    /**
     * Registers on EventBus at attach; the matching unregister is in onDestroy. mActivity is kept
     * for intents, Glide and runOnUiThread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The client is built here so onDestroy can stop it. It only starts once requestLocation
        // runs after permissions are granted.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        View view = inflater.inflate(R.layout.fragment_tab_home5, container, false);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more fires only on an explicit pull, never automatically at the list end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserInviteReward();
                // The refresh indicator closes immediately rather than when the requests finish.
                refreshlayout.finishRefresh(0);
                getHomeBanner();

                getNoReadMessage();
                //严选分类
                if (homeLevelBeanList.size() == 0) {
                    //重新请求数据
                    getHomeGoodsType();
                }
                //新闻
                if (mHeadlineLists.size() == 0) {
                    // Headlines are refetched only if the earlier load left none. The goods-type
                    // request above is likewise skipped unless homeLevelBeanList is empty.
                    getHomeNews();
                }
                // Reset before refetching so setHomeGoodsFactory clears the old groups and the
                // 2..4 page chain runs again.
                pageActivityList = 2;
                getHomeActivityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                pageActivityList++;
                getHomeActivityList();
            }
        });
        // Binding must precede initData, which sets adapters on bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each height keeps a fixed ratio to the screen width minus horizontal margins. Example: a
        // 1080 px screen with dp2px(20) = 60 gives (1080 − 60) × 0.27605… ≈ 281 px for the coupon
        // strip.
        double radio = 0.27605633802816903;
        ViewGroup.LayoutParams layoutParams = rl_home_coupon.getLayoutParams();
        layoutParams.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio);
        rl_home_coupon.setLayoutParams(layoutParams);
        //轮播
        double radioBanner = 0.37681159420289856;
        ViewGroup.LayoutParams layoutParamsBanner = rl_home_banner.getLayoutParams();
        // On the same screen: (1080 − 90) × 0.37681… ≈ 373 px.
        layoutParamsBanner.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 30)) * radioBanner);
        rl_home_banner.setLayoutParams(layoutParamsBanner);
        //轮播下面的直播按钮
        double radioDirect = 0.6424242424242425;
        LinearLayout.LayoutParams layoutParamsDirect = (LinearLayout.LayoutParams) iv_home_direct.getLayoutParams();
        // Two images share the width: (1080 − 132) / 2 × 0.64242… ≈ 304 px each. The casts require
        // iv_home_direct's parent to be a LinearLayout and iv_home_direct_2's to be a
        // RelativeLayout.
        layoutParamsDirect.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radioDirect);
        iv_home_direct.setLayoutParams(layoutParamsDirect);
        RelativeLayout.LayoutParams layoutParamsDirect2 = (RelativeLayout.LayoutParams) iv_home_direct_2.getLayoutParams();
        layoutParamsDirect2.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radioDirect);
        iv_home_direct_2.setLayoutParams(layoutParamsDirect2);
        double radio6 = 0.29014084507042254;
        RelativeLayout.LayoutParams layoutParamsHoliday = (RelativeLayout.LayoutParams) iv_holiday.getLayoutParams();
        // (1080 − 60) × 0.29014… ≈ 295 px. setOtherPhoto decodes non-gif images at this size.
        layoutParamsHoliday.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6);
        iv_holiday.setLayoutParams(layoutParamsHoliday);
        double radio9 = 1.368421052631579;
        LinearLayout.LayoutParams layoutParamsActivity = (LinearLayout.LayoutParams) iv_activity_4.getLayoutParams();
        // Three images across: (1080 − 210) / 3 × 1.36842… ≈ 396 px each.
        layoutParamsActivity.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radio9);
        iv_activity_4.setLayoutParams(layoutParamsActivity);
        LinearLayout.LayoutParams layoutParamsActivity2 = (LinearLayout.LayoutParams) iv_activity_5.getLayoutParams();
        layoutParamsActivity2.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radio9);
        iv_activity_5.setLayoutParams(layoutParamsActivity2);
        LinearLayout.LayoutParams layoutParamsActivity3 = (LinearLayout.LayoutParams) iv_activity_6.getLayoutParams();
        layoutParamsActivity3.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radio9);
        iv_activity_6.setLayoutParams(layoutParamsActivity3);
        // The flag limits the colour change to once per crossing of the 50 dp threshold instead of
        // every offset callback.
        al_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean misAppbarExpand = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > ScreenUtils.dp2px(getContext(), 50) && misAppbarExpand == true) {
                    //当展开时，移动到折叠位置，要做的操作
                    misAppbarExpand = false;
                    ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.color_red5));
                }
                if (Math.abs(verticalOffset) <= ScreenUtils.dp2px(getContext(), 50) && misAppbarExpand == false) {
                    misAppbarExpand = true;
                    ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        // Autoplay starts the animation of this resource drawable.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_home_coupon_anim))
                        .setAutoPlayAnimations(true)
                        .build();
        iv_home_coupon.setController(draweeController);
    }

    public LocationClient mLocationClient;

    /**
     * 请求定位
     */
    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    private void initData() {
        //轮播
        getHomeBanner();
        //严选分类
        getHomeGoodsType();
        //新闻
        getHomeNews();
        //品牌
        getHomeFeatureBrand();
        //限时折扣
        getHomeDiscountGoods();
        getHomeOtherActivityList();

        getHomeActivityList();

        rv_home_discount_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_home_discount_goods.setNestedScrollingEnabled(false);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_home_discount_goods.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        homeQualityAdapter = new HomeQualityAdapter(mSpecialBannerArrayList);
        recycler.setAdapter(homeQualityAdapter);

        LinearLayoutManager linearLayoutManagerQuality = new LinearLayoutManager(mActivity);
        rv_home_goods_quality.setLayoutManager(linearLayoutManagerQuality);
        mHomeActivityGoodsQualityAdapter = new HomeActivityGoodsQualityAdapter(mActivityListGoods);
        rv_home_goods_quality.setAdapter(mHomeActivityGoodsQualityAdapter);

        //品质
        homeQualityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // An href takes precedence over the jump type.
                if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(pos).getCarousel_href())) {
                    Intent intent = new Intent();
                    intent.putExtra("actUrl", mSpecialBannerArrayList.get(pos).getCarousel_href());
                    intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(pos).getCarousel_jump().getType())) {
                    switch (mSpecialBannerArrayList.get(pos).getCarousel_jump().getType()) {
                        case "商品详情":
                            Intent intent = new Intent();
                            intent.putExtra("goods_id", mSpecialBannerArrayList.get(pos).getCarousel_jump().getData().getId());
                            intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                            startActivity(intent);
                            break;
                        case "商品店铺":
                            Intent intent2 = new Intent();
                            intent2.putExtra("store_id", mSpecialBannerArrayList.get(pos).getCarousel_jump().getData().getId());
                            intent2.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                            startActivity(intent2);
                            break;
                    }
                }
            }
        });

    }

    private void getHomeBanner() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/live/live/banner", param, "轮播", new HnResponseHandler<HomeBannerBean>(HomeBannerBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    otherPhotoList.clear();
                    otherPhotoList.addAll(model.getD().getNot_carousel());
                    mBannerList.clear();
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

    private void getHomeGoodsType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Shopgoods/level", param, "美好生活", new HnResponseHandler<HomeLevelBean>(HomeLevelBean.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private void getHomeNews() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/article/list", param, "商城头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // A new list instance replaces the old one on each success.
                    mHeadlineLists = new ArrayList<>();
                    for (HomeTouTiaoBean.DBean.ListBean.ItemsBean item : model.getD().getList().getItems()) {
                        mHeadlineLists.add(item.getTitle());
                    }
                    final MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mActivity);
                    marqueeFactory.setData(model.getD().getList().getItems());
                    //设置marqueeFactory
                   mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                   mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                       @Override
                       public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
                           Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                           startActivity(intent);
                       }
                   });
                    //开始轮播
                   mSimpleMarqueeView.startFlipping();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private void getHomeFeatureBrand() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("http://api.shop.example/v3/live/live/specialBanner", param, "滚动列表", new HnResponseHandler<HomeSpecialBannerModel>(HomeSpecialBannerModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Replaces the previous entries; only initData calls this.
                    mSpecialBannerArrayList.clear();
                    mSpecialBannerArrayList.addAll(model.getD().getList());
                    homeQualityAdapter.setNewData(mSpecialBannerArrayList);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void getHomeOtherActivityList() {
        RequestParam param = new RequestParam();
        // Always page 1 with one item: that first activity fills the cv_goods_day card. The
        // grouped list below starts at page 2.
        param.put("page", "1");
        param.put("pageSize", "1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> items = model.getD().getItems();
                    if (items == null || items.size() == 0) {
                        return;
                    }
                    setHomeGoodsDay(items.get(0));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void getHomeActivityList() {
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(pageActivityList));
        param.put("pageSize", "1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> items = model.getD().getItems();
                    if (items == null || items.size() == 0) {
                        return;
                    }
                        setHomeGoodsFactory(items.get(0).getActivity_id());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void setHomeGoodsDay(HomeActivityListModel.Bean.ActivityList activityList) {
        RequestParam param = new RequestParam();
        param.put("activity_id", activityList.getActivity_id());
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // The card becomes visible only when the activity has goods. Each call
                    // replaces the adapter.
                    if (model.getD().getData().size() == 0) {
                        return;
                    }
                    cv_goods_day.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                    rv_goods_day.setLayoutManager(manager);
                    HomeActivityGoodsDayAdapter adapter = new HomeActivityGoodsDayAdapter(model.getD().getData());
                    rv_goods_day.setAdapter(adapter);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void setHomeGoodsFactory(String id) {
        RequestParam param = new RequestParam();
        param.put("activity_id", id);
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // The list is cleared only when the counter still reads 2 as this response
                    // arrives, which is the first page of a refresh chain. Later pages append.
                    if (pageActivityList == 2) {
                        mActivityListGoods.clear();
                    }
                    mActivityListGoods.add(model.getD());
                    // The requests chain: each success raises the counter and fetches the next
                    // page. A refresh that starts at 2 therefore loads pages 2, 3 and 4, one
                    // activity each (pageSize 1), and stops once the counter reaches 4. Load-more
                    // pushes the counter past 4, and after that each pull fetches a single page.
                    if (pageActivityList<4){
                        pageActivityList++;
                        getHomeActivityList();
                    }
                    if (mActivityListGoods.size()==0){
                        return;
                    }
                    mHomeActivityGoodsQualityAdapter.setNewData(mActivityListGoods);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    private void getHomeDiscountGoods() {
        RequestParams param = new RequestParams();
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

    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean bean) {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        //两个开抢的 一开始是选择type=1的那个
        int index = -1;
        for (int i = 0; i < bean.getOpen().size(); i++) {
            if (bean.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }
        //如果今日没有在开抢状态的商品 那么就空着
        if (index == -1) {

        } else {
            // Tab order is robbing (yesterday, fragment type "1"), then open (today, "2"), then
            // presell (tomorrow, "3"). The range checks below and the starting position rely on
            // this order.
            for (HomeDiscountGoodsBean.DBean.RobbingBean bean1 : bean.getRobbing()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("1", bean1.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.OpenBean bean1 : bean.getOpen()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("2", bean1.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.PresellBean bean1 : bean.getPresell()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("3", bean1.getTime());
                fragments.add(fragment);
            }
            final HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragments);
            viewpager.setAdapter(mFragmentPagerAdapter);
            tab_discount_goods.setupWithViewPager(viewpager);
            // Starting tab = robbing count + index. For example, 2 robbing entries and the type
            // "1" open entry at index 1 select tab 3.
            viewpager.setCurrentItem(bean.getRobbing().size() + index);
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tab_discount_goods.getTabAt(i);
                //昨日
                if (bean.getRobbing().size() - 1 >= i) {
                    // Tabs below the robbing count are yesterday's. With 2 robbing and 3 open
                    // entries, tabs 2–4 are today's; tabs 5 onward are tomorrow's and index into
                    // presell after subtracting both counts.
                    tab.setCustomView(getTabView(bean.getRobbing().get(i).getTime(), bean.getRobbing().get(i).getName(), "yesterday", false));
                    //开抢中
                } else if (i > bean.getRobbing().size() - 1 && i <= bean.getRobbing().size() + bean.getOpen().size() - 1) {
                    //判定是即将开抢 还是开抢中
                    if (bean.getOpen().get(i - bean.getRobbing().size()).getType().equals("1")) {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", true));
                    } else {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", false));
                    }
                    //明日的
                } else {
                    tab.setCustomView(getTabView(bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getTime(), bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getName(), "tomorrow", false));
                }

            }
            // The starting tab is styled by hand because the selection listener is added after
            // setCurrentItem, so it never fires for that tab.
            View view = tab_discount_goods.getTabAt(bean.getRobbing().size() + index).getCustomView();

            TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
            TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
            ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);

            tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
            iv_tab_line.setVisibility(View.VISIBLE);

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
                    // The pager position, in the combined order above, is broadcast over EventBus
                    // rather than handed to the fragment.
                    EventBus.getDefault().post(new HomeDiscountGoodsLoadMoreEvent(position));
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

            // Loads the first page for the starting tab, using that open entry's own type and
            // time.
            getDiscountGoods(homeDiscountGoodsList.getOpen().get(index).getType(), homeDiscountGoodsList.getOpen().get(index).getTime());
        }
    }

    private void getDiscountGoods(final String type, final String time) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("timeInterval", time);
        params.put("pageSize", 10);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // An empty result keeps the previous goods on screen. mData is the list the
                // adapter was built with, so it is refilled in place and the adapter update is
                // posted to the UI thread.
                if (model.getD().getItems().size() == 0) {
                    return;
                }
                mData.clear();
                mData.addAll(model.getD().getItems());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setTypeTime(type);
                        mAdapter.setNewData(mData);
                    }
                });
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * "yesterday" and "tomorrow" prefix the time with 昨日 or 明日. Any other type shows the time
     * alone.
     */
    private View getTabView(String time, String name, String type, boolean isSelected) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.item_discount_goods, null);
        TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);

        switch (type) {
            case "yesterday":
                tv_tab_time.setText(MessageFormat.format("昨日{0}", time));
                break;
            case "tomorrow":
                tv_tab_time.setText(MessageFormat.format("明日{0}", time));
                break;
            default:
                tv_tab_time.setText(time);
                break;
        }
        tv_tab_name.setText(name);
        return view;
    }

    /**
     * Entries are read by fixed position: 0 iv_holiday, 1 iv_24_act, 2 and 3 the two live entries,
     * 4–6 activities 1–3, 7–9 activities 4–6. The list must hold at least 10 entries or get()
     * throws. toClick and onOtherPhotoClick use the same positions, plus position 10 for the
     * coupon.
     */
    private void setOtherPhoto(List<HomeBannerBean.DBean.NotCarouselBean> list) {
        // A URL containing ".gif" uses a plain controller with autoplay so the animation runs. Any
        // other image is decoded at the strip's on-screen size, the same width and height computed
        // in onViewCreated.
        if (list.get(0).getCarousel_url().contains(".gif")) {
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(list.get(0).getCarousel_url())
                            .setAutoPlayAnimations(true)
                            .build();
            iv_holiday.setController(draweeController);
        } else {
            double radio6 = 0.29014084507042254;
            getDraweeController(iv_holiday, list.get(0).getCarousel_url(), ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20), (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6));
        }
        Glide.with(mActivity).load(list.get(1).getCarousel_url()).into(iv_24_act);
        Glide.with(mActivity).load(list.get(2).getCarousel_url()).into(iv_home_direct);
        Glide.with(mActivity).load(list.get(3).getCarousel_url()).into(iv_home_direct_2);
        Glide.with(mActivity).load(list.get(4).getCarousel_url()).into(iv_activity_1);
        Glide.with(mActivity).load(list.get(5).getCarousel_url()).into(iv_activity_2);
        Glide.with(mActivity).load(list.get(6).getCarousel_url()).into(iv_activity_3);
        // Views 4–6 are FrescoImageView, so they load through setImageURI rather than Glide.
        iv_activity_4.setImageURI(list.get(7).getCarousel_url());
        iv_activity_5.setImageURI(list.get(8).getCarousel_url());
        iv_activity_6.setImageURI(list.get(9).getCarousel_url());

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

    private void AddBanner(final List<HomeBannerBean.DBean.CarouselBean> list) {
        mConvenientBanner.setBannerStyle(1);
        mConvenientBanner.setImageLoader(new PhotoLoader());
        mConvenientBanner.isAutoPlay(true);
        mConvenientBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mConvenientBanner.setIndicatorGravity(6);
        // mBannerList holds the carousel URLs in the same order as list, so a page position
        // indexes both.
        mConvenientBanner.setImages(mBannerList);
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getBanner_rgb must be a colour string that Color.parseColor accepts, such as
                // "#RRGGBB"; otherwise it throws.
                rl_home_banner_bg.setBackgroundColor(Color.parseColor(list.get(position).getBanner_rgb()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mConvenientBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position >= 0 && position <= list.size() - 1) {
                    HomeBannerBean.DBean.CarouselBean bean = list.get(position);
                    if (bean != null) {
                        // A non-empty jump type takes precedence over the href. The href is used
                        // only when there is no jump type.
                        if (bean.getCarousel_jump() != null && !TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                            if (!TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                                switch (bean.getCarousel_jump().getType()) {
                                    case "商品详情":
                                        Intent intent = new Intent();
                                        intent.putExtra("goods_id", bean.getCarousel_jump().getData().getId());
                                        intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "商品店铺":
                                        Intent intent2 = new Intent();
                                        intent2.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                                        intent2.putExtra("store_id", bean.getCarousel_jump().getData().getId());
                                        startActivity(intent2);
                                        break;
                                    // Live rooms need login. The id is stored first so it survives
                                    // the login round-trip.
                                    case "直播房间":
                                        bannerDirectId = bean.getCarousel_jump().getData().getId();
                                        startBannerDirectOrLogin();
                                        break;
                                }
                            }
                        } else {
                            String type = bean.getCarousel_href();
                            // The href must contain "http". One that also contains "coupon" needs
                            // a saved TOKEN; without one, login starts with type "coupon".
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
            }
        });
        //banner设置方法全部调用完毕时最后调用
        mConvenientBanner.start();
    }

    @OnClick({R.id.iv_24_act, R.id.iv_holiday, R.id.iv_home_direct, R.id.iv_home_direct_2, R.id.ll_activity_1, R.id.ll_activity_2, R.id.ll_activity_3, R.id.ll_activity_4, R.id.ll_activity_5, R.id.ll_activity_6, R.id.rl_home_coupon, R.id.iv_home_scan, R.id.ll_home_search_top, R.id.ll_home_title_search, R.id.ll_home_news, R.id.rl_message_detail_top})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.iv_24_act:
                onOtherPhotoClick(1);
                break;
            case R.id.iv_holiday:
                onOtherPhotoClick(0);
                break;
            case R.id.iv_home_direct:
                onOtherPhotoClick(2);
                break;
            case R.id.iv_home_direct_2:
                // A jump id of "0" on this entry posts StartDirectTrailerEvent. Any other id is
                // handled like the other entries. This needs a fourth entry with a non-null jump
                // and data.
                if (otherPhotoList.get(3).getCarousel_jump().getData().getId().equals("0")) {
                    EventBus.getDefault().post(new StartDirectTrailerEvent());
                } else {
                    onOtherPhotoClick(3);
                }
                break;
            case R.id.iv_home_scan:
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);      //是否播放扫描声音
                config.setShake(false);         //是否震动
                config.setDecodeBarCode(false);  //是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent2.putExtra("zxingConfig", config);
                startActivity(intent2);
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
            case R.id.ll_activity_4:
                onOtherPhotoClick(7);
                break;
            case R.id.ll_activity_5:
                onOtherPhotoClick(8);
                break;
            case R.id.ll_activity_6:
                onOtherPhotoClick(9);
                break;
            case R.id.rl_home_coupon:
                if (TextUtils.isEmpty(UserUtils.getUserToken())) {
                    startLogin("homeUserCoupon");
                } else {
                    // Position 10 needs an eleventh entry. Without a token, login starts with type
                    // "homeUserCoupon", and loginEvent does not resume that type.
                    onOtherPhotoClick(10);
                }
                break;
            case R.id.ll_home_news://跳转新闻
                Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                startActivity(intent);
                break;
            case R.id.ll_home_search_top://搜索商品
            case R.id.ll_home_title_search://搜索商品
                startActivity(new Intent(mActivity, HnSearchGoodsAct.class));
                break;
            case R.id.rl_message_detail_top:
                startActivity(new Intent(getActivity(), HnMyMessageActivity.class));
                break;
        }
    }

    /**
     * An href opens WebHtmlActivity. Otherwise the jump type selects goods, store, the hot live
     * list or a live room, and unknown types do nothing. otherPhotoList must already hold pos.
     */
    private void onOtherPhotoClick(int pos) {
        if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_href())) {
            Intent intent = new Intent();
            intent.putExtra("actUrl", otherPhotoList.get(pos).getCarousel_href());
            intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_jump().getType())) {
            switch (otherPhotoList.get(pos).getCarousel_jump().getType()) {
                case "商品详情":
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                    startActivity(intent);
                    break;
                case "商品店铺":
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
                    homeDirect = otherPhotoList.get(pos).getCarousel_jump().getData().getId();
                    startHomeDirectOrLogin();
                    break;
            }
        }
    }

    /**
     * 假设轮播下面的直播指定了具体的房间  需要先判定是否进行跳转直播
     */
    public void startHomeDirectOrLogin() {
        // The token under prefs key "TOKEN" decides whether login comes first. The id stays in
        // homeDirect so loginEvent can continue afterwards.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeStartDirect");
        } else {
            startHomeDirect();
        }
    }

    public void startBannerDirectOrLogin() {
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeBannerDirect");
        } else {
            startBannerDirect();
        }
    }

    private void startBannerDirect() {
        // An empty id does nothing.
        if (!TextUtils.isEmpty(bannerDirectId)) {
            checkDirectStatus(bannerDirectId);
        }
    }

    private void startHomeDirect() {
        if (!TextUtils.isEmpty(homeDirect)) {
            checkDirectStatus(homeDirect);
        }
    }

    private void startLogin(String type) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Resumes a live-room jump after login. The type strings must match those passed to startLogin
     * in startHomeDirectOrLogin and startBannerDirectOrLogin. Other types, such as "coupon" or
     * "homeUserCoupon", fall through with no action. The room id comes from homeDirect or
     * bannerDirectId, stored by the click before login was requested.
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

    /**
     * Chooses the destination from the userIsLive flags, each compared to "Y". A live anchor joins
     * the room. An anchor not live but with a preview opens the trailer detail. An anchor with no
     * preview posts StartDirectTrailerEvent. A non-anchor with a store opens the shop management
     * centre. Anything else, including c other than 0, does nothing. hnErr toasts the message.
     */
    private void checkDirectStatus(String anchorId) {
        RequestParams params = new RequestParams();
        params.put("user_id", anchorId);
        HnHttpUtils.postRequest("/preview/livepreview/userIsLive", params, "首页直播状态", new HnResponseHandler<HomeScanCodeModel>(HomeScanCodeModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                if (model.getC() == 0) {
                    if (model.getD().getIs_anchor().equals("Y")) {
                        if (model.getD().getAnchor_is_live().equals("Y")) {
                            startDirect(model.getD().getAnchor_id());
                        } else {
                            //未开播
                            if (model.getD().getAnchor_have_preview().equals("Y")) {
                                intent.setClass(mActivity, DirectTrailerDetailActivity.class);
                                intent.putExtra("trailer_id", model.getD().getLivepreview_id());
                                startActivity(intent);
                            } else {
                                //没有预告 -》 预告页面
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
     * Opens the audience screen with every anchor the room endpoint returns, positioned on the
     * requested one.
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
                    if (this.model.getD() == null) {
                        return;
                    }
                    List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = this.model.getD().getAnchors();
                    if (datas != null && datas.size() > 0) {

                        HnLiveListModel model = new HnLiveListModel();
                        List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            // pos is set to the last matching index. If no anchor matches, it
                            // keeps HnLiveListModel's default.
                            if (anchorId.equals(datas.get(i).getUser_id())) {
                                model.setPos(i);
                            }
                            HnLiveListModel.LiveListBean bean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                            list.add(bean);
                        }
                        model.setList(list);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", model);
                        // CLEAR_TOP means an audience activity already in the task is brought
                        // forward and any activities above it are finished.
                        startActivity(new Intent(getContext(), HnAudienceActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                    } else {
                        HnToastUtils.showToastShort("主播已离开~");
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getNoReadMessage();
    }

    private void getNoReadMessage() {
        HnHttpUtils.postRequest("/user/chat/unread", null, "/user/chat/unread", new HnResponseHandler<HnNoReadMessageModel>(HnNoReadMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Any failure while reading the response, such as a non-numeric total, is
                // swallowed and the badge keeps its previous state.
                try {
                    if (model.getC() == 0) {
                        if (model.getD().getUnread() != null) {
                            HnNoReadMessageModel.DBean.UnreadBean bean = model.getD().getUnread();
                            // user_chat is stored as a string under "Unread_Count"; the badge
                            // itself uses total.
                            HnPrefUtils.setString("Unread_Count", bean.getUser_chat());
                            int count = Integer.parseInt(bean.getTotal());
                            if (count <= 0) {
                                rl_user_message_top.setVisibility(View.GONE);
                            } else {
                                rl_user_message_top.setVisibility(View.VISIBLE);
                                // The badge caps at "99+". Zero or a negative count hides it.
                                if (count > 99) {
                                    mTvNewMsg_top.setText("99+");
                                } else {
                                    mTvNewMsg_top.setText(String.valueOf(count));
                                }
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

    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "1");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, "奖励", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * 更新消息未读数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadEvent(EventBusBean event) {
        if ("Update_Unread_Count".equals(event.getType())) {
            // The event object must be an Integer. The cast unboxes it and throws
            // ClassCastException for any other type.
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
     * 加载图片的属性
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        simpleDraweeView.setController(controller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the client built in onCreateView.
        mLocationClient.stop();
        EventBus.getDefault().unregister(this);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder currentPosition = new StringBuilder();
                    currentPosition.append("").append(location.getCity()).append("\n");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1: a denied permission or an empty result array shows a toast and finishes
        // the host activity. Only a full grant starts location.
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
}
