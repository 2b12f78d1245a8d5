/*
 * Lists a customer's billing documents and lets the user open one, create one or cancel one. The
 * list can be filtered by billing date and by normal or temporary type. onCreate binds widgets,
 * wires listeners and sets up the RecyclerView, then show_BillingDate fills the date spinner.
 * Choosing a date, ticking the all-dates box or clicking a type radio calls show_Billing, which
 * runs a Payment query and swaps the cursor into BillingRVAdapter. Tapping a row stores its number
 * and date in Selected_BillingNo and Selected_BillingDate, which Next and Cancel copy into the
 * static Payment.Billing before moving on. Back, Menu and Home keys are consumed, and the keyguard
 * is disabled while the window is attached.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

public class BillingActivity extends AppCompatActivity {
    /**
     * Cursor of billing dates behind the spinner. It is replaced on each show_BillingDate call and
     * registered with startManagingCursor.
     */
    private Cursor cDate = null;
    /**
     * Cursor of billing rows. It is still null when onCreate builds the adapter and is set by
     * show_Billing.
     */
    private Cursor cBilling = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindWidgets must run before setWidgetsListener and the RecyclerView setup, because both
        // use the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        bindWidgets();
        setWidgetsListener();

        //Layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        //Add horizontal line to recycler view
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);

        //Animation
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBillingRVAdapter);

        //Assign adapter to recycler view
        mBillingRVAdapter = new BillingRVAdapter(this, cBilling);
        mRecyclerView.setAdapter(mBillingRVAdapter);

        // Called last because the spinner's selection listener ends in show_Billing, which needs
        // mBillingRVAdapter to exist.
        show_BillingDate();
    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Kept in the keyguardLock field so onDetachedFromWindow can re-enable the same lock.
        keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Shared by the two window callbacks; null until the window first attaches.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen is left through buttonBack, Next or a successful New.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only calls super; the cursors registered with startManagingCursor are left to the activity's
     * managed-cursor handling.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    private Button buttonBack;
    private Button buttonNext;
    private Button buttonNew;
    private Button buttonCancel;
    private Spinner mDateSpinner;
    private CheckBox checkAllDate;
    private RadioButton rdoNormal;
    private RadioButton rdoTemporary;
    private RecyclerView mRecyclerView;
    private BillingRVAdapter mBillingRVAdapter;

    /**
     * Set both by the spinner and by row taps. An empty string means nothing is chosen.
     */
    private String Selected_BillingDate = "";
    /**
     * Empty until a row is tapped. Next and Cancel refuse with InvalidData while it is empty.
     */
    private String Selected_BillingNo = "";
    /**
     * Index into the New dialog's items: 0 is Billing, 1 is Temporary.
     */
    private Integer billing_type = 0;
    /**
     * Shared by the New OK handler and the Cancel handler; each overwrites it before reading it.
     */
    private Boolean result = false;

    private void bindWidgets() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonNew = (Button) findViewById(R.id.buttonNew);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);

        checkAllDate = (CheckBox) findViewById(R.id.checkAllDate);
        mDateSpinner = (Spinner) findViewById(R.id.spinnerDate);

        rdoNormal = (RadioButton) findViewById(R.id.radioNormal);
        rdoTemporary = (RadioButton) findViewById(R.id.radioTemporary);

        // Normal is the default filter, so show_Billing queries type "0" until Temporary is
        // clicked.
        rdoNormal.setChecked(true);
        rdoNormal.setOnClickListener(radioOnClickListener);
        rdoTemporary.setOnClickListener(radioOnClickListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    /**
     * A click on either radio reloads the list for the current date. show_Billing reads the
     * checked state itself to choose "0" or "1".
     */
    View.OnClickListener radioOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            show_Billing(Selected_BillingDate);
        }
    };

    private void setWidgetsListener() {
        buttonBack.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Opens MainIssueCustomerMenu and finishes, since the hardware Back key is
                // consumed.
                Intent myIntent = new Intent(BillingActivity.this, MainIssueCustomerMenu.class);
                startActivity(myIntent);
                finish();
            }
        });

        buttonNext.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (Selected_BillingNo.equals("")) {
                    RBS.MessageBox(BillingActivity.this, getString(R.string.Message), getString(R.string.InvalidData));
                    return;
                }

                // The selection travels through the static Payment.Billing fields; the intent
                // carries no extras.
                Payment.Billing.BillingNo = Selected_BillingNo;
                Payment.Billing.BillingDate = Selected_BillingDate;

                Intent myIntent = null;
                myIntent = new Intent(BillingActivity.this, BillingDetailActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        buttonNew.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonNew.isEnabled())
                    return;

                // Item order fixes the meaning of billing_type: 0 for Billing, 1 for Temporary.
                CharSequence[] items = {getString(R.string.Billing), getString(R.string.Temporary)};
                // Reset on each open so it matches the first item, which the dialog shows as
                // checked.
                billing_type = 0;
                AlertDialog.Builder alertDialog;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new AlertDialog.Builder(BillingActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    alertDialog = new AlertDialog.Builder(BillingActivity.this);
                }

                alertDialog.setTitle(getString(R.string.Pleaseselectordertype)).setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(items, billing_type
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        /* User clicked on a radio button */
                        billing_type = item;
                    }
                })
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.d("BB", "OK");
                        // Chooses new_Billing for 0 and new_Billing_TB otherwise.
                        // BillingDetailActivity opens only when the call returns true; on false
                        // the screen stays as it is.
                        if (billing_type == 0) {
                            result = BillingLogic.new_Billing(BillingActivity.this);
                        } else {
                            result = BillingLogic.new_Billing_TB(BillingActivity.this);
                        }
                        if (result) {
                            Intent myIntent = new Intent(BillingActivity.this, BillingDetailActivity.class);
                            startActivity(myIntent);
                            finish();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.d("BB", "NO");
                    }
                })
                .show();
            }
        });

        buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonCancel.isEnabled())
                    return;

                // Both values are needed, since the cancel step and the detail screen use number
                // and date together.
                if (Selected_BillingNo.equals("") == true || Selected_BillingDate.equals("") == true) {
                    RBS.MessageBox(BillingActivity.this, getString(R.string.Message), getString(R.string.InvalidData));
                    return;
                }
                // A billing for which exists_Billing_Payment returns true is never offered for
                // cancellation.
                result = Payment.exists_Billing_Payment(BillingActivity.this, Selected_BillingNo);
                if (result) {
                    RBS.MessageBox(BillingActivity.this, getString(R.string.Message), getString(R.string.Thedocumentispayment));
                    return;
                }
                // Copied before the confirmation, so Payment.Billing holds the selection even if
                // the user answers No.
                Payment.Billing.BillingNo = Selected_BillingNo;
                Payment.Billing.BillingDate = Selected_BillingDate;
                // Returns as soon as the dialog is shown; the cancellation itself runs in its Yes
                // handler.
                Confirm_Cancel(getString(R.string.Message), getString(R.string.Doyouwanttocancel) + " " + Selected_BillingNo + " ");
            }
        });

        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner is backed by a SimpleCursorAdapter, so the item is the date cursor
                // moved to that position.
                Cursor c = (Cursor) parent.getItemAtPosition(position);

                Selected_BillingDate = c.getString(c.getColumnIndex("BillingDate"));
                Log.d("BB", "Selected_BillingDate : " + Selected_BillingDate);
                Toast.makeText(getApplicationContext(), "Selected " + Selected_BillingDate + ".", Toast.LENGTH_SHORT).show();
                show_Billing(Selected_BillingDate);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        checkAllDate.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // While all dates are shown the spinner is disabled. Selected_BillingDate is still
                // passed to show_Billing, but it is only used by the date-filtered queries.
                mDateSpinner.setEnabled(!(checkAllDate.isChecked()));
                show_Billing(Selected_BillingDate);
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions are skipped, so no row is read for them.
                if (position >= 0) {
                    Cursor c = mBillingRVAdapter.getItemAtPosition(position);
                    Selected_BillingNo = c.getString(c.getColumnIndex("BillingNo"));
                    // The row's own date replaces the spinner's. In all-dates mode this gives Next
                    // and Cancel the date of the tapped billing.
                    Selected_BillingDate = c.getString(c.getColumnIndex("BillingDate"));
                    Log.d("BB", "Selected_BillingNo : " + Selected_BillingNo);
                    Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_BillingNo + ".", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Loads the billing dates for Customer.CustNo and binds the BillingDate column to the
     * spinner's text1. The list itself is filled by the spinner's selection listener, not here.
     * Errors go to a message box and the log.
     */
    private void show_BillingDate() {
        Log.d("BB", "show_BillingDate.");
        try {
            if (cDate != null) {
                cDate = null;
            }
            cDate = Payment.Select_BillingDate(this, Customer.CustNo);
            startManagingCursor(cDate);

            // create the adapter using the cursor pointing to the desired data 
            //as well as the layout information 
            String[] from = new String[] {"BillingDate"};
            int[] to = new int[] { android.R.id.text1 };

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cDate, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mDateSpinner.setAdapter(adapter);
            // Selects the first date, the one the spinner listener then uses for show_Billing.
            mDateSpinner.setSelection(0);
        } catch (Exception ex) {
            RBS.MessageBox(BillingActivity.this, "ERROR", "show_BillingDate : " + ex.toString());
            Log.e("ERROR", "show_BillingDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Picks one of four queries. The all-dates box chooses the three-argument form over the
     * date-filtered one, and the Normal radio chooses "0" over "1". For example, with the box
     * unticked and Temporary checked, the call is Select_Billing(this, CustNo, xBillingDate, "1").
     */
    private void show_Billing(String xBillingDate) {
        Log.d("BB", "show_Billing.");
        try {
            if (cBilling != null) {
                cBilling = null;
            }
            if (checkAllDate.isChecked()) {
                if (rdoNormal.isChecked()) {
                    cBilling = Payment.Select_Billing(this, Customer.CustNo, "0");
                } else {
                    cBilling = Payment.Select_Billing(this, Customer.CustNo, "1");
                }
            } else {
                if (rdoNormal.isChecked()) {
                    cBilling = Payment.Select_Billing(this, Customer.CustNo, xBillingDate, "0");
                } else {
                    cBilling = Payment.Select_Billing(this, Customer.CustNo, xBillingDate, "1");
                }
            }
            // Registered with the activity so the cursor follows its lifecycle.
            startManagingCursor(cBilling);

            // CursorAdapter.swapCursor does not close the old cursor; earlier cursors stay
            // registered through startManagingCursor. The adapter's swapCursor also clears the
            // highlighted row.
            mBillingRVAdapter.swapCursor(cBilling);
        } catch (Exception ex) {
            RBS.MessageBox(BillingActivity.this, "ERROR", "show_Billing : " + ex.toString());
            Log.e("ERROR", "show_Billing: " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Runs even when the query failed. Each refresh also ends with a 500 ms pause on the
            // calling thread.
            mBillingRVAdapter.notifyDataSetChanged();
            try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }

    /**
     * Shows a Yes/No dialog and returns true whatever the answer, because show() does not wait for
     * the user.
     */
    private Boolean Confirm_Cancel(String xTitle, String xMsg) {
        try {
            AlertDialog.Builder alertDialog;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(BillingActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alertDialog = new AlertDialog.Builder(BillingActivity.this);
            }

            alertDialog.setTitle(xTitle);
            alertDialog.setMessage(xMsg);
            alertDialog.setIcon(R.drawable.alerticon);
            alertDialog.setPositiveButton(getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((AlertDialog) dialog).getButton(which).setEnabled(false);

                            try {
                                // Uses Customer.CustNo and Selected_BillingNo as they are when Yes
                                // is tapped. A failure is only logged, and the finally block
                                // reloads the list either way.
                                BillingLogic.cancel_Billing(BillingActivity.this, Customer.CustNo, Selected_BillingNo);
                            } catch (Exception ex) {
                                Log.e("ERROR", "Confirm_Cancel : " + ex.toString());
                                ex.printStackTrace();
                            } finally {
                                show_Billing(Selected_BillingDate);
                            }
                        }
                    }
            );
            alertDialog.setNegativeButton(getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );

            alertDialog.show();
        } catch (Exception ex) {
            RBS.MessageBox(BillingActivity.this, "ERROR", "Confirm_Cancel : " + ex.toString());
            Log.e("ERROR", "Confirm_Cancel : " + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Wraps a CursorAdapter in a RecyclerView adapter. The inner adapter inflates and binds rows
     * and counts them, while the outer one moves the shared cursor to each position before
     * binding. selected_position holds the highlighted row, or NOT_SELECTED (-1) when there is
     * none.
     */
    private class BillingRVAdapter extends RecyclerView.Adapter<BillingRVAdapter.ViewHolder> {

        private Context mContext;
        private CursorAdapter mCursorAdapter;
        private final int NOT_SELECTED = -1;
        private int selected_position = NOT_SELECTED;

        public BillingRVAdapter(Context context, Cursor c) {
            mContext = context;
            // Flag 0 means neither auto-requery nor content-observer registration; rows change
            // only through swapCursor.
            mCursorAdapter = new CursorAdapter(mContext, c, 0 /* Flags */) {

                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    // attachToRoot is false because the RecyclerView adds the row itself.
                    return LayoutInflater.from(context).inflate(R.layout.row_billing, parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    // Find fields to populate in inflated template
                    TextView tvSync = (TextView) view.findViewById(R.id.SYNC);
                    TextView tvDocNo = (TextView) view.findViewById(R.id.tvBillingNo);
                    TextView tvDocDate = (TextView) view.findViewById(R.id.tvBillingDate);
                    TextView tvAmountTotal = (TextView) view.findViewById(R.id.tvAmountTotal);
                    TextView tvPayTotal = (TextView) view.findViewById(R.id.tvPayTotal);
                    TextView tvCustNo = (TextView) view.findViewById(R.id.tvCustNo);

                    // Extract properties from cursor
                    String SyncStatus = "";

                    String DocNo = cursor.getString(cursor.getColumnIndex("BillingNo"));
                    String DocDate = cursor.getString(cursor.getColumnIndex("BillingDate"));
                    // Both amounts are read as doubles and shown with formatShow and 2, like the
                    // totals elsewhere.
                    Double AmountTotal = cursor.getDouble(cursor.getColumnIndex("AmountTotal"));
                    Double PayTotal = cursor.getDouble(cursor.getColumnIndex("PayTotal"));
                    String CustNo = cursor.getString(cursor.getColumnIndex("CustNo"));

                    // Populate fields with extracted properties
                    tvSync.setText(SyncStatus);
                    tvDocNo.setText(DocNo);
                    tvDocDate.setText(DocDate);
                    tvAmountTotal.setText(NumberFormat.formatShow(AmountTotal,2));
                    tvPayTotal.setText(NumberFormat.formatShow(PayTotal,2));
                    tvCustNo.setText(CustNo);
                }

                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {

                    View v = super.getView(position, convertView, parent);

                    // The row at selected_position gets the orange #FFB74D background; every other
                    // row is transparent.
                    if (position == selected_position) {
                        v.setBackgroundColor(Color.parseColor("#FFB74D"));
                    } else {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }

                    return v;
                }

                public void setSelection(int position){
                    if (selected_position != position) {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the holder has no adapter position, such as during a pending data
                        // change, the click is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                        // The old row is rebound first so it loses its highlight, then the new
                        // one. For example, with row 1 selected, tapping row 3 rebinds 1, sets
                        // selected_position to 3 and rebinds 3.
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position){
            // The single cursor is shared by all rows, so it must be moved before each bindView
            // reads its current row.
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());
            // Only the row at selected_position is marked selected; how that looks is up to the
            // row layout.
            holder.itemView.setSelected(selected_position == position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // newView only inflates and ignores the cursor, so no positioning is needed here.
            View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // Zero while no cursor has been swapped in.
            return mCursorAdapter.getCount();
        }

        public void swapCursor(Cursor newCursor) {
            // Cleared first so an index from the old list cannot highlight a row in the new one.
            selected_position = NOT_SELECTED;
            mCursorAdapter.swapCursor(newCursor);
            notifyDataSetChanged();
        }

        public Cursor getItemAtPosition(int position) {
            // Returns the shared cursor itself, so the caller must read its columns before a bind
            // moves it again.
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }
    }
}
