package com.zalsafen.gagazhuan.client.data.event;

/**
 * Posted once the device's OAID service has answered.
 */
public class OAIDEvent {
    private final boolean supportFlag;

    public OAIDEvent(boolean supportFlag) {
        this.supportFlag = supportFlag;
    }

    public boolean isSupportFlag() {
        return supportFlag;
    }
}
