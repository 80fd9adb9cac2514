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
import com.selvitec.live.adapter.HomeActivityGoodsDayAdapter;
import com.selvitec.live.adapter.HomeActivityGoodsQualityAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.adapter.HomeQualityAdapter;
import com.selvitec.live.eventbus.HomeDiscountGoodsLoadMoreEvent;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.HnNoReadMessageModel;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.model.HomeActivityListModel;
import com.selvitec.live.model.HomeDiscountGoodsBean;
import com.selvitec.live.model.HomeSpecialBannerModel;
import com.selvitec.live.model.bean.CheckDirectStatusBean;
import com.selvitec.live.model.bean.HomeBannerBean;
import com.selvitec.live.model.bean.HomeLevelBean;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.newdata.DirectBackInfoActivity;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HotDirectActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.newdata.WebHtmlActivity;
import com.selvitec.live.utils.ComplexViewMF;
import com.selvitec.live.utils.ForbidScrollViewPager;
import com.selvitec.live.utils.PhotoLoader;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.HnLiveRoomSwitchModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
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
 * Home tab. On creation it requests the banner, headlines, special banners, activity goods and
 * discount time slots. It stays registered on EventBus from onAttach until onDestroy. Event
 * handlers and request callbacks write straight into the bound views.
 */
