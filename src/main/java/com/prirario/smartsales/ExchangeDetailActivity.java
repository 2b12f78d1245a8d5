package com.prirario.smartsales;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lines of the exchange document in Exchange.Header (each line takes an item back and gives
 * the same item out). Add opens ExchangeAddActivity, Delete removes the picked line (stock and
 * header totals follow), Next opens ExchangeViewActivity, Back returns to ExchangeActivity. Add
 * and Delete work only while the document is open ("N") and unsynced.
 */
public class ExchangeDetailActivity extends AppCompatActivity {

    private Button buttonBack, buttonNext, buttonAdd, buttonDelete;
    private ListView lvDetail;
    private TextView tvDocNo, tvCustName, tvNetTotal;
    private Cursor cDetail;

    /** An empty ItemCode means no line is picked. */
    private String Selected_ItemCode = "";
    private Integer Selected_Seq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchangedetail);
        RBS.changeLang(RBS.Language, this);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.ExchangeDetail) + " : " + Exchange.Header.DocNo);

        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        buttonAdd = findViewById(R.id.buttonAdd);
        buttonDelete = findViewById(R.id.buttonDelete);
        lvDetail = findViewById(R.id.listviewDetail);
        tvDocNo = findViewById(R.id.textViewDocNo);
        tvCustName = findViewById(R.id.textViewCustName);
        tvNetTotal = findViewById(R.id.textViewNetTotal);
        setWidgetsListener();

        Exchange.Get_Header(this, Exchange.Header.DocNo);
        if (!isEditable()) {
            buttonAdd.setEnabled(false);
            buttonDelete.setEnabled(false);
            buttonAdd.setBackgroundResource(R.drawable.btn_disable);
            buttonDelete.setBackgroundResource(R.drawable.btn_disable);
        }
        Show_ExchangeDetail();
    }

    private Boolean isEditable() {
        return "N".equals(Exchange.Header.DocStatus.toUpperCase()) && Exchange.Header.SyncStatus.shortValue() == 0;
    }

    private void setWidgetsListener() {
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Selected_ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                Selected_Seq = c.getInt(c.getColumnIndexOrThrow("Seq"));
                Toast.makeText(getApplicationContext(), "Selected : " + Selected_ItemCode + ".", Toast.LENGTH_SHORT).show();
            }
        });

        buttonBack.setOnClickListener(v -> {
            if (!buttonBack.isEnabled()) return;
            disablebtn();
            Intent myIntent = new Intent(ExchangeDetailActivity.this, ExchangeActivity.class);
            startActivity(myIntent);
            finish();
        });

        buttonNext.setOnClickListener(v -> {
            if (!buttonNext.isEnabled()) return;
            disablebtn();
            if (Exchange.Exist_Detail(ExchangeDetailActivity.this, Exchange.Header.DocNo)) {
                Intent myIntent = new Intent(ExchangeDetailActivity.this, ExchangeViewActivity.class);
                startActivity(myIntent);
                finish();
            } else {
                RBS.MessageBox(ExchangeDetailActivity.this, getString(R.string.Message), getString(R.string.InvalidItemData));
                enablebtn();
            }
        });

        buttonAdd.setOnClickListener(v -> {
            if (!buttonAdd.isEnabled()) return;
            disablebtn();
            Intent myIntent = new Intent(ExchangeDetailActivity.this, ExchangeAddActivity.class);
            startActivity(myIntent);
            finish();
        });

        buttonDelete.setOnClickListener(v -> {
            if (!buttonDelete.isEnabled()) return;
            if ("".equals(Selected_ItemCode)) {
                RBS.MessageBox(ExchangeDetailActivity.this, getString(R.string.Message), getString(R.string.InvalidItemData));
                return;
            }
            disablebtn();
            new AlertDialog.Builder(ExchangeDetailActivity.this)
                    .setTitle(getString(R.string.Message))
                    .setMessage(getString(R.string.Delete) + " " + Selected_ItemCode + "?")
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Delete_Line();
                            enablebtn();
                        }
                    })
                    .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            enablebtn();
                        }
                    })
                    .show();
        });
    }

    /**
     * Removes both halves of the picked swap (ExchangeLogic.Delete_Detail puts the stock back) and
     * recomputes the header totals.
     */
    private void Delete_Line() {
        Exchange.Detail.Seq = Selected_Seq;
        Exchange.Detail.ItemCode = Selected_ItemCode;
        Exchange.Detail.Exchange = (short) 0;
        if (ExchangeLogic.Delete_Detail(ExchangeDetailActivity.this)) {
            ExchangeLogic.Update_Exchange(ExchangeDetailActivity.this);
        }
        Selected_ItemCode = "";
        Show_ExchangeDetail();
    }

    private void Show_ExchangeDetail() {
        try {
            Exchange.Get_Header(this, Exchange.Header.DocNo);
            tvDocNo.setText(Exchange.Header.DocNo);
            tvCustName.setText(Customer.CustNo + " " + Customer.CustName);
            tvNetTotal.setText(NumberFormat.formatShow(Exchange.Header.NetTotal, 2));

            cDetail = Exchange.Select_Detail_List(this, Exchange.Header.DocNo);
            startManagingCursor(cDetail);
            String[] from = new String[] { "Seq", "ItemDesc", "QtyCS", "NetAmount" };
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colexchangedetail, cDetail, from,
                    new int[] { R.id.Seq, R.id.ItemDesc, R.id.Quantity, R.id.NetAmount });
            lvDetail.setAdapter(mAdapter);
        } catch (Exception ex) {
            Log.e("ERROR", "Show_ExchangeDetail : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void disablebtn() {
        buttonBack.setEnabled(false);
        buttonNext.setEnabled(false);
        buttonAdd.setEnabled(false);
        buttonDelete.setEnabled(false);
    }

    private void enablebtn() {
        buttonBack.setEnabled(true);
        buttonNext.setEnabled(true);
        buttonAdd.setEnabled(isEditable());
        buttonDelete.setEnabled(isEditable());
    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
