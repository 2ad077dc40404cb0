// Stand-in for the ByteDance ad SDK, which no registry serves: a splash ad that is a plain placeholder view.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
