/*
 * Opens the audience screen for one anchor. It posts the anchor id to the room endpoint and turns
 * the returned anchor list into an HnLiveListModel, with the requested anchor's index as the
 * position. It then starts HnAudienceActivity with that model. An empty id or an empty answer ends
 * in a toast instead of a screen change, and server errors show the server's message.
 */
package com.selvitec.livelibrary.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.loopj.android.http.RequestParams;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.model.HnLiveRoomSwitchModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入直播间：按主播 id 取房间列表（/live/live/room），定位到该主播后打开观众端
 */
public class HnLiveSwitchDataUitl {

    public static void joinRoom(final Context context, final String anchorUserId) {
        // Stops before any request when the id is null or empty.
        if (TextUtils.isEmpty(anchorUserId)) {
            HnToastUtils.showToastShort("主播已离开");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("anchor_user_id", anchorUserId);
        HnHttpUtils.postRequest("/live/live/room", params, "进入直播间", new HnResponseHandler<HnLiveRoomSwitchModel>(HnLiveRoomSwitchModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() == null || model.getD().getAnchors() == null || model.getD().getAnchors().isEmpty()) {
                    HnToastUtils.showToastShort("主播已离开");
                    return;
                }
                List<HnLiveRoomSwitchModel.DBean.AnchorsBean> anchors = model.getD().getAnchors();
                HnLiveListModel data = new HnLiveListModel();
                List<HnLiveListModel.LiveListBean> list = new ArrayList<>();
                for (int i = 0; i < anchors.size(); i++) {
                    // Every anchor goes into the list, and the position is set on a matching user
                    // id. With duplicates the last match wins; with no match setPos is never
                    // called.
                    if (anchorUserId.equals(anchors.get(i).getUser_id())) data.setPos(i);
                    list.add(new HnLiveListModel.LiveListBean("", anchors.get(i).getUser_id(), anchors.get(i).getAnchor_live_img()));
                }
                data.setList(list);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                // NEW_TASK is needed when context is not an Activity, such as an application
                // context. CLEAR_TOP removes activities above an existing HnAudienceActivity in
                // the task.
                context.startActivity(new Intent(context, HnAudienceActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(bundle));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
