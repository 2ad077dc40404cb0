package com.zalsafen.gagazhuan.client.data.req;

import com.zalsafen.gagazhuan.common.data.base.BaseReq;

/**
 * The splash ad of the next launch.
 */
public class SplashAdReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "ad/splash";
    }
}
