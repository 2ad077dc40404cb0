/*
 * show takes a context, a text and a duration, and its body is empty, so calling it displays
 * nothing and changes no state.
 */
package com.zalsafen.gagazhuan.client.util.toast;

import android.content.Context;

public class FloatToast {
    public static void show(Context context,String content,int during){
    }
}
