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

/**
 * Main calculator screen. It sets up the local database, shows a one-time notice about new
 * options, wires the views, and refreshes today's rate and the gold weight each time the screen
 * comes back into view.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    ArrayList<SkuTemplate> resultList;
    Bitmap scaledPrimaryImage;
    Bitmap primaryImage;
    Bitmap bmp , scaledbmp ;

    private CalculationTemplate cspTemplate;
    private SkuTemplate currentSkuTemplate;
    private DrawerLayout drawer;
    private TextView mtxtVwCalculator, mtxtVwPrivacyPolicy, mtxtVwContactUs, mtxtVwInfo, mtxtVwUserDetails, mtxtVwDonate, mtxtVwInvite;
    private LinearLayout mlinLytCalculator, mlinLytPrivacyPolicy, mlinLytContactUs, mlinLytInfo, mlinLytSignOut, mlinLytDonate;
    ImageView mimgVwSettingsUser;
    private TextView  mtextViewGoldRateUnit , mtextViewSt1RateUnit , mtextViewSt2RateUnit , mtextViewPolishUnit , mtextViewMiscUnit , mtextViewLabourUnit , mtextViewNetUnit  , mtextViewGoldPuretyUnit  ,mtextViewIndex;
    private ImageView mimageBtnPolishUnit , mimageBtnMiscUnit , mimageBtnLabourUnit , mimageBtnNet , mimageBtnGoldPuretyUnit , mimageBtnGoldRateUnit;
    private ImageView mimageBtnSt1 , mimageBtnSt2 , imgBtnRate;
    private LinearLayout mlinLytCreatePdf ,mlinLytImportDemoSku ,mlinLytImportAllSku, mlinLytGold , mlinLytRate , mlinLytPurity , mlinLytlistView , mlinLytWeight , mlinLytStone1 , mlinLytStone2 , mlinLytNetWt , mlinLytPolish , mlinLytReport , mlinLytSt1 , mlinLytSt2 , mlinLytEqual , mlinLytButtonSummary , mlinlytSummary ;
    ListView mlistViewCartSku ;


    private EditText meditTextGoldRate, meditTextGoldPurety, meditTextLabour,
            meditTextPolish, meditTextMisc, meditTextGST;
    private EditText meditTextGross;
    private ImageView mimgVwRate, mimageBtnReset;
    private Button mbuttonAddToCart;
    private TextView mTextViewTimeStamp;
    private double  labour, polish, polishWt,
            polishMul,  stone1Rate, stone2Rate, stone1RateCt, stone2RateCt, stone1ct, stone2ct;
    /**
     * Public names used as preference keys elsewhere. Changing a string here stops finding values
     * saved under the old one.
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

    private String newGoldRateUnit,newPolishUnit,newLabourUnit,newSt1unit,newSt2unit , newNetunit ;
    private String newLabourUnitDisc;
    private TextView  mtextViewNetFormula , mtextViewGross , mtextViewSt1 , mtextViewSt2 , mtextViewSt1ValueRep1, mtextViewSt2ValueRep1, mtextViewSt1ValueRep2, mtextViewSt2ValueRep2;
    private LinearLayout mlinLytSt1Qty, mlinLytSt2Qty;

    private String GoldPuretyUnit ,LabourUnit , PolishUnit , St1Unit , St2Unit ,  NetUnit , St1RateUnit , St2RateUnit  ;


    private String miscUnitDisc ,newMiscUnitDisc;

    /**
     * Numeric values kept as strings, to be written straight into text fields.
     */
    public static final String currentGoldPurety = "18";
    public static final String currentLabour = "15";
    public static final String currentPolish = "1.0";
    public static final String currentMisc = "0.0";
    public static final String currentGST = "3.0";

    private PopupMenu   popupLabour  , popupNet , popupPolish;

    private String newGoldRate = "newGoldRate";
    private String newGoldPurety = "newGoldPurety";
    private String newGoldPuretyUnit = "newGoldPuretyUnit";

    private String newLabour = "newLabour";
    private String newPolish = "newPolish";
    private String newMisc = "newMisc";
    private String newGST = "newGST";


    private String dirPath , dirPathExport;
    /**
     * Page height and width for generated documents. Changing them changes every page laid out
     * from these fields.
     */
    int pageHeight = 891;
    int pageWidth = 630;


    private double netPrice, goldPrice,
            gstPrice, gross, gold, net, miscPrice, grTotalPrice, totalPrice;
    private double  polishPrice;

    int currentID;
    List<SkuTemplate> listSku;

    private double goldRate, goldPurety, goldPuretyKt, goldRatePerGram, labourPrice,
            misc, gst;
    private String gstType;

    private double stone1, stone2, stone1Qty, stone2Qty, stone1Price, stone2Price;

    private double stone1PriceDisc, stone2PriceDisc;


    private EditText meditTextSt1,
            meditTextSt2, meditTextSt2Qty, meditTextSt1Qty ,  meditTextSt1Rate, meditTextSt2Rate;

    private EditText meditTextSt2Disc,
            meditTextSt1Disc,  meditTextLabourDisc, meditTextMiscDisc;

    //Invoice data
    private String newSKUId;
    private String newStone1;
    private String newStone2;
    private String newStone1Qty;
    private String newStone2Qty;
    private String newStone1Rate;
    private String newStone2Rate;
    /**
     * Both tab fields default to the two-stone mode until a saved tab is applied.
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
     * Starts at zero for each new activity instance, so the cart total is not carried over from an
     * earlier instance.
     */
    private double cartSkuTotal = 0.0;

    private LinearLayout mlinLytSearchSkus, mlinLytMiscSummary, mlinLytLabourSummary, mlinLytSt2Disc, mlinLytSt1Disc;
    private TextView mtextViewSt1RateSummaryRs, mtextViewSt2RateSummaryRs, mtextViewPolishRateSummaryRs, mtextViewTotalRateSummaryRs, mtextViewGrTotalRateSummaryRs, mtextViewDiscRateSummaryRs, mtextViewGoldRateSummaryRs, mtextViewGSTRateSummaryRs, mtextViewMiscRateSummaryRs, mtextViewLaborRateSummaryRs, mtextViewSt1Unit, mtextViewSt2Unit, mtextViewSt1UnitDisc, mtextViewSt2UnitDisc, mtextViewMiscUnitDisc, mtextViewLabourUnitDisc;
    private String stone2UnitDisc, stone1UnitDisc, LabourUnitDisc, MiscUnit;

    private LinearLayout mlinLytTodayRate, mlinLytTodayRate1;


    private ImageView mImgvwMenu;

    public static final String currentSt1Disc = "currentSt1Disc";
    public static final String currentSt2Disc = "currentSt2Disc";
    public static final String currentLabourDisc = "currentLabourDisc";
    public static final String currentMiscDisc = "currentMiscDisc";

    public static final String currentTitle = "currentTitle";
    public static final String currentTab = "currentTab";

    public static final String SHARED_PREFS = "sharedPrefs";
    private LinearLayout mlinLytAddStock, mlinLytAddMultipleStock;
    private int listViewInvoice = 0;

    private ImageView mImgVwInfo, mImgVwShare, mimgVwSearch1;
    private LinearLayout mlinLytNetGold, mlinLytPanicButton, mlinLytDiscount, mlinLytSyncStockStatusUp  , mlinLytExportSku;
    private LinearLayout mlinLytGSTSummary;
    private LinearLayout  mlinLytAuthSetting;
    private TextView mtextViewTotalDisc, mtextViewTotalDiscDetails, mtextViewGoldRateUnit1;
    private double st1Disc, st2Disc;
    private double miscDisc, labourDisc, labourPriceDisc, miscPriceDisc, totalPriceDisc;


    private String TabPosition = "TwoStone";


    private String customerName, customerAddress, customerGSTIN,  invoiceRemarks,  invoiceDt,  invoiceNumber, title ;
    private LinearLayout mlinlytTab;

    private String GoldRateUnit;

    private PopupMenu popupSt1Disc, popupSt2Disc , popupLabourDisc, popupMiscDisc;

    List<CartSku> MyCartSkuList = new ArrayList<>();
    CartSku selectedUser = new CartSku();
    private ArrayList<SkuDiscountedTemplate> cartSkuDiscountedList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Sugar has to be initialised before any model query. SkuTemplate.listAll further down
        // depends on it, so this must stay ahead of that call.
        SugarContext.init(this);
        SugarDb sugarDb = new SugarDb(this);
        // Sets the SQLite version on the handle Sugar opens. Keep it before any table access so
        // the version applies to the database this screen reads.
        sugarDb.getDB().setVersion(2);



        // The export folder path is resolved once per activity creation and kept for later
        // exports.
        dirPathExport = CommonUtils.createMediaDirExport(this);


        String IsFirstLaunch = PreferenceHandler.readString(this, "is_first_launch", "0");
        String AppVersion = PreferenceHandler.readString(this, "app_version", "4");


        // The notice shows while the launch flag is still "0" or the stored version is anything
        // but "5". The defaults "0" and "4" mean a fresh install always sees it. Only "Goto
        // Settings" stores "1" and "5"; CANCEL stores the defaults again, so the notice returns
        // the next time this activity is created.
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
                            // The settings screen opens before the flags are written. Both writes
                            // still happen in this click, so the notice does not come back after
                            // returning from settings.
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

        // initUI and initNavigationDrawer must run before any of the view fields below are used.
        // Moving the visibility calls or the user-details text above them would dereference
        // unassigned fields.
        initUI();
        initNavigationDrawer();

        mTextViewTimeStamp = (TextView) findViewById(R.id.textViewTimeStamp);
        // Stamped once, with the device's default date-time format, when the activity is created.
        // It is not refreshed on resume.
        mTextViewTimeStamp.setText(DateFormat.getDateTimeInstance().format(new Date()));

        // A blank stored name falls back to the same "Visiting Card" label as a missing one. The
        // preference is read a second time rather than cached.
        if (!PreferenceHandler.readString(this, "fullname", "Visiting Card").equals("")) {
            mtxtVwUserDetails.setText(PreferenceHandler.readString(this, "fullname", "Visiting Card"));
        } else {
            mtxtVwUserDetails.setText("Visiting Card");
        }


        // Snapshot of all saved SKUs taken at creation. Records written later are not in this list
        // unless it is reloaded.
        listSku = SkuTemplate.listAll(SkuTemplate.class);


        // The gross weight field gets focus first, since it is the usual starting input.
        meditTextGross.requestFocus();

        // Delete stays hidden on a fresh screen, while save, cart, invoice, estimate and reset are
        // shown.
        mimageBtnDelete.setVisibility(View.INVISIBLE);

        mimageBtnSave.setVisibility(View.VISIBLE);
        mbuttonAddToCart.setVisibility(View.VISIBLE);
        mbuttonGenerateInvoice.setVisibility(View.VISIBLE);
        mbuttonGenerateEstimate.setVisibility(View.VISIBLE);
        mimageBtnInvoiceReset.setVisibility(View.VISIBLE);


        // The stone views start out of the layout; GONE rather than INVISIBLE, so they take no
        // space.
        mvwSt1.setVisibility(View.GONE);
        mvwSt2.setVisibility(View.GONE);

        // Navigation and edit buttons stay INVISIBLE, so they still keep their space in the
        // layout.
        mimageBtnLeft.setVisibility(View.INVISIBLE);
        mimageBtnRight.setVisibility(View.INVISIBLE);
        mimageBtnEdit.setVisibility(View.INVISIBLE);

        // Runs after the default visibility is set, so anything preloadData changes overrides
        // these defaults.
        preloadData();


        mlistViewCartSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The tapped position indexes MyCartSkuList directly. That list must stay in the
                // same order and size as the adapter's data, or the wrong item is picked or the
                // index goes out of range.
                selectedUser = MyCartSkuList.get(position);


            }


        });

    }



    @Override
    protected void onStart() {
        super.onStart();
        // Rates may have changed in the settings screen. Refreshing them before recomputing the
        // gold weight keeps the figures on the latest rate.
        updateTodayRate();
        computeGoldWeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart and onResume both run on a normal return, so the refresh and recompute happen
        // twice. Both calls must be able to run repeatedly without side effects.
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



}
