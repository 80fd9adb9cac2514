/*
 * Reads the login token and popup background images from shared preferences. getPopupImage looks
 * up a cached popup-list response. When none is cached it starts a background request through
 * getAppPopupList, which stores the raw response on success, so only a later call can find an
 * image.
 */
package com.selvitec.live.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.model.AppPopupListModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class UserUtils {

    public static String getUserToken() {
       return HnPrefUtils.getString("TOKEN", "");
    }

    /**
     * Returns the bg_img of the first item whose type equals the argument. It returns "" when
     * nothing matches, when the cache is empty, or when parsing or a null field throws.
     */
    public static String getPopupImage(String type){
        String popupList=HnPrefUtils.getString("popupList", "");
        Log.e("TXCAudioPlay", "getPopupImage: "+popupList );
        String image ="";
        if(!TextUtils.isEmpty(popupList)){
            try {
                Gson gson=new Gson();
                AppPopupListModel listModel=gson.fromJson(popupList,AppPopupListModel.class);
                List<AppPopupListModel.DBean.AppPopupBean> items=listModel.getD().getItems();
                for(AppPopupListModel.DBean.AppPopupBean popupBean:items){
                    if(popupBean.getType().equals(type)){
                        image=popupBean.getBg_img();
                        break;
                    }
                }
            }catch (Exception e){
                image = "";
            }

        }else{
            getAppPopupList();
        }
        return image;
    }

    private static void getAppPopupList() {
        RequestParams params = new RequestParams();
        params.put("page", "1");
        params.put("pageSize", "20");
        HnHttpUtils.postRequest("/popup/popupad/popupList", params, "弹窗", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {

            @Override
            public void hnSuccess(String responseString) {
                // Only a response with code 0 is cached. Failures and errors leave the cache
                // empty, so the next lookup sends the request again.
                if (model.getC() == 0) {
                    HnPrefUtils.setString("popupList",responseString);
                }
            }

            @Override
            public void hnErr(int code, String msg) {

            }
        });
    }
}
