/*
 * Ad list configuration: a task type, an open-app SDK flag and a list of AdConfig entries. The
 * sample in the class comment shows entries keyed by position 1 to 3. Both ints read 0 when never
 * set.
 */
package com.zalsafen.gagazhuan.common.data.config;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

import java.util.List;

public class ListAdConfig extends BaseBean {

    /**
     * task_type : 3
     * open_app_sdk : 1
     * list : [{"position":1,"type":"1","link_type":"1","link":"re_open.js"},{"position":2,"type":"1","link_type":"1","link":"re_open1.js"},{"position":3,"type":"1","link_type":"1","link":"re_open2.js"}]
     */

    private int task_type;
    private int open_app_sdk;
    private List<AdConfig> list;

    /**
     * Returns the stored list as is, so it is null when never set; check for null before
     * iterating.
     */
    public List<AdConfig> getList() {
        return list;
    }

    public void setList(List<AdConfig> list) {
        this.list = list;
    }

    public int getOpen_app_sdk() {
        return open_app_sdk;
    }

    public void setOpen_app_sdk(int open_app_sdk) {
        this.open_app_sdk = open_app_sdk;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
}
