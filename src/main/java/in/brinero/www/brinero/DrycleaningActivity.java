package in.brinero.www.brinero;

/**
 * The laundry tabs, listing the dry-cleaning items.
 */
public class DrycleaningActivity extends LaundryActivity {

    @Override
    protected String processType() {
        return "Drycleaning";
    }
}
