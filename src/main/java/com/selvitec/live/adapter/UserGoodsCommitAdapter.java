/*
 * Binds one card per store in an order being submitted: store icon and name, total quantity,
 * shipping fee, goods and total prices, a buyer note field, and a nested list of that store's
 * goods. The note field writes back into the entity through a watcher that is swapped on every
 * bind. Because of the swap, a reused view never writes into the previous store's entity. The
 * discount flag given to the constructor is passed to each nested item adapter.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.bean.GoodsCommitModel;

import java.text.MessageFormat;
import java.util.List;

/**
 * Function:商品提交的adapter
 */

public class UserGoodsCommitAdapter extends BaseQuickAdapter<GoodsCommitModel.DEntity.OrderDetailsEntity, BaseViewHolder> {
    /**
     * Passed to every nested UserGoodsCommitItemAdapter to show or hide its discount badge.
     */
    private boolean isDiscount;


    public UserGoodsCommitAdapter(@Nullable List<GoodsCommitModel.DEntity.OrderDetailsEntity> data,boolean isDiscount) {
        super(R.layout.item_commit, data);
        this.isDiscount=isDiscount;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void convert(final BaseViewHolder holder, final GoodsCommitModel.DEntity.OrderDetailsEntity entity) {
        TextView mTvStoreName = holder.getView(R.id.mTvStoreName);
        FrescoImageView iv_shop_head = holder.getView(R.id.iv_shop_head);
        RecyclerView mRecycler = holder.getView(R.id.mRecycler);
        TextView mTvMoney = holder.getView(R.id.mTvMoney);
        TextView mTvCarriage = holder.getView(R.id.mTvCarriage);
        TextView tv_sure_goods_count = holder.getView(R.id.tv_sure_goods_count);
        TextView tv_goods_all_price = holder.getView(R.id.tv_goods_all_price);

        List<GoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity> list = entity.getList();
        // Sums the quantity of every goods line; each num must parse as an int or parseInt throws.
        // For example, nums "2" and "3" produce 共5件商品.
        int count=0;
        for (GoodsCommitModel.DEntity.OrderDetailsEntity.ListEntity listEntity : list) {
            count+=Integer.parseInt(listEntity.getNum());
        }
        tv_sure_goods_count.setText(MessageFormat.format("共{0}件商品",count));
        // An empty shipping fee shows 包邮 (free shipping); otherwise the fee is shown after a yuan
        // sign.
        if (StringCompleteUtils.completeEmpty(entity.getShop_fee())){
            mTvCarriage.setText("包邮");
        }else {
            mTvCarriage.setText(String.format("运费：¥%s", StringCompleteUtils.completeString(entity.getShop_fee())));
        }
        // setGoodsPrice splits on '.', so the built string needs one after the currency sign.
        setGoodsPrice(tv_goods_all_price, "￥"+StringCompleteUtils.completeString(String.valueOf(entity.getTotal_goods_price())));
        iv_shop_head.setImageURI(Uri.parse(HnUrl.setImageUrl(entity.getStore_icon())));
        mTvStoreName.setText(entity.getStore_name());
        setGoodsPrice(mTvMoney, "￥"+StringCompleteUtils.completeString(String.valueOf(entity.getTotal_price())));
        final EditText mEdContent = holder.getView(R.id.mEdContent);
        // The watcher from the previous bind is kept in the view's tag. Removing it before setText
        // stops it from reacting to this programmatic text and from writing into the entity it was
        // bound to.
        Object oldWatcher = mEdContent.getTag(R.id.mEdContent);
        if (oldWatcher instanceof TextWatcher) {
            mEdContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The saved note is loaded before the new watcher is attached, so loading it does not echo
        // back into the entity.
        mEdContent.setText(entity.getContent());
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;  //记录文字
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               temp=s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEdContent.getSelectionStart();
                editEnd = mEdContent.getSelectionEnd();
                //最多45个字符
                if (temp.length() > 45) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEdContent.setText(s);
                    mEdContent.setSelection(tempSelection);
                }else{
                    entity.setContent(mEdContent.getText().toString());
                }
            }
        };
        mEdContent.addTextChangedListener(watcher);
        // The watcher is stored under the field's own id so the next bind of this view can find
        // and detach it.
        mEdContent.setTag(R.id.mEdContent, watcher);

        // Each bind builds a fresh layout manager and item adapter from this store's goods list.
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        UserGoodsCommitItemAdapter adapter = new UserGoodsCommitItemAdapter(entity.getList(),isDiscount);
        mRecycler.setAdapter(adapter);
    }
    /**
     * 设置价格 整数部分字号大
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        // Expects a one-character currency sign, digits, then a '.'. For example, ￥12.50 gets 12dp
        // for ￥, 17dp for 12 and 12dp for .50.
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        //绝对大小（dp）
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }
}
