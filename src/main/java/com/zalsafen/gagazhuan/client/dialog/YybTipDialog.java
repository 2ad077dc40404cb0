/*
 * First-launch tip built from PublicDialogs.tipView with only a confirm button. Confirming stores
 * CLOSE_YYB_TIP as true, closes the dialog and then notifies the listener with BUTTON_POSITIVE.
 */
package com.zalsafen.gagazhuan.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

/**
 * The first-launch tip. It can't be cancelled: its confirm saves that it was read, closes and
 * calls the listener.
 */
public class YybTipDialog extends Dialog {

    public YybTipDialog(Context context, final DialogInterface.OnClickListener listener) {
        super(context, R.style.DialogTheme_NoTitle);
        setContentView(PublicDialogs.tipView(context, R.string.yyb_tip_title, R.string.yyb_tip_content, 0, R.string.yyb_tip_confirm));
        // Back does not close it, so confirm is the only way out.
        setCancelable(false);
        findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the listener runs, so the listener already sees the key set.
                PreferencesUtils.getInstance().putBoolean(IConstant.CLOSE_YYB_TIP, true);
                dismiss();
                listener.onClick(YybTipDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
