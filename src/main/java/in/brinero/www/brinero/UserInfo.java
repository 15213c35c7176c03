/*
 * Plain holder of one address row's fields, with a getter and a setter for each. For a header row,
 * header_name is set instead. Every field is null until it is set, and no setter checks its value.
 */
package in.brinero.www.brinero;

/**
 * One address row, or the header row's name, as AddressActivity and AddressAdapter use them.
 */
public class UserInfo {
    /**
     * Every value is a String, zipcode included, so each is kept exactly as given instead of being
     * converted to a number.
     */
    private String addressId, address_label, line1, line2, line3, area, zipcode, city, header_name;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress_label() {
        return address_label;
    }

    public void setAddress_label(String address_label) {
        this.address_label = address_label;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeader_name() {
        return header_name;
    }

    public void setHeader_name(String header_name) {
        this.header_name = header_name;
    }
}
