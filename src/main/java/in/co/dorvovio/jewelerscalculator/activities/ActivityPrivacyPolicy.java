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
        setContentView(R.layout.activity_privacy_policy);
        setupHeader();
    }

    private void setupHeader() {
        mimgVwBackButton = (ImageView) findViewById(R.id.imgVwBackButton);
        mimgVwMenu = (ImageView) findViewById(R.id.imgVwMenu);
        mimgVwShare = (ImageView) findViewById(R.id.imgVwShare);
        mimgVwBackButton.setVisibility(View.VISIBLE);
        mimgVwMenu.setVisibility(View.GONE);
        mimgVwShare.setVisibility(View.INVISIBLE);
        mimgVwBackButton.setOnClickListener(this);
        mimgVwSearch1 = (ImageView) findViewById(R.id.imgVwSearch1);
        mimgVwSearch1.setVisibility(View.GONE);
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
    }

    @Override
    public void onClick(View v) {
        if (v == mimgVwBackButton) {
            finish();
        }
    }
}
