/*
 * Lists CategoryInfo items under one header row and lets the user raise or lower each item's
 * quantity with plus and minus buttons, saving each change through DbHandler. Adapter position 0
 * is the header and position n binds listData index n-1, so the count is listData.size()+1. On
 * every bind onBindViewHolder fills the row and attaches new plus and minus listeners. Each
 * listener reads the quantity shown in the row, computes quantity times rate, shows both values
 * and passes them to update. update stores them in the CategoryInfo and the database, so a rebound
 * row shows the saved values.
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

public class CategoryWAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder throws on any other value.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Scratch fields overwritten by each bind and each update; they hold the row touched last, not
     * state for each row.
     */
    String serviceItemId;
    String serName,cat_name,item_name;
    int item_rate,item_qty,item_total;
    /**
     * Set in onCreateViewHolder for item holders; update needs it, and update can only run from a
     * button on an item row that has already been created.
     */
    DbHandler dbHandler;
    ArrayList<CategoryInfo> listData;
    ArrayList<CategoryInfo> headerList;
    Context context;
    /**
     * Set to the adapter position of the item row bound most recently.
     */
    private int previousPosition=0;

    public CategoryWAdapter(Context context, ArrayList<CategoryInfo> listData, ArrayList<CategoryInfo> headerList) {
        this.context = context;
        this.listData = listData;
        this.headerList=headerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.laundry_row, parent, false);
            holder = new ViewHolder(v, listData);
            // Each new item holder replaces this adapter-wide DbHandler with a new instance.
            dbHandler=new DbHandler(context);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.headings_layout, parent, false);
            holder = new VHHeader(v,headerList);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            // The header takes position 0, so position 1 reads index 0 and position 4 reads index
            // 3.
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
            // A new pair of listeners replaces the old pair on every bind, so a recycled holder
            // acts on the item it shows now.
            previousPosition=position;
            ((ViewHolder) holder).add_item.setOnClickListener(new View.OnClickListener() {
                // Reset from the shown quantity on every click, so its starting value has no
                // effect.
                private int addOne = 0;
                @Override
                public void onClick(View view) {
                    // The quantity comes from the row's text, not from list, so it reflects the
                    // last click; parseInt throws NumberFormatException if the text is not a whole
                    // number.
                    String qty_added=((ViewHolder) holder).tvQty.getText().toString();
                    int qty =Integer.parseInt(qty_added);
                    addOne=qty;
                    addOne++;
                    // Caps the quantity at 30. From a shown 29 a click gives 30 and saves it. From
                    // 30 the new value would be 31, so only the toast shows and nothing changes.
                    if (addOne<31) {
                        int rate = list.getServiceItemRate();
                        // Example: rate 40 and new quantity 3 give a total of 120.
                        int tot=rate*addOne;
                        ((ViewHolder) holder).tvQty.setText(String.valueOf(addOne));
                        ((ViewHolder) holder).tvtotalRate.setText(String.valueOf(tot));
                        update(list,addOne,tot,rate);
                    } else {
                        Toast.makeText(context,"You can't add more than 30 "+list.getServiceItemName()+"'s",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ((ViewHolder) holder).sub_item.setOnClickListener(new View.OnClickListener() {
                // Step for each minus click; nothing changes it, so each click lowers by 1.
                private int subOne = 1;
                @Override
                public void onClick(View view) {
                    String qty_added=((ViewHolder) holder).tvQty.getText().toString();
                    int qty =Integer.parseInt(qty_added);
                    // Only a positive shown quantity is lowered, so the lowest value reached is 0.
                    // From 1 a click shows 0 and total 0. At 0 only the toast shows.
                    if (qty>0) {
                        int rate = list.getServiceItemRate();
                        int cr_qty=qty-subOne;
                        ((ViewHolder) holder).tvQty.setText(String.valueOf(cr_qty));
                        int tot=rate*cr_qty;
                        ((ViewHolder) holder).tvtotalRate.setText(String.valueOf(tot));
                        // Saves through the same path as the plus button.
                        update(list,cr_qty,tot,rate);
                        String qt= ((ViewHolder) holder).tvQty.getText().toString();
                    } else {
                        Toast.makeText(context,"No more "+list.getServiceItemName()+" left.",Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else if(holder instanceof VHHeader){
            // The header binds at position 0 and reads headerList index 0, so headerList needs at
            // least one entry.
            CategoryInfo item = headerList.get(position);
        }
    }

    /**
     * Saves the new quantity, rate and total for this item, keyed by its serviceItemId, with the
     * item's own service and category names, and keeps them in the item so that a rebound row
     * shows them. current_position is used only in the log.
     */
    private void update(CategoryInfo list, int cr_qty, int tot, int rate) {
        int current_position=listData.indexOf(list);
        serviceItemId=list.getServiceItemId();
        item_name=list.getServiceItemName();
        serName=list.getServiceName();
        cat_name=list.getCategoryName();
        // Writing back into the CategoryInfo makes the next onBindViewHolder of this item show the
        // new quantity and total, because bind reads them from list.
        list.setQuantity(cr_qty);
        list.setItemTotal(tot);
        // These fields are set so that the CategoryInfo built below carries the new rate, quantity
        // and total with the item's own ids and names.
        item_rate=rate;
        item_qty=cr_qty;
        item_total=tot;
        dbHandler.updateItem(new CategoryInfo(serviceItemId,serName,cat_name,item_name,item_rate,item_qty,item_total),serviceItemId);
        Log.d("Update values women ",current_position+" "+serviceItemId+" "+item_rate+" "+item_qty+" "+item_total);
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
     * Holder for an item row; it keeps the row's views, including the two quantity buttons, and a
     * reference to the adapter's list for row clicks.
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
            // Looks up the plus and minus buttons here; onBindViewHolder attaches their listeners
            // on each bind.
            add_item=(Button)itemView.findViewById(R.id.btn_plus);
            sub_item=(Button)itemView.findViewById(R.id.btn_minus);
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
                // NullPointerException is caught below.
                if (!serviceId.equals("null")){

                }
            }catch (NullPointerException e){

            }

        }
    }
}
