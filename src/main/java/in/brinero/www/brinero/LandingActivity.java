/*
 * Serves as the home screen after sign-in. It reads the stored profile from the "MyPref"
 * preferences, shows name, email and phone in the drawer header views, and wires every drawer row
 * to one click handler. onClick maps each row id either to an activity launch or to a "Coming
 * soon" toast. When it opens another screen it stays on the back stack, and whenever the user
 * comes back to it, onRestart relaunches it so onCreate reads the preferences again. Logout clears
 * those preferences and starts sign-in in a fresh task.
 */
package in.brinero.www.brinero;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LandingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawer rows. Each is registered with this activity as its click listener in onCreate, and
     * onClick tells them apart by view id, not by these references.
     */
    LinearLayout nd_schedule;
    LinearLayout nd_orderstatus;
    LinearLayout nd_orderhistory;
    LinearLayout nd_gift_earn;
    LinearLayout nd_wallet;
    LinearLayout nd_notification;
    LinearLayout nd_package;
    LinearLayout nd_customercare;
    LinearLayout nd_profile;
    LinearLayout nd_rateus;
    LinearLayout nd_logout;
    TextView tv_username;
    TextView tv_email;
    TextView tv_phone;
    // shared preference initialization
    public SharedPreferences pref;
    /**
     * Obtained only at logout, where it clears the preferences and commits the change.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        ActionBar actionBar = getSupportActionBar();
        // Hides the theme's action bar, so the layout's Toolbar, which the drawer toggle below
        // uses for its icon, is the only bar shown.
        actionBar.hide();
        // getting shared value
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Keys that were never stored come back as null, the default passed in each call.
        String userid = pref.getString("userId", null);
        String name = pref.getString("name", null);
        String emailid = pref.getString("emailId", null);
        String phoneno = pref.getString("mobileNumber", null);
        String password = pref.getString("password", null);
        String city = pref.getString("city", null);
        String zipcode = pref.getString("zipcode", null);
        /* initialise toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");
        /*initialise drawer*/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer when it is
        // tapped. syncState then sets the icon to match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        //initialise known components
        nd_schedule = (LinearLayout) findViewById(R.id.nd_schedule);
        nd_orderhistory = (LinearLayout) findViewById(R.id.nd_orderhistory);
        nd_orderstatus = (LinearLayout) findViewById(R.id.nd_orderstatus);
        nd_gift_earn = (LinearLayout) findViewById(R.id.nd_gift_earn);
        nd_wallet = (LinearLayout) findViewById(R.id.nd_wallet);
        nd_notification = (LinearLayout) findViewById(R.id.nd_notification);
        nd_package = (LinearLayout) findViewById(R.id.nd_package);
        nd_customercare = (LinearLayout) findViewById(R.id.nd_customer_care);
        nd_profile = (LinearLayout) findViewById(R.id.nd_profile);
        nd_rateus = (LinearLayout) findViewById(R.id.nd_rateus);
        nd_logout = (LinearLayout) findViewById(R.id.nd_logout);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // view the shared preference values
        tv_username.setText(name);
        tv_email.setText(emailid);
        tv_phone.setText(phoneno);
        //OnClickListener
        nd_schedule.setOnClickListener(this);
        nd_orderhistory.setOnClickListener(this);
        nd_orderstatus.setOnClickListener(this);
        nd_gift_earn.setOnClickListener(this);
        nd_wallet.setOnClickListener(this);
        nd_notification.setOnClickListener(this);
        nd_package.setOnClickListener(this);
        nd_customercare.setOnClickListener(this);
        nd_profile.setOnClickListener(this);
        nd_rateus.setOnClickListener(this);
        nd_logout.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // relaunch to refresh the shown values
        finish();
        startActivity(getIntent());
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The first back press closes an open drawer. Only a press with the drawer shut leaves the
        // screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        final int view_id = view.getId();
        // Each launching case starts its screen without finishing this one, so back returns here
        // and triggers onRestart. An id that matches no case is ignored.
        switch (view_id) {
            case R.id.nd_schedule:
                Intent intent = new Intent(LandingActivity.this, ScheduleActivity.class);
                startActivity(intent);
                break;

            case R.id.nd_orderhistory:
                Intent history = new Intent(LandingActivity.this, OrderHistoryActivity.class);
                startActivity(history);
                break;

            case R.id.nd_orderstatus:
                Intent status = new Intent(LandingActivity.this, OrderStatusActivity.class);
                startActivity(status);
                break;

            case R.id.nd_gift_earn:
                Intent gift = new Intent(LandingActivity.this, Gift_Earn_Activity.class);
                startActivity(gift);
                break;

            case R.id.nd_wallet:
                Intent wallet = new Intent(LandingActivity.this, WalletActivity.class);
                startActivity(wallet);
                break;

            case R.id.nd_notification:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_package:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_customer_care:
                Intent ccareIntent = new Intent(LandingActivity.this, CustomerCareActivity.class);
                startActivity(ccareIntent);
                break;

            case R.id.nd_profile:
                Intent profileIntent = new Intent(LandingActivity.this, ProfileActivity.class);
                startActivity(profileIntent);
                break;

            case R.id.nd_rateus:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_logout:
                // commit writes the cleared preferences synchronously, so before the sign-in
                // screen starts, no user id, name, email or phone remains stored.
                pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                editor = pref.edit().clear();
                editor.commit();
                Intent logout_intent = new Intent(LandingActivity.this, SigninActivity.class);
                // NEW_TASK with CLEAR_TASK discards every activity in the current task, this one
                // included, so back from sign-in cannot return to a signed-in screen.
                logout_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout_intent);
                break;
        }
    }
}
