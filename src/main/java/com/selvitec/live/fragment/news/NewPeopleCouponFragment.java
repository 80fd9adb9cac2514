/*
 * Shows a paged list of coupons fetched over HTTP, lets the user claim one from its row, and opens
 * a rules screen from the header image. initView builds the adapter over contentDataList, wires
 * pull-to-refresh and load-more, then requests page 1. Each list response either replaces or
 * extends that shared list and notifies the adapter. The page field holds the last requested page:
 * load-more raises it before the request, refresh resets it to 1, and a failed request for the
 * current page rolls it back.
 */
package com.selvitec.live.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.InviteFriendsRuleActivity;
import com.selvitec.live.dialog.CouponDialog;
import com.hykj.base.adapter.recyclerview2.BaseViewHolder;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.listener.SingleOnClickListener;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewPeopleCouponFragment extends BaseFragment {


    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SimpleRecycleViewAdapter contentAdapter;//优惠券
    private List<LGFYHJModel.DBean.YHJModel> contentDataList = new ArrayList<>();//优惠券数据
    /**
     * 1-based number of the latest requested page, shared by both refresh listeners and the error
     * rollback in getCOUPON_ACTIVE_LIST.
     */
    private int page = 1;
    private final int pageSize = 10;
    private CouponDialog dialog;

    /**
     * Sent as op with every list request; claiming a coupon from a row passes the same value "4"
     * literally.
     */
    private final String op = "4";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_new_people_coupon;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = new CouponDialog();
        // The adapter must exist before any list response arrives, since hnSuccess calls
        // notifyDataSetChanged on it.
        initRecycleView();
        initFreshView();
        getCOUPON_ACTIVE_LIST(page);
        iv_img.setOnClickListener(onClickListener);
    }

    private void initFreshView() {
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The footer is closed after 500 ms whatever the outcome; the request itself runs
                // asynchronously.
                refreshlayout.finishLoadMore(500);
                // Raised before the request, so a failure can undo it: from 2 to 3, and if page 3
                // fails, hnErr sets it back to 2.
                page ++;
                getCOUPON_ACTIVE_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Refresh restarts from the first page. The old items are cleared only once that
                // page comes back.
                page = 1;
                getCOUPON_ACTIVE_LIST(page);
            }
        });
    }

    /**
     * The parameter shadows the field, and the callbacks below capture this requested value.
     */
    private void getCOUPON_ACTIVE_LIST(int page) {
        final RequestParam param = new RequestParam();
        param.put("op", op);
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("utype", "0");
        HnHttpUtils.getRequest("http://api.shop.example/v3/ump/coupon/activeList",param,
                TAG,new HnResponseHandler<LGFYHJModel>(mActivity, LGFYHJModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // The page checked here is the page that was requested, not the field.
                        refreshLayout.setEnableLoadMore(true);

                        // Page 1 replaces the list; any later page is appended to what is already
                        // shown.
                        if(page == 1){
                            contentDataList.clear();
                        }
                        contentDataList.addAll(model.getD().getItems());
                        contentAdapter.notifyDataSetChanged();
                        // A short page, such as 7 items against pageSize 10 or an empty one, is
                        // taken as the last one. Load-more is turned off, but pull-to-refresh stays
                        // on so the list can be reloaded.
                        if(model.getD().getItems().size() < pageSize){
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Rolls back only if the failed page is still the current one. With the
                        // field at 3, a failed page 3 sets it to 2. A failed page 1 is left at 1,
                        // and a late failure for page 2 after a refresh has reset the field to 1
                        // changes nothing.
                        if (page > 1 && NewPeopleCouponFragment.this.page == page) {
                            NewPeopleCouponFragment.this.page = page - 1;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    private void initRecycleView() {
        contentAdapter = createContentAdapter(contentDataList);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_content.setAdapter(contentAdapter);
    }

    @Override
    protected void initData() {

    }

    private SimpleRecycleViewAdapter<LGFYHJModel.DBean.YHJModel> createContentAdapter(List<LGFYHJModel.DBean.YHJModel> list) {
        return new SimpleRecycleViewAdapter<LGFYHJModel.DBean.YHJModel>(mActivity, list, R.layout.item_new_people_coupon) {
            @Override
            public void BindData(BaseViewHolder holder, LGFYHJModel.DBean.YHJModel item, int position, @NonNull List<Object> payloads) {
                // Even positions (0, 2, …) get one background and text colour, odd positions the
                // other. Both branches set both properties, so a recycled holder never keeps the
                // previous row's look.
                if((position % 2)==0){
                    holder.getView(R.id.cl_content).setBackground(getResources().getDrawable(R.drawable.coupon_bg_2n));
                    ((TextView)holder.getView(R.id.tv_receive)).setTextColor(getResources().getColor(R.color.color_E85F3A));
                } else {
                    holder.getView(R.id.cl_content).setBackground(getResources().getDrawable(R.drawable.coupon_bg_1n));
                    ((TextView)holder.getView(R.id.tv_receive)).setTextColor(getResources().getColor(R.color.color_4A8BFF));
                }

                Glide.with(mActivity).load(item.logo_img).into((ImageView) holder.getView(R.id.iv_logo));
                ((TextView) holder.getView(R.id.tv_time)).setText("领取期限:"+ HnDateUtils.stampToDate(item.start_time,"yyyy/MM/dd") + "-"+
                        HnDateUtils.stampToDate(item.end_time,"yyyy/MM/dd"));
                ((TextView) holder.getView(R.id.tv_fee)).setText(item.title);
                ((TextView) holder.getView(R.id.tv_receive)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim uses the row's own item fields captured by this listener, with
                        // op fixed to "4".
                        receiveCoupon(item.id,item.goods_id,item.goods_type_id,"4");
                    }
                });
            }
        };
    }

    private void receiveCoupon(String cid,String goods_id,String goods_type_id,String type) {
        // This request builds its parameters with the loopj RequestParams type, not the
        // RequestParam used by the list request.
        RequestParams param = new RequestParams();
        param.put("cid", cid);
        param.put("type", "newuser");
        param.put("number", "165");
        param.put("op", type);
        HnHttpUtils.postRequest("http://api.shop.example/v3/ump/coupon/userGetCoupon", param, "领取优惠券", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A dialog is shown only when the reply code is 0; any other code reaching
                // hnSuccess shows nothing.
                if (model.getC() == 0){
                    // A new CouponDialog is built and shown for each successful claim.
                    CouponDialog couponDialog = new CouponDialog();
                    couponDialog.show(getFragmentManager(),"领取成功");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Claim errors appear as a long centred toast, while list errors use a short
                // toast.
                HnToastUtils.showCenterToastLong(msg);
            }

        });
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                // The header image is the only view handled; it opens InviteFriendsRuleActivity
                // with the extra type set to "0".
                case R.id.iv_img://规则
                    Intent intent = new Intent(mActivity,InviteFriendsRuleActivity.class);
                    intent.putExtra("type","0");
                    startActivity(intent);
                    break;
            }
        }
    };
}
