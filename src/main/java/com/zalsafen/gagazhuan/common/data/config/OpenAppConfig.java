/*
 * Models the app-start configuration: agreement and website links, power values, group
 * identifiers, and nested beans for open-app behaviour, a popup, two ad SDK credential sets and
 * upgrade info. Nearly every accessor only stores or returns its field, so unset objects come back
 * null and unset ints as 0. Two methods add logic: OpenAppBean.getLimit turns a stored 0 into 3,
 * and UpgradeBean.isForceUpdate is true only for updatemode "2". The nested types are static, so
 * each one is built and filled on its own.
 */
package com.zalsafen.gagazhuan.common.data.config;

import android.text.TextUtils;

import com.zalsafen.gagazhuan.common.data.base.BaseBean;

public class OpenAppConfig extends BaseBean {

    /**
     * agreement_user : url
     * agreement_ys : url
     * open_restart : 0
     * power_max : 10
     * power_exchange : 1盗梦=10精力
     * agreement : url
     * website : url
     * qq_group : xxxxxxxxxx
     * qq_group_key : xxxxxxxxxxxx
     * open_app : {"sdk_type":"1","link":"re_open.js","url":"","type":"2","limit":"3","jump_type":"1","is_jump":0}
     * extra_ad : {"tx":{"app_id":"","kp_id":""},"csj":{"app_id":"","kp_id":""}}
     * index_pop: {
     * img,
     * jump_url,
     * jump_type 1 web 2 qq
     * }
     * upgrade :{"address":"","illustrate":"阿斯顿撒旦撒多撒旦撒多撒旦撒撒旦撒多沙发撒旦撒多撒旦撒多撒旦撒多撒旦","updatemode":"0"}    1是软更 2是硬更
     * <p>
     */

    private IndexPop index_pop;
    /**
     * An int, so a missing value reads as 0 rather than null; the sample shows 10.
     */
    private int power_max;
    private int open_restart;
    /**
     * Free-text description kept as a String, not parsed into numbers anywhere in this class.
     */
    private String power_exchange;
    private String agreement;
    private String agreement_user;
    private String agreement_ys;
    private String website;
    private String qq_group;
    private String qq_group_key;
    /**
     * Null until set; callers reading open_app.getLimit must check this object first.
     */
    private OpenAppBean open_app;
    private AdSdkBean extra_ad;

    /**
     * Null when no upgrade data was set; isForceUpdate lives on the nested bean.
     */
    private UpgradeBean upgrade;

    public String getAgreement_user() {
        return agreement_user;
    }

    public void setAgreement_user(String agreement_user) {
        this.agreement_user = agreement_user;
    }

    public String getAgreement_ys() {
        return agreement_ys;
    }

    public void setAgreement_ys(String agreement_ys) {
        this.agreement_ys = agreement_ys;
    }

    public int getPower_max() {
        return power_max;
    }

    public void setPower_max(int power_max) {
        this.power_max = power_max;
    }

    public String getPower_exchange() {
        return power_exchange;
    }

    public void setPower_exchange(String power_exchange) {
        this.power_exchange = power_exchange;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }

    public String getQq_group_key() {
        return qq_group_key;
    }

    public void setQq_group_key(String qq_group_key) {
        this.qq_group_key = qq_group_key;
    }

    public OpenAppBean getOpen_app() {
        return open_app;
    }

    public void setOpen_app(OpenAppBean open_app) {
        this.open_app = open_app;
    }

    public AdSdkBean getExtra_ad() {
        return extra_ad;
    }

    public void setExtra_ad(AdSdkBean extra_ad) {
        this.extra_ad = extra_ad;
    }

    public int getOpen_restart() {
        return open_restart;
    }

    public void setOpen_restart(int open_restart) {
        this.open_restart = open_restart;
    }

    public IndexPop getIndex_pop() {
        return index_pop;
    }

