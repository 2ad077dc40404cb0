package com.zalsafen.gagazhuan.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.zalsafen.gagazhuan.client.R;

/**
 * A spinner over the screen while the page loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme_NoTitle);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
