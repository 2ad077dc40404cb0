package com.zalsafen.gagazhuan.common.data.base;

/**
 * A request bean; each subclass supplies the endpoint path it is sent to.
 */
public abstract class BaseReq extends BaseBean {
    /**
     * 获取接口地址
     *
     * @return url 地址
     */
    public abstract String getUrlPath();

}
