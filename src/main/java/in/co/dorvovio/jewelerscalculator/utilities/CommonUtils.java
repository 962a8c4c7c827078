/*
 * Computes jewellery prices and resolves an export folder, as two independent static helpers with
 * no shared fields. The folder helper builds a fixed subpath under the app's external pictures
 * directory, creates it if absent and returns its absolute path. The pricing helper reads a SKU's
 * weights, units, rates and discounts, converts stone weights into ct, rt and gm, and derives the
 * net metal weight. It then prices stones, gold, polish and labour in that order, because each
 * later item may use earlier ones. Discounts, the taxed total and all breakdown figures follow,
 * are returned as formatted strings in a CalculationTemplate, and problems are reported through
 * Toast messages.
 */
package in.co.dorvovio.jewelerscalculator.utilities;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.widget.Toast;

import in.co.dorvovio.jewelerscalculator.modals.CalculationTemplate;
import in.co.dorvovio.jewelerscalculator.modals.SkuDiscountedTemplate;

import java.io.File;

/**
 * Holds only static methods and no state, so callers use the class name directly and nothing
 * carries over between calls.
 */
public class CommonUtils {

    /**
     * Returns the absolute path of the export folder, creating the folder and its parents when
     * missing. If anything throws before the path is assigned, the method shows an error Toast and
     * returns the initial value of path.
     */
    public static String createMediaDirExport(Context context) {
        String path = "";
        try {

            ContextWrapper wrapper = new ContextWrapper(context.getApplicationContext());
            // getExternalFilesDir gives an app-specific directory on external storage, here the
            // one for the pictures type.
            File file = wrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // java.io.File resolves the child string against the parent even with its leading
            // slash, so the Export folder is placed inside the app's pictures directory.
            File mediaStorage = new File(file, "/JewelersCalculator/Export");
            path = mediaStorage.getAbsolutePath();

            // The success Toast appears only on a call that finds the folder absent; later calls
            // return silently. mkdirs also creates any missing intermediate directories.
            if(!mediaStorage.exists()) {
                mediaStorage.mkdirs();
                Toast.makeText(context, "Export Folder created successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error during folder creation", Toast.LENGTH_SHORT).show();
        }
        // path is set before the existence check, so the same path is returned whether the folder
        // already existed or was just created.
        return path;
    }

    /**
     * Pricing entry point: every numeric field on sku is a string parsed here. goldRateFrom
     * chooses whether the gold base rate comes from localGoldRate (when it equals "local") or from
     * preferences keyed by karat. Any exception inside, such as a null unit string or a number
     * that fails to parse, is caught at the end, shown as a Toast and turned into a fresh
     * CalculationTemplate. Unrecognised unit strings do not throw; they zero the affected item and
     * show a Toast.
     */
    public static CalculationTemplate computeCsp (SkuDiscountedTemplate sku, Context context, String goldRateFrom, String localGoldRate) {
        // method to compute the values of all items in value sheet
        try {
            // Weights are kept in ct, rt and gm because the rate branches below price by ct and
            // the template reports all three. The Rate variables likewise hold the stone rate
            // re-expressed per ct, per rt and per gm.
            double stone1ct = 0.0;
            double stone1rt = 0.0;
            double stone1gm = 0.0;
            double stone1RateCt = 0.0;
            double stone1RateRt = 0.0;
            double stone1RateGm = 0.0;
            // Converts the entered stone 1 weight into all three units using fixed factors: 1 ct =
            // 0.2 gm and 1 rt = 0.6 ct = 0.12 gm. For example, 1.5 entered as ct gives 1.5/0.6 =
            // 2.5 rt and 1.5 × 0.2 = 0.3 gm. Entering 2.5 as rt gives back 1.5 ct and 0.3 gm.
            switch (sku.getSt1Unit()) {
                case "ct":
                    stone1ct = Double.parseDouble(sku.getStone1());
                    stone1rt = Double.parseDouble(sku.getStone1())*(1/0.6);
                    stone1gm = Double.parseDouble(sku.getStone1())*0.2;
                    break;
                case "rt":
                    stone1ct = Double.parseDouble(sku.getStone1())*0.6;
                    stone1rt = Double.parseDouble(sku.getStone1());
                    stone1gm = Double.parseDouble(sku.getStone1())*0.12;
                    break;
                case "gm":
                    stone1ct = Double.parseDouble(sku.getStone1())/0.2;
                    stone1rt = Double.parseDouble(sku.getStone1())/0.12;
                    stone1gm = Double.parseDouble(sku.getStone1());
                    break;
                // An unknown unit leaves all three weights at zero, so stone 1 later adds nothing
                // to the net deduction or to a weight-based price. A /pc rate still prices it by
                // quantity.
                default:
                    stone1ct = 0.0;
                    stone1rt = 0.0;
                    stone1gm = 0.0;
                    Toast.makeText(context, "St1 Weight Unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }

            double stone2ct = 0.0;
            double stone2rt = 0.0;
            double stone2gm = 0.0;
            double stone2RateCt = 0.0;
            double stone2RateRt = 0.0;
            double stone2RateGm = 0.0;
            // Same conversion as stone 1, applied to the second stone's weight and unit.
            switch (sku.getSt2Unit()) {
                case "ct":
                    stone2ct = Double.parseDouble(sku.getStone2());
                    stone2rt = Double.parseDouble(sku.getStone2())*(1/0.6);
                    stone2gm = Double.parseDouble(sku.getStone2())*0.2;
                    break;
                case "rt":
                    stone2ct = Double.parseDouble(sku.getStone2())*0.6;
                    stone2rt = Double.parseDouble(sku.getStone2());
                    stone2gm = Double.parseDouble(sku.getStone2())*0.12;
                    break;
                case "gm":
                    stone2ct = Double.parseDouble(sku.getStone2())/0.2;
                    stone2rt = Double.parseDouble(sku.getStone2())/0.12;
                    stone2gm = Double.parseDouble(sku.getStone2());
                    break;
                default:
                    stone2ct = 0.0;
                    stone2rt = 0.0;
                    stone2gm = 0.0;
                    Toast.makeText(context, "St2 Weight Unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Net metal weight in grams is the gross weight minus the gram weight of the stones
            // the unit string names. For gross 10, stone 1 at 0.3 gm and stone 2 at 0.2 gm,
            // "Gr-S1-S2" gives 9.5 while "Gr-S1" gives 9.7.
            double net = 0.0;
            switch (sku.getNetUnit()) {
                // Each "+Pol" choice gives the same net as its counterpart without it; polish is
                // priced separately further down from its own unit.
                case "Gr-S1-S2+Pol":
                    net = Double.parseDouble(sku.getGross()) - stone1gm - stone2gm;
                    break;
                case "Gr-S1+Pol":
                    net = Double.parseDouble(sku.getGross()) - stone1gm;
                    break;
                case "Gr-S2+Pol":
                    net = Double.parseDouble(sku.getGross()) - stone2gm;
                    break;
                case "Gr+Pol":
                    net = Double.parseDouble(sku.getGross());
                    break;
                case "Gr-S1-S2":
                    net = Double.parseDouble(sku.getGross()) - stone1gm - stone2gm;
                    break;
                case "Gr-S1":
                    net = Double.parseDouble(sku.getGross()) - stone1gm;
                    break;
                case "Gr-S2":
                    net = Double.parseDouble(sku.getGross()) - stone2gm;
                    break;
                case "Gr":
                    net = Double.parseDouble(sku.getGross());
                    break;
                // With net at zero, the gold price and any per-gram labour also come out as zero.
                default:
                    net = 0.0;
                    Toast.makeText(context, "Net Weight Unit not read correctly", Toast.LENGTH_SHORT).show();
            }

            // stone 1 price calculation
            double stone1Price = 0.0;
            // Every weight-based rate is first turned into a per-ct rate and multiplied by the ct
            // weight, so the result matches pricing in the entered unit. Example: 1.5 ct at 1000
            // per rt gives a ct rate of 1000/0.6 ≈ 1666.67 and a price of 2500, the same as 2.5 rt
            // × 1000.
            switch (sku.getSt1RateUnit()) {
                case "/ct":
                    stone1RateCt = Double.parseDouble(sku.getStone1Rate());
                    // A per-ct rate R becomes R × 0.6 per rt and R / 0.2 = 5R per gm, since an rt
                    // holds 0.6 ct and a gm holds 5 ct.
                    stone1RateRt = Double.parseDouble(sku.getStone1Rate())*0.6;
                    stone1RateGm = Double.parseDouble(sku.getStone1Rate())/0.2;
                    stone1Price = stone1ct * stone1RateCt;
                    break;
                case "/rt":
                    stone1RateCt = Double.parseDouble(sku.getStone1Rate())*(1/0.6);
                    stone1RateRt = Double.parseDouble(sku.getStone1Rate());
                    stone1RateGm = Double.parseDouble(sku.getStone1Rate())/0.12;
                    stone1Price = stone1ct * stone1RateCt;
                    break;
                case "/gm":
                    // A per-gm rate of 5000 becomes 1000 per ct, so 1.5 ct (0.3 gm) is priced at
                    // 1500 either way.
                    stone1RateCt = Double.parseDouble(sku.getStone1Rate())*0.2;
                    stone1RateRt = Double.parseDouble(sku.getStone1Rate())*0.12;
                    stone1RateGm = Double.parseDouble(sku.getStone1Rate());
                    stone1Price = stone1ct * stone1RateCt;
                    break;
                // Priced as piece count times rate, independent of weight; the per-unit rate
                // variables stay at zero for this choice.
                case "/pc":
                    stone1Price = Double.parseDouble(sku.getStone1Qty()) * Double.parseDouble(sku.getStone1Rate());
                    break;
                // An unknown rate unit zeroes the stone price, which also removes it from any
                // labour percentage base that includes it.
                default:
                    stone1Price = 0.0;
                    stone1RateCt = 0.0;
                    Toast.makeText(context, "St1 Rate Unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }

            // stone 2 price calculation
            double stone2Price = 0.0;
            // Stone 2 follows the same rate conversion and pricing rules as stone 1.
            switch (sku.getSt2RateUnit()) {
                case "/ct":
                    stone2RateCt = Double.parseDouble(sku.getStone2Rate());
                    stone2RateRt = Double.parseDouble(sku.getStone2Rate())*0.6;
                    stone2RateGm = Double.parseDouble(sku.getStone2Rate())/0.2;
                    stone2Price = stone2ct * stone2RateCt;
                    break;
                case "/rt":
                    stone2RateCt = Double.parseDouble(sku.getStone2Rate())*(1/0.6);
                    stone2RateRt = Double.parseDouble(sku.getStone2Rate());
                    stone2RateGm = Double.parseDouble(sku.getStone2Rate())/0.12;
                    stone2Price = stone2ct * stone2RateCt;
                    break;
                case "/gm":
                    stone2RateCt = Double.parseDouble(sku.getStone2Rate())*0.2;
                    stone2RateRt = Double.parseDouble(sku.getStone2Rate())*0.12;
                    stone2RateGm = Double.parseDouble(sku.getStone2Rate());
                    stone2Price = stone2ct * stone2RateCt;
                    break;
                case "/pc":
                    stone2Price = Double.parseDouble(sku.getStone2Qty()) * Double.parseDouble(sku.getStone2Rate());
                    break;
                default:
                    stone2Price = 0.0;
                    stone2RateCt = 0.0;
                    Toast.makeText(context, "St2 Rate Unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }

            // read gold rate from the given local value or from saved preferences
            double goldPurety = 0.0;
            double goldRate = 0.0;
            double goldPrice = 0.0;

            // The value "local" takes the base rate from the localGoldRate argument; any other
            // value reads the saved rate for the karat from preferences.
            if (goldRateFrom.equals("local")) {
                // CONSTANT Purity defined based on user input
                switch (sku.getGoldRateUnit()) {

                    // The base rate is scaled by purity over a divisor that depends on the karat:
                    // 220 here, 1000 for 24kt. With a base of 5000 and a purity of 220 the rate
                    // stays 5000. A purity of 200 gives 5000 × 200 / 220 ≈ 4545.45 per gram, and
                    // with net 9.5 the gold price is about 43181.82.
                    case "(22kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /220;
                        goldPrice = net * goldRate;
                        break;

                    case "(24kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /1000;
                        goldPrice = net * goldRate;
                        break;
                    case "(20kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /200;
                        goldPrice = net * goldRate;
                        break;

                    case "(18kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /180;
                        goldPrice = net * goldRate;
                        break;

                    case "(16kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /160;
                        goldPrice = net * goldRate;
                        break;

                    case "(14kt)":
                        goldRate = Double.parseDouble(localGoldRate);
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /140;
                        goldPrice = net * goldRate;
                        break;

                    // An unknown karat unit leaves the gold rate and price at zero, which in turn
                    // zeroes polish and every labour option based on gold.
                    default:
                        goldRate = 0.0;
                        goldPrice = 0.0;
                        Toast.makeText(context, "Gold Rate Unit not read correctly", Toast.LENGTH_SHORT).show();
                        break;
                }

            } else {
                // CONSTANT Purity defined based on user input
                switch (sku.getGoldRateUnit()) {

                    case "(22kt)":
                        // Preference keys are the karat numbers as strings. The stored rate must
                        // parse as a number, or the outer catch returns an empty template.
                        goldRate = Double.parseDouble(PreferenceHandler.readString(context, "22", ""));
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /220;
                        goldPrice = net * goldRate;
                        break;

                    case "(24kt)":
                        goldRate = Double.parseDouble(PreferenceHandler.readString(context, "24", ""));
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /1000;
                        goldPrice = net * goldRate;
                        break;

                    case "(18kt)":
                        goldRate = Double.parseDouble(PreferenceHandler.readString(context, "18", ""));
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /180;
                        goldPrice = net * goldRate;
                        break;

                    case "(16kt)":
                        goldRate = Double.parseDouble(PreferenceHandler.readString(context, "16", ""));
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /160;
                        goldPrice = net * goldRate;
                        break;

                    case "(14kt)":
                        goldRate = Double.parseDouble(PreferenceHandler.readString(context, "14", ""));
                        goldPurety = Double.parseDouble(sku.getGoldPurety());
                        goldRate = goldRate * goldPurety /140;
                        goldPrice = net * goldRate;
                        break;

                    default:
                        goldRate = 0.0;
                        goldPrice = 0.0;
                        Toast.makeText(context, "Gold Rate Unit not read correctly", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            // polish price calculation
            double polishPrice = 0.0;
            // Polish is either a gram weight priced at the purity-adjusted per-gram gold rate or a
            // percentage of the gold price. For example, 0.5 gm at 4545.45 gives about 2272.73,
            // and 10 "% of Gold" on a 43181.82 gold price gives about 4318.18.
            switch (sku.getPolishUnit()) {
                case "gm of Gold":
                    polishPrice = Double.parseDouble(sku.getPolish()) * goldRate;
                    break;
                case "% of Gold":
                    polishPrice = (Double.parseDouble(sku.getPolish())/100) * goldPrice;
                    break;
                default:
                    polishPrice = 0.0;
                    Toast.makeText(context, "Polish unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Labour price calculation
            double labourPrice;
            // Labour is computed after gold, stones and polish because the percentage options take
            // their base from those prices; moving this block earlier would leave those bases at
            // zero. Example: 12 under "% of Gold+St1", with gold at 43181.82 and stone 1 at 2500,
            // gives 0.12 × 45681.82 ≈ 5481.82.
            switch (sku.getLabourUnit()) {
                case "Rs/gm Gold":
                    // Per-gram labour multiplies by net metal weight, not gross.
                    labourPrice = Double.parseDouble(sku.getLabour()) * net;
                    break;
                case "Rs (Flat)":
                    labourPrice = Double.parseDouble(sku.getLabour());
                    break;
                case "% of Gold":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * goldPrice;
                    break;
                case "% of Gold+St1":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone1Price);
                    break;
                case "% of Gold+St2":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone2Price);
                    break;
                case "% of Gold+St1+St2":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone1Price + stone2Price);
                    break;
                case "% of Gold+Polish":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + polishPrice);
                    break;
                case "% of Gold+St1+Polish":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone1Price + polishPrice);
                    break;
                case "% of Gold+St2+Polish":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone2Price + polishPrice);
                    break;
                case "% of Gold+St1+St2+Polish":
                    labourPrice = (Double.parseDouble(sku.getLabour())/100) * (goldPrice + stone1Price + stone2Price + polishPrice);
                    break;
                // An unknown labour unit zeroes labour, which also zeroes a "% of Labour" discount
                // below.
                default:
                    labourPrice = 0.0;
                    Toast.makeText(context, "Labour unit not read correctly", Toast.LENGTH_SHORT).show();
                    break;
            }


            // Each discount is parsed as a raw figure, and the matching unit switch below turns it
            // into a final amount. Parsing happens before the unit is checked, so a value that
            // fails to parse throws even when its unit is unknown.
            double discFixLabour = Double.parseDouble(sku.getLabourUnitDisc());
            double discFixStone1 = Double.parseDouble(sku.getStone1UnitDisc());
            double discFixStone2 = Double.parseDouble(sku.getStone2UnitDisc());
            // Stays zero and is not read from the SKU; its only use is inside the misc percentage
            // base below.
            double discFixGold = 0.0;

            double discFixMisc = Double.parseDouble(sku.getMiscUnitDisc());

            // Labour discount as a final amount
            switch (sku.getMtextViewLabourUnitDisc()) {
                // "Rs/gm Gold" scales the figure by net weight, "Rs (Flat)" keeps it as it is, and
                // "% of Labour" takes that share of labour; 10 % of 5481.82 gives about 548.18.
                // Any other unit string sets the labour discount to zero without a Toast.
                case "Rs/gm Gold":
                    discFixLabour *= net;
                    break;
                case "Rs (Flat)":
                    break;
                case "% of Labour":
                    discFixLabour = (discFixLabour/100) * labourPrice;
                    break;
                default:
                    discFixLabour = 0.0;
                    break;
            }

            // Stone 1 discount as a final amount
            switch (sku.getMtextViewSt1UnitDisc()) {
                // "Rs/weight" multiplies by the stone weight exactly as entered, in whatever unit
                // St1Unit names, not by the converted ct value. A figure of 100 with 1.5 entered
                // as ct gives 150, while the same stone entered as 2.5 rt gives 250.
                case "Rs/weight":
                    discFixStone1 *= Double.parseDouble(sku.getStone1());
                    break;
                case "Rs (Flat)":
                    break;
                case "% of St1 Price":
                    // Percentage discount on the stone's own price: 5 % of 2500 is 125.
                    discFixStone1 = (discFixStone1/100) * stone1Price;
                    break;
                default:
                    discFixStone1 = 0.0;
                    break;
            }

            // Stone 2 discount as a final amount
            switch (sku.getMtextViewSt2UnitDisc()) {
                // Same rules as stone 1, applied to the second stone's entered weight and price.
                case "Rs/weight":
                    discFixStone2 *= Double.parseDouble(sku.getStone2());
                    break;
                case "Rs (Flat)":
                    break;
                case "% of St2 Price":
                    discFixStone2 = (discFixStone2/100) * stone2Price;
                    break;
                default:
                    discFixStone2 = 0.0;
                    break;
            }

            // Misc discount as a final amount, flat or a percentage of the undiscounted total
            switch (sku.getMtextViewMiscUnitDisc()) {
                case "% of Total Price":
                    // The percentage base is gold, both stones, labour and polish before any
                    // discount; the misc price itself is not part of it. For example, 2 % of a
                    // 50000 base gives 1000.
                    discFixMisc = (discFixMisc/100) * (goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + discFixGold);
                    break;
                case "Rs (Flat)":
                    break;
                default:
                    discFixMisc = 0.0;
                    break;
            }

            // combined discount text
            String finDiscText = "";
            if (discFixLabour != 0.0)
                finDiscText += String.format("%.0f", discFixLabour);

            if (discFixStone1 != 0.0) {
                if (discFixLabour != 0.0) {
                    finDiscText += " + ";
                }
                finDiscText += String.format("%.0f",discFixStone1);
            }

            if (discFixStone2 != 0.0) {
                if (discFixLabour != 0.0 || discFixStone1 != 0.0) {
                    finDiscText += " + ";
                }
                finDiscText += String.format("%.0f",discFixStone2);
            }

            if (discFixMisc != 0.0) {
                if (discFixLabour != 0.0 || discFixStone1 != 0.0 || discFixStone2 != 0.0) {
                    finDiscText += " + ";
                }
                finDiscText += String.format("%.0f",discFixMisc);
            }


            // The four discounts, each already a final amount, are summed and subtracted from the
            // total as one figure.
            double totalDisc = discFixLabour + discFixStone1 + discFixStone2 + discFixMisc;


            double miscPrice = Double.parseDouble(sku.getMisc());
            // The misc price is added at face value after the discounts. It is parsed here, so a
            // bad misc value throws only after every other item is computed, and still ends in the
            // catch.
            double totalPrice = goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + miscPrice - totalDisc;
            // The tax percentage comes from the "gst" preference, with "3" passed as the fallback,
            // and is applied to the discounted total. With 3 and a total of 100000 this gives
            // 3000, and the next line gives half of it, 1500, as the cgst share.
            double gstPrice = Double.parseDouble(PreferenceHandler.readString(context, "gst","3")) / 100 * totalPrice;
            double cgstPrice = Double.parseDouble(PreferenceHandler.readString(context, "gst","3")) / 200 * totalPrice;
            // The grand total adds only gstPrice; cgstPrice is reported alongside but not added
            // again.
            double grTotalPrice = totalPrice + gstPrice;


            CalculationTemplate calculationTemplate = new CalculationTemplate();
            // Weights are formatted to two decimals, and rates and prices to whole numbers, using
            // Formatter's half-up rounding, so 2499.5 becomes "2500".
            calculationTemplate.setstone1ct(String.format("%.2f", stone1ct));
            calculationTemplate.setstone2ct(String.format("%.2f", stone2ct));
            calculationTemplate.setstone1RateCt(String.format("%.0f", stone1RateCt));
            calculationTemplate.setstone2RateCt(String.format("%.0f", stone2RateCt));
            calculationTemplate.setstone1rt(String.format("%.2f",stone1rt));
            calculationTemplate.setstone2rt(String.format("%.2f", stone2rt));
            calculationTemplate.setstone1RateRt(String.format("%.0f", stone1RateRt));
            calculationTemplate.setstone2RateRt(String.format("%.0f", stone2RateRt));
            calculationTemplate.setstone1gm(String.format("%.2f", stone1gm));
            calculationTemplate.setstone2gm(String.format("%.2f", stone2gm));
            calculationTemplate.setstone1RateGm(String.format("%.0f", stone1RateGm));
            calculationTemplate.setstone2RateGm(String.format("%.0f", stone2RateGm));
            calculationTemplate.setNet(String.format("%.2f",net));
            // Reports the purity-adjusted per-gram rate, not the base rate read for the karat.
            calculationTemplate.setgoldRatePerGram(String.format("%.0f", goldRate));
            calculationTemplate.setgoldPuretyKt(String.format("%.0f", 0.0));
            calculationTemplate.setgoldPrice(String.format("%.0f", goldPrice));
            calculationTemplate.setstone1Price(String.format("%.0f", stone1Price));

            calculationTemplate.setstone2Price(String.format("%.0f", stone2Price));

            calculationTemplate.setlabourPrice(String.format("%.0f", labourPrice));
            calculationTemplate.setpolishPrice(String.format("%.0f", polishPrice));
            calculationTemplate.setmiscPrice(String.format("%.0f", miscPrice));
            calculationTemplate.settotalPrice(String.format("%.0f", totalPrice));
            calculationTemplate.setgstPrice(String.format("%.0f", gstPrice));
            calculationTemplate.setcgstPrice(String.format("%.0f", cgstPrice));
            calculationTemplate.setgrTotalPrice(String.format("%.0f", grTotalPrice));

            calculationTemplate.setStone1DiscPrice(String.format("%.0f", discFixStone1));
            calculationTemplate.setStone2DiscPrice(String.format("%.0f", discFixStone2));
            calculationTemplate.setLabourDiscPrice(String.format("%.0f", discFixLabour));
            calculationTemplate.setMiscDiscPrice(String.format("%.0f", discFixMisc));
            calculationTemplate.setTotalDiscPrice(String.format("%.0f", totalDisc));
            // The template holds only formatted strings, so a caller needing further arithmetic
            // must parse them back.
            return calculationTemplate;

        } catch (Exception e) {
            // Any exception, including a parse failure in any field or a null unit, ends here. The
            // message is shown in a Toast, and a new, unfilled CalculationTemplate is returned
            // instead of a partial result.
            Toast.makeText(context, "Error " + e.getMessage() + " during CSP calculation", Toast.LENGTH_SHORT).show();
            return new CalculationTemplate();
        }
    }
}
