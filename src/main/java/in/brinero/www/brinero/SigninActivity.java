/*
 * Signs the user in from the launcher screen. Once both fields pass Validation.hasText, the
 * trimmed mobile number and the password as typed are posted. After trimming, a reply that does
 * not start with "{" is shown as a message. A reply that does start with "{" is parsed by
 * ParseUserInfo, and its first entry's fields are saved in "MyPref" before the landing screen
 * opens. The profile, wallet and payment screens read "userId" from there, so they rely on this
 * sign-in having succeeded.
 */
package in.brinero.www.brinero;

import android.content.Intent;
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

import in.brinero.www.brinero.Parser.ParseUserInfo;
import in.brinero.www.brinero.Validation.Validation;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: signs the user in with mobile number and password, keeps the user's fields in
 * "MyPref" and opens the home screen.
 */
public class SigninActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String SIGNIN = GlobalClass.SERVER + "/brinero/mobilePhp/signin.php";
    AppCompatEditText input_mobile, input_password;
    AppCompatButton bt_signin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        getSupportActionBar().hide();
        input_mobile = (AppCompatEditText) findViewById(R.id.input_mobile);
        input_password = (AppCompatEditText) findViewById(R.id.input_password);
        bt_signin = (AppCompatButton) findViewById(R.id.bt_signin);
        bt_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are checked without short-circuiting, so each empty one shows its own
        // "Required" error.
        boolean ret = Validation.hasText(input_mobile);
        if (!Validation.hasText(input_password)) ret = false;
        if (ret) {
            // The password is not trimmed, so spaces typed at its ends stay part of it.
            signin(input_mobile.getText().toString().trim(), input_password.getText().toString());
        }
    }

    public void signin(final String mobileNumber, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SIGNIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String resp = response.trim();
                        // A JSON object starts with "{", so any other reply, such as an error
                        // text, is shown as a toast and nothing is stored.
                        if (!resp.startsWith("{")) {
                            Toast.makeText(SigninActivity.this, resp, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ParseUserInfo parseUserInfo = new ParseUserInfo(resp);
                        parseUserInfo.parseJSON();
                        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                        // Reads index 0 of ParseUserInfo's static arrays after the parseJSON call
                        // above.
                        editor.putString("userId", ParseUserInfo.userId[0]);
                        editor.putString("name", ParseUserInfo.name[0]);
                        editor.putString("emailId", ParseUserInfo.emailId[0]);
                        editor.putString("mobileNumber", ParseUserInfo.mobileNumber[0]);
                        editor.putString("password", ParseUserInfo.password[0]);
                        editor.putString("city", ParseUserInfo.city[0]);
                        editor.putString("zipcode", ParseUserInfo.zipcode[0]);
                        // commit stores the fields before the landing screen is started, so that
                        // screen finds them.
                        editor.commit();
                        startActivity(new Intent(SigninActivity.this, LandingActivity.class));
                        // finish takes sign-in off the back stack, so Back from the landing screen
                        // does not return here.
                        finish();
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
                params.put("mobileNumber", mobileNumber);
                params.put("password", password);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
