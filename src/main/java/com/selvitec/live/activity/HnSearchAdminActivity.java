/*
 * Lets the user search accounts by a keyword and mark any result as an admin. The keyboard search
 * action stores the keyword in mKey and loads page 1; pull-to-refresh reloads page 1, and
 * load-more asks for page + 1 with the same mKey. Results of every page land in mData, which the
 * adapter reads directly, and addAdmin edits an item in that list and redraws it instead of
 * searching again. page advances only after a successful response, so a failed load-more requests
 * the same page next time.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.hn.library.view.HnEditText;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 直播间管理员：按昵称或 ID 搜索用户，设为管理员
 */
public class HnSearchAdminActivity extends BaseActivity {

    @BindView(R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    /**
     * Shared backing list: the adapter reads positions and size from it, search replaces or
     * extends it, and addAdmin changes its items in place.
     */
    private final List<AdminModel.Item> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    /**
     * Set only by the keyboard search action; refresh and load-more reuse it, so they search the
     * last submitted keyword even if the field text has changed since.
     */
    private String mKey;
    /**
     * Last page loaded successfully, starting at 1.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_admin;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int itemType) {
                return R.layout.item_search_admin;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                final AdminModel.Item item = mData.get(position);
                ((FrescoImageView) holder.getView(R.id.fiv_admin_avatar)).setImageURI(HnUrl.setImageUrl(item.user_avatar));
                holder.setTextViewText(R.id.tv_admin_name, item.user_nickname);
                TextView action = holder.getView(R.id.tv_admin_add);
                // The server flag is a string: only "1" counts as admin, and any other value or
                // null shows the add action.
                boolean isAdmin = "1".equals(item.is_admin);
                action.setText(isAdmin ? R.string.admin_is : R.string.admin_add);
                // Rows that are already admins get a disabled button, so no add request can be
                // sent for them.
                action.setEnabled(!isAdmin);
                // Set again on every bind because holders are recycled and must point at the item
                // for the current position.
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAdmin(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always restarts from page 1, which clears the list on success.
                search(1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page after the last loaded one; the field moves only once that
                // request succeeds.
                search(page + 1);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKey = mEtSearch.getText().toString().trim();
                    // A blank submission only warns, but mKey is still overwritten with the blank
                    // value, so later refreshes stop early in search.
                    if (TextUtils.isEmpty(mKey)) {
                        HnToastUtils.showToastShort(getString(R.string.admin_search_hint));
                    } else {
                        mLoadingLayout.setStatus(HnLoadingLayout.LOADING);
                        search(1);
                    }
                    // Consumes the search action whether or not a search was started.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void getInitData() {
    }

    /**
     * The page parameter shadows the field of the same name, so the response handler writes the
     * field through HnSearchAdminActivity.this.
     */
    private void search(final int page) {
        if (TextUtils.isEmpty(mKey)) {
            // Ends the pull indicator even though no request is made.
            mRefresh.refreshComplete();
            return;
        }
        RequestParams param = new RequestParams();
        param.put("key", mKey);
        param.put("page", page);
        HnHttpUtils.postRequest("/live/admin/search", param, "搜索管理员", new HnResponseHandler<AdminModel>(this, AdminModel.class) {
            @Override
            public void hnSuccess(String response) {
                mRefresh.refreshComplete();
                HnSearchAdminActivity.this.page = page;
                // Page 1 replaces the list and other pages append: page 1 with 3 items gives 3
                // rows, then page 2 with 2 more gives 5.
                if (page == 1) mData.clear();
                // d or items may be absent; then nothing is added, and for page 1 the list stays
                // empty.
                if (model.d != null && model.d.items != null) mData.addAll(model.d.items);
                mAdapter.notifyDataSetChanged();
                mLoadingLayout.setEmptyText(getString(R.string.admin_empty));
                // The empty text is set before switching status, so a search with no matches shows
                // the no-result message.
                mLoadingLayout.setStatus(mData.isEmpty() ? HnLoadingLayout.EMPTY : HnLoadingLayout.SUCCESS);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mRefresh.refreshComplete();
                // With rows already on screen, a failure keeps them visible and only toasts; with
                // none, it shows the error state.
                mLoadingLayout.setStatus(mData.isEmpty() ? HnLoadingLayout.ERROR : HnLoadingLayout.SUCCESS);
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void addAdmin(final AdminModel.Item item) {
        RequestParams param = new RequestParams();
        param.put("user_id", item.user_id);
        HnHttpUtils.postRequest("/live/admin/add", param, "设为管理员", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Marks the row locally rather than searching again; the rebind then disables its
                // button and shows the admin label.
                item.is_admin = "1";
                mAdapter.notifyDataSetChanged();
                HnToastUtils.showToastShort(getString(R.string.admin_add_success));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Cancel closes the screen.
     */
    @OnClick(R.id.mTvCancel)
    public void onClick() {
        finish();
    }

    /**
     * Response shape for the search call: the result list sits under d.items, and each item
     * carries the id, nickname, avatar path and admin flag as strings.
     */
    static class AdminModel extends BaseResponseModel {
        D d;

        static class D {
            List<Item> items;
        }

        static class Item {
            String user_id, user_nickname, user_avatar, is_admin;
        }
    }
}
