/*
 * Lists a product's spec entries, showing each one's name, stock, price range, profit text and an
 * editable sale price. As the user types, the sale price is kept inside that row's "min-max"
 * range. The value is stored in currPrice by position so it can be restored when the row is
 * rebound, and it is reported to GetGoodsProfitListener with the SKU id and position. Each bind
 * attaches one TextWatcher and stores it in the EditText's tag, so the next bind of the same view
 * can remove it first. setData appends to the list rather than replacing it.
 */
package com.selvitec.live.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvitec.live.Listener.GetGoodsProfitListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.EditGoodsSpecHolder;
import com.selvitec.live.model.GoodsEditModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditGoodsSpecAdapter extends RecyclerView.Adapter<EditGoodsSpecHolder>
{
    private List<GoodsEditModel.Goods.GoodsSpecDetail> mList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Typed sale prices, keyed by adapter position. Entries are never removed, so a position must
     * refer to the same spec for as long as the map is in use.
     */
    private HashMap<Integer, String> currPrice = new HashMap<>();
    private GetGoodsProfitListener mListener;

    public EditGoodsSpecAdapter(Context context, GetGoodsProfitListener listener)
    {
        this.mContext = context;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public EditGoodsSpecHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new EditGoodsSpecHolder(mLayoutInflater.inflate(R.layout.item_goods_spec,parent,false));
    }

    /**
     * A non-empty payload skips binding entirely, so the row is left exactly as it was.
     */
    @Override
    public void onBindViewHolder(EditGoodsSpecHolder holder, int position, List<Object> payloads)
    {
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public void onBindViewHolder(final EditGoodsSpecHolder holder, int position)
    {
        // The watcher below captures this position, so the callbacks always use the row position
        // taken at bind time.
        final int pos = holder.getAdapterPosition();
        //购买价格区间
        String[] split = mList.get(pos).getPrice_range().split("-");
        // price_range must contain a dash. For example, "10-20" gives min "10" and max "20";
        // without a dash, split[1] throws ArrayIndexOutOfBoundsException.
        final String minPrice = split[0];
        final String maxPrice = split[1];
        //规格
        holder.tv_spec_name.setText(mList.get(pos).getSpec_text());
        //库存
        holder.tv_spec_stock.setText(mList.get(pos).getGoods_stock());
        //原价
        holder.tv_spec_price.setText(MessageFormat.format("￥{0}", mList.get(pos).getPrice_range()));
        //出售价
        if (TextUtils.isEmpty(mList.get(pos).getProfit()))
        {
            holder.tv_set_sale_price.setText("");
        }else
        {
            holder.tv_set_sale_price.setText(MessageFormat.format("赚{0}", mList.get(pos).getProfit()));
        }
        //修改价格
        if (holder.edt_spec_true_price.getTag() instanceof TextWatcher) {
            holder.edt_spec_true_price.removeTextChangedListener((TextWatcher) holder.edt_spec_true_price.getTag());
        }
        // HashMap.get returns null for a position with no saved price, and TextUtils.isEmpty
        // treats null as empty.
        if (TextUtils.isEmpty(currPrice.get(pos)))
        {
            holder.edt_spec_true_price.setText("");
        }else
        {
            holder.edt_spec_true_price.setText(currPrice.get(pos));
        }
        TextWatcher watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                //空字符串无法解析为数字，直接跳过
                if (TextUtils.isEmpty(s.toString()))return;
                //将输入限制在价格区间内
                if (Double.parseDouble(s.toString())>Double.parseDouble(maxPrice))
                {
                    // Example with range "10-20": typing "25" replaces the text with "20", and
                    // typing "5" replaces it with "10". The setText fires this watcher again with
                    // a value inside the range, so the clamping stops there.
                    holder.edt_spec_true_price.setText(maxPrice);
                }else if (Double.parseDouble(s.toString())<Double.parseDouble(minPrice))
                {
                    holder.edt_spec_true_price.setText(minPrice);
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Reads the field rather than s. Empty text, as after deleting everything, is
                // neither saved nor reported, so currPrice keeps the last non-empty price for this
                // position.
                String price = holder.edt_spec_true_price.getText().toString();

                if (!TextUtils.isEmpty(price))
                {
                    currPrice.put(pos, price);
                    mListener.getGoodsProfit(price, mList.get(pos).getSku_id(), pos);
                }
            }
        };
        holder.edt_spec_true_price.addTextChangedListener(watcher);
        // The tag holds the only reference to this watcher, which the next bind needs in order to
        // remove it.
        holder.edt_spec_true_price.setTag(watcher);
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    /**
     * Calling this twice with the same list shows every spec twice. currPrice is not cleared, so
     * saved prices stay tied to their old positions.
     */
    public void setData(List<GoodsEditModel.Goods.GoodsSpecDetail> sku)
    {
        this.mList.addAll(sku);
        notifyDataSetChanged();
    }
}
