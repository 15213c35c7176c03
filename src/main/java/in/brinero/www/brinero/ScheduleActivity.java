/*
 * Lets a signed-in user schedule a laundry or drycleaning pickup: it shows their first saved
 * address, loads pickup time slots for that zipcode and weekday, works out pickup and drop dates
 * from a date picker, and passes everything on to the order list screen. On creation, init fires
 * Volley requests. One fills the address fields and then chains into get_timings, which refills
 * the timing spinner; four others seed the local DbHandler tables with rate cards. The shared
 * picker field tells the single DateSetListener whether the dialog was opened for pickup or drop,
 * and calculatePDate requests timings again for the chosen pickup weekday. onResume reloads item
 * quantities from DbHandler so checkValidation sees current counts.
 */
package in.brinero.www.brinero;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Parser.ParseAddresses;
import in.brinero.www.brinero.Parser.ParseCategory;
import in.brinero.www.brinero.Parser.ParseTimings;
import in.brinero.www.brinero.Validation.Validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ll_laundry, ll_drycleaning, nd_schedule, nd_orderhistory, nd_orderstatus, nd_gift_earn, nd_wallet, nd_notification, nd_package, nd_customercare, nd_profile, nd_rateus, nd_logout;
    /**
     * Laundry and drycleaning item counts read from DbHandler in onResume; checkValidation needs
     * their sum to be above zero, so they are only as fresh as the last resume.
     */
    int qty, dcQty;
    /**
     * Preferences file "MyPref" supplies the name, email, mobile number and userId shown or sent
     * by this screen; logout clears it through editor.
     */
    public SharedPreferences pref;
    AppCompatImageButton iv_pickupdate, iv_dropdate,bt_pick_address;
    TextView tv_name, tv_ph, tv_em, tv_pickupdate, tv_dropdate, tv_laundry_qty, tv_drycleaning_qty, tv_selectedAddress, tv_usercity, tv_userzipcode;
    TextView tv_regular, tv_express;
    AppCompatButton bt_next;
    /**
     * picker is 0 while the pickup dialog is in use and 1 for the drop dialog; it is set just
     * before each dialog opens and read when a date is set. pickupDate receives the chosen day of
     * month from DateSetListener.
     */
    int pickupDate, picker;
    /**
     * Three-letter weekday of the last pickup date computed by calculatePDate, sent as the day
     * parameter to get_timings.
     */
    String DayOfWeek = "";
    SharedPreferences.Editor editor;
    AppCompatSpinner pickup_spinner, drop_spinner, timing_spinner;
    SwitchCompat delivery_switch;
    /**
     * Both values are forwarded to OrderListActivity by bt_next; delivery_type starts as Regular
     * and delivery_switch rewrites it.
     */
    String order_status = "Order placed", delivery_type = "Regular";
    TextView tv_disclaimer;


    DbHandler dbHandler;
    RequestQueue requestQueue;
    /**
     * The KEY values are the form field names posted by get_address and get_timings; the URLs are
     * endpoints built on GlobalClass.SERVER.
     */
    private static final String KEY_USERID = "userId",
            KEY_DAY = "day",
            KEY_ZIP = "zipcode",
            GET_USERADDRESS = GlobalClass.SERVER + "/brinero/mobilePhp/get_userAddress.php",
            GET_TIMINGS = GlobalClass.SERVER + "/brinero/mobilePhp/get_timings.php",
            GET_WOMEN = GlobalClass.SERVER + "/brinero/mobilePhp/get_categorywomen.php",
            GET_MEN = GlobalClass.SERVER + "/brinero/mobilePhp/get_categorymen.php",
            GET_HOUSE = GlobalClass.SERVER + "/brinero/mobilePhp/get_categoryhouse.php",
            GET_DRYCLEAN = GlobalClass.SERVER + "/brinero/mobilePhp/get_rcDryclean.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        dbHandler = new DbHandler(this);
        // One queue per activity instance: every request built below is added to it, and onDestroy
        // stops it.
        requestQueue = Volley.newRequestQueue(this);
        // The two quantity views are looked up here rather than in init because onResume, which
        // runs right after onCreate, writes to them.
        tv_laundry_qty = (TextView) findViewById(R.id.tv_laundry_qty);
        tv_drycleaning_qty = (TextView) findViewById(R.id.tv_drycleaning_qty);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after LaundryActivity or
        // DrycleaningActivity, so the counts shown and later validated reflect what was stored
        // there; setError(null) clears any earlier validation marker on each view.
        qty = dbHandler.getQuantity();
        Log.d("Qty", String.valueOf(qty));
        tv_laundry_qty.setText(String.valueOf(qty));
        tv_laundry_qty.setError(null);
        dcQty = dbHandler.getDCQuantity();
        Log.d("Qty", String.valueOf(dcQty));
        tv_drycleaning_qty.setText(String.valueOf(dcQty));
        tv_drycleaning_qty.setError(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent
        // after the activity is gone.
        requestQueue.stop();
    }


    private void  init(){

        // The support action bar is hidden and the layout's own Toolbar takes its place as the
        // anchor for the drawer toggle.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" Master clean ");

        // These five requests are queued before any view below is looked up. Volley posts their
        // responses to the main thread, which is busy running onCreate until init returns, so
        // every view a callback touches has been assigned by the time it runs.
        get_address();
        get_men();
        get_dryclean();
        get_women();
        get_house();

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Any of these keys may be missing, in which case null is passed to setText below.
        String name = pref.getString("name", null);
        String emailId = pref.getString("emailId", null);
        String mobileNumber = pref.getString("mobileNumber", null);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer open and close events, and syncState draws the indicator for
        // the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();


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
        ll_laundry=(LinearLayout) findViewById(R.id.ll_laundry);
        tv_pickupdate = (TextView) findViewById(R.id.tv_pickupdate);
        tv_dropdate = (TextView) findViewById(R.id.tv_dropdate);
        tv_selectedAddress = (TextView) findViewById(R.id.tv_selectedAddress);
        tv_usercity = (TextView) findViewById(R.id.tv_usercity);
        tv_userzipcode = (TextView) findViewById(R.id.tv_userzipcode);

        nd_logout = (LinearLayout) findViewById(R.id.nd_logout);

        tv_name = (TextView) findViewById(R.id.tv_username);
        tv_ph = (TextView) findViewById(R.id.tv_phone);
        tv_em = (TextView) findViewById(R.id.tv_email);
        tv_disclaimer=(TextView)findViewById(R.id.tv_disclaimer);
        timing_spinner = (AppCompatSpinner) findViewById(R.id.timing_spinner);

        tv_name.setText(name);
        tv_ph.setText(mobileNumber);
        tv_em.setText(emailId);
        bt_next=(AppCompatButton) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        iv_pickupdate = (AppCompatImageButton) findViewById(R.id.iv_pickupdate);
        iv_pickupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picker = 0 routes DateSetListener to the pickup branch. The dialog opens on
                // tomorrow's day of month: if today is the 10th, it opens on the 11th.
                picker = 0;
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(ScheduleActivity.this, new DateSetListener(), mYear, mMonth, mDay + 1);
                dialog.show();
            }
        });
        iv_dropdate = (AppCompatImageButton) findViewById(R.id.iv_dropdate);
        iv_dropdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picker = 1 routes DateSetListener to the drop branch; setDropDate opens the
                // dialog four days ahead.
                picker = 1;
                setDropDate();
            }
        });
        bt_pick_address=(AppCompatImageButton)findViewById(R.id.bt_pick_address);
        bt_pick_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent=new Intent(ScheduleActivity.this,AddressActivity.class);
                // Request code 1 is the one onActivityResult checks to read the chosen address
                // back.
                startActivityForResult(addressIntent,1);
            }
        });

        ll_drycleaning = (LinearLayout) findViewById(R.id.ll_drycleaning);
        pickup_spinner = (AppCompatSpinner) findViewById(R.id.pickup_spinner);
        // Selections are not acted on here; bt_next reads timing_spinner and drop_spinner directly
        // when tapped.
        pickup_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        drop_spinner = (AppCompatSpinner) findViewById(R.id.drop_spinner);
        tv_regular = (TextView) findViewById(R.id.tv_regular);
        tv_express = (TextView) findViewById(R.id.tv_express);
        delivery_switch = (SwitchCompat) findViewById(R.id.delivery_switch);
        delivery_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checked selects Regular and unchecked selects Express. The chosen label turns
                // red and the other grey, and delivery_type holds the value bt_next forwards.
                if (isChecked) {
                    tv_express.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    tv_regular.setTextColor(getResources().getColor(R.color.red));
                    delivery_type = "Regular";
                    Toast.makeText(ScheduleActivity.this, delivery_type, Toast.LENGTH_SHORT).show();
                } else {
                    tv_regular.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    tv_express.setTextColor(getResources().getColor(R.color.red));
                    delivery_type = "Express";

                    Calendar c = Calendar.getInstance();
                    int hour_of_day = c.get(Calendar.HOUR_OF_DAY);
                    int min_of_day = c.get(Calendar.MINUTE);
                    Toast.makeText(ScheduleActivity.this, delivery_type + " , " + hour_of_day + " : " + min_of_day, Toast.LENGTH_SHORT).show();
                    // For Express, the pickup-today note appears only before 08:00 by the device
                    // clock: 07:59 shows it and 08:00 does not. Nothing else about the order
                    // changes.
                    if (hour_of_day < 8) {
                        Toast.makeText(ScheduleActivity.this, "Pickup possible today", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Every drawer item, both service tiles and bt_next share this activity's onClick, which
        // switches on the view id.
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
        ll_drycleaning.setOnClickListener(this);
        ll_laundry.setOnClickListener(this);

        nd_logout.setOnClickListener(this);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a RESULT_OK reply to request code 1 is handled; a cancelled pick leaves the current
        // address and timings as they were.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                String addressId=data.getStringExtra("addressId");
                String addressLabel=data.getStringExtra("addressLabel");
                String line1=data.getStringExtra("line1");
                String line2=data.getStringExtra("line2");
                String line3=data.getStringExtra("line3");
                String area=data.getStringExtra("area");
                String city=data.getStringExtra("city");
                String zipcode=data.getStringExtra("zipcode");

                // Timings for the newly picked zipcode are fetched for today's weekday, not for a
                // chosen pickup date. Choosing a pickup date afterwards requests them again
                // through calculatePDate.
                int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                String Day="";
                switch (day_of_week) {
                    case Calendar.SUNDAY:
                        Day = "Sun";
                        break;
                    case Calendar.MONDAY:
                        Day = "Mon";
                        break;
                    case Calendar.TUESDAY:
                        Day = "Tue";
                        break;
                    case Calendar.WEDNESDAY:
                        Day = "Wed";

                        break;
                    case Calendar.THURSDAY:
                        Day = "Thu";
                        break;
                    case Calendar.FRIDAY:
                        Day = "Fri";
                        break;
                    case Calendar.SATURDAY:
                        Day = "Sat";
                        break;
                }
                get_timings(zipcode,Day);

                tv_selectedAddress.setError(null);
                tv_usercity.setError(null);
                tv_userzipcode.setError(null);

                // The address is shown as label, three lines and area separated by spaces,
                // matching the layout get_address uses for the first saved address.
                tv_selectedAddress.setText(addressLabel + " " + line1 + " " + line2 + " " + line3 + " " + area);
                tv_usercity.setText(city);
                tv_userzipcode.setText(zipcode);
                // Log.d rejects a null message, so a reply without an addressId extra throws here.
                Log.d("AddressID",addressId);

            }
        }
    }


    /**
     * One listener serves both dialogs and picks its branch from the picker field at the moment a
     * date is set. Dates are built as d/M/yyyy strings with a trailing space, then passed to
     * calculatePDate or calculateDate. Those methods parse the string, shift it by whole days and
     * return it formatted as dd/MM/yyyy.
     */
    class DateSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int mYear = year;
            int mMonth = monthOfYear;
            int mDay = dayOfMonth;
            String dt = "", dropdate = "";
            if (picker == 0) {
                // The three fixed day/month pairs 26/1, 15/8 and 2/10 move pickup one day later:
                // 15/8/2024 becomes 16/08/2024. Any other day is first reduced by one and then
                // advanced by one in calculatePDate, so it comes out as picked: 10/3/2024 becomes
                // "9/3/2024 " and then 10/03/2024. For day 1 the lenient parser rolls day 0 back
                // to the previous month's last day, and the +1 restores the 1st.
                if ((mDay == 26 && mMonth + 1 == 1) || (mDay == 15 && mMonth + 1 == 8) || (mDay == 2 && mMonth + 1 == 10)) {
                    dt = String.valueOf(mDay + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dt = calculatePDate(dt, 1);
                    tv_pickupdate.setText(dt);
                    tv_pickupdate.setError(null);
                    tv_dropdate.setError(null);
                    pickupDate = mDay;
                } else {
                    dt = String.valueOf((mDay - 1) + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dt = calculatePDate(dt, 1);
                    tv_pickupdate.setText(dt);
                    tv_pickupdate.setError(null);
                    tv_dropdate.setError(null);
                    pickupDate = mDay + 1;
                }

                // Drop is counted from the chosen day, not from the shifted pickup. It is four
                // days later when chosen day plus three lands on a fixed pair, otherwise three. So
                // 23/1 gives 27/01, 12/8 gives 16/08, and 29/9 (mDay + 3 == 32 with the next month
                // being 10) gives 03/10. A plain 10/3/2024 gives 13/03/2024.
                if ((mDay + 3 == 26 && mMonth + 1 == 1) || (mDay + 3 == 15 && mMonth + 1 == 8) || (mDay + 3 == 32 && mMonth + 2 == 10)) {
                    dropdate = String.valueOf(mDay + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dropdate = calculateDate(dropdate, 4);
                    tv_dropdate.setText(dropdate);
                    Toast.makeText(ScheduleActivity.this, "It's an holiday on drop date", Toast.LENGTH_SHORT).show();
                } else {
                    dropdate = String.valueOf((mDay) + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dropdate = calculateDate(dropdate, 3);
                    tv_dropdate.setText(dropdate);
                }
            }
            // A drop date on a fixed pair moves four days later, so 2/10 becomes 06/10. Any other
            // date is reduced by three and advanced by three, so it stays as picked: 20/5 becomes
            // "17/5/yyyy " and then 20/05. Low days such as the 2nd roll into the previous month
            // and back again through lenient parsing.
            if (picker == 1) {
                if ((mDay == 26 && mMonth + 1 == 1) || (mDay == 15 && mMonth + 1 == 8) || (mDay == 2 && mMonth + 1 == 10)) {
                    dt = String.valueOf(mDay + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dt = calculateDate(dt, 4);
                    tv_dropdate.setText(dt);
                    tv_pickupdate.setError(null);
                    tv_dropdate.setError(null);
                } else {
                    dt = String.valueOf((mDay - 3) + "/" + (mMonth + 1) + "/" + mYear + " ");
                    dt = calculateDate(dt, 3);
                    tv_dropdate.setText(dt);
                    tv_pickupdate.setError(null);
                    tv_dropdate.setError(null);
                }
            }
        }
    }

    /**
     * Returns a new Date shifted by whole calendar days in the default time zone.
     * GregorianCalendar carries over month and year ends, so 31 Dec plus 1 is 1 Jan, and a
     * negative count moves backwards.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(GregorianCalendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Same as addDays with the sign flipped: subtractDays(d, n) gives the same result as
     * addDays(d, -n).
     */
    public static Date subtractDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(GregorianCalendar.DATE, -days);
        return cal.getTime();
    }

    private void setDropDate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Opens on today's day of month plus four. The date chosen there is kept as picked unless
        // it is one of the fixed pairs in DateSetListener.
        DatePickerDialog dialog = new DatePickerDialog(this, new DateSetListener(), mYear, mMonth, mDay + 4);
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed and the screen stays. Only a back press with the drawer already
        // closed finishes the activity and then calls dbHandler.deleteOrderTable().
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            super.onBackPressed();
            dbHandler.deleteOrderTable();
        }
    }

    /**
     * Parses dt as dd/MM/yyyy; DateFormat.parse stops after the year, so the trailing space is
     * ignored. It then adds numDays and formats the result the same way. If parsing fails, the
     * stack trace is printed and the days are added to the current date instead. The toast shows
     * Calendar's numeric weekday, 1 for Sunday through 7 for Saturday.
     */
    private String calculateDate(String dt, int numDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, numDays);

        int day_of_week = c.get(Calendar.DAY_OF_WEEK);

        Toast.makeText(this, "Day of Week for Drop : " + day_of_week, Toast.LENGTH_SHORT).show();
        return sdf.format(c.getTime());

    }

    /**
     * Same parse, shift and format as calculateDate, and it also falls back to today when parsing
     * fails. In addition, it stores the resulting weekday abbreviation in DayOfWeek and requests
     * timings for that weekday with the zipcode currently shown. That way the timing spinner
     * follows the chosen pickup day.
     */
    private String calculatePDate(String dt, int numDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, numDays);
        String zip="";

        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK is always 1 to 7, so one of these cases sets DayOfWeek every time.
        switch (day_of_week) {
            case Calendar.SUNDAY:
                DayOfWeek = "Sun";
                break;
            case Calendar.MONDAY:
                DayOfWeek = "Mon";
                break;
            case Calendar.TUESDAY:
                DayOfWeek = "Tue";
                break;
            case Calendar.WEDNESDAY:
                DayOfWeek = "Wed";

                break;
            case Calendar.THURSDAY:
                DayOfWeek = "Thu";
                break;
            case Calendar.FRIDAY:
                DayOfWeek = "Fri";
                break;
            case Calendar.SATURDAY:
                DayOfWeek = "Sat";
                break;
        }

        //### Call the get timings
        zip=tv_userzipcode.getText().toString();
        get_timings(zip,DayOfWeek);

        return sdf.format(c.getTime());

    }

    @Override
    public void onClick(View v) {
        int view_id = v.getId();

        switch (view_id) {
            case R.id.ll_laundry:
                Intent laundry_intent = new Intent(this, LaundryActivity.class);
                startActivity(laundry_intent);
                break;
            case R.id.ll_drycleaning:
                Intent drycleaning_intent = new Intent(this, DrycleaningActivity.class);
                startActivity(drycleaning_intent);
                break;
            case R.id.bt_next:
                // Values are read before validation, which then decides whether to forward them.
                // pickupTime goes through String.valueOf, so an empty timing spinner yields the
                // text "null" here, and checkValidation then rejects it.
                String pickupTime = String.valueOf(timing_spinner.getSelectedItem());
                String dropTime=drop_spinner.getSelectedItem().toString();
                String pickupDate = tv_pickupdate.getText().toString();
                String dropDate = tv_dropdate.getText().toString();
                String address = tv_selectedAddress.getText().toString();
                String userCity = tv_usercity.getText().toString();
                String userZipcode = tv_userzipcode.getText().toString();
                if (checkValidation()) {
                    // On success, the nine values travel as string extras to OrderListActivity,
                    // and this screen stays beneath it in the back stack.
                    Intent orderList = new Intent(this, OrderListActivity.class);
                    orderList.putExtra("pickupTime",pickupTime);
                    orderList.putExtra("dropTime",dropTime);
                    orderList.putExtra("pickupDate",pickupDate);
                    orderList.putExtra("dropDate",dropDate);
                    orderList.putExtra("status", order_status);
                    orderList.putExtra("deliveryType",delivery_type);
                    orderList.putExtra("address",address);
                    orderList.putExtra("city",userCity);
                    orderList.putExtra("zipcode",userZipcode);
                    startActivity(orderList);

                } else {
                    Toast.makeText(this, "Please fill all the required fields", Toast.LENGTH_SHORT).show();
                }
                break;
            // navigation drawer
            case R.id.nd_schedule:

                // This goes through onBackPressed. While the drawer is open that only closes it;
                // with the drawer closed it finishes the screen and clears the order table.
                onBackPressed();
                break;
            case R.id.nd_orderhistory:
                Intent history = new Intent(this, OrderHistoryActivity.class);
                startActivity(history);
                // These destinations replace this screen. finish() runs right after startActivity
                // and skips onBackPressed, so deleteOrderTable is not called on this path.
                finish();
                break;
            case R.id.nd_orderstatus:
                Intent status = new Intent(this, OrderStatusActivity.class);
                startActivity(status);
                finish();
                break;
            case R.id.nd_gift_earn:
                Intent gift = new Intent(this, Gift_Earn_Activity.class);
                startActivity(gift);
                finish();
                break;
            case R.id.nd_wallet:

                Intent wallet = new Intent(this, WalletActivity.class);
                startActivity(wallet);
                finish();
                break;
            case R.id.nd_notification:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_package:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_customer_care:
                Intent ccareIntent = new Intent(this, CustomerCareActivity.class);
                startActivity(ccareIntent);
                finish();
                break;
            case R.id.nd_profile:
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                // Profile is opened without finish(), so back returns to this screen.
                startActivity(profileIntent);
                break;
            case R.id.nd_rateus:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nd_logout:

                pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                // commit() writes the cleared preferences synchronously before SigninActivity
                // starts. NEW_TASK with CLEAR_TASK removes this activity and the rest of its task,
                // so back cannot return here.
                editor = pref.edit().clear();
                editor.commit();
                Intent intent = new Intent(this, SigninActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

/**
 * Posts the zipcode and a three-letter weekday to the timings endpoint, then fills timing_spinner
 * with the slots returned. It is called from get_address, onActivityResult and calculatePDate, so
 * several requests can be in flight at once.
 */
public void get_timings(final String zipcode,final String day) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_TIMINGS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Trimming lets the plain-text reply match even with surrounding whitespace or
                // newlines, and the comparison ignores case.
                String resp = response.toString().trim();
                Log.d("RESPONSE ", resp);
                if (resp.equalsIgnoreCase("Time slot not available")) {
                    Toast.makeText(ScheduleActivity.this, "Time slot not available", Toast.LENGTH_SHORT).show();
                } else {
                    ParseTimings parseTimings=new ParseTimings(resp);
                    parseTimings.parseJSON();
                    // ParseTimings exposes its results as static arrays. Only indices 0 and 1 are
                    // read, so the reply must carry at least two days and two time slots.
                    String[] day=ParseTimings.day;
                    String[] time_slot=ParseTimings.time_slot;
                    String zip=tv_userzipcode.getText().toString();
                    // The disclaimer shows the zipcode currently on screen, which may differ from
                    // the one this request was sent for if the address changed in between.
                    tv_disclaimer.setText("Pickup for zipcode "+zip+" can be scheduled on "+day[0]+" & "+day[1]);

                    List<String> spinnerArray =  new ArrayList<String>();
                    spinnerArray.add(time_slot[0]);
                    spinnerArray.add(time_slot[1]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScheduleActivity.this, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Each response installs a new adapter, so whichever timings response arrives
                    // last decides the slots shown.
                    timing_spinner.setAdapter(adapter);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ScheduleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_ZIP, zipcode);
                params.put(KEY_DAY, day);
                return params;
            }

        };

        requestQueue.add(stringRequest);

    }


    /**
     * Posts the stored userId and, when addresses come back, fills the address fields from the
     * first entry. It then requests timings for that zipcode and today's weekday.
     */
    public void get_address() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, GET_USERADDRESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString().trim();
                Log.d("ADDRESS : ", resp);

                // With no saved address only a log line is written; the address fields and timing
                // spinner keep their current contents.
                if (resp.equalsIgnoreCase("No address found")) {
                    Log.d("Address", "No address found");
                } else {
                    ParseAddresses parseAddresses = new ParseAddresses(resp);
                    parseAddresses.parseJSON();
                    String[] addressId = ParseAddresses.addressId;
                    String[] addressLabel = ParseAddresses.address_label;
                    String[] line1 = ParseAddresses.line1;
                    String[] line2 = ParseAddresses.line2;
                    String[] line3 = ParseAddresses.line3;
                    String[] area = ParseAddresses.area;
                    String[] zipcode = ParseAddresses.zipcode;
                    String[] city = ParseAddresses.city;
                    tv_selectedAddress.setError(null);
                    tv_usercity.setError(null);
                    tv_userzipcode.setError(null);
                    // Index 0 is used for every field, so the first address in the parsed arrays
                    // becomes the default selection.
                    tv_selectedAddress.setText(addressLabel[0]+" "+line1[0]+" "+line2[0]+" "+line3[0]+" "+area[0]);
                    tv_usercity.setText(city[0]);
                    tv_userzipcode.setText(zipcode[0]);

                    String zip=zipcode[0];

                    int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                    String Day="";
                    switch (day_of_week) {
                        case Calendar.SUNDAY:
                            Day = "Sun";
                            break;
                        case Calendar.MONDAY:
                            Day = "Mon";
                            break;
                        case Calendar.TUESDAY:
                            Day = "Tue";
                            break;
                        case Calendar.WEDNESDAY:
                            Day = "Wed";

                            break;
                        case Calendar.THURSDAY:
                            Day = "Thu";
                            break;
                        case Calendar.FRIDAY:
                            Day = "Fri";
                            break;
                        case Calendar.SATURDAY:
                            Day = "Sat";
                            break;
                    }

                    //### Call the get timings
                    get_timings(zip,Day);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ScheduleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley sends the request, so it reads userId from
                // preferences itself. The pref field is only assigned by init after this request
                // is queued.
                pref= getSharedPreferences("MyPref",MODE_PRIVATE);
                String userId = pref.getString("userId", null);
                params.put(KEY_USERID, userId);
                return params;
            }

        };

        requestQueue.add(stringRequest);

    }


    /**
     * Fetches the drycleaning rate card with GET and, when the check allows, stores each item
     * locally with quantity 0 and total 0. get_men, get_women and get_house follow the same steps
     * for their own cards.
     */
    public void get_dryclean() {

        final String serviceName = "Drycleaning";
        String[] categoryName={" drycleaning "};
        final int serviceItemQty=0,serviceItemTot=0;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_DRYCLEAN,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString().trim();
                Log.d("Dryclean : ",resp);
                if(resp.equalsIgnoreCase("Rate card not available for drycleaning")){
                    Toast.makeText(ScheduleActivity.this,"Rate card not available for drycleaning",Toast.LENGTH_SHORT).show();
                }
                else{
                    //call the parser to parse Drycleaning category items
                    ParseCategory parseCategory=new ParseCategory(resp);
                    parseCategory.parseJSON();
                    // ParseCategory keeps results in static arrays that all four category requests
                    // share. Each callback reads them straight after parseJSON, and Volley runs
                    // callbacks one at a time on the main thread, so another response cannot
                    // overwrite them mid-loop.
                    String[] serviceItemId = ParseCategory.serviceItemId;
                    String[] serviceId = ParseCategory.serviceId;
                    String[] categoryName = ParseCategory.categoryName;
                    String[] serviceItemName = ParseCategory.serviceItemName;
                    String[] serviceItemRate = ParseCategory.serviceItemRate;

                    // counter counts non-null ids across the whole array. The insert loop then
                    // takes indices 0 to counter-1, so it relies on the filled slots sitting at
                    // the front.
                    int counter=0;
                    for(int i=0;i<serviceItemId.length;i++) {
                        if(serviceItemId[i]!=null) {
                            counter = counter + 1;
                        }
                    }

                    //insert the category items into the local db
                    int value=dbHandler.Check_countDC(counter);
                    Log.d("Value for DC",String.valueOf(value));
                    if(value==1) {
                        for (int i = 0; i < counter; i++) {
                            Log.d("ItemId ", String.valueOf(i));
                            // Integer.parseInt throws NumberFormatException inside this callback
                            // if a rate is not a whole number, such as "45.5", ending the loop
                            // with the earlier rows already added.
                            dbHandler.addItem(serviceItemId[i], serviceName, categoryName[i], serviceItemName[i], Integer.parseInt(serviceItemRate[i]), serviceItemQty, serviceItemTot);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed request shows no message and inserts nothing.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        requestQueue.add(stringRequest);
    }
    /**
     * Same flow as get_dryclean for the men's laundry card, stored under service "Laundry" with
     * Check_countM deciding whether to insert; it also toasts the check result.
     */
    public void get_men() {

        final String serviceName = "Laundry";
        final int serviceItemQty=0,serviceItemTot=0;
        String[] categoryName={" Laundry for Men "};

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_MEN,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString().trim();
                Log.d("Men : ",resp);
                if(resp.equalsIgnoreCase("Rate card not available for men")){
                    Toast.makeText(ScheduleActivity.this," Rate card not available for men ",Toast.LENGTH_SHORT).show();
                }
                else{
                    //call the parser to parse Men category items
                    ParseCategory parseCategory=new ParseCategory(resp);
                    parseCategory.parseJSON();
                    String[] serviceItemId = ParseCategory.serviceItemId;
                    String[] serviceId = ParseCategory.serviceId;
                    String[] categoryName = ParseCategory.categoryName;
                    String[] serviceItemName = ParseCategory.serviceItemName;
                    String[] serviceItemRate = ParseCategory.serviceItemRate;


                    int counter=0;

                    for(int i=0;i<serviceItemId.length;i++) {
                        if(serviceItemId[i]!=null) {
                            counter = counter + 1;
                        }
                    }

                    //insert the category items into the local db
                    int value=dbHandler.Check_countM(counter);
                    // The check result is shown as a toast here rather than logged.
                    Toast.makeText(ScheduleActivity.this,"Value "+value,Toast.LENGTH_SHORT).show();

                    if(value==1) {
                        for (int i = 0; i < counter; i++) {
                            Log.d("ItemId ", String.valueOf(i));
                            dbHandler.addItem(serviceItemId[i], serviceName, categoryName[i], serviceItemName[i], Integer.parseInt(serviceItemRate[i]), serviceItemQty, serviceItemTot);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        requestQueue.add(stringRequest);
    }
    /**
     * Same flow as get_men for the women's card, with Check_countW as the insert check.
     */
    public void get_women() {

        final String serviceName = "Laundry";
        final int serviceItemQty=0,serviceItemTot=0;
        String[] categoryName={" Laundry for Women "};


        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_WOMEN,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString().trim();
                Log.d("Women : ",resp);
                if(resp.equalsIgnoreCase("Rate card not available for women")){
                    Toast.makeText(ScheduleActivity.this," Rate card not available for women ",Toast.LENGTH_SHORT).show();
                }
                else{
                    //call the parser to parse women category items
                    ParseCategory parseCategory=new ParseCategory(resp);
                    parseCategory.parseJSON();
                    String[] serviceItemId = ParseCategory.serviceItemId;
                    String[] serviceId = ParseCategory.serviceId;
                    String[] categoryName = ParseCategory.categoryName;
                    String[] serviceItemName = ParseCategory.serviceItemName;
                    String[] serviceItemRate = ParseCategory.serviceItemRate;


                    int counter=0;
                    for(int i=0;i<serviceItemId.length;i++) {
                        if(serviceItemId[i]!=null) {
                            counter = counter + 1;
                        }
                    }

                    //insert the category items into the local db
                    int value=dbHandler.Check_countW(counter);
                    Toast.makeText(ScheduleActivity.this,"Value "+value,Toast.LENGTH_SHORT).show();

                    if(value==1) {
                        for (int i = 0; i < counter; i++) {
                            Log.d("ItemId ", String.valueOf(i));
                            dbHandler.addItem(serviceItemId[i], serviceName, categoryName[i], serviceItemName[i], Integer.parseInt(serviceItemRate[i]), serviceItemQty, serviceItemTot);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        requestQueue.add(stringRequest);
    }
    /**
     * Same flow for the household card, with Check_countH as the insert check; its result is
     * logged rather than toasted.
     */
    public void get_house() {

        final String serviceName = "Laundry";
        final int serviceItemQty=0,serviceItemTot=0;
        String[] categoryName={" Laundry for Household "};

        StringRequest stringRequest = new StringRequest(Request.Method.GET, GET_HOUSE,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString().trim();
                Log.d("House : ",resp);
                if(resp.equalsIgnoreCase("Rate card not available for household")){
                    Toast.makeText(ScheduleActivity.this," Rate card not available for men ",Toast.LENGTH_SHORT).show();
                }
                else{
                    //call the parser to parse household laundry items
                    ParseCategory parseCategory=new ParseCategory(resp);
                    parseCategory.parseJSON();
                    String[] serviceItemId = ParseCategory.serviceItemId;
                    String[] serviceId = ParseCategory.serviceId;
                    String[] categoryName = ParseCategory.categoryName;
                    String[] serviceItemName = ParseCategory.serviceItemName;
                    String[] serviceItemRate = ParseCategory.serviceItemRate;


                    int counter=0;
                    for(int i=0;i<serviceItemId.length;i++) {
                        if(serviceItemId[i]!=null) {
                            counter = counter + 1;
                        }
                    }

                    //insert the category items into the local db
                    int value=dbHandler.Check_countH(counter);
                    Log.d("Value Household",String.valueOf(value));
                    if(value==1) {
                        for (int i = 0; i < counter; i++) {
                            Log.d("ItemId ", String.valueOf(i));
                            dbHandler.addItem(serviceItemId[i], serviceName, categoryName[i], serviceItemName[i], Integer.parseInt(serviceItemRate[i]), serviceItemQty, serviceItemTot);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        requestQueue.add(stringRequest);
    }


/**
 * Every check runs even after one fails. The result is true only if the cached quantities sum
 * above zero (0 laundry and 2 drycleaning passes), a time slot is selected, and all five text
 * views pass Validation.hasText.
 */
private boolean checkValidation(){
    boolean ret=true;
    int totalCount=qty+dcQty;
    if ((totalCount<=0)) ret = false;
    if (timing_spinner.getSelectedItem() == null) ret = false;
    if (!Validation.hasText(tv_pickupdate)) ret = false;
    if (!Validation.hasText(tv_dropdate)) ret = false;
    if (!Validation.hasText(tv_selectedAddress)) ret = false;
    if (!Validation.hasText(tv_usercity)) ret = false;
    if (!Validation.hasText(tv_userzipcode)) ret = false;
    return ret;
}

}
