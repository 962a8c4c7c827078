/*
 * Runs the jewellery pricing screen, where every weight, rate, unit and discount field has a text
 * watcher that stores a double and then calls computeGoldWeight or performCspSummation.
 * computeGoldWeight turns both stone weights into carats, derives the gold and net weights and the
 * per-gram gold rate, and then hands over to performCspSummation, which prices stones, labour,
 * polish, misc, discounts and GST into the summary views. The unit labels also hold state: the
 * switches compare their text, so menu and toggle handlers change a label and then rerun one of
 * those two methods. Saved items live in the SkuTemplate table through Sugar ORM and can be found
 * by ID and browsed through resultList and currentID, while the defaults for the next item live in
 * the "sharedPrefs" preferences. Add to cart prices the form again through CommonUtils.computeCsp
 * and appends the item to two parallel lists, which generateInvoice and generateEstimate draw onto
 * a one-page PDF that is then viewed or shared.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

import com.orm.SugarContext;
import com.orm.SugarDb;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.modals.CalculationTemplate;
import in.co.dorvovio.jewelerscalculator.modals.CartSku;
import in.co.dorvovio.jewelerscalculator.modals.SkuDiscountedTemplate;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.CommonUtils;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Toast;
import android.annotation.SuppressLint;
import android.view.MenuItem;
import in.co.dorvovio.jewelerscalculator.modals.SkuCartList;
import android.widget.RelativeLayout;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is both its own click listener and its own popup-menu listener. Every clickable
 * view and every unit popup is wired to this instance, so onClick tells views apart by comparing
 * references and onMenuItemClick tells choices apart by menu item id.
 */
