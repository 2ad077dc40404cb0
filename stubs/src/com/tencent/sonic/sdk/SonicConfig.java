// Stand-in for Tencent VasSonic, which no registry serves: the members this app calls, without a cache.
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
