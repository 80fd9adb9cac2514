/*
 * Edits the list of goods-recommendation modules for the store given by the "store_id" intent
 * extra. getInitData loads the saved modules from the server into mShopModuleList, and the
 * RecyclerView lets the user drag them into a new order. Tapping a module's goods opens
 * SelectShopModuleGoodsActivity, and onActivityResult writes the chosen goods back into that
 * module. The submit button validates each module and posts them all in list order.
 * mShopModuleList is the one list that the load handler, drag callback, result handler and submit
 * handler all read or change.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.OtherGoodsRecommendAdapter;
import com.live.shoplib.bean.StoreEditModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherGoodsRecommendActivity extends BaseActivity implements SelectShopModuleGoodsListener, View.OnClickListener {

    /**
     * Modules in display order: loaded modules, added blank modules, drag swaps and picked goods
     * all land here, and onClick submits them in this order.
     */
    private List<StoreEditModel.DEntity.ShopModule> mShopModuleList = new ArrayList<>();
    private OtherGoodsRecommendAdapter adapter;
    /**
     * Sent with both the load request and the save request.
     */
    private String store_id;


    @Override
    public int getContentViewId() {
        return R.layout.activity_other_goods_recommend;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("商品设置");
        setTitleTextSize(17);
        setTitleTextColor(getResources().getColor(R.color.color_text_gray112));
        store_id = getIntent().getStringExtra("store_id");
        RecyclerView rv_other_recommend = findViewById(R.id.rv_other_recommend);
        TextView tv_shop_edit_submit = findViewById(R.id.tv_shop_edit_submit);
        tv_shop_edit_submit.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_other_recommend.setLayoutManager(manager);
        rv_other_recommend.setNestedScrollingEnabled(false);
        // The activity is handed to the adapter twice; as a SelectShopModuleGoodsListener it
        // receives the adapter's callbacks implemented below.
        adapter = new OtherGoodsRecommendAdapter(rv_other_recommend, this, this);
        rv_other_recommend.setAdapter(adapter);
        //设置排序
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback(){
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions and the swipe flags are 0, so rows
                // can only be reordered, never swiped away; that is why onSwiped is empty.
                int dragFlages = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.RIGHT|ItemTouchHelper.LEFT;
                return makeMovementFlags(dragFlages, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Moving the item one step at a time keeps the other items in order. For example,
                // dragging from 1 to 4 swaps (1,2), (2,3), (3,4): the dragged item ends at 4 and
                // items 2–4 each shift up by one. A single swap of 1 and 4 would exchange just
                // those two.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mShopModuleList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mShopModuleList, i, i - 1);
                    }
                }
                // Returning true accepts the move, so the next step of an ongoing drag starts from
                // the new position.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // While a row is dragged its background is set to the transparent colour resource;
                // clearView resets it when the drag ends.
                if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv_other_recommend);
    }

    @Override
    public void getInitData() {
        requestDetails(store_id);
    }

    /**
     * On a successful response with code 0, either the saved modules or one blank module are
     * appended to whatever the list already holds. A non-zero code leaves the list untouched
     * without a message, and only transport errors reach hnErr.
     */
    private void requestDetails(String store_id) {
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        HnHttpUtils.postRequest("/shop/store/editStore2", param, "商品设置",
                new HnResponseHandler<StoreEditModel>(StoreEditModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Drops responses that arrive once the activity is finishing, so a closing
                        // screen is not updated.
                        if (isFinishing()) return;
                        if (model.getC() == 0) {
                            if (model.getD().getShop_store_template() != null && model.getD().getShop_store_template().size() != 0) {
                                mShopModuleList.addAll(model.getD().getShop_store_template());
                                adapter.setData(mShopModuleList);
                            } else {
                                // The blank module has empty strings, empty video and goods lists
                                // and type "1", the same as SelectShopGoodsModule creates. If left
                                // unfilled, onClick skips it as empty.
                                StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
                                shopModule.setTemplate_describe("");
                                shopModule.setTemplate_video(new ArrayList<>());
                                shopModule.setTemplate_img("");
                                shopModule.setTemplate_title("");
                                shopModule.setTemplate_background("");
                                shopModule.setTemplate_type("1");
                                shopModule.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
                                mShopModuleList.add(shopModule);
                                adapter.setData(mShopModuleList);
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Passes the module's index and its current comma-joined goods ids, images and activity ids to
     * the picker. The picker's answer arrives in onActivityResult with result code 10.
     */
    @Override
    public void selectModuleGoods(int index, String ids, String imgs,String act_ids) {
        Intent intent = new Intent(this, SelectShopModuleGoodsActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("goods_ids", ids);
        intent.putExtra("imgs", imgs);
        //设置返回活动id
        intent.putExtra("act_ids", act_ids);
        startActivityForResult(intent, 100);
    }

    @Override
    public void selectModuleBackground(int index) {

    }

    /**
     * Appends a blank module identical to the one the loader creates, then refreshes with
     * notifyDataSetChanged instead of setData.
     */
    @Override
    public void SelectShopGoodsModule() {
        StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
        shopModule.setTemplate_describe("");
        shopModule.setTemplate_video(new ArrayList<>());
        shopModule.setTemplate_img("");
        shopModule.setTemplate_title("");
        shopModule.setTemplate_background("");
        shopModule.setTemplate_type("1");
        shopModule.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
        mShopModuleList.add(shopModule);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectCompanyVideo(int index) {

    }

    @Override
    public void selectModuleDirect(int index) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is handled, and requestCode is not checked. index defaults to -1, so
        // a result without an index extra changes nothing.
        if (resultCode == 10) {
            String select_goods_id = data.getStringExtra("select_goods_id");
            String select_goods_photo = data.getStringExtra("select_goods_photo");
            String select_goods_actid = data.getStringExtra("select_goods_actid");
            int index = data.getIntExtra("index", -1);
            if (index != -1) {
                StoreEditModel.DEntity.ShopModule shopModule = mShopModuleList.get(index);
                List<StoreEditModel.DEntity.ShopModule.GoodsInfo> goods = new ArrayList<>();
                // The three comma-separated strings are split in parallel, so the i-th id, photo
                // and activity id form one goods entry. For example, ids "5,9", photos
                // "a.jpg,b.jpg" and act ids "0,3" give the entries (5, a.jpg, 0) and (9, b.jpg,
                // 3). The id string sets the count, so the other two strings need at least as many
                // parts.
                for (int i = 0; i < select_goods_id.split(",").length; i++) {
                    StoreEditModel.DEntity.ShopModule.GoodsInfo info = new StoreEditModel.DEntity.ShopModule.GoodsInfo();
                    info.setGoods_id(select_goods_id.split(",")[i]);
                    info.setGoods_img(select_goods_photo.split(",")[i]);
                    info.setAct_catid(select_goods_actid.split(",")[i]);
                    goods.add(info);
                }
                // Replaces the module's goods outright rather than merging them with the previous
                // selection.
                shopModule.setGoods(goods);
                adapter.setData(mShopModuleList);
            }
        }
    }

    /**
     * Submit handler. Modules with nothing filled in are skipped. A partly filled module is
     * checked for a title, then goods, then a description, and the first failure shows a toast and
     * aborts the whole submit with nothing sent.
     */
    @Override
    public void onClick(View view) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mShopModuleList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                String title = mShopModuleList.get(i).getTemplate_title();
                String desc = mShopModuleList.get(i).getTemplate_describe();
                String backgroundPhoto = mShopModuleList.get(i).getTemplate_background();
                String template_type = mShopModuleList.get(i).getTemplate_type();
                List<StoreEditModel.DEntity.ShopModule.GoodsInfo> list = mShopModuleList.get(i).getGoods();
                // A module counts as empty only if title, description and background are empty and
                // it has no goods; template_type and the video list are ignored. Modules created
                // in this activity always have a non-null goods list.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc) && list.size() == 0 && TextUtils.isEmpty(backgroundPhoto))
                    continue;
                if (TextUtils.isEmpty(title)) {
                    HnToastUtils.showToastShort("请输入产品标题");
                    return;
                }
                if (list.size() == 0) {
                    HnToastUtils.showToastShort("请选择产品");
                    return;
                }
                if (TextUtils.isEmpty(desc)) {
                    HnToastUtils.showToastShort("请输入产品描述");
                    return;
                }
                jsonObject.put("template_title", title);
                jsonObject.put("template_describe", desc);
                jsonObject.put("template_type", template_type);
                // A missing background is sent as an empty string, so every submitted object
                // carries the key.
                if (!TextUtils.isEmpty(backgroundPhoto)) {
                    jsonObject.put("template_background", backgroundPhoto);
                } else {
                    jsonObject.put("template_background", "");
                }
                // Appends a comma after every id, then cuts off the last character. For example,
                // goods 5 and 9 give "5,9," and then "5,9". The cut is safe because the
                // empty-goods check above already returned.
                StringBuilder stringBuffer = new StringBuilder();
                for (int j = 0; j < list.size(); j++) {
                    stringBuffer.append(list.get(j).getGoods_id()).append(",");
                }
                String string = stringBuffer.toString();

                jsonObject.put("goods_id", string.substring(0, string.length() - 1));
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The request-level template_type is always "1", and the modules travel as one JSON text.
        // If every module was skipped, "[]" is still posted.
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        param.put("template_type", "1");
        param.put("array", jsonArray.toString());
        HnHttpUtils.postRequest("/shop/store/editStoreSave2", param, "提交",
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // On success the screen closes. On error the server message is shown
                        // centered and the user stays on the form.
                        HnToastUtils.showCenterToast("提交成功");
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }


}
