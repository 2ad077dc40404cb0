/*
 * Starts the identifier SDK and, when its callback arrives, stores a non-empty OAID in preferences
 * under the OAID key. HttpManager sends that stored value as a request header.
 */
package com.zalsafen.gagazhuan.client.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.zalsafen.gagazhuan.client.data.event.OAIDEvent;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the device's OAID service, saves the OAID it gives and posts an OAIDEvent.
 */
public class OAIDManager {
    private static final OAIDManager INSTANCE = new OAIDManager();

    public static OAIDManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The result comes later through OnSupport, not from this call.
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // An unsupported device or a missing supplier gives null, so nothing is saved and
                // any OAID saved earlier stays.
                String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
                if (!TextUtils.isEmpty(oaid)) {
                    PreferencesUtils.getInstance().putString(IConstant.OAID_KEY, oaid);
                }
                // The event is posted in every case but carries only the support flag, so
                // subscribers read the id from preferences.
                EventBus.getDefault().post(new OAIDEvent(isSupport));
            }
        });
    }
}
