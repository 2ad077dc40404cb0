/*
 * Callbacks SplashPresenter makes to the splash screen when each startup request ends, whether it
 * succeeded or failed.
 */
package com.zalsafen.gagazhuan.client.ui.logic;

public interface ISplashContract {
    interface IView {
        void onDeviceAuthCallback();

        void onLoadConfigCallback();
    }
}
