/*
 * Serializable base for data beans; its final toString always returns JsonUtils JSON output for
 * the subclass.
 */
package com.zalsafen.gagazhuan.common.data.base;

import com.zalsafen.gagazhuan.common.util.json.JsonUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @Override
    public final String toString() {
        return JsonUtils.toJson(this);
    }
}
