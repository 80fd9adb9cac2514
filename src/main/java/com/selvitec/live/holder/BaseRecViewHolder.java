/*
 * Plain RecyclerView.ViewHolder that only passes the item view to its superclass, for rows whose
 * child views are not cached.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecViewHolder extends RecyclerView.ViewHolder{
    public BaseRecViewHolder(View view) {super(view);}
}
