/*
 * Drives a grid of direct-purchase video tiles for one shop module. Position 0 is always an add
 * tile, and each later position shows the list entry one index lower. Tapping the add tile asks
 * the listener to pick a video for module currIndex unless the list already holds two entries.
 * Each entry's delete button removes it from the caller's list in place and redraws every row, so
 * the caller sees removals without a callback.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.SelectStoreGoodsHolder;
import com.selvitec.live.holder.StoreGoodsHolder;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.bean.StoreEditModel;

import java.util.List;

/**
 * 商超直购模块
 */
public class SelectShopDirectModuleAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mWidth;
    private SelectShopModuleGoodsListener mListener;
    private List<StoreEditModel.DEntity.ShopModule.VideoInfo> mList;

    /**
     * Index of the owning module, passed back unchanged to the listener so the host knows which
     * module the pick is for.
     */
    private int currIndex;

    SelectShopDirectModuleAdapter(Context context, int width, SelectShopModuleGoodsListener listener, int position, List<StoreEditModel.DEntity.ShopModule.VideoInfo> videoList) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mWidth = width;
        this.mListener = listener;
        this.mList = videoList;
        this.currIndex = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new StoreGoodsHolder(mLayoutInflater.inflate(R.layout.item_select_store_direct, parent, false));
        }
        return new SelectStoreGoodsHolder(mLayoutInflater.inflate(R.layout.item_add_shop_direct, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The adapter position is captured once per bind; every removal calls
        // notifyDataSetChanged, which rebinds all rows and so refreshes the positions held by the
        // click handlers.
        final int position = holder.getAdapterPosition();
        if (holder instanceof SelectStoreGoodsHolder) {
            SelectStoreGoodsHolder selectHolder = (SelectStoreGoodsHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectHolder.iv_add_goods_photo.getLayoutParams();
            // The tile side is a third of the screen width left after an 18dp margin and mWidth,
            // less another 18dp. For example, on a 1080px screen at 3x density with mWidth 0,
            // (1080 - 54 - 0) / 3 - 54 = 288px. Height and width take the same value, so the tile
            // is square.
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            selectHolder.iv_add_goods_photo.setLayoutParams(layoutParams);
            selectHolder.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null list lets the pick go through to the listener; only an exact count of
                    // two blocks it and shows the limit toast.
                    if (mList != null && mList.size() == 2)
                        HnToastUtils.showCenterToast("已达最大上限");
                    else mListener.selectModuleDirect(currIndex);
                }
            });
        }
        if (holder instanceof StoreGoodsHolder) {
            StoreGoodsHolder storeHolder = (StoreGoodsHolder) holder;
            // Entries are shifted by one because position 0 is the add tile, so position 1 shows
            // mList.get(0) and deleting there removes index 0.
            storeHolder.iv_photo.setImageURI(mList.get(position - 1).getImg());
            storeHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.remove(position - 1);
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storeHolder.iv_photo.getLayoutParams();
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            storeHolder.iv_photo.setLayoutParams(layoutParams);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the add tile; a null or empty list still yields that
        // single tile.
        return mList == null || mList.size() == 0 ? 1 : mList.size() + 1;
    }
}
