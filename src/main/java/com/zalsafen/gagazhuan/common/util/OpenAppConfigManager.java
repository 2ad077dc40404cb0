/*
 * Keeps the open-app config in memory and mirrors it as JSON in preferences, so a later launch can
 * read the last one saved.
 */
package com.zalsafen.gagazhuan.common.util;

import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

/**
 * The open-app config: the one last loaded, else the one saved by an earlier launch.
 */
public class OpenAppConfigManager {
    private static final OpenAppConfigManager INSTANCE = new OpenAppConfigManager();
    private OpenAppConfig mConfig;

    public static OpenAppConfigManager getInstance() {
        return INSTANCE;
    }

    public OpenAppConfig getConfig() {
        // The config loads lazily; with nothing saved, or with JSON that does not parse, parser
        // gives null and the next call reads preferences again.
        if (mConfig == null) {
            mConfig = JsonUtils.parser(OpenAppConfig.class, PreferencesUtils.getInstance().getString(IConstant.OPEN_APP_CONFIG, ""));
        }
        return mConfig;
    }

    public void setConfig(OpenAppConfig config) {
        mConfig = config;
        // A null config also stores an empty string, so a later getConfig finds nothing and
        // returns null.
        PreferencesUtils.getInstance().putString(IConstant.OPEN_APP_CONFIG, config == null ? "" : JsonUtils.toJson(config));
    }
}
