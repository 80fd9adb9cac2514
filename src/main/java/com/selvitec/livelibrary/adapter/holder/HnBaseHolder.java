/*
 * Base for public-screen message rows. The constructor looks up the mContent text view, and
 * setData keeps the bound message in mData for later use by handlers.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.selvitec.livelibrary.R;
import com.selvitec.livelibrary.model.bean.HnReceiveSocketBean;

/**
 * 公屏消息行：一行文字 mContent，并记住本行的消息
 */
public class HnBaseHolder {

    public TextView mContent;
    public HnReceiveSocketBean mData;

    public HnBaseHolder(View itemView) {
        // The item layout must contain R.id.mContent, otherwise mContent stays null.
        mContent = (TextView) itemView.findViewById(R.id.mContent);
    }

    public void setData(HnReceiveSocketBean data) {
        mData = data;
    }
}
