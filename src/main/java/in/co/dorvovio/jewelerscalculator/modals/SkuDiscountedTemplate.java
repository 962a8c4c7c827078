/*
 * Models one saved jewellery price quote with discount details as a Sugar ORM record, where each
 * field is written to the table column named in its @Column annotation. Most inputs, unit labels
 * and discounts are stored as text. Many getters swap an empty value for a default, such as "0", a
 * purity of "22" or a unit label. The price and weight values are stored as doubles but read and
 * written as strings: setters parse the text and getters return it rounded to a fixed number of
 * decimals.
 */
package in.co.dorvovio.jewelerscalculator.modals;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class SkuDiscountedTemplate extends SugarRecord {
    /**
     * The four discount amounts start as "0" rather than empty, so a new record already reads as
     * no discount. Their getters also map an explicitly blanked value back to "0".
     */
    @Column(name = "labour_unit_disc")
    private String LabourUnitDisc = "0";
    @Column(name = "stone1_unit_disc")
    private String stone1UnitDisc = "0";
    @Column(name = "stone2_unit_disc")
    private String stone2UnitDisc = "0";
    @Column(name = "misc_unit_disc")
    private String miscUnitDisc = "0";
    /**
     * These hold the unit label chosen for each discount. They start empty, and an empty value
     * makes the matching getter return its built-in label instead.
     */
    @Column(name = "mtext_view_labour_unit_disc")
    private String mtextViewLabourUnitDisc = "";
    @Column(name = "mtext_view_st1_unit_disc")
    private String mtextViewSt1UnitDisc = "";
    @Column(name = "mtext_view_st2_unit_disc")
    private String mtextViewSt2UnitDisc = "";
    @Column(name = "mtext_view_misc_unit_disc")
    private String mtextViewMiscUnitDisc = "";
    /**
     * The raw entries are kept as text and start empty. Most of their getters report an empty
     * value as "0", but gold rate and GST are returned as stored.
     */
    @Column(name = "gross")
    private String gross = "";
    @Column(name = "stone1")
    private String stone1 = "";
    @Column(name = "stone2")
    private String stone2 = "";
    @Column(name = "stone1_qty")
    private String stone1Qty = "";
    @Column(name = "stone2_qty")
    private String stone2Qty = "";
    @Column(name = "gold_rate")
    private String goldRate = "";
    @Column(name = "gold_purety")
    private String goldPurety = "";
    @Column(name = "labour")
    private String labour = "";
    @Column(name = "polish")
    private String polish = "";
    @Column(name = "misc")
    private String misc = "";
    @Column(name = "gst")
    private String gst = "";
    @Column(name = "stone1_rate")
    private String stone1Rate = "";
    @Column(name = "stone2_rate")
    private String stone2Rate = "";
    /**
     * The unit labels for net weight, stones, gold and labour start empty. Each getter supplies
     * its own default label until a non-empty value is set.
     */
    @Column(name = "net_unit")
    private String NetUnit = "";
    @Column(name = "st1_unit")
    private String St1Unit = "";
    @Column(name = "st2_unit")
    private String St2Unit = "";
    @Column(name = "st1_rate_unit")
    private String St1RateUnit = "";
    @Column(name = "st2_rate_unit")
    private String St2RateUnit = "";
    @Column(name = "gold_purety_unit")
    private String GoldPuretyUnit = "";
    @Column(name = "gold_rate_unit")
    private String GoldRateUnit = "";
    @Column(name = "labour_unit")
    private String LabourUnit = "";
    @Column(name = "polish_unit")
    private String PolishUnit = "";
    @Column(name = "msn")
    private String msn = "";
    @Column(name = "sku_id")
    private String skuId = "";
    @Column(name = "sku_description")
    private String skuDescription = "";



    /**
     * The price, weight and rate values are stored as doubles, so they keep full precision in the
     * table. They are exchanged with callers only as text, through the parse-on-set and
     * format-on-get accessors further down.
     */
    @Column(name = "gold_price")
    private double goldPrice = 0;
    @Column(name = "stone1_price")
    private double stone1Price = 0;
    @Column(name = "stone2_price")
    private double stone2Price = 0;
    @Column(name = "labour_price")
    private double labourPrice = 0;
    @Column(name = "polish_price")
    private double polishPrice = 0;
    @Column(name = "misc_price")
    private double miscPrice = 0;
    @Column(name = "total_price")
    private double totalPrice = 0;
    @Column(name = "gst_price")
    private double gstPrice = 0;
    @Column(name = "gr_total_price")
    private double grTotalPrice = 0;
    /**
     * The time stamp is stored as free text, unlike its numeric neighbours.
     */
    @Column(name = "time_stamp")
    private String timeStamp="";
    @Column(name = "net")
    private double net = 0;
    @Column(name = "stone1ct")
    private double stone1ct = 0;
    @Column(name = "stone2ct")
    private double stone2ct = 0;
    @Column(name = "stone1_rate_ct")
    private double stone1RateCt = 0;
    @Column(name = "stone2_rate_ct")
    private double stone2RateCt = 0;
    @Column(name = "gold_rate_per_gram")
    private double goldRatePerGram=0;
    @Column(name = "gold_purety_kt")
    private double goldPuretyKt=0;
    /**
     * The CGST amount is plain text with no parsing or rounding, unlike the double-backed GST
     * price.
     */
    @Column(name = "cgst_price")
    private String cgstPrice = "";
    /**
     * The stone values in rt and gm units are plain text passed through unchanged, with no
     * defaults and no formatting.
     */
    @Column(name = "stone1rt")
    private String stone1rt = "";
    @Column(name = "stone2rt")
    private String stone2rt = "";
    @Column(name = "stone1_rate_rt")
    private String stone1RateRt = "";
    @Column(name = "stone2_rate_rt")
    private String stone2RateRt = "";
    @Column(name = "stone1gm")
    private String stone1gm = "";
    @Column(name = "stone2gm")
    private String stone2gm = "";
    @Column(name = "stone1_rate_gm")
    private String stone1RateGm = "";
    @Column(name = "stone2_rate_gm")
    private String stone2RateGm = "";


    /**
     * The discounted prices are plain text. Their getters apply no default, so a record that never
     * had them set returns "" rather than "0".
     */
    @Column(name = "stone1_disc_price")
    private String stone1DiscPrice = "";
    @Column(name = "stone2_disc_price")
    private String stone2DiscPrice = "";
    @Column(name = "labour_disc_price")
    private String labourDiscPrice = "";
    @Column(name = "misc_disc_price")
    private String miscDiscPrice = "";
    @Column(name = "total_disc_price")
    private String totalDiscPrice = "";



    public String getLabourUnitDisc() {
        // Returns "0" in place of an empty string, so callers can parse the result as a number
        // even when nothing was entered. The check calls equals on the field itself, so if null
        // was passed to the setter, this getter throws a NullPointerException. The same applies to
        // every getter below that tests for an empty value.
        if (LabourUnitDisc.equals("")) return "0";
        else return LabourUnitDisc;
    }

    public void setLabourUnitDisc(String labourUnitDisc) {
        LabourUnitDisc = labourUnitDisc;
    }

    public String getStone1UnitDisc() {
        if (stone1UnitDisc.equals("")) return "0";
        else return stone1UnitDisc;
    }

    public void setStone1UnitDisc(String stone1UnitDisc) {
        this.stone1UnitDisc = stone1UnitDisc;
    }

    public String getStone2UnitDisc() {
        if (stone2UnitDisc.equals("")) return "0";
        else return stone2UnitDisc;
    }

    public void setStone2UnitDisc(String stone2UnitDisc) {
        this.stone2UnitDisc = stone2UnitDisc;
    }

    public String getMiscUnitDisc() {
        if (miscUnitDisc.equals("")) return "0";
        else return miscUnitDisc;
    }

    public void setMiscUnitDisc(String miscUnitDisc) {
        this.miscUnitDisc = miscUnitDisc;
    }

    public String getMtextViewLabourUnitDisc() {
        // An empty value yields the label "% of Labour", so the labour discount unit is always a
        // non-empty label.
        if (mtextViewLabourUnitDisc.equals("")) return "% of Labour";
        else return mtextViewLabourUnitDisc;
    }

    public void setMtextViewLabourUnitDisc(String mtextViewLabourUnitDisc) {
        this.mtextViewLabourUnitDisc = mtextViewLabourUnitDisc;
    }

    public String getMtextViewSt1UnitDisc() {
        // Both stone discount units fall back to "Rs/weight" when empty. The stone 2 getter below
        // does the same.
        if (mtextViewSt1UnitDisc.equals("")) return "Rs/weight";
        else return mtextViewSt1UnitDisc;
    }

    public void setMtextViewSt1UnitDisc(String mtextViewSt1UnitDisc) {
        this.mtextViewSt1UnitDisc = mtextViewSt1UnitDisc;
    }

    public String getMtextViewSt2UnitDisc() {
        if (mtextViewSt2UnitDisc.equals("")) return "Rs/weight";
        else return mtextViewSt2UnitDisc;
    }

    public void setMtextViewSt2UnitDisc(String mtextViewSt2UnitDisc) {
        this.mtextViewSt2UnitDisc = mtextViewSt2UnitDisc;
    }

    public String getMtextViewMiscUnitDisc() {
        // The misc discount unit falls back to "Rs (Flat)" when empty.
        if (mtextViewMiscUnitDisc.equals("")) return "Rs (Flat)";
        else return mtextViewMiscUnitDisc;
    }

    public void setMtextViewMiscUnitDisc(String mtextViewMiscUnitDisc) {
        this.mtextViewMiscUnitDisc = mtextViewMiscUnitDisc;
    }

    public String getGross() {
        if (gross.equals("")) return "0";
        else return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    public String getStone1() {
        if (stone1.equals("")) return "0";
        else return stone1;
    }

    public void setStone1(String stone1) {
        this.stone1 = stone1;
    }

    public String getStone2() {
        if (stone2.equals("")) return "0";
        else return stone2;
    }

    public void setStone2(String stone2) {
        this.stone2 = stone2;
    }

    public String getStone1Qty() {
        if (stone1Qty.equals("")) return "0";
        else return stone1Qty;
    }

    public void setStone1Qty(String stone1Qty) {
        this.stone1Qty = stone1Qty;
    }

    public String getStone2Qty() {
        if (stone2Qty.equals("")) return "0";
        else return stone2Qty;
    }

    public void setStone2Qty(String stone2Qty) {
        this.stone2Qty = stone2Qty;
    }

    /**
     * Returns the gold rate with no substitution, so a never-set rate comes back as "" and callers
     * must handle that case themselves.
     */
    public String getGoldRate() {
        return goldRate;
    }

    public void setGoldRate(String goldRate) {
        this.goldRate = goldRate;
    }

    public String getGoldPurety() {
        // An empty purity reads as "22" rather than "0". For example, a blank entry yields "22",
        // while "18" is returned unchanged.
        if (goldPurety.equals("")) return "22";
        else return goldPurety;
    }

    public void setGoldPurety(String goldPurety) {
        this.goldPurety = goldPurety;
    }

    public String getLabour() {
        if (labour.equals("")) return "0";
        else return labour;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    public String getPolish() {
        if (polish.equals("")) return "0";
        else return polish;
    }

    public void setPolish(String polish) {
        this.polish = polish;
    }

    public String getMisc() {
        if (misc.equals("")) return "0";
        else return misc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    /**
     * Returns the GST entry unchanged, which may be "".
     */
    public String getGST() {
        return gst;
    }

    public void setGST(String gst) {
        this.gst = gst;
    }

    public String getStone1Rate() {
        if (stone1Rate.equals("")) return "0";
        else return stone1Rate;
    }

    public void setStone1Rate(String stone1Rate) {
        this.stone1Rate = stone1Rate;
    }

    public String getStone2Rate() {
        if (stone2Rate.equals("")) return "0";
        else return stone2Rate;
    }

    public void setStone2Rate(String stone2Rate) {
        this.stone2Rate = stone2Rate;
    }

    public String getNetUnit() {
        // An empty net-weight unit reads as "Gr+Pol".
        if (NetUnit.equals("")) return "Gr+Pol";
        else return NetUnit;
    }

    public void setNetUnit(String NetUnit) {
        this.NetUnit = NetUnit;
    }

    /**
     * This setter is paired with getSt1Unit, which appears further down and falls back to "ct".
     */
    public void setSt1Unit(String St1Unit) {
        this.St1Unit = St1Unit;
    }

    public String getSt2Unit() {
        // An empty stone 2 weight unit reads as "ct".
        if (St2Unit.equals("")) return "ct";
        else return St2Unit;
    }

    public void setSt2Unit(String St2Unit) {
        this.St2Unit = St2Unit;
    }

    public String getSt1RateUnit() {
        // Both stone rate units fall back to "/ct" when empty.
        if (St1RateUnit.equals("")) return "/ct";
        else return St1RateUnit;
    }

    public void setSt1RateUnit(String St1RateUnit) {
        this.St1RateUnit = St1RateUnit;
    }

    public String getSt2RateUnit() {
        if (St2RateUnit.equals("")) return "/ct";
        else return St2RateUnit;
    }

    public void setSt2RateUnit(String St2RateUnit) {
        this.St2RateUnit = St2RateUnit;
    }

    public String getGoldPuretyUnit() {
        // An empty purity unit reads as "kt", which matches the "22" default that getGoldPurety
        // returns.
        if (GoldPuretyUnit.equals("")) return "kt";
        else return GoldPuretyUnit;
    }

    public void setGoldPuretyUnit(String GoldPuretyUnit) {
        this.GoldPuretyUnit = GoldPuretyUnit;
    }

    public String getGoldRateUnit() {
        // An empty gold rate unit reads as "(22kt)".
        if (GoldRateUnit.equals("")) return "(22kt)";
        else return GoldRateUnit;
    }

    public void setGoldRateUnit(String GoldRateUnit) {
        this.GoldRateUnit = GoldRateUnit;
    }

    public String getLabourUnit() {
        // An empty labour unit reads as "% of Gold".
        if (LabourUnit.equals("")) return "% of Gold";
        else return LabourUnit;
    }

    public void setLabourUnit(String LabourUnit) {
        this.LabourUnit = LabourUnit;
    }

    public String getPolishUnit() {
        // An empty polish unit reads as "gm of Gold".
        if (PolishUnit.equals("")) return "gm of Gold";
        else return PolishUnit;
    }

    public void setPolishUnit(String PolishUnit) {this.PolishUnit = PolishUnit;}

    /**
     * The SKU id and description are returned as stored, with no default.
     */
    public String getSkuId() {
        return skuId;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuDescription() {
        return skuDescription;
    }
    public void setSkuDescription(String skuDescription) {
        this.skuDescription = skuDescription;
    }

    public String getSt1Unit() {
        // An empty stone 1 weight unit reads as "ct", the same as stone 2.
        if (St1Unit.equals("")) return "ct";
        else return St1Unit;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the stored value as is, with no "0" default, unlike SkuTemplate.getMSN.
     */
    public String getMSN() {
        return msn;
    }

    public void setMSN(String msn) {
        this.msn = msn;
    }



    public String getstone1ct() {
        // Rounds to two decimals for output only; the stored double keeps its full value. For
        // example, 2.456 is returned as "2.46". String.format uses the default locale, so the
        // decimal separator follows the device setting.
        return String.format("%.2f", stone1ct);
    }

    public void setstone1ct(String stone1ct) {
        // Double.parseDouble throws NumberFormatException on "" or on non-numeric text, and
        // NullPointerException on null, leaving the field unchanged. Surrounding whitespace is
        // accepted. The other numeric setters below behave the same way.
        this.stone1ct = Double.parseDouble(stone1ct);
    }

    public String getstone2ct() {
        return String.format("%.2f", stone2ct);
    }

    public void setstone2ct(String stone2ct) {
        this.stone2ct = Double.parseDouble(stone2ct);
    }

    public String getstone1RateCt() {
        // Stone rates are shown with no decimals, using half-up rounding. For example, 1499.5 is
        // returned as "1500" and 1499.4 as "1499".
        return String.format("%.0f", stone1RateCt);
    }

    public void setstone1RateCt(String stone1RateCt) {
        this.stone1RateCt = Double.parseDouble(stone1RateCt);
    }

    public String getstone2RateCt() {
        return String.format("%.0f", stone2RateCt);
    }

    public void setstone2RateCt(String stone2RateCt) {
        this.stone2RateCt = Double.parseDouble(stone2RateCt);
    }

    public String getstone1rt() {
        // Unlike the ct fields, the rt and gm values are returned exactly as stored, including "".
        return stone1rt;
    }

    public void setstone1rt(String stone1rt) {
        this.stone1rt = stone1rt;
    }

    public String getstone2rt() {
        return stone2rt;
    }

    public void setstone2rt(String stone2rt) {
        this.stone2rt = stone2rt;
    }

    public String getstone1RateRt() {
        return stone1RateRt;
    }

    public void setstone1RateRt(String stone1RateRt) {
        this.stone1RateRt = stone1RateRt;
    }

    public String getstone2RateRt() {
        return stone2RateRt;
    }

    public void setstone2RateRt(String stone2RateRt) {
        this.stone2RateRt = stone2RateRt;
    }

    public String getstone1gm() {
        return stone1gm;
    }

    public void setstone1gm(String stone1gm) {
        this.stone1gm = stone1gm;
    }

    public String getstone2gm() {
        return stone2gm;
    }

    public void setstone2gm(String stone2gm) {
        this.stone2gm = stone2gm;
    }

    public String getstone1RateGm() {
        return stone1RateGm;
    }

    public void setstone1RateGm(String stone1RateGm) {
        this.stone1RateGm = stone1RateGm;
    }

    public String getstone2RateGm() {
        return stone2RateGm;
    }

    public void setstone2RateGm(String stone2RateGm) {
        this.stone2RateGm = stone2RateGm;
    }


    public String getNet() {
        // Net weight is shown with two decimals, the same as the stone weights.
        return String.format("%.2f", net);
    }
    public void setNet(String net) {
        this.net = Double.parseDouble(net);
    }

    public String getgoldRatePerGram() {
        // The per-gram gold rate keeps two decimals. For example, 5123.456 is returned as
        // "5123.46".
        return String.format("%.2f", goldRatePerGram);
    }
    public void setgoldRatePerGram(String goldRatePerGram) {
        this.goldRatePerGram = Double.parseDouble(goldRatePerGram);
    }

    public String getgoldPuretyKt() {
        // Purity in kt is rounded to a whole number, so a stored 22.4 reads as "22".
        return String.format("%.0f", goldPuretyKt);
    }
    public void setgoldPuretyKt(String goldPuretyKt) {
        this.goldPuretyKt = Double.parseDouble(goldPuretyKt);
    }

    public String getgoldPrice() {
        // The component prices are rounded to whole units for output. For example, a gold price of
        // 45678.5 is returned as "45679".
        return String.format("%.0f",goldPrice);
    }

    public void setgoldPrice(String goldPrice) {
        this.goldPrice = Double.parseDouble(goldPrice);
    }

    public String getstone1Price() {
        return String.format("%.0f",stone1Price);
    }

    public void setstone1Price(String stone1Price) {
        this.stone1Price = Double.parseDouble(stone1Price);
    }

    public String getstone2Price() {
        return String.format("%.0f",stone2Price);
    }

    public void setstone2Price(String stone2Price) {
        this.stone2Price = Double.parseDouble(stone2Price);
    }

    public String getlabourPrice() {
        return String.format("%.0f",labourPrice);

    }

    public void setlabourPrice(String labourPrice) {
        this.labourPrice = Double.parseDouble(labourPrice);
    }

    public String getpolishPrice() {
        return String.format("%.0f",polishPrice);
    }

    public void setpolishPrice(String polishPrice) {
        this.polishPrice = Double.parseDouble(polishPrice);
    }

    public String getmiscPrice() {
        return String.format("%.0f",miscPrice);
    }

    public void setmiscPrice(String miscPrice) {
        this.miscPrice = Double.parseDouble(miscPrice);
    }

    public String gettotalPrice() {
        return String.format("%.0f",totalPrice);
    }

    public void settotalPrice(String totalPrice) {
        this.totalPrice = Double.parseDouble(totalPrice);
    }

    public String getgstPrice() {
        // GST is the only price shown with two decimals. For example, 1370.355 is returned as
        // roughly "1370.36", depending on its exact binary value.
        return String.format("%.2f",gstPrice);
    }

    public void setgstPrice(String gstPrice) {
        this.gstPrice = Double.parseDouble(gstPrice);
    }

    public String getcgstPrice() {
        // CGST is returned as stored text, so it is never reformatted.
        return cgstPrice;
    }

    public void setcgstPrice(String cgstPrice) {
        this.cgstPrice = cgstPrice;
    }

    public String getgrTotalPrice() {
        // The grand total is shown with no decimals, the same as the total price.
        return String.format("%.0f",grTotalPrice);
    }

    public void setgrTotalPrice(String grTotalPrice) {
        this.grTotalPrice = Double.parseDouble(grTotalPrice);
    }



    public String getStone1DiscPrice() {
        // The discounted prices are passed through unchanged in both directions. None of them gets
        // a default, and none is parsed or formatted.
        return stone1DiscPrice;
    }

    public void setStone1DiscPrice(String stone1DiscPrice) {
        this.stone1DiscPrice = stone1DiscPrice;
    }

    public String getStone2DiscPrice() {
        return stone2DiscPrice;
    }

    public void setStone2DiscPrice(String stone2DiscPrice) {
        this.stone2DiscPrice = stone2DiscPrice;
    }

    public String getLabourDiscPrice() {
        return labourDiscPrice;
    }

    public void setLabourDiscPrice(String labourDiscPrice) {
        this.labourDiscPrice = labourDiscPrice;
    }

    public String getMiscDiscPrice() {
        return miscDiscPrice;
    }

    public void setMiscDiscPrice(String miscDiscPrice) {
        this.miscDiscPrice = miscDiscPrice;
    }

    public String getTotalDiscPrice() {
        return totalDiscPrice;
    }

    public void setTotalDiscPrice(String totalDiscPrice) {
        this.totalDiscPrice = totalDiscPrice;
    }
}
