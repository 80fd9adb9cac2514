/*
 * Edits a list of shop modules in place. Each row binds a module's background, title and
 * description, plus a three-column grid of its goods backed by SelectStoreGoodsModuleAdapter,
 * where goods can be reordered by dragging. Adding a module and picking a background go to the
 * SelectShopModuleGoodsListener, which is also handed to the grid adapter. Deleting removes the
 * row, or resets it when it is the last one. Rows are recycled, so each bind first detaches the
 * drag helper and text watchers stored in view tags before attaching new ones. Rows appear only
 * after setData.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.ShopGoodsModuleManageHolder;
import com.live.shoplib.bean.StoreEditModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 云仓“其他商品推荐”模块：每行一个商品模块（标题、描述、背景图与三列商品宫格，宫格可拖动排序）。
 * 编辑内容直接写回 setData 给的列表；清空最后一个模块时重置为空的 "1" 类模块
 */
public class OtherGoodsRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<StoreEditModel.DEntity.ShopModule> mList;
    private SelectShopModuleGoodsListener mListener;

    /**
     * The context is used to inflate rows and to build each grid's layout manager.
     */
    public OtherGoodsRecommendAdapter(RecyclerView recyclerView, Context context, SelectShopModuleGoodsListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopGoodsModuleManageHolder(mLayoutInflater.inflate(R.layout.layout_shop_goods_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // This position is captured by the click listeners below. notifyDataSetChanged after a
        // delete rebinds every row, so the captured values are refreshed.
        final int position = viewHolder.getAdapterPosition();
        final StoreEditModel.DEntity.ShopModule module = mList.get(position);
        final ShopGoodsModuleManageHolder holder = (ShopGoodsModuleManageHolder) viewHolder;
        // The divider above a module is hidden on the first row only.
        holder.view_line_module.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(module.getTemplate_background())) {
            holder.iv_module_background_photo.setImageURI(module.getTemplate_background());
        } else {
            // 未设背景时清空，复用的条目不再显示别的模块的背景
            holder.iv_module_background_photo.setImageURI((Uri) null);
        }
        // 宫格宽度按“选择商品”文字的自然宽度给出
        holder.tv_select_goods.measure(0, 0);
        int width = holder.tv_select_goods.getMeasuredWidth();
        // Every bind builds a new layout manager and a new goods adapter for the grid, from this
        // module's goods and its row position.
        holder.tv_module_select_goods.setLayoutManager(new GridLayoutManager(mContext, 3));
        final SelectStoreGoodsModuleAdapter goodsAdapter = new SelectStoreGoodsModuleAdapter(mContext, width, mListener, module.getGoods(), position);
        holder.tv_module_select_goods.setAdapter(goodsAdapter);
        // 复用的宫格先摘下上次绑定的拖动助手，一个宫格只挂一个
        if (holder.tv_module_select_goods.getTag() instanceof ItemTouchHelper) {
            ((ItemTouchHelper) holder.tv_module_select_goods.getTag()).attachToRecyclerView(null);
        }
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Goods can be dragged in all four directions. Swiping is disabled by the 0 swipe
                // flags.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                List<StoreEditModel.DEntity.ShopModule.GoodsInfo> list = module.getGoods();
                // 不满 6 个商品时第 0 格是添加格，商品下标比格子位置小 1
                int offset = list.size() < 6 ? 1 : 0;
                // The add cell can neither be dragged nor be a drop target. For example, with 3
                // goods the offset is 1 and cells 1 to 3 are goods. Moving cell 3 to cell 1 swaps
                // list indices 2 and 1, then 1 and 0, so the third item ends up first.
                if (offset == 1 && (from == 0 || to == 0)) {
                    return false;
                }
                if (from < to) {
                    for (int i = from; i < to; i++) Collections.swap(list, i - offset, i + 1 - offset);
                } else {
                    for (int i = from; i > to; i--) Collections.swap(list, i - offset, i - 1 - offset);
                }
                // Only the grid is notified of the move. The module list itself is unchanged.
                goodsAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(holder.tv_module_select_goods);
        // The helper is kept in the tag so the next bind of this recycled row can detach it.
        holder.tv_module_select_goods.setTag(touchHelper);

        holder.tv_add_goods_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a module is left to the listener.
                mListener.SelectShopGoodsModule();
            }
        });
        holder.tv_delete_goods_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last module is reset instead of removed, so at least one row always remains.
                // Its type goes back to "1", and its text, image, background, videos and goods are
                // cleared.
                if (mList.size() == 1) {
                    module.setTemplate_describe("");
                    module.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                    module.setTemplate_img("");
                    module.setTemplate_title("");
                    module.setTemplate_background("");
                    module.setTemplate_type("1");
                    module.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
                } else {
                    mList.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        holder.rl_select_module_background_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is reported so the caller knows which module gets the
                // background.
                mListener.selectModuleBackground(position);
            }
        });
        bindText(holder.edit_module_title, module.getTemplate_title(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written straight into the module object.
                module.setTemplate_title(s.toString());
            }
        });
        bindText(holder.edit_module_desc, module.getTemplate_describe(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                module.setTemplate_describe(s.toString());
            }
        });
    }

    /**
     * 先摘掉复用条目上次绑定的监听再填文字，否则旧监听会把文字写进别的模块
     */
    private void bindText(EditText editText, String text, TextWatcher watcher) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // A null text is shown as empty. The new watcher is added only after setText, so filling
        // the field does not write back into the module.
        editText.setText(TextUtils.isEmpty(text) ? "" : text);
        editText.addTextChangedListener(watcher);
        // The tag holds the watcher so the next rebind of this field can remove it.
        editText.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData provides a list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 按引用保存列表，删除与编辑都反映到调用方的列表里
     */
    public void setData(List<StoreEditModel.DEntity.ShopModule> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
