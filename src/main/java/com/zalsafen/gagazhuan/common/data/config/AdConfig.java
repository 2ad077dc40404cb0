package com.zalsafen.gagazhuan.common.data.config;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

/**
 * One element of ListAdConfig.list; field names follow its JSON sample.
 */
public class AdConfig extends BaseBean {
    private int position;
    private String type;
    private String link_type;
    private String link;
}
