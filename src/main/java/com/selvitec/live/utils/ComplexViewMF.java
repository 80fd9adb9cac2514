/*
 * Supplies the marquee with one row per headline item. The inflated item_home_news layout shows
 * the item's title and, when the item has a label, a rounded coloured tag.
 */
package com.selvitec.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.live.shoplib.other.ScreenUtils;

public class ComplexViewMF extends MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> {

    private LayoutInflater inflater;
    public ComplexViewMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LinearLayout generateMarqueeItemView(HomeTouTiaoBean.DBean.ListBean.ItemsBean data) {
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.item_home_news,null);
        TextView mText = (TextView) mView.findViewById(R.id.tv_title);
        mText.setText(data.getTitle());

        TextView tv_label_name = (TextView) mView.findViewById(R.id.tv_label_name);
        if (!TextUtils.isEmpty(data.getLabel_name())){
            tv_label_name.setVisibility(View.VISIBLE);
            // label_name carries text and colour joined by a colon, and both parts are needed. For
            // example, "Hot:#FF5500" shows "Hot" on a #FF5500 rounded background.
            String[] split = data.getLabel_name().split(":");
            tv_label_name.setText(split[0]);

            //        设置圆角
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
            drawable.setColor(Color.parseColor(split[1]));
            tv_label_name.setBackground(drawable);
        }else {
            // GONE rather than INVISIBLE, so a row without a label takes no space for the tag.
            tv_label_name.setVisibility(View.GONE);
        }

        return mView;
    }
}
