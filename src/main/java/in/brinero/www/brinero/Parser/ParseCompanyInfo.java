/*
 * Copies offer_note, phone_no and email_id from each element of a reply's "result" array into
 * three static arrays of matching length, indexed by element position. parseJSON must be called
 * before the arrays are read, and each call replaces them.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCompanyInfo {

    private String json;
    public static String[] offer_note;
    public static String[] phone_no;
    public static String[] email_id;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_OFFERNOTE = "offer_note";
    public static final String KEY_PHONE = "phone_no";
    public static final String KEY_EMAILID = "email_id";
    private JSONArray titles_list = null;

    public ParseCompanyInfo(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

            // Allocation happens before any key is read, so a missing key leaves the arrays
            // allocated with null slots from the failing element onward.
            offer_note = new String[titles_list.length()];
            phone_no = new String[titles_list.length()];
            email_id = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                offer_note[i] = jo.getString(KEY_OFFERNOTE);
                phone_no[i] = jo.getString(KEY_PHONE);
                email_id[i] = jo.getString(KEY_EMAILID);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
