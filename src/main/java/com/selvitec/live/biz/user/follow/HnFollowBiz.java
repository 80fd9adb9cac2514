/*
 * Sends follow and unfollow requests for a user id and reports progress and results to one
 * optional listener. Both public calls go through request, which posts user_id to the given path
 * and tags the callbacks with the type string. The listener must be set before a request starts,
 * or its callbacks reach no one.
 */
package com.selvitec.live.biz.user.follow;

import android.content.Context;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 关注与取消关注。结果经 BaseRequestStateListener 回调：type 为 "addFollow" 或 "cancelFollow"，
 * obj 为调用时给的列表位置
 */
public class HnFollowBiz {
    private final Context mContext;
    private BaseRequestStateListener mListener;

    public HnFollowBiz(Context context) {
        mContext = context;
    }

    public void setRequestStateListener(BaseRequestStateListener listener) {
        mListener = listener;
    }

    public void addFollow(String uid, int position) {
        request("/user/follow/add", "addFollow", uid, position);
    }

    public void cancelFollow(String uid, int position) {
        request("/user/follow/delete", "cancelFollow", uid, position);
    }

    private void request(String url, final String type, String uid, final int position) {
        RequestParams params = new RequestParams();
        params.put("user_id", uid);
        // requesting fires before the post so a listener can show progress. With no listener the
        // request still runs, silently.
        if (mListener != null) mListener.requesting();
        HnHttpUtils.postRequest(url, params, type, new HnResponseHandler<BaseResponseModel>(mContext, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // position is passed back unchanged so the caller can update that list row.
                if (mListener != null) mListener.requestSuccess(type, response, position);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mListener != null) mListener.requestFail(type, errCode, msg);
            }
        });
    }
}
