/*
 * Server reply of the version check: the latest version code, which is compared with the installed
 * one, and its download address.
 */
package com.zalsafen.gagazhuan.client.data.bean;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

public class AppVersionBean extends BaseBean {
    private int version_code;
    private String address;

    public int getVersion_code() {
        return version_code;
    }

    public String getAddress() {
        return address;
    }
}
