/*
 * Starts MainActivity and then SplashActivity on top of it, then finishes itself, so the splash
 * appears first with the main screen already beneath it.
 */
package com.zalsafen.gagazhuan.client.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TempActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(TempActivity.this,MainActivity.class);
        startActivity(intent);
        Intent splash = new Intent(TempActivity.this,SplashActivity.class);
        startActivity(splash);
        finish();
    }
}
