/*
 * User profile from a login response, filled by Gson as the d of HnLoginModel. Every field is a
 * string, including the id and sex, and fields absent from the response stay null.
 */
package com.hn.library.model;

public class HnLoginBean {
    private String user_avatar;
    private String user_nickname;
    private String user_sex;
    private String user_intro;
    private String user_id;
    private String user_phone;
    private String user_wx_openid;
    private String user_qq_openid;
    private String user_wb_openid;
    private String user_wx_nickname;
    private String user_qq_nickname;
    private String user_wb_nickname;

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_wx_openid() {
        return user_wx_openid;
    }

    public String getUser_qq_openid() {
        return user_qq_openid;
    }

    public String getUser_wb_openid() {
        return user_wb_openid;
    }

    public String getUser_wx_nickname() {
        return user_wx_nickname;
    }

    public String getUser_qq_nickname() {
        return user_qq_nickname;
    }

    public String getUser_wb_nickname() {
        return user_wb_nickname;
    }
}
