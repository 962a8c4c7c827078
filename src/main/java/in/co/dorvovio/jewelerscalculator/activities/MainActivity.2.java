package in.co.dorvovio.jewelerscalculator.activities;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;

/**
 * Calculator screen for pricing an item. Typed weights, rates, charges, GST and discounts are kept
 * in fields and recomputed on every edit. Clicks and popup-menu picks from all controls are
 * handled by this one activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    /**
     * Template of the loaded SKU. The save-id watcher compares against its id and tolerates this
     * being null.
     */
    private SkuTemplate currentSkuTemplate;

    private DrawerLayout drawer;
    ImageView mimgVwSettingsUser;
    ListView mlistViewCartSku;

    private ScrollView mscrollView;
    private LinearLayout mlinlytSummary,
            mlinLytButtonSummary,
            mlinLytTodayRate1,
            mlinlytTab,
            mlinLytWeight,
            mlinLytGold,
            mlinLytDiscount,
            mlinLytDiscSummary,
            mlinLytRate,
            mlinLytPolish,
            mlinLytNetWt,
            mlinLytEqual,
            mlinLytSt1,
            mlinLytSt2,
            mlinLytStone1,
            mlinLytStone2,
            mlinLytSt1Qty,
            mlinLytSt2Qty,
            mlinLytPurity,
            mlinLytGrTotalSummary,
    mlinLytSt1Summary,
    mlinLytSt2Summary,
    mlinLytLabourSummary,
    mlinLytPolishSummary,
    mlinLytMiscSummary,
    mlinLytGSTSummary,
    mlinLytSt1Disc,
    mlinLytSt2Disc,
    mlinLytscrollView,
    mlinLytlistView,
    mlinLytCalculator,
    mlinLytPrivacyPolicy,
    mlinLytInfo,
    mlinLytDonate,
    mlinLytContactUs,
    mlinLytSignOut;
    private View mvwSt1;

    private TextView  mtextViewGross,
            mtextViewGoldRateUnit1, mtextViewGoldPuretyUnit, mtextViewGoldRateUnit,mtextViewDiscRateSummary,
    mtextViewDiscRateSummaryRs,
    mtextViewGoldRateSummary,mtextViewLaborRateSummary,
    mtextViewGSTRateSummary,mtextViewGrTotalRateSummary, mtextViewGoldRateSummaryRs,
            mtextViewLaborRateSummaryRs,mtextViewGSTRateSummaryRs,
            mtextViewGrTotalRateSummaryRs,mtextViewIndex,mtxtVwTodayRate,mtxtVwCalculator, mtxtVwPrivacyPolicy, mtxtVwInfo,mtxtVwDonate,mtxtVwContactUs,
            mtxtVwInvite;
    private TextView mtxtVwUserDetails;
    private EditText meditTextGross,
            meditTextSt1,
            meditTextSt2,
            meditTextSt1Rate,
            meditTextSt2Rate,
            meditTextSt1Qty,
            meditTextSt2Qty,
            meditTextGoldRate,
            meditTextGoldPurety,
            meditTextLabour,
            meditTextPolish,
            meditTextMisc,
            meditTextGST,
            meditTextSKUIDSave,
            meditTextSKUIDView,
            meditTextSKUDescription,
            meditTextLabourDisc,
            meditTextSt1Disc,
            meditTextSt2Disc,
            meditTextMiscDisc;
    /**
     * Current unit labels, seeded from the layout text in initUI.
     */
    private String St1Unit,
            St2Unit,
            NetUnit,
            St1RateUnit,
            St2RateUnit,
            GoldPuretyUnit,
            LabourUnit,
            PolishUnit,
            MiscUnit,
    LabourUnitDisc,
    miscUnitDisc;
    /**
     * Last successfully parsed values of the inputs. An empty field sets its value to 0.0, while
     * unparsable text leaves the previous value in place.
     */
    private double gross,
            goldPurety,
            goldRate,
            labour,
            misc,
            gst,
            labourDisc,
            miscDisc;
    private ImageView mImgVwInfo,
            mImgVwShare,
            mimgVwRate,
            mimageBtnSt1,
            mimageBtnSt1RateUnit,
            mimageBtnSt2,
            mimageBtnSt2RateUnit,
            mimageBtnGoldRateUnit,
            mimageBtnLabourUnit,
            mimageBtnPolishUnit,
            mimageBtnMiscUnit,
            mimageBtnNet,
    mimageBtnEdit,
    mimageBtnLabourUnitDisc,
    mimageBtnSt1UnitDisc,
    mimageBtnSt2UnitDisc,
    mimageBtnMiscUnitDisc,
    mimgVwSearch1,
    mimageBtnLeft,
    mimageBtnRight,
    mimageBtnFind,
    mimageBtnSave,
    mImgvwMenu,
    mimageBtnDelete,
    mimageBtnInvoiceReset,
    mimageBtnReset;
    private Button mbuttonGenerateInvoice,
            mbuttonGenerateEstimate,
            mbuttonAddToCart;

    /**
     * Binds every view of the calculator screen, sets this activity as the click listener for all
     * tappable controls, builds the unit popups and attaches a watcher to each input. It must run
     * after the content view is set, because every lookup below reads from it. The watchers are
     * added last, so nothing fires while the views are still being bound.
     */
    private void initUI() {
        mscrollView = findViewById(R.id.scrollView);
        mlinlytSummary = findViewById(R.id.linlytSummary);
        mlinLytButtonSummary = findViewById(R.id.linLytButtonSummary);
        mlinLytTodayRate1 = findViewById(R.id.linLytTodayRate);
        mlinLytTodayRate1.setOnClickListener(this);
        mlinlytTab = findViewById(R.id.linlytTab);

        mImgVwInfo = findViewById(R.id.imgVwInfo);
        mImgVwShare = findViewById(R.id.imgVwShare);
        mimgVwRate = findViewById(R.id.imgVwRate);

        mImgVwInfo.setOnClickListener(this);
        mImgVwShare.setOnClickListener(this);
        mimgVwRate.setOnClickListener(this);

        meditTextGross = findViewById(R.id.editTextGross);
        meditTextSt1 = findViewById(R.id.editTextSt1);
        meditTextSt2 = findViewById(R.id.editTextSt2);
        meditTextSt1Rate = findViewById(R.id.editTextSt1Rate);
        meditTextSt2Rate = findViewById(R.id.editTextSt2Rate);
        meditTextSt1Qty = findViewById(R.id.editTextSt1Qty);
        meditTextSt2Qty = findViewById(R.id.editTextSt2Qty);
        meditTextGoldRate = findViewById(R.id.editTextGoldRate);
        meditTextGoldPurety = findViewById(R.id.editTextGoldPurety);
        meditTextLabour = findViewById(R.id.editTextLabour);
        meditTextPolish = findViewById(R.id.editTextPolish);
        meditTextMisc = findViewById(R.id.editTextMisc);
        meditTextGST = findViewById(R.id.editTextGST);
        meditTextSKUIDSave = findViewById(R.id.editTextSKUIDSave);
        meditTextSKUIDView = findViewById(R.id.editTextSKUIDView);
        meditTextSKUDescription = findViewById(R.id.editTextSKUDescription);
        meditTextLabourDisc = findViewById(R.id.editTextLabourDisc);
        meditTextSt1Disc = findViewById(R.id.editTextSt1Disc);
        meditTextSt2Disc = findViewById(R.id.editTextSt2Disc);
        meditTextMiscDisc = findViewById(R.id.editTextMiscDisc);

        // Select-all on focus lets a tap followed by typing replace the old value instead of
        // appending to it. Without it, typing after a tap would join digits onto the existing
        // number.
        meditTextGross.setSelectAllOnFocus(true);
        meditTextSt1.setSelectAllOnFocus(true);
        meditTextSt2.setSelectAllOnFocus(true);
        meditTextSt1Rate.setSelectAllOnFocus(true);
        meditTextSt2Rate.setSelectAllOnFocus(true);
        meditTextSt1Qty.setSelectAllOnFocus(true);
        meditTextSt2Qty.setSelectAllOnFocus(true);
        meditTextGoldRate.setSelectAllOnFocus(true);
        meditTextGoldPurety.setSelectAllOnFocus(true);
        meditTextLabour.setSelectAllOnFocus(true);
        meditTextPolish.setSelectAllOnFocus(true);
        meditTextMisc.setSelectAllOnFocus(true);
        meditTextGST.setSelectAllOnFocus(true);
        meditTextSKUIDSave.setSelectAllOnFocus(true);
        meditTextSKUIDView.setSelectAllOnFocus(true);
        meditTextLabourDisc.setSelectAllOnFocus(true);
        meditTextSt1Disc.setSelectAllOnFocus(true);
        meditTextSt2Disc.setSelectAllOnFocus(true);
        meditTextMiscDisc.setSelectAllOnFocus(true);
        meditTextSKUDescription.setSelectAllOnFocus(true);

        mimageBtnSt1 = findViewById(R.id.imageBtnSt1);
        mimageBtnSt1.setOnClickListener(this);
        mimageBtnSt2 = findViewById(R.id.imageBtnSt2);
        mimageBtnSt2.setOnClickListener(this);
        mimageBtnSt1RateUnit = findViewById(R.id.imageBtnSt1RateUnit);
        mimageBtnSt1RateUnit.setOnClickListener(this);
        mimageBtnSt2RateUnit = findViewById(R.id.imageBtnSt2RateUnit);
        mimageBtnSt2RateUnit.setOnClickListener(this);
        mimageBtnGoldRateUnit = findViewById(R.id.imageBtnGoldRateUnit);
        mimageBtnGoldRateUnit.setOnClickListener(this);
        mimageBtnLabourUnit = findViewById(R.id.imageBtnLabourUnit);
        mimageBtnLabourUnit.setOnClickListener(this);
        mimageBtnPolishUnit = findViewById(R.id.imageBtnPolishUnit);
        mimageBtnPolishUnit.setOnClickListener(this);
        mimageBtnNet = findViewById(R.id.imageBtnNet);
        mimageBtnNet.setOnClickListener(this);
        mimageBtnEdit = findViewById(R.id.imageBtnEdit);
        mimageBtnEdit.setOnClickListener(this);

        mimageBtnLabourUnitDisc = findViewById(R.id.imageBtnLabourUnitDisc);
        mimageBtnLabourUnitDisc.setOnClickListener(this);
        mimageBtnSt1UnitDisc = findViewById(R.id.imageBtnSt1UnitDisc);
        mimageBtnSt1UnitDisc.setOnClickListener(this);
        mimageBtnSt2UnitDisc = findViewById(R.id.imageBtnSt2UnitDisc);
        mimageBtnSt2UnitDisc.setOnClickListener(this);
        mimageBtnMiscUnitDisc = findViewById(R.id.imageBtnMiscUnitDisc);
        mimageBtnMiscUnitDisc.setOnClickListener(this);

        // Each popup is anchored to its unit button, so that button must be found before the popup
        // is created. All popups report to this activity's onMenuItemClick, which must tell them
        // apart by menu item id, so item ids across these menus should stay distinct.
        popupLabour = new PopupMenu(this, mimageBtnLabourUnit);
        popupLabour.getMenuInflater().inflate(R.menu.labour_menu,
                popupLabour.getMenu());
        popupLabour.setOnMenuItemClickListener(this);

        popupLabourDisc = new PopupMenu(this, mimageBtnLabourUnitDisc);
        popupLabourDisc.getMenuInflater().inflate(R.menu.labour_disc_menu,
                popupLabourDisc.getMenu());
        popupLabourDisc.setOnMenuItemClickListener(this);

        popupSt1Disc = new PopupMenu(this, mimageBtnSt1UnitDisc);
        popupSt1Disc.getMenuInflater().inflate(R.menu.stone1_disc_menu,
                popupSt1Disc.getMenu());
        popupSt1Disc.setOnMenuItemClickListener(this);

        popupSt2Disc = new PopupMenu(this, mimageBtnSt2UnitDisc);
        popupSt2Disc.getMenuInflater().inflate(R.menu.stone2_disc_menu,
                popupSt2Disc.getMenu());
        popupSt2Disc.setOnMenuItemClickListener(this);

        popupMiscDisc = new PopupMenu(this, mimageBtnMiscUnitDisc);
        popupMiscDisc.getMenuInflater().inflate(R.menu.misc_disc_menu,
                popupMiscDisc.getMenu());
        popupMiscDisc.setOnMenuItemClickListener(this);

        popupPolish = new PopupMenu(this, mimageBtnPolishUnit);
        popupPolish.getMenuInflater().inflate(R.menu.polish_menu,
                popupPolish.getMenu());
        popupPolish.setOnMenuItemClickListener(this);

        popupNet = new PopupMenu(this, mimageBtnNet);
        popupNet.getMenuInflater().inflate(R.menu.net_menu,
                popupNet.getMenu());
        popupNet.setOnMenuItemClickListener(this);

        mimgVwSearch1 = findViewById(R.id.imgVwSearch1);
        mimgVwSearch1.setOnClickListener(this);

        mimageBtnPolishUnit = findViewById(R.id.imageBtnPolishUnit);
        mimageBtnMiscUnit = findViewById(R.id.imageBtnMiscUnit);
        mimageBtnLeft = findViewById(R.id.imageBtnLeft);
        mimageBtnLeft.setOnClickListener(this);
        mimageBtnRight = findViewById(R.id.imageBtnRight);
        mimageBtnRight.setOnClickListener(this);

        mimageBtnFind = findViewById(R.id.imageBtnFind);
        mimageBtnFind.setOnClickListener(this);
        mimageBtnSave = findViewById(R.id.imageBtnSave);
        mimageBtnSave.setOnClickListener(this);
        mbuttonGenerateInvoice = findViewById(R.id.buttonGenerateInvoice);
        mbuttonGenerateInvoice.setOnClickListener(this);
        mbuttonGenerateEstimate = findViewById(R.id.buttonGenerateEstimate);
        mbuttonGenerateEstimate.setOnClickListener(this);
        mbuttonAddToCart = findViewById(R.id.buttonAddToCart);
        mbuttonAddToCart.setOnClickListener(this);
        mimageBtnInvoiceReset = findViewById(R.id.imageBtnInvoiceReset);
        mimageBtnInvoiceReset.setOnClickListener(this);
        mtextViewNumberOfSku = findViewById(R.id.textViewNumberOfSku);
        mtextViewNumberOfSku.setOnClickListener(this);
        mimageBtnDelete = findViewById(R.id.imageBtnDelete);
        mimageBtnDelete.setOnClickListener(this);
        mimageBtnReset = findViewById(R.id.imageBtnReset);
        mimageBtnReset.setOnClickListener(this);

        mlinLytWeight = findViewById(R.id.linLytWeight);
        mlinLytGold = findViewById(R.id.linLytGold);
        mlinLytDiscount = findViewById(R.id.linLytDiscount);
        mlinLytDiscSummary = findViewById(R.id.linLytDiscSummary);
        mlinLytDiscSummary.setOnClickListener(this);
        mlinLytWeight = findViewById(R.id.linLytWeight);
        mlinLytRate = findViewById(R.id.linLytRate);
        mlinLytPolish = findViewById(R.id.linLytPolish);
        mlinLytNetWt = findViewById(R.id.linLytNetWt);
        mlinLytEqual = findViewById(R.id.linLytEqual);
        mlinLytSt1 = findViewById(R.id.linLytSt1);
        mlinLytSt2 = findViewById(R.id.linLytSt2);
        mlinLytStone1 = findViewById(R.id.linLytStone1);
        mlinLytStone2 = findViewById(R.id.linLytStone2);
        mlinLytSt1Qty = findViewById(R.id.linLytSt1Qty);
        mlinLytSt2Qty = findViewById(R.id.linLytSt2Qty);
        mlinLytPurity = findViewById(R.id.linLytPurity);
        mlinLytSt1Summary = findViewById(R.id.linLytSt1Summary);
        mlinLytSt2Summary = findViewById(R.id.linLytSt2Summary);

        mlinLytLabourSummary = findViewById(R.id.linLytLabourSummary);
        mlinLytPolishSummary = findViewById(R.id.linLytPolishSummary);
        mlinLytMiscSummary = findViewById(R.id.linLytMiscSummary);
        mlinLytGSTSummary = findViewById(R.id.linLytGSTSummary);
        mlinLytGrTotalSummary = findViewById(R.id.linLytGrTotalSummary);
        mlinLytSt1Disc = findViewById(R.id.linLytSt1Disc);
        mlinLytSt2Disc = findViewById(R.id.linLytSt2Disc);


        mvwSt1 = findViewById(R.id.vwSt1);
        mvwSt2 = findViewById(R.id.vwSt2);

        mtextViewTodayGoldRate = findViewById(R.id.textViewTodayGoldRate);
        mtextViewTodayGoldRate.setOnClickListener(this);

        mtextViewNetFormula = findViewById(R.id.textViewNetFormula);
        mtextViewGross = findViewById(R.id.textViewGross);
        mtextViewSt1 = findViewById(R.id.textViewSt1);
        mtextViewSt2 = findViewById(R.id.textViewSt2);
        mtextViewPolish = findViewById(R.id.textViewPolish);
        mtextViewSt1Unit = findViewById(R.id.textViewSt1Unit);
        mtextViewSt2Unit = findViewById(R.id.textViewSt2Unit);
        mtextViewNetGm = findViewById(R.id.textViewNetGm);
        mtextViewSt1ValueRep1 = findViewById(R.id.textViewSt1ValueRep1);
        mtextViewSt1ValueRep2 = findViewById(R.id.textViewSt1ValueRep2);
        mtextViewSt2ValueRep1 = findViewById(R.id.textViewSt2ValueRep1);
        mtextViewSt2ValueRep2 = findViewById(R.id.textViewSt2ValueRep2);

        mtextViewNetUnit = findViewById(R.id.textViewNetUnit);
        mtextViewSt1RateUnit = findViewById(R.id.textViewSt1RateUnit);
        mtextViewSt2RateUnit = findViewById(R.id.textViewSt2RateUnit);
        mtextViewGoldPuretyUnit = findViewById(R.id.textViewGoldPuretyUnit);
        mtextViewGoldRateUnit = findViewById(R.id.textViewGoldRateUnit);

        mtextViewLabourUnit = findViewById(R.id.textViewLabourUnit);
        mtextViewPolishUnit = findViewById(R.id.textViewPolishUnit);

        mtextViewMiscUnit = findViewById(R.id.textViewMiscUnit);
        mtextViewGoldRateUnit1 = findViewById(R.id.textViewGoldRateUnit1);
        mtextViewLabourUnitDisc = findViewById(R.id.textViewLabourUnitDisc);
        mtextViewDiscRateSummary = findViewById(R.id.textViewDiscRateSummary);
        mtextViewTotalDiscDetails = findViewById(R.id.textViewTotalDiscDetails);
        mtextViewDiscRateSummaryRs = findViewById(R.id.textViewDiscRateSummaryRs);
        mtextViewTotalDisc = findViewById(R.id.textViewTotalDisc);
        mtextViewSt1UnitDisc = findViewById(R.id.textViewSt1UnitDisc);
        mtextViewSt2UnitDisc = findViewById(R.id.textViewSt2UnitDisc);
        mtextViewMiscUnitDisc = findViewById(R.id.textViewMiscUnitDisc);

        mtextViewNetSummary = findViewById(R.id.textViewNetSummary);
        mtextViewGoldRateSummary = findViewById(R.id.textViewGoldRateSummary);
        mtextViewSt1RateSummary = findViewById(R.id.textViewSt1RateSummary);
        mtextViewSt2RateSummary = findViewById(R.id.textViewSt2RateSummary);
        mtextViewLaborRateSummary = findViewById(R.id.textViewLaborRateSummary);
        mtextViewPolishRateSummary = findViewById(R.id.textViewPolishRateSummary);
        mtextViewMiscRateSummary = findViewById(R.id.textViewMiscRateSummary);
        mtextViewTotalRateSummary = findViewById(R.id.textViewTotalRateSummary);
        mtextViewGSTRateSummary = findViewById(R.id.textViewGSTRateSummary);
        mtextViewGrTotalRateSummary = findViewById(R.id.textViewGrTotalRateSummary);

        mtextViewGoldRateSummaryRs = findViewById(R.id.textViewGoldRateSummaryRs);
        mtextViewSt1RateSummaryRs = findViewById(R.id.textViewSt1RateSummaryRs);
        mtextViewSt2RateSummaryRs = findViewById(R.id.textViewSt2RateSummaryRs);
        mtextViewLaborRateSummaryRs = findViewById(R.id.textViewLaborRateSummaryRs);
        mtextViewPolishRateSummaryRs = findViewById(R.id.textViewPolishRateSummaryRs);
        mtextViewMiscRateSummaryRs = findViewById(R.id.textViewMiscRateSummaryRs);
        mtextViewTotalRateSummaryRs = findViewById(R.id.textViewTotalRateSummaryRs);
        mtextViewGSTRateSummaryRs = findViewById(R.id.textViewGSTRateSummaryRs);
        mtextViewGrTotalRateSummaryRs = findViewById(R.id.textViewGrTotalRateSummaryRs);
        mtextViewIndex = findViewById(R.id.textViewIndex);
        mlinLytlistView = findViewById(R.id.linLytlistView);
        mlinLytscrollView = findViewById(R.id.linLytscrollView);



        // The starting units are taken from the text the layout gives these labels. These reads
        // must stay after the findViewById calls above, or the label views are still null. Only
        // the stone and net units are trimmed. The other unit strings keep any surrounding spaces.
        St1Unit = mtextViewSt1Unit.getText().toString().trim();
        St2Unit = mtextViewSt2Unit.getText().toString().trim();
        NetUnit = mtextViewNetUnit.getText().toString().trim();
        St1RateUnit = mtextViewSt1RateUnit.getText().toString();
        St2RateUnit = mtextViewSt2RateUnit.getText().toString();
        GoldPuretyUnit = mtextViewGoldPuretyUnit.getText().toString();
        LabourUnit = mtextViewLabourUnit.getText().toString();
        PolishUnit = mtextViewPolishUnit.getText().toString();
        MiscUnit = mtextViewMiscUnit.getText().toString();
        LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
        stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
        stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
        miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();


        mlistViewCartSku = findViewById(R.id.listViewCartSku);

        // Hides the soft keyboard as soon as the user drags the form, so the keyboard does not
        // cover the fields being scrolled into view. It acts only on ACTION_MOVE, so a plain tap
        // into a field leaves the keyboard alone.
        mscrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // isAcceptingText is used as the test for an open keyboard. The hide call
                        // is skipped when no text view is taking input.
                        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                // Returning true here would freeze scrolling.
                return false;
            }
        });

        // Every numeric field below follows the same rule. An empty or blank field counts as 0.00.
        // Text that does not parse, such as a lone "." while typing, throws inside the try. The
        // exception is caught, so the backing field keeps its previous value and nothing is
        // recomputed until the text parses again. For example, typing "12.5" stores 12.0 after
        // "12", skips "12.", and then stores 12.5.
        meditTextGross.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextGross.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextGross.getText().toString().trim());
                    }
                    Log.e("508", "508");
                    gross = temp;
                    // Gross weight feeds the gold-weight calculation, not the charge summation
                    // directly. Stone weights, gold rate, purity and polish take the same path
                    // below.
                    computeGoldWeight();

                } catch (Exception e) {
                }
            }
        });
        // Stone 1 weight, besides feeding the gold-weight calculation, updates the echo label that
        // shows the weight with its unit.
        meditTextSt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt1.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                        // For an empty field the label shows "0.00" followed directly by the unit,
                        // with no space between them. A typed value is shown with a space before
                        // the unit.
                        mtextViewSt1ValueRep1.setText(("0.00") + mtextViewSt1Unit.getText().toString().trim());
                        mvwSt1.setVisibility(View.GONE);
                    } else {
                        temp = Double.parseDouble(meditTextSt1.getText().toString().trim());
                        mtextViewSt1ValueRep1.setText(meditTextSt1.getText().toString().trim() + " " +
                                mtextViewSt1Unit.getText().toString().trim());
                        mvwSt1.setVisibility(View.GONE);
                        // The quantity row appears only when the stone 1 rate unit label reads
                        // exactly "/pc" after trimming. A charge per piece needs a count, while
                        // any other unit prices by weight. INVISIBLE rather than GONE keeps the
                        // row's space, so the layout does not shift when the unit changes.
                        if (mtextViewSt1RateUnit.getText().toString().trim().equals("/pc")) {
                            mlinLytSt1Qty.setVisibility(View.VISIBLE);
                        } else {
                            mlinLytSt1Qty.setVisibility(View.INVISIBLE);

                        }

                    }
                    // The stone weight is stored only after the labels are updated. If parsing
                    // fails, neither the labels nor the stored weight change.
                    stone1 = temp;
                    computeGoldWeight();
                } catch (Exception e) {
                }
            }
        });

        // Mirrors the stone 1 watcher for stone 2, including the "/pc" test that shows or hides
        // the stone 2 quantity row.
        meditTextSt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt2.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                        mtextViewSt2ValueRep1.setText(("0.00") + mtextViewSt2Unit.getText().toString().trim());
                        mvwSt2.setVisibility(View.GONE);
                    } else {
                        temp = Double.parseDouble(meditTextSt2.getText().toString().trim());
                        mtextViewSt2ValueRep1.setText(meditTextSt2.getText().toString().trim() + " " +
                                mtextViewSt2Unit.getText().toString().trim());
                        mvwSt2.setVisibility(View.GONE);
                        if (mtextViewSt2RateUnit.getText().toString().trim().equals("/pc")) {
                            mlinLytSt2Qty.setVisibility(View.VISIBLE);
                        } else {
                            mlinLytSt2Qty.setVisibility(View.INVISIBLE);

                        }
                    }
                    stone2 = temp;
                    computeGoldWeight();
                } catch (Exception e) {
                }
            }
        });

        // Stone rates, quantities, labour, misc, GST and all discounts change only money amounts,
        // so they recompute the summation directly and skip the gold-weight step.
        meditTextSt1Rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt1Rate.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt1Rate.getText().toString().trim());
                    }
                    stone1Rate = temp;
                    performCspSummation();

                } catch (Exception e) {
                }

            }
        });

        meditTextSt2Rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt2Rate.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt2Rate.getText().toString().trim());
                    }
                    stone2Rate = temp;
                    performCspSummation();

                } catch (Exception e) {
                }
            }
        });

        // Quantity is parsed as a double, so fractional counts are accepted as typed.
        meditTextSt1Qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt1Qty.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt1Qty.getText().toString().trim());
                    }
                    stone1Qty = temp;
                    performCspSummation();

                } catch (Exception e) {
                }

            }
        });

        meditTextSt2Qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt2Qty.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt2Qty.getText().toString().trim());
                    }
                    stone2Qty = temp;
                    performCspSummation();

                } catch (Exception e) {
                }
            }
        });

        // Gold rate goes through computeGoldWeight even though it is a price rather than a weight,
        // so that path must also refresh the amounts that depend on the rate.
        meditTextGoldRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextGoldRate.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextGoldRate.getText().toString().trim());
                    }
                    goldRate = temp;
                    computeGoldWeight();

                } catch (Exception e) {
                }
            }
        });

        // Purity is stored as typed, with no range check. An empty field counts as zero purity.
        meditTextGoldPurety.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextGoldPurety.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextGoldPurety.getText().toString().trim());
                    }
                    goldPurety = temp;
                    computeGoldWeight();

                } catch (Exception e) {
                }
            }
        });

        meditTextLabour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextLabour.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextLabour.getText().toString().trim());
                    }
                    labour = temp;
                    performCspSummation();

                } catch (Exception e) {
                }
            }
        });

        // Polish is routed through computeGoldWeight, not performCspSummation, so it takes part in
        // the weight figure along with gross and stone weights.
        meditTextPolish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextPolish.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextPolish.getText().toString().trim());
                    }
                    polish = temp;
                    computeGoldWeight();

                } catch (Exception e) {
                }
            }
        });

        meditTextMisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextMisc.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextMisc.getText().toString().trim());
                    }
                    misc = temp;
                    performCspSummation();

                } catch (Exception e) {
                }
            }
        });

        meditTextGST.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextGST.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextGST.getText().toString().trim());
                    }
                    gst = temp;
                    performCspSummation();
                } catch (Exception e) {
                }
            }
        });

        // Each discount field holds only the number. How it applies depends on its unit label,
        // which is read from the layout further up and changed through its popup menu.
        meditTextLabourDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextLabourDisc.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextLabourDisc.getText().toString().trim());
                    }
                    labourDisc = temp;
                    performCspSummation();
                } catch (Exception e) {
                }
            }
        });
        meditTextSt1Disc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt1Disc.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt1Disc.getText().toString().trim());
                    }
                    st1Disc = temp;
                    performCspSummation();
                } catch (Exception e) {
                }
            }
        });
        meditTextSt2Disc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextSt2Disc.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextSt2Disc.getText().toString().trim());
                    }
                    st2Disc = temp;
                    performCspSummation();
                } catch (Exception e) {
                }
            }
        });
        meditTextMiscDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Double temp = 0.00;
                    if (meditTextMiscDisc.getText().toString().trim().equalsIgnoreCase("")) {
                        temp = 0.00;
                    } else {
                        temp = Double.parseDouble(meditTextMiscDisc.getText().toString().trim());
                    }
                    miscDisc = temp;
                    performCspSummation();
                } catch (Exception e) {
                }
            }
        });

        // Shows the save button once the typed SKU id differs from the id of the loaded template.
        // Nothing here hides it again when the text goes back to match. If no template is loaded,
        // the call on currentSkuTemplate throws, the exception is caught, and the button stays as
        // it was.
        meditTextSKUIDSave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!meditTextSKUIDSave.getText().toString().trim().equals(currentSkuTemplate.getSkuId())) {
                        mimageBtnSave.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Binds the drawer, its menu button and the drawer's entries, and routes their taps to this
     * activity's click handler. It finds the today-rate row by the same id as initUI. That yields
     * the same view, so the click listener set there stays in effect.
     */
    private void initNavigationDrawer() {

        drawer = findViewById(R.id.drawer_layout);
        mImgvwMenu = findViewById(R.id.imgVwMenu);
        // The menu icon is shown explicitly, so its visibility in the layout does not decide
        // whether the drawer can be opened.
        mImgvwMenu.setVisibility(View.VISIBLE);
        mImgvwMenu.setOnClickListener(this);
        mtxtVwUserDetails = findViewById(R.id.txtVwUserDetails);
        mtxtVwUserDetails.setOnClickListener(this);
        mimgVwSettingsUser = findViewById(R.id.imgVwSettingsUser);

        mimgVwSettingsUser.setOnClickListener(this);
        mlinLytTodayRate1 = (LinearLayout) findViewById(R.id.linLytTodayRate);
        mtxtVwTodayRate = findViewById(R.id.txtVwTodayRate);
        mtxtVwTodayRate.setOnClickListener(this);
        mlinLytCalculator = findViewById(R.id.linLytCalculator);
        mtxtVwCalculator = findViewById(R.id.txtVwCalculator);
        mtxtVwCalculator.setOnClickListener(this);
        mlinLytPrivacyPolicy = findViewById(R.id.linLytPrivacyPolicy);
        mtxtVwPrivacyPolicy = findViewById(R.id.txtVwPrivacyPolicy);
        mtxtVwPrivacyPolicy.setOnClickListener(this);
        mlinLytInfo = findViewById(R.id.linLytInfo);
        mtxtVwInfo = findViewById(R.id.txtVwInfo);
        mtxtVwInfo.setOnClickListener(this);
        mlinLytDonate = findViewById(R.id.linLytDonate);
        mtxtVwDonate = findViewById(R.id.txtVwDonate);
        mtxtVwDonate.setOnClickListener(this);
        mlinLytContactUs = findViewById(R.id.linLytContactUs);
        mtxtVwContactUs = findViewById(R.id.txtVwContactUs);
        mtxtVwContactUs.setOnClickListener(this);
        mtxtVwInvite = findViewById(R.id.txtVwInvite);
        mtxtVwInvite.setOnClickListener(this);
        mlinLytSignOut = findViewById(R.id.linLytSignOut);
    }

}
