/*
 * Binds each company-introduction module to a card with one video cover, a background image, and
 * editable title and description fields. Text edits are copied into the ShopModule objects through
 * TextWatchers. Choosing a video, a background or a new module is handed to
 * SelectShopModuleGoodsListener, with the module's position where the call takes one. Deleting the
 * video empties the module's video list and resets the cover in place. Deleting the last remaining
 * module blanks it instead of removing it.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.ShopCompanyIntroduceHolder;
import com.live.shoplib.bean.StoreEditModel;

import java.util.ArrayList;
import java.util.List;

public class AddStoreVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    
    private LayoutInflater                  mLayoutInflater;
    private Context                         mContext;
    /**
     * Null until setData is called; getItemCount then reports 0.
     */
    private List<StoreEditModel.DEntity.ShopModule> mList;
    private SelectShopModuleGoodsListener   mListener;
    
    public AddStoreVideoAdapter(Context context, SelectShopModuleGoodsListener listener)
    {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mListener = listener;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ShopCompanyIntroduceHolder(mLayoutInflater
                                                      .inflate(R.layout.layout_shop_company_introduce, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos)
    {
        // The listeners below capture this bind-time position to reach the same module later.
        final int position = viewHolder.getAdapterPosition();
        final ShopCompanyIntroduceHolder holder = (ShopCompanyIntroduceHolder) viewHolder;
        holder.iv_company_video.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Video selection is left to the listener. The cover only changes once the
                // module's video list is updated and the card is bound again.
                mListener.selectCompanyVideo(position);
            }
        });
        // Only the first video's image is used as the cover. With a null or empty video list, the
        // placeholder is shown.
        if (mList.get(position).getTemplate_video() != null && mList.get(position).getTemplate_video().size() != 0) {
            holder.iv_company_video.setImageURI(mList.get(position).getTemplate_video().get(0).getImg());
        } else {
            holder.iv_company_video.setImageURI(Uri.parse("res:///" + R.drawable.img_add_company_video));
        }
        holder.iv_delete_video.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Does nothing when there is no video. Otherwise it swaps in an empty list, so the
                // cover check treats the module as having no video.
                if (mList.get(position).getTemplate_video() != null && mList.get(position).getTemplate_video()
                        .size() != 0) {
                    mList.get(position).setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                    // Sets the placeholder directly on this holder without notifying the adapter,
                    // so only this card's image changes.
                    holder.iv_company_video.setImageURI(Uri.parse("res:///" + R.drawable.img_add_company_video));
                }
            }
        });
        // A non-empty background URI is shown; otherwise the bundled default drawable is used.
        if (!TextUtils.isEmpty(mList.get(position).getTemplate_background())) {
            holder.iv_company_module_background.setImageURI(mList.get(position).getTemplate_background());
        } else {
            holder.iv_company_module_background.setImageURI(Uri.parse("res:///" + R.drawable.img_module_background));
        }
        holder.tv_add_company_module.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.SelectShopGoodsModule();
            }
        });
        holder.tv_delete_company_module.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When only one module is left, it is kept and reset to empty content with
                // template type "2", so the card remains.
                if (mList.size() == 1) {
                    StoreEditModel.DEntity.ShopModule shopModule = mList.get(position);
                    shopModule.setTemplate_describe("");
                    shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                    shopModule.setTemplate_img("");
                    shopModule.setTemplate_title("");
                    shopModule.setTemplate_background("");
                    shopModule.setTemplate_type("2");
                    shopModule.setGoods(new ArrayList<>());
                    notifyDataSetChanged();
                } else {
                    // A full refresh after removal rebinds the later cards so their listeners
                    // capture the shifted positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        holder.rl_select_company_module_background.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListener.selectModuleBackground(position);
            }
        });
        
        
        // Detaches the watcher left from this view's previous bind. Without this, setText below
        // would write this module's title into the module the view showed before.
        if (holder.edit_company_module_title.getTag() instanceof TextWatcher) {
            holder.edit_company_module_title.removeTextChangedListener((TextWatcher) holder.edit_company_module_title
                    .getTag());
        }
        // Empty titles are cleared explicitly so recycled text does not show.
        if (TextUtils.isEmpty(mList.get(position).getTemplate_title())) {
            holder.edit_company_module_title.setText("");
        } else {
            holder.edit_company_module_title.setText(mList.get(position).getTemplate_title());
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
                // Copies the whole field text into the module after every change.
                mList.get(position).setTemplate_title(holder.edit_company_module_title.getText().toString());
            }
        };
        holder.edit_company_module_title.addTextChangedListener(textWatcher);
        // The tag stores the watcher so the next bind can remove it.
        holder.edit_company_module_title.setTag(textWatcher);
        
        // The description field uses the same detach, set, re-attach order as the title field.
        if (holder.edit_company_module_desc.getTag() instanceof TextWatcher) {
            holder.edit_company_module_desc.removeTextChangedListener((TextWatcher) holder.edit_company_module_desc
                    .getTag());
        }
        if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
            holder.edit_company_module_desc.setText("");
        } else {
            holder.edit_company_module_desc.setText(mList.get(position).getTemplate_describe());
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
                // Keeps the module's description updated while typing.
                mList.get(position).setTemplate_describe(holder.edit_company_module_desc.getText().toString());
            }
        };
        holder.edit_company_module_desc.addTextChangedListener(textWatcher2);
        holder.edit_company_module_desc.setTag(textWatcher2);
        
    }
    
    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }
    
    public void setData(List<StoreEditModel.DEntity.ShopModule> list)
    {
        // Shares the caller's list, so removals and edits made here are visible to the caller.
        this.mList = list;
        notifyDataSetChanged();
    }
}
