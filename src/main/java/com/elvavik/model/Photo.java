/*
 * Carries only an image URL; CurrentMember keeps one as its avatar.
 */
package com.elvavik.model;

import java.io.Serializable;

public class Photo implements Serializable {
    public String url;
}
