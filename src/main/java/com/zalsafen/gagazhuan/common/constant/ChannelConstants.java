/*
 * Holds three channel identifier strings as constants on an interface, so implementers inherit
 * them.
 */
package com.zalsafen.gagazhuan.common.constant;

public interface ChannelConstants {
    String CHANNEL_ZZB = "zzb";
    String CHANNEL_YINGYONGBAO = "yingyongbao";
    String CHANNEL_MEIZU = "meizu";

}