@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Records returned by the last Find, in query order. currentID indexes into it, Left and Right
     * walk through it, and Delete removes the deleted record from it. It stays null until the
     * first search.
     */
    ArrayList<SkuTemplate> resultList;
    Bitmap scaledPrimaryImage;
    Bitmap primaryImage;
    Bitmap bmp , scaledbmp ;

    /**
     * Result of the last CommonUtils.computeCsp call made by Add to cart. The handler copies its
     * computed weights and prices onto the new cart item straight after the call.
     */
    private CalculationTemplate cspTemplate;
    /**
     * The saved record on screen after a search, or null for a fresh form. saveSku inserts a new
     * row when this is null and otherwise overwrites this record; Reset sets it back to null.
     */
    private SkuTemplate currentSkuTemplate;
    private DrawerLayout drawer;
    private TextView mtxtVwCalculator, mtxtVwPrivacyPolicy, mtxtVwContactUs, mtxtVwInfo, mtxtVwUserDetails, mtxtVwDonate, mtxtVwInvite;
    private LinearLayout mlinLytCalculator, mlinLytPrivacyPolicy, mlinLytContactUs, mlinLytInfo, mlinLytSignOut, mlinLytDonate;
    ImageView mimgVwSettingsUser;
    /**
     * The text of these unit labels is the unit state. computeGoldWeight, performCspSummation,
     * updateView and the save methods read and write the strings themselves, so a label must spell
     * one of the switch cases exactly. If it matches no case, the figures that case would set keep
     * their previous values.
     */
    private TextView  mtextViewGoldRateUnit , mtextViewSt1RateUnit , mtextViewSt2RateUnit , mtextViewPolishUnit , mtextViewMiscUnit , mtextViewLabourUnit , mtextViewNetUnit  , mtextViewGoldPuretyUnit  ,mtextViewIndex;
    private ImageView mimageBtnPolishUnit , mimageBtnMiscUnit , mimageBtnLabourUnit , mimageBtnNet , mimageBtnGoldPuretyUnit , mimageBtnGoldRateUnit;
    private ImageView mimageBtnSt1 , mimageBtnSt2 , imgBtnRate;
    /**
     * Layout groups that handlers show, hide or reorder. computeGoldWeight moves mlinLytPolish and
     * mlinLytEqual to show whether polish is part of the net weight, and the discount summary
     * shows or hides mlinLytDiscount.
     */
    private LinearLayout mlinLytCreatePdf ,mlinLytImportDemoSku ,mlinLytImportAllSku, mlinLytGold , mlinLytRate , mlinLytPurity , mlinLytlistView , mlinLytWeight , mlinLytStone1 , mlinLytStone2 , mlinLytNetWt , mlinLytPolish , mlinLytReport , mlinLytSt1 , mlinLytSt2 , mlinLytEqual , mlinLytButtonSummary , mlinlytSummary ;
    /**
     * Shows MyCartSkuList through a SkuCartList adapter, which updateCartList builds anew after
     * each change to the cart.
     */
    ListView mlistViewCartSku ;


    /**
     * Input fields. The watchers attached in initUI copy each field's parsed value into its
     * matching double field and then recompute.
     */
    private EditText meditTextGoldRate, meditTextGoldPurety, meditTextLabour,
            meditTextPolish, meditTextMisc, meditTextGST;
    private EditText meditTextGross;
    private ImageView mimgVwRate, mimageBtnReset;
    private Button mbuttonAddToCart;
    private TextView mTextViewTimeStamp;
    /**
     * Parsed field values and derived stone figures. stone1ct and stone2ct are the stone weights
     * converted to carats by computeGoldWeight. polishWt is the polish in grams and is set only
     * under the "gm of Gold" polish unit, while polishMul is 1 + polish / 100 and is set only
     * under "% of Gold". stone1RateCt and stone2RateCt are the stone rates converted to rupees per
     * carat for the weight-based rate units.
     */
    private double  labour, polish, polishWt,
            polishMul,  stone1Rate, stone2Rate, stone1RateCt, stone2RateCt, stone1ct, stone2ct;
    /**
     * Key names under which saveDefault writes the current units and values into the "sharedPrefs"
     * file. preloadData and resetView read them back under the same names. The strings are keys,
     * not values.
     */
    public static final String currentGoldRateUnit = "currentGoldRateUnit";
    public static final String currentGoldPuretyUnit = "kt";
    public static final String currentLabourUnit = "currentLabourUnit";
    public static final String currentPolishUnit = "currentPolishUnit";
    public static final String currentSt1Unit = "currentSt1Unit";
    public static final String currentSt2Unit = "currentSt2Unit";
    public static final String currentSt1RateUnit = "currentSt1RateUnit";
    public static final String currentSt2RateUnit = "currentSt2RateUnit";
    public static final String currentSt1UnitDisc = "currentSt1UnitDisc";
    public static final String currentSt2UnitDisc = "currentSt2UnitDisc";
    public static final String currentMiscUnitDisc = "currentMiscUnitDisc";
    public static final String currentLabourUnitDisc = "currentLabourUnitDisc";
    public static final String currentNetUnit = "currentNetUnit";

    /**
     * Staging strings that preloadData, loadData or resetView fill and that updateView or
     * resetView then copy into the unit labels.
     */
    private String newGoldRateUnit,newPolishUnit,newLabourUnit,newSt1unit,newSt2unit , newNetunit ;
    private String newLabourUnitDisc;
    private TextView  mtextViewNetFormula , mtextViewGross , mtextViewSt1 , mtextViewSt2 , mtextViewSt1ValueRep1, mtextViewSt2ValueRep1, mtextViewSt1ValueRep2, mtextViewSt2ValueRep2;
    private LinearLayout mlinLytSt1Qty, mlinLytSt2Qty;

    /**
     * Copies of the unit label texts. initUI takes them from the layout, the menu handlers and
     * saveDefault refresh them, and saveDefault writes them to preferences.
     */
    private String GoldPuretyUnit ,LabourUnit , PolishUnit , St1Unit , St2Unit ,  NetUnit , St1RateUnit , St2RateUnit  ;


    private String miscUnitDisc ,newMiscUnitDisc;

    /**
     * Like currentGoldPurety, these are preference key names whose text merely looks numeric:
     * saveDefault stores the current purity, labour, polish, misc and GST under them. A fresh
     * install starts from the fallbacks in preloadData and resetView, such as "10" for labour and
     * "0.1" for polish, and updateTodayRate fills the GST field from the "gst" preference, not
     * from currentGST.
     */
    public static final String currentGoldPurety = "18";
    public static final String currentLabour = "15";
    public static final String currentPolish = "1.0";
    public static final String currentMisc = "0.0";
    public static final String currentGST = "3.0";

    /**
     * Built once in initUI, each anchored to its unit button. A chosen item arrives in
     * onMenuItemClick.
     */
    private PopupMenu   popupLabour  , popupNet , popupPolish;

    /**
     * newGoldPurety and newGoldPuretyUnit start with their own names as text, but preloadData
     * replaces both from preferences before updateView writes them into the form.
     */
    private String newGoldRate = "newGoldRate";
    private String newGoldPurety = "newGoldPurety";
    private String newGoldPuretyUnit = "newGoldPuretyUnit";

    /**
     * newLabour, newPolish and newMisc are likewise overwritten by preloadData before they reach
     * the form.
     */
    private String newLabour = "newLabour";
    private String newPolish = "newPolish";
    private String newMisc = "newMisc";
    private String newGST = "newGST";


    /**
     * Folder for exported PDFs. It comes from CommonUtils.createMediaDirExport at start-up and is
     * fetched again before each estimate or invoice.
     */
    private String dirPath , dirPathExport;
    /**
     * Page size in PDF points for both documents. Every position and text size in generateInvoice
     * and generateEstimate is one of these two divided by a constant and cut to int, so changing
     * them rescales the whole layout. For example, 891 / 67 gives the 13-point small text and 891
     * / 40.2 gives the 22-point row pitch.
     */
    int pageHeight = 891;
    int pageWidth = 630;


    /**
     * gross is the parsed gross field. gold is gross minus whichever stones the net unit deducts,
     * in grams. net is gold, plus polish (added grams or a percentage) when the net unit ends in
     * "+Pol". goldPrice is gold × goldRatePerGram and feeds labour and the total, while netPrice
     * is net × the same rate and is what the gold summary row shows. totalPrice is after discounts
     * and before GST, and grTotalPrice adds gstPrice.
     */
    private double netPrice, goldPrice,
            gstPrice, gross, gold, net, miscPrice, grTotalPrice, totalPrice;
    /**
     * Polish charge from computeGoldWeight. Under "gm of Gold" it is polish grams ×
     * goldRatePerGram; under "% of Gold" it is that percentage of goldPrice.
     */
    private double  polishPrice;

    /**
     * Index into resultList of the record on screen. Find starts it at the last index, which is -1
     * when nothing matched.
     */
    int currentID;
    /**
     * All saved SkuTemplate rows as of the last load, which happens in onCreate, in saveSku before
     * inserting, and after a delete. validate compares record numbers with its size.
     */
    List<SkuTemplate> listSku;

    /**
     * goldRate is the gold-rate field, a rate per 10 gm for the karat on the unit label.
     * goldPurety is the purity field, in kt or, under "(24kt)", in percent. goldRatePerGram is
     * derived from both in computeGoldWeight. misc and gst are the misc and GST inputs, and
     * labourPrice is the labour charge.
     */
    private double goldRate, goldPurety, goldPuretyKt, goldRatePerGram, labourPrice,
            misc, gst;
    /**
     * Set by the IGST check box in the invoice dialog: "igst" when it is checked and "sgst" when
     * it is unchecked again. It stays "" when the box is never touched. generateInvoice treats any
     * value other than "igst" as split SGST/CGST.
     */
    private String gstType;

    /**
     * stone1 and stone2 are weights in the unit on their labels (rt, gm or ct). The Qty fields
     * count pieces for the "/pc" rate unit. The Price fields are the stone charges set by
     * performCspSummation.
     */
    private double stone1, stone2, stone1Qty, stone2Qty, stone1Price, stone2Price;

    /**
     * Rupee discounts on each stone, derived in performCspSummation from st1Disc and st2Disc
     * according to the chosen discount unit.
     */
    private double stone1PriceDisc, stone2PriceDisc;


    private EditText meditTextSt1,
            meditTextSt2, meditTextSt2Qty, meditTextSt1Qty ,  meditTextSt1Rate, meditTextSt2Rate;

    private EditText meditTextSt2Disc,
            meditTextSt1Disc,  meditTextLabourDisc, meditTextMiscDisc;

    //Invoice data
    private String newSKUId;
    /**
     * Staging strings for one record or one set of defaults. loadData fills them from
     * currentSkuTemplate, preloadData and resetView fill them from preferences, and updateView or
     * resetView copies them into the form.
     */
    private String newStone1;
    private String newStone2;
    private String newStone1Qty;
    private String newStone2Qty;
    private String newStone1Rate;
    private String newStone2Rate;
    /**
     * Read from the currentTab preference by preloadData and resetView; saveDefault writes
     * TabPosition under that key.
     */
    private String newTabPosition = "TwoStone";
    private String newGross;
    private String newTimeStamp;
    private String newTitle;
    private String newSKUDescription;
    private String newLabourDisc = "newLabourDisc";
    private String newStone1Disc = "newStone1Disc";
    private String newStone2Disc = "newStone2Disc";
    private String newMiscDisc = "newMiscDisc";
    /**
     * Staged discount unit labels. preloadData and resetView fill them; loadData leaves them as
     * they are, so a loaded record keeps whatever discount units are current.
     */
    private String newStone1UnitDisc, newStone2UnitDisc;
    private ImageView mimageBtnSt1UnitDisc,
            mimageBtnSt2UnitDisc,   mimageBtnMiscUnitDisc;
    private ImageView mimageBtnLabourUnitDisc,  mimageBtnSt1RateUnit, mimageBtnSt2RateUnit;


    //New UI IDs
    private Button mbuttonGenerateInvoice, mbuttonGenerateEstimate;
    private LinearLayout mlinLytHeaderSummary;
    private ImageView mlinLytImgSwap;
    private TextView   mtxtVwTab2Stones, mtxtVwTab1Stone, mtxtVwTabDiamond, mtxtVwTabGold;
    private TextView   mtxtVwTodayRate, mtextViewTodayGoldRate;

    private TextView mtextViewPolishRateSummary,  mtextViewTotalRateSummary, mtextViewGrTotalRateSummary, mtextViewDiscRateSummary, mtextViewNetSummary, mtextViewGoldRateSummary, mtextViewGSTRateSummary, mtextViewNetGm, mtextViewPolish, mtextViewSt1RateSummary, mtextViewSt2RateSummary;
    private TextView mtextViewLaborRateSummary, mtextViewMiscRateSummary;
    private ImageView mimageBtnInvoiceReset;

    private LinearLayout  mlinLytSt1Summary, mlinLytSt2Summary, mlinLytGrTotalSummary, mlinLytNetGoldSummary, mlinLytPolishSummary, mlinLytDiscSummary;
    private View mvwSt1, mvwSt2;
    private ImageView mimageBtnLeft, mimageBtnRight, mimageBtnEdit;

    private LinearLayout mlinLytscrollView;
    private ScrollView mscrollView;


    private String newSt1Rateunit;
    private String newSt2Rateunit;

    private ImageView mimageBtnFind, mimageBtnSave, mimageBtnDelete;
    private EditText meditTextSKUDescription, meditTextSKUIDSave;
    private EditText meditTextSKUIDView;
    private TextView mtextViewNumberOfSku;
    private LinearLayout mlinLytExportCsv;
    /**
     * Running sum of the pre-GST totals of the items added to the cart, shown next to the item
     * count. The invoice reset button sets it back to 0.
     */
    private double cartSkuTotal = 0.0;

    private LinearLayout mlinLytSearchSkus, mlinLytMiscSummary, mlinLytLabourSummary, mlinLytSt2Disc, mlinLytSt1Disc;
    private TextView mtextViewSt1RateSummaryRs, mtextViewSt2RateSummaryRs, mtextViewPolishRateSummaryRs, mtextViewTotalRateSummaryRs, mtextViewGrTotalRateSummaryRs, mtextViewDiscRateSummaryRs, mtextViewGoldRateSummaryRs, mtextViewGSTRateSummaryRs, mtextViewMiscRateSummaryRs, mtextViewLaborRateSummaryRs, mtextViewSt1Unit, mtextViewSt2Unit, mtextViewSt1UnitDisc, mtextViewSt2UnitDisc, mtextViewMiscUnitDisc, mtextViewLabourUnitDisc;
    /**
     * Copies of the discount and misc unit labels. They are written to preferences by saveDefault
     * and when the discount panel is closed.
     */
    private String stone2UnitDisc, stone1UnitDisc, LabourUnitDisc, MiscUnit;

    private LinearLayout mlinLytTodayRate, mlinLytTodayRate1;


    private ImageView mImgvwMenu;

    public static final String currentSt1Disc = "currentSt1Disc";
    public static final String currentSt2Disc = "currentSt2Disc";
    public static final String currentLabourDisc = "currentLabourDisc";
    public static final String currentMiscDisc = "currentMiscDisc";

    public static final String currentTitle = "currentTitle";
    public static final String currentTab = "currentTab";

    /**
     * Name of the SharedPreferences file that holds the defaults. Gold rates, GST, shop details
     * and the first-launch flags are read through PreferenceHandler instead.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    private LinearLayout mlinLytAddStock, mlinLytAddMultipleStock;
    private int listViewInvoice = 0;

    private ImageView mImgVwInfo, mImgVwShare, mimgVwSearch1;
    private LinearLayout mlinLytNetGold, mlinLytPanicButton, mlinLytDiscount, mlinLytSyncStockStatusUp  , mlinLytExportSku;
    private LinearLayout mlinLytGSTSummary;
    private LinearLayout  mlinLytAuthSetting;
    private TextView mtextViewTotalDisc, mtextViewTotalDiscDetails, mtextViewGoldRateUnit1;
    /**
     * Stone discount inputs as typed. performCspSummation reads them according to their unit
     * labels.
     */
    private double st1Disc, st2Disc;
    /**
     * labourDisc and miscDisc are the typed inputs. labourPriceDisc and miscPriceDisc are the
     * rupee discounts derived from them, and totalPriceDisc is the sum of all four rupee
     * discounts, which is subtracted before GST.
     */
    private double miscDisc, labourDisc, labourPriceDisc, miscPriceDisc, totalPriceDisc;


    /**
     * Written to preferences under currentTab by saveDefault. Nothing in this screen changes it
     * from "TwoStone".
     */
    private String TabPosition = "TwoStone";


    /**
     * Values from the invoice dialog. The Invoice button resets them to "" before opening the
     * dialog, and Share copies the trimmed texts in, so generateInvoice can call equals on them.
     */
    private String customerName, customerAddress, customerGSTIN,  invoiceRemarks,  invoiceDt,  invoiceNumber, title ;
    private LinearLayout mlinlytTab;

    private String GoldRateUnit;

    private PopupMenu popupSt1Disc, popupSt2Disc , popupLabourDisc, popupMiscDisc;

    /**
     * Rows shown in the cart ListView. Add to cart appends here and to cartSkuDiscountedList in
     * the same step, and the invoice reset clears both, so position N in one list is the same item
     * as position N in the other.
     */
    List<CartSku> MyCartSkuList = new ArrayList<>();
    /**
     * The cart row tapped last, set by the list's item click listener.
     */
    CartSku selectedCartSku = new CartSku();
    /**
     * Fully priced cart items. generateInvoice and generateEstimate draw one block of rows per
     * entry, in the order the items were added.
     */
    private ArrayList<SkuDiscountedTemplate> cartSkuDiscountedList = new ArrayList<>();

    /**
     * Binds the screen and fills it from the saved defaults. Order matters here: Sugar is set up
     * before any table access, initUI and initNavigationDrawer assign the fields used further down
     * (mtxtVwUserDetails, for one), and preloadData comes after the watchers exist, so every value
     * it writes is parsed and priced as it lands in its field.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Sugar needs this context before SkuTemplate.listAll and the other record calls below can
        // run.
        SugarContext.init(this);
        SugarDb sugarDb = new SugarDb(this);
        // Sets the SQLite version on the handle Sugar opens. Keep it before any table access so
        // the version applies to the database this screen reads. The handle is closed after it.
        sugarDb.getDB().setVersion(2);
        sugarDb.getDB().close();



        // Created now so an export folder exists before the first PDF; the PDF handlers fetch it
        // again before they write.
        dirPathExport = CommonUtils.createMediaDirExport(this);


        // Both flags are strings in PreferenceHandler's storage. On a fresh install the fallbacks
        // "0" and "4" make the release-notes dialog appear.
        String IsFirstLaunch = PreferenceHandler.readString(this, "is_first_launch", "0");
        String AppVersion = PreferenceHandler.readString(this, "app_version", "4");


        // The dialog appears while is_first_launch is "0" or app_version is anything other than
        // "5". Goto Settings stores "1" and "5", which keeps it hidden from then on; Cancel stores
        // "0" and "4", so it comes back the next time the activity is created.
        // setCancelable(false) leaves the two buttons as the only way to close it.
        if (IsFirstLaunch.equalsIgnoreCase("0") || !AppVersion.equalsIgnoreCase("5")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("1. Consider checking new options added in \"Net Weight\" to include \"Polish Weight\" in it.\n" +
                    "\n" +
                    "2. Consider selecting Calculator mode between Gold Jewellery, Diamond Jewellery and Two Stones Jewellery.\n" +
                    "\n" +
                    "3. Kindly set \"Gold Rates\" and \"GST Rates\" in Settings Page.")
                    .setCancelable(false)
                    .setPositiveButton("Goto Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the rates screen where the dialog asks the user to set gold
                            // and GST rates. This activity stays underneath and reloads those
                            // rates in onResume when the user returns.
                            Intent intent = new Intent(MainActivity.this, TodaysRateActivity.class);
                            startActivity(intent);
                            PreferenceHandler.writeString(MainActivity.this, "is_first_launch", "1");
                            PreferenceHandler.writeString(MainActivity.this, "app_version", "5");
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PreferenceHandler.writeString(MainActivity.this, "is_first_launch", "0");
                            PreferenceHandler.writeString(MainActivity.this, "app_version", "4");
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        initUI();
        initNavigationDrawer();

        mTextViewTimeStamp = findViewById(R.id.textViewTimeStamp);
        // This text is the timestamp that saveData, updateData and Add to cart store with an item.
        // saveSku replaces it with the current time before saving, and loadData shows the loaded
        // record's own stamp.
        mTextViewTimeStamp.setText(DateFormat.getDateTimeInstance().format(new Date()));

        // A missing key yields the fallback, and a stored empty name takes the else branch, so
        // both cases show "Visiting Card".
        if (!PreferenceHandler.readString(this, "fullname", "Visiting Card").equals("")) {
            mtxtVwUserDetails.setText(PreferenceHandler.readString(this, "fullname", "Visiting Card"));
        } else {
            mtxtVwUserDetails.setText("Visiting Card");
        }


        // Loaded here so that validate has a row count from the very first search.
        listSku = SkuTemplate.listAll(SkuTemplate.class);


        // Gross gets focus because it is the first value entered for a new item.
        meditTextGross.requestFocus();

        // Delete stays hidden until Find loads a record. Left, Right and Edit likewise stay hidden
        // until a record is browsed or updated.
        mimageBtnDelete.setVisibility(View.INVISIBLE);

        mimageBtnSave.setVisibility(View.VISIBLE);
        mbuttonAddToCart.setVisibility(View.VISIBLE);
        mbuttonGenerateInvoice.setVisibility(View.VISIBLE);
        mbuttonGenerateEstimate.setVisibility(View.VISIBLE);
        mimageBtnInvoiceReset.setVisibility(View.VISIBLE);


        // The stone separator views start hidden, and the stone watchers keep them hidden when the
        // stone fields change.
        mvwSt1.setVisibility(View.GONE);
        mvwSt2.setVisibility(View.GONE);

        mimageBtnLeft.setVisibility(View.INVISIBLE);
        mimageBtnRight.setVisibility(View.INVISIBLE);
        mimageBtnEdit.setVisibility(View.INVISIBLE);

        // Fills the form from the saved defaults. It runs after the watchers are attached, so each
        // setText inside it fires its watcher and the summary is computed from the restored
        // values.
        preloadData();


        // Only remembers the tapped row. position indexes MyCartSkuList because that is the list
        // behind the adapter.
        mlistViewCartSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                selectedCartSku = MyCartSkuList.get(position);


            }


        });

    }



    /**
     * onStart and onResume both reload today's rate for the current karat and recompute, so a rate
     * changed on the settings screen is applied on return. When the activity starts, both run one
     * after the other.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateTodayRate();
        computeGoldWeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTodayRate();
        computeGoldWeight();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Looks up every view, registers this activity as click listener, builds the unit popups and
     * attaches a TextWatcher to each input. The watchers keep the computed figures current: each
     * parses its field into a double and reruns either the weight step or only the price step,
     * depending on what the value affects.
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

        // Selecting everything on focus lets a tap followed by typing replace the old value
        // instead of inserting into it.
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

        // The stone unit and stone rate-unit buttons cycle their labels in onClick; the labour,
        // polish, net and discount unit buttons open popups instead.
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

        // Each popup is anchored to its button, so it opens beside it. The item ids in the
        // inflated menus are the cases handled in onMenuItemClick.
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

        // Buttons for search, save, cart and the two PDFs. Every click on them lands in onClick.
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

        // Containers for groups of rows. computeGoldWeight reorders mlinLytPolish and
        // mlinLytEqual, and clicks on the discount summary toggle mlinLytDiscount.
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

        // Tapping today's rate opens the rates screen from onClick.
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



        // Takes the starting unit texts from the layout so the string copies are defined before
        // preloadData replaces the labels with saved defaults.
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

        // Hides the soft keyboard while the form is dragged, so the keyboard does not cover the
        // summary during scrolling.
        mscrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event to the ScrollView, so a drag both hides the
                // keyboard and scrolls.
                return false;
            }
        });

        // Only afterTextChanged does any work, here and in every watcher below. An empty field
        // counts as 0. Text that fails to parse, such as a lone ".", throws into the empty catch,
        // so gross keeps its previous value until the text parses again.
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
                    // The weight step is needed because gold and net are derived from gross; it
                    // ends by rerunning the price step.
                    computeGoldWeight();

                } catch (Exception e) {
                }
            }
        });
        // Besides storing stone1, this watcher refreshes the value-and-unit echo under the field
        // and shows the quantity row when the stone is priced per piece.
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
                        // An empty field shows "0.00" joined straight to the unit, such as
                        // "0.00ct", while a filled one has a space, as in "1.5 ct".
                        mtextViewSt1ValueRep1.setText(("0.00") + mtextViewSt1Unit.getText().toString().trim());
                        mvwSt1.setVisibility(View.GONE);
                    } else {
                        temp = Double.parseDouble(meditTextSt1.getText().toString().trim());
                        mtextViewSt1ValueRep1.setText(meditTextSt1.getText().toString().trim() + " " +
                                mtextViewSt1Unit.getText().toString().trim());
                        mvwSt1.setVisibility(View.GONE);
                        // The piece-count row only matters for the "/pc" rate unit, so it is
                        // visible only then.
                        if (mtextViewSt1RateUnit.getText().toString().trim().equals("/pc")) {
                            mlinLytSt1Qty.setVisibility(View.VISIBLE);
                        } else {
                            mlinLytSt1Qty.setVisibility(View.INVISIBLE);

                        }

                    }
                    // stone1 becomes stone1ct in the weight step, and both the gold weight and the
                    // stone price use stone1ct.
                    stone1 = temp;
                    computeGoldWeight();
                } catch (Exception e) {
                }
            }
        });

        // Works like the stone 1 watcher, for stone 2 with its own echo, quantity row and
        // stone2ct.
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

        // A stone rate changes prices but no weight, so only the price step runs.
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

        // The piece count enters stone1Price only when the rate unit is "/pc"; under the other
        // units it is stored but left out of the price.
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

        // goldRatePerGram, and with it the polish price, are derived in the weight step, so a rate
        // change has to go through computeGoldWeight and not straight to the price step.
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

        // Purity enters goldRatePerGram in the weight step, for the same reason as the gold rate.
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

        // Labour is charged in the price step only, so the weight step is skipped.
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

        // Polish can add to the net weight and also sets polishPrice, and both happen in the
        // weight step.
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

        // Misc is a flat amount, added as miscPrice in the price step.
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

        // GST is a percentage of the discounted total, applied in the price step. updateTodayRate
        // also writes this field, which fires this watcher.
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

        // The four discount watchers only change prices. performCspSummation reads each value
        // together with its discount unit label.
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

        // Shows Save when the typed ID differs from the loaded record's ID, so a record saved
        // under a new ID can be stored.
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
                    // With no record loaded, currentSkuTemplate is null; the resulting exception
                    // is caught and the button is left as it was.
                    if (!meditTextSKUIDSave.getText().toString().trim().equals(currentSkuTemplate.getSkuId())) {
                        mimageBtnSave.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Binds the drawer and its entries. Most entries close the drawer in onClick and then open
     * another screen.
     */
    private void initNavigationDrawer() {

        drawer = findViewById(R.id.drawer_layout);
        mImgvwMenu = findViewById(R.id.imgVwMenu);
        mImgvwMenu.setVisibility(View.VISIBLE);
        mImgvwMenu.setOnClickListener(this);
        mtxtVwUserDetails = findViewById(R.id.txtVwUserDetails);
        mtxtVwUserDetails.setOnClickListener(this);
        mimgVwSettingsUser = findViewById(R.id.imgVwSettingsUser);

        mimgVwSettingsUser.setOnClickListener(this);
        // This is the same view initUI already looked up, and the click listener set there stays
        // attached.
        mlinLytTodayRate1 = findViewById(R.id.linLytTodayRate);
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


    /**
     * Tells the clicked view apart by comparing references in a chain of independent ifs. Each
     * block handles one view, and the others are skipped by their tests.
     */
    @Override
    public void onClick(View v) {
        // The info, settings, rate and share entries only start another screen or the share sheet.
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

        // Cycles the stone 1 weight unit rt → gm → ct → rt. Only the label changes, not the
        // number, so the same figure is read again in the new unit: 5 entered as rt counts as 3
        // ct, and after switching to gm it counts as 25 ct.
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
            // The weight step converts stone1 with the new unit and then reprices.
            computeGoldWeight();
        }

        // The same cycle for the stone 2 weight unit.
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

        // Cycles the stone 1 rate unit /rt → /gm → /pc → /ct → /rt. The quantity row is shown only
        // for /pc, where the price becomes pieces × rate, and the toast asks for the count.
        if (v == mimageBtnSt1RateUnit) {
                switch (mtextViewSt1RateUnit.getText().toString().trim()){
                    case "/rt":
                        mtextViewSt1RateUnit.setText("/gm");
                        St1RateUnit = "/gm";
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
     // The price step reads the new label and sets the quantity row's visibility again from it.
     performCspSummation();
        }

        // The same cycle for the stone 2 rate unit.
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

        // These buttons only open their unit popups; the choice is applied in onMenuItemClick.
        if(v == mimageBtnNet) {
            popupNet.show();
        }

        // Edit only hides itself here; saveSku and loadData show it again.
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

        // Returns the form to the saved defaults and drops the browsed record, so the next Save
        // inserts a new row instead of overwriting one. The arrows are hidden because no search
        // result is on screen any more.
        if (v == mimageBtnReset) {
            mimageBtnFind.setVisibility(View.VISIBLE );
            mimageBtnReset.setVisibility(View.GONE);
            mimageBtnLeft.setVisibility(View.INVISIBLE);
            mimageBtnRight.setVisibility(View.INVISIBLE);
            resetView();
            currentSkuTemplate = null;
        }

        // Toggles the discount panel. Closing it also stores the discount values and units as
        // defaults. Values are written with %.0f, so a discount of 2.5 is saved as "3" and comes
        // back that way after a reset or restart.
        if (v == mlinLytDiscSummary) {
            if (mlinLytDiscount.getVisibility() == View.VISIBLE)  {
                SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();

                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();

                    editor.putString(currentLabourDisc, String.format("%.0f",labourDisc));
                    editor.putString(currentLabourUnitDisc, LabourUnitDisc);

                    editor.putString(currentSt1Disc, String.format("%.0f",st1Disc));
                    editor.putString(currentSt1UnitDisc, stone1UnitDisc);

                    editor.putString(currentSt2Disc, String.format("%.0f",st2Disc));
                    editor.putString(currentSt2UnitDisc, stone2UnitDisc);

                    editor.putString(currentMiscDisc, String.format("%.0f",miscDisc));
                    editor.putString(currentMiscUnitDisc, miscUnitDisc);

                    editor.apply();

                mlinLytDiscount.setVisibility(View.GONE);
            } else {
                mlinLytDiscount.setVisibility(View.VISIBLE);
            }
        }

        // Empties the cart: both parallel lists, the running total and the list view, with "-" as
        // the empty counter.
        if (v == mimageBtnInvoiceReset) {
            cartSkuTotal = 0;
            cartSkuDiscountedList.clear();
            MyCartSkuList.clear();
            updateCartList();
            mtextViewNumberOfSku.setText("-");
        }

        // Runs only when description, gross and gold rate are filled. The form's raw texts and
        // unit labels go into a new SkuDiscountedTemplate, CommonUtils.computeCsp prices it, and
        // the computed figures are copied back onto the same object before it is saved and
        // appended to the cart.
        if (v == mbuttonAddToCart) {
            if (validateCartSku() == 0) {
                SkuDiscountedTemplate dis_sku = new SkuDiscountedTemplate();

                dis_sku.setGross(meditTextGross.getText().toString().trim());
                dis_sku.setStone1(meditTextSt1.getText().toString().trim());
                dis_sku.setStone2(meditTextSt2.getText().toString().trim());
                // Units are stored as the label texts, the same strings the PDF methods later
                // switch on.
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

                // The setters named UnitDisc receive the discount amounts typed into the fields,
                // while the setMtextView setters receive the discount unit labels.
                dis_sku.setStone1UnitDisc(meditTextSt1Disc.getText().toString().trim());
                dis_sku.setStone2UnitDisc(meditTextSt2Disc.getText().toString().trim());
                dis_sku.setLabourUnitDisc(meditTextLabourDisc.getText().toString().trim());
                dis_sku.setMiscUnitDisc(meditTextMiscDisc.getText().toString().trim());
                dis_sku.setMtextViewSt1UnitDisc(mtextViewSt1UnitDisc.getText().toString().trim());
                dis_sku.setMtextViewSt2UnitDisc(mtextViewSt2UnitDisc.getText().toString().trim());
                dis_sku.setMtextViewLabourUnitDisc(mtextViewLabourUnitDisc.getText().toString().trim());
                dis_sku.setMtextViewMiscUnitDisc(mtextViewMiscUnitDisc.getText().toString().trim());
                // This call comes after every setter above because dis_sku is passed in as input,
                // together with the gold rate text and the "local" argument.
                cspTemplate = CommonUtils.computeCsp(dis_sku,this, "local", meditTextGoldRate.getText().toString().trim());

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

                // The item is persisted and also kept in memory. The PDFs read the in-memory list,
                // not the table.
                dis_sku.save();
                cartSkuDiscountedList.add(dis_sku);
                // Adds computeCsp's totalPrice to the running sum. Two items of 10000 and 5500
                // give "2 items (excl. GST) = Rs.15500".
                cartSkuTotal += Double.valueOf(cspTemplate.gettotalPrice());

                mtextViewNumberOfSku.setText(String.valueOf(cartSkuDiscountedList.size()) + " items (excl. GST) = Rs." + String.format("%.0f", cartSkuTotal));

                // The cart row gets computeCsp's grand total, while the counter above sums the
                // totalPrice figures, which its own text labels as excluding GST.
                CartSku cartSku = new CartSku(meditTextSKUIDSave.getText().toString().trim(), meditTextSKUDescription.getText().toString().trim(), cspTemplate.getgrTotalPrice());
                MyCartSkuList.add(cartSku);
                updateCartList();
            }
        }

        // validateInvoice also guards the estimate: it needs a non-empty cart and a shop name. The
        // estimate is then shared (shareType 1).
        if (v == mbuttonGenerateEstimate) {
            if(validateInvoice() == 0) {
                dirPathExport = CommonUtils.createMediaDirExport(this);
                generateEstimate(1);
            }
        }

        // The customer fields and gstType are reset to "" first, so nothing from an earlier
        // invoice carries over and generateInvoice can call equals on every one of them.
        if (v == mbuttonGenerateInvoice) {
            if (validateInvoice() == 0) {
                dirPathExport = CommonUtils.createMediaDirExport(this);
                customerName = "";
                customerAddress = "";
                customerGSTIN = "";
                invoiceNumber = "";
                invoiceDt = "";
                gstType = "";


                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Invoice Details");

                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);

                final EditText name = new EditText(this);
                name.setHint("Name");
                name.setInputType(InputType.TYPE_CLASS_TEXT);
                // The length filters keep entries short enough for their PDF lines: 35 characters
                // for name and address, 15 for GSTIN, and 10 each for invoice number and date.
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
                // A single-element array, so the listener can change the checked state from inside
                // the inner class.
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
                            // The typed values are copied into the fields because generateInvoice
                            // reads them from there, not from the dialog.
                            customerName = name.getText().toString().trim();
                            customerAddress = address.getText().toString().trim();
                            customerGSTIN = gstin.getText().toString().trim();
                            invoiceNumber = invoiceNo.getText().toString().trim();
                            invoiceDt = invoiceDate.getText().toString().trim();

                            // The dialog closes when Share is pressed whether or not the name is
                            // valid, so a blank name only shows the toast and the user has to open
                            // the dialog again.
                            if (customerName.length() == 0) {
                                Toast.makeText(MainActivity.this, "Enter Valid Customer Name", Toast.LENGTH_LONG).show();
                            } else {
                                // 1 selects sharing the PDF once it has been written.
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

        // saveSku inserts a new record or updates the loaded one, depending on currentSkuTemplate.
        if (v == mimageBtnSave) {
saveSku();
        }



        if (v == mimageBtnDelete) {

            // Asks for confirmation before the record on screen is deleted; NO only closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Entry")
                    .setMessage("Are you sure you want to DELETE this item?")
                    .setCancelable(true)

                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Toast.makeText(MainActivity.this, " SKU number "+currentSkuTemplate.getSkuId()+" deleted.", Toast.LENGTH_SHORT).show();

                            // The row leaves the table first, then listSku is reloaded so later
                            // validate calls count only the remaining rows.
                            currentSkuTemplate.delete();
                            listSku = SkuTemplate.listAll(SkuTemplate.class);

                            // After deleting the only result, the activity restarts to return to a
                            // blank form. Otherwise the view moves to a neighbouring result, left
                            // first, and the deleted one leaves the results: the position, Right
                            // and the count follow.
                            if (resultList.size() == 1) {
                                finish();
                                startActivity(getIntent());
                            } else {
                                SkuTemplate deletedSkuTemplate = currentSkuTemplate;
                                if (mimageBtnLeft.getVisibility() == View.VISIBLE) mimageBtnLeft.performClick();
                                else if (mimageBtnRight.getVisibility() == View.VISIBLE) {
                                    mimageBtnRight.performClick();
                                    // The deleted result was just before this one, where Left was hidden.
                                    currentID--;
                                    mimageBtnLeft.setVisibility(View.INVISIBLE);
                                }
                                resultList.remove(deletedSkuTemplate);
                                mimageBtnRight.setVisibility(currentID < resultList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
                                mtextViewIndex.setText(Integer.toString(currentID + 1) + " / " + Integer.toString(resultList.size()));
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

        // Hides the keyboard, runs the two-stage ID search and shows the last result.
        if (v == mimageBtnFind) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // Exact match first, then fall back to a substring match
            String query = meditTextSKUIDView.getText().toString().trim().toUpperCase();
            // The ID is bound as a query argument instead of being joined into the SQL. Without %
            // signs, LIKE compares the whole string, which SQLite does without regard to ASCII
            // letter case; a % or _ typed by the user still acts as a wildcard.
            resultList = (ArrayList<SkuTemplate>) SkuTemplate.findWithQuery(SkuTemplate.class, "SELECT * FROM SKU_TEMPLATE WHERE sku_id like ?", query);
            if (resultList.size() == 0) {
                resultList = (ArrayList<SkuTemplate>) SkuTemplate.findWithQuery(SkuTemplate.class, "SELECT * FROM SKU_TEMPLATE WHERE sku_id like ?", "%" + query + "%");
            }
            // Browsing starts at the last result, so Right is hidden. With 0 results this sets
            // currentID to -1.
            currentID = resultList.size()-1;
            mimageBtnRight.setVisibility(View.INVISIBLE);
            if (resultList.size() == 0) {
                mimageBtnLeft.setVisibility(View.INVISIBLE);
                AlertMessage("No matching results found");
            } else {
                mtextViewIndex.setVisibility(View.VISIBLE);
                mimageBtnReset.setVisibility(View.VISIBLE);
                mimageBtnDelete.setVisibility(View.VISIBLE);

                // With a single match there is nothing to browse, so both arrows stay hidden.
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
                    // currentID is the last index here, so currentID + 1 equals the number of
                    // results.
                    mtextViewIndex.setText(Integer.toString(currentID + 1) + " / " + Integer.toString(resultList.size()));
                    AlertMessage("1. Found " + Integer.toString(currentID + 1) + " results.\n" +
                            "\n" +
                            "2. Use Left/Right Arrows to Navigate between results.\n\n" +
                            "3. Make sure to update \"Todays Gold Rate\" in settings page.");
                    mimageBtnLeft.setVisibility(View.VISIBLE);
                    currentSkuTemplate = resultList.get(resultList.size()-1);
                }

                mtextViewIndex.setVisibility(View.VISIBLE);
                // A record more than 49 places behind the row count fails validate and is not
                // loaded; the previous form stays on screen with the warning.
                if (validate(currentSkuTemplate)) {
                    loadData();
                } else {
                    AlertMessage("Max 50 results can be saved in this app. This result is beyond 50 saved items.\n" +
                            "\n" +
                            "To get this result, Delete one or more saved items.");
                }

                // Focus goes back to the search field so another ID can be typed straight away.
                setSearchLayout();
                meditTextSKUIDView.requestFocus();
            }
        }

        // Left steps to the previous result. When that one fails validate, the index steps forward
        // again, the record there is reloaded, and Left is hidden, so browsing stops at the last
        // record that passed.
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
                // Right reappears once the index is below the last position.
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

        // Right is visible only while currentID is below the last index, so the increment stays in
        // range, and reaching the last index hides it again. Records reached with Right are loaded
        // without the validate check.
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

        // Cycles the karat 14 → 16 → 18 → 20 → 22 → 24 → 14 and loads that karat's rate from
        // PreferenceHandler, where the keys "14" to "24" hold the rate per 10 gm. The stored rate
        // must parse as a double, or the click throws.
        if (v == mimageBtnGoldRateUnit) {
            String currentUnit = mtextViewGoldRateUnit.getText().toString().trim();
            switch (currentUnit) {

                case "(14kt)":
                    // setText fires the rate watcher, which recomputes while the old karat label
                    // is still showing. The purity setText below fires again after the label has
                    // changed, and performCspSummation closes the sequence.
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "16", "16000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "16", "16000"));
                    mtextViewGoldRateUnit.setText("(16kt)");
                    mtextViewGoldPuretyUnit.setText("kt");
                    GoldPuretyUnit = "kt";
                    meditTextGoldPurety.setText("16");
                    meditTextGoldRate.requestFocus();
                    meditTextGoldPurety.setEnabled(false);
                    // At 14, 16 and 18 kt the purity equals the karat and the field is locked, so
                    // goldRatePerGram reduces to rate / 10: Rs.16000 at 16kt gives 16000 × 16 /
                    // 160 = Rs.1600 per gm.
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
                    // The 20kt case leaves the purity field's enabled state as it was, and coming
                    // from 18kt that state is locked.
                    goldPurety = 20;
                    performCspSummation();
                    break;

                case "(20kt)":
                    meditTextGoldRate.setText(PreferenceHandler.readString( this, "22", "22000"));
                    goldRate = Double.parseDouble(PreferenceHandler.readString( this, "22", "22000"));
                    mtextViewGoldRateUnit.setText("(22kt)");
                    // 22kt unlocks the purity field, so a lower karat can be priced from the 22kt
                    // rate: Rs.55000 with purity 18 gives 55000 × 18 / 220 = Rs.4500 per gm.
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
                    // 24kt switches purity to a percentage starting at 100: 75% on a Rs.60000 rate
                    // gives 60000 × 75 / 1000 = Rs.4500 per gm.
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

        // Focuses the ID search field and asks for the keyboard, so the user can type an ID at
        // once.
        if (v == mimgVwSearch1) {
            meditTextSKUIDView.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.isAcceptingText();
            imm.showSoftInput(meditTextSKUIDView, 0);

        }

        // The Calculator entry is this screen, so it only closes the drawer, and the menu icon
        // opens it.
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
        // Unlike the other entries, Contact Us also finishes this activity after starting the next
        // screen.
        if (v == mtxtVwContactUs) {
            drawer.closeDrawer(Gravity.LEFT);
            Intent intent = new Intent(this, ActivityContactUs.class);
            startActivity(intent);
            finish();

        }
        // Invite uses the same share sheet as the share icon.
        if (v == mtxtVwInvite) {
            drawer.closeDrawer(Gravity.LEFT);
            inviteFriend();
        }
    }



    // Returns 1 if the cart is empty or the shop details are missing, otherwise 0.
    private int validateInvoice() {
        int errors = 0;

        if ((MyCartSkuList.size()) == 0) {

            Toast.makeText(this,  "0 item in the cart.", Toast.LENGTH_SHORT).show();
            errors++;
        }
        // The shop dialog offers to open the visiting-card screen, where shop details are entered;
        // Cancel only closes it.
        if(PreferenceHandler.readString(this,"shopname","").equals("")){
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            builder.setMessage("Shop Details are required.")
                    .setCancelable(false)
                    .setPositiveButton("Add Shop Details", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                            startActivity(new Intent(MainActivity.this,VisitingCard.class));
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            errors = 1;
        }

        return errors;
    }


    /**
     * Checks description, gross and gold rate in that order and stops at the first blank one,
     * which gets an error message and focus. Returns 1 in that case, or 0 when all three are
     * filled.
     */
    private int validateCartSku() {
        int errors = 0;

        if (meditTextSKUDescription.getText().toString().trim().equals("")) {
            meditTextSKUDescription.setError("Enter a Valid Description.");
            meditTextSKUDescription.requestFocus();
            errors++;
        }
        else if (meditTextGross.getText().toString().trim().equals("")) {
            meditTextGross.setError("Enter Gross Weight.");
            meditTextGross.requestFocus();
            errors++;
        }
        else if (meditTextGoldRate.getText().toString().trim().equals("")) {

            meditTextGoldRate.setError("Enter Gold Rate.");
            meditTextGoldRate.requestFocus();
            errors++;
        }

        return errors;
    }


    /**
     * Builds a new adapter over the same list on every change instead of notifying the old one.
     */
    private void updateCartList(){

        SkuCartList skuCartListAdapter = new SkuCartList(this, MyCartSkuList);
        mlistViewCartSku.setAdapter(skuCartListAdapter);
    }


    /**
     * Stamps the current time, then inserts a new row when no record is loaded, or overwrites the
     * loaded one.
     */
    private void saveSku(){
        String timeStamp = DateFormat.getDateTimeInstance().format(new Date());

        mTextViewTimeStamp.setText(timeStamp);

        meditTextSKUIDSave.requestFocus();
        if (currentSkuTemplate == null) {
            mimageBtnLeft.setVisibility(View.INVISIBLE);
            mimageBtnRight.setVisibility(View.INVISIBLE);

            listSku = SkuTemplate.listAll(SkuTemplate.class);

            // listSku was just reloaded, so its size counts every saved row. From 50 rows on,
            // saving needs confirmation, because validate treats records 50 or more places behind
            // the row count as beyond the limit.
            if(listSku.size()>49){
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setMessage("Saving beyond history limit. " +
                        "One or more old history item(s) may not be searchable. " +
                        "Delete one or more history items.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                // OK saves in spite of the warning; CANCEL leaves the form
                                // unsaved.
                                saveData();

                                Toast.makeText(MainActivity.this, "SKU saved & wrapped around successfully.", Toast.LENGTH_SHORT).show();

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                                Toast.makeText(MainActivity.this, "SKU not saved.", Toast.LENGTH_SHORT).show();

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();

            } else {

                saveData();
                Toast.makeText(MainActivity.this, "SKU saved successfully.", Toast.LENGTH_SHORT).show();
            }
        }else {

            // Updating keeps the record's id and MSN and shows Edit.
            updateData();

            mimageBtnEdit.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Opens the system share sheet with the recommendation text from resources; any exception on
     * the way is swallowed.
     */
    private void inviteFriend() {
        getPackageName();

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "City Jewelers");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendMsg));

            startActivity(Intent.createChooser(sendIntent, "choose one"));

        } catch (Exception e) {
        }
    }



    /**
     * Applies a choice from any of the unit popups. Each case sets a label from a string resource,
     * and the weight and price steps later compare that label text with literal cases such as
     * "Rs/gm Gold" or "% of Gold", so the resource texts must match those literals exactly.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // A labour discount in rupees per gram of gold; performCspSummation turns it into
            // labourPriceDisc.
            case R.id.rsPerGmGoldDisc:
                mtextViewLabourUnitDisc.setText(R.string.labour_1_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                performCspSummation();
                return true;

            // Labour charge units. Per gram and flat are fixed charges; the percentage units take
            // a share of gold plus the named stone and polish prices.
            case R.id.rsPerGmGold:
                mtextViewLabourUnit.setText(R.string.labour_1);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;

            case R.id.rsFlat:
                mtextViewLabourUnit.setText(R.string.labour_5);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;

            case R.id.percentOfGoldPolish:
                mtextViewLabourUnit.setText(R.string.labour_6);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_7);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1St2RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_8);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt2RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_10);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1Rate:
                mtextViewLabourUnit.setText(R.string.labour_3);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1St2Rate:
                mtextViewLabourUnit.setText(R.string.labour_4);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt2Rate:
                mtextViewLabourUnit.setText(R.string.labour_9);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGold:
                mtextViewLabourUnit.setText(R.string.labour_2);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfLabourDisc:
                mtextViewLabourUnitDisc.setText(R.string.labour_2_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsFlatLabDisc:
                mtextViewLabourUnitDisc.setText(R.string.labour_5_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                performCspSummation();
                return true;

            // Stone 1 discount units: an amount per unit of the entered weight, a percentage of
            // the stone price, or a flat amount.
            case R.id.rsPerWeight:
                mtextViewSt1UnitDisc.setText(R.string.stone1_1_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;

            case R.id.percentOfPriceDisc:
                mtextViewSt1UnitDisc.setText(R.string.stone1_3_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;

            case R.id.rsFlatSt1Disc:
                mtextViewSt1UnitDisc.setText(R.string.stone1_2_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;
            // The same three discount units for stone 2.
            case R.id.rsPerWeightSt2:
                mtextViewSt2UnitDisc.setText(R.string.stone2_1_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfPriceDiscSt2:
                mtextViewSt2UnitDisc.setText(R.string.stone2_3_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsFlatSt2Disc:
                mtextViewSt2UnitDisc.setText(R.string.stone2_2_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            // Misc discount units: a flat amount, or a percentage of the undiscounted total of all
            // charges.
            case R.id.rsFlatMiscDisc:
                mtextViewMiscUnitDisc.setText(R.string.misc_1_disc);
                meditTextMiscDisc.requestFocus();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfPriceDiscTotal:
                mtextViewMiscUnitDisc.setText(R.string.misc_2_disc);
                meditTextMiscDisc.requestFocus();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();
                performCspSummation();
                return true;
            // Net-weight formulas. These literals are the cases in computeGoldWeight and in the
            // PDF methods, and the weight step is rerun because gold and net depend on them.
            case R.id.gross:
                mtextViewNetUnit.setText("Gr");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1:
                mtextViewNetUnit.setText("Gr-S1");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt2:
                mtextViewNetUnit.setText("Gr-S2");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1St2Pol:
                mtextViewNetUnit.setText("Gr-S1-S2+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1Pol:
                mtextViewNetUnit.setText("Gr-S1+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt2Pol:
                mtextViewNetUnit.setText("Gr-S2+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossPol:
                mtextViewNetUnit.setText("Gr+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1St2:
                mtextViewNetUnit.setText("Gr-S1-S2");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            // Polish units go through the weight step, where polish changes the net weight and
            // polishPrice.
            case R.id.gmGold:
                mtextViewPolishUnit.setText(R.string.polish_1);
                meditTextPolish.requestFocus();
                PolishUnit = mtextViewPolishUnit.getText().toString();
                computeGoldWeight();
                return true;
            case R.id.polishPercentOfGold:
                mtextViewPolishUnit.setText(R.string.polish_2);
                meditTextPolish.requestFocus();
                PolishUnit = mtextViewPolishUnit.getText().toString();
                computeGoldWeight();
                return true;

            // Ids not listed return false, so the menu click counts as not handled.
            default:
                return false;
        }
    }


  /**
   * Weight step. Converts both stone weights to carats and sets goldRatePerGram from the karat
   * label. Then, according to the polish and net unit labels, it derives gold and net, rearranges
   * the layout to show the formula and fills the net summary before calling the price step.
   */
  private void computeGoldWeight() {
    mtextViewSt1ValueRep1.setText(meditTextSt1.getText().toString().trim() + " " + mtextViewSt1Unit.getText().toString().trim());
    mtextViewSt2ValueRep1.setText(meditTextSt2.getText().toString().trim() + " " + mtextViewSt2Unit.getText().toString().trim());
    // Stone weights are normalised to carats using 1 ct = 0.2 gm and 1 rt = 0.6 ct (0.12 gm). 5 rt
    // gives stone1ct = 3.0 and the echo "(=3.00ct,0.60gm)"; 1 gm gives 5 ct and
    // "(=8.33rt,5.00ct)". A label matching no case leaves stone1ct unchanged.
    switch (mtextViewSt1Unit.getText().toString().trim()) {
      case "rt":
        stone1ct = stone1*0.6;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1*0.12/0.2) + "ct," + String.format("%.2f", stone1*0.12) + "gm)");
        break;
      case "gm":
        stone1ct = stone1/0.2;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1/0.12) + "rt," + String.format("%.2f", stone1/0.2) + "ct)");
        break;
      case "ct":
        stone1ct = stone1*1;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1*0.2/0.12) + "rt," + String.format("%.2f", stone1*0.2) + "gm)");
        break;
    }
    // The same conversion for stone 2.
    switch (mtextViewSt2Unit.getText().toString().trim()) {
      case "rt":
        stone2ct = stone2*0.6;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2*0.12/0.2) + "ct," + String.format("%.2f", stone2*0.12) + "gm)");
        break;
      case "gm":
        stone2ct = stone2/0.2;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2/0.12) + "rt," + String.format("%.2f", stone2/0.2) + "ct)");
        break;
      case "ct":
        stone2ct = stone2*1;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2*0.2/0.12) + "rt," + String.format("%.2f", stone2*0.2) + "gm)");
        break;
    }

    /* Summary Gold Rate */
    switch (mtextViewGoldRateUnit.getText().toString().trim()) {
      // The gold field holds a rate per 10 gm for the karat on the label, so the divisor is 10 ×
      // the karat, or 10 × 100 when purity is a percentage. Purity 22 on a Rs.55000 (22kt) rate
      // gives 55000 × 22 / 220 = Rs.5500 per gm.
      case "(24kt)":
        goldRatePerGram = goldRate*goldPurety/1000;
        // This text uses the net from the previous run; performCspSummation, called at the end,
        // rewrites it with the net computed below.
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "%) =");
        break;
      case "(22kt)":
        goldRatePerGram = goldRate*goldPurety/220;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "kt) =");
        break;
      case "(20kt)":
        goldRatePerGram = goldRate*goldPurety/200;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (20kt) =");
        break;
      case "(18kt)":
        goldRatePerGram = goldRate*goldPurety/180;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (18kt) =");
        break;
      case "(16kt)":
        goldRatePerGram = goldRate*goldPurety/160;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (16kt) =");
        break;
      case "(14kt)":
        goldRatePerGram = goldRate*goldPurety/140;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (14kt) =");
        break;
    }

    /* Summary Polishing Rate */
    switch (mtextViewPolishUnit.getText().toString().trim()) {
      // Polish is either a weight of gold ("gm of Gold") or a percentage ("% of Gold"), and each
      // has eight net-unit cases. A label matching neither leaves gold, net and the polish figures
      // from the last run.
      case "gm of Gold":
        // Polish grams are priced like gold: 0.5 gm at Rs.4500 per gm gives a polishPrice of
        // Rs.2250.
        polishWt = polish;
        polishPrice = polishWt*goldRatePerGram;
        // Net units without "+Pol" keep polish as a separate charge: the polish row sits below the
        // net row and "=" follows stone 2. With "+Pol", the polish row moves under stone 2, "="
        // goes below it, and the polish is folded into net.
        switch (mtextViewNetUnit.getText().toString().trim()) {
          case "Gr-S1-S2":
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            // Stones come off in grams at 0.2 gm per carat. Gross 10 gm with 5 rt (3 ct) and 1 ct
            // gives 10 − 0.6 − 0.2 = 9.2 gm.
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            net = gold;
            // Highlighted labels mark the inputs that enter the net formula; the white ones are
            // left out.
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            // The summary shows each stone in its own unit, although it was deducted in grams.
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          // Only stone 1 is deducted; stone 2 appears in angle brackets to mark it as left out.
          case "Gr-S1":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          case "Gr-S2":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          // Gross alone is the gold weight.
          case "Gr":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          // Polish becomes part of the weight from here on, and the layout puts the polish row
          // before "=".
          case "Gr-S1-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            // 9.2 gm of gold plus 0.5 gm of polish gives a net of 9.7 gm.
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            // With polish inside the net weight, the separate polish summary row is hidden.
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S1+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
        }
        break;
      case "% of Gold":
        // In percent mode the multiplier is 1 + polish / 100, so 2 gives a polishMul of 1.02.
        polishMul = (polish/100) + 1;
        switch (mtextViewNetUnit.getText().toString().trim()) {
          case "Gr-S1-S2":
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            // The summary reads, for example, "2% of Gold weight =", built from the polish value
            // and the unit label.
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S1":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S2":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S1-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            // The multiplier scales the whole gold weight: 9.2 gm × 1.02 = 9.384 gm, shown as
            // 9.38.
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S1+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm) X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
        }
        // Gold and polish prices
        goldPrice = gold * goldRatePerGram;
        // The gm-of-gold branch sets polishPrice inside its own cases. This branch needs goldPrice
        // first, so it computes it just above; performCspSummation later computes it the same way.
        // 9.2 gm at Rs.4500 gives Rs.41400, and 2% polish adds Rs.828.
        polishPrice = goldPrice * (polish / 100);
        break;
    }

    // Shows the final net, then prices everything with the new weights.
    mtextViewNetGm.setText(String.format("%.2f", net)+" gm");
    performCspSummation();
  }


    /**
     * Calculates all prices
     */
    synchronized private void performCspSummation() {
        // Weight-based units are converted to a per-carat rate; per-piece uses the quantity instead
        switch (mtextViewSt1RateUnit.getText().toString().trim()) {
            // Each weight unit is turned into a per-carat rate and multiplied by stone1ct. "/ct"
            // keeps the rate as it is: 3 ct at Rs.1000/ct costs Rs.3000.
            case "/ct":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                stone1RateCt = stone1Rate * 1.0;
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            case "/rt":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                // One carat is 5/3 rt here, so a rate per rt is scaled by 5/3: 5 rt (3 ct) at
                // Rs.1000/rt gives 1666.67 × 3 = Rs.5000, the same as 5 × 1000.
                stone1RateCt = stone1Rate * (5.0 / 3.0);
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            case "/gm":
                mlinLytSt1Qty.setVisibility(View.INVISIBLE);
                // One carat is 0.2 gm, so a rate per gm is scaled by 1/5: 1 gm (5 ct) at
                // Rs.1000/gm gives 200 × 5 = Rs.1000.
                stone1RateCt = stone1Rate * (1.0 / 5.0);
                stone1Price = stone1ct * stone1RateCt;
                mtextViewSt1RateSummary.setText(String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " X Rs." + String.format("%.0f", stone1Rate) + mtextViewSt1RateUnit.getText().toString().trim() + " =");
                break;
            case "/pc":
                mlinLytSt1Qty.setVisibility(View.VISIBLE);
                // Per piece, the weight plays no part: 12 pieces at Rs.50 give Rs.600, and the
                // summary shows the rate exactly as typed. stone1RateCt keeps the value from the
                // last weight-based run.
                stone1Price = stone1Qty * stone1Rate;
                mtextViewSt1RateSummary.setText(String.format("%.0f", stone1Qty) + "pc X Rs." + meditTextSt1Rate.getText().toString().trim() + "/pc =");
                break;
        }
        // The same four rate units for stone 2, using stone2ct.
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
                // Per piece for stone 2: quantity × rate, with the weight left out.
                stone2Price = stone2Rate * stone2Qty;
                mtextViewSt2RateSummary.setText(String.format("%.0f", stone2Qty) + "pc X Rs." + meditTextSt2Rate.getText().toString().trim() + "/pc =");
                break;
        }
        // Rewrites the gold summary with the net that the weight step has just computed.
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
        // goldPrice (gold weight only) is the base for the labour percentages and the total.
        // netPrice (net weight, with polish included when the net unit ends in "+Pol") is what the
        // gold summary row displays.
        goldPrice = gold * goldRatePerGram;
        netPrice = net * goldRatePerGram;
        // Labour units. The percentage units take that share of goldPrice plus the named stone and
        // polish prices: 12% of Gold on Rs.41400 gives Rs.4968. A label matching no case leaves
        // labourPrice from the last run.
        switch (mtextViewLabourUnit.getText().toString().trim()) {
            case "Rs/gm Gold":
                // Per gram uses the gold weight, not the net weight, so polish added to net is not
                // charged here.
                labourPrice = labour * gold;
                mtextViewLaborRateSummary.setText(String.format("%.0f", labour) + mtextViewLabourUnit.getText().toString().trim() + " =");
                break;
            case "Rs (Flat)":
                // A flat labour charge is taken as typed.
                labourPrice = labour;
                mtextViewLaborRateSummary.setText("Flat");
                break;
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
        // Misc is a flat rupee amount.
        miscPrice = misc;
        // Labour discount: a share of labourPrice, rupees per gram of gold, or a flat amount. 10%
        // of Rs.4968 gives Rs.496.80.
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
        // Stone discounts: a share of the stone price, a rupee amount per unit of the weight as
        // entered (Rs.100 on 1.5 ct gives Rs.150), or a flat amount.
        switch (mtextViewSt1UnitDisc.getText().toString().trim()) {
            case "% of St1 Price":
                stone1PriceDisc = st1Disc / 100.0 * stone1Price;
                break;
            case "Rs/weight":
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
        // Misc discount: flat, or a percentage of the undiscounted sum of gold, both stones,
        // labour, polish and misc, so 2% of Rs.50000 gives Rs.1000.
        switch (mtextViewMiscUnitDisc.getText().toString().trim()) {
            case "% of Total Price":
                miscPriceDisc = miscDisc / 100.0 * (goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + miscPrice);
                break;
            case "Rs (Flat)":
                miscPriceDisc = miscDisc;
                break;
        }
        // Builds text from the non-zero discounts only. A " + " goes before a part only when an
        // earlier part was non-zero, so labour 400, stone 1 0 and stone 2 150 give "400 + 150".
        String discText = "";
        if (labourPriceDisc != 0) {
            discText += String.format("%.0f", labourPriceDisc);
        }
        if (stone1PriceDisc != 0)
            discText += ((labourPriceDisc != 0) ? " + " : "") + String.format("%.0f", stone1PriceDisc);
        if (stone2PriceDisc != 0)
            discText += ((labourPriceDisc != 0 || stone1PriceDisc != 0) ? " + " : "") + String.format("%.0f", stone2PriceDisc);
        if (miscPriceDisc != 0)
            discText += ((labourPriceDisc != 0 || stone1PriceDisc != 0 || stone2PriceDisc != 0) ? " + " : "") + String.format("%.0f", miscPriceDisc);
        mtextViewDiscRateSummary.setText(discText + " =");
        mtextViewTotalDiscDetails.setText("=" + discText);
        // With no discount at all, the row shows the addDiscount prompt string instead.
        if (labourPriceDisc == 0 && stone1PriceDisc == 0 && stone2PriceDisc == 0 && miscPriceDisc == 0) {
            mtextViewDiscRateSummary.setText(getResources().getString(R.string.addDiscount));
        }
        // Discounts come off before GST: charges of Rs.50000 less Rs.1000 give a totalPrice of
        // Rs.49000, 3% GST adds Rs.1470, and grTotalPrice is Rs.50470.
        totalPriceDisc = labourPriceDisc + stone1PriceDisc + stone2PriceDisc + miscPriceDisc;
        totalPrice = goldPrice + stone1Price + stone2Price + labourPrice + polishPrice + miscPrice - totalPriceDisc;
        gstPrice = gst / 100.0 * totalPrice;
        grTotalPrice = totalPrice + gstPrice;
        mtextViewGoldRateUnit1.setText("Gold Rate per 10gm = Rs." + meditTextGoldRate.getText().toString().trim() + "," + mtextViewGoldRateUnit.getText().toString().trim());
        mtextViewMiscRateSummary.setText("Flat = ");
        // The GST line splits the tax into two equal halves, so 3% on Rs.50000 reads
        // "3%=Rs.750+750=".
        mtextViewGSTRateSummary.setText(meditTextGST.getText().toString().trim() + "%=Rs." + String.format("%.0f", (gst / 200.0 * totalPrice)) + "+" + String.format("%.0f", (gst / 200.0 * totalPrice)) + "=");
        // The gold row shows netPrice, so under a "+Pol" net unit the polish weight is priced
        // inside it.
        mtextViewGoldRateSummaryRs.setText("Rs." + String.format("%.0f", netPrice));
        mtextViewSt1RateSummaryRs.setText("Rs." + String.format("%.0f", stone1Price));
        mtextViewSt2RateSummaryRs.setText("Rs." + String.format("%.0f", stone2Price));
        mtextViewLaborRateSummaryRs.setText("Rs." + String.format("%.0f", labourPrice));
        mtextViewPolishRateSummaryRs.setText("Rs." + String.format("%.0f", polishPrice));
        mtextViewMiscRateSummaryRs.setText("Rs." + String.format("%.0f", miscPrice));
        mtextViewDiscRateSummaryRs.setText("- Rs." + String.format("%.0f", totalPriceDisc));
        mtextViewTotalDisc.setText("- Rs." + String.format("%.0f", totalPriceDisc));
        mtextViewTotalRateSummaryRs.setText(String.format("%.0f", totalPrice));
        mtextViewGSTRateSummaryRs.setText("Rs." + String.format("%.0f", gstPrice));
        // The grand total on screen is read before it is replaced, so a change can be detected.
        String shownGrTotal = mtextViewGrTotalRateSummaryRs.getText().toString().trim();
        mtextViewGrTotalRateSummaryRs.setText(String.format("%.0f", grTotalPrice));
        try {
            // When the grand total changes, Save is shown so the new figures can be stored.
            if (!shownGrTotal.equals(String.format("%.0f", grTotalPrice))) {
                mimageBtnSave.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Inserts a new SkuTemplate from the form's texts and unit labels, gives it its record number
     * and then stores the current values as defaults. Gold rate and GST are not among the fields
     * set, so a loaded record is priced at whatever rate is current when it is loaded.
     */
    public void saveData() {
        SkuTemplate skuTemplate = new SkuTemplate();
        skuTemplate.setGross(meditTextGross.getText().toString().trim());
        skuTemplate.setStone1(meditTextSt1.getText().toString().trim());
        skuTemplate.setStone2(meditTextSt2.getText().toString().trim());
        skuTemplate.setSt1Unit(mtextViewSt1Unit.getText().toString().trim());
        skuTemplate.setSt2Unit(mtextViewSt2Unit.getText().toString().trim());
        skuTemplate.setNetUnit(mtextViewNetUnit.getText().toString().trim());
        skuTemplate.setStone1Rate(meditTextSt1Rate.getText().toString().trim());
        skuTemplate.setStone2Rate(meditTextSt2Rate.getText().toString().trim());
        skuTemplate.setSt1RateUnit(mtextViewSt1RateUnit.getText().toString().trim());
        skuTemplate.setSt2RateUnit(mtextViewSt2RateUnit.getText().toString().trim());
        skuTemplate.setStone1Qty(meditTextSt1Qty.getText().toString().trim());
        skuTemplate.setStone2Qty(meditTextSt2Qty.getText().toString().trim());
        skuTemplate.setGoldRateUnit(mtextViewGoldRateUnit.getText().toString().trim());
        skuTemplate.setGoldPurety(meditTextGoldPurety.getText().toString().trim());
        skuTemplate.setGoldPuretyUnit(mtextViewGoldPuretyUnit.getText().toString().trim());
        skuTemplate.setPolish(meditTextPolish.getText().toString().trim());
        skuTemplate.setPolishUnit(mtextViewPolishUnit.getText().toString().trim());
        skuTemplate.setLabour(meditTextLabour.getText().toString().trim());
        skuTemplate.setLabourUnit(mtextViewLabourUnit.getText().toString().trim());
        skuTemplate.setMisc(meditTextMisc.getText().toString().trim());
        skuTemplate.setSkuId(meditTextSKUIDSave.getText().toString().trim());
        skuTemplate.setSkuDescription(meditTextSKUDescription.getText().toString().trim());
        skuTemplate.setTimeStamp(mTextViewTimeStamp.getText().toString().trim());
        // The first save gives the record its id. The second stores that id as the MSN text, which
        // validate later compares with the row count.
        skuTemplate.save();
        Toast.makeText(this, "Tag No. " + skuTemplate.getSkuId() + " Saved.", Toast.LENGTH_SHORT).show();
        skuTemplate.setMSN(Long.toString(skuTemplate.getId()));
        skuTemplate.save();

        // A new save also makes its units and values the defaults for the next item.
        saveDefault();

    }


    /**
     * Overwrites the loaded record with the form's values, keeping its id and MSN, and leaves the
     * defaults alone.
     */
    public void updateData() {
        currentSkuTemplate.setGross(meditTextGross.getText().toString().trim());
        currentSkuTemplate.setStone1(meditTextSt1.getText().toString().trim());
        currentSkuTemplate.setStone2(meditTextSt2.getText().toString().trim());
        currentSkuTemplate.setSt1Unit(mtextViewSt1Unit.getText().toString().trim());
        currentSkuTemplate.setSt2Unit(mtextViewSt2Unit.getText().toString().trim());
        currentSkuTemplate.setNetUnit(mtextViewNetUnit.getText().toString().trim());
        currentSkuTemplate.setStone1Rate(meditTextSt1Rate.getText().toString().trim());
        currentSkuTemplate.setStone2Rate(meditTextSt2Rate.getText().toString().trim());
        currentSkuTemplate.setSt1RateUnit(mtextViewSt1RateUnit.getText().toString().trim());
        currentSkuTemplate.setSt2RateUnit(mtextViewSt2RateUnit.getText().toString().trim());
        currentSkuTemplate.setStone1Qty(meditTextSt1Qty.getText().toString().trim());
        currentSkuTemplate.setStone2Qty(meditTextSt2Qty.getText().toString().trim());
        currentSkuTemplate.setGoldRateUnit(mtextViewGoldRateUnit.getText().toString().trim());
        currentSkuTemplate.setGoldPurety(meditTextGoldPurety.getText().toString().trim());
        currentSkuTemplate.setGoldPuretyUnit(mtextViewGoldPuretyUnit.getText().toString().trim());
        currentSkuTemplate.setPolish(meditTextPolish.getText().toString().trim());
        currentSkuTemplate.setPolishUnit(mtextViewPolishUnit.getText().toString().trim());
        currentSkuTemplate.setLabour(meditTextLabour.getText().toString().trim());
        currentSkuTemplate.setLabourUnit(mtextViewLabourUnit.getText().toString().trim());
        currentSkuTemplate.setMisc(meditTextMisc.getText().toString().trim());
        currentSkuTemplate.setSkuId(meditTextSKUIDSave.getText().toString().trim());
        currentSkuTemplate.setSkuDescription(meditTextSKUDescription.getText().toString().trim());
        currentSkuTemplate.setTimeStamp(mTextViewTimeStamp.getText().toString().trim());
        currentSkuTemplate.save();
        Toast.makeText(this, "Tag No. " + currentSkuTemplate.getSkuId() + " Updated.", Toast.LENGTH_SHORT).show();
        setSearchLayout();
    }


    /**
     * Refreshes the cached unit strings from the labels, then writes the current units and values
     * under the key constants. Values are formatted first: labour, misc and discounts with %.0f,
     * so 12.5 is stored as "13", and polish and GST with two decimals.
     */
    public void saveDefault() {
        St1Unit = mtextViewSt1Unit.getText().toString().trim();
        St2Unit = mtextViewSt2Unit.getText().toString().trim();
        NetUnit = mtextViewNetUnit.getText().toString().trim();
        St1RateUnit = mtextViewSt1RateUnit.getText().toString();
        St2RateUnit = mtextViewSt2RateUnit.getText().toString();
        GoldRateUnit = mtextViewGoldRateUnit.getText().toString();
        LabourUnit = mtextViewLabourUnit.getText().toString();
        PolishUnit = mtextViewPolishUnit.getText().toString();
        MiscUnit = mtextViewMiscUnit.getText().toString();
        LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
        stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
        stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
        miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();

        // The same preferences file the discount panel, preloadData and resetView use.
        SharedPreferences sharedpreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString(currentSt1Unit, St1Unit);
        // The key currentGoldPurety ("18") holds the default purity here, not the 18kt rate that
        // PreferenceHandler keeps under "18"; preloadData reads it back under the same name.
        editor.putString(currentGoldPurety, String.format("%.0f", goldPurety));
        editor.putString(currentGoldPuretyUnit, GoldPuretyUnit );
        editor.putString(currentLabour, String.format("%.0f", labour));
        editor.putString(currentPolish, String.format("%.2f", polish));
        editor.putString(currentMisc, String.format("%.0f", misc));
        editor.putString(currentGST, String.format("%.2f", gst));
        editor.putString(currentSt2Unit, St2Unit);
        editor.putString(currentNetUnit, NetUnit);
        editor.putString(currentSt1RateUnit, St1RateUnit);
        editor.putString(currentSt2RateUnit, St2RateUnit);
        editor.putString(currentGoldRateUnit, GoldRateUnit);
        editor.putString(currentLabourUnit, LabourUnit);
        editor.putString(currentPolishUnit, PolishUnit);
        editor.putString(currentTab, TabPosition);

        editor.putString(currentLabourDisc, (String.format("%.0f", labourDisc)));
        editor.putString(currentLabourUnitDisc, LabourUnitDisc);
        editor.putString(currentSt1Disc, (String.format("%.0f", st1Disc)));
        editor.putString(currentSt1UnitDisc, stone1UnitDisc);
        editor.putString(currentSt2Disc, (String.format("%.0f", st2Disc)));
        editor.putString(currentSt2UnitDisc, stone2UnitDisc);
        editor.putString(currentMiscDisc, (String.format("%.0f", miscDisc)));
        editor.putString(currentMiscUnitDisc, miscUnitDisc);
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }


    /**
     * Copies the record in currentSkuTemplate into the staging strings and the form, then
     * recomputes with today's gold rate and GST.
     */
    public void loadData() {
        newGross = currentSkuTemplate.getGross();
        newStone1 = currentSkuTemplate.getStone1();
        newStone2 = currentSkuTemplate.getStone2();
        newSt1unit = currentSkuTemplate.getSt1Unit();
        newSt2unit = currentSkuTemplate.getSt2Unit();
        newNetunit = currentSkuTemplate.getNetUnit();
        newStone1Rate = currentSkuTemplate.getStone1Rate();
        newStone2Rate = currentSkuTemplate.getStone2Rate();
        newSt1Rateunit = currentSkuTemplate.getSt1RateUnit();
        newSt2Rateunit = currentSkuTemplate.getSt2RateUnit();
        newStone1Qty = currentSkuTemplate.getStone1Qty();
        newStone2Qty = currentSkuTemplate.getStone2Qty();
        newGoldRateUnit = currentSkuTemplate.getGoldRateUnit();
        newGoldPurety = currentSkuTemplate.getGoldPurety();
        newGoldPuretyUnit = currentSkuTemplate.getGoldPuretyUnit();
        newPolish = currentSkuTemplate.getPolish();
        newPolishUnit = currentSkuTemplate.getPolishUnit();
        newLabour = currentSkuTemplate.getLabour();
        newLabourUnit = currentSkuTemplate.getLabourUnit();
        newMisc = currentSkuTemplate.getMisc();
        newSKUId = currentSkuTemplate.getSkuId();
        newSKUDescription = currentSkuTemplate.getSkuDescription();
        newTimeStamp = currentSkuTemplate.getTimeStamp();
        mTextViewTimeStamp.setText(newTimeStamp);

        // Discounts are not stored with a record, so a loaded record starts with zero discounts,
        // while the staged discount units keep their current values.
        newLabourDisc = "0";
        newStone1Disc = "0";
        newStone2Disc = "0";
        newMiscDisc = "0";

        mtextViewDiscRateSummary.setText(R.string.addDiscount);

        // The karat label is set before updateTodayRate, so the rate loaded into the gold field is
        // today's rate for the record's karat.
        mtextViewGoldRateUnit.setText(newGoldRateUnit);

        updateTodayRate();
        // updateView fires a watcher for each field it sets, recomputing with a mix of old and new
        // values along the way; the computeGoldWeight below runs once all of them are in place.
        updateView();

        // Edit marks that a saved record is on screen.
        mimageBtnEdit.setVisibility(View.VISIBLE);
        computeGoldWeight();

    }


    /**
     * Reads the saved defaults into the staging strings and writes them to the form. The units
     * fall back to the labels' current text, so on a first run the layout's own units remain.
     */
    public void preloadData() {

        SharedPreferences sharedpreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        newSt1unit = sharedpreferences.getString(currentSt1Unit, mtextViewSt1Unit.getText().toString().trim());
        newSt2unit = sharedpreferences.getString(currentSt2Unit, mtextViewSt2Unit.getText().toString().trim());
        newNetunit = sharedpreferences.getString(currentNetUnit, mtextViewNetUnit.getText().toString().trim());
        newSt1Rateunit = sharedpreferences.getString(currentSt1RateUnit, mtextViewSt1RateUnit.getText().toString().trim());
        newSt2Rateunit = sharedpreferences.getString(currentSt2RateUnit, mtextViewSt2RateUnit.getText().toString().trim());

        // The keys are the names saveDefault writes under; the second argument is the fallback
        // used before anything has been saved.
        newGoldPurety = sharedpreferences.getString(currentGoldPurety, "18");
        newGoldPuretyUnit = sharedpreferences.getString(currentGoldPuretyUnit, "kt");

        newGoldRateUnit = sharedpreferences.getString(currentGoldRateUnit, mtextViewGoldRateUnit.getText().toString().trim());
        newLabour = sharedpreferences.getString(currentLabour, "10");
        newLabourUnit = sharedpreferences.getString(currentLabourUnit, mtextViewLabourUnit.getText().toString().trim());
        newPolishUnit = sharedpreferences.getString(currentPolishUnit, mtextViewPolishUnit.getText().toString().trim());
        newPolish = sharedpreferences.getString(currentPolish, "0.1");

        newMisc = sharedpreferences.getString(currentMisc, "0");

        newLabourDisc = sharedpreferences.getString(currentLabourDisc, "0");
        newLabourUnitDisc = sharedpreferences.getString(currentLabourUnitDisc, mtextViewLabourUnitDisc.getText().toString().trim());
        newStone1UnitDisc = sharedpreferences.getString(currentSt1UnitDisc, mtextViewSt1UnitDisc.getText().toString().trim());
        newStone1Disc = sharedpreferences.getString(currentSt1Disc, "0");
        newStone2UnitDisc = sharedpreferences.getString(currentSt2UnitDisc, mtextViewSt2UnitDisc.getText().toString().trim());
        newStone2Disc = sharedpreferences.getString(currentSt2Disc, "0");
        newMiscUnitDisc = sharedpreferences.getString(currentMiscUnitDisc, mtextViewMiscUnitDisc.getText().toString().trim());
        newMiscDisc = sharedpreferences.getString(currentMiscDisc, "0");

        newTabPosition = sharedpreferences.getString(currentTab, "TwoStone");

        // Same order as in loadData: the karat label is in place before updateTodayRate picks the
        // rate for it.
        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        updateTodayRate();
        // Fields without a default, such as gross and the stone weights, still have null staging
        // strings here, and setText with null leaves them empty.
        updateView();
        computeGoldWeight();
    }


    /**
     * Loads the gold field with today's rate for the karat on the label, from the
     * PreferenceHandler keys "14" to "24", and fills the GST field from the "gst" key. A label
     * matching no case leaves the rate field as it is.
     */
    public void updateTodayRate() {
        // To set right rate amount as per unit changed
        switch (mtextViewGoldRateUnit.getText().toString().trim()) {
            case "(14kt)":
                // setText fires the rate watcher, so goldRate already holds this value when the
                // assignment below runs; the assignment still sets it when the watcher's parse
                // fails.
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "14", "14000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "14", "14000"));
                break;
            case "(16kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "16", "16000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "16", "16000"));
                break;
            case "(18kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "18", "18000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "18", "18000"));
                break;
            case "(20kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "20", "20000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "20", "20000"));
                break;
            case "(22kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "22", "22000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "22", "22000"));
                break;
            case "(24kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "24", "24000"));
                goldRate = Double.parseDouble(PreferenceHandler.readString(this, "24", "24000"));
                break;
        }
        // The header always shows the 22kt rate, whichever karat is selected.
        mtextViewTodayGoldRate.setText(PreferenceHandler.readString(this, "22", "30100"));
        mtextViewGoldRateUnit1.setText("Gold Rate per 10gm = Rs." + meditTextGoldRate.getText().toString().trim() + "," + mtextViewGoldRateUnit.getText().toString().trim());
        // Setting the GST text fires its watcher, which reprices.
        meditTextGST.setText(PreferenceHandler.readString(this, "gst", "3"));
    }



    /**
     * Writes all staging strings into the form. Each setText fires that field's watcher, so
     * callers run computeGoldWeight afterwards to price the complete set of values.
     */
    public void updateView() {
        meditTextGross.setText(newGross);
        meditTextSt1.setText(newStone1);
        meditTextSt2.setText(newStone2);
        mtextViewSt1Unit.setText(newSt1unit);
        mtextViewSt2Unit.setText(newSt2unit);
        mtextViewNetUnit.setText(newNetunit);

        meditTextSt1Rate.setText(newStone1Rate);
        meditTextSt2Rate.setText(newStone2Rate);
        mtextViewSt1RateUnit.setText(newSt1Rateunit);
        mtextViewSt2RateUnit.setText(newSt2Rateunit);

        meditTextSt1Qty.setText(newStone1Qty);
        meditTextSt2Qty.setText(newStone2Qty);

        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        meditTextGoldPurety.setText(newGoldPurety);
        mtextViewGoldPuretyUnit.setText(newGoldPuretyUnit);

        meditTextPolish.setText(newPolish);
        mtextViewPolishUnit.setText(newPolishUnit);
        meditTextLabour.setText(newLabour);
        mtextViewLabourUnit.setText(newLabourUnit);
        meditTextMisc.setText(newMisc);

        meditTextLabourDisc.setText(newLabourDisc);
        mtextViewLabourUnitDisc.setText(newLabourUnitDisc);
        mtextViewSt1UnitDisc.setText(newStone1UnitDisc);
        mtextViewSt2UnitDisc.setText(newStone2UnitDisc);
        mtextViewMiscUnitDisc.setText(newMiscUnitDisc);
        meditTextSt1Disc.setText(newStone1Disc);
        meditTextSt2Disc.setText(newStone2Disc);
        meditTextMiscDisc.setText(newMiscDisc);

        // The SKU ID setText fires its watcher, which compares the text with the loaded record and
        // may show Save.
        meditTextSKUIDSave.setText(newSKUId);
        meditTextSKUDescription.setText(newSKUDescription);

        // The quantity rows follow the restored rate units.
        if (mtextViewSt1RateUnit.getText().toString().trim().equals("/pc")) {
            mlinLytSt1Qty.setVisibility(View.VISIBLE);
        } else {
            mlinLytSt1Qty.setVisibility(View.INVISIBLE);
        }

        if (mtextViewSt2RateUnit.getText().toString().trim().equals("/pc")) {
            mlinLytSt2Qty.setVisibility(View.VISIBLE);
        } else {
            mlinLytSt2Qty.setVisibility(View.INVISIBLE);
        }

        // This runs after the purity unit is set above and overrides it. 24kt shows purity in "%"
        // and 22kt in "kt", and both allow editing. 20kt down to 14kt lock the purity field. Any
        // other text matches no case, leaving the field's enabled state and unit as they were.
        switch (mtextViewGoldRateUnit.getText().toString().trim()) {
            case "(24kt)":
                meditTextGoldPurety.setEnabled(true);
                mtextViewGoldPuretyUnit.setText("%");
                break;

            case "(22kt)":
                meditTextGoldPurety.setEnabled(true);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(20kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(18kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(16kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(14kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;
        }
    }



    /**
     * Returns the form to the saved defaults. It reads the same keys as preloadData, reloads
     * today's rate, clears the per-item inputs and writes the default units and values.
     */
    public void resetView() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        newSt1unit = sharedPreferences.getString(currentSt1Unit, mtextViewSt1Unit.getText().toString().trim());
        newSt2unit = sharedPreferences.getString(currentSt2Unit, mtextViewSt2Unit.getText().toString().trim());
        newNetunit = sharedPreferences.getString(currentNetUnit, mtextViewNetUnit.getText().toString().trim());
        newSt1Rateunit = sharedPreferences.getString(currentSt1RateUnit, mtextViewSt1RateUnit.getText().toString().trim());
        newSt2Rateunit = sharedPreferences.getString(currentSt2RateUnit, mtextViewSt2RateUnit.getText().toString().trim());
        newGoldPurety = sharedPreferences.getString(currentGoldPurety, "18");
        newGoldPuretyUnit = sharedPreferences.getString(currentGoldPuretyUnit, "kt");
        newGoldRateUnit = sharedPreferences.getString(currentGoldRateUnit, mtextViewGoldRateUnit.getText().toString().trim());
        newLabour = sharedPreferences.getString(currentLabour, "10");
        newLabourUnit = sharedPreferences.getString(currentLabourUnit, mtextViewLabourUnit.getText().toString().trim());
        newPolishUnit = sharedPreferences.getString(currentPolishUnit, mtextViewPolishUnit.getText().toString().trim());
        newPolish = sharedPreferences.getString(currentPolish, "0.1");
        newMisc = sharedPreferences.getString(currentMisc, "0");

        newLabourDisc = sharedPreferences.getString(currentLabourDisc, "0");
        newLabourUnitDisc = sharedPreferences.getString(currentLabourUnitDisc, mtextViewLabourUnitDisc.getText().toString().trim());
        newStone1UnitDisc = sharedPreferences.getString(currentSt1UnitDisc, mtextViewSt1UnitDisc.getText().toString().trim());
        newStone1Disc = sharedPreferences.getString(currentSt1Disc, "0");

        newStone2UnitDisc = sharedPreferences.getString(currentSt2UnitDisc, mtextViewSt2UnitDisc.getText().toString().trim());
        newStone2Disc = sharedPreferences.getString(currentSt2Disc, "0");

        newMiscUnitDisc = sharedPreferences.getString(currentMiscUnitDisc, mtextViewMiscUnitDisc.getText().toString().trim());
        newMiscDisc = sharedPreferences.getString(currentMiscDisc, "0");
        newTabPosition = sharedPreferences.getString(currentTab, "TwoStone");

        // The restored gold rate unit is already on screen when updateTodayRate() runs. It is set
        // again below along with the other units.
        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        updateTodayRate();

        // Clearing fires each watcher, and an empty field counts as 0.
        meditTextGross.setText("");
        meditTextSt1.setText("");
        meditTextSt2.setText("");
        meditTextSt1Rate.setText("");
        meditTextSt2Rate.setText("");
        meditTextSt1Qty.setText("");
        meditTextSt2Qty.setText("");

        meditTextLabourDisc.setText("");
        meditTextSt1Disc.setText("");
        meditTextSt2Disc.setText("");
        meditTextMiscDisc.setText("");
        // The SKU field is cleared while currentSkuTemplate still points to the browsed record,
        // because the Reset handler nulls it only afterwards, so its watcher sees a changed ID and
        // shows Save.
        meditTextSKUIDSave.setText("");
        meditTextSKUDescription.setText("");

        // "-" marks that no search result is on screen.
        mtextViewIndex.setText("-");

        mtextViewSt1Unit.setText(newSt1unit);
        mtextViewSt2Unit.setText(newSt2unit);
        mtextViewNetUnit.setText(newNetunit);
        mtextViewSt1RateUnit.setText(newSt1Rateunit);

        mtextViewSt2RateUnit.setText(newSt2Rateunit);

        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        meditTextGoldPurety.setText(newGoldPurety);
        mtextViewGoldPuretyUnit.setText(newGoldPuretyUnit);

        // Unlike the stone fields, purity, polish, labour and misc get their saved defaults
        // instead of being cleared.
        meditTextPolish.setText(newPolish);
        mtextViewPolishUnit.setText(newPolishUnit);
        meditTextLabour.setText(newLabour);
        mtextViewLabourUnit.setText(newLabourUnit);
        meditTextMisc.setText(newMisc);

        mtextViewLabourUnitDisc.setText(newLabourUnitDisc);
        mtextViewSt1UnitDisc.setText(newStone1UnitDisc);
        mtextViewSt2UnitDisc.setText(newStone2UnitDisc);
        mtextViewMiscUnitDisc.setText(newMiscUnitDisc);

        // This visibility and purity logic must run after the unit views are filled above,
        // because it reads their text and not the fields.
        if (mtextViewSt1RateUnit.getText().toString().trim().equals("/pc")) {
            mlinLytSt1Qty.setVisibility(View.VISIBLE);
        } else {
            mlinLytSt1Qty.setVisibility(View.INVISIBLE);
        }

        if (mtextViewSt2RateUnit.getText().toString().trim().equals("/pc")) {
            mlinLytSt2Qty.setVisibility(View.VISIBLE);
        } else {
            mlinLytSt2Qty.setVisibility(View.INVISIBLE);
        }

        switch (mtextViewGoldRateUnit.getText().toString().trim()) {
            case "(24kt)":
                meditTextGoldPurety.setEnabled(true);
                mtextViewGoldPuretyUnit.setText("%");
                break;

            case "(22kt)":
                meditTextGoldPurety.setEnabled(true);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(20kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(18kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(16kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;

            case "(14kt)":
                meditTextGoldPurety.setEnabled(false);
                mtextViewGoldPuretyUnit.setText("kt");
                break;
        }
        // Focus returns to gross, the first input of a new item.
        meditTextGross.requestFocus();

    }


    /**
     * After the default handling, finish() is called as well, so Back closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Accepts a record whose number is at most 49 below the row count. With 60 rows, MSN "20"
     * gives 40 and passes, while MSN "5" gives 55 and is refused. MSN must be a number string, as
     * saveData stores it, or parseInt throws.
     */
    private boolean validate(SkuTemplate skuTemplate) {
        int lastSku = listSku.size() - Integer.parseInt(skuTemplate.getMSN());
        return lastSku <= 49;
    }


    /**
     * Shows a message whose single OK only closes it; setCancelable(false) keeps Back or an
     * outside tap from dismissing it.
     */
    private void AlertMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows the tabs and the weight, rate and gold groups, hides the discount group, makes the ID
     * and description editable and shows Save, then focuses gross.
     */
    private void setCalculatorLayout() {
        mlinlytTab.setVisibility(View.VISIBLE);
        meditTextSKUIDSave.setEnabled(true);
        meditTextSKUDescription.setEnabled(true);
        mimageBtnSave.setVisibility(View.VISIBLE);
        mlinLytWeight.setVisibility(View.VISIBLE);
        mlinLytRate.setVisibility(View.VISIBLE);
        mlinLytDiscount.setVisibility(View.GONE);
        mlinLytGold.setVisibility(View.VISIBLE);
        meditTextGross.requestFocus();
    }


    /**
     * Same groups as setCalculatorLayout, but with Save hidden, the ID field's enabled state left
     * as it is and no focus change.
     */
    private void setEditForCartLayout() {
        mlinlytTab.setVisibility(View.VISIBLE);
        meditTextSKUDescription.setEnabled(true);
        mimageBtnSave.setVisibility(View.INVISIBLE);
        mlinLytWeight.setVisibility(View.VISIBLE);
        mlinLytRate.setVisibility(View.VISIBLE);
        mlinLytDiscount.setVisibility(View.GONE);
        mlinLytGold.setVisibility(View.VISIBLE);
    }


    /**
     * Tells the user which item's rows ran past the space above the totals. The PDF is still
     * finished, written and shared.
     */
    private void showPdfErrorAlert(int skuNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Details from Item no. " + skuNo + " are going beyond one Page.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Builds a single-page invoice from cartSkuDiscountedList and writes it to
     * dirPathExport. callType 0 opens the file in a viewer, 1 shares it, and 2 sends it through an
     * email chooser; any other value only saves it. customerName, customerAddress, customerGSTIN,
     * invoiceNumber, invoiceDt and gstType must be non-null, because they are
     * dereferenced with equals(). The "gst" preference (3 when never saved) must parse as a double, or
     * Double.parseDouble throws NumberFormatException.
     */
    private void generateInvoice(int callType) {

        // A single page is started and finished; the whole document is drawn on its canvas.
        PdfDocument document = new PdfDocument();


        Paint myPaint = new Paint();
        Paint namePaint = new Paint();
        Paint amountPaint = new Paint();
        Paint headerPaint = new Paint();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        // With pageHeight 891 the sizes come to 13, 17 and 31 points.
        int smallTextSize = (int) ((Double.valueOf(pageHeight) / 67));
        int titleTextSize = (int) ((Double.valueOf(pageHeight) / 50.25));
        int shopTextSize = (int) ((Double.valueOf(pageHeight) / 28.714));

        headerPaint.setColor(Color.rgb(0, 113, 188));
        headerPaint.setTextSize(smallTextSize);
        headerPaint.setTextAlign(Paint.Align.RIGHT);
        // The shop's GST number sits at the top right, right-aligned at x 577 (630 / 1.091) and y
        // 44.
        canvas.drawText("GST: " + PreferenceHandler.readString(this, "shopgst", ""), (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / 20.1)), headerPaint);

        //title
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        myPaint.setTextSize(titleTextSize);

        // Title at y 48, then shop name at 75, address at 93 and contact line at 110, all centred
        // at x 315.
        canvas.drawText("Invoice", pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 18.27)), myPaint);
        // writing

        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(shopTextSize);

        canvas.drawText(PreferenceHandler.readString(this, "shopname", ""), pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 11.8235)), myPaint);

        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        myPaint.setTextSize(smallTextSize);

        String shopAddress = PreferenceHandler.readString(this, "ShopAddress1", "") +
                ", " + PreferenceHandler.readString(this, "ShopAddress2", "") +
                ", " + PreferenceHandler.readString(this, "ShopAddress3", "");

        // An address longer than 80 characters is cut to its first 70; one of 71 to 80 characters
        // is printed whole.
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
        myPaint.setTextSize(smallTextSize);

        // The contact line is cut at 70 characters.
        if (shopDetails.length() > 70) {
            canvas.drawText(shopDetails.substring(0, 70), pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 8.04)), myPaint);
        } else {
            canvas.drawText(shopDetails, pageWidth / 2, (int) ((Double.valueOf(pageHeight) / 8.04)), myPaint);
        }

        // writing
        int customerInfoY = (int) ((Double.valueOf(pageHeight) / 6.7));
        // Both values are 17, so the customer name is at y 132, the address at 149, and the GSTIN
        // at 166 when one was given.
        int lineStep = (int) ((Double.valueOf(pageHeight) / 50.25));
        myPaint.setTextAlign(Paint.Align.LEFT);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        myPaint.setTextSize(smallTextSize);

        String customerInfo = "Customer Name: " + customerName;
        String customerAddressLine = "Address: " + customerAddress;
        canvas.drawText(customerInfo, (int) ((Double.valueOf(pageWidth) / 10.91)), customerInfoY, myPaint);
        canvas.drawText(customerAddressLine, (int) ((Double.valueOf(pageWidth) / 10.91)), customerInfoY + lineStep, myPaint);
        // The GSTIN line is left out when the field was left empty.
        if (!customerGSTIN.equals("")) {
            String customerGst = "GSTIN: " + customerGSTIN;
            canvas.drawText(customerGst, (int) ((Double.valueOf(pageWidth) / 10.91)), customerInfoY + (lineStep * 2), myPaint);
        }
        // writing
        namePaint.setTextAlign(Paint.Align.LEFT);
        namePaint.setTextSize(smallTextSize);

        amountPaint.setTextAlign(Paint.Align.RIGHT);
        amountPaint.setTextSize(smallTextSize);

        // Today's date is used only when no invoice date was typed.
        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(today);

        myPaint.setTextAlign(Paint.Align.RIGHT);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        myPaint.setTextSize(smallTextSize);
        // The bold typeface replaces the italic one set just above, so the invoice number is bold;
        // the date below switches back to italic.
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


        // A blank invoice number prints as "001".
        if (!invoiceNumber.equals("")) {
            canvas.drawText("Inv.No: " + invoiceNumber, (int) ((Double.valueOf(pageWidth) / 1.091)), customerInfoY, myPaint);
        } else {
            canvas.drawText("Inv.No: " + "001", (int) ((Double.valueOf(pageWidth) / 1.091)), customerInfoY, myPaint);
        }

        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        if (!invoiceDt.equals("")) {
            canvas.drawText("Date: " + invoiceDt, (int) ((Double.valueOf(pageWidth) / 1.091)), customerInfoY + lineStep, myPaint);
        } else {
            canvas.drawText("Date: " + formattedDate, (int) ((Double.valueOf(pageWidth) / 1.091)), customerInfoY + lineStep, myPaint);
        }
        // writing
        myPaint.setTextAlign(Paint.Align.CENTER);
        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(smallTextSize);

        // The column headers sit at y 208, and rows are 22 points apart.
        int skuColoumAt1 = (int) ((Double.valueOf(pageHeight) / 4.27));
        int skuColoumPitch = (int) ((Double.valueOf(pageHeight) / 40.2));

        // x positions: serial 42 (centred), names 63 (left), breakup 341 and rate 437 (centred),
        // amounts 593 (right-aligned).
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
        // customerLineY (119) and tableTopY (190) are y positions derived from pageHeight: the
        // customer-block separator and the top of the table.
        int customerLineY = (int) ((Double.valueOf(pageHeight) / 7.44));
        int tableTopY = (int) ((Double.valueOf(pageHeight) / 4.6744));
        // Horizontal rules: 52–577 at y 119 under the customer block, then 26–603 at 190 and 212
        // around the column headers and at 806 for the table bottom.
        canvas.drawLine(col11, customerLineY, col12, customerLineY, myPaint);
        canvas.drawLine(col13, tableTopY, col14, tableTopY, myPaint);
        canvas.drawLine(col13, tableTopY + skuColoumPitch, col14, tableTopY + skuColoumPitch, myPaint);
        canvas.drawLine(col13, (int) ((Double.valueOf(pageHeight) / 1.1044)), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        // The short rules from x 377 to 603 at y 784, 762, 740, 718 and 696 box the totals rows,
        // and the full-width rule at 674 closes the item area.
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - skuColoumPitch, col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - skuColoumPitch, myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 2), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 2), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 3), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 3), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 4), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 4), myPaint);
        canvas.drawLine(col15, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 5), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 5), myPaint);
        canvas.drawLine(col13, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), col14, (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        // Vertical rules: the outer edges at 26 and 603 and the dividers at 377 and 509 run down
        // to 806, while the name column rule at 58 and the breakup rule at 305 stop at 674.
        canvas.drawLine(col13, tableTopY, col13, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col2 - ((int) ((Double.valueOf(pageWidth) / 120))), tableTopY, col2 - ((int) ((Double.valueOf(pageWidth) / 120))), (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        canvas.drawLine(col10 - ((int) ((Double.valueOf(pageWidth) / 17.1428))), tableTopY, col10 - ((int) ((Double.valueOf(pageWidth) / 17.1428))), (int) ((Double.valueOf(pageHeight) / 1.1044)) - (skuColoumPitch * 6), myPaint);
        canvas.drawLine(col10 + ((int) ((Double.valueOf(pageWidth) / 17.1428))), tableTopY, col10 + ((int) ((Double.valueOf(pageWidth) / 17.1428))), (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col10b - ((int) ((Double.valueOf(pageWidth) / 7.5))), tableTopY, col10b - ((int) ((Double.valueOf(pageWidth) / 7.5))), (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        canvas.drawLine(col14, tableTopY, col14, (int) ((Double.valueOf(pageHeight) / 1.1044)), myPaint);
        // Column headings along y 208, all in bold.
        canvas.drawText("S.No", col1, skuColoumAt1, myPaint);
        namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Name of Product / Service", col2, skuColoumAt1, namePaint);
        namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        canvas.drawText("Breakup", col10, skuColoumAt1, myPaint);
        canvas.drawText("Rate", col10a, skuColoumAt1, myPaint);

        amountPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Amount", col10b, skuColoumAt1, amountPaint);
        amountPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // The Total, GST and grand total rows sum each cart item's own figures.
        int srlNo = 0;
        double totalFinalPrice = 0;
        double totalGstPrice = 0, totalCgstPrice = 0, totalGrPrice = 0;

        // once the rows reach the totals block, further rows stay on the last line
        boolean shouldAddSkuDetailsToPDF = true;
        int itemAt1 = skuColoumAt1;

        // itemCount is the 1-based index of the current item, passed to the overflow alert so it can
        // say which item did not fit.
        int itemCount = 0;
        // Draws one block per cart item: serial and description, then the net-weight line with the
        // gold breakup, then the summary line with the pre-GST total, which also carries stone 1's
        // breakup. Stone 2, polish, labour and misc follow when they apply, each discounted part
        // with a discount line under it.
        for (SkuDiscountedTemplate skuDiscountedTemplate : cartSkuDiscountedList) {
            // The bottom rule is at 806, so a row may go down to 806 − 6 × 22 = 674. Starting from
            // 208, that leaves rows 230 to 670, 21 in all.
            int maxBottomYLimit = (int) ((Double.valueOf(pageHeight) / 1.1044));
            itemCount++;

            myPaint.setTextAlign(Paint.Align.CENTER);
            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            myPaint.setTextSize(smallTextSize);
            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Appending "" turns a missing description into the text "null" instead of throwing.
            String printedSKU = skuDiscountedTemplate.getSkuDescription() + "";
            String netWeightText;

            srlNo++;

            // For the first item this advance puts the serial row at 230.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText(String.valueOf(srlNo), col1, itemAt1, myPaint);
            canvas.drawText(printedSKU, col2, itemAt1, namePaint);


            // A stone counts as present when its text is neither "0" nor "". The formula then
            // lists only the stones that were both entered and deducted by the net unit.
            if (!(skuDiscountedTemplate.getStone2().equals("0")) && !(skuDiscountedTemplate.getStone2().equals("")) &&
                    !(skuDiscountedTemplate.getStone1().equals("0")) && !(skuDiscountedTemplate.getStone1().equals(""))) {
                //both stones pass
                switch (skuDiscountedTemplate.getNetUnit()) {
                    case "Gr-S1-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                "-" +  skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" +  skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                "-" +  skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    // Net units outside the list print gross only.
                    default:
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                }
            } else if (!(skuDiscountedTemplate.getStone2().equals("0")) && !(skuDiscountedTemplate.getStone2().equals(""))) {
                //stone2 only
                switch (skuDiscountedTemplate.getNetUnit()) {
                    // With only stone 2 present, the units that deduct stone 1 alone print gross
                    // only.
                    case "Gr-S1-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    default:
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                }
            } else if (!(skuDiscountedTemplate.getStone1().equals("0")) && !(skuDiscountedTemplate.getStone1().equals(""))) {
                //stone1 only
                switch (skuDiscountedTemplate.getNetUnit()) {
                    // With only stone 1 present, the units that deduct stone 2 alone print gross
                    // only.
                    case "Gr-S1-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm" + "-" + skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit() +
                                 "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    default:
                        netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                }
            } else {
                // Without stones the line shows gross alone, whatever the net unit.
                netWeightText = "Net:" + skuDiscountedTemplate.getGross() + "gm";

            }

            // The net line goes one row below the description.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText(netWeightText, col2, itemAt1, namePaint);

            // The gold breakup shares the net line: net weight, per-gram rate and gold price as
            // stored by computeCsp. Units other than the five listed draw no breakup.
            switch (skuDiscountedTemplate.getGoldRateUnit()) {
                case "(24kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), col10b, itemAt1, amountPaint);

                    break;
                case "(22kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), col10b, itemAt1, amountPaint);

                    break;
                case "(18kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), col10b, itemAt1, amountPaint);

                    break;
                case "(16kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), col10b, itemAt1, amountPaint);

                    break;
                case "(14kt)":
                    canvas.drawText(skuDiscountedTemplate.getNet() + "gm ", col10, itemAt1, myPaint);
                    canvas.drawText("X Rs." + skuDiscountedTemplate.getgoldRatePerGram(), col10a, itemAt1, myPaint);
                    canvas.drawText("Rs." + skuDiscountedTemplate.getgoldPrice(), col10b, itemAt1, amountPaint);
                    break;

                default:

            }

            namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            // The bold summary row follows, carrying the item's pre-GST total.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText("(HSN: 7113) = Rs. " + skuDiscountedTemplate.gettotalPrice(), col2, itemAt1, namePaint);
            namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Stone 1's breakup shares the summary row, and only its discount moves down a row. A
            // stone 1 of "0" skips the block.
            if (!(skuDiscountedTemplate.getStone1().equals("0"))) {
                switch (skuDiscountedTemplate.getSt1RateUnit()) {
                    case "/gm":
                        canvas.drawText(skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone1Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/ct":
                        canvas.drawText(skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone1Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/rt":
                        canvas.drawText(skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone1Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/pc":
                        canvas.drawText(skuDiscountedTemplate.getStone1Qty() + "pc", col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone1Rate() + "/pc =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone1Price(), col10b, itemAt1, amountPaint);
                        break;

                }

                if (!(skuDiscountedTemplate.getStone1DiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(itemCount);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    // Discounts are drawn 10 points left of the amount column (630 / 60), so they
                    // stand apart from the charges.
                    canvas.drawText("- Rs." + skuDiscountedTemplate.getStone1DiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / 60))), itemAt1, amountPaint);
                }

            } else {
                // When there is no stone 1, this undoes the advance before it, so the next section
                // reuses the summary line's row. Once the overflow flag is cleared, no advance was
                // made, so nothing is undone.
                if (shouldAddSkuDetailsToPDF) itemAt1 = itemAt1 - skuColoumPitch;
            }

            // Moves to the stone 2 row, or, when stone 1 gave its row back, to the row stone 1
            // would have used.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            // Stone 2 is laid out like stone 1, on its own row.
            if (!(skuDiscountedTemplate.getStone2().equals("0"))) {
                switch (skuDiscountedTemplate.getSt2RateUnit()) {
                    case "/gm":
                        canvas.drawText(skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone2Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/ct":
                        canvas.drawText(skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone2Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/rt":
                        canvas.drawText(skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit(), col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone2Price(), col10b, itemAt1, amountPaint);
                        break;
                    case "/pc":
                        canvas.drawText(skuDiscountedTemplate.getStone2Qty() + "pc", col10, itemAt1, myPaint);
                        canvas.drawText(" X Rs." + skuDiscountedTemplate.getStone2Rate() + "/pc =", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getstone2Price(), col10b, itemAt1, amountPaint);
                        break;

                }

                if (!(skuDiscountedTemplate.getStone2DiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(itemCount);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + skuDiscountedTemplate.getStone2DiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / 60))), itemAt1, amountPaint);
                }


            } else {
                // Gives back the row advanced above when no stone 2 is shown.
                if (shouldAddSkuDetailsToPDF) itemAt1 = itemAt1 - skuColoumPitch;
            }

            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            // Polish is shown unless it rounds to 0.00, so 0.004 counts as none. The stored polish
            // text must parse as a double.
            if (!String.format("%.2f", Double.parseDouble(skuDiscountedTemplate.getPolish())).equals("0.00")) {
                switch (skuDiscountedTemplate.getPolishUnit()) {
                    case "gm of Gold":
                        canvas.drawText("Polish", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getPolish() + "gm", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getpolishPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold":
                        canvas.drawText("Polish", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getPolish() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getpolishPrice(), col10b, itemAt1, amountPaint);
                        break;
                }
            } else {
                if (shouldAddSkuDetailsToPDF) itemAt1 = itemAt1 - skuColoumPitch;
            }


            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            // Labour is skipped only when its text is exactly "0".
            if (!(skuDiscountedTemplate.getLabour().equals("0"))) {
                switch (skuDiscountedTemplate.getLabourUnit()) {
                    case "Rs/gm Gold":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "/gm", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "Rs (Flat)":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText("Flat", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St1":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St1+St2":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St1+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St1+St2+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St2":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                    case "% of Gold+St2+Polish":
                        canvas.drawText("Labour:", col10, itemAt1, myPaint);
                        canvas.drawText(skuDiscountedTemplate.getLabour() + "%", col10a, itemAt1, myPaint);
                        canvas.drawText("Rs." + skuDiscountedTemplate.getlabourPrice(), col10b, itemAt1, amountPaint);
                        break;
                }


                if (!(skuDiscountedTemplate.getLabourDiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                            showPdfErrorAlert(itemCount);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + skuDiscountedTemplate.getLabourDiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / 60))), itemAt1, amountPaint);
                }


            } else {
                if (shouldAddSkuDetailsToPDF) itemAt1 = itemAt1 - skuColoumPitch;
            }


            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            // Misc has a single flat line, followed by its discount when there is one.
            if (!(skuDiscountedTemplate.getMisc().equals("0"))) {
                canvas.drawText("Misc. =", col10, itemAt1, myPaint);
                canvas.drawText("Flat", col10a, itemAt1, myPaint);
                canvas.drawText("Rs." + skuDiscountedTemplate.getmiscPrice(), col10b, itemAt1, amountPaint);

                if (!(skuDiscountedTemplate.getMiscDiscPrice().equals("0"))) {
                    if (shouldAddSkuDetailsToPDF) {
                        itemAt1 = itemAt1 + skuColoumPitch;
                        if (itemAt1 > (maxBottomYLimit - (skuColoumPitch * 6))) {
                            showPdfErrorAlert(itemCount);
                            itemAt1 = itemAt1 - skuColoumPitch;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." + skuDiscountedTemplate.getMiscDiscPrice(), col10b - ((int) ((Double.valueOf(pageWidth) / 60))), itemAt1, amountPaint);
                }


            } else {
                if (shouldAddSkuDetailsToPDF) itemAt1 = itemAt1 - skuColoumPitch;
            }
            // The item's last advance; the next item's first advance puts its serial row one row
            // further down.
            if (shouldAddSkuDetailsToPDF) {
                itemAt1 = itemAt1 + skuColoumPitch;
                if (itemAt1 > maxBottomYLimit - (skuColoumPitch * 6)) {
                    showPdfErrorAlert(itemCount);
                    itemAt1 = itemAt1 - skuColoumPitch;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            // Resets the paints so the next item starts with regular text.
            myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            myPaint.setTextSize(smallTextSize);
            amountPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));


            // The totals are summed from each item's stored strings, which must parse as doubles.
            totalFinalPrice = totalFinalPrice + Double.parseDouble(skuDiscountedTemplate.gettotalPrice());
            totalGstPrice += Double.parseDouble(skuDiscountedTemplate.getgstPrice());
            totalCgstPrice += Double.parseDouble(skuDiscountedTemplate.getcgstPrice());
            totalGrPrice += Double.parseDouble(skuDiscountedTemplate.getgrTotalPrice());

        }

        myPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        myPaint.setTextSize(smallTextSize);
        // grandTotalY = 891 / 1.1167 = 797 is the Grand total baseline. The rows above it at 22-unit steps
        // are Total (687), UT/SGST (709), CGST (731), IGST (753) and Total GST (775). They sit
        // inside the grid drawn from y 674 to 806.
        int grandTotalY = (int) ((Double.valueOf(pageHeight) / 1.1167));

        // Total at y 687 shows the sum of the pre-GST totals.
        canvas.drawText("Total ", col10a, grandTotalY - (skuColoumPitch * 5), myPaint);
        amountPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Rs. " + String.format("%.0f", totalFinalPrice), col10b, grandTotalY - (skuColoumPitch * 5), amountPaint);

        // For "igst", only the IGST amount is filled and the SGST/CGST rows keep their labels with
        // no value. Otherwise the same CGST sum fills both the SGST and CGST rows, and
        // IGST stays empty.
        if (gstType.equals("igst")) {
            canvas.drawText("Rs. " + String.format("%.0f", totalGstPrice), col10b, grandTotalY - (skuColoumPitch * 2), amountPaint);
        } else {
            canvas.drawText("Rs. " + String.format("%.0f", totalCgstPrice), col10b, grandTotalY - (skuColoumPitch * 4), amountPaint);
            canvas.drawText("Rs. " + String.format("%.0f", totalCgstPrice), col10b, grandTotalY - (skuColoumPitch * 3), amountPaint);
        }

        // Total GST at y 775 uses the summed GST amounts.
        canvas.drawText("Rs. " + String.format("%.0f", totalGstPrice), col10b, grandTotalY - (skuColoumPitch), amountPaint);

        // The labels show the current "gst" preference: 3 gives "UT/SGST(1.5%)", "CGST(1.5%)",
        // "IGST(3%)" and "Total GST(3%)".
        double gst = Double.parseDouble(PreferenceHandler.readString(this, "gst", "3"));
        double halfGst = gst / 2;
        String halfGstText = String.format("%.1f", halfGst);

        String gstText = PreferenceHandler.readString(this, "gst", "3");
        canvas.drawText("UT/SGST" + "(" + halfGstText + "%)", col10a, grandTotalY - (skuColoumPitch * 4), myPaint);
        canvas.drawText("CGST" + "(" + halfGstText + "%)", col10a, grandTotalY - (skuColoumPitch * 3), myPaint);
        canvas.drawText("IGST" + "(" + gstText + "%)", col10a, grandTotalY - (skuColoumPitch * 2), myPaint);
        canvas.drawText("Total GST" + "(" + gstText + "%)", col10a, grandTotalY - skuColoumPitch, myPaint);
        canvas.drawText("Grand ", col10a, grandTotalY, myPaint);

        // The grand total sits at y 797, between the rules at 784 and 806.
        canvas.drawText("Rs. " + String.format("%.0f", totalGrPrice), col10b, grandTotalY, amountPaint);
        // The signature lines are right-aligned at x 577, at y 824 and 842.
        canvas.drawText("For " + PreferenceHandler.readString(this, "shopname", ""), (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / 1.081)), amountPaint);
        canvas.drawText("(Digitally Signed)", (int) ((Double.valueOf(pageWidth) / 1.091)), (int) ((Double.valueOf(pageHeight) / 1.0579)), amountPaint);

        // The page must be finished before the document is written out.
        document.finishPage(page);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        // The file is named Inv_ plus the current date and time to the second, inside
        // dirPathExport.
        File pdfFile = new
                File(dirPathExport, "Inv_" + formatter.format(date) + ".pdf");

        // A failed write is reported by a toast, and nothing is viewed or shared.
        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
            document.writeTo(out);
            Toast.makeText(this, "PDF saved successfully", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error during PDF generation", Toast.LENGTH_SHORT).show();
            document.close();
            return;
        }
        // Closing releases the document after a successful write.
        document.close();


        // callType 0 opens the file in a PDF viewer when one is installed.
        if (callType == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            intent.setDataAndType(FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", pdfFile), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Without an app that can show the PDF, nothing is started.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }


        // callType 1 hands the file through ACTION_SEND to any app that accepts application/pdf.
        if (callType == 1) {
            Intent shareIntent = new Intent();
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            Uri uri = null;

            // From Android N on, passing a file URI to another app throws for apps targeting N or
            // later, so a content URI with read permission is used; earlier versions get a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", pdfFile);  // Use for getting URI instead of Uri.fromFile(file)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(pdfFile);
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }


        // callType 2 opens an email chooser with a fixed recipient, subject and body, and the PDF
        // attached.
        if (callType == 2) {

            Intent emailIntent = new Intent();
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("pdf/*");
            Uri uri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
            startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

        }
    }


    /**
     * Draws the cart as a one-page estimate with the same header, columns and item rows as
     * generateInvoice, but without the customer block, invoice number or GST rows; the only total
     * is the sum of the pre-GST totals. It saves the file as Est_ plus a timestamp, then views
     * (0), shares (1) or emails (2) it.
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
        boolean shouldAddSkuDetailsToPDF = true;
        //page started
        PdfDocument.Page my_page = pdfDocument.startPage(pgInfo);

        Canvas canvas = my_page.getCanvas();
        // The same sizes as the invoice: 13, 17 and 31 points.
        int small_text_size = (int) (Double.valueOf(pageHeight) / 67);
        int medium_text_size = (int) (Double.valueOf(pageHeight) / 50.25);
        int big_text_size = (int) (Double.valueOf(pageHeight) / 28.714);


        header_paint.setColor(Color.rgb(0, 113, 188));
        header_paint.setTextSize(small_text_size);
        header_paint.setTextAlign(Paint.Align.RIGHT);

        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text_paint.setTextSize(medium_text_size);

        // Title centred at x 315, y 48, with the shop name below it at 75.
        String title = "Estimate";
        int x = pageWidth / 2, y = (int) (Double.valueOf(pageHeight) / 18.27);
        canvas.drawText(title, x, y, text_paint);
        x = pageWidth / 2;
        y = (int) (Double.valueOf(pageHeight) / 11.8235);
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        text_paint.setTextSize(big_text_size);
        canvas.drawText(PreferenceHandler.readString(this, "shopname", ""), x, y, text_paint);
        x = pageWidth / 2;
        y = (int) (Double.valueOf(pageHeight) / 9.5714);
        text_paint.setTextAlign(Paint.Align.CENTER);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        text_paint.setTextSize(small_text_size);
        String address_str = PreferenceHandler.readString(this, "ShopAddress1", "") + ", " +
                PreferenceHandler.readString(this, "ShopAddress2", "") + ", " +
                PreferenceHandler.readString(this, "ShopAddress3", "");
        // The same cut-offs as the invoice: an address over 80 characters is cut to 70, and the
        // contact line is cut at 70.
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
        if (contact.length() > 70) {
            canvas.drawText(contact.substring(0, 70), x, y, text_paint);
        } else {
            canvas.drawText(contact, x, y, text_paint);
        }

        // Only the date uses this row origin; it sits at 132 + 17 = 149, right-aligned at x 577.
        int customer_info_y = (int) (Double.valueOf(pageHeight) / 6.7);
        int line_step = (int) (Double.valueOf(pageHeight) / 50.25);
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
        x = (int) (Double.valueOf(pageWidth) / 1.091);
        y = customer_info_y + line_step;
        text_paint.setTextAlign(Paint.Align.RIGHT);
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        text_paint.setTextSize(small_text_size);
        canvas.drawText("Date: " + formattedDate_item.format(date), x, y, text_paint);


        // y 208 is the header row, and every row step is 22.
        y = (int) (Double.valueOf(pageHeight) / 4.27);
        int item_margin = (int) (Double.valueOf(pageHeight) / 40.2);
        int sno_x = (int) (Double.valueOf(pageWidth) / 14.814), sno_y = y;
        int name_x = (int) (Double.valueOf(pageWidth) / 10), name_y = y;
        int break_up_x = (int) (Double.valueOf(pageWidth) / 1.846), break_up_y = y;
        int rate_x = (int) (Double.valueOf(pageWidth) / 1.44), rate_y = y;
        // The amount column is right-aligned at x 593. The rule ends are 52/577 for the customer
        // rule and 26/603 for the table.
        int amount_x = (int) (Double.valueOf(pageWidth) / 1.0619), amount_y = y;
        int table_margin = (int) (Double.valueOf(pageHeight) / 40.2);
        int table_line_1 = (int) (Double.valueOf(pageWidth) / 12), table_line_2 = (int) (Double.valueOf(pageWidth) / 1.091);
        int table_line_3 = (int) (Double.valueOf(pageWidth) / 24), table_line_4 = (int) (Double.valueOf(pageWidth) / 1.0434);

        // The grid: full-width rules at 119 (52 to 577) and at 190, 212, 674 and 696 (26 to 603);
        // verticals at 26, 377, 509 and 603 down to 696, and at 58 and 305 down to 674. The Total
        // row sits between 674 and 696.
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
        // The name and amount headings use their own paints, switched to bold just for the
        // heading.
        canvas.drawText("Name of Product / Service", name_x, name_y, invoiceData_paint);
        invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        //Breakup
        canvas.drawText("Breakup", break_up_x, break_up_y, text_paint);
        //Rate
        canvas.drawText("Rate", rate_x, rate_y, text_paint);
        //Amount
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Amount", amount_x, amount_y, amount_paint);
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));


        // Working strings reused for each item.
        String sku_description = "", net_weight = "", polishAmount = "", polish_unit = "", labour_unit = "",
                goldRateUnit = "", netUnit = "";
        int sno = 0, item_count = 0;
        // Sum of the items' pre-GST totals, drawn in the Total row.
        double total_sku_price = 0.0;
        //current row position, carried over from one item to the next
        int sku_new_y = y;


        // Same row logic as in generateInvoice: each part advances a row and an absent part takes
        // it back. Once a row would pass 674, the alert shows and the remaining rows stay on the
        // last row that fits.
        for (SkuDiscountedTemplate skuDiscountedTemplate : cartSkuDiscountedList) {
            item_count++;
            text_paint.setTextAlign(Paint.Align.CENTER);
            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            text_paint.setTextSize(small_text_size);

            // Preset to gross only, because the switches below have no default.
            net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";

            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            sku_description = "" + skuDiscountedTemplate.getSkuDescription();
            polishAmount = skuDiscountedTemplate.getPolish();
            polish_unit = skuDiscountedTemplate.getPolishUnit();
            labour_unit = skuDiscountedTemplate.getLabourUnit();
            goldRateUnit = skuDiscountedTemplate.getGoldRateUnit();
            netUnit = skuDiscountedTemplate.getNetUnit();

            sno = sno + 1;

            // For the first item this advance puts the serial row at 230.
            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);
                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            canvas.drawText("" + sno, sno_x, sku_new_y, text_paint);

            canvas.drawText(sku_description, name_x, sku_new_y, invoiceData_paint);

            //Netweight details

            if (!skuDiscountedTemplate.getStone2().equals("0") && !skuDiscountedTemplate.getStone2().equals("") && !skuDiscountedTemplate.getStone1().equals("0") && !skuDiscountedTemplate.getStone1().equals("")) {
                // Both stones present: the formula lists only the stones the net unit deducts. A
                // net unit outside these eight keeps the preset text.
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

                // Only stone 2 present: units that deduct stone 1 alone keep gross only.
                switch (netUnit) {
                    case "Gr":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                    case "Gr-S1+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm";
                        break;
                    case "Gr-S1-S2+Pol":
                        net_weight = "Net:" + skuDiscountedTemplate.getGross() + "gm-" + skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit() + "=" + skuDiscountedTemplate.getNet() + "gm";
                        break;
                }
            } else if (!skuDiscountedTemplate.getStone1().equals("0") && !skuDiscountedTemplate.getStone1().equals("")) {

                // Only stone 1 present: units that deduct stone 2 alone keep gross only.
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


            // The net line goes one row below the description.
            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    showPdfErrorAlert(item_count);
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }

            }
            canvas.drawText(net_weight, name_x, sku_new_y, invoiceData_paint);
            // The gold breakup shares the net line. Units other than the five listed draw no
            // breakup.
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

            invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // The bold summary row with the item's pre-GST total.
            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            String hsn = "(HSN: 7113) = Rs. " + skuDiscountedTemplate.gettotalPrice();
            canvas.drawText(hsn, name_x, sku_new_y, invoiceData_paint);
            invoiceData_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            //stone1
            String stoneText = "";

            // Stone 1's breakup shares the summary row, and only its discount moves down.
            if (!skuDiscountedTemplate.getStone1().equals("0")) {
                switch (skuDiscountedTemplate.getSt1RateUnit()) {
                    case "/gm":
                        stoneText = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/rt":
                        stoneText = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/ct":
                        stoneText = skuDiscountedTemplate.getStone1() + skuDiscountedTemplate.getSt1Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone1Rate() + skuDiscountedTemplate.getSt1RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/pc":
                        stoneText = skuDiscountedTemplate.getStone1Qty() + "pc";
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone1Rate() + "/pc =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone1Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                }
                if (!skuDiscountedTemplate.getStone1DiscPrice().equals("0")) {

                    if (shouldAddSkuDetailsToPDF) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }

                    // Discounts sit 10 points left of the amount column.
                    canvas.drawText("- Rs." + skuDiscountedTemplate.getStone1DiscPrice(), amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                if (shouldAddSkuDetailsToPDF) sku_new_y = sku_new_y - item_margin;

            }


            // This advance gives stone 2 its own row, or, when stone 1 was skipped, takes the row
            // back that was removed in its else branch.
            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            //stone2
            if (!skuDiscountedTemplate.getStone2().equals("0")) {
                // Stone 2 gets its own row, laid out like stone 1.
                switch (skuDiscountedTemplate.getSt2RateUnit()) {
                    case "/gm":
                        stoneText = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/rt":
                        stoneText = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/ct":
                        stoneText = skuDiscountedTemplate.getStone2() + skuDiscountedTemplate.getSt2Unit();
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone2Rate() + skuDiscountedTemplate.getSt2RateUnit() + " =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                    case "/pc":
                        stoneText = skuDiscountedTemplate.getStone2Qty() + "pc";
                        canvas.drawText(stoneText, break_up_x, sku_new_y, text_paint);
                        stoneText = " X Rs." + skuDiscountedTemplate.getStone2Rate() + "/pc =";
                        canvas.drawText(stoneText, rate_x, sku_new_y, text_paint);
                        stoneText = "Rs." + skuDiscountedTemplate.getstone2Price();
                        canvas.drawText(stoneText, amount_x, sku_new_y, amount_paint);
                        break;
                }

                if (!skuDiscountedTemplate.getStone2DiscPrice().equals("0")) {

                    if (shouldAddSkuDetailsToPDF) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getStone2DiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                // Same pairing as for stone 1: this takes back the advance above when no stone 2
                // is shown.
                if (shouldAddSkuDetailsToPDF) sku_new_y = sku_new_y - item_margin;

            }


            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            //Polish

            if (!String.format("%.2f", Double.parseDouble(polishAmount)).equals("0.00")) {
                // Polish is shown unless it rounds to 0.00; polishAmount must parse as a double.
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

                if (shouldAddSkuDetailsToPDF) sku_new_y = sku_new_y - item_margin;

            }


            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            //Labour
            if (!skuDiscountedTemplate.getLabour().equals("0")) {
                // Labour is skipped only when its text is exactly "0".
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
                if (!skuDiscountedTemplate.getLabourDiscPrice().equals("0")) {

                    if (shouldAddSkuDetailsToPDF) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getLabourDiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                if (shouldAddSkuDetailsToPDF) sku_new_y = sku_new_y - item_margin;

            }


            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }
            //Misc
            if (!skuDiscountedTemplate.getMisc().equals("0")) {
                // Misc has a single flat line, followed by its discount when there is one.
                canvas.drawText("Misc. =", break_up_x, sku_new_y, text_paint);
                canvas.drawText("Flat", rate_x, sku_new_y, text_paint);
                canvas.drawText("Rs." + skuDiscountedTemplate.getmiscPrice(), amount_x, sku_new_y, amount_paint);
                if (!skuDiscountedTemplate.getMiscDiscPrice().equals("0")) {

                    if (shouldAddSkuDetailsToPDF) {
                        sku_new_y += item_margin;
                        //if overflow
                        if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                            //calling alert
                            showPdfErrorAlert(item_count);

                            //stay on the last row that fits
                            sku_new_y = sku_new_y - item_margin;
                            shouldAddSkuDetailsToPDF = false;
                        }
                    }
                    canvas.drawText("- Rs." +
                                    skuDiscountedTemplate.getMiscDiscPrice()
                            , amount_x - (int) (Double.valueOf(pageWidth) / 60), sku_new_y, amount_paint);
                }
            } else {

                if (shouldAddSkuDetailsToPDF) sku_new_y = sku_new_y - item_margin;

            }

            // The item's last advance; the next item's first advance puts its serial row one row
            // further down.
            if (shouldAddSkuDetailsToPDF) {
                sku_new_y += item_margin;
                //if overflow
                if ((sku_new_y > ((int) (Double.valueOf(pageHeight) / 1.1044)) - (item_margin * 6))) {
                    //calling alert
                    showPdfErrorAlert(item_count);

                    //stay on the last row that fits
                    sku_new_y = sku_new_y - item_margin;
                    shouldAddSkuDetailsToPDF = false;
                }
            }

            text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            text_paint.setTextSize(small_text_size);
            amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Each item's stored totalPrice must parse as a double.
            total_sku_price += Double.parseDouble(skuDiscountedTemplate.gettotalPrice());

        }

        //Total
        text_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        text_paint.setTextSize(small_text_size);
        // The Total row sits at 797 − 5 × 22 = 687, between the rules at 674 and 696.
        int total_y = (int) (Double.valueOf(pageHeight) / 1.1167) - (table_margin * 5);
        canvas.drawText("Total ", rate_x, total_y, text_paint);
        amount_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("Rs. " + String.format("%.0f", total_sku_price), amount_x, total_y, amount_paint);

        // The page must be finished before the document is written out.
        pdfDocument.finishPage(my_page);


        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Named Est_ plus the current date and time to the second, inside dirPathExport.
        File file = new File(dirPathExport, "Est_" + timeStamp + ".pdf");

        // A failed write shows a toast, closes the document and returns before any viewing or
        // sharing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
            Toast.makeText(this, "PDF saved successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error during PDF generation", Toast.LENGTH_SHORT).show();
            pdfDocument.close();
            return;
        }


        pdfDocument.close();


        // Sharing below runs only when writing succeeded: the catch above returns.
        if (shareType == 0) {
            //open the pdf
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            intent.setDataAndType(FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", file), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }

        // Shares the file through ACTION_SEND to any app that accepts application/pdf.
        if (shareType == 1) {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            Uri pdf_uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Use the FileProvider to share the file

                pdf_uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", file);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Fallback for older devices
                pdf_uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, pdf_uri);

            startActivity(intent);
        }
        // Opens an email chooser with a fixed recipient, subject and body, and the PDF attached.
        if (shareType == 2) {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("pdf/*");
            Uri pdf_uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Use the FileProvider to share the file

                pdf_uri = FileProvider.getUriForFile(this, "in.co.dorvovio.jewelerscalculator.provider", file);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Fallback for older devices
                pdf_uri = Uri.fromFile(file);
            }
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    "email@example.com"
            });
            intent.putExtra(Intent.EXTRA_SUBJECT, "Invoice");
            intent.putExtra(Intent.EXTRA_TEXT, "body text");
            intent.putExtra(Intent.EXTRA_STREAM, pdf_uri);

            startActivity(Intent.createChooser(intent, "Pick an Email provider"));

        }
    }


    private void setSearchLayout() {
    }
}
