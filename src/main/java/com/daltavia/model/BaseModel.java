/*
 * Base for SugarRecord models; toString renders the object as JSON through the shared Gson
 * instance.
 */
package com.daltavia.model;

import com.orm.SugarRecord;
import com.elvavik.common.CommonUtils;

import java.io.Serializable;

public class BaseModel extends SugarRecord implements Serializable {
    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }
}
