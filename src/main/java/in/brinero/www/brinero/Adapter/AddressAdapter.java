/*
 * Shows saved addresses in a RecyclerView below one header row. Adapter position 0 is the header,
 * read from headerList, and each later position p shows listData entry p-1. Binding fills the
 * address text views and wires a delete button and an edit button on each row. Delete opens a
 * confirmation dialog; confirming calls removeItem, which drops the entry, notifies the
 * RecyclerView and reports the remaining count and the removed address id to the
 * EditAddressInterface callback. The edit button and a tap on the row send the address fields to
 * the same callback, through editAddress and setAddress respectively.
 */
package in.brinero.www.brinero.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.brinero.www.brinero.AnimationUtil;
import in.brinero.www.brinero.EditAddressInterface;
import in.brinero.www.brinero.R;
import in.brinero.www.brinero.UserInfo;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    /**
     * Used to build the delete confirmation dialog.
     */
    Context context;
    ArrayList<UserInfo> headerList,listData;
    /**
     * Item position bound last, shared by all rows; onBindViewHolder compares against it to choose
     * the animation flag.
     */
    private int previousPosition = 0;
    /**
     * Called without a null check from the edit button, the row tap and removeItem, so it must be
     * set before any of these happen.
     */
    private EditAddressInterface editAddressInterface;

    /**
     * Both lists are kept by reference, so removeItem also shrinks the caller's list.
     */
    public AddressAdapter(Context context, ArrayList<UserInfo> listData, ArrayList<UserInfo> headerList, EditAddressInterface editAddressInterface) {
        this.context = context;
        this.listData = listData;
        this.headerList = headerList;
        this.editAddressInterface = editAddressInterface;
    }

    /**
     * viewType comes from getItemViewType, so only 0 or 1 arrive here; any other value throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_row,parent,false);
            // Item holders get listData itself, so a row tap reads the list as it stands after
            // removals.
            holder = new ViewHolder(v,listData);
        } else if (viewType == TYPE_HEADER) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout,parent,false);
            holder = new VHHeader(v,headerList);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    /**
     * Item rows map adapter position to list index by subtracting one; for example, position 3
     * shows listData entry 2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder){//item
            // Kept final so the listeners below capture this exact object; delete finds it again
            // with indexOf rather than with the position bound here, which removals can make
            // stale.
            final UserInfo list = listData.get(position-1);

            // Binding 4 right after 3 passes true. Binding 2 right after 4 passes false.
            if(position>previousPosition) {
                AnimationUtil.animate(holder, true);
            }else {
                AnimationUtil.animate(holder, false);
            }
            previousPosition = position;

            ((ViewHolder)holder).textView_addresslabel.setText(String.valueOf(list.getAddress_label()));
            ((ViewHolder)holder).textView_line1.setText(list.getLine1());
            ((ViewHolder)holder).textView_line2.setText(list.getLine2());
            ((ViewHolder)holder).textView_line3.setText(list.getLine3());
            ((ViewHolder)holder).textView_area.setText(list.getArea());
            ((ViewHolder)holder).textView_zipcode.setText(list.getZipcode());
            ((ViewHolder)holder).textView_city.setText(list.getCity());

            ((ViewHolder)holder).deleteAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //custom dialog to confirm deleting the address
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.confirmation_dialog);

                    AppCompatButton btn_cancel = (AppCompatButton) dialog.findViewById(R.id.cancel_btn);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    AppCompatButton btn_ok= (AppCompatButton) dialog.findViewById(R.id.btn_confirm);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry is removed and the callback notified before the dialog
                            // closes.
                            removeItem(list);
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                }
            });

            ((ViewHolder)holder).editAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Arguments go in the order id, label, line1, line2, line3, area, city,
                    // zipcode, so city comes before zipcode here.
                    editAddressInterface.editAddress(list.getAddressId(), list.getAddress_label(), list.getLine1(), list.getLine2(), list.getLine3(), list.getArea(), list.getCity(), list.getZipcode());
                }
            });
        }
        else if(holder instanceof VHHeader) {//header
            // Header rows only occur at position 0, so only the first headerList entry is ever
            // shown.
            UserInfo list = headerList.get(position);
            ((VHHeader)holder).tv_header.setText(String.valueOf(list.getHeader_name()));
        }
    }

    /**
     * Example: with 3 addresses, removing index 1 notifies removal at adapter position 2, then a
     * range change from 2 with count 3 (the new getItemCount of 2+1). The callback then receives
     * size 2 and the removed id.
     */
    private void removeItem(UserInfo list) {
        int current_position = listData.indexOf(list);
        String addressId = list.getAddressId();

        listData.remove(current_position);
        // adapter positions are shifted by one because of the header row
        notifyItemRemoved(current_position+1);
        // Rebinds the rows after the removed one so that their positions, and the indices derived
        // from them, match again.
        notifyItemRangeChanged(current_position+1,getItemCount());

        // Size after removal; it is 0 when the last address was deleted.
        int size = listData.size();

        editAddressInterface.setRecyclerVisibility(size,addressId);



    }

    /**
     * One more than the list for the header; an empty list still shows the header row alone.
     */
    @Override
    public int getItemCount() {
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
    private UserInfo get(int position) {
        return listData.get(position-1);
    }

    /**
     * Holds the header text view; binding writes only tv_header.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        ArrayList<UserInfo> headernames = new ArrayList<>();
        TextView tv_header;

        public VHHeader(View itemView, ArrayList<UserInfo> headernames) {
            super(itemView);
            this.headernames = headernames;
            this.tv_header = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Item row views, plus a reference to the adapter's list that row taps read from.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public ImageView vip_status;
        public TextView textView_addresslabel,textView_line1,textView_line2,textView_line3,textView_area,textView_zipcode,textView_city;
        public TextView textViewDrivername,textViewDriverMobile,textViewGuestName;
        public FloatingActionButton  deleteAddress, editAddress;
        ArrayList<UserInfo> userInfos = new ArrayList<>();

        public ViewHolder(View itemView, ArrayList<UserInfo> listData) {
            super(itemView);

            // The whole row is clickable and handled by onClick below.
            itemView.setOnClickListener(this);
            userInfos = listData;

            textView_addresslabel = (TextView) itemView.findViewById(R.id.address_label);
            textView_line1 = (TextView) itemView.findViewById(R.id.line1);
            textView_line2 = (TextView) itemView.findViewById(R.id.line2);
            textView_line3 = (TextView) itemView.findViewById(R.id.line3);
            textView_area = (TextView) itemView.findViewById(R.id.area);
            textView_zipcode = (TextView) itemView.findViewById(R.id.zipcode);
            textView_city = (TextView) itemView.findViewById(R.id.city);

            deleteAddress = (FloatingActionButton) itemView.findViewById(R.id.delete_address);
            editAddress = (FloatingActionButton) itemView.findViewById(R.id.edit_address);
        }

        @Override
        public void onClick(View view) {

            // Subtracts one for the header row. A row being removed has no adapter position
            // (NO_POSITION), so a tap on it is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A row at adapter position 2 reads userInfos index 1.
            int position = getAdapterPosition()-1;

            UserInfo userInfo = userInfos.get(position);
             String  address_label  = userInfo.getAddress_label();
            String  line1  = userInfo.getLine1();
            String  line2  = userInfo.getLine2();
            String  line3  = userInfo.getLine3();
             String area = userInfo.getArea();
             String zipcode = userInfo.getZipcode();
             String city = userInfo.getCity();
            try{
                // A label equal to the text "null" skips the callback. A null label throws in
                // equals and the catch swallows it, so neither case reaches setAddress.
                if(address_label.equals("null")){

                }
                else{
                    editAddressInterface.setAddress(userInfo.getAddressId(), address_label, line1, line2, line3, area, city, zipcode);
                }
            }catch(NullPointerException ex){

            }

        }
    }
}
