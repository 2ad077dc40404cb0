/*
 * Extends the Tencent X5 WebView to note when the user tries to scroll past the top of the page.
 * overScrollBy sets isTop the first time it sees scrollY <= 0 together with a negative deltaY.
 * Nothing here resets isTop or reads it. yPOS is never assigned, so getyPOS always returns 0. The
 * constructors, onOverScrolled and onScrollChanged only pass through to the superclass.
 */
package com.zalsafen.gagazhuan.client.util.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class NewsWebview extends WebView {


    private int yPOS;
    private boolean isTop = false;

    public NewsWebview(Context context) {
        super(context);
    }

    public NewsWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsWebview(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public NewsWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * 记录webview是否已上拉到顶部
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // 判断手势拉动
        if (scrollY <= 0 && !isTop) {
            // A negative deltaY asks to move further toward the top, so scrollY 0 with deltaY -12
            // sets isTop, while deltaY +12 leaves it false.
            if (deltaY < 0) {
                isTop = true;
            }
        }
        // The superclass still runs for every call, so normal over-scroll handling is unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * 监听webview滚动的距离
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Returns the field's default of 0, because no code in this class writes yPOS.
     */
    public int getyPOS() {
        return yPOS;
    }

}
