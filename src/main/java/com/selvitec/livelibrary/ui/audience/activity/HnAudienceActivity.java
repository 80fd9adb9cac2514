/*
 * Audience screen for one live room. getInitData picks the room from the HnLiveListModel extra,
 * sends a join message over the shared websocket, and loads the anchor's profile and live list;
 * the live log number comes from the first entry of that list. Incoming HnReceiveSocketBean events
 * are appended to mMessages for the adapter, and chat, join and leave go out through
 * HnWebSocketService.send. After the initial load, follow state in isFollow and mFans changes only
 * when HnLiveEvent Follow events arrive, including those this screen posts itself. The EventBus
 * registration made in onCreateNew is undone in onDestroy.
 */
package com.selvitec.livelibrary.ui.audience.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.ui.dialog.DirectBackGoodsDialog;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.model.DirectBackInfoModel;
import com.selvitec.livelibrary.R;
import com.selvitec.livelibrary.adapter.HnLiveMessageAdapter2;
import com.selvitec.livelibrary.config.HnLiveConstants;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.bean.HnReceiveSocketBean;
import com.selvitec.livelibrary.model.event.HnFollowEvent;
import com.selvitec.livelibrary.model.event.HnLiveEvent;
import com.selvitec.livelibrary.service.HnWebSocketService;
import com.selvitec.livelibrary.util.SystemUtils;
import com.selvitec.livelibrary.widget.dialog.HnUserDetailDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 观众端直播间：列表（extra "data"，HnLiveListModel）中 pos 位置的主播。
 * 视频区（TXCloudVideoView）下垫直播封面；顶部主播信息与关注；公屏消息来自长连接（HnReceiveSocketBean），
 * 发言经长连接发送；「商品」打开本场直播的商品列表。
 */
