/*
 * Shows a print-confirm screen that connects to the configured Bluetooth printer, then prints and
 * moves on according to the MODE_PRINT extra. onCreate reads the mode and resolves the printer
 * address. onStart creates the shared static BluetoothPrintService with mHandler and starts a
 * secure connection. Handler messages reveal the buttons once the connection succeeds or fails.
 * Done checks that the service is connected, runs the print routine for the mode and opens the
 * next screen; END_TRIP does this in EndTripTask off the UI thread. Cancel opens the mode's
 * previous screen without printing.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;

public class PrintConfirmActivity extends AppCompatActivity {

    final Context mContext = this;
    private static final String TAG = "PrintConfirmOrder";
    /**
     * Gates the lifecycle logging under TAG.
     */
    private static final boolean D = true;

    private Button btnDone, btnCancel;

    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * MAC address used by connectDevice; "" means no printer is known, and onStart and the
     * REQUEST_ENABLE_BT branch then skip connecting.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";

    private Boolean UseAsyncTask = true;
    private Boolean result = false;

    private ProgressDialog mProgressDialog;
    private PowerManager.WakeLock mWakeLock;

    // Message types sent from the BluetoothPrintService Handler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    /**
     * Its Bundle carries an int string-resource id under TOAST, which mHandler passes to
     * Toast.makeText.
     */
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;

    // Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    // Member object for the services
    protected static BluetoothPrintService mPrintService = null;

    /**
     * Chooses among the "END_DAILY", "TRANSFER_STOCK" and "END_TRIP" flows in both click handlers;
     * it stays "" if the extra cannot be read, and then no branch matches.
     */
    private String MODE_PRINT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_confirm);

        try {
            // getExtras() is null when the activity starts without extras; the catch keeps
            // MODE_PRINT at "" so later equals calls still work.
            MODE_PRINT = getIntent().getExtras().getString("MODE_PRINT");

        } catch (Exception ex) {
            Log.d("ERROR", "MODE_PRINT : " + ex.toString());
            ex.printStackTrace();
        } finally {
            Log.d("BB", "MODE_PRINT : " + MODE_PRINT);
        }

        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
        setWidgetsEventListener();

        // Runs before onStart, so PrinterBSID is already filled when onStart decides whether to
        // connect.
        getBluetoothDevice();

    }

    private void setWidgetsEventListener() {

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("BB", "Print Done.");
                // Disabled while hidden, so a second tap during printing returns at once.
                if (!btnDone.isEnabled()) {
                    return;
                } else if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    return;
                } else if (mPrintService.getState() != BluetoothPrintService.STATE_CONNECTED) {
                    return;
                }

                // Hides both buttons for the whole print; the failure and exception paths, and
                // EndTripTask.onPostExecute, show them again.
                show_Visibled(false);

                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }

                try {

                    if (MODE_PRINT.equals("END_DAILY")) {
                        // Prints the daily summary for RBS.rFromDate and passes the same date on
                        // as SELECTED_DATE so the report opens at the printed day.
                        result = Print_SmileFish.print_summary_3inch_zebra_NEW(PrintConfirmActivity.this, mPrintService, RBS.rFromDate);
                        Thread.sleep(1000);
                        startActivity(new Intent(PrintConfirmActivity.this, ReportSummaryDailySalesActivity.class).putExtra("SELECTED_DATE", RBS.rFromDate));
                        finish();

                    } else if (MODE_PRINT.equals("TRANSFER_STOCK")) {
                        result = Print_SmileFish.print_transfer_3inch_zebra(PrintConfirmActivity.this, true, mPrintService, Transac.TransNo);
                        Thread.sleep(1000);

                        // After a failed print the screen stays, with its buttons back, so the
                        // user can retry or cancel.
                        if (result) {

                            // Transfers with status "F" (any case) skip the stock update but still
                            // go to the receive list.
                            if (!Transac.TransStatus.toUpperCase().equals("F")) {
                                result = TransferBL.Update_Stock_Transfer(PrintConfirmActivity.this, Transac.TransNo);
                            }

                            startActivity(new Intent(PrintConfirmActivity.this, ActivityReceiveProductList.class));
                            finish();
                        } else {
                            show_Visibled(true);
                        }

                    } else if (MODE_PRINT.equals("END_TRIP")) {
                        // END_TRIP prints and closes the trip on a background thread; the buttons
                        // stay hidden until onPostExecute.
                        new EndTripTask(PrintConfirmActivity.this).execute("");
                    }


                } catch (Exception ex) {
                    // Any exception from a print routine or a stock update shows a message box and
                    // brings the buttons back.
                    RBS.MessageBox(PrintConfirmActivity.this, "ERROR", "Print: " + ex.toString());
                    Log.e("ERROR", "Print: " + ex.toString());
                    ex.printStackTrace();
                    show_Visibled(true);

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("BB", "Print Cancel.");
                if (!btnCancel.isEnabled()) {
                    return;
                }

                show_Visibled(false);

                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }

                // Cancel only navigates; END_DAILY here opens the report without a SELECTED_DATE
                // extra.
                if (MODE_PRINT.equals("END_DAILY")) {
                    startActivity(new Intent(PrintConfirmActivity.this, ReportSummaryDailySalesActivity.class));
                    finish();

                } else if (MODE_PRINT.equals("TRANSFER_STOCK")) {
                    startActivity(new Intent(PrintConfirmActivity.this, ActivityReceiveProductDetail.class));
                    finish();

                } else if (MODE_PRINT.equals("END_TRIP")) {
                    startActivity(new Intent(PrintConfirmActivity.this, OpenTripActivity.class));
                    finish();
                }

            }
        });
    }

    /**
     * Sets enabled state and visibility together: true shows and enables both buttons, false
     * disables and removes them from the layout (GONE).
     */
    private void show_Visibled(Boolean visibled) {
        btnDone.setEnabled(visibled);
        btnCancel.setEnabled(visibled);

        if (visibled) {
            btnDone.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnDone.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the enabled state and leaves visibility as it is.
     */
    private void show_Enabled(Boolean enabled) {
        btnDone.setEnabled(enabled);
        btnCancel.setEnabled(enabled);
    }

    /**
     * With Bluetooth off, it only asks for it to be enabled and leaves PrinterBSID "", so onStart
     * won't connect. With Bluetooth on, PrinterBSID ends equal to RBS.PrinterAddress whether or
     * not a bonded device matches. The loop only decides DeviceName: the matching device's name,
     * or with no match the last bonded device visited.
     */
    private void getBluetoothDevice() {

        PrinterBSID = "";
        DeviceName = "";

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If BT is not on, request that it be enabled.
        // The print service is then created in onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            // Otherwise, look up the configured printer among paired devices
        } else {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {

                    DeviceName = device.getName();
                    PrinterBSID = device.getAddress();
                    // A match stops the loop with DeviceName and PrinterBSID for that device;
                    // otherwise the address is cleared and the next device is tried.
                    if (PrinterBSID.equals(RBS.PrinterAddress)) {
                        break;
                    } else {
                        PrinterBSID = "";
                    }
                }
            }
            Log.d("BB", "RBS.PrinterAddress : " + RBS.PrinterAddress);
            Log.d("BB", "Device : " + PrinterBSID);

            // With no bonded match, the configured address is still used as is.
            if (PrinterBSID.equals("")) {
                PrinterBSID = RBS.PrinterAddress;
            }

        }
    }

    /**
     * Connection results come back through mHandler. getRemoteDevice rejects a string that is not
     * a valid MAC address, so onStart and the REQUEST_ENABLE_BT branch check for a non-empty
     * PrinterBSID before calling this.
     */
    private void connectDevice(boolean secure) {
        // Get the device MAC address
        String address = PrinterBSID;
        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (D) {
            Log.i(TAG, "++ ON START ++");
        }

        // The service is static, so EndTripTask reads it as PrintConfirmActivity.mPrintService;
        // onDestroy nulls it so the next instance builds a fresh one here.
        if (mPrintService == null) {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }

        // A secure connection is attempted on every start once a printer address is known. Its
        // outcome comes back through mHandler.
        if (!PrinterBSID.equals("")) {
            connectDevice(true);
        }
        // The blocking spinner is dismissed by a plain thread after 5000 ms, whether or not the
        // connection has finished.
        final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception ignored) {
                }
                myPd_ring.dismiss();
            }
        }).start();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        if (D) {
            Log.i(TAG, "+ ON RESUME +");
        }

        if (mPrintService != null) {
            // Calls start only when the service is in STATE_NONE; a service that is connecting or
            // connected is left alone.
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                mPrintService.start();
            }
        }
    }

    @Override
    public void onDestroy() {

        if (D) {
            Log.i(TAG, "--- ON DESTROY ---");
        }

        if (mPrintService != null) {
            mPrintService.stop();
        }

        // Cleared after stop so a later onStart creates a new service bound to the new activity's
        // handler.
        mPrintService = null;

        Runtime.getRuntime().gc();
        System.gc();

        super.onDestroy();
    }

    // The Handler that gets information back from the BluetoothPrintService
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Both handled messages show the buttons: a device name means the printer connected; a
            // toast is treated as a connection failure, so the user can still press Cancel.
            // MESSAGE_READ is not handled.
            switch (msg.what) {
                case MESSAGE_DEVICE_NAME:
                    String connectedDevice = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + connectedDevice, Toast.LENGTH_SHORT).show();
                    show_Visibled(true);
                    break;

                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                    RBS.MessageBox(PrintConfirmActivity.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                    show_Visibled(true);
                    break;
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (D) {
            Log.d(TAG, "onActivityResult: " + resultCode);
        }
        switch (requestCode) {

            case REQUEST_BT_CONNECT_SECURE:
                if (resultCode == RESULT_OK) {
                    connectDevice(true);
                }
                break;

            case REQUEST_BT_CONNECT_INSECURE:
                if (resultCode == RESULT_OK) {
                    connectDevice(false);
                }
                break;

            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    mPrintService = new BluetoothPrintService(this, mHandler);
                    // Runs the lookup again now that Bluetooth is on; in onCreate it stopped at
                    // the enable request with PrinterBSID "".
                    getBluetoothDevice();
                    if (!PrinterBSID.equals("")) {
                        connectDevice(true);
                    }
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.e(TAG, "BT is not enabled");
                    // Refusing to enable Bluetooth closes the screen, since nothing here can print
                    // without it.
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Suspends the keyguard while this window is attached so printing can go on with the
        // device locked; onDetachedFromWindow re-enables it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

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
        // Back, Menu and Home are consumed with only a toast, so these keys do nothing here and
        // Done or Cancel lead away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prints the stock report and, only if that print succeeds, closes the trip, holding a partial
     * wake lock and a non-cancelable spinner while it runs. It writes mProgressDialog of the
     * enclosing activity, and its own result field is separate from the activity's.
     */
    private class EndTripTask extends AsyncTask<String, Integer, Boolean> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        private Boolean result = false;

        public EndTripTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {

            Log.d("BB", "RBS.Use_Print_Invoice_Format : " + RBS.Use_Print_Invoice_Format);

            try {
                // Uses RBS.CurrentDate as the stock date.
                result = Print_SmileFish.print_stock_3inch_zebra(context, true, PrintConfirmActivity.mPrintService, RBS.CurrentDate);
                Thread.sleep(1000);

                // The four end-trip steps run in this order, each overwriting result, so only
                // WS.End_Trip's return value reaches onPostExecute.
                if (result) {
                    result = SalesTarget.End_Trip(context);
                    result = StockOnVan.End_Trip(context);
                    result = Transac.End_Trip_Transfer(context);
                    result = WS.End_Trip();
                }

            } catch (Exception ex) {
                result = false;
                Log.e("BB", "ERROR : doInBackground : " + ex.getMessage());
                ex.printStackTrace();

            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during printing
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Partial wake lock keeps the CPU running during the print if the screen is turned
            // off; onPostExecute releases it.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Printing.");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread whatever the outcome. On failure the buttons come back for a
            // retry; on success the main menu opens and this screen closes.
            mWakeLock.release();
            mProgressDialog.dismiss();

            show_Visibled(true);

            try {
                if (result) {
                    startActivity(new Intent(context, MainMenuSmileFishActivity.class));
                    finish();
                }

            } catch (Exception ex) {
                Log.e("BB", "ERROR : onPostExecute : " + ex.getMessage());

            }

        }
    }

}
