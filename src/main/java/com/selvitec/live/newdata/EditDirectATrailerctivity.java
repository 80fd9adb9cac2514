/*
 * Edits an existing live-stream trailer, or creates a new one: a cover image, a grid of photos, an
 * optional video with its thumbnail, a title, a description, the selected goods and a start time
 * are posted to a create or update endpoint. onCreateNew pre-fills every field from a serialized
 * "directTrailerItem" extra when one is present. Taps on the image slots go through
 * checkPermission to HnAnchorAuthenticationBiz, and its requestSuccess callback stores the
 * returned URLs in onePath, video_url and video_background. The goods picker returns its ids
 * through onActivityResult. On submit those shared fields are validated in a fixed order, and
 * whether directTrailerItem is null decides between create and update.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnFileUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.EditRecommendGoodsDecoration;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.Listener.AddRecommendVideoListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.AddDirectTrailerPhotoAdapter;
import com.selvitec.live.model.ChangeRecommendEvent;
import com.selvitec.live.model.DirectTrailerListModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself to the photo adapter and to the upload helper, so uploads and photo-grid events
 * all report back through the callbacks below.
 */
public class EditDirectATrailerctivity extends BaseActivity implements AddGoodsPhotoListener, BaseRequestStateListener, AddRecommendVideoListener {


    @BindView(R.id.iv_direct_trailer_cover)
    ImageView iv_direct_trailer_cover;
    @BindView(R.id.iv_delete_trailer_cover)
    ImageView iv_delete_trailer_cover;
    @BindView(R.id.rl_direct_trailer_cover)
    RelativeLayout rl_direct_trailer_cover;
    /**
     * Upload helper built at the end of onCreateNew, with this activity as its request-state
     * listener; every picture, video and bitmap upload goes through it.
     */
    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;
    @BindView(R.id.iv_delete_trailer_video)
    ImageView iv_delete_trailer_video;
    @BindView(R.id.iv_direct_trailer_video)
    ImageView iv_direct_trailer_video;
    @BindView(R.id.rl_direct_trailer_video)
    RelativeLayout rl_direct_trailer_video;
    @BindView(R.id.edit_recommend_title)
    EditText edit_recommend_title;
    @BindView(R.id.edit_recommend_desc)
    EditText edit_recommend_desc;
    @BindView(R.id.rv_edit_recommend_goods)
    RecyclerView rv_edit_recommend_goods;
    @BindView(R.id.tv_recommend_url)
    TextView tv_recommend_url;
    @BindView(R.id.tv_direct_trailer_time)
    TextView tv_direct_trailer_time;


