/*
 * Robolectric tests of invoice and estimate export from the main screen. Each test builds a cart,
 * asks for a PDF, then reads back the file sent through the share intent with PDFBox and checks
 * its text. setUp saves a shop name and types gold rate 22000, purity 22, 10 % labour and 0.1 gm
 * polish, which every cart item here shares. The invoice first asks for a customer name in a
 * dialog; the estimate is generated without one.
 */
package in.co.dorvovio.jewelerscalculator;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.co.dorvovio.jewelerscalculator.activities.VisitingCard;
import in.co.dorvovio.jewelerscalculator.utilities.CommonUtils;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private MainScreen screen;

    @Before
    public void open() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; each test has its own folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible before it can be read
        // and cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        screen = MainScreen.open();
        // An empty shop name stops both documents, so a shop name is saved first.
        PreferenceHandler.writeString(screen.activity, "shopname", "Example Jewellers");
        screen.type(R.id.editTextGoldRate, "22000").type(R.id.editTextGoldPurety, "22")
                .type(R.id.editTextLabour, "10").type(R.id.editTextPolish, "0.1");
    }

    private void fillCart() {
        screen.type(R.id.editTextSKUIDSave, "R1").type(R.id.editTextSKUDescription, "Gold Ring")
                .type(R.id.editTextGross, "10").click(R.id.buttonAddToCart);
        screen.type(R.id.editTextSKUIDSave, "C2").type(R.id.editTextSKUDescription, "Gold Chain")
                .type(R.id.editTextGross, "20").click(R.id.buttonAddToCart);
    }

    /** The PDF that was shared: its content URI must be the provider's, pointing into the export folder. */
    private String sharedPdfText(String prefix) throws Exception {
        Intent shared = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("in.co.dorvovio.jewelerscalculator.provider", uri.getAuthority());
        // The URI's last path segment is taken as the file name inside the folder returned by
        // CommonUtils.createMediaDirExport.
        File pdf = new File(CommonUtils.createMediaDirExport(screen.activity), uri.getLastPathSegment());
        assertTrue(pdf.getName(), pdf.getName().startsWith(prefix) && pdf.getName().endsWith(".pdf"));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            // Each document here is expected to fit on one page.
            assertEquals(1, document.getNumberOfPages());
            return new PDFTextStripper().getText(document);
        }
    }

    private AlertDialog customerDialog() {
        screen.click(R.id.buttonGenerateInvoice);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void typeCustomer(AlertDialog dialog, String name) {
        // The dialog's custom view is a LinearLayout whose first child is the customer name field.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        MainScreen.answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void invoiceForTheCartIsWrittenAndShared() throws Exception {
        // The 20 gm chain costs 44000 gold + 220 polish + 4400 labour = 48620.
        fillCart();
        typeCustomer(customerDialog(), "Asha Rao");
        String text = sharedPdfText("Inv_");
        assertTrue(text, text.contains("Example Jewellers"));
        assertTrue(text, text.contains("Asha Rao"));
        assertTrue(text, text.contains("Gold Ring"));
        assertTrue(text, text.contains("Gold Chain"));
        // 24420 + 48620 before GST; GST and grand total are the items' 733 + 1459 and 25153 + 50079.
        assertTrue(text, text.contains("Total Rs. 73040"));
        // The GST is the sum of each item's rounded GST, 733 + 1459 = 2192, not 3 % of 73040,
        // which would round to 2191.
        assertTrue(text, text.contains("Rs. 2192"));
        assertTrue(text, text.contains("Grand Rs. 75232"));
    }

    @Test
    public void estimateAfterAnInvoiceIsWrittenAndShared() throws Exception {
        fillCart();
        typeCustomer(customerDialog(), "Asha Rao");
        assertTrue(sharedPdfText("Inv_").contains("Grand Rs. 75232"));
        // An estimate made after an invoice still uses the full cart and writes an Est_ file.
        screen.click(R.id.buttonGenerateEstimate);
        String text = sharedPdfText("Est_");
        assertTrue(text, text.contains("Example Jewellers"));
        assertTrue(text, text.contains("Gold Ring"));
        assertTrue(text, text.contains("Gold Chain"));
        assertTrue(text, text.contains("Total Rs. 73040"));
    }

    @Test
    public void netLineOfAnItemWithOnlyStone2SubtractsItUnderGrossMinusStone2() throws Exception {
        // The net weight is set to gross minus stone 2, with stone 2 at 2 ct, before the item is
        // added.
        screen.type(R.id.editTextSt2, "2").pick(R.id.imageBtnNet, "popupNet", R.id.grossSt2);
        screen.type(R.id.editTextSKUIDSave, "R1").type(R.id.editTextSKUDescription, "Gold Ring")
                .type(R.id.editTextGross, "10").click(R.id.buttonAddToCart);
        typeCustomer(customerDialog(), "Asha Rao");
        String invoice = sharedPdfText("Inv_");
        // Both documents write the net line with the stone weight in its own unit, ct.
        assertTrue(invoice, invoice.contains("Net:10gm-2ct="));
        screen.click(R.id.buttonGenerateEstimate);
        String estimate = sharedPdfText("Est_");
        assertTrue(estimate, estimate.contains("Net:10gm-2ct="));
    }

    @Test
    public void invoiceNeedsACustomerName() {
        fillCart();
        typeCustomer(customerDialog(), "");
        assertEquals("Enter Valid Customer Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyCartOrNoShopNameStopsBoth() {
        screen.click(R.id.buttonGenerateEstimate);
        assertEquals("0 item in the cart.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity).getNextStartedActivity());

        fillCart();
        // With the shop name cleared, the invoice button shows a dialog whose positive button
        // opens VisitingCard.
        PreferenceHandler.writeString(screen.activity, "shopname", "");
        screen.click(R.id.buttonGenerateInvoice);
        assertEquals("Shop Details are required.", MainScreen.dialogMessage());
        MainScreen.answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(VisitingCard.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
