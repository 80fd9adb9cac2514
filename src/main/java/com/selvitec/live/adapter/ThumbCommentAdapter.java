/*
 * Lists comments the user liked and supports an edit mode for deleting them. Each comment's delete
 * checkbox writes its choice into the item's delete flag. deleteThumbComment later removes every
 * flagged item. The thumb-up checkbox state is kept per adapter position in checkState2.
 * deleteThumbComment shifts those positions so that each kept row keeps its state after earlier
 * rows are removed.
 */
package com.selvitec.live.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.CommentThumbUp;

import java.util.ArrayList;
import java.util.List;

public class ThumbCommentAdapter extends BaseQuickAdapter<CommentThumbUp.CommentDEntity.CommentItemDEntity, BaseViewHolder> {
    private boolean isShowThumbEdit = false;
    private SparseBooleanArray checkState = new SparseBooleanArray();
    /**
     * Holds adapter positions whose thumb-up box was unchecked; a missing entry reads false, so
     * rows start checked.
     */
    private SparseBooleanArray checkState2 = new SparseBooleanArray();

    public ThumbCommentAdapter(List<CommentThumbUp.CommentDEntity.CommentItemDEntity> list) {
        super(R.layout.item_thumb_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentThumbUp.CommentDEntity.CommentItemDEntity item) {
        // The adapter position counts header rows, which is why deleteThumbComment adds the header
        // count when it reads checkState2.
        final int position = helper.getAdapterPosition();
        final CheckBox cbThumbComment = helper.getView(R.id.cb_thumb_comment);
        final CheckBox cbThumbCommentUp = helper.getView(R.id.cb_comment_thumb_up);
        helper.setText(R.id.tv_thumb_comment_content, item.getContent());
        helper.setText(R.id.tv_thumb_comment_name, item.getUser_name());

        // The delete checkbox is shown only while edit mode is on, as set by showThumbEdit.
        if (isShowThumbEdit) {
            cbThumbComment.setVisibility(View.VISIBLE);
        } else {
            cbThumbComment.setVisibility(View.GONE);
        }

        if (item.isDelete()) {
            cbThumbComment.setChecked(true);
        } else {
            cbThumbComment.setChecked(false);
        }
        // A tap that leaves the box checked clears the entry, and one that leaves it unchecked
        // records it; the next line applies the inverse when the row is bound.
        cbThumbCommentUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbThumbCommentUp.isChecked()) {
                    checkState2.delete(position);
                } else {
                    checkState2.put(position, true);
                }
            }
        });

        cbThumbCommentUp.setChecked(!(checkState2.get(position)));
        cbThumbComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's own delete flag is what deleteThumbComment reads; checkState only
                // mirrors it by position.
                if (cbThumbComment.isChecked()) {
                    checkState.put(position, true);
                    item.setDelete(true);
                } else {
                    checkState.delete(position);
                    item.setDelete(false);
                }
                setCount();
            }
        });

        cbThumbComment.setChecked(item.isDelete());
    }

    public void showThumbEdit(boolean showEdit) {
        isShowThumbEdit = showEdit;
        notifyDataSetChanged();
    }

    /**
     * 全选前统计数目的方法
     **/
    private void setCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                count++;
            }
        }
    }

    public void deleteThumbComment() {
        List<CommentThumbUp.CommentDEntity.CommentItemDEntity> listBeans = new ArrayList<>();
        SparseBooleanArray remapped = new SparseBooleanArray();
        // Each kept row's new position is its old position minus the number of rows removed before
        // it. With no header, rows 1 and 3 flagged and thumb state at 4, the state moves to 2.
        int offset = getHeaderLayoutCount();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                listBeans.add(mData.get(i));
            } else if (checkState2.get(i + offset)) {
                remapped.put(i + offset - listBeans.size(), true);
            }
        }
        checkState2 = remapped;
        mData.removeAll(listBeans);
        // Hands the shortened list back so every row is rebound with the remapped positions.
        setNewData(mData);
    }
}
