/*
 * Binds a list of goods rows, each with a photo, name, price, discount badge and two checkboxes,
 * and removes the rows the user ticked. The edit checkbox writes its state into the item's delete
 * flag. That flag survives view recycling and is what deleteThumbGoods reads. A second checkbox
 * records only the positions the user unticked, so every other position reads as checked. Both
 * public toggles set a flag and rebind the whole list, so they take effect on the next bind.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.GoodsThumbUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:赠送商品 适配器
 */

public class ThumbGiveGoodsAdapter extends BaseQuickAdapter<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity, BaseViewHolder> {

    private boolean isShowThumb = false;
    private boolean isShowThumbEdit = false;
    /**
     * Positions whose edit checkbox was ticked; rows are removed according to each item's delete
     * flag, not according to this array.
     */
    private SparseBooleanArray checkState = new SparseBooleanArray();
    /**
     * Positions where the user unticked the second checkbox; a position with no entry reads as
     * checked.
     */
    private SparseBooleanArray checkState2 = new SparseBooleanArray();

    public ThumbGiveGoodsAdapter(List<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity> list) {
        super(R.layout.item_thumb_goods, list);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, GoodsThumbUp.GoodsDEntity.GoodsItemDEntity item) {
        final int position = helper.getAdapterPosition();
        FrescoImageView iv_goods_photo = helper.getView(R.id.iv_goods_photo);
        ImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);
        iv_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getGoods_img())));
        View lineGoods = helper.getView(R.id.view_line_goods);
        // An act_catid of "1" marks a discounted good and shows the badge. Any other value hides
        // it, and it must be hidden explicitly because row views are reused.
        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
        } else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }
        // Only the first row shows the divider line.
        if (position == 0) {
            lineGoods.setVisibility(View.VISIBLE);
        } else {
            lineGoods.setVisibility(View.GONE);
        }
        CheckBox cbThumbGoods = helper.getView(R.id.cb_thumb_goods);
        ImageView view1 = helper.getView(R.id.iv_goods_thumb_up);
        final CheckBox cbThumbGoodsUp = helper.getView(R.id.cb_goods_thumb_up);
        helper.setText(R.id.tv_thumb_goods_name, item.getGoods_Name());
        helper.setText(R.id.tv_thumb_goods_price, StringCompleteUtils.completeString(item.getGoods_price()));
            // In this list the second checkbox stays hidden, whatever state is recorded for it.
            cbThumbGoodsUp.setVisibility(View.GONE);
        if (isShowThumbEdit) {
            cbThumbGoods.setVisibility(View.VISIBLE);
        } else {
            cbThumbGoods.setVisibility(View.GONE);
        }
        cbThumbGoodsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the box has already toggled. Checked therefore means
                // the user just re-ticked it, so the stored untick mark is dropped.
                if (cbThumbGoodsUp.isChecked()) {
                    //删除的时候让取出该Key值对应的集合数据
                    checkState2.delete(position);
                } else {
                    //增加数据的时候把key/Value加进集合中
                    checkState2.put(position, true);
                }
            }
        });
        //未记录的位置默认选中
        cbThumbGoodsUp.setChecked(!checkState2.get(position));
        // Restores the edit box from the item rather than from the reused view, so a recycled row
        // never shows another item's tick.
        if (item.isDelete()) {
            cbThumbGoods.setChecked(true);
        } else {
            cbThumbGoods.setChecked(false);
        }
        cbThumbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the ticked state into the item so deleteThumbGoods and later binds see
                // it; for example, ticking the row at position 3 sets that item's delete flag to
                // true.
                if (cbThumbGoods.isChecked()) {
                    checkState.put(position, true);
                    item.setDelete(true);
                } else {
                    checkState.delete(position);
                    item.setDelete(false);
                }
                setCount();
            }
        });
        cbThumbGoods.setChecked(item.isDelete());
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void setShowMyThumb(boolean showMyThumb) {
        this.isShowThumb = showMyThumb;
        notifyDataSetChanged();
    }


    /**
     * Shows or hides the edit checkbox on every row by rebinding the list.
     */
    public void showThumbEdit(boolean showEdit) {
        this.isShowThumbEdit = showEdit;
        notifyDataSetChanged();
    }

    /**
     * Walks mData and tallies the rows whose delete flag is set.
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
     * Collects the flagged items first and then removes them with a single removeAll, so the list
     * is not changed while it is being looped over. setNewData then redraws it. With nothing
     * flagged, the list stays as it is and is still redrawn.
     */
    public void deleteThumbGoods() {
        List<GoodsThumbUp.GoodsDEntity.GoodsItemDEntity> itemsToDelete = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                itemsToDelete.add(mData.get(i));
            }
        }
        mData.removeAll(itemsToDelete);
        setNewData(mData);
    }
}
