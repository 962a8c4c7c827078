/*
 * Shows a donation screen that offers a UPI ID and a Paytm number and lets the user copy them,
 * start a UPI payment or share both as text. onCreate inflates the layout, wires the body views in
 * initUI and then the header in setupHeader, all with this activity as listener. onClick hides the
 * soft keyboard and matches the clicked view by identity. The QR image, donation text and UPI text
 * all go to copyUPIID, which copies and then launches a payment with request code 1421 that
 * onActivityResult matches. Other buttons move to the info or rates screen and finish this one.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityDonation extends AppCompatActivity implements View.OnClickListener {

    ImageView mimgVwMenu;
    private ImageView mimgVwBackButton;
    private ImageView mimgVwShare, mimgVwSearch1;
    private Button mbtnShare, mbtnRates, mbtnContactUs;
    private ImageView mimgVwAllInOneBarCode;
    private TextView mtextViewUpi, mtextViewDonation, mtextViewPaytm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        initUI();
        setupHeader();

    }

    /**
     * Back arrow is shown and wired; menu and search are removed with GONE; the share icon is
     * INVISIBLE so it keeps its place in the header.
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
     * Every id must exist in activity_donation, or setOnClickListener on the null lookup result
     * throws.
     */
    private void initUI() {
        mtextViewUpi = findViewById(R.id.textViewUpi);
        mtextViewUpi.setOnClickListener(this);
        mtextViewDonation = findViewById(R.id.textViewDonation);
        mtextViewDonation.setOnClickListener(this);
        mtextViewPaytm = findViewById(R.id.textViewPaytm);
        mtextViewPaytm.setOnClickListener(this);

        mimgVwAllInOneBarCode = findViewById(R.id.imgVwAllInOneBarCode);
        mimgVwAllInOneBarCode.setOnClickListener(this);

        mbtnShare = findViewById(R.id.btnShare);
        mbtnShare.setOnClickListener(this);

        mbtnContactUs = findViewById(R.id.btnContactUs);
        mbtnContactUs.setOnClickListener(this);

        mbtnRates = findViewById(R.id.btnRates);
        mbtnRates.setOnClickListener(this);


    }

    /**
     * Skips super, so back always opens a new MainActivity and closes this screen, however it was
     * reached.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActivityDonation.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only when an editor currently accepts text, using the clicked
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Separate ifs rather than else-if; each view matches at most one field, so one branch
        // runs per click.
        if (v == mimgVwBackButton) {
            onBackPressed();
        }

        // Three different views lead to the same copy-and-pay flow.
        if (v == mimgVwAllInOneBarCode) {
            copyUPIID();
        }
        if (v == mtextViewDonation) {
            copyUPIID();
        }
        if (v == mtextViewUpi) {
            copyUPIID();
        }
        if (v == mtextViewPaytm) {
            // Below Honeycomb only the older text ClipboardManager exists, so the raw string is
            // set; from Honeycomb on the text is wrapped in ClipData. Either way the trimmed Paytm
            // text is copied and a toast confirms it, with no payment launched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mtextViewPaytm.getText().toString().trim());
                Toast.makeText(getApplicationContext(), "Paytm Number copied to clipboard", Toast.LENGTH_SHORT).show();
            } else {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clipData = android.content.ClipData.newPlainText("Paytm Number copied to clipboard", mtextViewPaytm.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), "Paytm Number copied to clipboard", Toast.LENGTH_SHORT).show();
            }

        }

        if (v == mimgVwShare) {


            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, PreferenceHandler.readString(this, "shopname", ""));
                intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.recommendMsg));
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {

            }

        }

        // Leads to ActivityInfo and finishes this activity, so back from there does not return
        // here.
        if (v == mbtnContactUs) {
            Intent intent = new Intent(ActivityDonation.this, ActivityInfo.class);
            startActivity(intent);
            finish();
        }

        // The text has a fixed heading followed by one line for the Paytm number and one for the
        // UPI ID, read from the views at click time, and goes out through a share chooser.
        if (v == mbtnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Example Traders");
            String shareMsg = "*Example Traders*";
            shareMsg = shareMsg + "\nPaytm Number: " + mtextViewPaytm.getText().toString().trim();
            shareMsg = shareMsg + "\nUPI ID: " + mtextViewUpi.getText().toString().trim();
            try {
                URLEncoder.encode(shareMsg, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(intent, "choose one"));
        }


        // Opens the rates screen and finishes this one.
        if (v == mbtnRates) {
            Intent intent = new Intent(ActivityDonation.this, TodaysRateActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies the UPI ID and then always fires a payment intent; with no UPI app a toast says so.
     */
    private void copyUPIID() {
        // Same clipboard split by SDK level as the Paytm branch; the copy happens before the
        // payment attempt, so it survives a missing UPI app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(mtextViewUpi.getText().toString().trim());
            Toast.makeText(getApplicationContext(), "UPI ID copied to clipboard", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clipData = android.content.ClipData.newPlainText("Copied Text", mtextViewUpi.getText().toString().trim());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), "UPI ID copied to clipboard", Toast.LENGTH_SHORT).show();
        }
        String upiString = "upi://pay?pa=" + mtextViewUpi.getText().toString().trim() + "&pn=Example%20Traders&tn=Contribution%20for%20Jewellers%20Calculator";
        Uri uri = Uri.parse(upiString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // startActivityForResult throws ActivityNotFoundException when no app handles the upi
            // scheme; that case is turned into a toast instead of a crash.
            startActivityForResult(intent, 1421);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No UPI app found to pay", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only request code 1421 from copyUPIID is handled, and only RESULT_OK; the paying app's
     * "response" extra is logged and shown, while cancelled or other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1421) {
            if (resultCode == RESULT_OK) {
                Log.e("data", "response " + data.getStringExtra("response"));
                Toast.makeText(this, "response : " + data.getStringExtra("response"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
