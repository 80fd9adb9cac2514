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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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

public class HomeFragment7 extends Fragment {
    public LocationClient mLocationClient;
    @BindView(R.id.home_marquee_view)
    MarqueeView mSimpleMarqueeView;
    private Activity mActivity;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.home_banner)
    Banner mConvenientBanner;
    @BindView(R.id.rl_home_banner_bg)
    RelativeLayout rl_home_banner_bg;
    @BindView(R.id.iv_home_direct)
    ImageView iv_home_direct;
    @BindView(R.id.iv_home_direct_2)
    ImageView iv_home_direct_2;

    @BindView(R.id.ll_home_title_search)
    RelativeLayout ll_home_title_search;

    @BindView(R.id.sv_home)
    NestedScrollView sv_home;
    @BindView(R.id.rv_home_discount_goods)
    RecyclerView rv_home_discount_goods;
    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;
    @BindView(R.id.iv_24_act)
    ImageView iv_24_act;
    @BindView(R.id.iv_holiday)
    FrescoImageView iv_holiday;
    @BindView(R.id.iv_home_coupon)
    FrescoImageView iv_home_coupon;
    @BindView(R.id.rl_home_coupon)
    RelativeLayout rl_home_coupon;
    @BindView(R.id.tv_direct_1)
    TextView tv_direct_1;
    @BindView(R.id.tv_direct_2)
    TextView tv_direct_2;
    @BindView(R.id.tv_activity_name_1)
    TextView tv_activity_name_1;
    @BindView(R.id.tv_activity_name_2)
    TextView tv_activity_name_2;
    @BindView(R.id.tv_activity_name_3)
    TextView tv_activity_name_3;
    @BindView(R.id.tv_activity_desc_name_1)
    TextView tv_activity_desc_name_1;
    @BindView(R.id.tv_activity_desc_name_2)
    TextView tv_activity_desc_name_2;
    @BindView(R.id.tv_activity_desc_name_3)
    TextView tv_activity_desc_name_3;
    @BindView(R.id.iv_activity_1)
    ImageView iv_activity_1;
    @BindView(R.id.iv_activity_2)
    ImageView iv_activity_2;
    @BindView(R.id.iv_activity_3)
    ImageView iv_activity_3;

    @BindView(R.id.iv_activity_4)
    FrescoImageView iv_activity_4;
    @BindView(R.id.iv_activity_5)
    FrescoImageView iv_activity_5;
    @BindView(R.id.iv_activity_6)
    FrescoImageView iv_activity_6;
    @BindView(R.id.tv_activity_name_4)
    TextView tv_activity_name_4;
    @BindView(R.id.tv_activity_name_5)
    TextView tv_activity_name_5;
    @BindView(R.id.tv_activity_name_6)
    TextView tv_activity_name_6;


    @BindView(R.id.rv_goods_day)
    RecyclerView rv_goods_day;
    @BindView(R.id.rv_home_goods_factory)
    RecyclerView rv_home_goods_factory;
    @BindView(R.id.rv_home_goods_quality)
    RecyclerView rv_home_goods_quality;
    @BindView(R.id.cv_goods_day)
    CardView cv_goods_day;



    @BindView(R.id.mTvNewMsg_top)
    TextView mTvNewMsg_top;

    @BindView(R.id.rl_user_message_top)
    RelativeLayout rl_user_message_top;

    @BindView(R.id.ll_activity_1)
    LinearLayout ll_activity_1;
    @BindView(R.id.ll_activity_2)
    LinearLayout ll_activity_2;
    @BindView(R.id.ll_activity_3)
    LinearLayout ll_activity_3;

    @BindView(R.id.ll_activity_4)
    LinearLayout ll_activity_4;
    @BindView(R.id.ll_activity_5)
    LinearLayout ll_activity_5;
    @BindView(R.id.ll_activity_6)
    LinearLayout ll_activity_6;

    @BindView(R.id.rl_home_banner)
    RelativeLayout rl_home_banner;

    @BindView(R.id.ll_home_direct)
    LinearLayout ll_home_direct;

    private String bannerDirectId;
    private String homeDirect;



    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;


    private HomeQualityAdapter homeQualityAdapter;
    private List<String> mBannerList = new ArrayList<>();//轮播数据
    private List<String> mHeadlineLists= new ArrayList<>();//头条数据

    private List<HomeLevelBean.DEntity> homeLevelBeanList=new ArrayList<>();

    private List<HomeBannerBean.DBean.NotCarouselBean> otherPhotoList = new ArrayList<>();
    private List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> mSpecialBannerArrayList = new ArrayList<>();
    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();

    private DiscountShopGoodsAdapter mAdapter;


    HomeActivityGoodsQualityAdapter mHomeActivityGoodsQualityAdapter;

    /**
     * First page of the quality-list chain. Page 1 is fetched separately by
     * getHomeOtherActivityList. Both counters go back to 2 on refresh.
     */
    private int pageActivityList=2;
    /**
     * Last page the chain may reach once it is past page 9; see setHomeGoodsFactory.
     */
    private int currPage=2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so events reach the fragment from attach
        // until destroy.
        EventBus.getDefault().register(this);
        // onCreateView and the request callbacks use mActivity, so it must be set before them.
        this.mActivity = (Activity) context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created with each view and stopped in onDestroy, so onDestroy assumes onCreateView has
        // run. Location starts only after all permissions for request code 1 are granted.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        mLocationClient.registerLocationListener( new MyLocationListener());
        View view = inflater.inflate(R.layout.fragment_tab_home7, container, false);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Auto load-more is off, so more activities load only on an explicit pull.
        refreshLayout.setEnableAutoLoadMore(false);
        // The refresh indicator closes at once rather than when the requests finish. Goods types
        // and headlines are reloaded only while their lists are still empty.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserInviteReward();
                refreshlayout.finishRefresh(0);
                getHomeBanner();
                getNoReadMessage();
                if(homeLevelBeanList.size()==0){
                    getHomeGoodsType();
                }
                if (mHeadlineLists.size()==0){
                    getHomeNews();
                }
                pageActivityList=2;
                currPage=2;
                getHomeActivityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // Raises the target by five activities and requests the next page. The success
                // handler then continues the chain up to currPage.
                currPage=currPage+5;
                pageActivityList=pageActivityList+1;
                getHomeActivityList();
            }
        });
        // Binding must come before initData, which uses the bound views. The refresh layout is
        // looked up by id above because it has no bound field.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each height below is width times ratio, where width is the screen width less the
        // horizontal margins. Example at 1080 px and 3 px per dp: coupon (1080 - 60) x 0.27606 =
        // 281 px.
        double radioCoupon = 0.27605633802816903;
        ViewGroup.LayoutParams paramsCoupon = rl_home_coupon.getLayoutParams();
        paramsCoupon.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radioCoupon);
        rl_home_coupon.setLayoutParams(paramsCoupon);

        // Example: (1080 - 90) x 130 / 345 = 373 px.
        double radioBanner = Double.valueOf(130. / 345);
        ViewGroup.LayoutParams paramsBanner = rl_home_banner.getLayoutParams();
        paramsBanner.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 30)) * radioBanner);
        rl_home_banner.setLayoutParams(paramsBanner);

        // The two direct images share a row, hence the division by 2. Example: (1080 - 132) / 2 x
        // 106 / 165 = 304 px.
        double radio4 = Double.valueOf(106 / 165.);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_home_direct.getLayoutParams();
        params4.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radio4);
        iv_home_direct.setLayoutParams(params4);

        double radio5 = Double.valueOf(106 / 165.);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) iv_home_direct_2.getLayoutParams();
        params5.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radio5);
        iv_home_direct_2.setLayoutParams(params5);

        // Must match radio6 in setOtherPhoto. Example: 1020 x 0.29014 = 295 px.
        double radio6 = 0.29014084507042254;
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) iv_holiday.getLayoutParams();
        params6.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6);
        iv_holiday.setLayoutParams(params6);


        // Three activity images sit in one row. Example: (1080 - 210) / 3 x 1.3684 = 396 px.
        double radioActivity = 1.368421052631579;

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) iv_activity_4.getLayoutParams();
        params7.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_4.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) iv_activity_5.getLayoutParams();
        params8.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_5.setLayoutParams(params8);


        LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) iv_activity_6.getLayoutParams();
        params9.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_6.setLayoutParams(params9);


        sv_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Tracks which side of the 50 dp line the header is on. The colour is set only when
            // scrolling crosses that line, not on every scroll event.
            boolean misAppbarExpand = true;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (Math.abs(scrollY) > ScreenUtils.dp2px(getContext(), 50)) {
                    if (misAppbarExpand) {
                        misAppbarExpand = false;
                        ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.color_red5));
                    }
                }
                if (Math.abs(scrollY) <= ScreenUtils.dp2px(getContext(), 50)) {
                    if (!misAppbarExpand) {
                        misAppbarExpand = true;
                        ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        });


        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.drawable.img_home_coupon_anim))
                .setAutoPlayAnimations(true)
                .build();
        iv_home_coupon.setController(controller);
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }

    /**
     * 初始化定位配置
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Handles each location callback on the UI thread via runOnUiThread.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder currentPosition = new StringBuilder();
                    currentPosition.append("").append(location.getCity()).append("\n");
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {

                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                    }
                }
            });
        }
    }

    /**
     * Fires every first-load request. The refresh listener later repeats only some of them.
     */
    private void initData() {
        getHomeBanner();
        getHomeGoodsType();
        getHomeNews();
        getHomeFeatureBrand();
        getHomeDiscountGoods();
        getHomeOtherActivityList();
        getHomeActivityList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_home_discount_goods.setLayoutManager(linearLayoutManager);
        rv_home_discount_goods.setNestedScrollingEnabled(false);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_home_discount_goods.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        homeQualityAdapter = new HomeQualityAdapter(mSpecialBannerArrayList);
        recycler.setAdapter(homeQualityAdapter);


        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        rv_home_goods_quality.setLayoutManager(manager2);
        rv_home_goods_quality.setNestedScrollingEnabled(false);
        mHomeActivityGoodsQualityAdapter = new HomeActivityGoodsQualityAdapter(mActivityListGoods);
        rv_home_goods_quality.setAdapter( mHomeActivityGoodsQualityAdapter);

        homeQualityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {

                // carousel_href wins over the jump type. Clicks read mSpecialBannerArrayList by
                // position, so it must stay in the adapter's order.
                if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(pos).getCarousel_href())) {
                    Intent intent=new Intent();
                    intent.putExtra("actUrl",mSpecialBannerArrayList.get(pos).getCarousel_href());
                    intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mSpecialBannerArrayList.get(pos).getCarousel_jump().getType())) {
                    switch (mSpecialBannerArrayList.get(pos).getCarousel_jump().getType()) {
                        case "商品详情":
                            // 跳转到商品详情
                            Intent intent = new Intent();
                            intent.putExtra("goods_id", mSpecialBannerArrayList.get(pos).getCarousel_jump().getData().getId());
                            intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                            startActivity(intent);
                            break;
                        case "商品店铺":
                           // 跳转到店铺详情
                            Intent intent1 = new Intent();
                            intent1.putExtra("store_id", mSpecialBannerArrayList.get(pos).getCarousel_jump().getData().getId());
                            intent1.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                            startActivity(intent1);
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
    }

    private void getHomeNews() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/article/list", param, "示例头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // A new list replaces the old one. If the response has no items the list stays
                    // empty, and the next refresh asks again.
                    mHeadlineLists = new ArrayList<>();
                    for (HomeTouTiaoBean.DBean.ListBean.ItemsBean item : model.getD().getList().getItems()) {
                        mHeadlineLists.add(item.getTitle());
                    }
                    final MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mActivity);
                    marqueeFactory.setData(model.getD().getList().getItems());
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                    mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                        @Override
                        public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, final int mPosition) {
                            Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                            startActivity(intent);
                        }
                    });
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
                    // Appends without clearing; this runs only from initData.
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
        param.put("page","1");
        param.put("pageSize","1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param,"首页活动" , new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    List<HomeActivityListModel.Bean.ActivityList> items = model.getD().getItems();
                    // Page 1 with pageSize 1 feeds the goods-day card; the quality-list chain
                    // starts at page 2.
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

   private void getHomeActivityList() {
        RequestParam param = new RequestParam();
        param.put("page",String.valueOf(pageActivityList));
        param.put("pageSize","1");
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param,"首页活动" , new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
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
 private void setHomeGoodsDay(HomeActivityListModel.Bean.ActivityList activityList) {
     RequestParam param = new RequestParam();
     param.put("activity_id",activityList.getActivity_id());
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // The card is made visible only here, and only when the activity has goods.
                    if (model.getD().getData().size() != 0 ){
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
     * Loads one activity's goods into the quality list and keeps the page chain going. Each
     * getActivityList page holds one activity (pageSize 1), so one page number is one block of
     * goods. Page 1 is left to the goods-day card.
     */
    private void setHomeGoodsFactory(String id) {
        RequestParam param = new RequestParam();
        param.put("activity_id",id);
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {

                if (model.getC() == 0) {

                    // The list is emptied only when page 2 succeeds. After a refresh the old
                    // blocks stay on screen until the first new block arrives. If page 2 fails or
                    // is empty, nothing is cleared.
                    if(pageActivityList==2){
                        mHomeActivityGoodsQualityAdapter.setNewData(null);
                    }

                    // 前几页连续加载，之后每次加载到 currPage 为止
                    if(pageActivityList<10){
                        // The next page is requested before this page's goods are added. Its
                        // response can only arrive later, so blocks are appended in page order.
                        // With both counters at 2, the chain fetches pages 2 to 10 (nine
                        // activities) and then stops, because 10 < 10 is false.
                        currPage++;
                        pageActivityList++;
                        getHomeActivityList();
                    }else{
                        // After page 9 the chain runs up to currPage, which load-more raises by 5.
                        // From 10/10 it becomes page 11 with target 15, and pages 11 to 15 follow.
                        // An error, a non-zero code or an empty page ends the chain where it is.
                        if(pageActivityList<currPage){
                            pageActivityList=pageActivityList+1;
                            getHomeActivityList();
                        }
                    }


                    mHomeActivityGoodsQualityAdapter.addData(model.getD());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private void getHomeDiscountGoods() {
        RequestParams param=new RequestParams();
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
     * Builds one tab per time slot in the order robbing, open, presell. Each tab is a
     * HomeDiscountTimeFragment5 with type "1", "2" or "3". With R robbing and O open slots, tab
     * position p maps to robbing[p] while p < R, to open[p - R] while p < R + O, and to presell[p
     * - R - O] after that. The label loop and the selected-tab handler both depend on this order.
     */
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean bean) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // index ends as the last open slot of type "1", because the loop does not break. If no
        // slot matches, no tabs are built and the discount list is never loaded.
        int index = -1;
        for (int i = 0; i < bean.getOpen().size(); i++) {
            if (bean.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }
        if (index != -1) {
            for (HomeDiscountGoodsBean.DBean.RobbingBean robbingBean : bean.getRobbing()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("1",robbingBean.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.OpenBean openBean : bean.getOpen()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("2",openBean.getTime());
                fragments.add(fragment);
            }
            for (HomeDiscountGoodsBean.DBean.PresellBean presellBean : bean.getPresell()) {
                HomeDiscountTimeFragment5 fragment = HomeDiscountTimeFragment5.newInstance("3",presellBean.getTime());
                fragments.add(fragment);
            }
            HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getFragmentManager(), fragments);
            viewpager.setAdapter(mFragmentPagerAdapter);
            tab_discount_goods.setupWithViewPager(viewpager);
            // Example: 3 robbing slots with the current open slot at index 1 selects tab 4.
            viewpager.setCurrentItem(bean.getRobbing().size() + index);
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tab = tab_discount_goods.getTabAt(i);
                if (bean.getRobbing().size() - 1>= i ) {
                    tab.setCustomView(getTabView(bean.getRobbing().get(i).getTime(), bean.getRobbing().get(i).getName(), "yesterday", false));
                } else if (i > bean.getRobbing().size() - 1 && i <= bean.getRobbing().size() + bean.getOpen().size() - 1) {

                    if (bean.getOpen().get(i - bean.getRobbing().size()).getType().equals("1")) {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", true));
                    } else {
                        tab.setCustomView(getTabView(bean.getOpen().get(i - bean.getRobbing().size()).getTime(), bean.getOpen().get(i - bean.getRobbing().size()).getName(), "today", false));
                    }

                } else {
                    tab.setCustomView(getTabView(bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getTime(), bean.getPresell().get(i - bean.getRobbing().size() - bean.getOpen().size()).getName(), "tomorrow", false));
                }
            }

            // The listener is attached only after the initial selection, so onTabSelected never
            // runs for this tab. It is highlighted by hand here, and its goods are loaded by the
            // call at the end.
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
                    // homeDiscountGoodsList is the same bean that was passed in; it is stored just
                    // before this method is called.
                    if (position < homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("1",homeDiscountGoodsList.getRobbing().get(position).getTime(),homeDiscountGoodsList.getRobbing().get(position).getName(),homeDiscountGoodsList.getRobbing().get(position).getStats());
                    }  else if (position >= homeDiscountGoodsList.getRobbing().size() && position < homeDiscountGoodsList.getOpen().size() + homeDiscountGoodsList.getRobbing().size()) {
                        getDiscountGoods("2",homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getTime(),homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getName(),homeDiscountGoodsList.getOpen().get(position - homeDiscountGoodsList.getRobbing().size()).getStats());
                    } else {
                        getDiscountGoods("3",homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getTime(),homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getName(),homeDiscountGoodsList.getPresell().get(position - homeDiscountGoodsList.getRobbing().size() - homeDiscountGoodsList.getOpen().size()).getStats());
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
            // Loads the initially selected open slot with type "2", as onTabSelected would.
            getDiscountGoods("2", bean.getOpen().get(index).getTime(),bean.getOpen().get(index).getName(),bean.getOpen().get(index).getStats());
        }
    }

    private void getDiscountGoods(String type,String time,String name,String stats) {
        RequestParams params =new RequestParams();
        params.put("type",type);
        params.put("timeInterval",time);
        params.put("pageSize",10);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // An empty result keeps the previous slot's goods, type, name and stats on screen.
                // The response code is not checked here.
                if(model.getD().getItems().size()!=0){
                    mData.clear();
                    mData.addAll(model.getD().getItems());
                    // Type, name and stats are set before the new data so that rows bind with the
                    // slot they belong to.
                    mAdapter.setTypeTime(type,name,stats);
                    mAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Yesterday and tomorrow slots get a day prefix before the time; today's slots show the time
     * alone.
     */
    private View getTabView(String time, String name, String type, boolean isSelected) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_discount_goods, null);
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
     * Positions are fixed: 0 is the holiday image, 1 the 24 image, 2 and 3 the two direct images,
     * 4 to 6 the first activity row and 7 to 9 the second. The list must hold at least ten entries
     * or get(9) throws IndexOutOfBoundsException. toClick also reads entry 10 for the coupon.
     */
    private void setOtherPhoto(List<HomeBannerBean.DBean.NotCarouselBean> list) {
        // A .gif URL gets a plain controller with autoplay so it animates. Other images are
        // decoded down to the view size.
        if (list.get(0).getCarousel_url().contains(".gif")) {

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(list.get(0).getCarousel_url())
                    .setAutoPlayAnimations(true)
                    .build();
            iv_holiday.setController(controller);
        } else {
            // Must match radio6 in onViewCreated so the decode size equals the laid-out height.
            double radio6 = 0.29014084507042254;
            getDraweeController(iv_holiday, list.get(0).getCarousel_url(), ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20), (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6));
        }

        Glide.with(mActivity).load(list.get(1).getCarousel_url()).into(iv_24_act);
        Glide.with(mActivity).load(list.get(2).getCarousel_url()).into(iv_home_direct);
        Glide.with(mActivity).load(list.get(3).getCarousel_url()).into(iv_home_direct_2);
        Glide.with(mActivity).load(list.get(4).getCarousel_url()).into(iv_activity_1);
        Glide.with(mActivity).load(list.get(5).getCarousel_url()).into(iv_activity_2);
        Glide.with(mActivity).load(list.get(6).getCarousel_url()).into(iv_activity_3);

        iv_activity_4.setImageURI((list.get(7).getCarousel_url()));
        iv_activity_5.setImageURI((list.get(8).getCarousel_url()));
        iv_activity_6.setImageURI((list.get(9).getCarousel_url()));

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
        //设置是否循环播放
        mConvenientBanner.isAutoPlay(true);
        mConvenientBanner.setDelayTime(5000);
        //设置指示器位置
        mConvenientBanner.setIndicatorGravity(6);

        // mBannerList is filled from the same carousel list just before this call, so image i and
        // list.get(i) describe the same slide.
        mConvenientBanner.setImages(mBannerList);
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is used as an index into the carousel list the images came from, so
                // mBannerList and list must keep the same length and order. Color.parseColor
                // throws IllegalArgumentException for a value it cannot parse, so Banner_rgb must
                // be a colour string such as #RRGGBB.
                rl_home_banner_bg.setBackgroundColor(Color.parseColor(list.get(position).getBanner_rgb()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置点击事件
        mConvenientBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position < 0 || position > list.size() - 1) {
                    return;
                }
                HomeBannerBean.DBean.CarouselBean bean = list.get(position);
                if (bean == null) {
                    HnToastUtils.showToastShort("无效的链接地址");
                    return;
                }
                // Without a jump type, the slide opens carousel_href in WebHtmlActivity. The href
                // must contain "http", and links containing "coupon" first require a saved TOKEN.
                if ((bean.getCarousel_jump() == null || TextUtils.isEmpty(bean.getCarousel_jump().getType()))) {
                    String type = bean.getCarousel_href();
                    if (TextUtils.isEmpty(type) || !type.contains("http")) {
                        HnToastUtils.showToastShort("无效的链接地址");
                        return;
                    }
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
                    return;
                }
                if (!TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                    switch (bean.getCarousel_jump().getType()) {
                        case "商品详情":
                            // 跳转到商品详情
                            Intent intent = new Intent();
                            intent.putExtra("goods_id", bean.getCarousel_jump().getData().getId());
                            intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                            startActivity(intent);
                            break;
                        case "商品店铺":
                            Intent intent1 = new Intent();
                            intent1.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                            intent1.putExtra("store_id", bean.getCarousel_jump().getData().getId());
                            startActivity(intent1);

                            break;
                        case "直播房间":
                            // The id is kept in a field so it survives the login round trip. After
                            // login, loginEvent calls startBannerDirect, which reads it back.
                            bannerDirectId = bean.getCarousel_jump().getData().getId();
                            startBannerDirectOrLogin();
                            break;
                    }
                }
            }
        });
        mConvenientBanner.start();
    }

    @OnClick({R.id.rl_home_coupon, R.id.rl_message_detail_top, R.id.iv_24_act, R.id.iv_holiday, R.id.iv_home_direct, R.id.iv_home_direct_2, R.id.ll_activity_1, R.id.ll_activity_2, R.id.ll_activity_3, R.id.ll_activity_4, R.id.ll_activity_5, R.id.ll_activity_6,R.id.ll_home_news,R.id.ll_home_title_search,R.id.ll_home_search_top,R.id.iv_home_scan})
    public void toClick(View v) {

        switch (v.getId()) {
            case R.id.iv_home_scan:
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, CaptureActivity.class);

                // ZxingConfig是配置类
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中扫描
                intent2.putExtra("zxingConfig", config);
                startActivity(intent2);
                break;
            case R.id.iv_home_direct:
                onOtherPhotoClick(2);
                break;
            case R.id.iv_home_direct_2:
                // Id "0" on entry 3 starts the trailer flow through StartDirectTrailerEvent
                // instead of the normal jump.
                if(otherPhotoList.get(3).getCarousel_jump().getData().getId().equals("0")){
                    EventBus.getDefault().post(new StartDirectTrailerEvent());
                }else{
                    onOtherPhotoClick(3);
                }

                break;
            case R.id.rl_message_detail_top:
                startActivity(new Intent(getActivity(), HnMyMessageActivity.class));
                break;
            case R.id.ll_home_title_search:
            case R.id.ll_home_search_top:
                startActivity(new Intent(mActivity, HnSearchGoodsAct.class));
                break;
           case R.id.ll_home_news:
                   Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                   startActivity(intent);
               break;
            case R.id.iv_holiday:
                onOtherPhotoClick(0);
                break;
            case R.id.iv_24_act:
                onOtherPhotoClick(1);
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
                if(TextUtils.isEmpty(UserUtils.getUserToken())){
                    startLogin("homeUserCoupon");
                }else{
                    // Entry 10 is the coupon, so otherPhotoList needs eleven entries for this
                    // click. This check reads UserUtils.getUserToken, not the TOKEN preference.
                    onOtherPhotoClick(10);
                }
                break;

        }
    }

    /**
     * carousel_href takes priority over the jump type, and an entry with neither does nothing. pos
     * indexes otherPhotoList using the positions listed in setOtherPhoto.
     */
    private void onOtherPhotoClick(int pos) {
        if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_href())) {
            Intent intent=new Intent();
            intent.putExtra("actUrl",otherPhotoList.get(pos).getCarousel_href());
            intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_jump().getType())) {
            switch (otherPhotoList.get(pos).getCarousel_jump().getType()) {
                case "商品详情":
                    //跳转到商品详情
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    intent.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                    startActivity(intent);
                    break;
                case "商品店铺":
                    //跳转到店铺详情
                    Intent intent1 = new Intent();
                    intent1.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                    intent1.putExtra("store_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    startActivity(intent1);
                    break;
                case "直播房间":
                    // Works like bannerDirectId: the id is stored so startHomeDirect can use it
                    // after login.
                    homeDirect=otherPhotoList.get(pos).getCarousel_jump().getData().getId();
                    startHomeDirectOrLogin();
                    break;
                case "热点直播":
                    Intent intent2 = new Intent();
                    intent2.setClass(Objects.requireNonNull(mActivity), HotDirectActivity.class);
                    intent2.putExtra("direct_type", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    startActivity(intent2);
                    break;
            }
        }
    }


    /**
     * Without a saved TOKEN this starts login with a type that loginEvent later uses to resume.
     */
    public void startHomeDirectOrLogin() {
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
        if (!TextUtils.isEmpty(bannerDirectId)) {
            checkDirectStatus(bannerDirectId);
        }
    }

    private void startHomeDirect(){
        if (!TextUtils.isEmpty(homeDirect)) {
            checkDirectStatus(homeDirect);
        }
    }
    private void startLogin(String type) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Only the two live-room login types resume work here. Other types passed to startLogin are
     * not handled in this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        switch (event.getType()){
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
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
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
     * Decides where a live-room tap goes. A live anchor opens the room. An anchor who is off air
     * opens the trailer if one exists, otherwise StartDirectTrailerEvent is posted. A non-anchor
     * opens the shop centre only if they have a store.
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
     * 启动直播间
     */
    private void startDirect(final String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", anchorId);
            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = model.getD().getAnchors();
                        if (datas != null && datas.size() > 0) {
                            // From here on, model is this local list model, which shadows the
                            // response. The anchors were already read into datas.
                            HnLiveListModel model = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                // pos marks the requested anchor in the list. If several entries
                                // match, the last one wins; if none match, pos keeps the model's
                                // default.
                                if (anchorId.equals(datas.get(i).getUser_id())) {
                                    model.setPos(i);
                                }
                                HnLiveListModel.LiveListBean bean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                                list.add(bean);
                            }
                            model.setList(list);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", model);
                            // The audience screen receives every returned anchor, and pos says
                            // which one to show first.
                            startActivity(new Intent(getContext(), HnAudienceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(bundle));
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

    @Override
    public void onResume() {
        super.onResume();
        getNoReadMessage();
    }

    private void getNoReadMessage() {
        HnHttpUtils.postRequest("/user/chat/unread", null, "/user/chat/unread", new HnResponseHandler<HnNoReadMessageModel>(HnNoReadMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    if (model.getC() == 0) {
                        if (model.getD().getUnread() != null) {
                            HnNoReadMessageModel.DBean.UnreadBean bean = model.getD().getUnread();
                            HnPrefUtils.setString("Unread_Count", bean.getUser_chat());
                            // A non-numeric total throws NumberFormatException. The catch below
                            // swallows it and leaves the badge unchanged.
                            int count = Integer.parseInt(bean.getTotal());
                            if (count <= 0) {
                                rl_user_message_top.setVisibility(View.GONE);
                            } else {
                                rl_user_message_top.setVisibility(View.VISIBLE);
                                // Counts above 99 show as "99+".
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadEvent(EventBusBean event) {
         if ("Update_Unread_Count".equals(event.getType())) {
            // obj must be an Integer or the cast throws. The badge follows the same rule as
            // getNoReadMessage.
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
     * ResizeOptions makes Fresco decode at about width by height instead of full size. Passing the
     * old controller lets the view reuse it.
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted. Any denial, or an empty
                // result, closes the host activity.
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
