/*
 * Holds the name, reward text and completion icon of one ordinary task row for TaskListAdapter.
 */
package com.selvitec.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitec.live.R;

public class TaskHolder extends RecyclerView.ViewHolder {

    public TextView tv_task_name;
    public TextView tv_task_code;
    public ImageView iv_day_task_success;

    public TaskHolder(View itemView) {
        super(itemView);
        tv_task_name = itemView.findViewById(R.id.tv_task_name);
        tv_task_code = itemView.findViewById(R.id.tv_task_code);
        iv_day_task_success = itemView.findViewById(R.id.iv_day_task_success);

    }
}
