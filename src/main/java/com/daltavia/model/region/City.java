package com.daltavia.model.region;

import com.elvavik.model.Option;

/**
 * A city of the regions table, with the province it belongs to.
 */
public class City extends Option {
    public final Province province;

    public City(Province province, int value, String text) {
        super(value, text);
        this.province = province;
    }
}