public class HomeFragment extends Fragment {
    @BindView(R.id.home_banner)
    Banner mConvenientBanner;
    @BindView(R.id.ll_home_title_search)
    RelativeLayout ll_home_title_search;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.home_marquee_view)
    MarqueeView mSimpleMarqueeView;
    @BindView(R.id.al_bar)
    AppBarLayout al_bar;
    @BindView(R.id.iv_activity_1)
    ImageView iv_activity_1;
    @BindView(R.id.iv_activity_2)
    ImageView iv_activity_2;
    @BindView(R.id.iv_activity_3)
    ImageView iv_activity_3;
    @BindView(R.id.iv_home_direct)
    ImageView iv_home_direct;
    @BindView(R.id.iv_home_direct_2)
    ImageView iv_home_direct_2;
    @BindView(R.id.iv_24_act)
    ImageView iv_24_act;
    @BindView(R.id.rv_home_goods_quality)
    RecyclerView rv_home_goods_quality;
    @BindView(R.id.rv_goods_day)
    RecyclerView rv_goods_day;
    @BindView(R.id.cv_goods_day)
    CardView cv_goods_day;
    @BindView(R.id.rv_home_goods_factory)
    RecyclerView rv_home_goods_factory;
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
    @BindView(R.id.tab_discount_goods)
    TabLayout tab_discount_goods;
    @BindView(R.id.viewpager)
    ForbidScrollViewPager viewpager;
    @BindView(R.id.iv_home_coupon)
    FrescoImageView iv_home_coupon;
    @BindView(R.id.iv_holiday)
    FrescoImageView iv_holiday;
    @BindView(R.id.ll_home_direct)
    LinearLayout ll_home_direct;//直播
    @BindView(R.id.rl_home_banner_bg)
    RelativeLayout rl_home_banner_bg;//轮播图背景
    @BindView(R.id.rl_home_banner)
    RelativeLayout rl_home_banner;
    @BindView(R.id.rl_home_coupon)
    RelativeLayout rl_home_coupon;
    @BindView(R.id.rl_user_message_top)
    RelativeLayout rl_user_message_top;
    @BindView(R.id.mTvNewMsg_top)
    TextView mTvNewMsg_top;
    @BindView(R.id.iv_activity_4)
    FrescoImageView iv_activity_4;
    @BindView(R.id.iv_activity_5)
    FrescoImageView iv_activity_5;
    @BindView(R.id.iv_activity_6)
    FrescoImageView iv_activity_6;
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
    @BindView(R.id.tv_activity_name_4)
    TextView tv_activity_name_4;
    @BindView(R.id.tv_activity_name_5)
    TextView tv_activity_name_5;
    @BindView(R.id.tv_activity_name_6)
    TextView tv_activity_name_6;


    public LocationClient mLocationClient;// 定位相关
    private Activity mActivity;
    private List<String> mBannerList = new ArrayList<>();
    private HomeQualityAdapter homeQualityAdapter;
    private List<String> mHeadlineLists = new ArrayList<>();
    private List<HomeLevelBean.DEntity> homeLevelBeanList = new ArrayList<>();//质量等级
    private List<HomeBannerBean.DBean.NotCarouselBean> otherPhotoList = new ArrayList<>();//剩余的图片
    private List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> mSpecialBannerArrayList = new ArrayList<>();
    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();
    private String bannerDirectId;
    private String homeDirect;
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration runs from onAttach to onDestroy, so events can arrive while the view is
        // being rebuilt. Keep the unregister in onDestroy paired with this call.
        EventBus.getDefault().register(this);
        // The host context must be an Activity. mActivity is used for intents, inflation, Glide
        // and runOnUiThread.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The client is created on every view creation but only started from requestLocation,
        // after all permissions are granted. onDestroy calls stop on it, so onCreateView must have
        // run first.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());    //声明LocationClient类
        mLocationClient.registerLocationListener(new MyLocationListener());    //注册监听函数
        View view = inflater.inflate(R.layout.fragment_tab_home3, container, false);//获取布局
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserInviteReward();
                // The refresh indicator closes at once and does not wait for the requests below to
                // finish.
                refreshlayout.finishRefresh(0);
                getNoReadMessage();
                getHomeBanner();
                // Types and headlines are fetched again only while their lists are still empty.
                // The banner and unread count are fetched again on every pull.
                if (homeLevelBeanList.size()==0) {
                    getHomeGoodsType();
                }
                if (mHeadlineLists.size()==0) {
                    getHomeNews();
                }

            }
        });
        // Binding must come before initData, because initData sets up recycler and starts requests
        // whose callbacks write into bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //优惠专区
        double radioCoupon = 0.27605633802816903;
        ViewGroup.LayoutParams paramsCoupon = rl_home_coupon.getLayoutParams();
        paramsCoupon.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radioCoupon);
        rl_home_coupon.setLayoutParams(paramsCoupon);

        //轮播图
        double radioBanner = 0.37681159420289856;
        ViewGroup.LayoutParams paramsBanner = rl_home_banner.getLayoutParams();
        // Banner example at the same screen: (1080 − 90) × 0.37681159420289856 ≈ 373 px.
        paramsBanner.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 30)) * radioBanner);
        rl_home_banner.setLayoutParams(paramsBanner);

        double radio4 = 0.6424242424242425;
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_home_direct.getLayoutParams();
        // The two live images share one row, so the width is halved before the ratio is applied.
        // Example: (1080 − 132) / 2 = 474, and 474 × 0.6424242424242425 ≈ 304 px.
        params4.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radio4);
        iv_home_direct.setLayoutParams(params4);

        double radio5 = 0.6424242424242425;
        // The cast must match the parent layout type of iv_home_direct_2. A different parent makes
        // this line throw ClassCastException.
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) iv_home_direct_2.getLayoutParams();
        params5.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2 * radio5);
        iv_home_direct_2.setLayoutParams(params5);

        double radio6 = 0.29014084507042254;
        // setOtherPhoto uses the same ratio for its resize request, so the decoded image matches
        // this height. Change both together.
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) iv_holiday.getLayoutParams();
        params6.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6);
        iv_holiday.setLayoutParams(params6);

        double radioActivity = 1.368421052631579;
        LinearLayout.LayoutParams params7 = ((LinearLayout.LayoutParams) iv_activity_4.getLayoutParams());
        // Three images share the row, and the ratio is above 1, so each is taller than wide.
        // Example: (1080 − 210) / 3 = 290, and 290 × 1.368421052631579 ≈ 396 px.
        params7.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_4.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = ((LinearLayout.LayoutParams) iv_activity_5.getLayoutParams());
        params8.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_5.setLayoutParams(params8);

        LinearLayout.LayoutParams params9 = ((LinearLayout.LayoutParams) iv_activity_6.getLayoutParams());
        params9.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 70)) / 3 * radioActivity);
        iv_activity_6.setLayoutParams(params9);


        // The flag makes the title bar colour change once per crossing of the 50 dp threshold, not
        // on every offset callback.
        al_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean misAppbarExpand = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > ScreenUtils.dp2px(getContext(), 50) && misAppbarExpand) {
                    misAppbarExpand = false;
                    ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.color_red5));
                }
                if (Math.abs(verticalOffset) <= ScreenUtils.dp2px(getContext(), 50) && !misAppbarExpand) {
                    misAppbarExpand = true;
                    ll_home_title_search.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + HnUtils.getPackageName() + "/" + R.mipmap.home_coupon_pic))
                .setAutoPlayAnimations(true).build();
        iv_home_coupon.setController(controller);


    }

    /**
     * This is only called from onRequestPermissionsResult once every requested permission is
     * granted.
     */
    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }


    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//如果想要获取定位的地址信息的话，这个属性必须设置为true
        mLocationClient.setLocOption(option);
    }

    /**
     * Starts all first-load requests, then attaches the special-banner adapter. The adapter is
     * bound to mSpecialBannerArrayList itself, and getHomeFeatureBrand fills that same list later.
     */
    private void initData() {
        getHomeBanner();
        getHomeGoodsType();
        getHomeNews();
        getHomeFeatureBrand();
        getHomeActivityList();
        getHomeDiscountGoods();


        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        homeQualityAdapter = new HomeQualityAdapter(mSpecialBannerArrayList);
        recycler.setAdapter(homeQualityAdapter);
        homeQualityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // A non-empty href wins, and the item opens as a web page. The jump type is read
                // only when the href is empty.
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
                            Intent intent1 = new Intent();
                            intent1.putExtra("store_id", mSpecialBannerArrayList.get(pos).getCarousel_jump().getData().getId());
                            intent1.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                            startActivity(intent1);
                            break;
                        // Room, hot-live and "无" jumps do nothing from this list.
                        case "直播房间":
                            break;
                        case "热点直播":
                            break;
                        case "无":
                            break;
                    }

                }
            }
        });
    }

    //轮播图
    private void getHomeBanner() {
        RequestParam param = new RequestParam();
        // A result code of 0 means success. Only then are the carousel and the extra images
        // replaced.
        HnHttpUtils.getRequest("/live/live/banner", param, "轮播", new HnResponseHandler<HomeBannerBean>(HomeBannerBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    otherPhotoList.clear();
                    // otherPhotoList keeps the server order. toClick maps fixed views to indices
                    // 0–10 of this list, so that order is part of the contract.
                    otherPhotoList.addAll(model.getD().getNot_carousel());
                    mBannerList.clear();
                    // mBannerList runs parallel to the carousel list. A banner position indexes
                    // both the image URL and the CarouselBean used for colour and clicks.
                    for (int i = 0; i < model.getD().getCarousel().size(); i++) {
                        mBannerList.add(model.getD().getCarousel().get(i).getCarousel_url());
                    }
                    AddBanner(model.getD().getCarousel());

                }
                // This runs whatever the result code is, and it reads the same not_carousel list.
                setOtherPhoto(model.getD().getNot_carousel());

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    //获取商品类型
    private void getHomeGoodsType() {
    }

    //获取滚动新闻
    private void getHomeNews() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/article/list", param, "浙里展头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // A fresh list is built on success, so the refresh check above sees it as
                    // non-empty afterwards. In this class the titles only serve that check.
                    mHeadlineLists = new ArrayList<>();
                    for(HomeTouTiaoBean.DBean.ListBean.ItemsBean item:model.getD().getList().getItems()){
                        mHeadlineLists.add(item.getTitle());
                    }
                    // The marquee factory gets the whole item objects, not the collected titles.
                    MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mActivity);
                    marqueeFactory.setData(model.getD().getList().getItems());
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                    mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                        @Override
                        public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
                            // Every headline opens the same announcement screen. The clicked item
                            // and position are not used.
                            Intent  intent = new Intent(mActivity,HnOfficeAnnoAct.class);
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

    //获取品牌
    private void getHomeFeatureBrand() {
        RequestParam param = new RequestParam();
        // This request passes a full address where the others pass a path.
        HnHttpUtils.getRequest("http://api.shop.example/v3/live/live/specialBanner", param, "滚动列表", new HnResponseHandler<HomeSpecialBannerModel>(HomeSpecialBannerModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // New items are appended without clearing the list. The same list instance is
                    // then handed back to the adapter.
                    mSpecialBannerArrayList.addAll(model.getD().getList());
                    homeQualityAdapter.setNewData(mSpecialBannerArrayList);
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });


    }

    //获取活动列表
    private void getHomeActivityList() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动", new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // The first activity fills the daily card. The rest feed the quality list in
                    // server order.
                    List<HomeActivityListModel.Bean.ActivityList> list = model.getD().getItems();
                    if (list == null || list.size()==0) {
                        return;
                    }
                    HomeActivityListModel.Bean.ActivityList activityList = list.get(0);
                    setHomeGoodsDay(activityList);

                    ArrayList<String> activityIds = new ArrayList<>();//活动id
                    // Starts at 1 so the first activity is not requested twice.
                    for (int i = 1; i < list.size(); i++) {
                        activityIds.add(list.get(i).getActivity_id());
                    }
                    if (!activityIds.isEmpty()) {
                        setHomeGoodsFactory(activityIds.get(0), activityIds);
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });


    }

    //设置每日上新
    private void setHomeGoodsDay(HomeActivityListModel.Bean.ActivityList activityList) {
        RequestParam param = new RequestParam();
        param.put("activity_id", activityList.getActivity_id());
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The daily card is shown only when the activity has goods. Otherwise it keeps its
                // layout visibility.
                if (model.getC() == 0 && model.getD().getData().size() != 0) {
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

    //设置工厂日推 递归请求获取工厂日推 严选质量
    private void setHomeGoodsFactory(String id, List<String> list) {
        // Requests run one after another: the next id is asked for only after the current one
        // succeeds, so mActivityListGoods keeps the id order. With ids [a, b, c] the chain goes a
        // → b → c, and the adapter is built when c (i = 2 = size − 1) returns. A failed request or
        // a non-zero code ends the chain before the adapter is set. The position comes from
        // indexOf, so the ids must be distinct: with [a, b, a] the third reply resolves to index 0
        // again.
        RequestParam param = new RequestParam();
        param.put("activity_id", id);
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐", new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Results are appended, and this method never clears the list.
                    mActivityListGoods.add(model.getD());
                    int i = list.indexOf(id);
                    if (i != list.size() - 1) {
                        setHomeGoodsFactory(list.get(i + 1), list);
                    } else {
                        if (mActivityListGoods.size() == 0) {
                            return;
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                        rv_home_goods_quality.setLayoutManager(manager);
                        HomeActivityGoodsQualityAdapter adapter = new HomeActivityGoodsQualityAdapter(mActivityListGoods);
                        rv_home_goods_quality.setAdapter(adapter);
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });


    }

    //获取折扣时段控件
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

    //初始化首页折扣模块
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean bean) {
        // Pages are laid out as robbing ("1", yesterday), then open ("2", today), then presell
        // ("3", tomorrow). With R robbing and O open entries, tab i shows robbing[i] when i < R,
        // open[i − R] when i < R + O, and presell[i − R − O] otherwise. Example: R = 2, O = 3, P =
        // 2 gives 7 tabs, where tab 4 is open[2] and tab 5 is presell[0].
        ArrayList<Fragment> fragments = new ArrayList<>();
        // index ends as the last open entry whose type is "1". With no such entry it stays −1, and
        // the target becomes R − 1, the last robbing tab.
        int index = -1;
        for (int i = 0; i < bean.getOpen().size(); i++) {
            if (bean.getOpen().get(i).getType().equals("1")) {
                index = i;
            }
        }
        for (HomeDiscountGoodsBean.DBean.RobbingBean robbingBean : bean.getRobbing()) {
            // The codes "1", "2" and "3" given to each page come back as
            // HomeDiscountGoodsLoadMoreEvent types in changeHomeDiscountGoodsEvent.
            HomeDiscountTimeFragment homeDiscountTimeFragment = HomeDiscountTimeFragment.newInstance("1", robbingBean.getTime());
            fragments.add(homeDiscountTimeFragment);
        }
        for (HomeDiscountGoodsBean.DBean.OpenBean openBean : bean.getOpen()) {
            HomeDiscountTimeFragment homeDiscountTimeFragment = HomeDiscountTimeFragment.newInstance("2", openBean.getTime());
            fragments.add(homeDiscountTimeFragment);
        }
        for (HomeDiscountGoodsBean.DBean.PresellBean presellBean : bean.getPresell()) {
            HomeDiscountTimeFragment homeDiscountTimeFragment = HomeDiscountTimeFragment.newInstance("3", presellBean.getTime());
            fragments.add(homeDiscountTimeFragment);
        }
        HomeDiscountTimeAdapter mFragmentPagerAdapter =
                new HomeDiscountTimeAdapter(getFragmentManager(), fragments);
        viewpager.setAdapter(mFragmentPagerAdapter);
        tab_discount_goods.setupWithViewPager(viewpager);

        //设置Tablayout选中哪一个Fragment，并在下面的tabLayout.addOnTabSelectedListener()监听中处理具体样式
        viewpager.setCurrentItem(bean.getRobbing().size() + index);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tab_discount_goods.getTabAt(i);
            // Each tab gets a custom view that follows the robbing / open / presell ranges
            // described above.
            if (bean.getRobbing().size() - 1 >= i) {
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

        //设置默认选中项文字的样式
        View view = tab_discount_goods.getTabAt(bean.getRobbing().size() + index).getCustomView();
        TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
        tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
        tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
        iv_tab_line.setVisibility(View.VISIBLE);

        // From here on, selection changes restyle tabs: red text and a visible underline when
        // selected, grey text and a hidden line when unselected.
        tab_discount_goods.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
                tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
                iv_tab_line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                ImageView iv_tab_line = (ImageView) view.findViewById(R.id.iv_tab_line);
                tv_tab_time.setTextColor(getResources().getColor(R.color.color_text_gray42));
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
                iv_tab_line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //首页折扣模块自定义标签
    private View getTabView(String title, String introduce, String dayTag, boolean isSelected) {
        // Inflated with no parent, so the root layout params from XML are dropped and the tab
        // decides the size.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_discount_goods, null);
        TextView tv_tab_time = (TextView) view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        switch (dayTag) {
            case "yesterday":
                // The prefix comes from dayTag. For example, a title "10:00" becomes "昨日10:00" for
                // yesterday and "明日10:00" for tomorrow. Today's title is shown as it is.
                tv_tab_time.setText(MessageFormat.format("昨日{0}", title));
                break;
            case "tomorrow":
                tv_tab_time.setText(MessageFormat.format("明日{0}", title));
                break;
            default:
                tv_tab_time.setText(title);
        }
        tv_tab_name.setText(introduce);
        return view;
    }

    //设置除了banner图之外的广告图
    private void setOtherPhoto(List<HomeBannerBean.DBean.NotCarouselBean> list
    ) {

        // The list must hold at least 10 entries (indices 0–9), or the get calls below throw
        // IndexOutOfBoundsException. Entry 0 fills iv_holiday. URLs containing ".gif" get an
        // autoplaying controller. Other URLs are decoded at the view's size, for example 1020 ×
        // 295 px on a 1080 px screen.
        if (list.get(0).getCarousel_url().contains(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(list.get(0).getCarousel_url())
                    .setAutoPlayAnimations(true).build();
            iv_holiday.setController(controller);
        } else {
            double radio6 = 0.29014084507042254;
            getDraweeController(iv_holiday, list.get(0).getCarousel_url(), ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20),
                    (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6));
        }

        // Plain ImageViews load through Glide. The FrescoImageViews for entries 7–9 below take
        // their URI directly.
        Glide.with(mActivity).load(list.get(1).getCarousel_url()).into(iv_24_act);
        Glide.with(mActivity).load(list.get(2).getCarousel_url()).into(iv_home_direct);
        Glide.with(mActivity).load(list.get(3).getCarousel_url()).into(iv_home_direct_2);
        Glide.with(mActivity).load(list.get(4).getCarousel_url()).into(iv_activity_1);
        Glide.with(mActivity).load(list.get(5).getCarousel_url()).into(iv_activity_2);
        Glide.with(mActivity).load(list.get(6).getCarousel_url()).into(iv_activity_3);

        iv_activity_4.setImageURI(list.get(7).getCarousel_url());
        iv_activity_5.setImageURI(list.get(8).getCarousel_url());
        iv_activity_6.setImageURI(list.get(9).getCarousel_url());


        // Title and description indices must stay aligned with the image indices above and with
        // the indices in toClick.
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
     * Sets up and starts the carousel. Positions passed to the listeners index both mBannerList
     * and list.
     */
    private void AddBanner(List<HomeBannerBean.DBean.CarouselBean> list) {

        //设置banner样式
        mConvenientBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mConvenientBanner.setImageLoader(new PhotoLoader());
        mConvenientBanner.isAutoPlay(true);
        mConvenientBanner.setDelayTime(5000);
        mConvenientBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        mConvenientBanner.setImages(mBannerList);

        //滚动图片所对应的主色系替换背景色
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // banner_rgb must be a colour string that Color.parseColor accepts, such as
                // "#RRGGBB". A malformed value throws while paging.
                rl_home_banner_bg.setBackgroundColor(Color.parseColor(list.get(position).getBanner_rgb()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mConvenientBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions outside the carousel list are ignored.
                if (position < 0 || position > list.size() - 1) {
                    return;
                }

                HomeBannerBean.DBean.CarouselBean bean = list.get(position);
                if (bean != null) {
                    String type;
                    // With no jump object or an empty jump type, the href is used instead, and it
                    // must contain "http" to be opened.
                    if (bean.getCarousel_jump() == null || TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                        type = bean.getCarousel_href();
                        if (!TextUtils.isEmpty(type) && type.contains("http")) {
                            //有登录状态,那么获取现在的token值,没有的话就点击了需要获取token值的领劵中心,就提示没有登录跳入登录界面
                            String token = HnPrefUtils.getString("TOKEN", "");
                            // Coupon links need a stored token; without one the login screen opens
                            // with type "coupon". loginEvent has no branch for that type, so the
                            // link is not reopened after login.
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

                    } else {
                        if (!TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                            switch (bean.getCarousel_jump().getType()) {
                                case "商品详情":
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
                                    // The anchor id is kept in a field so that loginEvent can
                                    // resume with startBannerDirect after a "homeBannerDirect"
                                    // login.
                                    bannerDirectId = bean.getCarousel_jump().getData().getId();
                                    startBannerDirectOrLogin();
                                    break;
                                case "热点直播":
                                    break;
                            }
                        }
                    }
                } else {
                    HnToastUtils.showToastShort("无效的链接地址");
                }
            }


        });
        //轮播启动方法必须最后调用,设置完样式之后再调用
        mConvenientBanner.start();
    }

    @OnClick({R.id.iv_holiday, R.id.iv_home_direct, R.id.iv_home_direct_2, R.id.rl_message_detail_top, R.id.iv_24_act,
            R.id.ll_activity_1, R.id.ll_activity_2, R.id.ll_activity_3,
            R.id.ll_activity_4, R.id.ll_activity_5, R.id.ll_activity_6, R.id.rl_home_coupon, R.id.ll_home_search_top, R.id.ll_home_title_search, R.id.ll_home_news})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.iv_holiday:
                onOtherPhotoClick(0);
                break;
            case R.id.iv_24_act:
                onOtherPhotoClick(1);
                break;
            case R.id.iv_home_direct:
                onOtherPhotoClick(2);
                break;
            case R.id.iv_home_direct_2:
                onOtherPhotoClick(3);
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
            case R.id.rl_message_detail_top:
                startActivity(new Intent(getActivity(), HnMyMessageActivity.class));
                break;
            case R.id.ll_home_search_top:
            case R.id.ll_home_title_search:
                startActivity(new Intent(mActivity, HnSearchGoodsAct.class));
                break;
            case R.id.rl_home_coupon:
                if (TextUtils.isEmpty(UserUtils.getUserToken())) {
                    startLogin("homeUserCoupon");
                } else {
                    onOtherPhotoClick(10);
                }
                break;
            case R.id.ll_home_news:
                Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                startActivity(intent);
                break;
        }
    }

    //点击其他图
    private void onOtherPhotoClick(final int pos) {
        // Same precedence as the banner: a non-empty href opens a web page, and otherwise the jump
        // type decides. Hot-live jumps pass the jump id as "direct_type".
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
                    Intent intent1 = new Intent();
                    intent1.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                    intent1.putExtra("store_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    startActivity(intent1);
                    break;
                case "直播房间":
                    // The id is kept in homeDirect so that a "homeStartDirect" login can resume
                    // through loginEvent.
                    homeDirect = otherPhotoList.get(pos).getCarousel_jump().getData().getId();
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
     * Without a stored token the user is sent to login, and the stored homeDirect id is used once
     * the login event comes back.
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
     * Resumes the action that sent the user to login, keyed by the type passed to startLogin.
     * "homeUserCoupon" is received but takes no action.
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
            case "homeUserCoupon":
                break;
        }
    }

    //判断直播房间存活
    private void checkDirectStatus(final String anchorId) {
        // "Y" means the anchor is live, and the room opens. Any other value opens the playback
        // info screen for the same anchor id.
        RequestParams params = new RequestParams();
        params.put("anchor_user_id", anchorId);
        HnHttpUtils.postRequest("/live/live/anchorIsLiving", params, "首页直播状态", new HnResponseHandler<CheckDirectStatusBean>(CheckDirectStatusBean.class) {
            @Override
            public void hnSuccess(String result) {
                if (model.getD().getAnchor_is_live().equals("Y")) {
                    startDirect(anchorId);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, DirectBackInfoActivity.class);
                    intent.putExtra("anchor_user_id", anchorId);
                    startActivity(intent);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    //开始直播
    private void startDirect(final String anchorId) {
        // An empty id cannot be looked up, so a notice is shown instead.
        if (TextUtils.isEmpty(anchorId)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", anchorId);
            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String result) {
                    if (model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = model.getD().getAnchors();
                        if (datas != null && datas.size() > 0) {
                            // This local model shadows the handler's model field. From here on,
                            // model means the new list model.
                            HnLiveListModel model = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                // pos is set to the index of the requested anchor within the
                                // returned anchors. If the id appears more than once, the last
                                // match wins.
                                if (anchorId.equals(datas.get(i).getUser_id())) {
                                    model.setPos(i);
                                }
                                HnLiveListModel.LiveListBean bean = new HnLiveListModel.LiveListBean("",
                                        datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                                list.add(bean);
                            }
                            model.setList(list);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", model);
                            // The audience screen receives the whole anchor list and the starting
                            // position, presumably so the viewer can switch rooms.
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


    //******系统相关******
    //请求后台判断是否有新消息
    @Override
    public void onResume() {
        super.onResume();
        getNoReadMessage();
    }

    //我的消息---未读消息数量
    private void getNoReadMessage() {
        HnHttpUtils.postRequest("/user/chat/unread", null, "/user/chat/unread", new HnResponseHandler<HnNoReadMessageModel>(HnNoReadMessageModel.class) {
            @Override
            public void hnSuccess(String result) {
                // total must parse as an integer. A parse error or a missing field is swallowed,
                // and the badge keeps its previous state. Examples: "0" hides the badge, "42"
                // shows 42, and "150" shows "99+".
                try{if (model.getC() == 0 && model.getD().getUnread()!=null) {
                    HnNoReadMessageModel.DBean.UnreadBean bean = model.getD().getUnread();
                    HnPrefUtils.setString("Unread_Count", bean.getUser_chat());//根据聊天的条目数
                    int count = Integer.parseInt(bean.getTotal());
                    if (count <= 0) {
                        rl_user_message_top.setVisibility(View.GONE);
                    } else {
                        rl_user_message_top.setVisibility(View.VISIBLE);
                        if (count > 99) {
                            mTvNewMsg_top.setText("99+");
                        } else {
                            mTvNewMsg_top.setText(String.valueOf(count));//请注意,  如果是用"TextView.setText()"传入一个int参数，会报错，所以用String
                        }
                    }
                }
                }catch (Exception e){}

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
            public void hnSuccess(String result) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgNoReadEvent(EventBusBean event) {
        if ("Update_Unread_Count".equals(event.getType())) {
            // The event object must be an Integer. Any other type throws on this cast.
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

    //跳到不同时间段去
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHomeDiscountGoodsEvent(final HomeDiscountGoodsLoadMoreEvent event) {
        // Events that arrive before the discount slots have loaded are ignored.
        if (homeDiscountGoodsList == null || event == null) {
            return;
        }
        // Waits one second, then switches pages on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int index = -1;
                        String type = event.getType();
                        String timeInterval = event.getTimeInterval();
                        // Moves to the tab after the one whose time matches the event. Example
                        // with R = 2 and O = 3: type "2" matching open[1] gives 2 + 1 + 1 = 4,
                        // which is open[2]. The last robbing tab leads to the first open tab (R),
                        // and the last open tab leads to the first presell tab (R + O). The last
                        // presell tab has no next tab, so index stays −1 and the page does not
                        // change.
                        switch (type) {
                            case "1":
                                for (int i = 0; i < homeDiscountGoodsList.getRobbing().size(); i++) {
                                    if (timeInterval.equals(homeDiscountGoodsList.getRobbing().get(i).getTime())) {
                                        if (i == homeDiscountGoodsList.getRobbing().size() - 1)
                                            index = homeDiscountGoodsList.getRobbing().size();
                                        else
                                            index = i + 1;
                                    }
                                }
                                break;
                            case "2":
                                for (int i = 0; i < homeDiscountGoodsList.getOpen().size(); i++) {
                                    if (timeInterval.equals(homeDiscountGoodsList.getOpen().get(i).getTime())) {
                                        if (i == homeDiscountGoodsList.getOpen().size() - 1)
                                            index = homeDiscountGoodsList.getRobbing().size() + homeDiscountGoodsList.getOpen().size();
                                        else
                                            index = homeDiscountGoodsList.getRobbing().size() + i + 1;
                                    }
                                }
                                break;
                            default:
                                for (int i = 0; i < homeDiscountGoodsList.getPresell().size(); i++) {
                                    if (timeInterval.equals(homeDiscountGoodsList.getPresell().get(i).getTime()) && i != homeDiscountGoodsList.getPresell().size() - 1)
                                        index = homeDiscountGoodsList.getRobbing().size() + homeDiscountGoodsList.getOpen().size() + i + 1;
                                }
                                break;
                        }
                        if (index != -1) {
                            viewpager.setCurrentItem(index);
                        }
                    }
                });
    }

    /**
     * Decodes at the given size instead of the source size. The old controller is passed in so
     * that Fresco can reuse it.
     */
    private void getDraweeController(final SimpleDraweeView simpleDraweeView, String url, int width, int height) {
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
        // Stops the location client started by requestLocation. The client must already exist,
        // which onCreateView guarantees.
        mLocationClient.stop();//结束定位
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 needs every permission. One denial, or an empty result when the request
        // was interrupted, finishes the host activity. Only a full grant starts location.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    //有几个权限就循环几次
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(mActivity, "必须同意所有权限才能使用本程序",
                                    Toast.LENGTH_SHORT).show();
                            mActivity.finish();
                            return;
                        }
                    }
                    requestLocation();
                } else {
                    Toast.makeText(mActivity, "发生未知错误", Toast.LENGTH_SHORT)
                            .show();
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    //***********百度地图获取城市信息***********

    public class MyLocationListener implements BDLocationListener {
        /**
         * Location results are posted to the UI thread before they are used.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder currentPosition = new StringBuilder();
                    currentPosition.append(location.getCity()).append("\n");
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    }
                }
            });

        }
    }
}
