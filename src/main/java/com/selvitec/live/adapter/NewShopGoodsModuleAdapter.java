/*
 * Renders a shop page as a vertical list of modules, with each module entry picking one of three
 * row layouts from its template type: a goods grid, a single company video, or one or two
 * direct-back videos. getItemViewType maps the type string to a row kind, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills the title, description and media from
 * the entry at the holder's adapter position. Each bind starts a background thread that loads the
 * module background through Glide and posts the bitmap to the UI thread. Video taps go to the
 * ShopPlayVideoListener, and goods and news taps open other activities. setData and setShopNews
 * supply the module and news lists, and each redraws every row.
 */
package com.selvitec.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.hn.library.view.ShopGoodsModuleDecoration;
import com.selvitec.live.Listener.ShopPlayVideoListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnOfficeAnnoAct;
import com.selvitec.live.holder.StoreCompanyHolder;
import com.selvitec.live.holder.StoreDirectHolder;
import com.selvitec.live.holder.StoreModuleGoodsHolder;
import com.selvitec.live.model.StoreHeadDetailModel;
import com.selvitec.live.model.bean.HomeTouTiaoBean;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.utils.ComplexViewMF;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class NewShopGoodsModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    /**
     * Module entries backing the rows; null until setData is called, in which case getItemCount
     * reports zero rows.
     */
    private List<StoreHeadDetailModel.DEntity.ShopModuleEntity> mList;
    /**
     * Receives play requests from the company and direct-back rows; bind code calls it directly
     * from click listeners without a null check.
     */
    private ShopPlayVideoListener mListener;
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder treats any value other than 2
     * and 3 as the goods row.
     */
    private static final int MODULE_GOODS = 1;
    private static final int MODULE_INTRODUCE = 2;
    private static final int MODULE_DIRECT_BACK = 3;

    /**
     * News items for the marquee on the row at position 0; they stay null unless setShopNews or
     * the two-list setData is called.
     */
    private List<HomeTouTiaoBean.DBean.ListBean.ItemsBean> mListNews;

    /**
     * The activity is kept for dp conversion, screen width, Glide loading, starting activities and
     * posting back to the UI thread.
     */
    public NewShopGoodsModuleAdapter(Activity context, ShopPlayVideoListener listener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MODULE_INTRODUCE) {
            return new StoreCompanyHolder(mLayoutInflater.inflate(R.layout.item_shop_company_video, parent, false));
        } else if (viewType == MODULE_DIRECT_BACK) {
            return new StoreDirectHolder(mLayoutInflater.inflate(R.layout.item_shop_direct, parent, false));
        } else {
            StoreModuleGoodsHolder holder = new StoreModuleGoodsHolder(mLayoutInflater.inflate(R.layout.item_store_goods_module, parent, false));
            holder.rv_shop_goods_type.addItemDecoration(new ShopGoodsModuleDecoration(ScreenUtils.dp2px(mContext, 5)));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderSource, int pos) {
        // Uses the holder's adapter position rather than pos; the click listeners and background
        // threads below capture this value and read mList with it later.
        int position = holderSource.getAdapterPosition();
        if (getItemViewType(position) == MODULE_INTRODUCE) {
            final StoreCompanyHolder holder = (StoreCompanyHolder) holderSource;
            // Both branches hide the news block and its divider; only the first row also loads
            // mListNews into a marquee and starts it flipping.
            if (position == 0) {
                holder.ll_shop_company_news.setVisibility(View.GONE);
                holder.ll_shop_company_line.setVisibility(View.GONE);
                MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mContext);
                marqueeFactory.setData(mListNews);
                holder.mv_company.setMarqueeFactory(marqueeFactory);
                // Any marquee item tap opens the announcement screen; the tapped item and its
                // index are not passed on.
                holder.mv_company.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onItemClickListener(@NonNull LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
                        Intent intent = new Intent(mContext, HnOfficeAnnoAct.class);
                        mContext.startActivity(intent);
                    }
                });
                holder.mv_company.startFlipping();
            } else {
                holder.ll_shop_company_news.setVisibility(View.GONE);
                holder.ll_shop_company_line.setVisibility(View.GONE);
            }
            holder.tv_company_title.setText(mList.get(position).getTemplate_title());
            holder.tv_company_desc.bind(mList.get(position));
            holder.tv_company_desc.setContent(mList.get(position).getTemplate_describe());
            ViewGroup.LayoutParams layoutParams = holder.rl_company_video.getLayoutParams();
            // Video area height is 55% of the screen width minus 40dp; for example, at 1080px wide
            // and 3x density, (1080 - 120) * 0.55 = 528px.
            layoutParams.height = (int) ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 40)) * 0.55);
            holder.rl_company_video.setLayoutParams(layoutParams);
            // This row expects at least one template video, since get(0) is read both for the
            // thumbnail and for the play request.
            holder.iv_company_video.setImageURI(mList.get(position).getTemplate_video().get(0).getImg());
            holder.rl_company_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.playCompanyVideo(mList.get(position).getTemplate_video().get(0).getVideo(), mList.get(position).getTemplate_video().get(0).getImg(), mList.get(position).getTemplate_title());
                }
            });
            // Glide's get() blocks until the bitmap is decoded, so the load runs on its own thread
            // and hands the result back through runOnUiThread, because views may only be changed
            // there; any load error is swallowed and the old background stays.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(mContext).load(mList.get(position).getTemplate_background()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The holder may have been recycled for another row while the
                                // image loaded; the bitmap is applied only if the holder still
                                // shows the same position.
                                if (holder.getAdapterPosition() == position) {
                                    holder.ll_bg_company.setBackground(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else if (getItemViewType(position) == MODULE_DIRECT_BACK) {
            final StoreDirectHolder holder = (StoreDirectHolder) holderSource;
            if (position == 0) {
                holder.ll_shop_direct_news.setVisibility(View.GONE);
                holder.ll_shop_direct_line.setVisibility(View.GONE);
                MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mContext);
                marqueeFactory.setData(mListNews);
                holder.mv_direct.setMarqueeFactory(marqueeFactory);
                holder.mv_direct.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onItemClickListener(@NonNull LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
                        Intent intent = new Intent(mContext, HnOfficeAnnoAct.class);
                        mContext.startActivity(intent);
                    }
                });
                holder.mv_direct.startFlipping();
            } else {
                holder.ll_shop_direct_news.setVisibility(View.GONE);
                holder.ll_shop_direct_line.setVisibility(View.GONE);
            }
            holder.tv_direct_title.setText(mList.get(position).getTemplate_title());
            holder.tv_direct_desc.bind(mList.get(position));
            holder.tv_direct_desc.setContent(mList.get(position).getTemplate_describe());

            ViewGroup.LayoutParams layoutParams = holder.ll_store_direct.getLayoutParams();
            // Each tile is half of (screen width minus 40dp), less 6dp times 1.05; for example, at
            // 1080px and 3x density, (1080 - 120) / 2 - 18 * 1.05 = 461.1, which is truncated to
            // 461px.
            layoutParams.height = (int) ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 40)) / 2 - (ScreenUtils.dp2px(mContext, 6)) * 1.05);
            holder.ll_store_direct.setLayoutParams(layoutParams);
            // With one video, the second tile is hidden but keeps its space; with two videos, both
            // tiles are filled. Other counts leave the tiles as this holder last showed them.
            if (mList.get(position).getTemplate_video().size() == 1) {
                holder.iv_company_video_1.setImageURI(mList.get(position).getTemplate_video().get(0).getImg());
                holder.rl_direct_2.setVisibility(View.INVISIBLE);
            } else if (mList.get(position).getTemplate_video().size() == 2) {
                holder.rl_direct_2.setVisibility(View.VISIBLE);
                holder.iv_company_video_1.setImageURI(mList.get(position).getTemplate_video().get(0).getImg());
                holder.iv_company_video_2.setImageURI(mList.get(position).getTemplate_video().get(1).getImg());
            }
            holder.rl_direct_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tile ignores the tap when the module has no videos, instead of
                    // reading index 0.
                    if (mList.get(position).getTemplate_video().isEmpty()) {
                        return;
                    }
                    mListener.playDirectVideo(mList.get(position).getTemplate_video().get(0).getId(), mList.get(position).getTemplate_video().get(0).getVideo(), mList.get(position).getTemplate_video().get(0).getShare(), mList.get(position).getTemplate_video().get(0).getAnchor_live_log_number());
                }
            });
            holder.rl_direct_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the second video directly; the second tile is set visible only when
                    // the list holds exactly two videos.
                    mListener.playDirectVideo(mList.get(position).getTemplate_video().get(1).getId(), mList.get(position).getTemplate_video().get(1).getVideo(), mList.get(position).getTemplate_video().get(1).getShare(), mList.get(position).getTemplate_video().get(1).getAnchor_live_log_number());
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(mContext).load(mList.get(position).getTemplate_background()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.getAdapterPosition() == position) {
                                    holder.ll_bg_direct.setBackground(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else {
            final StoreModuleGoodsHolder holder = (StoreModuleGoodsHolder) holderSource;
            if (position == 0) {
                holder.ll_shop_goods_news.setVisibility(View.GONE);
                holder.ll_shop_goods_line.setVisibility(View.GONE);
                MarqueeFactory<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean> marqueeFactory = new ComplexViewMF(mContext);
                marqueeFactory.setData(mListNews);
                holder.mv_goods.setMarqueeFactory(marqueeFactory);
                holder.mv_goods.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeTouTiaoBean.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onItemClickListener(@NonNull LinearLayout mView, HomeTouTiaoBean.DBean.ListBean.ItemsBean mData, int mPosition) {
                        Intent intent = new Intent(mContext, HnOfficeAnnoAct.class);
                        mContext.startActivity(intent);
                    }
                });
                holder.mv_goods.startFlipping();
            } else {
                holder.ll_shop_goods_news.setVisibility(View.GONE);
                holder.ll_shop_goods_line.setVisibility(View.GONE);
            }
            // A null or empty description hides its view so it takes no space; otherwise it is
            // shown again, since a recycled holder may have hidden it.
            if (TextUtils.isEmpty(mList.get(position).getTemplate_describe())) {
                holder.tv_shop_module_desc.setVisibility(View.GONE);
            } else {
                holder.tv_shop_module_desc.setVisibility(View.VISIBLE);
            }
            holder.tv_shop_module_title.setText(mList.get(position).getTemplate_title());
            holder.tv_shop_module_desc.bind(mList.get(position));
            holder.tv_shop_module_desc.setContent(mList.get(position).getTemplate_describe());

            // Goods are laid out in a 3-column grid; its 5dp spacing decoration is added once, when
            // the holder is made. A new inner adapter is built from this row's goods on every bind.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            holder.rv_shop_goods_type.setLayoutManager(manager);
            ShopGoodsDetailModuleAdapter adapter = new ShopGoodsDetailModuleAdapter(mList.get(position).getGoods());
            holder.rv_shop_goods_type.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", mList.get(position).getGoods().get(index).getGoods_id());
                    // An act_catid of "1" flags the product as a discount item for the detail
                    // screen; act_catid must be non-null here because equals is called on it.
                    if (mList.get(position).getGoods().get(index).getAct_catid().equals("1"))
                        intent.putExtra("isDiscount", true);
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(mContext).load(mList.get(position).getTemplate_background()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.getAdapterPosition() == position) {
                                    holder.ll_zl.setBackground(new BitmapDrawable(bitmap));
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Template types "1", "4" and "5" give the goods row, "2" gives the company video row, and
        // every other string gives the direct-back row; the type must be non-null for the switch.
        switch (mList.get(position).getTemplate_type()) {
            case "1":
            case "4":
            case "5":
                type = MODULE_GOODS;
                break;
            case "2":
                type = MODULE_INTRODUCE;
                break;
            default:
                type = MODULE_DIRECT_BACK;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy and rebinds every row.
     */
    public void setData(List<StoreHeadDetailModel.DEntity.ShopModuleEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * A change to the news list rebinds all rows, although only row 0 reads it.
     */
    public void setShopNews(List<HomeTouTiaoBean.DBean.ListBean.ItemsBean> items) {
        mListNews = items;
        notifyDataSetChanged();
    }

    /**
     * Sets both lists before a single full refresh, so rows never bind against one new list and
     * one old list.
     */
    public void setData(List<StoreHeadDetailModel.DEntity.ShopModuleEntity> shopModuleEntityList, List<HomeTouTiaoBean.DBean.ListBean.ItemsBean> list) {
        mList = shopModuleEntityList;
        mListNews = list;
        notifyDataSetChanged();
    }
}
