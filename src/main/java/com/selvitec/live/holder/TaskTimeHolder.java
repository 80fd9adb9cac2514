/*
 * Caches one row's five text views and the ImageView iv_time_task_success. All are resolved once
 * in the constructor, so an adapter can fill them directly.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitec.live.R;

public class TaskTimeHolder extends RecyclerView.ViewHolder {


    public TextView tv_task_time_name, tv_task_time_zl, tv_item_task__reward, tv_task_time_code, tv_task_time_reward;
    public ImageView iv_time_task_success;

    public TaskTimeHolder(View itemView) {
        super(itemView);
        tv_task_time_name = itemView.findViewById(R.id.tv_task_time_name);
        tv_task_time_zl = itemView.findViewById(R.id.tv_task_time_zl);
        // The field and the id both contain a double underscore, and the id must match the
        // layout's R.id entry exactly, or this line does not compile.
        tv_item_task__reward = itemView.findViewById(R.id.tv_item_task__reward);
        tv_task_time_code = itemView.findViewById(R.id.tv_task_time_code);
        tv_task_time_reward = itemView.findViewById(R.id.tv_task_time_reward);
        iv_time_task_success = itemView.findViewById(R.id.iv_time_task_success);
    }
}
