/*
 * Shows a paged list of comments on one article, lets the user write comments with emoji and post
 * them, and reloads the list after a successful post. The base list activity drives it through
 * overrides. setTitle binds the input-bar views, adds the emoji fragment and registers on
 * EventBus. setRequestUrl and setRequestParam name the list endpoint and article, and
 * setResponseHandler wires the input bar and returns the handler that fills mData. Refresh resets
 * page to 1 and replaces mData, while load-more advances page and appends. Without a stored token,
 * sending goes through the login screen, and a "newsComment" StartLoginTypeEvent then posts the
 * saved putContent.
 */
package com.selvitec.live.newdata;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.biz.chatroom.HnPrivateLetterBiz;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.livelibrary.model.bean.Emoji;
import com.selvitec.livelibrary.model.event.EmojiClickEvent;
import com.selvitec.livelibrary.model.event.EmojiDeleteEvent;
import com.selvitec.livelibrary.ui.fragment.HnEmojiFragment;
import com.selvitec.livelibrary.util.DataTimeUtils;
import com.selvitec.livelibrary.util.EmojiUtil;
import com.selvitec.livelibrary.util.SystemUtils;
import com.live.shoplib.bean.CollectModel;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsTopCommentListActivity extends CommListActivity {
    /**
     * Rows backing the adapter, held in page order; cleared on a TOP refresh and appended to on
     * load-more.
     */
    private List<CollectModel.DBean.ListBean.ItemsBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    //表情集合，底单栏按钮
    private EditText mEdInput;
    /**
     * Toggles between the emoji panel and the keyboard; its image tracks isShowEmoj.
     */
    private ImageView mIvEmoji;
    //礼物
    private RelativeLayout mGiftContainer;
    //底部栏
    private RelativeLayout mBottomCon;
    //表情，礼物外面容器
    private LinearLayout mContainer, mOutcontainer;
    //表情设置
    private boolean isShowEmoj = false;
    //表情界面、礼物界面布局
    private LayoutTransition transitioner = new LayoutTransition();
    /**
     * Runs the emoji panel show step; created in setResponseHandler before the emoji button
     * listener that uses it.
     */
    private HnPrivateLetterBiz mHnPrivateLetterBiz;
    private HnEmojiFragment mHnEmojiFragment;
    /**
     * Text of the last send attempt, kept so it can still be posted after login returns a
     * "newsComment" event.
     */
    private String putContent;
    /**
     * Article id from the "id" extra, read in setTitle; used for the post-login send and the task
     * reward call after a post.
     */
    private String newsId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_top_comment_list;
    }

    @Override
    protected String setTitle() {
        // Besides returning the title, this hook does the view setup: it reads the article id,
        // looks up the input-bar views and adds the emoji fragment into mContainer.
        newsId = getIntent().getStringExtra("id");
        //表情集合，底单栏按钮
        mEdInput = (EditText) findViewById(R.id.mEdInput);
        mIvEmoji = (ImageView) findViewById(R.id.mIvEmoji);
        mGiftContainer = (RelativeLayout) findViewById(R.id.mGiftContainer);
        mBottomCon = (RelativeLayout) findViewById(R.id.mBottomCon);
        mContainer = (LinearLayout) findViewById(R.id.mContainer);
        mOutcontainer = (LinearLayout) findViewById(R.id.mOutcontainer);
        //初始化表情
        if (mHnEmojiFragment == null) {
            mHnEmojiFragment = HnEmojiFragment.Instance();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, mHnEmojiFragment).commit();
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return "评论列表";
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {

        // Each row binds avatar, time, and emoji-rendered nickname and content from mData at that
        // position.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.item_comment;
            }


            @Override
            protected void onBindView(BaseViewHolder holder, int pos) {
                FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
                TextView mTvName = holder.getView(R.id.mTvName);
                TextView mTvDate = holder.getView(R.id.mTvDate);
                TextView mTvContent = holder.getView(R.id.mTvContent);
                mIvIco.setImageURI(HnUrl.setImageUri(mData.get(pos).getUser_avatar()));
                //时间
                String date = mData.get(pos).getAdd_time();
                // add_time is read as seconds and scaled to milliseconds, e.g. "1700000000"
                // becomes 1700000000000; an empty value leaves the date text unset, and
                // non-numeric text makes parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(date)) {
                    Long time = Long.parseLong(date) * 1000;
                    mTvDate.setText(DataTimeUtils.getTimestampString2(time));
                }


                // Emoji rendering errors are only printed, and binding goes on with the content
                // field.
                try {
                    EmojiUtil.handlerEmojiText(mTvName, mData.get(pos).getUser_nickname(), NewsTopCommentListActivity.this, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                try {
                    EmojiUtil.handlerEmojiText(mTvContent, mData.get(pos).getContent(), NewsTopCommentListActivity.this, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public int getItemCount() {
                // The count reads mData directly, so every change to mData must be followed by a
                // notify.
                return mData.size();
            }


        };
        return mAdapter;
    }

    @Override
    protected RequestParams setRequestParam() {
        RequestParams params = new RequestParams();
        // Sends the same "id" extra that setTitle stores in newsId, as article_id.
        params.put("article_id", getIntent().getStringExtra("id"));
        return params;
    }

    @Override
    protected void initEvent() {
        mSpring.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more advances page before requesting; hnErr undoes this for BOTH requests
                // so the failed page is asked for again.
                page++;
                getData(HnRefreshDirection.BOTH, page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts at page 1, and the TOP direction makes the success handler clear mData
                // before adding.
                page = 1;
                getData(HnRefreshDirection.TOP, page);
            }
        });
    }

    @Override
    protected String setRequestUrl() {
        return "/article/commentList";
    }


    /**
     * The "newsComment" type is the key loginEvent matches to resume the pending send.
     */
    private void startLogin() {
        Intent intent = new Intent(this, HnLoginActivity.class);
        intent.putExtra("type", "newsComment");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Only "newsComment" is acted on; it posts the text saved in putContent before login.
        switch (event.getType()) {
            case "newsComment":
                send(newsId, putContent);
                break;
        }
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        // The keyboard send action or an Enter key press posts a comment. The input is cleared at
        // once, and the text is kept in putContent for the login path. Returning true consumes the
        // event.
        mEdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //发送评论
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String content = mEdInput.getText().toString();
                    putContent = content;
                    mEdInput.setText("");
                    // An empty stored "TOKEN" is treated as logged out.
                    String token = HnPrefUtils.getString("TOKEN", "");
                    if (TextUtils.isEmpty(token)) {
                        startLogin();
                    } else {
                        send(getIntent().getStringExtra("id"), content);
                    }
                    return true;
                }
                return false;
            }
        });

        mHnPrivateLetterBiz = new HnPrivateLetterBiz(this);
        //表情点击事件
        mIvEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is open it is hidden and the keyboard is shown. Otherwise the
                // panel is shown, with the current keyboard state passed so the layout can adjust.
                if (isShowEmoj) {
                    isShowEmoj = false;
                    mIvEmoji.setImageResource(R.drawable.img_smile_comment);
                    EmojiUtil.hideEmotionView(NewsTopCommentListActivity.this, SystemUtils.isKeyBoardShow(NewsTopCommentListActivity.this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mEdInput);
                    SystemUtils.showKeyBoard(mEdInput);
                } else {
                    isShowEmoj = true;
                    mIvEmoji.setImageResource(R.drawable.img_smile_keyboard);
                    mHnPrivateLetterBiz.showEmotionView(SystemUtils.isKeyBoardShow(NewsTopCommentListActivity.this),
                            transitioner, mContainer, mBottomCon, mGiftContainer, mOutcontainer, mEdInput);
                }
            }
        });
        // Tapping the input returns to keyboard mode: the icon resets, and the emoji panel, or
        // else the gift container, is closed if shown.
        mEdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowEmoj = false;
                mIvEmoji.setImageResource(R.drawable.img_smile_comment);
                if (mContainer.isShown()) {
                    EmojiUtil.hideEmotionView(NewsTopCommentListActivity.this, SystemUtils.isKeyBoardShow(NewsTopCommentListActivity.this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mEdInput);
                } else if (mGiftContainer.isShown()) {
                    EmojiUtil.hideGiftView(NewsTopCommentListActivity.this, SystemUtils.isKeyBoardShow(NewsTopCommentListActivity.this), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mEdInput);
                }
            }
        });


        // Handles one page of comments; state tells a TOP refresh from a BOTH load-more.
        return new HnResponseHandler<CollectModel>(CollectModel.class) {
            @Override
            public void hnSuccess(String response) {

                // Responses that arrive after the activity starts finishing are dropped.
                if (isFinishing()) {
                    return;
                }
                refreshFinish();
                // An empty page sets the empty state. The title drops to zero only on a refresh or
                // when nothing is loaded, so a load-more past the end keeps the earlier total.
                if (model.getD().getList().getItems().size() == 0) {

                    if (HnRefreshDirection.TOP == state || mData.isEmpty()) {
                        setTitle("评论列表" + "（0）");
                    }

                    setEmpty("暂无评论", R.drawable.img_empty_order);

                } else {

                    //错误状态时切回正常状态
                    if (mLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                        mLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    }

                    if (HnRefreshDirection.TOP == state) {
                        mData.clear();
                    }

                    mData.addAll(model.getD().getList().getItems());

                    // The title uses the server total, not mData.size(): 20 loaded of 57 shows
                    // （57）.
                    setTitle("评论列表" + "（" + model.getD().getList().getTotal() + "）");

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

                if (isFinishing()) {
                    return;
                }
                refreshFinish();

                HnToastUtils.showToastShort(msg);

                // Reverses the increment made in onLoadMoreBegin.
                if (HnRefreshDirection.BOTH == state) {
                    page--;
                }
                if (HnRefreshDirection.TOP == state || mData.isEmpty()) {
                    setEmpty("暂无评论", R.drawable.img_empty_order);
                }
            }
        };

    }

    /**
     * Posts a comment; empty content is ignored. On success the list reloads from page 1 as a TOP
     * refresh. On failure the text is put back into the input.
     */
    public void send(String article_id, String content) {
        if (!TextUtils.isEmpty(content)) {
            RequestParams param = new RequestParams();
            param.put("article_id", article_id);
            param.put("content", content);
            HnHttpUtils.postRequest("/article/addComment", param, "评论", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HnToastUtils.showToastShort("评论成功");
                    UserDayTaskManage.getInstance().setUserTaskReward("11", "", "",newsId,"","");
                    page = 1;
                    getData(HnRefreshDirection.TOP, page);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                    // Restores the failed text only if the input is still empty, so newer typing
                    // is not overwritten.
                    if (TextUtils.isEmpty(mEdInput.getText().toString())) {
                        mEdInput.setText(content);
                        displayTextView();
                    }
                }
            });
        }
    }

    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        // The emoji code is appended at the end of the text, not at the cursor, then the input is
        // re-rendered to show it as an image.
        Emoji emoji = event.getEmoji();
        if (emoji != null) {
            int index = mEdInput.getSelectionEnd();
            Editable editable = mEdInput.getEditableText();
            editable.append(emoji.getContent());
        }
        displayTextView();
    }

    @Subscribe
    public void emojiDelete(EmojiDeleteEvent deleteEvent) {
        String text = mEdInput.getText().toString();
        if (!text.isEmpty()) {
            // Emoji are held as bracketed codes, so text ending in "]" loses everything from the
            // last "[" in one step, e.g. "hi[ab]" becomes "hi". With no "[" at all, it falls back
            // to a single DEL key press.
            if ("]".equals(text.substring(text.length() - 1, text.length()))) {
                int start = text.lastIndexOf("[");
                if (start == -1) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEdInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();
                    return;
                }
                mEdInput.getText().delete(start, text.length());
                displayTextView();
                return;
            }
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            mEdInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            displayTextView();
        }
    }

    /**
     * Re-renders the input so emoji codes display as images after each edit.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(mEdInput, mEdInput.getText().toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听back键，如果表情面板已打开则先关闭面板
     */
    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel or the gift container when exactly one of them is
        // visible; otherwise it leaves the screen.
        if (mContainer.getVisibility() == View.VISIBLE && mGiftContainer.getVisibility() == View.GONE) {
            EmojiUtil.hideEmotionView(NewsTopCommentListActivity.this, false, mGiftContainer, mOutcontainer, mBottomCon, mContainer, mEdInput);
        } else if (mGiftContainer.getVisibility() == View.VISIBLE && mContainer.getVisibility() == View.GONE) {
            EmojiUtil.hideGiftView(NewsTopCommentListActivity.this, false, mGiftContainer, mOutcontainer, mBottomCon, mContainer, mEdInput);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in setTitle.
        EventBus.getDefault().unregister(this);
    }
}
