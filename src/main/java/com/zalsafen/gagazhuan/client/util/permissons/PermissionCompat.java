/*
 * Runs a callback at once when every permission is already granted. Otherwise it adds a
 * RequestFragment with no view to the activity, asks through it, and calls the callback only when
 * every answer is a grant. A refusal ends silently, with no callback. tryOnResultReqs builds on
 * this to hand a result Intent on once storage read and write are granted.
 */
package com.zalsafen.gagazhuan.client.util.permissons;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Runs a callback once permissions are granted, asking for them first when needed. The answer
 * reaches it through a fragment without a view that it adds to the activity.
 */
public class PermissionCompat {
    /**
     * The callback gets this same code on both the immediate path and the fragment path.
     */
    public static final int REQUEST_CODE = 0x10;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void tryReqs(AppCompatActivity activity, PerCompatCallbackAdpt callback, String[] permissions) {
        if (PermissionUtils.checkPermissionsGroup(activity, permissions)) {
            callback.ok(REQUEST_CODE);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment before the next line runs, and requestPermissions needs
        // an attached fragment or it throws.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Hands the result Intent on once storage is granted.
     */
    public static void tryOnResultReqs(AppCompatActivity activity, final PerCompatCallbackAdpt callback, final Intent data) {
        tryReqs(activity, new PerCompatCallbackAdpt() {
            @Override
            public void ok(int requestCode) {
                callback.onActivityResult(data);
            }
        }, STORAGE);
    }

    public static class RequestFragment extends Fragment {
        private PerCompatCallbackAdpt callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removal comes before the checks, so the fragment also goes away on a refusal;
            // allowing state loss lets it run after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // An empty result array, which comes back when the request is interrupted, counts as
            // no grant.
            if (callback != null && grantResults.length > 0) {
                callback.ok(requestCode);
            }
        }
    }
}
