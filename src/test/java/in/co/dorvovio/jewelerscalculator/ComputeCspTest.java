/*
 * Robolectric tests that call CommonUtils.computeCsp directly on a SkuDiscountedTemplate, with
 * rate mode "local" and a gold rate of 22000 per 10 gm, and compare the formatted strings it
 * returns. setUp saves a 3 % GST in PreferenceHandler, where computeCsp reads it, and builds a 10
 * gm piece at purity 22 with zero labour. Each test changes fields on that same object and may
 * compute more than once, so later cases keep the settings of earlier ones.
 */
package in.co.dorvovio.jewelerscalculator;

import android.content.Context;

import in.co.dorvovio.jewelerscalculator.modals.CalculationTemplate;
import in.co.dorvovio.jewelerscalculator.modals.SkuDiscountedTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.CommonUtils;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** CommonUtils.computeCsp, which prices each cart item for the cart, the invoice and the estimate. */
@RunWith(RobolectricTestRunner.class)
public class ComputeCspTest {
    private Context context;
    private SkuDiscountedTemplate sku;

    @Before
    public void tenGramsAt22kt() {
        context = RuntimeEnvironment.getApplication();
        PreferenceHandler.writeString(context, "gst", "3");
        sku = new SkuDiscountedTemplate();
        sku.setGross("10");
        sku.setGoldPurety("22");
        sku.setLabour("0");
    }

    private CalculationTemplate compute() {
        return CommonUtils.computeCsp(sku, context, "local", "22000");
    }

    @Test
    public void stoneWeightsAndRatesConvertThroughCarats() {
        // Weights convert at 1 rt = 0.6 ct and 1 ct = 0.2 gm, so 3 rt is 1.80 ct and 0.36 gm.
        // Rs.6000 per rt is Rs.10000 per ct, and 1.80 × 10000 = 18000.
        sku.setStone1("3"); sku.setSt1Unit("rt"); sku.setStone1Rate("6000"); sku.setSt1RateUnit("/rt");
        // 0.2 gm is 1.00 ct. A /gm rate prices the grams directly: 0.2 × 100 = 20.
        sku.setStone2("0.2"); sku.setSt2Unit("gm"); sku.setStone2Rate("100"); sku.setSt2RateUnit("/gm");
        CalculationTemplate csp = compute();
        assertEquals("1.80", csp.getstone1ct());
        assertEquals("0.36", csp.getstone1gm());
        assertEquals("10000", csp.getstone1RateCt());
        assertEquals("18000", csp.getstone1Price());
        assertEquals("1.00", csp.getstone2ct());
        assertEquals("20", csp.getstone2Price());

        // Stone 1 in ct at a /ct rate gives 3 × 6000 = 18000 and 3 / 0.6 = 5.00 rt. Stone 2 per
        // piece is 4 × 100 = 400, and its per-ct rate is reported as 0.
        sku.setSt1Unit("ct"); sku.setSt1RateUnit("/ct"); sku.setStone2Qty("4"); sku.setSt2RateUnit("/pc");
        csp = compute();
        assertEquals("18000", csp.getstone1Price());
        assertEquals("5.00", csp.getstone1rt());
        assertEquals("400", csp.getstone2Price());
        assertEquals("0", csp.getstone2RateCt());
    }

    @Test
    public void netWeightFormulasSubtractStoneGrams() {
        sku.setStone1("1"); sku.setStone2("2");
        // Stones here are in ct, so 1 ct and 2 ct take off 0.2 gm and 0.4 gm. With no polish set,
        // every +Pol formula gives the same result as its plain form.
        String[][] cases = {{"Gr", "10.00"}, {"Gr-S1", "9.80"}, {"Gr-S2", "9.60"}, {"Gr-S1-S2", "9.40"},
                {"Gr+Pol", "10.00"}, {"Gr-S1+Pol", "9.80"}, {"Gr-S2+Pol", "9.60"}, {"Gr-S1-S2+Pol", "9.40"}};
        for (String[] c : cases) {
            sku.setNetUnit(c[0]);
            assertEquals(c[0], c[1], compute().getNet());
        }
    }

    @Test
    public void goldPriceFollowsTheKaratDivisorAndPolishItsUnit() {
        // At 24 kt, purity is a percent: 2200 × 10 × 916 / 100 = 201520. For the other karats,
        // purity is divided by the karat, so a purity equal to the karat gives 2200 × 10 = 22000.
        String[][] cases = {{"(24kt)", "916", "201520"}, {"(22kt)", "22", "22000"}, {"(20kt)", "20", "22000"},
                {"(18kt)", "18", "22000"}, {"(16kt)", "16", "22000"}, {"(14kt)", "14", "22000"}};
        for (String[] c : cases) {
            sku.setGoldRateUnit(c[0]);
            sku.setGoldPurety(c[1]);
            assertEquals(c[0], c[2], compute().getgoldPrice());
        }
        // The loop leaves the piece at 14 kt with purity 14, which still prices gold at 22000.
        // Polish defaults to grams of gold, 0.5 × 2200 = 1100; as % of Gold it is 0.5 % of 22000 =
        // 110.
        sku.setPolish("0.5");
        assertEquals("1100", compute().getpolishPrice());
        sku.setPolishUnit("% of Gold");
        assertEquals("110", compute().getpolishPrice());
    }

