/*
 * A WebView subclass whose constructor substitutes a different context on some Android versions
 * before the underlying WebView is created.
 */
package com.tordevik.blenderdoubleexposure.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attributeSet) {
        // The context has to be chosen inside the super call, because no statement may run before
        // it, so a static helper does the selection.
        super(contextFor(context), attributeSet);
    }

    // On API 21-22 the WebView is built on a context with a default configuration.
    private static Context contextFor(Context baseContext) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP || sdkInt >= Build.VERSION_CODES.M) {
            return baseContext;
        }
        return baseContext.createConfigurationContext(new Configuration());
    }
}
