/*
 * Shows a read-only profile of the customer behind the current order, filling text views from the
 * static Customer and Order state. onCreate sets language, layout and title, binds every view,
 * then calls Show_Customer once. Show_Customer looks up province and amphur names in the local
 * SQLite database to build the address. For a one-time customer it replaces name, address, shop
 * type, phone and tax fields with the CustOneTime record for this sales number and order. Any
 * exception while filling is shown in a message dialog and logged rather than propagated.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

public class ActivityOrderProfile extends Activity {
	
	TextView iOrderNo,iCustNo,iCustName,iAdd,iShopType,iPayType,iBusinessType,iCreditLimit,iCreditOver,iTelephone,iTaxID,iPriceListNo,iContact1,iContact2;
	/**
	 * Labels worked out in Show_Customer; PayType is only assigned when a customer record is
	 * loaded, so otherwise it keeps its initial empty value.
	 */
	String ShopTypeName="",PayType="",BusinessType="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called before setContentView, so any locale change it makes applies to the layout
		// inflated next.
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.orderviewprofile);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Order View"+Customer.CustNo);
		
		  
		iOrderNo = (TextView) findViewById(R.id.textViewOrderNo);
		iCustNo = (TextView) findViewById(R.id.textViewCustNo);
		iCustName = (TextView) findViewById(R.id.textViewCustName);
		iAdd  = (TextView) findViewById(R.id.textViewAdd);
		iPayType  = (TextView) findViewById(R.id.textViewPayType);
		iShopType  = (TextView) findViewById(R.id.textViewShopType);
		iBusinessType  = (TextView) findViewById(R.id.textViewBusinessType);
		iCreditLimit  = (TextView) findViewById(R.id.textViewCreditLimit);
		iCreditOver  = (TextView) findViewById(R.id.textViewCreditOver);
		iTelephone = (TextView) findViewById(R.id.textViewTelephone);
		iTaxID  = (TextView) findViewById(R.id.textViewTaxID);
		iPriceListNo = (TextView) findViewById(R.id.textViewPriceListNo);
		iContact1 = (TextView) findViewById(R.id.textViewContact1);
		iContact2 = (TextView) findViewById(R.id.textViewContact2);
		
		// Must run after the views are bound above, since Show_Customer writes into each of them.
		Show_Customer();
	}
	
	public void Show_Customer() {
		try {
			
			// Order number, identity, address, shop type, phone, tax and pay type depend on a
			// loaded customer; business type, credit and contact fields below are filled in either
			// case.
			if (Customer.IsRecord) {
				
				iOrderNo.setText(""+Order.OrderNo);
				
				iCustNo.setText(""+Customer.CustNo);
				iCustName.setText(""+Customer.CustName);
				String cmd = "";
				// This one open database serves both name lookups here and the repeated lookups in
				// the one-time branch.
				MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
				SQLiteDatabase dbcus = dbHelpercus.openDataBase();
				

					
				 	cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			        Cursor curprovince = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) }); 
			        
			        cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			        Cursor curamphur = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			        
			       String provincename="";String amphourname="";
			       
			        // Every matching row is visited, so if several rows share the code the last
			        // description wins; with no rows the name stays empty.
			        if (curprovince.getCount() > 0) {
			        	if (curprovince.moveToFirst()) { 
			        		do {
			        			
			        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
			        			
			        		} while (curprovince.moveToNext());
			        	}
			        }
			        
			        if (curamphur.getCount() > 0) {
			        	if (curamphur.moveToFirst()) { 
			        		do {
			        			
			        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
			        			
			        		} while (curamphur.moveToNext());
			        	}
			        }
					  
			        // Closed here because the one-time branch below assigns fresh cursors to the
			        // same variables.
			        curprovince.close();
			        curamphur.close();
					  
					  // The full address with tumbol, amphur, province and postcode is used when
					  // the flag equals "1" or the other accepted string; otherwise only the two
					  // address lines, e.g. Addr1 "12 Main" and Addr2 "Soi 3" give " 12 Main Soi
					  // 3".
					  if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {						  							  	
											  iAdd.setText(" "+Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode);
							  		

				        } else {

				        	 iAdd.setText(" "+Customer.Addr1+" "+Customer.Addr2);  

				        }
					  
				
				ShopTypeName =Customer.Select_Shoptype(this,Customer.ShopTypeCode);
				iShopType.setText(""+ShopTypeName);
				
				iTelephone.setText(" "+Customer.Phone);
				
				iTaxID.setText(" "+Customer.TaxID+"    Branch ID "+Customer.TaxBranchID);
					Log.i("byDD","Customer.OneTime="+Customer.OneTime);
				// The literal is boxed to a Short before the comparison.
				if (Customer.OneTime.equals((short) 1)) {  
					Log.i("byDD","Customer.OneTim.equals(1)");
					// Loads the one-time record for this sales number and order into
					// CustOneTime.Record; the overrides below apply only if that record reports
					// IsRecord.
					CustOneTime.Get_CustOneTime(this,Sales.SalesNo, Order.OrderNo);
			
			        if (CustOneTime.Record.IsRecord) {
			        	Log.i("byDD","Customer.OneTim.equals(1)="+Customer.OneTime+":"+CustOneTime.Record.CustName);
			        	
                          iCustName.setText(" "+CustOneTime.Record.CustName);
						
			        	  cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
					        curprovince = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) }); 
					        
					        cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
					        curamphur = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
					        
					       provincename="";amphourname="";
					       
					        if (curprovince.getCount() > 0) {
					        	if (curprovince.moveToFirst()) { 
					        		do {
					        			
					        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					        			
					        		} while (curprovince.moveToNext());
					        	}
					        }
					        
					        if (curamphur.getCount() > 0) {
					        	if (curamphur.moveToFirst()) { 
					        		do {
					        			
					        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					        			
					        		} while (curamphur.moveToNext());
					        	}
					        }
							  
							  // Same address rule as for a regular customer, applied to the
							  // one-time record's fields.
							  if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {						  							  		iAdd.setText(" "+CustOneTime.Record.Addr1+" "+CustOneTime.Record.Addr2+" "+CustOneTime.Record.Tumbol+" "+amphourname+" "+provincename+" "+CustOneTime.Record.Postcode);
								  		

						        } else {

						        	  iAdd.setText(" "+CustOneTime.Record.Addr1+" "+CustOneTime.Record.Addr2);  

						        }
						
						 
						
						ShopTypeName =Customer.Select_Shoptype(this,CustOneTime.Record.ShopTypeCode);
						iShopType.setText(""+ShopTypeName);
						
						iTelephone.setText(" "+CustOneTime.Record.Tel);
						
						iTaxID.setText(" "+CustOneTime.Record.TaxID+"    Branch ID "+CustOneTime.Record.TaxBranchID);
						curprovince.close();
						curamphur.close();
			        }
				}

				// Constant-first equals keeps a null PayType from throwing; any code other than CA
				// or CR, null included, shows as Cheque.
				if ("CA".equals(Customer.PayType)) {
					PayType = "Cash";
				} else if ("CR".equals(Customer.PayType)) {
					PayType = "Credit";
				} else {
					PayType = "Cheque";
				}
				
				
			} 
			iPayType.setText(""+PayType);
			
			// Anything other than "OB", including null, is shown as Van Sales.
			if ("OB".equals(Customer.BusinessType)) {
				BusinessType = "Order Booking";
			} else {
				BusinessType = "Van Sales";
			}
			
			
			iBusinessType.setText(""+BusinessType);
			
			iCreditLimit.setText(""+NumberFormat.formatShow(Customer.Limit,2));
			iCreditOver.setText(""+NumberFormat.formatShow(Customer.Balance,2));
			
			iPriceListNo.setText(" "+Customer.PriceListNo);
			iContact1.setText(" "+Customer.Contact1);
			iContact2.setText(" "+Customer.Contact2);
		    
		} catch (Exception e) {
			// The method name is put in the message so the failing screen is identifiable in the
			// dialog and the log.
			Function.Msg(ActivityOrderProfile.this, "ERROR", "ERROR : OrderViewProfile.Show_Customer : " + e.toString());
			Log.e("ERROR", "ERROR : OrderViewProfile.Show_Customer : " + e.toString());
			e.printStackTrace();
		}
	}
	
         /**
          * Returning true marks the key as consumed, so the default back handling that finishes
          * the activity does not run.
          */
         @Override  
         public boolean onKeyDown(int keyCode, KeyEvent event) {            
            // back and home keys are swallowed; every other key is reported as unhandled
            if(keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
                return true;  
            }else {
            	return false;  
            }          
         }  
         
 		@Override
 		protected void onDestroy() {
 			// Both calls make the same request for garbage collection, issued before the
 			// superclass teardown.
 			Runtime.getRuntime().gc();
 			System.gc();
 			super.onDestroy();
 		}
		
		
}
