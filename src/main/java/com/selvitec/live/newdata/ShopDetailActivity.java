/*
 * Shows one store's page: a header with banner, logo, order and like counts, follow and live
 * state, a news marquee, layout modules and a two-column goods grid split into column tabs.
 * Loading runs as a chain: getInitData fetches news, the news response sends requestData (store
 * header) and requestCol (columns), and requestCol's answer builds the tabs, which then drive
 * getStoreGoods with the shared page and col_id fields. The header response stores the store in
 * bean and binds the action buttons; onClick, loginEvent and the thumb callbacks read it later.
 * Login-gated actions open HnLoginActivity with a type string, and loginEvent resumes them when a
 * StartLoginTypeEvent with that type comes back over EventBus.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.hn.library.view.FrescoImageView;
import com.hn.library.view.ShopModuleGoodsDecoration;
import com.selvitec.live.Listener.ShopPlayVideoListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.adapter.NewShopGoodsModuleAdapter;
import com.selvitec.live.adapter.StoreGoodsAdapter;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.FabulousModel;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.selvitec.live.model.StoreThumbEvent;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.model.bean.SearchGoodsEvent;
import com.selvitec.live.utils.ComplexViewMF;
import com.selvitec.live.utils.UserUtils;
import com.selvitec.live.widget.ShareStoreDialogFragment;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.HnLiveRoomSwitchModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;
import com.live.shoplib.ShopActFacade;
import com.live.shoplib.bean.GoodsDetailEvent;
import com.live.shoplib.bean.GoodsListModel;
import com.live.shoplib.bean.StoreColModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.frag.StoreGoodsThumbListener;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.UMShareAPI;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router path lets other modules open this screen without a class reference; the launcher must
 * pass the store id as the "store_id" extra, which every request here sends.
 */
