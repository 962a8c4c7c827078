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
import in.co.dorvovio.jewelerscalculator.modals.CalculationTemplate;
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
 * Activity that turns the cart into a one-page A4-proportioned PDF invoice and then views, shares
 * or emails it.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private String gstType;
    private ArrayList<SkuDiscountedTemplate> cartSkuDiscountedList = new ArrayList<>();
    private CalculationTemplate cspTemplate;

    private String customerName, customerAddress, customerGSTIN, invoiceNumber, invoiceDt;

    private String dirPathExport;

    /**
     * Every coordinate and text size below is derived from these two values by division and
     * truncation to int. Changing them rescales the whole layout, but the rounding can shift items
     * by a pixel.
     */
    int pageHeight = 891;
    int pageWidth = 630;


    /**
     * Builds a single-page invoice from cartSkuDiscountedList and cspTemplate and writes it to
     * dirPathExport. callType 0 opens the file in a viewer, 1 shares it, and 2 sends it through an
     * email chooser; any other value only saves it. customerName, customerAddress, customerGSTIN,
     * invoiceNumber, invoiceDt, gstType and cspTemplate must be non-null, because they are
     * dereferenced with equals() or getters. The "gst" preference must parse as a double, or
     * Double.parseDouble throws NumberFormatException.
     */
    private void generateInvoice(int callType) {

        PdfDocument document = new PdfDocument();


        Paint myPaint = new Paint();
        Paint myPaint1 = new Paint();
        Paint myPaint2 = new Paint();
        Paint myPaint3 = new Paint();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        // With pageHeight 891, this is 891 / 67 = 13.29, truncated to 13. It is the text size used
        // for almost all body text.
        int smallPitch = (int) ((Double.valueOf(pageHeight) / 67));
        // 891 / 50.25 = 17.73, truncated to 17. This size is used for the "Invoice" title.
        int nameTxt = (int) ((Double.valueOf(pageHeight) / 50.25));
        // 891 / 28.714 = 31.03, truncated to 31. This is the shop name size.
        int shopTxt = (int) ((Double.valueOf(pageHeight) / 28.714));

        myPaint3.setColor(Color.rgb(0, 113, 188));
        myPaint3.setTextSize(smallPitch);
        myPaint3.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned, so x = 630 / 1.091 = 577 marks where the text ends, not where it starts.
        canvas.drawText("GST: " + PreferenceHandler.readString(this, "shopgst", ""), (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / 20.1)), myPaint3);

        //title
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        myPaint.setTextSize(nameTxt);

        canvas.drawText("Invoice", pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 18.27)), myPaint);
        // writing

        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(shopTxt);

        canvas.drawText(PreferenceHandler.readString(this, "shopname", ""), pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 11.8235)), myPaint);

        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        myPaint.setTextSize(smallPitch);

        String shopAddress = PreferenceHandler.readString(this, "ShopAddress1", "") +
                ", " + PreferenceHandler.readString(this, "ShopAddress2", "") +
                ", " + PreferenceHandler.readString(this, "ShopAddress3", "");

        // Addresses longer than 80 characters are cut to their first 70 characters. Addresses of
        // 71 to 80 characters are drawn whole.
        if (shopAddress.length() > 80) {
            canvas.drawText(shopAddress.substring(0, 70), pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 9.5714)), myPaint);
        } else {
            canvas.drawText(shopAddress, pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 9.5714)), myPaint);
        }

        String shopDetails = "Mob:" + PreferenceHandler.readString(this, "Mobile", "") +
                ", " + PreferenceHandler.readString(this, "email_id", "") +
                ", " + PreferenceHandler.readString(this, "Website", "");
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        myPaint.setTextSize(smallPitch);

        // Unlike the address, the cut-off and the threshold are both 70 here.
        if (shopDetails.length() > 70) {
            canvas.drawText(shopDetails.substring(0, 70), pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 8.04)), myPaint);
        } else {
            canvas.drawText(shopDetails, pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 8.04)), myPaint);
        }

        // writing
        int i = (int) ((Double.valueOf(pageHeight) / 6.7));
        int j = (int) ((Double.valueOf(pageHeight) / 50.25));
        myPaint.setTextAlign(Paint.Align.LEFT);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        myPaint.setTextSize(smallPitch);

        String customerInfo = "Customer Name: " + customerName;
        String customerAddressS = "Address: " + customerAddress;
        canvas.drawText(customerInfo, (int) ((Double.valueOf(pageWidth) / 10.91)), i, myPaint);
        canvas.drawText(customerAddressS, (int) ((Double.valueOf(pageWidth) / 10.91)), i + j, myPaint);
        // The GSTIN line is drawn only when a GSTIN was entered. An empty value leaves the third
        // customer row blank.
        if (!customerGSTIN.equals("")) {
            String customerGst = "GSTIN: " + customerGSTIN;
            canvas.drawText(customerGst, (int) ((Double.valueOf(pageWidth) / 10.91)), i + (j * 2), myPaint);
        }
        // writing
        myPaint1.setTextAlign(Paint.Align.LEFT);
        myPaint1.setTextSize(smallPitch);

        myPaint2.setTextAlign(Paint.Align.RIGHT);
        myPaint2.setTextSize(smallPitch);

        Date c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);

        myPaint.setTextAlign(Paint.Align.RIGHT);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        myPaint.setTextSize(smallPitch);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


        // An empty invoice number prints as "001".
        if (!invoiceNumber.equals("")) {
            canvas.drawText("Inv.No: " + invoiceNumber, (int) ((Double.valueOf(pageWidth) / 1.091)), i, myPaint);
        } else {
            canvas.drawText("Inv.No: " + "001", (int) ((Double.valueOf(pageWidth) / 1.091)), i, myPaint);
        }

        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // An empty invoice date falls back to today's date in dd/MM/yyyy, taken from the device
        // clock and default time zone.
        if (!invoiceDt.equals("")) {
            canvas.drawText("Date: " + invoiceDt, (int) ((Double.valueOf(pageWidth) / 1.091)), i + j, myPaint);
        } else {
            canvas.drawText("Date: " + formattedDate, (int) ((Double.valueOf(pageWidth) / 1.091)), i + j, myPaint);
        }
        // writing
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(smallPitch);

        // The header row baseline is 891 / 4.27 = 208. Item rows step down from there by
        // skuColoumPitch = 891 / 40.2 = 22.
        int skuColoumAt1 = (int) ((Double.valueOf(pageHeight) / 4.27));
        int skuColoumPitch = (int) ((Double.valueOf(pageHeight) / 40.2));

        // Column x positions for a 630-wide page. col1 = 42 is "S.No", col2 = 63 is the
        // description, col10 = 341 is the breakup (centered), col10a = 437 is the rate (centered),
        // and col10b = 593 is the amount (right-aligned).
        int col1 = (int) ((Double.valueOf(pageWidth) / 14.814));
        int col2 = (int) ((Double.valueOf(pageWidth) / 10));
        int col10 = (int) ((Double.valueOf(pageWidth) / 1.846));
        int col10a = (int) ((Double.valueOf(pageWidth) / 1.440));
        int col10b = (int) ((Double.valueOf(pageWidth) / 1.0619));

        int col11 = (int) ((Double.valueOf(pageWidth) / 12));
        int col12 = (int) ((Double.valueOf(pageWidth) / 1.091));
        int col13 = (int) ((Double.valueOf(pageWidth) / 24));
        int col14 = (int) ((Double.valueOf(pageWidth) / 1.0434));
        int col15 = (int) ((Double.valueOf(pageWidth) / 1.667));
        // Despite the col name, col16 (119) and col17 (190) are y positions derived from
        // pageHeight. They are the customer-block separator and the top of the table.
        int col16 = (int) ((Double.valueOf(pageHeight) / 7.44));
        int col17 = (int) ((Double.valueOf(pageHeight) / 4.6744));
        canvas.drawLine(col11, col16, col12, col16, myPaint);
        canvas.drawLine(col13, col17, col14, col17, myPaint);
        canvas.drawLine(col13, col17 + skuColoumPitch, col14, col17 + skuColoumPitch, myPaint);
        // The table bottom is at 891 / 1.1044 = 806. The five shorter lines above it, spaced 22
        // apart from x = 377, form the totals grid. The full-width line at 806 - 6 * 22 = 674
        // closes the item area.
        canvas.drawLine(col13, (int) ((Double.valueOf(pageHeight) / 1.1044)), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - skuColoumPitch, col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - skuColoumPitch, myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 2), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 2), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 3), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 3), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 4), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 4), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 5), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 5), myPaint);
        canvas.drawLine(col13, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        canvas.drawLine(col13, col17, col13, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        // The S.No and description separators stop at the totals block (y 674). The rate and
        // amount separators run down to the table bottom (y 806) so they also frame the totals.
        canvas.drawLine(col2 - ((int) ((Double.valueOf(pageWidth) / (double) 120))), col17, col2 - ((int) ((Double.valueOf(pageWidth) / (double) 120))), (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        canvas.drawLine(col10 - ((int) ((Double.valueOf(pageWidth) / (double) 17.1428))), col17, col10 - ((int) ((Double.valueOf(pageWidth) / (double) 17.1428))), (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        canvas.drawLine(col10 + ((int) ((Double.valueOf(pageWidth) / (double) 17.1428))), col17, col10 + ((int) ((Double.valueOf(pageWidth) / (double) 17.1428))), (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col10b - ((int) ((Double.valueOf(pageWidth) / (double) 7.5))), col17, col10b - ((int) ((Double.valueOf(pageWidth) / (double) 7.5))), (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col14, col17, col14, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawText("S.No", col1, skuColoumAt1, myPaint);
        myPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Name of Product / Service", col2, skuColoumAt1, myPaint1);
        myPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        canvas.drawText("Breakup", col10, skuColoumAt1, myPaint);
        canvas.drawText("Rate", col10a, skuColoumAt1, myPaint);

        myPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Amount", col10b, skuColoumAt1, myPaint2);
        myPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // totalFinalPrice sums each item's gettotalPrice() independently of cspTemplate. The
        // "Total" row therefore shows this sum, while the GST and grand total rows come from
        // cspTemplate.
        int srlNo = 0;
        double totalFinalPrice = 0;

        // once the rows reach the totals block, further rows stay on the last line
        boolean shouldAddSkuDetailsToPDF = true;
        // itemAt1 is the running baseline shared by every line of every item. It starts on the
        // header row, and the first advance moves it to 208 + 22 = 230.
        int itemAt1 = skuColoumAt1;

        // count1 is the 1-based index of the current item, passed to the overflow alert so it can
        // say which item did not fit.
        int count1 = 0;
        for (SkuDiscountedTemplate fmas : cartSkuDiscountedList) {
            int maxBottomYLimit = (int) ((Double.valueOf(pageHeight) / 1.1044));
            count1++;

            myPaint.setTextAlign(Paint.Align.CENTER);
            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            myPaint.setTextSize(smallPitch);
            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Appending "" turns a null description into the text "null" rather than failing in
            // drawText.
            String printedSKU = fmas.getSkuDescription() + "";
            String FinalPriceQty1;

            srlNo++;

            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText(String.valueOf(srlNo), col1, itemAt1, myPaint);
            canvas.drawText(printedSKU, col2, itemAt1, myPaint1);


            // A stone counts as present only when its weight string is neither "0" nor empty.
            // Which stones appear in the "Net:" line depends on this presence test combined with
            // getNetUnit(). For example, "Gr-S1-S2" with only stone 2 present prints gross minus
            // stone 2, and unknown units print gross only.
            if (!(fmas.getStone2().equals("0")) && !(fmas.getStone2().equals("")) &&
                    !(fmas.getStone1().equals("0")) && !(fmas.getStone1().equals(""))) {
                //both stones pass
                switch (fmas.getNetUnit()) {
                    case "Gr-S1-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                "-" +  fmas.getStone2() + fmas.getSt2Unit() + "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" +  fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                "-" +  fmas.getStone2() + fmas.getSt2Unit() + "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    default:
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                }
            } else if (!(fmas.getStone2().equals("0")) && !(fmas.getStone2().equals(""))) {
                //stone2 only
                switch (fmas.getNetUnit()) {
                    case "Gr-S1-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone2() + fmas.getSt2Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    default:
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                }
            } else if (!(fmas.getStone1().equals("0")) && !(fmas.getStone1().equals(""))) {
                //stone1 only
                switch (fmas.getNetUnit()) {
                    case "Gr-S1-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm" + "-" + fmas.getStone1() + fmas.getSt1Unit() +
                                 "=" + fmas.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                    default:
                        FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";
                        break;
                }
            } else {
                FinalPriceQty1 = "Net:" + fmas.getGross() + "gm";

            }

            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText(FinalPriceQty1, col2, itemAt1, myPaint1);

            // Only these five purity labels print the gold breakup. Any other getGoldRateUnit()
            // leaves the right-hand columns of this line empty, though the line is still used.
            switch (fmas.getGoldRateUnit()) {
                case "(24kt)":
                    canvas.drawText(fmas.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + fmas.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + fmas.getgoldPrice(), col10b, itemAt1, myPaint2);

                    break;
                case "(22kt)":
                    canvas.drawText(fmas.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + fmas.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + fmas.getgoldPrice(), col10b, itemAt1, myPaint2);

                    break;
                case "(18kt)":
                    canvas.drawText(fmas.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + fmas.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + fmas.getgoldPrice(), col10b, itemAt1, myPaint2);

                    break;
                case "(16kt)":
                    canvas.drawText(fmas.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + fmas.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + fmas.getgoldPrice(), col10b, itemAt1, myPaint2);

                    break;
                case "(14kt)":
                    canvas.drawText(fmas.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + fmas.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + fmas.getgoldPrice(), col10b, itemAt1, myPaint2);
                    break;

                default:

            }

            myPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            // This summary line shares its row with the stone 1 breakup drawn next, so an item's
            // total and its first stone sit on one line.
            canvas.drawText("(HSN: 7113) = Rs. " + fmas.gettotalPrice(), col2, itemAt1, myPaint1);
            myPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Unlike the Net line, this checks only for "0". An empty stone 1 string still enters
            // the block, but nothing is drawn unless its rate unit matches one of the four cases.
            if (!(fmas.getStone1().equals("0"))) {
                switch (fmas.getSt1RateUnit()) {
                    case "/gm":
                        canvas.drawText(fmas.getStone1() + fmas.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone1Rate() + fmas.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone1Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/ct":
                        canvas.drawText(fmas.getStone1() + fmas.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone1Rate() + fmas.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone1Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/rt":
                        canvas.drawText(fmas.getStone1() + fmas.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone1Rate() + fmas.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone1Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/pc":
                        canvas.drawText(fmas.getStone1Qty() + "pc", col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone1Rate() + "/pc =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone1Price(), col10b, itemAt1, myPaint2);
                        break;

                }

                // A non-zero stone discount takes one extra line, drawn right-aligned 10 units
                // (630 / 60) left of the amount column so it reads as a deduction.
                if (!(fmas.getStone1DiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(count1);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + fmas.getStone1DiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / (double) 60))), itemAt1, myPaint2);
                }

            } else {
                // When there is no stone 1, this undoes the advance before it, so the next section
                // reuses the summary line's row. Once the overflow flag is cleared, it still moves
                // itemAt1 up one pitch, so later text can rise onto earlier lines.
                itemAt1 = itemAt1 - skuColoumPitch;
            }

            // Each section advances first and, if it has nothing to draw, steps back in its else
            // branch. Net spacing is therefore one pitch per line actually drawn.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            if (!(fmas.getStone2().equals("0"))) {
                switch (fmas.getSt2RateUnit()) {
                    case "/gm":
                        canvas.drawText(fmas.getStone2() + fmas.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone2Rate() + fmas.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone2Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/ct":
                        canvas.drawText(fmas.getStone2() + fmas.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone2Rate() + fmas.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone2Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/rt":
                        canvas.drawText(fmas.getStone2() + fmas.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone2Rate() + fmas.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone2Price(), col10b, itemAt1, myPaint2);
                        break;
                    case "/pc":
                        canvas.drawText(fmas.getStone2Qty() + "pc", col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + fmas.getStone2Rate() + "/pc =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getstone2Price(), col10b, itemAt1, myPaint2);
                        break;

                }

                if (!(fmas.getStone2DiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(count1);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + fmas.getStone2DiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / (double) 60))), itemAt1, myPaint2);
                }


            } else {
                itemAt1 = itemAt1 - skuColoumPitch;
            }

            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            // Polish is compared after rounding to two decimals, so a value like 0.004 counts as
            // no polish. getPolish() must be a parsable number; an empty string throws
            // NumberFormatException here.
            if (!String.format("%.2f", Double.parseDouble(fmas.getPolish())).equals("0.00")) {
                // Only the two listed polish units draw anything. Any other unit leaves a blank
                // line, because the cursor has already moved.
                switch (fmas.getPolishUnit()) {
                    case "gm of Gold":
                        canvas.drawText("Polish", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getPolish() + "gm", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getpolishPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold":
                        canvas.drawText("Polish", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getPolish() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getpolishPrice(), col10b, itemAt1, myPaint2);
                        break;
                }
            } else {
                itemAt1 = itemAt1 - skuColoumPitch;
            }


            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            // All percentage-based labour units print the same "n%" text. Only "Rs/gm Gold" and
            // "Rs (Flat)" differ in the rate column.
            if (!(fmas.getLabour().equals("0"))) {
                switch (fmas.getLabourUnit()) {
                    case "Rs/gm Gold":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "/gm", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "Rs (Flat)":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText("Flat", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St1":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St1+St2":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St1+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St1+St2+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St2":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                    case "% of Gold+St2+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(fmas.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + fmas.getlabourPrice(), col10b, itemAt1, myPaint2);
                        break;
                }


                if (!(fmas.getLabourDiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(count1);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + fmas.getLabourDiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / (double) 60))), itemAt1, myPaint2);
                }


            } else {
                itemAt1 = itemAt1 - skuColoumPitch;
            }


            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            // Misc is always shown as a flat amount, whatever it was entered as.
            if (!(fmas.getMisc().equals("0"))) {
                canvas.drawText("Misc. =", col10, itemAt1, myPaint);
                canvas.drawText("Flat", col10a, itemAt1, myPaint);
                canvas.drawText("Rs." + fmas.getmiscPrice(), col10b, itemAt1, myPaint2);

                if (!(fmas.getMiscDiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        // Same overflow rule as above. After this, the trailing advance at the end
                        // of the item leaves one blank line before the next item's serial number.
                        if (itemAt1 > (maxBottomYLimit - (skuColoumPitch * 6))) {
                            showPdfErrorAlert(count1);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + fmas.getMiscDiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / (double) 60))), itemAt1, myPaint2);
                }


            } else {
                itemAt1 = itemAt1 - skuColoumPitch;
            }
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(count1);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            myPaint.setTextSize(smallPitch);
            myPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));


            // gettotalPrice() must be a parsable number, or the whole invoice fails here.
            totalFinalPrice = totalFinalPrice + Double.parseDouble(fmas.gettotalPrice());

        }

        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(smallPitch);
        // bt1 = 891 / 1.1167 = 797 is the Grand total baseline. The rows above it at 22-unit steps
        // are Total (687), UT/SGST (709), CGST (731), IGST (753) and Total GST (775). They sit
        // inside the grid drawn from y 674 to 806.
        int bt1 = (int) ((Double.valueOf(pageHeight) / 1.1167));

        canvas.drawText("Total ", col10a, bt1 - (skuColoumPitch * 5), myPaint);
        myPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The item sum is rounded to whole rupees for display only.
        canvas.drawText("Rs. " + String.format("%.0f", totalFinalPrice), col10b, bt1 - (skuColoumPitch * 5), myPaint2);

        // For "igst", only the IGST amount is filled and the SGST/CGST rows keep their labels with
        // no value. Otherwise the same getcgstPrice() value fills both the SGST and CGST rows, and
        // IGST stays empty.
        if (gstType.equals("igst")) {
            canvas.drawText("Rs. " + cspTemplate.getgstPrice(), col10b, bt1 - (skuColoumPitch * 2), myPaint2);
        } else {
            canvas.drawText("Rs. " + cspTemplate.getcgstPrice(), col10b, bt1 - (skuColoumPitch * 4), myPaint2);
            canvas.drawText("Rs. " + cspTemplate.getcgstPrice(), col10b, bt1 - (skuColoumPitch * 3), myPaint2);
        }

        // The total GST amount is printed for both GST types.
        canvas.drawText("Rs. " + cspTemplate.getgstPrice(), col10b, bt1 - (skuColoumPitch), myPaint2);

        double gst = Double.parseDouble(PreferenceHandler.readString(this, "gst", ""));
        // The labels for the split tax show half the configured rate to one decimal. A "gst" of 3
        // prints "UT/SGST(1.5%)" and "CGST(1.5%)", while IGST and Total GST show the raw
        // preference text "3".
        double igst_val = gst / (double) 2;
        String result = String.format("%.1f", igst_val);

        String stringgst = PreferenceHandler.readString(this, "gst", "");
        canvas.drawText("UT/SGST" + "(" + result + "%)", col10a, bt1 - (skuColoumPitch * 4), myPaint);
        canvas.drawText("CGST" + "(" + result + "%)", col10a, bt1 - (skuColoumPitch * 3), myPaint);
        canvas.drawText("IGST" + "(" + stringgst + "%)", col10a, bt1 - (skuColoumPitch * 2), myPaint);
        canvas.drawText("Total GST" + "(" + stringgst + "%)", col10a, bt1 - skuColoumPitch, myPaint);
        canvas.drawText("Grand ", col10a, bt1, myPaint);

        canvas.drawText("Rs. " + cspTemplate.getgrTotalPrice(), col10b, bt1, myPaint2);
        canvas.drawText("For " + PreferenceHandler.readString(this, "shopname", ""), (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / 1.081)), myPaint2);
        canvas.drawText("(Digitally Signed)", (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / (double) 1.0579)), myPaint2);

        // Nothing may be drawn after finishPage; the page content is fixed here and written below.
        document.finishPage(page);
        String strMyImagePath = "";

        // The file name carries the save time to the second, e.g. Inv_20240105_143002.pdf. Two
        // invoices generated within the same second share a name, and the second overwrites the
        // first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        java.util.Date date = new java.util.Date();
        File myFilePath = new
                File(dirPathExport, "Inv_" + formatter.format(date) + ".pdf");
        strMyImagePath = myFilePath.getAbsolutePath();

        // A failed write is only reported by a toast. The code then goes on to view or share the
        // file path anyway.
        try {
            document.writeTo(new FileOutputStream(myFilePath));
            Toast.makeText(this, "PDF saved successfully", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error during PDF generation", Toast.LENGTH_SHORT).show();

        }
        // The document must be closed to release its native resources; it cannot be written again
        // after this.
        document.close();


        if (callType == 0) {
            File pdfFile = new File(strMyImagePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
            // resolveActivity guards against devices with no PDF viewer, which would otherwise
            // make startActivity throw ActivityNotFoundException.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }


        if (callType == 1) {
            Intent emailIntent = new Intent();
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("pdf/*");
            File pdfFile = new File(strMyImagePath);
            Uri uri = null;

            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", pdfFile);  // Use for getting URI instead of Uri.fromFile(file)
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(pdfFile);
            }

            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // No chooser and no resolveActivity check are used here. If no app accepts the intent,
            // startActivity throws ActivityNotFoundException.
            startActivity(emailIntent);
        }


        if (callType == 2) {

            Intent emailIntent = new Intent();
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("pdf/*");
            File pdfFile = new File(strMyImagePath);
            Uri uri = null;

            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", pdfFile);  // Use for getting URI instead of Uri.fromFile(file)
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(pdfFile);
            }

            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"email@example.com"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Invoice");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "body text");
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser always shows, even if one email app is the default, and it resolves the
            // case where no app could otherwise be picked.
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

        }
    }

}
