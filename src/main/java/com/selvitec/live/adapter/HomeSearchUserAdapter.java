/*
 * Lists users found by a search, with avatar, nickname, follow and fan totals, and a follow
 * button. A full bind sets everything and attaches click listeners. A bind with any non-empty
 * payload only refreshes the follow button's text and selected state from `mList`. Both taps are
 * handed to the `SearchUserFollowListener` with the user id, so the caller performs the follow
 * change and is expected to update `mList` and notify with a payload.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.SearchUserFollowListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.HomeSearchUserHolder;
import com.selvitec.live.model.HnSearchUserModel;

import java.util.List;

public class HomeSearchUserAdapter extends RecyclerView.Adapter<HomeSearchUserHolder> {
    private SearchUserFollowListener mListener;
    private List<HnSearchUserModel.DBean.UserBean.ItemsBean> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public HomeSearchUserAdapter(List<HnSearchUserModel.DBean.UserBean.ItemsBean> data, Context context, SearchUserFollowListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;

        mList = data;
    }

    @Override
    public HomeSearchUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSearchUserHolder(mLayoutInflater.inflate(R.layout.item_search_user, parent, false));
    }

    /**
     * Any non-empty payload, whatever its content, takes the partial path; the avatar and counts
     * are left as they are.
     */
    @Override
    public void onBindViewHolder(final HomeSearchUserHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            TextView mTvFocus = holder.mTvFocus;
            // Following ("Y") shows the followed text with the view unselected; anything else
            // shows the add-follow text with the view selected.
            if(mList.get(position).getIs_follow().equals("Y")) {
                mTvFocus.setText(R.string.main_follow_on);
                mTvFocus.setSelected(false);
            } else {
                mTvFocus.setText(R.string.add_follow);
                mTvFocus.setSelected(true);

            }
        }
    }

    @Override
    public void onBindViewHolder(final HomeSearchUserHolder holder, int position) {
        // Listeners read the holder's current adapter position at click time to read mList.
        String token = HnPrefUtils.getString("TOKEN", "");
        FrescoImageView mIvIco = holder.mIvIco;
        mIvIco.setImageURI(Uri.parse(HnUrl.setImageUrl(mList.get(position).getUser_avatar())));

        holder.tv_name.setText(mList.get(position).getUser_nickname());
        holder.tv_care.setText(mList.get(position).getUser_follow_total());
        holder.tv_fans.setText(mList.get(position).getUser_fans_total());
        TextView mTvFocus = holder.mTvFocus;
        // No stored token means the follow button is hidden for every row.
        if (TextUtils.isEmpty(token)) {
            holder.mTvFocus.setVisibility(View.GONE);
        } else {
            // With a token, the button is hidden only on the row whose user id equals the stored
            // "UID" (default "0"), so users cannot follow themselves.
            if (mList.get(position).getUser_id().equals(HnPrefUtils.getString("UID", "0"))) {
                mTvFocus.setVisibility(View.GONE);
            } else {
                mTvFocus.setVisibility(View.VISIBLE);
            }

        }
        if ("Y".equals(mList.get(position).getIs_follow())) {
            mTvFocus.setText(R.string.main_follow_on);
            mTvFocus.setSelected(false);
        } else {
            mTvFocus.setText(R.string.add_follow);
            mTvFocus.setSelected(true);
        }
        mTvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so inserts or removals since
                // binding still hit the right user; `NO_POSITION` (e.g. the item was just removed)
                // ends the click.
                final int clickPosition = holder.getAdapterPosition();
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if ("Y".equals(mList.get(clickPosition).getIs_follow())) {
                    // The third argument tells the listener whether this user is currently
                    // followed, along with the row position, so the caller can update that row.
                    mListener.followUser(mList.get(clickPosition).getUser_id(), clickPosition, true);
                } else {
                    mListener.followUser(mList.get(clickPosition).getUser_id(), clickPosition, false);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clickPosition = holder.getAdapterPosition();
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.showUserInfo(mList.get(clickPosition).getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
