/*
 * A screen for creating a new goods listing, which collects input from several places and submits
 * it in one request. Text watchers limit the name and item-number fields, two photo grids collect
 * cover and gallery images, and three child screens return the spec, the goods type and the photo
 * details through onActivityResult. Two server calls fill in the category dialog and the service
 * checkboxes. The chosen spec JSON is expanded with a cartesian product into one price and stock
 * row per value combination. On submit, onClick builds the stock array, validates every field in
 * turn and posts everything to the add-goods endpoint.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.CoverPhotoAdapter;
import com.selvitec.live.adapter.PhotoAdapter;
import com.selvitec.live.model.GoodsServiceModel;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.selvitec.live.model.bean.GoodsType;
import com.selvitec.live.widget.GoodsTypeDialog;
import com.selvitec.live.widget.NewsGoodsSizeWatcher;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the click handler for every clickable view, shows a loading indicator
 * through BaseRequestStateListener, and gets photo-permission requests from the adapters through
 * AddGoodsPhotoListener.checkPermissions.
 */
public class NewsGoodsActivity extends BaseActivity implements View.OnClickListener, BaseRequestStateListener, AddGoodsPhotoListener {


    @BindView(R.id.edt_new_goods_name)
    EditText mNewsGoodsName;
    @BindView(R.id.tv_goods_name_size)
    TextView mGoodsNameSize;
    /**
     * The character limit for the goods name. The item-number watcher also uses it as the upper
     * bound of its trim range.
     */
    private int num = 36;


    /**
     * 商品备注
     */
    @BindView(R.id.rl_goods_desc)
    RelativeLayout mRlGoodsDesc;

    /**
     * 商品编号
     */
    @BindView(R.id.edt_new_goods_number)
    EditText mNewsGoodsNumber;


    /**
     * 选择商品规格
     */
    @BindView(R.id.ll_size)
    RelativeLayout mLlGoodsSize;

    /**
     * 商品规格
     */
    @BindView(R.id.ll_size_detail)
    LinearLayout ll_size_detail;
    /**
     * 规格分割线
     */
    @BindView(R.id.view_size_line)
    View view_size_line;


    /**
     * 商品品类
     */
    @BindView(R.id.ll_goods_category)
    RelativeLayout mLlGoodsCategory;

    @BindView(R.id.tv_goods_category)
    TextView mGoodsCategory;

    /**
     * 商品类型
     */
    @BindView(R.id.ll_select_goods_type)
    RelativeLayout mLlSelectGoodsType;

    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;

    /**
     * 添加或者删除封面
     */
    @BindView(R.id.iv_add_cover)
    ImageView iv_add_cover;
    @BindView(R.id.iv_delete_cover)
    ImageView iv_delete_cover;
    @BindView(R.id.rl_img_cover)
    RelativeLayout rl_img_cover;

