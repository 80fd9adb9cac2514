/*
 * Shows a screen where the user types a number into tv_ticket and taps submit to look up an exam
 * record. The trimmed text is checked with HnRegexUtils.isIDCard18 before any request is made. If
 * the check fails, a toast is shown and nothing is sent. Otherwise a GET request carries type "1"
 * and the number. An empty result list shows a toast, a non-empty one opens
 * ExamAchievementActivity for the first item, and a request error shows the returned message.
 */
package com.selvitec.live.activity.examination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.ExamAchievementModel;
import com.hykj.base.listener.SingleOnClickListener;

public class EntranceActivity extends BaseActivity {
    @BindView(R.id.tv_ticket)
    EditText tv_ticket;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    public int getContentViewId() {
        return R.layout.actiivity_entrance;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("证书查询");
        tv_submit.setOnClickListener(onClickListener);
    }

    /**
     * onClickSub switches on the view id. Only tv_submit is handled, and any other id falls
     * through without effect.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_submit://根据准考证号获取信息
                    searchAchievement();
                    break;
            }
        }
    };

    @Override
    public void getInitData() {

    }

    private void searchAchievement() {
        // Trimming means input with leading or trailing spaces is checked and sent without them.
        String ticket = tv_ticket.getText().toString().trim();
        // The request is never sent for text that fails this check.
        if (!HnRegexUtils.isIDCard18(ticket)) {
            HnToastUtils.showCenterToastLong("请输入正确格式的身份证号");
        } else {
            RequestParam param = new RequestParam();
            param.put("type", "1");
            param.put("number", ticket);
            HnHttpUtils.getRequest("https://api.service.example/v3/exam/exam/examSearch", param, "根据准考证号获取信息", new HnResponseHandler<ExamAchievementModel>(ExamAchievementModel.class) {

                @Override
                public void hnSuccess(String response) {
                    // model is the response parsed as ExamAchievementModel. This line relies on d,
                    // list and items all being present before size() is called.
                    if (model.getD().getList().getItems().size() == 0) {
                        HnToastUtils.showCenterToastLong("身份证号有误");
                    } else {
                        Intent intent = new Intent(mActivity, ExamAchievementActivity.class);
                        // Only the first item's id is passed, under the extra key "id", which
                        // ExamAchievementActivity reads back in onCreateNew.
                        intent.putExtra("id", model.getD().getList().getItems().get(0).getId());
                        startActivity(intent);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }
}
