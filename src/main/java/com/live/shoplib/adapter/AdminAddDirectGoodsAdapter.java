/*
 * Shows each direct-sale goods entry as a row with an image, name, price, stock, sales, an
 * optional discount badge and a checkbox, using the item_add_direct_goods layout through
 * BaseQuickAdapter. convert fills a recycled row from its item and sets a row click handler. That
 * handler flips the item's is_liveroom flag between "0" and "1", mirrors it on the checkbox and
 * reports the goods id to the listener. Because the flag is stored on the model itself, rebinding
 * a recycled row shows the toggled state. loadPhoto requests the goods image downscaled to an 80
 * dp square.
 */
package com.live.shoplib.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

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
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;
import com.live.shoplib.bean.AddDirectGoodsModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class AdminAddDirectGoodsAdapter extends BaseQuickAdapter<AddDirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity,
        BaseViewHolder> {

    /**
     * Receives the goods id after every row toggle; the click handler calls it without a null
     * check, so it must be set.
     */
    private AddDirectGoodsListener mListener;

    public AdminAddDirectGoodsAdapter(@Nullable List<AddDirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity> data, AddDirectGoodsListener mListener) {
        super(R.layout.item_add_direct_goods, data);
        this.mListener = mListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AddDirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity item) {

        final CheckBox mManageGoods = helper.getView(R.id.cb_manage_goods);
        final FrescoImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);

        // The price goes through completeString before display, while stock and sales are shown
        // with their labels prefixed.
        helper.setText(R.id.tv_goods_manage_price, StringCompleteUtils.completeString(item.getGoods_price()));
        helper.setText(R.id.mTvGoodsName, item.getGoods_name());
        helper.setText(R.id.tv_seller_goods_stock,
                String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        helper.setText(R.id.tv_seller_goods_sale,
                String.format("销量：%s", String.valueOf(item.getGoods_sales())));
        loadPhoto((FrescoImageView) helper.getView(R.id.mIvGoodsIco), item.getGoods_img());

        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
            iv_is_discount_goods.setImageURI(Uri.parse(
                    "res:///" + R.drawable.iv_is_discount_goods));
        } else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }

        // Any is_liveroom value other than "0" counts as selected.
        if (item.getIs_liveroom().equals("0")) {
            mManageGoods.setChecked(false);
        } else {
            mManageGoods.setChecked(true);
        }

        // The whole row toggles selection, not just the checkbox. The new value is written to the
        // item before the listener runs, so the listener and later binds both see it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIs_liveroom().equals("0")) {
                    item.setIs_liveroom("1");
                    mManageGoods.setChecked(true);
                } else {
                    item.setIs_liveroom("0");
                    mManageGoods.setChecked(false);
                }
                mListener.toggleGoods(item.getGoods_id());
            }
        });

    }

    /**
     * Asks Fresco to decode the image resized to about 80x80 dp, converted to pixels for this
     * context. The view's current controller is passed as the old one, so Fresco can reuse it when
     * the view is recycled.
     */
    private void loadPhoto(SimpleDraweeView simpleDraweeView, String url_item) {
        Uri uri = Uri.parse(url_item);

        int width = ScreenUtils.dp2px(mContext, 80);
        int height = ScreenUtils.dp2px(mContext, 80);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController());

        // BaseControllerListener has empty callbacks, so image load events trigger nothing here.
        DraweeController controller = controllerBuilder
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();

        simpleDraweeView.setController(controller);
    }

}