    public void setIndex_pop(IndexPop index_pop) {
        this.index_pop = index_pop;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(UpgradeBean upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * All three fields are Strings, so compare jump_type with equals("1"), not as an int.
     */
    public static class IndexPop {
        private String jump_type;
        private String jump_url;
        private String img;

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Open-app settings that mix types: sdk_type, type and jump_type are Strings, while limit and
     * is_jump are ints. That matches the sample, where is_jump is unquoted.
     */
    public static class OpenAppBean {
        /**
         * sdk_type : 1
         * link : re_open.js
         * url :
         * type : 2
         * limit : 3
         * jump_type : 1
         * is_jump : 0
         */

        private String sdk_type;
        private String link;
        private String url;
        private String type;
        /**
         * A raw value where 0 stands for unset; read it through getLimit, never directly.
         */
        private int limit;
        private String jump_type;

        /**
         * An int flag; the sample value is 0.
         */
        private int is_jump;

        public String getSdk_type() {
            return sdk_type;
        }

        public void setSdk_type(String sdk_type) {
            this.sdk_type = sdk_type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Replaces 0 with a default of 3 and passes every other value through. For example, stored
         * 5 gives 5, stored 0 or never set gives 3, and stored -1 gives -1.
         */
        public int getLimit() {
            return limit == 0 ? 3 : limit;
        }

        /**
         * Storing 0 makes getLimit report 3, so an effective limit of zero cannot be expressed.
         */
        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }
    }

    /**
     * Pairs two credential sets, each with app_id and kp_id; either may be null when absent.
     */
    public static class AdSdkBean {
        /**
         * tx : {"app_id":"","kp_id":""}
         * csj : {"app_id":"","kp_id":""}
         */

        private TXBean tx;
        /**
         * The csj key maps to the CSJBean type; TXBean and CSJBean have the same fields but stay
         * separate types.
         */
        private CSJBean csj;

        public TXBean getTx() {
            return tx;
        }

        public void setTx(TXBean tx) {
            this.tx = tx;
        }

        public CSJBean getCsj() {
            return csj;
        }

        public void setCsj(CSJBean csj) {
            this.csj = csj;
        }
    }

    /**
     * Has the same two String fields as CSJBean; the two types are not interchangeable.
     */
    public static class TXBean {
        /**
         * app_id :
         * kp_id :
         */

        private String app_id;
        private String kp_id;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getKp_id() {
            return kp_id;
        }

        public void setKp_id(String kp_id) {
            this.kp_id = kp_id;
        }
    }

    /**
     * Mirrors TXBean's fields; it is kept as its own type so the csj field has a distinct class.
     */
    public static class CSJBean {
        /**
         * app_id :
         * kp_id :
         */

        private String app_id;
        private String kp_id;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getKp_id() {
            return kp_id;
        }

        public void setKp_id(String kp_id) {
            this.kp_id = kp_id;
        }
    }

    /**
     * Upgrade info: a download address, a description text and an update mode String.
     */
    public static class UpgradeBean {
        /**
         * address : /
         * illustrate : 阿斯顿撒旦撒多撒旦撒多撒旦撒撒旦撒多沙发撒旦撒多撒旦撒多撒旦撒多撒旦
         * updatemode : 0
         */

        private String address;
        private String illustrate;
        private String updatemode;


        /**
         * The isEmpty check comes first so a null updatemode yields false instead of failing in
         * equals. Only the exact string "2" gives true; "0", "1", " 2" and "" all give false.
         */
        public boolean isForceUpdate() {
            return !TextUtils.isEmpty(updatemode) && updatemode.equals("2");
        }

        /**
         * Returns the raw mode, null when unset; use isForceUpdate for the forced-update decision.
         */
        public String getUpdatemode() {
            return updatemode;
        }

        public void setUpdatemode(String updatemode) {
            this.updatemode = updatemode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public void setIllustrate(String illustrate) {
            this.illustrate = illustrate;
        }
    }

}
