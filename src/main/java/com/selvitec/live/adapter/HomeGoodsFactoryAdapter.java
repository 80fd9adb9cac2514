/*
 * Binds each factory entry to a cell in a horizontal row. convert sets the name, sizes the cell
 * from the screen width and the list size, and picks one of two images from the item's select
 * flag. With up to four entries the cells split the screen width evenly; with more, each cell is
 * the width divided by 4.5, so a fifth cell shows only partly.
 */
package com.selvitec.live.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.HomeLevelBean;
import com.live.shoplib.other.ScreenUtils;

import java.util.ArrayList;

public class HomeGoodsFactoryAdapter extends BaseQuickAdapter<HomeLevelBean.DEntity,BaseViewHolder> {
    public HomeGoodsFactoryAdapter(ArrayList<HomeLevelBean.DEntity> listFactory) {
        super(R.layout.item_exhibit_type,listFactory);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLevelBean.DEntity item) {
        helper.setText(R.id.tv_factory_name,item.getName());
        LinearLayout ll_factory=helper.getView(R.id.ll_factory);
        ViewGroup.LayoutParams layoutParams = ll_factory.getLayoutParams();
        // convert runs only for an existing item, so mData.size() is at least 1 here. On a 1080 px
        // screen, 3 entries give 360 px per cell and 6 entries give 1080 / 4.5 = 240 px.
        if (mData.size()<=4){
            layoutParams.width= ScreenUtils.getScreenW(mContext)/ mData.size();
            ll_factory.setLayoutParams(layoutParams);
        }else {
            layoutParams.width= (int) (ScreenUtils.getScreenW(mContext)/4.5f);
            ll_factory.setLayoutParams(layoutParams);
        }
        FrescoImageView iv_factory_photo=helper.getView(R.id.iv_factory_photo);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_factory_photo.getLayoutParams();
        layoutParams1.width=ScreenUtils.dp2px(mContext,83)-ScreenUtils.dp2px(mContext,34);
        iv_factory_photo.setLayoutParams(layoutParams1);
        // A selected entry shows its icon URL and an unselected one shows its img URL.
        if (item.isSelect()){
            iv_factory_photo.setImageURI(item.getIcon());
        }else {
            iv_factory_photo.setImageURI(item.getImg());
        }
    }
}
