/*
 * What MainPresenter may call on the main screen: showing the update dialog for a newer version.
 */
package com.zalsafen.gagazhuan.client.ui.logic;

import com.zalsafen.gagazhuan.client.data.bean.AppVersionBean;

public interface IMainContract {
    interface IView {
        void showUpdateDialog(AppVersionBean appVersionBean);
    }
}
