/*
 * Callback that receives a platform String and one AchorTrainModel.DBean.ListBean record.
 */
package com.selvitec.live.Listener;

import com.selvitec.live.model.AchorTrainModel;

public interface ShareAnchorTrainListener {

    void shareAnchorTrain(String platform, AchorTrainModel.DBean.ListBean shareModel);
}
