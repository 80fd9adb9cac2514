/*
 * Shows one avatar tile for each invited person in the list given to the constructor. Every tile
 * opens the same person screen. onBindViewHolder looks up an entry by position and loads its
 * avatar into the holder's image view.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.InviteCenterModel;
import com.selvitec.live.newdata.PromotionPersonActivity;

import java.util.List;

public class PromotionCenterAdapter extends RecyclerView.Adapter<PromotionCenterAdapter.ViewHolder> {

    /**
     * The list is used directly and never null-checked, so getItemCount needs a non-null list.
     */
    private List<InviteCenterModel.InviteCenterDEntity.InvitePersonDEntity> mPromotionCenterBean;
    private Context mContext;

    public PromotionCenterAdapter(List<InviteCenterModel.InviteCenterDEntity.InvitePersonDEntity> beanList, Context context){
        this.mPromotionCenterBean = beanList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root view are not applied.
        // RecyclerView then gives the item its default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_center,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InviteCenterModel.InviteCenterDEntity.InvitePersonDEntity bean = mPromotionCenterBean.get(position);
        holder.mImgHead.setImageURI(bean.getUser_avatar());

        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // No data about the tapped person is passed, so every tile starts the same screen
                // in the same way.
                mContext.startActivity(new Intent(mContext, PromotionPersonActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPromotionCenterBean.size();
    }

    /**
     * Holds only the avatar view, found once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        FrescoImageView mImgHead;
        public ViewHolder(View itemView) {
            super(itemView);
            mImgHead = (FrescoImageView) itemView.findViewById(R.id.iv_promotion_head_photo);
        }
    }
}
