/*
 * Shows a vertical, page-snapping list of exhibitor videos for one partner and exhibition, one
 * full-screen item at a time. onCreate reads the values packed by newInstance. initView attaches a
 * PagerSnapHelper and an adapter over the shared mData list. initData asks for page 1 and wires
 * load-more to fetch later pages, and each response is merged into mData and handed back to the
 * adapter. A scroll listener starts the snapped item's video when scrolling settles on a new
 * position, and each bind fetches shop info for the follow button; the share button asks the host
 * activity, stored in onAttach, to show a dialog.
 */
package com.selvitec.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Activity.LGFZhanHuiDetailActivity;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.LGF.Model.LGFZhanQuModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.ZhanQuLikeDYActivity;
import com.selvitec.live.adapter.BaseRecAdapter;
import com.selvitec.live.holder.BaseRecViewHolder;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.live.widget.MyVideoPlayer;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ZhanQuLikeDYFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class ZhanQuLikeDYFragment extends BaseFragment {

    /**
     * The same helper is attached in initView and queried in the scroll listener, so findSnapView
     * returns the item that paging settled on.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;

    /**
     * Pull-to-refresh is switched off in initData, so in practice only load-more drives paging.
     */
    @BindView(R.id.refreshLayout)       SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_page2)            RecyclerView rvPage2;

    //videoView所在的Item的position
    private int currentPosition;
    private int position = 0;
    private ListVideoAdapter videoAdapter;
    /**
     * Backing list shared with the adapter: a page-1 response clears it, and later pages append to
     * it.
     */
    private List<LGFZhanQuModel.DBean.HomeZQBean.ZQBean> mData = new ArrayList<>();
    /**
     * Mirrors setUserVisibleHint; onHolder only prepares and plays videos while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * Last requested page: load-more raises it before the request, refresh resets it to 1, and a
     * failed request rolls it back.
     */
    private int page=1;

    /**
     * Filled from the arguments in onCreate; the empty-list fallback item, the video, share and
     * detail clicks all use these fragment-level values rather than the bound item's.
     */
    String partner_id;
    String exhibition_id;
    String img;
    String video_url;
    String title;
    String intro;
    String icon;
    String type;
    String id;


    /**
     * Holder of the view that scrolling last settled on, looked up in the scroll listener.
     */
    RecyclerView.ViewHolder viewHolder;
    /**
     * Overwritten by every onCreateHolder call, so it refers only to the most recently created
     * holder.
     */
    private VideoViewHolder mholder;

    /**
     * Host activity cast in onAttach; the share request's success callback calls its show method.
     */
    private showdialog mdialog;

    /**
     * The Bundle keys must match the ones onCreate reads back.
     */
    public static ZhanQuLikeDYFragment newInstance(String partner_id,String exhibition_id,String img,String video_url,String title,String intro,String icon,String type,String id) {
        ZhanQuLikeDYFragment fragment = new ZhanQuLikeDYFragment();
        Bundle args = new Bundle();
        args.putString("partner_id", partner_id);
        args.putString("exhibition_id", exhibition_id);
        args.putString("img", img);
        args.putString("video_url", video_url);
        args.putString("title", title);
        args.putString("intro", intro);
        args.putString("icon", icon);
        args.putString("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public ZhanQuLikeDYFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every value stays null, including partner_id and exhibition_id sent
        // with the list request.
        if (getArguments() != null) {
            partner_id = getArguments().getString("partner_id");
            exhibition_id = getArguments().getString("exhibition_id");
            img = getArguments().getString("img");
            video_url = getArguments().getString("video_url");
            title = getArguments().getString("title");
            intro = getArguments().getString("intro");
            icon = getArguments().getString("icon");
            type = getArguments().getString("type");
            id = getArguments().getString("id");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_qu_like_dy;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化项目适配器
        snapHelper = new PagerSnapHelper();
        //SnapHelper实现对Recyclerview的滚动Snap锁定
        snapHelper.attachToRecyclerView(rvPage2);
        // The adapter wraps mData directly, so changes to that list are what the adapter later
        // sees.
        videoAdapter = new ListVideoAdapter(mData);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        addListener();
    }
    @Override
    protected void initData() {
        // First page is requested before the listeners are set; later pages come only from
        // load-more.
        getPARTNER_EXHIBITO(page);

        // Auto load-more is off, so the next page loads only when the user pulls up at the end of
        // the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more indicator is closed after a fixed delay, independent of when or
                // whether the request returns.
                refreshlayout.finishLoadMore(500);
                // The field is advanced before the request; hnErr undoes this if that same page
                // fails.
                page=page+1;
                getPARTNER_EXHIBITO(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page=1;
                getPARTNER_EXHIBITO(page);
            }
        });
    }

    /**
     * The page is passed as a final parameter so the callbacks can compare the page they asked for
     * with the current field value.
     */
    private void getPARTNER_EXHIBITO(final int page) {
        RequestParam param = new RequestParam();
        param.put("page", String.valueOf(page));
        param.put("pageSize", "10");
        param.put("partnerid", partner_id);
        param.put("exhibitionid", exhibition_id);
        HnHttpUtils.getRequest("http://api.partner-shop.example/v3/partner/partner/exhibitorsList", param, "首页参展商", new HnResponseHandler<LGFZhanQuModel>(LGFZhanQuModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops responses that arrive after the fragment has lost its activity.
                if (mActivity == null) {
                    return;
                }
                // Page 1 replaces the list, while higher pages add to it.
                if(page == 1)
                {
                    mData.clear();
                }
                // An empty first page turns off load-more and inserts one item built from the
                // arguments, so the screen still plays the passed video. Example: a partner with
                // no exhibitors yields a single item whose video is video_url, whose name and
                // company name are both title, and whose id is id.
                if (model.getD().getList().getItems().size() == 0 && page == 1){
                    refreshLayout.setEnableLoadMore(false);
                    LGFZhanQuModel.DBean.HomeZQBean.ZQBean data = new LGFZhanQuModel.DBean.HomeZQBean.ZQBean();
                    data.setVideo(video_url);
                    data.setName(title);
                    data.setImg(img);
                    data.setShop_icon(icon);
                    data.setCompany_name(title);
                    data.setId(id);
                    mData.addAll(new ArrayList<LGFZhanQuModel.DBean.HomeZQBean.ZQBean>(Arrays.asList(data)));
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Runs in both branches; after the fallback item it adds nothing because the page
                // was empty.
                mData.addAll(model.getD().getList().getItems());
                // The whole accumulated list is handed back to the adapter on every response.
                videoAdapter.setNewData(mData);
            }


            @Override
            public void hnErr(int errCode, String msg) {
                // Example: load-more moved page to 3 and the request for 3 fails, so page returns
                // to 2 and the next pull asks for 3 again. The equality check skips the rollback
                // if a refresh already reset the field to 1.
                if (page > 1 && ZhanQuLikeDYFragment.this.page == page) {
                    ZhanQuLikeDYFragment.this.page = page - 1;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void addListener() {

        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //获取滚动停止时视频item的view
                        View view = snapHelper.findSnapView(layoutManager);
                        //获取recycleView中滚动停止处view的position
                        int position = recyclerView.getChildAdapterPosition(view);
                        // Acts only when the snapped position changes: every playing video is
                        // released first, then the new item's player starts. Settling back on the
                        // same item leaves playback alone.
                        if (currentPosition != position) {
                            MyVideoPlayer.releaseAllVideos();
                            viewHolder = recyclerView.getChildViewHolder(view);
                            if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                                ((VideoViewHolder) viewHolder).mp_video.startVideo();
                            }
                        }
                        // Stored even when unchanged, so the next settle compares against the item
                        // now on screen.
                        currentPosition = position;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动中
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动

                        break;
                }
            }
        });

    }

    /**
     * Becoming visible rebinds every item, so onHolder runs again with isVisibleToUser true and
     * sets up the videos.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (this.isVisibleToUser && videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    class ListVideoAdapter extends BaseRecAdapter<LGFZhanQuModel.DBean.HomeZQBean.ZQBean, VideoViewHolder>{

        public ListVideoAdapter(List<LGFZhanQuModel.DBean.HomeZQBean.ZQBean> list) {
            super(list);
        }

        @Override
        public void onHolder(final VideoViewHolder holder, final LGFZhanQuModel.DBean.HomeZQBean.ZQBean bean, int position) {
            // Each item fills the RecyclerView, which together with the snap helper gives one
            // video per screen.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RequestParams param = new RequestParams();
            param.put("id", bean.getId());
            // Holders are recycled, so the previous item's userID is cleared; until the new
            // shop-info response arrives, follow taps are ignored.
            holder.userID = null;
            // The follow label and userID come from a shop info request made on every bind. Each
            // holder keeps the userID from its own item's response.
            HnHttpUtils.postRequest("/shop/Shopgoods/ShopInfo", param, "云仓详情", new HnResponseHandler<StoreHeadDetailModel>(StoreHeadDetailModel.class) {

                @Override
                public void hnSuccess(String response) {
                    holder.userID = model.getD().getUser_id();
                    // The label text doubles as the follow state: the follow click reads it back
                    // to choose between delete and add.
                    holder.mp_video.tv_follow.setText(model.getD().getIs_follow().equals("Y")?"已关注":"关注");
                }
                @Override
                public void hnErr(int errCode, String msg) {
                    HnToastUtils.showToastShort(msg);
                }
            });

            // Opens the argument-level video_url, img and title, the same for every item.
            holder.mp_video.setVideoClickListner(mActivity, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("video_url", video_url);
                    intent.putExtra("video_cover", img);
                    intent.putExtra("video_name", title);
                    intent.setClass(mActivity, CompanyVideoPlayActivity.class);
                    startActivity(intent);
                }
            });

            holder.mp_video.setShareClickListner(mActivity, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RequestParam param = new RequestParam();
                    // type "1" selects popup type 14 and the dialog type "zhanhui"; any other
                    // value selects 16 and "fabuhui".
                    param.put("type",type.equals("1")?"14":"16");
                    HnHttpUtils.getRequest("/popup/popupad/popupList", param, "美好生活", new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            List<LGFMHSHModel.DBean.MHSHModel> homeLevelBeanList = model.getD().getItems();
                            // With no popup entries the tap does nothing.
                            if (homeLevelBeanList == null || homeLevelBeanList.isEmpty()) {
                                return;
                            }
                            // The invite URL is the first entry's url with partner_id appended as
                            // plain text.
                            mdialog.show(title,homeLevelBeanList.get(0).url+partner_id,homeLevelBeanList.get(0).bg_img,type.equals("1")?"zhanhui":"fabuhui");
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }
            });
            holder.mp_video.setDetailClickListner(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LGFZhanHuiDetailActivity.class);
                    intent.putExtra("partner_id",String.valueOf(partner_id));
                    intent.putExtra("title",String.valueOf(title));
                    intent.putExtra("type",String.valueOf(type));
                    startActivity(intent);
                }
            });
            holder.mp_video.setChatClickListner(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnToastUtils.showToastShort("功能开发中，敬请期待");
                }
            });
            holder.mp_video.setFollowClickListner(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No target user is known yet, because the shop-info response has not arrived
                    // for this bind.
                    if (holder.userID == null){
                        return;
                    }
                    HnPrefUtils.getString("UID", "");
                    // The current label decides the direction, and it only flips after the server
                    // reports success, so a failed call leaves the label unchanged.
                    if (holder.mp_video.tv_follow.getText().equals("已关注")) {
                        RequestParams params = new RequestParams();
                        params.put("user_id", holder.userID);
                        HnHttpUtils.postRequest("/user/follow/delete", params, "取消关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                holder.mp_video.tv_follow.setText("关注");
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showToastShort(msg);
                            }
                        });
                    } else {
                        RequestParams params = new RequestParams();
                        params.put("user_id", holder.userID);
                        HnHttpUtils.postRequest("/user/follow/add", params, "添加关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                holder.mp_video.tv_follow.setText("已关注");
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showToastShort(msg);
                            }
                        });
                    }
                }
            });
            ((FrescoImageView) holder.mp_video.findViewById(R.id.mIvIco)).setImageURI(bean.shop_icon);
            ((FrescoImageView) holder.mp_video.findViewById(R.id.mIvIco)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ShopDetailActivity.class);
                    intent.putExtra("store_id", String.valueOf(bean.getId()));
                    mActivity.startActivity(intent);
                }
            });
            ((TextView) holder.mp_video.findViewById(R.id.mTvName)).setText(bean.getCompany_name());
            // Items bound while hidden get no video source; the setUserVisibleHint rebind fills
            // them in later.
            if (isVisibleToUser) {
                //自动播放首个视频
                holder.mp_video.setUp(bean.getVideo(), "", 0);
                // Only the first item starts on bind; every other item is started by the scroll
                // listener once paging settles on it.
                if (position == 0) {
                    holder.mp_video.startVideo();
                }
                // The video URL itself is loaded into the thumbnail view as the cover image.
                Glide.with(context).load(bean.getVideo()).into(holder.mp_video.thumbImageView);
            }
        }
        /**
         * Inflates the page layout and records the holder in mholder before returning it.
         */
        @Override
        public VideoViewHolder onCreateHolder() {
            mholder = new VideoViewHolder(getViewByRes(R.layout.item_home_video_page));
            return mholder;
        }
    }

    /**
     * Holds one page's player and the user id from that item's shop-info response, which the
     * follow button needs.
     */
    public class VideoViewHolder extends BaseRecViewHolder {

        public MyVideoPlayer mp_video;
        public View rootView;
        public TextView tv_title;
        public String userID;
        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mp_video = (MyVideoPlayer) rootView.findViewById(R.id.mp_video);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Implemented by the host activity; the share flow passes the title, invite URL, background
     * image and dialog type.
     */
    public interface showdialog {
        void show(String comname,String inviteUrl,String imageUrl,String type);
    }

    /**
     * Stores the host as the dialog callback; a host of another class causes the cast to fail and
     * a ClassCastException with a descriptive message is thrown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mdialog = (ZhanQuLikeDYActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

}
