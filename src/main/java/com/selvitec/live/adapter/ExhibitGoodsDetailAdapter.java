/*
 * Shows goods detail images at full screen width. Each row's height is computed from the width and
 * height numbers carried in the image URL's query, so the row is sized before Glide loads the
 * picture. Tapping an image opens HnPhotoPagerActivity with that single image, plus the tapped
 * view's screen position and size.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.HnPhotoPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ExhibitGoodsDetailAdapter extends RecyclerView.Adapter<ExhibitGoodsDetailAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and public, so the caller's list is what gets bound.
     */
    public List<String> mList;

    public ExhibitGoodsDetailAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_details, parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The bind-time position is captured by the click handler.
        final int pos = position;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mImgDetailsPic.getLayoutParams();
        // image size is carried in the URL query as "width&height"
        String str = mList.get(position).split("[?]")[1];
        // For "…jpg?750&1000" the query is "750&1000", giving width "750" and height "1000". A URL
        // without "?" has no index 1 and throws.
        String[] split = str.split("&");
        String widthSize = split[0];
        String heightSize = split[1];
        int realHeightSize;
        int screenWidth = ScreenUtils.getScreenW(mContext);
        // Decimals are cut only when the height part has a dot. In that case the width is also cut
        // at its own dot if it has one, so "750.0&1000.0" becomes "750" and "1000".
        if (split[1].contains(".")) {
            widthSize = split[0].indexOf(".") >= 0 ? split[0].substring(0, split[0].indexOf(".")) : split[0];
            heightSize = split[1].substring(0, split[1].indexOf("."));
        }
        // With 750 by 1000 and a 1080px screen, the ratio is about 1.333 and the row height is
        // 1440px.
        double radio = Integer.parseInt(heightSize) * 1.0 / Integer.parseInt(widthSize);
        realHeightSize = (int) (screenWidth * radio);
        params.width = ScreenUtils.getScreenW(mContext);
        params.height = realHeightSize;
        holder.mImgDetailsPic.setLayoutParams(params);
        // The full URL, query included, is what Glide loads.
        Glide.with(mContext).load(mList.get(position)).into(holder.mImgDetailsPic);
        holder.mImgDetailsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tapped image goes to the pager, so it always opens on a one-photo list.
                List<String> list = new ArrayList<>();
                list.add(mList.get(pos));
                launcher(holder.mImgDetailsPic, pos, list);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * start_pos is clamped to the range 0 to data.size(), so with one photo and position 3 it
     * becomes 1. start_x and start_y are the view's top-left corner on screen. The cast requires
     * data to be an ArrayList, which the click handler provides.
     */
    private void launcher(View view, int position, List data) {

        Intent intent = new Intent(mContext, HnPhotoPagerActivity.class);
        Bundle args = new Bundle();
        args.putInt("start_pos", Math.min(data.size(), Math.max(0, position)));
        int[] rt = new int[2];
        view.getLocationOnScreen(rt);
        float w = view.getMeasuredWidth();
        float h = view.getMeasuredHeight();
        float cx = rt[0] + w / 2;
        float cy = rt[1] + h / 2;
        args.putInt("start_x", rt[0]);
        args.putInt("start_y", rt[1]);
        args.putInt("start_w", (int) w);
        args.putInt("start_h", (int) h);
        args.putStringArrayList("photo_list", (ArrayList<String>)data);
        intent.putExtras(args);
        mContext.startActivity(intent);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgDetailsPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgDetailsPic = itemView.findViewById(R.id.item_img_details_pic);
        }
    }
}
