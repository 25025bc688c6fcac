/*
 * Mutable holder for one product's id, display name, description and time text, with plain getters
 * and setters; VipManager creates one per purchased product, passing empty strings for description
 * and time.
 */
package billing.subscribe;

public class SkuInfo {
    public String sku;
    public String skuName;
    public String skuDesc;
    public String timeInfo;

    public SkuInfo(String sku, String skuName, String skuDesc, String timeInfo) {
        this.sku = sku;
        this.skuName = skuName;
        this.skuDesc = skuDesc;
        this.timeInfo = timeInfo;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }
}
