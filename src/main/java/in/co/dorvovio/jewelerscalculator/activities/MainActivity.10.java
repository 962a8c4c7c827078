package in.co.dorvovio.jewelerscalculator.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import in.co.dorvovio.jewelerscalculator.modals.SkuDiscountedTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen that builds a one-page PDF estimate from the cart and then opens, shares or emails it.
 * All layout uses a fixed 630 x 891 page, and every position is derived from these two numbers.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private String dirPathExport;
    /**
     * Changing either dimension moves every drawn element, because all coordinates below are
     * fractions of them. With 891 high, the overflow limit works out to 674 and the first item row
     * to 230.
     */
    int pageWidth = 630, pageHeight = 891;
    /**
     * Rows are drawn in list order. An empty list still gives a page with headers, lines and a
     * total of "Rs. 0".
     */
    private ArrayList<SkuDiscountedTemplate> cartSkuDiscountedList = new ArrayList<>();

    /**
     * shareType 0 opens the saved file in a viewer, 1 sends it with ACTION_SEND, and 2 sends it
     * through an email chooser. Any other value only saves the file. Everything fits on one page:
     * rows past the table limit are not moved to a new page.
     */
    private void generateEstimate(int shareType) {
        //for pdf generation
        PdfDocument pdfDocument = new PdfDocument();
        Paint header_paint = new Paint();
        Paint text_paint = new Paint();
        Paint invoiceData_paint = new Paint();
        Paint amount_paint = new Paint();
        //page info with the page size
        PdfDocument.PageInfo pgInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        //whether rows may still be added to the page
        boolean pgoverflow2 = true;
        //page started
        PdfDocument.Page my_page = pdfDocument.startPage(pgInfo);

        Canvas canvas = my_page.getCanvas();
        // Text sizes scale with page height. With 891 this gives small 13, medium 17 and big 31,
        // because the int cast truncates 13.29, 17.73 and 31.03.
        int small_text_size = (int) (Double.valueOf(pageHeight) / 67);
        int medium_text_size = (int) (Double.valueOf(pageHeight) / 50.25);
        int big_text_size = (int) (Double.valueOf(pageHeight) / 28.714);


        header_paint.setColor(Color.rgb(0, 113, 188));
        header_paint.setTextSize(small_text_size);
        header_paint.setTextAlign(Paint.Align.RIGHT);

        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text_paint.setTextSize(medium_text_size);

        String title = "Estimate";
        // The title baseline is 891 / 18.27 = 48.77, which truncates to y 48. x is the page
        // centre, 315, and the paint is centre-aligned.
        int x = pageWidth / 2, y = (int) (Double.valueOf(pageHeight) / 18.27);
        canvas.drawText(title, x, y, text_paint);
        x = pageWidth / 2;
        y = (int) (Double.valueOf(pageHeight) / 11.8235);
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        text_paint.setTextSize(big_text_size);
        // An empty preference draws an empty string, so the header keeps its layout when the shop
        // details are unset.
        canvas.drawText(PreferenceHandler.readString(this, "shopname", ""), x, y, text_paint);
        x = pageWidth / 2;
        y = (int) (Double.valueOf(pageHeight) / 9.5714);
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        text_paint.setTextSize(small_text_size);
        // The three address parts are always joined with ", ", so missing parts leave bare
        // separators in the printed line.
        String address_str = PreferenceHandler.readString(this, "ShopAddress1", "") + ", " +
                PreferenceHandler.readString(this, "ShopAddress2", "") + ", " +
                PreferenceHandler.readString(this, "ShopAddress3", "");
        // Only strings longer than 80 characters are cut, and they are cut to their first 70.
        // Strings of 71 to 80 characters are drawn whole.
        if (address_str.length() > 80) {
            canvas.drawText(address_str.substring(0, 70), x, y, text_paint);
        } else {
            canvas.drawText(address_str, x, y, text_paint);
        }
        String contact = "Mob:" + PreferenceHandler.readString(this, "Mobile", "") + ", " +
                PreferenceHandler.readString(this, "email_id", "") + ", " +
                PreferenceHandler.readString(this, "Website", "");
        x = pageWidth / 2;
        y = (int) (Double.valueOf(pageHeight) / 8.04);
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        text_paint.setTextSize(small_text_size);
        // The contact line is cut to 70 characters once it is longer than 70.
        if (contact.length() > 70) {
            canvas.drawText(contact.substring(0, 70), x, y, text_paint);
        } else {
            canvas.drawText(contact, x, y, text_paint);
        }

        int new_y = (int) (Double.valueOf(pageHeight) / 6.7);
        int last_y = (int) (Double.valueOf(pageHeight) / 50.25);
        text_paint.setTextAlign(Paint.Align.LEFT);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text_paint.setTextSize(small_text_size);
        invoiceData_paint.setTextAlign(Paint.Align.LEFT);
        invoiceData_paint.setTextSize(small_text_size);
        amount_paint.setTextAlign(Paint.Align.RIGHT);
        amount_paint.setTextSize(small_text_size);
        //Date format
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formattedDate_item = new SimpleDateFormat("dd/MM/yyyy");
        // 630 / 1.091 = 577.45 truncates to 577. With right alignment the date ends at the right
        // edge of the table's top line.
        x = (int) (Double.valueOf(pageWidth) / 1.091);
        // The date sits one small step, 17, below 891 / 6.7 = 132, so its baseline is 149.
        y = new_y + last_y;
        text_paint.setTextAlign(Paint.Align.RIGHT);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        text_paint.setTextSize(small_text_size);
        canvas.drawText("Date: " + formattedDate_item.format(date), x, y, text_paint);


        // Header row baseline: 891 / 4.27 = 208.66 truncates to 208. All column headers share it,
        // and item rows start one margin below.
        y = (int) (Double.valueOf(pageHeight) / 4.27);
        // item_margin is the spacing between rows: 891 / 40.2 = 22.16, truncated to 22. Each
        // printed line of an item uses one margin.
        int item_margin = (int) (Double.valueOf(pageHeight) / 40.2);
        // Column x positions with width 630: S.No 42, name 63, breakup 341, rate 437, amount 593.
        // The name column is left-aligned and the amount column is right-aligned, so amounts end
        // at 593.
        int sno_x = (int) (Double.valueOf(pageWidth) / 14.814), sno_y = y;
        int name_x = (int) (Double.valueOf(pageWidth) / 10), name_y = y;
        int break_up_x = (int) (Double.valueOf(pageWidth) / 1.846), break_up_y = y;
        int rate_x = (int) (Double.valueOf(pageWidth) / 1.44), rate_y = y;
        int amount_x = (int) (Double.valueOf(pageWidth) / 1.0619), amount_y = y;
        int table_margin = (int) (Double.valueOf(pageHeight) / 40.2);
        // Table edges: the top line runs from 52 to 577, and the inner lines run from 26 to 603.
        int table_line_1 = (int) (Double.valueOf(pageWidth) / 12), table_line_2 = (int) (Double.valueOf(pageWidth) / 1.091);
        int table_line_3 = (int) (Double.valueOf(pageWidth) / 24), table_line_4 = (int) (Double.valueOf(pageWidth) / 1.0434);

        // The line calls below borrow text_paint, so its current style also sets the stroke of the
        // table rules.
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        text_paint.setTextSize(small_text_size);

        //Line 1 (upper line) width
        canvas.drawLine(table_line_1, (int) (Double.valueOf(pageHeight) / 7.44),
                table_line_2,
                (int) (Double.valueOf(pageHeight) / 7.44),
                text_paint);
        //Line 2 (below second header) width
        canvas.drawLine(table_line_3, (int) (Double.valueOf(pageHeight) / 4.6744),
                table_line_4, (int) (Double.valueOf(pageHeight) / 4.6744), text_paint);
        //Line 3 height
        canvas.drawLine(table_line_3, (int) (Double.valueOf(pageHeight) / 4.6744) + item_margin,
                table_line_4, (int) (Double.valueOf(pageHeight) / 4.6744) + item_margin, text_paint);
        //Line 4 (table bottom)
        canvas.drawLine(table_line_3,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5), table_line_4,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5), text_paint);
        //Line 5
        canvas.drawLine(table_line_3,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 6), table_line_4,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 6), text_paint);
        //Line 6
        canvas.drawLine(table_line_3, (int) (Double.valueOf(pageHeight) / 4.6744),
                table_line_3,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5),
                text_paint);
        //Line 7
        canvas.drawLine(name_x - (int) (Double.valueOf(pageWidth) / 120),
                (int) (Double.valueOf(pageHeight) / 4.6744),
                name_x - (int) (Double.valueOf(pageWidth) / 120),
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 6),
                text_paint);
        //Line 8
        canvas.drawLine(break_up_x - (int) (Double.valueOf(pageWidth) / 17.1428),
                (int) (Double.valueOf(pageHeight) / 4.6744),
                break_up_x - (int) (Double.valueOf(pageWidth) / 17.1428),
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 6),
                text_paint);
        //Line 9
        canvas.drawLine(break_up_x + (int) (Double.valueOf(pageWidth) / 17.1428),
                (int) (Double.valueOf(pageHeight) / 4.6744),
                break_up_x + (int) (Double.valueOf(pageWidth) / 17.1428),
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5),
                text_paint);
        //Line 10
        canvas.drawLine(amount_x - (int) (Double.valueOf(pageWidth) / 7.5),
                (int) (Double.valueOf(pageHeight) / 4.6744),
                amount_x - (int) (Double.valueOf(pageWidth) / 7.5),
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5),
                text_paint);
        //Line 11
        canvas.drawLine(table_line_4, (int) (Double.valueOf(pageHeight) / 4.6744),
                table_line_4,
                (int) (Double.valueOf(pageHeight) / 1.1044) - (item_margin * 5),
                text_paint);
        //Sno
        canvas.drawText("S.No", sno_x, sno_y, text_paint);
        //Name of Product/Service
        invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The name column uses its own left-aligned paint. It is made bold only for this header
        // and set back to normal, so item names draw in the normal weight.
        canvas.drawText("Name of Product / Service", name_x, name_y, invoiceData_paint);
        invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        //Breakup
        canvas.drawText("Breakup", break_up_x, break_up_y, text_paint);
        //Rate
        canvas.drawText("Rate", rate_x, rate_y, text_paint);
        //Amount
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The bold is reset straight after, so amount rows start from the normal weight.
        canvas.drawText("Amount", amount_x, amount_y, amount_paint);
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));


        // These hold values from the item being drawn. Each is overwritten at the start of every
        // pass through the loop.
        String sku_description = "", net_weight = "", polishAmount = "", polish_unit = "", labour_unit = "",
                goldRateUnit = "", netUnit = "";
        // item_count is the 1-based position of the item being drawn. It is passed to the overflow
        // alert so the message can name the first item that did not fit.
        int sno = 0, item_count = 0;
        double total_sku_price = 0.0;
        //current row position, carried over from one item to the next
        int sku_new_y = y;


        // Each item is drawn as a fixed sequence of lines: S.No and name, net weight, HSN total,
        // stone 1, stone 2, polish, labour, misc. Every line is preceded by the same
        // advance-and-check block.
        for (SkuDiscountedTemplate skuDiscountedTemplate : cartSkuDiscountedList) {
            item_count++;
            text_paint.setTextAlign(Paint.Align.CENTER);
            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            text_paint.setTextSize(small_text_size);

            // This is the default net weight. It is used when netUnit matches none of the cases
            // below, or when no stone is set.
            net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";

            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            sku_description = "" + skuDiscountedTemplate.getSkuDescription();
            polishAmount = skuDiscountedTemplate.getPolish();
            polish_unit = skuDiscountedTemplate.getPolishUnit();
            labour_unit = skuDiscountedTemplate.getLabourUnit();
            goldRateUnit = skuDiscountedTemplate.getGoldRateUnit();
            netUnit = skuDiscountedTemplate.getNetUnit();

            sno = sno + 1;

            if (pgoverflow2) {
                // Advance one row, then compare with the limit: 891 / 1.1044 = 806, minus 6 x 22 =
                // 132, gives 674. At 22 a row from 208, the last allowed baseline is 670, which is
                // 21 rows.
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);
                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    // From here on, every advance block is skipped, so all remaining rows of this
                    // and later items are drawn at one y.
                    pgoverflow2 = false;
                }
            }
            // S.No is drawn centred under the header with text_paint, which was set to normal
            // weight just above.
            canvas.drawText("" + sno, sno_x, sku_new_y, text_paint);

            canvas.drawText(sku_description, name_x, sku_new_y, invoiceData_paint);

            //Netweight details

            if (!skuDiscountedTemplate.getStone2().equals("0") && !skuDiscountedTemplate.getStone2().equals("") && !skuDiscountedTemplate.getStone1().equals("0") && !skuDiscountedTemplate.getStone1().equals("")) {
                switch (netUnit) {
                    case "Gr":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        // Example: gross 10, stone1 "0.5", unit "ct", net 9.9 prints
                        // "Net:10gm-0.5ct=9.9gm".
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                }
            } else if (!skuDiscountedTemplate.getStone2().equals("0") && !skuDiscountedTemplate.getStone2().equals("")) {

                switch (netUnit) {
                    case "Gr":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                }
            } else if (!skuDiscountedTemplate.getStone1().equals("0") && !skuDiscountedTemplate.getStone1().equals("")) {

                switch (netUnit) {
                    case "Gr":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                }
            } else {
                net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
            }


            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    showPdfErrorAlert(item_count);
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }

            }
            canvas.drawText(net_weight, name_x, sku_new_y, invoiceData_paint);
            // Only these five purities draw the gold breakdown. Any other goldRateUnit leaves the
            // breakup, rate and amount cells of the net-weight row empty.
            switch (goldRateUnit) {

                case "(16kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", break_up_x, sku_new_y, text_paint);

                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), rate_x, sku_new_y, text_paint);

                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), amount_x, sku_new_y, amount_paint);
                    break;
                case "(18kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", break_up_x, sku_new_y, text_paint);

                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), rate_x, sku_new_y, text_paint);

                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), amount_x, sku_new_y, amount_paint);

                    break;
                case "(22kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", break_up_x, sku_new_y, text_paint);

                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), rate_x, sku_new_y, text_paint);

                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), amount_x, sku_new_y, amount_paint);
                    break;
                case "(14kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", break_up_x, sku_new_y, text_paint);

                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), rate_x, sku_new_y, text_paint);

                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), amount_x, sku_new_y, amount_paint);
                    break;

                case "(24kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", break_up_x, sku_new_y, text_paint);

                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), rate_x, sku_new_y, text_paint);

                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), amount_x, sku_new_y, amount_paint);
                    break;
            }

            // The HSN line is the only bold row of an item. The typeface is reset right after
            // drawing it so the next item's name draws normally.
            invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }

            // The item total printed here is the same string added to the grand total below, so
            // both must hold a parseable number.
            String hsn = "(HSN: 7113) = Rs. " + skuDiscountedTemplate.gettotalPrice();
            canvas.drawText(hsn, name_x, sku_new_y, invoiceData_paint);
            invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            //stone1
            String st1text = "";

            // Only the exact string "0" counts as no stone here. An empty string goes into the
            // switch, and an unmatched rate unit draws nothing on that row.
            if (!skuDiscountedTemplate.getStone1().equals("0")) {
                switch (skuDiscountedTemplate.getSt1RateUnit()) {
                    case "/gm":
                        st1text = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/rt":
                        st1text = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/ct":
                        st1text = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/pc":
                        // For per-piece pricing the quantity is shown instead of the weight, with
                        // a fixed "/pc" label.
                        st1text = skuDiscountedTemplate.getStone1Qty() + "pc";
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone1Rate() + "/pc =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                }
                // The discount goes on an extra row under the price. It is nudged left by 630 / 60
                // = 10, so it ends at x 583.
                if (!skuDiscountedTemplate.getStone1DiscPrice().equals("0")) {

                    if (pgoverflow2) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            pgoverflow2 = false;
                        }
                    }

                    canvas.drawText("- Rs." + skuDiscountedTemplate.getStone1DiscPrice(), amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                // A skipped section takes back the row that the next advance block will add. The
                // net effect is no blank line, as long as no overflow has happened.
                sku_new_y = sku_new_y - item_margin;

            }


            // This advance gives stone 2 its own row, or, when stone 1 was skipped, takes the row
            // back that was removed at 460.
            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }
            //stone2
            if (!skuDiscountedTemplate.getStone2().equals("0")) {
                switch (skuDiscountedTemplate.getSt2RateUnit()) {
                    case "/gm":
                        st1text = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/rt":
                        st1text = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/ct":
                        st1text = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/pc":
                        st1text = skuDiscountedTemplate.getStone2Qty() + "pc";
                        canvas.drawText(st1text, break_up_x, sku_new_y, text_paint);
                        st1text = " X Rs." + skuDiscountedTemplate.getStone2Rate() + "/pc =";
                        canvas.drawText(st1text, rate_x, sku_new_y, text_paint);
                        st1text = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(st1text, amount_x, sku_new_y, amount_paint);
                        break;
                }

                if (!skuDiscountedTemplate.getStone2DiscPrice().equals("0")) {

                    if (pgoverflow2) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            pgoverflow2 = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getStone2DiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                // Same pairing as for stone 1: this takes back the advance at 539 when no stone 2
                // is shown.
                sku_new_y = sku_new_y - item_margin;

            }


            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }
            //Polish

            if (!String.format("%.2f", Double.parseDouble(polishAmount)).equals("0.00")) {
                // A polish_unit other than these two draws nothing, but the row stays reserved.
                switch (polish_unit) {
                    case "gm of Gold":
                        canvas.drawText("Polish", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getPolish() + "gm", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getpolishPrice(), amount_x, sku_new_y, amount_paint);

                        break;
                    case "% of Gold":
                        canvas.drawText("Polish", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getPolish() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getpolishPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                }
            } else {

                sku_new_y = sku_new_y - item_margin;

            }


            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }
            //Labour
            if (!skuDiscountedTemplate.getLabour().equals("0")) {
                // Every percentage-based unit prints the same "<labour>%" text. The unit name
                // affects only which case matches, not the output.
                switch (labour_unit) {
                    case "Rs (Flat)":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText("Flat", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "Rs/gm Gold":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "/gm", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St1":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St2":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+Polish":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St1+St2":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St1+St2+Polish":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St1+Polish":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                    case "% of Gold+St2+Polish":
                        canvas.drawText("Labour:", break_up_x, sku_new_y, text_paint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", rate_x, sku_new_y, text_paint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), amount_x, sku_new_y, amount_paint);
                        break;
                }
                // The labour discount is drawn only inside a shown labour section, and only when
                // it differs from "0".
                if (!skuDiscountedTemplate.getLabourDiscPrice().equals("0")) {

                    if (pgoverflow2) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            pgoverflow2 = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getLabourDiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                sku_new_y = sku_new_y - item_margin;

            }


            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }
            //Misc
            if (!skuDiscountedTemplate.getMisc().equals("0")) {
                canvas.drawText("Misc. =", break_up_x, sku_new_y, text_paint);
                canvas.drawText("Flat", rate_x, sku_new_y, text_paint);
                canvas.drawText("Rs." + skuDiscountedTemplate.getmiscPrice(), amount_x, sku_new_y, amount_paint);
                if (!skuDiscountedTemplate.getMiscDiscPrice().equals("0")) {

                    if (pgoverflow2) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            pgoverflow2 = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getMiscDiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                sku_new_y = sku_new_y - item_margin;

            }

            // This final advance leaves a blank row between items. After the last item it only
            // moves the cursor, which is not used again.
            if (pgoverflow2) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    pgoverflow2 = false;
                }
            }

            // Styles are reset at the end of the loop so the next item does not inherit bold from
            // this one's rows.
            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            text_paint.setTextSize(small_text_size);
            amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // A non-numeric total throws NumberFormatException and aborts the PDF. The running sum
            // is a double, so cents accumulate without rounding until printed.
            total_sku_price += Double.parseDouble(skuDiscountedTemplate.gettotalPrice());

        }

        //Total
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        text_paint.setTextSize(small_text_size);
        // The total row is fixed, not placed after the last item: 891 / 1.1167 = 797, minus 5 x 22
        // = 110, gives 687. That falls between the lines at 674 and 696.
        int total_y = (int) (Double.valueOf(pageHeight) / 1.1167) - (table_margin * 5);
        canvas.drawText("Total ", rate_x, total_y, text_paint);
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // "%.0f" rounds half up to whole rupees, so 1234.5 prints "Rs. 1235". The format uses the
        // default locale.
        canvas.drawText("Rs. " + String.format("%.0f", total_sku_price), amount_x, total_y, amount_paint);

        // The page must be finished before writeTo. Drawing on the canvas after this point is not
        // allowed.
        pdfDocument.finishPage(my_page);


        // A timestamp to the second names the file. Two exports in the same second write to the
        // same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // dirPathExport must point to an existing, writable directory. If not, the stream throws
        // and only the failure toast is shown.
        File file = new File(dirPathExport, "Est_" + timeStamp + ".pdf");

        String pdf_filePath = file.getAbsolutePath();
        try {
            // The stream passed to writeTo is never closed here.
            pdfDocument.writeTo(new FileOutputStream(file));
            String successMessage = "PDF saved successfully";
            Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            String failureMessage = "Error during PDF generation";
            Toast.makeText(this, failureMessage, Toast.LENGTH_SHORT).show();
        }


        // close releases the document's native resources. It must follow writeTo, since a closed
        // document cannot be written.
        pdfDocument.close();


        // Sharing below runs even when writing failed, because the catch above does not return.
        if (shareType == 0) {
            //open the pdf
            //file reading
            File filePath = new File(this.getFilesDir(), pdf_filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(filePath), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The viewer starts only if some app can handle the intent, so a device without a PDF
            // viewer silently does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }

        if (shareType == 1) {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("pdf/*");
            File file2 = new File(pdf_filePath);
            Uri pdf_uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Use the FileProvider to share the file

                pdf_uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", file2);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Without this flag, the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Fallback for older devices
                pdf_uri = Uri.fromFile(file2);
            }
            intent.putExtra(Intent.EXTRA_STREAM, pdf_uri);

            startActivity(intent);
        }
        if (shareType == 2) {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("pdf/*");
            File file2 = new File(pdf_filePath);
            Uri pdf_uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Use the FileProvider to share the file

                pdf_uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", file2);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Fallback for older devices
                pdf_uri = Uri.fromFile(file2);
            }
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    "email@example.com"
            });
            intent.putExtra(Intent.EXTRA_SUBJECT, "Invoice");
            intent.putExtra(Intent.EXTRA_TEXT, "body text");
            intent.putExtra(Intent.EXTRA_STREAM, pdf_uri);

            // The chooser shows every matching app, and on cancel nothing is sent.
            startActivity(Intent.createChooser(intent, "Pick an Email provider"));

        }
    }

    /**
     * Empty method, and it has no effect when called.
     */
    private void setSearchLayout() {
    }
}
