/*
 * Loads one goods record by the "goods_id" intent extra and lets the user edit its title, photos,
 * cover and per-SKU prices, then posts the result back. getInitData wires the photo grid, drag
 * reordering and the title counter, then calls getGoodsDetail, whose success fills goodsPhotoList
 * and mList and calls addView once per SKU. addView appends to skuIdList, listSpecStock and
 * listSpecPrice in the same order, so index i in all three lists refers to the same SKU when
 * onClick builds the request. Adding a photo runs checkPermissions, then selectTypePhotos, then
 * the picker dialog, then uploadGoodsImg, which appends the uploaded URL to goodsPhotoList.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.EditOwnGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.OwnPhotoAdapter;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.model.GoodsEditModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.EditGoodsWatcher;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：自营商品编辑
 */

public class EditOwnGoodsActivity extends BaseActivity implements EditOwnGoodsPhotoListener, View.OnClickListener {
    /**
     * Bound views are assigned by EditOwnGoodsActivity_ViewBinding, so these fields stay
     * package-visible and are null after unbind.
     */
    @BindView(R.id.edt_goods_name)
    EditText edt_goods_name;

    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;

    @BindView(R.id.rv_spec)
    RecyclerView rv_spec;

    @BindView(R.id.ll_spec)
    LinearLayout ll_spec;

    @BindView(R.id.tv_goods_name_size)
    TextView tv_goods_name_size;

    @BindView(R.id.tv_add_new_goods)
    TextView tv_add_new_goods;

    @BindView(R.id.iv_goods_cover_photo)
    FrescoImageView iv_goods_cover_photo;

    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @BindView(R.id.rl_cover)
    RelativeLayout rl_cover;

    /**
     * Read once in onCreateNew and sent with both the detail request and the edit request.
     */
    private String goods_id;//商品Id
    /**
     * Only set from the detail response and echoed back unchanged as shop_type when saving.
     */
    private String shop_type;//店铺类型
    /**
     * Photo URLs in grid order; drags swap entries in place, uploads append, selectTypePhotos
     * stops adding at 10, and onClick sends them in this order.
     */
    private List<String> goodsPhotoList = new ArrayList<>();//商品图片列表
    private OwnPhotoAdapter mOwnPhotoAdapter;
    /**
     * SKUs from the detail response; entry i is the one whose row addView(i) creates.
     */
    private List<GoodsEditModel.Goods.GoodsSpecDetail> mList = new ArrayList<>();
    /**
     * Stock views in SKU order; their text is sent as stock, and nothing here edits it.
     */
    private List<TextView> listSpecStock = new ArrayList<>();
    /**
     * Price inputs in SKU order; the text carries a "￥" prefix that onClick strips.
     */
    private List<EditText> listSpecPrice = new ArrayList<>();
    private List<String> skuIdList = new ArrayList<>();   //sku的id列表
    /**
     * Sent as goods_img; set from the detail response and replaced by setCoverPhoto.
     */
    private String coverPhoto; //封面的链接

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_own_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        goods_id = getIntent().getStringExtra("goods_id");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_goods_cover_photo.getLayoutParams();
        // Quarter of the screen width after 22dp, minus 10dp, matching the 4-column grid; e.g.
        // 1080px wide at density 3 gives (1080 - 66) / 4 - 30 = 253 - 30 = 223px, with integer
        // division.
        params.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        params.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        iv_goods_cover_photo.setLayoutParams(params);

