/*
 * Event wrapping the tapped Emoji. The reference is fixed at construction and cannot be replaced.
 */
package com.selvitec.livelibrary.model.event;

import com.selvitec.livelibrary.model.bean.Emoji;

public class EmojiClickEvent {
    private Emoji emoji;

    public EmojiClickEvent(Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}
