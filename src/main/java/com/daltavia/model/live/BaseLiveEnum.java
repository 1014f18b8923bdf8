package com.daltavia.model.live;

/**
 * An enum that travels as a number: serialize gives its wire value and deserialize maps a wire
 * value back to a constant. CommonUtils.gson() reads and writes such enums this way.
 */
public interface BaseLiveEnum<T> {
    T deserialize(int value);

    int serialize();
}
