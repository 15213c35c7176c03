/*
 * Reads the "result" array of a JSON reply into two static parallel arrays of wallet status and
 * balance, index i of each taken from element i. parseJSON must run before either array is read,
 * and each run overwrites both for every instance.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseBalance {

    private String json;
    public static String[] walletStatus;
    public static String[] walletBalance;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_WALLETSTATUS = "walletStatus";
    public static final String KEY_WALLETBALANCE = "walletBalance";
    private JSONArray titles_list = null;

    public ParseBalance(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

            walletStatus = new String[titles_list.length()];
            walletBalance = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                walletStatus[i] = jo.getString(KEY_WALLETSTATUS);
                walletBalance[i] = jo.getString(KEY_WALLETBALANCE);
            }
        } catch (JSONException e) {
            // A failure is only printed, leaving earlier arrays or partly filled new ones in
            // place.
            e.printStackTrace();
        }
    }

}
