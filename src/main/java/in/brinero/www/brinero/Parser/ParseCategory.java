/*
 * Splits the "result" array of a JSON reply into five static parallel arrays of service item
 * fields, each indexed by the element's position in "result". Callers build it with the response
 * text and call parseJSON before reading the arrays, which every later parse replaces.
 */
package in.brinero.www.brinero.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCategory {

    private String json;
    public static String[] serviceItemId;
    public static String[] serviceId;
    public static String[] categoryName;
    public static String[] serviceItemName;
    public static String[] serviceItemRate;
    public static final String JSON_ARRAY ="result";
    public static final String KEY_SERVICEITEMID = "serviceItemId";
    public static final String KEY_SERVICEID = "serviceId";
    public static final String KEY_CATEGORYNAME = "categoryName";
    public static final String KEY_SERVICEITEMNAME = "serviceItemName";
    public static final String KEY_SERVICEITEMRATE = "serviceItemRate";
    private JSONArray titles_list = null;

    public ParseCategory(String json){
        this.json = json;
    }

    public void parseJSON(){

        try {
            JSONObject jsonObject=new JSONObject(json);
            titles_list = jsonObject.getJSONArray(JSON_ARRAY);

            // The five arrays share one length, so a loop over serviceItemId can index the other
            // four directly.
            serviceItemId = new String[titles_list.length()];
            serviceId = new String[titles_list.length()];
            categoryName = new String[titles_list.length()];
            serviceItemName = new String[titles_list.length()];
            serviceItemRate = new String[titles_list.length()];


            for(int i=0;i<titles_list.length();i++){
                JSONObject jo = titles_list.getJSONObject(i);
                // Every field, serviceItemRate included, is kept as a String, so callers convert
                // it before any arithmetic.
                serviceItemId[i] = jo.getString(KEY_SERVICEITEMID);
                serviceId[i] = jo.getString(KEY_SERVICEID);
                categoryName[i] = jo.getString(KEY_CATEGORYNAME);
                serviceItemName[i] = jo.getString(KEY_SERVICEITEMNAME);
                serviceItemRate[i] = jo.getString(KEY_SERVICEITEMRATE);

            }



        } catch (JSONException e) {
            // On a missing key the remaining slots stay null, so readers can meet null entries
            // after a failed parse.
            e.printStackTrace();
        }
    }

}
