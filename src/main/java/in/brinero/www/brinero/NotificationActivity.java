/*
 * Hosts the notification screen inside the shared navigation drawer. init hides the default action
 * bar, attaches a drawer toggle to the layout's Toolbar, and registers this activity as the click
 * listener for nine drawer rows. onClick starts the chosen screen and then finishes this one, so
 * drawer navigation replaces the current screen instead of stacking on top of it. Choosing the
 * notification row itself goes through onBackPressed, which closes an open drawer before it will
 * leave the screen.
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

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only these nine rows are wired. Any other view in the drawer gets no listener from this
     * activity.
     */
    LinearLayout nd_schedule;
    LinearLayout nd_orderstatus;
    LinearLayout nd_orderhistory;
    LinearLayout nd_gift_earn;
    LinearLayout nd_wallet;
    LinearLayout nd_notification;
    LinearLayout nd_package;
    LinearLayout nd_customercare;
    LinearLayout nd_rateus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // init looks views up by id, so it must run after setContentView. Called earlier,
        // findViewById would return null and the first setOnClickListener would throw.
        init();
    }

    private void init() {
        ActionBar actionBar = getSupportActionBar();
        // hide the actionbar
        actionBar.hide();
        /* initialise toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");
        /*initialise drawer*/
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon. syncState makes the icon
        // show the drawer's current open or closed state.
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
        nd_rateus = (LinearLayout) findViewById(R.id.nd_rateus);
        //OnClickListener
        nd_schedule.setOnClickListener(this);
        nd_orderhistory.setOnClickListener(this);
        nd_orderstatus.setOnClickListener(this);
        nd_gift_earn.setOnClickListener(this);
        nd_wallet.setOnClickListener(this);
        nd_notification.setOnClickListener(this);
        nd_package.setOnClickListener(this);
        nd_customercare.setOnClickListener(this);
        nd_rateus.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer if it is open. Only when the drawer is shut does the
        // default back behaviour finish the screen.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        final int view_id = view.getId();
        // Ids that match no case fall through with no action.
        switch (view_id) {
            case R.id.nd_schedule:
                Intent intent = new Intent(NotificationActivity.this, ScheduleActivity.class);
                startActivity(intent);
                // finish after startActivity removes this screen from the back stack. Back from
                // the new screen then skips it and goes to whatever activity was below.
                finish();
                break;

            case R.id.nd_orderhistory:
                Intent history = new Intent(NotificationActivity.this, OrderHistoryActivity.class);
                startActivity(history);
                finish();
                break;

            case R.id.nd_orderstatus:
                Intent status = new Intent(NotificationActivity.this, OrderStatusActivity.class);
                startActivity(status);
                finish();
                break;

            case R.id.nd_gift_earn:
                Intent gift = new Intent(NotificationActivity.this, Gift_Earn_Activity.class);
                startActivity(gift);
                finish();
                break;

            case R.id.nd_wallet:
                Intent wallet = new Intent(NotificationActivity.this, WalletActivity.class);
                startActivity(wallet);
                finish();
                break;

            case R.id.nd_notification:
                // Selecting this screen's own row reuses the back logic. With the drawer open it
                // only closes the drawer; otherwise the activity is left as on a normal back
                // press.
                onBackPressed();
                break;

            case R.id.nd_package:
                Intent packagesIntent = new Intent(NotificationActivity.this, PackagesActivity.class);
                startActivity(packagesIntent);
                finish();
                break;

            case R.id.nd_customer_care:
                Intent customerIntent = new Intent(NotificationActivity.this, CustomerCareActivity.class);
                startActivity(customerIntent);
                finish();
                break;

            case R.id.nd_rateus:
                Intent rateusIntent = new Intent(NotificationActivity.this, RateUsActivity.class);
                startActivity(rateusIntent);
                finish();
                break;
        }
    }
}
