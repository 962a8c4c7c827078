/*
 * Launches the app as on a clean install and writes the launched class to standard output. It then
 * writes the message and both button labels of any alert still showing, and then every visible
 * text on the screen. The notice is handled before the screen dump because a dialog sits in its
 * own window, not under the activity's decor view.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README's start command): opens the launcher activity and prints what its first
 * screen shows. It checks nothing; the plain test run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Launcher.launch().get();
        System.out.println("Started " + activity.getClass().getName());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is null when none was ever shown, and a dismissed dialog stays the
        // latest one, so both checks are needed.
        if (notice != null && notice.isShowing()) {
            System.out.println("Notice: " + shadowOf(notice).getMessage());
            System.out.println("  [" + notice.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        System.out.println("Screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the view tree depth-first, children in index order. A view that is not VISIBLE is
     * skipped together with all its children. The indent is passed on unchanged, so the output is
     * a flat list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty edit box prints its hint in angle brackets instead; for example, an empty
            // box hinted Gross prints <Gross>.
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "<" + text.getHint() + ">";
            }
            if (!shown.isEmpty()) {
                // Newlines are turned into spaces so each view stays on one output line.
                System.out.println(indent + shown.replace("\n", " "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
