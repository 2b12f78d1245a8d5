/*
 * Shows the main sales menu as a grid of cards and routes the user to one work screen at a time.
 * On its first tap, each card disables itself and then opens its screen or returns to
 * SmartSalesActivity, closing this activity either way. Before opening its screen, most cards
 * recheck the system date with RBSUtils.Validate_SystemDate_OVER and store which flow started in
 * the shared statics RBS.ProcessA and, for some, RBS.From. A battery broadcast receiver refreshes
 * the custom action bar with the battery level, the date and GPS, internet and Bluetooth icons.
 * While the activity is attached to a window, it disables the keyguard and consumes the Home, Back
 * and Menu keys.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMenuActivity extends AppCompatActivity{
	
	/**
	 * One card per menu entry, filled by bindWidgets from activity_main_menu; each card's enabled
	 * state also serves as a one-shot guard, so a second tap while the next screen is starting
	 * does nothing.
	 */
	private CardView cardviewTripschedule, cardviewCustomer, cardviewOrder,cardviewReturn, cardviewExpense, cardviewTransfer,cardviewCustOneTime, cardviewReturnAll, cardviewCallCard;
	private CardView cardviewSurvey, cardviewMessage, cardviewExchange,  cardviewInventory, cardviewReport, cardviewOpenTrip,cardviewExit;
	/**
	 * The header and detail views come from the custom action bar layout, not from the content
	 * layout, so they are set only by custom_actionbar.
	 */
	private TextView iBattery,txtHeader, txtDetail;
	/**
	 * Status icons whose backgrounds the battery receiver swaps on every broadcast.
	 */
	private ImageView iWifi,iGps,ibluetooth;

	/**
	 * Replaces the standard title with the maintitle layout and looks up the views the receiver
	 * writes to; any exception is logged and swallowed, which leaves those view fields null.
	 */
	private void custom_actionbar() {
		try {
			ActionBar mActionBar = getSupportActionBar();
			// Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default
			// title and home area are hidden and only the custom view remains.
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setCustomView(R.layout.maintitle);
			View mCustomView = mActionBar.getCustomView();
			txtHeader = (TextView) mCustomView.findViewById(R.id.Login_txtHeader);
			txtDetail = (TextView) mCustomView.findViewById(R.id.Login_txtDetail);
			iWifi 			= (ImageView) mCustomView.findViewById(R.id.wifi);
			iGps			= (ImageView) mCustomView.findViewById(R.id.gps);
			ibluetooth		= (ImageView)	mCustomView.findViewById(R.id.bluetooth);
		} catch (Exception ex) {
			Log.e("ERROR", "custom_actionbar" + ex.toString());
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		custom_actionbar();

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state soon after registration instead of waiting for the level to change.
		registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE );
		this.setTitle( "Main Menu " + Sales.SalesNo);
		// The pattern gives a four-digit year, then a two-digit month and day, separated by
		// slashes; the value is kept in RBS.CurrentDate and shown in the action bar by the
		// receiver.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
		String SystemDate = sdf2.format(new Date());
		RBS.CurrentDate = SystemDate ; 
		
		// bindWidgets must run first, because setWidgetsEventListener attaches listeners to the
		// card fields that it fills.
		bindWidgets();
		setWidgetsEventListener();
		// When the date check fails, the user goes back to SmartSalesActivity; finish() only
		// schedules the close, so the return is what stops onCreate from also reaching the
		// trip-mode redirect below.
		if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
			Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
			startActivity(intent);
			finish();
			return;			
		}

		// In start/end-trip mode (flag "1"), this menu is replaced by MainMenuSmileFishActivity;
		// the date check above takes precedence over it.
		if (RBS.PDA_use_start_end_trip.equals("1")) {
			Intent intent = new Intent(MainMenuActivity.this, MainMenuSmileFishActivity.class);
			startActivity(intent);
			finish();
			return;
		}

	}

	private void bindWidgets() {
		cardviewTripschedule = (CardView) this.findViewById(R.id.cardviewTripSchedule);
		cardviewCustomer = (CardView) this.findViewById(R.id.cardviewCustomer);
		cardviewOrder = (CardView) this.findViewById(R.id.cardviewOrder);
		cardviewReturn = (CardView) this.findViewById(R.id.cardviewReturn);
		cardviewExpense = (CardView) this.findViewById(R.id.cardviewExpense);
		
		cardviewTransfer = (CardView) this.findViewById(R.id.cardviewTransfer);
		cardviewCustOneTime = (CardView) this.findViewById(R.id.cardviewCustOneTime);
		cardviewReturnAll = (CardView) this.findViewById(R.id.cardviewReturnAll);
		
		cardviewCallCard = (CardView) this.findViewById(R.id.cardviewCallCard);
		cardviewSurvey = (CardView) this.findViewById(R.id.cardviewSurvey);
		cardviewMessage = (CardView) this.findViewById(R.id.cardviewMessage);
		
		cardviewExchange = (CardView) this.findViewById(R.id.cardviewExchange);
		cardviewInventory = (CardView) this.findViewById(R.id.cardviewInventory);
		cardviewReport = (CardView) this.findViewById(R.id.cardviewReport);
		
		cardviewOpenTrip = (CardView) this.findViewById(R.id.cardviewOpenTrip);
		cardviewExit = (CardView) this.findViewById(R.id.cardviewExit);
		// With the mode off ("0"), the exchange card is hidden but keeps its space, because
		// INVISIBLE is used rather than GONE; disabling it also makes its listener's isEnabled
		// guard reject any click. Any other value leaves the card shown.
		if (RBS.Use_Exchange_Mode.equals("0") ) {
			cardviewExchange.setEnabled(false);
			cardviewExchange.setVisibility(View.INVISIBLE);
		}

		if (RBS.Use_Outstanding_MoneyTransfer.equals("0") ) {
			cardviewTransfer.setEnabled(false);
			cardviewTransfer.setVisibility(View.INVISIBLE);
		}
	}	
	
	/**
	 * Exit and Open Trip navigate directly; the other cards that open a screen first rerun the
	 * system date check and fall back to SmartSalesActivity when it fails.
	 */
	private void setWidgetsEventListener() {

		cardviewExit.setOnClickListener(v->{
			if (cardviewExit.isEnabled()) {
				cardviewExit.setEnabled(false);
				Intent intent = new Intent(MainMenuActivity.this,SmartSalesActivity.class);
				startActivity(intent);
				finish();
			}
		});


		cardviewOpenTrip.setOnClickListener(v->{
			if (cardviewOpenTrip.isEnabled()) {
				cardviewOpenTrip.setEnabled(false);
				Intent intent = new Intent(MainMenuActivity.this,OpenTripActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Each branch calls finish() and then sets RBS.ProcessA; the assignment still runs because
		// finish() returns normally, so the static is set within the same click handler before the
		// next screen starts.
		cardviewTripschedule.setOnClickListener(v->{
			if (cardviewTripschedule.isEnabled()) {
				cardviewTripschedule.setEnabled(false);

				if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
					Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(MainMenuActivity.this,ActivityTripSchedule.class);
					startActivity(intent);
					finish();
					RBS.ProcessA = "Customer";
				}
			}
		});

		cardviewCustomer.setOnClickListener(v->{
			if (cardviewCustomer.isEnabled()) {
				cardviewCustomer.setEnabled(false);


				if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
					Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(MainMenuActivity.this,ActivityCustomer.class);
					startActivity(intent);
					finish();
					RBS.ProcessA = "Customer";
				}
			}
		});

		// Order sets both ProcessA and From to "Order", whereas Customer and Trip Schedule set
		// only ProcessA, and both of those use the value "Customer".
		cardviewOrder.setOnClickListener(v->{
			if (cardviewOrder.isEnabled()) {
				cardviewOrder.setEnabled(false);

				if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
					Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
					startActivity(intent);
					finish();
				} else {

					Intent intent = new Intent(MainMenuActivity.this,ActivityOrder.class);
					startActivity(intent);
					finish();
					RBS.ProcessA = "Order";
					RBS.From = "Order";
				}
			}
		});

		cardviewReturn.setOnClickListener(v->{
			if (cardviewReturn.isEnabled()) {
				cardviewReturn.setEnabled(false);

				if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
					Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(MainMenuActivity.this,ActivityReturnList.class);
					startActivity(intent);
					finish();
					RBS.ProcessA = "Return";
					RBS.From = "Return";
				}
			}
		});

		cardviewExpense.setOnClickListener(v-> {
			if (cardviewExpense.isEnabled()) {
				cardviewExpense.setEnabled(false);

				if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
					Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(MainMenuActivity.this, ExpenseActivity.class);
					startActivity(intent);
					finish();
					RBS.ProcessA = "Expense";
				}
			}
		});
			
			// Inside the lambda, this is the activity itself, so Insert_Outstanding_byPass
			// receives the activity as its context and runs before the transfer screen is started.
			cardviewTransfer.setOnClickListener( v-> {
				if (cardviewTransfer.isEnabled() ) {
						cardviewTransfer.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {
							Order.Insert_Outstanding_byPass(this);
							Intent intent = new Intent(MainMenuActivity.this,ActivityTransferMoney.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "TransferMoney";
			    		}
				}
			});
			cardviewCustOneTime.setOnClickListener(v->{
				if (cardviewCustOneTime.isEnabled()) {
					cardviewCustOneTime.setEnabled(false);
					
					if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
			    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
						startActivity(intent);
						finish();
		    		} else {
						Intent intent = new Intent(MainMenuActivity.this,ActivityCustomerOneTimeList.class);
						startActivity(intent);
						finish();
						RBS.ProcessA = "CustomerOneTime";
		    		}
				}
			});
			
			// This card opens the same ActivityCustomer screen as the Customer card; only ProcessA
			// and From set to "ReturnbyInvoice" tell the two flows apart.
			cardviewReturnAll.setOnClickListener( v-> {
				if (cardviewReturnAll.isEnabled()) {
						cardviewReturnAll.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {
						
							Intent intent = new Intent(MainMenuActivity.this,ActivityCustomer.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "ReturnbyInvoice";
							RBS.From = "ReturnbyInvoice";
			    		}
				}
			});
			
			// Call card has no screen; the card is only disabled
			cardviewCallCard.setOnClickListener( v-> {
				if (cardviewCallCard.isEnabled()) {
						cardviewCallCard.setEnabled(false);
				}
			});
			
			cardviewSurvey.setOnClickListener( v-> {
				if (cardviewSurvey.isEnabled()) {
						cardviewSurvey.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {

							Intent intent = new Intent(MainMenuActivity.this,ActivitySurveylist.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "Survey";
							RBS.From = "Survey";
			    		}
				}
			});
			
			cardviewMessage.setOnClickListener( v-> {
				if (cardviewMessage.isEnabled()) {
						cardviewMessage.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {
			    			
							Intent intent = new Intent(MainMenuActivity.this,ActivityMessage.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "Message";
							RBS.From = "Message";
			    		}
				}
			});
			
			// This listener is only reachable when Use_Exchange_Mode left the card enabled in
			// bindWidgets.
			cardviewExchange.setOnClickListener( v-> {
				if (cardviewExchange.isEnabled()) {
						cardviewExchange.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {
			    			
							Intent intent = new Intent(MainMenuActivity.this,ExchangeActivity.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "Exchange";
							RBS.From = "Exchange";
			    		}
				}
			});
			
			cardviewInventory.setOnClickListener( v-> {
				if (cardviewInventory.isEnabled()) {
						cardviewInventory.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();
			    		} else {
			    			
							Intent intent = new Intent(MainMenuActivity.this,ActivityInventory.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "Inventory";
							RBS.From = "Inventory";
			    		}
				}
			});
			
			cardviewReport.setOnClickListener( v-> {
				if (cardviewReport.isEnabled()) {
						cardviewReport.setEnabled(false);
						
						if (RBSUtils.Validate_SystemDate_OVER(MainMenuActivity.this) == true) {
				    		Intent intent = new Intent(MainMenuActivity.this, SmartSalesActivity.class);
							startActivity(intent);
							finish();	
			    		} else {
			    			
							Intent intent = new Intent(MainMenuActivity.this,ActivityReport.class);
							startActivity(intent);
							finish();
							RBS.ProcessA = "Report";
							RBS.From = "Report";
			    		}
				}
			});
			
	}


	/**
	 * Runs on every battery change while registered (from onCreate until onDestroy) and redraws
	 * the whole action bar, not only the battery text.
	 */
	private  BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The raw "level" extra is shown followed by "%", with 0 when the extra is missing;
			// for example, level 57 with the stored date shows as "57% " followed by the date and
			// a trailing space.
			int level = intent.getIntExtra("level", 0);
			
			

			txtHeader.setText(getString(R.string.MainMenu));
			txtDetail.setText(Integer.toString(level)  +"% "+  RBS.CurrentDate + " ");
			
			// The RBS check methods return strings, so the state is tested by comparing to "true";
			// any other value shows the disabled icon.
			if ( RBS.checkGPS(MainMenuActivity.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			
			String icheckInternet = RBS.checkInternet(MainMenuActivity.this) ;
			if (icheckInternet.equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			
			String icheckBlutooth = RBS.checkBluetooth(MainMenuActivity.this);
			if (icheckBlutooth.equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
			
			
		}

	};
	

	
	/**
	 * Turns off the lock screen for as long as the window is attached; the lock handle is kept in
	 * kl so that onDetachedFromWindow can turn it back on.
	 */
	@Override
	public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
       KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);    		
	   kl = km.newKeyguardLock("keyguard");
	   kl.disableKeyguard();    		
       super.onAttachedToWindow();
    }

    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        // kl is null if the window was never attached, in which case there is nothing to
        // re-enable.
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * Returning true consumes the key, so Back and Menu only show a "Back" toast instead of
     * closing the activity; for all other keys it returns false so the system still handles them.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {      	
        switch (keyCode) {
	        case KeyEvent.KEYCODE_HOME:	        	
	        	Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();        	
	        	return true;    
	        case KeyEvent.KEYCODE_BACK:	        
	        case KeyEvent.KEYCODE_MENU:
	            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();	           
	            return true;
	        default:
	            return false;
        }
    }
    
    /**
     * Unregistering matches the registration in onCreate, which happens before any early return,
     * so the receiver is always registered here; the gc calls only ask the runtime to collect.
     */
    @Override
    protected void onDestroy() {
		Runtime.getRuntime().gc();    
		System.gc();  
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }
}
