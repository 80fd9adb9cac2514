/*
 * Lists income records page by page, with their total, for the date range chosen in a dropdown
 * popup. Every load goes through getTransactionMiddle, which posts mPage, a page size of 20 and
 * the range. It then fills tv_all_withdraw_money and either replaces mData on page 1 or appends to
 * it on later pages. Refresh, load-more, reload and the popup options only adjust mPage and
 * date_type before calling it, and hnErr undoes a load-more step when a request fails. Tapping a
 * row opens UserIncomeDetailActivity with type "pass".
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.IncomeDetailAdapter;
import com.selvitec.live.model.IncomeDetail;
import com.selvitec.live.newdata.UserIncomeDetailActivity;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：通证收入
 */
public class IncomePassFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;
    @BindView(R.id.rl_recording)
    LinearLayout rl_recording;
    @BindView(R.id.tv_all_withdraw_money)
    TextView tv_all_withdraw_money;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Current page: at 1 the next response replaces the list, and higher values append to it.
     */
    private int mPage = 1;
    private IncomeDetailAdapter adapter;
    private boolean isShow;
    /**
     * Range kept across refresh, load-more and reload; it starts as "all".
     */
    private String date_type = "all";

    /**
     * Backing rows for the adapter and the source for item clicks, indexed by adapter position.
     */
    private List<IncomeDetail.DEntity.IncomeDetailEntity> mData = new ArrayList<>();
    private PopupWindow popupWindow;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_income_pass;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPop();
    }

    @Override
    protected void initData() {
        rl_recording.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new IncomeDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);

        getTransactionMiddle(date_type);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserIncomeDetailActivity.class);
                // The detail screen receives type "pass" plus the tapped row's order id and
                // finance log id.
                intent.putExtra("type","pass");
                intent.putExtra("order_id",mData.get(position).getOrder_id());
                intent.putExtra("shop_store_finance_log_id",mData.get(position).getShop_store_finance_log_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取通证收益列表
     */
    private void getTransactionMiddle(String date_type) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", 20);
        // The parameter date_type shadows the field, so this sends the argument; every caller
        // passes either the field or the literal just stored into it.
        param.put("date_type", date_type);

        // Both callbacks call refreshComplete before anything else, so a pull or load-more gesture
        // is closed whether the request succeeds or fails.
        HnHttpUtils.postRequest("/user/amountrecord/shopCashPass", param, TAG, new HnResponseHandler<IncomeDetail>(mActivity, IncomeDetail.class) {
            @Override
            public void hnSuccess(String response) {
                mSwipeRefresh.refreshComplete();
                // A result code other than 0 leaves the total and the list unchanged.
                if (model.getC() == 0) {
                    final List<IncomeDetail.DEntity.IncomeDetailEntity> list = model.getD().getItems();
                    // TextUtils.isEmpty covers both null and "", and either one shows the
                    // four-decimal fallback "0.0000通证". Any other value passes through
                    // StringCompleteUtils.completeStringPass first.
                    if (TextUtils.isEmpty(model.getD().getPass_amount_total())){
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证","0.0000"));
                    }else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", StringCompleteUtils.completeStringPass(model.getD().getPass_amount_total())));
                    }
                    // No rows on page 1 means the range has no records, so the empty view is shown
                    // and the old rows in mData stay as they were. An empty later page just
                    // appends nothing.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // Leaves the empty view once rows arrive again, for example after choosing
                        // a wider range.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Example: page 1 gives 20 rows and page 2 gives 8, so mData holds 28. The
                        // next refresh clears it back to that page's rows.
                        if (mPage == 1){
                            mData.clear();
                        }
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                // Failure on page 1 shows the empty view. On a later page mPage drops by one: from
                // 4 it goes back to 3, so the next load-more requests page 4 again.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }
    /**
     * Only sets the empty image, text and status; mData and the adapter are not touched.
     */
    private void setEmpty(){
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail)
                .setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }
    @Override
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Next page with the same range; the step is taken before the request, so hnErr
                // has to reverse it on failure.
                mPage++;
                getTransactionMiddle(date_type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Back to page 1 so the response replaces the rows.
                mPage = 1;
                getTransactionMiddle(date_type);
            }
        });
    }

    /**
     * Inflates the filter layout without a parent and wraps it in a focusable popup sized to its
     * content; each of the five options reports to onClick.
     */
    private void initPop(){
        //加载弹出框的布局
        View popupView = getLayoutInflater().inflate(R.layout.recording_dialog_layout, null);
        TextView tv_withdraw_today = (TextView) popupView.findViewById(R.id.tv_withdraw_today);
        TextView tv_withdraw_week = (TextView) popupView.findViewById(R.id.tv_withdraw_week);
        TextView tv_withdraw_month = (TextView) popupView.findViewById(R.id.tv_withdraw_month);
        TextView tv_withdraw_season = (TextView) popupView.findViewById(R.id.tv_withdraw_season);
        TextView tv_withdraw_total = (TextView) popupView.findViewById(R.id.tv_withdraw_total);

        tv_withdraw_today.setOnClickListener(this);
        tv_withdraw_week.setOnClickListener(this);
        tv_withdraw_month.setOnClickListener(this);
        tv_withdraw_season.setOnClickListener(this);
        tv_withdraw_total.setOnClickListener(this);

        //宽高
        popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_recording: //弹出日期筛选框
                // Anchors the popup under iv_withdraw_time; initPop must already have created
                // popupWindow.
                popupWindow.showAsDropDown(iv_withdraw_time,0,0);
                break;
            //切换日期类型
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage resets the page first, so the chosen filter's first
                // page replaces the list.
                closeFilterAndResetPage();
                // Stored first so later refresh, load-more and reload reuse this range.
                date_type = "day";
                getTransactionMiddle("day");
                break;
            case R.id.tv_withdraw_week:
                closeFilterAndResetPage();
                date_type = "week";
                getTransactionMiddle("week");
                break;
            case R.id.tv_withdraw_month:
                closeFilterAndResetPage();
                date_type = "month";
                getTransactionMiddle("month");
                break;
            case R.id.tv_withdraw_season:
                closeFilterAndResetPage();
                date_type = "quarter";
                getTransactionMiddle("quarter");
                break;
            case R.id.tv_withdraw_total:
                closeFilterAndResetPage();
                date_type = "all";
                getTransactionMiddle("all");
                break;

        }
    }

    /**
     * 隐藏弹框的时候
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        // mPage must be 1 before getTransactionMiddle runs, because hnSuccess clears mData and
        // hnErr shows the empty view only on page 1.
        mPage = 1;
    }

    @Override
    public void onReload(View v) {
        // Restarts from page 1 under the current date_type.
        mPage = 1;
        getTransactionMiddle(date_type);
    }
}
