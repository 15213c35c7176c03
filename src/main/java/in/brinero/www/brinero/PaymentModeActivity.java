/*
 * Confirms a cash-on-delivery order. The total arrives as the "total" intent extra and is shown,
 * and a tap on confirm posts the order to the server. The POST body combines the stored userId,
 * every extra the screen was started with, the payment mode, and one indexed group of fields per
 * row of the local order table, read through DbHandler. Only the reply "Order placed
 * successfully", ignoring case and surrounding spaces, clears that table and returns to the
 * landing screen. Any other reply is only shown as a toast.
 */
package in.brinero.www.brinero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the order's total and places it, cash on delivery, with the schedule details and the
 * order's lines; then clears the local order and returns home.
 */
public class PaymentModeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String PLACE_ORDER = GlobalClass.SERVER + "/brinero/mobilePhp/place_order.php";
    private static final String PAYMENT_MODE = "Cash on delivery";
    TextView tv_total;
    AppCompatButton bt_confirm;
    DbHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        dbHandler = new DbHandler(this);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(getIntent().getStringExtra("total"));
        bt_confirm = (AppCompatButton) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PLACE_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Trimmed before the text comparison, so spaces or a newline around the
                        // reply do not spoil the match.
                        String resp = response.trim();
                        Toast.makeText(PaymentModeActivity.this, resp, Toast.LENGTH_SHORT).show();
                        if (resp.equalsIgnoreCase("Order placed successfully")) {
                            dbHandler.deleteOrderTable();
                            Intent home = new Intent(PaymentModeActivity.this, LandingActivity.class);
                            // CLEAR_TOP reuses an existing landing screen in the task and closes
                            // the screens stacked above it.
                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(home);
                            finish();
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
                Bundle extras = getIntent().getExtras();
                // Each extra, "total" included, becomes a parameter of the same name; getString
                // yields null for an extra that is not a string.
                for (String key : extras.keySet()) {
                    params.put(key, extras.getString(key));
                }
                // Put after the extras, so this value replaces any extra that is also named
                // paymentMode.
                params.put("paymentMode", PAYMENT_MODE);
                ArrayList<CategoryInfo> lines = dbHandler.getOrderList();
                for (int i = 0; i < lines.size(); i++) {
                    CategoryInfo line = lines.get(i);
                    // Row i is sent under bracketed keys, e.g. row 0 as lines[0][serviceItemId]
                    // through lines[0][itemTotal] and row 1 under lines[1]; an empty order table
                    // adds no lines keys.
                    String prefix = "lines[" + i + "]";
                    params.put(prefix + "[serviceItemId]", line.getServiceItemId());
                    params.put(prefix + "[serviceName]", line.getServiceName());
                    params.put(prefix + "[categoryName]", line.getCategoryName());
                    params.put(prefix + "[itemName]", line.getServiceItemName());
                    // Numeric fields are sent as their String.valueOf text.
                    params.put(prefix + "[itemRate]", String.valueOf(line.getServiceItemRate()));
                    params.put(prefix + "[quantity]", String.valueOf(line.getQuantity()));
                    params.put(prefix + "[itemTotal]", String.valueOf(line.getItemTotal()));
                }
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
