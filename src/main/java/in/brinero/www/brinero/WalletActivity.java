/*
 * Loads the wallet balance and status as soon as the screen is created, by posting the stored
 * userId. The reply "Wallet not found", ignoring case and surrounding spaces, is shown as a toast
 * and leaves both views as the layout had them. Any other reply is parsed by ParseBalance, and its
 * first entry fills the balance and status views.
 */
package in.brinero.www.brinero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Parser.ParseBalance;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the signed-in user's wallet balance and status.
 */
public class WalletActivity extends AppCompatActivity {

    private static final String GET_BALANCE = GlobalClass.SERVER + "/brinero/mobilePhp/get_balance.php";
    TextView tv_balance, tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_status = (TextView) findViewById(R.id.tv_status);
        // Called only after both views are found, because the reply writes into them.
        get_balance();
    }

    public void get_balance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_BALANCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String resp = response.trim();
                        // This is the only reply handled as a message; every other reply goes to
                        // the parser.
                        if (resp.equalsIgnoreCase("Wallet not found")) {
                            Toast.makeText(WalletActivity.this, resp, Toast.LENGTH_SHORT).show();
                        } else {
                            ParseBalance parseBalance = new ParseBalance(resp);
                            parseBalance.parseJSON();
                            // Reads index 0 of ParseBalance's static arrays after the parseJSON
                            // call above.
                            tv_balance.setText(ParseBalance.walletBalance[0]);
                            tv_status.setText(ParseBalance.walletStatus[0]);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Null when no user id is stored in "MyPref".
                params.put("userId", getSharedPreferences("MyPref", MODE_PRIVATE).getString("userId", null));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
