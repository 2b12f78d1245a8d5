/*
 * Shows the audit task menu for the customer whose number is in
 * MainParameter.ParamSystemCustomerNo. onCreate reads the customer's number and name, then today's
 * SalesPlan row, and turns its eleven VisitReason columns into per-task counters that tick
 * read-only checkboxes. In onClick, each task button may call SalesPlanLogic.Update_SalesPlan,
 * then sets that task's flag in the WorkingTime row keyed by RBS.wSalesNo, RBS.wWorkDate and
 * RBS.wWorkTime, and opens the task's screen. The home button rereads the plan and asks for
 * confirmation before writing TimeOut and returning to MainMenuActivity. onActivityResult replaces
 * this activity with a new instance, so onCreate runs again and the boxes reflect the updated
 * plan.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The activity is its own View.OnClickListener, so the single onClick method receives every
 * registered button and dispatches on the view id.
 */
public class MainIssueCustomerMenu extends Activity implements View.OnClickListener
{
	ImageButton btExittomaincustomermenu;
	/**
	 * Task buttons. In onClick each one has its own WorkingTime TaskN column, its own counter
	 * field and its own target screen.
	 */
	Button btsetcallcard,btsetsalestalk,btsetmerchaindising,btsetpcbrief,btsetspecialtask,btsetnote,btsetordertaking,
	       btsetdeposit,btsetcallection,btsetgoodsreturn,btsettakephoto,btReasonInput;
	TextView txtHeaderInformation,txtbottomalert, cusnumber, cusname;
	/**
	 * Status boxes driven only by SalesPlan data. onCreate ticks a box when its counter is above
	 * zero, and nothing here unticks it, so a new state is shown only by a new instance of the
	 * activity.
	 */
	CheckBox chbsetcallcard,chbsetsalestalk,chbsetmerchaindising,chbsetpcbrief,chbsetspecialtask,chbsetnote,chbsetordertaking,chbsetdeposit,chbsetcallection,chbsetgoodsreturn,chbsettakephoto,
			chbReasonInput;
	/**
	 * Per-task values parsed from today's SalesPlan VisitReason columns. A value above zero means
	 * the task is already recorded, so onClick skips SalesPlanLogic.Update_SalesPlan for that
	 * task. The columns do not map in order: VisitReason1 feeds ordercheck, 2 collectioncheck, 3
	 * goodreturncheck, 4 countstockcheck, 5 depositcheck, 6 salestalkcheck, 7 merchandisingcheck,
	 * 8 pcbriefcheck, 9 specialtalkcheck, 10 notecheck and 11 takephotocheck.
	 */
	int countstockcheck=0,salestalkcheck=0,ordercheck=0,merchandisingcheck=0,depositcheck=0,pcbriefcheck=0,collectioncheck=0,
			specialtalkcheck=0,goodreturncheck=0,notecheck=0,takephotocheck=0,reasonInputcheck=0;
	private Boolean Result;
	final DBAdapter dborder = new DBAdapter(this);

