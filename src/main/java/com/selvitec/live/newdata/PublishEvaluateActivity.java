/*
 * Screen for writing a review of an ordered product: a 1–5 star rating, text, and up to three
 * photos. Picked photos are shown in up to three slots and uploaded right away. Each returned
 * remote path is appended to a list kept index-paired with the bitmaps. Submitting checks that
 * every photo has its path, that the text is long enough and that the product ID has loaded. It
 * then sends the comma-joined paths with a grade derived from the rating label. On success it
 * posts an order refresh event and opens the success screen.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.picker.photo_picker.HnPhotoDialog;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.EvaluateGoodsDetail;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvIco1, mIvIco2, mIvIco3;
    private ImageView mIvAdd, mIvDelete1, mIvDelete2, mIvDelete3;
    private RelativeLayout mRlImg1, mRlImg2, mRlImg3;
    private EditText mEdContent;
    private FrescoImageView iv_goods_photo;
    /**
     * Bitmaps in slot order (slot 1 is index 0); selPhoto stops adding at three, and setImages
     * shows one slot per entry.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * Remote paths in upload completion order; entry i is meant to match mBitmapList entry i,
     * which deleteImage and mDropUploads keep aligned.
     */
    private List<String> mListEvaPhoto = new ArrayList<>();
    private String order_id, details_id;
    private TextView mEvaLevel;
    /**
     * Lit state of each star; the handlers keep the lit stars a prefix, so if starN is lit, every
     * lower star is lit too.
     */
    private boolean is1Star, is2Star, is3Star, is4Star, is5Star;
    private ImageView iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5;

    /**
     * Product attribute text from the goods detail response, sent unchanged as goods_attr when
     * publishing.
     */
    private String size;
    /**
     * Filled only by the goods detail response; publishGoodsEvaluate refuses to submit while it is
     * empty.
     */
    private String goods_id;
    /** Paths still to come for images deleted before their upload reported; they are dropped. */
    private int mDropUploads;

    @Override
    public int getContentViewId() {
        return R.layout.activity_publish_evaluate;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("发表评论");
        setShowBack(true);
        mSubtitle.setVisibility(View.VISIBLE);
        // The toolbar subtitle serves as the submit button.
        mSubtitle.setText("提交");
        // Order and detail-line IDs from the launching Intent; getInitData passes them to the
        // detail request, and the publish request sends them again.
        order_id = getIntent().getStringExtra("orderId");
        details_id = getIntent().getStringExtra("details_id");
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishGoodsEvaluate();
            }
        });
        iv_goods_photo = (FrescoImageView) findViewById(R.id.iv_goods_photo);
    }

    /**
     * 上传商品图片
     */
    private void uploadGoodsImg(Bitmap bitmap) {
        // The current time in milliseconds makes each temporary file name differ, e.g. "imgpath" +
        // 1234 + ".jpg" gives imgpath1234.jpg.
        String name = "imgpath" + System.currentTimeMillis() + ".jpg";
        File imgFile = HnPhotoUtils.bitmapToFile(bitmap, name);
        HnUpLoadPhotoControl.getTenSign(imgFile, 1);
        // The listener is registered through a static setter on every upload, so the callbacks
        // below handle whichever upload reports.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadSuccess(String tencentPath, Object object, int hasVideo) {
                // Swallows one late path per image deleted before its upload finished, so later
                // paths keep their index pairing.
                if (mDropUploads > 0) {
                    mDropUploads--;
                    return;
                }
                // Paths are appended in arrival order, so the pairing holds only as long as
                // uploads complete in the order they were started.
                mListEvaPhoto.add(tencentPath);
            }

            @Override
            public void uploadError(int errorCode, String message) {
            }
        });
    }

    /**
     * 商品评论
     */
    private void publishGoodsEvaluate() {
        // A pending or failed upload leaves fewer paths than bitmaps; submitting then would send
        // an incomplete image list.
        if (mBitmapList.size() != mListEvaPhoto.size()) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins paths with commas and no trailing comma, e.g. [a, b, c] becomes "a,b,c"; with no
        // photos the img value is an empty string.
        for (int i = 0; i < mListEvaPhoto.size(); i++) {
            if (i == mListEvaPhoto.size() - 1) {
                sb.append(mListEvaPhoto.get(i));
            } else {
                sb.append(mListEvaPhoto.get(i)).append(",");
            }
        }
        String content = mEdContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Length is counted after trimming, so "  abcd " (4 chars) is rejected and "abcde"
            // passes.
            if (content.length() < 5) {
                Toast.makeText(this, "评论不能少于5个字", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The grade comes from the label the star handlers set, not from the flags: "一般" gives 3,
        // an empty label gives 0, and any other text also stays 0.
        int grade = 0;
        if (TextUtils.isEmpty(mEvaLevel.getText().toString())) {
            grade = 0;
        } else if (mEvaLevel.getText().toString().equals("非常差")) {
            grade = 1;
        } else if (mEvaLevel.getText().toString().equals("差")) {
            grade = 2;

        } else if (mEvaLevel.getText().toString().equals("一般")) {
            grade = 3;

        } else if (mEvaLevel.getText().toString().equals("好")) {
            grade = 4;

        } else if (mEvaLevel.getText().toString().equals("非常好")) {
            grade = 5;

        }

        // goods_id is empty until getGoodsDetail succeeds, so a tap before that response or after
        // a failed one stops here.
        if (TextUtils.isEmpty(goods_id)) {
            Toast.makeText(this, "商品信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // details_id is sent under the key "id", matching the key getGoodsDetail used for the same
        // value.
        RequestParam params = new RequestParam();
        params.put("order_id", order_id);
        params.put("goods_id", goods_id);
        params.put("id", details_id);
        params.put("content", content);
        params.put("goods_attr", size);
        params.put("img", sb.toString());
        params.put("grade", String.valueOf(grade));

        // Sent through HnHttpUtils.getRequest, while the detail lookup uses postRequest with the
        // loopj RequestParams type.
        HnHttpUtils.getRequest("/shop/appraise/postedAppraise", params, "商品评价", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only result code 0 counts as success; any other code in a successful response
                // does nothing visible.
                if (model.getC() == 0) {
                    //发送订单刷新事件
                    EventBus.getDefault().post(new OrderRefreshEvent(-1));
                    Intent intent = new Intent(PublishEvaluateActivity.this, PublishEvaluateSuccessActivity.class);
                    intent.putExtra("order_id", order_id);
                    // The daily-task reward call below runs after finish(), which only schedules
                    // the activity to close.
                    startActivity(intent);
                    finish();
                    //每日任务
                    UserDayTaskManage.getInstance().setUserTaskReward("2", goods_id, "", "", "", "");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void getInitData() {
        // Starts the detail request before the views are looked up; its callback touches only
        // iv_goods_photo, which onCreateNew already found.
        getGoodsDetail(order_id, details_id);

        iv_star_1 = (ImageView) findViewById(R.id.iv_star_1);
        iv_star_2 = (ImageView) findViewById(R.id.iv_star_2);
        iv_star_3 = (ImageView) findViewById(R.id.iv_star_3);
        iv_star_4 = (ImageView) findViewById(R.id.iv_star_4);
        iv_star_5 = (ImageView) findViewById(R.id.iv_star_5);
        iv_star_1.setOnClickListener(this);
        iv_star_2.setOnClickListener(this);
        iv_star_3.setOnClickListener(this);
        iv_star_4.setOnClickListener(this);
        iv_star_5.setOnClickListener(this);
        mEdContent = (EditText) findViewById(R.id.mEdContent);
        mIvAdd = (ImageView) findViewById(R.id.mIvAddImg);
        mIvIco1 = (ImageView) findViewById(R.id.mIvIco1);
        mIvIco2 = (ImageView) findViewById(R.id.mIvIco2);
        mIvIco3 = (ImageView) findViewById(R.id.mIvIco3);
        mRlImg1 = (RelativeLayout) findViewById(R.id.mRlImg1);
        mRlImg2 = (RelativeLayout) findViewById(R.id.mRlImg2);
        mRlImg3 = (RelativeLayout) findViewById(R.id.mRlImg3);
        mIvDelete1 = (ImageView) findViewById(R.id.mIvDelete1);
        mIvDelete2 = (ImageView) findViewById(R.id.mIvDelete2);
        mIvDelete3 = (ImageView) findViewById(R.id.mIvDelete3);
        mEvaLevel = (TextView) findViewById(R.id.mTvState);
        // Each delete button removes a fixed index; deleteImage ignores the index when fewer
        // images exist.
        mIvDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(0);
            }
        });
        mIvDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(1);
            }
        });
        mIvDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage(2);
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android M, permissions are granted at install, so the picker opens at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //读写权限
                    if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        selPhoto();
                    } else {
                        // Requests only the missing permission: code 101 asks for the camera, code
                        // 102 for storage, and code 100 for both.
                        if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            //请求获得摄像头的权限
                            ActivityCompat.requestPermissions(PublishEvaluateActivity.this, new String[]{Manifest.permission.CAMERA}, 101);
                        } else {
                            if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(PublishEvaluateActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                            } else {
                                // Uses the permissions field, ordered camera then storage; the
                                // code-100 branch of onRequestPermissionsResult reads indices 0
                                // and 1 in that order.
                                ActivityCompat.requestPermissions(PublishEvaluateActivity.this, permissions, 100);
                            }
                        }
                    }
                } else {
                    selPhoto();
                }
            }
        });

    }

    /**
     * Field initialisers run at construction, so this array is already set when the click handler
     * reads it.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void selPhoto() {
        HnPhotoDialog picDialog = HnPhotoDialog.newInstance();
        picDialog.setOnImageCallBack(new HnPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {

                // A null bitmap from the dialog is ignored: nothing is uploaded or shown.
                if (bitmap != null) {
                    // The upload starts before the cap check below, so it runs even when three
                    // images are already held.
                    uploadGoodsImg(bitmap);
                    if (mBitmapList.size() < 3)
                        mBitmapList.add(bitmap);
                    // Redraws all slots from the list, so slot contents always match list order.
                    setImages(mBitmapList);
                }
            }
        });
        picDialog.show(getFragmentManager(), "phone");
    }


    /**
     * Removes the same index from both lists so bitmap i and uploaded path i stay paired. A path
     * that has not arrived yet is dropped when it does.
     */
    private void deleteImage(int index) {
        // Out-of-range indices (e.g. delete 3 with two images) are ignored.
        if (mBitmapList.size() > index) {
            mBitmapList.remove(index);
            // Example: bitmaps [A, B] and paths [pA] while B is uploading; deleting index 1 leaves
            // [A], sees only one path, and increments mDropUploads, so pB is discarded on arrival
            // and the counts stay 1 and 1.
            if (mListEvaPhoto.size() > index)
                mListEvaPhoto.remove(index);
            else
                mDropUploads++;
            setImages(mBitmapList);
            // After a removal there are at most two images, so the add button is always shown
            // again; setImages hides it only at three.
            mIvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * API请求商品详情
     */
    private void getGoodsDetail(String order_id, String details_id) {
        // Uses the loopj RequestParams type; the publish call uses the library's RequestParam
        // instead.
        RequestParams param = new RequestParams();
        param.put("order_id", order_id);
        param.put("id", details_id);
        HnHttpUtils.postRequest("/shop/appraise/appraiseList", param, TAG, new HnResponseHandler<EvaluateGoodsDetail>(this, EvaluateGoodsDetail.class) {
            @Override
            public void hnSuccess(String response) {
                // Only the first product in goods_list is used for the photo, goods_attr and
                // goods_id; a non-zero code or a null list leaves them unset.
                if (model.getC() == 0 && model.getD().getGoods_list() != null) {
                    // HnUrl.setImageUrl turns the returned image value into the URL the Fresco
                    // view loads.
                    iv_goods_photo.setImageURI(Uri.parse(HnUrl.setImageUrl(model.getD().getGoods_list().get(0).getGoods_img())));
                    size = model.getD().getGoods_list().get(0).getGoods_attr();
                    goods_id = model.getD().getGoods_list().get(0).getGoods_id();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * 显示已选图片
     */
    private void setImages(List<Bitmap> bitmaps) {
        // Hides all slots and shows the add button for an empty list; the checks below then also
        // set each slot by count.
        if (bitmaps.size() == 0) {
            mRlImg1.setVisibility(View.GONE);
            mRlImg2.setVisibility(View.GONE);
            mRlImg3.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.VISIBLE);
        }
        // Slot k is visible only when at least k images exist, so for two images slots 1 and 2 are
        // shown and slot 3 hidden.
        if (bitmaps.size() >= 1) {
            mRlImg1.setVisibility(View.VISIBLE);
            mIvIco1.setImageBitmap(bitmaps.get(0));
        } else
            mRlImg1.setVisibility(View.GONE);
        if (bitmaps.size() >= 2) {
            mRlImg2.setVisibility(View.VISIBLE);
            mIvIco2.setImageBitmap(bitmaps.get(1));
        } else
            mRlImg2.setVisibility(View.GONE);
        if (bitmaps.size() >= 3) {
            mRlImg3.setVisibility(View.VISIBLE);
            mIvIco3.setImageBitmap(bitmaps.get(2));
            // The add button is hidden only when all three slots are full; for one or two images
            // its visibility is left to the caller.
            mIvAdd.setVisibility(View.GONE);
        } else
            mRlImg3.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tapping an unlit star k lights stars 1..k and sets that level's label. Tapping a lit
        // star k unlights stars k..5 and sets the label of level k-1. Example: with four lit,
        // tapping star 2 leaves one star lit and the label "非常差".
        switch (v.getId()) {
            case R.id.iv_star_1:
                // Star 1 lit means any lit star is turned off, so all five reset together.
                if (is1Star) {
                    is4Star = false;
                    is5Star = false;
                    is3Star = false;
                    is2Star = false;
                    is1Star = false;
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    // An empty label makes publishGoodsEvaluate send grade 0.
                    mEvaLevel.setText("");
                } else {
                    is1Star = true;
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    mEvaLevel.setText("非常差");

                }
                break;
            case R.id.iv_star_2:
                if (is2Star) {
                    is4Star = false;
                    is5Star = false;
                    is3Star = false;
                    is2Star = false;
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    // Star 1 stays lit, so the label drops to the level-1 text.
                    mEvaLevel.setText("非常差");
                } else {
                    is2Star = true;
                    is1Star = true;
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    mEvaLevel.setText("差");

                }

                break;
            case R.id.iv_star_3:
                if (is3Star) {
                    is4Star = false;
                    is5Star = false;
                    is3Star = false;
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    // Stars 1 and 2 stay lit, so the label becomes the level-2 text.
                    mEvaLevel.setText("差");

                } else {
                    is3Star = true;
                    is2Star = true;
                    is1Star = true;
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    mEvaLevel.setText("一般");
                }

                break;
            case R.id.iv_star_4:
                if (is4Star) {
                    is4Star = false;
                    is5Star = false;
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    // Stars 1–3 stay lit, giving the level-3 label.
                    mEvaLevel.setText("一般");

                } else {
                    is4Star = true;
                    is3Star = true;

                    is2Star = true;
                    is1Star = true;
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    mEvaLevel.setText("好");
                }

                break;
            case R.id.iv_star_5:

                if (is5Star) {
                    is5Star = false;
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva_normal));
                    // Only star 5 is turned off, leaving four lit and the level-4 label.
                    mEvaLevel.setText("好");

                } else {
                    is5Star = true;
                    is4Star = true;
                    is3Star = true;
                    is2Star = true;
                    is1Star = true;
                    iv_star_1.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_2.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_3.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_4.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    iv_star_5.setImageDrawable(getResources().getDrawable(R.drawable.img_star_eva));
                    mEvaLevel.setText("非常好");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array, as when the request is interrupted, is ignored without a toast or the
        // picker.
        if (permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Current grant state is read with checkSelfPermission rather than grantResults; for
            // code 100, index 0 is the camera and index 1 storage, as in the requesting array.
            if (requestCode == 100) {
                if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(PublishEvaluateActivity.this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    // A denial shows which permission is missing and returns before the picker
                    // opens.
                    return;
                } else {
                    if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(PublishEvaluateActivity.this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else if (requestCode == 101) {
                if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(PublishEvaluateActivity.this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 102) {
                if (ContextCompat.checkSelfPermission(PublishEvaluateActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(PublishEvaluateActivity.this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only on Android M or later when the permissions for the request code were
            // granted; the picker then opens without another tap.
            selPhoto();
        }

    }
}
