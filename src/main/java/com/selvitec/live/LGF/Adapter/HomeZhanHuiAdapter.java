/*
 * Fills each list row with an exhibition or launch preview: an image, title, intro, date range, a
 * play icon when the item has a video URL, and a label picked from the adapter's type string. In
 * convert, the current time is compared once with the item's start time, which the item gives in
 * seconds. That one result both hides the card overlay for items that have already started and
 * decides which screen a tap opens. setNewData swaps in the caller's list and redraws every row.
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
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.ZhanQuLikeDYActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 展会填充
 */
public class HomeZhanHuiAdapter extends BaseQuickAdapter<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean, BaseViewHolder> {

    /**
     * Hides the inherited field of the same name, so the click handlers start activities from the
     * context given to the constructor.
     */
    private Context mContext;
    /**
     * "1" selects the exhibition label and any other value selects the launch label. It is also
     * forwarded as the "type" extra, and it must not be null because convert calls equals on it.
     */
    private String type;

    public HomeZhanHuiAdapter(Context mContext, List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> list, String type) {
        super(R.layout.adapder_home_zhan_hui, list);
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe below is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, LGFZhanHuiModel.DBean.HomeZHBean.ZHBean item) {
        FrescoImageView image_view = helper.getView(R.id.image_view);
        ImageView image_view2 = helper.getView(R.id.play_video);
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        TextView text_view3 = helper.getView(R.id.text_view3);
        TextView text_view4 = helper.getView(R.id.text_view4);
        CardView card_view = helper.getView(R.id.card_view);
        text_view4.setText(type.equals("1") ? "展会预告" : "发布会预告");
        long times = System.currentTimeMillis();
        // start_time is a seconds string that is widened to milliseconds as a long, so
        // "1600000000" becomes 1600000000000. A null start gives 0, and the item then counts as
        // already started.
        long times2 = item.start_time == null ? 0 : Integer.parseInt(item.start_time) * 1000L;
        // The card overlay stays visible only while the start time is still in the future. Setting
        // visibility on every bind also resets rows that are reused.
        card_view.setVisibility(times >= times2 ? View.GONE : View.VISIBLE);

        image_view.setImageURI(item.img);
        text_view1.setText(item.title);
        text_view3.setText(item.intro);
        // The date range is written only when both ends are present; otherwise the text is cleared.
        if (item.start_time != null && item.end_time != null) {
            text_view2.setText(HnDateUtils.stampToDate(item.start_time, "yyyy/MM/dd") + "-" +
                    HnDateUtils.stampToDate(item.end_time, "yyyy/MM/dd"));
        } else {
            text_view2.setText("");
        }
        // Only null hides the play icon, so an empty video_url still shows it.
        image_view2.setVisibility(item.video_url == null ? View.GONE : View.VISIBLE);
        // Only the first tap in each one-second window gets through, which stops a double tap from
        // opening two screens. times and times2 are captured when the row is bound, so the branch
        // follows that moment and not the moment of the tap.
        RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (times >= times2) {
                    // This branch is for items that have started. String.valueOf turns a null
                    // field into the text "null", and the id and the image are each sent under two
                    // keys.
                    Intent intent = new Intent();
                    intent.putExtra("partner_id", String.valueOf(item.id));
                    intent.putExtra("img", String.valueOf(item.img));
                    intent.putExtra("video_url", String.valueOf(item.video_url));
                    intent.putExtra("title", String.valueOf(item.title));
                    intent.putExtra("intro", String.valueOf(item.intro));
                    intent.putExtra("type", String.valueOf(type));
                    intent.putExtra("icon", String.valueOf(item.img));
                    intent.putExtra("id", String.valueOf(item.id));
                    intent.setClass(mContext, ZhanQuLikeDYActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // This branch is for items that have not started yet, and it sends only the
                    // id, title and type.
                    Intent intent = new Intent();
                    intent.setClass(mContext, LGFZhanHuiDetailActivity.class);
                    intent.putExtra("partner_id", String.valueOf(item.id));
                    intent.putExtra("title", String.valueOf(item.title));
                    intent.putExtra("type", String.valueOf(type));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * The caller's list is kept as the backing data without being copied, and notifyDataSetChanged
     * redraws every row.
     */
    @Override
    public void setNewData(List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
