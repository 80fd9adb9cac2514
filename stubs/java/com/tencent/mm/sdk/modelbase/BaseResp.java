// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer.
// errCode 0 is success, -2 is user cancel.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
