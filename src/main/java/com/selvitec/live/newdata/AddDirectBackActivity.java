/*
 * Lets a store owner edit a list of live-replay modules (template type 3) for one store. Each
 * module has a title, a description, an optional background image and a list of replay videos. On
 * start, existing modules are loaded from the server into mShopModuleList, or one blank module is
 * seeded. They are shown in a drag-reorderable RecyclerView whose adapter receives this activity
 * as its listener. Backgrounds go through a permission check, a photo dialog and an upload that
 * writes the returned URL into the module at the saved index. Videos come back from
 * SelectShopDirectActivity through onActivityResult, and the submit button validates the modules
 * and posts them all as one JSON array.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.AddStoreDirectBackAdapter;
import com.live.shoplib.bean.StoreEditModel;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's module callbacks, the submit click, and the request-state callbacks
 * that show and dismiss the progress dialog.
 */
public class AddDirectBackActivity extends BaseActivity implements SelectShopModuleGoodsListener, View.OnClickListener, BaseRequestStateListener {

    private AddStoreDirectBackAdapter adapter;
    /**
     * Read once from the launching intent and sent with both the load and the save request, so
     * both target the same store.
     */
    private String store_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_direct_back;
    }

    /**
     * Modules being edited, in display order; the callbacks below look modules up by index into
     * this list, and a drag reorders it in place.
     */
    private List<StoreEditModel.DEntity.ShopModule> mShopModuleList = new ArrayList<>();
    /**
     * Order matters: for request code 100, onRequestPermissionsResult treats element 0 as the
     * camera and element 1 as storage.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("添加直播回放");
        setTitleTextSize(17);
        setTitleTextColor(getResources().getColor(R.color.color_text_gray112));
        store_id = getIntent().getStringExtra("store_id");
        RecyclerView rv_other_recommend = (RecyclerView) findViewById(R.id.rv_other_recommend);
        TextView tv_shop_edit_submit = (TextView) findViewById(R.id.tv_shop_edit_submit);
        tv_shop_edit_submit.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_other_recommend.setLayoutManager(manager);
        rv_other_recommend.setNestedScrollingEnabled(false);
        adapter = new AddStoreDirectBackAdapter(rv_other_recommend, this, this);
        rv_other_recommend.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only dragging is enabled, in all four directions; the swipe flags are 0, so a
                // swipe never moves or removes a row.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int fromPos = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                final int toPos = target.getAdapterPosition();
                //viewholder之间交换位置
                if (fromPos < toPos) {
                    // Moves the dragged item one step at a time with adjacent swaps so the items
                    // in between shift by one. For example, a move from 1 to 3 swaps (1,2) then
                    // (2,3), so the item ends at 3 and the former items 2 and 3 end at 1 and 2.
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(mShopModuleList, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(mShopModuleList, i, i - 1);
                    }
                }
                // The list has already been reordered, so the adapter only needs to be told of the
                // move to animate it; returning true accepts the move so the drag continues from
                // the new position.
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //当viewHolder被选中时改变颜色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // During any non-idle drag state the row takes the transparent color resource;
                    // clearView resets it to Color.TRANSPARENT when the drag ends.
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //回到初始状态
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv_other_recommend);
    }

    @Override
    public void getInitData() {
        requestDetails(store_id);
    }

    private void requestDetails(String store_id) {
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        // Requests template type 3, the same type that is given to new modules and sent back on
        // save.
        param.put("template_type", 3);
        HnHttpUtils.postRequest("/shop/store/editStore2", param, "商品设置", new HnResponseHandler<StoreEditModel>(StoreEditModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The response can arrive after the screen has been closed; in that case it is
                // dropped so the list and adapter are not touched.
                if (isFinishing()) return;
                // Only a result code of 0 fills the list; any other code leaves it empty without a
                // message.
                if (this.model.getC() == 0) {
                    // With no saved modules, one blank module is seeded with empty strings and
                    // empty lists. The screen then always has one module to fill in, and later
                    // code can call size() on its lists.
                    if (this.model.getD().getShop_store_template() == null || this.model.getD().getShop_store_template().size() == 0) {
                        StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
                        shopModule.setTemplate_describe("");
                        shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                        shopModule.setTemplate_img("");
                        shopModule.setTemplate_title("");
                        shopModule.setTemplate_background("");
                        shopModule.setTemplate_type("3");
                        shopModule.setGoods(new ArrayList<>());
                        mShopModuleList.add(shopModule);
                        adapter.setData(mShopModuleList);
                    } else {
                        // Server modules are appended to whatever the list already holds.
                        mShopModuleList.addAll(this.model.getD().getShop_store_template());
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

    @Override
    public void selectModuleGoods(int index, String ids, String imgs, String act_ids) {

    }

    /**
     * Index of the module whose background is being picked. It is kept in a field because the
     * permission request returns asynchronously and checkPermission reads it again afterwards.
     */
    private int pos = -1;

    @Override
    public void selectModuleBackground(int index) {
        pos = index;
        checkPermission();
    }

    private void checkPermission() {
        // From API 23, runtime permissions apply. When both are granted the picker opens;
        // otherwise only the missing one is requested, with code 101 for the camera, 102 for
        // storage, or 100 for both. Below API 23 the permissions were granted at install, so the
        // picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                //用户已经同意该权限
                selectedBitmap(pos);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //请求权限的方法
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                //请求权限的方法
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                //请求权限的方法
                requestPermissions(permissions, 100);
            }
        } else {
            selectedBitmap(pos);
        }
    }

    /**
     * index is final so the dialog callback, which fires later, uploads for the module chosen when
     * the dialog was opened.
     */
    public void selectedBitmap(final int index) {
        //弹出图片选择框
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri imageUri) {
                // Shows the uploading-image progress dialog; both upload outcomes close it again
                // with done().
                requesting();
                uploadGoodsImg(bitmap, index);
            }
        });
    }

    private void uploadGoodsImg(Bitmap bitmap, final int index) {
        // The bitmap is written to a file whose name includes the current time in milliseconds, so
        // repeated uploads get distinct names.
        HnUpLoadPhotoControl.getTenSign(HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg"), 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadProgress(int percent) {

            }

            @Override
            public void uploadSuccess(String pathUrl, Object data, int type) {
                // On success the returned URL becomes the module's template_background and the
                // whole list is redrawn; only the URL is stored, not the image.
                done();
                StoreEditModel.DEntity.ShopModule shopModule = mShopModuleList.get(index);
                shopModule.setTemplate_background(pathUrl);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void uploadError(int errorCode, String message) {
                done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    /**
     * Listener callback that appends a module at the end with the same blank defaults as the
     * seeded one, including type "3".
     */
    @Override
    public void SelectShopGoodsModule() {
        StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
        shopModule.setTemplate_describe("");
        shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
        shopModule.setTemplate_img("");
        shopModule.setTemplate_title("");
        shopModule.setTemplate_background("");
        shopModule.setTemplate_type("3");
        shopModule.setGoods(new ArrayList<>());
        mShopModuleList.add(shopModule);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectCompanyVideo(int index) {

    }

    @Override
    public void selectModuleDirect(int index) {
        // Passes the module index along so the picker can return it with its result; request code
        // 200.
        Intent intent = new Intent(this, SelectShopDirectActivity.class);
        intent.putExtra("index", index);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 20 is checked, not the request code. The returned "index" selects
        // the module, and the chosen replay's URL, cover, id, share value and log number become
        // one VideoInfo.
        if (resultCode == 20) {
            int index = data.getIntExtra("index", -1);
            String directUrl = data.getStringExtra("direct_url");
            String cover = data.getStringExtra("direct_img");
            String id = data.getStringExtra("direct_id");
            String share = data.getStringExtra("share");
            String anchor_live_log_number = data.getStringExtra("anchor_live_log_number");
            StoreEditModel.DEntity.ShopModule shopModule = mShopModuleList.get(index);
            List<StoreEditModel.DEntity.ShopModule.VideoInfo> template_video = shopModule.getTemplate_video();
            StoreEditModel.DEntity.ShopModule.VideoInfo videoInfo = new StoreEditModel.DEntity.ShopModule.VideoInfo();
            videoInfo.setVideo(directUrl);
            videoInfo.setImg(cover);
            videoInfo.setId(id);
            videoInfo.setShare(share);
            videoInfo.setAnchor_live_log_number(anchor_live_log_number);
            // Videos accumulate: each pick appends one entry and keeps the existing ones.
            template_video.add(videoInfo);
            shopModule.setTemplate_video(template_video);
            adapter.setData(mShopModuleList);
        }
    }

    @Override
    public void onClick(View v) {
        // Builds one JSON object per module in the current list order, so a reordered list is
        // saved in its new order.
        JSONArray jsonArray = new JSONArray();
        //先判断 否有一个或者多个不为空 如果为空判断 如果为空传值 ""
        for (int i = 0; i < mShopModuleList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                String template_title = mShopModuleList.get(i).getTemplate_title();
                String template_describe = mShopModuleList.get(i).getTemplate_describe();
                String template_background = mShopModuleList.get(i).getTemplate_background();
                String template_type = mShopModuleList.get(i).getTemplate_type();
                List<StoreEditModel.DEntity.ShopModule.VideoInfo> template_video = mShopModuleList.get(i).getTemplate_video();
                // A module is left out only when title, description, background and videos are all
                // empty. Any other module must have a title, at least one video and a description,
                // and the first check that fails shows a toast and aborts the submit. For example,
                // a module with only a background set stops at the title prompt.
                if (TextUtils.isEmpty(template_title) && TextUtils.isEmpty(template_describe) && template_video.size() == 0 && TextUtils.isEmpty(template_background)) {
                    //全部为空的模块直接跳过
                } else if (TextUtils.isEmpty(template_title)) {
                    HnToastUtils.showToastShort("请输入标题名称");
                    return;
                } else {
                    if (template_video.size() == 0) {
                        HnToastUtils.showToastShort("请选择视频");
                        return;
                    }
                    if (TextUtils.isEmpty(template_describe)) {
                        HnToastUtils.showToastShort("请输入视频描述");
                        return;
                    }
                    jsonObject.put("template_title", template_title);
                    if (!TextUtils.isEmpty(template_describe)) {
                        jsonObject.put("template_describe", template_describe);
                    } else {
                        jsonObject.put("template_describe", "");
                    }
                    // The background is optional and is sent as an empty string when it was never
                    // uploaded.
                    if (!TextUtils.isEmpty(template_background)) {
                        jsonObject.put("template_background", template_background);
                    } else {
                        jsonObject.put("template_background", "");
                    }
                    // Each video is sent with the same five fields that onActivityResult fills.
                    JSONArray jsonArray2 = new JSONArray();
                    for (StoreEditModel.DEntity.ShopModule.VideoInfo videoInfo : template_video) {
                        JSONObject object = new JSONObject();
                        object.put("video", videoInfo.getVideo());
                        object.put("img", videoInfo.getImg());
                        object.put("id", videoInfo.getId());
                        object.put("share", videoInfo.getShare());
                        object.put("anchor_live_log_number", videoInfo.getAnchor_live_log_number());
                        jsonArray2.put(object);
                    }
                    jsonObject.put("template_video", jsonArray2);
                    // Each module carries its own template_type, alongside the top-level "3" sent
                    // with the request.
                    jsonObject.put("template_type", template_type);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // If every module is blank, an empty array "[]" is still posted.
        RequestParams params = new RequestParams();
        params.put("store_id", store_id);
        params.put("template_type", "3");
        // The modules travel as one JSON string in the "array" parameter, not as separate form
        // fields.
        params.put("array", jsonArray.toString());
        HnHttpUtils.postRequest("/shop/store/editStoreSave2", params, "提交", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // On success the screen closes; on error the server message is shown and the edits
                // stay on screen for another attempt.
                HnToastUtils.showCenterToast("提交成功");
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    @Override
    public void requesting() {
        // Shows the progress dialog before an image upload; requestSuccess, requestFail and both
        // upload callbacks dismiss it with done().
        showDoing("正在上传图片", null);
    }

    @Override
    public void requestSuccess(String otherTag, String response, Object obj) {
        done();
        // obj is cast to a String tag; an empty response skips the UI update.
        String select = (String) obj;
        if (TextUtils.isEmpty(response)) return;
        updateUI(select, response);
    }

    @Override
    public void requestFail(String tag, int statusCode, String errorMsg) {
        done();
        HnToastUtils.showToastShort("上传失败");
    }

    private void updateUI(String select, String path) {
        switch (select) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the permission dialog was interrupted, so nothing is
        // rechecked.
        if (permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 100) {
                // The grant state is read again with checkSelfPermission rather than from
                // grantResults.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }

            } else if (requestCode == 101) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 102) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // When nothing was refused, checkPermission runs again and opens the picker for the
            // saved pos once both permissions are granted; a refusal shows a toast and stops here.
            checkPermission();
        }
    }
}
