/*
 * Reuses the social library's WXCallbackActivity as it is, adding no behaviour of its own.
 */
package com.selvitec.live.qtyc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
