/*
 * Checks the codes that DbHandler's count checks return as rows are added to the local order, and
 * again after the order table is cleared.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DbHandlerTest extends ScreenTest {

    @Test
    public void countCodesTellNoneFewerEqualAndMoreRowsApart() {
        DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());
        // With no rows yet, the code is 1.
        assertEquals(1, db.Check_countM(2));
        db.addItem("101", "Laundry", "men", "Shirt", 20, 0, 0);
        db.addItem("401", "Drycleaning", "men", "Suit", 150, 0, 0);
        // Suit is dry cleaning, so the men's laundry rows number one, fewer than 2, and the code
        // is 3. With Trousers there are two, equal to 2, and the code is 0.
        assertEquals(3, db.Check_countM(2));
        db.addItem("102", "Laundry", "men", "Trousers", 25, 0, 0);
        assertEquals(0, db.Check_countM(2));
        assertEquals(2, db.Check_countM(1));
        // dry cleaning is counted over every category
        db.addItem("402", "Drycleaning", "women", "Silk saree", 120, 0, 0);
        assertEquals(0, db.Check_countDC(2));
        assertEquals(1, db.Check_countW(2));

        db.deleteOrderTable();
        assertEquals(1, db.Check_countM(2));
        assertEquals(0, db.getTotQuantity());
    }
}
