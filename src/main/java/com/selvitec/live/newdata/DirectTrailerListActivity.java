/*
 * Lists the current user's live previews one page at a time, with pull-to-refresh and manual
 * load-more. Taps on a row's child views open its photos, toggle its status, play its video or ask
 * to delete it, and a tap on the row itself opens the editor. getTrailerList fetches the page held
 * in the shared page counter. On a background thread it marks items whose failure time has passed,
 * then on the UI thread it either replaces or extends list and hands it to the adapter. Refresh, a
 * status change and ChangeRecommendEvent reset page to 1, load-more increments it, and a failed
 * load rolls it back.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.SureDialog;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DirectTrailerListAdapter;
import com.selvitec.live.model.ChangeRecommendEvent;
import com.selvitec.live.model.DirectTrailerListModel;
import com.live.shoplib.ui.HnPhotoPagerActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DirectTrailerListActivity extends BaseActivity {

    @BindView(R.id.rv_user_recommend)
    RecyclerView rv_user_recommend;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private DirectTrailerListAdapter mAdapter;
    /**
     * A 1-based page number, sent as the "page" parameter.
     */
    private int page = 1;
    private View notDataView;
    /**
     * The click handlers index into this list with adapter positions, so it must hold the rows in
     * the order the adapter shows them.
     */
    ArrayList<DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail> list = new ArrayList<>();
    /**
     * Created once with the activity, so every load measures expiry against that moment, not
     * against the time of the request.
     */
    Date date = new Date();

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_trailer_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new DirectTrailerListAdapter(list);
        rv_user_recommend.setLayoutManager(linearLayoutManager);
        rv_user_recommend.setAdapter(mAdapter);
        // Dispatches on the id of the child view that was tapped. Any child id not matched earlier
        // opens the delete confirmation.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.tv_look_direct_photo) {
                    // The photo viewer always opens at the first image, because launcher is passed
                    // position 0.
                    ArrayList<String> arrayList = new ArrayList<>(list.get(position).getImgs());
                    launcher(view, 0, arrayList);
                } else if (view.getId() == R.id.tv_direct_trailer_show) {
                    changeTrailerStatus(list.get(position).getStatus(), list.get(position).getId(), position);
                } else if (view.getId() == R.id.rl_direct_trailer_photo) {

                    // Only rows with a non-empty video URL open the player; the cover and title go
                    // along as extras.
                    if (!TextUtils.isEmpty(list.get(position).getVideos())) {
                        Intent intent = new Intent();
                        intent.putExtra("video_url", list.get(position).getVideos());
                        intent.putExtra("video_cover", list.get(position).getVideos_img());
                        intent.putExtra("video_name", list.get(position).getTitle());
                        intent.setClass(DirectTrailerListActivity.this, CompanyVideoPlayActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // The left button only closes the dialog; the right button deletes the row at
                    // the position captured when it was tapped.
                    SureDialog.newInstance(DirectTrailerListActivity.this).setContent("是否删除该预告").setRightText("确定").setClickListen(new SureDialog.TwoSelDialog() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            deleteDirectTrailer(list.get(position).getId(), position);
                        }
                    }).show();

                }


            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail models = list.get(position);

                // Opening the editor with the row bean as the "directTrailerItem" extra edits that
                // preview; the create button opens the same editor with no extra.
                Intent intent = new Intent(DirectTrailerListActivity.this, EditDirectATrailerctivity.class);
                intent.putExtra("directTrailerItem", models);
                startActivity(intent);
            }
        });

        // Inflated with the RecyclerView's parent only for layout parameters and not attached;
        // setEmpty later hands it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_shop, (ViewGroup) rv_user_recommend.getParent(), false);
        TextView mTvEmpty = (TextView) notDataView.findViewById(R.id.mTvEmpty);
        mTvEmpty.setText("暂无预告");


    }

    private void changeTrailerStatus(String status, String id, int position) {
        RequestParam params = new RequestParam();
        params.put("id", id);

        // Sends only the preview id. On code 0 the list reloads from page 1 to show the new
        // status; any other code does nothing.
        HnHttpUtils.getRequest("/preview/livepreview/userPreviewState", params, "预告", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObj) {
                if (model.getC() == 0) {
                    HnToastUtils.showCenterToast("修改成功");
                    page = 1;
                    getTrailerList();

                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showCenterToast(errMsg);
            }
        });
    }

    @Override
    public void getInitData() {
        // With auto load-more off, the next page is fetched only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh(0) hides the indicator at once, before the request returns.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                page = 1;
                getTrailerList();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // Incremented before the request; hnErr decrements it again on failure, so a retry
                // asks for the same page.
                page++;
                getTrailerList();
            }
        });
        getTrailerList();

    }

    /**
     * On success the row is removed locally instead of reloading, and the empty view is set once
     * the last row is gone.
     */
    private void deleteDirectTrailer(String id, int position) {
        RequestParam params = new RequestParam();
        params.put("id", id);

        HnHttpUtils.getRequest("/preview/livepreview/userpreviewIsdel", params, "预告", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseObj) {
                if (model.getC() == 0) {
                    HnToastUtils.showCenterToast("刪除成功");
                    mAdapter.remove(position);
                    if (mAdapter.getData().size() == 0) {
                        setEmpty();
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showCenterToast(errMsg);
            }
        });
    }

    private void getTrailerList() {
        RequestParam params = new RequestParam();
        // The list always requests type "0".
        params.put("type", "0");
        params.put("page", String.valueOf(page));

        HnHttpUtils.getRequest("/preview/livepreview/userPreviewList", params, "预告", new HnResponseHandler<DirectTrailerListModel>(DirectTrailerListModel.class) {
            @Override
            public void hnSuccess(String responseObj) {

                if (model.getC() == 0) {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page falls through to the else branch and appends nothing.
                    if ((model.getD().getList().getItems().size() == 0) && page == 1) {
                        list.clear();
                        mAdapter.setNewData(list);
                        setEmpty();
                    } else {
                        // Captured before the thread starts, so a later change to page cannot
                        // alter whether this result replaces or extends the list.
                        final boolean firstPage = page == 1;

                        // The expiry check runs off the main thread, while list and the adapter
                        // are changed only inside runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Items whose failure_time is at or before s1 - getSecondsOfDay(s1) are
                                // marked as lost. For example, with s1 = 1000 and getSecondsOfDay
                                // returning 200, an item with failure_time 800 is marked and one
                                // with 801 is not.
                                for (int i = 0; i < model.getD().getList().getItems().size(); i++) {
                                    // failure_time is parsed as seconds, to match s1, which
                                    // divides the millisecond time by 1000.
                                    long s = Long.parseLong(model.getD().getList().getItems().get(i).getFailure_time());
                                    long s1 = date.getTime() / 1000;
                                    long secondsToday = HnDateUtils.getSecondsOfDay(s1);
                                    long fail_time = s1 - secondsToday;
                                    if (s <= fail_time) {
                                        model.getD().getList().getItems().get(i).setLoseEffect(true);
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first page replaces the rows and later pages append.
                                        // For example, 10 rows followed by a page of 10 gives 20.
                                        if (firstPage) {
                                            list.clear();
                                        }
                                        list.addAll(model.getD().getList().getItems());
                                        mAdapter.setNewData(list);
                                    }
                                });

                            }
                        }).start();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Page 1 is never decremented, so a failed first load stays on page 1. The empty
                // view is set on every error.
                if (page > 1) {
                    page--;
                }
                setEmpty();
                HnToastUtils.showCenterToast(errMsg);
            }
        });
    }


    /**
     * 放大查看图片
     */
    private void launcher(View v, int pos, List list) {
        Intent i = new Intent(this, HnPhotoPagerActivity.class);
        Bundle b = new Bundle();
        // Clamps the start index to the range 0 to list.size(); with the single caller passing 0,
        // it is always 0.
        b.putInt("start_pos", Math.min(list.size(), Math.max(0, pos)));
        int[] rt = new int[2];
        // The tapped view's screen position and measured size are passed so the photo pager knows
        // where the image started.
        v.getLocationOnScreen(rt);
        float w = v.getMeasuredWidth();
        float h = v.getMeasuredHeight();
        b.putInt("start_x", rt[0]);
        b.putInt("start_y", rt[1]);
        b.putInt("start_w", (int) w);
        b.putInt("start_h", (int) h);
        // The cast holds because the only caller passes an ArrayList.
        b.putStringArrayList("photo_list", (ArrayList<String>) list);
        i.putExtras(b);
        startActivity(i);
    }


    private void setEmpty() {
        mAdapter.setEmptyView(notDataView);
    }

    @OnClick({R.id.iv_return, R.id.ll_create_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_create_recommend:
                startActivity(new Intent(DirectTrailerListActivity.this, EditDirectATrailerctivity.class));
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeRecommendEvent event) {
        page = 1;
        getTrailerList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateNew.
        EventBus.getDefault().unregister(this);
    }
}
