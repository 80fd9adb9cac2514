/*
 * Drop-down list popup over ContentData items, showing each item's tag as the row text. The
 * constructor gives the base ListPopupWindow an adapter over the list. initView keeps the base
 * setup and then changes the shadow flag and background.
 */
package com.selvitec.live.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvitec.live.R;
import com.selvitec.live.model.ContentData;
import com.hykj.base.adapter.recyclerview2.BaseViewHolder;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.popup.ListPopupWindow;

import java.util.List;

public class CustomListPopupWindow extends ListPopupWindow<ContentData> {

    public CustomListPopupWindow(Context context, List<ContentData> list) {

        super(context, new SimpleRecycleViewAdapter<ContentData>(context, list, R.layout.item_simple_match_text) {

            @Override
            public void BindData(BaseViewHolder holder, ContentData item, int position, @NonNull List<Object> payloads) {

                // tag is cast to String, so an item whose tag holds another type throws
                // ClassCastException when its row is bound.
                holder.setText(R.id.tv_text, (String) item.tag);
            }
        });
    }

    @Override
    public void initView(Context context) {

        super.initView(context);

        // Passes false to setSetShadows and sets the white, black-bordered background on the
        // content view built by the base class.
        setSetShadows(false);
        getContentView().setBackground(getContentView().getResources().getDrawable(R.drawable.bg_shape_white_stroke_black_1dp));
    }
}
