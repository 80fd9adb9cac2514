/*
 * Lists liked goods with their photo, name, price and like count. A divider line is shown only on
 * the first row.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.GoodsThumbUp;

import java.util.List;

public class ThumbGetGoodsAdapter extends BaseQuickAdapter<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity, BaseViewHolder> {
    public ThumbGetGoodsAdapter(List<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity> list) {
        super(R.layout.item_thumb_get_goods, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsThumbUp.GoodsDEntity.GoodsItemDEntity item) {
        final int position = helper.getAdapterPosition();
        FrescoImageView iv_goods_photo = helper.getView(R.id.iv_goods_photo);
        iv_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getGoods_img())));

        View lineGoods = helper.getView(R.id.view_line_goods);
        // Only adapter position 0 shows the divider; every other row hides it, so recycled views
        // never keep a visible line.
        if (position == 0) {
            lineGoods.setVisibility(View.VISIBLE);
        } else {
            lineGoods.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_thumb_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_thumb_goods_price, StringCompleteUtils.completeString(item.getGoods_price()));
        // The like count becomes a String so setText shows the number instead of looking it up as
        // a resource id.
        helper.setText(R.id.tv_thumb_goods_count, String.valueOf(item.getGoods_fabulous()));
    }
}
