/*
 * Holds one emoji's text content, which is set once in the constructor and never changed.
 */
package com.selvitec.livelibrary.model.bean;

public class Emoji {
    private String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
