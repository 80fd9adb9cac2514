/*
 * Binds shop goods-module items to cells whose photo is a square one third of the screen width
 * minus margins, then loads the image downscaled to that size. convert sets the layout size first
 * and then installs a Fresco controller built by getDraweeController. That controller replaces the
 * request set by setImageURI and reuses the view's previous controller.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class ShopGoodsDetailModuleAdapter extends BaseQuickAdapter<StoreHeadDetailModel.DEntity
        .ShopModuleEntity.ShopGoodsModuleEntity, BaseViewHolder> {


    public ShopGoodsDetailModuleAdapter(@Nullable List<StoreHeadDetailModel.DEntity
            .ShopModuleEntity.ShopGoodsModuleEntity> data) {
        super(R.layout.item_store_goods_module_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreHeadDetailModel.DEntity.ShopModuleEntity
            .ShopGoodsModuleEntity item) {
        FrescoImageView iv_shop_module_goods_photo = holder.getView(R.id
                .iv_shop_module_goods_photo);
        iv_shop_module_goods_photo.setImageURI(item.getGoods_img());
        // The cast requires the photo's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                iv_shop_module_goods_photo.getLayoutParams();
        // Side = (screen width - 30dp) / 3 - 10dp, truncated by integer division. On a 1080px
        // screen at 3x density that is (1080 - 90) / 3 - 30 = 300px.
        layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30)
                ) / 3 - ScreenUtils.dp2px(mContext, 10);
        layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30)
                ) / 3 - ScreenUtils.dp2px(mContext, 10);
        iv_shop_module_goods_photo.setLayoutParams(layoutParams);
        getDraweeController(iv_shop_module_goods_photo, item.getGoods_img());
    }


    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url) {
        Uri uri = Uri.parse(url);
        // Same side length as in convert, so the decoded bitmap matches the displayed cell.
        int width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30)) / 3 -
                ScreenUtils.dp2px(mContext, 10);
        int height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30)) / 3 -
                ScreenUtils.dp2px(mContext, 10);
        // ResizeOptions has Fresco decode the image downsampled toward width by height rather than
        // at full resolution, cutting memory per cell.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        final PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController());
        final DraweeController reusableController = controller
                .setControllerListener(new BaseControllerListener<>())
                .build();
        simpleDraweeView.setController(reusableController);
    }
}
