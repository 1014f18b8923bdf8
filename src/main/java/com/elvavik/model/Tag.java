package com.elvavik.model;

import java.io.Serializable;

/**
 * One profile tag: its type (such as 个人爱好) and the value chosen.
 */
public class Tag implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
