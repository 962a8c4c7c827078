/*
 * Robolectric tests for the screens reached from the main activity: today's rates, contact,
 * donation, privacy, info and the side drawer. Each test starts from MainScreen.open(), taps a
 * view and takes the intent that tap started from the shadow activity. It then either checks that
 * intent's target and data, or builds the target activity from it and goes on. Robolectric does
 * not run a started activity by itself, so follow() builds one by hand. tapAndNext() removes the
 * next started intent from the queue, so each call sees only the intent of its own tap.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import in.co.dorvovio.jewelerscalculator.activities.ActivityContactUs;
import in.co.dorvovio.jewelerscalculator.activities.ActivityDonation;
import in.co.dorvovio.jewelerscalculator.activities.ActivityInfo;
import in.co.dorvovio.jewelerscalculator.activities.ActivityPrivacyPolicy;
import in.co.dorvovio.jewelerscalculator.activities.MainActivity;
import in.co.dorvovio.jewelerscalculator.activities.TodaysRateActivity;
import in.co.dorvovio.jewelerscalculator.activities.VisitingCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    /**
     * A new main screen is opened for each test, because Robolectric resets preferences and app
     * state between tests.
     */
    private MainScreen screen;

    @Before
    public void open() throws Exception {
        screen = MainScreen.open();
    }

    /** Taps a view and returns the activity it starts, started from that intent. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
        // The test fails unless the started intent names expected. The activity is then built with
        // that same intent, so any extras it carries reach it.
        Intent next = tapAndNext(from, id);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent tapAndNext(Activity from, int id) {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the tap started nothing; a caller that then asks for the component
        // fails with a NullPointerException.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the intent the user would pick from in EXTRA_INTENT. The check on the
        // action makes sure the tap really went through a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void savedRatesAndGstReachTheCalculatorAndTheCart() {
        TodaysRateActivity rates = follow(screen.activity, R.id.imgVwRate, TodaysRateActivity.class);
        ((TextView) rates.findViewById(R.id.editText22kt)).setText("61000");
        ((TextView) rates.findViewById(R.id.editTextGst)).setText("5");
        // Saving finishes the rates screen rather than leaving it on the back stack.
        rates.findViewById(R.id.btnSave).performClick();
        assertTrue(rates.isFinishing());

        // A new MainActivity is built instead of reusing the first one, so it reads the saved
        // rates when it is created.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The saved 22 kt rate fills both the calculator's gold rate box and the today's-rate
        // label.
        assertEquals("61000", ((TextView) activity.findViewById(R.id.editTextGoldRate)).getText().toString());
        assertEquals("61000", ((TextView) activity.findViewById(R.id.textViewTodayGoldRate)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.editTextGST)).getText().toString());

        ((TextView) activity.findViewById(R.id.editTextGross)).setText("1");
        ((TextView) activity.findViewById(R.id.editTextGoldPurety)).setText("22");
        ((TextView) activity.findViewById(R.id.editTextLabour)).setText("0");
        ((TextView) activity.findViewById(R.id.editTextPolish)).setText("0");
        ((TextView) activity.findViewById(R.id.editTextSKUDescription)).setText("Ring");
        // The cart's first row is built straight from the adapter and its grand total is read:
        // 6100 for the gold plus 305 of GST.
        activity.findViewById(R.id.buttonAddToCart).performClick();
        ListView cart = activity.findViewById(R.id.listViewCartSku);
        // 1 gm at 61000 / 10, plus 5 % GST.
        assertEquals("6405", ((TextView) cart.getAdapter().getView(0, null, null)
                .findViewById(R.id.textViewGrTotal)).getText().toString());
    }

    @Test
    public void contactUsRowsStartTheirIntents() {
        Activity contact = follow(screen.activity, R.id.txtVwContactUs, ActivityContactUs.class);
        // Opening the contact screen finishes the main activity.
        assertTrue(screen.activity.isFinishing());

        // Each row starts a view intent whose data is its link. Because tapAndNext pops one intent
        // at a time, every row is checked on its own.
        assertEquals("https://maps.example/location", tapAndNext(contact, R.id.textViewAddress2).getDataString());
        assertEquals("https://facebook.com/exampleTradersPage", tapAndNext(contact, R.id.textViewFacebook).getDataString());
        // Only the start of this link is checked; the message text after text= is left open.
        assertTrue(tapAndNext(contact, R.id.textViewWhatsapp).getDataString().startsWith("https://wa.me//910000000000?text="));
        assertEquals("http://www.example.com", tapAndNext(contact, R.id.textViewWebsite).getDataString());
        // Email goes through a chooser that wraps a send intent addressed to the support address.
        Intent email = chosen(tapAndNext(contact, R.id.textViewEmail));
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body carries a user id line, which reads null here because nobody is signed in.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("User ID: null"));

        // The rates button starts the rates screen and also finishes the contact screen. The back
        // image then starts MainActivity as a new activity rather than just closing this one.
        assertEquals(TodaysRateActivity.class.getName(), tapAndNext(contact, R.id.btnRates).getComponent().getClassName());
        assertTrue(contact.isFinishing());
        assertEquals(MainActivity.class.getName(), tapAndNext(contact, R.id.imgVwBackButton).getComponent().getClassName());
    }

    @Test
    public void donationCopiesTheIdsAsksAUpiAppToPayAndShares() {
        Activity donation = follow(screen.activity, R.id.txtVwDonate, ActivityDonation.class);
        ClipboardManager clipboard = (ClipboardManager) donation.getSystemService(Context.CLIPBOARD_SERVICE);

        // Tapping the code copies the UPI id and starts a pay intent for a result. That is why it
        // is read with getNextStartedActivityForResult, which also gives the request code.
        donation.findViewById(R.id.imgVwAllInOneBarCode).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(donation).getNextStartedActivityForResult();
        assertEquals("exampletraders@upi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(pay.intent.getDataString().startsWith("upi://pay?pa=exampletraders@upi&"));
        assertEquals(1421, pay.requestCode);

        // Only the clipboard matters here: the number now replaces the UPI id on it.
        tapAndNext(donation, R.id.textViewPaytm);
        assertEquals("0000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        String shared = chosen(tapAndNext(donation, R.id.btnShare)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Paytm Number: 0000000000") && shared.contains("UPI ID: exampletraders@upi"));

        // On this screen the contact button leads to the info screen.
        assertEquals(ActivityInfo.class.getName(), tapAndNext(donation, R.id.btnContactUs).getComponent().getClassName());
        assertEquals(TodaysRateActivity.class.getName(), tapAndNext(donation, R.id.btnRates).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tapAndNext(donation, R.id.imgVwBackButton).getComponent().getClassName());

        // No UPI app on the device: the screen says so and stays.
        shadowOf(donation.getApplication()).checkActivities(true);
        donation.findViewById(R.id.textViewUpi).performClick();
        assertEquals("No UPI app found to pay", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the drawer's slide run to its end; nothing draws here, so its scroll is stepped by hand. */
    private static void settle(DrawerLayout drawer) {
        // The one-second idle lets the slide's animation time pass. computeScroll then applies the
        // finished scroll, and the final idle runs anything that step posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerOpensEachScreenAndInfoAndPrivacyGoBack() {
        DrawerLayout drawer = screen.activity.findViewById(R.id.drawer_layout);
        // The menu image opens the drawer from the start edge, and the calculator item closes it
        // again.
        screen.click(R.id.imgVwMenu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        screen.click(R.id.txtVwCalculator);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // These two rows only have their target checked. Privacy and info are built so that their
        // back buttons can be shown to finish them.
        assertEquals(TodaysRateActivity.class.getName(), tapAndNext(screen.activity, R.id.txtVwTodayRate).getComponent().getClassName());
        assertEquals(VisitingCard.class.getName(), tapAndNext(screen.activity, R.id.txtVwUserDetails).getComponent().getClassName());
        Activity privacy = follow(screen.activity, R.id.txtVwPrivacyPolicy, ActivityPrivacyPolicy.class);
        privacy.findViewById(R.id.imgVwBackButton).performClick();
        assertTrue(privacy.isFinishing());
        Activity info = follow(screen.activity, R.id.txtVwInfo, ActivityInfo.class);
        info.findViewById(R.id.imgVwBackButton).performClick();
        assertTrue(info.isFinishing());

        // The invite row and the share image both send the same recommend message through a
        // chooser.
        String invite = screen.activity.getString(R.string.recommendMsg);
        assertEquals(invite, chosen(tapAndNext(screen.activity, R.id.txtVwInvite)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(invite, chosen(tapAndNext(screen.activity, R.id.imgVwShare)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
