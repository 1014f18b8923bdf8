package com.elvavik.network.response;

/**
 * The daily remind that MiApi.getRemind answers, shown by CustomDialogContentView.
 */
public class RemindResponse {
    public String title;
    public String content;
}
