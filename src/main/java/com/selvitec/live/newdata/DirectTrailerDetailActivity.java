/*
 * Shows one live preview's details, loaded by the id passed in the starting intent, with a follow
 * button for the preview's owner. onCreateNew reads the id and the current user's id and finds the
 * views. getInitData attaches the adapter and starts the detail request, whose result sets the
 * owner id, the shared info bean and the button state. Follow changes come from three places: the
 * button, the adapter calling back through the listener interface, and follow events on the
 * EventBus. Each writes the follow flag and fan count into info, then refreshes adapter row 0 with
 * the "follow" payload.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.DirectGoodsThumbListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DirectTrailerDetailAdapter;
import com.selvitec.live.model.DirectTrailerDetailModel;
import com.selvitec.livelibrary.config.HnLiveConstants;
import com.selvitec.livelibrary.model.event.HnLiveEvent;
import com.selvitec.livelibrary.widget.dialog.HnUserDetailDialog;
import com.loopj.android.http.RequestParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed to the adapter as its DirectGoodsThumbListener, so the adapter can call finishActivity,
 * showUserInfo and setFollowUser here; it is also the follow button's click listener.
 */
public class DirectTrailerDetailActivity extends BaseActivity implements DirectGoodsThumbListener, View.OnClickListener {
    private RecyclerView rv_direct_back;

    /**
     * Sent as the "id" parameter of the detail request.
     */
    private String trailer_id;
    /**
     * Defaults to an empty string, so the equals check in hnSuccess never sees null; when it
     * matches the owner id, the page is the user's own preview.
     */
    private String uid;

    private DirectTrailerDetailAdapter trailerDetailAdapter;


    /**
     * Stays null until the detail request succeeds, which is why the event handler checks it for
     * emptiness before comparing.
     */
    private String anchor_user_id;
    /**
     * The D bean of the response model that was handed to the adapter; follow and fan-count
     * changes are written into it before row 0 is refreshed.
     */
    private DirectTrailerDetailModel.DBean info;
    private LinearLayout ll_user_follow;
    private TextView tv_follow;
    /**
     * Mirrors what the button shows; onClick sends its negation to setFollowUser.
     */
    private boolean isFollow = false;
    private HnUserDetailDialog mHnUserDetailDialog;


    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_trailer_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Paired with the unregister in onDestroy; without it onEventBusCallBack never receives
        // follow events.
        EventBus.getDefault().register(this);
        trailer_id = getIntent().getStringExtra("trailer_id");
        uid = HnPrefUtils.getString("UID", "");
        ImageView iv_direct_finish = (ImageView) findViewById(R.id.iv_direct_finish);
        tv_follow = (TextView) findViewById(R.id.tv_follow);

        ll_user_follow = (LinearLayout) findViewById(R.id.ll_user_follow);
        rv_direct_back = (RecyclerView) findViewById(R.id.rv_direct_back);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_user_info);

        ll_user_follow.setOnClickListener(this);

        iv_direct_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void getInitData() {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_direct_back.setLayoutManager(linearLayoutManager);
        // rv_direct_back must already have been found in onCreateNew, because it is used here.
        trailerDetailAdapter = new DirectTrailerDetailAdapter(this, this, uid);
        rv_direct_back.setAdapter(trailerDetailAdapter);


        getDirectTrailerDetail();


    }


    private void getDirectTrailerDetail() {
        RequestParam params = new RequestParam();
        params.put("id", trailer_id);


        HnHttpUtils.getRequest("/preview/livepreview/userPreviewDetails", params, TAG, new HnResponseHandler<DirectTrailerDetailModel>(DirectTrailerDetailActivity.this, DirectTrailerDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // model is the parsed DirectTrailerDetailModel that HnResponseHandler holds once
                // the response arrives.
                anchor_user_id = model.getD().getUser_id();
                info = model.getD();
                // The viewer owns this preview, so the follow button is hidden rather than styled.
                if (uid.equals(model.getD().getUser_id())) {
                    ll_user_follow.setVisibility(View.GONE);
                } else {
                    // Any is_follow value other than "1" is shown as not followed.
                    if (!model.getD().getIs_follow().equals("1")) {
                        showNotFollowed();
                    } else {
                        isFollow = true;
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_pink3));
                        ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_not));
                    }
                }


                trailerDetailAdapter.setNewData(model);

            }

            @SuppressLint("CheckResult")
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // close the page after a one-second delay
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                finish();

                            }
                        });

            }
        });
    }


    /**
     * Thumbs are not handled on this page, so the listener callback does nothing.
     */
    @Override
    public void setDirectBackThumb(String id, int position, boolean isThumb) {

    }


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showUserInfo() {
        String mUid = HnPrefUtils.getString("UID", "");
        // anchor_user_id is null if this is called before the detail request has succeeded.
        mHnUserDetailDialog = HnUserDetailDialog.newInstance(1, anchor_user_id, mUid, 0);
        mHnUserDetailDialog.setActvity(this);
        mHnUserDetailDialog.show(getSupportFragmentManager(), "HnUserDetailDialog");
    }

    @Override
    public void setFollowUser(boolean follow) {
        //true为关注，false为取消关注
        RequestParams param = new RequestParams();
        param.put("user_id", anchor_user_id);
        // The follow argument picks the endpoint: add when true, delete when false.
        HnHttpUtils.postRequest(follow == true ? "/user/follow/add" : "/user/follow/delete", param, "关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObj) {
                if (follow) {
                    info.setIs_follow("1");
                    // The fan total is kept as a string, so it is parsed, adjusted and written
                    // back. For example, "10" becomes "11". Integer.parseInt throws if the text is
                    // not a decimal integer.
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) + 1));
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_pink3));
                    ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_not));
                    isFollow = true;
                } else {
                    info.setIs_follow("0");
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) - 1));
                    showNotFollowed();
                }
                // The "follow" payload asks the adapter for a partial rebind of the header row,
                // not a full redraw.
                trailerDetailAdapter.notifyItemChanged(0, "follow");

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCallBack(HnLiveEvent event) {
        // For Follow events, obj carries the user id and pos carries the direction. Pos 0 records
        // a follow and hides the button; pos 1 records an unfollow and shows the button again in
        // its not-followed style. Events for other users are ignored.
        if (HnLiveConstants.EventBus.Follow.equals(event.getType())) {
            int pos = event.getPos();
            // This local variable shadows the uid field, so the comparison below uses the event's
            // user, not the current user.
            String uid = (String) event.getObj();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(anchor_user_id)) {
                if (anchor_user_id.equals(uid)) {
                    if (pos == 0) {
                        info.setIs_follow("1");
                        info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) + 1));
                        ll_user_follow.setVisibility(View.GONE);
                    } else if (pos == 1) {
                        info.setIs_follow("0");
                        info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) - 1));
                        showNotFollowed();
                        ll_user_follow.setVisibility(View.VISIBLE);
                    }
                    trailerDetailAdapter.notifyItemChanged(0, "follow");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters after super.onDestroy, so no bus events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        setFollowUser(!isFollow);
    }

    /**
     * Shows the follow button in its "not followed" state.
     */
    private void showNotFollowed() {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.white));
        ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_is));
        // Clearing the flag here keeps isFollow in step with the button for every caller.
        isFollow = false;
    }
}
