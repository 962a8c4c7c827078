/*
 * Wraps a launched main activity so tests can type into, read and tap its views by resource id,
 * with chained calls that return the same wrapper. open() stores the two first-launch preferences
 * before launching, so the activity starts without its first-run notice. Each tap then drains the
 * main looper, so work the tap posted and any dialog it shows are in place before the next
 * assertion. Static helpers read and answer whichever alert dialog was shown last.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import in.co.dorvovio.jewelerscalculator.activities.MainActivity;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity started from the launcher after the first-launch notice was answered with "Goto Settings"
 * and today's rates were left unsaved, driven by taps and typing.
 */
public final class MainScreen {
    public final MainActivity activity;

    private MainScreen(MainActivity activity) {
        this.activity = activity;
    }

    public static MainScreen open() throws Exception {
        // These are the values StartTest finds stored after the notice is accepted. They are
        // written before launch so the activity reads them when it is created.
        PreferenceHandler.writeString(RuntimeEnvironment.getApplication(), "is_first_launch", "1");
        PreferenceHandler.writeString(RuntimeEnvironment.getApplication(), "app_version", "5");
        return new MainScreen((MainActivity) Launcher.launch().get());
    }

    public MainScreen type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        return this;
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public MainScreen click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a started activity or a shown dialog,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Taps the button that shows the popup, then the popup's item. */
    public MainScreen pick(int button, String popupField, int item) throws Exception {
        click(button);
        // The popup is held in a private field of the activity, named by popupField. It is read
        // after the click has created it, and a wrong name throws NoSuchFieldException.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField(popupField);
        field.setAccessible(true);
        ((PopupMenu) field.get(activity)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        return this;
    }

    public static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * button is one of the AlertDialog.BUTTON_* constants, such as YES or NO below. If no alert
     * dialog was ever shown, getLatestAlertDialog returns null and this call throws.
     */
    public static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static final int YES = AlertDialog.BUTTON_POSITIVE;
    public static final int NO = AlertDialog.BUTTON_NEGATIVE;
}
