/*
 * Lists live sessions the user liked, showing the cover, nickname and title, with an edit mode for
 * removing entries. The checkbox on each row sets the item's delete flag, and deleteThumbDirect
 * removes every flagged item and reloads the list.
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
import com.selvitec.live.model.bean.DirectThumbUp;

import java.util.ArrayList;
import java.util.List;

public class ThumbDirectAdapter extends BaseQuickAdapter<DirectThumbUp.DirectDEntity.DirectItemDEntity, BaseViewHolder> {
    private boolean isShowThumb = false;
    private boolean isShowThumbEdit = false;
    private SparseBooleanArray checkState = new SparseBooleanArray();

    public ThumbDirectAdapter(List<DirectThumbUp.DirectDEntity.DirectItemDEntity> list) {
        super(R.layout.item_thumb_direct, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DirectThumbUp.DirectDEntity.DirectItemDEntity item) {
        final int position = helper.getAdapterPosition();
        final CheckBox cbThumbDirect = helper.getView(R.id.cb_thumb_direct);
        helper.setText(R.id.tv_thumb_direct_name, item.getUser_nickname());
        helper.setText(R.id.tv_thumb_direct_theme, item.getAnchor_live_title());

        FrescoImageView iv_thumb_direct_photo = helper.getView(R.id.iv_thumb_direct_photo);
        // The stored image path goes through HnUrl.setImageUrl before being parsed into a Uri for
        // Fresco.
        iv_thumb_direct_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getAnchor_live_img())));

        // The delete checkbox appears only while edit mode, switched by showThumbEdit, is on.
        if (isShowThumbEdit) {
            cbThumbDirect.setVisibility(View.VISIBLE);
        } else {
            cbThumbDirect.setVisibility(View.GONE);
        }

        if (item.isDelete()) {
            cbThumbDirect.setChecked(true);
        } else {
            cbThumbDirect.setChecked(false);
        }

        cbThumbDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state after the tap decides the item's delete flag, which
                // deleteThumbDirect reads later.
                if (cbThumbDirect.isChecked()) {
                    checkState.put(position, true);
                    item.setDelete(true);
                } else {
                    checkState.delete(position);
                    item.setDelete(false);
                }
                setCount();
            }
        });

        cbThumbDirect.setChecked(item.isDelete());
    }

    public void setShowMyThumb(boolean showMyThumb) {
        isShowThumb = showMyThumb;
        notifyDataSetChanged();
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

    /**
     * Gathers flagged items first and removes them afterwards, so the list is never changed while
     * it is being walked.
     */
    public void deleteThumbDirect() {
        List<DirectThumbUp.DirectDEntity.DirectItemDEntity> listBeans = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                listBeans.add(mData.get(i));
            }
        }
        mData.removeAll(listBeans);
        setNewData(mData);
    }
}
