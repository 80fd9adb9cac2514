/*
 * Leaf of the address tree; toString returns the name shown in the picker.
 */
package com.hn.library.picker.address_picker;

/**
 * 区/县
 */
public class County {
    private final String name;

    public County(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
