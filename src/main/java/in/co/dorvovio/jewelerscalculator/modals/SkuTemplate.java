/*
 * Models one saved jewellery price quote as a Sugar ORM record with no @Column annotations, so the
 * library's default mapping of field names to columns applies. Accessors exist only for the text
 * fields and pass values straight through. The one exception is getMSN, which reports an empty
 * value as "0".
 */
package in.co.dorvovio.jewelerscalculator.modals;

import com.orm.SugarRecord;

public class SkuTemplate extends SugarRecord{
    /**
     * The text fields all start empty. Unlike SkuDiscountedTemplate, none of their getters here
     * replaces "" with a default value or label.
     */
    private String gross = "";
    private String stone1 = "";
    private String stone2 = "";
    private String stone1Qty = "";
    private String stone2Qty = "";
    private String goldRate = "";
    private String goldPurety = "";
    private String labour = "";
    private String polish = "";
    private String misc = "";
    private String gst = "";
    private String stone1Rate="";
    private String stone2Rate="";
    private String NetUnit="";
    private String St1Unit="";
    private String St2Unit="";
    private String St1RateUnit="";
    private String St2RateUnit="";
    private String GoldPuretyUnit="";
    private String GoldRateUnit="";
    private String LabourUnit = "";
    private String PolishUnit = "";
    private String timeStamp="";
    private String msn = "";
    /**
     * The numeric fields start at 0 and are saved as numbers. No accessors for them are declared
     * in this class.
     */
    private double net = 0;
    private double stone1ct = 0;
    private double stone2ct = 0;
    private double stone1RateCt = 0;
    private double stone2RateCt = 0;
    private double goldRatePerGram=0;
    private double goldPuretyKt=0;
    private double goldPrice = 0;
    private double stone1Price = 0;
    private double stone2Price = 0;
    private double labourPrice = 0;
    private double polishPrice = 0;
    private double miscPrice = 0;
    private double totalPrice = 0;
    private double gstPrice = 0;
    private double grTotalPrice = 0;
    private String skuId = "";
    private String skuDescription = "";


    public String getGross() {
        // Returns the stored text as is, so an empty entry stays "" and any numeric parsing is
        // left to the caller. The other plain getters in this class behave the same way.
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    public String getStone1() {
        return stone1;
    }

    public void setStone1(String stone1) {
        this.stone1 = stone1;
    }

    public String getStone2() {
        return stone2;
    }

    public void setStone2(String stone2) {
        this.stone2 = stone2;
    }

    public String getStone1Qty() {
        return stone1Qty;
    }

    public void setStone1Qty(String stone1Qty) {
        this.stone1Qty = stone1Qty;
    }

    public String getStone2Qty() {
        return stone2Qty;
    }

    public void setStone2Qty(String stone2Qty) {
        this.stone2Qty = stone2Qty;
    }

    public String getSkuDescription() {
        return skuDescription;
    }

    public void setSkuDescription(String skuDescription) {
        this.skuDescription = skuDescription;
    }

    public String getGoldRate() {
        return goldRate;
    }

    public void setGoldRate(String goldRate) {
        this.goldRate = goldRate;
    }

    public String getGoldPurety() {
        return goldPurety;
    }

    public void setGoldPurety(String goldPurety) {
        this.goldPurety = goldPurety;
    }

    public String getLabour() {
        return labour;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    public String getPolish() {
        return polish;
    }

    public void setPolish(String polish) {
        this.polish = polish;
    }

    public String getMisc() {
        return misc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public String getGST() {
        return gst;
    }

    public void setGST(String gst) {
        this.gst = gst;
    }

    public String getStone1Rate() {
        return stone1Rate;
    }

    public void setStone1Rate(String stone1Rate) {
        this.stone1Rate = stone1Rate;
    }

    public String getStone2Rate() {
        return stone2Rate;
    }

    public void setStone2Rate(String stone2Rate) {
        this.stone2Rate = stone2Rate;
    }

    public String getNetUnit() {
        return NetUnit;
    }

    public void setNetUnit(String NetUnit) {
        this.NetUnit = NetUnit;
    }

    public String getSt1Unit() {
        return St1Unit;
    }


    /**
     * These one-line setters store the label as given. An empty label stays empty, because the
     * matching getters add no default.
     */
    public void setSt1Unit(String St1Unit) {this.St1Unit = St1Unit;}



    public String getSt2Unit() {
        return St2Unit;
    }

    public void setSt2Unit(String St2Unit) {
        this.St2Unit = St2Unit;
    }


    public String getSt1RateUnit() {
        return St1RateUnit;
    }
    public void setSt1RateUnit(String St1RateUnit) {this.St1RateUnit = St1RateUnit;}


    public String getSt2RateUnit() {
        return St2RateUnit;
    }
    public void setSt2RateUnit(String St2RateUnit) {this.St2RateUnit = St2RateUnit;}


    public String getGoldPuretyUnit() {
        return GoldPuretyUnit;
    }
    public void setGoldPuretyUnit(String GoldPuretyUnit) {this.GoldPuretyUnit = GoldPuretyUnit;}


    public String getGoldRateUnit() {
        return GoldRateUnit;
    }
    public void setGoldRateUnit(String GoldRateUnit) {this.GoldRateUnit = GoldRateUnit;}


    public String getLabourUnit() {
        return LabourUnit;
    }

    public void setLabourUnit(String LabourUnit) {this.LabourUnit = LabourUnit;}


    public String getPolishUnit() {
        return PolishUnit;
    }
    public void setPolishUnit(String PolishUnit) {this.PolishUnit = PolishUnit;}

    public String getSkuId() {
        return skuId;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMSN() {
        // Putting the "" literal first means a null field does not throw here. It simply returns
        // null, and only an empty string becomes "0".
        return "".equals(msn)? "0":msn;
    }

    public void setMSN(String msn) {
        this.msn = msn;
    }
}
