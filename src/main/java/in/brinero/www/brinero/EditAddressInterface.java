/*
 * Callback contract: passes an address's id, label, three lines, area, city and zipcode to an
 * implementer, and reports a size with an address id.
 */
package in.brinero.www.brinero;

public interface EditAddressInterface {
    void editAddress(String addressId, String addressLabel, String line1, String line2, String line3, String area, String city, String zipcode);
    void setAddress(String addressId, String addressLabel, String line1, String line2, String line3, String area, String city, String zipcode);
    void setRecyclerVisibility(int size,String addressId);

}
