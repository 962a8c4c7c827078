package in.co.dorvovio.jewelerscalculator.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import in.co.dorvovio.jewelerscalculator.modals.CalculationTemplate;
import in.co.dorvovio.jewelerscalculator.modals.CartSku;
import in.co.dorvovio.jewelerscalculator.modals.SkuDiscountedTemplate;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.CommonUtils;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {



    private DrawerLayout drawer;
    private Button mbuttonGenerateInvoice, mbuttonGenerateEstimate;
    private EditText meditTextGross, meditTextSt1, meditTextSt2,meditTextSt1Rate,meditTextSt2Rate,meditTextGoldPurety,meditTextGoldRate,meditTextPolish,meditTextLabour,meditTextMisc,meditTextGST,meditTextSKUIDSave,meditTextSKUIDView,meditTextSKUDescription,meditTextSt1Qty,meditTextSt2Qty,meditTextSt1Disc,meditTextSt2Disc,meditTextLabourDisc,meditTextMiscDisc;
    private PopupMenu popupNet,popupLabour,popupMiscDisc,popupSt1Disc,popupSt2Disc,popupPolish,popupLabourDisc;
    private String St1Unit, St2Unit,St1RateUnit,St2RateUnit,GoldPuretyUnit,LabourUnitDisc,stone1UnitDisc,stone2UnitDisc,miscUnitDisc;
    private TextView mtextViewSt1Unit, mtextViewSt2Unit,mtextViewSt1RateUnit,mtextViewSt2RateUnit,mtextViewGoldRateUnit,mtextViewGoldPuretyUnit,mtextViewNetUnit,mtextViewLabourUnit,mtextViewTodayGoldRate,mtextViewPolishUnit,mTextViewTimeStamp,mtextViewIndex,mtextViewMiscUnitDisc, mtextViewSt2UnitDisc,mtextViewSt1UnitDisc,mtextViewLabourUnitDisc,mtextViewNumberOfSku;
    private LinearLayout mlinLytSt1Qty,mlinLytSt2Qty,mlinLytTodayRate1,mlinLytDiscSummary,mlinLytDiscount;
    private ImageView mimageBtnNet,mimageBtnReset,mimgVwRate,mimageBtnFind,mimageBtnLeft,mimageBtnRight,mimageBtnSave,mimgVwSearch1,mimageBtnDelete,mImgVwShare,mImgVwInfo;
    ImageView mimgVwSettingsUser;
    private ImageView mimageBtnSt1,mimageBtnSt2,mimageBtnSt1RateUnit,mimageBtnSt2RateUnit,mimageBtnGoldRateUnit,mimageBtnLabourUnit,mimageBtnPolishUnit,mimageBtnLabourUnitDisc,mimageBtnSt1UnitDisc,mimageBtnSt2UnitDisc,mimageBtnMiscUnitDisc,mimageBtnInvoiceReset,mImgvwMenu,mimageBtnEdit;
    private TextView mtxtVwContactUs,mtxtVwInfo,mtxtVwDonate,mtxtVwPrivacyPolicy,mtxtVwTodayRate,mtxtVwCalculator,mtxtVwUserDetails,mtxtVwInvite;
    private double goldRate,goldPurety,labourDisc,miscDisc,st1Disc,st2Disc;
    private String gstType,customerName,customerAddress,customerGSTIN,invoiceNumber,invoiceDt,dirPathExport;
    private Button mbuttonAddToCart;
    private ArrayList<SkuDiscountedTemplate> cartSkuDiscountedList = new ArrayList<SkuDiscountedTemplate>();

    private double cartSkuTotal = 0;
    List<CartSku> MyCartSkuList = new ArrayList<>();
    private CalculationTemplate cspTemplate;
    List<SkuTemplate> listSku;
    ArrayList<SkuTemplate> resultList;

    private SkuTemplate currentSkuTemplate;
    int currentID;

    @Override
    public void onClick(View v) {
        // One click handler serves every registered view; each branch compares the clicked view by
        // identity against a field.
        if (v == mImgVwInfo) {
            Intent intent = new Intent(this, ActivityInfo.class);
            startActivity(intent);
        }

        if (v == mtxtVwUserDetails) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, VisitingCard.class);
            startActivity(intent);
        }
        if (v == mimgVwSettingsUser) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, VisitingCard.class);
            startActivity(intent);
        }
        if (v == mimgVwRate) {
            Intent intent = new Intent(this, TodaysRateActivity.class);
            startActivity(intent);
        }


        if (v == mlinLytTodayRate1) {
            Intent intent = new Intent(this, TodaysRateActivity.class);
            startActivity(intent);
        }
        if (v == mtextViewTodayGoldRate) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, TodaysRateActivity.class);
            startActivity(intent);
        }
        if (v == mImgVwShare) {
            inviteFriend();
        }

        // Stone 1 weight unit cycles rt -> gm -> ct -> rt. Text outside these three matches no
        // case and leaves both the label and St1Unit unchanged.
        if (v == mimageBtnSt1) {
            switch (mtextViewSt1Unit.getText().toString().trim()) {
                case "rt":
                    mtextViewSt1Unit.setText("gm");
                    St1Unit = "gm";
                    break;
                case "gm":
                    mtextViewSt1Unit.setText("ct");
                    St1Unit = "ct";
                    break;
                case "ct":
                    mtextViewSt1Unit.setText("rt");
                    St1Unit = "rt";
                    break;
            }
            // The gold weight is recomputed after every unit change, because the net weight
            // depends on the stone weights in their current units.
            computeGoldWeight();
        }

        // Stone 2 weight unit follows the same rt -> gm -> ct -> rt cycle as stone 1.
        if (v == mimageBtnSt2) {
                switch (mtextViewSt2Unit.getText().toString().trim()){
                    case "rt":
                        mtextViewSt2Unit.setText("gm");
                        St2Unit = "gm";
                        break;
                    case "gm":
                         mtextViewSt2Unit.setText("ct");
                        St2Unit = "ct";
                        break;
                    case "ct":
                         mtextViewSt2Unit.setText("rt");
                        St2Unit = "rt";
                        break;
                }
            computeGoldWeight();
        }

        // Stone 1 rate unit cycles /rt -> /gm -> /pc -> /ct -> /rt. The quantity row is visible
        // only for /pc, because only a per-piece rate needs a piece count.
        if (v == mimageBtnSt1RateUnit) {
                switch (mtextViewSt1RateUnit.getText().toString().trim()){
                    case "/rt":
                        mtextViewSt1RateUnit.setText("/gm");
                        St1RateUnit = "/gm";
                        // INVISIBLE, not GONE, keeps the row's space so the layout does not shift
                        // while cycling.
                        mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                        break;
                    case "/gm":
                         mtextViewSt1RateUnit.setText("/pc");
                        Toast.makeText(this, "Please enter number of pieces (Stone1 Quantity)", Toast.LENGTH_SHORT).show();
                        St1RateUnit = "/pc";
                        mlinLytSt1Qty.setVisibility(View.VISIBLE);
                        break;
                    case "/pc":
                         mtextViewSt1RateUnit.setText("/ct");
                        St1RateUnit = "/ct";
                        mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                        break;
                    case "/ct":
                         mtextViewSt1RateUnit.setText("/rt");
                        St1RateUnit = "/rt";
                        mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                        break;
                }
     // The price total is recomputed right away, so the shown total always matches the current
     // rate unit.
     performCspSummation();
        }

        // Stone 2 rate unit follows the same cycle and quantity-row rule as stone 1.
        if (v == mimageBtnSt2RateUnit) {
                switch (mtextViewSt2RateUnit.getText().toString().trim()){
                    case "/rt":
                        mtextViewSt2RateUnit.setText("/gm");
                        St2RateUnit = "/gm";
                        mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                        break;
                    case "/gm":
                         mtextViewSt2RateUnit.setText("/pc");
                        Toast.makeText(this, "Please enter number of pieces (Stone2 quantity)", Toast.LENGTH_SHORT).show();
                        St2RateUnit = "/pc";
                        mlinLytSt2Qty.setVisibility(View.VISIBLE);
                        break;
                    case "/pc":
                         mtextViewSt2RateUnit.setText("/ct");
                        St2RateUnit = "/ct";
                        mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                        break;
                    case "/ct":
                         mtextViewSt2RateUnit.setText("/rt");
                        St2RateUnit = "/rt";
                        mlinLytSt2Qty.setVisibility(View.INVISIBLE);
                        break;
                }
            performCspSummation();
        }

        if(v == mimageBtnNet) {
            popupNet.show();
        }

        if(v == mimageBtnEdit) {
            mimageBtnEdit.setVisibility(View.INVISIBLE);
        }

        if(v == mimageBtnLabourUnit) {
            popupLabour.show();
        }

        if(v == mimageBtnPolishUnit) {
            popupPolish.show();
        }
        if(v == mimageBtnLabourUnitDisc) {
            popupLabourDisc.show();
        }
        if(v == mimageBtnSt1UnitDisc) {
            popupSt1Disc.show();
        }
        if(v == mimageBtnSt2UnitDisc) {
            popupSt2Disc.show();
        }
        if(v == mimageBtnMiscUnitDisc) {
            popupMiscDisc.show();
        }

        // Reset leaves search mode and clears the form. currentSkuTemplate is nulled so delete and
        // navigation no longer point at the old result.
        if (v == mimageBtnReset) {
            mimageBtnFind.setVisibility(View.VISIBLE );
            mimageBtnReset.setVisibility(View.GONE);
            mimageBtnLeft.setVisibility(View.INVISIBLE);
            mimageBtnRight.setVisibility(View.INVISIBLE);
            resetView();
            currentSkuTemplate = null;
        }

        // Tapping the summary toggles the discount panel. On collapse, the current discounts and
        // their unit labels are written to "sharedPrefs" so they persist.
        if (v == mlinLytDiscSummary) {
            if (mlinLytDiscount.getVisibility() == View.VISIBLE)  {
                SharedPreferences.Editor editor = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit();

                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();

                    // "%.0f" rounds each discount to a whole number before storing, so 12.6 is
                    // saved as "13". Any fraction is lost.
                    editor.putString("currentLabourDisc", String.format("%.0f",labourDisc));
                    editor.putString("currentLabourUnitDisc", LabourUnitDisc);

                    editor.putString("currentSt1Disc", String.format("%.0f",st1Disc));
                    editor.putString("currentSt1UnitDisc", stone1UnitDisc);

                    editor.putString("currentSt2Disc", String.format("%.0f",st2Disc));
                    editor.putString("currentSt2UnitDisc", stone2UnitDisc);

                    editor.putString("currentMiscDisc", String.format("%.0f",miscDisc));
                    editor.putString("currentMiscUnitDisc", miscUnitDisc);

                    // apply() writes asynchronously. The panel hides right away without waiting
                    // for the write.
                    editor.apply();

                mlinLytDiscount.setVisibility(View.GONE);
            } else {
                mlinLytDiscount.setVisibility(View.VISIBLE);
            }
        }

        // Clears the running total, both cart lists and the shown count together, so none of them
        // drift apart.
        if (v == mimageBtnInvoiceReset) {
            cartSkuTotal = 0;
            cartSkuDiscountedList.clear();
            MyCartSkuList.clear();
            updateCartList();
            mtextViewNumberOfSku.setText("-");
        }

        if (v == mbuttonAddToCart) {
            // A result of 0 from validateCartSku means the input is valid. Any other value adds
            // nothing.
            if (validateCartSku() == 0) {
                // Each SKU is snapshotted from the trimmed on-screen text, so a later edit to the
                // form does not change this cart entry.
                SkuDiscountedTemplate dis_sku = new SkuDiscountedTemplate();

                dis_sku.setGross(meditTextGross.getText().toString().trim());
                dis_sku.setStone1(meditTextSt1.getText().toString().trim());
                dis_sku.setStone2(meditTextSt2.getText().toString().trim());
                dis_sku.setSt1Unit(mtextViewSt1Unit.getText().toString().trim());
                dis_sku.setSt2Unit(mtextViewSt2Unit.getText().toString().trim());
                dis_sku.setStone1Rate(meditTextSt1Rate.getText().toString().trim());
                dis_sku.setStone2Rate(meditTextSt2Rate.getText().toString().trim());
                dis_sku.setSt1RateUnit(mtextViewSt1RateUnit.getText().toString().trim());
                dis_sku.setSt2RateUnit(mtextViewSt2RateUnit.getText().toString().trim());
                dis_sku.setStone1Qty(meditTextSt1Qty.getText().toString().trim());
                dis_sku.setStone2Qty(meditTextSt2Qty.getText().toString().trim());
                dis_sku.setGoldRate(meditTextGoldRate.getText().toString().trim());
                dis_sku.setGoldRateUnit(mtextViewGoldRateUnit.getText().toString().trim());
                dis_sku.setGoldPurety(meditTextGoldPurety.getText().toString().trim());
                dis_sku.setGoldPuretyUnit(mtextViewGoldPuretyUnit.getText().toString().trim());
                dis_sku.setPolish(meditTextPolish.getText().toString().trim());
                dis_sku.setPolishUnit(mtextViewPolishUnit.getText().toString().trim());
                dis_sku.setLabour(meditTextLabour.getText().toString().trim());
                dis_sku.setLabourUnit(mtextViewLabourUnit.getText().toString().trim());
                dis_sku.setMisc(meditTextMisc.getText().toString().trim());
                dis_sku.setGST(meditTextGST.getText().toString().trim());
                dis_sku.setSkuId(meditTextSKUIDSave.getText().toString().trim());
                dis_sku.setSkuDescription(meditTextSKUDescription.getText().toString().trim());
                dis_sku.setNetUnit(mtextViewNetUnit.getText().toString().trim());
                dis_sku.setTimeStamp(mTextViewTimeStamp.getText().toString().trim());

                dis_sku.setStone1UnitDisc(meditTextSt1Disc.getText().toString().trim());
                dis_sku.setStone2UnitDisc(meditTextSt2Disc.getText().toString().trim());
                dis_sku.setLabourUnitDisc(meditTextLabourDisc.getText().toString().trim());
                dis_sku.setMiscUnitDisc(meditTextMiscDisc.getText().toString().trim());
                dis_sku.setMtextViewSt1UnitDisc(mtextViewSt1UnitDisc.getText().toString().trim());
                dis_sku.setMtextViewSt2UnitDisc(mtextViewSt2UnitDisc.getText().toString().trim());
                dis_sku.setMtextViewLabourUnitDisc(mtextViewLabourUnitDisc.getText().toString().trim());
                dis_sku.setMtextViewMiscUnitDisc(mtextViewMiscUnitDisc.getText().toString().trim());
                // The price breakdown is computed from the snapshot, with the gold rate passed
                // separately from the gold rate field.
                cspTemplate = CommonUtils.computeCsp(dis_sku,this, "local", meditTextGoldRate.getText().toString().trim());

                // The computed per-unit stone weights, rates and prices are copied back onto the
                // snapshot so it stores the full breakdown.
                dis_sku.setstone1ct(cspTemplate.getstone1ct());
                dis_sku.setstone2ct(cspTemplate.getstone2ct());
                dis_sku.setstone1RateCt(cspTemplate.getstone1RateCt());
                dis_sku.setstone2RateCt(cspTemplate.getstone2RateCt());

                dis_sku.setstone1rt(cspTemplate.getstone1rt());
                dis_sku.setstone2rt(cspTemplate.getstone2rt());
                dis_sku.setstone1RateRt(cspTemplate.getstone1RateRt());
                dis_sku.setstone2RateRt(cspTemplate.getstone2RateRt());

                dis_sku.setstone1gm(cspTemplate.getstone1gm());
                dis_sku.setstone2gm(cspTemplate.getstone2gm());
                dis_sku.setstone1RateGm(cspTemplate.getstone1RateGm());
                dis_sku.setstone2RateGm(cspTemplate.getstone2RateGm());
                dis_sku.setNet(cspTemplate.getNet());

                dis_sku.setgoldRatePerGram(cspTemplate.getgoldRatePerGram());
                dis_sku.setgoldPuretyKt(cspTemplate.getgoldPuretyKt());

                dis_sku.setgoldPrice(cspTemplate.getgoldPrice());
                dis_sku.setstone1Price(cspTemplate.getstone1Price());
                dis_sku.setstone2Price(cspTemplate.getstone2Price());
                dis_sku.setlabourPrice(cspTemplate.getlabourPrice());
                dis_sku.setpolishPrice(cspTemplate.getpolishPrice());
                dis_sku.setmiscPrice(cspTemplate.getmiscPrice());
                dis_sku.settotalPrice(cspTemplate.gettotalPrice());
                dis_sku.setgstPrice(cspTemplate.getgstPrice());
                dis_sku.setcgstPrice(cspTemplate.getcgstPrice());
                dis_sku.setgrTotalPrice(cspTemplate.getgrTotalPrice());

                dis_sku.setStone1DiscPrice(cspTemplate.getStone1DiscPrice());
                dis_sku.setStone2DiscPrice(cspTemplate.getStone2DiscPrice());
                dis_sku.setLabourDiscPrice(cspTemplate.getLabourDiscPrice());
                dis_sku.setMiscDiscPrice(cspTemplate.getMiscDiscPrice());
                dis_sku.setTotalDiscPrice(cspTemplate.getTotalDiscPrice());

                // The snapshot is persisted before it is added to the in-memory cart list.
                dis_sku.save();
                cartSkuDiscountedList.add(dis_sku);
                // The running total adds totalPrice, not grTotalPrice, so the count label shows
                // the cart total excluding GST.
                cartSkuTotal += Double.valueOf(cspTemplate.gettotalPrice());

                // Example: 2 items priced 10000.4 and 5000.3 give "2 items (excl. GST) =
                // Rs.15001".
                mtextViewNumberOfSku.setText(String.valueOf(cartSkuDiscountedList.size()) + " items (excl. GST) = Rs." + String.format("%.0f", cartSkuTotal));

                // The cart row carries the grand total including GST, unlike the running total
                // above.
                CartSku cartSku = new CartSku(meditTextSKUIDSave.getText().toString().trim(), meditTextSKUDescription.getText().toString().trim(), cspTemplate.getgrTotalPrice());
                MyCartSkuList.add(cartSku);
                updateCartList();
            }
        }

        // An estimate skips the customer dialog and generates straight after validation.
        if (v == mbuttonGenerateEstimate) {
            if(validateInvoice() == 0) {
                dirPathExport = CommonUtils.createMediaDirExport(this);
                generateEstimate(1);
            }
        }

        // Invoice generation first clears any customer details and GST type left from a previous
        // invoice, then collects fresh values in a dialog.
        if (v == mbuttonGenerateInvoice) {
            if (validateInvoice() == 0) {
                dirPathExport = CommonUtils.createMediaDirExport(this);
                customerName = "";
                customerAddress = "";
                customerGSTIN = "";
                invoiceNumber = "";
                invoiceDt = "";
                // gstType stays "" unless the IGST item is toggled. Checking it gives "igst", and
                // unchecking it gives "sgst".
                gstType = "";


                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Invoice Details");

                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);

                // Length filters cap input at 35 characters for name and address, 15 for GSTIN,
                // and 10 for invoice number and date.
                final EditText name = new EditText(this);
                name.setHint("Name");
                name.setInputType(InputType.TYPE_CLASS_TEXT);
                name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(35)});



                final EditText address = new EditText(this);
                address.setHint("Address");
                address.setInputType(InputType.TYPE_CLASS_TEXT);
                address.setFilters(new InputFilter[] {new InputFilter.LengthFilter(35)});

                final EditText gstin = new EditText(this);
                gstin.setHint("GSTIN (if applicable)");
                gstin.setInputType(InputType.TYPE_CLASS_TEXT);
                gstin.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});

                final EditText invoiceNo = new EditText(this);
                invoiceNo.setHint("Invoice Number");
                invoiceNo.setInputType(InputType.TYPE_CLASS_TEXT);
                invoiceNo.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});

                final EditText invoiceDate = new EditText(this);
                invoiceDate.setHint("Invoice Date (if not current date)");
                invoiceDate.setInputType(InputType.TYPE_CLASS_DATETIME);
                invoiceDate.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});

                final String[] GST_Type = { "IGST"};
                boolean[] checkedItem = {false};

                layout.addView(name);
                layout.addView(address);
                layout.addView(gstin);
                layout.addView(invoiceNo);
                layout.addView(invoiceDate);

                alert.setView(layout);

                // Toggling the IGST item switches the GST type between IGST and SGST
                alert.setMultiChoiceItems(GST_Type, checkedItem, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        checkedItem[i] = b;
                        if (checkedItem[i]) {
                            gstType = "igst";
                        } else {
                            gstType = "sgst";
                        }

                    }
                });

                alert.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            customerName = name.getText().toString().trim();
                            customerAddress = address.getText().toString().trim();
                            customerGSTIN = gstin.getText().toString().trim();
                            invoiceNumber = invoiceNo.getText().toString().trim();
                            invoiceDt = invoiceDate.getText().toString().trim();

                            // Only the name is required. With an empty name no invoice is
                            // generated, and the dialog still closes.
                            if (name.length() == 0) {
                                Toast.makeText(MainActivity.this, "Enter Valid Customer Name", Toast.LENGTH_LONG).show();
                            } else {
                                generateInvoice(1);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }

        if (v == mimageBtnSave) {
saveSku();
        }



        if (v == mimageBtnDelete) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Entry")
                    .setMessage("Are you sure you want to DELETE this item?")
                    .setCancelable(true)

                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // This handler assumes a result is loaded. currentSkuTemplate and
                            // resultList come from the last Find.
                            Toast.makeText(MainActivity.this, " SKU number "+currentSkuTemplate.getSkuId()+" deleted.", Toast.LENGTH_SHORT).show();

                            currentSkuTemplate.delete();
                            // The full SKU list is reloaded so later reads do not include the
                            // deleted row.
                            listSku = SkuTemplate.listAll(SkuTemplate.class);

                            // After deleting the only result, the activity restarts to return to a
                            // blank form. Otherwise the view moves to a neighbouring result, left
                            // first.
                            if (resultList.size() == 1) {
                                finish();
                                startActivity(getIntent());
                            } else {
                                if (mimageBtnLeft.getVisibility() == View.VISIBLE) mimageBtnLeft.performClick();
                                else if (mimageBtnRight.getVisibility() == View.VISIBLE) mimageBtnRight.performClick();
                            }

                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        // The keyboard is hidden before the results are shown so the result dialogs are not
        // covered.
        if (v == mimageBtnFind) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // Exact match first, then fall back to a substring match
            String query = meditTextSKUIDView.getText().toString().trim().toUpperCase();
            resultList = (ArrayList<SkuTemplate>) SkuTemplate.findWithQuery(SkuTemplate.class, "SELECT * FROM SKU_TEMPLATE WHERE sku_id like ?", query);
            if (resultList.size() == 0) {
                query = meditTextSKUIDView.getText().toString().trim().toUpperCase();
                // The fallback wraps the query in %...%. Example: "AB" then matches "XAB12".
                resultList = (ArrayList<SkuTemplate>) SkuTemplate.findWithQuery(SkuTemplate.class, "SELECT * FROM SKU_TEMPLATE WHERE sku_id like ?", "%" + query + "%");
            }
            // Browsing starts at the last result. With 0 results this sets currentID to -1.
            currentID = resultList.size()-1;
            if (resultList.size() == 0) {
                mimageBtnLeft.setVisibility(View.INVISIBLE);
                AlertMessage("No matching results found");
            } else {
                mtextViewIndex.setVisibility(View.VISIBLE);
                mimageBtnReset.setVisibility(View.VISIBLE);
                mimageBtnDelete.setVisibility(View.VISIBLE);

                if (resultList.size() == 1) {
                    mtextViewIndex.setVisibility(View.VISIBLE);
                    mtextViewIndex.setText("1 / 1");
                    currentSkuTemplate = resultList.get(resultList.size()-1);
                    AlertMessage("1. Found one result.\n" +
                            "\n"+
                            "2. Make sure to update \"Todays Gold Rate\" in settings page.\n\n");
                    mimageBtnLeft.setVisibility(View.INVISIBLE);
                    mimageBtnRight.setVisibility(View.INVISIBLE);
                } else {
                    mtextViewIndex.setText(Integer.toString(currentID + 1) + " / " + Integer.toString(resultList.size()));
                    // currentID + 1 equals the result count here, because browsing starts at the
                    // last index.
                    AlertMessage("1. Found " + Integer.toString(currentID + 1) + " results.\n" +
                            "\n" +
                            "2. Use Left/Right Arrows to Navigate between results.\n\n" +
                            "3. Make sure to update \"Todays Gold Rate\" in settings page.");
                    mimageBtnLeft.setVisibility(View.VISIBLE);
                    currentSkuTemplate = resultList.get(resultList.size()-1);
                }

                mtextViewIndex.setVisibility(View.VISIBLE);
                // validate decides whether the result can be loaded. When it fails, the message
                // says it lies beyond the 50 saved items.
                if (validate(currentSkuTemplate)) {
                    loadData();
                } else {
                    AlertMessage("Max 50 results can be saved in this app. This result is beyond 50 saved items.\n" +
                            "\n" +
                            "To get this result, Delete one or more saved items.");
                }

                setSearchLayout();
                meditTextSKUIDView.requestFocus();
            }
        }

        // Left moves to a lower index. If that result fails validate, the index steps back and the
        // previous result is reloaded.
        if (v == mimageBtnLeft) {
            if (currentID != 0) {
                currentSkuTemplate = resultList.get(--currentID);
                if (validate(currentSkuTemplate)) {
                    loadData();
                    if (currentID == 0) {
                        mimageBtnRight.setVisibility(View.VISIBLE);
                        mimageBtnLeft.setVisibility(View.INVISIBLE);
                        Toast.makeText(this, "Reached at start of list", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mimageBtnLeft.setVisibility(View.INVISIBLE);
                    currentSkuTemplate = resultList.get(++currentID);

                    loadData();
                    AlertMessage("Max 50 results can be saved in this app. This result is beyond 50 saved items.\n" +
                            "\n" +
                            "To get this result, Delete one or more saved items.");
                }
                // Right becomes available again whenever the current index is below the last one.
                if (currentID < resultList.size() - 1) mimageBtnRight.setVisibility(View.VISIBLE);
                mtextViewIndex.setVisibility(View.VISIBLE);
                mtextViewIndex.setText(Integer.toString(currentID + 1) + " / " + Integer.toString(resultList.size()));
            } else {
                mimageBtnRight.setVisibility(View.VISIBLE);
                mimageBtnLeft.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Reached at start of list", Toast.LENGTH_SHORT).show();
            }
            setSearchLayout();
            meditTextSKUIDView.requestFocus();
        }

        // Right increments without a lower-bound check. It relies on the button being hidden at
        // the last index.
        if (v == mimageBtnRight) {
            currentID++;
            if (currentID == resultList.size() - 1) {
                mimageBtnRight.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Reached at end of list", Toast.LENGTH_SHORT).show();
            }
            mimageBtnLeft.setVisibility(View.VISIBLE);

            currentSkuTemplate = resultList.get(currentID);
            loadData();
            mtextViewIndex.setVisibility(View.VISIBLE);
            mtextViewIndex.setText(Integer.toString(currentID + 1) + " / " + Integer.toString(resultList.size()));
            setSearchLayout();
            meditTextSKUIDView.requestFocus();
        }

        // The gold rate unit cycles 14 -> 16 -> 18 -> 20 -> 22 -> 24 -> 14 kt. Each step loads
        // that karat's saved rate, keyed by the karat number, with a default of karat x 1000.
        if (v == mimageBtnGoldRateUnit) {
            String currentUnit = mtextViewGoldRateUnit.getText().toString().trim();
            switch (currentUnit) {

                case "(14kt)":
                    // Karats 14, 16 and 18 lock the purity field to the fixed karat. The 20 kt
                    // step sets purity without changing whether the field is enabled.
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "16", "16000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "16", "16000"));
                    mtextViewGoldRateUnit.setText("(16kt)");
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setText("16");
                    meditTextGoldRate.requestFocus();
                    meditTextGoldPurety.setEnabled(false);
                    goldPurety = 16;
                    performCspSummation();
                    break;

                case "(16kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "18", "18000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "18", "18000"));
                    mtextViewGoldRateUnit.setText("(18kt)");
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setText("18");
                    meditTextGoldRate.requestFocus();
                    meditTextGoldPurety.setEnabled(false);
                    goldPurety = 18;
                    performCspSummation();
                    break;

                case "(18kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "20", "20000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "20", "20000"));
                    mtextViewGoldRateUnit.setText("(20kt)");
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setText("20");
                    meditTextGoldRate.requestFocus();
                    goldPurety = 20;
                    performCspSummation();
                    break;

                case "(20kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "22", "22000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "22", "22000"));
                    mtextViewGoldRateUnit.setText("(22kt)");
                    // At 22 kt purity stays editable in kt. Final rate = rate x purity / 22, so at
                    // 22000 with purity 20 the rate is 20000.
                    Toast.makeText(this, "Final Gold Rate = 22kt Rate X Purity / 22", Toast.LENGTH_LONG).show();
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setEnabled(true);
                    meditTextGoldPurety.setText("22");
                    meditTextGoldRate.requestFocus();
                    goldPurety = 22;
                    performCspSummation();
                    break;

                case "(22kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "24", "24000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "24", "24000"));
                    mtextViewGoldRateUnit.setText("(24kt)");
                    // At 24 kt purity switches to percent. Final rate = rate x purity / 100, so at
                    // 24000 with 75% the rate is 18000.
                    Toast.makeText(this, "Final Gold Rate = 24kt Rate X %age Purity / 100", Toast.LENGTH_LONG).show();
                    mtextViewGoldPuretyUnit.setText("%");
                    GoldPuretyUnit = "%";
                    meditTextGoldPurety.setText("100");
                    goldPurety = 100;
                    meditTextGoldRate.requestFocus();
                    meditTextGoldPurety.setEnabled(true);
                    performCspSummation();
                    break;

                case "(24kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "14", "14000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "14", "14000"));
                    mtextViewGoldRateUnit.setText("(14kt)");
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setText("14");
                    meditTextGoldRate.requestFocus();
                    meditTextGoldPurety.setEnabled(false);
                    goldPurety = 14;
                    performCspSummation();
                    break;
            }
        }

        if (v == mimgVwSearch1) {
            meditTextSKUIDView.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.isAcceptingText();
            imm.showSoftInput(meditTextSKUIDView, 0);

        }

        if (v == mtxtVwCalculator) {
            drawer.closeDrawer(Gravity.LEFT);
        }
        if (v == mImgvwMenu) {
            drawer.openDrawer(Gravity.LEFT);
        }
        if (v == mtxtVwTodayRate) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, TodaysRateActivity.class);
            startActivity(intent);
        }
        if (v == mtxtVwPrivacyPolicy) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, ActivityPrivacyPolicy.class);
            startActivity(intent);
        }
        if (v == mtxtVwInfo) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, ActivityInfo.class);
            startActivity(intent);
        }

        if (v == mtxtVwDonate) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, ActivityDonation.class);
            startActivity(intent);
        }
        if (v == mtxtVwContactUs) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, ActivityContactUs.class);
            startActivity(intent);
            // This is the only navigation branch that also finishes this activity, so returning
            // from Contact Us does not come back to this screen.
            finish();

        }
        if (v == mtxtVwInvite) {
            drawer.closeDrawer(Gravity.LEFT);
            inviteFriend();
        }
    }


}
