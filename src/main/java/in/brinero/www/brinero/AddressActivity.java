/*
 * Shows the saved addresses of the user whose id is stored in SharedPreferences, and lets them
 * add, edit, delete or pick one, using form-encoded POST requests on one Volley queue. onCreate
 * builds the queue and calls get_addresses, whose reply is parsed into UserInfo rows for an
 * AddressAdapter. The adapter calls back through setAddress, editAddress and
 * setRecyclerVisibility. Adding and editing use one dialog layout whose text fields and spinner
 * choices are kept in activity fields until OK is tapped. After a delete, an edit or a confirmed
 * add, the activity restarts itself so the list is fetched again. Picking an address returns it to
 * the caller as a result and finishes.
 */
package in.brinero.www.brinero;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.brinero.www.brinero.Adapter.AddressAdapter;
import in.brinero.www.brinero.Parser.ParseAddresses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends AppCompatActivity implements EditAddressInterface, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * city and zipcode hold the latest city and zip spinner selections; the listeners write them
     * and the dialog's OK handler reads them.
     */
    String add_label, city, zipcode, mobile;
    /**
     * These point at the views of whichever dialog was opened last, because each dialog open
     * reassigns them, so only one dialog's fields are live at a time.
     */
    AppCompatEditText   line1, line2, line3, area, address_label;
    AppCompatEditText input_mobile, input_balance, input_email;
    AppCompatSpinner zipcode_spinner;
    AppCompatSpinner city_spinner, label_spinner;
    AddressAdapter adapter;
    TextView add_address;
    /**
     * Rows built by the last successful fetch; the adapter is built on this same list, which
     * setRecyclerVisibility uses when it notifies the adapter.
     */
    ArrayList<UserInfo> userInfoArrayList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * One queue carries every request of this activity; it is created in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Server endpoints; each receives a POST whose body is built in the matching request's
     * getParams.
     */
    private final static String EDIT_ADDRESS= GlobalClass.SERVER + "/app/mobilePhp/edit_address.php";
    private final static String ADD_ADDRESS= GlobalClass.SERVER + "/app/mobilePhp/add_address.php";
    private final static String URL_GET_ADDRESSES= GlobalClass.SERVER + "/app/mobilePhp/get_addresses.php";

    private final static String DELETE_ADDRESS= GlobalClass.SERVER + "/app/mobilePhp/delete_address.php";

    /**
     * Form field names the endpoints receive; the city field is sent under the literal key city
     * instead of a constant.
     */
    private final static String KEY_ADDRESSID= "addressId";
    private final static String KEY_ADDLABEL= "address_label";
    private final static String KEY_LINE1= "line1";
    private final static String KEY_LINE2= "line2";
    private final static String KEY_LINE3= "line3";
    private final static String KEY_AREA= "area";
    private final static String KEY_MOBILE= "mobile";
    private final static String KEY_ZIPCODE= "zipcode";
    private final static String KEY_USERID = "userId";

    static final boolean GRID_LAYOUT = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useraddress);
        recyclerView = (RecyclerView) findViewById(R.id.adr_recyclerView);

        add_address = (TextView)findViewById(R.id.add_address);
        add_address.setOnClickListener(this);
        // The userId sent by every request is read from this preference file under the key userId.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        requestQueue = Volley.newRequestQueue(this);

        // The fetch starts at once; the list stays empty until the reply is delivered on the main
        // thread.
        get_addresses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so queued requests are not processed
        // after the activity is destroyed.
        requestQueue.stop();
    }


    /**
     * Posts the stored userId and fills the list from the reply. A reply equal to the server's
     * no-address text, ignoring case and surrounding whitespace, only shows a toast. Any other
     * reply is treated as JSON and parsed. Network failures show the shared network error message.
     */
    public void get_addresses()
    {
        StringRequest stringRequest= new StringRequest(Request.Method.POST,
                URL_GET_ADDRESSES,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        String resp = response.toString().trim();
                        Log.d("ADD Resp", resp);

                        if(resp.equalsIgnoreCase("No Addresses yet."))
                        {
                            Toast.makeText(AddressActivity.this, "No address added yet.", Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                            // parseJSON is called on this instance, but the arrays below are read
                            // from static fields of ParseAddresses, so they reflect whatever the
                            // latest parse stored there.
                            ParseAddresses parseAddresses = new ParseAddresses(resp);

                            parseAddresses.parseJSON();
                            String[] addressId= ParseAddresses.addressId;
                            String[] address_label= ParseAddresses.address_label;
                            String[] line1= ParseAddresses.line1;
                            String[] line2= ParseAddresses.line2;
                            String[] line3= ParseAddresses.line3;
                            String[] area= ParseAddresses.area;
                            String[] zipcode= ParseAddresses.zipcode;
                            String[] city= ParseAddresses.city;

                            // A single header entry titled Address is passed to the adapter
                            // alongside the address rows.
                            String[] address_header = {"Address"};

                            // The layout manager and adapter are replaced on every successful
                            // fetch.
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AddressActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            userInfoArrayList = prepareAddresses(addressId,address_label, line1, line2, line3, area, zipcode, city);
                            ArrayList<UserInfo> header_list_one = prepareHeaderOne(address_header);
                            adapter = new AddressAdapter(AddressActivity.this, userInfoArrayList, header_list_one, AddressActivity.this);
                            // Tells RecyclerView that adapter content changes do not change its
                            // own size, so it can skip some layout passes.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setAdapter(adapter);

                        }

                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Toast.makeText(AddressActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {


                // This is null when no userId has been stored, and it is put into the map
                // unchanged.
                String userId = pref.getString("userId", null);

                Map<String,String> params = new HashMap<String, String>();
                params.put(KEY_USERID,userId);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Joins the parallel arrays into UserInfo rows by index, and the length of address_label sets
     * the count. Each other array must be at least that long, or indexing throws
     * ArrayIndexOutOfBoundsException. For three labels, rows 0 to 2 each take element i of every
     * array. An empty label array only logs and yields an empty list.
     */
    private ArrayList<UserInfo> prepareAddresses(String[] addressId, String[] address_label,String[] line1,String[] line2,String[] line3, String[] area,String[] zipcode,String[] city) {

        ArrayList<UserInfo> address_ver = new ArrayList<>();
        if(address_label.length==0)
        {
            Log.d("NO ADDRESSES YET", "NO ADDRESSES FOUND");
        }
        else {
            for (int i = 0; i < address_label.length; i++) {
                UserInfo user_info = new UserInfo();
                user_info.setAddressId(addressId[i]);
                user_info.setAddress_label(address_label[i]);
                user_info.setLine1(line1[i]);
                user_info.setLine2(line2[i]);
                user_info.setLine3(line3[i]);
                user_info.setArea(area[i]);
                user_info.setZipcode(zipcode[i]);
                user_info.setCity(city[i]);
                address_ver.add(user_info);
            }
        }
        return address_ver;
    }

    /**
     * Wraps each header string, in order, in a UserInfo that has only its header name set.
     */
    private ArrayList prepareHeaderOne(String[] header_one) {

        ArrayList headers = new ArrayList<>();
        for (int i = 0; i < header_one.length; i++) {
            UserInfo userInfo = new UserInfo();
            userInfo.setHeader_name(header_one[i]);
            headers.add(userInfo);
        }
        return headers;
    }


    /**
     * The adapter calls this when a row is to be removed. It sends the delete for addressId and
     * notifies the adapter about the current list. The reload comes from the restart that runs
     * when the delete reply arrives.
     */
    @Override
    public void setRecyclerVisibility(int size, String addressId) {

        delete_address(addressId);
        size = userInfoArrayList.size();

        adapter.notifyDataSetChanged();

    }

    /**
     * Hands the picked address back to the activity that started this one. Each value goes into an
     * extra under the key shown, the result is RESULT_OK, and the activity then finishes. The
     * caller must read the same keys.
     */
    @Override
    public void setAddress(String addressId, String addressLabel, String line1, String line2, String line3, String area, String city, String zipcode) {

        Log.d("Selected Address",addressId+" "+addressLabel+" "+line1+" "+line2+" "+line3+" "+area+" "+city+" "+zipcode);
        Intent intent = new Intent();
        intent.putExtra("addressId",addressId);
        intent.putExtra("addressLabel",addressLabel);
        intent.putExtra("line1",line1);
        intent.putExtra("line2",line2);
        intent.putExtra("line3",line3);
        intent.putExtra("area",area);
        intent.putExtra("city",city);
        intent.putExtra("zipcode",zipcode);
        setResult(RESULT_OK,intent);

        finish();
    }

    @Override
    public void editAddress(String addressId, String addressLabel, String line1, String line2, String line3, String area, String city, String zipcode)
    {

        Log.d("Edit Address",addressId+" "+addressLabel+" "+line1+" "+line2+" "+line3+" "+area+" "+city+" "+zipcode);

        // The interface delivers city before zipcode, but editAddressDialog takes zipcode before
        // city, so the two are swapped in this call.
        editAddressDialog(addressId,addressLabel, line1, line2, line3, area, zipcode, city);
    }
    /**
     * Posts only the addressId; any reply, whatever its text, restarts the activity.
     */
    public void delete_address(final String addressId)
    {

        StringRequest stringRequest= new StringRequest(Request.Method.POST,
                DELETE_ADDRESS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // getIntent() reuses the launching intent, so the new instance starts the
                        // same way and reloads the list in onCreate. FLAG_ACTIVITY_FORWARD_RESULT
                        // passes this activity's result target to the new instance, so an address
                        // picked there still reaches the original caller.
                        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        // Finishing the old instance leaves only the reloaded one on the back
                        // stack.
                        AddressActivity.this.finish();

                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Toast.makeText(AddressActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String,String> params = new HashMap<String, String>();
                params.put(KEY_ADDRESSID,addressId);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Posts the full edited address together with addressId and userId. Like delete, it restarts
     * the activity on any reply without reading the reply text.
     */
    public void edit_address(final String addressId, final String userId, final String address_label,
                             final String line1, final String line2, final String line3, final String area,
                             final String zipcode, final String city)
    {

        StringRequest stringRequest= new StringRequest(Request.Method.POST,
                EDIT_ADDRESS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                            AddressActivity.this.finish();
                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Toast.makeText(AddressActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String,String> params = new HashMap<String, String>();
                params.put(KEY_ADDRESSID,addressId);
                params.put(KEY_USERID,userId);
                params.put(KEY_ADDLABEL,address_label);
                params.put(KEY_LINE1,line1);
                params.put(KEY_LINE2,line2);
                params.put(KEY_LINE3,line3);
                params.put(KEY_AREA,area);
                params.put(KEY_ZIPCODE,zipcode);
                params.put("city",city);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Binds the label spinner of the given dialog and keeps the address_label field in step with
     * it. It must run after address_label has been looked up in the same dialog, because the
     * listener writes to that field.
     */
    private void addressLabelSpinner(Dialog dialog)
    {
        label_spinner= (AppCompatSpinner) dialog.findViewById(R.id.address_spinner);

        label_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                String label = adapterView.getItemAtPosition(i).toString();
                add_label= adapterView.getItemAtPosition(i).toString();

                // The match ignores case, so Other or OTHER both unlock free text. Any other
                // choice locks the field and copies the choice into it, and that text is what OK
                // later sends.
                if(label.equalsIgnoreCase("other"))
                {
                    // a disabled field shows a listed label; a typed one stays
                    if (!address_label.isEnabled()) address_label.setText("");
                    address_label.setEnabled(true);
                }
                else
                {

                    address_label.setEnabled(false);
                    address_label.setText(label);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });


    }

    /**
     * Stores each selected city as text in the city field. Android also reports the spinner's
     * initial selection, so city holds the first entry until the user changes it.
     */
    private void citySpinner(Dialog dialog)
    {
        city_spinner= (AppCompatSpinner) dialog.findViewById(R.id.city_spinner);

        city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                city= adapterView.getItemAtPosition(i).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Same pattern as citySpinner for zipcode. Both dialogs share these fields, so a value chosen
     * in one dialog stays until the next selection event.
     */
    private void zipcodeSpinner(Dialog dialog)
    {
        zipcode_spinner= (AppCompatSpinner) dialog.findViewById(R.id.zipcode_spinner);

        zipcode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                zipcode = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }
    private void zipSpinner(Dialog dialog, final String zipString)
    {
        zipcode_spinner= (AppCompatSpinner) dialog.findViewById(R.id.zipcode_spinner);

        zipcode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                int x = 0;
                if(x<zipcode_spinner.getCount())
                {
                    if(zipcode_spinner.getItemAtPosition(x).toString().equals(zipString))
                    {
                    }
                    zipcode_spinner.setSelection(x);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    /**
     * Posts a new address for userId. Only a reply equal to the success text, ignoring case and
     * surrounding whitespace, restarts the activity and shows a toast. Any other reply is only
     * logged, and the list stays as it was.
     */
    public void add_address(final String userId, final String address_label, final String line1, final String line2, final String line3, final String area, final String zipcode, final String city)
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ADD_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        String resp = response.toString().trim();
                        if (resp.equalsIgnoreCase("Address added successfully"))
                        {
                            startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                            AddressActivity.this.finish();

                            Toast.makeText(AddressActivity.this, "Address added successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("ADDRESS RESP ", resp);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AddressActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_USERID, userId);
                params.put(KEY_ADDLABEL, address_label);
                params.put(KEY_LINE1, line1);
                params.put(KEY_LINE2, line2);
                params.put(KEY_LINE3, line3);
                params.put(KEY_AREA, area);
                params.put(KEY_ZIPCODE, zipcode);
                params.put("city", city);


                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
    /**
     * Opens the address dialog empty for a new entry. The activity's view fields are pointed at
     * this dialog's views before the spinner helpers run, because the label listener writes to
     * address_label.
     */
    private void addressDialog()
    {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_address);

        address_label= (AppCompatEditText)dialog.findViewById(R.id.address_label);
        line1 = (AppCompatEditText) dialog.findViewById(R.id.input_line1);
        line2 = (AppCompatEditText) dialog.findViewById(R.id.input_line2);
        line3= (AppCompatEditText)dialog.findViewById(R.id.input_line3);
        area = (AppCompatEditText)dialog.findViewById(R.id.input_area);

        addressLabelSpinner(dialog);
        zipcodeSpinner(dialog);
        citySpinner(dialog);

        AppCompatButton btn_ok= (AppCompatButton)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The userId is read when OK is tapped, not when the dialog opened.
                String userId = pref.getString("userId", null);

                String l1 = line1.getText().toString();
                String l2 = line2.getText().toString();
                String l3 = line3.getText().toString();
                String ar = area.getText().toString();
                String adr = address_label.getText().toString();

                // zipcode and city come from the fields set by the spinner listeners; the other
                // values are read from the text fields at tap time.
                add_address( userId,  adr,  l1,  l2,  l3,  ar,  zipcode,  city);
                // The dialog closes as soon as the request is queued, and the outcome is handled
                // later by the request callbacks.
                dialog.dismiss();
            }
        });

        AppCompatButton btn_cancel = (AppCompatButton)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the same dialog filled with an existing address and, on OK, posts the edit for
     * addressId. The texts are set before the spinner listeners are attached, and then each
     * spinner is placed on its stored value by position in its ArrayAdapter.
     */
    private void editAddressDialog(final String addressId, String addressLabel, String lineOne, String lineTwo, String lineThree, String Area, String Zipcode, final String City)
    {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_address);

        address_label= (AppCompatEditText)dialog.findViewById(R.id.address_label);
        line1 = (AppCompatEditText) dialog.findViewById(R.id.input_line1);
        line2 = (AppCompatEditText) dialog.findViewById(R.id.input_line2);
        line3= (AppCompatEditText)dialog.findViewById(R.id.input_line3);
        area = (AppCompatEditText)dialog.findViewById(R.id.input_area);


        address_label.setText(addressLabel);
        line1.setText(lineOne);
        line2.setText(lineTwo);
        line3.setText(lineThree);
        area.setText(Area);

        addressLabelSpinner(dialog);
        zipcodeSpinner(dialog);
        citySpinner(dialog);
        // a label that is not in the list is one typed under "Other"
        int label = ((ArrayAdapter) label_spinner.getAdapter()).getPosition(addressLabel);
        // For example, a stored label Office that is not an entry gives position -1, so the
        // spinner is placed on Other instead. A label that is in the list selects its own entry.
        label_spinner.setSelection(label < 0 ? ((ArrayAdapter) label_spinner.getAdapter()).getPosition("Other") : label);
        // getPosition compares entries with equals, so a stored zip code or city must match an
        // entry exactly to be selected.
        zipcode_spinner.setSelection(((ArrayAdapter) zipcode_spinner.getAdapter()).getPosition(Zipcode));
        city_spinner.setSelection(((ArrayAdapter) city_spinner.getAdapter()).getPosition(City));

        AppCompatButton btn_ok= (AppCompatButton)dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                String userId = pref.getString("userId", null);

                String l1 = line1.getText().toString();
                String l2 = line2.getText().toString();
                String l3 = line3.getText().toString();
                String ar = area.getText().toString();
                String adr = address_label.getText().toString();

                Toast.makeText(AddressActivity.this, "Edit function",Toast.LENGTH_SHORT).show();
                // zipcode and city come from the spinner fields, which hold the positions set
                // above unless the user changed them.
                edit_address(addressId, userId, adr, l1, l2, l3, ar, zipcode, city);
                dialog.dismiss();
            }
        });

        AppCompatButton btn_cancel = (AppCompatButton)dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the add-address text registers this listener, in onCreate; any other id falls through
     * to default.
     */
    @Override
    public void onClick(View view) {
        int view_id=view.getId();
        switch (view_id)
        {
            case R.id.add_address :addressDialog();
            break;
            default: break;
        }
    }
}
