package com.daltavia.model;

/**
 * A plain API reply; error holds the server's message when a call fails.
 */
public class ApiResult {
    public String error;
    public int code;
}