@Route(path = "/app/ShopDetailActivity")
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, StoreGoodsThumbListener
        , ShopPlayVideoListener {
    private TextView tv_shop_top_name;
    /**
     * Backing list for the goods grid, shared with mStoreGoodsAdapter; adapter positions index
     * straight into it, which setDirectBackThumb relies on when it edits one item's like state.
     */
    private List<GoodsListModel.DEntity.GoodsDetailDEntity> mData = new ArrayList<>();
    NewShopGoodsModuleAdapter mShopGoodsModuleAdapter;
    private String store_id;
    private StoreGoodsAdapter mStoreGoodsAdapter;
    /**
     * Column id sent with each goods request; the empty string means the "all" tab, and it is kept
     * here so load-more asks for the same column as the selected tab.
     */
    private String col_id = "";
    private RelativeLayout rl_empty_shop_goods;
    /**
     * The three values below mark the app bar's state; the offset listener writes one into state
     * each time the bar fully expands, fully collapses or sits in between.
     */
    private int EXPANDED = 3;
    private int COLLAPSED = 2;
    private int INTERMEDIATE = 1;
    /**
     * Banner height in pixels at rest, set once in initView; the pull-down stretch adds the drag
     * offset to it.
     */
    private int realHeight = 0;
    private View notDataView;
    private TabLayout tab_shop_module;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tv_direct_shop;
    private TextView storeName;
    private TextView storeSales;
    private TextView storeSales2;
    private TextView storeThumbCount;
    private FrescoImageView storeIcon;

    /**
     * Page number for the goods list, 1-based; tab changes and initTab reset it to 1, load-more
     * raises it, and a failed request above page 1 lowers it again.
     */
    private int page = 1;
    private int state;
    private ImageView iv_shop_banner;
    /**
     * Running like count for the store, seeded from the header response and then changed by one
     * per shopThumb result, so the label can update without reloading the header.
     */
    private int thumbCount;
    /**
     * Kept as a field so onActivityResult can pass share results to the open dialog.
     */
    private ShareStoreDialogFragment dialog;
    private String name;
    private String icon;
    /**
     * Store header from the last successful requestData; null until then, which is why onClick and
     * loginEvent check it before use.
     */
    private StoreHeadDetailModel.DEntity bean;
    /**
     * News items from getShopNews; requestData hands them to the marquee and to the module
     * adapter, so they must be set before that request answers.
     */
    private List<HomeTouTiaoBean.DBean.ListBean.ItemsBean> list;
    private MarqueeView mv_news;
    private View view_news;
    private LinearLayout ll_news;

    LinearLayout qiyejieshao;
    LinearLayout lianxizhanshang;
    LinearLayout xianchangqiatan;
    ImageView zhi_bo_zhong;
    LinearLayout zhiboshiping;
    LinearLayout gouwulingjuan;
    TextView guan_zhu;
    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registered before any request is sent so loginEvent can catch login results; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setShowTitleBar(false);
        store_id = getIntent().getStringExtra("store_id");
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        tv_shop_top_name = (TextView) findViewById(R.id.tv_shop_top_name);
        RelativeLayout rl_shop_title = (RelativeLayout) findViewById(R.id.rl_shop_title);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_shop_info);
        final AppBarLayout al_bar = (AppBarLayout) findViewById(R.id.al_bar);
        rl_empty_shop_goods = (RelativeLayout) findViewById(R.id.rl_empty_shop_goods);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tab_shop_module = (TabLayout) findViewById((R.id.tab_shop_module));
        iv_shop_banner = (ImageView) findViewById(R.id.iv_shop_banner);
        ImageView iv_shop_search = (ImageView) findViewById(R.id.iv_shop_search);
        ImageView iv_shop_back = (ImageView) findViewById(R.id.iv_shop_back);
        ImageView iv_shop_share = (ImageView) findViewById(R.id.iv_shop_share);
        ImageView iv_shop_coupon = (ImageView) findViewById(R.id.iv_shop_coupon);
        ImageView iv_shop_act = (ImageView) findViewById(R.id.iv_shop_act);
        ImageView iv_shop_gifts = (ImageView) findViewById(R.id.iv_shop_gifts);
        storeIcon = (FrescoImageView) findViewById(R.id.iv_store_icon);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        storeSales = (TextView) findViewById(R.id.tv_person_store_sales);
        storeSales2 = (TextView) findViewById(R.id.tv_person_store_sales2);
        storeThumbCount = (TextView) findViewById(R.id.tv_store_thumb_count);
        tv_direct_shop = (TextView) findViewById(R.id.tv_direct_shop);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        mv_news = (MarqueeView) findViewById(R.id.mv_news);
        view_news = (View) findViewById(R.id.view_news);
        qiyejieshao = (LinearLayout) findViewById(R.id.qiyejieshao);
        lianxizhanshang = (LinearLayout) findViewById(R.id.lianxizhanshang);
         xianchangqiatan = (LinearLayout) findViewById(R.id.xianchangqiatan);
         zhiboshiping  = (LinearLayout) findViewById(R.id.zhiboshiping);
         gouwulingjuan = (LinearLayout) findViewById(R.id.gouwulingjuan);
         guan_zhu = (TextView) findViewById(R.id.guan_zhu);
         zhi_bo_zhong = (ImageView) findViewById(R.id.zhi_bo_zhong);
        // Banner aspect of 32:75 (height to width); on a 1080 px wide screen the height becomes
        // (int)(1080 × 32 / 75) = 460 px.
        double radioCoupon = (double) 32 / 75;

        ViewGroup.LayoutParams paramsCoupon = iv_shop_banner.getLayoutParams();
        realHeight = (int) (ScreenUtils.getScreenW(this) * radioCoupon);
        paramsCoupon.height = realHeight;
        iv_shop_banner.setLayoutParams(paramsCoupon);

        RecyclerView rv_shop_goods_module = (RecyclerView) findViewById(R.id.rv_shop_goods_module);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_shop_goods_module.setLayoutManager(manager);
        // Turned off so this list scrolls together with the app bar and the page instead of on its
        // own.
        rv_shop_goods_module.setNestedScrollingEnabled(false);
        mShopGoodsModuleAdapter = new NewShopGoodsModuleAdapter(this, this);
        rv_shop_goods_module.setAdapter(mShopGoodsModuleAdapter);

        RecyclerView rv_module_goods = (RecyclerView) findViewById(R.id.rv_module_goods);
