/*
 * Shows one exam record. It reads the "id" extra, requests that record's details, and fills the
 * photo, name, two scores, number, address, certificate type, time and overall result image from
 * the response. Each score is turned into a pass or fail icon by passOrNot, with 60 as the
 * threshold. getType maps the type code to one of three labels. The overall image follows the
 * test_pass code. A request error shows a toast and leaves the views as the layout defined them.
 */
package com.selvitec.live.activity.examination;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.ExamDetailModel;

public class ExamAchievementActivity extends BaseActivity {
    @BindView(R.id.iv_user_photo)
    FrescoImageView iv_user_photo;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.iv_pass)
    ImageView iv_pass;

    @BindView(R.id.iv_pass2)
    ImageView iv_pass2;

    @BindView(R.id.tv_user_achievement)
    TextView tv_user_achievement;

    @BindView(R.id.tv_user_live_achievement)
    TextView tv_user_live_achievement;

    @BindView(R.id.tv_user_sfz)
    TextView tv_user_sfz;

    @BindView(R.id.tv_user_address)
    TextView tv_user_address;

    @BindView(R.id.iv_pass_or_not)
    ImageView iv_pass_or_not;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Overwritten in onCreateNew. If the intent has no "id" extra, getStringExtra returns null, so
     * this becomes null.
     */
    private String mid = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_exam_achievement;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mid = getIntent().getStringExtra("id");
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("证书查询");
        // The request starts immediately. Nothing on screen is filled until hnSuccess runs.
        getMessage(mid);
    }

    private void getMessage(String id) {
        RequestParam param = new RequestParam();
        param.put("id", id);
        HnHttpUtils.getRequest("https://api.service.example/v3/exam/exam/examDetails", param, "根据Id获取信息", new HnResponseHandler<ExamDetailModel>(ExamDetailModel.class) {

            @Override
            public void hnSuccess(String response) {
                ExamDetailModel.DBean mdata = model.getD();
                iv_user_photo.setImageURI(mdata.getImg());
                // Scores are shown as the raw number followed by a unit suffix. The same values
                // drive the pass icons below.
                tv_user_achievement.setText(mdata.getTest1_results() + "分");
                tv_user_live_achievement.setText(mdata.getTest2_results() + "分");
                tv_user_sfz.setText("身份证:" + mdata.getNumber());
                tv_user_address.setText("详细地址:" + mdata.getAddress());
                tv_user_name.setText(mdata.getName());
                // model.getD() is the same object as mdata. Each test's icon is picked from its
                // own score.
                iv_pass.setImageDrawable(passOrNot(model.getD().getTest1_results()));
                iv_pass2.setImageDrawable(passOrNot(model.getD().getTest2_results()));
                tv_type.setText("证书类型:" + getType(model.getD().getType()));
                // create_time is formatted by HnDateUtils.stampToDate with the pattern
                // year/month/day.
                tv_time.setText("认证时间:" + HnDateUtils.stampToDate(model.getD().getCreate_time(),"yyyy/MM/dd"));
                // "Y" and "N" pick the qualified and disqualified images. "C" hides the image
                // while keeping its space, because it uses INVISIBLE rather than GONE. Any other
                // code leaves the layout's image unchanged. A null code would throw
                // NullPointerException in a string switch.
                switch (mdata.getTest_pass()) {
                    case "Y":
                        iv_pass_or_not.setImageDrawable(getResources().getDrawable(R.drawable.qualified));
                        break;
                    case "N":
                        iv_pass_or_not.setImageDrawable(getResources().getDrawable(R.drawable.disqualification));
                        break;
                    case "C":
                        iv_pass_or_not.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * The threshold is inclusive. For example, a score of 60 gets logo_pass, while 59 gets
     * logo_not_pass.
     */
    private Drawable passOrNot(int result) {
        if (result >= 60) {
            return getResources().getDrawable(R.drawable.logo_pass);
        } else {
            return getResources().getDrawable(R.drawable.logo_not_pass);
        }
    }

    @Override
    public void getInitData() {

    }

    /**
     * Only 1 and 2 map to the first two labels. Every other value, including 0 and negatives, gets
     * the third label.
     */
    private String getType(int result) {
        if (result == 1) {
            return "直播电商初级";
        } else if (result == 2) {
            return "直播电商高级";
        } else {
            return "直播电商讲师";
        }
    }
}
