/*
 * Binds liked shop rows, each showing an icon, a name, an optional like count and two checkboxes.
 * In like mode a row shows a like icon with the count; otherwise it shows a like checkbox.
 * Unticked like checkboxes are tracked per shop object rather than per position. The edit checkbox
 * stores its state in the item's delete flag, which deleteThumbShop reads to remove ticked shops.
 * Each public toggle sets a flag and rebinds all rows.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.ShopThumbUp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Function:点赞门店 适配器
 */

public class ThumbShopAdapter extends BaseQuickAdapter<ShopThumbUp.ShopDEntity.ShopItemDEntity, BaseViewHolder> {

    private boolean isShowThumb = false;
    private boolean isShowThumbEdit = false;
    /**
     * Positions whose edit checkbox is ticked; deleteThumbShop works from the items' delete flags
     * instead.
     */
    private SparseBooleanArray checkState = new SparseBooleanArray();
    /**
     * Holds the shops whose like checkbox the user unticked, compared by object identity rather
     * than equals. The mark stays with the same shop object even when deleteThumbShop shifts
     * positions. Two equal but distinct shop objects are tracked separately.
     */
    private final Set<ShopThumbUp.ShopDEntity.ShopItemDEntity> uncheckedThumbs =
            Collections.newSetFromMap(new IdentityHashMap<ShopThumbUp.ShopDEntity.ShopItemDEntity, Boolean>());

    public ThumbShopAdapter(List<ShopThumbUp.ShopDEntity.ShopItemDEntity> list) {
        super(R.layout.item_thumb_shop, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopThumbUp.ShopDEntity.ShopItemDEntity item) {
        // Captured at bind time. The selection listener keys its SparseBooleanArray by this value.
        final int position = helper.getAdapterPosition();
        FrescoImageView iv_thumb_shop_photo = helper.getView(R.id.iv_thumb_shop_photo);
        iv_thumb_shop_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getIcon())));
        TextView tv_thumb_shop_count = helper.getView(R.id.tv_thumb_shop_count);
        ImageView iv_shop_thumb_up = helper.getView(R.id.iv_shop_thumb_up);
        final CheckBox cbThumbShop = helper.getView(R.id.cb_thumb_shop);
        final CheckBox cbThumbShopUp = helper.getView(R.id.cb_shop_thumb_up);
        helper.setText(R.id.tv_thumb_shop_name,item.getName());
        // When the like count is empty, setText is skipped and the count view keeps any text it
        // already holds.
        if (!TextUtils.isEmpty(item.getFabulous())){
            helper.setText(R.id.tv_thumb_shop_count,item.getFabulous());
        }
        // Like mode shows the icon and the count and hides the like checkbox; the other mode does
        // the reverse. Both branches set all three views because rows are reused.
        if (isShowThumb){
            iv_shop_thumb_up.setVisibility(View.VISIBLE);
            cbThumbShopUp.setVisibility(View.GONE);
            tv_thumb_shop_count.setVisibility(View.VISIBLE);
        }else {
            iv_shop_thumb_up.setVisibility(View.GONE);
            cbThumbShopUp.setVisibility(View.VISIBLE);
            tv_thumb_shop_count.setVisibility(View.GONE);
        }
        // Edit mode reveals the per-row delete checkbox.
        if (isShowThumbEdit) {
            cbThumbShop.setVisibility(View.VISIBLE);
        } else {
            cbThumbShop.setVisibility(View.GONE);
        }
        cbThumbShopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked() already holds the toggled state. A shop missing from uncheckedThumbs
                // reads as checked.
                if (cbThumbShopUp.isChecked()) {
                    //删除的时候让取出该Key值对应的集合数据
                    uncheckedThumbs.remove(item);
                } else {
                    //增加数据的时候把key/Value加进集合中
                    uncheckedThumbs.add(item);
                }
            }
        });
        //未记录的门店默认选中
        cbThumbShopUp.setChecked(!uncheckedThumbs.contains(item));
        // The edit box state comes from the item, not from the recycled view.
        if (item.isDelete()) {
            cbThumbShop.setChecked(true);
        } else {
            cbThumbShop.setChecked(false);
        }
        cbThumbShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking sets the item's delete flag; for example, ticking a shop marks it for
                // the next deleteThumbShop call.
                if (cbThumbShop.isChecked()) {
                    checkState.put(position, true);
                    item.setDelete(true);
                } else {
                    checkState.delete(position);
                    item.setDelete(false);
                }
                setCount();
            }
        });
        cbThumbShop.setChecked(item.isDelete());
    }

    /**
     * Switches every row between the like icon with its count and the like checkbox.
     */
    public void setShowMyThumb(boolean showMyThumb) {
        this.isShowThumb = showMyThumb;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the edit checkbox on every row.
     */
    public void showThumbEdit(boolean showEdit) {
        this.isShowThumbEdit = showEdit;
        notifyDataSetChanged();
    }

    /**
     * Counts the rows flagged for deletion.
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
     * Collects the flagged shops, removes them in one step and redraws. The remaining shops keep
     * their untick marks because uncheckedThumbs is keyed by object, not by index.
     */
    public void deleteThumbShop() {
        List<ShopThumbUp.ShopDEntity.ShopItemDEntity> itemsToDelete = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDelete()) {
                itemsToDelete.add(mData.get(i));
            }
        }
        mData.removeAll(itemsToDelete);
        setNewData(mData);
    }

}
