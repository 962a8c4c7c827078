package in.co.dorvovio.jewelerscalculator.activities;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import in.co.dorvovio.jewelerscalculator.R;

/**
 * Activity that turns the entered gross weight, two stone weights, a polish amount and a gold rate
 * into a net gold weight and price summary. It listens for clicks and popup menu choices.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

  private EditText meditTextSt1;
  private TextView mtextViewSt1Unit;
  private TextView mtextViewSt1ValueRep1;
  private TextView mtextViewSt1ValueRep2;
  private EditText meditTextSt2;
  private TextView mtextViewSt2Unit;
  private TextView mtextViewSt2ValueRep1;
  private TextView mtextViewSt2ValueRep2;
  private LinearLayout mlinLytStone2;
  private LinearLayout mlinLytPolish;
  private TextView mtextViewPolishUnit;
  private LinearLayout mlinLytEqual;
  private TextView mtextViewGoldRateUnit;
  private TextView mtextViewPolishRateSummary;
  private TextView mtextViewGross;
  private TextView mtextViewSt1;
  private TextView mtextViewSt2;
  private TextView mtextViewPolish;
  private TextView mtextViewGoldRateSummary;
  private TextView mtextViewNetGm;
  private TextView mtextViewNetSummary;
  private TextView mtextViewNetUnit;
  private LinearLayout mlinLytPolishSummary;
  private LinearLayout mlinLytNetWt;


  /**
   * Running state for the calculation. These fields carry over between calls, so a unit label that
   * matches no switch case leaves the previous result in place.
   */
  private double polish, polishWt, goldPurety, goldRate, goldRatePerGram, stone1, stone2, stone1ct, stone2ct, gross, net, gold, goldPrice, polishMul, polishPrice;

  /**
   * Rebuilds every summary line from the current field values. Each branch is chosen by the
   * trimmed text of a unit label, so these labels must match the case strings exactly, including
   * the brackets around the karat values.
   */
  private void computeGoldWeight() {
    // The first summary line for each stone repeats what was typed, followed by its chosen unit.
    mtextViewSt1ValueRep1.setText(meditTextSt1.getText().toString().trim() + " " + mtextViewSt1Unit.getText().toString().trim());
    mtextViewSt2ValueRep1.setText(meditTextSt2.getText().toString().trim() + " " + mtextViewSt2Unit.getText().toString().trim());
    // Each stone is converted to carats for the weight maths and also shown in the other two
    // units. The factors used are 1 ct = 0.2 gm and 1 rt = 0.12 gm.
    switch (mtextViewSt1Unit.getText().toString().trim()) {
      case "rt":
        // 1 rt = 0.12 gm = 0.6 ct. For example, 5 rt = 3 ct = 0.6 gm.
        stone1ct = stone1*0.6;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1*0.12/0.2) + "ct," + String.format("%.2f", stone1*0.12) + "gm)");
        break;
      case "gm":
        // 1 gm = 5 ct, and 1 gm is about 8.33 rt.
        stone1ct = stone1/0.2;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1/0.12) + "rt," + String.format("%.2f", stone1/0.2) + "ct)");
        break;
      case "ct":
        // Carats are already the working unit, so the value is kept as entered.
        stone1ct = stone1*1;
        mtextViewSt1ValueRep2.setText("(=" + String.format("%.2f", stone1*0.2/0.12) + "rt," + String.format("%.2f", stone1*0.2) + "gm)");
        break;
    }
    // Same conversion for the second stone, with the same factors.
    switch (mtextViewSt2Unit.getText().toString().trim()) {
      case "rt":
        stone2ct = stone2*0.6;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2*0.12/0.2) + "ct," + String.format("%.2f", stone2*0.12) + "gm)");
        break;
      case "gm":
        stone2ct = stone2/0.2;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2/0.12) + "rt," + String.format("%.2f", stone2/0.2) + "ct)");
        break;
      case "ct":
        stone2ct = stone2*1;
        mtextViewSt2ValueRep2.setText("(=" + String.format("%.2f", stone2*0.2/0.12) + "rt," + String.format("%.2f", stone2*0.2) + "gm)");
        break;
    }

    /* Summary Gold Rate */
    switch (mtextViewGoldRateUnit.getText().toString().trim()) {
      case "(24kt)":
        // For example, goldRate 60000 with goldPurety 995 gives 59700.
        goldRatePerGram = goldRate*goldPurety/1000;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "%) =");
        break;
      case "(22kt)":
        // For example, goldRate 50000 with goldPurety 22 gives 5000, because 22/220 = 0.1. This
        // divisor only matches when the purity is the karat value itself.
        goldRatePerGram = goldRate*goldPurety/220;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (" + String.format("%.0f", goldPurety) + "kt) =");
        break;
      case "(20kt)":
        goldRatePerGram = goldRate*goldPurety/200;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (20kt) =");
        break;
      case "(18kt)":
        goldRatePerGram = goldRate*goldPurety/180;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (18kt) =");
        break;
      case "(16kt)":
        goldRatePerGram = goldRate*goldPurety/160;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (16kt) =");
        break;
      case "(14kt)":
        goldRatePerGram = goldRate*goldPurety/140;
        mtextViewGoldRateSummary.setText(String.format("%.2f", net) + "gm X Rs." + String.format("%.0f", goldRatePerGram) + " (14kt) =");
        break;
    }

    /* Summary Polishing Rate */
    switch (mtextViewPolishUnit.getText().toString().trim()) {
      // Here polish is a fixed weight of gold in grams, priced at the same per-gram gold rate.
      case "gm of Gold":
        polishWt = polish;
        // For example, 0.5 gm of polish at 5000 per gm is priced at 2500.
        polishPrice = polishWt*goldRatePerGram;
        // The net-unit label decides which parts are subtracted from or added to gross. Gr is
        // gross, S1 and S2 are the stones, and +Pol adds polish into the net weight.
        switch (mtextViewNetUnit.getText().toString().trim()) {
          case "Gr-S1-S2":
            // When polish is not part of the net, the polish row is placed below the net weight
            // row and the "=" row follows stone 2. RelativeLayout.addRule replaces any earlier
            // BELOW rule, so repeated calls do not pile up anchors.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            // Stone carats times 0.2 converts them to grams before subtracting. For example, gross
            // 10 gm with stone 1 at 5 rt (3 ct = 0.6 gm) and stone 2 at 2 ct (0.4 gm) gives 9.0
            // gm.
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            net = gold;
            // Rows highlighted in the weight colour are the ones included in the net. Excluded
            // rows are reset to white, which clears any highlight left by a previous choice.
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            // The polish line is priced separately, so its summary row stays visible.
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          case "Gr-S1":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            // The angle brackets mark a stone that is shown but not deducted.
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          case "Gr-S2":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          case "Gr":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.2f", polish) + "gm gold");
            break;
          // When polish is part of the net, the polish row moves between stone 2 and "=" so that
          // it reads as one of the terms.
          case "Gr-S1-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            // In grams mode polish adds directly to the weight. For example, 9.0 gm of gold plus
            // 0.5 gm of polish gives 9.5 gm.
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            // Polish is already inside the net weight, so its separate summary is zeroed and
            // hidden so it is not charged twice.
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S1+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold + polishWt;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=" + String.format("%.2f", gross) + "gm + " + polishWt + " gm = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
        }
        break;
      // Here polish is a percentage of the gold weight.
      case "% of Gold":
        // For example, polish 10 gives a multiplier of 1.1, and polish 0 gives 1.0, which leaves
        // the weight unchanged.
        polishMul = (polish/100) + 1;
        switch (mtextViewNetUnit.getText().toString().trim()) {
          case "Gr-S1-S2":
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            // The percentage is shown rounded to a whole number, followed by the unit label text.
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S1":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S2":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + " = " + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytNetWt.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("Polish");
            mtextViewNetSummary.setText("(Gold)=" + String.format("%.2f", net) + "gm");
            mlinLytPolishSummary.setVisibility(View.VISIBLE);
            mtextViewPolishRateSummary.setText(String.format("%.0f", polish) + mtextViewPolishUnit.getText().toString().trim() + " weight =");
            break;
          case "Gr-S1-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2) - (stone2ct*0.2);
            // In percent mode polish scales the gold weight instead of adding to it. For example,
            // 9.5 gm × 1.1 = 10.45 gm.
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            // The multiplier is printed to three decimals so that fractional percentages such as
            // 2.5% (1.025) stay visible.
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + " - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S1+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone1ct*0.2);
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("- Stone 1");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone1) + mtextViewSt1Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr-S2+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross - (stone2ct*0.2);
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("- Stone 2");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm - " + String.format("%.2f", stone2) + mtextViewSt2Unit.getText().toString().trim() + ") X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
          case "Gr+Pol":
            lp = (RelativeLayout.LayoutParams) mlinLytPolish.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytStone2.getId());
            mlinLytPolish.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) mlinLytEqual.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, mlinLytPolish.getId());
            mlinLytEqual.setLayoutParams(lp);
            gold = gross;
            net = gold * polishMul;
            mtextViewGross.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewSt2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mtextViewPolish.setBackgroundColor(getResources().getColor(R.color.colorWeight));
            mtextViewSt1.setText("<Stone 1>");
            mtextViewSt2.setText("<Stone 2>");
            mtextViewPolish.setText("+ Polish");
            mtextViewNetSummary.setText("(Gold + Polish)=(" + String.format("%.2f", gross) + "gm) X " + String.format("%.3f", polishMul) + " = " + String.format("%.2f", net) + "gm");
            mtextViewPolishRateSummary.setText("0");
            mlinLytPolishSummary.setVisibility(View.GONE);
            break;
        }
        // Gold and polish prices
        goldPrice = gold * goldRatePerGram;
        // For example, a gold price of 47500 with 10% polish gives a polish price of 4750.
        polishPrice = goldPrice * (polish / 100);
        break;
    }

    // The net weight shown reflects the branch taken above. It is written after the switch so that
    // every mode updates it.
    mtextViewNetGm.setText(String.format("%.2f", net)+" gm");
    // Totals are recomputed last, after all weight and price fields above have been updated.
    performCspSummation();
  }

}
