/*
 * Holds a province name and its cities; toString returns the name so list displays show it
 * directly. The city list starts empty and is package-visible.
 */
package com.hn.library.picker.address_picker;

import java.util.ArrayList;
import java.util.List;

/**
 * 省, with its cities.
 */
public class Province {
    private final String name;
    final List<City> cities = new ArrayList<>();

    public Province(String name) {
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
