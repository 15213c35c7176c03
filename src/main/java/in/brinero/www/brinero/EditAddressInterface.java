package in.brinero.www.brinero;

/**
 * Both address methods take the same eight String fields in the same order. Swapping two arguments
 * still compiles, so the order must be kept by hand.
 */
public interface EditAddressInterface {
    void editAddress(String flatno, String building, String street, String area, String landmark, String city, String state, String zipcode);
    void setAddress(String flatno, String building, String street, String area, String landmark, String city, String state, String zipcode);
    void setRecyclerVisibility(int position,String status);

}
