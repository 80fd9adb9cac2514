/*
 * Binds each trailer's goods entry into a small tile showing the goods image and price. The
 * quick-adapter base class inflates item_direct_trailer_goods for each row and calls convert with
 * that row's entry; images go through a Fresco controller that decodes them at a fixed 80 dp
 * square.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.DirectTrailerListModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class DirectTrailerGoodsListAdapter extends BaseQuickAdapter<DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail, BaseViewHolder> {
    public DirectTrailerGoodsListAdapter(@Nullable List<DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail> data) {
        super(R.layout.item_direct_trailer_goods, data);
    }

    /**
     * Called once per visible row; the image view is looked up by id and its price text is passed
     * through StringCompleteUtils before display.
     */
    @Override
    protected void convert(BaseViewHolder helper, DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail item) {
        FrescoImageView iv_direct_trailer_goods = helper.getView(R.id.iv_direct_trailer_goods);
        getDraweeController(iv_direct_trailer_goods, item.getGoods_img());
        helper.setText(R.id.tv_direct_trailer_goods_price, StringCompleteUtils.completeString(item.getGoods_price()));
    }

    /**
     * mContext is inherited from the base adapter and is used here only to convert the 80 dp
     * target size to pixels.
     */
    private void getDraweeController(SimpleDraweeView av, String url) {
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.dp2px(mContext, 80f);
        int height = ScreenUtils.dp2px(mContext, 80f);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(av.getController())
                .setControllerListener(new BaseControllerListener<>())
                .build();
        av.setController(controller);

    }
}
