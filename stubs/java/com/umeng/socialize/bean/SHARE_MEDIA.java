// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
