package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Set;

public class PrintConfirmOrder extends Activity {
	
	protected static BluetoothPrintService mPrintService = null;
    Common CM;
    private Button btnDone;
    private Button btnCancel;
    
    private BluetoothAdapter mBluetoothAdapter = null;
	private String PrinterBSID = "";
	private String DeviceName = "";
	
    private String LineString()
    {
    	String linestring ="";		
		if (RBS.PrinterModel.equals("Woosim")) {
			// 68 dashes when the inch setting is "4" or the other listed value, else 48; Zebra
			// uses 78; Sewoo and any other model get an empty string.
			linestring = RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ? CM.RepeatString("-", 68) : CM.RepeatString("-", 48);
		}
		else if (RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString("-", 78);	
		}
		else if (RBS.PrinterModel.equals("Sewoo"))
		{

		}		
		return linestring;
    }
    private String LineSpaceString()
    {
    	String linestring ="";		
		if (RBS.PrinterModel.equals("Woosim")) {
			// Same widths as LineString, filled with spaces, so both rules stay the same length
			// for a given model.
			linestring = RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ? CM.RepeatString(" ", 68) : CM.RepeatString(" ", 48);
		}
		else if (RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString(" ", 78);	
		}
		else if (RBS.PrinterModel.equals("Sewoo"))
		{

		}		
		return linestring;
    }

    private void showDisabled()
	{
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}
    /**
     * Unlike showDisabled, Cancel is disabled too.
     */
    private void showDisabled_2()
	{
		btnDone.setEnabled(false);
		btnCancel.setEnabled(false);
	}
    private void showEnabled()
	{
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
    static String ReadPrinterFromFile(String _Type)
	{
		File myFile = null;
		String aBuffer = "";
		String StrResult="";
		// Trimmed and upper-cased, so " a" selects the address file; any other type leaves myFile
		// null, the stream constructor throws, and "" is returned.
		String mType=_Type.trim().toUpperCase();
		try
		    {
				if (mType.equals("A"))
					myFile = new File( "/sdcard/data/link/btdeviceaddress.txt" );
				else if (mType.equals("N"))
					myFile = new File( "/sdcard/data/link/btdevicename.txt" );
		        FileInputStream fIn = new FileInputStream(myFile);
		        BufferedReader myReader = new BufferedReader(	                    new InputStreamReader(fIn));
		        String aDataRow = "";
		        // Lines are joined with no separator, so a multi-line file becomes one string.
		        while ((aDataRow = myReader.readLine()) != null) {
		                aBuffer += aDataRow;
		        }
		        StrResult=aBuffer;
		        myReader.close();
		    }
		    catch (Exception e)
		    {StrResult="";}
		    return StrResult.trim();
	}
    private void getBluetoothDevice()
	{
		// Reset first so that with no paired devices both stay empty.
		PrinterBSID="";DeviceName="";
		// Bluetooth Setting
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Take the first of the currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) 
        {
             Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
             // Only the first device from the bonded set is taken; the set has no defined order.
             if ( iterator.hasNext() ) 
             {
                  BluetoothDevice device = iterator.next();
                  if (PrinterBSID.equals(""))
                  {
                	  PrinterBSID=device.getAddress();
                      DeviceName=device.getName();
                  }
             }
        } 
        Log.i("BB", "Device : "+PrinterBSID);        
	}
    private void connectDevice(boolean secure) {
        String address = PrinterBSID;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mPrintService.connect(device, secure);

    }
    public void onStart() {   
        super.onStart();
        Log.i("PrintConfirmOrder", "++ ON START ++");
        
        // The service is static and shared, so it is built once and reused until onDestroy clears
        // it.
        if( mPrintService == null )
        {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }
       
		connectDevice(true);     
         
        // The dialog closes after five seconds from a background thread whatever the connection
        // outcome; being cancelable, the user can close it sooner.
        final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmOrder.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);        
        // Close the waiting dialog after five seconds
        new Thread(new Runnable() {
        public void run() {
        try{Thread.sleep(5000);}
        catch (Exception e) { }
        myPd_ring.dismiss();
        }
        }).start();        
        
    }
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmOrder", "+ ON RESUME +");
        
        if( mPrintService != null ) {
            // Start the Bluetooth services only while the service is idle (state 0)
            if( mPrintService.getState() == 0 ) {
                mPrintService.start();
            }
        }
        
       
    }
    
    public void onDestroy() {
    	super.onDestroy();
    	Log.i("PrintConfirmOrder", "--- ON DESTROY ---");
    	
    	if( mPrintService != null )
    		mPrintService.stop();
    	// Cleared so the next onStart builds a service tied to the new activity's handler.
    	mPrintService=null;
    	Runtime.getRuntime().gc();
    	System.gc();
    	super.onDestroy();    	
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PrintConfirmOrder", "onActivityResult: " + resultCode);
 
        switch(requestCode)
        {
        // Codes 1 and 2 connect secure and insecure; code 3 is the Bluetooth enable result.
        case 1:
            if( resultCode == Activity.RESULT_OK )
            {
                connectDevice( true );
            }
            break;
        case 2:
            if( resultCode == Activity.RESULT_OK )
            {
                connectDevice( false );
            }
            break;
        case 3:
            if( resultCode == Activity.RESULT_OK )
            {
                // Bluetooth is now enabled, so set up the print service
                mPrintService = new BluetoothPrintService( this, mHandler );
            }
            else
            {
                // User did not enable Bluetooth or an error occurred
                Log.e("PrintConfirmOrder", "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // The lock screen is disabled while this window is attached.
        KeyguardManager keyguardManager =((KeyguardManager) getSystemService("keyguard"));
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();        
    }    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with only a toast, so Back does not close this screen.
		boolean Result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
		    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}else if(keyCode == KeyEvent.KEYCODE_HOME){
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}else{
			Result = super.onKeyDown(keyCode, event);
		}
		return Result;
	}
}
