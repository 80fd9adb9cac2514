/*
 * Shows a list of feature images and opens a page for the tapped one. Both come from
 * comma-separated intent extras, "imgUrls" for the rows and "webUrls" for the targets, and they
 * are paired by position. Tapping row n starts WebHtmlActivity with the nth web address as
 * "actUrl". The adapter is built in onCreateNew, and its click listener is attached in
 * getInitData.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.adapter.MoreFeatureFactoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 更多特色仓
 */

public class MoreFeatureFactoryActivity extends BaseActivity {
    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    MoreFeatureFactoryAdapter mAdapter;
    private List<String> webUrlsList = new ArrayList<>();
    @Override
    public int getContentViewId() {
        return R.layout.activity_more_feature_factory;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setTitle("特色仓");
        setShowBack(true);
        String imgUrls = getIntent().getStringExtra("imgUrls");//图片地址
        String webUrls = getIntent().getStringExtra("webUrls");//跳转地址
        // Example: "a.png,b.png" gives two rows; with webUrls "x,y", tapping the second row sends
        // "y".
        List<String> list = Arrays.asList(imgUrls.split(","));
        // Arrays.asList returns a fixed-size list, which replaces the ArrayList the field started
        // with.
        webUrlsList = Arrays.asList(webUrls.split(","));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MoreFeatureFactoryAdapter(list);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("actUrl",webUrlsList.get(position));
                intent.setClass(MoreFeatureFactoryActivity.this,WebHtmlActivity.class);
                startActivity(intent);
            }
        });

    }
}
