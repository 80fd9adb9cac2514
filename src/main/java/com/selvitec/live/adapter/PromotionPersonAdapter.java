/*
 * Binds each invited person into a row with an avatar, a name, follower and following counts, and
 * a follow button. Entries whose type is "user" show the counts and the follow button. Every other
 * type hides them and shows the supplier label instead. The follow button's text and selected
 * state follow getIs_follow. Taps on the button go through BaseQuickAdapter's child-click
 * callback.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.HnInvitePeopleModel;
import com.reslibrarytwo.HnSkinTextView;

import java.util.List;

public class PromotionPersonAdapter extends BaseQuickAdapter<HnInvitePeopleModel.DBean.InviteUserBean, BaseViewHolder> {

    public PromotionPersonAdapter(@Nullable List<HnInvitePeopleModel.DBean.InviteUserBean> data) {
        super(R.layout.item_promotion_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HnInvitePeopleModel.DBean.InviteUserBean item) {
        FrescoImageView iv_promotion_head_photo = (FrescoImageView) helper.getView(R.id.iv_promotion_head_photo);
        // The avatar value is passed through HnUrl.setImageUri before it is loaded.
        iv_promotion_head_photo.setImageURI(HnUrl.setImageUri(item.getUser_avatar()));
        helper.setText(R.id.tv_promotion_user_follow_num, item.getUser_follow_total());
        helper.setText(R.id.tv_promotion_user_fans_num, item.getUser_fans_total());
        helper.setText(R.id.tv_promotion_user_name, item.getUser_nickname());
        HnSkinTextView mTvFocus = helper.getView(R.id.mTvFocus);
        TextView tv_promotion_user_fans = helper.getView(R.id.tv_promotion_user_fans);
        TextView tv_promotion_user_fans_num = helper.getView(R.id.tv_promotion_user_fans_num);
        TextView tv_promotion_user_follow_num = helper.getView(R.id.tv_promotion_user_follow_num);
        TextView tv_promotion_user_follow = helper.getView(R.id.tv_promotion_user_follow);
        TextView tv_supplier_person = helper.getView(R.id.tv_supplier_person);
        // This looks up the same id as mTvFocus, so both variables refer to one view.
        TextView mTvFocus2 = helper.getView(R.id.mTvFocus);


        //是否用户标签
        if (item.getType().equals("user")) {
            tv_supplier_person.setVisibility(View.GONE);
            mTvFocus.setVisibility(View.VISIBLE);
            tv_promotion_user_fans.setVisibility(View.VISIBLE);
            tv_promotion_user_fans_num.setVisibility(View.VISIBLE);
            tv_promotion_user_follow_num.setVisibility(View.VISIBLE);
            tv_promotion_user_follow.setVisibility(View.VISIBLE);
        } else {
            tv_supplier_person.setVisibility(View.VISIBLE);
            mTvFocus.setVisibility(View.GONE);
            tv_promotion_user_fans.setVisibility(View.GONE);
            tv_promotion_user_fans_num.setVisibility(View.GONE);
            tv_promotion_user_follow_num.setVisibility(View.GONE);
            tv_promotion_user_follow.setVisibility(View.GONE);
        }

        //关注
        if ("Y".equals(item.getIs_follow())) {
            mTvFocus2.setText(R.string.main_follow_on);
            mTvFocus2.setSelected(false);
        } else {
            mTvFocus2.setText(R.string.add_follow);
            mTvFocus2.setSelected(true);
        }


        // Registering the id lets taps on the follow button reach BaseQuickAdapter's item
        // child-click listener, along with this row's position.
        helper.addOnClickListener(R.id.mTvFocus);
    }
}
