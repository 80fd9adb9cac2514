/*
 * Caches the views of one row for editing goods specifications: name, stock, price and an editable
 * real sale price. The constructor finds each view by ID once. Because holders are reused, an
 * adapter that watches edt_spec_true_price must rebind or remove its listener when the holder
 * shows another row.
 */
package com.selvitec.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvitec.live.R;

/********
 * 编辑商品规格信息
 *
 */
public class EditGoodsSpecHolder extends RecyclerView.ViewHolder{
    public TextView tv_set_sale_price;  //统一销售价
    public TextView tv_spec_name; //规格名称
    public TextView tv_spec_stock; //商品库存
    /**
     * Price text with no comment in this class, separate from the editable real price below.
     */
    public TextView tv_spec_price;
    public EditText edt_spec_true_price; //真实售价


    public EditGoodsSpecHolder(View itemView) {
        super(itemView);
        tv_set_sale_price = (TextView) itemView.findViewById(R.id.tv_set_sale_price);
        tv_spec_name = (TextView) itemView.findViewById(R.id.tv_spec_name);
        tv_spec_stock = (TextView) itemView.findViewById(R.id.tv_spec_stock);
        tv_spec_price = (TextView) itemView.findViewById(R.id.tv_spec_price);
        // Only editable field in the row; the others are TextViews.
        edt_spec_true_price = (EditText) itemView.findViewById(R.id.edt_spec_true_price);

    }
}
