/*
 * Lists every review of one product, identified by the goods_id extra, showing each reviewer's
 * avatar, name, date, chosen model and text. getInitData sends a single request, and its success
 * handler appends the returned items to mData, which the adapter reads. The empty view is shown
 * when nothing came back. EvaModel is the shape the response is read into.
 */
package com.live.shoplib.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部评价
 */
public class GoodsEvaAct extends BaseActivity {

    /**
     * Only ever appended to, by the request's success handler; nothing here clears it.
     */
    private final List<EvaModel.Item> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.shop_act_goods_eva;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("商品评价");
        RecyclerView recycler = (RecyclerView) findViewById(R.id.shop_rv_eva);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                EvaModel.Item item = mData.get(position);
                ((FrescoImageView) holder.getView(R.id.shop_iv_eva_avatar)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.user_avatar)));
                holder.setTextViewText(R.id.shop_tv_eva_name, item.user_name);
                // create_time is a timestamp string, shown as year-month-day only, so the time of
                // day is dropped.
                holder.setTextViewText(R.id.shop_tv_eva_time, HnDateUtils.stampToDate(item.create_time, "yyyy-MM-dd"));
                // A null attr gives an empty line instead of the label followed by "null".
                holder.setTextViewText(R.id.shop_tv_eva_attr, item.attr == null ? "" : "型号：" + item.attr);
                holder.setTextViewText(R.id.shop_tv_eva_content, item.content);
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.shop_item_goods_eva;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    @Override
    public void getInitData() {
        RequestParams params = new RequestParams();
        params.put("goods_id", getIntent().getStringExtra("goods_id"));
        HnHttpUtils.postRequest("/shop/appraise/goodsAppraise", params, "商品评价", new HnResponseHandler<EvaModel>(this, EvaModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A null d or a null items list leaves the list empty, so the empty view shows.
                if (model.d != null && model.d.items != null) mData.addAll(model.d.items);
                mAdapter.notifyDataSetChanged();
                findViewById(R.id.shop_tv_eva_empty).setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * The response shape read by getInitData: d.items is the list of reviews, and each item holds
     * only string fields, with create_time as a timestamp.
     */
    public static class EvaModel extends BaseResponseModel {
        D d;

        static class D {
            List<Item> items;
        }

        static class Item {
            String user_avatar, user_name, content, attr, create_time;
        }
    }
}
