/*
 * Shows the current user's playback videos in a two-column grid, paged by pull-to-refresh and
 * load-more, with an edit mode toggled from the title-bar subtitle that tells the adapter to show
 * delete controls. The user id read from preferences is sent as anchor_user_id with every list
 * request and is also handed to the adapter. The adapter calls back through DeleteBackListListener
 * to delete, like or unlike, and share or unshare an item by id and list position. Each callback
 * sends one request and, on a response code of 0, updates that item in mData and refreshes its
 * row. The loading layout's reload action requests the list again for the current page.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.SureDialog;
import com.selvitec.live.Listener.DeleteBackListListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.BackListAdapter;
import com.selvitec.live.model.DirectBackInfoModel;
import com.selvitec.live.model.FabulousModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SellerBackListActivity extends BaseActivity implements DeleteBackListListener, HnLoadingLayout.OnReloadListener {


    protected RecyclerView mRecycler;
    protected TextView mTvHead;
    protected PtrClassicFrameLayout mSpring;
    protected HnLoadingLayout mLoadingLayout;

    /**
     * Starts false, so the list first shows without delete controls.
     */
    private boolean isEditing;
    private List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> mData = new ArrayList<>();
    private BackListAdapter mAdapter;
    private String id;
    /**
     * 1-based page number for the list request; refresh resets it, load-more raises it, and a
     * failed later page steps it back.
     */
    public int page=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_back_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // An empty string is used when no UID is stored; the same value goes to the list request
        // and the adapter.
        id = HnPrefUtils.getString("UID","");

        setShowBack(true);
        setShowBackBule();
        setTitle("精彩回放");

        setShowSubTitle(true);

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mTvHead = (TextView) findViewById(R.id.mTvHead);
        mSpring = (PtrClassicFrameLayout) findViewById(R.id.mRefresh);
        mLoadingLayout = (HnLoadingLayout) findViewById(R.id.mHnLoadingLayout);

        mSubtitle.setText("编辑");
        mSubtitle.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditing is the edit-mode flag, and the subtitle shows the action that the next
                // tap performs.
                if (isEditing) {
                    isEditing = false;
                    mSubtitle.setText("编辑");
                } else {
                    isEditing = true;
                    mSubtitle.setText("完成");
                }
                mAdapter.showDelete(isEditing);
            }
        });



        initEvent();


    }

    private void initEvent() {
        mSpring.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getBackList();
            }
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page+=1;
                getBackList();
            }
        });
    }

    @Override
    public void getInitData() {
        // Two columns per row; the same layout manager is also passed to the adapter.
        GridLayoutManager layoutManager_1 = new GridLayoutManager(this, 2);
        mRecycler.setLayoutManager(layoutManager_1);
        mAdapter = new BackListAdapter(mData, layoutManager_1, this, id,this);
        mRecycler.setAdapter(mAdapter);

        getBackList();
    }

    /**
     * 获取回放列表
     */
    private void getBackList(){
        RequestParam params = new RequestParam();
        params.put("anchor_user_id", id);
        params.put("page",String.valueOf(page));
        HnHttpUtils.getRequest("/live/anchor/anchorVideoList", params, TAG, new HnResponseHandler<DirectBackInfoModel>(this,DirectBackInfoModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Stops a response that arrives after the activity started finishing from touching
                // its views.
                if (isFinishing())return;
                mSpring.refreshComplete();
                // Only an empty first page shows the empty state; an empty later page keeps the
                // rows already loaded.
                if (model.getD().getList().size()==0&&page==1){
                    setEmpty();
                }else {
                    // Rows that arrive after the empty state was shown bring the list back.
                    mLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    // Page 1 replaces the list and later pages append, e.g. page 2 with 10 rows
                    // after 10 gives 20.
                    if (page==1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList());
                    mAdapter.setNewData(mData);
                    if (mAdapter!=null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void hnErr(int errorCode, String errorMsg) {
                mSpring.refreshComplete();
                HnToastUtils.showToastShort(errorMsg);
                // A failed later page keeps the items already shown, shows the error toast and
                // steps page back so the next load-more requests it again.
                if (page==1) {
                    setEmpty();
                } else {
                    page-=1;
                }
            }
        });
    }

    /**
     * 异常显示
     */
    private void setEmpty(){
        // setEmptyImage returns the layout, so the text is set on the same object in one chain.
        mLoadingLayout.setEmptyImage(R.drawable.img_empty_back).setEmptyText("暂无回放");
        mLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    //删除视频
    @Override
    public void deleteBack(final String id, final int position) {
        //删除视频直播
        SureDialog.newInstance(this).setContent("确定要删除视频吗？").setRightText("确定").setClickListen(new SureDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Only the confirm button deletes; the other button just closes the dialog.
                deleteBackVideo(id, position);
            }
        }).show();
    }
    /**
     * Deletes by live-log id on the server, then removes the row at the given adapter position
     * from mData; removing the last row switches to the empty state.
     */
    private void deleteBackVideo(String id, final int position) {
        RequestParam param = new RequestParam();
        param.put("anchor_live_log_id", id);
        HnHttpUtils.getRequest("/live/playback/anchorDel", param, "编辑回放", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // A non-zero code leaves the list unchanged and shows no message.
                if (model.getC() == 0) {
                    HnToastUtils.showToastShort("删除成功");
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, mData.size());
                    mData.remove(position);
                    if (mData.size()==0){
                        setEmpty();
                    }
                }
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

    //回放点赞
    @Override
    public void setDirectBackThumb(String id, final int position, final boolean isThumb) {
        RequestParam param = new RequestParam();
        param.put("anchor_live_log_id", id);
        HnHttpUtils.getRequest("/shop/Fabulous/liveFabulous", param, "回放点赞", new HnResponseHandler<FabulousModel>(FabulousModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (model.getC() == 0) {
                    // The like total is kept as a string and parsed as an int for the update, e.g.
                    // "7" becomes "8" on a like and "6" on an unlike.
                    String count = mData.get(position).getAnchor_live_like_total();

                    // The response's is_fabulous value, not the isThumb argument, decides whether
                    // this counts as a like ("1") or an unlike.
                    if (model.getD().getIs_fabulous().equals("1")) {
                        HnToastUtils.showCenterToast("点赞成功");
                        mData.get(position).setIs_vote("1");
                        mData.get(position).setAnchor_live_like_total(String.valueOf(Integer.parseInt(count)+1));
                    } else {
                        mData.get(position).setAnchor_live_like_total(String.valueOf(Integer.parseInt(count)-1));
                        HnToastUtils.showCenterToast("取消点赞成功");
                        mData.get(position).setIs_vote("0");
                    }
                    // The "changeThumb" payload asks the adapter for a partial rebind of that row.
                    mAdapter.notifyItemChanged(position, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

    //分享
    @Override
    public void setShareDirect(String id, final int position, final boolean isThumb) {
        // Unlike the other requests here, sharing is sent as a POST built with RequestParams.
        RequestParams param = new RequestParams();
        param.put("anchor_live_log_id", id);
        HnHttpUtils.postRequest("/live/anchor/playbackShare", param, "直播分享", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (model.getC() == 0) {
                    // Here the isThumb argument picks the stored share flag: "Y" when sharing, "N"
                    // when unsharing.
                    if (isThumb) {
                        mData.get(position).setAnchor_live_log_share("Y");
                        HnToastUtils.showCenterToast("分享成功");
                    }else {
                        HnToastUtils.showCenterToast("取消分享成功");
                        mData.get(position).setAnchor_live_log_share("N");
                    }
                    mAdapter.notifyItemChanged(position, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Requests again with the current page value, which can be above 1 after load-more.
        getBackList();
    }
}
