/*
 * Lets the user pick one goods specification type and then any of its values, and returns the
 * choice to the caller. A first request fills a single-choice list of types. Picking a type
 * fetches its attribute groups, which are rebuilt as collapsible rows of value checkboxes. Several
 * lists share indices: mCheckBoxes matches list, and mTextViews, mTextViewsType and valList match
 * the attribute groups in the order they were parsed. The save button reads the picked-value
 * labels back through those shared indices, builds a JSON array of {group: [values]} objects and
 * returns it with result code 100.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.GoodsSizeModel;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择规格
 */

public class SelectedGoodsSizeActivity extends BaseActivity {

    /**
     * Holds one inflated block per attribute group of the chosen type. It is made visible once a
     * type is picked, and emptied whenever a detail load succeeds or fails.
     */
    @BindView(R.id.ll_add_size)
    LinearLayout ll_add_size;
    /**
     * Holds one checkbox row per type from the first request; the header click flips its
     * visibility.
     */
    LinearLayout ll_goods_type_detail;
    private TextView tv_selected_type_name;

    /**
     * Mirrors the visibility of ll_goods_type_detail and starts false, so the first header click
     * shows the list.
     */
    private boolean expand;
    /**
     * One checkbox per type, in the same order as list, so a checked box's index gives the entity
     * whose id is requested.
     */
    private ArrayList<CheckBox> mCheckBoxes = new ArrayList<>();
    /**
     * Per attribute group, the label showing the picked values separated by spaces, or 未选择 when
     * none are picked.
     */
    private ArrayList<TextView> mTextViews = new ArrayList<>();
    /**
     * Group name labels, kept at the same index as the matching entry in mTextViews.
     */
    private ArrayList<TextView> mTextViewsType = new ArrayList<>();
    List<GoodsSizeModel.DEntity> list = new ArrayList<>();
    /**
     * The values of each attribute group, in parse order; save matches the picked labels against
     * these lists by index.
     */
    final List<List<String>> valList = new ArrayList<>();
    /**
     * Keyed by group index: true means the next header click shows that group's value list, and
     * false means it hides it.
     */
    private HashMap<Integer, Boolean> mMap = new HashMap<>();

    /**
     * Id of the type whose details last loaded successfully; it is returned with the result and
     * stays empty until then.
     */
    private String goodsSizeId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_selected_goods_size;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setShowSubTitle(true);
        setShowBackBule();
        setTitle("商品规格");
        setSubTitle("保存");
        mSubtitle.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        // Filled by the save handler with one object per group that has picks, just before the
        // result is set.
        final JSONArray json = new JSONArray();

        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                // Each group with a real pick adds its name plus a trailing comma to sizeTypeName,
                // and adds one {name: [values]} object to json.
                for (int i = 0; i < mTextViews.size(); i++) {
                    TextView textView = mTextViews.get(i);
                    if (!TextUtils.isEmpty(textView.getText().toString()) &&
                            !textView.getText().toString().equals("未选择")) {
                        String type = mTextViewsType.get(i).getText().toString();
                        stringBuilder.append(type).append(",");
                        JSONObject jsonObject = new JSONObject();
                        // Example: the label " S M" splits into "", "S" and "M". With a valList
                        // entry of [M, S, L], the nested loops emit values in valList order,
                        // giving ["M","S"]. The empty token matches nothing unless a value is
                        // itself empty.
                        String[] split = textView.getText().toString().split(" ");
                        JSONArray jsonArray = new JSONArray();
                        try {
                            List<String> list = valList.get(i);
                            for (String item : list) {
                                for (String item2 : split) {
                                    if (item.equals(item2)) {
                                        jsonArray.put(item);
                                    }
                                }
                            }
                            jsonObject.put(type, jsonArray);
                            json.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("sizeDetail", json.toString());
                intent.putExtra("sizeName", tv_selected_type_name.getText().toString());
                intent.putExtra("sizeTypeName", stringBuilder.toString());
                intent.putExtra("goodsSizeId", goodsSizeId);
                // Returns result code 100; sizeName is the chosen type's name as shown in
                // tv_selected_type_name.
                setResult(100, intent);
                finish();
            }
        });

