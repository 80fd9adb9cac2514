/*
 * Shows a partner's exhibition area: an intro text, a cover image that opens a video player when
 * tapped, and a two-column list filled page by page from a GET request of ten items per page. The
 * six strings given to newInstance are read in onCreate and feed both the header and the request.
 * initData sets the cover, loads page 1, then wires pull-up to fetch the next page and pull-down
 * to restart from page 1 through the shared page field. Responses either grow or replace mData,
 * the list the adapter was built with, or attach an empty layout.
 */
package com.selvitec.live.LGF.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Adapter.LGFZhanQuAdapter;
import com.selvitec.live.LGF.Model.LGFZhanQuModel;
import com.selvitec.live.R;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LGFZhanQuFragment extends BaseFragment {
    @BindView(R.id.zhan_qu_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.text_view2)
    TextView text_view2;
    @BindView(R.id.zq_video_view)
    ConstraintLayout video_view;
    @BindView(R.id.zq_video_image)
    FrescoImageView video_image;
    private LGFZhanQuAdapter mLGFZhanQuAdapter;
    private List<LGFZhanQuModel.DBean.HomeZQBean.ZQBean> mData = new ArrayList<>();
    private View notDataView;

    /**
     * Filled from the arguments in onCreate; partner_id and exhibition_id go into every list
     * request, and the other four feed the header and the video screen.
     */
    String partner_id;
    String exhibition_id;
    String img;
    String video_url;
    String title;
    String intro;

    /**
     * One-based number of the last page asked for; load-more raises it, refresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int page = 1;

    public LGFZhanQuFragment() {
    }

    public static LGFZhanQuFragment newInstance(String partner_id, String exhibition_id, String img, String video_url, String title, String intro) {
        LGFZhanQuFragment fragment = new LGFZhanQuFragment();
        Bundle args = new Bundle();
        args.putString("partner_id", partner_id);
        args.putString("exhibition_id", exhibition_id);
        args.putString("img", img);
        args.putString("video_url", video_url);
        args.putString("title", title);
        args.putString("intro", intro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            partner_id = getArguments().getString("partner_id");
            exhibition_id = getArguments().getString("exhibition_id");
            img = getArguments().getString("img");
            video_url = getArguments().getString("video_url");
            title = getArguments().getString("title");
            intro = getArguments().getString("intro");
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_qu;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Two columns. With this override and nested scrolling switched off below, the list does
        // not scroll vertically on its own.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身纵向滚动
                return false;
            }
        };
        text_view2.setText(intro);
        mLGFZhanQuAdapter = new LGFZhanQuAdapter(mActivity, mData);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mLGFZhanQuAdapter);
        initEvent();
        // Inflated against the list's parent for layout params only; setEmpty attaches it to the
        // adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    /**
     * Opens CompanyVideoPlayActivity with the video address, the img string as cover and the title
     * as name; each extra is null if no arguments were set.
     */
    public void playCompanyVideo() {
        Intent intent = new Intent();
        intent.putExtra("video_url", video_url);
        intent.putExtra("video_cover", img);
        intent.putExtra("video_name", title);
        intent.setClass(mActivity, CompanyVideoPlayActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // img serves both as the cover shown here and as the cover sent to the video screen.
        video_image.setImageURI(img);
        getPARTNER_EXHIBITO(page);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The indicator closes after 500 ms whatever the request does; the results arrive
                // later in hnSuccess.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getPARTNER_EXHIBITO(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page = 1;
                getPARTNER_EXHIBITO(page);
            }
        });
        video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCompanyVideo();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * The page argument shadows the field, so the callbacks test the page this request was sent
     * for. Page and page size go as strings, and the page size is fixed at 10.
     */
    private void getPARTNER_EXHIBITO(int page) {
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");
        param.put("partnerid", partner_id);
        param.put("exhibitionid", exhibition_id);
        // Unlike the other list, the handler is built without mActivity; the success path checks
        // mActivity itself before touching any view.
        HnHttpUtils.getRequest("http://api.partner-host.example/v3/partner/partner/exhibitorsList", param, "首页参展商", new HnResponseHandler<LGFZhanQuModel>(LGFZhanQuModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                if (mActivity != null) {
                    // Only an empty first page turns off load-more and clears the list; pull-to-refresh
                    // stays on. An empty later page appends nothing and leaves both turned on.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        mData.clear();
                        // setEmpty only attaches the empty layout, so the cleared list is handed
                        // to the adapter here first.
                        mLGFZhanQuAdapter.setNewData(mData);
                        setEmpty();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        if (page == 1) mData.clear();
                        mData.addAll(model.getD().getList().getItems());
                        mLGFZhanQuAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // On error the empty view is attached and the rows already loaded remain. A failed
                // later page puts the page counter back so a retry asks for the same page.
                if (page > 1 && LGFZhanQuFragment.this.page == page) LGFZhanQuFragment.this.page = page - 1;
                setEmpty();
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Attaches the empty layout without touching mData or the adapter's data.
     */
    private void setEmpty() {
        mLGFZhanQuAdapter.setEmptyView(notDataView);
    }

}
