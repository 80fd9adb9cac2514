/*
 * Lists product detail images and picks a layout for each one from the pixel size encoded in its
 * URL query. getItemViewType and onBindViewHolder both parse that query. Images more than three
 * times taller than wide get a GoodsBigPhotoHolder, whose zoomable view is filled from a file
 * downloaded with Glide. The rest get an ImageView sized to the screen width times the aspect
 * ratio. Tapping a normal image starts HnPhotoPagerActivity with that one URL and the tapped
 * view's screen bounds. Every URL needs at least two numeric fields, width then height, after "?".
 */
package com.live.shoplib.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.live.shoplib.R;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.HnPhotoPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Public; getItemCount and both parsing methods read it directly by position.
     */
    public List<String> mList;

    public GoodsDetailsAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 1 comes from getItemViewType for very tall images; any other type gets the
        // plain ImageView layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_details, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_big_photo, parent, false);
            holder = new GoodsBigPhotoHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        String url = mList.get(position);
        // Expects the query to hold width&height, each optionally followed by a dot and more text.
        // For example, "a.jpg?750&2400.jpg" gives width 750 and height 2400, so the ratio is 3.2
        // and the type is 1.
        String[] u1 = url.split("[?]");
        String[] u2 = u1[1].split("&");
        String width = "";
        String height = "";
        //检查"."的位置
        if (u2[1].contains(".")) {
            int x = u2[0].indexOf(".");
            width = x >= 0 ? u2[0].substring(0, x) : u2[0];
            int y = u2[1].indexOf(".");
            height = u2[1].substring(0, y);
        } else {
            width = u2[0];
            height = u2[1];
        }
        // Integer.parseInt throws if either field is not a plain integer.
        double ratio = Integer.parseInt(height) * 1.0 / Integer.parseInt(width);
        // The test is strictly greater than 3, so an image exactly three times taller than wide
        // stays on the normal layout.
        return ratio > 3 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        if (holders instanceof GoodsBigPhotoHolder) {
            final GoodsBigPhotoHolder holder = (GoodsBigPhotoHolder) holders;
            final String bigUrl = mList.get(position);
            // The URL tag lets the async download callback check that this holder has not been
            // rebound to another URL before it sets the image.
            holder.iv_big_photo.setTag(bigUrl);
            // downloadOnly fetches the image as a file instead of a decoded bitmap, and the
            // subsampling view decodes it from disk.
            Glide.with(mContext).load(bigUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    if (bigUrl.equals(holder.iv_big_photo.getTag())) {
                        holder.iv_big_photo.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                }
            });
        }
        if (holders instanceof ViewHolder) {
            final int pos = position;
            final ViewHolder holder = (ViewHolder) holders;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImgDetailsPic.getLayoutParams();
            String url = mList.get(position);
            // This repeats the parsing in getItemViewType; the two must stay in step so the chosen
            // layout and the computed height agree.
            String[] u1 = url.split("[?]");
            String[] u2 = u1[1].split("&");

            int screen_w = ScreenUtils.getScreenW(mContext);
            int imageHeight = screen_w;


            String width = "";
            String height = "";
            //检查"."的位置
            if (u2[1].contains(".")) {
                int x = u2[0].indexOf(".");
                width = x >= 0 ? u2[0].substring(0, x) : u2[0];
                int y = u2[1].indexOf(".");
                height = u2[1].substring(0, y);
            } else {
                width = u2[0];
                height = u2[1];
            }

            double ratio = Integer.parseInt(height) * 1.0 / Integer.parseInt(width);
            // Height scales the screen width by height/width. For example, a 1080 px screen and
            // "600&900" give a ratio of 1.5 and a height of 1620 px.
            imageHeight = (int) (screen_w * ratio);

            layoutParams.width = ScreenUtils.getScreenW(mContext);
            layoutParams.height = imageHeight;
            holder.mImgDetailsPic.setLayoutParams(layoutParams);
            Glide.with(mContext)
                    .load(mList.get(position))
                    .into(holder.mImgDetailsPic);

            holder.mImgDetailsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped URL goes to the pager, not the whole list.
                    ArrayList<String> photoList = new ArrayList<String>();
                    photoList.add(mList.get(pos));
                    launcher(holder.mImgDetailsPic, pos, photoList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgDetailsPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgDetailsPic = itemView.findViewById(R.id.item_img_details_pic);
        }
    }

    /**
     * Packs start_pos, the tapped view's on-screen x and y, its measured width and height, and the
     * photo list into the intent extras. The list argument must be an ArrayList for the cast
     * before putStringArrayList.
     */
    private void launcher(View view, int pos, List mListImg) {
        Intent intent = new Intent(mContext, HnPhotoPagerActivity.class);

        Bundle bundle = new Bundle();
        // Clamps to between 0 and the list size. With the one-item list from the click handler,
        // position 0 gives 0 and any later position gives 1.
        bundle.putInt("start_pos", Math.min(mListImg.size(), Math.max(0, pos)));

        int[] rt = new int[2];
        view.getLocationOnScreen(rt);

        float w = view.getMeasuredWidth();
        float h = view.getMeasuredHeight();
        bundle.putInt("start_x", rt[0]);
        bundle.putInt("start_y", rt[1]);
        bundle.putInt("start_w", (int) w);
        bundle.putInt("start_h", (int) h);
        bundle.putStringArrayList("photo_list", (ArrayList<String>) mListImg);

        intent.putExtras(bundle);

        // mContext must be able to start an activity without a new-task flag, for example an
        // Activity.
        mContext.startActivity(intent);
    }

}
