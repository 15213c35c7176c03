/*
 * Turns the "result" array of a JSON reply into eight static parallel arrays, one per address
 * field, where index i in every array comes from element i. Callers construct it with the raw
 * text, call parseJSON, then read the arrays; each parse replaces them for every instance.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseAddresses {

    private String json;
    public static String[] addressId;
    public static String[] address_label;
    public static String[] line1;
    public static String[] line2;
    public static String[] line3;
    public static String[] area;
    public static String[] zipcode;
    public static String[] city;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_ADDRESSID = "addressId";
    public static final String KEY_ADDLABEL = "address_label";
    public static final String KEY_LINE1 = "line1";
    public static final String KEY_LINE2 = "line2";
    public static final String KEY_LINE3 = "line3";
    public static final String KEY_AREA = "area";
    public static final String KEY_ZIPCODE = "zipcode";
    public static final String KEY_CITY = "city";
    private JSONArray titles_list = null;

    public ParseAddresses(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

            // All eight arrays are sized from one length before the loop, so they stay equal in
            // length; an empty "result" gives eight zero-length arrays.
            addressId = new String[titles_list.length()];
            address_label = new String[titles_list.length()];
            line1 = new String[titles_list.length()];
            line2 = new String[titles_list.length()];
            line3 = new String[titles_list.length()];
            area = new String[titles_list.length()];
            zipcode = new String[titles_list.length()];
            city = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                // A missing key makes getString throw: with three elements and element 1 lacking
                // "line2", index 0 is complete, index 1 holds only the first three fields, and
                // index 2 stays null.
                addressId[i] = jo.getString(KEY_ADDRESSID);
                address_label[i] = jo.getString(KEY_ADDLABEL);
                line1[i] = jo.getString(KEY_LINE1);
                line2[i] = jo.getString(KEY_LINE2);
                line3[i] = jo.getString(KEY_LINE3);
                area[i] = jo.getString(KEY_AREA);
                zipcode[i] = jo.getString(KEY_ZIPCODE);
                city[i] = jo.getString(KEY_CITY);
            }
        } catch (JSONException e) {
            // Failures are only printed, and parseJSON returns normally; a parse that fails before
            // allocation leaves the previous arrays in place.
            e.printStackTrace();
        }
    }

}
