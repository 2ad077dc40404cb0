/*
 * Bean carrying one device token string through plain accessors; toString from BaseBean prints it
 * as JSON.
 */
package com.zalsafen.gagazhuan.common.data.config;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

public class DeviceTokenConfig extends BaseBean {

    private String device_token;

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
