package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Product list of ExchangeAddActivity, in the manner of ExchangeRVAdapter: a wrapped
 * CursorAdapter draws each Products.Select_Product row (ItemCode, ItemDesc, OnhandQty) into the
 * colproductadd row, and one row at a time is marked as selected.
 */
public class ProductListRVAdapter extends RecyclerView.Adapter<ProductListRVAdapter.ViewHolder> {

    private CursorAdapter mCursorAdapter;
    private Context mContext;
    private final int NOT_SELECTED = -1;
    private int selected_position = NOT_SELECTED;

    public ProductListRVAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursorAdapter = new CursorAdapter(mContext, cursor, 0) {

            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.colproductadd, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                TextView tvItemCode = view.findViewById(R.id.ItemCode);
                TextView tvItemDesc = view.findViewById(R.id.ItemDesc);
                TextView tvOnhandQty = view.findViewById(R.id.OnhandQty);

                String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
                String ItemDesc = cursor.getString(cursor.getColumnIndex("ItemDesc"));
                Integer OnhandQty = cursor.getInt(cursor.getColumnIndex("OnhandQty"));

                tvItemCode.setText(ItemCode);
                tvItemDesc.setText(ItemDesc);
                tvOnhandQty.setText(OrderLogic.Show_Onhand(context, ItemCode, OnhandQty));
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == NOT_SELECTED)
                        return;

                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ProductListRVAdapter.ViewHolder holder, int position) {
        mCursorAdapter.getCursor().moveToPosition(position);
        mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());

        holder.itemView.setSelected(selected_position == position);
    }

    @Override
    public ProductListRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
        return new ProductListRVAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mCursorAdapter.getCount();
    }

    public void swapCursor(Cursor cursor) {
        selected_position = NOT_SELECTED;
        mCursorAdapter.swapCursor(cursor);
        notifyDataSetChanged();
    }

    /**
     * Clears the row marked as selected.
     */
    public void resetPosition() {
        selected_position = NOT_SELECTED;
        notifyDataSetChanged();
    }

    public Cursor getItemAtPosition(int position) {
        mCursorAdapter.getCursor().moveToPosition(position);
        return mCursorAdapter.getCursor();
    }
}
