/*
 * Binds each shop module to an editable card with a background image, a three-column grid of the
 * module's videos, and title and description fields. Typed text is written back into the
 * ShopModule objects through TextWatchers, so the list given to setData ends up holding the user's
 * edits. Picking a background, adding a module and picking goods are handed to
 * SelectShopModuleGoodsListener, passing the module's position where one is needed. Deleting the
 * only remaining module clears its contents instead of removing it, so this button never empties
 * the list.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.ShopModuleDirectHolder;
import com.live.shoplib.bean.StoreEditModel;

import java.util.ArrayList;
import java.util.List;

public class AddStoreDirectBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    
    private LayoutInflater                  mLayoutInflater;
    private Context                         mContext;
    /**
     * Stays null until setData; getItemCount treats null as zero items.
     */
    private List<StoreEditModel.DEntity.ShopModule> mList;
    private SelectShopModuleGoodsListener   mListener;
    private RecyclerView                    mRecyclerView;
    
    public AddStoreDirectBackAdapter(RecyclerView recyclerView,Context context, SelectShopModuleGoodsListener listener)
    {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mListener = listener;
        mRecyclerView = recyclerView;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ShopModuleDirectHolder(mLayoutInflater
                                                  .inflate(R.layout.layout_shop_module_direct, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos)
    {
        // Every listener created below captures this position, which is the adapter position at
        // bind time.
        final int position = viewHolder.getAdapterPosition();
        final ShopModuleDirectHolder holder = (ShopModuleDirectHolder) viewHolder;
        if (!TextUtils.isEmpty(mList.get(position).getTemplate_background())) {
            holder.iv_direct_module_background.setImageURI(mList.get(position).getTemplate_background());
        } else {
            holder.iv_direct_module_background.setImageURI(Uri.parse("res:///" + R.drawable.img_module_background));
        }
        
        holder.rl_select_direct_module_bg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.selectModuleBackground(position);
            }
        });
        
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, for both dimensions makes the text
        // view report its natural width. That width is passed on to the inner video adapter.
        holder.tv_select_goods.measure(0, 0);
        int width = holder.tv_select_goods.getMeasuredWidth();
        
        // Each bind creates a new three-column layout manager for the inner grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        holder.tv_module_direct.setLayoutManager(gridLayoutManager);
        holder.tv_add_direct_module.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.SelectShopGoodsModule();
            }
        });
        holder.tv_delete_direct_module.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When only one module is left, it is reset to blank fields, an empty video list,
                // empty goods and template type "3", so the card stays but is emptied.
                if (mList.size() == 1) {
                    StoreEditModel.DEntity.ShopModule shopModule = mList.get(position);
                    shopModule.setTemplate_describe("");
                    shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                    shopModule.setTemplate_img("");
                    shopModule.setTemplate_title("");
                    shopModule.setTemplate_background("");
                    shopModule.setTemplate_type("3");
                    shopModule.setGoods(new ArrayList<>());
                    notifyDataSetChanged();
                } else {
                    // Removing shifts every later module up by one, so a full refresh rebinds them
                    // and their listeners capture the new positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
                
            }
        });
        // The inner adapter receives this module's position and its video list, so selections made
        // in the grid can be tied back to this module.
        SelectShopDirectModuleAdapter goodsModuleAdapter = new SelectShopDirectModuleAdapter(mContext,
                                                                                             width,
                                                                                             mListener,
                                                                                             position,
                                                                                             mList.get(position
                                                                                                               )
                                                                                                     .getTemplate_video());
        holder.tv_module_direct.setAdapter(goodsModuleAdapter);
        
        // The tag holds the watcher added the last time this recycled view was bound. Removing it
        // before setText stops that old watcher from copying the new module's text into the
        // previous module.
        if (holder.edit_direct_module_title.getTag() instanceof TextWatcher) {
            holder.edit_direct_module_title.removeTextChangedListener((TextWatcher) holder.edit_direct_module_title
                    .getTag());
        }
        // Empty titles are set to "" explicitly so a recycled field does not keep text from
        // another module.
        if (TextUtils.isEmpty(mList.get(position).getTemplate_title())) {
            holder.edit_direct_module_title.setText("");
        } else {
            holder.edit_direct_module_title.setText(mList.get(position).getTemplate_title());
        }
        TextWatcher textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit and copies the full field text into the module captured at
                // bind time.
                mList.get(position).setTemplate_title(holder.edit_direct_module_title.getText().toString());
            }
        };
        holder.edit_direct_module_title.addTextChangedListener(textWatcher);
        // The watcher is stored in the tag so the next bind of this view can find and remove it.
        holder.edit_direct_module_title.setTag(textWatcher);
        
        // The description field follows the same remove, set, re-add order as the title field.
        if (holder.edit_direct_module_desc.getTag() instanceof TextWatcher) {
            holder.edit_direct_module_desc.removeTextChangedListener((TextWatcher) holder.edit_direct_module_desc
                    .getTag());
        }
        if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
            holder.edit_direct_module_desc.setText("");
        } else {
            holder.edit_direct_module_desc.setText(mList.get(position).getTemplate_describe());
        }
        TextWatcher textWatcher2 = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Keeps the module's description in step with each keystroke.
                mList.get(position).setTemplate_describe(holder.edit_direct_module_desc.getText().toString());
            }
        };
        holder.edit_direct_module_desc.addTextChangedListener(textWatcher2);
        holder.edit_direct_module_desc.setTag(textWatcher2);
    }
    
    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }
    
    public void setData(List<StoreEditModel.DEntity.ShopModule> list)
    {
        // Stores the caller's list object, so deletions and text edits made here change that same
        // list.
        this.mList = list;
        notifyDataSetChanged();
    }
}
