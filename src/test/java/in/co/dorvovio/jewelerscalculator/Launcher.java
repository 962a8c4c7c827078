/*
 * Gives every test one way in that looks up the launch activity's class at run time, so no test
 * has to name that class.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher activity the way Android does: from the manifest's MAIN/LAUNCHER intent. */
public final class Launcher {

    private Launcher() {
    }

    /**
     * setup() runs create, start, resume and visible, so the activity it returns is already on
     * screen, with any dialog it opens at start already shown. Throws ClassNotFoundException if
     * the class is not on the test classpath.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The package manager returns null here when the manifest declares no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }
}
