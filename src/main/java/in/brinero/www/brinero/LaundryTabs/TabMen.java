/*
 * Fragment that shows men's items in a vertical RecyclerView backed by a CategoryMAdapter.
 * onCreateView reads the "processType" argument. "Laundry" in any letter case loads the men's
 * laundry list from DbHandler, and any other value loads the men's drycleaning list. Each branch
 * loads its list, builds a one-entry header list, logs the items and sets the adapter. The
 * fragment needs an arguments Bundle with a "processType" string; without one, onCreateView throws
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

import in.brinero.www.brinero.Adapter.CategoryMAdapter;
import in.brinero.www.brinero.CategoryInfo;
import in.brinero.www.brinero.DbHandler;
import in.brinero.www.brinero.R;

import java.util.ArrayList;

public class TabMen extends Fragment {

    View category_view;
    private RecyclerView recyclerView;
    ArrayList<CategoryInfo> categoryInfoArrayList;
    CategoryMAdapter adapter;
    DbHandler dbHandler;
    static final boolean GRID_LAYOUT = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        category_view = inflater.inflate(R.layout.tab_men, container, false);

        // Created here because it needs the fragment's context, which exists once onCreateView
        // runs.
        dbHandler=new DbHandler(getContext());
        recyclerView=(RecyclerView)category_view.findViewById(R.id.lny_recyclerView);
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The toast shows the chosen process type each time the view is created.
        String strtext=getArguments().getString("processType");
        Toast.makeText(getContext(),"Process "+strtext,Toast.LENGTH_SHORT).show();
        // The comparison ignores case; any other value, including an empty string, goes to
        // drycleaning.
        if (strtext.equalsIgnoreCase("Laundry")){
            LaundryForMen();
        }else{
            DrycleaningForMen();
        }
         return category_view;
    }

    private void LaundryForMen() {
        // The adapter gets this list; the loop below calls getMItemDetails again and only logs the
        // result.
        categoryInfoArrayList=dbHandler.getMItemDetails();
        String[] laundry_header = {" Laundry for Men "};
        ArrayList<CategoryInfo> headerList = prepareHeaderOne(laundry_header);

        for (CategoryInfo category : dbHandler.getMItemDetails()) {
            Log.d("CategoryInfo Men ",category.getServiceItemId()+" , "+category.getServiceItemName()+" , "+category.getQuantity()+" , "+category.getItemTotal());
        }
        adapter = new CategoryMAdapter(getContext(),categoryInfoArrayList,headerList);
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size, so it can skip a relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
    private void DrycleaningForMen() {
        // Same steps as LaundryForMen, with the drycleaning list and header text.
        categoryInfoArrayList=dbHandler.getDCMItemDetails();
        String[] laundry_header = {" Drycleaning for Men "};
        ArrayList<CategoryInfo> headerList = prepareHeaderOne(laundry_header);

        for (CategoryInfo category : dbHandler.getDCMItemDetails()) {
            Log.d("CategoryInfo Men ",category.getServiceItemId()+" , "+category.getServiceItemName()+" , "+category.getQuantity()+" , "+category.getItemTotal());
        }
        adapter = new CategoryMAdapter(getContext(),categoryInfoArrayList,headerList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Makes one empty CategoryInfo for each header string; the text is not kept, so the header
     * list's size is all the adapter gets from it.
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
