/*
 * Binds one list row to views looked up by id once, when the row is inflated: the icon, number,
 * date and title views, tv_is_share_direct, a thumbnail, a delete icon and ll_back. An adapter
 * reads these public fields directly, so the row layout must define every id used here or the
 * matching field is null.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class SellerBackListHolder extends RecyclerView.ViewHolder {
    public ImageView img_exhibit_goods;
    public FrescoImageView mIvIco;
    public TextView mTvNum, mTvDate, mTvTitle, tv_is_share_direct;
    public ImageView iv_direct_back_thumb, iv_delete_back;
    public LinearLayout ll_back;

    public SellerBackListHolder(View itemView) {
        super(itemView);
        mIvIco = itemView.findViewById(R.id.mIvIco);
        mTvNum = itemView.findViewById(R.id.mTvNum);
        mTvDate = itemView.findViewById(R.id.mTvDate);
        mTvTitle = itemView.findViewById(R.id.mTvTitle);
        tv_is_share_direct = itemView.findViewById(R.id.tv_is_share_direct);
        iv_delete_back = itemView.findViewById(R.id.iv_delete_back);
        iv_direct_back_thumb = itemView.findViewById(R.id.iv_direct_back_thumb);
        ll_back = itemView.findViewById(R.id.ll_back);
    }

}
