package in.co.dorvovio.jewelerscalculator.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import in.co.dorvovio.jewelerscalculator.R;
import in.co.dorvovio.jewelerscalculator.modals.CartSku;
import in.co.dorvovio.jewelerscalculator.modals.SkuCartList;
import in.co.dorvovio.jewelerscalculator.modals.SkuTemplate;
import in.co.dorvovio.jewelerscalculator.utilities.PreferenceHandler;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SetTextI18n") public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{

    //Main TextViews
    private TextView
            mTextViewTimeStamp,
            mtextViewNetUnit,mtextViewPolishUnit,
            mtextViewLabourUnit,mtextViewSt1UnitDisc,
            mtextViewSt2UnitDisc,mtextViewMiscUnitDisc,
            mtextViewLabourUnitDisc;


    //Main Buttons
    private ImageView mimageBtnEdit, mimageBtnRight, mimageBtnLeft;

    //Main List
    ListView mlistViewCartSku;

    //Main EditTexts
     private EditText
            meditTextGross,meditTextGoldRate,
             meditTextSKUDescription, meditTextPolish,
             meditTextSt1Disc, meditTextSt2Disc,
             meditTextMiscDisc, meditTextLabour,
             meditTextLabourDisc, meditTextSKUIDSave;


    //Summation holder and SKU Template
    List<CartSku> MyCartSkuList = new ArrayList<>();
    List<SkuTemplate> listSku;
    private SkuTemplate currentSkuTemplate;

    // Unit holders
    private String NetUnit, PolishUnit, LabourUnit, LabourUnitDisc, stone1UnitDisc,stone2UnitDisc,miscUnitDisc;


    // Returns 1 if the cart is empty or the shop details are missing, otherwise 0.
    private int validateInvoice() {
        int errors = 0;

        // An empty cart shows a toast but no dialog, so the user can add items without leaving
        // this screen.
        if ((MyCartSkuList.size()) == 0) {

            Toast.makeText(this,  "0 item in the cart.", Toast.LENGTH_SHORT).show();
            errors++;
        }
        // A stored shop name that is missing or blank counts as absent. The dialog only offers a
        // route to the shop details screen; the invoice is still rejected on this call.
        if(PreferenceHandler.readString(this,"shopname","").equals("")){
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            builder.setMessage("Shop Details are required.")
                    .setCancelable(false)
                    .setPositiveButton("Add Shop Details", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                            startActivity(new Intent(MainActivity.this,VisitingCard.class));
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            // Forced to 1 rather than incremented, so an empty cart plus missing shop details
            // still returns 1; callers should test for non-zero, not count errors.
            errors = 1;
        }

        return errors;
    }

    /**
     * Returns 1 at the first empty required field, checked in the order description, gross weight,
     * gold rate. Only that field gets the error and focus, so the user fixes them one at a time.
     * Fields that are only whitespace count as empty.
     */
    private int validateCartSku() {
        int errors = 0;

        // The checks form an else-if chain, so the result is never above 1 and later fields are
        // not marked while an earlier one is blank.
        if (meditTextSKUDescription.getText().toString().trim().equals("")) {
            meditTextSKUDescription.setError("Enter a Valid Description.");
            meditTextSKUDescription.requestFocus();
            errors++;
        }
        else if (meditTextGross.getText().toString().trim().equals("")) {
            meditTextGross.setError("Enter Gross Weight.");
            meditTextGross.requestFocus();
            errors++;
        }
        else if (meditTextGoldRate.getText().toString().trim().equals("")) {

            meditTextGoldRate.setError("Enter Gold Rate.");
            meditTextGoldRate.requestFocus();
            errors++;
        }

        return errors;
    }

    /**
     * Builds a new adapter over the live cart list each time, so the list view always reflects the
     * current contents of MyCartSkuList after it changes.
     */
    private void updateCartList(){

        SkuCartList skuCartListAdapter = new SkuCartList(this, MyCartSkuList);
        mlistViewCartSku.setAdapter(skuCartListAdapter);
    }

    /**
     * A null currentSkuTemplate means this is a new SKU, so it is inserted. Otherwise the loaded
     * template is updated in place and the edit button is shown again.
     */
    private void saveSku(){
        // The timestamp is formatted in the device's default locale and shown before saving, so
        // the saved record and the screen agree.
        String timeStamp = DateFormat.getDateTimeInstance().format(new Date());

        mTextViewTimeStamp.setText(timeStamp);

        meditTextSKUIDSave.requestFocus();
        if (currentSkuTemplate == null) {
            // Hides the navigation arrows while saving a new SKU, because there is no loaded
            // template yet to step from.
            mimageBtnLeft.setVisibility(View.INVISIBLE);
            mimageBtnRight.setVisibility(View.INVISIBLE);

            // Reloads the full history from storage on every new save. The limit check below uses
            // this fresh count, not any cached list.
            listSku = SkuTemplate.listAll(SkuTemplate.class);

            // The history keeps at most 50 items. Once 50 or more exist, the save waits for the
            // user to confirm in the dialog, and the save happens only through the OK button.
            if(listSku.size()>49){
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setMessage("Saving beyond history limit. " +
                        "One or more old history item(s) may not be searchable. " +
                        "Delete one or more history items.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                // Runs only after the user confirms. Cancelling leaves storage
                                // unchanged and only shows a toast.
                                saveData();

                                String message="SKU saved & wrapped around successfully.";
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();

                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                                String message="SKU not saved.";
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();

            } else {

                // Below the limit, the save happens at once with no prompt.
                saveData();
                String message="SKU saved successfully.";
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }else {

            // Editing an existing template skips the history limit check, because no new row is
            // added.
            updateData();

            mimageBtnEdit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shares a plain-text recommendation through the system chooser. Any failure to start the
     * chooser is caught and ignored, so the call never crashes the screen.
     */
    private void inviteFriend() {
        getPackageName();

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "City Jewelers");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendMsg));

            startActivity(Intent.createChooser(sendIntent, "choose one"));

        } catch (Exception e) {
        }
    }


    /**
     * Each menu choice shows the chosen unit label and copies that label into the matching unit
     * field. Those unit strings are what the later calculations read, so the label and the field
     * must change together.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rsPerGmGoldDisc:
                // Labour discount options set LabourUnitDisc and focus the discount box. Labour
                // rate options further down set LabourUnit and the labour box instead.
                mtextViewLabourUnitDisc.setText(R.string.labour_1_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                // Recalculates straight away so the displayed total always matches the newly
                // chosen unit.
                performCspSummation();
                return true;

            case R.id.rsPerGmGold:
                mtextViewLabourUnit.setText(R.string.labour_1);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;

            case R.id.rsFlat:
                mtextViewLabourUnit.setText(R.string.labour_5);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;

            case R.id.percentOfGoldPolish:
                mtextViewLabourUnit.setText(R.string.labour_6);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_7);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1St2RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_8);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt2RatePolish:
                mtextViewLabourUnit.setText(R.string.labour_10);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1Rate:
                mtextViewLabourUnit.setText(R.string.labour_3);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt1St2Rate:
                mtextViewLabourUnit.setText(R.string.labour_4);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGoldSt2Rate:
                mtextViewLabourUnit.setText(R.string.labour_9);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfGold:
                mtextViewLabourUnit.setText(R.string.labour_2);
                meditTextLabour.requestFocus();
                LabourUnit = mtextViewLabourUnit.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfLabourDisc:
                mtextViewLabourUnitDisc.setText(R.string.labour_2_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsFlatLabDisc:
                mtextViewLabourUnitDisc.setText(R.string.labour_5_disc);
                meditTextLabourDisc.requestFocus();
                LabourUnitDisc = mtextViewLabourUnitDisc.getText().toString();
                performCspSummation();
                return true;

            case R.id.rsPerWeight:
                // Stone 1, stone 2 and misc discount options follow the same pattern. Each changes
                // only its own unit and refocuses its own discount field.
                mtextViewSt1UnitDisc.setText(R.string.stone1_1_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;

            case R.id.percentOfPriceDisc:
                mtextViewSt1UnitDisc.setText(R.string.stone1_3_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;

            case R.id.rsFlatSt1Disc:
                mtextViewSt1UnitDisc.setText(R.string.stone1_2_disc);
                meditTextSt1Disc.requestFocus();
                stone1UnitDisc = mtextViewSt1UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsPerWeightSt2:
                mtextViewSt2UnitDisc.setText(R.string.stone2_1_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfPriceDiscSt2:
                mtextViewSt2UnitDisc.setText(R.string.stone2_3_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsFlatSt2Disc:
                mtextViewSt2UnitDisc.setText(R.string.stone2_2_disc);
                meditTextSt2Disc.requestFocus();
                stone2UnitDisc = mtextViewSt2UnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.rsFlatMiscDisc:
                mtextViewMiscUnitDisc.setText(R.string.misc_1_disc);
                meditTextMiscDisc.requestFocus();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.percentOfPriceDiscTotal:
                mtextViewMiscUnitDisc.setText(R.string.misc_2_disc);
                meditTextMiscDisc.requestFocus();
                miscUnitDisc = mtextViewMiscUnitDisc.getText().toString();
                performCspSummation();
                return true;
            case R.id.gross:
                // Net weight options store their literal label, trimmed. Gr is gross, S1 and S2
                // are the stone weights and Pol is polish, combined as the label shows, for
                // example Gr-S1-S2+Pol. These options recompute the gold weight instead of the
                // full price summation.
                mtextViewNetUnit.setText("Gr");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1:
                mtextViewNetUnit.setText("Gr-S1");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt2:
                mtextViewNetUnit.setText("Gr-S2");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1St2Pol:
                mtextViewNetUnit.setText("Gr-S1-S2+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1Pol:
                mtextViewNetUnit.setText("Gr-S1+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt2Pol:
                mtextViewNetUnit.setText("Gr-S2+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossPol:
                mtextViewNetUnit.setText("Gr+Pol");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.grossSt1St2:
                mtextViewNetUnit.setText("Gr-S1-S2");
                NetUnit = mtextViewNetUnit.getText().toString().trim();
                computeGoldWeight();
                return true;
            case R.id.gmGold:
                // Polish unit options change how polish adds to the gold weight, so they also
                // recompute the gold weight.
                mtextViewPolishUnit.setText(R.string.polish_1);
                meditTextPolish.requestFocus();
                PolishUnit = mtextViewPolishUnit.getText().toString();
                computeGoldWeight();
                return true;
            case R.id.polishPercentOfGold:
                mtextViewPolishUnit.setText(R.string.polish_2);
                meditTextPolish.requestFocus();
                PolishUnit = mtextViewPolishUnit.getText().toString();
                computeGoldWeight();
                return true;

            default:
                // Returning false lets menu ids not handled here fall through to other handlers.
                return false;
        }
    }

}
