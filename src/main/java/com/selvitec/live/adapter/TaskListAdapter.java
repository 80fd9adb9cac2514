/*
 * Lists a user's tasks, drawing every row except the last as an ordinary task and the last as a
 * timed task. onCreateViewHolder picks the layout from getItemViewType. onBindViewHolder then
 * fills whichever holder type it receives. For a completed timed task, the adapter passes the
 * reward TextView and the last task time to RewardTaskListener, which fills that view.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvitec.live.Listener.RewardTaskListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.TaskTimeHolder;
import com.selvitec.live.model.UserTaskModel;

import java.text.MessageFormat;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    List<UserTaskModel.DEntity.TaskItemEntity> mTaskList;
    private Context mContext;
    private RewardTaskListener mListener;

    public TaskListAdapter(Context context, List<UserTaskModel.DEntity.TaskItemEntity> taskList, RewardTaskListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mTaskList = taskList;
        mContext = context;
        mListener = listener;
    }

    /**
     * View type 0 inflates layout_day_task into a TaskHolder; any other type inflates
     * layout_day_task_time into a TaskTimeHolder.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (viewType == 0) ? new TaskHolder(mLayoutInflater.inflate(R.layout.layout_day_task, parent, false))
                : new TaskTimeHolder(mLayoutInflater.inflate(R.layout.layout_day_task_time, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHolder) {
            TaskHolder taskHolder = (TaskHolder) holder;
            taskHolder.tv_task_name.setText(mTaskList.get(position).getTask_name());
            // is_task 1 marks the task as done and shows the checked icon; other values show the
            // unchecked icon.
            if (mTaskList.get(position).getIs_task() == 1) {
                taskHolder.iv_day_task_success.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_check_s));
            } else {
                taskHolder.iv_day_task_success.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_check));
            }
            // Reward text is "+" followed by the value and prize name, e.g. value 10 and a prize
            // name of "pts" give "+10pts".
            taskHolder.tv_task_code.setText(MessageFormat.format("+{0}{1}", mTaskList.get(position).getValue(), mTaskList.get(position).getPrize_name()));
        }
        if (holder instanceof TaskTimeHolder) {
            TaskTimeHolder taskHolder = (TaskTimeHolder) holder;
            // A finished timed task shows its name in tv_task_time_name, an unfinished one in
            // tv_task_time_zl.
            if (mTaskList.get(position).getIs_task() == 1) {
                taskHolder.tv_task_time_name.setText(mTaskList.get(position).getTask_name());
                taskHolder.iv_time_task_success.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_check_s));
            } else {
                taskHolder.tv_task_time_zl.setText(mTaskList.get(position).getTask_name());
                taskHolder.iv_time_task_success.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_check));
            }
            taskHolder.tv_task_time_code.setText(MessageFormat.format("+{0}{1}", mTaskList.get(position).getValue(), mTaskList.get(position).getPrize_name()));
            TextView tv_task_time_reward = taskHolder.tv_task_time_reward;
            // Only finished timed tasks get the reward view filled by the listener; otherwise
            // tv_item_task__reward is hidden.
            if (mTaskList.get(position).getIs_task() == 1) {
                mListener.setRewardTask(tv_task_time_reward, mTaskList.get(position).getLast_task_time());
                taskHolder.tv_item_task__reward.setVisibility(View.VISIBLE);
            } else {
                taskHolder.tv_item_task__reward.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every position before the last is type 0 and the last is type 1; with 4 tasks, positions
        // 0 to 2 give 0 and position 3 gives 1, and a single task is type 1.
        return (position < mTaskList.size() - 1) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mTaskList.size();
    }
}
