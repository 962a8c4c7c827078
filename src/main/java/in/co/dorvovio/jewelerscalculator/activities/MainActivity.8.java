package in.co.dorvovio.jewelerscalculator.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    List<SkuTemplate> listSku;

    private LinearLayout mlinLytWeight, mlinLytRate, mlinLytDiscount, mlinLytSt1Qty, mlinLytSt2Qty, mlinLytGold, mlinlytTab;

    private EditText
            meditTextSKUIDSave,
            meditTextSKUDescription,
            meditTextGross,
            meditTextSt1,
            meditTextSt2,
            meditTextSt1Rate,
            meditTextSt2Rate,
            meditTextSt1Qty,
            meditTextSt2Qty,
            meditTextGoldPurety,
            meditTextPolish,
            meditTextLabour,
            meditTextMisc,
            meditTextLabourDisc,
            meditTextSt1Disc,
            meditTextSt2Disc, meditTextMiscDisc;

    private ImageView mimageBtnSave;

    private TextView
            mtextViewIndex,
            mtextViewSt1Unit,
            mtextViewSt2Unit,
            mtextViewNetUnit,
            mtextViewSt1RateUnit,
            mtextViewSt2RateUnit,
            mtextViewGoldPuretyUnit,
            mtextViewGoldRateUnit,
            mtextViewPolishUnit,
            mtextViewLabourUnit, mtextViewLabourUnitDisc, mtextViewMiscUnitDisc,
            mtextViewSt1UnitDisc, mtextViewSt2UnitDisc;

    /**
     * Some fields start with placeholder strings, and newTabPosition starts as "TwoStone".
     * resetView() overwrites all of these values from preferences.
     */
    private String
            newGross,
            newStone1,
            newStone2,
            newStone1Rate,
            newStone2Rate,
            newStone1Qty,
            newStone2Qty,
            newGoldPurety = "newGoldPurety",
            newPolish = "newPolish",
            newLabour = "newLabour",
            newMisc = "newMisc",
            newSt1unit,
            newSt2unit,
            newNetunit,
            newSt1Rateunit,
            newSt2Rateunit,
            newLabourUnit,
            newPolishUnit,
            newGoldPuretyUnit = "newGoldPuretyUnit",
            newGoldRateUnit,
            newSKUId,
            newSKUDescription,
            newTabPosition = "TwoStone",
            newLabourUnitDisc,
            newStone1UnitDisc,
            newStone2UnitDisc,
            newMiscUnitDisc,
            newLabourDisc = "newLabourDisc",
            newStone1Disc = "newStone1Disc",
            newStone2Disc = "newStone2Disc",
            newMiscDisc = "newMiscDisc";


    /**
     * This pushes the cached field values into the views. The quantity rows and the purity field
     * state are then derived from the unit text that has just been set.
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

        meditTextSKUIDSave.setText(newSKUId);
        meditTextSKUDescription.setText(newSKUDescription);

        // A per-piece ("/pc") stone rate is the only case that needs a quantity. INVISIBLE rather
        // than GONE keeps the row's space, so the layout does not shift when the unit changes.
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

        // This runs after line 110 and overrides the purity unit it set. 24kt shows purity in "%"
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
     * Missing preferences fall back to the unit text currently on screen, so a first run keeps the
     * layout's own units. Entered weights, rates, quantities, discounts and SKU fields are always
     * cleared.
     */
    public void resetView() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        newSt1unit = sharedPreferences.getString("currentSt1Unit", mtextViewSt1Unit.getText().toString().trim());
        newSt2unit = sharedPreferences.getString("currentSt2Unit", mtextViewSt2Unit.getText().toString().trim());
        newNetunit = sharedPreferences.getString("currentNetUnit", mtextViewNetUnit.getText().toString().trim());
        newSt1Rateunit = sharedPreferences.getString("currentSt1RateUnit", mtextViewSt1RateUnit.getText().toString().trim());
        newSt2Rateunit = sharedPreferences.getString("currentSt2RateUnit", mtextViewSt2RateUnit.getText().toString().trim());
        // Purity, its unit, labour, polish and misc are read under the keys "18", "kt", "15",
        // "1.0" and "0.0". When a key is absent, the second argument is returned. For example,
        // labour becomes "10" and polish "0.1".
        newGoldPurety = sharedPreferences.getString("18", "18");
        newGoldPuretyUnit = sharedPreferences.getString("kt", "kt");
        newGoldRateUnit = sharedPreferences.getString("currentGoldRateUnit", mtextViewGoldRateUnit.getText().toString().trim());
        newLabour = sharedPreferences.getString("15", "10");
        newLabourUnit = sharedPreferences.getString("currentLabourUnit", mtextViewLabourUnit.getText().toString().trim());
        newPolishUnit = sharedPreferences.getString("currentPolishUnit", mtextViewPolishUnit.getText().toString().trim());
        newPolish = sharedPreferences.getString("1.0", "0.1");
        newMisc = sharedPreferences.getString("0.0", "0");

        // Discount amounts are not taken from the screen. When nothing is stored they fall back to
        // "0".
        newLabourDisc = sharedPreferences.getString("currentLabourDisc", "0");
        newLabourUnitDisc = sharedPreferences.getString("currentLabourUnitDisc", mtextViewLabourUnitDisc.getText().toString().trim());
        newStone1UnitDisc = sharedPreferences.getString("currentSt1UnitDisc", mtextViewSt1UnitDisc.getText().toString().trim());
        newStone1Disc = sharedPreferences.getString("currentSt1Disc", "0");

        newStone2UnitDisc = sharedPreferences.getString("currentSt2UnitDisc", mtextViewSt2UnitDisc.getText().toString().trim());
        newStone2Disc = sharedPreferences.getString("currentSt2Disc", "0");

        newMiscUnitDisc = sharedPreferences.getString("currentMiscUnitDisc", mtextViewMiscUnitDisc.getText().toString().trim());
        newMiscDisc = sharedPreferences.getString("currentMiscDisc", "0");
        newTabPosition = sharedPreferences.getString("currentTab", "TwoStone");

        // The restored gold rate unit is already on screen when updateTodayRate() runs. It is set
        // again at line 231 along with the other units.
        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        updateTodayRate();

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
        meditTextSKUIDSave.setText("");
        meditTextSKUDescription.setText("");

        // "-" marks that no saved item is currently loaded.
        mtextViewIndex.setText("-");

        mtextViewSt1Unit.setText(newSt1unit);
        mtextViewSt2Unit.setText(newSt2unit);
        mtextViewNetUnit.setText(newNetunit);
        mtextViewSt1RateUnit.setText(newSt1Rateunit);

        mtextViewSt2RateUnit.setText(newSt2Rateunit);

        mtextViewGoldRateUnit.setText(newGoldRateUnit);
        meditTextGoldPurety.setText(newGoldPurety);
        mtextViewGoldPuretyUnit.setText(newGoldPuretyUnit);

        meditTextPolish.setText(newPolish);
        mtextViewPolishUnit.setText(newPolishUnit);
        meditTextLabour.setText(newLabour);
        mtextViewLabourUnit.setText(newLabourUnit);
        meditTextMisc.setText(newMisc);

        mtextViewLabourUnitDisc.setText(newLabourUnitDisc);
        mtextViewSt1UnitDisc.setText(newStone1UnitDisc);
        mtextViewSt2UnitDisc.setText(newStone2UnitDisc);
        mtextViewMiscUnitDisc.setText(newMiscUnitDisc);

        // This visibility and purity logic must run after the unit views are filled at lines
        // 224-244, because it reads their text and not the fields.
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
        // Focus returns to gross weight, ready for the next entry.
        meditTextGross.requestFocus();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * This allows an item only if it is among the last 50 entries of listSku, relative to its MSN.
     * For example, with 60 items, MSN "12" gives 48 and passes, while MSN "10" gives 50 and fails.
     * A non-numeric MSN makes Integer.parseInt throw NumberFormatException.
     */
    private boolean validate(SkuTemplate skuTemplate) {
        int lastSku = listSku.size() - Integer.parseInt(skuTemplate.getMSN());
        return lastSku <= 49;
    }

    /**
     * Because the dialog is not cancelable, only OK closes it. The OK button does nothing beyond
     * dismissing it.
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
     * In calculator mode the SKU ID and description can be edited and saving is shown. The
     * discount section is removed with GONE, so it takes no space.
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
     * Unlike calculator mode, the SKU ID field's enabled state is not changed here. The save
     * button is hidden with INVISIBLE, so it keeps its space in the layout.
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
     * skuNo is shown as given in the message text. The dialog can only be closed with OK.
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
}
