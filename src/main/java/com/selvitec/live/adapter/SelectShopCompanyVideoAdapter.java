/*
 * Binds supplier cooperation videos into rows with a cover image, supplier name, description and
 * upload time, and sends taps on the play area to the adapter's child-click listener. The upload
 * time arrives as a string of epoch seconds and is shown as a date in the GMT+8 zone.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.CompanyVideoModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

//商家合作视频列表的适配器
public class SelectShopCompanyVideoAdapter extends BaseQuickAdapter<CompanyVideoModel.CompanyVideoDEntity.VideoDEntity, BaseViewHolder> {

    public SelectShopCompanyVideoAdapter(@Nullable List<CompanyVideoModel.CompanyVideoDEntity.VideoDEntity> data) {
        super(R.layout.item_company_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyVideoModel.CompanyVideoDEntity.VideoDEntity item) {
        FrescoImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
        iv_video_cover.setImageURI(item.getVideo_img());
        //供应商名称
        helper.setText(R.id.tv_video_name, "供应商名称：" + item.getCompany_name());
        //视频介绍
         helper.setText(R.id.tv_video_desc, "视频描述：" + item.getVideo_describe());
        //上传视频的时间
        helper.setText(R.id.tv_video_time, item.getCreate_time());
        TextView tv_video_time = helper.getView(R.id.tv_video_time);
        // Long.parseLong throws NumberFormatException if create_time is not a plain integer, which
        // would abort binding this row.
        setTime(tv_video_time, Long.parseLong(item.getCreate_time()));
        // Taps on rl_play are delivered through BaseQuickAdapter's item-child click listener,
        // which the owner of this adapter sets.
        helper.addOnClickListener(R.id.rl_play);

    }
    /**
     * Converts seconds to milliseconds before formatting; for example, 0 becomes "1970-01-01
     * 08:00:00" because the zone is fixed at GMT+8.
     */
    private void setTime(TextView textView, long start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String time = format.format(start * 1000L);
        textView.setText(time);
    }
}