    @Test
    public void labourUnitsTakeTheirShareOfTheRightParts() {
        // The parts are gold 22000, stone 1 at 1000, stone 2 at 2000 and polish 1 gm × 2200 =
        // 2200. Labour 10 is 10 % of the chosen sum, for example 10 % of 27200 = 2720 for all
        // four. The exceptions are Rs/gm Gold, 10 × 10 gm = 100, and the flat Rs.10.
        sku.setStone1("1"); sku.setStone1Rate("1000"); sku.setStone2("1"); sku.setStone2Rate("2000"); sku.setPolish("1");
        sku.setLabour("10");
        String[][] cases = {{"Rs/gm Gold", "100"}, {"Rs (Flat)", "10"}, {"% of Gold", "2200"},
                {"% of Gold+St1", "2300"}, {"% of Gold+St2", "2400"}, {"% of Gold+St1+St2", "2500"},
                {"% of Gold+Polish", "2420"}, {"% of Gold+St1+Polish", "2520"}, {"% of Gold+St2+Polish", "2620"},
                {"% of Gold+St1+St2+Polish", "2720"}};
        for (String[] c : cases) {
            sku.setLabourUnit(c[0]);
            assertEquals(c[0], c[1], compute().getlabourPrice());
        }
    }

    @Test
    public void discountsApplyByTheirUnitsBeforeGst() {
        sku.setStone1("2"); sku.setStone1Rate("1000"); sku.setStone2("1"); sku.setStone2Rate("4000");
        sku.setLabour("10");
        // Under the default units, the labour discount is a percent of labour and the stone 1
        // discount is rupees per unit of stone weight.
        sku.setLabourUnitDisc("10"); sku.setStone1UnitDisc("100"); sku.setStone2UnitDisc("25"); sku.setMiscUnitDisc("1");
        sku.setMtextViewSt2UnitDisc("% of St2 Price");
        sku.setMtextViewMiscUnitDisc("% of Total Price");
        CalculationTemplate csp = compute();
        assertEquals("220", csp.getLabourDiscPrice());     // 10 % of labour 2200
        assertEquals("200", csp.getStone1DiscPrice());     // Rs.100 per stone weight 2
        assertEquals("1000", csp.getStone2DiscPrice());    // 25 % of 4000
        assertEquals("302", csp.getMiscDiscPrice());       // 1 % of 22000 + 2000 + 4000 + 2200
        // 30200 before discounts, less 220 + 200 + 1000 + 302 = 1722, gives 28478. GST at 3 % is
        // 854.34, shown as 854, for a grand total of 29332.
        assertEquals("28478", csp.gettotalPrice());
        assertEquals("29332", csp.getgrTotalPrice());

        // Rs/gm Gold gives 10 × 10 gm = 100, and Rs (Flat) applies the 100 once.
        sku.setMtextViewLabourUnitDisc("Rs/gm Gold");
        sku.setMtextViewSt1UnitDisc("Rs (Flat)");
        assertEquals("100", compute().getLabourDiscPrice());
        assertEquals("100", compute().getStone1DiscPrice());
    }

    @Test
    public void savedRatesAreReadByKaratWhenNotLocal() {
        sku.setGoldRateUnit("(18kt)");
        sku.setGoldPurety("18");
        // Any mode other than "local" ignores the passed rate and reads the rate saved under the
        // karat key, here "18".
        PreferenceHandler.writeString(context, "18", "18000");
        assertEquals("18000", CommonUtils.computeCsp(sku, context, "saved", "0").getgoldPrice());
        // An empty saved rate gives an empty gold price string, not "0".
        PreferenceHandler.writeString(context, "18", "");
        assertEquals("", CommonUtils.computeCsp(sku, context, "saved", "0").getgoldPrice());
    }

    @Test
    public void unknownUnitCountsAsZeroAndSaysSo() {
        // A gold rate unit outside the six known karats prices gold at 0 and shows a toast.
        sku.setGoldRateUnit("(9kt)");
        CalculationTemplate csp = compute();
        assertEquals("0", csp.getgoldPrice());
        assertEquals("Gold Rate Unit not read correctly", ShadowToast.getTextOfLatestToast());
    }
}
