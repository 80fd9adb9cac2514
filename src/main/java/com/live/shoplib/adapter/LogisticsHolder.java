/*
 * Caches the two line views and two text views of the first tracking row. LogisticsAdapter hides
 * mLine1 and writes the station into mTvMsg1 and the time into mTvMsg2.
 */
package com.live.shoplib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.shoplib.R;

public class LogisticsHolder extends RecyclerView.ViewHolder {

    public View mLine1;
    public View mLine2;
    public TextView mTvMsg1;
    public TextView mTvMsg2;

    public LogisticsHolder(View itemView) {
        super(itemView);
        mLine1 = itemView.findViewById(R.id.mLine1);
        mLine2 = itemView.findViewById(R.id.mLine2);
        mTvMsg1 = itemView.findViewById(R.id.mTvMsg1);
        mTvMsg2 = itemView.findViewById(R.id.mTvMsg2);
    }
}
