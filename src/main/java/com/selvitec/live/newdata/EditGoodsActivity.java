/*
 * Lets the user edit an existing goods item. It loads the item by the id passed in the intent,
 * shows its title, photos, cover and one row per spec, and posts the edited values back.
 * getInitData sets up the photo grid, drag reordering and the title watcher, then calls
 * getGoodsDetail. The success callback of getGoodsDetail fills goodsPhotoList and mList and calls
 * addView for each spec. addView appends to three parallel lists that onClick later reads by the
 * same index to build the submitted spec array, and each spec row shows an expected profit fetched
 * from the server.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.EditGoodsPhotoDecoration;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.Listener.GetGoodsProfitListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.EditGoodsSpecAdapter;
import com.selvitec.live.adapter.EditGoodsPhotoAdapter;
import com.selvitec.live.eventbus.EditGoodsInfoEvent;
import com.selvitec.live.model.GoodsEditModel;
import com.selvitec.live.model.GoodsProfitModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.EditGoodsWatcher;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditGoodsActivity extends BaseActivity implements AddGoodsPhotoListener, GetGoodsProfitListener, View.OnClickListener {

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

    private EditGoodsPhotoAdapter photoAdapter;
    /**
     * Ordered photo URLs. onMove reorders this list in place, and onClick serializes it in that
     * order as goods_imgs.
     */
    private List<String> goodsPhotoList = new ArrayList<>();
    /**
     * Sent as goods_img. It is first set from the loaded item, then replaced whenever a photo in
     * the grid is tapped.
     */
    private String coverPhoto; // 商品主图
    private List<GoodsEditModel.Goods.GoodsSpecDetail> mList = new ArrayList<>(); // 规格列表
    private EditGoodsSpecAdapter editGoodsSpecAdapter;
    private TextWatcher mTextWatcher;
    /**
     * Copied from the loaded item and sent back unchanged on submit.
     */
    private String shop_type;
    private String goods_id;
    /**
     * Kept in step with listSpecPrice and skuIdList: entry i of each list belongs to the i-th spec
     * row added by addView, and onClick relies on that pairing.
     */
    private List<TextView> listSpecStock = new ArrayList<>();
    private List<EditText> listSpecPrice = new ArrayList<>();
    private List<String> skuIdList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        goods_id = getIntent().getStringExtra("goods_id");


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_goods_cover_photo.getLayoutParams();
        // Fits four tiles across the screen. For example, if getScreenW gives 1080 and dp2px gives
        // 66 and 30, the size is (1080 - 66) / 4 - 30 = 253 - 30 = 223 px, because integer
        // division drops the .5.
        layoutParams.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        layoutParams.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        iv_goods_cover_photo.setLayoutParams(layoutParams);

        // Gives the container around the cover image the same computed square size.
        ViewGroup.LayoutParams rl_layoutParams = rl_cover.getLayoutParams();
        rl_layoutParams.height = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        rl_layoutParams.width = (ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 22)) / 4 - ScreenUtils.dp2px(this, 10);
        rl_cover.setLayoutParams(rl_layoutParams);
    }

    @Override
    public void getInitData() {
        tv_add_new_goods.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rv_photo.setLayoutManager(layoutManager);
        photoAdapter = new EditGoodsPhotoAdapter(goodsPhotoList);
        rv_photo.addItemDecoration(new EditGoodsPhotoDecoration(ScreenUtils.dp2px(this, 5)));
        rv_photo.setAdapter(photoAdapter);
        // Allows dragging in all four directions and passes 0 for swipe flags, so items can be
        // reordered but not swiped away.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override       //首先回调的方法 返回int表示是否监听该方向
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                                 //拖拽
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                return makeMovementFlags(dragFlags, 0);
            }


            @Override       //拖动的时候回调的方法
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                // An adapter position equal to the photo count lies past the last photo, so moves
                // from or onto that cell are refused and the list is not touched.
                if (fromPosition == goodsPhotoList.size()) {
                    return false;
                }
                int toPosition = target.getAdapterPosition();
                if (toPosition == goodsPhotoList.size()) {
                    return false;
                }
                // Swaps neighbours one step at a time so the dragged photo slides into place and
                // the photos between it and the target shift by one. For example, moving from 1 to
                // 3 swaps (1,2) then (2,3).
                if (fromPosition < toPosition) {
                                 //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(goodsPhotoList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(goodsPhotoList, i, i - 1);
                    }
                }
                // Notifies the adapter only after the list is reordered, so the animation matches
                // the data.
                photoAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Paints the held item white during a drag, and clearView resets it to transparent
                // when the drag ends.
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

        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a photo makes it the cover that is submitted.
                coverPhoto = goodsPhotoList.get(position);
                iv_goods_cover_photo.setImageURI(coverPhoto);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_spec.setLayoutManager(linearLayoutManager);
        editGoodsSpecAdapter = new EditGoodsSpecAdapter(this, this);
        rv_spec.setAdapter(editGoodsSpecAdapter);

        mTextWatcher = new TextWatcher() {
            private CharSequence temp;//当前文本
            private int editStart;  //光标开始位置  
            private int editEnd;    //光标结束位置
            // The limit is also written as the literal 36 in the counter that getGoodsDetail sets.
            private final int charMaxNum = 36;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = edt_goods_name.getSelectionStart();
                editEnd = edt_goods_name.getSelectionEnd();
                // The counter only changes for lengths within the limit, so the text stays showing
                // 36/36 while input is being trimmed.
                if (temp.length() <= charMaxNum) {
                    tv_goods_name_size.setText(MessageFormat.format("{0}/{1}", temp.length(), charMaxNum));
                }
                // Over the limit, the character just before the cursor is deleted. For example,
                // typing a 37th character at the end leaves the cursor at 37, so range 36 to 37 is
                // removed.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // Setting the text calls this watcher again. On that second pass the length is
                    // within the limit, so the counter updates, and the cursor is moved to the
                    // end.
                    edt_goods_name.setText(s);
                    edt_goods_name.setSelection(s.toString().length());
                }
            }
        };
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        RequestParams param = new RequestParams();
        param.put("goods_id", goods_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Comgoods/goodsEditList", param, TAG, new HnResponseHandler<GoodsEditModel>(this, GoodsEditModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    shop_type = model.getD().getGoods().getShop_type();
                    edt_goods_name.setText(model.getD().getGoods().getGoods_name());
                    tv_goods_name_size.setText(MessageFormat.format("{0}/36", model.getD().getGoods().getGoods_name().length()));
                    // The watcher is attached only after the loaded name is set, so the initial
                    // fill is not trimmed; that is why the counter is set by hand just above.
                    edt_goods_name.addTextChangedListener(mTextWatcher);
                    goodsPhotoList.addAll(model.getD().getGoods().getGoods_imgs());
                    photoAdapter.setNewData(goodsPhotoList);
                    coverPhoto = model.getD().getGoods().getGoods_img();
                    iv_goods_cover_photo.setImageURI(coverPhoto);

                    // The spec rows are built from mList indices, so each row's position matches
                    // its entry in mList.
                    mList.addAll(model.getD().getSku());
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

    /**
     * Inflates one spec row into ll_spec. It records the row's sku id, stock label and price field
     * in the parallel lists, shows the current price and allowed range, and handles the Done key
     * on the price field.
     */
    private void addView(final int pos) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.item_supplier_goods_spec, null);
        final TextView tv_set_sale_price = view.findViewById(R.id.tv_set_sale_price);
        TextView tv_spec_name = view.findViewById(R.id.tv_spec_name);
        TextView tv_spec_stock = view.findViewById(R.id.tv_spec_stock);
        TextView tv_spec_price = view.findViewById(R.id.tv_spec_price);
        final EditText edt_spec_true_price = view.findViewById(R.id.edt_spec_true_price);
        skuIdList.add(mList.get(pos).getSku_id());
        listSpecStock.add(tv_spec_stock);
        listSpecPrice.add(edt_spec_true_price);
        String price_range = mList.get(pos).getPrice_range();
        // Expects a range such as "10-20", which gives minPrice "10" and maxPrice "20"; both are
        // used to clamp the entered price.
        final String[] split = price_range.split("-");
        final String minPrice = split[0];
        final String maxPrice = split[1];
        edt_spec_true_price.setText(MessageFormat.format("￥{0}", mList.get(pos).getPrice()));
        // Fetches the profit for the current price right away, so each row shows it before any
        // edit.
        getGoodsProfit2(mList.get(pos).getPrice(), mList.get(pos).getSku_id(), pos, tv_set_sale_price);
        tv_spec_name.setText(mList.get(pos).getSpec_text());//规格名称
        tv_spec_stock.setText(mList.get(pos).getGoods_stock());
        tv_spec_price.setText(MessageFormat.format("￥{0}", mList.get(pos).getPrice_range()));
        EditGoodsWatcher editGoodsWatcher = new EditGoodsWatcher(edt_spec_true_price);
        edt_spec_true_price.addTextChangedListener(editGoodsWatcher);
        edt_spec_true_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Strips the ￥ sign before parsing. With range 10-20, entering 25 sets the
                    // field to 20 and entering 5 sets it to 10; an empty field consumes the key
                    // and does nothing else.
                    String money = edt_spec_true_price.getText().toString().replace("￥", "");
                    if (TextUtils.isEmpty(money.trim())) {
                        return true;
                    }
                    if (Double.parseDouble(money) > Double.parseDouble(maxPrice)) {
                        edt_spec_true_price.setText(maxPrice);
                    } else if (Double.parseDouble(money) < Double.parseDouble(minPrice)) {
                        edt_spec_true_price.setText(minPrice);
                    }
                    edt_spec_true_price.setSelection(edt_spec_true_price.getText().toString().length());
                    // Re-reads the field after clamping, so the profit request uses the clamped
                    // price.
                    getGoodsProfit2(edt_spec_true_price.getText().toString().replace("￥", ""), mList.get(pos).getSku_id(), pos, tv_set_sale_price);
                    return true;
                }
                return false;
            }
        });
        // Rows are appended in call order, so the row on screen at index i matches list index i.
        ll_spec.addView(view);
    }

    @Override
    public void checkPermissions() {

    }

    /**
     * 获取商品预计利润
     */
    public void getGoodsProfit2(String price, String sku_id, int position, TextView tv_set_sale_price) {
        RequestParams param = new RequestParams();
        param.put("price", price);
        param.put("sku_id", sku_id);
        // On a success code the reply's cash value is written to the label of the row that asked
        // for it.
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Comgoods/cash", param, TAG, new HnResponseHandler<GoodsProfitModel>(this, GoodsProfitModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    setProfit(tv_set_sale_price, model.getD().getCash());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 获取商品预计利润
     */
    @Override
    public void getGoodsProfit(String price, String sku_id, final int position) {
        // The spec adapter receives this listener method through its constructor. It posts the
        // same request as getGoodsProfit2 but is given no label to update.
        RequestParams param = new RequestParams();
        param.put("price", price);
        param.put("sku_id", sku_id);
        HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Comgoods/cash", param, TAG, new HnResponseHandler<GoodsProfitModel>(this, GoodsProfitModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * 设置赚的钱
     */
    private void setProfit(TextView tv_set_sale_price, String cash) {
        // The red span runs from index 2 to one before the closing bracket, covering ￥ and the
        // amount. For example, with cash "5.00" the text is "(赚￥5.00)", which has length 8, so the
        // span is 2 to 7 and covers "￥5.00".
        String s = "(赚￥" + cash + ")";
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        //所赚的钱按红色字体算
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red16)), 2, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_set_sale_price.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_goods:
                String goodsName = edt_goods_name.getText().toString().trim();
                if (TextUtils.isEmpty(goodsName)) {
                    Toast.makeText(this, "请输入商品标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every spec price must hold more than a bare ￥ sign; the first empty one stops
                // the submit.
                for (EditText editText : listSpecPrice) {
                    if (TextUtils.isEmpty(editText.getText().toString().trim()) || editText.getText().toString().equals("￥")) {
                        Toast.makeText(this, "请设置商品售价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Builds one object per spec row, for example {"sku_id":..., "stock":"12",
                // "price":"15.5"}. Stock is taken from the row's read-only label, and the price
                // has ￥ stripped.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < skuIdList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sku_id", skuIdList.get(i));
                        jsonObject.put("stock", listSpecStock.get(i).getText().toString());
                        jsonObject.put("price", listSpecPrice.get(i).getText().toString().replace("￥", ""));
                        jsonArray.put(jsonObject);
                    } catch (JSONException jE) {
                        jE.printStackTrace();
                    }
                }
                RequestParams param = new RequestParams();
                GsonBuilder gb = new GsonBuilder();
                gb.disableHtmlEscaping();
                Gson gson = gb.create();
                String img = gson.toJson(goodsPhotoList);
                param.put("goods_id", goods_id);
                param.put("shop_type", shop_type);
                param.put("goods_name", goodsName);
                param.put("goods_img", coverPhoto);
                param.put("goods_imgs", img);
                param.put("array", jsonArray.toString());
                HnHttpUtils.postRequest("https://api.shop.example/v3/shop/Comgoods/goodsEdit", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Posts an event so other listeners can refresh, then closes this screen.
                        EventBus.getDefault().post(new EditGoodsInfoEvent());
                        Toast.makeText(EditGoodsActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
                break;
            case R.id.tv_finish:
                // Closes the screen without sending the edits.
                finish();
            default:
                break;
        }
    }
}
