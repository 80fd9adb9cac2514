/*
 * Shows a course detail page for the "act_gid" intent extra. onCreateNew sizes the banner, sets up
 * the detail list, wires listeners and requests "/shop/activity/getPinkGood". A successful reply
 * fills in the banner, price, stock and view count, and keeps the course in trainMessage. The buy
 * button needs that value before haveOrder can open BuyTrainOrderActivity. A one-shot layout
 * listener records the header height and only then registers the scroll listener, so the header
 * fades from transparent to white over that distance. Video playback is released on pause, and
 * back presses go to the player first.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.VideoViewAdapter;
import com.selvitec.live.model.HavePinkOrderModel;
import com.selvitec.live.model.TrainMessageModel;
import com.live.shoplib.adapter.GoodsDetailsAdapter;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.widget.GoodsDetailScrollview;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：课程详情界面
 */
public class TrainMessageActivity extends BaseActivity implements View.OnClickListener, GoodsDetailScrollview.ScrollViewListener {
    @BindView(R.id.mBanner)
    HnBannerLayout mBanner;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_view_num)
    TextView tv_view_num;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_stock)
    TextView tv_stock;
    @BindView(R.id.rv_gifts_goods_detail)
    RecyclerView rv_gifts_goods_detail;
    @BindView(R.id.tv_buy_gifts_goods)
    TextView tv_buy_gifts_goods;
    @BindView(R.id.ll_zl)
    RelativeLayout ll_zl;
    @BindView(R.id.goods_ll_back)
    RelativeLayout goods_ll_back;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.iv_back_red)
    ImageView iv_back_red;
    @BindView(R.id.iv_back_white)
    ImageView iv_back_white;
    private ViewPager mViewPager;
    /**
     * Stays null until the detail request succeeds; haveOrder checks it before starting the order
     * screen.
     */
    private TrainMessageModel.DBean trainMessage;
    /**
     * Image URLs shared by the banner and the VideoViewAdapter; filled from the detail reply.
     */
    private List<String> mBannerList = new ArrayList<>();
    VideoViewAdapter adapter;
    private GoodsDetailScrollview sv_goods_detail;
    private String act_gid;
    /**
     * Pixel height of the ll_zl header, 0 until the first layout pass; used as the scroll distance
     * over which the header fades in.
     */
    private int height;
    private boolean isCommitColor = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_train_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        sv_goods_detail = (GoodsDetailScrollview) findViewById(R.id.sv_goods_detail);
        act_gid = getIntent().getStringExtra("act_gid");
        // Width and height are both set to the screen width to make the banner square, e.g. a
        // 1080px-wide screen gives a 1080x1080 banner.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        lp.width = ScreenUtils.getScreenW(this);
        lp.height = ScreenUtils.getScreenW(this);
        mBanner.setLayoutParams(lp);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(OrientationHelper.VERTICAL);
        rv_gifts_goods_detail.setLayoutManager(lm);
        // With nested scrolling off, the list scrolls with the outer GoodsDetailScrollview instead
        // of on its own.
        rv_gifts_goods_detail.setNestedScrollingEnabled(false);
        tv_buy_gifts_goods.setOnClickListener(this);
        // The listeners are set up before the request is sent, so the header height is measured no
        // matter how fast the reply arrives.
        initListeners();
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        RequestParam params = new RequestParam();
        params.put("act_gid", act_gid);
        HnHttpUtils.getRequest("/shop/activity/getPinkGood", params, TAG, new HnResponseHandler<TrainMessageModel>(this,TrainMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only result code 0 fills the page; any other code leaves it empty with no
                // message.
                if (model.getC()==0) {
                    trainMessage=model.getD();
                    // A new ViewPager is added inside the banner and backed by a VideoViewAdapter
                    // over the same URL list the banner shows through setViewUrls.
                    mViewPager = new ViewPager(mActivity);
                    mBannerList.addAll(model.getD().getGoods_imgs());
                    mBanner.setViewUrls(mBannerList);
                    adapter = new VideoViewAdapter(mActivity, mBannerList);
                    mBanner.addView(mViewPager);
                    mViewPager.setAdapter(adapter);
                    tv_name.setText(model.getD().getGoods_name());
                    tv_fee.setText(MessageFormat.format("￥{0}",model.getD().getGift_price()));
                    tv_stock.setText("剩余名额:" + model.getD().getStock());
                    tv_view_num.setText("浏览量:"+model.getD().getView_num());

                    // With zero stock the button is greyed out and disabled, so haveOrder cannot
                    // be reached from it, and the stock text is replaced with a full-class notice.
                    if (model.getD().getStock()==0){
                        tv_buy_gifts_goods.setText("报名已结束");
                        tv_buy_gifts_goods.setBackgroundColor(getResources().getColor(R.color.gray_a8));
                        tv_stock.setText("学员已满");
                        tv_buy_gifts_goods.setEnabled(false);
                    }

                    GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity,model.getD().getGoods_detail());
                    rv_gifts_goods_detail.setAdapter(goodsDetailsAdapter);
                    goodsDetailsAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * 设置滚动时监听高度
     */
    private void initListeners() {
        ViewTreeObserver vto = ll_zl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the height is measured
                // once. The scroll listener is attached only after that, so the fade works from
                // the real header height.
                ll_zl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //标题栏的高度
                height = ll_zl.getHeight();
                //默认红色图标不显示
                iv_back_red.setImageAlpha(0);
                sv_goods_detail.setScrollViewListener(TrainMessageActivity.this);
            }
        });
    }

    @Override
    public void getInitData() {
        goods_ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_ll_back:
                finish();
                break;
            case R.id.tv_buy_gifts_goods:
                haveOrder();
                break;
        }
    }

    @Override
    public void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy) {
        // Example: height 200 and y 50 give scale 0.25 and alpha 63.75, cast to 63. The header
        // becomes white at alpha 63, the back circle and white icon go to 192, and the title turns
        // black at alpha 63.
        if (y <= height) {
            isCommitColor = false;
            //获取滑动百分比
            float scale = (float) y / (float) height;
            //透明值
            float alpha = 255 * scale;
            //渐变效果
            ll_zl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            goods_ll_back.getBackground().setAlpha(255 - (int) alpha);
            iv_back_white.setImageAlpha(255 - (int) alpha);
            iv_back_red.setImageAlpha(0);
            tv_goods_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else if (!isCommitColor) {
            ll_zl.setBackgroundColor(Color.argb(255, 255, 255, 255));
            goods_ll_back.getBackground().setAlpha(0);
            iv_back_white.setImageAlpha(0);
            iv_back_red.setImageAlpha(255);
            tv_goods_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        }

    }

    /**
     * Asks, using the stored token, whether the training package is already paid. 1 shows a
     * notice, 0 opens the order page once the course is loaded, and any other value does nothing.
     */
    private void haveOrder() {
        RequestParam params = new RequestParam();
        // The token is read from preferences, with an empty string when none is stored.
        params.put("access_token", HnPrefUtils.getString("TOKEN", ""));
        HnHttpUtils.getRequest("/shop/order/havePinkOrder", params, "请求机构信息", new HnResponseHandler<HavePinkOrderModel>(HavePinkOrderModel.class){
            @Override
            public void hnSuccess(String response) {

                if (model.getD().getHave_paid() == 1) {
                    HnToastUtils.showCenterToastLong("已购买培训套餐无需重复购买");
                } else if (model.getD().getHave_paid() == 0 && trainMessage != null) {
                    Intent intent = new Intent(mActivity, BuyTrainOrderActivity.class);
                    intent.putExtra("trainMessage",trainMessage);
                    startActivity(intent);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the page leaves the foreground, so video does
        // not keep playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, for example to leave
        // fullscreen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
