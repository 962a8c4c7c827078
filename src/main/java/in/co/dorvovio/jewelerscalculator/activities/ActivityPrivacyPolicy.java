/*
 * Shows the privacy policy layout under the shared screen header, set up for a sub-screen where
 * only the back icon is shown and active; tapping it finishes the activity.
 */
package in.co.dorvovio.jewelerscalculator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dorvovio.jewelerscalculator.R;

/**
 * Privacy policy screen with a back icon.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity implements View.OnClickListener {
    private ImageView mimgVwMenu;
    private ImageView mimgVwBackButton;
    private ImageView mimgVwShare, mimgVwSearch1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupHeader, because its findViewById calls look the
        // header icons up in this layout.
        setContentView(R.layout.activity_privacy_policy);
        setupHeader();
    }

    private void setupHeader() {
        mimgVwBackButton = findViewById(R.id.imgVwBackButton);
        mimgVwMenu = findViewById(R.id.imgVwMenu);
        mimgVwShare = findViewById(R.id.imgVwShare);
        mimgVwBackButton.setVisibility(View.VISIBLE);
        mimgVwMenu.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE for the menu and search icons, keeps the share icon's space in
        // the header.
        mimgVwShare.setVisibility(View.INVISIBLE);
        // The back icon is the only view given this listener here, so onClick compares against it
        // alone.
        mimgVwBackButton.setOnClickListener(this);
        mimgVwSearch1 = findViewById(R.id.imgVwSearch1);
        mimgVwSearch1.setVisibility(View.GONE);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
    }

    @Override
    public void onClick(View v) {
        if (v == mimgVwBackButton) {
            finish();
        }
    }
}
