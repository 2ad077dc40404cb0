/*
 * Gathers string keys for stored or passed values, plus two URI templates.
 */
package com.zalsafen.gagazhuan.common.constant;

public interface IConstant {
    String DEVICE_TOKEN = "device_token";
    String USER_ID = "user_id";
    String USER_TOKEN = "user_token";
    String TIMESTAMP = "timestamp";
    String OAID_KEY = "oaid";
    String AD_CONFIG = "ad_config";
    String CLOSE_YYB_TIP = "close_yyb_tip";
    String OPEN_APP_CONFIG = "open_app_config";
    /**
     * Both templates are String.format patterns: one argument fills the %1$s placeholder and the
     * rest of the URI stays fixed.
     */
    String OPEN_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=%1$s";
    String OPEN_QQ_GROUP = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%1$s&card_type=group&source=qrcode";
    String SHARE_KEY_SPLASH_AD = "share_key_splash_ad";
}
