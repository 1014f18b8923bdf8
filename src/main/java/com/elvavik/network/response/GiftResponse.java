package com.elvavik.network.response;

import com.daltavia.model.live.Gift;

import java.util.List;

/**
 * The gifts of a scene (MiApi.getGifts); rose is the single rose of the rose button, gifts those
 * of the gift panel.
 */
public class GiftResponse {
    public Gift rose;
    public List<Gift> gifts;
}
