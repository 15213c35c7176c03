/*
 * Reads day and time_slot from each element of a reply's "result" array into two static arrays, so
 * day[i] and time_slot[i] come from the same element. parseJSON must be called before reading
 * them, and each call replaces both.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseTimings {

    private String json;
    public static String[] day;
    public static String[] time_slot;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_DAY = "day";
    public static final String KEY_TIME_SLOT = "time_slot";
    private JSONArray titles_list = null;

    public ParseTimings(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

           // Both arrays are sized from the same array, so an empty "result" yields two
           // zero-length arrays rather than null.
           day = new String[titles_list.length()];
           time_slot = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                day[i] = jo.getString(KEY_DAY);
                time_slot[i] = jo.getString(KEY_TIME_SLOT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
