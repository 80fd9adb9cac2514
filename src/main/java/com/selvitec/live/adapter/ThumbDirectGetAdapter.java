/*
 * Lists the user's live sessions with their cover, nickname, title and total like count.
 */
package com.selvitec.live.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.DirectThumbUp;

import java.util.List;

public class ThumbDirectGetAdapter extends BaseQuickAdapter<DirectThumbUp.DirectDEntity.DirectItemDEntity, BaseViewHolder> {
    public ThumbDirectGetAdapter(List<DirectThumbUp.DirectDEntity.DirectItemDEntity> list) {
        super(R.layout.item_thumb_direct_get, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectThumbUp.DirectDEntity.DirectItemDEntity item) {

        FrescoImageView iv_thumb_direct_photo_get = helper.getView(R.id.iv_thumb_direct_photo_get);
        // The stored image path goes through HnUrl.setImageUrl before Fresco loads it.
        iv_thumb_direct_photo_get.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getAnchor_live_img())));
        helper.setText(R.id.tv_thumb_direct_name, item.getUser_nickname());
        helper.setText(R.id.tv_thumb_direct_theme, item.getAnchor_live_title());
        helper.setText(R.id.tv_like_direct, item.getAnchor_live_like_total());
    }
}
