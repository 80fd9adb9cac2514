/*
 * Binds each recommended shop to a card that shows its name, icon, type label and up to three
 * goods thumbnails inside a strip whose height scales with the screen width. The thumbnail views
 * are cleared and made unclickable first. The branch taken by the goods-list size then fills and
 * enables only as many views as there are goods. Clicks on the enabled thumbnails and on the shop
 * card are routed through the adapter's child-click listener, and the host reads the position and
 * view id there.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HomeFindStoreFragment;
import com.selvitec.live.model.HomeNewRecommendShopModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class HomeFindShopAdapter extends BaseQuickAdapter<HomeNewRecommendShopModel.HomeShop.HomeShopItem, BaseViewHolder> {
    /**
     * The caller's Context, used for screen width, dp conversion and colour lookup.
     */
    private Context mContext;

    public HomeFindShopAdapter(Context context, List<HomeNewRecommendShopModel.HomeShop.HomeShopItem> data, HomeFindStoreFragment listener) {
        super(R.layout.item_home_find_shop, data);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, HomeNewRecommendShopModel.HomeShop.HomeShopItem item) {
        helper.setText(R.id.tv_home_shop_name, item.getInfo().getName());
        FrescoImageView iv_home_shop_photo = helper.getView(R.id.iv_home_shop_photo);
        FrescoImageView iv_home_shop_goods_1 = helper.getView(R.id.iv_home_shop_goods_1);
        FrescoImageView iv_home_shop_goods_2 = helper.getView(R.id.iv_home_shop_goods_2);
        FrescoImageView iv_home_shop_goods_3 = helper.getView(R.id.iv_home_shop_goods_3);
        LinearLayout ll_height_goods = helper.getView(R.id.ll_height_goods);
        ViewGroup.LayoutParams layoutParams = ll_height_goods.getLayoutParams();
        // The height keeps a 190:290 ratio to the screen width less 22dp. On a 1080px screen at
        // density 3 that is 190/290 * 1014 = 664.3, which is truncated to 664px.
        layoutParams.height = (int) (((double) 190 / (double) 290) * (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 22)));
        ll_height_goods.setLayoutParams(layoutParams);
        // The three thumbnails are reset before branching so a recycled card does not show or
        // respond to goods from an earlier shop. The branches below only add images and clicks.
        iv_home_shop_goods_1.setImageURI((Uri) null);
        iv_home_shop_goods_2.setImageURI((Uri) null);
        iv_home_shop_goods_3.setImageURI((Uri) null);
        iv_home_shop_goods_1.setClickable(false);
        iv_home_shop_goods_2.setClickable(false);
        iv_home_shop_goods_3.setClickable(false);
        // With 3 goods all views are filled, with 2 the first two are filled and with 1 only the
        // first. The remaining views stay empty and unclickable. Sizes above 3 fall through to the
        // else branch.
        if (item.getList().size() == 3) {
            iv_home_shop_goods_1.setImageURI(item.getList().get(0).getGoods_img());
            iv_home_shop_goods_2.setImageURI(item.getList().get(1).getGoods_img());
            iv_home_shop_goods_3.setImageURI(item.getList().get(2).getGoods_img());
            helper.addOnClickListener(R.id.iv_home_shop_goods_1);
            helper.addOnClickListener(R.id.iv_home_shop_goods_2);
            helper.addOnClickListener(R.id.iv_home_shop_goods_3);
        } else
        if (item.getList().size() == 2) {
            iv_home_shop_goods_1.setImageURI(item.getList().get(0).getGoods_img());
            iv_home_shop_goods_2.setImageURI(item.getList().get(1).getGoods_img());
            helper.addOnClickListener(R.id.iv_home_shop_goods_1);
            helper.addOnClickListener(R.id.iv_home_shop_goods_2);
        } else if (item.getList().size() == 1) {
            iv_home_shop_goods_1.setImageURI(item.getList().get(0).getGoods_img());

            helper.addOnClickListener(R.id.iv_home_shop_goods_1);
        } else {
            // The else branch runs for an empty list and for any size above 3. It tints all three
            // thumbnails with colorBg and registers no thumbnail clicks.
            iv_home_shop_goods_1.setBackgroundColor(mContext.getResources().getColor(R.color.colorBg));
            iv_home_shop_goods_2.setBackgroundColor(mContext.getResources().getColor(R.color.colorBg));
            iv_home_shop_goods_3.setBackgroundColor(mContext.getResources().getColor(R.color.colorBg));
        }
        iv_home_shop_photo.setImageURI(item.getInfo().getShop_icon());

        // A type of exactly "1" selects the first label. Every other value, including any unknown
        // type, gets the second.
        if (item.getType().equals("1")) {
            helper.setText(R.id.tv_home_shop_type, "经纪人云仓");
        } else {
            helper.setText(R.id.tv_home_shop_type, "邀请的云仓");
        }
        helper.addOnClickListener(R.id.rl_shop);
    }

    /**
     * 拉取图片
     *
     * @param simpleDraweeView
     * @param url
     */
    private void getDraweeController(final SimpleDraweeView simpleDraweeView,
                                     String url) {
        // Requests a square decode of the screen width less 32dp on each side combined, so 1080px
        // at density 3 becomes 984 x 984. The view's previous controller is handed over so a
        // recycled view can reuse it.
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;
        int height = width;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController());

        draweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>());
        DraweeController draweeController = draweeControllerBuilder.build();
        simpleDraweeView.setController(draweeController);
    }
}
