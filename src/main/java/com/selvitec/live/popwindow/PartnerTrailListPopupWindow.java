/*
 * Drop-down list popup that lists partner items by title. The constructor gives the base
 * ListPopupWindow an adapter over the supplied list. initView runs the base setup, then changes
 * the shadow flag and background.
 */
package com.selvitec.live.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvitec.live.R;
import com.selvitec.live.model.PartnersListModel;
import com.hykj.base.adapter.recyclerview2.BaseViewHolder;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.popup.ListPopupWindow;

import java.util.List;

public class PartnerTrailListPopupWindow extends ListPopupWindow<PartnersListModel.DBean.ListBean.ItemsBean> {

    public PartnerTrailListPopupWindow(Context context, List<PartnersListModel.DBean.ListBean.ItemsBean> list) {

        // The caller's list goes straight into the adapter, and each row uses the
        // item_simple_match_text layout.
        super(context, new SimpleRecycleViewAdapter<PartnersListModel.DBean.ListBean.ItemsBean>(context, list, R.layout.item_simple_match_text) {

            @Override
            public void BindData(BaseViewHolder holder, PartnersListModel.DBean.ListBean.ItemsBean item, int position, @NonNull List<Object> payloads) {

                // Binds only the title; the position and payloads arguments are not used.
                holder.setText(R.id.tv_text, item.getTitle());
            }
        });
    }

    @Override
    public void initView(Context context) {

        super.initView(context);

        // After the base setup, setSetShadows is passed false and the content view gets the white,
        // black-bordered background.
        setSetShadows(false);

        getContentView().setBackground(getContentView().getResources().getDrawable(R.drawable.bg_shape_white_stroke_black_1dp));
    }

}
