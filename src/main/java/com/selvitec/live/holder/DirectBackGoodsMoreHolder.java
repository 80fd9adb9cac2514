/*
 * Holds the container of the load-more row shown among the replay goods. The constructor finds it
 * by ID in the row's layout, and an adapter can then attach a click listener or change its
 * visibility.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selvitec.live.R;

/********
 * 回放中间商品加载Holder
 *
 */
public class DirectBackGoodsMoreHolder extends RecyclerView.ViewHolder{
    public LinearLayout ll_more_direct_goods;


    public DirectBackGoodsMoreHolder(View itemView) {
        super(itemView);
        // Null if the inflated layout has no view with this ID.
        ll_more_direct_goods = (LinearLayout) itemView.findViewById(R.id.ll_more_direct_goods);
    }
}
