/*
 * Device authentication request whose fields hold the Android ID, the saved OAID and the device
 * model.
 */
package com.zalsafen.gagazhuan.client.data.req;

import android.os.Build;
import android.provider.Settings;

import com.zalsafen.gagazhuan.common.data.base.BaseReq;
import com.zalsafen.gagazhuan.common.host.HostHelper;

/**
 * The device's identity, for which the server issues a device_token.
 */
public class DeviceAuthReq extends BaseReq {
    /**
     * Read when the request is constructed, so HostHelper must already be initialised, which
     * App.onCreate does.
     */
    private final String android_id = Settings.Secure.getString(HostHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    private final String oaid = HostHelper.getInstance().getOaid();
    private final String model = Build.MODEL;

    @Override
    public String getUrlPath() {
        return "device/auth";
    }
}
