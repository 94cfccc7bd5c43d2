/*
 * Splash screen that runs startup tasks for a0_2.b_2 results before passing every result to the
 * parent.
 */
package com.tordevik.blenderdoubleexposure;

import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import ja.j_2;

import r9.a0_2;

import startup.StartupTasks;

public class SplashActivity extends PHSplashActivity {

    @Override
    public void u(a0_2<j_2> result) {
        if (result instanceof a0_2.b_2) {
            StartupTasks.run();
        }
        super.u(result);
    }
}
