/*
 * Lets the user choose a gender by tapping one of two rows, saves the choice on the server and
 * highlights the chosen row. getInitData reads the "gender" intent extra and restyles the rows
 * only when it is 0; any other value leaves the layout's own look in place. A tap calls selectSex
 * with "1" for the man row or "2" for the woman row, then recolors both rows at once without
 * waiting for the reply. When the server accepts the change, a toast is shown and an EventBus
 * event carries the new sex string to other screens.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserGenderActivity extends BaseActivity
{

    @BindView(R.id.tv_gender_man)
    TextView mGenderMan;
    @BindView(R.id.tv_gender_woman)
    TextView mGenderWoman;
    @BindView(R.id.img_gender_man)
    ImageView mSelectGenderMan;
    @BindView(R.id.img_gender_woman)
    ImageView mSelectGenderWoman;
    /**
     * Holds the value read from the intent extra; only getInitData reads it, and taps never update
     * it.
     */
    private int gender=0;

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_change_user_gender;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState)
    {
        setShowBack(true);
        setTitle("性别");
        setShowSubTitle(false);
    }

    @Override
    public void getInitData()
    {
        // A missing extra also gives 0, so it takes the branch below.
        gender = getIntent().getIntExtra("gender", 0);
        if (gender==0){
            //默认：女
            mGenderWoman.setTextColor(getResources().getColor(R.color.color_red18));
            mSelectGenderWoman.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender));
            mGenderMan.setTextColor(getResources().getColor(R.color.color_text_gray101));
            mSelectGenderMan.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender_normal));
        }
    }

    /**
     * Both rows are handled here. The highlight changes as soon as the request is started, so it
     * stays on the tapped row even if the server then reports an error.
     */
    @OnClick({R.id.rl_gender_man, R.id.rl_gender_woman})
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.rl_gender_man:
                selectSex("1");
                setGenderColor(mGenderMan,R.color.color_red18);
                setGenderColor(mGenderWoman,R.color.color_text_gray101);
                mSelectGenderMan.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender));
                mSelectGenderWoman.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender_normal));
                break;
            case R.id.rl_gender_woman:
                selectSex("2");
                setGenderColor(mGenderMan,R.color.color_text_gray101);
                setGenderColor(mGenderWoman,R.color.color_red18);
                mSelectGenderWoman.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender));
                mSelectGenderMan.setImageDrawable(getResources().getDrawable(R.drawable.img_select_gender_normal));
                break;
        }
    }

    /**
     * The color argument must be a color resource id, because it is resolved through getResources
     * before being applied.
     */
    public void setGenderColor(TextView tv, int color)
    {
        tv.setTextColor(getResources().getColor(color));
    }

    /**
     * Sends user_sex to /user/profile/update without blocking. The handler parses the reply as a
     * BaseResponseModel and then calls hnSuccess or hnErr.
     */
    public void selectSex(String sex)
    {
        RequestParams param = new RequestParams();
        param.put("user_sex", sex);
        HnHttpUtils.postRequest("/user/profile/update", param, "编辑性别",  new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class)
        {
            @Override
            public void hnSuccess(String responseString)
            {
                HnToastUtils.showToastShort("修改成功");
                // Subscribers receive the posted string ("1" or "2") under the key
                // "Update_User_Sex", with code 0.
                EventBus.getDefault().post(new EventBusBean(0, "Update_User_Sex", sex));
            }

            @Override
            public void hnErr(int errorCode, String errorMsg)
            {
                // The server's message is shown unchanged, and the row highlight is not rolled
                // back.
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

}
