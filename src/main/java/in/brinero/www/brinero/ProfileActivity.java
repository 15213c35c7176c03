/*
 * Lets the signed-in user change name, email and mobile number. The fields start from the values
 * kept in "MyPref". A tap on save checks that all three are filled, then posts them together with
 * the stored userId. Only the reply "Profile updated successfully" writes the trimmed values back
 * to "MyPref" and closes the screen, so the local copy changes only once the server has accepted
 * the update.
 */
package in.brinero.www.brinero;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Validation.Validation;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's name, email and phone: saved on the server and in "MyPref".
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String UPDATE_PROFILE = GlobalClass.SERVER + "/brinero/mobilePhp/update_profile.php";
    AppCompatEditText input_name, input_email, input_mobile;
    AppCompatButton bt_save;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        input_name = (AppCompatEditText) findViewById(R.id.input_name);
        input_email = (AppCompatEditText) findViewById(R.id.input_email);
        input_mobile = (AppCompatEditText) findViewById(R.id.input_mobile);
        input_name.setText(pref.getString("name", null));
        input_email.setText(pref.getString("emailId", null));
        input_mobile.setText(pref.getString("mobileNumber", null));
        bt_save = (AppCompatButton) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each field is checked on its own rather than with &&, so every empty field gets its
        // "Required" error, not just the first.
        boolean ret = Validation.hasText(input_name);
        if (!Validation.hasText(input_email)) ret = false;
        if (!Validation.hasText(input_mobile)) ret = false;
        if (ret) {
            // Trimmed, so stray spaces are neither sent nor stored.
            update_profile(input_name.getText().toString().trim(), input_email.getText().toString().trim(),
                    input_mobile.getText().toString().trim());
        }
    }

    /**
     * The parameters are final because the listener and getParams read them later, after this
     * method has returned.
     */
    public void update_profile(final String name, final String emailId, final String mobileNumber) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPDATE_PROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String resp = response.trim();
                        Toast.makeText(ProfileActivity.this, resp, Toast.LENGTH_SHORT).show();
                        if (resp.equalsIgnoreCase("Profile updated successfully")) {
                            // The same trimmed values that were sent are stored; commit writes
                            // them before the screen finishes.
                            pref.edit().putString("name", name).putString("emailId", emailId)
                                    .putString("mobileNumber", mobileNumber).commit();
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
                // The user id comes from sign-in, not from the form.
                params.put("userId", pref.getString("userId", null));
                params.put("name", name);
                params.put("emailId", emailId);
                params.put("mobileNumber", mobileNumber);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
