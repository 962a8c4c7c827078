/*
 * Shows a contact screen whose address, social, website and email entries each hand off to an
 * outside app through an Intent. onCreate inflates the layout, then initUI wires the body views to
 * this activity as click listener, then setupHeader configures the header so only the back arrow
 * shows. Every click goes through onClick, which hides the soft keyboard and then matches the
 * clicked view by identity against the stored fields, so those fields must be assigned before any
 * click arrives. Back navigation always starts MainActivity and finishes this screen.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import java.net.URLEncoder;

public class ActivityContactUs extends AppCompatActivity implements View.OnClickListener {

    private TextView mtextViewWhatsapp, mtextViewFacebook, mtextViewWebsite, mtextViewEmail;

    ImageView mimgVwMenu;
    private ImageView mimgVwBackButton;
    private ImageView mimgVwShare, mimgVwSearch1;
    private TextView mtextViewAddress, mtextViewAddress1, mtextViewAddress2, mtextViewAddress3;
    private Button mbtnShareCard, mbtnPayment, mbtnRates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        initUI();
        setupHeader();

    }

    /**
     * Back arrow is shown and wired; menu and search are removed with GONE; the share icon is
     * INVISIBLE so it keeps its space.
     */
    private void setupHeader() {
        mimgVwBackButton = findViewById(R.id.imgVwBackButton);
        mimgVwMenu = findViewById(R.id.imgVwMenu);
        mimgVwShare = findViewById(R.id.imgVwShare);

        mimgVwBackButton.setVisibility(View.VISIBLE);
        mimgVwMenu.setVisibility(View.GONE);
        mimgVwShare.setVisibility(View.INVISIBLE);

        mimgVwBackButton.setOnClickListener(this);
        mimgVwSearch1 = findViewById(R.id.imgVwSearch1);
        mimgVwSearch1.setVisibility(View.GONE);

        TextView textViewTitle = findViewById(R.id.textViewTitle);
    }

    /**
     * findViewById returns null for an id absent from contact_us, so every id here must exist in
     * that layout or setOnClickListener throws.
     */
    private void initUI() {

        mtextViewAddress = findViewById(R.id.textViewAddress);
        mtextViewAddress.setOnClickListener(this);

        mtextViewAddress1 = findViewById(R.id.textViewAddress1);
        mtextViewAddress1.setOnClickListener(this);

        mtextViewAddress2 = findViewById(R.id.textViewAddress2);
        mtextViewAddress2.setOnClickListener(this);

        mtextViewAddress3 = findViewById(R.id.textViewAddress3);
        mtextViewAddress3.setOnClickListener(this);

        mtextViewFacebook = findViewById(R.id.textViewFacebook);
        mtextViewFacebook.setOnClickListener(this);

        mtextViewWhatsapp = findViewById(R.id.textViewWhatsapp);
        mtextViewWhatsapp.setOnClickListener(this);

        mtextViewWebsite = findViewById(R.id.textViewWebsite);
        mtextViewWebsite.setOnClickListener(this);

        mtextViewEmail = findViewById(R.id.textViewEmail);
        mtextViewEmail.setOnClickListener(this);

        mbtnShareCard = findViewById(R.id.btnShareCard);
        mbtnShareCard.setOnClickListener(this);

        mbtnPayment = findViewById(R.id.btnPayment);
        mbtnPayment.setOnClickListener(this);

        mbtnRates = findViewById(R.id.btnRates);
        mbtnRates.setOnClickListener(this);


    }

    /**
     * Does not call super, so instead of returning to whatever opened this screen the user always
     * lands on a new MainActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActivityContactUs.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // isAcceptingText is true only while an editor holds the input connection; the keyboard is
        // then hidden with the clicked view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // These are separate ifs, not else-if; a view equals at most one field, so only one branch
        // runs per click.
        if (v == mimgVwBackButton) {
            onBackPressed();
        }
        // Finishing here means back from the rates screen does not return to this one.
        if (v == mbtnRates) {
            Intent intent = new Intent(ActivityContactUs.this, TodaysRateActivity.class);
            startActivity(intent);
            finish();
        }
        if (v == mtextViewFacebook) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getFacebookPageURL(this)));
            startActivity(intent);
        }

        // All four address entries open the same fixed map link.
        if (v == mtextViewAddress) {
            visitGmap();

        }
        if (v == mtextViewAddress1) {
            visitGmap();

        }
        if (v == mtextViewAddress2) {
            visitGmap();

        }
        if (v == mtextViewAddress3) {
            visitGmap();
        }


        if (v == mtextViewWhatsapp) {
            try {
                // Name and shop come from preferences with empty defaults; with nothing stored the
                // text starts as " ()" followed by the tag line.
                String text = PreferenceHandler.readString(this, "fullname", "") + " (" + PreferenceHandler.readString(this, "shopname", "") + ")\n_Using Jewellers Calculator App_\n";
                String number = "0000000000";
                String toNumber = "91" + number; // Replace with mobile phone number without +Sign or leading zeros.
                // Encoding turns spaces into '+' and newlines into %0A so the text fits in one
                // query parameter; any failure, including no app for the link, is caught and
                // printed.
                text = URLEncoder.encode(text, "utf-8");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me//" + toNumber + "?text=" + text));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == mtextViewWebsite) {
            try {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://" + mtextViewWebsite.getText().toString().trim()));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == mtextViewEmail) {
            try {
                String fullname = PreferenceHandler.readString(this, "fullname", "");
                String shopname = PreferenceHandler.readString(this, "shopname", "");
                String emailid = PreferenceHandler.readString(this, "email_id", "");
                // getUid returns null when no user is signed in, and concatenation then prints
                // "null" in the body.
                String userid = FirebaseAuth.getInstance().getUid();
                String mobile = PreferenceHandler.readString(this, "Mobile", "");

                // The recipient is the email view's text and the user's stored address goes in CC;
                // the chooser lists any app that accepts text/plain sends.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{mtextViewEmail.getText().toString().trim()});
                email.putExtra(Intent.EXTRA_CC, new String[]{emailid});
                email.putExtra(Intent.EXTRA_SUBJECT, fullname + " (App user)");
                email.putExtra(Intent.EXTRA_TEXT, "---------------------" + "\nUser Name: " + fullname + "\nUser ID: " + userid + "\nMobile No: " + mobile + "\nEmail ID: " + emailid + "\n---------------------" + "\n\n");
                email.setType("text/plain");

                startActivity(Intent.createChooser(email, "Send email"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getFacebookPageURL(Context context) {
        String FACEBOOK_URL = "https://" + mtextViewFacebook.getText().toString().trim();
        String FACEBOOK_PAGE_ID = "exampleTradersPage";

        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {  //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }


    /**
     * Any failure, such as no app able to view the link, is caught and printed, so the click then
     * does nothing visible.
     */
    private void visitGmap() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.example/location")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
