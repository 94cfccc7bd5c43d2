package com.zipoapps.premiumhelper.ui.splash;

import android.app.Activity;
import android.os.Bundle;

import ja.j_2;

import r9.a0_2;

/**
 * Stand-in for the premium SDK's splash activity (ads and in-app purchase): once created it
 * initialises at once and hands u(...) a success.
 */
public class PHSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u(new a0_2.b_2<j_2>());
    }

    /** Ends the splash. */
    public void u(a0_2<j_2> result) {
        finish();
    }
}