        // The cover's container gets the same square size so it lines up with one grid cell.
        ViewGroup.LayoutParams layoutParams = rl_cover.getLayoutParams();
        layoutParams.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        layoutParams.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        rl_cover.setLayoutParams(layoutParams);
    }

    @Override
    public void getInitData() {
        tv_add_new_goods.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_photo.setLayoutManager(gridLayoutManager);
        // This activity serves as every argument, since it implements both
        // EditOwnGoodsPhotoListener and View.OnClickListener.
        mOwnPhotoAdapter = new OwnPhotoAdapter(this, this, this);
        rv_photo.setAdapter(mOwnPhotoAdapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 设置拖拽方向，若不需要拖拽，返回0，若设置了拖拽方向上下左右拖，则需要重写onMove()
             * up down left right
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag is allowed in all four directions and swipe flags are 0, so onSwiped is
                // never triggered.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);//多个拖拽方向用 | 隔开
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                boolean result = false;
                int fromPosition = viewHolder.getAdapterPosition();//拿到当前拖拽的ViewHolder的position
                // A position equal to goodsPhotoList.size() lies past the last photo, so that slot
                // can be neither the dragged item nor the drop target.
                if (fromPosition != goodsPhotoList.size()) { //最后一个不做拖动
                    int toPosition = target.getAdapterPosition();//拿到目标ViewHolder的position
                    if (toPosition != goodsPhotoList.size()) {
                        // Adjacent swaps shift the run between the two positions; e.g. [a,b,c,d]
                        // from 1 to 3 swaps (1,2),(2,3) giving [a,c,d,b], and from 3 to 1 swaps
                        // (3,2),(2,1) giving [a,d,b,c].
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(goodsPhotoList, i, i + 1);//改变实体类的数据源
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(goodsPhotoList, i, i - 1);//改变实体类的数据源
                            }
                        }
                        // The list is already reordered before the notify, so the moved holder
                        // rebinds to matching data.
                        mOwnPhotoAdapter.notifyItemMoved(fromPosition, toPosition);
                        // Returning true tells ItemTouchHelper the move was applied; false leaves
                        // the dragged item where it was.
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 长按选中Item的时候开始调用
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Gives the dragged cell a white background; clearView resets it to transparent
                // when the finger lifts.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 手指松开的时候
             * 还原
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv_photo);


        TextWatcher mTextWatcher = new TextWatcher() {
            private CharSequence temp;//監聽前的文本
            private int editStart;//光標開始位置
            private int editEnd;//光標結束位置
            // Title limit; the same 36 appears in the counter text set by getGoodsDetail.
            final int charMaxNum = 36;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full new text so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = edt_goods_name.getSelectionStart();
                editEnd = edt_goods_name.getSelectionEnd();
                if (temp.length() <= charMaxNum) {
                    //更新输入长度
                    tv_goods_name_size.setText(MessageFormat.format("{0}/{1}", temp.length(), charMaxNum));
                }
                // On overflow, deletes the character just before the cursor, so typing a 37th
                // character at the end removes it again; setText re-runs this watcher, which then
                // shows 36/36.
                if (temp.length() > charMaxNum) { //如果超过，则执行删除动作
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    edt_goods_name.setText(s);
                    edt_goods_name.setSelection(tempSelection);

                }
            }
        };
        edt_goods_name.addTextChangedListener(mTextWatcher);//商品标题

        getGoodsDetail();

    }

    private void getGoodsDetail() {
        RequestParams param = new RequestParams();
        param.put("goods_id", goods_id);
        // Requests the record for goods_id; the handler parses the reply as GoodsEditModel.
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Comgoods/goodsEditList", param, TAG, new HnResponseHandler<GoodsEditModel>(this, GoodsEditModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only code 0 fills the screen; any other code leaves the form empty without a
                // message.
                if (model.getC() == 0) {
                    shop_type=model.getD().getGoods().getShop_type();
                    edt_goods_name.setText(model.getD().getGoods().getGoods_name());//商品名称
                    tv_goods_name_size.setText(MessageFormat.format("{0}/36", model.getD().getGoods().getGoods_name().length()));//商品名称长度
                    // addAll appends, which relies on this request running once, from getInitData.
                    goodsPhotoList.addAll(model.getD().getGoods().getGoods_imgs());//图片列表
                    // Later drags and uploads change goodsPhotoList and then only call notify
                    // methods on the adapter.
                    mOwnPhotoAdapter.setNewData(goodsPhotoList);
                    coverPhoto = model.getD().getGoods().getGoods_img();
                    iv_goods_cover_photo.setImageURI(coverPhoto);
                    mList.addAll(model.getD().getSku());
                    // One spec row per SKU, in response order, which fixes the index order of the
                    // three parallel lists.
                    for (int i = 0; i < mList.size(); i++) {
                        addView(i);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

            }

        });

    }

    private void addView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_own_goods_spec, null);
        TextView tv_spec_name = view.findViewById(R.id.tv_spec_name);
        TextView tv_spec_stock = view.findViewById(R.id.tv_spec_stock);
        EditText edt_spec_true_price = view.findViewById(R.id.edt_spec_true_price);

        // All three lists grow together here, keeping index i aligned for the JSON built in
        // onClick.
        skuIdList.add(mList.get(i).getSku_id());
        listSpecStock.add(tv_spec_stock);
        listSpecPrice.add(edt_spec_true_price);

        tv_spec_name.setText(mList.get(i).getSpec_text());
        tv_spec_stock.setText(mList.get(i).getGoods_stock());
        // The price is shown with a "￥" prefix; onClick treats a field holding only that prefix as
        // empty and strips it before sending.
        edt_spec_true_price.setText(MessageFormat.format("￥{0}", mList.get(i).getPrice()));

        edt_spec_true_price.addTextChangedListener(new EditGoodsWatcher(edt_spec_true_price));

        ll_spec.addView(view);
    }

    /***
     * 选择商品图片
     */
    private void selectTypePhotos() {
        // At 10 photos the dialog is not opened, so the grid never grows past 10 through this
        // path.
        if (goodsPhotoList.size() >= 10) {
            HnToastUtils.showToastShort("最多添加10张图片");
        } else {
            HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
            mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
            mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
                @Override
                public void onImage(Bitmap bitmap, Uri uri) {
                    showDoing(getResources().getString(R.string.loading_photo), null);
                    // The loading indicator opened here is closed by done() in both the success
                    // and error upload callbacks.
                    uploadGoodsImg(bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
            });
        }

    }

    /***
     * 上传图片
     *
     * @param bitmap
     * @param width
     * @param height
     */
    private void uploadGoodsImg(Bitmap bitmap, final int width, final int height) {
        // A millisecond timestamp in the file name keeps repeated picks from reusing one name.
        File file = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
        HnUpLoadPhotoControl.getTenSign(file, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object token, int type) {
                done();
                // Image size travels as the query part; e.g. key "a.jpg" with an 800x600 bitmap
                // gives "a.jpg?800&600".
                String photoUrl = key + "?" + width + "&" + height;
                goodsPhotoList.add(photoUrl);
                mOwnPhotoAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int code, String msg) {
                done();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /***
     * 判断权限
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void checkPermissions() {
        // Below API 23 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks only for what is missing: code 100 for both, 101 for camera only, 102 for
            // storage only.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == (PackageManager.PERMISSION_GRANTED)) {
                //说明用户已经同意该权限
                selectTypePhotos();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED)) {
                //向用户申请摄像头权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == (PackageManager.PERMISSION_GRANTED)) {
                //向用户申请存储空间权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                //说明用户没有允许该权限，进行权限申请
                ActivityCompat.requestPermissions(this, permissions, 100);
            }

        } else {
            //6.0才用动态权限
            selectTypePhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permissions parameter hides the field; for code 100 its order is camera then
        // storage, as in the field, and for 101 or 102 index 0 is the single one requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {

            if (ContextCompat.checkSelfPermission(this, permissions[1]) != (PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            } else if (ContextCompat.checkSelfPermission(this, permissions[0]) != (PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != (PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != (PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the checks for the given code pass; a denial returns after a toast.
        selectTypePhotos();
    }

    @Override
    public void setCoverPhoto(String link) {
        // Replaces the cover that onClick sends as goods_img.
        coverPhoto = link;
        iv_goods_cover_photo.setImageURI(coverPhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_goods:
                String title = edt_goods_name.getText().toString().trim();//商品标题
                // Checks run before any request: a blank title or any blank price stops the save
                // with a toast.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(this, "请输入商品标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                for (EditText editText : listSpecPrice) {
                    // A price field holding only the "￥" prefix counts as unset.
                    if (TextUtils.isEmpty(editText.getText().toString().trim()) || editText.getText().toString().equals("￥")) {
                        Toast.makeText(this, "请设置商品售价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //封装JsonArray
                JSONArray jsonArray = new JSONArray();
                // One object per SKU by shared index; e.g. a row showing "￥12.5" with stock "8"
                // becomes {"sku_id":…,"stock":"8","price":"12.5"}.
                for (int i = 0; i < skuIdList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sku_id", skuIdList.get(i));
                        jsonObject.put("stock", listSpecStock.get(i).getText().toString());
                        jsonObject.put("price", listSpecPrice.get(i).getText().toString().replace("￥", ""));
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //封装商品图片
                StringBuilder goodsBuilder = new StringBuilder();
                for (int i = 0; i < goodsPhotoList.size(); i++) {
                    if (i == goodsPhotoList.size() - 1) {
                        goodsBuilder.append(goodsPhotoList.get(i));
                    } else {
                        goodsBuilder.append(goodsPhotoList.get(i)).append(",");
                    }

                }
                // goods_imgs is a JSON array string in the current grid order, e.g.
                // ["a.jpg?800&600","b.jpg"].
                JSONArray array = new JSONArray();
                for (String s : goodsPhotoList) {
                    array.put(s);
                }

                RequestParams param = new RequestParams();
                param.put("goods_id", goods_id);
                param.put("shop_type", shop_type);
                param.put("goods_name", title);
                param.put("goods_img", coverPhoto);
                param.put("goods_imgs", array.toString());
                param.put("array", jsonArray.toString());

                // On success, EditGoodsInfoEvent tells subscribers to refresh before this screen
                // closes; on error the screen stays open with the message.
                HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Comgoods/goodsEdit", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        //更新列表数据
                        EventBus.getDefault().post(new EditGoodsInfoEvent());
                        Toast.makeText(EditOwnGoodsActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                        EditOwnGoodsActivity.this.finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            case R.id.tv_finish:

                // Closes without saving; edits are lost.
                finish();
                break;
        }

    }

}