    /**
     * Work happens in a fixed order: language, layout, view lookup, listeners, then two queries on
     * one database handle. The handle is closed before the counters are parsed. The view fields
     * must be assigned before the query results are written into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	
        super.onCreate(savedInstanceState);
        
        // Runs before setContentView and getString, so whatever it changes on this activity is in
        // place before the layout and any string resource are loaded.
        RBS.changeLang(RBS.Language, MainIssueCustomerMenu.this);
        setContentView(R.layout.maincustomermenusubmenu);
        
        // Keeps the soft keyboard hidden when the screen opens; the menu has no text entry.
        this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setTitleColor(Color.WHITE);
        Log.e("Debug setTitle", "Customer");
        setTitle(getString(R.string.Audit));
        
        Log.e("Debug bywiget", "set bywiget");
        // Each cast assumes the maincustomermenusubmenu layout holds a view of that type under
        // that id. A missing id yields null, and the setOnClickListener or setClickable calls
        // below then throw NullPointerException.
        btExittomaincustomermenu = (ImageButton) findViewById(R.id.buttonHome);
        btsetcallcard =  (Button) findViewById(R.id.imbtnCustomerMenuCallCard);
        btsetsalestalk =  (Button) findViewById(R.id.imbtnCustomerMenuSalesTalk);
        btsetmerchaindising =  (Button) findViewById(R.id.imbtnCustomerMenuMerchaindising);
        btsetpcbrief =  (Button) findViewById(R.id.imbtnCustomerMenuPCBrief);
        btsetspecialtask =  (Button) findViewById(R.id.imbtnCustomerMenuSpecialTask);
        btsetnote =  (Button) findViewById(R.id.imbtnCustomerMenuNote);
        btsetordertaking =  (Button) findViewById(R.id.imbtnCustomerMenuOrderTaking);
        btsetdeposit =  (Button) findViewById(R.id.imbtnCustomerMenuDeposit);
        btsetcallection =  (Button) findViewById(R.id.imbtnCustomerMenuCallection);
        btsetgoodsreturn =  (Button) findViewById(R.id.imbtnCustomerMenuGoodsReturn);
        btsettakephoto =  (Button) findViewById(R.id.imbtnCustomerMenuTakePhoto);
        btReasonInput = (Button) findViewById(R.id.imbtnCustomerMenuReasonInput);
        cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);

        
        
    	Log.e("Debug bywiget", "set CheckBox");   
        chbsetcallcard =  (CheckBox) findViewById(R.id.chbCustomerMenuCallCard);
        chbsetsalestalk =  (CheckBox) findViewById(R.id.chbCustomerMenuSalesTalk);
        chbsetmerchaindising =  (CheckBox) findViewById(R.id.chbCustomerMenuMerchaindising);
        chbsetpcbrief =  (CheckBox) findViewById(R.id.chbCustomerMenuPCBrief);
        chbsetspecialtask =  (CheckBox) findViewById(R.id.chbCustomerMenuSpecialTask);
        chbsetnote =  (CheckBox) findViewById(R.id.chbCustomerMenuNote);
        chbsetordertaking =  (CheckBox) findViewById(R.id.chbCustomerMenuOrderTaking);
        chbsetdeposit =  (CheckBox) findViewById(R.id.chbCustomerMenuDeposit);
        chbsetcallection =  (CheckBox) findViewById(R.id.chbCustomerMenuCollection);
        chbsetgoodsreturn =  (CheckBox) findViewById(R.id.chbCustomerMenuGoodsReturn);
        chbsettakephoto =  (CheckBox) findViewById(R.id.chbCustomerMenuTakePhoto);
        chbReasonInput = (CheckBox) findViewById(R.id.chbCustomerMenuReasonInput);
        // The reason-input button has a checkbox in the layout, but it is hidden because no
        // SalesPlan column is mapped to it.
        chbReasonInput.setVisibility(View.INVISIBLE);

        // The boxes only display state loaded from SalesPlan. Making them unclickable stops a tap
        // from toggling a box without any database change behind it.
        chbsetcallcard.setClickable(false);
        chbsetsalestalk.setClickable(false);
        chbsetmerchaindising.setClickable(false);
        chbsetpcbrief.setClickable(false);
        chbsetspecialtask.setClickable(false);
        chbsetnote.setClickable(false);
        chbsetordertaking.setClickable(false);
        chbsetdeposit.setClickable(false);
        chbsetcallection.setClickable(false);
        chbsetgoodsreturn.setClickable(false);
        chbsettakephoto.setClickable(false);
    	// The home image button and all twelve task buttons share this activity as their listener.
    	btExittomaincustomermenu .setOnClickListener(this);
    	btsetcallcard .setOnClickListener(this);
    	btsetsalestalk.setOnClickListener(this);
    	btsetmerchaindising.setOnClickListener(this);
    	btsetpcbrief.setOnClickListener(this);
    	btsetspecialtask.setOnClickListener(this);
    	btsetnote.setOnClickListener(this);
    	btsetordertaking.setOnClickListener(this);
    	btsetdeposit.setOnClickListener(this);
    	btsetcallection.setOnClickListener(this);
    	btsetgoodsreturn.setOnClickListener(this);
    	btsettakephoto.setOnClickListener(this);
    	btReasonInput.setOnClickListener(this);



          //Get Data From DB
		SQLiteDatabase db;
		
		// Each call opens its own helper and handle. This handle serves both queries below and is
		// closed once the SalesPlan cursor is done.
		MainCreateDBActivity
		  dbHelper = new MainCreateDBActivity(this.getApplicationContext());
		 db = dbHelper.openDataBase();
		 
    	   Log.e("Debug query", "set Customer");
	
           String s = MainParameter.ParamSystemCustomerNo;
           Log.e("BB", "Debug MainParameter.ParamSystemCustomerNo" + MainParameter.ParamSystemCustomerNo );

            // Looks up the customer by CustNo. If several rows match, the loop keeps the last one.
            // If none match, both strings stay empty and the number view shows only the label
            // followed by a space.
            String[] cols = {"CustNo", "CustName"};
          String colscondition  = "CustNo=?" ;
          Cursor cursorres = db.query("Customer", cols,colscondition,
        		  new String[] { String.valueOf(MainParameter.ParamSystemCustomerNo) }, null, null, null);
 
          String mycnumber="";
          String mycname=""; 
           
            cursorres.moveToFirst();
            while (cursorres.isAfterLast() == false) 
			{
				                 
				  String cnumber = cursorres.getString(0);
                  String cname = cursorres.getString(1);
                  mycnumber = cnumber;
                  mycname = cname;
                  cursorres.moveToNext();
            }
            
            cursorres.close();
            
            // The number view gets the localized CustNo label as a prefix; the name view shows the
            // raw name.
            cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber );
            cusname.setText(mycname);

           // The Date getters used below return the year minus 1900 and a zero-based month. The
           // Date constructors accept the same convention, so the fields pass through unchanged,
           // and only formattedDate adds 1900 and 1 for display.
           Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
           long millis = cal.getTime().getTime();
           
           String formattedDate = "" + (cal.getTime().getMonth()+1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " 
        			                +          cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":"  + cal.getTime().getSeconds() ;
           CharSequence mytime="";
           CharSequence mydateissue="";
           CharSequence mydateplan="";
           DateFormat df = new DateFormat();
           mytime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate(),
        		   cal.getTime().getHours(),   cal.getTime().getMinutes(), cal.getTime().getSeconds()));
           // Four-digit year, month and day separated by slashes. The SalesPlan lookup compares
           // VisitDate with this exact text, so a row stored in any other format is not found and
           // every counter falls back to zero.
           mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate() ));
           mydateplan = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate(),
        		   cal.getTime().getHours(),   cal.getTime().getMinutes(), cal.getTime().getSeconds()));
           String stringsale = MainParameter.ParamSystemSaleNo;
       Log.e("Debug query", "SalesPlan");
          String[] colscheckvisit = {"Visit", "VisitDate", "VisitReason1","VisitReason2", "VisitReason3" ,"VisitReason4", "VisitReason5",
      			   "VisitReason6","VisitReason7", "VisitReason8","VisitReason9", "VisitReason10","VisitReason11" };
          // Today's plan row is identified by salesperson, customer and the day string. Columns 2
          // to 12 of the projection are VisitReason1 to VisitReason11, in that order.
          String colsconditioncheckvisit  = "SalesNo=? AND CustNo=? AND VisitDate=?" ;
          Log.e("BB", "Debug colsconditioncheckvisit" + colsconditioncheckvisit);
	   Cursor cursorrescheckvisit = db.query("SalesPlan", colscheckvisit, colsconditioncheckvisit,
			   new String[] { stringsale.toString(), String.valueOf(MainParameter.ParamSystemCustomerNo), mydateissue.toString() },
			   null, null, null);
       
       String cuvisit = "",cuvisitdate = "";
       Log.e("BB", "Debug cursorrescheckvisitcursorrescheckvisit");

	   String cvisitreason1 = "";
	   String cvisitreason2="";
	   String cvisitreason3="";
	   String cvisitreason4="";
	   String cvisitreason5="";
	   String cvisitreason6="";
	   String cvisitreason7="";
	   String cvisitreason8="";
	   String cvisitreason9="";
	   String cvisitreason10="";
	   String cvisitreason11="";

	   // With rows present, the loop overwrites the strings on each row, so the last row wins.
	   // With no row, every reason becomes "0", so every parse below gives zero and no box is
	   // ticked.
	   cursorrescheckvisit.moveToFirst();
		   if (cursorrescheckvisit.getCount()>0) {
			   while (cursorrescheckvisit.isAfterLast() == false) {


				   cuvisit = cursorrescheckvisit.getString(0);
				   cuvisitdate = cursorrescheckvisit.getString(1);
				   cvisitreason1 = cursorrescheckvisit.getString(2);
				   cvisitreason2 = cursorrescheckvisit.getString(3);
				   cvisitreason3 = cursorrescheckvisit.getString(4);
				   cvisitreason4 = cursorrescheckvisit.getString(5);
				   cvisitreason5 = cursorrescheckvisit.getString(6);
				   cvisitreason6 = cursorrescheckvisit.getString(7);
				   cvisitreason7 = cursorrescheckvisit.getString(8);
				   cvisitreason8 = cursorrescheckvisit.getString(9);
				   cvisitreason9 = cursorrescheckvisit.getString(10);
				   cvisitreason10 = cursorrescheckvisit.getString(11);
				   cvisitreason11 = cursorrescheckvisit.getString(12);


				   cursorrescheckvisit.moveToNext();

			   }
		   }
		   else
		   {
			   cvisitreason1="0";
			   cvisitreason2="0";
			   cvisitreason3="0";
			   cvisitreason4="0";
			   cvisitreason5="0";
			   cvisitreason6="0";
			   cvisitreason7="0";
			   cvisitreason8="0";
			   cvisitreason9="0";
			   cvisitreason10="0";
			   cvisitreason11="0";
		   }
		   // Both cursor and handle are released here. Everything after this point works only on
		   // the copied strings.
		   cursorrescheckvisit.close();
		   db.close();

		   Log.e("BB", "Debug countstock cvisitreason1 " + cvisitreason1);
		   Log.e("BB", "Debug salestalkcheck cvisitreason2 " + cvisitreason2);
		   Log.e("BB", "Debug ordercheck cvisitreason3 " + cvisitreason3);
		   Log.e("BB", "Debug merchandisingcheck cvisitreason4 " + cvisitreason4);
		   Log.e("BB", "Debug depositcheck cvisitreason5 " + cvisitreason5);
		   Log.e("BB", "Debug pcbriefcheck cvisitreason6 " + cvisitreason6);
		   Log.e("BB", "Debug collectioncheck cvisitreason7 " + cvisitreason7);
		   Log.e("BB", "Debug specialtalkcheck cvisitreason8 " + cvisitreason8);
		   Log.e("BB", "Debug goodreturncheck cvisitreason9 " + cvisitreason9);
		   Log.e("BB", "Debug notecheck cvisitreason10 " + cvisitreason10);
		   Log.e("BB", "Debug takephotocheck cvisitreason11 " + cvisitreason11);

		   // Integer.parseInt throws NumberFormatException for a null or non-numeric column, which
		   // aborts onCreate. Example: VisitReason4 = "1" gives countstockcheck 1, so the call
		   // card box is ticked and a later call card click skips Update_SalesPlan.
		   countstockcheck = Integer.parseInt(cvisitreason4);
		   salestalkcheck = Integer.parseInt(cvisitreason6);
		   ordercheck = Integer.parseInt(cvisitreason1);
		   merchandisingcheck = Integer.parseInt(cvisitreason7);
		   depositcheck = Integer.parseInt(cvisitreason5);
		   pcbriefcheck = Integer.parseInt(cvisitreason8);
		   collectioncheck = Integer.parseInt(cvisitreason2);
		   specialtalkcheck = Integer.parseInt(cvisitreason9);
		   goodreturncheck = Integer.parseInt(cvisitreason3);
		   notecheck = Integer.parseInt(cvisitreason10);
		   takephotocheck = Integer.parseInt(cvisitreason11);
		   // Each box is ticked only for a counter above zero. Zero or a negative value leaves it
		   // in the layout's default state.
		   if (countstockcheck > 0) chbsetcallcard.setChecked(true);
		   if (salestalkcheck > 0) chbsetsalestalk.setChecked(true);
		   if (ordercheck > 0) chbsetordertaking.setChecked(true);
		   if (merchandisingcheck > 0) chbsetmerchaindising.setChecked(true);
		   if (depositcheck > 0) chbsetdeposit.setChecked(true);
		   if (pcbriefcheck > 0) chbsetpcbrief.setChecked(true);
		   if (collectioncheck > 0) chbsetcallection.setChecked(true);
		   if (specialtalkcheck > 0) chbsetspecialtask.setChecked(true);
		   if (goodreturncheck > 0) chbsetgoodsreturn.setChecked(true);
		   if (notecheck > 0) chbsetnote.setChecked(true);
		   if (takephotocheck > 0) chbsettakephoto.setChecked(true);
    }
    
    
    /**
     * Timestamps and both database handles are prepared before dispatching on the clicked view's
     * id. Task cases update SalesPlan and WorkingTime through db, then start the task screen. The
     * home case defers its write to a dialog that uses db2. Both handles are closed at the end,
     * except db2 for home.
     */
    @Override
	public void onClick(final View v) {
    	    // A new Asia/Bangkok calendar is taken on every click, so each WorkingTime write
    	    // carries the click's own time.
    	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            long millis = cal.getTime().getTime();
            
            String formattedDate = "" + (cal.getTime().getMonth()+1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " 
         			                +          cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":"  + cal.getTime().getSeconds() ;
            CharSequence mytime="";
            CharSequence mydateissue="";
            CharSequence mydateplan="";
            DateFormat df = new DateFormat();
            mytime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate(),
         		   cal.getTime().getHours(),   cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate() ));
            mydateplan = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate(),
         		   cal.getTime().getHours(),   cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            CharSequence mydateCustime="";
            CharSequence workingmytime="";
            mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate() ));
            workingmytime = DateFormat.format("kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate(),
          		   cal.getTime().getHours(),   cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            // Formatted from the Calendar itself rather than from a rebuilt Date. It becomes
            // last_modified in every task update.
            mydateCustime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
                 
             //for working time 
     	   ContentValues dbWorkingTime = new ContentValues();
     	   // These are final because the anonymous dialog listener below captures them. The
     	   // listener runs after onClick has returned, so it cannot use the non-final locals.
     	   final ContentValues dbWorkingTime2 = new ContentValues();
     	  final CharSequence mydateCustime2 = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
           mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),  cal.getTime().getDate() ));
           // TimeOut value for the exit dialog. It holds the time of the home click, not the time
           // the user confirms, because it is captured here.
           final CharSequence workingmytime2 = DateFormat.format("kk:mm:ss", cal);
     	  
     	   ContentValues values = new ContentValues();
    	   MainCreateDBActivity
   		     dbHelper = new MainCreateDBActivity(this.getApplicationContext());
   		     // db serves this call and is closed after the switch. db2 stays open for the exit
   		     // dialog, whose listener runs after db has already been closed.
   		     SQLiteDatabase db = dbHelper.openDataBase();
           final SQLiteDatabase db2;
         	  db2 = dbHelper.openDataBase();

           

    		   // Must be non-null, because every task case calls toString() on it when filling
    		   // CustNo.
    		   String stringcondition  = MainParameter.ParamSystemCustomerNo;
    		   
               final String stringcondition2  = MainParameter.ParamSystemCustomerNo;
               String stringsale = MainParameter.ParamSystemSaleNo;
               Cursor cursorrescheckvisit ;
	   		   
	   		   String cvisitreason1 = "";
	   		   String cvisitreason2="";
	   		   String cvisitreason3="";
	   		   String cvisitreason4="";
	   		   String cvisitreason5="";
	   		   String cvisitreason6="";
	   		   String cvisitreason7="";
	   		   String cvisitreason8="";
	   		   String cvisitreason9="";
	   		   String cvisitreason10="";
	   		   String cvisitreason11="";
	   		   
	   		   // Starts true; only the home case can clear it, and it only changes the dialog
	   		   // text.
	   		   boolean statusactivity = true;
	   		   
	   		  	  
               
		       // Each task case repeats a pattern: an optional Update_SalesPlan, a WorkingTime
		       // update, then starting the screen. Cases differ in the TaskN column, the target
		       // activity, the request code and the IssueTypeNumber they set.
		       switch (v.getId()) { 
		      
		      case R.id.imbtnCustomerMenuNote : 
		    	  // Update_SalesPlan runs only when the task's counter is zero or less. The
		    	  // counters come from the last onCreate or home check and are not refreshed after
		    	  // this call, so a second click before the menu is rebuilt calls it again.
		    	  if(notecheck<=0)
		    	  {
		    		  String whichtask = "Note";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    	  
		       	// Marks the task in the current WorkingTime row: TimeOut is blanked, Task10 is set
		       	// to 1, and position and last_modified are refreshed. The other TaskN columns are
		       	// not in the ContentValues, so flags from earlier tasks stay as they are.
		       	dbWorkingTime.put("TimeOut", "" );
		 	    dbWorkingTime.put("CustNo", stringcondition.toString());
		 	    dbWorkingTime.put("Task10", 1 );
		 	    dbWorkingTime.put("IsVerify", "" );
		 	    dbWorkingTime.put("Latitude", RBS.Latitude );
		 	    dbWorkingTime.put("Longitude", RBS.Longitude );
		 	    dbWorkingTime.put("SatelliteTime", "" );
		 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

		         		// The row is found through the session values RBS.wSalesNo, wWorkDate and
		         		// wWorkTime. If nothing matches, update changes no row and its count of 0
		         		// is not checked.
		         		String sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
	 		          	  
		    	  Intent intentnote = new Intent(MainIssueCustomerMenu.this, MainIssueView.class);
		    	  // Request code 4 brings control back through onActivityResult, which rebuilds
		    	  // this menu.
		    	  startActivityForResult(intentnote,4);
		    	  // This is assigned after the start call. The new activity is created only after
		    	  // this handler returns, so it still sees "1".
		    	  IssueTypeNo.IssueTypeNumber = "1" ;         
		           
		          break;
		          
		      // Merchandising uses flag Task4, request code 1 and issue type "3".
		      case R.id.imbtnCustomerMenuMerchaindising : 
		    	  if(merchandisingcheck<=0)
		    	  {
		    		  String whichtask = "Merchaindising";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);
		    	  }
		    	  dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task4", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		        		   
		    	  Intent intentmerchaindising = new Intent(MainIssueCustomerMenu.this, MainIssueViewMerchaindising.class);
		          startActivityForResult(intentmerchaindising,1);
		          IssueTypeNo.IssueTypeNumber = "3" ;         
		          break;
		          
		      // Sales talk uses flag Task2, request code 0 and issue type "4".
		      case R.id.imbtnCustomerMenuSalesTalk : 
		    	  if(salestalkcheck<=0)
		    	  {
		    		  String whichtask = "SalesTalk";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    	  dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task2", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		        		   
		    	  Intent intentsalestalk = new Intent(MainIssueCustomerMenu.this, MainIssueViewSalesTalk.class);
		          startActivityForResult(intentsalestalk,0);
		          IssueTypeNo.IssueTypeNumber = "4" ;         
		          break;
		          
		      // Order taking sets flag Task3. Unlike most task cases, it hands off to the order
		      // flow through RBS fields and finishes this menu.
		      case R.id.imbtnCustomerMenuOrderTaking : 
 
		    	  if(ordercheck<=0)
		    	  {
		    		  String whichtask = "Order";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);
		    	  }
		    	  
		    			       	dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task3", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		        		   
		    		   // ProcessA and From are static fields read by the order screens. They are
		    		   // set before the intent starts so the next screen sees "Order" and
		    		   // "OrderAudit".
		    		   RBS.ProcessA = "Order";
					   RBS.From = "OrderAudit";
					   DisplaySetting.BackMenu(MainIssueCustomerMenu.this);    					   
					   Intent myIntent = new Intent(MainIssueCustomerMenu.this, ActivityOrderByCust.class);
					   startActivityForResult(myIntent,0);
					   
					   // finish does not stop this method, so Customer.CustNo is still assigned
					   // before the order activity is created.
					   MainIssueCustomerMenu.this.finish();				  
					   Customer.CustNo = stringcondition;


		          break;
		          
		      // Goods return sets flag Task9 and uses "Refund" as the SalesPlan task name.
		      case R.id.imbtnCustomerMenuGoodsReturn : 

		    	 if(goodreturncheck<=0)
		    	  {
		    		  String whichtask = "Refund";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    			   dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task9", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());
	
			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		        		   
					   // Marks the return flow as coming from the audit menu. Like order taking,
					   // it then finishes this menu instead of waiting to be rebuilt.
					   RBS.ProcessA = "Return";
					   RBS.From = "Audit";
			    	   Log.i("INFO", "MainIssueCustomerMenu");
				  Intent intentgoodsreturn = new Intent(MainIssueCustomerMenu.this, ActivityReturnCustomerList.class);
		          startActivityForResult(intentgoodsreturn,0);
		          MainIssueCustomerMenu.this.finish();

			  break;
			  
		      // Collection uses flag Task7, request code 6 and issue type "6". The SalesPlan task
		      // name is "Payment".
		      case R.id.imbtnCustomerMenuCallection : 
		    	  
		    	  if(collectioncheck<=0)
		    	  {
		    		  String whichtask = "Payment";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    	  
		    			      dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task7", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		        		   
		    	  IssueTypeNo.IssueTypeNumber = "6" ; 
				  Intent intentcallection = new Intent(MainIssueCustomerMenu.this, MainIssueCollectionPaymentreport.class);
				  startActivityForResult(intentcallection,6);
				  break;
				  
		      // Deposit uses flag Task5, request code 7 and issue type "5".
		      case R.id.imbtnCustomerMenuDeposit : 
		    	  if(depositcheck<=0)
		    	  {
		    		  String whichtask = "Deposit";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    	  
		    			     dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task5", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());
			 	   
					         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
			        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
			        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
				        		   
				    	  IssueTypeNo.IssueTypeNumber = "5" ; 
				          Intent intentdeposit = new Intent(MainIssueCustomerMenu.this, MainIssueViewDeposit.class);
				          startActivityForResult(intentdeposit,7);
				          break;
				          
		      // PC brief uses flag Task6, request code 2 and issue type "2".
		      case R.id.imbtnCustomerMenuPCBrief : 
		    	  if(pcbriefcheck<=0)
		    	  {
		    		  String whichtask = "PCBrief";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    			      dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task6", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());
			 	   
					         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
			        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
			        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
				        		   
				    	  IssueTypeNo.IssueTypeNumber = "2" ; 
		    	  Intent intentpcbrief = new Intent(MainIssueCustomerMenu.this, MainIssueViewPCBrief.class);
		          startActivityForResult(intentpcbrief,2);
		          break;
		          
		      // Special task uses flag Task8 and request code 2, and it sets issue type "6", the
		      // same value the collection case uses.
		      case R.id.imbtnCustomerMenuSpecialTask : 
		    	  if(specialtalkcheck<=0)
		    	  {
		    		  String whichtask = "SpecialTask";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    			    dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task8", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());
			 	   
					         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
			        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
			        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
				        		   
				    	  IssueTypeNo.IssueTypeNumber = "6" ; 
		    	  Intent intentspecialtask = new Intent(MainIssueCustomerMenu.this, MainIssueViewSpecialTask.class);
		          startActivityForResult(intentspecialtask,2);
		          break;
		          
		      // The call card button is tied to countstockcheck (VisitReason4) and the
		      // "StockCount" task name, and it sets flag Task1.
		      case R.id.imbtnCustomerMenuCallCard : 

		    	  if(countstockcheck<=0)
		    	  {
		    		  String whichtask = "StockCount";
		    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

		    	  }
		    	      dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task1", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());
			 	   
					         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
			        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
			        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
				        		   
				         // Tells the call card screen it was opened from this issue menu. Request
				         // code 9 brings control back to onActivityResult.
				         RBS.From = "callcardlistfromissue";
				         Intent intentcallcard = new Intent(MainIssueCustomerMenu.this, ActivityIssueCallCardByCust.class);
				         startActivityForResult(intentcallcard,9);
				         break;
				         
			  // Take photo sets flag Task11 and request code 11, and it sets no IssueTypeNumber.
			  case R.id.imbtnCustomerMenuTakePhoto : 
			    	  if(takephotocheck<=0)
			    	  {
			    		  String whichtask = "Photo";
			    		  SalesPlanLogic.Update_SalesPlan(this,whichtask);

			    	  }
			    	  
			       	dbWorkingTime.put("TimeOut", "" );
			 	    dbWorkingTime.put("CustNo", stringcondition.toString());
			 	    dbWorkingTime.put("Task11", 1 );
			 	    dbWorkingTime.put("IsVerify", "" );
			 	    dbWorkingTime.put("Latitude", RBS.Latitude );
			 	    dbWorkingTime.put("Longitude", RBS.Longitude );
			 	    dbWorkingTime.put("SatelliteTime", "" );
			 	   dbWorkingTime.put("last_modified", mydateCustime.toString());

			         		sWhereClause2 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
	        		   db.update("WorkingTime", dbWorkingTime, sWhereClause2 ,
	        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
		 		          	  
			    	  Intent intenttakephoto = new Intent(MainIssueCustomerMenu.this, MainCameraTakePhoto2.class);
			    	  startActivityForResult(intenttakephoto,11);
			           
			          break;
                      
				         
			  // Reason input makes no SalesPlan or WorkingTime write. It resets the shared record
			  // holders and hands off to an entry screen.
			  case R.id.imbtnCustomerMenuReasonInput :
				  Log.i("byDD","imbtnCustomerMenuReasonInput");
				  // Clears the static one-time-customer and plan records so the entry screen
				  // starts from an unrecorded state with only the salesperson and customer numbers
				  // filled in.
				  CustOneTime.Record.IsRecord = false;
                  CustOneTime.Record.SalesNo = Sales.SalesNo;
                  CustOneTime.Record.DocNo = "";

				  SalesPlan.Plan.IsRecord = false;
                  SalesPlan.Plan.CustNo = Customer.CustNo;
                  SalesPlan.Plan.VisitDate = "";
                  SalesPlan.Plan.PlanDate = "";

				  SalesPlan.Plan.CustOneTime_DocNo = "";
				  Log.i("byDD","Customer.OneTime="+Customer.OneTime);
				  Intent myIntent_ReasonInput;
				  // Customer.OneTime == 1 picks the one-time-customer reason screen; any other
				  // value picks the regular one. Both branches finish this menu.
				  if(Customer.OneTime == 1)
				  {
					  Log.i("byDD","Customer.OneTime=yes");
					  myIntent_ReasonInput = new Intent(MainIssueCustomerMenu.this, ActivityCustomerOneTimeEntry_ReasonInput.class);
					  startActivityForResult(myIntent_ReasonInput,0);
					  MainIssueCustomerMenu .this.finish();
				  }
				  else
				  {

					  Log.i("byDD","Customer.OneTime=not");
                      myIntent_ReasonInput = new Intent(MainIssueCustomerMenu.this, ActivityCustomerEntry_ReasonInput.class);
					  startActivityForResult(myIntent_ReasonInput,0);
					  MainIssueCustomerMenu .this.finish();
				  }
				  break;
                        
		        
		          
		    	  
		    	  // Rereads today's plan on the still-open db to decide the exit message. The
		    	  // actual WorkingTime write waits for the dialog answer.
		    	  case R.id.buttonHome : 
		    		  Log.e("Debug query", "SalesPlan");
			    	  String[] colscheckvisit2 = {"Visit", "VisitDate", "VisitReason1","VisitReason2", "VisitReason3" ,"VisitReason4", "VisitReason5",
          			   "VisitReason6","VisitReason7", "VisitReason8","VisitReason9", "VisitReason10","VisitReason11" };
		    	  String colsconditioncheckvisit2  = "SalesNo=? AND CustNo=? AND VisitDate=?" ;
		    	  Log.e("BB", "Debug colsconditioncheckvisit " + colsconditioncheckvisit2);
		    	  // Uses the same salesperson, customer and day key as onCreate, so the result
		    	  // matches what the checkboxes were built from, plus any changes since.
		    	  cursorrescheckvisit = db.query("SalesPlan", colscheckvisit2, colsconditioncheckvisit2,
		    			  new String[] { stringsale.toString(), String.valueOf(MainParameter.ParamSystemCustomerNo), mydateissue.toString() },
		    			  null, null, null);
		          Log.e("BB", "Debug cursorrescheckvisit cursorrescheckvisit");

		    	  cursorrescheckvisit.moveToFirst();
		    	  if (cursorrescheckvisit.getCount()>0) {
					  while (cursorrescheckvisit.isAfterLast() == false) {

						  cvisitreason1 = cursorrescheckvisit.getString(2);
						  cvisitreason2 = cursorrescheckvisit.getString(3);
						  cvisitreason3 = cursorrescheckvisit.getString(4);
						  cvisitreason4 = cursorrescheckvisit.getString(5);
						  cvisitreason5 = cursorrescheckvisit.getString(6);
						  cvisitreason6 = cursorrescheckvisit.getString(7);
						  cvisitreason7 = cursorrescheckvisit.getString(8);
						  cvisitreason8 = cursorrescheckvisit.getString(9);
						  cvisitreason9 = cursorrescheckvisit.getString(10);
						  cvisitreason10 = cursorrescheckvisit.getString(11);
						  cvisitreason11 = cursorrescheckvisit.getString(12);

						  cursorrescheckvisit.moveToNext();

					  }
				  }
				  else
				  {
					  cvisitreason1="0";
					  cvisitreason2="0";
					  cvisitreason3="0";
					  cvisitreason4="0";
					  cvisitreason5="0";
					  cvisitreason6="0";
					  cvisitreason7="0";
					  cvisitreason8="0";
					  cvisitreason9="0";
					  cvisitreason10="0";
					  cvisitreason11="0";
				  }
				  cursorrescheckvisit.close();


				  // This refreshes the counter fields as well as computing the exit check. A null
				  // or non-numeric column throws here, as in onCreate.
				  countstockcheck = Integer.parseInt(cvisitreason4);
				  salestalkcheck = Integer.parseInt(cvisitreason6);
				  ordercheck = Integer.parseInt(cvisitreason1);
				  merchandisingcheck = Integer.parseInt(cvisitreason7);
				  depositcheck = Integer.parseInt(cvisitreason5);
				  pcbriefcheck = Integer.parseInt(cvisitreason8);
				  collectioncheck = Integer.parseInt(cvisitreason2);
				  specialtalkcheck = Integer.parseInt(cvisitreason9);
				  goodreturncheck = Integer.parseInt(cvisitreason3);
				  notecheck = Integer.parseInt(cvisitreason10);
				  takephotocheck = Integer.parseInt(cvisitreason11);
		    	  /*check task ok */              	   	  
	                    if(countstockcheck <= 0) 
	                    	statusactivity = false;
	                    // Together with the countstockcheck test above, any task whose counter is
	                    // zero or less clears the flag. Exit is still offered either way; only the
	                    // message changes.
	                    if(salestalkcheck <= 0) 
	                    	 statusactivity = false;
	                    if(ordercheck <= 0) 
	                    	statusactivity = false;
	                    if(merchandisingcheck <= 0) 
	                    	statusactivity = false;
	                    if(depositcheck <= 0) 
	                    	statusactivity = false;
	                    if(pcbriefcheck <= 0) 
	                    	statusactivity = false;
	                    if(collectioncheck <= 0) 
	                    	statusactivity = false;
	                    if(specialtalkcheck <= 0) 
	                    	statusactivity = false;
	                    if(goodreturncheck <= 0) 
	                    	statusactivity = false;
	                    if(notecheck <= 0) 
	                    	statusactivity = false;
	                    if(takephotocheck <= 0) 
	                    	statusactivity = false;
	                    
	                    
	                    // For incomplete tasks, a fixed Thai line and a CRLF break are placed in
	                    // front of the localized exit question.
	                    String message = getString(R.string.Doyouwanttoexit);
	                    if(statusactivity == false) 
	                    	message = "คุณมีกิจกรรมที่ยังไม่ได้ทำ \r\n" + message;
	                                              
	                    // One listener serves both buttons and tells them apart by the which
	                    // argument.
	                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
	                    {
	                    	@Override
	                    	public void onClick(DialogInterface dialog, int which) {
	                    	Log.i("byDD", "OnClickListener>>switch>>which>>" + which);
		                    switch (which) {
		                    
		                    //YES
		                    case DialogInterface.BUTTON_POSITIVE:
		                    	
		                    						      
		                    	  // Confirming closes the visit: TimeOut gets the click time and
		                    	  // the position is refreshed. No TaskN column is touched.
		                    	  dbWorkingTime2.put("TimeOut", workingmytime2.toString() );
		 			 	    dbWorkingTime2.put("CustNo", stringcondition2.toString());
		 			 	    dbWorkingTime2.put("IsVerify", "" );
		 			 	    dbWorkingTime2.put("Latitude", RBS.Latitude );
		 			 	    dbWorkingTime2.put("Longitude", RBS.Longitude );
		 			 	    dbWorkingTime2.put("SatelliteTime", "" );
		 			 	   dbWorkingTime2.put("last_modified", mydateCustime2.toString());
		 			 	 		String sWhereClause22 = "SalesNo=? AND WorkDate=? AND TimeIn=?";
				        		   db2.update("WorkingTime", dbWorkingTime2, sWhereClause22 ,
				        				   new String[] { String.valueOf(RBS.wSalesNo), String.valueOf(RBS.wWorkDate), String.valueOf(RBS.wWorkTime) });
				        		   // db2 is closed here, after its only use, and MainMenuActivity
				        		   // then replaces this menu.
				        		   db2.close();
				        		   
		    							Intent myIntent2 = new Intent(MainIssueCustomerMenu.this, MainMenuActivity.class);
								        startActivityForResult(myIntent2,0);
								        MainIssueCustomerMenu.this.finish();
	
		                        break; 
		                        
		                   // Declining only releases db2; the menu stays open with its counters
		                   // refreshed.
		                   case DialogInterface.BUTTON_NEGATIVE:
		                    				   
		                	   db2.close();
		                	   break;
		                    }
	                    	}
	                  };

                    
	                    // show() returns at once, so onClick continues and closes db while the
	                    // dialog is still visible. This is why the listener writes through db2.
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                    builder.setMessage(message).setPositiveButton(getString(R.string.Yes), dialogClickListener)
	                    .setNegativeButton(getString(R.string.No), dialogClickListener).show();

	
			
					   break;
                   
		      default: break;
		      
		          
		     }//end switch
		     // db is closed on every path, including after the home query.
		     db.close();
		     // For home, db2 is left open for the dialog listener, which closes it on either
		     // button.
		     if (v.getId() != R.id.buttonHome) db2.close();
		     

	        }//end onClick
    
    
    /**
     * Every listed request code finishes this instance and starts a new one with the same code;
     * resultCode and data are ignored. Example: returning from the note screen (code 4) starts a
     * new menu whose onCreate rereads SalesPlan, so the note box ticks if VisitReason10 is now
     * above zero. Codes not listed do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          
           super.onActivityResult(requestCode, resultCode, data);

           switch(requestCode) {

           case (0) :
                       {
                    	   // finish only schedules the removal of this instance. The new one still
                    	   // starts and becomes the screen the user returns to.
                    	   finish();
                    	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
                           startActivityForResult(intent, 0);
                           
                           
                       }
                       break;

           case (1) :
                       {
                    	   finish();
                    	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
                           
                           startActivityForResult(intent, 1);
                       }
                        break;

           case (2) :
                       {
                    	   finish();
                    	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
                           
                           startActivityForResult(intent, 2);
                           
                       }
                        break;
           case (3) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               
               startActivityForResult(intent, 3);
               
           }
            break;
           case (4) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               
               startActivityForResult(intent, 4);
           }
            break;
           case (5) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 5);
           }
            break;
           case (6) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 6);
           }
            break;
           case (7) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 7);
           }
            break;
           case (8) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 8);
           }
            break;
           case (9) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 9);
           }
            break;

           case (11) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 11);
           }
            break;
            
           case (12) :
           {
        	   finish();
        	   Intent intent = new Intent(MainIssueCustomerMenu.this,MainIssueCustomerMenu.class); 
               startActivityForResult(intent, 12);
           }
            break;
            
            
               
           }
    }
    
    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        // Turns the keyguard off every time this window attaches; onDetachedFromWindow re-enables
        // it. The app needs the DISABLE_KEYGUARD permission for this call.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        // The lock is kept in the field so onDetachedFromWindow can re-enable the same lock; each
        // attach creates a new one.
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    /**
     * Null until the window first attaches, which is why onDetachedFromWindow checks it.
     */
    KeyguardManager.KeyguardLock lock;

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * Back, menu and home key events are consumed with a short toast. Returning true stops the
     * default handling, so the back key does not leave this screen and the home image button is
     * the intended way out. All other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back",
                    Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu",
                    Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home",
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

  
}
