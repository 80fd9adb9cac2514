/*
 * Edits the ordered list of detail images for a goods listing. onCreateNew splits the
 * photoDetailList extra on commas into mPhotos and shows the list through an adapter built over
 * it. The delete icon and the upload callbacks change mPhotos and then refresh the adapter.
 * Tapping 完成 joins mPhotos back with commas and returns it as photoList under result code 102.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.global.HnUrl;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布商品的详情图：逐张添加（拍照或相册，上传后记下 "地址?宽&高"）、删除，
 * 完成后以结果码 102 返回逗号连接的列表 photoList；已有的列表由 extra photoDetailList 带入
 */
public class NewsGoodsPhotoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uploaded entries are stored exactly as they are joined on return, e.g. "key?800&600" for an
     * 800×600 image; entries from the extra keep whatever form they arrived in.
     */
    private final List<String> mPhotos = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_goods_photo_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("商品详情");
        setShowSubTitle(true);
        setSubTitle("完成");
        mSubtitle.setOnClickListener(this);
        findViewById(R.id.tv_add_photo_detail).setOnClickListener(this);
        String list = getIntent().getStringExtra("photoDetailList");
        if (!TextUtils.isEmpty(list)) {
            // split drops trailing empty strings, so "a,b," yields two entries.
            mPhotos.addAll(Arrays.asList(list.split(",")));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photo_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_photo_detail, mPhotos) {
            @Override
            protected void convert(final BaseViewHolder holder, String item) {
                ((FrescoImageView) holder.getView(R.id.iv_photo_detail)).setImageURI(Uri.parse(HnUrl.setImageUrl(item)));
                holder.getView(R.id.iv_delete_photo_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after earlier rows are removed; NO_POSITION means the
                        // row is gone or not yet laid out, and the click is ignored.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mPhotos.remove(position);
                        // This is the adapter's own notifyDataSetChanged, which rebinds every row.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_photo_detail) {
            HnAddPhotoDialog dialog = HnAddPhotoDialog.newInstance();
            dialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
                @Override
                public void onImage(Bitmap bitmap, Uri uri) {
                    upload(bitmap);
                }
            });
            dialog.show(getSupportFragmentManager(), "goodsPhotoDetail");
        } else {
            setResult(102, new Intent().putExtra("photoList", TextUtils.join(",", mPhotos)));
            finish();
        }
    }

    private void upload(Bitmap bitmap) {
        // The size is read before the upload so that the success callback can append it to the
        // uploaded key.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        showDoing("图片上传中...", null);
        // The listener is set before getTenSign starts the upload, so this upload's callbacks
        // reach mPhotos. done() runs on both success and error to close the progress opened by
        // showDoing.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object response, int type) {
                done();
                mPhotos.add(key + "?" + width + "&" + height);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int errorCode, String msg) {
                done();
                HnToastUtils.showToastShort(msg);
            }
        });
        // The file name includes the current time in milliseconds, so each upload writes a file
        // with a different name.
        HnUpLoadPhotoControl.getTenSign(HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg"), 1);
    }
}
