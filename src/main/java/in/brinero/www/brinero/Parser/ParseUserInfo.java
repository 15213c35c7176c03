/*
 * Loads user records from a reply's "result" array into seven static parallel arrays, one per
 * field, with index i in every array describing element i. The caller constructs it with the
 * response text and calls parseJSON before reading any array. Because the arrays are static, a
 * second parse overwrites the first for all code that reads them.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUserInfo {

    private String json;
    public static String[] userId;
    public static String[] name;
    public static String[] emailId;
    public static String[] mobileNumber;
    public static String[] password;
    public static String[] city ;
    public static String[] zipcode;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_USERID = "userId";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAILID = "emailId";
    public static final String KEY_MOBILENUMBER = "mobileNumber";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CITY = "city";
    public static final String KEY_ZIPCODE = "zipcode";
    private JSONArray titles_list = null;

    public ParseUserInfo(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);


            // Arrays are allocated before the loop, so if element 0 lacks "emailId", userId[0] and
            // name[0] are set and every other slot stays null.
            userId = new String[titles_list.length()];
            name = new String[titles_list.length()];
            emailId = new String[titles_list.length()];
            mobileNumber = new String[titles_list.length()];
            password = new String[titles_list.length()];
            city = new String[titles_list.length()];
            zipcode = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                userId[i] = jo.getString(KEY_USERID);
                name[i] = jo.getString(KEY_NAME);
                emailId[i] = jo.getString(KEY_EMAILID);
                mobileNumber[i] = jo.getString(KEY_MOBILENUMBER);
                password[i] = jo.getString(KEY_PASSWORD);
                city[i] = jo.getString(KEY_CITY);
                zipcode[i] = jo.getString(KEY_ZIPCODE);
            }
        } catch (JSONException e) {
            // A failure is printed and swallowed; no return value or flag tells the caller it
            // happened.
            e.printStackTrace();
        }
    }

}
