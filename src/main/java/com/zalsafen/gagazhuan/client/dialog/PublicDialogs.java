/*
 * Builds dialogs from the shared tip layout. tipView fills the title, the message and the two
 * buttons from string resources, and showNotificationOpenDialog wires those buttons and shows the
 * result. YybTipDialog uses the same tipView.
 */
package com.zalsafen.gagazhuan.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalsafen.gagazhuan.client.R;

public class PublicDialogs {

    /**
     * Asks to turn notifications on; its confirm closes it and calls the listener with index 1.
     */
    public static void showNotificationOpenDialog(Context context, final PDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme_NoTitle);
        dialog.setContentView(tipView(context, R.string.notification_dialog_title, R.string.notification_dialog_content,
                R.string.permission_dialog_cancel, R.string.notification_dialog_setting));
        // Cancel only closes the dialog; the listener is not called.
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener receives it already closed.
                dialog.dismiss();
                listener.click(1, dialog, null);
            }
        });
        dialog.show();
    }

    /**
     * The dialog_system_tip layout with its texts; a negative text of 0 hides that button.
     */
    static View tipView(Context context, int title, int message, int negative, int positive) {
        // Inflated without a parent; the caller's setContentView gives it its place in the window.
        View view = View.inflate(context, R.layout.dialog_system_tip, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.message_tv)).setText(message);
        TextView negativeBtn = view.findViewById(R.id.negative_btn);
        // 0 is never a valid resource id, so it marks "no button"; GONE also removes the button's
        // space from the layout.
        if (negative == 0) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setText(negative);
        }
        ((TextView) view.findViewById(R.id.positive_btn)).setText(positive);
        return view;
    }
}
