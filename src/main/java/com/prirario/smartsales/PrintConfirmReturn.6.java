package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

public class PrintConfirmReturn extends Activity {
    Common CM;
    private Button btnDone, btnCancel;

    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so one print service is shared by every instance of this activity. onStart only
     * creates it when it is null, and onDestroy stops it and sets it back to null.
     */
    protected static BluetoothPrintService mPrintService = null;

    /**
     * Separator line sized to the printer's character width: 68 or 48 dashes for Woosim depending
     * on the paper setting, 78 for Zebra. Any other model gets an empty string.
     */
    private String LineString() {
        String linestring = "";
        if (RBS.PrinterModel.equals("Woosim")) {
            if ((RBS.Use_Printer_INCH.equals("4") == true)
                    || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") == true)) {
                linestring = CM.RepeatString("-", 68);
            } else {
                linestring = CM.RepeatString("-", 48);
            }
        } else if (RBS.PrinterModel.equals("Zebra")) {
            linestring = CM.RepeatString("-", 78);
        } else if (RBS.PrinterModel.equals("Sewoo")) {
        }
        return linestring;
    }

    /**
     * getRemoteDevice throws IllegalArgumentException unless the address is a valid Bluetooth MAC
     * address.
     */
    private void connectDevice(boolean secure) {
        String address = PrinterBSID;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mPrintService.connect(device, secure);

    }