public class HnAudienceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list object is handed to the adapter, so adding here and then calling
     * notifyDataSetChanged refreshes the view.
     */
    private final ArrayList<HnReceiveSocketBean> mMessages = new ArrayList<>();
    private HnLiveMessageAdapter2 mAdapter;
    private ListView mLvMessage;
    private EditText mEdChat;
    private TextView mTvName, mTvFans, mTvFollow;
    private FrescoImageView mIvAnchor;
    /**
     * mAnchorId starts as "" so that equals calls made before getInitData do not dereference null.
     * mLogNumber stays null until the video list returns.
     */
    private String mAnchorId = "", mUid, mLogNumber;
    private boolean isFollow;
    /**
     * Fan count taken from the profile, then adjusted by plus or minus one as Follow events
     * arrive.
     */
    private int mFans;

    @Override
    public int getContentViewId() {
        return R.layout.live_activity_audience;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Current user id, empty if none is saved. It is compared with the anchor id to hide the
        // follow button in the viewer's own room.
        mUid = HnPrefUtils.getString("UID", "");
        mLvMessage = (ListView) findViewById(R.id.live_lv_message);
        mEdChat = (EditText) findViewById(R.id.live_ed_chat);
        mTvName = (TextView) findViewById(R.id.live_tv_anchor_name);
        mTvFans = (TextView) findViewById(R.id.live_tv_anchor_fans);
        mTvFollow = (TextView) findViewById(R.id.live_tv_follow);
        mIvAnchor = (FrescoImageView) findViewById(R.id.live_iv_anchor);
        mIvAnchor.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        findViewById(R.id.live_tv_close).setOnClickListener(this);
        findViewById(R.id.live_tv_send).setOnClickListener(this);
        findViewById(R.id.live_tv_goods).setOnClickListener(this);
        mAdapter = new HnLiveMessageAdapter2(this, mMessages, mUid);
        mLvMessage.setAdapter(mAdapter);
        // Events posted before this registration are not delivered, and onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getInitData() {
        HnLiveListModel data = getIntent().getParcelableExtra("data");
        // A missing extra or an empty list closes the screen with a notice instead of opening a
        // room.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            HnToastUtils.showToastShort("主播已离开");
            finish();
            return;
        }
        // Clamps pos into the list. With 3 rooms, pos -1 opens index 0 and pos 7 opens index 2.
        HnLiveListModel.LiveListBean room = data.getList().get(Math.min(Math.max(0, data.getPos()), data.getList().size() - 1));
        mAnchorId = room.getUser_id();
        ((FrescoImageView) findViewById(R.id.live_iv_cover)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(room.getAnchor_live_img())));
        // The follow button is hidden when the viewer is the anchor.
        mTvFollow.setVisibility(mAnchorId.equals(mUid) ? View.GONE : View.VISIBLE);
        // send returns false without sending when no socket is open, and nothing here retries the
        // join.
        sendSocket("join", null);
        RequestParams params = new RequestParams();
        params.put("anchor_user_id", mAnchorId);
        // Only the first page is requested.
        params.put("page", "1");
        HnHttpUtils.getRequest("/live/anchor/anchorVideoList", params, TAG, new HnResponseHandler<DirectBackInfoModel>(this, DirectBackInfoModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without d is ignored, which leaves the header blank and the goods
                // button showing its notice.
                if (model.getD() == null) return;
                DirectBackInfoModel.DirectBackDEntity.DirectBackUserInfoDEntity info = model.getD().getInfo();
                if (info != null) {
                    mIvAnchor.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(info.getUser_avatar())));
                    mTvName.setText(info.getUser_nickname());
                    // A missing or non-numeric fan total falls back to 0.
                    try {
                        mFans = Integer.parseInt(info.getUser_fans_total());
                    } catch (NumberFormatException e) {
                        mFans = 0;
                    }
                    // Only the exact string "1" counts as followed. showFollow also refreshes the
                    // fan-count text.
                    showFollow("1".equals(info.getIs_follow()));
                }
                // 第一条为当前这场直播
                if (model.getD().getList() != null && !model.getD().getList().isEmpty()) {
                    // Enables the goods button. With an empty list mLogNumber stays null.
                    mLogNumber = model.getD().getList().get(0).getAnchor_live_log_number();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_tv_close) {
            finish();
        } else if (id == R.id.live_iv_anchor) {
            showUser(mAnchorId);
        } else if (id == R.id.live_tv_follow) {
            // Asks for the opposite of the current state. The button flips only after the
            // resulting Follow event reaches onLiveEvent.
            follow(!isFollow);
        } else if (id == R.id.live_tv_send) {
            String content = mEdChat.getText().toString().trim();
            // Text that is empty after trimming is not sent.
            if (TextUtils.isEmpty(content)) return;
            // The input is cleared only when the socket accepted the text, so a failed send keeps
            // what was typed.
            if (sendSocket("send_room_chat", content)) {
                mEdChat.setText("");
                SystemUtils.hideKeyBoard(mEdChat);
            } else {
                HnToastUtils.showToastShort("聊天未连接");
            }
        } else if (id == R.id.live_tv_goods) {
            // Needs the live log number from getInitData. Tapping before that has loaded shows a
            // notice instead.
            if (TextUtils.isEmpty(mLogNumber)) {
                HnToastUtils.showToastShort("暂无直播商品");
                return;
            }
            DirectBackGoodsDialog.newInstance(mAnchorId, new DirectBackGoodsDialog.SelectGoodsListener() {
                @Override
                public void select(String goodsId, String goods_stock, boolean is_discount) {
                    // Opens goods detail by route path, forwarding the goods id and the discount
                    // flag from the picked item.
                    ARouter.getInstance().build("/app/GoodsDetailActivity").withBoolean("isDiscount", is_discount)
                            .withString("goods_id", goodsId).navigation(HnAudienceActivity.this);
                }
            }, mLogNumber).show(getFragmentManager(), "DirectBackGoodsDialog");
        }
    }

    /**
     * Sends an object with the message type and a data object holding anchor_user_id and, when
     * non-null, content; a join therefore carries only anchor_user_id. Returns false on a JSON
     * error or when no socket is open.
     */
    private boolean sendSocket(String type, String content) {
        try {
            JSONObject data = new JSONObject().put("anchor_user_id", mAnchorId);
            if (content != null) data.put("content", content);
            return HnWebSocketService.send(new JSONObject().put("type", type).put("data", data).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    private void showUser(String userId) {
        // Used both for the anchor avatar and for users tapped in public-screen messages.
        HnUserDetailDialog dialog = HnUserDetailDialog.newInstance(1, userId, mUid, 0);
        dialog.setActvity(this);
        dialog.show(getSupportFragmentManager(), "HnUserDetailDialog");
    }

    private void follow(final boolean follow) {
        RequestParams params = new RequestParams();
        params.put("user_id", mAnchorId);
        // The endpoint is chosen by the requested state: add for follow, delete for unfollow.
        HnHttpUtils.postRequest(follow ? "/user/follow/add" : "/user/follow/delete", params, "关注", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort(getString(follow ? R.string.live_follow_success : R.string.live_cancel_follow_success));
                // Posts a Follow event with pos 0 for followed or 1 for unfollowed, which this
                // screen also receives, so the fan count and button update through onLiveEvent. It
                // also posts an HnFollowEvent for other subscribers.
                EventBus.getDefault().post(new HnLiveEvent(follow ? 0 : 1, HnLiveConstants.EventBus.Follow, mAnchorId));
                EventBus.getDefault().post(new HnFollowEvent(mAnchorId, follow));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void showFollow(boolean follow) {
        isFollow = follow;
        mTvFollow.setText(follow ? "已关注" : "+ 关注");
        // Negative counts are shown as 0. For example, a profile with 0 fans and is_follow "1"
        // followed by an unfollow gives mFans -1, displayed as 0.
        mTvFans.setText("粉丝 " + Math.max(0, mFans));
    }

    /**
     * 关注变化（本页或资料卡）与公屏点人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(HnLiveEvent event) {
        if (HnLiveConstants.EventBus.Follow.equals(event.getType())) {
            // Ignores events for other users and events that match the current state, so a
            // repeated event cannot count a fan twice. With isFollow false and 10 fans, a pos 0
            // event gives 11 and followed, and the same event again changes nothing.
            if (mAnchorId.equals(event.getObj()) && isFollow != (event.getPos() == 0)) {
                mFans += event.getPos() == 0 ? 1 : -1;
                showFollow(event.getPos() == 0);
            }
        } else if (HnLiveConstants.EventBus.Click_Public_Message.equals(event.getType()) && event.getObj() != null) {
            // obj can be of any type, and String.valueOf turns it into the user id passed to the
            // detail dialog.
            showUser(String.valueOf(event.getObj()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(HnReceiveSocketBean bean) {
        // Every received message is appended in arrival order, whatever its type.
        mMessages.add(bean);
        mAdapter.notifyDataSetChanged();
        // Scrolls so that the newest row is shown.
        mLvMessage.setSelection(mMessages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        // Leave is sent before unregistering, and like join it is not sent when no socket is open.
        sendSocket("leave", null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
