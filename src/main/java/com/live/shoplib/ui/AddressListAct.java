/*
 * Shows the user's shipping addresses fetched from the server and lets them add, edit or delete
 * one. When opened with isSelect, tapping a row posts an AddressSelEvent carrying that address and
 * closes the screen. The list reloads in onResume, so returning from the editor refreshes it, and
 * a successful delete calls the same load. mData is the single list the adapter reads: load
 * replaces its contents and toggles the empty view. In selection mode a delete also posts
 * AddressSelEvent(false, null), so the listener drops any address it was holding.
 */
package com.live.shoplib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.baselist.BaseViewHolder;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommDialog;
import com.live.shoplib.R;
import com.live.shoplib.bean.AddressSelEvent;
import com.live.shoplib.bean.MyRecAddressModel;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：新增、编辑、删除；选择模式（isSelect）下点地址发 AddressSelEvent(true, 地址) 并关闭，
 * 删除地址发 AddressSelEvent(false, null) 让下单页重新选择。
 */
public class AddressListAct extends BaseActivity {

    /**
     * Rows backing the adapter, in the order the server returned them; each successful load clears
     * and refills it.
     */
    private final List<MyRecAddressModel.DEntity> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    private View mEmpty;
    /**
     * Read once from the isSelect extra, which defaults to false; when it is false, tapping a row
     * does nothing.
     */
    private boolean isSelect;

    @Override
    public int getContentViewId() {
        return R.layout.shop_act_address_list;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("收货地址");
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        mEmpty = findViewById(R.id.shop_tv_address_empty);
        findViewById(R.id.shop_tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor without any address extras; the edit button below passes the
                // row's fields instead.
                openActivity(AddressEditAct.class);
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.shop_rv_address);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // The item is captured as final, so each listener set below acts on the address
                // bound to this row; for example, the delete dialog for row 2 deletes row 2's id.
                final MyRecAddressModel.DEntity item = mData.get(position);
                holder.setTextViewText(R.id.shop_tv_addr_name, item.getNick() + "  " + item.getPhone());
                // Joins province, city and area with dashes, then two spaces and the detail, e.g.
                // "P-C-A  No. 5 Road".
                holder.setTextViewText(R.id.shop_tv_addr_detail, item.getProvince() + "-" + item.getCity() + "-" + item.getArea() + "  " + item.getDetail());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside selection mode a row tap has no effect; editing and deleting go
                        // through their own buttons.
                        if (isSelect) {
                            EventBus.getDefault().post(new AddressSelEvent(true, item));
                            finish();
                        }
                    }
                });
                holder.getView(R.id.shop_tv_addr_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id, every displayed field and is_default as separate extras
                        // to the same editor that the add button opens.
                        startActivity(new Intent(AddressListAct.this, AddressEditAct.class)
                                .putExtra("id", item.getId()).putExtra("nick", item.getNick())
                                .putExtra("phone", item.getPhone()).putExtra("province", item.getProvince())
                                .putExtra("city", item.getCity()).putExtra("area", item.getArea())
                                .putExtra("detail", item.getDetail()).putExtra("is_default", item.getIs_default()));
                    }
                });
                holder.getView(R.id.shop_tv_addr_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommDialog.newInstance(AddressListAct.this).setTitle("删除地址").setContent("确定删除该收货地址吗？")
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        // Only the confirm side of the dialog reaches the server
                                        // delete.
                                        delete(item.getId());
                                    }
                                }).show();
                    }
                });
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.shop_item_address;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    /**
     * Left empty because loading happens in onResume, which also runs when the screen first
     * appears.
     */
    @Override
    public void getInitData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 新增、编辑返回后刷新
        load();
    }

    private void load() {
        // On error the current rows and the empty view stay unchanged and only a toast shows.
        HnHttpUtils.postRequest("/shop/address/getMyAddress", new RequestParams(), "收货地址", new HnResponseHandler<MyRecAddressModel>(this, MyRecAddressModel.class) {
            @Override
            public void hnSuccess(String response) {
                mData.clear();
                // A null payload leaves the list empty, so the empty view becomes visible.
                if (model.getD() != null) mData.addAll(model.getD());
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void delete(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HnHttpUtils.postRequest("/shop/address/delAddress", params, "删除地址", new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort("删除成功");
                // Only in selection mode; the event carries no address, so the receiver cannot
                // tell which one was deleted and must treat its choice as gone.
                if (isSelect) EventBus.getDefault().post(new AddressSelEvent(false, null));
                // Reloads from the server rather than removing the row locally, so the list
                // matches the server.
                load();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
