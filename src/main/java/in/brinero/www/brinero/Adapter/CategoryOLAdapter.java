/*
 * Shows a list of CategoryInfo items in a RecyclerView with one header row on top, and each item
 * row shows its name, quantity and total. getItemViewType makes adapter position 0 the header and
 * every later position an item, and onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder reads listData at position minus one, so adapter position n shows listData
 * index n-1. The count is listData.size()+1, so an empty list still shows the header row. Both
 * lists are stored as passed in, not copied.
 */
package in.brinero.www.brinero.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.brinero.www.brinero.CategoryInfo;
import in.brinero.www.brinero.DbHandler;
import in.brinero.www.brinero.R;

import java.util.ArrayList;

public class CategoryOLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Scratch fields overwritten on every item bind; they hold the values of the row bound last,
     * not of any one row.
     */
    String serviceItemId;
    String serName,cat_name,item_name;
    int item_rate,item_qty,item_total;
    /**
     * Created in onCreateViewHolder when an item holder is made, so it stays null until the first
     * item row exists.
     */
    DbHandler dbHandler;
    ArrayList<CategoryInfo> listData;
    ArrayList<CategoryInfo> headerList;
    Context context;
    /**
     * Set to the adapter position of the item row bound most recently.
     */
    private int previousPosition=0;

    public CategoryOLAdapter(Context context, ArrayList<CategoryInfo> listData, ArrayList<CategoryInfo> headerList) {
        this.context = context;
        this.listData = listData;
        this.headerList=headerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlist_row, parent, false);
            holder = new ViewHolder(v, listData);
            // Each new item holder replaces this adapter-wide DbHandler with a new instance.
            dbHandler=new DbHandler(context);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ol_headings_layout, parent, false);
            holder = new VHHeader(v,headerList);
        } else {
            // getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so this branch runs only if
            // some other view type is passed in.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            // The header takes position 0, so items are shifted by one: position 1 reads index 0,
            // position 3 reads index 2.
            final CategoryInfo list = listData.get(position-1);
            serviceItemId=list.getServiceItemId();
            serName=list.getServiceName();
            cat_name=list.getCategoryName();
            item_name=list.getServiceItemName();
            item_rate=list.getServiceItemRate();
            item_qty=list.getQuantity();
            item_total=list.getItemTotal();
            ((ViewHolder) holder).tvServiceName.setText(String.valueOf(list.getServiceItemName()));
            ((ViewHolder) holder).tvQty.setText(String.valueOf(item_qty));
            ((ViewHolder) holder).tvtotalRate.setText(String.valueOf(item_total));
            previousPosition=position;
        }else if(holder instanceof VHHeader){
            // The header binds at position 0 and reads headerList index 0, so headerList needs at
            // least one entry or this get throws.
            CategoryInfo item = headerList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the header at position 0
        return listData.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position){
        // Only position 0 is the header, however many entries headerList has.
        return position==0;
    }

    private CategoryInfo get(int position){
        // Uses the same offset as onBindViewHolder, so position 1 gives listData index 0.
        return  listData.get(position-1);
    }


    /**
     * Holder for the header row; it keeps the header TextView and a reference to the header list.
     */
    class VHHeader extends RecyclerView.ViewHolder{
        TextView tv_header;
        ArrayList<CategoryInfo> headernames=new ArrayList<>();

        public VHHeader(View itemView, ArrayList<CategoryInfo> headernames) {
            super(itemView);
            this.headernames=headernames;
            this.tv_header=(TextView)itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Holder for an item row; it listens for clicks on the whole row and keeps the adapter's list
     * so that a click can find its CategoryInfo.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvServiceName;
        public TextView tvQty;
        public TextView  tvtotalRate;
        public Button add_item,sub_item;
        ArrayList<CategoryInfo> categoryInfos=new ArrayList<>();

        public ViewHolder(View itemView, ArrayList<CategoryInfo> listData) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.categoryInfos=listData;
            tvServiceName=(TextView)itemView.findViewById(R.id.item_label);
            tvQty=(TextView)itemView.findViewById(R.id.tv_qty);
            tvtotalRate=(TextView)itemView.findViewById(R.id.tv_total);
        }

        @Override
        public void onClick(View view) {
            // This uses the same header offset as onBindViewHolder: adapter position 1 is
            // categoryInfos index 0.
            int position=getAdapterPosition()-1 ;
            final CategoryInfo categoryInfo= categoryInfos.get(position);
            String serviceId=categoryInfo.getServiceId();
            String cName=categoryInfo.getCategoryName();
            String sName=categoryInfo.getServiceItemName();
            try {
                // serviceId is compared with the text "null"; if serviceId is itself null, the
                // NullPointerException from equals is caught below.
                if (!serviceId.equals("null")){

                }
            }catch (NullPointerException e){

            }

        }
    }
}
