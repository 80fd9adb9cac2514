/*
 * Binds exhibition-style rows by filling each row's image, title, intro and date span from the
 * item. The item's start time decides two things: whether the card shows and which screen a row
 * tap opens. The type given at construction picks the label text and is passed on to whichever
 * screen opens. Tapping the play icon opens the video player on its own, separately from the row
 * tap. setNewData swaps the whole list and redraws every row.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Activity.LGFZhanHuiDetailActivity;
import com.selvitec.live.LGF.Activity.LGFZhanQuActivity;
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.R;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类名     ：LGFZhanHuiAdapter
 */

public class LGFZhanHuiAdapter extends BaseQuickAdapter<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean, BaseViewHolder> {

    /**
     * Shadows the mContext inherited from BaseQuickAdapter; every screen this adapter opens is
     * started from this passed-in context.
     */
    private Context mContext;
    /**
     * Must be non-null, because convert calls equals on it for every row. The value "1" selects
     * the first label text and any other value the second; the raw value is also forwarded as the
     * type extra.
     */
    private String type;

    public LGFZhanHuiAdapter(Context context, List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> data, String tp) {
        super(R.layout.adapder_zhan_hui, data);
        this.mContext = context;
        this.type = tp;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final LGFZhanHuiModel.DBean.HomeZHBean.ZHBean item) {
        FrescoImageView image_view = helper.getView(R.id.image_view);
        ImageView image_view2 = helper.getView(R.id.play_video);
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        TextView text_view3 = helper.getView(R.id.text_view3);
        TextView text_view4 = helper.getView(R.id.text_view4);
        CardView card_view = helper.getView(R.id.card_view);

        text_view4.setText(type.equals("1") ? "展会预告" : "发布会预告");
        // Read once at bind time and reused by the click handler below, so the branch a tap takes
        // reflects when the row was bound, not when it was tapped.
        final long times = System.currentTimeMillis();
        // start_time is whole seconds as decimal text and is widened to milliseconds to compare
        // with currentTimeMillis; e.g. "1600000000" becomes 1600000000000. parseInt's int is
        // promoted before the multiply, so the product cannot overflow, but text outside int range
        // makes parseInt throw. A null start_time counts as 0, so the item is treated as already
        // started.
        final long times2 = (item.start_time == null ? 0 : Integer.parseInt(item.start_time)) * 1000l;
        // The card shows only while the start lies strictly in the future; a start equal to now
        // counts as started.
        card_view.setVisibility(times >= times2 ? View.GONE : View.VISIBLE);

        image_view.setImageURI(item.img);
        text_view1.setText(item.title);
        text_view3.setText(item.intro);

        // The date range is written only when both ends are present; otherwise the text is
        // cleared.
        if (item.start_time != null && item.end_time != null) {
            text_view2.setText(HnDateUtils.stampToDate(item.start_time, "yyyy/MM/dd") + "-" + HnDateUtils.stampToDate(item.end_time, "yyyy/MM/dd"));
        } else {
            text_view2.setText("");
        }

        // Only a null video_url hides the play icon; an empty string still shows it.
        image_view2.setVisibility(item.video_url == null ? View.GONE : View.VISIBLE);
        image_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("video_url", item.video_url);
                intent.putExtra("video_cover", item.img);
                intent.putExtra("video_name", item.title);
                intent.setClass(mContext, CompanyVideoPlayActivity.class);
                mContext.startActivity(intent);
            }
        });

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // double tap opens a single screen.
        RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Not yet started: the detail screen gets id, title and type. Started or
                        // without a start time: the other screen also gets image, video and intro.
                        // String.valueOf turns a null field into the text null.
                        if(times < times2){
                            Intent intent = new Intent();
                            intent.setClass(mContext, LGFZhanHuiDetailActivity.class);
                            intent.putExtra("partner_id", String.valueOf(item.id));
                            intent.putExtra("title", String.valueOf(item.title));
                            intent.putExtra("type", String.valueOf(type));
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("partner_id", String.valueOf(item.id));
                            intent.putExtra("img", String.valueOf(item.img));
                            intent.putExtra("video_url", String.valueOf(item.video_url));
                            intent.putExtra("title", String.valueOf(item.title));
                            intent.putExtra("intro", String.valueOf(item.intro));
                            intent.putExtra("type", String.valueOf(type));
                            intent.setClass(mContext, LGFZhanQuActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void setNewData(List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> data) {
        // Holds the caller's list by reference instead of copying it, and redraws all rows rather
        // than animating changes.
        this.mData = data;
        notifyDataSetChanged();
    }

}
