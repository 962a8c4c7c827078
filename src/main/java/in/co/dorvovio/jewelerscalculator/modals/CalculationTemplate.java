/*
 * Holds the inputs and price figures of one calculation as thirty String fields, each read and
 * written only through its own getter and setter. The fields come in groups: quantity and rate
 * pairs for stone 1 and stone 2 in three unit suffixes (ct, rt, gm), then net, gold rate and
 * purity, then price figures, then discount figures. No arithmetic happens here. Every value is
 * stored and returned exactly as given, so parsing, formatting and keeping figures consistent fall
 * to the caller. The constructor fills every field with an empty string.
 */
package in.co.dorvovio.jewelerscalculator.modals;

/**
 * Plain state holder: no field depends on another, and a setter changes only its own field.
 */
public class CalculationTemplate {
    /**
     * Each unit suffix (ct, rt, gm) has a quantity field and a matching Rate field for each of the
     * two stones, which makes twelve stone fields.
     */
    private String stone1ct;
    private String stone2ct;
    private String stone1RateCt;
    private String stone2RateCt;
    private String stone1rt;
    private String stone2rt;
    private String stone1RateRt;
    private String stone2RateRt;
    private String stone1gm;
    private String stone2gm;
    private String stone1RateGm;
    private String stone2RateGm;
    /**
     * All values, numeric-looking ones included, are kept as text, so any calculation must parse
     * them first.
     */
    private String net;
    private String goldRatePerGram;
    private String goldPuretyKt;
    /**
     * There are price fields for gold, each stone, labour, polish and misc, plus totalPrice,
     * gstPrice, cgstPrice and grTotalPrice. Nothing here derives them from the inputs or from each
     * other, so a caller that changes an input must also reset the price fields that depend on it.
     */
    private String goldPrice;
    private String stone1Price;
    private String stone2Price;
    private String labourPrice;
    private String polishPrice;
    private String miscPrice;
    private String totalPrice;
    private String gstPrice;
    private String cgstPrice;
    private String grTotalPrice;

    /**
     * There are discount figures for stone 1, stone 2, labour and misc, with a total. Gold and
     * polish have no discount field.
     */
    private String stone1DiscPrice;
    private String stone2DiscPrice;
    private String labourDiscPrice;
    private String miscDiscPrice;
    private String totalDiscPrice;

    /**
     * Every field starts as an empty string rather than null, so a getter returns null only after
     * its setter was given null.
     */
    public CalculationTemplate(){
        this.stone1ct = "";
        this.stone2ct = "";
        this.stone1RateCt = "";
        this.stone2RateCt = "";
        this.stone1rt = "";
        this.stone2rt = "";
        this.stone1RateRt = "";
        this.stone2RateRt = "";
        this.stone1gm = "";
        this.stone2gm = "";
        this.stone1RateGm = "";
        this.stone2RateGm = "";
        this.net = "";
        this.goldRatePerGram = "";
        this.goldPuretyKt = "";
        this.goldPrice = "";
        this.stone1Price = "";
        this.stone2Price = "";
        this.labourPrice = "";
        this.polishPrice = "";
        this.miscPrice = "";
        this.totalPrice = "";
        this.gstPrice = "";
        this.cgstPrice = "";
        this.grTotalPrice = "";
        this.stone1DiscPrice = "";
        this.stone2DiscPrice = "";
        this.labourDiscPrice = "";
        this.miscDiscPrice = "";
        this.totalDiscPrice = "";
    }

    /**
     * Most accessors keep the field's lowercase first letter after get or set (getstone1ct, not
     * getStone1ct), so callers must use this exact spelling.
     */
    public String getstone1ct() {return stone1ct;}
    /**
     * Setters do no parsing, trimming or range check, so any text, including non-numeric text or
     * null, is stored unchanged.
     */
    public void setstone1ct(String stone1ct) {
        this.stone1ct = stone1ct;
    }

    public String getstone2ct() {return stone2ct;}
    public void setstone2ct(String stone2ct) {this.stone2ct = stone2ct;}

    public String getstone1RateCt() {return stone1RateCt;}
    public void setstone1RateCt(String stone1RateCt) {
        this.stone1RateCt = stone1RateCt;
    }

    public String getstone2RateCt() {return stone2RateCt;}
    public void setstone2RateCt(String stone2RateCt) {this.stone2RateCt = stone2RateCt;}

    public String getstone1rt() {return stone1rt;}
    public void setstone1rt(String stone1rt) {
        this.stone1rt = stone1rt;
    }

