/*
 * Shows a shop owner's contact details, GST details and up to four bank accounts as a form, and
 * lets each of these sections be shared as plain text. The form is read-only until the header
 * pencil icon switches it to edit mode. Values are kept in preferences through PreferenceHandler:
 * prefillData copies them into the form, the Save button writes the trimmed form back, and
 * getValues copies them into String fields that getBusinessCard, getGSTDetails and the
 * getBank*Details builders turn into the shared shareMessage text. A share goes either to the
 * system chooser through an ACTION_SEND intent or, from the header share dialog, to a wa.me link
 * when a phone number is typed. onClick handles every tappable view, and onCreate must run initUI
 * and setupHeader before prefillData and disableEditMode, because those two touch views that the
 * first two look up.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Acts as its own click listener, so every view registered with setOnClickListener(this) ends up
 * in onClick, where the identity of the tapped view picks the action.
 */
public class VisitingCard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Header text of the business-card panel; a tap on it collapses or expands
     * mlinlytVerticalDetailsB through onClick.
     */
    private TextView mtxtVwBusinessCard;
    /**
     * Form fields, one for each stored preference key; they are enabled only in edit mode and
     * refilled from preferences by prefillData.
     */
    private EditText medtxtFullName;
    private EditText medtxtDesignation;
    private EditText medtxtShopName;
    private EditText medtxtAddressLine1;
    private EditText medtxtAddressLine2;
    private EditText medtxtAddressLine3;
    private EditText medtxtPinCode;
    private EditText medtxtMobile;
    private EditText medtxtWhatsapp;
    private EditText medtxtEmail;
    private EditText medtxtWebsite;
    private EditText medtxtGoogleMaps;
    private EditText medtxtSocialMedia;
    /**
     * Four repeated groups of six bank fields. The suffix (none, 2, 3, 4) matches the suffix of
     * the preference keys and of the getBank1Details to getBank4Details builders, so slot N in the
     * form is slot N in storage and in sharing.
     */
    private EditText medtxtAccountName;
    private EditText medtxtAccountType;
    private EditText medtxtAccountNo;
    private EditText medtxtBankName;
    private EditText medtxtBankAddress;
    private EditText medtxtIFSCCode;
    private EditText medtxtAccountName2;
    private EditText medtxtAccountType2;
    private EditText medtxtAccountNo2;
    private EditText medtxtBankName2;
    private EditText medtxtBankAddress2;
    private EditText medtxtIFSCCode2;
    private EditText medtxtAccountName3;
    private EditText medtxtAccountType3;
    private EditText medtxtAccountNo3;
    private EditText medtxtBankName3;
    private EditText medtxtBankAddress3;
    private EditText medtxtIFSCCode3;
    private EditText medtxtAccountName4;
    private EditText medtxtAccountType4;
    private EditText medtxtAccountNo4;
    private EditText medtxtBankName4;
    private EditText medtxtBankAddress4;
    private EditText medtxtIFSCCode4;
    private EditText medtxtGSTNo;
    /**
     * Set to VISIBLE by both enableEditMode and disableEditMode, so the bank block shows in either
     * mode.
     */
    private LinearLayout mlinlytBankDetails;
    private Button mbtnSave;
    /**
     * Pencil icon. Its listener is attached only in disableEditMode and removed in enableEditMode,
     * so a tap can only enter edit mode from the read-only state.
     */
    private ImageView mimgVwEdit;
    private ImageView mimgVwBackButton;
    /**
     * Cancel icon, shown and listening only while edit mode is on.
     */
    private ImageView mimgVwCancel;
    private ImageView mimgVwSearch1;
    /**
     * Header icons from the shared header layout; setupHeader hides the menu and search icons and
     * shows back and share.
     */
    ImageView mimgVwMenu;
    /**
     * Header share icon; it opens the multi-choice dialog in showAlert, which also accepts a
     * WhatsApp number.
     */
    ImageView mimgVwShare;
    /**
     * Share icons for single sections: each one shares its own section directly through
     * shareMessage(), with no number prompt. All are hidden in edit mode.
     */
    ImageView mimgVwShareB;
    ImageView mimgVwShareG;
    ImageView mimgVwShare1, mimgVwShare2, mimgVwShare3, mimgVwShare4;
    /**
     * Section headers for GST and bank slots 1 to 4; each toggles its own collapsible panel in
     * onClick.
     */
    private TextView mtxtVwGST;
    private TextView mtxtVwBank1;
    private TextView mtxtVwBank2;
    private TextView mtxtVwBank3;
    private TextView mtxtVwBank4;
    /**
     * Collapsible panels: B is the business card, G the GST block, and 1 to 4 are the bank slots,
     * each paired with the flag of the same letter or digit below.
     */
    private LinearLayout mlinlytVerticalDetailsB;
    ImageView mimgVwUpB;
    private LinearLayout mlinlytVerticalDetailsG;
    ImageView mimgVwUpG;
    private LinearLayout mlinlytVerticalDetails1;
    ImageView mimgVwUp1;
    private LinearLayout mlinlytVerticalDetails2;
    ImageView mimgVwUp2;
    private LinearLayout mlinlytVerticalDetails3;
    ImageView mimgVwUp3;
    private LinearLayout mlinlytVerticalDetails4;
    ImageView mimgVwUp4;
    /**
     * Toggle flags, one per panel. onClick flips each flag together with its panel's visibility,
     * so a flag that drifts from the real visibility would make the next tap do nothing visible.
     */
    private int BVisible=0;
    private int GVisible=0;
    private int B1Visible=0;
    private int B2Visible=0;
    private int B3Visible=0;
    private int B4Visible=0;
    /**
     * Snapshot of stored values read only by the share builders. Every field is null until
     * getValues runs, and the builders call equals on them, so each builder must run after
     * getValues or it throws NullPointerException.
     */
    String Shop_Name,Full_Name,Designation,ShopAddress1,ShopAddress2,ShopAddress3,pinCode,
            Mobile,Whatsapp,EmailID,Website,Gmaps,SocialMedia,Bank_Account_Name,Bank_Account_Type,AccountNo,BankName,BankAddress,IFSC_Code;
    String Bank_Account_Name2,Bank_Account_Type2,AccountNo2,BankName2,BankAddress2,IFSC_Code2,ShopGST;
    String Bank_Account_Name3,Bank_Account_Type3,AccountNo3,BankName3,BankAddress3,IFSC_Code3;
    String Bank_Account_Name4,Bank_Account_Type4,AccountNo4,BankName4,BankAddress4,IFSC_Code4;
    /**
     * Text of the most recently built share message. Each builder overwrites it from scratch, and
     * shareMessage() and showAlert send whatever it holds at that moment.
     */
    String shareMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls in initUI and setupHeader, or those lookups find
        // nothing.
        setContentView(R.layout.visiting_card);

        // First-launch flag for this screen. "0", which is also the default passed for a missing
        // key, shows the help dialog; "1" skips it.
        String isLaunchStatus = PreferenceHandler.readString(this, "is_first_launch_visitingcard", "0");
        if(isLaunchStatus.equalsIgnoreCase("0")){
            // Not cancelable, so only OK or CANCEL closes the dialog. OK stores "1" and the dialog
            // does not appear again; CANCEL stores "0", so it shows again on the next launch.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("1. Use 'Pencil' button in header to edit your details.\n2. Use 'Save' button at bottom end to save your details.\n" +
                            "3. Use 'Share' button to share your details.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PreferenceHandler.writeString(VisitingCard.this, "is_first_launch_visitingcard", "1");
                        }
                    })

                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            PreferenceHandler.writeString(VisitingCard.this, "is_first_launch_visitingcard", "0");
                        }

                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Order matters: initUI and setupHeader bind the views, prefillData fills them and syncs
        // the panel flags, and disableEditMode then locks the form and attaches the pencil
        // listener. The pencil icon cannot be tapped into edit mode until that last call has run.
        initUI();
        setupHeader();
        prefillData();
        setupViews();
        disableEditMode();
    }


    /**
     * Loads every stored value back into its form field and overwrites any unsaved text. The
     * Cancel branch in onClick relies on this to throw edits away. Each read passes "" as the
     * default for a key that has never been written.
     */
    private void prefillData() {
        // Each section flag follows its section: 0 while it is shown, 1 while it is hidden, so that
        // the next tap on its header still toggles it. The views themselves are not touched here.
        BVisible=mlinlytVerticalDetailsB.getVisibility()==View.VISIBLE?0:1;
        GVisible=mlinlytVerticalDetailsG.getVisibility()==View.VISIBLE?0:1;
        B1Visible=mlinlytVerticalDetails1.getVisibility()==View.VISIBLE?0:1;
        B2Visible=mlinlytVerticalDetails2.getVisibility()==View.VISIBLE?0:1;
        B3Visible=mlinlytVerticalDetails3.getVisibility()==View.VISIBLE?0:1;
        B4Visible=mlinlytVerticalDetails4.getVisibility()==View.VISIBLE?0:1;

        // Each key read here is the same key the save branch in onClick writes, so a saved form
        // reloads field for field.
        medtxtFullName.setText(PreferenceHandler.readString(this,"fullname",""));
        medtxtDesignation.setText(PreferenceHandler.readString(this,"designation",""));
        medtxtShopName.setText(PreferenceHandler.readString(this,"shopname",""));
        medtxtAddressLine1.setText(PreferenceHandler.readString(this,"ShopAddress1",""));
        medtxtAddressLine2.setText(PreferenceHandler.readString(this,"ShopAddress2",""));
        medtxtAddressLine3.setText(PreferenceHandler.readString(this,"ShopAddress3",""));
        medtxtPinCode.setText(PreferenceHandler.readString(this,"PinCode",""));
        medtxtMobile.setText(PreferenceHandler.readString(this,"Mobile",""));
        medtxtWhatsapp.setText(PreferenceHandler.readString(this,"Whatsapp",""));
        medtxtEmail.setText(PreferenceHandler.readString(this,"email_id",""));
        medtxtWebsite.setText(PreferenceHandler.readString(this,"Website",""));
        medtxtGoogleMaps.setText(PreferenceHandler.readString(this,"GoogleMaps",""));
        medtxtSocialMedia.setText(PreferenceHandler.readString(this,"SocialMedia",""));

        // Bank slot 1 uses keys without a suffix; slots 2 to 4 append their number.
        medtxtAccountName.setText(PreferenceHandler.readString(this,"BankAccountName",""));
        medtxtAccountType.setText(PreferenceHandler.readString(this,"BankAccountType",""));
        medtxtAccountNo.setText(PreferenceHandler.readString(this,"BankAccountNo",""));
        medtxtBankName.setText(PreferenceHandler.readString(this,"BankName",""));
        medtxtBankAddress.setText(PreferenceHandler.readString(this,"BankAddress",""));
        medtxtIFSCCode.setText(PreferenceHandler.readString(this,"BankIFSC",""));

        medtxtAccountName2.setText(PreferenceHandler.readString(this,"BankAccountName2",""));
        medtxtAccountType2.setText(PreferenceHandler.readString(this,"BankAccountType2",""));
        medtxtAccountNo2.setText(PreferenceHandler.readString(this,"BankAccountNo2",""));
        medtxtBankName2.setText(PreferenceHandler.readString(this,"BankName2",""));
        medtxtBankAddress2.setText(PreferenceHandler.readString(this,"BankAddress2",""));
        medtxtIFSCCode2.setText(PreferenceHandler.readString(this,"BankIFSC2",""));

        medtxtAccountName3.setText(PreferenceHandler.readString(this,"BankAccountName3",""));
        medtxtAccountType3.setText(PreferenceHandler.readString(this,"BankAccountType3",""));
        medtxtAccountNo3.setText(PreferenceHandler.readString(this,"BankAccountNo3",""));
        medtxtBankName3.setText(PreferenceHandler.readString(this,"BankName3",""));
        medtxtBankAddress3.setText(PreferenceHandler.readString(this,"BankAddress3",""));
        medtxtIFSCCode3.setText(PreferenceHandler.readString(this,"BankIFSC3",""));

        medtxtAccountName4.setText(PreferenceHandler.readString(this,"BankAccountName4",""));
        medtxtAccountType4.setText(PreferenceHandler.readString(this,"BankAccountType4",""));
        medtxtAccountNo4.setText(PreferenceHandler.readString(this,"BankAccountNo4",""));
        medtxtBankName4.setText(PreferenceHandler.readString(this,"BankName4",""));
        medtxtBankAddress4.setText(PreferenceHandler.readString(this,"BankAddress4",""));
        medtxtIFSCCode4.setText(PreferenceHandler.readString(this,"BankIFSC4",""));

        medtxtGSTNo.setText(PreferenceHandler.readString(this,"shopgst",""));
    }

    /**
     * Reached from the system back key and also from the header back icon through onClick.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        disableEditMode();
        finish();
    }

    /**
     * Binds the header icons. Back and share are shown and wired here, and menu and search are
     * hidden. Edit and cancel are only looked up here; their visibility and listeners are set by
     * enableEditMode and disableEditMode, so setupHeader must run before either of those.
     */
    private void setupHeader() {

        mimgVwBackButton = findViewById(R.id.imgVwBackButton);
        mimgVwBackButton.setVisibility(View.VISIBLE);
        mimgVwBackButton.setOnClickListener(this);

        // The share icon is wired once here; enableEditMode and disableEditMode only change its
        // visibility, and its listener stays attached.
        mimgVwShare = findViewById(R.id.imgVwShare);
        mimgVwShare.setVisibility(View.VISIBLE);
        mimgVwShare.setOnClickListener(this);

        mimgVwMenu = findViewById(R.id.imgVwMenu);
        mimgVwMenu.setVisibility(View.GONE);

        mimgVwEdit = findViewById(R.id.imgVwEdit);

        mimgVwCancel = findViewById(R.id.imgVwCancel);

        mimgVwSearch1 = findViewById(R.id.imgVwSearch1);
        mimgVwSearch1.setVisibility(View.GONE);
    }

    /**
     * Binds the form fields, panels and section views, and wires the section headers and
     * single-section share icons to onClick. The Save button is looked up here but gets its
     * listener only when edit mode starts.
     */
    private void initUI() {

        mtxtVwBusinessCard = findViewById(R.id.txtVwBusinessCard);
        mtxtVwGST = findViewById(R.id.txtVwGST);
        mtxtVwBank1 = findViewById(R.id.txtVwBank1);
        mtxtVwBank2 = findViewById(R.id.txtVwBank2);
        mtxtVwBank3 = findViewById(R.id.txtVwBank3);
        mtxtVwBank4 = findViewById(R.id.txtVwBank4);
        mtxtVwBusinessCard.setOnClickListener(this);
        mtxtVwGST.setOnClickListener(this);
        mtxtVwBank1.setOnClickListener(this);
        mtxtVwBank2.setOnClickListener(this);
        mtxtVwBank3.setOnClickListener(this);
        mtxtVwBank4.setOnClickListener(this);
        medtxtFullName = findViewById(R.id.edtxtFullName);
        medtxtDesignation = findViewById(R.id.edtxtDesignation);
        medtxtShopName = findViewById(R.id.edtxtShopName);
        medtxtAddressLine1 = findViewById(R.id.edtxtAddressLine1);
        medtxtAddressLine2 = findViewById(R.id.edtxtAddressLine2);
        medtxtAddressLine3 = findViewById(R.id.edtxtAddressLine3);
        medtxtPinCode = findViewById(R.id.edtxtPinCode);
        medtxtMobile = findViewById(R.id.edtxtMobile);
        medtxtWhatsapp = findViewById(R.id.edtxtWhatsapp);
        medtxtEmail = findViewById(R.id.edtxtEmail);
        medtxtWebsite = findViewById(R.id.edtxtWebsite);
        medtxtGoogleMaps = findViewById(R.id.edtxtGoogleMaps);
        medtxtSocialMedia = findViewById(R.id.edtxtSocialMedia);
        medtxtAccountName = findViewById(R.id.edtxtAccountName);
        medtxtAccountType = findViewById(R.id.edtxtAccountType);
        medtxtAccountNo = findViewById(R.id.edtxtAccountNo);
        medtxtBankName = findViewById(R.id.edtxtBankName);
        medtxtBankAddress = findViewById(R.id.edtxtBankAddress);
        medtxtIFSCCode = findViewById(R.id.edtxtIFSCCode);
        medtxtAccountName2 = findViewById(R.id.edtxtAccountName2);
        medtxtAccountType2 = findViewById(R.id.edtxtAccountType2);
        medtxtAccountNo2 = findViewById(R.id.edtxtAccountNo2);
        medtxtBankName2 = findViewById(R.id.edtxtBankName2);
        medtxtBankAddress2 = findViewById(R.id.edtxtBankAddress2);
        medtxtIFSCCode2 = findViewById(R.id.edtxtIFSCCode2);
        medtxtAccountName3 = findViewById(R.id.edtxtAccountName3);
        medtxtAccountType3 = findViewById(R.id.edtxtAccountType3);
        medtxtAccountNo3 = findViewById(R.id.edtxtAccountNo3);
        medtxtBankName3 = findViewById(R.id.edtxtBankName3);
        medtxtBankAddress3 = findViewById(R.id.edtxtBankAddress3);
        medtxtIFSCCode3 = findViewById(R.id.edtxtIFSCCode3);
        medtxtAccountName4 = findViewById(R.id.edtxtAccountName4);
        medtxtAccountType4 = findViewById(R.id.edtxtAccountType4);
        medtxtAccountNo4 = findViewById(R.id.edtxtAccountNo4);
        medtxtBankName4 = findViewById(R.id.edtxtBankName4);
        medtxtBankAddress4 = findViewById(R.id.edtxtBankAddress4);
        medtxtIFSCCode4 = findViewById(R.id.edtxtIFSCCode4);
        medtxtGSTNo = findViewById(R.id.edtxtGSTNo);
        mbtnSave = findViewById(R.id.btnSave);

        mlinlytBankDetails = findViewById(R.id.linlytBankDetails);

        mlinlytVerticalDetailsB = findViewById(R.id.linlytVerticalDetailsB);

        mlinlytVerticalDetailsG = findViewById(R.id.linlytVerticalDetailsG);

        mlinlytVerticalDetails1 = findViewById(R.id.linlytVerticalDetails1);

        mlinlytVerticalDetails2 = findViewById(R.id.linlytVerticalDetails2);

        mlinlytVerticalDetails3 = findViewById(R.id.linlytVerticalDetails3);

        mlinlytVerticalDetails4 = findViewById(R.id.linlytVerticalDetails4);

        // Each share icon must be bound before disableEditMode runs in onCreate, because that
        // method sets their visibility.
        mimgVwShareB = findViewById(R.id.imgVwShareB);
        mimgVwShareB.setOnClickListener(this);

        mimgVwShareG = findViewById(R.id.imgVwShareG);
        mimgVwShareG.setOnClickListener(this);

        mimgVwShare1 = findViewById(R.id.imgVwShare1);
        mimgVwShare1.setOnClickListener(this);

        mimgVwShare2 = findViewById(R.id.imgVwShare2);
        mimgVwShare2.setOnClickListener(this);

        mimgVwShare3 = findViewById(R.id.imgVwShare3);
        mimgVwShare3.setOnClickListener(this);

        mimgVwShare4 = findViewById(R.id.imgVwShare4);
        mimgVwShare4.setOnClickListener(this);

    }

    /**
     * Switches the form to editing: every share icon is hidden, every field is enabled, and the
     * pencil gives way to Save and Cancel. Listeners are detached and attached together with the
     * visibility changes, so the set of active listeners matches the icons on screen.
     */
    private void enableEditMode() {

        // INVISIBLE keeps the icons' layout space, so the headers and panels do not shift when the
        // mode changes; GONE would collapse that space.
        mimgVwShareB.setVisibility(View.INVISIBLE);
        mimgVwShareG.setVisibility(View.INVISIBLE);
        mimgVwShare1.setVisibility(View.INVISIBLE);
        mimgVwShare2.setVisibility(View.INVISIBLE);
        mimgVwShare3.setVisibility(View.INVISIBLE);
        mimgVwShare4.setVisibility(View.INVISIBLE);
        mimgVwShare.setVisibility(View.INVISIBLE);

        medtxtFullName.setEnabled(true);
        medtxtDesignation.setEnabled(true);
        medtxtEmail.setEnabled(true);
        medtxtGSTNo.setEnabled(true);

        mlinlytBankDetails.setVisibility(View.VISIBLE);

        medtxtShopName.setEnabled(true);
        medtxtAddressLine1.setEnabled(true);
        medtxtAddressLine2.setEnabled(true);
        medtxtAddressLine3.setEnabled(true);
        medtxtPinCode.setEnabled(true);
        medtxtWebsite.setEnabled(true);
        medtxtGoogleMaps.setEnabled(true);
        medtxtSocialMedia.setEnabled(true);

        medtxtAccountName.setEnabled(true);
        medtxtAccountType.setEnabled(true);
        medtxtAccountNo.setEnabled(true);
        medtxtBankName.setEnabled(true);
        medtxtBankAddress.setEnabled(true);
        medtxtIFSCCode.setEnabled(true);
        medtxtAccountName2.setEnabled(true);
        medtxtAccountType2.setEnabled(true);
        medtxtAccountNo2.setEnabled(true);
        medtxtBankName2.setEnabled(true);
        medtxtBankAddress2.setEnabled(true);
        medtxtIFSCCode2.setEnabled(true);
        medtxtAccountName3.setEnabled(true);
        medtxtAccountType3.setEnabled(true);
        medtxtAccountNo3.setEnabled(true);
        medtxtBankName3.setEnabled(true);
        medtxtBankAddress3.setEnabled(true);
        medtxtIFSCCode3.setEnabled(true);
        medtxtAccountName4.setEnabled(true);
        medtxtAccountType4.setEnabled(true);
        medtxtAccountNo4.setEnabled(true);
        medtxtBankName4.setEnabled(true);
        medtxtBankAddress4.setEnabled(true);
        medtxtIFSCCode4.setEnabled(true);

        medtxtMobile.setEnabled(true);
        medtxtWhatsapp.setEnabled(true);

        // Save gets its listener only here and loses it in disableEditMode, so the save branch of
        // onClick can only run in edit mode.
        mbtnSave.setVisibility(View.VISIBLE);
        mbtnSave.setOnClickListener(this);
        mimgVwEdit.setOnClickListener(null);
        mimgVwEdit.setVisibility(View.GONE);
        mimgVwCancel.setVisibility(View.VISIBLE);
        mimgVwCancel.setOnClickListener(this);

    }

    /**
     * Returns the form to read-only: share icons shown, all fields disabled, Save and Cancel
     * hidden, and the pencil shown and listening. It runs at start-up, after Save, after Cancel
     * and on back. It does not reset field text, so a caller that wants to drop edits runs
     * prefillData first, as the Cancel branch does.
     */
    private void disableEditMode() {

        mimgVwShareB.setVisibility(View.VISIBLE);
        mimgVwShareG.setVisibility(View.VISIBLE);
        mimgVwShare1.setVisibility(View.VISIBLE);
        mimgVwShare2.setVisibility(View.VISIBLE);
        mimgVwShare3.setVisibility(View.VISIBLE);
        mimgVwShare4.setVisibility(View.VISIBLE);
        mimgVwShare.setVisibility(View.VISIBLE);

        mlinlytBankDetails.setVisibility(View.VISIBLE);
        medtxtAccountName.setEnabled(false);
        medtxtAccountType.setEnabled(false);
        medtxtAccountNo.setEnabled(false);
        medtxtBankName.setEnabled(false);
        medtxtBankAddress.setEnabled(false);
        medtxtIFSCCode.setEnabled(false);
        medtxtAccountName2.setEnabled(false);
        medtxtAccountType2.setEnabled(false);
        medtxtAccountNo2.setEnabled(false);
        medtxtBankName2.setEnabled(false);
        medtxtBankAddress2.setEnabled(false);
        medtxtIFSCCode2.setEnabled(false);
        medtxtAccountName3.setEnabled(false);
        medtxtAccountType3.setEnabled(false);
        medtxtAccountNo3.setEnabled(false);
        medtxtBankName3.setEnabled(false);
        medtxtBankAddress3.setEnabled(false);
        medtxtIFSCCode3.setEnabled(false);
        medtxtAccountName4.setEnabled(false);
        medtxtAccountType4.setEnabled(false);
        medtxtAccountNo4.setEnabled(false);
        medtxtBankName4.setEnabled(false);
        medtxtBankAddress4.setEnabled(false);
        medtxtIFSCCode4.setEnabled(false);

        medtxtFullName.setEnabled(false);
        medtxtDesignation.setEnabled(false);
        medtxtShopName.setEnabled(false);
        medtxtAddressLine1.setEnabled(false);
        medtxtAddressLine2.setEnabled(false);
        medtxtAddressLine3.setEnabled(false);
        medtxtPinCode.setEnabled(false);

        medtxtMobile.setEnabled(false);
        medtxtWhatsapp.setEnabled(false);
        medtxtEmail.setEnabled(false);
        medtxtWebsite.setEnabled(false);
        medtxtGoogleMaps.setEnabled(false);
        medtxtSocialMedia.setEnabled(false);
        medtxtGSTNo.setEnabled(false);

        // Removing the Save listener as well as hiding the button keeps a stray tap from writing
        // the disabled form.
        mbtnSave.setOnClickListener(null);
        mbtnSave.setVisibility(View.GONE);
        mimgVwEdit.setVisibility(View.VISIBLE);
        mimgVwEdit.setOnClickListener(this);
        mimgVwCancel.setOnClickListener(null);
        mimgVwCancel.setVisibility(View.GONE);

    }

    /**
     * Handles every view registered with this listener. The checks are separate ifs, not else-ifs,
     * but each compares against a different view, so at most one branch runs per tap.
     */
    @Override
    public void onClick(View v) {

        // A flag of 0 means the panel is shown: the tap hides it and sets 1, and the next tap
        // shows it again and resets the flag to 0.
        if(v==mtxtVwBusinessCard){
            if(BVisible==0){
                BVisible=1;
                mlinlytVerticalDetailsB.setVisibility(View.GONE);
            }else{
                BVisible=0;
                mlinlytVerticalDetailsB.setVisibility(View.VISIBLE);
            }
        }
        if(v==mtxtVwGST){
            if(GVisible==0){
                GVisible=1;
                mlinlytVerticalDetailsG.setVisibility(View.GONE);
            }else{
                GVisible=0;
                mlinlytVerticalDetailsG.setVisibility(View.VISIBLE);
            }
        }
        if(v==mtxtVwBank1){
            if(B1Visible==0){
                B1Visible=1;
                mlinlytVerticalDetails1.setVisibility(View.GONE);
            }else{
                B1Visible=0;
                mlinlytVerticalDetails1.setVisibility(View.VISIBLE);
            }
        }
        if(v==mtxtVwBank2){
            if(B2Visible==0){
                B2Visible=1;
                mlinlytVerticalDetails2.setVisibility(View.GONE);
            }else{
                B2Visible=0;
                mlinlytVerticalDetails2.setVisibility(View.VISIBLE);
            }
        }
        if(v==mtxtVwBank3){
            if(B3Visible==0){
                B3Visible=1;
                mlinlytVerticalDetails3.setVisibility(View.GONE);
            }else{
                B3Visible=0;
                mlinlytVerticalDetails3.setVisibility(View.VISIBLE);
            }
        }
        if(v==mtxtVwBank4){
            if(B4Visible==0){
                B4Visible=1;
                mlinlytVerticalDetails4.setVisibility(View.GONE);
            }else{
                B4Visible=0;
                mlinlytVerticalDetails4.setVisibility(View.VISIBLE);
            }
        }

        // Only reachable in read-only mode, since the pencil's listener exists only then.
        if(v==mimgVwEdit) {
            enableEditMode();
        }
        // The header share opens a dialog that covers all sections plus an invite, with an
        // optional WhatsApp number.
        if(v==mimgVwShare) {
            showAlert();
        }
        // Each single-section share reloads stored values first, so it sends what was last saved
        // rather than the form text, then builds that section and opens the chooser.
        if(v==mimgVwShareB) {
            getValues();
            getBusinessCard();
            shareMessage();
        }
        if(v==mimgVwShareG) {
            getValues();
            getGSTDetails();
            shareMessage();
        }
        if(v==mimgVwShare1) {
            getValues();
            getBank1Details();
            shareMessage();
        }
        if(v==mimgVwShare2) {
            getValues();
            getBank2Details();
            shareMessage();
        }
        if(v==mimgVwShare3) {
            getValues();
            getBank3Details();
            shareMessage();
        }
        if(v==mimgVwShare4) {
            getValues();
            getBank4Details();
            shareMessage();
        }
        // Cancel reloads the stored values, throwing away edits, and then locks the form again.
        if(v==mimgVwCancel) {
            prefillData();
            disableEditMode();
        }
        // Save writes every field, trimmed, under the same keys that prefillData and getValues
        // read. The fields themselves keep the untrimmed text until prefillData runs again, so
        // leading or trailing spaces stay on screen until the next load.
        if(v==mbtnSave){
            PreferenceHandler.writeString(this,"fullname",medtxtFullName.getText().toString().trim());
            PreferenceHandler.writeString(this,"designation",medtxtDesignation.getText().toString().trim());
            PreferenceHandler.writeString(this,"email_id",medtxtEmail.getText().toString().trim());
            PreferenceHandler.writeString(this,"shopgst",medtxtGSTNo.getText().toString().trim());

            PreferenceHandler.writeString(this,"ShopAddress1",medtxtAddressLine1.getText().toString().trim());
            PreferenceHandler.writeString(this,"ShopAddress2",medtxtAddressLine2.getText().toString().trim());
            PreferenceHandler.writeString(this,"ShopAddress3",medtxtAddressLine3.getText().toString().trim());
            PreferenceHandler.writeString(this,"PinCode",medtxtPinCode.getText().toString().trim());
            PreferenceHandler.writeString(this,"Mobile",medtxtMobile.getText().toString().trim());
            PreferenceHandler.writeString(this,"Whatsapp",medtxtWhatsapp.getText().toString().trim());
            PreferenceHandler.writeString(this,"Website",medtxtWebsite.getText().toString().trim());
            PreferenceHandler.writeString(this,"GoogleMaps",medtxtGoogleMaps.getText().toString().trim());
            PreferenceHandler.writeString(this,"SocialMedia",medtxtSocialMedia.getText().toString().trim());

            PreferenceHandler.writeString(this,"BankAccountName",medtxtAccountName.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountType",medtxtAccountType.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountNo",medtxtAccountNo.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankName",medtxtBankName.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAddress",medtxtBankAddress.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankIFSC",medtxtIFSCCode.getText().toString().trim());

            PreferenceHandler.writeString(this,"BankAccountName2",medtxtAccountName2.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountType2",medtxtAccountType2.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountNo2",medtxtAccountNo2.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankName2",medtxtBankName2.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAddress2",medtxtBankAddress2.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankIFSC2",medtxtIFSCCode2.getText().toString().trim());

            PreferenceHandler.writeString(this,"BankAccountName3",medtxtAccountName3.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountType3",medtxtAccountType3.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountNo3",medtxtAccountNo3.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankName3",medtxtBankName3.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAddress3",medtxtBankAddress3.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankIFSC3",medtxtIFSCCode3.getText().toString().trim());

            PreferenceHandler.writeString(this,"BankAccountName4",medtxtAccountName4.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountType4",medtxtAccountType4.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAccountNo4",medtxtAccountNo4.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankName4",medtxtBankName4.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankAddress4",medtxtBankAddress4.getText().toString().trim());
            PreferenceHandler.writeString(this,"BankIFSC4",medtxtIFSCCode4.getText().toString().trim());

            PreferenceHandler.writeString(this,"shopname",medtxtShopName.getText().toString().trim());

            // Locks the form and restores the pencil before the confirmation toast is shown.
            disableEditMode();
            Toast.makeText(this,"Account Updated Successfully",Toast.LENGTH_LONG).show();
        }
        // The header back icon takes the same path as the system back key.
        if (v == mimgVwBackButton) {
            onBackPressed();
        }

    }

    /**
     * Sends the current shareMessage as plain text through the system chooser, with the shop name
     * as subject. A builder must have filled shareMessage first, or the text from an earlier
     * share, or null, is sent.
     */
    private void shareMessage() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,Shop_Name);
        sendIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    /**
     * Builds a dialog that holds a phone-number box above a list of seven share choices. A tap on
     * an item dismisses the dialog, builds that item's text and routes it according to what was
     * typed in the box.
     */
    private void showAlert() {
        // Refreshes the snapshot fields before any list item can call a builder, so the builders
        // inside the click handler do not meet null fields.
        getValues();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Share - ");

// Set up the input
        final EditText input = new EditText(this);

// Phone keyboard for the optional WhatsApp number
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("Type Whatsapp Number (if not saved.)");
        // The box is read only when a list item is tapped, so whatever is typed before the tap is
        // what counts.
        builder.setView(input);

        // The position of each item is the case number in the switch below: 0 is the business
        // card, 1 the GST block, 2 to 5 bank slots 1 to 4, and 6 the invite message.
        builder.setItems(new CharSequence[]
                        {"Business Card", "GST Details", "Bank-1 Details", "Bank-2 Details", "Bank-3 Details", "Bank-4 Details", "Invite a Friend"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Fallback intent, used only when the typed number leads to the chooser
                        // branch.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT,Shop_Name);
                        switch (which) {
                            case 0:
                                getBusinessCard();
                                // Routing by trimmed length: empty goes to the chooser; 1 to 9
                                // characters shows the invalid-number toast; exactly 10 gets "91"
                                // prepended, becomes 12 long and opens WhatsApp; 11 or 12 open
                                // WhatsApp as typed; 13 or more fall through to the chooser, the
                                // same as an empty box.
                                String number = input.getText().toString().trim();
                                // The text is copied to the clipboard before any branch runs, so
                                // it is there even when the number is rejected.
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Business Card", shareMessage);
                                clipboard.setPrimaryClip(clip);
                                // A 10-digit number is taken as Indian and gets the country code
                                if (number.length() == 10) {
                                    number = "91" + number;
                                }
                                // Builds a wa.me link for the number, with the message pre-filled
                                // through the text query parameter, and opens it with ACTION_VIEW.
                                if (number.length() > 10 && number.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        // URL-encoding keeps the newlines, spaces and asterisks of
                                        // the message intact inside the query string. UTF-8 is
                                        // always supported, so the catch only satisfies the
                                        // checked exception.
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number.length() > 0 && number.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }

                                break;
                            // Cases 1 to 5 repeat the steps of case 0 exactly, differing only in
                            // which builder fills shareMessage and in the clipboard label.
                            case 1: getGSTDetails();

                                String number1 = input.getText().toString().trim();
                                ClipboardManager clipboard1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip1 = ClipData.newPlainText("GST Details", shareMessage);
                                clipboard1.setPrimaryClip(clip1);
                                if (number1.length() == 10) {
                                    number1 = "91" + number1;
                                }
                                if (number1.length() > 10 && number1.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number1 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number1.length() > 0 && number1.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }

                                break;
                            // Cases 2 to 5 map to bank slots 1 to 4 through getBank1Details to
                            // getBank4Details.
                            case 2: getBank1Details();
                                String number2 = input.getText().toString().trim();
                                ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip2 = ClipData.newPlainText("Bank Details", shareMessage);
                                clipboard2.setPrimaryClip(clip2);
                                if (number2.length() == 10) {
                                    number2 = "91" + number2;
                                }
                                if (number2.length() > 10 && number2.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number2 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number2.length() > 0 && number2.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }
                                break;
                            case 3: getBank2Details();
                                String number3 = input.getText().toString().trim();
                                ClipboardManager clipboard3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip3 = ClipData.newPlainText("Bank Details", shareMessage);
                                clipboard3.setPrimaryClip(clip3);
                                if (number3.length() == 10) {
                                    number3 = "91" + number3;
                                }
                                if (number3.length() > 10 && number3.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number3 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number3.length() > 0 && number3.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }
                                break;
                            case 4: getBank3Details();
                                String number4 = input.getText().toString().trim();
                                ClipboardManager clipboard4 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip4 = ClipData.newPlainText("Bank Details", shareMessage);
                                clipboard4.setPrimaryClip(clip4);
                                if (number4.length() == 10) {
                                    number4 = "91" + number4;
                                }
                                if (number4.length() > 10 && number4.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number4 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number4.length() > 0 && number4.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }
                                break;
                            case 5: getBank4Details();
                                String number5 = input.getText().toString().trim();
                                ClipboardManager clipboard5 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip5 = ClipData.newPlainText("Bank Details", shareMessage);
                                clipboard5.setPrimaryClip(clip5);
                                if (number5.length() == 10) {
                                    number5 = "91" + number5;
                                }
                                if (number5.length() > 10 && number5.length() < 13) {
                                    try {
                                        Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                        String text = (URLEncoder.encode(shareMessage, "utf-8"));
                                        String url = "https://wa.me/" + number5 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else if (number5.length() > 0 && number5.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(VisitingCard.this, "Content copied to clipboard", Toast.LENGTH_LONG).show();
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }
                                break;
                            // The invite sends the recommendMsg string resource instead of a
                            // builder's text; its number routing matches the other cases.
                            case 6: String number6 = input.getText().toString().trim();
                                ClipboardManager clipboard6 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip6 = ClipData.newPlainText("GST Details", shareMessage);
                                clipboard6.setPrimaryClip(clip6);
                                if (number6.length() == 10) {
                                    number6 = "91" + number6;
                                }
                                if (number6.length() > 10 && number6.length() < 13) {
                                    final String packageName = getPackageName();

                                    try {
                                        Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
                                        sendIntent1.setType("text/plain");
                                        sendIntent1.putExtra(Intent.EXTRA_SUBJECT,"My Visiting Card");

                                        // Only the encoded resource text goes into the wa.me link.
                                        String text = (URLEncoder.encode(getString(R.string.recommendMsg) , "utf-8"));
                                        String url = "https://wa.me/" + number6 + "?text=" + text;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (Exception e) {

                                    }
                                } else if (number6.length() > 0 && number6.length() < 11) {
                                    Toast.makeText(VisitingCard.this,"Invalid Whatsapp number (make sure country code is added).", Toast.LENGTH_LONG).show();
                                } else {
                                    // Chooser path for the invite, with its own subject in place
                                    // of the shop name.
                                    Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
                                    sendIntent1.setType("text/plain");
                                    sendIntent1.putExtra(Intent.EXTRA_SUBJECT,"My Visiting Card");
                                    sendIntent1.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendMsg));
                                    startActivity(Intent.createChooser(sendIntent1, "choose one"));
                                }
                                break;
                            // Reached only for an index outside 0 to 6, which the seven-item list
                            // does not produce.
                            default: Toast.makeText(VisitingCard.this,"Some error occured. Please try again.",Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
        // show() creates and displays the dialog in one call.
        builder.show();

    }

    /**
     * Builds the text for bank slot 4 from the snapshot. Each non-empty field adds one labelled
     * line and empty ones are skipped; the footer line is always added, so even an empty slot
     * shares the footer alone.
     */
    private void getBank4Details() {
        shareMessage="";
        if(!Bank_Account_Name4.equals("")){
            // The account name comes first, with no leading newline and wrapped in asterisks. If
            // it is empty, the first kept line still starts with a newline: a slot with only an
            // account number gives a leading newline, the "Account No:" line, then the footer.
            shareMessage=shareMessage+"*Account Name: "+Bank_Account_Name4+"*";
        }
        if(!Bank_Account_Type4.equals("")){
            shareMessage=shareMessage+"\nAccount Type: "+Bank_Account_Type4;
        }
        if(!AccountNo4.equals("")){
            shareMessage=shareMessage+"\nAccount No: "+AccountNo4;
        }
        if(!BankName4.equals("")){
            shareMessage=shareMessage+"\nBank Name: "+BankName4;
        }
        if(!BankAddress4.equals("")){
            shareMessage=shareMessage+"\nBank Address: "+ BankAddress4;
        }
        if(!IFSC_Code4.equals("")){
            shareMessage=shareMessage+"\nIFSC Code: "+ IFSC_Code4;
        }
        // Asterisks and underscores are chat markup: WhatsApp shows *text* in bold and _text_ in
        // italics.
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Same layout and skipping rules as getBank4Details, reading the fields of slot 3.
     */
    private void getBank3Details() {
        shareMessage="";
        if(!Bank_Account_Name3.equals("")){
            shareMessage=shareMessage+"*Account Name: "+Bank_Account_Name3+"*";
        }
        if(!Bank_Account_Type3.equals("")){
            shareMessage=shareMessage+"\nAccount Type: "+Bank_Account_Type3;
        }
        if(!AccountNo3.equals("")){
            shareMessage=shareMessage+"\nAccount No: "+AccountNo3;
        }
        if(!BankName3.equals("")){
            shareMessage=shareMessage+"\nBank Name: "+BankName3;
        }
        if(!BankAddress3.equals("")){
            shareMessage=shareMessage+"\nBank Address: "+BankAddress3;
        }
        if(!IFSC_Code3.equals("")){
            shareMessage=shareMessage+"\nIFSC Code: "+IFSC_Code3;
        }
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Same layout and skipping rules as getBank4Details, reading the fields of slot 2.
     */
    private void getBank2Details() {
        shareMessage="";
        if(!Bank_Account_Name2.equals("")){
            shareMessage=shareMessage+"*Account Name: "+Bank_Account_Name2+"*";
        }
        if(!Bank_Account_Type2.equals("")){
            shareMessage=shareMessage+"\nAccount Type: "+Bank_Account_Type2;
        }
        if(!AccountNo2.equals("")){
            shareMessage=shareMessage+"\nAccount No: "+AccountNo2;
        }
        if(!BankName2.equals("")){
            shareMessage=shareMessage+"\nBank Name: "+BankName2;
        }
        if(!BankAddress2.equals("")){
            shareMessage=shareMessage+"\nBank Address: "+BankAddress2;
        }
        if(!IFSC_Code2.equals("")){
            shareMessage=shareMessage+"\nIFSC Code: "+IFSC_Code2;
        }
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Same layout and skipping rules as getBank4Details, reading the unsuffixed fields of slot 1.
     */
    private void getBank1Details() {
        shareMessage="";
        if(!Bank_Account_Name.equals("")){
            shareMessage=shareMessage+"*Account Name: "+Bank_Account_Name+"*";
        }
        if(!Bank_Account_Type.equals("")){
            shareMessage=shareMessage+"\nAccount Type: "+Bank_Account_Type;
        }
        if(!AccountNo.equals("")){
            shareMessage=shareMessage+"\nAccount No: "+AccountNo;
        }
        if(!BankName.equals("")){
            shareMessage=shareMessage+"\nBank Name: "+BankName;
        }
        if(!BankAddress.equals("")){
            shareMessage=shareMessage+"\nBank Address: "+BankAddress;
        }
        if(!IFSC_Code.equals("")){
            shareMessage=shareMessage+"\nIFSC Code: "+IFSC_Code;
        }
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Builds the GST block. The bold first line takes its name from the account name of bank slot
     * 1. The GST number, mobile and email lines are always written, even when the stored value is
     * empty; the address, pin code, WhatsApp, website, maps and social lines appear only when set.
     */
    private void getGSTDetails() {
        shareMessage="";
        shareMessage="*Business Name: "+Bank_Account_Name+"*";
        shareMessage=shareMessage+"\nGST No: "+ShopGST;
        if(!ShopAddress1.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress1;
        }
        if(!ShopAddress2.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress2;
        }
        if(!ShopAddress3.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress3;
        }
        if(!pinCode.equals("")){
            shareMessage=shareMessage+"\nPin Code: "+pinCode;
        }
        // Mobile already carries the prefix added in getValues, so with nothing saved this line
        // shows that prefix alone.
        shareMessage=shareMessage+"\nMobile: "+Mobile;
        if(!Whatsapp.equals("")){
            shareMessage=shareMessage+"\nWhatsapp: "+Whatsapp;
        }
        shareMessage=shareMessage+"\nEmail ID: "+EmailID;
        if(!Website.equals("")){
            shareMessage=shareMessage+"\nWebsite: "+Website;
        }
        if(!Gmaps.equals("")){
            shareMessage=shareMessage+"\nGoogle Maps: "+Gmaps;
        }
        if(!SocialMedia.equals("")){
            shareMessage=shareMessage+"\nSocial Media: "+SocialMedia;
        }
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Builds the business card: the bold full name always opens it, then come the designation in
     * parentheses, the shop name, address lines, pin code, contacts and links, each only when set,
     * except mobile and email. Example: name X, designation Y and mobile M, with nothing else
     * saved, give the lines *X*, (Y), Mobile: +91-M, an empty Email ID: line, and the footer.
     */
    private void getBusinessCard() {
        shareMessage="";
        shareMessage="*"+Full_Name+"*";
        if(!Designation.equals("")){
            shareMessage=shareMessage+"\n("+Designation+")";
        }
        if(!Shop_Name.equals("")){
            shareMessage=shareMessage+"\n"+Shop_Name;
        }
        if(!ShopAddress1.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress1;
        }
        if(!ShopAddress2.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress2;
        }
        if(!ShopAddress3.equals("")){
            shareMessage=shareMessage+"\n"+ShopAddress3;
        }
        if(!pinCode.equals("")){
            shareMessage=shareMessage+"\nPin Code: "+pinCode;
        }
        shareMessage=shareMessage+"\nMobile: "+Mobile;
        if(!Whatsapp.equals("")){
            shareMessage=shareMessage+"\nWhatsapp: "+Whatsapp;
        }
        // The email line, like the mobile line, is written without an empty check.
        shareMessage=shareMessage+"\nEmail ID: "+EmailID;
        if(!Website.equals("")){
            shareMessage=shareMessage+"\nWebsite: "+Website;
        }
        if(!Gmaps.equals("")){
            shareMessage=shareMessage+"\nGoogle Maps: "+Gmaps;
        }
        if(!SocialMedia.equals("")){
            shareMessage=shareMessage+"\nSocial Media: "+SocialMedia;
        }
        shareMessage=shareMessage+"\n_--shared by Jewellers Calculator app._";
    }

    /**
     * Copies every stored value into the snapshot fields and adds the +91- prefix to the phone
     * numbers. It reads preferences, not the form, so unsaved edits never reach a share.
     */
    private void getValues() {

        Shop_Name= PreferenceHandler.readString(this,"shopname","");
        Full_Name=PreferenceHandler.readString(this,"fullname","");
        Designation=PreferenceHandler.readString(this,"designation","");
        ShopAddress1=PreferenceHandler.readString(this,"ShopAddress1","");
        ShopAddress2=PreferenceHandler.readString(this,"ShopAddress2","");
        ShopAddress3=PreferenceHandler.readString(this,"ShopAddress3","");
        pinCode=PreferenceHandler.readString(this,"PinCode","");
        // Mobile is prefixed without a check: a stored number N becomes "+91-N", and nothing
        // stored becomes "+91-" on its own.
        Mobile="+91-"+PreferenceHandler.readString(this,"Mobile","");
        String savedWhatsapp=PreferenceHandler.readString(this,"Whatsapp","");
        // Left empty when no number is saved, so the share text can skip the line
        Whatsapp=savedWhatsapp.equals("") ? "" : "+91-"+savedWhatsapp;
        EmailID=PreferenceHandler.readString(this,"email_id","");
        Website=PreferenceHandler.readString(this,"Website","");
        Gmaps=PreferenceHandler.readString(this,"GoogleMaps","");
        SocialMedia=PreferenceHandler.readString(this,"SocialMedia","");

        // Bank slot 1 keys have no suffix; slots 2 to 4 add their number, matching the write side
        // in onClick.
        Bank_Account_Name=PreferenceHandler.readString(this,"BankAccountName","");
        Bank_Account_Type=PreferenceHandler.readString(this,"BankAccountType","");
        AccountNo=PreferenceHandler.readString(this,"BankAccountNo","");
        BankName=PreferenceHandler.readString(this,"BankName","");
        BankAddress=PreferenceHandler.readString(this,"BankAddress","");
        IFSC_Code=PreferenceHandler.readString(this,"BankIFSC","");

        Bank_Account_Name2=PreferenceHandler.readString(this,"BankAccountName2","");
        Bank_Account_Type2=PreferenceHandler.readString(this,"BankAccountType2","");
        AccountNo2=PreferenceHandler.readString(this,"BankAccountNo2","");
        BankName2=PreferenceHandler.readString(this,"BankName2","");
        BankAddress2=PreferenceHandler.readString(this,"BankAddress2","");
        IFSC_Code2=PreferenceHandler.readString(this,"BankIFSC2","");
        Bank_Account_Name3=PreferenceHandler.readString(this,"BankAccountName3","");
        Bank_Account_Type3=PreferenceHandler.readString(this,"BankAccountType3","");
        AccountNo3=PreferenceHandler.readString(this,"BankAccountNo3","");
        BankName3=PreferenceHandler.readString(this,"BankName3","");
        BankAddress3=PreferenceHandler.readString(this,"BankAddress3","");
        IFSC_Code3=PreferenceHandler.readString(this,"BankIFSC3","");

        Bank_Account_Name4=PreferenceHandler.readString(this,"BankAccountName4","");
        Bank_Account_Type4=PreferenceHandler.readString(this,"BankAccountType4","");
        AccountNo4=PreferenceHandler.readString(this,"BankAccountNo4","");
        BankName4=PreferenceHandler.readString(this,"BankName4","");
        BankAddress4=PreferenceHandler.readString(this,"BankAddress4","");
        IFSC_Code4=PreferenceHandler.readString(this,"BankIFSC4","");

        // Read last, but only getGSTDetails uses it, so the order of these reads has no effect.
        ShopGST=PreferenceHandler.readString(this,"shopgst","");

    }

    private int validateEntries() {

        int isValid=1;

        if(medtxtFullName.getText().toString().trim().isEmpty()){
            medtxtFullName.setError("Full Name can't be blank");
            medtxtFullName.requestFocus();
            isValid=0;
        }
        if(medtxtMobile.getText().toString().trim().isEmpty()){
            medtxtMobile.setError("Mobile number can't be blank");
            medtxtMobile.requestFocus();
            isValid=0;
        }
        if(medtxtMobile.getText().toString().trim().length()!=10){
            medtxtMobile.setError("Please enter 10 digit mobile number");
            medtxtMobile.requestFocus();
            isValid=0;
        }
        if(medtxtWhatsapp.getText().toString().trim().length() > 0 && medtxtWhatsapp.getText().toString().trim().length()!=10){
            medtxtWhatsapp.setError("Please enter 10 digit Whatsapp number");
            medtxtWhatsapp.requestFocus();
            isValid=0;
        }
        if(medtxtEmail.getText().toString().trim().isEmpty()){
            medtxtEmail.setError("User Name can't be blank");
            medtxtEmail.requestFocus();
            isValid=0;
        }

        return isValid;
    }

    private void setupViews() {
    }
}
