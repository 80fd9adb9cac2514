/*
 * Shows goods photo URLs as images as wide as the screen, with heights that keep the aspect ratio
 * read from each URL's query. Each image has a delete button that drops its URL from the adapter's
 * data and reports the removed position to the listener.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.DeleteGoodsPhotoListener;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class ShowGoodsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private DeleteGoodsPhotoListener mListener;

    public ShowGoodsPhotoAdapter(@Nullable List<String> data, Context context, DeleteGoodsPhotoListener listener) {
        super(R.layout.item_show_photo, data);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        final int position = helper.getAdapterPosition();

        FrescoImageView imageView = helper.getView(R.id.img_show_photo);
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenW(mContext);
        // The URL query carries the image size as "width&height"
        String widthHeight = item.split("[?]")[1];
        String[] photoData = widthHeight.split("&");
        // Each size value is cut at its first dot before parsing, so any decimal part is dropped
        // and only the whole-number part is read.
        String photoWidth = photoData[0].split("[.]")[0];
        String photoHeight = photoData[1].split("[.]")[0];
        double doubleWidth = Integer.parseInt(photoWidth) * 1.0;
        double doubleHeight = Integer.parseInt(photoHeight) * 1.0;

        // Height-to-width ratio. A photo marked 750&1000 gives 1000 / 750 ≈ 1.333, so on a
        // 1080-pixel-wide screen the view becomes 1080 by 1440.
        double realHeight = doubleHeight / doubleWidth;

        int realHeightSize = (int) (screenWidth * realHeight);
        photoParams.width = ScreenUtils.getScreenW(mContext);
        photoParams.height = realHeightSize;
        imageView.setLayoutParams(photoParams);

        imageView.setImageURI(item);

        ImageView iv_delete_goods_photo = helper.getView(R.id.iv_delete_goods_photo);
        iv_delete_goods_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position captured at bind time and passes that same
                // index to the listener. It then rebinds all rows so that later rows pick up their
                // shifted positions.
                mData.remove(position);
                mListener.deletePositionPhoto(position);
                notifyDataSetChanged();
            }
        });
    }

    public void setPhoto(String bitmap) {
        notifyDataSetChanged();
    }
}
