/*
 * Robolectric tests of the cart on the main screen. Adding the typed piece appends a row and
 * updates the item count with its pre-GST sum, and the invoice reset button empties both. A second
 * test checks the order in which the description, gross weight and gold rate are validated. cart
 * and rowText read the rows back through the ListView's adapter.
 */
package in.co.dorvovio.jewelerscalculator;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private MainScreen screen;

    @Before
    public void typeAPiece() throws Exception {
        screen = MainScreen.open()
                .type(R.id.editTextGross, "10").type(R.id.editTextGoldRate, "22000").type(R.id.editTextGoldPurety, "22")
                .type(R.id.editTextLabour, "10").type(R.id.editTextPolish, "0.1")
                .type(R.id.editTextSKUIDSave, "R1").type(R.id.editTextSKUDescription, "Ring");
    }

    private ListAdapter cart() {
        return ((ListView) screen.activity.findViewById(R.id.listViewCartSku)).getAdapter();
    }

    private String rowText(int position, int id) {
        // getView is called with no recycled view and no parent, so each call builds a fresh row
        // for that position.
        return ((TextView) cart().getView(position, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void addsItemsAtTheDefaultGstWithTheirGrandTotalsAndResets() {
        screen.click(R.id.buttonAddToCart);
        // 10 gm at Rs.2200/gm + 0.1 gm polish + 10 % labour = 24420, plus GST at 3 %: none was ever saved.
        assertEquals("1 items (excl. GST) = Rs.24420", screen.text(R.id.textViewNumberOfSku));
        assertEquals("Ring", rowText(0, R.id.textViewName));
        assertEquals("R1", rowText(0, R.id.textViewSkuId));
        // GST is 3 % of 24420 = 732.6, shown as 733, so the row's grand total is 24420 + 733 =
        // 25153.
        assertEquals("25153", rowText(0, R.id.textViewGrTotal));

        // The saved 20 kt rate is loaded when the karat cycle reaches 20 kt. Five clicks from 22
        // kt pass through 24, 14, 16 and 18 to get there.
        PreferenceHandler.writeString(screen.activity, "20", "50000");
        for (int i = 0; i < 5; i++) {
            screen.click(R.id.imageBtnGoldRateUnit);
        }
        assertEquals("(20kt)", screen.text(R.id.textViewGoldRateUnit));
        screen.type(R.id.editTextSKUDescription, "Pendant").click(R.id.buttonAddToCart);
        // 20 kt: 10 gm at Rs.5000/gm = 50000, polish 500, labour 5000, plus 3 % GST.
        assertEquals("57165", rowText(1, R.id.textViewGrTotal));
        // The header adds up pre-GST totals: 24420 + 55500 = 79920.
        assertEquals("2 items (excl. GST) = Rs.79920", screen.text(R.id.textViewNumberOfSku));

        screen.click(R.id.imageBtnInvoiceReset);
        assertEquals("-", screen.text(R.id.textViewNumberOfSku));
        assertEquals(0, cart().getCount());
    }

    @Test
    public void descriptionGrossWeightAndGoldRateAreRequiredInTurn() {
        // With all three required fields empty, each click reports only the first empty field and
        // sets no error on the later ones.
        screen.type(R.id.editTextSKUDescription, "").type(R.id.editTextGross, "").type(R.id.editTextGoldRate, "");
        screen.click(R.id.buttonAddToCart);
        assertEquals("Enter a Valid Description.", error(R.id.editTextSKUDescription));
        assertNull(error(R.id.editTextGross));

        screen.type(R.id.editTextSKUDescription, "Ring").click(R.id.buttonAddToCart);
        assertEquals("Enter Gross Weight.", error(R.id.editTextGross));
        assertNull(error(R.id.editTextGoldRate));

        screen.type(R.id.editTextGross, "10").click(R.id.buttonAddToCart);
        assertEquals("Enter Gold Rate.", error(R.id.editTextGoldRate));
        // None of the rejected attempts added an item, so the header still shows its empty marker.
        assertEquals("-", screen.text(R.id.textViewNumberOfSku));
    }

    private String error(int id) {
        CharSequence error = ((TextView) screen.activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
