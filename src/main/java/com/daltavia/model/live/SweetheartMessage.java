package com.daltavia.model.live;

public class SweetheartMessage extends BaseLiveModel {
    public int rose_count;
}
