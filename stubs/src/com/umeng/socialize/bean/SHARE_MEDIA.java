// Stand-in for the Umeng social SDK, which no registry serves: WeChat sign-in as it looks to the app once the user agrees.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
