package in.co.dorvovio.jewelerscalculator.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import in.co.dorvovio.jewelerscalculator.R;

/**
 * Screen that prices a jewellery item from gold weight, two stones, labour, polish, misc charges,
 * discounts and GST, and shows each step of the sum.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private TextView
            mtextViewGoldRateUnit,
            mtextViewGoldRateUnit1,
            mtextViewGoldRateSummary,
            mtextViewSt1RateSummary,
            mtextViewSt1Unit,
            mtextViewSt1RateUnit,
            mtextViewSt1UnitDisc,
            mtextViewSt2RateSummary,
            mtextViewSt2Unit,
            mtextViewSt2RateUnit,
            mtextViewSt2UnitDisc,
            mtextViewLabourUnit,
            mtextViewLabourUnitDisc,
            mtextViewMiscUnitDisc,
            mtextViewLaborRateSummary,
            mtextViewMiscRateSummary,
            mtextViewDiscRateSummary,
            mtextViewTotalRateSummaryRs,
            mtextViewGSTRateSummary,
            mtextViewGoldRateSummaryRs,
            mtextViewSt1RateSummaryRs,
            mtextViewSt2RateSummaryRs,
            mtextViewLaborRateSummaryRs,
            mtextViewPolishRateSummaryRs,
            mtextViewMiscRateSummaryRs,
            mtextViewDiscRateSummaryRs,
            mtextViewTotalDiscDetails,
            mtextViewTotalDisc,
            mtextViewGSTRateSummaryRs,
            mtextViewGrTotalRateSummaryRs;

    private EditText
            meditTextGoldRate,
            meditTextSt1Rate,
            meditTextSt2Rate,
            meditTextGST;

    private LinearLayout
            mlinLytSt1Qty,
            mlinLytSt2Qty;

    private ImageView
            mimageBtnSave;

    /**
     * These totals are fields, not locals, so each keeps its last value between calls. A unit text
     * that matches no case in a switch below leaves the old value in place.
     */
    private double
            goldRatePerGram,
            goldPurety,
            stone1,
            stone1Rate,
            stone1RateCt,
            stone1ct,
            stone1Qty,
            stone2,
            stone2Rate,
            stone2RateCt,
            stone2ct,
            stone2Qty,
            gold,
            net,
            goldPrice,
            netPrice,
            stone1Price,
            stone2Price,
            labour,
            labourPrice,
            polishPrice,
            misc,
            miscPrice,
            gst,
            gstPrice,
            totalPrice,
            grTotalPrice,
            labourDisc,
            labourPriceDisc,
            st1Disc,
            stone1PriceDisc,
            st2Disc,
            stone2PriceDisc,
            miscDisc,
            miscPriceDisc,
            totalPriceDisc;

    /**
     * Calculates all prices
     */
    synchronized private void performCspSummation() {
        // Weight-based units are converted to a per-carat rate; per-piece uses the quantity instead
        switch (mtextViewSt1RateUnit.getText().toString().trim()) {
            // For weight units the price is carats times the per-carat rate, while the summary
            // shows the stone1 amount as entered, with its own unit.
            case "/ct":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                stone1RateCt = stone1Rate * 1.0;
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            case "/rt":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                // A "/rt" rate becomes a per-carat rate by multiplying by 5/3. For example,
                // Rs.300/rt gives Rs.500/ct.
                stone1RateCt = stone1Rate * (5.0 / 3.0);
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            case "/gm":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                // A "/gm" rate becomes a per-carat rate by dividing by 5. For example, Rs.5000/gm
                // gives Rs.1000/ct.
                stone1RateCt = stone1Rate * (1.0 / 5.0);
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            // Per-piece pricing ignores weight and stone1RateCt. It shows the quantity row and
            // prints the rate exactly as typed, not reformatted.
            case "/pc":
                mlinLytSt1Qty.setVisibility(View.VISIBLE);
                stone1Price = stone1Qty * stone1Rate;
                mtextViewSt1RateSummary.setText(String.format("%.0f", stone1Qty) + "pc X Rs." + meditTextSt1Rate.getText().toString().trim() + "/pc =");
                break;
        }
        switch (mtextViewSt2RateUnit.getText().toString().trim()) {
            case "/ct":
                mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                stone2RateCt = stone2Rate * 1.0;
                stone2Price = stone2ct * stone2RateCt;
                mtextViewSt2RateSummary.setText(String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone2Rate) + mtextViewSt2RateUnit.getText().toString().trim() + " =");
                break;
            case "/rt":
                mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                stone2RateCt = stone2Rate * (5.0 / 3.0);
                stone2Price = stone2ct * stone2RateCt;
                mtextViewSt2RateSummary.setText(String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone2Rate) + mtextViewSt2RateUnit.getText().toString().trim() + " =");
                break;
            case "/gm":
                mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                stone2RateCt = stone2Rate * (1.0 / 5.0);
                stone2Price = stone2ct * stone2RateCt;
                mtextViewSt2RateSummary.setText(String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone2Rate) + mtextViewSt2RateUnit.getText().toString().trim() + " =");
                break;
            case "/pc":
                mlinLytSt2Qty.setVisibility(View.VISIBLE);
                stone2Price = stone2Rate * stone2Qty;
                mtextViewSt2RateSummary.setText(String.format("%.0f", stone2Qty) + "pc X Rs." + meditTextSt2Rate.getText().toString().trim() + "/pc =");
                break;
        }
        // This switch only builds the summary text and changes no price. goldPurety is shown as
        // "%" for 24kt and as "kt" for 22kt.
        switch (mtextViewGoldRateUnit.getText().toString().trim()) {
            case "(24kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "%) =");
                break;
            case "(22kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "kt) =");
                break;
            case "(20kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (20kt) =");
                break;
            case "(18kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (18kt) =");
                break;
            case "(16kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (16kt) =");
                break;
            case "(14kt)":
                mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (14kt) =");
                break;
        }
        // goldPrice, from the gold weight, feeds labour and discount bases. netPrice, from the net
        // weight, is what the gold line displays.
        goldPrice = gold * goldRatePerGram;
        netPrice = net * goldRatePerGram;
        // This must run after both stone switches and after goldPrice is set, because the
        // percentage bases read those prices.
        switch (mtextViewLabourUnit.getText().toString().trim()) {
            case "Rs/gm Gold":
                labourPrice = labour * gold;
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "Rs (Flat)":
                labourPrice = labour;
                mtextViewLaborRateSummary.setText("Flat");
                break;
            // A percentage of 12 on a goldPrice of 50000 gives labourPrice = 12 / 100 * 50000 =
            // 6000.
            case "% of Gold":
                labourPrice = labour / 100.0 * goldPrice;
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " weight =");
                break;
            case "% of Gold+St1":
                labourPrice = labour / 100.0 * (goldPrice + stone1Price);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "% of Gold+St2":
                labourPrice = labour / 100.0 * (goldPrice + stone2Price);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "% of Gold+St1+St2":
                labourPrice = labour / 100.0 * (goldPrice + stone1Price + stone2Price);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "% of Gold+Polish":
                // polishPrice is not assigned in this method, so whatever value the field already
                // holds is used here and in the totals.
                labourPrice = labour / 100.0 * (goldPrice + polishPrice);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " weight =");
                break;
            case "% of Gold+St1+Polish":
                labourPrice = labour / 100.0 * (goldPrice + stone1Price + polishPrice);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "% of Gold+St2+Polish":
                labourPrice = labour / 100.0 * (goldPrice + stone2Price + polishPrice);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "% of Gold+St1+St2+Polish":
                labourPrice = labour / 100.0 * (goldPrice + stone1Price + stone2Price + polishPrice);
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
        }
        // Misc is always a flat amount.
        miscPrice = misc;
        // This must follow the labour switch, because "% of Labour" reads labourPrice.
        switch (mtextViewLabourUnitDisc.getText().toString().trim()) {
            case "% of Labour":
                labourPriceDisc = labourDisc / 100.0 * labourPrice;
                break;
            case "Rs/gm Gold":
                labourPriceDisc = labourDisc * gold;
                break;
            case "Rs (Flat)":
                labourPriceDisc = labourDisc;
                break;
        }
        switch (mtextViewSt1UnitDisc.getText().toString().trim()) {
            case "% of St1 Price":
                stone1PriceDisc = st1Disc / 100.0 * stone1Price;
                break;
            case "Rs/weight":
                // "Rs/weight" multiplies by the stone1 amount as entered, not by stone1ct.
                stone1PriceDisc = st1Disc * stone1;
                break;
            case "Rs (Flat)":
                stone1PriceDisc = st1Disc;
                break;
        }
        switch (mtextViewSt2UnitDisc.getText().toString().trim()) {
            case "% of St2 Price":
                stone2PriceDisc = st2Disc / 100.0 * stone2Price;
                break;
            case "Rs/weight":
                stone2PriceDisc = st2Disc * stone2;
                break;
            case "Rs (Flat)":
                stone2PriceDisc = st2Disc;
                break;
        }
        switch (mtextViewMiscUnitDisc.getText().toString().trim()) {
            case "% of Total Price":
                // The percentage base is the full subtotal before any discount. It includes polish
                // and misc.
                miscPriceDisc = miscDisc / 100.0 * (goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + miscPrice);
                break;
            case "Rs (Flat)":
                miscPriceDisc = miscDisc;
                break;
        }
        // This joins only the non-zero discounts with " + ". For example, labour 100, st1 0, st2
        // 50 and misc 0 give "100 + 50". Each check before a " + " looks at every earlier term, so
        // no leading separator appears.
        String string = "";
        if (labourPriceDisc != 0) {
            string += String.format("%.0f", labourPriceDisc);
        }
        if (stone1PriceDisc != 0)
            string += ((labourPriceDisc != 0) ? " + " : "") + String.format("%.0f", stone1PriceDisc);
        if (stone2PriceDisc != 0)
            string += ((labourPriceDisc != 0 || stone1PriceDisc != 0) ? " + " : "") + String.format("%.0f", stone2PriceDisc);
        if (miscPriceDisc != 0)
            string += ((labourPriceDisc != 0 || stone1PriceDisc != 0 || stone2PriceDisc != 0) ? " + " : "") + String.format("%.0f", miscPriceDisc);
        mtextViewDiscRateSummary.setText(string + " =");
        mtextViewTotalDiscDetails.setText("=" + string);
        // When every discount is zero, the summary shows the add-discount prompt instead of a bare
        // " =". The details line still gets "=".
        if (labourPriceDisc == 0 && stone1PriceDisc == 0 && stone2PriceDisc == 0 && miscPriceDisc == 0) {
            mtextViewDiscRateSummary.setText(getResources().getString(R.string.addDiscount));
        }
        // Every discount counts whether it is entered as a percentage or as a flat amount. They
        // are summed in rupees.
        totalPriceDisc = labourPriceDisc + stone1PriceDisc + stone2PriceDisc + miscPriceDisc;
        // Discounts come off before GST, so GST is charged on the discounted amount. For example,
        // a subtotal of 10000 less a 500 discount gives 9500, and 3% GST on that is 285, for a
        // grand total of 9785.
        totalPrice = goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + miscPrice - totalPriceDisc;
        gstPrice = gst / 100.0 * totalPrice;
        grTotalPrice = totalPrice + gstPrice;
        mtextViewGoldRateUnit1.setText("Gold Rate per 10gm = Rs." + meditTextGoldRate.getText().toString().trim() + "," + mtextViewGoldRateUnit.getText().toString().trim());
        mtextViewMiscRateSummary.setText("Flat = ");
        // GST is shown as two equal halves of gstPrice. For example, 3% of 9500 is shown as
        // "Rs.143+143"; each half is 142.5 rounded by %.0f, so the shown halves can add up to 1
        // more than the shown gstPrice.
        mtextViewGSTRateSummary.setText(meditTextGST.getText().toString().trim() + "%=Rs." + String.format("%.0f", (gst / 200.0 * totalPrice)) + "+" + String.format("%.0f", (gst / 200.0 * totalPrice)) + "=");
        mtextViewGoldRateSummaryRs.setText("Rs." + String.format("%.0f", netPrice));
        mtextViewSt1RateSummaryRs.setText("Rs." + String.format("%.0f", stone1Price));
        mtextViewSt2RateSummaryRs.setText("Rs." + String.format("%.0f", stone2Price));
        mtextViewLaborRateSummaryRs.setText("Rs." + String.format("%.0f", labourPrice));
        mtextViewPolishRateSummaryRs.setText("Rs." + String.format("%.0f", polishPrice));
        mtextViewMiscRateSummaryRs.setText("Rs." + String.format("%.0f", miscPrice));
        // The same discount total appears in two places, the summary row and the total-discount
        // row.
        mtextViewDiscRateSummaryRs.setText("- Rs." + String.format("%.0f", totalPriceDisc));
        mtextViewTotalDisc.setText("- Rs." + String.format("%.0f", totalPriceDisc));
        mtextViewTotalRateSummaryRs.setText(String.format("%.0f", totalPrice));
        mtextViewGSTRateSummaryRs.setText("Rs." + String.format("%.0f", gstPrice));
        mtextViewGrTotalRateSummaryRs.setText(String.format("%.0f", grTotalPrice));
        try {
            if (!mtextViewGrTotalRateSummaryRs.getText().toString().trim().equals(String.format("%.0f", grTotalPrice))) {
                mimageBtnSave.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
