/*
 * Binds each anchor entry into an exam-list row showing the cover image, fan count, nickname with
 * a "考生：" prefix, a follow heart and a live or ended status badge. Row clicks are passed outward.
 * The action and share views go through one shared listener that picks an openClickListener
 * callback by view id. The heart reports user id, row position and follow intent to
 * openClickListener. The cover image reports user id and live flag to joinRoomClickListener. Both
 * listeners come from the constructor and are called without a null check when a click arrives.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.AnchorMessageModel;
import com.selvitec.live.model.ShopCertification;
import com.hykj.base.listener.SingleOnClickListener;

import java.util.List;

public class ExamCategoryAdapter extends BaseQuickAdapter<AnchorMessageModel.DBean.DataBean, BaseViewHolder> {

    private ShopCertification.DBean mShopCertification;
    private Context context;
    private openClickListener openClickListener;
    private JoinRoomClickListener joinRoomClickListener;


    public ExamCategoryAdapter(Context context, @Nullable List<AnchorMessageModel.DBean.DataBean> data, openClickListener openClickListener, JoinRoomClickListener joinRoomClickListener) {
        super(R.layout.item_exam_list, data);
        this.context = context;
        this.joinRoomClickListener = joinRoomClickListener;
        this.openClickListener = openClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AnchorMessageModel.DBean.DataBean item) {

        FrescoImageView image_view = holder.getView(R.id.iv_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_favorite_num = holder.getView(R.id.tv_favorite_num);
        TextView tv_share = holder.getView(R.id.tv_share);
        ImageView iv_favorite = holder.getView(R.id.iv_favorite);

        image_view.setImageURI(item.getAnchor_live_img());
        tv_favorite_num.setText(item.getUser_fans_total());
        tv_name.setText("考生：" + item.getUser_nickname());


        // Follow state is compared as a string, so only "1" shows the filled heart and any other
        // value shows the empty one.
        if (item.getIs_follow().equals("1")) {
            iv_favorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_love));
        } else {
            iv_favorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_no_love));
        }
        // Only "Y" counts as live. Every other value, such as "N", gets the grey "考试结束" badge.
        if (item.getAnchor_is_live().equals("Y")) {
            tv_status.setText("考试中");
            tv_status.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_orange_right));
        } else {
            tv_status.setText("考试结束");
            tv_status.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_grey_right));
        }

        // One listener instance is shared by every row and tells views apart only by id, so these
        // two callbacks carry no row data.
        holder.getView(R.id.tv_action).setOnClickListener(onClickListener);
        tv_share.setOnClickListener(onClickListener);
        iv_favorite.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onClickSub(View v) {
                // Both values are read at click time. The position follows the row if it moved
                // after binding, and the flag is true when is_follow is "0" (a follow request) and
                // false otherwise.
                openClickListener.favoriteclicklistener(item.getUser_id(), holder.getLayoutPosition(), item.getIs_follow().equals("0"));
            }
        });

        image_view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void onClickSub(View v) {
                // The raw live flag is passed on, so the receiver decides what to do for a row
                // whose exam has ended.
                joinRoomClickListener.joinRoomlicklistener(item.getUser_id(), item.getAnchor_is_live());
            }
        });

    }

    /**
     * Shared by all rows. Views other than tv_share and tv_action fall through the switch and do
     * nothing.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_share:
                    openClickListener.shareclicklistener();
                    break;
                case R.id.tv_action:
                    openClickListener.openclicklistener();
                    break;
            }
        }
    };

    public interface openClickListener {
        void openclicklistener();

        void shareclicklistener();

        /**
         * relsult is true when the item was unfollowed ("0") at the moment of the click.
         */
        void favoriteclicklistener(String id, int position, boolean relsult);
    }

    public interface JoinRoomClickListener {
        /**
         * isLive is the raw anchor_is_live string, which convert treats as live only when it is
         * "Y".
         */
        void joinRoomlicklistener(String userId, String isLive);
    }
}
