/*
 * Collects the offer_note string of every element in a reply's "result" array into one static
 * array, in element order, replacing whatever an earlier parse stored.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseOffer {

    private String json;
    public static String[] offer_note;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_OFFERNOTE = "offer_note";
    private JSONArray titles_list = null;

    public ParseOffer(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

            offer_note = new String[titles_list.length()];

            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                offer_note[i] = jo.getString(KEY_OFFERNOTE);
            }
        } catch (JSONException e) {
            // Malformed text or a missing "result" key leaves the previous offer_note array
            // unchanged, since it is assigned only after both succeed.
            e.printStackTrace();
        }
    }

}
