package com.daltavia.model;

/**
 * The current member's extras in a room or team (MiApi.getExtendInfo), sent along with the
 * member's messages there.
 */
public class ExtendInfo {
    public MemberBrand brand;
    public boolean is_admin;
}
