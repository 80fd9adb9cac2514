/*
 * Shows the details of one order income record as either cash or pass income, depending on the
 * "type" extra. onCreateNew reads the record ids from the intent and attaches an adapter to the
 * shared mData list. getInitData then asks for the details from an endpoint chosen by income_type.
 * On success, the handler appends the order rows, notifies the adapter and fills the order number,
 * date, totals, income line and item count.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.UserIncomeDetailAdapter;
import com.selvitec.live.model.IncomePassDetail;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UserIncomeDetailActivity extends BaseActivity {

    @BindView(R.id.rv_order_detail)
    RecyclerView rv_order_detail;
    @BindView(R.id.tv_total_income)
    TextView tv_total_income;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_only_total_pass)
    TextView tv_only_total_pass;
    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count;
    @BindView(R.id.tv_goods_all_price)
    TextView tv_goods_all_price;
    private UserIncomeDetailAdapter adapter;
    private List<IncomePassDetail.DEntity.IncomeDEntity.IncomeDetailEntity> mData = new ArrayList<>();
    private String order_id;
    /**
     * The value "cash" selects the cash title and label. Any other value selects the pass wording.
     */
    private String type; //cash  pass
    private String shop_store_finance_log_id;
    private String user_finance_log_id;
    private String income_type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_income_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        // When true, the income line is hidden. The request still fills its text.
        boolean notShowProfit = getIntent().getBooleanExtra("notShowProfit", false);
        shop_store_finance_log_id = getIntent().getStringExtra("shop_store_finance_log_id");
        user_finance_log_id = getIntent().getStringExtra("user_finance_log_id");
        income_type = getIntent().getStringExtra("income_type");

        setShowTitleBar(true);
        setShowBack(true);
        // type must be non-null, because equals is called on it.
        if (type.equals("cash")) {
            setTitle("现金收益详情");
        } else {
            setTitle("通证收益详情");
        }

        if (notShowProfit) {
            tv_only_total_pass.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_order_detail.setLayoutManager(layoutManager);
        // The adapter keeps a reference to mData, so appending to mData and calling
        // notifyDataSetChanged updates the list.
        adapter = new UserIncomeDetailAdapter(mData);
        rv_order_detail.setAdapter(adapter);
        //禁用嵌套滚动
        rv_order_detail.setNestedScrollingEnabled(false);
    }

    @Override
    public void getInitData() {
        getCashPassDetails();
    }

    private void getCashPassDetails() {
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        String url = null;
        //按收入来源选择接口
        if (!TextUtils.isEmpty(income_type)) {
            if (income_type.equals("user_pass")) {
                url = "/user/amountrecord/userPassDetails";
                param.put("user_finance_log_id", user_finance_log_id);
            }
            if (income_type.equals("user_transaction_pass")) {
                url = "/user/amountrecord/dealCashDetails";
            }
        } else {
            param.put("shop_store_finance_log_id", shop_store_finance_log_id);
            url = "/user/amountrecord/cashPassDetails";
        }

        HnHttpUtils.postRequest(url, param, TAG, new HnResponseHandler<IncomePassDetail>(this, IncomePassDetail.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Each success appends rows rather than replacing them.
                    mData.addAll(model.getD().getItems().getOrderDetails());
                    adapter.notifyDataSetChanged();
                    tv_order_sn.setText(MessageFormat.format("订单号：{0}", model.getD().getItems().getOrder_sn()));
                    // create_time is parsed as a number of seconds, and setTime converts it to
                    // milliseconds.
                    setTime(tv_order_time, Long.parseLong(model.getD().getItems().getCreate_time()));
                    setTotalGoodsPrice(tv_total_price, StringCompleteUtils.completeString(model.getD().getItems().getTotal_price()), "总计：");

                    if (type.equals("cash")) {
                        tv_only_total_pass.setText(MessageFormat.format("现金收益：{0}", StringCompleteUtils.completeString(model.getD().getItems().getCash_total())));
                    } else {
                        // Pass income is formatted with completeStringPass instead of
                        // completeString.
                        tv_only_total_pass.setText(MessageFormat.format("通证收益：{0}", StringCompleteUtils.completeStringPass(model.getD().getItems().getPass_total())));
                    }

                    tv_goods_count.setText(MessageFormat.format("共{0}件商品", model.getD().getItems().getTotal_number()));
                    setTotalOrderPrice(tv_goods_all_price, StringCompleteUtils.completeString(model.getD().getItems().getTotal_price()), "合计：￥");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 设置价格
     *
     * @param tvPrice 控件
     * @param price   价格
     * @param text    前缀文字
     */
    public void setTotalGoodsPrice(TextView tvPrice, String price, String text) {
        // The prefix keeps its default size. The digits from the prefix end to the dot get 18sp,
        // and the dot with the decimals gets 15sp. With "总计：" (length 3) and "59.90", the spans
        // are 3–5 ("59") and 5–8 (".90"). The price must contain a dot.
        int index = text.length();
        String newText = text + price;
        SpannableStringBuilder builder = new SpannableStringBuilder(newText);
        builder.setSpan(new AbsoluteSizeSpan(18, true), index, newText.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(15, true), newText.indexOf("."), newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }


    /**
     * 通证收益设置
     *
     * @param tvPrice 控件
     * @param price   价格
     * @param text    前缀文字
     */
    public void setPassTotal(TextView tvPrice, String price, String text) {
        // The prefix text gets 15sp and the whole value after it gets 18sp. No dot is needed here.
        int index = text.length();
        String newText = text + price;
        SpannableStringBuilder builder = new SpannableStringBuilder(newText);
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(18, true), index, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    public void setTotalOrderPrice(TextView tvPrice, String price, String text) {
        // Only the integer part is enlarged, and the decimals keep the default size. With "合计：￥"
        // (length 4) and "59.90", the span covers 4–6 ("59").
        int index = text.length();
        String newText = text + price;
        SpannableStringBuilder builder = new SpannableStringBuilder(newText);
        builder.setSpan(new AbsoluteSizeSpan(18, true), index, newText.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    /**
     * 设置时间
     *
     * @param textView
     * @param time
     */
    private void setTime(TextView textView, long time) {
        // The date is always formatted in UTC+8, whatever the device zone is. For example, 0
        // seconds becomes 1970-01-01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String s = sdf.format(time * 1000L);
        textView.setText(s);
    }

}
