package com.zalsafen.gagazhuan.client.data.bean;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

/**
 * The cached splash ad: type "1" an image, else a video, at link.
 */
public class AdBean extends BaseBean {
    private String type;
    private String link;

    public boolean isImage() {
        return "1".equals(type);
    }

    public String getLink() {
        return link;
    }
}