    /**
     * 规格名称
     */
    @BindView(R.id.tv_size_type_name)
    TextView tv_size_type_name;
    /**
     * 服务说明
     */
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.tv_goods_service)
    TextView tv_goods_service;
    @BindView(R.id.ll_add_service)
    LinearLayout ll_add_service;
    /**
     * Flipped on each rl_service click. It starts false, so the first click shows the service list
     * and the next one hides it.
     */
    private boolean isShowService;

    @BindView(R.id.tv_add_new_goods)
    TextView tv_add_new_goods;
    /**
     * listSizeName, listSizePrice and listSizeCount are parallel lists: index i in each refers to
     * the same spec row built by initSizeDetail. They are cleared together, and submit reads them
     * by the same index.
     */
    private List<TextView> listSizeName = new ArrayList<>();
    private List<EditText> listSizePrice = new ArrayList<>();
    private List<EditText> listSizeCount = new ArrayList<>();

    //上传商品图片的所用变量
    private PhotoAdapter photoAdapter;
    /**
     * Holds what photoAdapter.getPhotoList() returned. onMove swaps its entries, and its size
     * marks the position of the add-photo cell.
     */
    private List<Bitmap> goodsPhotoList;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.tv_add_goods_photo)
    TextView tv_add_goods_photo;


    /**
     * 上传商品封面所用的变量
     */
    @BindView(R.id.rv_cover_photo)
    RecyclerView rv_cover_photo;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    private CoverPhotoAdapter mCoverPhotoAdapter;
    private Bitmap coverBitmap;

    @BindView(R.id.tv_finish_new_goods)
    TextView tv_finish_new_goods;

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_goods;
    }

    /**
     * Only the two text watchers and the close button are wired here. Every other listener and
     * both network requests are set up in getInitData.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mNewsGoodsName.addTextChangedListener(mTextWatcher);
        mNewsGoodsNumber.addTextChangedListener(goodsNumberTextWatcher);
        tv_finish_new_goods.setOnClickListener(this);
    }

    /**
     * Assigned only inside getGoodsCategory's success callback, so it stays null until the
     * category response has been parsed.
     */
    private GoodsTypeDialog dialog;


    /**
     * 服务说明
     */
    private void getServiceExplain() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/promise", param, TAG, new HnResponseHandler<GoodsServiceModel>(this, GoodsServiceModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<GoodsServiceModel.DEntity> list = model.getD();
                            initGoodsService(list);
                        }
                    });
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private List<CheckBox> mCheckBoxes = new ArrayList<>();

    /**
     * Inflates one checkbox row per promise and keeps every checkbox in mCheckBoxes so an uncheck
     * can count how many remain checked. The label accumulates each checked name followed by "|".
     * For example, checking A and then B gives "A|B|", and unchecking A removes "A|" and leaves
     * "B|".
     */
    private void initGoodsService(final List<GoodsServiceModel.DEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(NewsGoodsActivity.this).inflate(R.layout.item_goods_size, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_name_goods_size);
            final CheckBox cb_selected_size = (CheckBox) view.findViewById(R.id.cb_selected_size);
            textView.setText(list.get(i).getName());
            mCheckBoxes.add(cb_selected_size);
            cb_selected_size.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Clears the 未选择 placeholder before the first append, so the placeholder
                        // does not become a prefix of the chosen names.
                        if (tv_goods_service.getText().toString().contains("未选择")) {
                            tv_goods_service.setText("");
                        }
                        tv_goods_service.setText(MessageFormat.format("{0}{1}|", tv_goods_service.getText().toString(), textView.getText().toString()));
                        tv_goods_service.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                    } else {
                        String replaceService = tv_goods_service.getText().toString().replace(textView.getText().toString() + "|", "");
                        tv_goods_service.setText(replaceService);
                        // This local num shadows the field num. It counts the boxes still checked;
                        // when none remain, the gray placeholder is restored so that the submit
                        // check sees no service selected.
                        int num = 0;
                        for (CheckBox checkBox : mCheckBoxes) {
                            if (checkBox.isChecked()) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            tv_goods_service.setTextColor(getResources().getColor(R.color.color_text_gray101));
                            tv_goods_service.setText("未选择");
                        }
                    }
                }
            });
            ll_add_service.addView(view);

        }

    }

    /**
     * Filled while the category response is parsed: options1Items receives the category keys, and
     * options3Items receives one detail list per key.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<List<GoodsType.GoodsTypeDetail>> options3Items = new ArrayList<>();
    /**
     * The id of the detail picked in the category dialog, sent as supplier_goods_type_id when the
     * goods are submitted.
     */
    private int goodsTypeDetailId;

    /**
     * Wires every remaining click target, starts the service and category requests, sets up the
     * gallery and cover grids with four columns each, and attaches drag-to-reorder to the gallery
     * grid only.
     */
    @Override
    public void getInitData() {
        mLlGoodsCategory.setOnClickListener(this);
        mLlSelectGoodsType.setOnClickListener(this);
        mLlGoodsSize.setOnClickListener(this);
        mRlGoodsDesc.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        iv_delete_cover.setOnClickListener(this);
        iv_add_cover.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        tv_add_new_goods.setOnClickListener(this);
        getServiceExplain();
        getGoodsCategory();
        /**
         * 上传商品图片
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_photo.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(this, this, this, gridLayoutManager);
        rv_photo.setAdapter(photoAdapter);


        GridLayoutManager mCoverLayoutManager = new GridLayoutManager(this, 4);
        rv_cover_photo.setLayoutManager(mCoverLayoutManager);
        mCoverPhotoAdapter = new CoverPhotoAdapter(this, this, this, mCoverLayoutManager);
        rv_cover_photo.setAdapter(mCoverPhotoAdapter);


        // Read after photoAdapter exists, because the touch callback below needs the list to find
        // the add-photo cell and to swap entries.
        goodsPhotoList = photoAdapter.getPhotoList();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions because the grid has four columns.
                // Swipe flags are 0, so items cannot be swiped away.
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                boolean result = false;
                //移动过程中移动的位置相对应的Adapter中的集合的位置的变化
                int srcPosition = viewHolder.getAdapterPosition();
                // With 3 photos, positions 0 to 2 are photos and position 3 is the add cell. A
                // source or a target equal to the size is therefore refused.
                if (srcPosition == goodsPhotoList.size()) {
                    //如果拖动排序的图片是最后一个添加图片的条目，那不让拖动排序
                    return false;
                }

                int targetPosition = target.getAdapterPosition();
                if (targetPosition == goodsPhotoList.size()) {
                    //如果移动到了最后一个添加图片，那不用拖动排序
                    return false;
                }

                // Repeated adjacent swaps perform a move rather than a single exchange, which
                // matches notifyItemMoved. For example, [A,B,C,D] moved from 0 to 2 goes to
                // [B,A,C,D] and then [B,C,A,D], so A lands at 2 and B and C shift left.
                if (srcPosition < targetPosition) {
                    for (int i = srcPosition; i < targetPosition; i++) {
                        Collections.swap(goodsPhotoList, i, i + 1);
                    }
                } else {
                    for (int i = srcPosition; i > targetPosition; i--) {
                        Collections.swap(goodsPhotoList, i, i - 1);
                    }
                }
                photoAdapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Gives the dragged cell a white background while it is held. clearView resets it
                // to transparent when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(rv_photo);
    }


    /**
     * 获取商品品类
     */
    private void getGoodsCategory() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/levelType", param, "商品品类", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONObject dObject = jsonObject.getJSONObject("d");
                    Iterator<String> iterator = dObject.keys();
                    final List<GoodsType> typeList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray array = dObject.getJSONArray(key);
                        options1Items.add(key);
                        List<GoodsType.GoodsTypeDetail> detailList1 = new ArrayList<>();
                        // Two lists receive the same detail objects: one is attached to the
                        // GoodsType for the dialog, and the other goes into options3Items.
                        List<GoodsType.GoodsTypeDetail> detailList = new ArrayList<>();
                        GoodsType goodsType = new GoodsType();
                        goodsType.setTypeName(key);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            GoodsType.GoodsTypeDetail goodsTypeDetail1 = new GoodsType.GoodsTypeDetail();
                            goodsTypeDetail1.setName(object.getString("name"));
                            goodsTypeDetail1.setId(object.getInt("id"));
                            detailList1.add(goodsTypeDetail1);
                            detailList.add(goodsTypeDetail1);
                        }
                        goodsType.setList(detailList1);
                        options3Items.add(detailList);
                        options1Items.add(key);
                        typeList.add(goodsType);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog = new GoodsTypeDialog(NewsGoodsActivity.this, typeList, new GoodsTypeDialog.onGoodsTypeListener() {
                                @Override
                                public void onPicked(GoodsType goodsType, GoodsType.GoodsTypeDetail goodsTypeDetail) {
                                    // Replaces the placeholder label with "type detail". The
                                    // submit check compares this label against 未设置, so a picked
                                    // category passes that check.
                                    goodsTypeDetailId = goodsTypeDetail.getId();
                                    mGoodsCategory.setText(MessageFormat.format("{0} {1}", goodsType.getTypeName(), goodsTypeDetail.getName()));
                                    mGoodsCategory.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                }
                            });
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * The spec type id returned by the spec screen under "goodsSizeId", sent as category_id.
     */
    private String sizeTypeId;

    /**
     * sizeDetail is a JSON array of objects, each mapping a spec name to its list of values. Every
     * value list is collected, their cartesian product gives each combination, and one row is
     * built per combination with a name, a price field and a stock field. For example,
     * [{"color":["red","blue"]},{"size":["S","M"]}] yields the rows "red S ", "red M ", "blue S "
     * and "blue M ".
     */
    private void initSizeDetail(String sizeDetail) {
        ll_size_detail.setVisibility(View.VISIBLE);
        view_size_line.setVisibility(View.VISIBLE);
        final ArrayList<ArrayList<String>> valList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(sizeDetail);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                final Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray jsonArray1 = object.getJSONArray(key);
                    ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        String string = jsonArray1.getString(j);
                        list.add(string);
                    }
                    valList.add(list);
                }
            }
            final ArrayList<ArrayList<String>> descartes = cartesianProduct(valList);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (ArrayList<String> list : descartes) {
                        final StringBuilder builder = new StringBuilder();
                        for (String s : list) {
                            // Each value is followed by a space, so the row name keeps a trailing
                            // space. When submit later splits on " ", Java drops the trailing
                            // empty piece, so "red S " becomes ["red","S"].
                            builder.append(s).append(" ");
                        }
                        View view = LayoutInflater.from(NewsGoodsActivity.this).inflate(R.layout.layout_size_detail, null);
                        TextView tv_size_detail_name = (TextView) view.findViewById(R.id.tv_size_detail_name);
                        EditText edt_size_price = (EditText) view.findViewById(R.id.edt_size_price);
                        // Only the price field gets NewsGoodsSizeWatcher. The stock field is
                        // checked at submit time instead.
                        edt_size_price.addTextChangedListener(new NewsGoodsSizeWatcher(edt_size_price));
                        EditText edt_size_count = (EditText) view.findViewById(R.id.edt_size_count);
                        tv_size_detail_name.setText(builder.toString());
                        // The three fields are added in the same iteration so their indexes stay
                        // aligned for the submit loop.
                        listSizeName.add(tv_size_detail_name);
                        listSizePrice.add(edt_size_price);
                        listSizeCount.add(edt_size_count);
                        ll_size_detail.addView(view);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 递归实现无限制组合（笛卡尔积）
     */
    protected <T> ArrayList<ArrayList<T>> cartesianProduct(List<ArrayList<T>> lists) {
        ArrayList<ArrayList<T>> resultLists = new ArrayList<ArrayList<T>>();
        if (lists.size() == 0) {
            resultLists.add(new ArrayList<T>());
            return resultLists;
        } else {
            ArrayList<T> firstList = lists.get(0);
            // subList is a view of the input list, so each recursion level takes no copy of the
            // remaining lists.
            ArrayList<ArrayList<T>> remainingLists = cartesianProduct(lists.subList(1, lists.size()));
            for (T condition : firstList) {
                for (ArrayList<T> remainingList : remainingLists) {
                    ArrayList<T> resultList = new ArrayList<T>();
                    resultList.add(condition);
                    resultList.addAll(remainingList);
                    resultLists.add(resultList);
                }
            }
        }
        return resultLists;
    }

    /**
     * Receives one URL per successful uploadGoodsImg, suffixed with the image size. Submit clears
     * it first.
     */
    private List<String> mListGoodsPhoto = new ArrayList<>();

    /***
     * 上传封面图片
     */

    private void uploadCoverImg(Bitmap bitmap, final int width, final int height) {
        String picPath = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg").getPath();
        HnUpLoadPhotoControl.getTenSign(picPath, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {

            @Override
            public void uploadSuccess(String res, Object token, int type) {
                coverStr = res + "?" + width + "&" + height;
            }

            @Override
            public void uploadProgress(int ratio) {
            }

            @Override

            public void uploadError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Works the same way as uploadCoverImg, except that each successful URL with its
     * "?width&height" suffix is appended to mListGoodsPhoto instead of replacing one field.
     */
    private void uploadGoodsImg(Bitmap bitmap, final int width, final int height) {
        String picPath = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg").getPath();
        HnUpLoadPhotoControl.getTenSign(picPath, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {

            @Override
            public void uploadSuccess(String res, Object token, int type) {
                mListGoodsPhoto.add(res + "?" + width + "&" + height);

            }

            @Override
            public void uploadProgress(int ratio) {
            }

            @Override

            public void uploadError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * 传给后台的数据
     */
    private String photoDetailList;
    /**
     * sizeDetail is the raw spec JSON, sent as spec. sizeTypeName is the comma-separated list of
     * spec names that submit pairs with each row's values. typeId comes from result 101 and is
     * sent as column_id.
     */
    private String sizeDetail;
    private String sizeTypeName;
    private String typeId;
    private String coverStr;

    /**
     * Branches on the result code the child screen set: 100 for the spec, 101 for the type and 102
     * for the photo details. A cancelled screen returns a code that matches no case, so the
     * current state is left as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:
                ll_size_detail.setVisibility(View.VISIBLE);
                // Old rows and the three parallel lists are cleared before any rebuild, which
                // keeps view indexes and list indexes aligned. For an empty or "[]" spec, no rows
                // are built and the spec label is left unchanged.
                ll_size_detail.removeAllViews();
                String sizeName = data.getStringExtra("sizeName");
                sizeDetail = data.getStringExtra("sizeDetail");
                sizeTypeName = data.getStringExtra("sizeTypeName");
                sizeTypeId = data.getStringExtra("goodsSizeId");
                listSizeCount.clear();
                listSizeName.clear();
                listSizePrice.clear();
                if (TextUtils.isEmpty(sizeDetail) || sizeDetail.equals("[]")) {
                } else {
                    tv_size_type_name.setText(sizeName);
                    tv_size_type_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                    initSizeDetail(sizeDetail);
                }

                break;
            case 101:
                String typeName = data.getStringExtra("typeName");
                typeId = data.getStringExtra("typeId");
                tv_goods_type.setText(typeName);
                tv_goods_type.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                break;
            case 102:
                photoDetailList = data.getStringExtra("photoList");
                if (!TextUtils.isEmpty(photoDetailList)) {
                    // The label only changes when the detail screen returned a non-empty list.
                    tv_add_goods_photo.setText("已添加");
                }

                break;
        }
    }

    //判断动态权限是否开启
    private void checkPermission(String select) {
        //判断版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查读写SD卡的权限是否开启
            if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //检查照相机的权限是否开启
                if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    selectTypePhotos();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
                }
            } else if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            selectTypePhotos();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the cover bitmap and swaps the preview area back to the add button.
            case R.id.iv_delete_cover:
                coverBitmap = null;
                iv_add_cover.setVisibility(View.VISIBLE);
                rl_img_cover.setVisibility(View.GONE);
                break;
            case R.id.iv_add_cover:
                // selectType must be set before the permission flow, because selectTypePhotos may
                // run later from the permission result and reads it to choose the cover dialog.
                selectType = "select_cover";
                checkPermission(selectType);
                break;
            case R.id.rl_service:
                if (isShowService) {
                    isShowService = false;
                    ll_add_service.setVisibility(View.GONE);
                } else {
                    isShowService = true;
                    ll_add_service.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_goods_category:
                // dialog is assigned only after the category response has been parsed in
                // getGoodsCategory.
                dialog.show();
                break;

            case R.id.ll_select_goods_type:
                Intent intent2 = new Intent(NewsGoodsActivity.this, SelectedGoodsTypeActivity.class);
                // The request codes 101, 100 and 102 used below match the result codes handled in
                // onActivityResult.
                startActivityForResult(intent2, 101);
                break;

            //选择商品规格
            case R.id.ll_size:
                Intent intent = new Intent(NewsGoodsActivity.this, SelectedGoodsSizeActivity.class);
                startActivityForResult(intent, 100);
                break;

            //添加商品详情页面
            case R.id.rl_goods_desc:
                Intent intent1 = new Intent(NewsGoodsActivity.this, NewsGoodsPhotoDetailActivity.class);
                if (!TextUtils.isEmpty(photoDetailList)) {
                    intent1.putExtra("photoDetailList", photoDetailList);
                }
                startActivityForResult(intent1, 102);
                break;

            //新建商品
            case R.id.tv_add_new_goods:
                // Builds the stock and price array first, then validates in order: cover, gallery
                // photos, name, item number, spec, stock, type, category and services. Only when
                // every check passes does it post.
                mListGoodsPhoto.clear();
                final JSONArray jsonArray = new JSONArray();
                // Each spec row becomes one object keyed by "name_value" pairs joined with ":".
                // For example, sizeTypeName "color,size" with the row "red S " gives the key
                // "color_red:size_S" and the value {"stock":"5","price":"9.9"}. The j-th name
                // pairs with the j-th value, so sizeTypeName needs at least as many names as a row
                // has values.
                for (int i = 0; i < listSizeName.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject1.put("stock", listSizeCount.get(i).getText().toString());
                        jsonObject1.put("price", listSizePrice.get(i).getText().toString());
                        String[] split = sizeTypeName.split(",");
                        StringBuilder builder = new StringBuilder();
                        String[] split1 = listSizeName.get(i).getText().toString().split(" ");
                        for (int j = 0; j < split1.length; j++){
                            if(j == split1.length - 1){
                                builder.append(split[j]).append("_").append(split1[j]);
                            }else{
                                builder.append(split[j]).append("_").append(split1[j]).append(":");
                            }
                        }
                        jsonObject2.put(builder.toString(), jsonObject1);
                        jsonArray.put(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Cover entries come from the cover adapter, and the first one is sent as
                // goods_img.
                final List<String> coverPhotoList = mCoverPhotoAdapter.getGoodsPhotoList();
                if (coverPhotoList.size() == 0) {
                    Toast.makeText(NewsGoodsActivity.this, "请上传商品封面图片", Toast.LENGTH_SHORT).show();
                    return;
                }


                final List<Bitmap> photoList = photoAdapter.getPhotoList();
                final List<String> goodsPhotoList = photoAdapter.getGoodsPhotoList();
                // Both zero bitmaps and a mismatch between the number of picked bitmaps and the
                // number of string entries stop the submit, each with its own message.
                if (photoList.size() == 0) {
                    Toast.makeText(NewsGoodsActivity.this, "请选择商品图片", Toast.LENGTH_SHORT).show();
                    return;
                } else if (photoList.size() != goodsPhotoList.size()) {
                    Toast.makeText(NewsGoodsActivity.this, "请重新上传商品图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joined with commas and no trailing separator: [x,y,z] becomes "x,y,z".
                final StringBuilder goodsBuilder = new StringBuilder();
                for (int i = 0; i < goodsPhotoList.size(); i++) {
                    if (i == goodsPhotoList.size() - 1) {
                        goodsBuilder.append(goodsPhotoList.get(i));
                    } else {
                        goodsBuilder.append(goodsPhotoList.get(i)).append(",");
                    }
                }

                final String goodsName = mNewsGoodsName.getText().toString().trim();
                final String goodsNumber = mNewsGoodsNumber.getText().toString().trim();
                String goods_promise = tv_goods_service.getText().toString().trim();

                if (TextUtils.isEmpty(goodsName)) {
                    Toast.makeText(NewsGoodsActivity.this, "请输入商品标题", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(goodsNumber)) {
                    Toast.makeText(NewsGoodsActivity.this, "请输入商品货号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (tv_size_type_name.getText().toString().equals("未设置")) {
                    Toast.makeText(NewsGoodsActivity.this, "请选择商品规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listSizeCount != null && listSizeCount.size() != 0) {
                    for (EditText editText : listSizeCount) {
                        // Every spec row needs a stock value; an empty field or a value of exactly
                        // zero stops the submit.
                        if (TextUtils.isEmpty(editText.getText().toString().trim()) || Integer.parseInt(editText.getText().toString().trim()) == 0) {
                            Toast.makeText(NewsGoodsActivity.this, "请添加商品库存", Toast.LENGTH_SHORT).show();

                            return;
                        }
                    }
                }
                if (tv_goods_type.getText().toString().equals("未设置")) {
                    Toast.makeText(NewsGoodsActivity.this, "请选择商品分类", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mGoodsCategory.getText().toString().equals("未设置")) {
                    Toast.makeText(NewsGoodsActivity.this, "请选择商品品类", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(goods_promise) || goods_promise.equals("未选择")) {
                    Toast.makeText(NewsGoodsActivity.this, "请选择服务说明", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Drops the trailing separator that the checkbox listener appends, so "A|B|"
                // becomes "A|B".
                if (goods_promise.endsWith("|")) {
                    goods_promise = goods_promise.substring(0, goods_promise.length() - 1);
                }

                RequestParams param = new RequestParams();

                param.put("goods_name", goodsName);//商品名称
                param.put("goods_sn", goodsNumber);//商品货号
                param.put("column_id", typeId);//商品分类id
                param.put("goods_img", coverPhotoList.get(0));//商品主图
                param.put("goods_imgs", goodsBuilder.toString());//商品介绍配图
                param.put("goods_detail", photoDetailList);//商品详情
                param.put("supplier_goods_type_id", goodsTypeDetailId);//商品品类id
                param.put("goods_promise", goods_promise);//服务说明
                param.put("array", jsonArray.toString());//库存和价格
                param.put("spec", sizeDetail);//规格
                param.put("category_id", sizeTypeId);//规格类型id

                // The button is disabled during the request to block a second submit. An error
                // enables it again and shows the message; success closes the screen.
                tv_add_new_goods.setEnabled(false);
                HnHttpUtils.postRequest("/shop/Comgoods/addGoods", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(this, SellerAllGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Toast.makeText(NewsGoodsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        tv_add_new_goods.setEnabled(true);
                        HnToastUtils.showToastShort(msg);
                    }
                });


                break;
            case R.id.tv_finish_new_goods:
                finish();
                break;
        }
    }

    /**
     * Caps the name at num characters and shows an "n/num" counter. When a typed character pushes
     * the length past num, the character before the cursor is deleted. For example, with 36
     * characters and the cursor at 37, delete(36,37) removes the new character, and setText runs
     * the watcher again, so the counter then shows 36/36.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged fires before afterTextChanged, so temp already holds the new text when
            // the length checks run.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mNewsGoodsName.getSelectionStart();
            editEnd = mNewsGoodsName.getSelectionEnd();
            if (temp.length() <= num) {
                mGoodsNameSize.setText(MessageFormat.format("{0}/{1}", temp.length(), num));
            }
            if (temp.length() > num) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mNewsGoodsName.setText(s);
                mNewsGoodsName.setSelection(tempSelection);
            }
        }
    };

    /**
     * Trims only when the length is between 21 and 36, by deleting the character before the
     * cursor. For example, typing a 21st character takes the field back to 20.
     */
    TextWatcher goodsNumberTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mNewsGoodsNumber.getSelectionStart();
            editEnd = mNewsGoodsNumber.getSelectionEnd();
            if (temp.length() <= num && temp.length() > 20) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mNewsGoodsNumber.setText(s);
                mNewsGoodsNumber.setSelection(tempSelection);
            }
        }
    };

    /**
     * Shows the photo-loading indicator while a request runs; requestSuccess and requestFail both
     * dismiss it.
     */
    @Override
    public void requesting() {
        showDoing(getResources().getString(R.string.loading_photo), null);
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        done();
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        done();
    }

    /**
     * "select_one" routes to the gallery picker, and any other value, including the initial empty
     * string, routes to the cover dialog.
     */
    private String selectType = "";
    /**
     * Camera first and storage second: the code-100 branch of onRequestPermissionsResult reads the
     * camera result at index 0 and the storage result at index 1.
     */
    private String[] permissions = new String[]{Manifest.permission
            .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Called through AddGoodsPhotoListener. It marks gallery mode before running the same
     * permission flow that the cover uses.
     */
    @Override
    public void checkPermissions() {
        selectType = "select_one";
        checkPermission(selectType);
    }

    /**
     * Gallery mode hands off to photoAdapter.selectPhoto. Otherwise the add-photo dialog opens,
     * and the image it returns is previewed, stored in coverBitmap and uploaded with its own pixel
     * size.
     */
    private void selectTypePhotos() {
        if (selectType.equals("select_one")) {
            photoAdapter.selectPhoto();
        } else {
            HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
            mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
            mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
                @Override
                public void onImage(Bitmap bitmap, Uri fileUri) {
                    coverBitmap = bitmap;
                    iv_cover.setImageBitmap(coverBitmap);
                    uploadCoverImg(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    rl_img_cover.setVisibility(View.VISIBLE);
                    iv_delete_cover.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * An empty permissions array ends the call without picking. Each request code checks the
     * permissions it asked for; a denied one shows a toast and stops. When all are granted, or for
     * any other request code, the flow falls through to selectTypePhotos.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 101:
                if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 102:
                if (ContextCompat.checkSelfPermission(NewsGoodsActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        selectTypePhotos();
    }


}
