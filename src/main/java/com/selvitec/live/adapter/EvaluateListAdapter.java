/*
 * Binds the goods of an order into rows of an evaluation screen, showing the image, name and
 * attributes, plus an evaluate button styled red or grey from the refund and evaluation state.
 * Taps on the button go to the host through the base adapter's child-click listener.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.bean.OrderModel;

import java.util.List;

public class EvaluateListAdapter extends BaseQuickAdapter<OrderModel.DEntity.DetailsEntity.DetailsEntitys, BaseViewHolder> {
   /**
    * Set from the constructor argument and used to look up the colors and drawables for the
    * button.
    */
   private Context mContext;
    public EvaluateListAdapter(@Nullable List<OrderModel.DEntity.DetailsEntity.DetailsEntitys> data, Context context) {
        super(R.layout.layout_evaluate_goods, data);
        mContext=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.DEntity.DetailsEntity.DetailsEntitys item) {
        FrescoImageView mIvIco = (FrescoImageView) helper.getView(R.id.iv_eva_goods_photo);
        // HnUrl.setImageUrl turns the stored image path into the address that is loaded.
        mIvIco.setImageURI(Uri.parse(HnUrl.setImageUrl(item.getGoods_img())));//商品图片
        TextView tv_eva_goods_name=helper.getView(R.id.tv_eva_goods_name);
        TextView tv_eva_goods_size=helper.getView(R.id.tv_eva_goods_size);
        TextView tv_eva_goods=helper.getView(R.id.tv_eva_goods);
        tv_eva_goods_name.setText(item.getGoods_name());
        tv_eva_goods_size.setText(item.getGoods_attr());

        // A refunded item (status "2") whose refunded count is at least the ordered count is
        // always grey. For example, 2 refunded of 2 is grey, while 1 of 2 falls through to the
        // evaluation check. Both counts are parsed as int and throw if not numeric.
        if (item.getStatus().equals("2") && Integer.parseInt(item.getRefund_number()) >= Integer.parseInt(item.getGoods_number())) {
            tv_eva_goods.setTextColor(mContext.getResources().getColor(R.color.color_text_gray101));
            tv_eva_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_eva_goods_normal));
        } else {
            // An is_evaluate of "1" gives the red style, and any other value is grey.
            if (item.getIs_evaluate().equals("1")) {
                tv_eva_goods.setTextColor(mContext.getResources().getColor(R.color.color_red18));
                tv_eva_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_eva_goods));
            } else {
                tv_eva_goods.setTextColor(mContext.getResources().getColor(R.color.color_text_gray101));
                tv_eva_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_eva_goods_normal));
            }
        }
        // The click is registered for every row whatever its style, so a grey button still sends
        // taps to the host.
        helper.addOnClickListener(R.id.tv_eva_goods);
    }
}
