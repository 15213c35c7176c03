/*
 * Shows a swipeable pager of three tab fragments, Men, Women and Household, with a tab strip
 * linked to it. Each fragment receives the screen's process type in its arguments under
 * "processType". Subclasses override only processType(), so the same tabs list another service's
 * items.
 */
package in.brinero.www.brinero;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import in.brinero.www.brinero.LaundryTabs.TabHousehold;
import in.brinero.www.brinero.LaundryTabs.TabMen;
import in.brinero.www.brinero.LaundryTabs.TabWomen;

/**
 * Tabs Men, Women and Household over the items of one process type; DrycleaningActivity shows the
 * same tabs for dry cleaning.
 */
public class LaundryActivity extends AppCompatActivity {

    private static final String[] TITLES = {"Men", "Women", "Household"};

    /**
     * Called from getItem each time the pager builds a tab; DrycleaningActivity returns its own
     * type here.
     */
    protected String processType() {
        return "Laundry";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laundry);
        getSupportActionBar().hide();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Men and 1 is Women; any other position is Household, which matches
                // TITLES since getCount limits positions to 0, 1 and 2.
                Fragment tab = position == 0 ? new TabMen() : position == 1 ? new TabWomen() : new TabHousehold();
                Bundle bundle = new Bundle();
                bundle.putString("processType", processType());
                tab.setArguments(bundle);
                return tab;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their titles from the adapter's getPageTitle, that is, from TITLES.
        tabLayout.setupWithViewPager(viewPager);
    }
}
