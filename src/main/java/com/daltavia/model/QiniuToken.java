package com.daltavia.model;

/**
 * An uploaded file, as the upload answers it: where it can be fetched.
 */
public class QiniuToken {
    public String url;
}
