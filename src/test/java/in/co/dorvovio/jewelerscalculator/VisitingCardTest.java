/*
 * Robolectric tests for the visiting-card screen, opened the way a user would: from the main
 * screen's user-details row, building the activity from the intent that tap started. They cover
 * the first-use help dialog, saving and cancelling edits, folding sections, and sharing the saved
 * details. Details are shared either as text through a chooser or as a chat link to one number.
 * Each test starts with empty preferences, so tests that need stored details first call
 * saveDetails().
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.co.dorvovio.jewelerscalculator.activities.VisitingCard;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitingCardTest {
    private VisitingCard card;

    @Before
    public void openFromTheDrawer() throws Exception {
        MainScreen main = MainScreen.open();
        main.click(R.id.txtVwUserDetails);
        Intent next = shadowOf(main.activity).getNextStartedActivity();
        // On this first setup the card shows its first-use help dialog. Only
        // firstUseHelpShowsUntilOk answers it; the other tests leave it open and tap the card's
        // views directly.
        card = Robolectric.buildActivity(VisitingCard.class, next).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) card.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        card.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The pencil turns on editing before the fields are typed into, and save then stores them.
     * Other tests expect these exact values in the texts they share.
     */
    private void saveDetails() {
        tap(R.id.imgVwEdit);
        type(R.id.edtxtFullName, "Asha Rao");
        type(R.id.edtxtShopName, "Rao Jewellers");
        type(R.id.edtxtMobile, "9876543210");
        type(R.id.edtxtAccountNo, "12345");
        tap(R.id.btnSave);
    }

    @Test
    public void firstUseHelpShowsUntilOk() {
        assertTrue(MainScreen.dialogMessage().startsWith("1. Use 'Pencil' button in header to edit your details."));
        MainScreen.answerDialog(AlertDialog.BUTTON_POSITIVE);
        // OK stores its own flag, under a key separate from the main screen's first-launch flag.
        assertEquals("1", PreferenceHandler.readString(card, "is_first_launch_visitingcard", "0"));
        // A second card is built. The count of shown dialogs stays the same, which proves the help
        // was not shown again.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(VisitingCard.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void savedDetailsAreKeptAndCancelDropsUnsavedEdits() {
        saveDetails();
        assertEquals("Account Updated Successfully", ShadowToast.getTextOfLatestToast());
        // After a save, the save button stays hidden until the pencil is tapped again.
        assertEquals(View.GONE, card.findViewById(R.id.btnSave).getVisibility());
        assertEquals("Rao Jewellers", PreferenceHandler.readString(card, "shopname", ""));

        tap(R.id.imgVwEdit);
        type(R.id.edtxtShopName, "Other Name");
        // Cancel puts the last saved value back into the field, dropping the typed text.
        tap(R.id.imgVwCancel);
        assertEquals("Rao Jewellers", text(R.id.edtxtShopName));

        // A new card reads the saved details back from preferences.
        card = Robolectric.buildActivity(VisitingCard.class).setup().get();
        assertEquals("Asha Rao", text(R.id.edtxtFullName));
        assertEquals("12345", text(R.id.edtxtAccountNo));
    }

    @Test
    public void sectionTitlesToggleTheirDetails() {
        // A section starts open: the first tap on its title hides its details and the second shows
        // them again.
        tap(R.id.txtVwBank1);
        assertEquals(View.GONE, card.findViewById(R.id.linlytVerticalDetails1).getVisibility());
        tap(R.id.txtVwBank1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.linlytVerticalDetails1).getVisibility());
    }

    @Test
    public void eachSectionSharesItsSavedText() {
        saveDetails();
        // The header's share sends the whole card through a chooser, with the shop name as its
        // subject and the mobile number written with a +91- prefix.
        tap(R.id.imgVwShareB);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rao Jewellers", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Asha Rao*\nRao Jewellers\nMobile: +91-9876543210"));
        // The first bank section's share carries only that section's text, including its account
        // number.
        tap(R.id.imgVwShare1);
        sent = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Account No: 12345"));
    }

    @Test
    public void shareDialogOpensWhatsAppForATenDigitNumberElseTheChooser() {
        saveDetails();
        tap(R.id.imgVwShare);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("9876543210");
        shadowOf(dialog).clickOnItem(0);
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // A ten-digit number gets 91 in front, so 9876543210 becomes 919876543210. Spaces in the
        // text are encoded as +.
        assertTrue(chat.getDataString().startsWith("https://wa.me/919876543210?text=*Asha+Rao*"));

        tap(R.id.imgVwShare);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12345");
        shadowOf(dialog).clickOnItem(2);
        // A five-digit number is rejected with this toast.
        assertEquals("Invalid Whatsapp number (make sure country code is added).", ShadowToast.getTextOfLatestToast());

        tap(R.id.imgVwShare);
        // With the number box left empty, item 2 opens the chooser with the full text instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent sent = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Account No: 12345"));
    }
}
