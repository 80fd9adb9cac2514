/*
 * Binds liked news rows, each showing a title and a logo image. Each row has an edit checkbox
 * whose state is kept in the item's delete flag, so deleteThumbNews can drop the ticked rows. A
 * second checkbox per row reads as checked unless the user unticked it, which records its position
 * in checkState2. The show toggles set a flag and rebind every row.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.NewsThumbUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:点赞资讯 适配器
 */

public class ThumbNewsAdapter extends BaseQuickAdapter<NewsThumbUp.NewsDEntity.NewsItemDEntity, BaseViewHolder> {

    private boolean isShowThumb = false;
    private boolean isShowThumbEdit = false;
    /**
     * Positions whose edit checkbox is ticked; removal itself is driven by each item's delete
     * flag.
     */
    private SparseBooleanArray checkState = new SparseBooleanArray();
    /**
     * Positions the user unticked on the second checkbox; a missing key reads as checked.
     */
    private SparseBooleanArray checkState2 = new SparseBooleanArray();

    public ThumbNewsAdapter(List<NewsThumbUp.NewsDEntity.NewsItemDEntity> list) {
        super(R.layout.item_thumb_news, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsThumbUp.NewsDEntity.NewsItemDEntity item) {
        final int position = helper.getAdapterPosition();
        final CheckBox cbThumbNews = helper.getView(R.id.cb_thumb_news);
        final CheckBox cbThumbNewsUp = helper.getView(R.id.cb_news_thumb_up);
        helper.setText(R.id.tv_thumb_news_title,item.getTitle());
        FrescoImageView iv_news_photo = helper.getView(R.id.iv_news_photo);
        // The logo path goes through HnUrl.setImageUrl before it is parsed into a Uri.
        iv_news_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getLogo())));

        // Visibility is set in both branches because a recycled row keeps whatever state its last
        // bind left.
        if (isShowThumbEdit) {
            cbThumbNews.setVisibility(View.VISIBLE);
        } else {
            cbThumbNews.setVisibility(View.GONE);
        }
        if (item.isDelete()) {
            cbThumbNews.setChecked(true);
        } else {
            cbThumbNews.setChecked(false);
        }
        cbThumbNewsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick sees the already-toggled state. Checked means the untick mark is
                // cleared; unchecked means the position is recorded.
                if (cbThumbNewsUp.isChecked()) {
                    //删除的时候让取出该Key值对应的集合数据
                    checkState2.delete(position);
                } else {
                    //增加数据的时候把key/Value加进集合中
                    checkState2.put(position, true);
                }
            }
        });
        //未记录的位置默认选中
        cbThumbNewsUp.setChecked(!checkState2.get(position));
        cbThumbNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's delete flag is the source of truth for deleteThumbNews and for the
                // checked state on rebind.
                if (cbThumbNews.isChecked()) {
                    checkState.put(position, true);
                    item.setDelete(true);
                } else {
                    checkState.delete(position);
                    item.setDelete(false);
                }
                setCount();
            }
        });
        cbThumbNews.setChecked(item.isDelete());
    }

    /**
     * Stores the flag and rebinds all rows.
     */
    public void setShowMyThumb(boolean showMyThumb) {
        this.isShowThumb = showMyThumb;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the edit checkbox across the list by rebinding every row.
     */
    public void showThumbEdit(boolean showEdit) {
        this.isShowThumbEdit = showEdit;
        notifyDataSetChanged();
    }

    /**
     * Tallies the rows whose delete flag is set.
     */
    private void setCount() {
        int j = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                j += 1;
            }
        }
    }
    /**
     * Flagged items are gathered into a separate list before removeAll so that mData is not
     * modified while it is being indexed. setNewData then refreshes the view.
     */
    public void deleteThumbNews() {
        List<NewsThumbUp.NewsDEntity.NewsItemDEntity> itemsToDelete = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                itemsToDelete.add(mData.get(i));
            }
        }
        mData.removeAll(itemsToDelete);
        setNewData(mData);
    }
}
