package com.daltavia.model;

/**
 * One member in the single-group lists; top puts it at the head of the list.
 */
public class SingleGroup {
    public V2Member member;
    public boolean top;
}
