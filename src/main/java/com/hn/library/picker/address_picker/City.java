/*
 * City node of the address tree. HnAddressPickerTask fills counties while parsing, and toString
 * returns the name, which the pickers display and match on.
 */
package com.hn.library.picker.address_picker;

import java.util.ArrayList;
import java.util.List;

/**
 * 市, with its counties.
 */
public class City {
    private final String name;
    final List<County> counties = new ArrayList<>();

    public City(String name) {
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