        LinearLayout ll_all_type = (LinearLayout) findViewById(R.id.ll_all_type);
        ll_goods_type_detail = (LinearLayout) findViewById(R.id.ll_goods_type_detail);
        tv_selected_type_name = (TextView) findViewById(R.id.tv_selected_type_name);
        // The type list is requested once here, and its rows are appended to ll_goods_type_detail
        // when the response arrives.
        getAllGoodsTypeSize();
        ll_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expand) {
                    expand = false;
                    ll_goods_type_detail.setVisibility(View.GONE);
                } else {
                    expand = true;
                    ll_goods_type_detail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A response with c equal to 0 counts as success, and an empty d only shows a toast. Rows are
     * appended and list grows by addAll, so checkbox indices match list because this runs once per
     * screen.
     */
    private void getAllGoodsTypeSize() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/specType", param, TAG, new HnResponseHandler<GoodsSizeModel>(this, GoodsSizeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (model.getD().size() == 0){
                        HnToastUtils.showToastShort("未找到，请前往商品后台添加");
                    } else {
                        list.addAll(model.getD());
                        for (int i = 0; i < list.size(); i++) {
                            View view2 = LayoutInflater.from(SelectedGoodsSizeActivity.this).inflate(R.layout.item_goods_size, null);
                            final TextView textView = (TextView) view2.findViewById(R.id.tv_name_goods_size);
                            final CheckBox cb_selected_size = (CheckBox) view2.findViewById(R.id.cb_selected_size);
                            mCheckBoxes.add(cb_selected_size);

                            textView.setText(list.get(i).getName());
                            // Makes the types single-choice: checking one unchecks all others,
                            // re-checks itself, names it in the header and loads its groups.
                            cb_selected_size.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (cb_selected_size.isChecked()) {
                                        ll_add_size.setVisibility(View.VISIBLE);
                                        for (CheckBox checkBox : mCheckBoxes) {
                                            checkBox.setChecked(false);
                                        }
                                        cb_selected_size.setChecked(true);
                                        tv_selected_type_name.setText(textView.getText().toString());
                                        getSelectedTypeSize();
                                    } else {
                                        //取消仍然选中
                                        int k = 0;
                                        for (CheckBox checkBox : mCheckBoxes) {
                                            if (checkBox.isChecked()){
                                                k++;
                                            }
                                        }
                                        // Clicking the only checked type unchecks it and leaves k
                                        // at 0, so it is checked again without a reload; once any
                                        // type is chosen, one stays selected.
                                        if (k==0){
                                            for (CheckBox checkBox : mCheckBoxes) {
                                                checkBox.setChecked(false);
                                            }
                                            cb_selected_size.setChecked(true);
                                        }
                                    }
                                }
                            });
                            ll_goods_type_detail.addView(view2);
                        }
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
     * The last checked index wins. If no box is checked, id stays 0 and is sent as it is.
     */
    private void getSelectedTypeSize() {
        int id = 0;
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            if (mCheckBoxes.get(i).isChecked()) {
                id = list.get(i).getId();
            }
        }
        getSizeDetail(id);
    }

    /**
     * Expects d to be an object whose keys are group names and whose values are string arrays. For
     * example, {"Color":["Red","Black"]} yields keyList [Color] and valList [[Red, Black]]. A
     * non-zero c does nothing, and a parse error is only printed.
     */
    private void getSizeDetail(final int id) {
        RequestParams param = new RequestParams();
        param.put("id", String.valueOf(id));
        HnHttpUtils.postRequest("/shop/Comgoods/specList", param, "规格详情", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Set only when the request succeeds; a failed load clears it.
                    goodsSizeId = String.valueOf(id);
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject jsonObject = jsonObject1.getJSONObject("d");

                        Iterator<String> keys = jsonObject.keys();
                        final List<String> keyList = new ArrayList<>();
                        // Cleared before refilling so that group indices restart at 0, matching
                        // the views rebuilt below.
                        valList.clear();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray value = jsonObject.getJSONArray(key);
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < value.length(); i++) {
                                list.add(value.getString(i));
                            }
                            keyList.add(key);
                            valList.add(list);
                        }
                        // Old group views and both label lists are cleared before rebuilding, so
                        // mTextViews index i again pairs with valList index i.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_add_size.removeAllViews();
                                mTextViews.clear();
                                mTextViewsType.clear();
                                for (int i = 0; i < keyList.size(); i++) {
                                    addView(keyList.get(i), i, valList.get(i));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                ll_add_size.removeAllViews();
                mTextViews.clear();
                mTextViewsType.clear();
                valList.clear();
                goodsSizeId = "";
            }
        });
    }

    @Override
    public void getInitData() {

    }

    /**
     * Registers this group's two labels at the end of mTextViews and mTextViewsType. Callers must
     * therefore add groups in index order, starting from empty lists, for save to pair labels with
     * valList.
     */
    private void addView(String typeName, final int index, List<String> item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_size, null);
        final LinearLayout ll_as = (LinearLayout) view.findViewById(R.id.ll_as);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_item_size);
        TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
        final TextView tv_selected_size_name = (TextView) view.findViewById(R.id.tv_selected_size_name);
        mTextViews.add(tv_selected_size_name);
        mTextViewsType.add(tv_type_name);
        tv_type_name.setText(typeName);
        // A new group starts in the state where the next header click shows its value list.
        mMap.put(index, true);
        ll_as.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap.get(index)) {
                    mMap.put(index, false);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    mMap.put(index, true);
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
        for (int i = 0; i < item.size(); i++) {
            View view2 = LayoutInflater.from(this).inflate(R.layout.item_goods_size, null);
            final TextView textView = (TextView) view2.findViewById(R.id.tv_name_goods_size);
            final CheckBox cb_selected_size = (CheckBox) view2.findViewById(R.id.cb_selected_size);
            textView.setText(item.get(i));
            // Keeps the label as a space-separated list in check order.
            cb_selected_size.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String name = textView.getText().toString().trim();
                    String before = tv_selected_size_name.getText().toString();
                    if (isChecked) {
                        // Example: checking S while the placeholder shows gives " S" with a
                        // leading space; checking M next gives " S M".
                        if (before.contains("未选择")) {
                            tv_selected_size_name.setText(MessageFormat.format(" {0}", name));
                        } else {
                            tv_selected_size_name.setText(MessageFormat.format("{0} {1}", before, name));
                        }
                        tv_selected_size_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                    } else {
                        //取消
                        String after = (before + " ").replace(" " + name + " ", " ");
                        tv_selected_size_name.setText(after.substring(0, after.length() - 1));
                        if (TextUtils.isEmpty(tv_selected_size_name.getText().toString().trim())) {
                            tv_selected_size_name.setText("未选择");
                            tv_selected_size_name.setTextColor(getResources().getColor(R.color.color_text_gray101));
                        }
                    }
                }
            });
            linearLayout.addView(view2);
        }
        ll_add_size.addView(view);
    }
}
