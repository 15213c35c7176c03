/*
 * Shows the order-status screen inside a navigation drawer whose rows lead to the app's other
 * screens. onCreate inflates the layout. init then hides the built-in action bar, wires the
 * layout's toolbar to the drawer through a toggle, fills the drawer header from the "MyPref"
 * preferences and makes this activity the click listener of all ten rows. onClick mostly replaces
 * this screen with another activity. Some rows show a toast instead. Logout wipes the stored
 * preferences and restarts at sign-in. The back key closes an open drawer before it leaves the
 * screen.
 */
package in.brinero.www.brinero;

import android.content.Context;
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

public class OrderStatusActivity extends AppCompatActivity implements  View.OnClickListener{

    /**
     * Drawer rows, each bound in init to the view with the matching id. onClick tells them apart
     * by view id, not by these fields.
     */
    LinearLayout nd_schedule;
    LinearLayout nd_orderhistory;
    LinearLayout nd_orderstatus;
    LinearLayout nd_gift_earn;
    LinearLayout nd_wallet;
    LinearLayout nd_notification;
    LinearLayout nd_package;
    LinearLayout nd_customercare;
    LinearLayout nd_rateus;
    LinearLayout nd_logout;
    /**
     * Drawer header labels, filled once in init from the stored profile values.
     */
    TextView tv_name,tv_ph,tv_em;

    /**
     * Handle to the private "MyPref" store; init reads the profile from it and the logout case
     * clears it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        // init runs after setContentView because every findViewById in it needs the inflated
        // layout; before that, the lookups would return null.
        init();
    }

    private void init() {
        ActionBar actionBar=getSupportActionBar();
        // The theme must supply an action bar, as the result is used without a null check. Hiding
        // it leaves the layout's toolbar as the only bar.
        actionBar.hide();
        pref=getSharedPreferences("MyPref",MODE_PRIVATE);
        editor=pref.edit();

        // Each value falls back to null when the key was never stored.
        String name=pref.getString("name",null);
        String emailId=pref.getString("emailId",null);
        String mobileNumber=pref.getString("mobileNumber",null);

        //setting up the toolbar method
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");

        //initializing the drawer layout and setting the actionbar toggle to drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Passing the toolbar lets the toggle put its drawer icon there even though the toolbar is
        // never made the support action bar. The two string ids describe the open and close
        // actions for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the icon to match whether the drawer is currently open.
        toggle.syncState();

        //finding drawer views by id
        nd_schedule=(LinearLayout) findViewById(R.id.nd_schedule);
        nd_orderhistory=(LinearLayout)findViewById(R.id.nd_orderhistory);
        nd_orderstatus=(LinearLayout)findViewById(R.id.nd_orderstatus);
        nd_gift_earn=(LinearLayout)findViewById(R.id.nd_gift_earn);
        nd_wallet=(LinearLayout)findViewById(R.id.nd_wallet);
        nd_notification=(LinearLayout)findViewById(R.id.nd_notification);
        nd_package=(LinearLayout)findViewById(R.id.nd_package);
        nd_customercare=(LinearLayout)findViewById(R.id.nd_customer_care);
        nd_rateus=(LinearLayout)findViewById(R.id.nd_rateus);
        nd_logout=(LinearLayout)findViewById(R.id.nd_logout);
        tv_name=(TextView)findViewById(R.id.tv_username);
        tv_ph=(TextView)findViewById(R.id.tv_phone);
        tv_em=(TextView)findViewById(R.id.tv_email);

        tv_name.setText(name);
        tv_ph.setText(mobileNumber);
        tv_em.setText(emailId);

        //Click listener methods
        nd_schedule.      setOnClickListener(this);
        nd_orderhistory.  setOnClickListener(this);
        nd_orderstatus.   setOnClickListener(this);
        nd_gift_earn.     setOnClickListener(this);
        nd_wallet.        setOnClickListener(this);
        nd_notification.  setOnClickListener(this);
        nd_package.       setOnClickListener(this);
        nd_customercare.  setOnClickListener(this);
        nd_rateus.        setOnClickListener(this);
        nd_logout.        setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        // Back first closes an open start-edge drawer and stays on this screen. Only with the
        // drawer shut does it fall through to the default behaviour of finishing the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View view) {
        int view_id=view.getId();
        switch (view_id){
            // Each navigation case starts the target and then finishes this activity, so the back
            // key from the new screen does not return here.
            case R.id.nd_schedule:
                Intent intent=new Intent(OrderStatusActivity.this,ScheduleActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.nd_orderhistory:
                Intent history=new Intent(OrderStatusActivity.this, OrderHistoryActivity.class);
                startActivity(history);
                finish();
                break;
            case R.id.nd_orderstatus:
                // Choosing the current screen reuses the back logic: the drawer is open while a
                // row is tapped, so this only closes it.
                onBackPressed();
                break;
            case R.id.nd_gift_earn:
                Intent gift=new Intent(OrderStatusActivity.this, Gift_Earn_Activity.class);
                startActivity(gift);
                finish();
                break;
            case R.id.nd_wallet:
                Intent wallet=new Intent(OrderStatusActivity.this, WalletActivity.class);
                startActivity(wallet);
                finish();
                break;
            case R.id.nd_notification:
                // Notification, package and rate-us rows only show a short toast and leave the
                // drawer open.
                Toast.makeText(OrderStatusActivity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_package:
                Toast.makeText(OrderStatusActivity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_customer_care:
                Intent ccareIntent=new Intent(OrderStatusActivity.this, CustomerCareActivity.class);
                startActivity(ccareIntent);
                finish();
                break;
            case R.id.nd_rateus:
                Toast.makeText(OrderStatusActivity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_logout:
                pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                // clear() followed by commit() removes every key in the store, including the
                // profile values read in init. commit writes synchronously, so this finishes
                // before sign-in starts.
                editor=pref.edit().clear();
                editor.commit();
                Intent logout_intent=new Intent(OrderStatusActivity.this,SigninActivity.class);
                // NEW_TASK with CLEAR_TASK discards the whole existing task, this activity
                // included. That is why no finish() call is needed here, and back from sign-in
                // cannot reach a signed-in screen.
                logout_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout_intent);
                break;
        }
    }

}
