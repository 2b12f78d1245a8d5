/*
 * Shows the stock-count lines of the current call card, identified by Callcard.Header.CountNo, as
 * a list and lets the user pick a row, delete it, add items or leave the screen. The adapter is
 * first created over a null cursor; Show_Detail then loads the rows and swaps them in, and runs
 * again after each deletion. Tapping a row stores its item and unit codes in Selected_ItemCode and
 * Selected_UnitCode, which the delete button reads and a confirmed delete clears. Back and Next
 * confirm the exit, run the header check and the "StockCount" sales plan update, then open the
 * customer call-card screen and finish this one.
 */
package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

public class CallCardDetailActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private DetailRVAdapter mRVAdapter;
    /**
     * Holds the latest detail cursor from Show_Detail; it is null when the adapter is built in
     * onCreate.
     */
    private Cursor cDetail;

    private Button buttonBack;
    private Button buttonNext;
    private Button buttonAdd;
    private Button buttonDelete;

    /**
     * Empty means no row has been tapped since the last deletion; the delete button checks for
     * this.
     */
    private String Selected_ItemCode = "";
    private String Selected_UnitCode = "";
    /**
     * Set while the window is attached so the keyguard can be re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_card_detail);
        RBS.changeLang(RBS.Language, this);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CallCard) + " : " + Callcard.Header.CountNo);
        bindWidgets();
        setWidgetsListener();

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // cDetail is still null here, so the list starts with zero items until Show_Detail swaps
        // in real data.
        mRVAdapter = new DetailRVAdapter(this, cDetail);
        mRecyclerView.setAdapter(mRVAdapter);


        // The Handler belongs to the main thread's looper, so the load runs after onCreate
        // returns, once the adapter is already attached to the RecyclerView.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                Show_Detail();
            }
        });
    }

    private void bindWidgets() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonAdd = (Button) findViewById(R.id.buttonAdd);
        buttonDelete = (Button) findViewById(R.id.buttonDelete);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void setWidgetsListener() {

        mRecyclerView.addOnItemTouchListener(
                new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Only non-negative positions map to a row; without this check the adapter
                        // cursor would be moved to an invalid position before it is read.
                        if (position >= 0) {
                            // The returned cursor is the adapter's own, moved to this row, so both
                            // columns must be read now, before any later bind moves it again.
                            Cursor c = mRVAdapter.getItemAtPosition(position);
                            Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
                            Selected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
                            Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_ItemCode + ".", Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );

        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skips the click when the button has been disabled.
                if (!buttonBack.isEnabled()) return;

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Order matters: the header check and sales plan update run before
                                // the next screen starts, and finish removes this screen from the
                                // back stack so it is not returned to.
                                OrderLogic.Check_CallCardHeader(CallCardDetailActivity.this, Callcard.Header.CountNo);
                                SalesPlanLogic.Update_SalesPlan(CallCardDetailActivity.this, "StockCount");
                                startActivity(new Intent(CallCardDetailActivity.this, ActivityIssueCallCardByCust.class));
                                CallCardDetailActivity.this.finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(CallCardDetailActivity.this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener).setNegativeButton(getString(R.string.No), dialogClickListener).show();

            }
        });


        // Next runs the same confirm-and-leave sequence as Back.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonNext.isEnabled()) return;

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                OrderLogic.Check_CallCardHeader(CallCardDetailActivity.this, Callcard.Header.CountNo);
                                SalesPlanLogic.Update_SalesPlan(CallCardDetailActivity.this, "StockCount");
                                startActivity(new Intent(CallCardDetailActivity.this, ActivityIssueCallCardByCust.class));
                                CallCardDetailActivity.this.finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(CallCardDetailActivity.this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener).setNegativeButton(getString(R.string.No), dialogClickListener).show();
            }
        });


        buttonAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonAdd.isEnabled()) return;

                if (RBS.Enable_NEW_SKU_ENTRY) {
                    startActivity(new Intent(CallCardDetailActivity.this, CallCardAddActivity.class));
                } else {
                    startActivity(new Intent(CallCardDetailActivity.this, CallCardAddActivity.class));
                }
                // This screen closes after the add screen opens, so returning to the list needs a
                // new instance, which loads fresh rows in onCreate.
                CallCardDetailActivity.this.finish();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonDelete.isEnabled()) return;

                // Guards against deleting when no row is selected, including right after a
                // previous deletion cleared the codes.
                if ("".equals(Selected_ItemCode)) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), CallCardDetailActivity.this);
                    return;
                }

                Boolean result = false;
                // Deletion is offered only while Order.OrderStatus is "N"; any other status,
                // including null, gets the "cannot do this option" message.
                if ("N".equals(Order.OrderStatus)) {
                    displayConfirm(CallCardDetailActivity.this, getString(R.string.Message), getString(R.string.Delete) + " " + Selected_ItemCode + "?", getString(R.string.Yes), getString(R.string.No));
                } else {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), CallCardDetailActivity.this);
                }

            }
        });


    }

    /**
     * Loads the rows for the current CountNo, hands the cursor to the activity's managed-cursor
     * lifecycle and swaps it into the adapter, which also clears the row highlight. If the query
     * or swap throws, the error is logged and the list keeps showing its previous cursor. The
     * finally block pauses the calling thread for 500 ms whether or not loading succeeded.
     */
    private void Show_Detail() {
        Log.d("BB", "Show_Detail");
        try {
            cDetail = null;
            cDetail = Callcard.Select_Detail(CallCardDetailActivity.this, Callcard.Header.CountNo);
            startManagingCursor(cDetail);
            mRVAdapter.swapCursor(cDetail);
        } catch (Exception e) {
            Log.e("ERROR", "Show_Detail : " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wraps a CursorAdapter so its newView and bindView build and fill RecyclerView rows; every
     * bind first moves the shared cursor to the requested position.
     */
    private class DetailRVAdapter extends RecyclerView.Adapter<DetailRVAdapter.ViewHolder> {
        private Context mContext;
        private CursorAdapter mCursorAdapter;

        private final int NOT_SELECTED = -1;
        /**
         * -1 (NOT_SELECTED) means no row is highlighted; notifyItemChanged(-1) on the first tap
         * has no row to update.
         */
        private int selected_position = -1;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION is returned when the holder's row has been removed or the
                        // data is being reset, so no highlight is recorded for it.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                        // Updating old as well as new positions
                        notifyItemChanged(selected_position);
                        // The old row is notified before the index changes and the new row after,
                        // so both rows rebind with the correct selected state.
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });
            }
        }

        public DetailRVAdapter(Context context, Cursor c) {
            mContext = context;
            // Flags 0 means no content observer is registered and no automatic requery, so the
            // list changes only when swapCursor is called.
            mCursorAdapter = new CursorAdapter(mContext, c, 0) {
                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.row_count_detail, parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    TextView tvCode = (TextView) view.findViewById(R.id.ItemCode);
                    TextView tvDesc = (TextView) view.findViewById(R.id.ItemDesc);
                    TextView tvQty = (TextView) view.findViewById(R.id.Count);
                    TextView tvExpired = (TextView) view.findViewById(R.id.Expired);
                    TextView tvQty2 = (TextView) view.findViewById(R.id.Count2);
                    TextView tvExpired2 = (TextView) view.findViewById(R.id.Expired2);
                    TextView tvQty3 = (TextView) view.findViewById(R.id.Count3);
                    TextView tvExpired3 = (TextView) view.findViewById(R.id.Expired3);
                    TextView tvRetailPrice = (TextView) view.findViewById(R.id.RetailPrice);
                    TextView tvFacing = (TextView) view.findViewById(R.id.Facing);
                    View v = (View) view.findViewById(R.id.viewRow);

                    // Column names must match those returned by Callcard.Select_Detail;
                    // getColumnIndex returns -1 for a missing column, and reading that index
                    // throws.
                    String ItemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
                    String ItemDesc = cursor.getString(cursor.getColumnIndex("ItemDesc"));
                    Integer Qty = cursor.getInt(cursor.getColumnIndex("Qty"));
                    String Expired = cursor.getString(cursor.getColumnIndex("ExpireDate"));
                    Integer Qty2 = cursor.getInt(cursor.getColumnIndex("Qty2"));
                    String Expired2 = cursor.getString(cursor.getColumnIndex("ExpireDate2"));
                    Integer Qty3 = cursor.getInt(cursor.getColumnIndex("Qty3"));
                    String Expired3 = cursor.getString(cursor.getColumnIndex("ExpireDate3"));
                    Double RetailPrice = cursor.getDouble(cursor.getColumnIndex("RetailPrice"));
                    Integer Facing = cursor.getInt(cursor.getColumnIndex("NumFacing"));
                    Double UnitFactor = cursor.getDouble(cursor.getColumnIndex("UnitFactor"));
                    Integer QtyCS = 0;
                    Integer QtyCS2 = 0;
                    Integer QtyCS3 = 0;
                    Integer QtyPC = 0;
                    Integer QtyPC2 = 0;
                    Integer QtyPC3 = 0;

                    // Splits a piece count into full units and leftover pieces, for example Qty 27
                    // with UnitFactor 12 gives 2 and 3, shown as "2/3". Zero or negative
                    // quantities leave both parts at 0, giving "0/0".
                    if (Qty > 0) {
                        QtyCS = (int) Math.floor((Qty / UnitFactor));
                        QtyPC = (int) Math.floor((Qty % UnitFactor));
                    }

                    if (Qty2 > 0) {
                        // Because UnitFactor is a double, a factor of 0 gives Infinity for the
                        // division, which casts to Integer.MAX_VALUE, and NaN for the remainder,
                        // which casts to 0.
                        QtyCS2 = (int) Math.floor((Qty2 / UnitFactor));
                        QtyPC2 = (int) Math.floor((Qty2 % UnitFactor));
                    }

                    if (Qty3 > 0) {
                        QtyCS3 = (int) Math.floor((Qty3 / UnitFactor));
                        QtyPC3 = (int) Math.floor((Qty3 % UnitFactor));
                    }


                    tvCode.setText(ItemCode);
                    tvDesc.setText(ItemDesc);
                    // Each of the three quantity and expiry column pairs is shown as units/pieces
                    // next to its own expiry date.
                    tvQty.setText(QtyCS + "/" + QtyPC);
                    tvQty2.setText(QtyCS2 + "/" + QtyPC2);
                    tvQty3.setText(QtyCS3 + "/" + QtyPC3);
                    tvExpired.setText(Expired);
                    tvExpired2.setText(Expired2);
                    tvExpired3.setText(Expired3);
                    tvRetailPrice.setText(NumberFormat.formatShow(RetailPrice, 2));
                    tvFacing.setText(Facing.toString());
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return super.getView(position, convertView, parent);
                }

                public void setSelection(int position) {
                    if (selected_position != position) {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // bindView reads whatever row the cursor is on, so the cursor must be moved to this
            // position first.
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(viewHolder.itemView, mContext, mCursorAdapter.getCursor());

            // Rebinding always resets the selected state, so a recycled view never keeps the
            // highlight of its previous row.
            viewHolder.itemView.setSelected(selected_position == position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), viewGroup);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the adapter has no valid cursor, as before the first load.
            return mCursorAdapter.getCount();
        }

        /**
         * The selection is cleared because the old position may point to a different row, or to no
         * row, in the new cursor. CursorAdapter.swapCursor does not close the old cursor; closing
         * is left to the activity's cursor management.
         */
        public void swapCursor(Cursor newCursor) {
            selected_position = NOT_SELECTED;
            mCursorAdapter.swapCursor(newCursor);
            notifyDataSetChanged();
        }

        /**
         * Returns the shared cursor rather than a copy, so the caller must read it before the list
         * binds another row.
         */
        public Cursor getItemAtPosition(int position) {
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }

    }


    /**
     * Builds a non-cancelable confirm dialog, using the Material light alert theme on API 21 and
     * above. Only the positive button acts: it deletes the selected item and unit from the current
     * count, clears the selection and reloads the list. The negative button only dismisses the
     * dialog.
     */
    private void displayConfirm(Context context, String title, String msg, String positiveText, String negativeText) {
        AlertDialog.Builder alertDialogBuilder = null;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(context);
            }

            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    // The selected codes are read when the button is pressed, not when the dialog
                    // was built, so they are the values from the last row tap.
                    Callcard.Delete_Detail(CallCardDetailActivity.this, Callcard.Header.CountNo, Selected_ItemCode, Selected_UnitCode);
                    Selected_ItemCode = "";
                    Selected_UnitCode = "";
                    // Reloading swaps in a new cursor, which also clears the adapter's highlight,
                    // matching the cleared selection codes.
                    Show_Detail();
                }
            });

            alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } catch (Exception e) {
            // Failures while building or showing the dialog are reported in a message box and
            // logged; nothing is deleted in that case.
            RBS.MessageBox(context, "ERROR", "displayConfirm : " + e.toString());
            Log.e("ERROR", "displayConfirm : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Disables the keyguard while this window is attached; this KeyguardManager API requires the
     * DISABLE_KEYGUARD permission.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check stops the keyguard being re-enabled twice and skips it when no lock was
        // taken; clearing mLock makes a later detach a no-op.
        if (mLock != null) {
            mLock.reenableKeyguard();
            mLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Back, Menu and Home key events are consumed with only a toast, so the hardware Back key
     * never leaves this screen; leaving goes through the Back or Next buttons instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Both calls only request a garbage collection; the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
