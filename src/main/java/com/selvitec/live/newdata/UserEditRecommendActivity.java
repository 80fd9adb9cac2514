/*
 * Edits or creates a recommendation made of photos, a title, a description, one selected goods
 * item and at most one video. When the launching intent carries recommendItem, the fields are
 * prefilled and submit updates that record; otherwise submit creates a new one. Video upload takes
 * two steps through HnAnchorAuthenticationBiz. The video file is uploaded first, then a thumbnail
 * is made from its URL on a worker thread and uploaded in turn, and requestSuccess tells the two
 * results apart by the tag passed in. Goods selection comes back through onActivityResult, and a
 * successful save posts ChangeRecommendEvent on EventBus.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnFileUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.EditRecommendGoodsDecoration;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.Listener.AddRecommendVideoListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.AddRecommendGoodsAdapter;
import com.selvitec.live.adapter.AddRecommendVideoAdapter;
import com.selvitec.live.model.ChangeRecommendEvent;
import com.selvitec.live.model.UserRecommendListModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserEditRecommendActivity extends BaseActivity implements AddGoodsPhotoListener, BaseRequestStateListener, AddRecommendVideoListener {

    /**
     * Tag for the thumbnail upload; requestSuccess treats any tag other than "video" as a finished
     * thumbnail.
     */
    private static final String select_five = "select_five";
    @BindView(R.id.rv_edit_recommend_goods)
    RecyclerView rv_edit_recommend_goods;
    @BindView(R.id.iv_direct_discount_photo)
    FrescoImageView iv_direct_discount_photo;
    @BindView(R.id.tv_recommend_url)
    TextView tv_recommend_url;
    @BindView(R.id.rv_edit_recommend_video)
    RecyclerView rv_edit_recommend_video;
    @BindView(R.id.edit_recommend_title)
    EditText edit_recommend_title;
    @BindView(R.id.edit_recommend_desc)
    EditText edit_recommend_desc;
    private AddRecommendGoodsAdapter mAddRecommendGoodsAdapter;
    /**
     * Goods id sent on submit; it is filled from the existing record or from the selection
     * screen's result, and submit is refused while it is empty.
     */
    private String select_goods_id;
    private UserRecommendListModel.DBean.RecommendBean.RecommendDetail recommendItem;
    /**
     * Record id, sent only with the update request.
     */
    private String id;
    /**
     * URL of the uploaded video; a non-empty value means a video is attached, which getVideoSize
     * reports as 1.
     */
    private String video_url;
    private String video_background;
    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;
    private AddRecommendVideoAdapter adapter1;
    /**
     * Holds the thumbnail URLs shown by the video adapter.
     */
    private List<String> videoList = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_edit_recommend;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setShowTitleBar(false);
        // Null when starting a new recommendation; the later null checks on it choose between
        // prefilling and creating, and between the create and update requests.
        recommendItem = (UserRecommendListModel.DBean.RecommendBean.RecommendDetail) getIntent().getSerializableExtra("recommendItem");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_edit_recommend_goods.addItemDecoration(new EditRecommendGoodsDecoration(ScreenUtils.dp2px(this, 9)));
        rv_edit_recommend_goods.setLayoutManager(gridLayoutManager);
        rv_edit_recommend_goods.setNestedScrollingEnabled(false);
        // The activity passes itself for all three constructor arguments, which include the
        // listener interfaces it implements.
        mAddRecommendGoodsAdapter = new AddRecommendGoodsAdapter(this, this, this);
        rv_edit_recommend_goods.setAdapter(mAddRecommendGoodsAdapter);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        rv_edit_recommend_video.addItemDecoration(new EditRecommendGoodsDecoration(ScreenUtils.dp2px(this, 9)));
        rv_edit_recommend_video.setLayoutManager(gridLayoutManager1);
        rv_edit_recommend_video.setNestedScrollingEnabled(false);
        adapter1 = new AddRecommendVideoAdapter
                (this, this, this);
        rv_edit_recommend_video.setAdapter(adapter1);
        if (recommendItem != null) {
            mAddRecommendGoodsAdapter.setPhotoList(recommendItem.getImgs());
            edit_recommend_title.setText(recommendItem.getTitle());
            edit_recommend_desc.setText(recommendItem.getContent());
            // Only the first entry of the goods list is shown and kept, so an existing record must
            // carry at least one goods entry.
            tv_recommend_url.setText(recommendItem.getGoods_id().get(0).getGoods_name());
            iv_direct_discount_photo.setImageURI(recommendItem.getGoods_id().get(0).getGoods_img());
            select_goods_id = recommendItem.getGoods_id().get(0).getGoods_id();
            id = recommendItem.getId();
            // The thumbnail list is filled only when the record has a video, so it stays empty
            // otherwise.
            if (!TextUtils.isEmpty(recommendItem.getVideos())) {
                video_url = recommendItem.getVideos();
                video_background = recommendItem.getBackground();
                videoList.add(video_background);
                adapter1.setRecommendVideoList(videoList);
            }
        }

        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(this);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);
    }

    @Override
    public void checkPermissions() {

    }

    /**
     * Uploads under the "video" tag, which is the value requestSuccess compares obj against to
     * start the thumbnail step.
     */
    @Override
    public void selectVideo() {
        //上传视频
        mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {

        // obj carries the upload tag; the cast relies on every upload in this activity passing a
        // String tag.
        if (((String) obj).equals("video")) {
            video_url = response;
            //创建视频缩略图
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thumbnail's side matches one grid cell: the screen width less 21dp,
                    // split into three columns, minus the 9dp spacing. Example: a 1080px screen at
                    // density 3 gives (1080 - 63) / 3 - 27 = 312px square. Decoding runs off the
                    // UI thread, and the upload is posted back to it.
                    final Bitmap bitmap = HnFileUtils.createVideoThumbnail(video_url, (ScreenUtils.getScreenW(UserEditRecommendActivity.this) - ScreenUtils.dp2px(UserEditRecommendActivity.this, 21)) / 3 - ScreenUtils.dp2px(UserEditRecommendActivity.this, 9), (ScreenUtils.getScreenW(UserEditRecommendActivity.this) - ScreenUtils.dp2px(UserEditRecommendActivity.this, 21)) / 3 - ScreenUtils.dp2px(UserEditRecommendActivity.this, 9));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //上传视频缩略图
                            mHnAnchorAuthenticationBiz.uploadBitmap(bitmap, select_five);
                        }
                    });
                }
            }).start();
        } else {
            // The thumbnail URL is kept for submit and shown as the video item in the grid.
            video_background = response;
            videoList.add(video_background);
            adapter1.setRecommendVideoList(videoList);

        }


    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // If the thumbnail upload fails after the video upload succeeded, video_url is set but
        // video_background is not, and submit then asks for a re-upload.
        HnToastUtils.showCenterToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 carries a selection, and data is expected to come with it; the
        // request code is not checked.
        if (resultCode == 10) {
            select_goods_id = data.getStringExtra("select_goods_id");
            String select_goods_photo = data.getStringExtra("select_goods_photo");
            String select_goods_names = data.getStringExtra("select_goods_names");
            iv_direct_discount_photo.setImageURI(select_goods_photo);
            tv_recommend_url.setText(select_goods_names);
        }
    }

    @OnClick({R.id.iv_return, R.id.ll_select_goods, R.id.ll_create_draft, R.id.tv_submit_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_select_goods:
                Intent intent = new Intent(this, SelectShopModuleGoodsActivity.class);
                intent.putExtra("index", "");
                intent.putExtra("goods_ids", "");
                intent.putExtra("imgs", "");
                intent.putExtra("act_ids", "");
                intent.putExtra("single", true);
                // The selector answers through onActivityResult, where only result code 10 updates
                // the chosen goods.
                startActivityForResult(intent, 100);
                break;
            // Draft and submit share one path; the only difference is the status 4 added for a
            // draft.
            case R.id.ll_create_draft:
            case R.id.tv_submit_recommend:
                RequestParams param = new RequestParams();
                List<String> photoList = mAddRecommendGoodsAdapter.getGoodsPhotoList();
                // Checks run in order: photos, title, goods, description, then the video
                // thumbnail. The first failure shows a toast and sends nothing.
                if (photoList.size() != 0) {
                    StringBuilder ss = new StringBuilder();
                    for (String s : photoList) {
                        ss.append(s).append(",");
                    }
                    String imgs = ss.toString();
                    // Joins the photo URLs with commas and drops the trailing one: [a, b] builds
                    // "a,b," and sends "a,b".
                    param.put("imgs", imgs.substring(0, imgs.length() - 1));

                    String title = edit_recommend_title.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        HnToastUtils.showCenterToast("请填写标题");
                        return;
                    }

                    if (TextUtils.isEmpty(select_goods_id)) {
                        HnToastUtils.showCenterToast("请选择商品");
                        return;
                    }

                    String desc = edit_recommend_desc.getText().toString().trim();
                    if (TextUtils.isEmpty(desc)) {
                        HnToastUtils.showCenterToast("描述不能为空");
                        return;
                    }

                    if (!TextUtils.isEmpty(video_url)) {
                        param.put("videos", video_url);
                        // A video URL without a thumbnail URL means the thumbnail step did not
                        // finish, so submit is blocked until the video is uploaded again.
                        if (TextUtils.isEmpty(video_background)) {
                            HnToastUtils.showCenterToast("请重新上传视频");
                            return;
                        }
                        param.put("background", video_background);
                    }

                    param.put("title", title);
                    param.put("content", desc);
                    param.put("goods_id", select_goods_id);
                    if (view.getId() == R.id.ll_create_draft) {
                        param.put("status", 4);
                    }
                    param.put("type", 2);


                    String url;
                    // Creates when no record came in; an update also sends the record id.
                    if (recommendItem == null) {
                        url = "/material/usermaterial/usermaterialCreate";
                    } else {
                        url = "/material/usermaterial/usermaterialUpdate";
                        param.put("id", id);
                    }
                    HnHttpUtils.postRequest(url, param, "素材", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {

                        @Override
                        public void hnSuccess(String response) {

                            // Only code 0 posts the refresh event and closes the screen; any other
                            // code leaves the form open with no message.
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
                } else {
                    HnToastUtils.showCenterToast("请添加图片");
                    return;
                }
                break;
        }
    }

    public int getPhotoSize() {
        return mAddRecommendGoodsAdapter.getPhotoSize();
    }

    /**
     * Reports at most one video, based only on video_url.
     */
    public int getVideoSize() {
        return TextUtils.isEmpty(video_url) ? 0 : 1;
    }

    public void deleteRecommendVideo() {
        // Clears the URL, the thumbnail and the thumbnail list, so nothing of this video is sent.
        video_url = "";
        video_background = "";
        videoList.clear();
    }
}
