/*
 * Shows one category's service items as rows with plus and minus buttons under a single header
 * row, and writes every quantity change to the local database. Adapter position 0 is the header
 * and each later position p shows listData entry p-1. A button tap reads the current quantity from
 * the row's text, computes the new quantity and a total of rate times quantity, updates the views,
 * then calls update. update stores the values in the CategoryInfo and passes them to
 * DbHandler.updateItem. The string and int fields are shared scratch values that every bind and
 * every update overwrite.
 */
package in.brinero.www.brinero.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.brinero.www.brinero.CategoryInfo;
import in.brinero.www.brinero.DbHandler;
import in.brinero.www.brinero.R;

import java.util.ArrayList;

public class CategoryHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    Context context;
    /**
     * Hold values for whichever row was bound or updated last, not for any fixed row.
     */
    String  cat_name,serName,item_name,serviceItemId;
    int item_qty,item_rate,item_total;
    /**
     * Assigned in onCreateViewHolder each time an item holder is created; update uses the latest
     * instance.
     */
    DbHandler dbHandler;
    ArrayList<CategoryInfo> headerList,listData;
    private int previousPosition = 0;

    public CategoryHAdapter(Context context, ArrayList<CategoryInfo> listData, ArrayList<CategoryInfo> headerList) {
        this.context = context;
        this.listData = listData;
        this.headerList = headerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.laundry_row,parent,false);
            holder = new ViewHolder(v,listData);

            // A new DbHandler replaces the field on every item holder creation. Button taps only
            // come from item rows, so the field is set before update runs.
            dbHandler = new DbHandler(context);

        } else if (viewType == TYPE_HEADER) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.headings_layout,parent,false);
            holder = new VHHeader(v,headerList);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder){//item
            // Position 3 shows listData entry 2; the final local is captured by both button
            // listeners.
            final CategoryInfo list = listData.get(position-1);

            // Copied into the shared fields. update reloads them from the item before writing, so
            // a later bind of another row cannot change what gets stored.
            serviceItemId = list.getServiceItemId();
            serName = list.getServiceName();
            cat_name= list.getCategoryName();
            item_name = list.getServiceItemName();
            item_rate = list.getServiceItemRate();
            item_qty = list.getQuantity();
            item_total = list.getItemTotal();

            ((ViewHolder)holder).tvServiceName.setText(String.valueOf(list.getServiceItemName()));
            ((ViewHolder)holder).tvQty.setText(String.valueOf(item_qty));
            ((ViewHolder)holder).tvtotalRate.setText(String.valueOf(item_total));

            previousPosition = position;

            ((ViewHolder)holder).add_item.setOnClickListener(new View.OnClickListener() {
                // Recomputed from the displayed text on every tap, so no count carries over
                // between taps.
                private int addOne=0;

                @Override
                public void onClick(View view) {

                    // Quantity comes from the row's text, which binding set from the item and each
                    // tap rewrites. parseInt throws if the text is not a whole number.
                    String qty_added = ((ViewHolder)holder).tvQty.getText().toString();
                    int qty = Integer.parseInt(qty_added);
                    addOne = qty;
                    addOne = addOne+1;

                    // Caps a row at 30. Text "29" gives 30, which is allowed; with rate 40 the
                    // total is 1200. Text "30" gives 31, which only shows the toast.
                    if(addOne<31){
                        int rate = list.getServiceItemRate();
                        int tot = rate * addOne;

                        ((ViewHolder)holder).tvQty.setText(String.valueOf(addOne));
                        ((ViewHolder)holder).tvtotalRate.setText(String.valueOf(tot));

                        update(list,addOne,tot,rate);// update database on quantity increment(+1)

                    }
                    else{
                        Toast.makeText(context,"You can't add more than 30 "+list.getServiceItemName()+"'s", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            ((ViewHolder)holder).sub_item.setOnClickListener(new View.OnClickListener() {
                private int subOne = 1;

                @Override
                public void onClick(View view) {
                    String qty_added = ((ViewHolder)holder).tvQty.getText().toString();
                    int qty = Integer.parseInt(qty_added);

                    // Text "1" drops to 0 and stores total 0. Text "0" only shows the toast, so
                    // these buttons never take the quantity below 0.
                    if(qty>0){
                        int rate = list.getServiceItemRate();
                        int cr_qty = qty-subOne;

                        ((ViewHolder)holder).tvQty.setText(String.valueOf(cr_qty));
                        int tot = rate * cr_qty;

                        ((ViewHolder)holder).tvtotalRate.setText(String.valueOf(tot));
                        update(list,cr_qty,tot,rate);// update database on quantity decrement(-1)

                        String qty_sub = ((ViewHolder)holder).tvQty.getText().toString();

                    }
                    else{
                        Toast.makeText(context,"No more "+list.getServiceItemName()+" left.", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }
        else if(holder instanceof VHHeader) {//header
            CategoryInfo list = headerList.get(position);
        }
    }

    /**
     * Stores the new quantity, rate and total under the item's serviceItemId, with the item's own
     * service and category names, and keeps them in the item so that a rebound row shows them.
     */
    private void update(CategoryInfo list, int cr_qty,int tot,int rate) {
        //get items and update database
        int current_position = listData.indexOf(list);
        // Refilled from the item itself because the shared fields may hold another row's values
        // from a later bind.
        serviceItemId = list.getServiceItemId();
        item_name = list.getServiceItemName();
        serName = list.getServiceName();
        cat_name = list.getCategoryName();
        list.setQuantity(cr_qty);
        list.setItemTotal(tot);
        item_rate = rate;
        item_qty = cr_qty;
        item_total = tot;

        // The database row is found by serviceItemId and receives the new rate, quantity and
        // total.
        dbHandler.updateItem(new CategoryInfo(serviceItemId,serName,cat_name,item_name,item_rate,item_qty,item_total),serviceItemId);

        // Logs the item's list index with the stored values.
        Log.d("Update values house ",current_position+" "+serviceItemId+" "+item_rate+" "+item_qty+" "+item_total);

    }


    @Override
    public int getItemCount() {
        // One more than the list for the header row; an empty list still shows the header.
        return listData.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Uses the same position-minus-one mapping as onBindViewHolder.
     */
    private CategoryInfo get(int position) {
        return listData.get(position-1);
    }

    /**
     * Header row holder; it keeps the header list and the header text view.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        ArrayList<CategoryInfo> headernames = new ArrayList<>();
        TextView tv_header;

        public VHHeader(View itemView, ArrayList<CategoryInfo> headernames) {
            super(itemView);
            this.headernames = headernames;
            this.tv_header = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Item row views. The plus and minus buttons get their listeners in onBindViewHolder, not
     * here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public TextView tvServiceName,tvQty,tvtotalRate;
        public Button add_item,sub_item;

        ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();

        public ViewHolder(View itemView, ArrayList<CategoryInfo> listData) {
            super(itemView);

            // Row taps go to onClick below, which reads the item at adapter position minus one
            // from the adapter's list.
            itemView.setOnClickListener(this);
            categoryInfos = listData;

            tvServiceName = (TextView) itemView.findViewById(R.id.item_label);
            tvQty = (TextView) itemView.findViewById(R.id.tv_qty);
            tvtotalRate = (TextView) itemView.findViewById(R.id.tv_total);
            add_item= (Button) itemView.findViewById(R.id.btn_plus);
            sub_item = (Button) itemView.findViewById(R.id.btn_minus);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition()-1;

            CategoryInfo categoryInfo = categoryInfos.get(position);
            String  serviceId  = categoryInfo.getServiceId();
            String  categoryName  = categoryInfo.getCategoryName();
            String  servicename  = categoryInfo.getServiceItemName();

            try{
                if(serviceId.equals("null")){

                }
                else{

                }
            }catch(NullPointerException ex){

            }

        }
    }
}
