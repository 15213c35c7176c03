/*
 * Checks the order summary and payment screens against a local order set up in the database. It
 * covers the totals with tax, the extras handed from screen to screen, and the order sent to the
 * stub server. Both screens are started with the extras Schedule would send, so no Schedule screen
 * is needed. The payment test then reads what the server received.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class OrderTest extends ScreenTest {

    private DbHandler db;

    /** A shirt (20) twice and a suit (150) once chosen; trousers listed but not chosen. */
    @Before
    public void chooseItems() {
        signedIn();
        db = new DbHandler(RuntimeEnvironment.getApplication());
        db.addItem("101", "Laundry", "men", "Shirt", 20, 0, 0);
        db.addItem("102", "Laundry", "men", "Trousers", 25, 0, 0);
        db.addItem("401", "Drycleaning", "men", "Suit", 150, 0, 0);
        db.updateItem(new CategoryInfo("101", "Laundry", "men", "Shirt", 20, 2, 40), "101");
        db.updateItem(new CategoryInfo("401", "Drycleaning", "men", "Suit", 150, 1, 150), "401");
    }

    private static Intent scheduled(Class<?> screen) {
        // These are the schedule details each screen reads from its intent.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pickupTime", "9 AM - 12 PM")
                .putExtra("dropTime", "10 AM - 1 PM").putExtra("pickupDate", "10/03/2027")
                .putExtra("dropDate", "13/03/2027").putExtra("status", "Order placed")
                .putExtra("deliveryType", "Regular").putExtra("address", "Home Flat 12 Lotus Residency MG Road Camp")
                .putExtra("city", "Pune").putExtra("zipcode", "411001");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void orderListShowsChosenLinesWithTaxAndPassesAllDetailsOn() {
        OrderListActivity orderList = Robolectric.buildActivity(OrderListActivity.class, scheduled(OrderListActivity.class)).setup().get();
        RecyclerView lines = (RecyclerView) orderList.findViewById(R.id.lny_recyclerView);
        // Scrolling makes the list bind position 2, and binding happens on the looper, so its view
        // holder is polled for.
        lines.scrollToPosition(2);
        waitUntil(() -> lines.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals("Suit", ((TextView) lines.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_label)).getText());
        // 2 × 20 + 1 × 150 = 190.
        assertEquals("190", text(orderList, R.id.tv_sumTotal));
        // The subtotal plus tax of 0.15: 190 × 1.15 = 218.5.
        assertEquals("218.5", text(orderList, R.id.tv_finalTotal));
        assertEquals("3", text(orderList, R.id.tv_totalQuantity));

        orderList.findViewById(R.id.bt_placeorder).performClick();
        PaymentModeActivity payment = follow(orderList, PaymentModeActivity.class);
        assertEquals("218.5", text(payment, R.id.tv_total));
        // Amounts are passed as strings.
        assertEquals("190", payment.getIntent().getStringExtra("subTotal"));
        assertEquals("0.15", payment.getIntent().getStringExtra("tax"));
        assertEquals("Home Flat 12 Lotus Residency MG Road Camp", payment.getIntent().getStringExtra("address"));
    }

    @Test
    public void paymentPlacesTheOrderClearsItAndReturnsHome() {
        PaymentModeActivity payment = Robolectric.buildActivity(PaymentModeActivity.class,
                scheduled(PaymentModeActivity.class).putExtra("subTotal", "190").putExtra("tax", "0.15")
                        .putExtra("total", "218.5")).setup().get();
        // Confirming posts the order to the stub server, and the screen finishes only after that.
        payment.findViewById(R.id.bt_confirm).performClick();
        waitUntil(payment::isFinishing);

        assertEquals(1, server.orders.size());
        // Line fields arrive as form keys of the shape lines[i][field], in the order of the chosen
        // lines.
        Map<String, String> order = server.orders.get(0);
        assertEquals("1", order.get("userId"));
        assertEquals("Cash on delivery", order.get("paymentMode"));
        assertEquals("218.5", order.get("total"));
        assertEquals("10/03/2027", order.get("pickupDate"));
        assertEquals("Shirt", order.get("lines[0][itemName]"));
        assertEquals("2", order.get("lines[0][quantity]"));
        assertEquals("150", order.get("lines[1][itemTotal]"));
        // Trousers has quantity 0 and is not sent, so only two lines arrive.
        assertTrue(!order.containsKey("lines[2][itemName]"));
        // Placing the order empties the local order.
        assertTrue(db.getOrderList().isEmpty());
        Intent home = shadowOf(payment).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
    }
}
