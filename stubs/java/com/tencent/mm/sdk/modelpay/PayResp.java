// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelpay.PayResp): the answer to a PayReq,
// type 5 (pay by WeChat), carrying back the request's extData.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
