/*
 * The request SplashPresenter.loadConfig posts; its reply becomes OpenAppConfigManager's config.
 */
package com.zalsafen.gagazhuan.client.data.req;

import com.zalsafen.gagazhuan.common.data.base.BaseReq;

/**
 * The open-app config.
 */
public class OpenAppConfigReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "config/open_app";
    }
}
