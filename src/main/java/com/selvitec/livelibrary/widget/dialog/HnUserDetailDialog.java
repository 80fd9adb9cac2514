/*
 * Shows a user card whose data arrives asynchronously. onCreateDialog inflates the view, hides the
 * follow button when the shown user is the signed-in one, and starts load. load fills avatar,
 * nickname, fan count and follow state once the server answers. The follow button calls follow
 * with the opposite of isFollow; a successful change adjusts mFans, redraws through showFollow and
 * posts two EventBus events. isFollow and mFans are the state shared between the network callbacks
 * and the view.
 */
package com.selvitec.livelibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.model.DirectBackInfoModel;
import com.selvitec.livelibrary.R;
import com.selvitec.livelibrary.config.HnLiveConstants;
import com.selvitec.livelibrary.model.event.HnFollowEvent;
import com.selvitec.livelibrary.model.event.HnLiveEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资料卡：头像、昵称、粉丝数，可关注或取消关注（自己的卡片不显示关注）。
 * 关注变化后发 HnLiveEvent(0 关注 / 1 取消, Follow, 用户 id) 与 HnFollowEvent。
 */
public class HnUserDetailDialog extends DialogFragment {

    /**
     * Context used for inflating views and reading strings. It comes from setActvity, or else from
     * getActivity when the dialog is built.
     */
    private Activity mActivity;
    private TextView mTvFollow, mTvFans;
    /**
     * Follow state as last shown; false until load or follow sets it.
     */
    private boolean isFollow;
    /**
     * Fan count as last parsed, adjusted by one on each successful follow change.
     */
    private int mFans;

    /**
     * @param type   调用方的类型标记
     * @param userId 要显示的用户
     * @param myUid  当前登录用户
     * @param pos    调用方的位置标记
     */
    public static HnUserDetailDialog newInstance(int type, String userId, String myUid, int pos) {
        // Arguments are stored in a Bundle so they survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        args.putString("myUid", myUid);
        args.putInt("pos", pos);
        HnUserDetailDialog dialog = new HnUserDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setActvity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setActvity takes effect only if called before the dialog is created; otherwise the host
        // activity is used.
        if (mActivity == null) mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.live_dialog_user_detail, null);
        mTvFollow = (TextView) view.findViewById(R.id.live_tv_follow);
        mTvFans = (TextView) view.findViewById(R.id.live_tv_fans);
        final String userId = getArguments().getString("userId");
        // TextUtils.equals treats two nulls as equal, so a missing userId and a missing myUid also
        // hide the follow button.
        boolean isSelf = TextUtils.equals(userId, getArguments().getString("myUid"));
        mTvFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollow is read at click time, so before load answers it is false and a click
                // sends a follow request.
                follow(userId, !isFollow);
            }
        });
        view.findViewById(R.id.live_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts the request after the view exists, since its callback writes into this view.
        load(view, userId);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.getWindow().setLayout((int) (300 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private void load(final View view, String userId) {
        RequestParams params = new RequestParams();
        params.put("anchor_user_id", userId);
        params.put("page", "1");
        // Only the info part of this answer is read.
        HnHttpUtils.getRequest("/live/anchor/anchorVideoList", params, "用户资料", new HnResponseHandler<DirectBackInfoModel>(DirectBackInfoModel.class) {
            @Override
            public void hnSuccess(String response) {
                // getDialog() is null once the dialog is gone, so a late answer leaves the views
                // alone; a missing info block also ends here.
                if (getDialog() == null || model.getD() == null || model.getD().getInfo() == null) return;
                DirectBackInfoModel.DirectBackDEntity.DirectBackUserInfoDEntity info = model.getD().getInfo();
                ((FrescoImageView) view.findViewById(R.id.live_iv_avatar)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(info.getUser_avatar())));
                ((TextView) view.findViewById(R.id.live_tv_nick)).setText(info.getUser_nickname());
                try {
                    // A non-numeric or null fan total counts as 0.
                    mFans = Integer.parseInt(info.getUser_fans_total());
                } catch (NumberFormatException e) {
                    mFans = 0;
                }
                // The server marks a followed user with "1"; any other value, null included,
                // counts as not followed.
                showFollow("1".equals(info.getIs_follow()));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void follow(final String userId, final boolean follow) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        HnHttpUtils.postRequest(follow ? "/user/follow/add" : "/user/follow/delete", params, "关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(mActivity.getString(follow ? R.string.live_follow_success : R.string.live_cancel_follow_success));
                // The count changes even if the dialog is gone. showFollow clamps the shown value
                // at zero, so a cancel at 0 displays 0, not -1.
                mFans += follow ? 1 : -1;
                if (getDialog() != null) showFollow(follow);
                // Both events are posted even when the dialog has closed, so listeners learn of
                // every successful change.
                EventBus.getDefault().post(new HnLiveEvent(follow ? 0 : 1, HnLiveConstants.EventBus.Follow, userId));
                EventBus.getDefault().post(new HnFollowEvent(userId, follow));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void showFollow(boolean follow) {
        // Keeps isFollow in step with the label so the next click sends the opposite request.
        isFollow = follow;
        mTvFollow.setText(follow ? "已关注" : "+ 关注");
        mTvFans.setText("粉丝 " + Math.max(0, mFans));
    }
}
