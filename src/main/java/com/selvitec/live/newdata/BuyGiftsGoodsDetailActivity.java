/*
 * Shows a gift goods detail page for the act_gid passed in the intent. onCreateNew sizes the
 * banner and sets up the detail list, then asks for the goods detail. On a reply with code 0 it
 * fills the banner, name, price and detail list and keeps the goods entity for the buy button. A
 * one-time layout listener reads the header height, then turns on scroll tracking. onScrollChanged
 * then fades the header from clear to white over that height. Video playback is released on pause,
 * and back is offered to the video player first.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.hn.library.banner.HnBannerLayout;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.VideoViewAdapter;
import com.selvitec.live.model.NewGiftsGoodsDetailModel;
import com.live.shoplib.adapter.GoodsDetailsAdapter;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.widget.GoodsDetailScrollview;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyGiftsGoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsDetailScrollview.ScrollViewListener {

    @BindView(R.id.mBanner)
    HnBannerLayout mBanner;
    @BindView(R.id.tv_gifts_goods_name)
    TextView tv_gifts_goods_name;
    @BindView(R.id.tv_gifts_goods_price)
    TextView tv_gifts_goods_price;
    @BindView(R.id.rv_gifts_goods_detail)
    RecyclerView rv_gifts_goods_detail;
    @BindView(R.id.tv_buy_gifts_goods)
    TextView tv_buy_gifts_goods;
    /**
     * Looked up with findViewById in onCreateNew rather than bound like the fields around it.
     */
    private GoodsDetailScrollview sv_goods_detail;
    private ViewPager mViewPager;
    @BindView(R.id.ll_zl)
    RelativeLayout ll_zl;
    @BindView(R.id.goods_ll_back)
    RelativeLayout goods_ll_back;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    /**
     * Header height read once after the first layout. It is the scroll distance over which the
     * header fades in.
     */
    private int height;
    private boolean isCommitColor = false;
    @BindView(R.id.iv_back_red)
    ImageView iv_back_red;
    @BindView(R.id.iv_back_white)
    ImageView iv_back_white;
    private List<String> mBannerList = new ArrayList<>();
    /**
     * giftsGoods stays null until the detail request returns code 0, and once set is passed as is
     * to the order screen.
     */
    private NewGiftsGoodsDetailModel.DEntity giftsGoods;private String act_gid;
    /**
     * Holds the banner's video pager adapter. The detail list uses a separate local adapter.
     */
    VideoViewAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_gifts_goods_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        sv_goods_detail = (GoodsDetailScrollview) findViewById(R.id.sv_goods_detail);
        act_gid = getIntent().getStringExtra("act_gid");
        // Width and height are both the screen width, so the banner is a square as wide as the
        // screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenW(this);
        params.height = ScreenUtils.getScreenW(this);
        mBanner.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_gifts_goods_detail.setLayoutManager(layoutManager);
        // With nested scrolling off, the list moves with the outer GoodsDetailScrollview and does
        // not scroll on its own.
        rv_gifts_goods_detail.setNestedScrollingEnabled(false);
        tv_buy_gifts_goods.setOnClickListener(this);
        initListeners();
        getGoodsDetail();
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        RequestParam param = new RequestParam();
        param.put("act_gid", act_gid);
        HnHttpUtils.getRequest("http://api.shop.example/v3/shop/activity/getGiftGood", param, TAG, new HnResponseHandler<NewGiftsGoodsDetailModel>(this, NewGiftsGoodsDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Any other code leaves the page empty and giftsGoods null, so the buy button then
                // does nothing.
                if (model.getC() == 0){
                    giftsGoods = model.getD();
                    mViewPager = new ViewPager(BuyGiftsGoodsDetailActivity.this);
                    // addAll appends to the list, so the banner shows exactly the returned images
                    // only because this request runs once, from onCreateNew.
                    mBannerList.addAll(model.getD().getGoods_imgs());
                    mBanner.setViewUrls(mBannerList);
                    adapter= new VideoViewAdapter(BuyGiftsGoodsDetailActivity.this, mBannerList);
                    // The ViewPager with VideoViewAdapter is added inside the banner over the same
                    // URL list used for setViewUrls.
                    mBanner.addView(mViewPager);
                    mViewPager.setAdapter(adapter);
                    tv_gifts_goods_name.setText(model.getD().getGoods_name());
                    tv_gifts_goods_price.setText(MessageFormat.format("￥{0}", model.getD().getGift_price()));
                    GoodsDetailsAdapter adapter = new GoodsDetailsAdapter(BuyGiftsGoodsDetailActivity.this, model.getD().getGoods_detail());
                    rv_gifts_goods_detail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed request only shows the message; no retry is made.
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void initListeners() {
        ViewTreeObserver vto = ll_zl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is read on the first layout pass
                // only.
                ll_zl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = ll_zl.getHeight();
                // The red arrow starts hidden, matching the clear header at scroll 0.
                iv_back_red.setImageAlpha(0);
                //设置scrollView监听「滑动的变化」
                sv_goods_detail.setScrollViewListener(BuyGiftsGoodsDetailActivity.this);
            }
        });
    }

    @Override
    public void getInitData() {
        // Only the back area is wired here; the buy button's listener is set in onCreateNew.
        goods_ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_ll_back:
                finish();
                break;
            case R.id.tv_buy_gifts_goods:
                // Before the detail arrives there is nothing to pass on, so the tap is ignored.
                if (giftsGoods == null) {
                    break;
                }
                Intent intent = new Intent();
                // Passes the whole goods entity under the key giftsGoods for the order screen to
                // read.
                intent.putExtra("giftsGoods", giftsGoods);
                intent.setClass(this, PayGiftsOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy) {
        // Within the header height, alpha grows linearly with scroll. For example, with height 200
        // and y 50, scale is 0.25 and alpha is 63. The header turns white at alpha 63, while the
        // back background and white arrow go to 192 and the title goes black at 63. At y 200 the
        // header is fully opaque.
        if (y <= height) {
            isCommitColor = false;
            float scale = (float) y / height;//算出滑动距离比例
            float alpha = (255 * scale);//得到透明度
            ll_zl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置标题栏透明度
            goods_ll_back.getBackground().setAlpha((255 - (int) alpha));//设置返回按钮透明度
            iv_back_white.setImageAlpha(255 - (int) alpha);
            iv_back_red.setImageAlpha(0);
            tv_goods_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else {
            // Past the header height, the final state is set: opaque white bar, red arrow shown,
            // white arrow and back background hidden, title in the theme's black.
            if (!isCommitColor) {
                ll_zl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                goods_ll_back.getBackground().setAlpha(0);
                iv_back_white.setImageAlpha(0);
                iv_back_red.setImageAlpha(255);
                tv_goods_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground, so video does not keep
        // playing behind it.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player uses the key itself, for example to leave
        // full screen, and the activity then stays open.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

}
