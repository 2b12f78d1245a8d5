package com.prirario.smartsales;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * First trip / synchronize (the login screens' First Trip button): checks the salesman on the
 * sync server, sends every table of WS.Table_Upload_All and the photos, calls the update, has the
 * server build the full download and puts it in place of the device database through the temp
 * slot, then marks the rows of WS.Table_UpdateSyncStatus as sent.
 */
public class ActivityFirstTrip extends AppCompatActivity {

    private EditText etSalesNo;
    private EditText etPassword;
    private TextView tvStatus;
    private Button btnSynchronize;
    private Button btnBack;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.activity_first_trip);
        setTitle(getString(R.string.FirstTrip_Title));

        etSalesNo = (EditText) findViewById(R.id.firsttrip_salesno);
        etPassword = (EditText) findViewById(R.id.firsttrip_password);
        tvStatus = (TextView) findViewById(R.id.firsttrip_status);
        btnSynchronize = (Button) findViewById(R.id.firsttrip_synchronize);
        btnBack = (Button) findViewById(R.id.firsttrip_back);

        if (Sales.SalesNo != null) {
            etSalesNo.setText(Sales.SalesNo);
        }

        btnSynchronize.setOnClickListener(view -> {
            String xSalesNo = etSalesNo.getText().toString().trim();
            if (xSalesNo.equals("") || etPassword.getText().toString().equals("")) {
                RBS.MessageBox(this, getString(R.string.FirstTrip_Title), getString(R.string.FirstTrip_Enter));
                return;
            }
            if (!WS.isNetworkAvailable(this)) {
                RBS.MessageBox(this, getString(R.string.FirstTrip_Title), getString(R.string.FirstTrip_NoNetwork));
                return;
            }
            btnSynchronize.setEnabled(false);
            new FirstTripTask(this).execute(xSalesNo, etPassword.getText().toString());
        });

        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(ActivityFirstTrip.this, SmartSalesActivity.class));
            finish();
        });
    }

    private class FirstTripTask extends AsyncTask<String, String, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public FirstTripTask(Context context) {
            this.context = context;
        }

        /**
         * Returns "true", or "false::" and the step that failed. Nothing on the device is replaced
         * unless every upload was taken.
         */
        @Override
        protected String doInBackground(String... sParam) {
            String xSalesNo = sParam[0];
            try {
                publishProgress(getString(R.string.FirstTrip_CheckSalesman));
                if (!WS.Salesman_on_Server(xSalesNo, sParam[1])) {
                    return "false::" + getString(R.string.FirstTrip_SalesmanRefused);
                }

                File fileDB = new File(RBS.PATH_RBS_DB + File.separator + RBS.FILE_DB_NAME);
                if (fileDB.exists() && SQLiteDB.Open_Database()) {
                    try {
                        for (String TableName : WS.Table_Upload_All) {
                            publishProgress(getString(R.string.FirstTrip_Send) + " " + TableName);
                            if (!WS.SendData_to_Server(xSalesNo, TableName)) {
                                return "false::" + getString(R.string.FirstTrip_Send) + " " + TableName;
                            }
                        }
                    } finally {
                        SQLiteDB.Close_Database();
                    }
                }
                File[] photos = new File(RBS.PATH_RBS + "/images/").listFiles();
                if (photos != null) {
                    for (File photo : photos) {
                        if (photo.getName().toLowerCase().endsWith(".jpg")) {
                            publishProgress(getString(R.string.FirstTrip_Send) + " " + photo.getName());
                            if (!WS.SendImage_to_Server_BB(xSalesNo, photo.getName(), photo.getPath())) {
                                Log.e("ERROR", "FirstTrip photo not sent : " + photo.getName());
                                return "false::" + getString(R.string.FirstTrip_Send) + " " + photo.getName();
                            }
                        }
                    }
                }

                publishProgress(getString(R.string.FirstTrip_Update));
                if (!WS.UpdateData_on_Server(xSalesNo)) {
                    return "false::" + getString(R.string.FirstTrip_Update);
                }

                publishProgress(getString(R.string.FirstTrip_Download));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String ToDate = dateFormat.format(new Date());
                String FromDate = ToDate.substring(0, 8) + "01";
                if (!WS.Create_SQLite_on_Server(xSalesNo, "0", FromDate, ToDate)) {
                    return "false::" + getString(R.string.FirstTrip_Download);
                }
                File fileTemp = new File(RBS.PATH_RBS_DB + "/temp" + File.separator + RBS.FILE_DB_NAME);
                if (!WS.Download_SQLite_from_Server(xSalesNo, fileTemp.getPath())) {
                    return "false::" + getString(R.string.FirstTrip_Download);
                }

                // The new file must open and hold the salesman before it takes the place of the
                // device database.
                Boolean Result = SQLiteDB.Open_Database_Temp();
                if (Result) {
                    Cursor cSales = SQLiteDB.Database().rawQuery("SELECT SalesNo FROM Sales WHERE SalesNo = ?", new String[] { xSalesNo });
                    Result = cSales.getCount() > 0;
                    cSales.close();
                }
                SQLiteDB.Close_Database();
                if (!Result) {
                    return "false::" + getString(R.string.FirstTrip_Download);
                }
                new File(fileDB.getPath() + "-journal").delete();
                fileDB.delete();
                new File(fileTemp.getPath() + "-journal").delete();
                if (!fileTemp.renameTo(fileDB) || !SQLiteDB.Open_Database()) {
                    return "false::" + getString(R.string.FirstTrip_Download);
                }

                for (String TableName : WS.Table_UpdateSyncStatus) {
                    Update_SyncStatus(TableName);
                }
                Sales.SalesNo = xSalesNo;
                return "true";
            } catch (Exception ex) {
                Log.e("ERROR", "FirstTripTask : " + ex.toString());
                return "false::" + ex.toString();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle(getString(R.string.FirstTrip_Title));
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setMessage(progress[0]);
            tvStatus.setText(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("BB", "FirstTripTask result : " + result);
            mWakeLock.release();
            mProgressDialog.dismiss();
            btnSynchronize.setEnabled(true);
            if (result.equals("true")) {
                tvStatus.setText(getString(R.string.FirstTrip_Completed));
                startActivity(new Intent(ActivityFirstTrip.this, SmartSalesActivity.class));
                finish();
            } else {
                tvStatus.setText(result.substring(result.indexOf("::") + 2));
                RBS.MessageBox(ActivityFirstTrip.this, getString(R.string.FirstTrip_Failed), tvStatus.getText().toString());
            }
        }
    }

    /** Marks the table's pending rows of the new database as sent ("1"). */
    private static void Update_SyncStatus(String xTableName) {
        switch (xTableName) {
            case "CustOneTime": SQLiteDB.UpdateTableCustOneTimeSyncStatus("false", "1"); break;
            case "CustomerPhoto": SQLiteDB.UpdateTableCustomerPhotoSyncStatus("false", "1"); break;
            case "CustomerIssue": SQLiteDB.UpdateTableCustomerIssueSyncStatus("false", "1"); break;
            case "CountStkHeader": SQLiteDB.UpdateTableCountStkHeaderSyncStatus("false", "1"); break;
            case "CustStockHeader": SQLiteDB.UpdateTableCustStockHeaderSyncStatus("false", "1"); break;
            case "OrderHeader": SQLiteDB.UpdateTableOrderHeaderSyncStatus("false", "1"); break;
            case "Outstanding": SQLiteDB.UpdateTableOutstandingSyncStatus("false", "1"); break;
            case "PaymentHeader": SQLiteDB.UpdateTablePaymentHeaderSyncStatus("false", "1"); break;
            case "RefundHeader": SQLiteDB.UpdateTableRefundHeaderSyncStatus("false", "1"); break;
            case "ReqHeader": SQLiteDB.UpdateTableReqHeaderSyncStatus("false", "1"); break;
            case "SurveyTransHeader": SQLiteDB.UpdateTableSurveyTransHeaderSyncStatus("false", "1"); break;
            case "Transac_Header": SQLiteDB.UpdateTableTransac_HeaderSyncStatus("false", "1"); break;
            case "TransMoneyHeader": SQLiteDB.UpdateTableTransMoneyHeaderSyncStatus("false", "1"); break;
            case "CustomerGPS": SQLiteDB.UpdateTableCustomerGPSSyncStatus("false", "1"); break;
        }
    }
}
