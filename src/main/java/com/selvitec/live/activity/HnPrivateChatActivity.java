/*
 * Runs a private chat with the user given by the "uid" extra, using "name" as the title. Messages
 * load page by page from the server, with page 1 newest. Each page is reversed into mData so that
 * mData runs from oldest to newest, and pulling down prepends the next older page. Text is sent
 * from the input, emoji come in as EventBus events from the emoji fragment, and images are
 * uploaded through HnAnchorAuthenticationBiz, whose callback sends the returned value as an image
 * message. A sent message is appended locally only after the server accepts it. A follow bar is
 * shown until the user follows the other person.
 */
package com.selvitec.live.activity;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.selvitec.live.biz.chatroom.HnPrivateLetterBiz;
import com.selvitec.livelibrary.model.event.EmojiClickEvent;
import com.selvitec.livelibrary.model.event.EmojiDeleteEvent;
import com.selvitec.livelibrary.ui.fragment.HnEmojiFragment;
import com.selvitec.livelibrary.util.EmojiUtil;
import com.selvitec.livelibrary.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 私信聊天（对方由 uid、name、charId 给出）：下拉加载更早的消息，发送文字、表情与图片，可关注对方
 */
public class HnPrivateChatActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.iv_add_follow)
    ImageView ivAddFollow;
    @BindView(R.id.rl_add_follow)
    RelativeLayout mRlFollow;
    @BindView(R.id.private_chat_listview)
    ListView mPrivateChatListview;
    @BindView(R.id.swiperefresh)
    PtrClassicFrameLayout mSwiperefresh;
    @BindView(R.id.outcontainer)
    LinearLayout mOutcontainer;
    @BindView(R.id.et_pri)
    EditText mPrivateChatInput;
    @BindView(R.id.private_chat_emoj)
    ImageView privateChatEmoj;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.mIvAddImg)
    ImageView mIvAddImg;
    @BindView(R.id.private_chat_send)
    TextView mPrivateChatSend;
    @BindView(R.id.emoji_container)
    LinearLayout mContainer;
    @BindView(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @BindView(R.id.bottom_con)
    RelativeLayout mBottomCon;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.MHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    /**
     * mUid is the other person; mMyUid is read from the saved "UID" preference and decides which
     * side each message is drawn on.
     */
    private String mUid, mMyUid;
    /**
     * The highest page that returned messages; a pull-down requests page + 1.
     */
    private int page = 1;
    /**
     * Ordered oldest first, so the newest message is at the bottom of the list.
     */
    private final List<ChatModel.Msg> mData = new ArrayList<>();
    private ChatAdapter mAdapter;
    private HnAnchorAuthenticationBiz mBiz;
    private HnPrivateLetterBiz mLetterBiz;

    @Override
    public int getContentViewId() {
        return R.layout.activity_private_chat;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(getIntent().getStringExtra("name"));
        mUid = getIntent().getStringExtra("uid");
        mMyUid = HnPrefUtils.getString("UID", "");
        mAdapter = new ChatAdapter();
        mPrivateChatListview.setAdapter(mAdapter);
        // Pull-down only; onLoadMoreBegin is left empty because older history is reached by
        // pulling down.
        mSwiperefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mSwiperefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMessages(page + 1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        mHnLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload after an error starts over from the newest page.
                loadMessages(1);
            }
        });
        // On recreation the fragment manager restores the emoji fragment itself, so it is added
        // only on first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.emoji_container, HnEmojiFragment.Instance()).commit();
        }
        mLetterBiz = new HnPrivateLetterBiz(this);
        // Registered here for the emoji events and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mBiz = new HnAnchorAuthenticationBiz(this);
        // Upload progress and results come back through the requesting, requestSuccess and
        // requestFail methods below.
        mBiz.setRequestStateListener(this);
    }

    @Override
    public void getInitData() {
        mHnLoadingLayout.setStatus(HnLoadingLayout.LOADING);
        loadMessages(1);
    }

    /**
     * 第 page 页的消息（第 1 页最新），每页按新到旧排列
     */
    private void loadMessages(final int page) {
        RequestParams param = new RequestParams();
        param.put("chat_user_id", mUid);
        param.put("page", page);
        HnHttpUtils.postRequest("/user/chat/messageList", param, "私信", new HnResponseHandler<ChatModel>(this, ChatModel.class) {
            @Override
            public void hnSuccess(String response) {
                mSwiperefresh.refreshComplete();
                mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                if (model.d == null) return;
                // The follow bar is hidden when the user already follows the other person or is
                // chatting with themself.
                mRlFollow.setVisibility("1".equals(model.d.is_follow) || TextUtils.equals(mUid, mMyUid) ? View.GONE : View.VISIBLE);
                if (page == 1) mData.clear();
                int count = 0;
                if (model.d.items != null) {
                    for (ChatModel.Msg msg : model.d.items) {
                        // Inserting each item at index 0 reverses the server's newest-first order.
                        // Items m5, m4, m3 become m3, m4, m5 above everything already loaded, so
                        // older pages also land on top.
                        mData.add(0, msg);
                        count++;
                    }
                }
                // The local parameter shadows the field, so the field is named explicitly. It
                // advances only when messages arrived, so an empty older page lets the next pull
                // retry the same number.
                if (count > 0) HnPrivateChatActivity.this.page = page;
                mAdapter.notifyDataSetChanged();
                // Page 1 scrolls to the newest message. For an older page, position count is the
                // first message that was visible before, so after prepending 10 messages the list
                // stays at position 10.
                mPrivateChatListview.setSelection(page == 1 ? mData.size() - 1 : count);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwiperefresh.refreshComplete();
                // Only a first-page failure switches to the error screen; a failed older page just
                // shows a toast over the messages already loaded.
                if (page == 1) mHnLoadingLayout.setStatus(HnLoadingLayout.ERROR);
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void send(final String type, final String content) {
        RequestParams param = new RequestParams();
        param.put("chat_user_id", mUid);
        param.put("type", type);
        param.put("content", content);
        HnHttpUtils.postRequest("/user/chat/send", param, "发送私信", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The local copy has no time, so its time row is hidden by the adapter; it is
                // added only after the server confirms the send.
                ChatModel.Msg msg = new ChatModel.Msg();
                msg.user_id = mMyUid;
                msg.type = type;
                msg.content = content;
                mData.add(msg);
                mAdapter.notifyDataSetChanged();
                mPrivateChatListview.setSelection(mData.size() - 1);
                // Only text sends clear the input; an image send leaves any typed text in place.
                if ("text".equals(type)) mPrivateChatInput.setText("");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @OnClick({R.id.iv_add_follow, R.id.et_pri, R.id.private_chat_emoj, R.id.iv_gift, R.id.mIvAddImg, R.id.private_chat_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_follow:
                RequestParams param = new RequestParams();
                param.put("user_id", mUid);
                HnHttpUtils.postRequest("/user/follow/add", param, "关注", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnToastUtils.showToastShort(getString(R.string.chat_follow_success));
                        mRlFollow.setVisibility(View.GONE);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            case R.id.et_pri:
                // Tapping the input closes the emoji panel so the keyboard can take its place.
                hideEmotion();
                break;
            case R.id.private_chat_emoj:
                if (mContainer.isShown()) {
                    hideEmotion();
                    SystemUtils.showKeyBoard(mPrivateChatInput);
                } else {
                    // Passes whether the keyboard is showing now, so the biz can switch from
                    // keyboard to emoji panel.
                    mLetterBiz.showEmotionView(SystemUtils.isKeyBoardShow(this), new LayoutTransition(), mContainer, mBottomCon, mGiftContainer, mOutcontainer, mPrivateChatInput);
                }
                break;
            case R.id.mIvAddImg:
                // The upload runs asynchronously; its result arrives in requestSuccess, which
                // sends it as an image message.
                mBiz.uploadPicFile("chat_image");
                break;
            case R.id.private_chat_send:
                String text = mPrivateChatInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    HnToastUtils.showToastShort(getString(R.string.chat_input_empty));
                } else {
                    send("text", text);
                }
                break;
        }
    }

    private void hideEmotion() {
        EmojiUtil.hideEmotionView(this, SystemUtils.isKeyBoardShow(this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mPrivateChatInput);
    }

    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        if (event.getEmoji() != null) {
            // The emoji text is appended, then the whole input is re-rendered so every emoji code
            // in it is drawn.
            mPrivateChatInput.getEditableText().append(event.getEmoji().getContent());
            showEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString());
        }
    }

    /**
     * 删除键：末尾是 "[名称]" 表情时整段删除，否则删一个字
     */
    @Subscribe
    public void emojiDelete(EmojiDeleteEvent event) {
        String text = mPrivateChatInput.getText().toString();
        if (text.isEmpty()) return;
        // For "hi[smile]", lastIndexOf gives 2 and characters 2 to 9 are removed, leaving "hi". If
        // the text ends in "]" but has no "[", the index is -1 and one character is removed.
        int start = text.endsWith("]") ? text.lastIndexOf("[") : -1;
        mPrivateChatInput.getText().delete(start == -1 ? text.length() - 1 : start, text.length());
        showEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString());
    }

    private void showEmojiText(TextView view, String text) {
        try {
            // If emoji rendering fails with an IOException, the raw text is shown instead.
            EmojiUtil.handlerEmojiText(view, text, this);
        } catch (IOException e) {
            view.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open emoji panel first; only a second press leaves the screen.
        if (mContainer.isShown()) {
            hideEmotion();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requesting() {
        showDoing(getString(R.string.hn_auth_uploading), null);
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        done();
        // The upload response is sent as the image message content; an empty response sends
        // nothing.
        if (!TextUtils.isEmpty(response)) send("image", response);
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        done();
        HnToastUtils.showToastShort(msg);
    }

    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every view below is reset on each bind, so a reused row keeps
            // no state from its previous message.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_private_chat, parent, false);
            }
            ChatModel.Msg msg = mData.get(position);
            // A message counts as the user's own when its sender id equals the saved UID; such
            // messages are aligned right.
            boolean mine = TextUtils.equals(msg.user_id, mMyUid);
            boolean image = "image".equals(msg.type);
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView time = convertView.findViewById(R.id.tv_chat_time);
            time.setText(msg.time);
            time.setVisibility(TextUtils.isEmpty(msg.time) ? View.GONE : View.VISIBLE);
            TextView text = convertView.findViewById(R.id.tv_chat_text);
            // For image messages the text view is hidden, though its text is still set below.
            text.setVisibility(image ? View.GONE : View.VISIBLE);
            showEmojiText(text, msg.content);
            // Own messages get a different background from the other side's.
            text.setBackgroundColor(mine ? 0xFFFFE0DE : 0xFFFFFFFF);
            FrescoImageView img = convertView.findViewById(R.id.fiv_chat_img);
            img.setVisibility(image ? View.VISIBLE : View.GONE);
            // For image messages, content holds the image reference and is turned into a URL with
            // HnUrl.setImageUrl.
            if (image) img.setImageURI(HnUrl.setImageUrl(msg.content));
            return convertView;
        }
    }

    static class ChatModel extends BaseResponseModel {
        D d;

        static class D {
            String is_follow;
            List<Msg> items;
        }

        static class Msg {
            String user_id, type, content, time;
        }
    }
}
