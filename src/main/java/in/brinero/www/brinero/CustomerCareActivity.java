package in.brinero.www.brinero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the company's phone number and email, as the application read them at start.
 */
public class CustomerCareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_care);
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        ((TextView) findViewById(R.id.tv_company_phone)).setText(globalVariable.getPhone_no());
        ((TextView) findViewById(R.id.tv_company_email)).setText(globalVariable.getEmail_id());
    }
}
