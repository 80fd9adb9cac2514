/*
 * Binds activity cards that show an image, a title and a date range. The play icon opens the video
 * player with the item's video, cover and title. The image opens the goods page for the item's
 * first category.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.HomeQualityGoodsActivity;

import java.util.List;

/**
 * 新活动填充
 */
public class LGFHomeNewAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean, BaseViewHolder> {

    /**
     * Click handlers use the mContext inherited from the base adapter.
     */
    public LGFHomeNewAdapter(List<HomeActivityGoodsModel.Bean> list) {
        super(R.layout.adapder_home_new, list);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, HomeActivityGoodsModel.Bean item) {
        FrescoImageView image_view = helper.getView(R.id.image_view);
        ImageView image_view2 = helper.getView(R.id.play_video);
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        image_view.setImageURI(item.getAct_img());

        text_view1.setText(item.getTitle());
        // A range is written only when both ends exist. Otherwise the text is cleared so that a
        // reused row does not keep an old range.
        if (item.getStart_time() != null && item.getEnd_time() != null) {
            text_view2.setText(HnDateUtils.stampToDate(item.getStart_time(), "yyyy/MM/dd") + "-" +
                    HnDateUtils.stampToDate(item.getEnd_time(), "yyyy/MM/dd"));
        } else {
            text_view2.setText("");
        }

        // The listener is attached on every bind whether or not the item has a video, and getVideo
        // is passed through unchanged.
        image_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("video_url", item.getVideo());
                intent.putExtra("video_cover", item.getAct_img());
                intent.putExtra("video_name", item.getTitle());
                intent.setClass(mContext, CompanyVideoPlayActivity.class);
                mContext.startActivity(intent);
            }
        });

        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first category entry is used, and an empty list makes the tap do
                // nothing. getData must not be null.
                if (item.getData().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("name", item.getData().get(0).getName());
                    intent.putExtra("act_goods_cate_id", item.getData().get(0).getAct_goods_cate_id());
                    intent.putExtra("activity_id", item.getData().get(0).getActivity_id());
                    intent.putExtra("photo", item.getData().get(0).getCate_img());
                    intent.setClass(mContext, HomeQualityGoodsActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
