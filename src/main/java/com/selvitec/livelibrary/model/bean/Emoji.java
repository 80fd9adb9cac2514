package com.selvitec.livelibrary.model.bean;

public class Emoji {
    private String content;

    public String getContent() {
        return content;
    }
}
