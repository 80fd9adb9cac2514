/*
 * Fills each category row with the item's name, and setNewData swaps in a new list and redraws.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.LGF.Model.LGFTextModel;
import com.selvitec.live.R;

import java.util.List;

/**
 * 分类填充
 */
public class LGFTextAdapter extends BaseQuickAdapter<LGFTextModel, BaseViewHolder> {

    private Context mContext;

    public LGFTextAdapter(Context mContext, List<LGFTextModel> list) {
        super(R.layout.adapder_text, list);
        this.mContext = mContext;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, LGFTextModel item) {
        TextView text_view1 = helper.getView(R.id.text_view1);
        // The name is the only field shown, and a null name gives an empty view.
        text_view1.setText(item.name);
    }

    /**
     * The caller's list becomes the data without being copied, and every row is redrawn.
     */
    @Override
    public void setNewData(List<LGFTextModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
