/*
 * Drives a grid of goods tiles for one shop module, capped at six. Below six entries, position 0
 * is an add tile and later positions show the entry one index lower; at exactly six the add tile
 * disappears and positions map straight to entries. The add tile hands the listener the module
 * index plus comma-joined id, image and category strings of the current goods, so the picker can
 * start from the existing selection. Tapping a tile opens GoodsDetailActivity for that goods, and
 * deleting edits the caller's list in place before a full redraw.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.SelectStoreGoodsHolder;
import com.selvitec.live.holder.StoreGoodsHolder;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.bean.StoreEditModel;

import java.util.List;

public class SelectStoreGoodsModuleAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mWidth;
    private SelectShopModuleGoodsListener mListener;
    private List<StoreEditModel.DEntity.ShopModule.GoodsInfo> mList;

    /**
     * Index of the owning module, returned unchanged through selectModuleGoods.
     */
    private int currIndex;

    public SelectStoreGoodsModuleAdapter(Context context, int width, SelectShopModuleGoodsListener listener, List<StoreEditModel.DEntity.ShopModule.GoodsInfo> goodsInfoList, int position) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mWidth = width;
        this.mListener = listener;
        this.mList = goodsInfoList;
        this.currIndex = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new StoreGoodsHolder(mLayoutInflater.inflate(R.layout.item_select_store_goods, parent, false));
        }
        return new SelectStoreGoodsHolder(mLayoutInflater.inflate(R.layout.item_add_shop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        final int position = holder.getAdapterPosition();
        if (holder instanceof SelectStoreGoodsHolder) {
            SelectStoreGoodsHolder selectHolder = (SelectStoreGoodsHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectHolder.iv_add_goods_photo.getLayoutParams();
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            selectHolder.iv_add_goods_photo.setLayoutParams(layoutParams);
            selectHolder.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing selected, the listener gets three empty strings rather than
                    // null.
                    if (mList == null || mList.size() == 0) {
                        mListener.selectModuleGoods(currIndex, "", "", "");
                    } else {
                        // Each string keeps a trailing comma, and the three strings stay aligned
                        // by index. For example, goods ids 5 and 9 with categories 1 and 0 give
                        // "5,9," and "1,0,".
                        StringBuilder stringBuffer = new StringBuilder();
                        for (StoreEditModel.DEntity.ShopModule.GoodsInfo item : mList
                                ) {
                            stringBuffer.append(item.getGoods_id()).append(",");
                        }
                        StringBuilder stringBuffer2 = new StringBuilder();
                        for (StoreEditModel.DEntity.ShopModule.GoodsInfo item : mList
                                ) {
                            stringBuffer2.append(item.getGoods_img()).append(",");
                        }
                        StringBuilder stringBuffer3 = new StringBuilder();
                        for (StoreEditModel.DEntity.ShopModule.GoodsInfo item : mList
                                ) {
                            stringBuffer3.append(item.getAct_catid()).append(",");
                        }

                        mListener.selectModuleGoods(currIndex, stringBuffer.toString(), stringBuffer2.toString(), stringBuffer3.toString());
                    }
                }
            });
        }
        if (holder instanceof StoreGoodsHolder) {
            StoreGoodsHolder storeHolder = (StoreGoodsHolder) holder;
            // At six entries there is no add tile, so the position is the list index; otherwise
            // position 0 is the add tile and the index is position - 1.
            if (mList.size() == 6) {
                storeHolder.iv_photo.setImageURI(mList.get(position).getGoods_img());
                storeHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing from a full list of six drops it to five. getItemCount stays
                        // six, but position 0 turns back into the add tile, which is why a full
                        // notifyDataSetChanged is needed to rebind every row with the shifted
                        // indices.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                storeHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mList.get(position).getGoods_id());
                        // Only an act_catid of "1" adds the isDiscount flag; any other value
                        // leaves that extra absent.
                        if (mList.get(position).getAct_catid().equals("1"))
                            intent.putExtra("isDiscount", true);
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Below six entries, position 0 is the add tile, so position n shows entry n - 1
                // for display, deletion and the detail screen alike.
                storeHolder.iv_photo.setImageURI(mList.get(position - 1).getGoods_img());
                storeHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mList.remove(position - 1);
                        notifyDataSetChanged();
                    }
                });
                storeHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("goods_id", mList.get(position - 1).getGoods_id());
                        if (mList.get(position - 1).getAct_catid().equals("1"))
                            intent.putExtra("isDiscount", true);
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storeHolder.iv_photo.getLayoutParams();
            // Uses the same square size formula as the add tile, so both row types line up:
            // (screen width - 18dp - mWidth) / 3 - 18dp.
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 18) - mWidth) / 3 - ScreenUtils.dp2px(mContext, 18);
            storeHolder.iv_photo.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A full list of six turns every position, including 0, into a goods tile.
        if (mList != null && mList.size() == 6) {
            return 1;
        }
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The count is entries + 1 for the add tile, except at exactly six, where the add tile is
        // dropped; a null or empty list gives just the add tile.
        if (mList != null && mList.size() != 0) {
            if (mList.size() == 6) {
                return mList.size();
            }
            return mList.size() + 1;
        } else {
            return 1;
        }
    }
}
