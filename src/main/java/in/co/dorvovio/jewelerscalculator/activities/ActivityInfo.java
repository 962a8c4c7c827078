/*
 * Shows a static info page whose header offers a back arrow and a share icon. onCreate runs
 * initUI, which wires the share icon, before setupHeader, which wires the back arrow and sets
 * header visibility, including INVISIBLE on the share icon. onClick hides the soft keyboard,
 * finishes on the back arrow and sends a recommendation text through a share chooser for the share
 * icon.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dorvovio.jewelerscalculator.R;

public class ActivityInfo extends AppCompatActivity implements View.OnClickListener {


    private ImageView mimgVwMenu;
    private ImageView mimgVwBackButton;
    private ImageView mimgVwShare, mimgVwSearch1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_page);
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

    private void initUI() {


        mimgVwShare = findViewById(R.id.imgVwShare);
        mimgVwShare.setOnClickListener(this);

    }


    /**
     * Unlike the other screens, back here returns to whatever activity started this one instead of
     * opening MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // The back arrow finishes directly rather than going through onBackPressed.
        if (v == mimgVwBackButton) {
            finish();
        }

        // Subject is fixed and the body is the recommendMsg string resource; any exception from
        // building or starting the chooser is swallowed without a message.
        if (v == mimgVwShare) {


            String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

            Intent intent;
            try {

                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Example Traders");
                intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.recommendMsg));
                startActivity(Intent.createChooser(intent, "choose one"));


            } catch (Exception e) {

            }

        }

    }


}
