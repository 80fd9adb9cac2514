/*
 * Caches the same four views for every tracking row after the first. LogisticsAdapter writes the
 * station into mTvMsg1 and the time into mTvMsg2 and leaves both lines as inflated.
 */
package com.live.shoplib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.shoplib.R;

public class LogisticsOtherHolder extends RecyclerView.ViewHolder {
    public View mLine1;
    public View mLine2;
    public TextView mTvMsg1;
    public TextView mTvMsg2;

    public LogisticsOtherHolder(View itemView) {
        super(itemView);
        mLine1 = itemView.findViewById(R.id.mLine1);
        mLine2 = itemView.findViewById(R.id.mLine2);
        mTvMsg1 = itemView.findViewById(R.id.mTvMsg1);
        mTvMsg2 = itemView.findViewById(R.id.mTvMsg2);
    }
}
