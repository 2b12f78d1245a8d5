/*
 * Shows a database cursor of orders in a RecyclerView by wrapping a CursorAdapter. The view-holder
 * calls go to the adapter's newView and bindView after the shared cursor is moved to the row. Each
 * row shows a sync marker, a localized status, the order number, the customer and the net total.
 * At most one row is marked selected: tapping a row moves the mark, and swapCursor clears it.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class OrderListRVAdapter extends RecyclerView.Adapter<OrderListRVAdapter.ViewHolder> {

    private Context mContext;
    private CursorAdapter mCursorAdapter;
    /**
     * -1 matches RecyclerView's NO_POSITION, so the same constant means both "no row selected" and
     * "holder has no adapter position".
     */
    private final  int NOT_SELECTED = -1 ;
    private int selected_position = NOT_SELECTED;

    public OrderListRVAdapter(Context context, Cursor c) {
        mContext = context;

        // The CursorAdapter is used only for its cursor handling and its newView/bindView. It is
        // never attached to a list itself.
        mCursorAdapter = new CursorAdapter(mContext, c, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.corderlist, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                View tvSync = view.findViewById(R.id.SYNC);
                TextView tvStatus = (TextView) view.findViewById(R.id.STATUS);
                TextView tvStatus_Mali = (TextView) view.findViewById(R.id.status_Mali);
                TextView tvDocNo = (TextView)view.findViewById(R.id.DOCNO);
                TextView tvCustName = (TextView) view.findViewById(R.id.CUSTNAME);
                TextView tvNetTotal = (TextView) view.findViewById(R.id.NETTOTAL);

                String SyncStatus         = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                String DocStatus          = cursor.getString(cursor.getColumnIndex("OrderStatus"));
                String DocNo              = cursor.getString(cursor.getColumnIndex("OrderNo"));
                String CustNo              = cursor.getString(cursor.getColumnIndex("CustNo"));
                String CustName            = cursor.getString(cursor.getColumnIndex("CustName"));
                Double NetTotal            = cursor.getDouble(cursor.getColumnIndex("NetTotal"));

                // SalesStatus is optional. If the cursor lacks that column, getColumnIndex returns
                // -1, the read throws, and the label stays empty.
                String SalesStatus = ""; //Status จากการขาย เช่น ใบสั่งขาย หรือ ใบเสร็จ
                try{
                    SalesStatus         = cursor.getString(cursor.getColumnIndex("SalesStatus"));
                }catch (Exception ignored){

                }

                // Turns the raw OrderStatus code into display text for this context before it is
                // set on the row.
                DocStatus  = RBSUtils.Show_DocStatus(context, DocStatus);

                tvStatus_Mali.setText(SalesStatus);

                try {
                    // The marker shows only for SyncStatus "1". A null value throws, the exception
                    // is caught, and the marker is hidden.
                    if (SyncStatus.equals("1")) {
                        tvSync.setVisibility(View.VISIBLE);
                    } else {
                        tvSync.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception ex){
                    Log.e("ERROR", "SyncStatus: " + ex.toString());
                    tvSync.setVisibility(View.INVISIBLE);
                }
                tvStatus.setText(DocStatus);
                tvDocNo.setText(DocNo);
                tvCustName.setText(CustNo + " : " + CustName);
                // Net total is shown with two decimal places.
                tvNetTotal.setText(NumberFormat.formatShow(NetTotal,2));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            public void setSelection(int position) {
                if (selected_position == position) {
                    selected_position = NOT_SELECTED;
                } else {
                    selected_position = position;
                }
                notifyDataSetChanged();
            }
        };


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // Passing the binding operation to the cursor adapter
        mCursorAdapter .getCursor().moveToPosition(position);
        mCursorAdapter.bindView(holder.itemView, mContext,  mCursorAdapter.getCursor());
        holder.itemView.setSelected(selected_position == position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ( mCursorAdapter).newView(mContext, mCursorAdapter.getCursor(), parent);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return (mCursorAdapter.getCount());
    }

    /**
     * The old selected position points into the replaced data, so it is reset before the new
     * cursor is shown and every row is rebound.
     */
    public void swapCursor(Cursor newCursor) {
        selected_position = NOT_SELECTED  ;  //Add for reset
        mCursorAdapter.swapCursor(newCursor);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the shared cursor moved to the given row. Any later bind moves it again, so callers
     * must read its columns at once.
     */
    public Cursor getItemAtPosition(int position){
        mCursorAdapter.getCursor().moveToPosition(position);
        return mCursorAdapter.getCursor();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder whose item is being removed or not yet laid out reports -1, and the
                    // tap is ignored.
                    if (getAdapterPosition() == NOT_SELECTED)
                        return;
                    // Rebinds both the previously selected row and the new one, so only the tapped
                    // row stays marked.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }
            });
        }

    }

}
