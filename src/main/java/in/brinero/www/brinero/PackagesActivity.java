/*
 * Shows the packages screen with the same drawer and toolbar wiring as the order-status screen.
 * init hides the built-in action bar, attaches a toggle to the layout's toolbar, and makes this
 * activity the click listener of all nine drawer rows. onClick replaces the screen with the chosen
 * destination. The row for this screen only closes the drawer through onBackPressed. No
 * preferences are read or written.
 */
package in.brinero.www.brinero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Uses the same drawer rows as the other screens but binds no logout row or profile text. Every
 * row except this screen's own opens another activity.
 */
public class PackagesActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Drawer rows looked up in init. There is no logout field, so the layout need not contain that
     * row.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, whose findViewById calls otherwise return null.
        setContentView(R.layout.activity_packages);
        init();
    }

    private void init() {
        ActionBar actionBar=getSupportActionBar();
        // Used without a null check, so the theme must provide an action bar. Hiding it leaves the
        // toolbar from the layout as the visible bar.
        actionBar.hide();

        //setting up the toolbar method
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");

        //initializing the drawer layout and setting the actionbar toggle to drawer layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle drives the drawer from the toolbar's navigation icon. As the drawer listener,
        // it also animates that icon while the drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState aligns the icon with the drawer's current open or closed state.
        toggle.syncState();

        nd_schedule=(LinearLayout) findViewById(R.id.nd_schedule);
        nd_orderhistory=(LinearLayout)findViewById(R.id.nd_orderhistory);
        nd_orderstatus=(LinearLayout)findViewById(R.id.nd_orderstatus);
        nd_gift_earn=(LinearLayout)findViewById(R.id.nd_gift_earn);
        nd_wallet=(LinearLayout)findViewById(R.id.nd_wallet);
        nd_notification=(LinearLayout)findViewById(R.id.nd_notification);
        nd_package=(LinearLayout)findViewById(R.id.nd_package);
        nd_customercare=(LinearLayout)findViewById(R.id.nd_customer_care);
        nd_rateus=(LinearLayout)findViewById(R.id.nd_rateus);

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

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back key. With the drawer shut, the default back finishes
        // this activity.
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
            case R.id.nd_schedule:
                // Every destination case finishes this activity after starting the next one, so
                // screens replace each other rather than stacking.
                Intent intent=new Intent(PackagesActivity.this,ScheduleActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.nd_orderhistory:
                Intent history=new Intent(PackagesActivity.this, OrderHistoryActivity.class);
                startActivity(history);
                finish();
                break;
            case R.id.nd_orderstatus:
                Intent status=new Intent(PackagesActivity.this, OrderStatusActivity.class);
                startActivity(status);
                finish();
                break;
            case R.id.nd_gift_earn:
                Intent gift=new Intent(PackagesActivity.this, Gift_Earn_Activity.class);
                startActivity(gift);
                finish();
                break;
            case R.id.nd_wallet:
                Intent wallet=new Intent(PackagesActivity.this, WalletActivity.class);
                startActivity(wallet);
                finish();
                break;
            case R.id.nd_notification:
                // Here the notification and rate-us rows open activities, whereas the order-status
                // screen only shows a toast for them.
                Intent notificationIntent=new Intent(PackagesActivity.this, NotificationActivity.class);
                startActivity(notificationIntent);
                finish();
                break;
            case R.id.nd_package:
                // Tapping this screen's own row calls onBackPressed, which closes the drawer since
                // it is open during the tap.
                onBackPressed();
                break;
            case R.id.nd_customer_care:
                Intent ccareIntent=new Intent(PackagesActivity.this, CustomerCareActivity.class);
                startActivity(ccareIntent);
                finish();
                break;
            case R.id.nd_rateus:
                Intent rateusIntent=new Intent(PackagesActivity.this, RateUsActivity.class);
                startActivity(rateusIntent);
                finish();
                break;
        }
    }

}
