/*
 * Robolectric tests that drive the main calculator screen through MainScreen. They type into
 * fields, click unit buttons and pick popup items, then read the summary rows the screen
 * recomputes. setUp types one piece: 10 gm gross, stones of 1 and 0.5 in the starting ct unit,
 * gold at 22000 per 10 gm with purity 22, 10 % labour, 0.1 gm polish, Rs.100 misc and 3 % GST.
 * Every expected value below is derived from those inputs. The discount tests also read the
 * "sharedPrefs" file that the screen writes when the discount panel closes.
 */
package in.co.dorvovio.jewelerscalculator;

import android.content.Context;
import android.content.SharedPreferences;

import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private MainScreen screen;

    @Before
    public void typeAPiece() throws Exception {
        screen = MainScreen.open()
                .type(R.id.editTextGross, "10")
                .type(R.id.editTextSt1, "1").type(R.id.editTextSt1Rate, "5000")
                .type(R.id.editTextSt2, "0.5").type(R.id.editTextSt2Rate, "2000")
                .type(R.id.editTextGoldRate, "22000").type(R.id.editTextGoldPurety, "22")
                .type(R.id.editTextLabour, "10").type(R.id.editTextPolish, "0.1")
                .type(R.id.editTextMisc, "100").type(R.id.editTextGST, "3");
    }

    @Test
    public void typingRecomputesNetWeightAndEverySummaryRow() {
        // Gr+Pol at 22kt, purity 22: gold 10 gm at Rs.2200/gm, polish 0.1 gm of gold.
        assertEquals("10.10 gm", screen.text(R.id.textViewNetGm));
        // The gold row prices the 10.10 gm net weight, 10.10 × 2200 = 22220, so it already
        // includes the polish.
        assertEquals("Rs.22220", screen.text(R.id.textViewGoldRateSummaryRs));
        assertEquals("Rs.5000", screen.text(R.id.textViewSt1RateSummaryRs));
        // 0.5 ct at Rs.2000 per ct.
        assertEquals("Rs.1000", screen.text(R.id.textViewSt2RateSummaryRs));
        // Labour is 10 % of the 22000 gold value, without the polish.
        assertEquals("Rs.2200", screen.text(R.id.textViewLaborRateSummaryRs));
        assertEquals("Rs.220", screen.text(R.id.textViewPolishRateSummaryRs));
        assertEquals("Rs.100", screen.text(R.id.textViewMiscRateSummaryRs));
        // With no discount typed, the discount row shows this prompt instead of a sum.
        assertEquals("Add Discount", screen.text(R.id.textViewDiscRateSummary));
        // The total counts gold as 22000 and the polish row separately: 22000 + 5000 + 1000 + 2200
        // + 220 + 100 = 30520.
        assertEquals("30520", screen.text(R.id.textViewTotalRateSummaryRs));
        // 3 % of 30520 is 915.6, shown as 916, and 30520 + 916 gives the grand total 31436.
        assertEquals("Rs.916", screen.text(R.id.textViewGSTRateSummaryRs));
        assertEquals("31436", screen.text(R.id.textViewGrTotalRateSummaryRs));
    }

    @Test
    public void discountPanelAppliesEachUnitAndStoresTheDiscountsWhenClosed() {
        screen.click(R.id.linLytDiscSummary);
        assertTrue(screen.visible(R.id.linLytDiscount));
        screen.type(R.id.editTextLabourDisc, "10").type(R.id.editTextSt1Disc, "100").type(R.id.editTextMiscDisc, "520");

        // 10 % of labour 2200, Rs.100 per ct of stone 1, Rs.520 flat.
        assertEquals("220 + 100 + 520 =", screen.text(R.id.textViewDiscRateSummary));
        assertEquals("- Rs.840", screen.text(R.id.textViewDiscRateSummaryRs));
        // 30520 − 840 = 29680. The discount is taken off before GST.
        assertEquals("29680", screen.text(R.id.textViewTotalRateSummaryRs));
        // GST on the discounted total is 3 % of 29680 = 890.4, shown as 890, so the grand total is
        // 29680 + 890 = 30570.
        assertEquals("30570", screen.text(R.id.textViewGrTotalRateSummaryRs));

        screen.click(R.id.linLytDiscSummary);
        assertFalse(screen.visible(R.id.linLytDiscount));
        SharedPreferences prefs = screen.activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        assertEquals("10", prefs.getString("currentLabourDisc", ""));
        assertEquals("% of Labour", prefs.getString("currentLabourUnitDisc", ""));
        assertEquals("520", prefs.getString("currentMiscDisc", ""));
    }

    @Test
    public void discountUnitMenusChangeHowEachDiscountApplies() throws Exception {
        screen.click(R.id.linLytDiscSummary);
        screen.type(R.id.editTextLabourDisc, "10").type(R.id.editTextSt2Disc, "10").type(R.id.editTextMiscDisc, "1");
        screen.pick(R.id.imageBtnLabourUnitDisc, "popupLabourDisc", R.id.rsPerGmGoldDisc);
        screen.pick(R.id.imageBtnSt2UnitDisc, "popupSt2Disc", R.id.percentOfPriceDiscSt2);
        screen.pick(R.id.imageBtnMiscUnitDisc, "popupMiscDisc", R.id.percentOfPriceDiscTotal);

        assertEquals("Rs/gm Gold", screen.text(R.id.textViewLabourUnitDisc));
        // Rs.10 per gm of 10 gm gold, 10 % of stone 2's 1000, 1 % of the 30520 total.
        assertEquals("100 + 100 + 305 =", screen.text(R.id.textViewDiscRateSummary));
    }

    @Test
    public void stoneWeightUnitCyclesRtGmCt() {
        // Each click moves the stone 1 weight unit one step along ct → rt → gm and back to ct. The
        // price is recomputed each time from the same typed weight of 1.
        screen.click(R.id.imageBtnSt1);
        assertEquals("rt", screen.text(R.id.textViewSt1Unit));
        assertEquals("Rs.3000", screen.text(R.id.textViewSt1RateSummaryRs)); // 1 rt = 0.6 ct
        screen.click(R.id.imageBtnSt1);
        assertEquals("gm", screen.text(R.id.textViewSt1Unit));
        assertEquals("Rs.25000", screen.text(R.id.textViewSt1RateSummaryRs)); // 1 gm = 5 ct
        screen.click(R.id.imageBtnSt1);
        assertEquals("ct", screen.text(R.id.textViewSt1Unit));
        assertEquals("Rs.5000", screen.text(R.id.textViewSt1RateSummaryRs));
    }

    @Test
    public void stoneRateUnitCyclesAndPerPiecePricesByQuantity() {
        // The rate unit cycles /ct → /rt → /gm → /pc → /ct, while the weight stays 1 ct.
        screen.click(R.id.imageBtnSt1RateUnit);
        assertEquals("/rt", screen.text(R.id.textViewSt1RateUnit));
        // 1 ct is 1 / 0.6 rt ≈ 1.667 rt, and 1.667 × 5000 ≈ 8333.
        assertEquals("Rs.8333", screen.text(R.id.textViewSt1RateSummaryRs));
        screen.click(R.id.imageBtnSt1RateUnit);
        assertEquals("/gm", screen.text(R.id.textViewSt1RateUnit));
        // 1 ct is 0.2 gm, and 0.2 × 5000 = 1000.
        assertEquals("Rs.1000", screen.text(R.id.textViewSt1RateSummaryRs));
        // The quantity row is shown only while the rate unit is /pc.
        assertFalse(screen.visible(R.id.linLytSt1Qty));
        screen.click(R.id.imageBtnSt1RateUnit);
        assertEquals("/pc", screen.text(R.id.textViewSt1RateUnit));
        assertTrue(screen.visible(R.id.linLytSt1Qty));
        screen.type(R.id.editTextSt1Qty, "4");
        // A per-piece price is quantity × rate, 4 × 5000, and does not use the 1 ct weight.
        assertEquals("Rs.20000", screen.text(R.id.textViewSt1RateSummaryRs));
        screen.click(R.id.imageBtnSt1RateUnit);
        assertEquals("/ct", screen.text(R.id.textViewSt1RateUnit));
        assertFalse(screen.visible(R.id.linLytSt1Qty));
    }

    @Test
    public void karatCycleLoadsEachKaratsSavedRate() {
        // The karat button loads the rate saved under that karat's PreferenceHandler key into the
        // rate field.
        PreferenceHandler.writeString(screen.activity, "24", "60000");
        PreferenceHandler.writeString(screen.activity, "14", "35000");
        // From 22 kt, one click goes to 24 kt and the next wraps round to 14 kt.
        screen.click(R.id.imageBtnGoldRateUnit);
        assertEquals("(24kt)", screen.text(R.id.textViewGoldRateUnit));
        assertEquals("60000", screen.text(R.id.editTextGoldRate));
        // At 24 kt, purity is entered as a percentage and set to 100.
        assertEquals("100", screen.text(R.id.editTextGoldPurety));
        assertEquals("%", screen.text(R.id.textViewGoldPuretyUnit));
        assertEquals("Rs.60600", screen.text(R.id.textViewGoldRateSummaryRs)); // 10.1 gm at Rs.6000/gm

        screen.click(R.id.imageBtnGoldRateUnit);
        assertEquals("(14kt)", screen.text(R.id.textViewGoldRateUnit));
        assertEquals("35000", screen.text(R.id.editTextGoldRate));
        assertEquals("14", screen.text(R.id.editTextGoldPurety));
        // Below 24 kt, the purity field holds the karat number and is disabled.
        assertFalse(screen.activity.findViewById(R.id.editTextGoldPurety).isEnabled());
    }

    @Test
    public void netWeightLabourAndPolishMenusRecompute() throws Exception {
        // The net formula that subtracts both stones converts each ct to 0.2 gm, so the 1 ct and
        // 0.5 ct stones take off 0.3 gm.
        screen.pick(R.id.imageBtnNet, "popupNet", R.id.grossSt1St2);
        assertEquals("Gr-S1-S2", screen.text(R.id.textViewNetUnit));
        assertEquals("9.70 gm", screen.text(R.id.textViewNetGm)); // 10 - 1 ct - 0.5 ct

        screen.pick(R.id.imageBtnLabourUnit, "popupLabour", R.id.rsFlat);
        assertEquals("Rs (Flat)", screen.text(R.id.textViewLabourUnit));
        assertEquals("Rs.10", screen.text(R.id.textViewLaborRateSummaryRs));
        screen.pick(R.id.imageBtnLabourUnit, "popupLabour", R.id.percentOfGoldSt1St2Rate);
        assertEquals("% of Gold+St1+St2", screen.text(R.id.textViewLabourUnit));
        // Gold is now priced on the 9.70 gm net weight, 9.70 × 2200 = 21340, and that value feeds
        // the labour base.
        assertEquals("Rs.2734", screen.text(R.id.textViewLaborRateSummaryRs)); // 10 % of 21340 + 5000 + 1000

        screen.pick(R.id.imageBtnPolishUnit, "popupPolish", R.id.polishPercentOfGold);
        assertEquals("% of Gold", screen.text(R.id.textViewPolishUnit));
        // With polish set as % of Gold, a formula that includes Pol adds 0.1 % of the net weight:
        // 9.70 × 1.001 = 9.7097, shown as 9.71.
        screen.pick(R.id.imageBtnNet, "popupNet", R.id.grossSt1St2Pol);
        assertEquals("9.71 gm", screen.text(R.id.textViewNetGm)); // 9.70 gm x 1.001
    }
}
