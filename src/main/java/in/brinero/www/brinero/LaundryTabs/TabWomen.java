/*
 * Fragment that shows women's items in a vertical RecyclerView backed by a CategoryWAdapter, whose
 * plus and minus buttons save quantities through DbHandler. onCreateView reads the "processType"
 * argument. "Laundry" in any letter case loads the women's laundry list, and any other value loads
 * the drycleaning list. Each branch loads its list, builds a one-entry header list, logs the items
 * and sets the adapter. Without an arguments Bundle holding "processType", onCreateView throws
 * NullPointerException.
 */
package in.brinero.www.brinero.LaundryTabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.brinero.www.brinero.Adapter.CategoryWAdapter;
import in.brinero.www.brinero.CategoryInfo;
import in.brinero.www.brinero.DbHandler;
import in.brinero.www.brinero.R;

import java.util.ArrayList;

public class TabWomen extends Fragment {

    View category_view;
    private RecyclerView recyclerView;
    ArrayList<CategoryInfo> categoryInfoArrayList;
    CategoryWAdapter adapter;
    DbHandler dbHandler;
    static final boolean GRID_LAYOUT = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        category_view = inflater.inflate(R.layout.tab_women, container, false);
        // Created here because it needs the fragment's context; the adapter makes its own
        // DbHandler for saving.
        dbHandler=new DbHandler(getContext());
        recyclerView=(RecyclerView)category_view.findViewById(R.id.lny_recyclerView);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        String strtext=getArguments().getString("processType");
        // The toast shows the chosen process type each time the view is created.
        Toast.makeText(getContext(),"Process "+strtext,Toast.LENGTH_SHORT).show();
        // The comparison ignores case; any other value, including an empty string, goes to
        // drycleaning.
        if (strtext.equalsIgnoreCase("Laundry")){
            laundryForWomen();
        }else {
            drycleaningForWomen();
        }
         return category_view;
    }

    private void laundryForWomen() {
        // The adapter gets this list, and its items are the objects CategoryWAdapter updates on
        // button clicks; the loop below fetches the list again only to log it.
        categoryInfoArrayList=dbHandler.getWItemDetails();
        String[] laundry_header = {" Laundry for Women "};
        ArrayList<CategoryInfo> headerList = prepareHeaderOne(laundry_header);

        for (CategoryInfo category : dbHandler.getWItemDetails()) {
            Log.d("CategoryInfo Women ",category.getServiceItemId()+" , "+category.getServiceItemName()+" , "+category.getQuantity()+" , "+category.getItemTotal());
        }
        adapter = new CategoryWAdapter(getContext(),categoryInfoArrayList,headerList);
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size, so it can skip a relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    private void drycleaningForWomen()
    {
        // Same steps as laundryForWomen, with the drycleaning list and header text.
        categoryInfoArrayList=dbHandler.getDCWItemDetails();
        String[] laundry_header = {" Drycleaning for Women "};
        ArrayList<CategoryInfo> headerList = prepareHeaderOne(laundry_header);

        for (CategoryInfo category : dbHandler.getDCWItemDetails()) {
            Log.d("CategoryInfo Women ",category.getServiceItemId()+" , "+category.getServiceItemName()+" , "+category.getQuantity()+" , "+category.getItemTotal());
        }
        adapter = new CategoryWAdapter(getContext(),categoryInfoArrayList,headerList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Makes one empty CategoryInfo for each header string; the one entry here is what
     * CategoryWAdapter reads at header position 0.
     */
    private ArrayList prepareHeaderOne(String[] header_one) {
        ArrayList headers=new ArrayList();
        for (int i = 0; i < header_one.length; i++) {

            CategoryInfo categoryInfo = new CategoryInfo();
            headers.add(categoryInfo);
        }
        return headers;
    }

}
