/*
 * Base for result pages built on one shared layout: a subclass calls showResult to fill the title,
 * state, info line and two button labels, and both buttons report to the subclass's onClick.
 */
package com.selvitec.live.newdata;

import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;

/**
 * layout_result_page 的结果页：标题即结果，左右两个按钮的点击交给 onClick
 */
abstract class ResultPageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.layout_result_page;
    }

    @Override
    public void getInitData() {
    }

    /**
     * 返回显示结果的 TextView
     */
    TextView showResult(String state, String info, String left, String right) {
        // The state text is also the toolbar title, so the page heading and the large result line
        // match.
        setTitle(state);
        setShowBack(true);
        TextView tvState = (TextView) findViewById(R.id.tv_result_state);
        tvState.setText(state);
        ((TextView) findViewById(R.id.tv_result_info)).setText(info);
        TextView tvLeft = (TextView) findViewById(R.id.tv_result_left);
        TextView tvRight = (TextView) findViewById(R.id.tv_result_right);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        return tvState;
    }
}
