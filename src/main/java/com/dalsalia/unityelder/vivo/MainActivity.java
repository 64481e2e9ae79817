/*
 * Forwards each lifecycle, activity-result, permission-result and configuration callback of the
 * Unity player activity to the KLStart singleton, after the Unity base class has handled it. Key
 * presses are the exception: they go to KLStart alone. So the SDK glue sees these events in the
 * order Unity does.
 */
package com.dalsalia.unityelder.vivo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quavedor.baselib.KLStart;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Launcher activity: hands its lifecycle to KLStart.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity both as activity and as context. After launch, KLTool hands back
        // this same instance, as StartTest checks.
        KLStart.getInstance().xlActivity(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLStart.getInstance().xlOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLStart.getInstance().xlOnPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLStart.getInstance().xlOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLStart.getInstance().xlOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no super call, the returned value alone decides whether the key is consumed.
        return KLStart.getInstance().xlOnKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLStart.getInstance().xlOnConfigurationChanged(newConfig);
    }
}
