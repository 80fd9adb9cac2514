/*
 * Bottom sheet for picking a goods category in two levels. onCreate fills the left list with the
 * first-level names and preselects the first entry. showDetail refills the right list with the
 * chosen entry's second-level names and records that entry's index in mTypePos. A click on the
 * right list uses mTypePos and the clicked row to look up both levels, closes the dialog and
 * passes them to onPicked.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvitec.live.R;
import com.selvitec.live.model.bean.GoodsType;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 底部的商品类目选择框，左边一级类目，右边它的二级类目；选中二级类目后回调并关闭
 */
public class GoodsTypeDialog extends Dialog {

    /**
     * Positions in both lists index straight into this list and into each entry's getList, so its
     * order must match what is displayed.
     */
    private final List<GoodsType> mTypeList;
    private final onGoodsTypeListener mListener;
    private ArrayAdapter<String> mDetailAdapter;
    /**
     * Index of the first-level entry whose children fill the right list; only showDetail sets it.
     */
    private int mTypePos;

    public GoodsTypeDialog(Context context, List<GoodsType> typeList, onGoodsTypeListener listener) {
        super(context, R.style.PXDialog);
        mTypeList = typeList;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_type_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity with full width keeps the sheet against the bottom edge across the
            // whole screen.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        findViewById(R.id.tv_goods_type_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        List<String> typeNames = new ArrayList<>();
        for (GoodsType type : mTypeList) {
            typeNames.add(type.getTypeName());
        }
        final ListView lvType = (ListView) findViewById(R.id.lv_goods_type);
        // typeNames is built in mTypeList order, so left row i is mTypeList.get(i).
        lvType.setAdapter(new ArrayAdapter<>(getContext(), R.layout.goods_type_dialog_item, typeNames));
        ListView lvDetail = (ListView) findViewById(R.id.lv_goods_type_detail);
        // Starts empty, and showDetail refills this same adapter in place rather than creating a
        // new one.
        mDetailAdapter = new ArrayAdapter<>(getContext(), R.layout.goods_type_dialog_item, new ArrayList<String>());
        lvDetail.setAdapter(mDetailAdapter);

        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetail(position);
            }
        });
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Right row positions follow the order of the current entry's getList; for
                // example, row 2 under entry 1 resolves to mTypeList.get(1).getList().get(2).
                GoodsType type = mTypeList.get(mTypePos);
                dismiss();
                mListener.onPicked(type, type.getList().get(position));
            }
        });
        // With an empty list both columns stay empty, so onPicked can never fire.
        if (!mTypeList.isEmpty()) {
            lvType.setItemChecked(0, true);
            showDetail(0);
        }
    }

    /**
     * 右边换成第 position 个一级类目的二级类目
     */
    private void showDetail(int position) {
        mTypePos = position;
        // Clearing first replaces the previous entry's children; an entry with an empty getList
        // leaves the right column blank.
        mDetailAdapter.clear();
        for (GoodsType.GoodsTypeDetail detail : mTypeList.get(position).getList()) {
            mDetailAdapter.add(detail.getName());
        }
    }

    public interface onGoodsTypeListener {
        void onPicked(GoodsType goodsType, GoodsType.GoodsTypeDetail goodsTypeDetail);
    }
}