//设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_module_goods.setLayoutManager(gridLayoutManager);
//设置分隔线
        rv_module_goods.addItemDecoration(new ShopModuleGoodsDecoration(ScreenUtils.dp2px(this, 5)));
//设置适配器
        mStoreGoodsAdapter = new StoreGoodsAdapter(mData, this, this);
        rv_module_goods.setAdapter(mStoreGoodsAdapter);
//加载空布局
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) rv_module_goods.getParent(), false);


        // All six header icons share the onClick switch, which tells them apart by view id.
        iv_shop_search.setOnClickListener(this);
        iv_shop_back.setOnClickListener(this);
        iv_shop_share.setOnClickListener(this);
        iv_shop_coupon.setOnClickListener(this);
        iv_shop_act.setOnClickListener(this);
        iv_shop_gifts.setOnClickListener(this);

        al_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Fades the title bar in as the bar collapses: verticalOffset runs from 0 down to
                // -totalScrollRange, so with a range of 400 and an offset of -100 the alpha is
                // |255 / 400 × -100| = 63, reaching 255 when fully collapsed.
                int alpha = (int) Math.abs(255f / totalScrollRange * verticalOffset);
                rl_shop_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                tv_shop_top_name.setTextColor(Color.argb(alpha, 0, 0, 0));
                // Moves the banner by the same negative offset so it slides up with the collapsing
                // bar.
                iv_shop_banner.setTranslationY(verticalOffset);

                // Offset 0 means fully expanded, a magnitude at or past the scroll range means
                // collapsed, and anything else is intermediate.
                if (verticalOffset == 0) {
                    if (state != EXPANDED) {
                        state = EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                    if (state != COLLAPSED) {
                        state = COLLAPSED;
                    }
                } else {
                    if (state != INTERMEDIATE) {
                        state = INTERMEDIATE;
                    }
                }
            }
        });
        // Pull-down refresh is on with a 100-unit header, drag capped at the header height and
        // triggering at the full header; auto load-more is off so more goods load only on an
        // explicit pull-up.
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setHeaderMaxDragRate(1f);
        mRefreshLayout.setHeaderTriggerRate(1f);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Both branches do the same thing: while the pull is within 100 dp, the banner
                // grows by the offset in width and height and is shifted left by half the extra
                // width and up by the offset, so it stays centered and stretches downward. With a
                // 1080 px screen and a 50 px offset, the width is 1130 with margins (-25, -50).
                if (isDragging) {
                    iv_shop_banner.setTranslationY(offset);
                    if (offset <= ScreenUtils.dp2px(ShopDetailActivity.this, 100)) {
                        ViewGroup.LayoutParams layoutParams = iv_shop_banner.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenW(ShopDetailActivity.this) + offset;
                        layoutParams.height = realHeight + offset;
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - ScreenUtils.getScreenW(ShopDetailActivity.this)) / 2, -offset, 0, 0);
                        iv_shop_banner.requestLayout();
                    }
                } else {
                    iv_shop_banner.setTranslationY(offset);
                    if (offset <= ScreenUtils.dp2px(ShopDetailActivity.this, 100)) {
                        ViewGroup.LayoutParams layoutParams = iv_shop_banner.getLayoutParams();
                        layoutParams.width = ScreenUtils.getScreenW(ShopDetailActivity.this) + offset;
                        layoutParams.height = realHeight + offset;
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - ScreenUtils.getScreenW(ShopDetailActivity.this)) / 2, -offset, 0, 0);
                        iv_shop_banner.requestLayout();
                    }
                }
            }
        });

        // Moves to the next page and re-requests the current column; getStoreGoods appends the
        // result because page is no longer 1.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page = page + 1;
                getStoreGoods(col_id);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull only drives the banner stretch above; refresh ends at once and nothing
                // is reloaded.
                mRefreshLayout.finishRefresh(0);
            }
        });
    }

    @Override
    public void getInitData() {
        // Only the news request starts here. Store info and columns are chained from its answer.
        getShopNews();
    }

    private void getShopNews() {//获取新闻内容
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/article/list", param, "浙里展头条", new HnResponseHandler<HomeTouTiaoBean>(HomeTouTiaoBean.class) {
            @Override
            public void hnSuccess(String response) {
                // The store header and column requests are sent after the news list arrives,
                // because requestData hands list to the marquee and the module adapter. If the
                // news call fails, they are sent without news.
                if (model.getC() == 0) {
                    // Saves the items into the field that requestData reads for the marquee and
                    // modules.
                    list = model.getD().getList().getItems();
                    requestData(store_id);
                    requestCol(store_id);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                requestData(store_id);
                requestCol(store_id);
            }
        });
    }

    private void requestData(String store_id) {
        RequestParams param = new RequestParams();
        param.put("id", store_id);
        HnHttpUtils.postRequest("/shop/Shopgoods/ShopInfo", param, "云仓详情", new HnResponseHandler<StoreHeadDetailModel>(StoreHeadDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Skips binding when the screen is already closing, since the response may arrive
                // after the user has left.
                if (isFinishing()) {
                    return;
                }

                // Local copy that the click handlers below capture, while the field copy serves
                // onClick and loginEvent; both point to the same object.
                StoreHeadDetailModel.DEntity bean = model.getD();
                ShopDetailActivity.this.bean = bean;

                icon = model.getD().getShop_icon();
                name = model.getD().getName();

                // Any value other than "Y" marks the store's owner as not enabled for live, so the
                // live entry shows a "not opened" label and stops taking clicks.
                if (!model.getD().getIs_anchor().equals("Y")) {//开播状态
                    tv_direct_shop.setText("未开通");
                    tv_direct_shop.setClickable(false);
                }
                thumbCount = model.getD().getFabulous();
                Glide.with(ShopDetailActivity.this).load(model.getD().getStore_banner()).into(iv_shop_banner);
                storeIcon.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getShop_icon())));
                storeName.setText(model.getD().getName());
                tv_shop_top_name.setText(model.getD().getName());

                // Counts above 99 are capped in the label: 120 actual orders shows "99+", and 42
                // shows "42". The two counts below follow the same rule.
                if (model.getD().getGoods_sales() > 99) {//销量显示
                    storeSales.setText(MessageFormat.format("实际订单 :{0}", "99+"));
                } else {
                    storeSales.setText(MessageFormat.format("实际订单 :{0}", String.valueOf(model.getD().getGoods_sales())));
                }
                if (model.getD().getIntention_order() > 99) {//意向订单显示
                    storeSales2.setText(MessageFormat.format("意向订单 :{0}", "99+"));
                } else {
                    storeSales2.setText(MessageFormat.format("意向订单 :{0}", String.valueOf(model.getD().getIntention_order())));
                }
                if (model.getD().getFabulous() > 99) {//点赞数显示
                    storeThumbCount.setText(MessageFormat.format("点赞 :{0}", "99+"));
                } else {
                    storeThumbCount.setText(MessageFormat.format("点赞 :{0}", String.valueOf(model.getD().getFabulous())));
                }
                // The follow button's own text is its state; the follow click handler below reads
                // it back to choose between unfollowing and following.
                guan_zhu.setText(model.getD().getIs_follow().equals("Y") ? "已关注" : "关注");
                if (model.getD().getAnchor_is_live().equals("Y")){
                    //直播状态
                    zhi_bo_zhong.setVisibility(View.VISIBLE);
                }else{
                    zhi_bo_zhong.setVisibility(View.GONE);
                }
                List<StoreHeadDetailModel.DEntity.ShopModuleEntity> shop_store_template = model.getD().getShop_store_template();
                // The marquee is shown and filled from the news list on every header load; tapping
                // any entry opens the same announcement screen, whatever item was tapped.
                ll_news.setVisibility(View.VISIBLE);
                MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory1;
                marqueeFactory1 = new ComplexViewMF(ShopDetailActivity.this);
                marqueeFactory1.setData(list);
                mv_news.setMarqueeFactory(marqueeFactory1);
                mv_news.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onItemClickListener(LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean
                            mData, int mPosition) {
                        Intent intent = new Intent(ShopDetailActivity.this, HnOfficeAnnoAct.class);
                        startActivity(intent);

                    }
                });
                mv_news.startFlipping();
                // Layout modules replace the adapter's data only when the server sends at least
                // one; an empty or missing template leaves the list as it was.
                if (shop_store_template != null && shop_store_template.size() != 0) {//店铺排版判断
                    mShopGoodsModuleAdapter.setData(shop_store_template, list);
                }
                qiyejieshao.setOnClickListener(new View.OnClickListener() {//企业介绍
                    @Override
                    public void onClick(View view) {

                        // Plays the company video only when the store has a non-empty video URL,
                        // passing the banner as its cover; otherwise it shows a toast.
                        if(null != bean.getVideo() && bean.getVideo().length()>0){
                            Intent intent = new Intent();
                            intent.putExtra("video_url", bean.getVideo());
                            intent.putExtra("video_cover", bean.getStore_banner());
                            intent.putExtra("video_name",bean.getName());
                            intent.setClass(ShopDetailActivity.this, CompanyVideoPlayActivity.class);
                            startActivity(intent);
                        }else{
                            HnToastUtils.showToastShort("暂无企业宣传视屏");
                        }
                    }
                });
                lianxizhanshang.setOnClickListener(new View.OnClickListener() {//联系展商
                    @Override
                    public void onClick(View view) {
                        if(null != bean.getPhone() && bean.getPhone().length()>0){
                            // Opens the dialer with the store phone already filled in, which does
                            // not place the call, so no call permission is used.
                            Intent intent =new Intent( "android.intent.action.DIAL");
                            Uri data =Uri.parse("tel:"+bean.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        }else{
                            HnToastUtils.showToastShort("暂未设置联系方式");
                        }
                    }
                });
                xianchangqiatan.setOnClickListener(new View.OnClickListener() {//现场洽淡
                    @Override
                    public void onClick(View view) {
                        // Guests are sent to login with type "StoreConnectionSeller"; loginEvent
                        // then reloads the store and opens the chat.
                        String token = HnPrefUtils.getString("TOKEN", "");
                        if (TextUtils.isEmpty(token)) {
                            startLogin("StoreConnectionSeller");
                        } else {
                            if (bean != null) {
                                String uid_own = HnPrefUtils.getString("UID", "");
                                // Compares the logged-in UID with the store owner's id so owners
                                // cannot open a chat with themselves.
                                if (TextUtils.equals(uid_own, bean.getUser_id())) {
                                    HnToastUtils.showToastShort("无法与自己聊天");
                                } else {
                                    ShopActFacade.openPrivateChat(bean.getUser_id(), bean.getName(), bean.getCharId());
                                }
                            }
                        }
                    }
                });
                zhiboshiping.setOnClickListener(new View.OnClickListener() {//直播试屏
                    @Override
                    public void onClick(View view) {
                        if (bean != null) {
                            // A live anchor goes straight to the live room through startDirect;
                            // otherwise the playback info screen opens for that anchor.
                            if (bean.getAnchor_is_live().equals("Y")) {
                                startDirect(bean.getUser_id());
                            } else {

                                Intent intent = new Intent();
                                intent.setClass(ShopDetailActivity.this, DirectBackInfoActivity.class);
                                intent.putExtra("anchor_user_id", bean.getUser_id());
                                startActivity(intent);
                            }
                        }
                    }
                });
                gouwulingjuan.setOnClickListener(new View.OnClickListener() {//领取优惠券
                    @Override
                    public void onClick(View view) {

                        // This check uses UserUtils.getUserToken, while the chat button above
                        // reads the "TOKEN" preference directly.
                        if (TextUtils.isEmpty(UserUtils.getUserToken())) {
                            startLogin("StoreCoupon");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("actUrl", bean.getCoupon_url());
                            intent.setClass(ShopDetailActivity.this, WebHtmlActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                guan_zhu.setOnClickListener(new View.OnClickListener() {//关注按钮
                    @Override
                    public void onClick(View view) {
                        String uid_own = HnPrefUtils.getString("UID", "");
                        // Unfollows when the label reads as already followed and follows
                        // otherwise; the label is flipped only on server success, so a failed call
                        // leaves it unchanged.
                        if (guan_zhu.getText().equals("已关注")){
                            RequestParams param = new RequestParams();
                            param.put("user_id", bean.getUser_id());
                            HnHttpUtils.postRequest("/user/follow/delete", param, "取消关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                                @Override
                                public void hnSuccess(String response) {
                                    guan_zhu.setText("关注");
                                }

                                @Override
                                public void hnErr(int errCode, String msg) {
                                    HnToastUtils.showToastShort(msg);
                                }
                            });
                        }else{
                            RequestParams param = new RequestParams();
                            param.put("user_id", bean.getUser_id());
                            HnHttpUtils.postRequest("/user/follow/add", param, "添加关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                                @Override
                                public void hnSuccess(String response) {
                                    guan_zhu.setText("已关注");
                                }

                                @Override
                                public void hnErr(int errCode, String msg) {
                                    HnToastUtils.showToastShort(msg);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    private void requestCol(String storeId) {
        RequestParams param = new RequestParams();
        param.put("id", storeId);
        HnHttpUtils.postRequest("/shop/Shopgoods/shopColumn", param, "云仓详情", new HnResponseHandler<StoreColModel>(StoreColModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                // Hands the column list to initTab along with the store id; tab building and the
                // first goods request both happen there.
                initTab(model.getD().getType(), store_id);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    public void initTab(final List<StoreColModel.DEntity.StoreColDEntity> data, String store_id) {
        // Listeners are dropped before the tabs are torn down and rebuilt, so no earlier listener,
        // which holds an older column list, reacts to the rebuild; col_id and page are then reset
        // to the "all" column, page 1.
        tab_shop_module.clearOnTabSelectedListeners();
        tab_shop_module.removeAllTabs();
        col_id = "";
        page = 1;
        // Tab 0 is always "all", so tab n maps to column n-1: selecting tab 2 sends
        // data.get(1).getId() as the column.
        tab_shop_module.addTab(tab_shop_module.newTab().setText("全部"));
        for (int i = 0; i < data.size(); i++) {
            tab_shop_module.addTab(tab_shop_module.newTab().setText(data.get(i).getName()));
        }
        tab_shop_module.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                page = 1;
                if (position == 0) {
                    col_id = "";
                    getStoreGoods("");
                } else {
                    // Saves the chosen column so that load-more asks for it again.
                    col_id = String.valueOf(data.get(position - 1).getId());
                    getStoreGoods(col_id);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The new listener is attached after the tabs, so the first tab's selection does not reach
        // it, and this direct call loads the first page of the "all" column.
        getStoreGoods(col_id);
    }

    private void clearStoreGoods() {
        // Gives the adapter a new empty list, so the grid clears while mData keeps its items until
        // the next page-1 result.
        mStoreGoodsAdapter.setNewData(new ArrayList<>());
    }

    private void getStoreGoods(String column_id) {
        RequestParams params = new RequestParams();
        params.put("column", column_id);
        params.put("id", store_id);
        params.put("page", String.valueOf(page));
        HnHttpUtils.postRequest("/shop/Shopgoods/shopGoods", params, "云商中心", new HnResponseHandler<GoodsListModel>(GoodsListModel.class) {
            @Override
            public void hnSuccess(String response) {
                mRefreshLayout.finishLoadMore();
                // An empty first page means the column has no goods: load-more is disabled, the
                // grid is emptied and the empty view shows. An empty later page goes to the else
                // branch and appends nothing.
                if (model.getD().getItems().size() == 0 && page == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                    clearStoreGoods();
                    rl_empty_shop_goods.setVisibility(View.VISIBLE);
                } else {
                    rl_empty_shop_goods.setVisibility(View.GONE);
                    mRefreshLayout.setEnableLoadMore(true);
                    // Page 1 replaces the list and later pages append; for example, switching tabs
                    // resets page to 1, so the old column's goods are cleared before the new ones
                    // are added.
                    if (page == 1)
                        mData.clear();
                    mData.addAll(model.getD().getItems());
                    mStoreGoodsAdapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mRefreshLayout.finishLoadMore();
                // Undoes the load-more increment so the failed page is asked for again: a failed
                // page 3 puts page back to 2, and the next pull-up requests 3.
                if (page > 1) {
                    page = page - 1;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void shopThumb() {
        RequestParam param = new RequestParam();
        param.put("id", store_id);
        // One call toggles the store like on the server, and the reply says which state resulted,
        // with "2" treated as unliked.
        HnHttpUtils.getRequest("/shop/Fabulous/shopFabulous", param, TAG, new HnResponseHandler<FabulousModel>(this, FabulousModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                if (model.getC() == 0) {
                    // Only the like direction triggers the daily task reward of type "6" for this
                    // store; unliking just lowers the count.
                    if (model.getD().getIs_fabulous().equals("2")) {
                        thumbCount = thumbCount - 1;
                        EventBus.getDefault().post(new StoreThumbEvent(thumbCount));
                    } else {
                        UserDayTaskManage.getInstance().setUserTaskReward("6", "", "", "", store_id, "");
                        thumbCount = thumbCount + 1;
                        EventBus.getDefault().post(new StoreThumbEvent(thumbCount));
                    }

                    // Besides StoreThumbEvent, the new count and a search refresh flag are
                    // broadcast, so other screens can update from EventBus.
                    EventBus.getDefault().post(new GoodsDetailEvent(thumbCount));
                    EventBus.getDefault().post(new SearchGoodsEvent(true));

                    if (thumbCount > 99) {//点赞数显示
                        storeThumbCount.setText(MessageFormat.format("点赞 :{0}", "99+"));
                    } else {
                        storeThumbCount.setText(MessageFormat.format("点赞 :{0}", String.valueOf(thumbCount)));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void startDirect(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            HnToastUtils.showToastShort("主播已离开");
        } else {
            RequestParams params = new RequestParams();
            params.put("anchor_user_id", anchorId);//主播id

            HnHttpUtils.postRequest("/live/live/room", params, "首页直播", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
                @Override
                public void hnSuccess(String response) {
                    // Builds a swipeable room list from every anchor the server returns and starts
                    // the audience screen at the index of the requested anchor.
                    if (this.model.getD() != null) {
                        List<HnLiveRoomSwitchModel.DBean.AnchorsBean> datas = this.model.getD().getAnchors();
                        if (datas != null && datas.size() > 0) {
                            HnLiveListModel model = new HnLiveListModel();
                            List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                            HnLiveListModel.LiveListBean bean;
                            for (int i = 0; i < datas.size(); i++) {
                                // Records where the requested anchor sits in the list: for anchors
                                // [A, B, C] and anchorId B, pos is 1.
                                if (anchorId.equals(datas.get(i).getUser_id())) {
                                    model.setPos(i);
                                }
                                bean = new HnLiveListModel.LiveListBean("", datas.get(i).getUser_id(), datas.get(i).getAnchor_live_img());
                                list.add(bean);
                            }
                            model.setList(list);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", model);
                            // NEW_TASK with CLEAR_TOP lets an audience screen already in the task
                            // be reused instead of stacked again.
                            startActivity(new Intent(ShopDetailActivity.this, HnAudienceActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtras(bundle));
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
    public void setDirectBackThumb(String id, final int position, boolean isThumb) {
        // Called by the goods adapter with the item's grid position; guests go to login with type
        // "UserStoreGoodsThumb" instead of sending the request.
        if (TextUtils.isEmpty(UserUtils.getUserToken())) {
            startLogin("UserStoreGoodsThumb");
        } else {
            RequestParam param = new RequestParam();
            param.put("goods_id", id);
            HnHttpUtils.getRequest("/shop/Fabulous/goodsFabulous", param, TAG, new HnResponseHandler<FabulousModel>(this, FabulousModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getC() == 0) {
                        // "1" means the item is now liked: its flag becomes 1 and its count goes
                        // up by one. Otherwise the flag becomes 2 and the count goes down by one.
                        if (model.getD().getIs_fabulous().equals("1")) {
                            HnToastUtils.showToastShort("点赞成功");
                            mData.get(position).setFabulous(1);
                            mData.get(position).setGoods_fabulous(mData.get(position).getGoods_fabulous() + 1);
                            // The "changeThumb" payload lets the adapter rebind only the like
                            // views of that cell rather than the whole item.
                            mStoreGoodsAdapter.notifyItemChanged(position, "changeThumb");
                        } else {
                            mData.get(position).setGoods_fabulous(mData.get(position).getGoods_fabulous() - 1);
                            HnToastUtils.showToastShort("取消点赞成功");
                            mData.get(position).setFabulous(2);
                            mStoreGoodsAdapter.notifyItemChanged(position, "changeThumb");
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
    public void playCompanyVideo(String url, String img,String title) {
        Intent intent = new Intent();
        intent.putExtra("video_url", url);
        intent.putExtra("video_cover", img);
        intent.putExtra("video_name",title);
        intent.setClass(this, CompanyVideoPlayActivity.class);
        startActivity(intent);
    }

    @Override
    public void playDirectVideo(String id, String url, String share, String anchor_live_log_number) {
        // Playback is opened through the shop library facade, which passes the recording id, URL,
        // share data and log number along unchanged.
        ShopActFacade.openNewPlayBack(id, url, share, anchor_live_log_number);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result to finish its third-party login or share callbacks; the
        // dialog gets it too when one has been shown.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (dialog != null) {
            dialog.setActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_search:
                Intent intent = new Intent();
                intent.setClass(this, SearchShopGoodsActivity.class);
                intent.putExtra("store_id", store_id);
                startActivity(intent);
                break;
            case R.id.iv_shop_back:
                finish();
                break;
            case R.id.iv_shop_share:
                // Sharing waits until requestData has filled name or icon, so a tap before the
                // header loads does nothing; the share link carries store_id as a query value.
                if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(icon)) {
                    dialog = new ShareStoreDialogFragment()
                            .setStoreShare(store_id, name, icon, "http://h5.shop.example/share/shop_store.html?store_id=" + store_id);
                    dialog.show(getSupportFragmentManager(), "shareStore");
                }
                break;
            case R.id.iv_shop_coupon:
                String token = UserUtils.getUserToken();
                if (TextUtils.isEmpty(token)) {
                    startLogin("StoreCoupon");
                } else if (bean != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("actUrl", bean.getCoupon_url());
                    intent1.setClass(this, WebHtmlActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_shop_act:
                String token2 = UserUtils.getUserToken();
                if (TextUtils.isEmpty(token2)) {
                    startLogin("StoreAct");
                } else if (bean != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("actUrl", bean.getPromotion_url());
                    intent1.setClass(this, WebHtmlActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_shop_gifts:
                String token1 = UserUtils.getUserToken();
                if (TextUtils.isEmpty(token1)) {
                    startLogin("StoreAct");
                } else if (bean != null) {
                    Intent intent1 = new Intent();
                    // The gift page URL gets the store id added as a query parameter, while the
                    // coupon and promotion pages above are opened as the server sent them.
                    intent1.putExtra("actUrl", bean.getStoregift_url() + "?store_id=" + bean.getId());
                    intent1.setClass(this, WebHtmlActivity.class);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The type string goes to the login screen and returns in StartLoginTypeEvent, which tells
     * loginEvent which action to resume.
     */
    private void startLogin(String type) {
        Intent intent = new Intent(this, HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Resumes the action that asked for login. For seller contact it reloads the header and
        // columns so user-specific fields such as follow state refresh, then opens the chat with
        // the already-loaded bean. "userShopDirect" repeats the live-entry choice, and types not
        // listed here are ignored.
        switch (event.getType()) {
            case "StoreConnectionSeller":
                requestData(store_id);
                requestCol(store_id);
                if (bean != null) {
                    ShopActFacade.openPrivateChat(bean.getUser_id(), bean.getName(), bean.getCharId());
                }
                break;
            case "shopDirect":
                requestData(store_id);
                requestCol(store_id);
                break;
            case "userShopDirect":
                if (bean != null) {
                    if (bean.getAnchor_is_live().equals("Y")) {
                        startDirect(bean.getUser_id());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, DirectBackInfoActivity.class);
                        intent.putExtra("anchor_user_id", bean.getUser_id());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreateNew so the bus drops its reference
        // to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
