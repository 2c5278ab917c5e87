/*
 * Shows the rules layout full screen with a fade transition; back starts Main with
 * FLAG_ACTIVITY_CLEAR_TOP instead of running the default back action.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.os.Bundle;

import com.wellaren.hez2.R;

public class RulesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(this);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        setContentView(R.layout.controller_rules);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(self(), Main.class);
        // bring Main to the front and clear the activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // super.onBackPressed is not called, so this activity does not finish itself here.
        startActivity(intent);
    }
}
