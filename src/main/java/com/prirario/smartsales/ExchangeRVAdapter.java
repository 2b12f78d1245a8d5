/*
 * Shows exchange documents from a database cursor in a RecyclerView by wrapping a CursorAdapter.
 * The RecyclerView inflates rows through the wrapped adapter's newView and fills them through its
 * bindView after moving the shared cursor to the row's position. Tapping a row makes it the single
 * selected position and refreshes both the old and the new row. swapCursor clears the selection.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ExchangeRVAdapter extends RecyclerView.Adapter<ExchangeRVAdapter.ViewHolder> {

    /**
     * Used for its cursor handling and its row inflation and binding; the RecyclerView methods
     * below delegate to it.
     */
    private CursorAdapter mCursorAdapter;
    private Context mContext;
    /**
     * Equals RecyclerView.NO_POSITION, which lets the click handler compare directly against it.
     */
    private final int NOT_SELECTED = -1;
    private int selected_position = NOT_SELECTED;

    public ExchangeRVAdapter(Context context, Cursor cursor) {
        mContext = context;
        // Flags 0 register no content observer, so data changes show only after swapCursor.
        mCursorAdapter = new CursorAdapter(mContext, cursor, 0) {

            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.row_exchangelist, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {

                TextView tvSync = view.findViewById(R.id.SYNC);
                TextView tvStatus = view.findViewById(R.id.STATUS);
                TextView tvDocNo = view.findViewById(R.id.DOCNO);
                TextView tvCustName = view.findViewById(R.id.CUSTNAME);
                TextView tvNetTotal = view.findViewById(R.id.NETTOTAL);

                // Each named column must be present in the cursor's query.
                String SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                String DocStatus = cursor.getString(cursor.getColumnIndex("DocStatus"));
                String DocNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                String CustName = cursor.getString(cursor.getColumnIndex("CustName"));
                Double NetTotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));

                // Converts the raw status codes into display text before they are shown.
                SyncStatus = RBSUtils.Show_SyncStatus(context, SyncStatus);
                DocStatus = RBSUtils.Show_DocStatus(context, DocStatus);

                tvSync.setText(SyncStatus);
                tvStatus.setText(DocStatus);
                tvDocNo.setText(DocNo);
                tvCustName.setText(CustName);
                // Shown with two decimal places.
                tvNetTotal.setText(NumberFormat.formatShow(NetTotal, 2));

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            // notifyDataSetChanged here notifies the inner CursorAdapter, not the RecyclerView.
            public void setSelection(int position) {
                if (selected_position != position) {
                    selected_position = position;
                }
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns RecyclerView.NO_POSITION when the holder is not bound
                    if (getAdapterPosition() == NOT_SELECTED)
                        return;

                    // Updating old as well as new positions
                    notifyItemChanged(selected_position);
                    // The old row was refreshed above, before this change, so it redraws as
                    // unselected.
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ExchangeRVAdapter.ViewHolder holder, int position) {
        // bindView reads the cursor's current row, so the cursor must be moved to the position
        // first.
        mCursorAdapter.getCursor().moveToPosition(position);
        mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());

        // Sets the row's selected state, which selected-state drawables react to.
        holder.itemView.setSelected(selected_position == position);
    }

    @Override
    public ExchangeRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
        return new ExchangeRVAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mCursorAdapter.getCount();
    }

    public void swapCursor(Cursor cursor) {
        // Positions from the old cursor no longer apply, so the selection is cleared.
        selected_position = NOT_SELECTED;
        mCursorAdapter.swapCursor(cursor);
        notifyDataSetChanged();
    }

    // Returns the cursor moved to the given position
    public Cursor getItemAtPosition(int position) {
        // Returns the shared cursor, not a copy, so the next bind can move it; read its values
        // before then.
        mCursorAdapter.getCursor().moveToPosition(position);
        return mCursorAdapter.getCursor();
    }

}
