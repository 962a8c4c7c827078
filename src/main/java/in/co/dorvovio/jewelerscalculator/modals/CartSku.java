/*
 * Carries one cart entry as three Strings: id, name and grand total. There are no setters, and the
 * empty constructor leaves all three null.
 */
package in.co.dorvovio.jewelerscalculator.modals;

public class CartSku {
    String SkuID ;
    String SkuName;
    String GrTotal;

    public CartSku() {
    }

    public CartSku (String SkuID, String SkuName, String GrTotal) {
        this.SkuID = SkuID;
        this.SkuName = SkuName;
        this.GrTotal = GrTotal;
    }

    public String getSkuID() {
        return SkuID;
    }

    public String getSkuName() {
        return SkuName;
    }

    public String getGrTotal() {
        return GrTotal;
    }
}
