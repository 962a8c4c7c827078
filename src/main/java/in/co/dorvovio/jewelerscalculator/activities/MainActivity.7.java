package in.co.dorvovio.jewelerscalculator.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private ImageView mimageBtnEdit;
    private EditText meditTextGross, meditTextLabour, meditTextPolish, meditTextMisc, meditTextGoldRate, meditTextGoldPurety,
            meditTextSKUDescription, meditTextSKUIDSave, meditTextGST;
    private EditText meditTextSt1, meditTextSt1Rate, meditTextSt1Qty, meditTextSt2, meditTextSt2Rate, meditTextSt2Qty;
    private TextView mtextViewGoldRateUnit, mtextViewGoldRateUnit1, mtextViewGoldPuretyUnit, mtextViewTodayGoldRate;
    private TextView mtextViewPolishUnit, mtextViewLabourUnit, mtextViewMiscUnit, mtextViewNetUnit;
    private TextView mtextViewSt1Unit, mtextViewSt1RateUnit, mtextViewSt2Unit, mtextViewSt2RateUnit;
    private TextView mtextViewSt1UnitDisc, mtextViewSt2UnitDisc, mtextViewLabourUnitDisc, mtextViewMiscUnitDisc, mtextViewDiscRateSummary;
    private TextView mTextViewTimeStamp;

    private double goldRate, goldPurety;
    private double gst, labour, polish, misc;
    private double labourDisc, st1Disc, st2Disc, miscDisc;

    private String GoldPuretyUnit, GoldRateUnit;
    private String St1Unit, St2Unit, NetUnit, St1RateUnit, St2RateUnit;
    private String PolishUnit, LabourUnit,  MiscUnit, LabourUnitDisc;
    private String miscUnitDisc, stone1UnitDisc, stone2UnitDisc;

    private String newGross, newStone1, newStone2, newSt1unit, newSt2unit, newNetunit;
    private String newStone1Rate, newStone2Rate, newSt1Rateunit, newSt2Rateunit, newStone1Qty, newStone2Qty;
    private String newGoldRateUnit, newPolishUnit, newLabourUnit, newSKUId, newSKUDescription, newTimeStamp;
    private String newLabourUnitDisc, newStone1UnitDisc, newStone2UnitDisc, newMiscUnitDisc;

    private String TabPosition = "TwoStone";
    private String newGoldPurety = "newGoldPurety";
    private String newGoldPuretyUnit = "newGoldPuretyUnit";
    private String newLabour = "newLabour";
    private String newPolish = "newPolish";
    private String newMisc = "newMisc";
    private String newTabPosition = "TwoStone";
    private String newLabourDisc = "newLabourDisc";
    private String newStone1Disc = "newStone1Disc";
    private String newStone2Disc = "newStone2Disc";
    private String newMiscDisc = "newMiscDisc";

    private SkuTemplate currentSkuTemplate;

    /**
     * Creates a new template from the current screen, then stores the screen's units and rates as
     * defaults for the next start.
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
        skuTemplate.save();
        Toast.makeText(this, "Tag No. " + skuTemplate.getSkuId() + " Saved.", Toast.LENGTH_SHORT).show();
        // MSN copies the row id, which exists only after the first save() has inserted the record;
        // that is why save() is called twice.
        skuTemplate.setMSN(Long.toString(skuTemplate.getId()));
        skuTemplate.save();

        // Defaults are saved only with a new template, not on update.
        saveDefault();

    }

    /**
     * Overwrites the loaded template in place; currentSkuTemplate must already be set, otherwise
     * this throws NullPointerException.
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

    public void saveDefault() {
        // Only these three unit labels are trimmed; the others are stored as shown, so surrounding
        // spaces on them persist.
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

        // The same "sharedPrefs" file and key names are read back by preloadData.
        SharedPreferences sharedpreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString("currentSt1Unit", St1Unit);
        // The preference key "18" holds the default purity, not the 18kt rate; it is read back
        // under the same key in preloadData, so both sides must change together.
        editor.putString("18", String.format("%.0f", goldPurety));
        editor.putString("kt", GoldPuretyUnit );
        editor.putString("15", String.format("%.0f", labour));
        // Polish and gst keep two decimals, as in 0.125 saved as "0.13"; goldPurety, labour and
        // misc are rounded to whole numbers.
        editor.putString("1.0", String.format("%.2f", polish));
        editor.putString("0.0", String.format("%.0f", misc));
        editor.putString("3.0", String.format("%.2f", gst));
        editor.putString("currentSt2Unit", St2Unit);
        editor.putString("currentNetUnit", NetUnit);
        editor.putString("currentSt1RateUnit", St1RateUnit);
        editor.putString("currentSt2RateUnit", St2RateUnit);
        editor.putString("currentGoldRateUnit", GoldRateUnit);
        editor.putString("currentLabourUnit", LabourUnit);
        editor.putString("currentPolishUnit", PolishUnit);
        // TabPosition is written as it stands; nothing shown changes it from "TwoStone".
        editor.putString("currentTab", TabPosition);

        // "%.0f" rounds discounts to whole numbers on store, so 12.6 is saved as "13"; fractional
        // discounts do not survive a restart.
        editor.putString("currentLabourDisc", (String.format("%.0f", labourDisc)));
        editor.putString("currentLabourUnitDisc", LabourUnitDisc);
        editor.putString("currentSt1Disc", (String.format("%.0f", st1Disc)));
        editor.putString("currentSt1UnitDisc", stone1UnitDisc);
        editor.putString("currentSt2Disc", (String.format("%.0f", st2Disc)));
        editor.putString("currentSt2UnitDisc", stone2UnitDisc);
        editor.putString("currentMiscDisc", (String.format("%.0f", miscDisc)));
        editor.putString("currentMiscUnitDisc", miscUnitDisc);
        editor.apply();
    }

    /**
     * Copies the loaded template into the pending fields, then refreshes the view; the rate unit
     * label must be set before updateTodayRate, which chooses the rate from that label.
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

        // Discounts are never kept in a saved template, so loading one resets them to zero and the
        // summary to its prompt text.
        newLabourDisc = "0";
        newStone1Disc = "0";
        newStone2Disc = "0";
        newMiscDisc = "0";

        mtextViewDiscRateSummary.setText(R.string.addDiscount);

        mtextViewGoldRateUnit.setText(newGoldRateUnit);

        // updateView is expected to apply the pending values; computeGoldWeight runs last so it
        // uses the refreshed rate and fields.
        updateTodayRate();
        updateView();

        mimageBtnEdit.setVisibility(View.VISIBLE);
        computeGoldWeight();

    }

    /**
     * Restores the last saved defaults on start, falling back to the current label text when a
     * unit was never saved.
     */
    public void preloadData() {

        SharedPreferences sharedpreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        newSt1unit = sharedpreferences.getString("currentSt1Unit", mtextViewSt1Unit.getText().toString().trim());
        newSt2unit = sharedpreferences.getString("currentSt2Unit", mtextViewSt2Unit.getText().toString().trim());
        newNetunit = sharedpreferences.getString("currentNetUnit", mtextViewNetUnit.getText().toString().trim());
        newSt1Rateunit = sharedpreferences.getString("currentSt1RateUnit", mtextViewSt1RateUnit.getText().toString().trim());
        newSt2Rateunit = sharedpreferences.getString("currentSt2RateUnit", mtextViewSt2RateUnit.getText().toString().trim());

        // Keys "18", "kt", "15", "1.0" and "0.0" are the names saveDefault writes under, not
        // default values; the second argument is the fallback used before anything has been saved.
        newGoldPurety = sharedpreferences.getString("18", "18");
        newGoldPuretyUnit = sharedpreferences.getString("kt", "kt");

        newGoldRateUnit = sharedpreferences.getString("currentGoldRateUnit", mtextViewGoldRateUnit.getText().toString().trim());
        newLabour = sharedpreferences.getString("15", "10");
        newLabourUnit = sharedpreferences.getString("currentLabourUnit", mtextViewLabourUnit.getText().toString().trim());
        newPolishUnit = sharedpreferences.getString("currentPolishUnit", mtextViewPolishUnit.getText().toString().trim());
        newPolish = sharedpreferences.getString("1.0", "0.1");

        newMisc = sharedpreferences.getString("0.0", "0");

        newLabourDisc = sharedpreferences.getString("currentLabourDisc", "0");
        newLabourUnitDisc = sharedpreferences.getString("currentLabourUnitDisc", mtextViewLabourUnitDisc.getText().toString().trim());
        newStone1UnitDisc = sharedpreferences.getString("currentSt1UnitDisc", mtextViewSt1UnitDisc.getText().toString().trim());
        newStone1Disc = sharedpreferences.getString("currentSt1Disc", "0");
        newStone2UnitDisc = sharedpreferences.getString("currentSt2UnitDisc", mtextViewSt2UnitDisc.getText().toString().trim());
        newStone2Disc = sharedpreferences.getString("currentSt2Disc", "0");
        newMiscUnitDisc = sharedpreferences.getString("currentMiscUnitDisc", mtextViewMiscUnitDisc.getText().toString().trim());
        newMiscDisc = sharedpreferences.getString("currentMiscDisc", "0");

        newTabPosition = sharedpreferences.getString("currentTab", "TwoStone");

        // Must precede updateTodayRate, which selects the rate from this label's text.
        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        updateTodayRate();
        updateView();
        computeGoldWeight();
    }

    /**
     * Sets the gold rate field and goldRate from the rate stored for the selected purity, then
     * refreshes the labels and GST.
     */
    public void updateTodayRate() {
        // To set right rate amount as per unit changed
        switch (mtextViewGoldRateUnit.getText().toString().trim()) {
            case "(14kt)":
                meditTextGoldRate.setText(PreferenceHandler.readString(this, "14", "14000"));
                // parseDouble throws NumberFormatException if the stored rate is empty or not
                // numeric.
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
        // The today-rate label always shows the 22kt rate, whatever unit is selected, falling back
        // to "30100" when none is stored.
        mtextViewTodayGoldRate.setText(PreferenceHandler.readString(this, "22", "30100"));
        mtextViewGoldRateUnit1.setText("Gold Rate per 10gm = Rs." + meditTextGoldRate.getText().toString().trim() + "," + mtextViewGoldRateUnit.getText().toString().trim());
        meditTextGST.setText(PreferenceHandler.readString(this, "gst", "3"));
    }

}
