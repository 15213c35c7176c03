/*
 * Fetches the company's offer note, phone and email once, when the application process starts, and
 * holds them for the screens to read. onCreate sends a GET through Volley. On a reply,
 * ParseCompanyInfo parses it, and index 0 of its static arrays is copied into this object's
 * fields. The request is asynchronous, so the getters return null until the reply has arrived, and
 * they stay null if the request fails.
 */
package in.brinero.www.brinero;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Parser.ParseCompanyInfo;

/**
 * The application: reads the company info (offer note, phone, email) from the server at start.
 * SERVER gives the server's scheme, host and port; the system property "brinero.server" overrides it.
 */
public class GlobalClass extends Application {

    /**
     * Read once when the class loads, so the property must be set before that; every endpoint URL
     * in the activities is built from this value.
     */
    public static final String SERVER = System.getProperty("brinero.server", "https://203.0.113.10");
    private static final String GET_COMPANYINFO = SERVER + "/brinero/mobilePhp/get_companyinfo.php";
    private String offer_note, phone_no, email_id;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start, so the info is fetched again each time the app is launched.
        get_companyinfo();
    }

    public void get_companyinfo() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_COMPANYINFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseCompanyInfo parse = new ParseCompanyInfo(response);
                        parse.parseJSON();
                        // Only the first entry of each parsed array is kept.
                        offer_note = ParseCompanyInfo.offer_note[0];
                        phone_no = ParseCompanyInfo.phone_no[0];
                        email_id = ParseCompanyInfo.email_id[0];
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    public String getOffer_note() {
        return offer_note;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getEmail_id() {
        return email_id;
    }
}
