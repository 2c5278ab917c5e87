/*
 * Common activity base that offers a fullscreen helper and a self() accessor for use inside
 * listeners, and consumes the hardware menu key.
 */
package com.wellaren.hez2.controller;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends AppCompatActivity {

    protected Class<?> mainActivityClass;

    @SuppressWarnings("deprecation")
    public static void setFullscreen(Activity activity) {

        // requestWindowFeature must be called before any content is added, so this helper has to
        // run before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public BaseActivity self() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the menu key, so no options menu opens.
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
