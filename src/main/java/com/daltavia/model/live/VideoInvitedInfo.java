package com.daltavia.model.live;

/**
 * The result of checking an invite, such as "success", "has_rose_accept" or "no_rose_accept".
 */
public class VideoInvitedInfo extends BaseLiveModel {
    public String status;
}
