/*
 * Lets the user edit the list of video modules (template type 2) for one store and save it.
 * Existing modules are fetched from the server into mShopModuleList, which is handed to the
 * adapter and reordered in place by drag gestures. Listener callbacks add a blank module, open a
 * video picker whose result fills a module's video, or pick and upload a background image once
 * camera and storage permissions are held. The submit button checks every module that is not
 * blank, writes them in list order into a JSON array, posts it, and closes the screen on success.
 * The list is shared by all of these paths, so every position they use must index into it
 * directly.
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
import com.selvitec.live.adapter.AddStoreVideoAdapter;
import com.live.shoplib.bean.StoreEditModel;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStoreVideoActivity extends BaseActivity implements SelectShopModuleGoodsListener,View.OnClickListener, BaseRequestStateListener {
    /**
     * Backing list for the adapter; the drag callback, upload callback, video result and submit
     * all read or change it by position, so list order must match what the adapter shows.
     */
    private List<StoreEditModel.DEntity.ShopModule> mShopModuleList = new ArrayList<>();
    private AddStoreVideoAdapter adapter;
    /**
     * Store whose modules are loaded and saved, taken from the "store_id" intent extra.
     */
    private String store_id;
    /**
     * Requested with code 100 when neither permission is held; onRequestPermissionsResult relies
     * on CAMERA at index 0 and storage at index 1 for that code.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_direct_back;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("添加视频");
        setTitleTextSize(17);
        setTitleTextColor(getResources().getColor(R.color.color_text_gray112));
        store_id=getIntent().getStringExtra("store_id");
        RecyclerView rv_other_recommend = (RecyclerView) findViewById(R.id.rv_other_recommend);
        TextView tv_shop_edit_submit = (TextView) findViewById(R.id.tv_shop_edit_submit);
        tv_shop_edit_submit.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_other_recommend.setLayoutManager(manager);
        rv_other_recommend.setNestedScrollingEnabled(false);
        // The adapter receives this activity, which implements the listener interfaces whose
        // methods appear below.
        adapter = new AddStoreVideoAdapter(this, this);
        rv_other_recommend.setAdapter(adapter);

        //ItemTouchHelper拖拽
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //侧滑结束时调用
            }

            //获取能够执行的动作（返回构造好的flag）
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions and the swipe flags are 0, so swiping
                // never starts and onSwiped stays empty.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到当拖拽的viewHolder的Position
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的Position
                int toPosition = target.getAdapterPosition();
                // Adjacent swaps move the dragged item one step at a time and shift the rows in
                // between; e.g. from 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and the
                // old items 2 and 3 move to 1 and 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mShopModuleList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mShopModuleList, i, i - 1);
                    }
                }
                // The view is told about the move only after the list has changed, so the list and
                // the rows stay in step; returning true accepts the move.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }


            //选中状态改变时调用，拖拽中的item背景设为透明
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                // Runs only while a drag is active (state not idle); clearView sets the color
                // again when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(
                            getResources().getColor(R.color.transparent));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //清除状态的时候颜色变回正常的颜色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        //ItemTouchHelper依附在RecyclerView上才能实现拖动效果
        itemTouchHelper.attachToRecyclerView(rv_other_recommend);
    }

    @Override
    public void getInitData() {
        // Runs after onCreateNew, so the adapter exists when the reply arrives.
        requestDetails(store_id);
    }

    private void requestDetails(String store_id) {
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        // The same type 2 is set on every new module and sent again on save.
        param.put("template_type",2);
        HnHttpUtils.postRequest("/shop/store/editStore2", param, "商品设置", new HnResponseHandler<StoreEditModel>(StoreEditModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Replies that arrive after the screen is closing are dropped, so the adapter is
                // not updated.
                if (AddStoreVideoActivity.this.isFinishing()) return;
                // Only code 0 counts as success; any other code leaves the list as it was.
                if (model.getC() == 0) {
                    // With no saved modules, one blank module is added for the user to fill in;
                    // its fields are empty strings and an empty video list rather than null, so
                    // onClick can call isEmpty and size() on them and skips it as blank if left
                    // untouched.
                    if (model.getD().getShop_store_template()==null||model.getD().getShop_store_template().size()==0) {
                        StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
                        shopModule.setTemplate_describe("");
                        shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                        shopModule.setTemplate_img("");
                        shopModule.setTemplate_title("");
                        shopModule.setTemplate_background("");
                        shopModule.setTemplate_type("2");
                        shopModule.setGoods(new ArrayList<>());
                        mShopModuleList.add(shopModule);
                        adapter.setData(mShopModuleList);
                    } else {
                        // Saved modules are appended in server order, which is also the order
                        // submitted unless the user drags them.
                        mShopModuleList.addAll(model.getD().getShop_store_template());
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
     * Position of the module waiting for a background image; -1 until the first request. It is
     * stored rather than passed so that the retry after a permission grant can reuse it.
     */
    private int pos=-1;
    @Override
    public void selectModuleBackground(int index) {
        pos=index;
        checkPermission();
    }

    /**
     * From Android 6 on, asks only for the permissions still missing, with code 100 for both, 101
     * for camera only, 102 for storage only; the photo dialog opens only once both are held. Below
     * Android 6 permissions are granted at install, so the dialog opens at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                selectedBitmap(pos);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                requestPermissions(permissions, 100);
            }
        } else {
            selectedBitmap(pos);
        }
    }

    /**
     * Opens the photo dialog; when an image is chosen it shows the progress dialog and uploads the
     * bitmap for the module at index.
     */
    public void selectedBitmap(int index) {
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri mCurrentUri) {
                requesting();
                uploadGoodsImg(bitmap,index);
            }
        });
    }

    private void uploadGoodsImg(Bitmap bitmap, int index) {
        // The timestamp gives each upload its own file name, so successive picks do not write the
        // same file.
        String path = "imgpath" + System.currentTimeMillis() + ".jpg";
        File file = HnPhotoUtils.bitmapToFile(bitmap, path);
        // The upload outcome reaches the listener registered on the control just below.
        HnUpLoadPhotoControl.getTenSign(file, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object select, int type) {
                done();
                // The returned key becomes the background of the module at the index captured when
                // the image was picked, and the whole list is redrawn.
                StoreEditModel.DEntity.ShopModule shopModule = mShopModuleList.get(index);
                shopModule.setTemplate_background(key);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int code, String msg) {
                // The progress dialog is closed on failure as well; the module keeps its previous
                // background.
                done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    /**
     * Appends a blank video module with the same defaults as the one requestDetails creates, so an
     * untouched new module is also skipped on submit.
     */
    @Override
    public void SelectShopGoodsModule() {
        StoreEditModel.DEntity.ShopModule shopModule = new StoreEditModel.DEntity.ShopModule();
        shopModule.setTemplate_describe("");
        shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
        shopModule.setTemplate_img("");
        shopModule.setTemplate_title("");
        shopModule.setTemplate_background("");
        shopModule.setTemplate_type("2");
        shopModule.setGoods(new ArrayList<>());
        mShopModuleList.add(shopModule);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectCompanyVideo(int index) {
        // The module position goes to the picker and comes back in the result, so no pending index
        // is kept here; onActivityResult checks the result code 30, not this request code 300.
        Intent intent = new Intent(this, SelectShopCompanyVideoActivity.class);
        intent.putExtra("index",index);
        startActivityForResult(intent,300);
    }

    @Override
    public void selectModuleDirect(int index) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 30 is handled. Each module holds one video from here: an empty list
        // gets a new entry, otherwise entry 0 is overwritten, and submit sends only entry 0.
        if (resultCode==30){
            int index = data.getIntExtra("index", -1);
            String video_url = data.getStringExtra("video_url");
            String video_cover = data.getStringExtra("video_cover");
            String video_id = data.getStringExtra("video_id");
            StoreEditModel.DEntity.ShopModule shopModule = mShopModuleList.get(index);
            List<StoreEditModel.DEntity.ShopModule.VideoInfo> videoList =shopModule.getTemplate_video();
            if (videoList.size() == 0) {
                StoreEditModel.DEntity.ShopModule.VideoInfo videoInfo = new StoreEditModel.DEntity.ShopModule.VideoInfo();
                videoInfo.setVideo(video_url);
                videoInfo.setImg(video_cover);
                videoInfo.setId(video_id);
                videoList.add(videoInfo);
            } else {
                StoreEditModel.DEntity.ShopModule.VideoInfo videoInfo = videoList.get(0);
                videoInfo.setVideo(video_url);
                videoInfo.setImg(video_cover);
                videoInfo.setId(video_id);
            }
            shopModule.setTemplate_video(videoList);
            // Redraws the list with the updated module.
            adapter.setData(mShopModuleList);
        }
    }

    /**
     * Only the submit button is registered for clicks, so any click here submits. Modules are
     * checked in list order and the first incomplete one stops the submit with a toast and no
     * request: a module with anything filled needs a title, then a video, then a description; e.g.
     * one with only a background set fails on the title.
     */
    @Override
    public void onClick(View view) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mShopModuleList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                String title = mShopModuleList.get(i).getTemplate_title();
                String describe = mShopModuleList.get(i).getTemplate_describe();
                String background = mShopModuleList.get(i).getTemplate_background();
                String template_type = mShopModuleList.get(i).getTemplate_type();
                List<StoreEditModel.DEntity.ShopModule.VideoInfo> template_video = mShopModuleList.get(i).getTemplate_video();
                // A module with no title, description, video or background counts as blank and is
                // left out of the array.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(describe) && template_video.size() == 0&& TextUtils.isEmpty(background)) {
                    // 完全空白的模块直接跳过
                } else {
                    if (TextUtils.isEmpty(title)) {
                        HnToastUtils.showToastShort("请输入标题名称");
                        return;
                    } else if (template_video.size() == 0) {
                        HnToastUtils.showToastShort("请选择视频");
                        return;
                    } else {
                            if (!TextUtils.isEmpty(describe)) {
                                // Title, description, background, video and type are written for
                                // every module that passes, with an empty background sent as an
                                // empty string, so each object carries the same keys.
                                jsonObject.put("template_title", title);
                                if (!TextUtils.isEmpty(describe)) {
                                    jsonObject.put("template_describe", describe);
                                } else {
                                    jsonObject.put("template_describe", "");
                                }
                                if (!TextUtils.isEmpty(background)) {
                                    jsonObject.put("template_background", background);
                                } else {
                                    jsonObject.put("template_background", "");
                                }
                                JSONArray template_video_array = new JSONArray();
                                JSONObject jsonObjectVideo = new JSONObject();
                                // Only the first video is written, as a one-element array of
                                // video, img and id.
                                StoreEditModel.DEntity.ShopModule.VideoInfo videoInfo = template_video.get(0);
                                jsonObjectVideo.put("video", videoInfo.getVideo());
                                jsonObjectVideo.put("img", videoInfo.getImg());
                                jsonObjectVideo.put("id", videoInfo.getId());
                                template_video_array.put(jsonObjectVideo);
                                jsonObject.put("template_video", template_video_array);
                                jsonObject.put("template_type", template_type);
                                jsonArray.put(jsonObject);
                            } else {
                                HnToastUtils.showToastShort("请输入视频描述");
                                return;
                            }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sends the modules as JSON text under "array", in the on-screen order left by any drags;
        // if every module was blank an empty array is sent.
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        param.put("template_type","2");
        param.put("array", jsonArray.toString());
        HnHttpUtils.postRequest("/shop/store/editStoreSave2", param, "提交", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Success closes the screen; on error the server message is shown and the user can
                // submit again.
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
        // Also called directly before an image upload; the done() calls in the upload callbacks
        // close this dialog.
        showDoing("正在上传图片", null);
    }

    @Override
    public void requestSuccess(String type, String pictureBack, Object select) {
        // Closes the progress dialog opened by requesting.
        done();
        String select1 = (String)select;
        if (!TextUtils.isEmpty(pictureBack)) {
            updateUI(select1, pictureBack);
        }
    }

    @Override
    public void requestFail(String type, int requestState, String info) {
        done();
        HnToastUtils.showToastShort("上传失败");
    }
    private void updateUI(String select1, String pictureBack) {
        switch (select1) {


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array is ignored and nothing more happens.
        if (permissions.length == 0) {
            return;
        }
        // Grant state is read again with checkSelfPermission instead of grantResults. On a denial
        // a toast names the missing permission and nothing more happens; e.g. code 100 with only
        // the camera granted reaches the storage toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 100) {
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
            // When the requested permissions are granted, checking again opens the photo dialog
            // for pos once both are held, or asks for whatever is still missing.
            checkPermission();
        }
    }
}
