/*
 * Lists private-chat conversations by plugging into CommListActivity's list flow. The class
 * supplies the endpoint, empty request parameters, a row adapter and a response handler. The
 * handler fills mData, which the adapter reads by position. Each row shows the other user, their
 * last message, a time and an unread badge, and tapping a row opens the private chat. The list
 * reloads from page 1 whenever the activity restarts.
 */
package com.selvitec.live.activity;

import android.view.View;
import android.widget.TextView;

import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.ShopActFacade;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.CommListActivity;
import com.selvitec.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：私信会话列表（对方、最后一条消息、未读数），点开进入私信聊天
 */
public class HnMyMessageActivity extends CommListActivity {

    /**
     * Shared by the response handler, which fills or clears it, and by the adapter, which reads
     * it; getItemCount depends on it staying in step with notifyDataSetChanged.
     */
    private final List<ChatListModel.Item> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.hn_comm_list;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.chat_my_message);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从聊天页回来时刷新未读数
        getData(HnRefreshDirection.TOP, page = 1);
    }

    @Override
    protected CommRecyclerAdapter setAdapter() {
        return new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int itemType) {
                return R.layout.item_my_message;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                final ChatListModel.Item item = mData.get(position);
                ((FrescoImageView) holder.getView(R.id.fiv_message_avatar)).setImageURI(HnUrl.setImageUrl(item.user_avatar));
                holder.setTextViewText(R.id.tv_message_name, item.user_nickname);
                holder.setTextViewText(R.id.tv_message_content, item.content);
                holder.setTextViewText(R.id.tv_message_time, item.time);
                TextView unread = holder.getView(R.id.tv_message_unread);
                // The badge is hidden when unread is null, empty or exactly "0"; "3" shows "3",
                // while a value such as "00" would still show.
                boolean hasUnread = item.unread != null && !"0".equals(item.unread) && !item.unread.isEmpty();
                unread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                unread.setText(item.unread);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the other user's id, nickname and char_id, which the chat screen
                        // reads back as "uid", "name" and "charId".
                        ShopActFacade.openPrivateChat(item.user_id, item.user_nickname, item.char_id);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
    }

    @Override
    protected RequestParams setRequestParam() {
        return new RequestParams();
    }

    @Override
    protected String setRequestUrl() {
        return "/user/chat/chatList";
    }

    @Override
    protected HnResponseHandler setResponseHandler(final HnRefreshDirection state) {
        return new HnResponseHandler<ChatListModel>(this, ChatListModel.class) {
            @Override
            public void hnSuccess(String response) {
                refreshFinish();
                // A TOP refresh replaces the list; other directions append the new page after what
                // is already loaded.
                if (state == HnRefreshDirection.TOP) mData.clear();
                if (model.d != null && model.d.items != null) mData.addAll(model.d.items);
                mAdapter.notifyDataSetChanged();
                // Called after both success and error, so the empty-state message is updated with
                // the same text either way.
                setEmpty(getString(R.string.chat_no_message), 0);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                refreshFinish();
                setEmpty(getString(R.string.chat_no_message), 0);
            }
        };
    }

    static class ChatListModel extends BaseResponseModel {
        D d;

        static class D {
            List<Item> items;
        }

        static class Item {
            String user_id, user_nickname, user_avatar, content, time, unread, char_id;
        }
    }
}
