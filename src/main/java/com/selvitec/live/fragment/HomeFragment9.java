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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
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
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Activity.HomeGoodsQualityActivity;
import com.selvitec.live.LGF.Adapter.LGFTextAdapter;
import com.selvitec.live.LGF.Fragment.LGFGeRenFragment;
import com.selvitec.live.LGF.Fragment.LGFZheKouFragment;
import com.selvitec.live.LGF.Model.LGFCityModel;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.LGF.Model.LGFTextModel;
import com.selvitec.live.LGF.Model.LGFZhanHuiTypeModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.CouponActivity;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnMyMessageActivity;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.activity.HnSearchGoodsAct;
import com.selvitec.live.activity.LiveCenterActivity;
import com.selvitec.live.activity.NoticeActivity;
import com.selvitec.live.activity.ZhanhuiCenterActivity;
import com.selvitec.live.activity.examination.ExaminationListActivity;
import com.selvitec.live.activity.signUp.anchorTrain.AnchorTrainActivity;
import com.selvitec.live.activity.signUp.anchorTrain.SignUpActivity;
import com.selvitec.live.activity.signUp.sponsor.ExhibitorSignUpActivity;
import com.selvitec.live.activity.signUp.sponsor.SponsorSignUpActivity;
import com.selvitec.live.adapter.HolidayListAdapter;
import com.selvitec.live.adapter.HomeGoodsAdapter;
import com.selvitec.live.adapter.HomeLevelAdapter;
import com.selvitec.live.eventbus.HomeDiscountGoodsLoadMoreEvent;
import com.selvitec.live.eventbus.StartDirectTrailerEvent;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.HnNoReadMessageModel;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.model.HomeDiscountGoodsBean;
import com.selvitec.live.model.HomeScanCodeModel;
import com.selvitec.live.model.HomeSpecialBannerModel;
import com.selvitec.live.model.IsAddExamModel;
import com.selvitec.live.model.bean.HomeBannerBean;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.newdata.DirectTrailerDetailActivity;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HotDirectActivity;
import com.selvitec.live.newdata.ShareCenterActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.WebHtmlActivity;
import com.selvitec.live.utils.ComplexViewMF;
import com.selvitec.live.utils.PhotoLoader;
import com.live.shoplib.other.ScreenUtils;
import com.hykj.base.utils.view.TabLayoutUtils;
import com.selvitec.live.widget.StickyScrollView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment9 extends Fragment {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.home_goods_quality_view_pager)
    ViewPager zhe_kou_view_pager;

    @BindView(R.id.rl_location_detail_top)
    ConstraintLayout rl_location_detail_top;
    @BindView(R.id.rv_home_goods_factory)
    RecyclerView rv_home_goods_factory;

    @BindView(R.id.tv_direct_1)
    TextView tv_direct_1;
    @BindView(R.id.tv_direct_2)
    TextView tv_direct_2;
    @BindView(R.id.zhan_hui)
    ConstraintLayout zhan_hui;
    @BindView(R.id.zhan_hui_img)
    ImageView zhan_hui_img;
    @BindView(R.id.zhan_hui_text)
    TextView zhan_hui_text;
    @BindView(R.id.fa_bu_hui)
    ConstraintLayout fa_bu_hui;
    @BindView(R.id.fa_bu_hui_img)
    ImageView fa_bu_hui_img;
    @BindView(R.id.fa_bu_hui_text)
    TextView fa_bu_hui_text;
    @BindView(R.id.ge_ren_xiu)
    ConstraintLayout ge_ren_xiu;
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
    @BindView(R.id.cl_content)
    ConstraintLayout cl_content;
    @BindView(R.id.cl_search)
    ConstraintLayout cl_search;
    @BindView(R.id.ll_home_title_search)
    ConstraintLayout ll_home_title_search;
    @BindView(R.id.h_select_list_top)
    ConstraintLayout h_select_list_top;
    @BindView(R.id.iv_holiday)
    FrescoImageView iv_holiday;
    @BindView(R.id.zhan_hui_cl)
    ConstraintLayout zhan_hui_cl;
    @BindView(R.id.h_select_list_back)
    ConstraintLayout h_select_list_back;
    @BindView(R.id.zhan_hui_view_pager)
    ViewPager zhan_hui_view_pager;
    @BindView(R.id.ge_ren_view_pager)
    ViewPager ge_ren_view_pager;
    @BindView(R.id.home_goods_quality_cl)
    ConstraintLayout home_goods_quality_cl;
    @BindView(R.id.ge_ren_xiu_cl)
    ConstraintLayout ge_ren_xiu_cl;
    ArrayList<ConstraintLayout> top_items;
    ArrayList<TextView> top_items_text;
    ArrayList<ImageView> top_items_img;
    HomeGoodsAdapter adapter, zhanhui_adapter, gr_adapter, zhekou_adapter;//tab adapter
    @BindView(R.id.h_select_list_view)
    RecyclerView h_select_list_view;

    private List<LGFTextModel> mLocationData = new ArrayList<>();
    private List<String> mBannerList = new ArrayList<>();
    private List<String> mHeadlineLists = new ArrayList<>();

    private List<LGFMHSHModel.DBean.MHSHModel> homeLevelBeanList = new ArrayList<>();
    HomeLevelAdapter homeLevelAdapter;
    @BindView(R.id.ll_home_direct)
    LinearLayout ll_home_direct;
    @BindView(R.id.iv_home_direct)
    ImageView iv_home_direct;
    @BindView(R.id.iv_home_direct_2)
    ImageView iv_home_direct_2;
    @BindView(R.id.tl_sort)
    TabLayout tl_sort;

    private List<HomeBannerBean.DBean.NotCarouselBean> otherPhotoList = new ArrayList<>();
    private List<HomeBannerBean.DBean.NotCarouselBean> holidayList = new ArrayList<>();
    @BindView(R.id.rl_holiday)
    RecyclerView rl_holiday;
    private HolidayListAdapter holidayListAdapter;
    private List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> mSpecialBannerArrayList = new ArrayList<>();
    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();

    @BindView(R.id.sv_home)
    StickyScrollView sv_home;
    //地址
    @BindView(R.id.location_text)
    TextView location_text;
    @BindView(R.id.iv_home_scan)
    ConstraintLayout iv_home_scan;
    @BindView(R.id.rl_home_banner)
    RelativeLayout rl_home_banner;
    @BindView(R.id.rl_home_banner_bg)
    RelativeLayout rl_home_banner_bg;

    @BindView(R.id.home_marquee_view)
    MarqueeView mSimpleMarqueeView;
    private static final int CODE_REQUEST_PERMISSION = 1;
    @BindView(R.id.rl_user_message_top)
    RelativeLayout rl_user_message_top;
    @BindView(R.id.home_banner)
    Banner mConvenientBanner;
    @BindView(R.id.mTvNewMsg_top)
    TextView mTvNewMsg_top;
    @BindView(R.id.rl_message_detail_top)
    ConstraintLayout rl_message_detail_top;
    private String advertisementIcon;
    private Activity mActivity;
    public LocationClient mLocationClient;
    private String bannerDirectId, homeDirect;
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;  //不为null时才执行倒计时
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Intent intent = new Intent("showPro");
            if (scrollY == ll_content.getHeight() - ll_tab.getHeight()) {
                //topLinearLayout 全部滚进去
                intent.putExtra("canscroll", true);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            } else if (scrollY < ll_content.getHeight() - ll_tab.getHeight()) {
                //topLinearLayout没有全部滚进去
                intent.putExtra("canscroll", false);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = new HomeGoodsAdapter(getFragmentManager());
        homeLevelAdapter = new HomeLevelAdapter(mActivity, homeLevelBeanList);
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        //声明LocationClient类
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        View view = inflater.inflate(R.layout.fragment_tab_home9, container, false);
        //开启刷新下拉控件
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getUserInviteReward();//刷新添加奖励
                refreshlayout.finishRefresh(0);
                getHomeBanner();
                getNoReadMessage();
                if (homeLevelBeanList.size() == 0) {
                    getHomeGoodsType();
                }
                if (mHeadlineLists.size() == 0) {
                    getHomeNews();
                }
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
            }
        });
        ButterKnife.bind(this, view);

        initData();//初始化

        initHomeLevelAdapter();
        return view;
    }

    private void initHomeLevelAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        rv_home_goods_factory.setLayoutManager(layoutManager);
        rv_home_goods_factory.setNestedScrollingEnabled(false);
        rv_home_goods_factory.setAdapter(homeLevelAdapter);
        homeLevelAdapter.setOnItemClickListener(new HomeLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemOnClick(View v, int position) {

                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mActivity, HnLoginActivity.class));
                } else {
                    if (homeLevelBeanList.get(position).id.equals("43")) {
                        //跳转至展会中心
                        Intent intent = new Intent(mActivity, ZhanhuiCenterActivity.class);
                        startActivity(intent);
                    } else if (homeLevelBeanList.get(position).id.equals("44")) {
                        //跳转至品牌馆
                        Intent intent = new Intent(mActivity, HomeGoodsQualityActivity.class);
                        startActivity(intent);
                    } else if (homeLevelBeanList.get(position).id.equals("45")) {
                        Intent intent = new Intent(mActivity, LiveCenterActivity.class);
                        startActivity(intent);
                    } else if (homeLevelBeanList.get(position).id.equals("46")) {
                        startActivity(new Intent(mActivity, NoticeActivity.class));
                    }
                }

            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //轮播图调整
        double radioBanner = 0.37681159420289856;
        ViewGroup.LayoutParams paramsBanner = rl_home_banner.getLayoutParams();
        paramsBanner.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 30)) * radioBanner);
        rl_home_banner.setLayoutParams(paramsBanner);

        double radio4 = 0.6424242424242425;
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) iv_home_direct.getLayoutParams();
        params4.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2) * radio4);
        iv_home_direct.setLayoutParams(params4);

        //首页直播
        double radio5 = 0.6424242424242425;
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) iv_home_direct_2.getLayoutParams();
        params5.height = (int) (((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 44)) / 2) * radio5);

        iv_home_direct_2.setLayoutParams(params5);
        //首页活动

        double radio6 = 0.29014084507042254;
        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) iv_holiday.getLayoutParams();
        params7.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6);
        iv_holiday.setLayoutParams(params7);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) ll_tab.getLayoutParams();
        ViewGroup.LayoutParams serachParams = (cl_search.getLayoutParams());
        ViewGroup.LayoutParams tabParams = (tl_sort.getLayoutParams());
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mActivity.findViewById(R.id.main_bar).getLayoutParams();
        int height = ScreenUtils.getRealScreen(mActivity)[0] - serachParams.height - mainParams.height - ScreenUtils.getStatusBarHeight(mActivity);
        params6.height = height;
        Log.e("TAG", "ll_tab: " + ScreenUtils.px2dp(mActivity, ll_tab.getLayoutParams().height));

    }

    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }

    /**
     * 设置定位参数：需要返回地址信息
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    private void initData() {
        //初始化tabLayout
        tl_sort.clearOnTabSelectedListeners();
        tl_sort.removeAllTabs();
        tl_sort.addTab(tl_sort.newTab().setText("逛展会").setTag(0), true);
        tl_sort.addTab(tl_sort.newTab().setText("秀直播").setTag(1));
        tl_sort.addTab(tl_sort.newTab().setText("淘特色").setTag(2));
        tl_sort.addOnTabSelectedListener(onTabSelectedListener);
        TabLayoutUtils.reflex(tl_sort, true);
        top_items = new ArrayList<ConstraintLayout>();
        top_items.add(zhan_hui);
        top_items.add(fa_bu_hui);
        top_items.add(ge_ren_xiu);
        top_items.add(ming_pin_zhan);
        top_items_img = new ArrayList<ImageView>();
        top_items_img.add(zhan_hui_img);
        top_items_img.add(fa_bu_hui_img);
        top_items_img.add(ge_ren_xiu_img);
        top_items_img.add(ming_pin_zhan_img);
        top_items_text = new ArrayList<TextView>();
        top_items_text.add(zhan_hui_text);
        top_items_text.add(fa_bu_hui_text);
        top_items_text.add(ge_ren_xiu_text);
        top_items_text.add(ming_pin_zhan_text);
        autoTopBar(zhan_hui);


        getHomeBanner();

        getHomeGoodsType();

        getHomeNews();

        getPARTNER_TYPE_LIST();//展会的列表

        initZheKouViewPager();

        getGRData();
        //展会地址
        GridLayoutManager manager1 = new GridLayoutManager(mActivity, 1);
        mLGFTextAdapter = new LGFTextAdapter(mActivity, mLocationData);
        String city = HnPrefUtils.getString("LGFZHANHUICITY", "杭州市");
        location_text.setText(city);
        h_select_list_view.setLayoutManager(manager1);
        h_select_list_view.setAdapter(mLGFTextAdapter);

        h_select_list_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                h_select_list_back.setVisibility(View.GONE);
            }
        });
        mLGFTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                LGFTextModel model = mLocationData.get(pos);
                HnPrefUtils.setString("LGFZHANHUICITY", model.name);
                location_text.setText(model.name);
                h_select_list_back.setVisibility(View.GONE);
                getPARTNER_TYPE_LIST();//展会的列表
            }
        });
        sv_home.setOnScrollChangeListener(onScrollChangeListener);
    }

    /**
     * 首页轮播图+热门推荐
     */
    private void getHomeBanner() {
        RequestParam param = new RequestParam();

        HnHttpUtils.getRequest("/live/live/banner", param, "轮播", new HnResponseHandler<HomeBannerBean>(HomeBannerBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    otherPhotoList.clear();
                    otherPhotoList.addAll(model.getD().getNot_carousel());
                    holidayList = otherPhotoList.subList(Math.min(4, otherPhotoList.size()), Math.min(13, otherPhotoList.size()));
                    advertisementIcon = otherPhotoList.get(1).getCarousel_url();
                    GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
                    rl_holiday.setLayoutManager(manager);
                    holidayListAdapter = new HolidayListAdapter(holidayList);
                    rl_holiday.setAdapter(holidayListAdapter);
                    rl_holiday.setBackgroundColor(Color.parseColor(model.getD().getNot_carousel().get(0).getBanner_rgb()));
                    holidayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            onOtherPhotoClick(position + 4);
                        }
                    });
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

    /**
     * 美好生活icon
     */
    private void getHomeGoodsType() {
        RequestParam param = new RequestParam();
        param.put("type", "19");

        HnHttpUtils.getRequest("/popup/popupad/popupList", param, "美好生活", new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
            @Override
            public void hnSuccess(String response) {
                homeLevelBeanList.clear();
                homeLevelBeanList.addAll(model.getD().getItems());
                homeLevelAdapter.notifyDataSetChanged();
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }


    //公告新闻
    private void getHomeNews() {
        RequestParam param = new RequestParam();

        HnHttpUtils.getRequest("/article/list", param, "浙里展头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    mHeadlineLists = new ArrayList<>();
                    for (HomeTouTiaoBean.DBean.ListBean.ItemsBean item : model.getD().getList().getItems()
                    ) {
                        mHeadlineLists.add(item.getTitle());
                    }

                    MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mActivity);
                    marqueeFactory.setData(model.getD().getList().getItems());
                    mSimpleMarqueeView.setMarqueeFactory(marqueeFactory);
                    mSimpleMarqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                        @Override
                        public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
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

    /**
     * 设置首页直播与活动图
     */
    private void setOtherPhoto(List<HomeBannerBean.DBean.NotCarouselBean> list) {

        Glide.with(mActivity).load(list.get(2).getCarousel_url()).into(iv_home_direct);
        Glide.with(mActivity).load(list.get(3).getCarousel_url()).into(iv_home_direct_2);

        if (list.get(0).getCarousel_url().contains(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(list.get(0).getCarousel_url()).setAutoPlayAnimations(true).build();
            iv_holiday.setController(controller);
        } else {
            double radio6 = 0.29014084507042254;
            getDraweeController(iv_holiday, list.get(0).getCarousel_url(), ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20), (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 20)) * radio6));
        }

        tv_direct_1.setText(list.get(2).getTitle());
        tv_direct_2.setText(list.get(3).getTitle());

    }

    /**
     * 添加轮播图。
     */
    private void AddBanner(final List<HomeBannerBean.DBean.CarouselBean> list) {
        mConvenientBanner.setBannerStyle(1);
        mConvenientBanner.setImageLoader(new PhotoLoader());
        mConvenientBanner.isAutoPlay(true);
        mConvenientBanner.setDelayTime(5000);
        mConvenientBanner.setIndicatorGravity(6);
        mConvenientBanner.setImages(mBannerList);
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
                        if (bean.getCarousel_jump() == null || TextUtils.isEmpty(bean.getCarousel_jump().getType())) {
                            String type = bean.getCarousel_href();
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
                                        bannerDirectId = bean.getCarousel_jump().getData().getId();
                                        startBannerDirectOrLogin();
                                        break;
                                }
                            }
                        }
                    } else {
                        HnToastUtils.showToastShort("无效的链接地址");
                    }

                }
            }
        });
        mConvenientBanner.start();
    }


    //首页点击事件
    @OnClick({R.id.fa_bu_hui, R.id.zhan_hui, R.id.ge_ren_xiu, R.id.ming_pin_zhan, R.id.iv_24_act, R.id.iv_holiday, R.id.ll_home_news, R.id.iv_home_direct_2, R.id.rl_location_detail_top, R.id.iv_home_direct, R.id.rl_message_detail_top, R.id.ll_home_search_top, R.id.iv_home_scan})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.fa_bu_hui: {
                String token = HnPrefUtils.getString("TOKEN", "");
                //未登录
                if(TextUtils.isEmpty(token)){
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                }else {
                    startActivity(new Intent(getContext(), ExhibitorSignUpActivity.class));
                }
                break;
            }
            case R.id.zhan_hui: {
                String token = HnPrefUtils.getString("TOKEN", "");
                //未登录
                if(TextUtils.isEmpty(token)){
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                }else {
                    startActivity(new Intent(getContext(), SponsorSignUpActivity.class));
                }

                break;
            }
            case R.id.ge_ren_xiu: {
                autoTopBar(ge_ren_xiu);
                ge_ren_xiu_cl.setVisibility(View.VISIBLE);
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                } else {

                    startActivity(new Intent(getActivity(), CouponActivity.class));

                }
                break;
            }
            case R.id.ming_pin_zhan: {
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, ShareCenterActivity.class));
                }
                break;
            }
            case R.id.rl_location_detail_top: {
                RequestParam params = new RequestParam();
                HnHttpUtils.getRequest("http://api.partner.example/v3/partner/partner/cityList", params, "1", new HnResponseHandler<LGFCityModel>(LGFCityModel.class) {
                    @Override
                    public void hnSuccess(String response) {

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
            }
            case R.id.rl_message_detail_top: {
                startActivity(new Intent(getActivity(), HnMyMessageActivity.class));
                break;
            }
            case R.id.ll_home_search_top: {
                startActivity(new Intent(mActivity, HnSearchGoodsAct.class));
                break;
            }
            case R.id.iv_home_scan: {
                Intent scanInent = new Intent();
                scanInent.setClass(mActivity, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                scanInent.putExtra("zxingConfig", config);
                startActivity(scanInent);
                break;
            }
            case R.id.iv_home_direct: {
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                } else {
                    RequestParam param = new RequestParam();
                    HnHttpUtils.getRequest("/exam/exam/isAddExam", param, "学员是否报名", new HnResponseHandler<IsAddExamModel>(IsAddExamModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            if (model.getD().getHave_add_exam() == 0) {
                                startActivity(new Intent(getContext(), SignUpActivity.class));
                            } else if (model.getD().getHave_add_exam() == 1) {
                                startActivity(new Intent(getContext(), AnchorTrainActivity.class));
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }

                break;
            }
            case R.id.iv_home_direct_2: {
                String token = HnPrefUtils.getString("TOKEN", "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), HnLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ExaminationListActivity.class));
                }
                break;
            }
            case R.id.ll_home_news: {
                Intent intent = new Intent(mActivity, HnOfficeAnnoAct.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_holiday: {
                onOtherPhotoClick(0);

                break;
            }
            case R.id.iv_24_act: {
                onOtherPhotoClick(1);
                break;
            }
        }
    }


    //导航栏切换
    private void autoTopBar(ConstraintLayout view) {
        zhan_hui_cl.setVisibility(View.INVISIBLE);
        ge_ren_xiu_cl.setVisibility(View.INVISIBLE);
        iv_home_scan.setVisibility(View.INVISIBLE);
        rl_location_detail_top.setVisibility(View.INVISIBLE);
        home_goods_quality_cl.setVisibility(View.INVISIBLE);
        iv_home_scan.setVisibility(View.INVISIBLE);
        if (view == zhan_hui) {
            rl_location_detail_top.setVisibility(View.VISIBLE);
            zhan_hui_cl.setVisibility(View.VISIBLE);
        } else if (view == fa_bu_hui) {
            rl_location_detail_top.setVisibility(View.VISIBLE);

        } else if (view == ge_ren_xiu) {
            iv_home_scan.setVisibility(View.VISIBLE);
        } else if (view == ming_pin_zhan) {
            home_goods_quality_cl.setVisibility(View.VISIBLE);
            iv_home_scan.setVisibility(View.VISIBLE);
        }
    }

    private void onOtherPhotoClick(int pos) {
        if (pos >= otherPhotoList.size()) {
            return;
        }
        if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_href())) {
            Intent intent = new Intent();
            intent.putExtra("actUrl", otherPhotoList.get(pos).getCarousel_href());
            intent.setClass(Objects.requireNonNull(mActivity), WebHtmlActivity.class);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(otherPhotoList.get(pos).getCarousel_jump().getType())) {
            switch (otherPhotoList.get(pos).getCarousel_jump().getType()) {
                case "热点直播":
                    Intent intent = new Intent();
                    intent.setClass(Objects.requireNonNull(mActivity), HotDirectActivity.class);
                    intent.putExtra("direct_type", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    startActivity(intent);
                    break;
                case "商品详情":
                    Intent intent1 = new Intent();
                    intent1.putExtra("goods_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    intent1.setClass(Objects.requireNonNull(mActivity), GoodsDetailActivity.class);
                    startActivity(intent1);
                    break;
                case "商品店铺":
                    Intent intent2 = new Intent();
                    intent2.setClass(Objects.requireNonNull(mActivity), ShopDetailActivity.class);
                    intent2.putExtra("store_id", otherPhotoList.get(pos).getCarousel_jump().getData().getId());
                    startActivity(intent2);
                    break;
                case "直播房间":
                    homeDirect = otherPhotoList.get(pos).getCarousel_jump().getData().getId();
                    startHomeDirectOrLogin();
                    break;
            }
        }
    }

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

    /**
     * 跳转登录并携带登录类型
     */
    private void startLogin(String type) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 登陆成功后回调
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
     * 限时打折倒计时事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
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
     * 检测直播状态
     */
    private void checkDirectStatus(final String anchorId) {
        RequestParams params = new RequestParams();
        params.put("user_id", anchorId);
        HnHttpUtils.postRequest("/preview/livepreview/userIsLive", params, "首页直播状态", new HnResponseHandler<HomeScanCodeModel>(HomeScanCodeModel.class) {
            @Override
            public void hnSuccess(String response) {
                Intent intent = new Intent();
                if (model.getC() == 0) {
                    if (model.getD().getIs_anchor().equals("Y")) {
                        if (model.getD().getAnchor_is_live().equals("Y")) { //判断主播是不是正在直播 true
                            startDirect(model.getD().getAnchor_id());
                        } else if (model.getD().getAnchor_have_preview().equals("Y")) {
                            //判断主播是否有预告
                            intent.setClass(mActivity, DirectTrailerDetailActivity.class);
                            intent.putExtra("trailer_id", model.getD().getLivepreview_id());
                            startActivity(intent);
                        } else {
                            //判断主播需要新增预告片
                            EventBus.getDefault().post(new StartDirectTrailerEvent());
                        }
                    } else {
                        if (model.getD().getUser_have_Store().equals("Y")) { //判断该用户是否开通店铺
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
     * 进入直播间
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
                    if (this.model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = this.model.getD().getAnchors();
                        if (datas != null && datas.size() > 0) {
                            HnLiveListModel model = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                if (anchorId.equals(datas.get(i).getUser_id())) {
                                    model.setPos(i);
                                }
                                HnLiveListModel.LiveListBean bean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                                list.add(bean);
                            }
                            model.setList(list);

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", model);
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

    List<Fragment> mFragments = new ArrayList<>();
    List<Fragment> mGRFragments = new ArrayList<>();

    List<Fragment> mZheKouFragments = new ArrayList<>();

    /**
     * tab切换
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int poi = (int) tab.getTag();
            switch (poi) {
                case 0:
                    autoTopBar(zhan_hui);
                    zhan_hui_cl.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    autoTopBar(ge_ren_xiu);
                    ge_ren_xiu_cl.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    autoTopBar(ming_pin_zhan);
                    home_goods_quality_cl.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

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
                    if (model.getC() == 0 && model.getD().getUnread() != null) {
                        HnNoReadMessageModel.DBean.UnreadBean bean = model.getD().getUnread();
                        HnPrefUtils.setString("Unread_Count", bean.getUser_chat());
                        int count = Integer.parseInt(bean.getTotal());
                        if (count <= 0) {
                            rl_user_message_top.setVisibility(View.GONE);
                        } else {
                            rl_user_message_top.setVisibility(View.VISIBLE);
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
     * 获取邀请奖励记录
     */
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

    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url, int w, int h) {
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(w, h))
                .build();

        DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(simpleDraweeView.getController()))
                .setControllerListener(new BaseControllerListener<>()).build();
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
            case CODE_REQUEST_PERMISSION:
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

    LGFTextAdapter mLGFTextAdapter;

    //展会列表分类
    public void getPARTNER_TYPE_LIST() {
        RequestParam params = new RequestParam();
        params.put("page", "1");
        params.put("pageSize", "100");
        HnHttpUtils.getRequest("http://api.partner.example/v3/partner/partner/paviliontypeList", params, "首页展会", new HnResponseHandler<LGFZhanHuiTypeModel>(LGFZhanHuiTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    final List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> HZdatas = model.getD().getList().getItems();
                    if (HZdatas != null && HZdatas.size() > 0) {
                        RequestParam params = new RequestParam();
                        params.put("type", "2");
                        params.put("page", "1");
                        params.put("pageSize", "100");
                        HnHttpUtils.getRequest("http://api.partner.example/v3/partner/partner/paviliontypeList", params, "首页发布会", new HnResponseHandler<LGFZhanHuiTypeModel>(LGFZhanHuiTypeModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                if (model.getD() != null) {
                                    final List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> datas = model.getD().getList().getItems();
                                    if (datas != null && datas.size() > 0) {
                                        List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> list = new ArrayList<>();
                                        list.addAll(HZdatas);
                                        list.addAll(datas);
                                        initZhanHuiTab(list);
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
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void initZhanHuiTab(List<LGFZhanHuiTypeModel.DBean.HomeZHTBean.ZHTBean> list) {
        zhanhui_adapter = null;
        zhanhui_adapter = new HomeGoodsAdapter(getChildFragmentManager());
        zhan_hui_view_pager.removeAllViews();
        HomeZhanHuiFragment fragment = null;
        mFragments.clear();
        zhanhui_adapter.setData(mFragments, new ArrayList<String>() {{
            add("");
        }});
        zhan_hui_view_pager.setAdapter(zhanhui_adapter);
        zhanhui_adapter.notifyDataSetChanged();

        fragment = HomeZhanHuiFragment.newInstance(list, String.valueOf(location_text.getText()));
        mFragments.add(fragment);
        zhanhui_adapter.setData(mFragments, new ArrayList<String>() {{
            add("");
        }});

        zhan_hui_view_pager.setAdapter(zhanhui_adapter);
        zhanhui_adapter.notifyDataSetChanged();

    }

    /**
     * 个人秀
     */
    public void getGRData() {
        gr_adapter = null;
        gr_adapter = new HomeGoodsAdapter(getChildFragmentManager());
        ge_ren_view_pager.removeAllViews();
        LGFGeRenFragment fragment = LGFGeRenFragment.newInstance();
        mGRFragments.clear();
        mGRFragments.add(fragment);
        gr_adapter.setData(mGRFragments, new ArrayList<String>() {{
            add("");
        }});
        ge_ren_view_pager.setAdapter(gr_adapter);
    }

    /**
     * 折扣页
     */
    public void initZheKouViewPager() {
        zhekou_adapter = null;
        zhekou_adapter = new HomeGoodsAdapter(getChildFragmentManager());
        zhe_kou_view_pager.removeAllViews();
        mZheKouFragments.clear();
        LGFZheKouFragment fragment = LGFZheKouFragment.newInstance();
        mZheKouFragments.add(fragment);
        zhekou_adapter.setData(mZheKouFragments, new ArrayList<String>() {{
            add("");
        }});
        zhe_kou_view_pager.setAdapter(zhekou_adapter);
    }


    //实现BDLocationListener接口
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder currentPosition = new StringBuilder();
                    currentPosition.append(location.getCity()).append("\n");

                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        //当前为GPS定位结果
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        //当前为网络定位结果
                    }
                }
            });
        }
    }
}
