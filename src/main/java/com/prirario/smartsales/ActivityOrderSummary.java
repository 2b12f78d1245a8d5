/*
 * Shows the totals of the current order, read from static Order fields and formatted to two
 * decimals. It also looks up any case insurance and case refund linked to the order number and
 * uses them to work out the net to pay. onCreate does all the work once: it binds views, decides
 * from order type, order status and RBS settings which buttons and whether the cheque checkbox are
 * usable, fills in the figures, writes the case numbers back into Order and attaches click
 * handlers. The discount buttons hand off to ActivityDiscount through its static DiscType, while
 * the bill discount button replaces this screen with ActivityManualDiscount.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityOrderSummary extends Activity {
		
  	private CheckBox chbNonepickupCheque ;    
	/**
	 * These fields are static, so the last computed case numbers and amounts outlive this activity
	 * instance and are overwritten each time onCreate runs.
	 */
	static String 	CaseInsuranceNo		= "";
	static String 	CaseRefundNo		= "";
	static Double   CaseInsuranceTotalAmount,CaseRefundTotalAmount,NetToPlay;
	/**
	 * Kept between onAttachedToWindow and onDetachedFromWindow so that the same lock object that
	 * disabled the keyguard re-enables it.
	 */
	private KeyguardLock mLock;
	
	Button  btnShopType,btnCustDiscount	,btnBillDisc,btnCaseInsurance,btnCaseRefund;
	TextView	iSubTotal, iShopTypeDiscount, iCustDiscount, iBillDisc,iVatTotal,
				iAmountTotal, iNetTotal,iCaseInsuranceTotalAmount,iCaseRefundTotalAmount,iNetPay;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Called before setContentView so that any language change is already in place when
	        // the layout is inflated.
	        RBS.changeLang(RBS.Language,ActivityOrderSummary.this);
			setContentView(R.layout.orderviewsummary);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);     	
			int titleColor 	= Color.parseColor("#FFFFFF");
			setTitleColor(titleColor);
			setTitle("Order View" +Customer. CustNo);
			 
		  
	        // An exception from a view lookup or an order query is caught below and shown as a
	        // message, and every figure after the failing step stays unfilled.
	        try{	     
	        	iSubTotal				= (TextView) findViewById(R.id.OrderSummary_SubTotal);
	        	iShopTypeDiscount	= (TextView) findViewById(R.id.OrderSummary_ShopTypeDiscount); 	          
	            iCustDiscount	= (TextView) findViewById(R.id.OrderSummary_CustDiscount);
	        	iBillDisc		= (TextView) findViewById(R.id.OrderSummary_BillDisc);
	            iAmountTotal		= (TextView) findViewById(R.id.OrderSummary_AmountTotal);
	            iVatTotal			= (TextView) findViewById(R.id.OrderSummary_VatTotal);
	            iNetTotal		= (TextView) findViewById(R.id.OrderSummary_NetTotal);
	            iCaseInsuranceTotalAmount			= (TextView) findViewById(R.id.OrderSummary_CaseInsuranceTotalAmount);
	            iCaseRefundTotalAmount				= (TextView) findViewById(R.id.OrderSummary_CaseRefundTotalAmount);
	            iNetPay				= (TextView) findViewById(R.id.OrderSummary_NetPay);
	            btnShopType			= (Button) findViewById(R.id.buttonShopType);
	            btnCustDiscount		= (Button) findViewById(R.id.buttonCustomer);
	            btnBillDisc			= (Button) findViewById(R.id.buttonDiscount);
	            btnCaseInsurance	= (Button) findViewById(R.id.buttonCaseInsurance);  
	            btnCaseRefund		= (Button) findViewById(R.id.buttonCaseRefund);
	          	                
	    		chbNonepickupCheque = (CheckBox) findViewById(R.id.checkBoxNonepickupCheque);
	    		Log.i("BB", "RBS.Use_None_Pickup_Cheque : "+RBS.Use_None_Pickup_Cheque);
				// Init
				Order.VSCQ_Payment = chbNonepickupCheque.isChecked();
	    		chbNonepickupCheque.setVisibility(View.GONE);
	    		
  	    		// The checkbox appears only when the order type starts with VS, the customer pay
  	    		// type is CQ, the setting is "1" and the status is N. The order type, pay type and
  	    		// status comparisons ignore case.
  	    		if(Order.OrderType.toUpperCase().startsWith("VS")
	    		&& Customer.PayType.toUpperCase().equals("CQ")
	    		&& RBS.Use_None_Pickup_Cheque.equals("1")
	    		&& Order.OrderStatus.toUpperCase().equals("N")
	    		){
	    			chbNonepickupCheque.setVisibility(View.VISIBLE);
	    		}

	  	    	
	            if("N".equals(Order.OrderStatus.toUpperCase())){
	        		btnCustDiscount.setEnabled(false);
	            	btnBillDisc.setEnabled(true);
	            }
	            else{
	        		btnCustDiscount.setEnabled(false);
	        		btnBillDisc.setEnabled(false);
	            }
	                       
	        	if(RBS.Use_Manual_Discount_Bill.intValue() == 0){
	            	btnBillDisc.setEnabled(false);
	            }
	            
	            iSubTotal.setText(NumberFormat.formatShow(Order.TotalBeforeDisc, 2));   
	            
	            // The bill discount shown is the sum of the percent amount, the baht amount and
	            // the coupon total, e.g. 50.00 + 20.00 + 10.00 shows 80.00.
	            double isum = Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
	            iBillDisc.setText(NumberFormat.formatShow(isum, 2)); 
	            iShopTypeDiscount.setText(NumberFormat.formatShow(Order.ShopTypeDisc, 2)); 
	            iCustDiscount.setText(NumberFormat.formatShow(Order.CustDisc, 2)); 
	            
	            iAmountTotal.setText(NumberFormat.formatShow(Order.TotalAfterDisc, 2));   
	            iVatTotal.setText(NumberFormat.formatShow(Order.VatTotal, 2));  
	            iNetTotal.setText(NumberFormat.formatShow(Order.NetTotal, 2));   

	            
	            // An empty case insurance number means none is linked to this order, so the amount
	            // is set to zero instead of being queried.
	            CaseInsuranceNo	= Order.GetCaseInsuranceNo(this, Order.OrderNo);
	            if("".equals(CaseInsuranceNo)){
	            	CaseInsuranceNo				= "";
	            	CaseInsuranceTotalAmount	= 0.00;
	            	iCaseInsuranceTotalAmount.setText("0.00");
	            }
	            else{
	            	CaseInsuranceTotalAmount	= Order.GetCaseInsuranceTotalAmount(this,CaseInsuranceNo);
	            	iCaseInsuranceTotalAmount.setText(NumberFormat.formatShow(CaseInsuranceTotalAmount, 2));
	            }
	               
	            // Same rule as for insurance: an empty refund number gives a zero refund amount,
	            // which keeps the sum below free of null values.
	            CaseRefundNo	= Order.GetCaseRefundNo(this, Order.OrderNo);
	            if("".equals(CaseRefundNo)){
	            	CaseRefundNo			= "";
	            	CaseRefundTotalAmount	= 0.00;
	            	iCaseRefundTotalAmount.setText("0.00");
	            }
	            else{
	            	CaseRefundTotalAmount	= Order.GetCaseRefundTotalAmount(this,CaseRefundNo);
	            	iCaseRefundTotalAmount.setText(NumberFormat.formatShow(CaseRefundTotalAmount, 2));	            
	            }
	                
	            
	            // Insurance is added and the refund subtracted, e.g. 1000.00 + 60.00 - 25.00 =
	            // 1035.00. A refund larger than net total plus insurance makes the result
	            // negative, and the alert below only warns; it does not block anything.
	            NetToPlay = Order.NetTotal + CaseInsuranceTotalAmount - CaseRefundTotalAmount;
	            iNetPay.setText(NumberFormat.formatShow(NetToPlay, 2));
	            
	            if(NetToPlay < 0){
    			   	 DialogClass.alertbox("Invalid Net to Play.!!!"
     			   		,"ข้อมูลยอดบิล ไม่ถูกต้อง.!!!"
     			   		,ActivityOrderSummary.this);
	            }
	            
	            // Copied back to Order so that later steps working on this order see the case
	            // numbers found here.
	            Order.CaseInsuranceNo	= CaseInsuranceNo;
	            Order.CaseRefundNo		= CaseRefundNo;
	            
	            // Both case buttons follow the single setting value "1"; any other value disables
	            // both.
	            if("1".equals(RBS.Use_CaseInsurance_Refund)){
		            btnCaseInsurance.setEnabled(true);   
		            btnCaseRefund.setEnabled(true); 
	            }else{
		            btnCaseInsurance.setEnabled(false);  
		            btnCaseRefund.setEnabled(false);
	            }
	            
	            
	    	}catch(Exception e){
	    		Function.Msg(ActivityOrderSummary.this, "ERROR", "ERROR IN CODE(GetHeader)(ActivityOrderSummary): "+e.toString());
	    		Log.e("ERROR", "ERROR IN CODE(GetHeader)(ActivityOrderSummary): "+e.toString());
	    		e.printStackTrace();
	    	}
            
            
	        // Opens ActivityDiscount only when Sales.ShopTypeDisc is nonzero. The discount kind
	        // travels through the static ActivityDiscount.DiscType set just before the start, not
	        // through the intent, and the result comes back under request code 5.
	        btnShopType.setOnClickListener(new OnClickListener() {
				int mainsync_ACTIVITY_ID=5;
				@Override
				public void onClick( View v) {
					if(Sales.ShopTypeDisc == 0){
	   	   	 			DialogClass.alertbox(getString(R.string.Message)
	   	   			 		 ,getString(R.string.InvalidShopTypeDiscountData)
	   	   			 		 ,ActivityOrderSummary.this);
	   	   	 		   
					}else{
						ActivityDiscount.DiscType	= "SH" ;
				    	Intent myIntent = new Intent(v.getContext(), ActivityDiscount.class);
						Bundle b = new Bundle();
						b.putString("MAINMENU_MSG", "Start Sync data to DC server");
						myIntent.putExtras(b);
						startActivityForResult(myIntent,mainsync_ACTIVITY_ID);
					}
				}
			});
				
			
			// Works like the shop type button but checks Sales.CustDisc and sets DiscType to "CU".
			btnCustDiscount.setOnClickListener(new OnClickListener() {
							int mainsync_ACTIVITY_ID=5;
							@Override
							public void onClick( View v) {  
								if(Sales.CustDisc == 0){
				   	   	 			DialogClass.alertbox(getString(R.string.Message)
				   	   			 		 ,getString(R.string.InvalidCustomerDiscountData)
				   	   			 		 ,ActivityOrderSummary.this);
				   	   	 		   
								}else{
									ActivityDiscount.DiscType	= "CU" ;
								   	Intent myIntent = new Intent(v.getContext(), ActivityDiscount.class);
									Bundle b = new Bundle();
									b.putString("MAINMENU_MSG", "Start Sync data to DC server");
									myIntent.putExtras(b);
									startActivityForResult(myIntent,mainsync_ACTIVITY_ID);
								}
							}
						  });
			  
			  // Finishes this screen after starting the manual discount screen, so Back from there
			  // does not land on this summary, and the totals are built again by onCreate if it is
			  // opened later.
			  btnBillDisc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(ActivityOrderSummary.this, ActivityManualDiscount.class);
					startActivity(myIntent);
					finish(); 
				}
			 });
			  
			  btnCaseInsurance.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				 });
				  
				  btnCaseRefund.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) { 
					}
				  });
		
		
		chbNonepickupCheque.setOnClickListener(onClickChecked);

    }
    
	/**
	 * Mirrors every toggle of the checkbox into Order.VSCQ_Payment, so the stored value always
	 * matches what the user last left ticked.
	 */
	private OnClickListener onClickChecked = new OnClickListener() {
		// Event when clicking
		@Override
		public void onClick(View v) {
			if (chbNonepickupCheque.isChecked()) {
				Order.VSCQ_Payment = true;
			}
			else {
				Order.VSCQ_Payment = false;
			}
		}
	};
	
    @Override
    public void onAttachedToWindow() {
       Log.d("BB", "onAttachedToWindow");
       // Disables the keyguard while the window is attached, so the summary stays usable without
       // the device being unlocked.
       KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
       mLock = mKeyGuardManager.newKeyguardLock("keyguard");
       mLock.disableKeyguard();                                                 
       super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach, and clearing the field stops a
        // second re-enable.
        if (mLock != null) {
            mLock.reenableKeyguard();
            mLock = null;
        }
        super.onDetachedFromWindow();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back, Menu and Home only show a toast and return true, which consumes the key, so Back
	    // does not close the activity. All other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) 
	    {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) 
	    {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
	    }
	    else 
	    {
	        return super.onKeyDown(keyCode, event);
	    }        
	    return true ;
	}
    @Override
    protected void onDestroy() {
        // Requests garbage collection before the activity is torn down.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
