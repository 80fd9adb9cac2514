/*
 * Grid adapter over a list of models. Each item inflates item_home_level and loads the model's
 * bg_img into its image view. A click passes the view and the holder's current adapter position to
 * the listener set through setOnItemClickListener. The list is held by reference and may be null,
 * which counts as zero items. Clicks made before a listener is set are ignored.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.R;

import java.util.List;

/**
 * 首页“美好生活”图标宫格：每项显示弹窗配置的图片，点击交给 OnItemClickListener
 */
public class HomeLevelAdapter extends RecyclerView.Adapter<HomeLevelAdapter.Holder> {
    private final LayoutInflater mInflater;
    private final List<LGFMHSHModel.DBean.MHSHModel> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemOnClick(View v, int position);
    }

    public HomeLevelAdapter(Context context, List<LGFMHSHModel.DBean.MHSHModel> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_home_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // bg_img is used as given, without passing through HnUrl.setImageUrl.
        holder.iv.setImageURI(mList.get(position).bg_img);
        // A fresh listener is set on each bind, so a recycled row reports its own holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the click happens rather than when the item is
                    // bound. It can be RecyclerView.NO_POSITION (-1) if the item has just been
                    // removed.
                    mListener.onItemOnClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        FrescoImageView iv;

        Holder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_home_level);
        }
    }
}
