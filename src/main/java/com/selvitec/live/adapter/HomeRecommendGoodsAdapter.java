/*
 * Shows a product's photos as square tiles, optionally preceded by one video tile. Whether a video
 * tile exists is decided only by whether `videos` is non-empty. When it is, `getItemViewType`
 * gives position 0 type 0, `getItemCount` adds one, and every photo position is shifted down by
 * one when reading `mList`. Binding sizes each tile to a third of the screen width minus margins
 * and loads its image through Fresco at that same size. Tapping the video tile opens a video
 * player with URL, cover and title; tapping a photo opens a photo pager at that photo, passing the
 * tile's on-screen bounds.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvitec.live.R;
import com.selvitec.live.holder.HomeRecommendGoodsHolder;
import com.selvitec.live.holder.HomeRecommendVideoHolder;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.HnPhotoPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendGoodsAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Photo URLs shown in order after the optional video tile; the caller's list is held, not
     * copied, so changing it outside requires a notify call.
     */
    private List<String> mList;
    private Context mContext;
    /**
     * A non-empty value adds the video tile at position 0; empty or null leaves only photo tiles.
     */
    private String videos;
    private String title;
    private String video_background;

    public HomeRecommendGoodsAdapter(Context context, List<String> good_cover, String goodsVideoUrl, String goodsVideoTitle, String goodsVideoCover) {
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mList = good_cover;
        videos = goodsVideoUrl;
        title = goodsVideoTitle;
        video_background = goodsVideoCover;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 0 ? new HomeRecommendVideoHolder(mLayoutInflater.inflate(R.layout.item_home_recommend_video, parent, false)) :
                new HomeRecommendGoodsHolder(mLayoutInflater.inflate(R.layout.item_home_recommend_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The position is taken from the holder and made final so the click listener below can use
        // it; the `pos` argument is not read.
        final int position = holder.getAdapterPosition();
        if (holder instanceof HomeRecommendVideoHolder) {
            HomeRecommendVideoHolder videoHolder = (HomeRecommendVideoHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoHolder.iv_home_recommend_video.getLayoutParams();
            // Tile side = (screen width − 33dp) / 3 − 9dp, in integer pixels: on a 1080 px screen
            // where 33dp is 99 px and 9dp is 27 px, (1080 − 99) / 3 = 327, minus 27 gives 300 px
            // for both height and width.
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
            videoHolder.iv_home_recommend_video.setLayoutParams(layoutParams);
            // Loads the video cover into the tile with the same resize size as the tile itself.
            getDraweeController(videoHolder.iv_home_recommend_video, video_background);
            videoHolder.iv_home_recommend_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("video_url", videos);
                    intent.putExtra("video_cover", video_background);
                    intent.putExtra("video_name", title);
                    intent.setClass(mContext, CompanyVideoPlayActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        if (holder instanceof HomeRecommendGoodsHolder) {
            HomeRecommendGoodsHolder goodsHolder = (HomeRecommendGoodsHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsHolder.iv_home_recommend_goods_photo.getLayoutParams();
            layoutParams.height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
            layoutParams.width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
            goodsHolder.iv_home_recommend_goods_photo.setLayoutParams(layoutParams);

            // Without a video, position maps straight to `mList`; with one, position 3 shows
            // `mList.get(2)`, because position 0 is the video tile.
            if (TextUtils.isEmpty(videos)) {
                getDraweeController(goodsHolder.iv_home_recommend_goods_photo, mList.get(position));
            } else {
                getDraweeController(goodsHolder.iv_home_recommend_goods_photo, mList.get(position - 1));
            }
            goodsHolder.iv_home_recommend_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The copy is an `ArrayList` whatever list type the caller passed, which
                    // `launcher` needs for its cast and for `putStringArrayList`.
                    ArrayList<String> list = new ArrayList<>(mList);
                    // the video item occupies position 0, so photo indexes are shifted by one
                    int photoIndex = TextUtils.isEmpty(videos) ? position : position - 1;
                    HomeRecommendGoodsAdapter.this.launcher(goodsHolder.iv_home_recommend_goods_photo, photoIndex, list);
                }
            });
        }
    }

    /**
     * Opens the photo pager with the start index clamped to 0..size, the tapped view's screen x/y
     * from `getLocationOnScreen` and its measured width and height, plus the whole photo list.
     * `listData` must be an `ArrayList<String>` or the cast below fails.
     */
    private void launcher(View v, final int currentItem, final List listData) {
        Intent intent = new Intent(mContext, HnPhotoPagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("start_pos", Math.min(listData.size(), Math.max(0, currentItem)));
        int[] rt = new int[2];
        v.getLocationOnScreen(rt);
        float widthPx = v.getMeasuredWidth();
        float heightPx = v.getMeasuredHeight();
        bundle.putInt("start_x", rt[0]);
        bundle.putInt("start_y", rt[1]);
        bundle.putInt("start_w", (int) widthPx);
        bundle.putInt("start_h", (int) heightPx);
        bundle.putStringArrayList("photo_list", (ArrayList<String>) listData);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 (video) only for position 0 when a video URL exists; every other position is a
        // photo (type 1).
        return !(TextUtils.isEmpty(videos)) && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With a video, 5 photos give 6 items; without one, 5.
        return TextUtils.isEmpty(videos) ? mList.size() : mList.size() + 1;
    }

    /**
     * Decodes the image at the tile size computed above rather than full resolution. It passes the
     * view's current controller as the old one so Fresco can reuse it when a recycled holder is
     * rebound, and it attaches an empty `BaseControllerListener`.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url) {
        Uri uri = Uri.parse(url);
        int width = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
        int height = (ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 33)) / 3 - ScreenUtils.dp2px(mContext, 9);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(simpleDraweeView.getController()).setControllerListener(new BaseControllerListener<ImageInfo>()).build();
        simpleDraweeView.setController(controller);
    }
}
