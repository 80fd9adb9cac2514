/*
 * Binds a list of shop modules to a RecyclerView and lets the user edit each one in place. Each
 * module gets one of three card layouts, chosen from its template type string. setData must supply
 * the list before any binding. Title and description edits, video clearing, deletions and goods
 * reordering are written straight back into that same list. Actions that need another screen
 * (adding a module, picking a background or company video) go to the listener, with the item's
 * position where one applies. Goods cards host a three-column drag-to-reorder grid of the module's
 * goods, and direct cards a three-column grid built from its video list.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.selvitec.live.Listener.SelectShopModuleGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.ShopCompanyIntroduceHolder;
import com.selvitec.live.holder.ShopGoodsModuleManageHolder;
import com.selvitec.live.holder.ShopModuleDirectHolder;
import com.live.shoplib.bean.StoreEditModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopGoodsModuleManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType: type string "1" gives MODULE_GOODS, "2" gives
     * MODULE_INTRODUCE and every other string gives MODULE_DIRECT_BACK.
     */
    private static final int MODULE_GOODS = 1;
    private static final int MODULE_INTRODUCE = 2;
    private static final int MODULE_DIRECT_BACK = 3;

    private LayoutInflater mLayoutInflater;
    /**
     * Modules being edited, set only through setData and changed in place by the card controls.
     * While it is null the adapter reports zero items.
     */
    private List<StoreEditModel.DEntity.ShopModule> mList;
    private Context mContext;
    /**
     * Receives the requests the adapter does not handle itself: adding a module, and picking a
     * background or company video for a given position.
     */
    private SelectShopModuleGoodsListener mListener;
    private RecyclerView mRecyclerView;

    public ShopGoodsModuleManageAdapter(RecyclerView recyclerView, Context context, SelectShopModuleGoodsListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
        mRecyclerView = recyclerView;
    }

    /**
     * Inflates the layout for the view type. Any unknown code falls back to the goods card, the
     * same card getItemViewType uses for type "1".
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MODULE_INTRODUCE:
                return new ShopCompanyIntroduceHolder(mLayoutInflater.inflate(R.layout.layout_shop_company_introduce, parent, false));
            case MODULE_DIRECT_BACK:
                return new ShopModuleDirectHolder(mLayoutInflater.inflate(R.layout.layout_shop_module_direct, parent, false));
            case MODULE_GOODS:
            default:
                return new ShopGoodsModuleManageHolder(mLayoutInflater.inflate(R.layout.layout_shop_goods_module, parent, false));
        }
    }

    /**
     * Rebinds every control on each call because holders are recycled between modules. Click
     * listeners are replaced, old text watchers are detached before the text is set, and the
     * nested grid gets a new layout manager and adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos) {

        // This position is captured by every listener below, so clicks and text edits address
        // mList at the index the card had when it was last bound. After a removal,
        // notifyDataSetChanged rebinds the cards so that each one captures its new index.
        final int position = viewHolder.getAdapterPosition();

        switch (getItemViewType(position)) {
            case MODULE_INTRODUCE:
                final ShopCompanyIntroduceHolder holder = (ShopCompanyIntroduceHolder) viewHolder;
                holder.iv_company_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.selectCompanyVideo(position);
                    }
                });
                // The thumbnail comes from the first entry of the module's video list and is set
                // only when that list is non-null and non-empty.
                if (mList.get(position).getTemplate_video() != null && mList.get(position).getTemplate_video().size() != 0) {
                    holder.iv_company_video.setImageURI(mList.get(position).getTemplate_video().get(0).getImg());
                }
                holder.iv_delete_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).getTemplate_video() != null && mList.get(position).getTemplate_video().size() != 0) {
                            mList.get(position).setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                            holder.iv_company_video.setImageURI(Uri.parse("res:///" + R.drawable.img_add_company_video));
                        }
                    }
                });
                // A null or empty background falls back to the bundled default module background
                // drawable; the other two card types use the same fallback.
                if (!TextUtils.isEmpty(mList.get(position).getTemplate_background())) {
                    holder.iv_company_module_background.setImageURI(mList.get(position).getTemplate_background());
                } else {
                    holder.iv_company_module_background.setImageURI(Uri.parse("res:///" + R.drawable.img_module_background));
                }
                holder.tv_add_company_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.SelectShopGoodsModule();
                    }
                });
                holder.tv_delete_company_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last remaining module is never removed. Its content is blanked and
                        // its type reset to "2", so one empty company-introduction card stays.
                        // With two or more modules this item is removed outright. In both cases
                        // the whole list is rebound.
                        if (mList.size() == 1) {
                            StoreEditModel.DEntity.ShopModule shopModule = mList.get(position);
                            shopModule.setTemplate_describe("");
                            shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                            shopModule.setTemplate_img("");
                            shopModule.setTemplate_title("");
                            shopModule.setTemplate_background("");
                            shopModule.setTemplate_type("2");
                            shopModule.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        } else {
                            mList.remove(position);
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                holder.rl_select_company_module_background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.selectModuleBackground(position);
                    }
                });
                // The watcher from the previous bind is kept in the view's tag and detached first.
                // Otherwise the setText below would fire it and copy this module's title into
                // whichever module the holder showed before, and watchers would pile up with each
                // reuse.
                if (holder.edit_company_module_title.getTag() instanceof TextWatcher)
                    holder.edit_company_module_title.removeTextChangedListener((TextWatcher) holder.edit_company_module_title.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_title())) {
                    holder.edit_company_module_title.setText("");
                } else {
                    holder.edit_company_module_title.setText(mList.get(position).getTemplate_title());
                }
                // Attached only after setText, so the initial fill does not echo back into the
                // model. From then on, each edit copies the field's full text into the module's
                // title.
                TextWatcher titleChange = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_title(holder.edit_company_module_title.getText().toString());
                    }
                };
                holder.edit_company_module_title.addTextChangedListener(titleChange);
                holder.edit_company_module_title.setTag(titleChange);

                // The description field follows the same detach, fill, then attach order as the
                // title.
                if (holder.edit_company_module_desc.getTag() instanceof TextWatcher)
                    holder.edit_company_module_desc.removeTextChangedListener((TextWatcher) holder.edit_company_module_desc.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
                    holder.edit_company_module_desc.setText("");
                } else {
                    holder.edit_company_module_desc.setText(mList.get(position).getTemplate_describe());
                }
                TextWatcher descChange = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_describe(holder.edit_company_module_desc.getText().toString());
                    }
                };
                holder.edit_company_module_desc.addTextChangedListener(descChange);
                holder.edit_company_module_desc.setTag(descChange);
                break;
            case MODULE_DIRECT_BACK:
                final ShopModuleDirectHolder moduleDirectHolder = (ShopModuleDirectHolder) viewHolder;
                if (!TextUtils.isEmpty(mList.get(position).getTemplate_background())) {
                    moduleDirectHolder.iv_direct_module_background.setImageURI(mList.get(position).getTemplate_background());
                } else {
                    moduleDirectHolder.iv_direct_module_background.setImageURI(Uri.parse("res:///" + R.drawable.img_module_background));
                }

                moduleDirectHolder.rl_select_direct_module_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.selectModuleBackground(position);
                    }
                });

                // measure(0, 0) passes unspecified size specs, so the view reports its natural
                // width even before layout has run; that width goes to the nested grid adapter.
                moduleDirectHolder.tv_select_goods.measure(0, 0);
                int moduleDirectWidth = moduleDirectHolder.tv_select_goods.getMeasuredWidth();

                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                moduleDirectHolder.tv_module_direct.setLayoutManager(gridLayoutManager);

                moduleDirectHolder.tv_add_direct_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.SelectShopGoodsModule();
                    }
                });

                moduleDirectHolder.tv_delete_direct_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same last-module rule as the introduction card, except that the blanked
                        // module keeps type "3", which getItemViewType maps to a direct card.
                        if (mList.size() == 1) {
                            StoreEditModel.DEntity.ShopModule shopModule = mList.get(position);
                            shopModule.setTemplate_describe("");
                            shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                            shopModule.setTemplate_img("");
                            shopModule.setTemplate_title("");
                            shopModule.setTemplate_background("");
                            shopModule.setTemplate_type("3");
                            shopModule.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        } else {
                            mList.remove(position);
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        }
                    }
                });

                // Unlike the goods card, this grid is built from the module's template video list
                // rather than its goods list.
                SelectShopDirectModuleAdapter goodsModuleAdapter = new SelectShopDirectModuleAdapter(mContext, moduleDirectWidth, mListener, position, mList.get(position).getTemplate_video());
                moduleDirectHolder.tv_module_direct.setAdapter(goodsModuleAdapter);

                // The title and description fields use the same tag-held watcher swap as the
                // introduction card, so rebinding never writes into another module.
                if (moduleDirectHolder.edit_direct_module_title.getTag() instanceof TextWatcher)
                    moduleDirectHolder.edit_direct_module_title.removeTextChangedListener((TextWatcher) moduleDirectHolder.edit_direct_module_title.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_title())) {
                    moduleDirectHolder.edit_direct_module_title.setText("");
                } else {
                    moduleDirectHolder.edit_direct_module_title.setText(mList.get(position).getTemplate_title());
                }
                TextWatcher direcrModuleTitle = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_title(moduleDirectHolder.edit_direct_module_title.getText().toString());
                    }
                };
                moduleDirectHolder.edit_direct_module_title.addTextChangedListener(direcrModuleTitle);
                moduleDirectHolder.edit_direct_module_title.setTag(direcrModuleTitle);

                if (moduleDirectHolder.edit_direct_module_desc.getTag() instanceof TextWatcher)
                    moduleDirectHolder.edit_direct_module_desc.removeTextChangedListener((TextWatcher) moduleDirectHolder.edit_direct_module_desc.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
                    moduleDirectHolder.edit_direct_module_desc.setText("");
                } else {
                    moduleDirectHolder.edit_direct_module_desc.setText(mList.get(position).getTemplate_describe());
                }
                TextWatcher descDirecrModuleChange = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_describe(moduleDirectHolder.edit_direct_module_desc.getText().toString());
                    }
                };
                moduleDirectHolder.edit_direct_module_desc.addTextChangedListener(descDirecrModuleChange);
                moduleDirectHolder.edit_direct_module_desc.setTag(descDirecrModuleChange);

                break;
            case MODULE_GOODS:
            default:
                final ShopGoodsModuleManageHolder moduleHolder = (ShopGoodsModuleManageHolder) viewHolder;
                // The separator line is hidden only on the card in the first row of the whole
                // module list.
                if (position == 0) {
                    moduleHolder.view_line_module.setVisibility(View.GONE);
                } else {
                    moduleHolder.view_line_module.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mList.get(position).getTemplate_background())) {
                    moduleHolder.iv_module_background_photo.setImageURI(mList.get(position).getTemplate_background());
                } else {
                    moduleHolder.iv_module_background_photo.setImageURI(Uri.parse("res:///" + R.drawable.img_module_background));
                }
                moduleHolder.tv_select_goods.measure(0, 0);
                int width = moduleHolder.tv_select_goods.getMeasuredWidth();

                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                moduleHolder.tv_module_select_goods.setLayoutManager(layoutManager);

                SelectStoreGoodsModuleAdapter selectStoreGoodsModuleAdapter = new SelectStoreGoodsModuleAdapter(mContext, width, mListener, mList.get(position).getGoods(), position);
                moduleHolder.tv_module_select_goods.setAdapter(selectStoreGoodsModuleAdapter);

                // Each bind builds a new drag helper for the nested grid. Dragging is allowed in
                // all four directions and swiping is turned off, so onSwiped has nothing to
                // handle.
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        final int swipeFlags = 0;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();

                        // Reorders change the module's own goods list by swapping neighbours one
                        // step at a time. This shifts every item between the two cells by one
                        // slot, then moves the dragged item into the target.
                        List<StoreEditModel.DEntity.ShopModule.GoodsInfo> list = mList.get(position).getGoods();
                        // With fewer than six goods, cell 0 is not a goods item, so list indices are shifted by one
                        if (list.size() < 6) {
                            // While cell 0 is not a goods item, it can be neither dragged nor
                            // dropped onto, so it stays fixed at the start of the grid.
                            if (fromPosition == 0){
                                return false;
                            }else if (toPosition == 0){
                                return false;
                            }
                            // Cell i holds list index i - 1 here. Moving cell 1 to cell 3 swaps
                            // list indices (0,1) and then (1,2). The first goods item ends at list
                            // index 2, which is cell 3.
                            if (fromPosition < toPosition) {
                                for (int i = fromPosition; i < toPosition; i++) {
                                    Collections.swap(list, i - 1, i);
                                }
                            } else {
                                // Moving cell 3 back to cell 1 swaps list indices (2,1) and then
                                // (1,0). List index 2 ends at index 0, which is cell 1.
                                for (int i = fromPosition; i > toPosition; i--) {
                                    Collections.swap(list, i - 1, i - 2);
                                }
                            }
                        } else if (fromPosition < toPosition) {
                            // With six or more goods, cells and list indices line up, so the swaps
                            // use the positions unchanged. For example, moving 0 to 2 swaps (0,1)
                            // and then (1,2).
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(list, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(list, i, i - 1);
                            }
                        }
                        // One move notice covers the whole change, because the chain of swaps is
                        // exactly the shift that notifyItemMoved describes.
                        selectStoreGoodsModuleAdapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        // While an item is being dragged, its background is set to the transparent
                        // colour resource. clearView resets it to plain transparent when the
                        // gesture ends.
                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }

                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
                // The helper from the previous bind, kept in the grid's tag, is detached before
                // the new one attaches. A recycled grid therefore never has two helpers handling
                // the same gestures.
                if (moduleHolder.tv_module_select_goods.getTag() instanceof ItemTouchHelper)
                    ((ItemTouchHelper) moduleHolder.tv_module_select_goods.getTag()).attachToRecyclerView(null);
                itemTouchHelper.attachToRecyclerView(moduleHolder.tv_module_select_goods);
                moduleHolder.tv_module_select_goods.setTag(itemTouchHelper);

                moduleHolder.tv_add_goods_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.SelectShopGoodsModule();
                    }
                });

                moduleHolder.tv_delete_goods_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same last-module rule as the other cards: the single remaining module is
                        // blanked and keeps type "1", leaving one empty goods card.
                        if (mList.size() == 1) {
                            StoreEditModel.DEntity.ShopModule shopModule = mList.get(position);
                            shopModule.setTemplate_describe("");
                            shopModule.setTemplate_video(new ArrayList<StoreEditModel.DEntity.ShopModule.VideoInfo>());
                            shopModule.setTemplate_img("");
                            shopModule.setTemplate_title("");
                            shopModule.setTemplate_background("");
                            shopModule.setTemplate_type("1");
                            shopModule.setGoods(new ArrayList<StoreEditModel.DEntity.ShopModule.GoodsInfo>());
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        } else {
                            mList.remove(position);
                            ShopGoodsModuleManageAdapter.this.notifyDataSetChanged();
                        }
                    }
                });

                moduleHolder.rl_select_module_background_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.selectModuleBackground(position);
                    }
                });
                // Same watcher swap as the other cards, first for this card's title and then for
                // its description.
                if (moduleHolder.edit_module_title.getTag() instanceof TextWatcher)
                    moduleHolder.edit_module_title.removeTextChangedListener((TextWatcher) moduleHolder.edit_module_title.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_title())) {
                    moduleHolder.edit_module_title.setText("");
                } else {
                    moduleHolder.edit_module_title.setText(mList.get(position).getTemplate_title());
                }
                TextWatcher titleModuleChange = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_title(moduleHolder.edit_module_title.getText().toString());
                    }
                };
                moduleHolder.edit_module_title.addTextChangedListener(titleModuleChange);
                moduleHolder.edit_module_title.setTag(titleModuleChange);

                if (moduleHolder.edit_module_desc.getTag() instanceof TextWatcher)
                    moduleHolder.edit_module_desc.removeTextChangedListener((TextWatcher) moduleHolder.edit_module_desc.getTag());
                if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
                    moduleHolder.edit_module_desc.setText("");
                } else {
                    moduleHolder.edit_module_desc.setText(mList.get(position).getTemplate_describe());
                }
                TextWatcher descModuleChange = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mList.get(position).setTemplate_describe(moduleHolder.edit_module_desc.getText().toString());
                    }
                };
                moduleHolder.edit_module_desc.addTextChangedListener(descModuleChange);
                moduleHolder.edit_module_desc.setTag(descModuleChange);
                break;
        }
    }

    /**
     * Maps the module's template type string to a view-type code. It reads mList, so it can only
     * be called for positions inside the current list.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mList.get(position).getTemplate_type()) {
            case "1":
                return MODULE_GOODS;
            case "2":
                return MODULE_INTRODUCE;
            default:
                return MODULE_DIRECT_BACK;
        }
    }

    /**
     * Reports zero items while no list has been set, so binding never runs against a null list.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so every edit made through the cards lands
     * in the caller's list. All cards are then rebound.
     */
    public void setData(List<StoreEditModel.DEntity.ShopModule> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
