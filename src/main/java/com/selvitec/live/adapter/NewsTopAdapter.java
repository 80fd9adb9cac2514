/*
 * Shows announcement items in a list through BaseQuickAdapter's single-layout binding: a title,
 * comment and like counts, an add time formatted to minutes, and a logo for each row. Tapping a
 * row opens the detail activity with the item's id, counts, like and collect flags, title, intro,
 * logo, and page and share addresses built from its id.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.OfficeAnnoModel;
import com.selvitec.live.newdata.NewsTopDetailActivity;

import java.util.List;

public class NewsTopAdapter extends BaseQuickAdapter<OfficeAnnoModel.DBean.ListBean.ItemsBean, BaseViewHolder> {
    public NewsTopAdapter(@Nullable List<OfficeAnnoModel.DBean.ListBean.ItemsBean> data) {
        super(R.layout.item_office_anno, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OfficeAnnoModel.DBean.ListBean.ItemsBean item) {
        holder.setText(R.id.mTvTitle, item.getTitle());
        holder.setText(R.id.tv_eva_count, String.valueOf(item.getComment_num()));
        holder.setText(R.id.tv_thumb_count, String.valueOf(item.getLike_num()));
        holder.setText(R.id.tv_message_date, HnDateUtils.dateFormat(item.getAdd_time(), "yyyy-MM-dd HH:mm"));
        FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
        mIvIco.setImageURI(HnUrl.setImageUri(item.getLogo()));

        // A new listener is set on every bind and captures this call's item, so a recycled row
        // opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String intro = item.getIntro();
                Intent intent = new Intent();
                intent.putExtra("id", item.getId());
                intent.putExtra("collect", item.getCollect_num());
                intent.putExtra("great", item.getLike_num());
                intent.putExtra("art", item.getComment_num());
                intent.putExtra("isLike", item.getMy_like());
                intent.putExtra("isCollect", item.getMy_collect());
                intent.putExtra("title", item.getTitle());
                // A null intro is replaced by a fixed placeholder, so the detail screen always
                // receives a non-null intro string.
                if (intro == null) intro = "示例平台";
                intent.putExtra("intro", intro);
                intent.putExtra("img", item.getLogo());
                intent.putExtra("is_fabulous", item.getIs_fabulous());
                // The page and share addresses both append the item id as a query parameter, so
                // the detail screen gets them ready to load.
                intent.putExtra("url", "http://h5.shop.example/noticeDetails?app_os=android&id=" + item.getId());
                intent.putExtra("share", "http://h5.shop.example/sharenotice?app_os=android&id=" + item.getId());
                // mContext is the context field inherited from BaseQuickAdapter.
                intent.setClass(mContext, NewsTopDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
