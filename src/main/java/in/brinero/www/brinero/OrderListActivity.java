/*
 * Shows the current laundry order before payment. onCreate reads the order items, sum total and
 * total quantity from DbHandler. It lists the items in a RecyclerView through CategoryOLAdapter
 * with a one-entry header list, and fills the subtotal, total-with-tax and quantity views.
 * Pressing place order copies the schedule extras this activity was started with, adds the
 * subtotal, tax rate and total taken from those text views, and starts the payment-mode screen.
 * The amounts sent on are therefore exactly the strings shown on screen.
 */
package in.brinero.www.brinero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import in.brinero.www.brinero.Adapter.CategoryOLAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListActivity extends AppCompatActivity implements View.OnClickListener {
    static final boolean GRID_LAYOUT = false;
    /**
     * Receives the item list and the header list built in onCreate.
     */
    CategoryOLAdapter adapter;
    TextView tv_sumTotal;
    TextView tv_totalQuantity;
    TextView tv_finalTotal;
    /**
     * Source of the order items and both totals read in onCreate.
     */
    DbHandler dbHandler;
    AppCompatButton bt_placeorder;

    private RecyclerView recyclerView;
    ArrayList<CategoryInfo> categoryInfoArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        dbHandler = new DbHandler(this);
        tv_sumTotal = (TextView) findViewById(R.id.tv_sumTotal);
        tv_totalQuantity = (TextView) findViewById(R.id.tv_totalQuantity);
        tv_finalTotal = (TextView) findViewById(R.id.tv_finalTotal);
        bt_placeorder = (AppCompatButton) findViewById(R.id.bt_placeorder);
        bt_placeorder.setOnClickListener(this);
        List category_list = dbHandler.getOrderList();
        // This first read of the order list is used only for the debug log of id, name, quantity
        // and item total. The adapter gets a separate read from getOrderList further down.
        Iterator<CategoryInfo> itr_total = category_list.iterator();
        while (itr_total.hasNext()) {
            CategoryInfo categoryInfo = itr_total.next();
            Log.d("CategoryList Laundry ", categoryInfo.getServiceItemId() + " , " + categoryInfo.getServiceItemName() + " , " + categoryInfo.getQuantity() + " , " + categoryInfo.getItemTotal());
        }
        // Both totals arrive as ints and feed the three summary views set at the end of onCreate.
        int sumTotal = dbHandler.getFinalSumTotal();
        int totQty = dbHandler.getTotQuantity();
        Log.d("SumTotal", String.valueOf(sumTotal));
        Log.d("Total Qty", String.valueOf(totQty));

        recyclerView = (RecyclerView) findViewById(R.id.lny_recyclerView);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);

        // This is the list the adapter displays, read fresh from DbHandler.
        categoryInfoArrayList = dbHandler.getOrderList();

        String[] laundry_header = {" Laundry Order List "};
        // Each string in the array yields one header entry, so this single title gives a
        // one-element list.
        ArrayList<CategoryInfo> headerList = prepareHeaderOne(laundry_header);
        adapter = new CategoryOLAdapter(this, categoryInfoArrayList, headerList);
        // Tells RecyclerView that changes in the adapter's contents do not change the
        // RecyclerView's own size, which lets it skip some layout work.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        tv_sumTotal.setText(String.valueOf(sumTotal));
        // total including 15% tax
        tv_finalTotal.setText(String.valueOf(sumTotal + (0.15 * sumTotal)));
        tv_totalQuantity.setText(String.valueOf(totQty));
    }

    /**
     * Only the array length matters. Each string produces one new CategoryInfo with no fields set,
     * so { " Laundry Order List " } gives a one-element list, and the title text itself is not
     * stored in it.
     */
    private ArrayList prepareHeaderOne(String[] header_one) {
        ArrayList headers = new ArrayList<>();
        for (int i = 0; i < header_one.length; i++) {
            CategoryInfo info = new CategoryInfo();
            headers.add(info);
        }
        return headers;
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.bt_placeorder:
                // The schedule values arrive as extras on the intent that started this activity.
                // Any extra that was never set comes back as null and is forwarded as null.
                Intent intent = getIntent();
                String pickupTime = intent.getStringExtra("pickupTime");
                String dropTime = intent.getStringExtra("dropTime");
                String pickupDate = intent.getStringExtra("pickupDate");
                String dropDate = intent.getStringExtra("dropDate");
                String status = intent.getStringExtra("status");
                String deliveryType = intent.getStringExtra("deliveryType");
                String address = intent.getStringExtra("address");
                String city = intent.getStringExtra("city");
                String zipcode = intent.getStringExtra("zipcode");
                // subTotal and total are the displayed strings, for example "200" and "230.0", not
                // recomputed values. tax is sent as the rate "0.15", not as an amount.
                String subTotal = tv_sumTotal.getText().toString();
                String tax = "0.15";
                String total = tv_finalTotal.getText().toString();
                Intent paymode_intent = new Intent(OrderListActivity.this, PaymentModeActivity.class);
                paymode_intent.putExtra("pickupTime", pickupTime);
                paymode_intent.putExtra("dropTime", dropTime);
                paymode_intent.putExtra("pickupDate", pickupDate);
                paymode_intent.putExtra("dropDate", dropDate);
                paymode_intent.putExtra("status", status);
                paymode_intent.putExtra("deliveryType", deliveryType);
                paymode_intent.putExtra("address", address);
                paymode_intent.putExtra("city", city);
                paymode_intent.putExtra("zipcode", zipcode);
                paymode_intent.putExtra("subTotal", subTotal);
                paymode_intent.putExtra("tax", tax);
                paymode_intent.putExtra("total", total);
                Log.d("Schedule Extra", pickupTime + " " + dropTime + " " + pickupDate + " " + dropDate + " " + status + " " + address + " " + city + " " + zipcode
                        + " " + subTotal + " " + tax + " " + total);
                // This activity is not finished, so back from the payment-mode screen returns to
                // the order list.
                startActivity(paymode_intent);
                break;
        }
    }
}
