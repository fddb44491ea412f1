/*
 * Hosts the Cocos2d-x game and ties its lifecycle to the platform code. onCreate sets up
 * PlatformHelper, which also initializes FacebookHelper, and then hides the system bars. Resume,
 * pause, destroy and activity results are passed to FacebookHelper. Regaining focus hides the bars
 * again.
 */
package com.app;

import android.content.Intent;
import android.os.Bundle;

import com.app.facebook.FacebookHelper;
import com.app.ui.ImmersiveMode;
import com.sdk.platform.PlatformHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.utils.lib.NativeUtils;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformHelper.init(this);
        ImmersiveMode.attachAndHide(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FacebookHelper.onAppResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FacebookHelper.onAppPause();
    }

    @Override
    protected void onDestroy() {
        // FacebookHelper is told before the activity's own teardown runs, the reverse of the other
        // hooks, which call super first.
        FacebookHelper.onAppDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passing the focus flag means losing focus never sets the hiding flags, as
        // AppActivityTest checks with a visibility of 0.
        ImmersiveMode.setSystemUiHidden(hasFocus);
    }

    /**
     * The game handles the back key first; the activity finishes only when it did not.
     */
    @Override
    public void onBackPressed() {
        if (!NativeUtils.onBackKeyPressed()) {
            super.onBackPressed();
        }
    }
}
