/*
 * Lets a salesman open a trip by setting a sales target amount and picking work days on a
 * calendar, and later close it with a password. Show_Data is posted from onCreate and loads the
 * latest target into the widgets and the shared SalesTarget.Record. Next rebuilds the work-day
 * string from the calendar and saves it. End Trip runs several checks before either starting
 * EndTripTask or handing over to PrintConfirmActivity. The fields current_WorkDay,
 * current_TargetDay, target_Year and target_Month carry state from Show_Data to the save and
 * calendar-selection steps.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OpenTripActivity extends AppCompatActivity {
    private Button buttonBack, buttonNext, buttonEndTrip;
    private TextView tvSalesman, tvTotal, tvTotalCA, tvTotalCR;
    private TextInputLayout textFieldTargetAmt, textFieldPassword;
    private CalendarView calendarView;
    private ProgressDialog mProgressDialog;
    private PowerManager.WakeLock mWakeLock;

    /**
     * Reused by Save_Data and the Next handler; Save_Data resets it to false before each save
     * attempt.
     */
    private Boolean result = false;
    /**
     * Year and month split on "/" as year then month; filled by Show_Data and used for every
     * target and order lookup.
     */
    private String current_YearMonth = "";
    /**
     * Work days as day-of-month strings joined by "|"; rebuilt from the calendar selection before
     * each save.
     */
    private String current_WorkDay = "";
    private Integer current_TargetDay = 0;
    /**
     * Calendar year and zero-based month set by Show_Data, so setSelectedDays places work days in
     * the target month and not the current one.
     */
    private int target_Year, target_Month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_trip);

        RBS.changeLang(RBS.Language, this);

        bind_Widgets();
        set_Widgets();

        // Posting to this thread's looper runs Show_Data after onCreate has returned, with the
        // widgets already bound and their listeners set.
        final Handler handler = new Handler();
        handler.post(() -> {
                    Show_Data();
                }
        );

    }

    private void bind_Widgets() {
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        tvSalesman = findViewById(R.id.tvSalesman);
        textFieldTargetAmt = findViewById(R.id.textFieldTargetAmt);
        tvTotal = findViewById(R.id.tvTotal);
        tvTotalCA = findViewById(R.id.tvTotalCA);
        tvTotalCR = findViewById(R.id.tvTotalCR);
        calendarView = findViewById(R.id.calendarView);
        textFieldPassword = findViewById(R.id.textFieldPassword);
        buttonEndTrip = findViewById(R.id.buttonEndTrip);
    }

    private void set_Widgets(){
        buttonBack.setOnClickListener(v -> {
            startActivity(new Intent(OpenTripActivity.this, MainMenuSmileFishActivity.class));
            finish();
        });
        buttonNext.setOnClickListener(v -> {

            // An empty target amount stops the save; a non-empty one is parsed later in Save_Data.
            if (TextUtils.isEmpty(textFieldTargetAmt.getEditText().getText().toString())) {
                RBS.MessageBox(OpenTripActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
                textFieldTargetAmt.getEditText().setFocusable(true);
                return;
            }

            // Opening a trip is refused while any order, return or payment is still unsent;
            // checkSyncStatus shows the message itself.
            if(checkSyncStatus()){
                return;
            }

            // Refreshes current_WorkDay and current_TargetDay from the calendar, so at least one
            // selected day is needed to continue.
            getCurrent_WorkDay();
            if(current_TargetDay == 0 || TextUtils.isEmpty(current_WorkDay)){
                RBS.MessageBox(OpenTripActivity.this,getString(R.string.Message),getString(R.string.InvalidData));
                return;
            }

            // The next screen depends on RBS.PDA_use_start_end_trip, and this activity finishes
            // only after a successful save.
            result = Save_Data();
            if (result) {
                if (RBS.PDA_use_start_end_trip.equals("1")) {
                    startActivity(new Intent(OpenTripActivity.this, MainMenuSmileFishActivity.class));
                } else {
                    startActivity(new Intent(OpenTripActivity.this, MainMenuActivity.class));
                }

                finish();
            }
        });

        buttonEndTrip.setOnClickListener(v -> {
            Log.d("BB", "buttonEndTrip.");

            // Ending the trip has to pass the unsent-data, end-daily and working-day checks in
            // that order; each one shows its own message when it blocks.
            if(checkSyncStatus()){
                return;
            }

            if(check_EndDaily()){
                return;
            }

            if(checkWorkingDay()){
                RBS.MessageBox(this,getString(R.string.Message),getString(R.string.WorkDayNotSuccess));
                return;
            }

            if (TextUtils.isEmpty(textFieldPassword.getEditText().getText().toString())) {
                RBS.MessageBox(OpenTripActivity.this,getString(R.string.Message),getString(R.string.InvalidPassword));
                textFieldPassword.getEditText().setFocusable(true);
                return;
            }

            // EndDate is set on the shared record before either path, so both the background task
            // and the print screen see it.
            if (SysConf.Password.equals(textFieldPassword.getEditText().getText().toString())) {
                SalesTarget.Record.EndDate = RBS.CurrentDate;

                // With no printer the end-trip steps run here; otherwise Bluetooth must be on and
                // PrintConfirmActivity is opened in END_TRIP mode instead.
                if (RBS.Printer.equals("None")) {
                    new EndTripTask(this).execute("");
                } else {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!mBluetoothAdapter.isEnabled()) {
                        RBS.MessageBox(OpenTripActivity.this, getString(R.string.Message), "Please enable bluetooth");
                        return;
                    }

                    startActivity(new Intent(OpenTripActivity.this, PrintConfirmActivity.class).putExtra("MODE_PRINT", "END_TRIP"));
                    finish();
                }
            } else {
                RBS.MessageBox(this, getString(R.string.Message), getString(R.string.InvalidPassword));
                // A wrong password clears the field so it must be typed again.
                textFieldPassword.getEditText().setText("");
            }
        });


    }

    private void Show_Data(){
        Log.d("BB","Show_Data.");
        try {
            tvSalesman.setText(Sales.SalesNo + "-" + Sales.SalesName);

            // With no earlier target for this salesman, the year-month is taken from the current
            // date.
            current_YearMonth = SalesTarget.Get_Last_YearMonth(this,Sales.SalesNo);
            if (TextUtils.isEmpty(current_YearMonth)) {
                current_YearMonth = RBSUtils.to_yyyymm(RBS.CurrentDate,"/");
            }
            Log.d("BB","current_YearMonth: " + current_YearMonth);

            SalesTarget.Get_Target(this, Sales.SalesNo, current_YearMonth, "00");
            // An existing target locks the amount field, restores the saved work days and shows
            // sales totals counted from the trip's StartDate; End Trip is shown only in this
            // branch.
            if (SalesTarget.Record.IsRecord) {
                textFieldTargetAmt.getEditText().setText(NumberFormat.formatShow(SalesTarget.Record.TargetAmt, 2));
                textFieldTargetAmt.setEnabled(false);
                current_WorkDay = SalesTarget.Record.WorkDay;

                Double TotalSalesCA = Order.Get_NetTotal_CA(this, Sales.SalesNo, current_YearMonth, SalesTarget.Record.StartDate);
                Double TotalSalesCR = Order.Get_NetTotal_CR(this, Sales.SalesNo, current_YearMonth, SalesTarget.Record.StartDate);
                Double TotalSales = Order.Get_NetTotal(this, Sales.SalesNo, current_YearMonth, SalesTarget.Record.StartDate);

                tvTotal.setText(NumberFormat.formatShow(TotalSales, 2));
                tvTotalCA.setText(NumberFormat.formatShow(TotalSalesCA, 2));
                tvTotalCR.setText(NumberFormat.formatShow(TotalSalesCR, 2));

                if (SalesTarget.Exist_Order(this, Sales.SalesNo, current_YearMonth, SalesTarget.Record.StartDate)) {
                    textFieldTargetAmt.setEnabled(false);
                }

                buttonEndTrip.setEnabled(true);
                buttonEndTrip.setVisibility(View.VISIBLE);
            }else{
                // With no target, the form is reset for a new entry and End Trip is hidden and
                // disabled.
                textFieldTargetAmt.getEditText().setText("");
                textFieldTargetAmt.setEnabled(true);
                current_WorkDay = "";
                current_TargetDay = 0;
                buttonEndTrip.setEnabled(false);
                buttonEndTrip.setVisibility(View.INVISIBLE);
            }


            Calendar calendar = Calendar.getInstance();
            // The day count is recomputed for the Year and Month parsed below before maxcalendar
            // applies it.
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int Year = calendar.get(Calendar.YEAR);
            int Month = calendar.get(Calendar.MONTH);
            try{
                String[] array_YM = current_YearMonth.split("/");
                // The stored month is one-based while Calendar months are zero-based, so a month
                // of 3 becomes index 2 (March); if parsing fails, the current year and month
                // remain.
                Year  = Integer.parseInt(array_YM[0]);
                Month = Integer.parseInt(array_YM[1]);
                if(Month > 0){
                    Month = Month - 1;
                }

                Log.d("BB","Year: " + Year);
                Log.d("BB","Month: " + Month);
            }catch (Exception ex){
                Log.e("ERROR","Year Month: " + ex.toString());
                ex.printStackTrace();
            }

            target_Year = Year;
            target_Month = Month;

            Calendar mincalendar = Calendar.getInstance();
            // Day 0 rolls back to the last day of the previous month, so the earliest selectable
            // date falls just before the target month begins.
            mincalendar.set(Year, Month,0);
            Calendar maxcalendar = Calendar.getInstance();
            maxcalendar.set(Year, Month, 1);
            // With the date set to day 1, getActualMaximum gives that month's length, e.g. 29 for
            // index 1 in a leap year, and the maximum becomes the month's last day.
            daysInMonth = maxcalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            maxcalendar.set(Year, Month, daysInMonth);

            calendarView.setMinimumDate(mincalendar);
            calendarView.setMaximumDate(maxcalendar);
            // Pre-selects the saved work days, which are empty when no target exists.
            calendarView.setSelectedDates(setSelectedDays());

        }catch (Exception ex){
            RBS.MessageBox(this,"ERROR","Show_Data: " + ex.toString());
            Log.e("ERROR","Show_Data: " + ex.toString());
            ex.printStackTrace();
        }finally {
            Log.d("BB","Show_Data. finish.");
        }
    }

    private List<Calendar> setSelectedDays(){
        List<Calendar> calendars = new ArrayList<>();

        try {
            // WorkDay holds day-of-month numbers joined by "|". Each is placed in the target month
            // set by Show_Data. An empty string splits to one empty entry whose parse throws, so the
            // list comes back empty.
            String[] WorkDay = current_WorkDay.split("\\|");
            for(String day:WorkDay){
                Calendar calendar = Calendar.getInstance();
                // Each day number is placed in the target month by target_Year and target_Month,
                // which Show_Data sets first.
                calendar.set(target_Year, target_Month, Integer.parseInt(day));
                calendars.add(calendar);
                Log.d("BB", "" + RBSUtils.to_string(calendar.getTime()));
            }
        } catch (Exception e) {
            Log.e("ERROR","setSelectedDays: " + e.toString());
            e.printStackTrace();
        }


        return calendars;
    }

    /**
     * Both fields are cleared first, so an empty calendar selection leaves an empty string and a
     * count of 0, which the Next handler rejects.
     */
    private String getCurrent_WorkDay(){
        try {
            current_WorkDay = "";
            current_TargetDay = 0;

            for(Calendar calendar:calendarView.getSelectedDates()){
                if (current_WorkDay.length() > 0) {
                    current_WorkDay = current_WorkDay + "|";
                }

                // Each selected date adds its to_dd value after a "|" separator; for example,
                // three selected dates give three entries and a TargetDay of 3.
                current_WorkDay = current_WorkDay + RBSUtils.to_dd(calendar.getTime());
                current_TargetDay = current_TargetDay + 1;
            }

            Log.d("BB","WorkDay: " + current_WorkDay);

        } catch (Exception e) {
            Log.e("ERROR","getCurrent_WorkDay: " + e.toString());
            e.printStackTrace();
        }

        return current_WorkDay;
    }

    private Boolean Save_Data(){
        Log.d("BB","Save_Data");
        result = false;
        try{

            // A new trip first deletes any target stored under the record's YearMonth, then starts
            // from the current date with no end date.
            if(!SalesTarget.Record.IsRecord){
                result = SalesTarget.Delete_Target(this, Sales.SalesNo, SalesTarget.Record.YearMonth);

                SalesTarget.Record.StartDate = RBS.CurrentDate;
                SalesTarget.Record.EndDate  = "";
            }

            Double TargetAmt = 0.0;
            if (TextUtils.isEmpty(textFieldTargetAmt.getEditText().getText().toString())) {
                TargetAmt = 0.0;
            } else {
                // Thousands separators are stripped before parsing, so "1,250.50" becomes 1250.5;
                // an unparseable value lands in the catch and the method returns false.
                TargetAmt = Double.parseDouble(textFieldTargetAmt.getEditText().getText().toString().replace(",",""));
            }
            SalesTarget.Record.TargetAmt = TargetAmt;

            SalesTarget.Record.WorkDay = getCurrent_WorkDay();
            SalesTarget.Record.TargetDay = current_TargetDay;

            // The saved result decides whether the Next handler leaves this screen.
            result = SalesTarget.Save_Target(this);

        }catch (Exception ex){
            RBS.MessageBox(this,"ERROR","Save_Data: " + ex.toString());
            Log.e("ERROR","Save_Data: " + ex.toString());
            ex.printStackTrace();
        }finally {
            Log.d("BB","Save_Data. finish.");
        }

        return result;
    }

    private Boolean checkSyncStatus(){
        boolean result = false;

        // Orders, returns and payments are checked in that order, and the first kind with unsent
        // rows names the message title.
        if(Order.Exist_0_SyncStatus()){
            result = true;
            RBS.MessageBox(this,"Order",getString(R.string.PleaseSendDATA));
            return result;
        }

        if(Return.Exist_0_SyncStatus()){
            result = true;
            RBS.MessageBox(this,"Return",getString(R.string.PleaseSendDATA));
            return result;
        }

        if(Payment.Exist_0_SyncStatus()){
            result = true;
            RBS.MessageBox(this,"Payment",getString(R.string.PleaseSendDATA));
            return result;
        }

        return result;
    }

    /**
     * Returns true when any saved work day is after today's day of month; e.g. days "03|15|28" on
     * the 20th return true because 28 > 20.
     */
    private Boolean checkWorkingDay(){
        try {
            String current_dd = RBSUtils.to_dd(new Date());
            String last_dd = SalesTarget.Record.WorkDay.substring(SalesTarget.Record.WorkDay.length() - 2);

            Log.d("BB","current_dd: " + current_dd);
            Log.d("BB","last_dd: " + last_dd);

            String[] WorkDay = SalesTarget.Record.WorkDay.split("\\|");
            for (String day : WorkDay) {
                if(Integer.parseInt(day) > Integer.parseInt(current_dd)){
                    Log.d("BB","day: " + day + " > current_dd: " + current_dd);
                    return true;
                }
            }

            // A work-day string shorter than two characters, or a null one, throws in the
            // substring step and ends in the catch, so the method returns false.
            if(Integer.parseInt(last_dd) > Integer.parseInt(current_dd)){
                Log.d("BB","last_dd: " + last_dd + " > current_dd: " + current_dd);
                return true;
            }


        } catch (Exception ex) {
            Log.e("ERROR","checkWorkingDay : " + ex.toString());
            ex.printStackTrace();
        }
        return false;
    }

    private Boolean check_EndDaily(){
        // Looks up dates not yet closed for the first seven characters of RBS.CurrentDate; a
        // non-empty result is listed in the message and blocks ending the trip.
        String date_not_enddaily = SmileFish.Get_Date_Not_EndDaily(this, RBS.CurrentDate.substring(0,7));
        if(TextUtils.isEmpty(date_not_enddaily)){
            return false;
        }
        RBS.MessageBox(this,getString(R.string.Message),getString(R.string.Pleaseenddaily) + "\n" + date_not_enddaily);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");

        // The keyguard stays disabled while this window is attached, and onDetachedFromWindow
        // re-enables it through the same lock field.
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

    /**
     * Left empty so the system back action does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disable back button..............
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;

        }

        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;

        }

        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Runs the end-trip steps off the UI thread; the activity's progress dialog is shown before
     * they start and dismissed afterwards.
     */
    private class EndTripTask extends AsyncTask<String, Integer, Boolean> {

        private Context context;
        private Boolean result = false;
        private PowerManager.WakeLock mWakeLock;

        public EndTripTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            Log.d("BB", "RBS.Use_Print_Invoice_Format : " + RBS.Use_Print_Invoice_Format);
            try {
                // Closes the sales target, van stock and transfer data in that order, then calls
                // the web service; any exception makes the result false.
                result = SalesTarget.End_Trip(this.context);
                result = StockOnVan.End_Trip(this.context);
                result = Transac.End_Trip_Transfer(this.context);
                result = WS.End_Trip();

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

            // A partial wake lock keeps the CPU running during the end-trip steps even if the
            // screen turns off; onPostExecute releases it.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Printing.");
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so the user waits until the task finishes.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The wake lock and dialog are released whatever the outcome; only a true result goes
            // to the main menu, otherwise the user stays on this screen.
            mWakeLock.release();
            mProgressDialog.dismiss();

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