    /**
     * Upload tag for the cover image; the tag passed to an upload comes back as obj in
     * requestSuccess and selects which field is filled.
     */
    private static final String select_one = "select_one";
    /**
     * Marks the video slot, but only as a routing value: checkPermission and
     * onRequestPermissionsResult turn it into an upload tagged "video".
     */
    private static final String select_five = "select_five";
    /**
     * Tag for the video thumbnail bitmap uploaded after a video upload succeeds.
     */
    private static final String select_video_photo = "select_video_photo";
    /**
     * Last tapped slot, kept so onRequestPermissionsResult can resume the same upload after the
     * user answers the permission prompt.
     */
    private String selectType = "";
    /**
     * Comma-joined goods ids, filled by the pre-fill or by the picker result; submit requires it
     * to be non-empty.
     */
    private String select_goods_id;
    /**
     * Uploaded cover URL; null or empty blocks submit with the "add cover" toast.
     */
    private String onePath;
    /**
     * Uploaded video URL; when set, submit also requires video_background.
     */
    private String video_url;
    private String video_background;
    private AddDirectTrailerPhotoAdapter mTrailerPhotoAdapter;
    private TimePickerView pvTime;
    /**
     * Server id of the trailer being edited, sent only with the update request.
     */
    private String id;
    /**
     * Order matters: for request code 100, onRequestPermissionsResult reads index 0 as camera and
     * index 1 as storage.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_direct_trailer;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);

        ViewGroup.LayoutParams layoutParams = rl_direct_trailer_cover.getLayoutParams();
        // Square slot size: a third of the screen width less 21dp, minus 9dp. Example: a 1080 px
        // screen where dp2px gives 63 and 27 yields (1080-63)/3 = 339 by integer division, then
        // 339-27 = 312 px. The same formula sizes the video slot and the generated thumbnail.
        layoutParams.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 21)) / 3 - ScreenUtils.dp2px(this, 9);
        layoutParams.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 21)) / 3 - ScreenUtils.dp2px(this, 9);
        rl_direct_trailer_cover.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = rl_direct_trailer_video.getLayoutParams();
        layoutParams1.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 21)) / 3 - ScreenUtils.dp2px(this, 9);
        layoutParams1.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 21)) / 3 - ScreenUtils.dp2px(this, 9);
        rl_direct_trailer_video.setLayoutParams(layoutParams1);

        // A null extra means create mode; the field then stays null and submit posts to the create
        // endpoint.
        directTrailerItem = (DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail) getIntent().getSerializableExtra("directTrailerItem");
        // Three columns with 9dp item spacing, matching the square size computed above.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_edit_recommend_goods.addItemDecoration(new EditRecommendGoodsDecoration(ScreenUtils.dp2px(this, 9)));
        rv_edit_recommend_goods.setLayoutManager(manager);
        rv_edit_recommend_goods.setNestedScrollingEnabled(false);
        // The adapter receives this activity for each of its three constructor arguments.
        mTrailerPhotoAdapter = new AddDirectTrailerPhotoAdapter(this, this, this);
        rv_edit_recommend_goods.setAdapter(mTrailerPhotoAdapter);


        if (directTrailerItem != null) {
            id = directTrailerItem.getId();
            // Reusing the existing background as onePath lets an unchanged cover pass the submit
            // check without being uploaded again.
            onePath = directTrailerItem.getBackground();
            Glide.with(this).load(directTrailerItem.getBackground()).into(iv_direct_trailer_cover);
            mTrailerPhotoAdapter.setPhotoList(directTrailerItem.getImgs());
            edit_recommend_title.setText(directTrailerItem.getTitle());
            edit_recommend_desc.setText(directTrailerItem.getContent());
            iv_delete_trailer_cover.setVisibility(View.VISIBLE);
            // The goods count shown uses the size of the pre-filled goods list.
            tv_recommend_url.setText(MessageFormat.format("已选择{0}个商品", directTrailerItem.getGoods_id().size()));
            StringBuilder stringBuffer = new StringBuilder();
            // Joins the ids and drops the trailing comma: ids 12 and 34 give "12,34," and then
            // "12,34".
            for (int i = 0; i < directTrailerItem.getGoods_id().size(); i++) {
                stringBuffer.append(directTrailerItem.getGoods_id().get(i).getGoods_id()).append(",");
            }
            String afterDirectGoods = stringBuffer.toString();
            select_goods_id = afterDirectGoods.substring(0, afterDirectGoods.length() - 1);
            // The video fields are filled only when the item has a video; otherwise video_url
            // stays null and getVideoSize reports 0.
            if (!TextUtils.isEmpty(directTrailerItem.getVideos())) {
                video_url = directTrailerItem.getVideos();
                video_background = directTrailerItem.getVideos_img();
                Glide.with(this).load(video_background).into(iv_direct_trailer_video);
                iv_delete_trailer_video.setVisibility(View.VISIBLE);
            }


            // Same pattern as getTime and covertDate, so the pre-filled text can later be parsed
            // back to seconds at submit.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
            // failure_time is a string of epoch seconds; multiplying by 1000 gives the millisecond
            // Number that SimpleDateFormat.format accepts.
            String s = sdf.format(Double.parseDouble(directTrailerItem.getFailure_time()) * 1000);
            tv_direct_trailer_time.setText(s);


        }
        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(this);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);

    }


    @Override
    public void getInitData() {
        // The picker is built once here, so pvTime must exist before the start-time row is tapped.
        initTimePicker();
    }


    /**
     * Produces the displayed start time; covertDate parses this exact pattern back into seconds.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        return format.format(date);
    }


    private void initTimePicker() {//Dialog 模式下，在底部弹出

        //系统当前时间
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the time-of-day fields as they were, so the range
        // starts at the current moment, not at midnight.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //起始时间
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // Months are zero-based, so 11 is December. The last selectable day is 31 December of next year.
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, 11, 31);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Replaces the "开播时间" placeholder, which submit treats as "no time chosen".
                String time = getTime(date);
                tv_direct_trailer_time.setText(time);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();


        // Stretches the dialog container to full width and pins it to the bottom with zero side
        // margins, so the picker slides up as a bottom sheet.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A light 0.3 dim behind the picker.
                dialogWindow.setDimAmount(0.3f);
            }

        }

    }


    @Override
    public void checkPermissions() {

    }

    /**
     * Starts a video upload with the "video" tag, which requestSuccess handles in two stages.
     */
    @Override
    public void selectVideo() {
        mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
    }