    public String getstone2rt() {return stone2rt;}
    public void setstone2rt(String stone2rt) {this.stone2rt = stone2rt;}

    public String getstone1RateRt() {return stone1RateRt;}
    public void setstone1RateRt(String stone1RateRt) {
        this.stone1RateRt = stone1RateRt;
    }

    public String getstone2RateRt() {return stone2RateRt;}
    public void setstone2RateRt(String stone2RateRt) {this.stone2RateRt = stone2RateRt;}

    public String getstone1gm() {return stone1gm;}
    public void setstone1gm(String stone1gm) {
        this.stone1gm = stone1gm;
    }

    public String getstone2gm() {return stone2gm;}
    public void setstone2gm(String stone2gm) {this.stone2gm = stone2gm;}

    public String getstone1RateGm() {return stone1RateGm;}
    public void setstone1RateGm(String stone1RateGm) {
        this.stone1RateGm = stone1RateGm;
    }

    public String getstone2RateGm() {return stone2RateGm;}
    public void setstone2RateGm(String stone2RateGm) {this.stone2RateGm = stone2RateGm;}

    /**
     * net breaks the lowercase pattern: its accessors capitalise the name after get and set.
     */
    public String getNet() {return net;}

    public void setNet(String net) {this.net = net;}

    public String getgoldRatePerGram() {return goldRatePerGram;}
    public void setgoldRatePerGram(String goldRatePerGram) {
        this.goldRatePerGram = goldRatePerGram;
    }

    public String getgoldPuretyKt() {return goldPuretyKt;}
    public void setgoldPuretyKt(String goldPuretyKt) {
        this.goldPuretyKt = goldPuretyKt;
    }

    public String getgoldPrice() {return goldPrice;}
    public void setgoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getstone1Price() {return stone1Price;}
    public void setstone1Price(String stone1Price) {
        this.stone1Price = stone1Price;
    }

    public String getstone2Price() {return stone2Price;}
    public void setstone2Price(String stone2Price) {
        this.stone2Price = stone2Price;
    }

    public String getlabourPrice() {return labourPrice;}
    public void setlabourPrice(String labourPrice) {
        this.labourPrice = labourPrice;
    }

    public String getpolishPrice() {return polishPrice;}
    public void setpolishPrice(String polishPrice) {
        this.polishPrice = polishPrice;
    }

    public String getmiscPrice() {return miscPrice;}
    public void setmiscPrice(String miscPrice) {
        this.miscPrice = miscPrice;
    }

    /**
     * totalPrice is never summed from the component price fields here. It changes only when
     * settotalPrice is called.
     */
    public String gettotalPrice() {return totalPrice;}
    public void settotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getgstPrice() {return gstPrice;}
    public void setgstPrice(String gstPrice) {
        this.gstPrice = gstPrice;
    }

    public String getcgstPrice() {return cgstPrice;}
    public void setcgstPrice(String cgstPrice) {
        this.cgstPrice = cgstPrice;
    }

    /**
     * grTotalPrice is likewise independent of totalPrice, gstPrice and cgstPrice within this
     * class.
     */
    public String getgrTotalPrice() {return grTotalPrice;}
    public void setgrTotalPrice(String grTotalPrice) {
        this.grTotalPrice = grTotalPrice;
    }

    /**
     * Discount accessors capitalise the name after get and set, unlike the stone and price
     * accessors, so the two groups use different naming.
     */
    public String getStone1DiscPrice() {return stone1DiscPrice;}
    public void setStone1DiscPrice(String stone1DiscPrice) {this.stone1DiscPrice = stone1DiscPrice;}

    public String getStone2DiscPrice() {return stone2DiscPrice;}
    public void setStone2DiscPrice(String stone2DiscPrice) {this.stone2DiscPrice = stone2DiscPrice;}

    public String getLabourDiscPrice() {return labourDiscPrice;}
    public void setLabourDiscPrice(String labourDiscPrice) {this.labourDiscPrice = labourDiscPrice;}

    public String getMiscDiscPrice() {return miscDiscPrice;}
    public void setMiscDiscPrice(String miscDiscPrice) {this.miscDiscPrice = miscDiscPrice;}

    /**
     * totalDiscPrice is stored on its own and is never computed from the four discount fields.
     */
    public String getTotalDiscPrice() {return totalDiscPrice;}
    public void setTotalDiscPrice(String totalDiscPrice) {this.totalDiscPrice = totalDiscPrice;}

}
