/*
 * Tests the first-run notice that the launch activity shows on a clean install. Accepting it opens
 * today's rates and stores the two first-launch preferences, so a later launch shows no notice.
 * Cancelling leaves those preferences at their earlier values, and the notice comes back. Each
 * test launches a second time within the same test, so the second launch reads whatever the first
 * one stored.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import in.co.dorvovio.jewelerscalculator.activities.TodaysRateActivity;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsNoticeAndGotoSettingsOpensRatesAndStoresFlags() throws Exception {
        Activity main = Launcher.launch().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(shadowOf(notice).getMessage().toString().contains("Kindly set \"Gold Rates\""));

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TodaysRateActivity.class.getName(), next.getComponent().getClassName());
        // The defaults differ from the expected values, so each check fails if its key was never
        // written.
        assertEquals("1", PreferenceHandler.readString(main, "is_first_launch", "0"));
        assertEquals("5", PreferenceHandler.readString(main, "app_version", "4"));
        Launcher.launch();
        // If no new notice comes up, the latest dialog is still the first one, now dismissed, so
        // false here means the second launch showed nothing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void cancelKeepsTheNoticeForTheNextStart() throws Exception {
        Activity main = Launcher.launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Cancel starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // With empty defaults, these checks show the keys hold 0 and 4 after cancel, not the
        // accepted 1 and 5.
        assertEquals("0", PreferenceHandler.readString(main, "is_first_launch", ""));
        assertEquals("4", PreferenceHandler.readString(main, "app_version", ""));
        Launcher.launch();
        // This time the latest dialog is the second launch's own notice, and it is showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
