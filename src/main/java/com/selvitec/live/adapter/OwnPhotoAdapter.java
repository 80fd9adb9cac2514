/*
 * Shows a product's photos as square tiles in a grid, followed by one extra "add" tile at the end.
 * The photo URIs come from setNewData. getItemViewType gives type 1 to each index that has a photo
 * and type 0 to the one index past the end, and onCreateViewHolder uses that type to pick the
 * layout. Deleting a photo removes it from the shared list and rebinds the grid. Tapping a photo
 * sends its URI to the listener as the cover, and tapping the add tile asks the listener to check
 * permissions.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.EditOwnGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.OwnPhotoHolder;
import com.selvitec.live.holder.PhotoHolder2;
import com.selvitec.live.newdata.EditOwnGoodsActivity;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class OwnPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setNewData is called. It is the caller's own list, not a copy, so a delete
     * here also removes the photo from the caller's list.
     */
    private List<String> mListGoodsPhoto; //照片集合
    private Context mContext;
    private EditOwnGoodsActivity mActivity;
    private LayoutInflater mLayoutInflater;
    private EditOwnGoodsPhotoListener mListener;


    public OwnPhotoAdapter(Context context, EditOwnGoodsActivity activity, EditOwnGoodsPhotoListener listener) {
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a photo tile; any other value, which in practice is 0, is the trailing
        // add tile.
        if (viewType == 1) {
            return new OwnPhotoHolder(mLayoutInflater.inflate(R.layout.item_own_photo, parent, false));
        } else {
            return new PhotoHolder2(mLayoutInflater.inflate(R.layout.item_add_own_photo, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OwnPhotoHolder) {
            final OwnPhotoHolder holder1 = (OwnPhotoHolder) holder;
            holder1.iv_photo.setImageURI(mListGoodsPhoto.get(position));
            holder1.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This uses the position captured when the tile was bound.
                    // notifyDataSetChanged then rebinds every tile, so each listener picks up its
                    // new index after the list shifts.
                    mListGoodsPhoto.remove(position);
                    notifyDataSetChanged();
                }
            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder1.iv_photo.getLayoutParams();
            int margin = ScreenUtils.dp2px(mContext, (float) 32);
            int screenW = ScreenUtils.getScreenW(mContext);
            // Four tiles share the screen width minus 32 dp, and each then loses 6 dp. For
            // example, on a 1080 px screen where 32 dp is 96 px and 6 dp is 18 px, each side is
            // (1080 - 96) / 4 - 18 = 228 px, using integer division.
            params.height = (screenW - margin) / 4 - ScreenUtils.dp2px(mActivity, (float) 6);
            params.width = (screenW - margin) / 4 - ScreenUtils.dp2px(mActivity, (float) 6);
            holder1.iv_photo.setLayoutParams(params);

            //设置封面图
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.setCoverPhoto(mListGoodsPhoto.get(position));
                }
            });
        }
        if (holder instanceof PhotoHolder2) {
            PhotoHolder2 holder2 = (PhotoHolder2) holder;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.iv_add_goods_photo.getLayoutParams();
            int margin = ScreenUtils.dp2px(mContext, (float) 32);
            int screenW = ScreenUtils.getScreenW(mContext);
            params.height = (screenW - margin) / 4 - ScreenUtils.dp2px(mActivity, (float) 6);
            params.width = (screenW - margin) / 4 - ScreenUtils.dp2px(mActivity, (float) 6);
            holder2.iv_add_goods_photo.setLayoutParams(params);
            holder2.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedBitmap();
                }
            });
        }
    }

    private void selectedBitmap() {
        mListener.checkPermissions();
    }

    @Override
    public int getItemViewType(int position) {
        // With n photos, positions 0 to n-1 give 1 (photo) and position n gives 0 (add tile).
        if (position > mListGoodsPhoto.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // With no list set yet, nothing is shown, not even the add tile.
        if (mListGoodsPhoto == null) {
            return 0;
        }
        // The +1 is the add tile, which is shown even when the list is empty.
        return mListGoodsPhoto.size() + 1;
    }

    public void setNewData(List<String> list) {
        this.mListGoodsPhoto = list;
        notifyDataSetChanged();
    }
}
