package com.elvavik.network.response;

import com.daltavia.model.live.Gift;

/**
 * The gifts of a scene (MiApi.getGifts); rose is the single rose of the rose button.
 */
public class GiftResponse {
    public Gift rose;
}
