/*
 * Mutable record of names, ids and integer amounts with getters and setters. Its fields are
 * public, so code can read or set them either directly or through the accessors. One constructor
 * fills the item fields in a single call, and the other leaves every field at its default.
 */
package in.brinero.www.brinero;

public class CategoryInfo
{
    public String serviceName, categoryName, serviceId, headerName, serviceItemId, serviceItemName;
    public int orderId;

    public String getServiceName() {
        return serviceName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getServiceItemRate() {
        return serviceItemRate;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    /**
     * These are declared after the getters that use them, which Java allows because a field is
     * visible anywhere in its class.
     */
    public int serviceItemRate, quantity, itemTotal;

    /**
     * Stores item_total exactly as given; nothing here computes it from item_rate and item_qty, so
     * for rate 40 and quantity 3 the caller must pass 120 itself. serviceId, headerName and
     * orderId keep their defaults.
     */
    public CategoryInfo(String serviceItemId, String serName, String cat_name ,  String item_name , int item_rate, int item_qty, int item_total)
    {
            this.serviceItemId = serviceItemId;
            serviceName = serName;
            categoryName = cat_name;
        serviceItemName = item_name;
            serviceItemRate = item_rate;
            quantity = item_qty;
            itemTotal = item_total;

    }

    /**
     * Every String field starts as null and every int field as 0 until it is set.
     */
    public CategoryInfo()
    {

    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceItemRate(int serviceItemRate) {
        this.serviceItemRate = serviceItemRate;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setServiceItemId(String serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }
}
