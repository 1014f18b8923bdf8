package com.elvavik.network.response;

/**
 * The current member's account state.
 */
public class MyInfoResponse {
    public int rose_count;

    public int getRoseCount() {
        return rose_count;
    }
}
