package startup;

import android.util.Log;

/** Stand-in for the work started once the premium SDK is initialised (ads and analytics set-up). */
public class StartupTasks {

    public static void run() {
        Log.i("StartupTasks", "startup tasks ran");
    }
}
