/*
 * Lists the user's shipments: each row turns the courier state code into a status label, shows the
 * carrier name with its tracking number, and fills a nested RecyclerView with the package's goods
 * images through MoreLogisticsGoodsAdapter. Tapping any of those images opens the goods-logistics
 * screen for the row's order and SKU via ShopActFacade.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.MoreLogisticsModel;
import com.live.shoplib.ShopActFacade;

import java.util.Arrays;
import java.util.List;

/**
 * 我的物流列表
 */
public class MoreLogisticsAdapter extends BaseQuickAdapter<MoreLogisticsModel.DBean.MoreLogisticsDBean, BaseViewHolder> {

    public MoreLogisticsAdapter(@Nullable List<MoreLogisticsModel.DBean.MoreLogisticsDBean> data) {
        super(R.layout.item_more_logistics, data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder holder, MoreLogisticsModel.DBean.MoreLogisticsDBean item) {
        //state -- 快递单当前状态 ： 　　
        // 0在途，即货物处于运输过程中；
        // 1揽件，货物已由快递公司揽收并且产生了第一条跟踪信息； 　　
        // 2疑难，货物寄送过程出了问题；
        // 3签收，收件人已签收； 　　
        // 4退签，即货物由于用户拒签、超区等原因退回，而且发件人已经签收； 　　
        // 5派件，即快递正在进行同城派件； 　　
        // 6退回，货物正处于退回发件人的途中；
        // 7转单，货物由于某些原因由其他快递公司继续派件；
        switch (item.getState()) {
            // State arrives as a string, so the cases match the text "0" to "7"; any other value
            // falls to default and leaves tv_package_status as it already is.
            case "0":
                holder.setText(R.id.tv_package_status, "在途中");
                break;
            case "1":
                holder.setText(R.id.tv_package_status, "已揽收");
                break;
            case "2":
                holder.setText(R.id.tv_package_status, "疑难");
                break;
            case "3":
                holder.setText(R.id.tv_package_status, "已签收");
                break;
            case "4":
                holder.setText(R.id.tv_package_status, "退签");
                break;
            case "5":
                holder.setText(R.id.tv_package_status, "同城派送中");
                break;
            case "6":
                holder.setText(R.id.tv_package_status, "退回");
                break;
            case "7":
                holder.setText(R.id.tv_package_status, "转单");
                break;
            default:
                break;
        }

        // For example, shipper "X" and code "123" give "X：123", joined by a full-width colon.
        holder.setText(R.id.tv_logistics_company, item.getShipper_name() + "：" + item.getLogistic_code());

        //设置物流 商品图片
        RecyclerView rv_package_goods = holder.getView(R.id.rv_package_goods);
        // A new layout manager and child adapter are built each time the row is bound, so a
        // recycled row shows the current item's images.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_package_goods.setLayoutManager(manager);
        // goods_img is one comma-separated string; "a.jpg,b.jpg" becomes a two-element list, one
        // image per child row.
        MoreLogisticsGoodsAdapter adapter = new MoreLogisticsGoodsAdapter(Arrays.asList(item.getGoods_img().split(",")));
        rv_package_goods.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is ignored: every image in the row opens the same order and
                // SKU, with the three flags fixed.
                ShopActFacade.openGoodsLogistics(item.getOrder_id(), item.getSku_id(), true, false, false);
            }
        });

    }
}