    @Override
    public void requesting() {

    }


    /**
     * obj is the tag given to the upload call. A "video" result first stores the URL, then builds
     * a thumbnail and uploads it tagged select_video_photo, whose own success fills
     * video_background. Until that second upload returns, video_background may still be empty.
     */
    @Override
    public void requestSuccess(String type, String response, Object obj) {
        if (((String) obj).equals("video")) {
            video_url = response;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Thumbnail extraction reads the video, so it runs on a worker thread. It uses
                    // the same square size as the slot; the upload call is then posted back to the
                    // UI thread.
                    final Bitmap videoThumbnail = HnFileUtils.createVideoThumbnail(video_url,
                            (ScreenUtils.getScreenW(EditDirectATrailerctivity.this) - ScreenUtils.dp2px(EditDirectATrailerctivity.this, 21)) / 3 - ScreenUtils.dp2px(EditDirectATrailerctivity.this, 9),
                            (ScreenUtils.getScreenW(EditDirectATrailerctivity.this) - ScreenUtils.dp2px(EditDirectATrailerctivity.this, 21)) / 3 - ScreenUtils.dp2px(EditDirectATrailerctivity.this, 9));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHnAnchorAuthenticationBiz.uploadBitmap(videoThumbnail, select_video_photo);
                        }
                    });
                }
            }).start();
        } else {
            // Any other tag is a picture result; an empty response changes nothing.
            String selectType = (String) obj;
            if (!TextUtils.isEmpty(response)) {
                // Cover uploaded: store its URL, show it, and reveal the delete icon.
                if (selectType.equals(select_one)) {
                    onePath = response;
                    Glide.with(this).load(onePath).into(iv_direct_trailer_cover);
                    iv_delete_trailer_cover.setVisibility(View.VISIBLE);
                }
                // Thumbnail uploaded: this completes the video pair required at submit.
                if (selectType.equals(select_video_photo)) {
                    Log.e("=====select_video_photo", "select_video_photo");
                    video_background = response;
                    Glide.with(this).load(video_background).into(iv_direct_trailer_video);
                    iv_delete_trailer_video.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // Any failed upload only shows the server's message; the stored fields keep their previous
        // values.
        HnToastUtils.showCenterToast(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods picker reports a selection with result code 10; the request code is not
        // checked. The count comes from splitting the ids, so "12,34,56" shows 3.
        if (resultCode == 10) {
            select_goods_id = data.getStringExtra("select_goods_id");
            tv_recommend_url.setText(MessageFormat.format("已选择{0}个商品", select_goods_id.split(",").length));
        }
    }


    /**
     * On Android 6 and later both camera and storage must be granted before uploading. If only one
     * is missing, only that one is requested, with code 101 for camera or 102 for storage; if both
     * are missing, both are requested with code 100. Before Android 6 the upload starts at once.
     * select_five leads to a "video" upload; any other type becomes the picture upload tag.
     */
    private void checkPermission(String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                if (type.equals(select_five)) {
                    mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
                } else {
                    mHnAnchorAuthenticationBiz.uploadPicFile(type);
                }
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            if (type.equals(select_five)) {
                mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
            } else {
                mHnAnchorAuthenticationBiz.uploadPicFile(type);
            }
        }
    }

    private DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail directTrailerItem;

    /**
     * The cover and video slots record selectType before checking permissions so a pending
     * permission prompt can resume the same upload.
     */
    @OnClick({R.id.iv_return, R.id.iv_direct_trailer_cover, R.id.iv_direct_trailer_video, R.id.ll_select_goods,
            R.id.iv_delete_trailer_cover, R.id.iv_delete_trailer_video, R.id.ll_create_draft,
            R.id.ll_select_direct_time, R.id.tv_submit_recommend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_direct_trailer_cover:
                selectType = select_one;
                checkPermission(select_one);
                break;
            case R.id.iv_direct_trailer_video:
                selectType = select_five;
                checkPermission(select_five);
                break;
            case R.id.ll_select_direct_time:
                // Requires pvTime from getInitData.
                pvTime.show();
                break;
            case R.id.iv_delete_trailer_cover:
                // Acts only while the delete icon is shown, that is, while a cover is set;
                // clearing onePath makes submit ask for a cover again.
                if (iv_delete_trailer_cover.getVisibility() == View.VISIBLE) {
                    onePath = "";
                    iv_delete_trailer_cover.setVisibility(View.GONE);
                    iv_direct_trailer_cover.setImageDrawable(getResources().getDrawable(R.drawable.img_add_recommend_goods));
                }
                break;
            case R.id.iv_delete_trailer_video:
                if (iv_delete_trailer_video.getVisibility() == View.VISIBLE) {
                    // Clearing both fields drops the video from the next request entirely.
                    video_url = "";
                    video_background = "";
                    iv_delete_trailer_video.setVisibility(View.GONE);
                    iv_direct_trailer_video.setImageDrawable(getResources().getDrawable(R.drawable.img_add_recommend_goods));
                }
                break;
            case R.id.ll_select_goods:
                // Passes three parallel comma lists, each with a trailing comma, built from
                // directTrailerItem's goods list in the same order: two goods give "12,34," for
                // ids and matching lists for images and category ids. Create mode sends empty
                // strings.
                Intent intent = new Intent(this, SelectShopModuleGoodsActivity.class);
                intent.putExtra("index", "");
                if (directTrailerItem != null) {
                    StringBuilder stringBuffer = new StringBuilder();
                    for (DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail item : directTrailerItem.getGoods_id()) {
                        stringBuffer.append(item.getGoods_id()).append(",");
                    }
                    StringBuilder stringBuffer2 = new StringBuilder();
                    for (DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail item : directTrailerItem.getGoods_id()) {
                        stringBuffer2.append(item.getGoods_img()).append(",");
                    }
                    StringBuilder stringBuffer3 = new StringBuilder();
                    for (DirectTrailerListModel.DBean.DirectTrailerBean.DirectTrailerDetail.DirectTrailerGoodsDetail item : directTrailerItem.getGoods_id()) {
                        stringBuffer3.append(item.getAct_catid()).append(",");
                    }
                    intent.putExtra("goods_ids", stringBuffer.toString());
                    intent.putExtra("imgs", stringBuffer2.toString());
                    intent.putExtra("act_ids", stringBuffer3.toString());
                } else {
                    intent.putExtra("goods_ids", "");
                    intent.putExtra("imgs", "");
                    intent.putExtra("act_ids", "");
                }
                // The selection comes back in onActivityResult under result code 10.
                startActivityForResult(intent, 100);

                break;
            case R.id.tv_submit_recommend:
            // Submit and draft share one path; a draft additionally sends status 4.
            case R.id.ll_create_draft:
                RequestParams param = new RequestParams();
                // Validation order: cover, photos, video thumbnail, title, goods, description,
                // then time. Each failure shows a toast and posts nothing.
                if (TextUtils.isEmpty(onePath)) {
                    HnToastUtils.showCenterToast("请添加预告封面");
                } else {
                    List<String> goodsPhotoList = mTrailerPhotoAdapter.getGoodsPhotoList();
                    if (goodsPhotoList.size() == 0) {
                        HnToastUtils.showCenterToast("请添加图片");
                    } else {
                        StringBuilder ss = new StringBuilder();
                        for (String s : goodsPhotoList) {
                            ss.append(s).append(",");
                        }
                        String imgs = ss.toString();
                        // The size check guarantees at least one photo, so trimming the last
                        // character removes only the trailing comma: "a,b," becomes "a,b".
                        param.put("imgs", imgs.substring(0, imgs.length() - 1));
                        // A video is optional, but a video URL without a thumbnail URL, for
                        // example while the thumbnail upload is still pending, leaves the switch
                        // without posting.
                        if (!TextUtils.isEmpty(video_url)) {
                            param.put("videos", video_url);
                            if (TextUtils.isEmpty(video_background)) {
                                HnToastUtils.showCenterToast("请重新上传视频");
                                break;
                            } else {
                                param.put("videos_img", video_background);
                            }
                        }
                        String title = edit_recommend_title.getText().toString().trim();
                        String desc = edit_recommend_desc.getText().toString().trim();
                        String direct_time = tv_direct_trailer_time.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            HnToastUtils.showCenterToast("请输入直播标题");
                        } else if (TextUtils.isEmpty(select_goods_id)) {
                            HnToastUtils.showCenterToast("请选择直播商品");
                        } else if (TextUtils.isEmpty(desc)) {
                            HnToastUtils.showCenterToast("请输入直播预告内容");
                        } else if (direct_time.equals("开播时间")) {
                            HnToastUtils.showCenterToast("请选择直播时间");
                        } else {
                            param.put("title", title);
                            param.put("content", desc);
                            param.put("goods_id", select_goods_id);
                            param.put("background", onePath);
                            // Sent as epoch seconds parsed from the displayed text.
                            param.put("failure_time", covertDate(direct_time));
                            if (v.getId() == R.id.ll_create_draft) {
                                param.put("status", 4);
                            }
                            param.put("type", 0);
                            String url;
                            // A null directTrailerItem means create; otherwise update, which also
                            // sends the trailer id.
                            if (directTrailerItem == null) {
                                url = "/preview/livepreview/userpreviewCreate";
                            } else {
                                url = "/preview/livepreview/userpreviewUpdate";
                                param.put("id", id);
                            }
                            // Only response code c == 0 counts as success: a ChangeRecommendEvent
                            // is posted for subscribers, a toast is shown and the screen closes.
                            // Any other code shows nothing.
                            HnHttpUtils.postRequest(url, param, "预告", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                                @Override
                                public void hnSuccess(String response) {
                                    if (model.getC() == 0) {
                                        EventBus.getDefault().post(new ChangeRecommendEvent());
                                        HnToastUtils.showCenterToast("编辑成功");
                                        finish();
                                    }
                                }

                                @Override
                                public void hnErr(int errCode, String msg) {
                                    HnToastUtils.showCenterToast(msg);
                                }
                            });
                        }
                    }
                }

                break;
        }
    }

    /**
     * Exposes the adapter's photo count.
     */
    public int getPhotoSize() {
        return mTrailerPhotoAdapter.getPhotoSize();
    }

    /**
     * Reports 1 when a video URL is stored and 0 otherwise.
     */
    public int getVideoSize() {
        return TextUtils.isEmpty(video_url) ? 0 : 1;
    }

    /**
     * Clears only the URL; with video_url empty, submit leaves out both video fields.
     */
    public void deleteRecommendVideo() {
        video_url = "";
    }


    /**
     * Request codes match checkPermission. For 100 the permissions array is camera then storage;
     * 101 holds only camera and 102 only storage. A denied permission shows a toast naming it and
     * returns; otherwise the upload resumes using the stored selectType.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {//同意或拒绝
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//未开启
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {//未开启
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 101) {//只开启了存储空间权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//未开启
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 102) {//只开启了摄像头权限
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//未开启
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (selectType.equals(select_five)) {
            mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
        } else {
            mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
        }
    }

    /**
     * Parses the displayed pattern back to epoch seconds, truncated by integer division. Text that
     * does not match, such as the placeholder, throws ParseException and yields an empty string.
     */
    private String covertDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        Date date;
        String times = "";
        try {
            date = format.parse(time);
            times = String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
}
