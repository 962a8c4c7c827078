/*
 * Robolectric tests of the saved-item history on the main screen: saving a typed piece into the
 * SkuTemplate table, finding it by tag id, paging through results, deleting, and the database
 * upgrade. Rows are checked through SkuTemplate's listAll and count. Some tests write rows
 * directly before reopening the screen so that it loads them. Between saves, the reset button
 * drops the loaded item so the next save creates a new row instead of updating.
 */
package in.co.dorvovio.jewelerscalculator;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.MyDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainScreen screen;

    @Before
    public void open() throws Exception {
        screen = MainScreen.open();
    }

    private void save(String id, String description, String gross) {
        screen.type(R.id.editTextSKUIDSave, id).type(R.id.editTextSKUDescription, description)
                .type(R.id.editTextGross, gross).click(R.id.imageBtnSave);
    }

    private void saveRingBangleAndChain() {
        save("AB1", "Ring", "1");
        screen.click(R.id.imageBtnReset);
        save("AB12", "Bangle", "2");
        screen.click(R.id.imageBtnReset);
        save("XAB1Y", "Chain", "3");
    }

    private void find(String query) {
        screen.type(R.id.editTextSKUIDView, query).click(R.id.imageBtnFind);
    }

    @Test
    public void savesANewItemAndItsDefaultsThenUpdatesTheLoadedOne() {
        screen.type(R.id.editTextLabour, "12");
        save("R1", "Ring", "5");
        // Saving also stores the typed labour, 12, in "sharedPrefs" under key "15".
        assertEquals("12", screen.activity.getSharedPreferences("sharedPrefs", 0).getString("15", ""));
        List<SkuTemplate> saved = SkuTemplate.listAll(SkuTemplate.class);
        assertEquals(1, saved.size());
        assertEquals("Ring", saved.get(0).getSkuDescription());
        // Each saved row's MSN is set to its own database id.
        assertEquals(String.valueOf(saved.get(0).getId()), saved.get(0).getMSN());
        assertEquals("5", saved.get(0).getGross());

        find("R1");
        // A found item is loaded once the dialog is answered yes. Saving then updates that row, so
        // the count stays at 1.
        MainScreen.answerDialog(MainScreen.YES);
        screen.type(R.id.editTextGross, "6").click(R.id.imageBtnSave);
        saved = SkuTemplate.listAll(SkuTemplate.class);
        assertEquals(1, saved.size());
        assertEquals("6", saved.get(0).getGross());
        assertEquals("Tag No. R1 Updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingPastFortyNineItemsWarnsAndSavesOnlyOnOk() {
        // Fifty rows written directly fill the history, so the next save goes past the limit.
        for (int i = 0; i < 50; i++) {
            SkuTemplate old = new SkuTemplate();
            old.setSkuId("OLD" + i);
            old.save();
        }
        save("NEW1", "Chain", "8");
        assertTrue(MainScreen.dialogMessage().startsWith("Saving beyond history limit."));
        // No leaves the table at 50 rows. Saving again brings the dialog back, and Yes adds the
        // 51st row.
        MainScreen.answerDialog(MainScreen.NO);
        assertEquals(50, SkuTemplate.count(SkuTemplate.class));
        screen.click(R.id.imageBtnSave);
        MainScreen.answerDialog(MainScreen.YES);
        assertEquals(51, SkuTemplate.count(SkuTemplate.class));
        assertEquals("SKU saved & wrapped around successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findsExactIdFirstThenBySubstringAndBrowsesLeftAndRight() {
        saveRingBangleAndChain();

        // An exact id match is tried first and ignores case, so "ab1" finds only AB1 and not AB12
        // or XAB1Y, which also contain it.
        find("ab1");
        assertTrue(MainScreen.dialogMessage().startsWith("1. Found one result."));
        MainScreen.answerDialog(MainScreen.YES);
        assertEquals("Ring", screen.text(R.id.editTextSKUDescription));
        assertEquals("1", screen.text(R.id.editTextGross));

        // With no exact id match, a substring search finds AB12 alone and loads it as 1 / 1.
        find("B12");
        assertEquals("1 / 1", screen.text(R.id.textViewIndex));
        assertEquals("Bangle", screen.text(R.id.editTextSKUDescription));

        // With three substring matches, the last one is loaded as 3 / 3 and the right arrow is
        // hidden.
        find("AB");
        assertTrue(MainScreen.dialogMessage().startsWith("1. Found 3 results."));
        assertEquals("3 / 3", screen.text(R.id.textViewIndex));
        assertEquals("Chain", screen.text(R.id.editTextSKUDescription));
        assertFalse(screen.visible(R.id.imageBtnRight));
        screen.click(R.id.imageBtnLeft);
        assertEquals("2 / 3", screen.text(R.id.textViewIndex));
        assertEquals("Bangle", screen.text(R.id.editTextSKUDescription));
        // Moving left onto the first result shows a toast saying the start has been reached.
        screen.click(R.id.imageBtnLeft);
        assertEquals("Ring", screen.text(R.id.editTextSKUDescription));
        assertEquals("Reached at start of list", ShadowToast.getTextOfLatestToast());
        screen.click(R.id.imageBtnRight);
        assertEquals("2 / 3", screen.text(R.id.textViewIndex));
        assertEquals("Bangle", screen.text(R.id.editTextSKUDescription));

        // A search with no match leaves the right arrow hidden.
        find("ZZ");
        assertFalse(screen.visible(R.id.imageBtnRight));
    }

    @Test
    public void findWithNoMatchSaysSo() {
        save("AB1", "Ring", "1");
        find("ZZ");
        assertEquals("No matching results found", MainScreen.dialogMessage());
    }

    @Test
    public void resetClearsTheLoadedItemSoTheNextSaveIsNew() {
        save("AB1", "Ring", "1");
        find("AB1");
        // Reset after a find clears the tag id, the gross weight and the result index, so the
        // following save adds a second row.
        screen.click(R.id.imageBtnReset);
        assertEquals("", screen.text(R.id.editTextSKUIDSave));
        assertEquals("", screen.text(R.id.editTextGross));
        assertEquals("-", screen.text(R.id.textViewIndex));
        save("AB2", "Bangle", "2");
        assertEquals(2, SkuTemplate.count(SkuTemplate.class));
    }

    @Test
    public void deletesTheShownItem() {
        save("AB1", "Ring", "1");
        find("AB1");
        assertTrue(screen.visible(R.id.imageBtnDelete));
        // Delete asks for confirmation. After Yes the row is removed and the screen restarts its
        // own activity.
        screen.click(R.id.imageBtnDelete);
        assertEquals("Are you sure you want to DELETE this item?", MainScreen.dialogMessage());
        MainScreen.answerDialog(MainScreen.YES);
        assertEquals(0, SkuTemplate.count(SkuTemplate.class));
        Intent restart = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(screen.activity.getIntent().getComponent(), restart.getComponent());
    }

    @Test
    public void deletingOneOfSeveralResultsDropsItFromTheResults() {
        saveRingBangleAndChain();
        find("AB");
        // Deleting the shown last result of three shows the one before it, now the last of two.
        screen.click(R.id.imageBtnDelete);
        MainScreen.answerDialog(MainScreen.YES);
        assertEquals(2, SkuTemplate.count(SkuTemplate.class));
        assertEquals("Bangle", screen.text(R.id.editTextSKUDescription));
        assertEquals("2 / 2", screen.text(R.id.textViewIndex));
        assertFalse(screen.visible(R.id.imageBtnRight));

        // From the first result, the view moves right.
        screen.click(R.id.imageBtnLeft).click(R.id.imageBtnDelete);
        MainScreen.answerDialog(MainScreen.YES);
        assertEquals("Bangle", screen.text(R.id.editTextSKUDescription));
        assertEquals("1 / 1", screen.text(R.id.textViewIndex));
        // With one result left, neither arrow is shown.
        assertFalse(screen.visible(R.id.imageBtnLeft) || screen.visible(R.id.imageBtnRight));
    }

    @Test
    public void aVersionOneDatabaseIsUpgradedWithTheDiscountedTemplateTable() {
        // Marking the stored database as version 1 makes MyDatabaseHelper upgrade it when opened,
        // to version 2 with an empty SKU_DISCOUNTED_TEMPLATE table.
        SQLiteDatabase stored = screen.activity.openOrCreateDatabase("skuTemplate.db", 0, null);
        stored.setVersion(1);
        stored.close();
        SQLiteDatabase upgraded = new MyDatabaseHelper(screen.activity).getWritableDatabase();
        assertEquals(2, upgraded.getVersion());
        assertEquals(0, upgraded.query("SKU_DISCOUNTED_TEMPLATE", null, null, null, null, null, null).getCount());
    }

    @Test
    public void itemsBeyondTheLastFiftySavedAreNotLoaded() throws Exception {
        for (int i = 1; i <= 51; i++) {
            SkuTemplate old = new SkuTemplate();
            old.setSkuId("OLD" + i);
            // The first save assigns the id that MSN is then set to; the second save stores that
            // MSN.
            old.save();
            old.setMSN(Long.toString(old.getId()));
            old.save();
        }
        // Reopening the screen loads the saved rows. The oldest of the 51, OLD1, is not among the
        // loaded items, while OLD2 is.
        screen = MainScreen.open();
        find("OLD1");
        assertTrue(MainScreen.dialogMessage().startsWith("Max 50 results can be saved in this app."));
        assertEquals("", screen.text(R.id.editTextSKUIDSave));
        find("OLD2");
        assertEquals("OLD2", screen.text(R.id.editTextSKUIDSave));
    }
}
