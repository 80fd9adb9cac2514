/*
 * Binds live-stream preview entries into list rows: title, description, view count, two
 * second-based timestamps shown in GMT+8, a colored status label, a show/hide toggle, a cover
 * image or video thumbnail, and a horizontal nested list of linked goods. A rebind that carries a
 * payload refreshes only the toggle's text and background from the item's status, while a full
 * rebind goes through convert. Taps on the delete icon, photo link, toggle and photo area are
 * passed to the host through the base adapter's child-click listener, and tapping a nested goods
 * item opens GoodsDetailActivity for that goods id.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.DirectTrailerListModel;
import com.selvitec.live.newdata.GoodsDetailActivity;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 直播预告
 */
public class DirectTrailerListAdapter extends BaseQuickAdapter<DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail, BaseViewHolder> {


    /**
     * The given list becomes the backing data, with each entry inflated from item_direct_trailer.
     */
    public DirectTrailerListAdapter(ArrayList<DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail> directTrailerDetails) {
        super(R.layout.item_direct_trailer, directTrailerDetails);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a full rebind, which the two-argument overload routes to convert.
        // Any non-empty payload takes the short path without inspecting its contents, so
        // notifyItemChanged(position, payload) after a show/hide switch repaints only the toggle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            TextView tv_direct_trailer_show = holder.getView(R.id.tv_direct_trailer_show);
            // Status "3" is shown as hidden and every other status as visible, the same mapping
            // convert uses, so the two branches must be changed together.
            if (mData.get(position).getStatus().equals("3")) {
                tv_direct_trailer_show.setText("隐藏状态");
                tv_direct_trailer_show.setBackground(mContext.getResources().getDrawable(R.drawable.bg_direct_trailer_hide));
            } else {
                tv_direct_trailer_show.setText("显示状态");
                tv_direct_trailer_show.setBackground(mContext.getResources().getDrawable(R.drawable.bg_direct_trailer_show));
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail item) {
        TextView tv_direct_trailer_time = helper.getView(R.id.tv_direct_trailer_time);
        TextView tv_direct_trailer_status = helper.getView(R.id.tv_direct_trailer_status);
        TextView tv_start_direct_time = helper.getView(R.id.tv_start_direct_time);
        TextView tv_look_direct_photo = helper.getView(R.id.tv_look_direct_photo);
        TextView tv_direct_trailer_show = helper.getView(R.id.tv_direct_trailer_show);
        ImageView iv_direct_trailer_photo = helper.getView(R.id.iv_direct_trailer_photo);
        ImageView iv_play_direct_trailer = helper.getView(R.id.iv_play_direct_trailer);
        RecyclerView rv_direct_trailer_goods = helper.getView(R.id.rv_direct_trailer_goods);
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
        // it back on.
        tv_look_direct_photo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_look_direct_photo.getPaint().setAntiAlias(true);
        helper.setText(R.id.tv_direct_trailer_name, item.getTitle());
        helper.setText(R.id.tv_direct_trailer_desc, item.getContent());
        helper.setText(R.id.tv_direct_trailer_view_num, "观看：" + item.getView_num());
        // add_time and failure_time arrive as strings holding seconds, and parseLong throws on an
        // empty or non-numeric value.
        setTime(tv_direct_trailer_time, Long.parseLong(item.getAdd_time()));
        setDirectTime(tv_start_direct_time, Long.parseLong(item.getFailure_time()));
        // The lapsed flag only replaces the label text, and the label color below still follows
        // the status.
        if (item.isLoseEffect()) {
            tv_direct_trailer_status.setText("已失效");
        } else {
            tv_direct_trailer_status.setText(item.getStatus_tip());
        }
        // With no linked goods the nested list is hidden, but it still gets a layout manager and
        // an adapter further down.
        if (item.getGoods_id() == null || item.getGoods_id().size() == 0) {
            rv_direct_trailer_goods.setVisibility(View.GONE);
        } else {
            rv_direct_trailer_goods.setVisibility(View.VISIBLE);
        }
        // With no video, the background image is shown and the play icon is hidden. With a video,
        // its thumbnail is shown and the play icon is visible.
        if (TextUtils.isEmpty(item.getVideos())) {
            Glide.with(mContext).load(item.getBackground()).into(iv_direct_trailer_photo);
            iv_play_direct_trailer.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.getVideos_img()).into(iv_direct_trailer_photo);
            iv_play_direct_trailer.setVisibility(View.VISIBLE);
        }
        // The toggle can be tapped only for status "1" or "3", and is disabled for every other
        // status.
        if (item.getStatus().equals("1") || item.getStatus().equals("3")) {
            tv_direct_trailer_show.setEnabled(true);
        } else {
            tv_direct_trailer_show.setEnabled(false);
        }
        if (item.getStatus().equals("3")) {
            tv_direct_trailer_show.setText("隐藏状态");
            tv_direct_trailer_show.setBackground(mContext.getResources().getDrawable(R.drawable.bg_direct_trailer_hide));
        } else {
            tv_direct_trailer_show.setText("显示状态");
            tv_direct_trailer_show.setBackground(mContext.getResources().getDrawable(R.drawable.bg_direct_trailer_show));
        }
        // "0" is blue and "1" is green. Every other status, "3" included, is red.
        if (item.getStatus().equals("0")) {
            tv_direct_trailer_status.setTextColor(mContext.getResources().getColor(R.color.color_blue26));
        } else if (item.getStatus().equals("1")) {
            tv_direct_trailer_status.setTextColor(mContext.getResources().getColor(R.color.color_green5));
        } else {
            tv_direct_trailer_status.setTextColor(mContext.getResources().getColor(R.color.color_red23));
        }
        helper.addOnClickListener(R.id.iv_delete_direct_trailer);
        helper.addOnClickListener(R.id.tv_look_direct_photo);
        helper.addOnClickListener(R.id.tv_direct_trailer_show);
        helper.addOnClickListener(R.id.rl_direct_trailer_photo);
        // A fresh layout manager and nested adapter are created on every bind, so a recycled row
        // drops the previous item's goods.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_direct_trailer_goods.setLayoutManager(manager);
        DirectTrailerGoodsListAdapter adapter = new DirectTrailerGoodsListAdapter(item.getGoods_id());
        rv_direct_trailer_goods.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes the same goods list that was handed to the nested adapter, so
                // it picks the tapped entry.
                intent.putExtra("goods_id", String.valueOf(item.getGoods_id().get(position).getGoods_id()));
                // An act_catid of "1" marks discount goods, and only then is isDiscount added to
                // the intent.
                if (item.getGoods_id().get(position).getAct_catid().equals("1")) {
                    intent.putExtra("isDiscount", true);
                }
                intent.setClass(mContext, GoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * The argument is in seconds, and multiplying by 1000 as a long gives milliseconds, e.g.
     * 1600000000 becomes 1600000000000. The zone is fixed at GMT+8 whatever the device's own zone
     * is.
     */
    private void setTime(TextView textView, long l) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String format = sdf.format(1000 * l);
        textView.setText(format);
    }

    /**
     * Formats in the same way as setTime and then puts the start-time label in front of the text.
     */
    private void setDirectTime(TextView textView, long l) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String format = sdf.format(1000 * l);
        textView.setText(MessageFormat.format("开播时间：{0}", format));
    }
}
