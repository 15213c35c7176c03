/*
 * Drives the laundry and dry-cleaning item lists opened from Schedule, where plus and minus
 * buttons change quantities stored in the local order. Each test opens Schedule with its rate
 * cards loaded and pauses it. It then clicks rows and resumes Schedule so it re-reads the order,
 * and checks both the shown totals and the DbHandler values. Rows are reached through the tab
 * fragments of a ViewPager, and their views exist only once a tab has been created and laid out.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ItemsTest extends ScreenTest {

    private ActivityController<ScheduleActivity> controller;
    private ScheduleActivity schedule;

    @Before
    public void openSchedule() {
        // Loading Schedule fills the local order with the rows that the item lists show.
        signedIn();
        controller = loadedSchedule();
        schedule = controller.get();
        // Paused now so that a later resume makes Schedule show the quantities chosen in the
        // meantime.
        controller.pause();
    }

    /** The item row at the position of the tab's list, below its header. */
    private static View item(LaundryActivity items, int tab, int position) {
        ((ViewPager) items.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // A tab's fragment and its rows appear only after the pager has switched and the looper
        // has run, so both are polled; list returns null until then.
        waitUntil(() -> list(items, tab) != null && list(items, tab).findViewHolderForAdapterPosition(position) != null);
        return list(items, tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(LaundryActivity items, int tab) {
        // Tabs 0, 1 and 2 map to these fragment classes. DrycleaningActivity is also passed to
        // item as a LaundryActivity, so the same names serve both screens.
        String name = new String[]{"TabMen", "TabWomen", "TabHousehold"}[tab];
        for (Fragment fragment : items.getSupportFragmentManager().getFragments()) {
            // A fragment without a view has not been created yet, so it is skipped.
            if (fragment.getClass().getSimpleName().equals(name) && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.lny_recyclerView);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void laundryTabsStoreQuantitiesThatScheduleShows() {
        schedule.findViewById(R.id.ll_laundry).performClick();
        LaundryActivity laundry = follow(schedule, LaundryActivity.class);
        View shirt = item(laundry, 0, 1);
        assertEquals("Shirt", text(shirt, R.id.item_label));
        shirt.findViewById(R.id.btn_plus).performClick();
        shirt.findViewById(R.id.btn_plus).performClick();
        // The row total is quantity times price: 2 × 20 = 40.
        assertEquals("40", text(shirt, R.id.tv_total));
        // bound again, as when scrolled back into view, the row shows what was stored
        list(laundry, 0).getAdapter().notifyItemChanged(1);
        // Running the looper carries out the rebind requested just above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(item(laundry, 0, 1), R.id.tv_qty));
        View bedsheet = item(laundry, 2, 1);
        assertEquals("Bedsheet", text(bedsheet, R.id.item_label));
        bedsheet.findViewById(R.id.btn_plus).performClick();

        controller.resume();
        // 2 shirts plus 1 bedsheet gives 3.
        assertEquals("3", ((TextView) schedule.findViewById(R.id.tv_laundry_qty)).getText().toString());
        assertEquals(2, new DbHandler(schedule).getMItemDetails().get(0).getQuantity());
        // 2 × 20 for the shirts plus 35 for the bedsheet gives 75.
        assertEquals(75, new DbHandler(schedule).getSumTotal());
    }

    @Test
    public void drycleaningTabsListTheDrycleaningItems() {
        schedule.findViewById(R.id.ll_drycleaning).performClick();
        DrycleaningActivity drycleaning = follow(schedule, DrycleaningActivity.class);
        assertEquals("Suit", text(item(drycleaning, 0, 1), R.id.item_label));
        View saree = item(drycleaning, 1, 1);
        assertEquals("Silk saree", text(saree, R.id.item_label));
        saree.findViewById(R.id.btn_plus).performClick();

        controller.resume();
        assertEquals("1", ((TextView) schedule.findViewById(R.id.tv_drycleaning_qty)).getText().toString());
        // Dry-cleaning quantities are not counted in the laundry quantity.
        assertEquals("0", ((TextView) schedule.findViewById(R.id.tv_laundry_qty)).getText().toString());
        assertEquals(120, new DbHandler(schedule).getDCWItemDetails().get(0).getItemTotal());
    }

    @Test
    public void quantityStaysBetweenZeroAndThirty() {
        schedule.findViewById(R.id.ll_laundry).performClick();
        // Trousers sits at position 2 on the men's tab, right after Shirt.
        View trousers = item(follow(schedule, LaundryActivity.class), 0, 2);
        // At zero, minus shows a toast and leaves the quantity at 0.
        trousers.findViewById(R.id.btn_minus).performClick();
        assertEquals("No more Trousers left.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(trousers, R.id.tv_qty));

        // 31 taps is one over the cap, so the last tap is refused with a toast.
        for (int i = 0; i < 31; i++) trousers.findViewById(R.id.btn_plus).performClick();
        assertEquals("You can't add more than 30 Trousers's", ShadowToast.getTextOfLatestToast());
        assertEquals("30", text(trousers, R.id.tv_qty));
        trousers.findViewById(R.id.btn_minus).performClick();
        assertEquals(29, new DbHandler(schedule).getQuantity());
        // 29 × 25 = 725.
        assertEquals(725, new DbHandler(schedule).getFinalSumTotal());
    }
}
