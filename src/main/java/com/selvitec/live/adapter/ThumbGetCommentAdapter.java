/*
 * Lists the user's comments with their author and like count.
 */
package com.selvitec.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.CommentThumbUp;

import java.util.List;

public class ThumbGetCommentAdapter extends BaseQuickAdapter<CommentThumbUp.CommentDEntity.CommentItemDEntity, BaseViewHolder> {
    public ThumbGetCommentAdapter(List<CommentThumbUp.CommentDEntity.CommentItemDEntity> list) {
        super(R.layout.item_thumb_get_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentThumbUp.CommentDEntity.CommentItemDEntity item) {
        helper.setText(R.id.tv_thumb_comment_content, item.getContent());
        helper.setText(R.id.tv_thumb_comment_name, item.getUser_name());
        // The like count is turned into a String so it is shown as text instead of being taken as
        // a resource id.
        helper.setText(R.id.tv_like_comment_count, String.valueOf(item.getFabulous()));
    }
}
