/*
 * Extracts otp and userId from each element of a reply's "result" array into two static parallel
 * arrays. parseJSON must run after construction and before the arrays are read, and every run
 * replaces them for all instances.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseOTP {

    private String json;
    public static String[] otp;
    public static String[] userId;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_USERID = "userId";
    public static final String KEY_OTP = "otp";
    private JSONArray titles_list = null;

    public ParseOTP(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);


            otp = new String[titles_list.length()];
            userId = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                // otp is read before userId, so if element i lacks "userId", otp[i] is set while
                // userId[i] stays null.
                otp[i] = jo.getString(KEY_OTP);
                userId[i] = jo.getString(KEY_USERID);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