    /**
     * Cancel stays enabled in both states, so the user can always leave this screen.
     */
    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }

    private String PrinterBSID = "";

    @Override
    public void onStart() {
        super.onStart();
        Log.i("PrintConfirmReturn", "++ ON START ++");
        if (mPrintService == null) {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }

        connectDevice(true);

        // The dialog is closed after a fixed 5 seconds whatever the connection outcome. Being
        // cancelable, it can also be dismissed earlier.
        final ProgressDialog myPd_ring = ProgressDialog.show(
                PrintConfirmReturn.this, "กรุณา รอซักครู่",
                "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                myPd_ring.dismiss();

            }
        }).start();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmReturn", "+ ON RESUME +");
        if (mPrintService != null) {
            // state 0: the service is idle
            if (mPrintService.getState() == 0) {
                mPrintService.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("PrintConfirmReturn", "--- ON DESTROY ---");

        if (mPrintService != null)
            mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PrintConfirmReturn", "onActivityResult: " + resultCode);
        switch (requestCode) {
            // Request codes: 1 reconnects securely, 2 connects insecurely, 3 is the Bluetooth
            // enable request.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(true);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(false);
                }
                break;
            case 3:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    mPrintService = new BluetoothPrintService(this,
                            mHandler);
                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.e("PrintConfirmReturn", "BT is not enabled");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager.KeyguardLock mKeyguardLock;
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("keyguard");
        // Lifts the lock screen while this window is attached.
        mKeyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu key
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Touch Home button
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        } else
            return super.onKeyDown(keyCode, event);
        // Returning true consumes Back, Menu and Home. Back therefore only shows a toast and does
        // not finish this activity.
        return true;
    }


    /**
     * Reads an amount as Thai baht text, place by place. For example, "1,234.50" becomes "1234.50"
     * once the spaces, commas and baht or dollar signs are stripped. It then reads as
     * หนึ่งพันสองร้อยสามสิบสี่บาท followed by ห้าสิบสตางค์, and "100.00" reads as
     * หนึ่งร้อยบาทถ้วน. An empty input returns an empty string.
     */
    private String showReadData(String numbernonread) {
        int runnumber = 0;
        int rundigit = 0;
        String realread = "";
        String realpoint = "";
        String readdata = "";
        String readdigit = "";
        double checkatpoint = 0.00;
        String[] txtnumread = {"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก",
                "เจ็ด", "แปด", "เก้า"};
        String[] txtpointread = {"บาท", "สิบ", "ร้อย", "พัน", "หมื่น",
                "แสน", "ล้าน",};
        String[] txtdigitread = {"สตางค์", "สิบ", "ร้อย", "พัน", "หมื่น",
                "แสน", "ล้าน",};
        // Index 0 (ถ้วน) closes an amount whose satang are all zero. Index 1 is empty, so a zero
        // in the tens of satang adds nothing.
        String[] txtdigitreadzero = {"ถ้วน", ""};
        // Index 1 is empty so that ten reads สิบ rather than หนึ่งสิบ. Index 2 is ยี่ for twenty.
        String[] txtnumreadonpoint = {"", "", "ยี่", "สาม", "สี่", "ห้า", "หก",
                "เจ็ด", "แปด", "เก้า",};
        // Units form after a non-zero tens digit: 1 reads เอ็ด, so 21 reads ยี่สิบเอ็ด.
        String[] txtnumreadenpoint = {"", "เอ็ด", "สอง", "สาม", "สี่", "ห้า",
                "หก", "เจ็ด", "แปด", "เก้า",};
        String inputdata = numbernonread;

        inputdata = inputdata.replaceAll(" ", "");
        inputdata = inputdata.replaceAll(",", "");
        inputdata = inputdata.replaceAll("฿", ""); // for baht sign
        inputdata = inputdata.replaceAll("\\$", ""); // for dollar sign
        String totalnumber = "";
        String totaldigit = "";
        int length_totalnumber = 0;
        int length_totaldigit = 0;
        int havedigit = inputdata.length();

        if (havedigit <= 0) {
            readdata = "";

        } else {
            // A non-empty input must contain a '.', because with indexOf at -1 this substring
            // throws StringIndexOutOfBoundsException. Every remaining character must be a digit,
            // or parseInt below throws NumberFormatException.
            totalnumber = inputdata.toString().substring(0,
                    Integer.parseInt("" + inputdata.toString().indexOf(".")))
                    .toString();
            totaldigit = inputdata
                    .toString()
                    .substring(
                            Integer.parseInt("" + inputdata.toString().indexOf("."))+1,
                            Integer.parseInt("" + inputdata.length())).toString();

            length_totalnumber = totalnumber.toString().length();// Get length
            // of Number.
            length_totaldigit = totaldigit.toString().length();//Get length of digit.

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);

            while (runnumber <= (length_totalnumber - 1)) {

                String charatposition = "" + totalnumber.charAt(runnumber);
                realread = txtnumread[Integer.parseInt(charatposition)]
                        .toString();
                int checkposition = Integer.parseInt(charatposition);

                // Distance of this digit from the units place: 0 is units, 1 is tens, and so on.
                int checkpoint_normal = length_totalnumber - runnumber - 1;

                // The same distance measured from the millions place, used for digits beyond the
                // seventh.
                int checkpoint_overmilk = length_totalnumber - runnumber - 7;

                // The ratio of the remaining length to 7 picks the group. A value of 1 or less
                // means the digit is within the lowest seven places (units up to millions). Above
                // 1, the place word index is offset by 6 instead. For example, 8 digits give 8/7 >
                // 1 for the first digit, which reads txtpointread[1] (tens of millions).
                checkatpoint = (Double.parseDouble("" + (length_totalnumber
                        - runnumber)) / Double.parseDouble("7"));
                if (checkatpoint <= 0) {
                    realpoint = "" + txtpointread[0].toString();
                } else if (checkatpoint <= 1) {

                    realpoint = txtpointread[length_totalnumber - runnumber - 1]
                            .toString();
                    // A zero digit adds nothing, except in the units place, where it still adds
                    // the place word (บาท or ล้าน) so the unit is always written.
                    if (checkposition <= 0) //have no number (0)
                    {

                        if (checkpoint_normal <= 0) {
                            readdata = readdata + "" + realpoint + "";
                        } else if (checkpoint_normal == 1) {

                            readdata = readdata + "" + "";
                        } else {

                            readdata = readdata + "" + "";
                        }

                    } else // do have number

                    {

                        if (checkpoint_normal <= 0) {
                            // A 1 in the units place reads เอ็ด only after a non-zero tens digit.
                            // With no previous digit it is treated as "0", so a lone 1 reads
                            // หนึ่ง.
                            String checklastnum = runnumber > 0
                                    ? "" + totalnumber.charAt(runnumber - 1)
                                    : "0";
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";

                            } else {

                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";

                            }

                        }

                        else if (checkpoint_normal == 1) {
                            // Tens use the txtnumreadonpoint forms: 1 is blank so it reads สิบ
                            // alone, and 2 reads ยี่.
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        } else {

                            if (totalnumber.length() <= 7) {
                                readdata = readdata + "" + realread + ""
                                        + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();

                                readdata = readdata + "" + realread + ""
                                        + realpoint + "";
                            }

                        }

                    }
                } else {
                    realpoint = txtpointread[length_totalnumber - runnumber - 7]
                            .toString();
                    if (checkposition <= 0) //have no number (0)
                    {
                        if (checkpoint_overmilk <= 0) {
                            readdata = readdata + "" + realpoint + "";
                        } else
                        {
                            readdata = readdata + "" + "";
                        }

                    } else // do have number
                    {

                        if (checkpoint_overmilk <= 0) {
                            String checklastnum = ""
                                    + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdata = readdata + ""
                                        + realread + "" + realpoint + "";
                            }

                        } else if (checkpoint_overmilk == 1) {
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        } else {
                            readdata = readdata + "" + realread + ""
                                    + realpoint + "";
                        }

                    }

                }
                runnumber++;
            }//end while

            //after while digit
            while (rundigit <= (length_totaldigit - 1)) {

                // The fraction is read as satang over two places, so it should be two digits. A
                // single digit such as "1.5" is read as five satang, not fifty.
                String charatposition = "" + totaldigit.charAt(rundigit);
                realread = txtnumread[Integer.parseInt(charatposition)]
                        .toString();

                int checkposition = Integer.parseInt(charatposition);

                int checkpoint = length_totaldigit - rundigit - 1;

                double checkatpointdigit = (Double.parseDouble(""
                        + (length_totaldigit - rundigit)) / Double
                        .parseDouble("2"));
                if (checkatpointdigit <= 0) {
                    realpoint = "[" + txtdigitread[0].toString() + "]";

                } else if (checkatpointdigit <= 1) {

                    if (checkposition <= 0) //have no number (0)
                    {

                        String textzero = txtdigitreadzero[length_totaldigit
                                - rundigit - 1].toString();

                        if (checkpoint <= 0) {
                            String checklastnum = rundigit > 0
                                    ? "" + totaldigit.charAt(rundigit - 1)
                                    : "0";
                            // A final zero after another zero means no satang, so ถ้วน is written.
                            // After a non-zero tens digit the word สตางค์ is written instead, as
                            // in ห้าสิบสตางค์.
                            if (checklastnum.contentEquals("0")) {

                                realpoint = txtdigitreadzero[length_totaldigit
                                        - rundigit - 1].toString();
                                readdigit = readdigit + "" + realpoint + "";

                            }

                            else {

                                realpoint = txtdigitread[length_totaldigit
                                        - rundigit - 1].toString();
                                readdigit = readdigit + "" + realpoint + "";

                            }
                        } else {
                            readdigit = readdigit + "" + "";
                        }

                    } else // found number
                    {

                        realpoint = txtdigitread[(length_totaldigit - rundigit - 1)]
                                .toString();
                        if (checkpoint <= 0) {
                            String checklastnum = rundigit > 0
                                    ? "" + totaldigit.charAt(rundigit - 1)
                                    : "0";
                            if (checklastnum.contentEquals("0")) {
                                realread = txtnumread[Integer
                                        .parseInt(charatposition)].toString();
                                readdigit = readdigit + ""
                                        + realread + "" + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();
                                readdigit = readdigit + ""
                                        + realread + "" + realpoint + "";
                            }

                        } else if (checkpoint == 1) {
                            realread = txtnumreadonpoint[Integer
                                    .parseInt(charatposition)].toString();
                            readdigit = readdigit + "" + realread + ""
                                    + realpoint + "";

                        } else {

                            if (totaldigit.length() <= 2) {
                                readdigit = readdigit + "" + realread + ""
                                        + realpoint + "";
                            } else {
                                realread = txtnumreadenpoint[Integer
                                        .parseInt(charatposition)].toString();

                                readdigit = readdigit + "" + realread + ""
                                        + realpoint + "";
                            }

                        }
                    }
                }

                rundigit++;
            }
            // The satang text is always appended after the baht text.
            readdata = readdata + "" + readdigit;
        }
        String readoutdata = readdata;

        return readoutdata;
    }
}
