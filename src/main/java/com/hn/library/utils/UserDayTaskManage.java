/*
 * Holds one lazily created shared instance that posts a task-reward record through HnHttpUtils.
 * The request always carries op_type 6 and the caller's op_user_type, adds each of the five ids
 * only when non-empty, and ignores both the success and the error result.
 */
package com.hn.library.utils;

import android.text.TextUtils;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.loopj.android.http.RequestParams;

public class UserDayTaskManage {
    private static volatile UserDayTaskManage sUserDayTaskManage = null;

    /**
     * Double-checked locking: volatile lets the unlocked check see a fully built object, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static UserDayTaskManage getInstance() {
        if (null == sUserDayTaskManage) {
            synchronized (UserDayTaskManage.class) {
                if (null == sUserDayTaskManage) {
                    sUserDayTaskManage = new UserDayTaskManage();
                }
            }
        }
        return sUserDayTaskManage;
    }

    /**
     * 上报任务奖励（op_type 固定为 6），为空的 id 参数不提交
     */
    public void setUserTaskReward(String op_user_type, String goods_id, String article_id, String anchor_id, String store_id, String live_id) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("op_type", "6");
        requestParams.put("op_user_type", op_user_type);
        // isEmpty treats null and "" alike, so goods_id null with article_id "12" sends only
        // article_id=12 among the ids.
        if (!TextUtils.isEmpty(goods_id))
            requestParams.put("goods_id", goods_id);
        if (!TextUtils.isEmpty(article_id))
            requestParams.put("article_id", article_id);
        if (!TextUtils.isEmpty(anchor_id))
            requestParams.put("anchor_id", anchor_id);
        if (!TextUtils.isEmpty(store_id))
            requestParams.put("store_id", store_id);
        if (!TextUtils.isEmpty(live_id))
            requestParams.put("live_id", live_id);
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", requestParams, "奖励", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errorNo, String errorMsg) {

            }
        });
    }
}
