package com.zalsafen.gagazhuan.client.data.req;

import com.zalsafen.gagazhuan.common.data.base.BaseReq;

/**
 * An image upload, sent as multipart.
 */
public class UploadImageReq extends BaseReq {
    @Override
    public String getUrlPath() {
        return "upload/image";
    }
}
