package com.zalsafen.gagazhuan.client.data.req;

import com.zalsafen.gagazhuan.common.data.base.BaseReq;

/**
 * The latest version of the app.
 */
public class AppVersionReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "app/version";
    }
}
