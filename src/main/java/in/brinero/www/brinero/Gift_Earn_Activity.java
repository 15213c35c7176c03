/*
 * Shows the referral offer screen inside the app's navigation drawer. On creation, init fills the
 * drawer header with the name, phone and email saved under "MyPref" and shows the offer note
 * cached in GlobalClass. It then asks the server for a fresh note and replaces the text when the
 * reply arrives. The share icon sends a fixed offer sentence plus that note to any app that
 * accepts plain text. onClick handles the drawer rows: most start another screen and finish this
 * one, a few show a notice, and logout wipes the saved preferences and returns to sign-in.
 */
package in.brinero.www.brinero;

import android.content.ActivityNotFoundException;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Parser.ParseOffer;

public class Gift_Earn_Activity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout nd_schedule,nd_orderhistory,nd_orderstatus,nd_gift_earn,nd_wallet,nd_notification,nd_package,nd_customercare,nd_rateus,nd_logout;
    ImageView img_share;
    TextView tv_name,tv_ph,tv_em,tv_note;

    /**
     * Built on GlobalClass.SERVER and fetched with a plain GET that carries no parameters.
     */
    private static final String GET_OFFER_NOTE = GlobalClass.SERVER + "/brinero/mobilePhp/get_note.php";
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift__earn_);
        init();
    }


    /**
     * Must run after setContentView, because every findViewById here searches that layout.
     */
    private void init() {
        ActionBar actionBar = getSupportActionBar();
        // The default action bar is hidden because the layout's own Toolbar is wired to the drawer
        // below.
        actionBar.hide();

        // A missing key yields null, and setText(null) shows an empty field, so a fresh install
        // shows a blank header, not a crash.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        String userId = pref.getString("userId", null);
        String name = pref.getString("name", null);
        String emailId = pref.getString("emailId", null);
        String mobileNumber = pref.getString("mobileNumber", null);
        String password = pref.getString("password", null);
        String city = pref.getString("city", null);
        String zipcode = pref.getString("zipcode", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer, and syncState makes its icon
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        nd_schedule=(LinearLayout)findViewById(R.id.nd_schedule);
        nd_orderhistory =(LinearLayout)findViewById(R.id.nd_orderhistory);
        nd_orderstatus =(LinearLayout)findViewById(R.id.nd_orderstatus);
        nd_gift_earn =(LinearLayout)findViewById(R.id.nd_gift_earn);
        nd_wallet=(LinearLayout)findViewById(R.id.nd_wallet);
        nd_notification=(LinearLayout)findViewById(R.id.nd_notification);
        nd_package=(LinearLayout)findViewById(R.id.nd_package);
        nd_customercare=(LinearLayout)findViewById(R.id.nd_customer_care);
        nd_rateus=(LinearLayout)findViewById(R.id.nd_rateus);
        nd_logout=(LinearLayout)findViewById(R.id.nd_logout);


        tv_note =(TextView)findViewById(R.id.tv_note);
        tv_name = (TextView)findViewById(R.id.tv_username);
        tv_ph = (TextView)findViewById(R.id.tv_phone);
        tv_em = (TextView)findViewById(R.id.tv_email);

        tv_name.setText(name);
        tv_ph.setText(mobileNumber);
        tv_em.setText(emailId);

        img_share=(ImageView)findViewById(R.id.img_share);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_offer();
            }
        });

        // The cast works only when GlobalClass is the application class; with any other
        // application class it throws ClassCastException here.
        GlobalClass globalVariable = (GlobalClass)getApplicationContext();
        String offer_note = globalVariable.getOffer_note();
        // The cached note is shown at once so the label is not blank while get_offernote waits for
        // the server. A null cached note is concatenated as "*null".
        tv_note.setText("*"+offer_note);
        get_offernote();


        // This activity is the single click handler for every drawer row, and onClick tells the
        // rows apart by view id.
        nd_schedule.setOnClickListener(this);
        nd_orderhistory.setOnClickListener(this);
        nd_orderstatus.setOnClickListener(this);
        nd_gift_earn.setOnClickListener(this);
        nd_wallet.setOnClickListener(this);
        nd_notification.setOnClickListener(this);
        nd_package.setOnClickListener(this);
        nd_customercare.setOnClickListener(this);
        nd_rateus.setOnClickListener(this);
        nd_logout.setOnClickListener(this);
    }
    /**
     * Sends the label's current text, which holds the server note if the request has already
     * answered and the cached note otherwise. The label starts with "*" and no space is added, so
     * the text reads "...first order.*" followed by the note.
     */
    public void share_offer(){

        try{

            Intent sIntent = new Intent(Intent.ACTION_SEND);
            // The offer is plain text, so only apps that take text are offered.
            sIntent.setType("text/plain");
            String note= tv_note.getText().toString();
            sIntent.putExtra(Intent.EXTRA_TEXT, "Download Master Clean App and get 100 Rs. off on your first order."+note);
            startActivity(sIntent);

        }catch(ActivityNotFoundException e){
            // no installed app can handle the share intent
            Toast.makeText(this,"no app found",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Volley delivers responses on the main thread, so the listener can set the label directly. On
     * an error nothing is done, and the cached note stays on screen.
     */
    public void get_offernote(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_OFFER_NOTE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // parseJSON fills the static ParseOffer.offer_note array, so it must run
                        // before the array is read. Index 0 is taken as the note to show.
                        ParseOffer parse = new ParseOffer(response);
                        parse.parseJSON();
                        String offer_note[]= ParseOffer.offer_note;
                        tv_note.setText("*"+offer_note[0]);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // A new request queue is built on every call, so each call to get_offernote creates its
        // own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(Gift_Earn_Activity.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Back first closes an open drawer; only when the drawer is shut does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows that open another screen also call finish, so pressing back there does not return to
     * this screen.
     */
    @Override
    public void onClick(View v) {
        int view_id = v.getId();
        switch (view_id){
            case R.id.nd_schedule:
                Intent intent=new Intent(this,ScheduleActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.nd_orderhistory:
                Intent history = new Intent(this,OrderHistoryActivity.class);
                startActivity(history);
                this.finish();
                break;

            case R.id.nd_orderstatus:
                Intent status = new Intent(this,OrderStatusActivity.class);
                startActivity(status);
                finish();
                break;

            case R.id.nd_gift_earn:
                // This screen already is the gift entry, so the row only closes the drawer if it
                // is open, or leaves the screen if it is not.
                onBackPressed();
                break;

            case R.id.nd_wallet:
                Intent wallet = new Intent(Gift_Earn_Activity.this,WalletActivity.class);
                startActivity(wallet);
                finish();
                break;

            case R.id.nd_notification:
                Toast.makeText(Gift_Earn_Activity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_package:
                Toast.makeText(Gift_Earn_Activity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_customer_care:
                Intent ccareIntent=new Intent(Gift_Earn_Activity.this,CustomerCareActivity.class);
                startActivity(ccareIntent);
                finish();
                break;
            case R.id.nd_rateus:
                Toast.makeText(Gift_Earn_Activity.this,"Coming Soon",Toast.LENGTH_SHORT).show();
                break;

            case R.id.nd_logout:
                // clear the saved login values
                pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                // clear removes every key stored under "MyPref", not just the login values, and
                // commit writes the change synchronously before sign-in starts.
                editor = pref.edit().clear();
                editor.commit();

                Intent logout_intent = new Intent(Gift_Earn_Activity.this,SigninActivity.class);
                // NEW_TASK with CLEAR_TASK ends every activity in the task, this one included, so
                // back cannot return to a signed-in screen.
                logout_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout_intent);
                break;

            default:
                break;
        }
    }
}
