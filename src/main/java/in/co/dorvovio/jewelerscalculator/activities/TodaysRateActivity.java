/*
 * Lets the user edit the saved gold rate for each karat and the GST percent. initUI fills seven
 * fields from PreferenceHandler, and Save trims every field, writes it back under the same key and
 * closes the screen. onCreate runs initUI and then setupHeader, both after setContentView, because
 * both look their views up in that layout. The back icon and the save button share one click
 * handler, which hides the soft keyboard first.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

/**
 * Today's rates: the gold rate per 10 gm for 24, 22, 20, 18, 16 and 14 kt and the GST percent,
 * kept through PreferenceHandler under "24" .. "14" and "gst", where MainActivity and
 * CommonUtils.computeCsp read them.
 */
public class TodaysRateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mimgVwMenu;
    private ImageView mimgVwBackButton;
    private ImageView mimgVwShare, mimgVwSearch1;
    /**
     * Read and written in this order under the keys "24", "22", "20", "18", "16", "14" and "gst".
     */
    private EditText meditText24kt, meditText22kt, meditText20kt, meditText18kt, meditText16kt, meditText14kt, meditTextGst;
    private Button mbtnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_rate);
        initUI();
        setupHeader();
    }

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
     * Each field shows the saved value, or the default MainActivity falls back to.
     */
    private void initUI() {
        meditText24kt = findViewById(R.id.editText24kt);
        meditText22kt = findViewById(R.id.editText22kt);
        meditText20kt = findViewById(R.id.editText20kt);
        meditText18kt = findViewById(R.id.editText18kt);
        meditText16kt = findViewById(R.id.editText16kt);
        meditText14kt = findViewById(R.id.editText14kt);
        meditTextGst = findViewById(R.id.editTextGst);
        // A default is only shown in the field. It is stored only if the user presses Save, so
        // until then the key stays absent.
        meditText24kt.setText(PreferenceHandler.readString(this, "24", "24000"));
        meditText22kt.setText(PreferenceHandler.readString(this, "22", "22000"));
        meditText20kt.setText(PreferenceHandler.readString(this, "20", "20000"));
        meditText18kt.setText(PreferenceHandler.readString(this, "18", "18000"));
        meditText16kt.setText(PreferenceHandler.readString(this, "16", "16000"));
        meditText14kt.setText(PreferenceHandler.readString(this, "14", "14000"));
        meditTextGst.setText(PreferenceHandler.readString(this, "gst", "3"));
        mbtnSave = findViewById(R.id.btnSave);
        mbtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons. The keyboard is hidden through the clicked view's window token,
        // and only while an input method is accepting text.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The two checks need no else, because v is a single view and can match at most one
        // button.
        if (v == mimgVwBackButton) {
            finish();
        }
        if (v == mbtnSave) {
            // Values are trimmed but not checked. An emptied field is stored as "", and since the
            // key then exists, readString returns "" instead of the default from then on.
            PreferenceHandler.writeString(this, "24", meditText24kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "22", meditText22kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "20", meditText20kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "18", meditText18kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "16", meditText16kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "14", meditText14kt.getText().toString().trim());
            PreferenceHandler.writeString(this, "gst", meditTextGst.getText().toString().trim());
            Toast.makeText(this, "Rates saved", Toast.LENGTH_SHORT).show();
            // Saving also closes the screen, so the user returns to the caller without pressing
            // back.
            finish();
        }
    }
}
