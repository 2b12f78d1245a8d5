/*
 * Shows the sales main menu as a grid of cards, each of which opens another screen and closes this
 * one. onCreate stamps today's date into RBS.CurrentDate, binds the cards and sets their
 * listeners, then, when RBS.PDA_use_start_end_trip is "1", compares the last stored trip month
 * with the current month to decide whether the menu may be used. Most handlers write RBS.ProcessA
 * and some also write RBS.From as shared state for the screen they open. The End Daily card first
 * calls checkSyncStatus, which blocks it while any order, return or payment is still unsent.
 */
package com.prirario.smartsales

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each card field is lateinit, so bindWidgets must run before any listener or visibility change
 * touches it.
 */
class MainMenuSmileFishActivity : AppCompatActivity() {
    private lateinit var cardviewStartTrip: CardView
    private lateinit var cardviewExit: CardView
    private lateinit var cardviewTripschedule: CardView
    private lateinit var cardviewCustomer: CardView
    private lateinit var cardviewOrder: CardView
    private lateinit var cardviewEndDaily: CardView
    private lateinit var cardviewReport: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_menu_smile_fish)

        setTitleColor(Color.WHITE)
        title = "Main Menu ${Sales.SalesNo}"

        // The "yyyy/MM/dd" pattern sets the slash layout that later calls parse with "/" as the
        // separator, so both must change together.
        val df = SimpleDateFormat("yyyy/MM/dd")
        val currentdate = df.format(Date())

        RBS.CurrentDate = currentdate
        bindWidgets() // Bind all widgets
        setWidgetsEventListener() // Set all widgets event

        // Trip gating runs only when this flag is exactly "1"; any other value leaves every card
        // visible and skips the month checks.
        if (RBS.PDA_use_start_end_trip == "1")
        {
            val last_YearMonth: String = SalesTarget.Get_Last_YearMonth(this, Sales.SalesNo)
            var current_YearMonth : String = RBSUtils.to_yyyymm(RBS.CurrentDate, "/")

            Log.d("BB", "last_YearMonth: " +last_YearMonth)
            Log.d("BB", "current_YearMonth: " +current_YearMonth)


            // An empty last month is treated as nothing recorded yet, and the current month is
            // used for the target lookup.
            if (TextUtils.isEmpty(last_YearMonth)) {
                //ถ้ายังไม่โอน

                current_YearMonth = RBSUtils.to_yyyymm(RBS.CurrentDate, "/")
            } else if (last_YearMonth != current_YearMonth) {
                RBS.MessageBox(this, "last_YearMonth: " + last_YearMonth, getString(R.string.Pleaseendtrip))
                // Returning here ends onCreate early, so the system-date check further down does
                // not run in this case.
                return
            }

            //============================================================================
            SalesTarget.Get_Target(this, Sales.SalesNo, current_YearMonth, "00")
            // Get_Target loads its result into the shared SalesTarget.Record, which is why Record
            // is read only after that call.
            var has_startData = SalesTarget.Record.IsRecord
            if (has_startData) {

                //Have start data
                //have end data
                // Start trip ~ End trip
                if (!TextUtils.isEmpty(SalesTarget.Record.EndDate)) {
                    // INVISIBLE hides the cards but keeps their layout space; Start Trip and Exit
                    // stay usable so the trip can be reopened or the menu left.
                    cardviewTripschedule.visibility = View.INVISIBLE
                    cardviewCustomer.visibility = View.INVISIBLE
                    cardviewOrder.visibility = View.INVISIBLE
                    cardviewEndDaily.visibility = View.INVISIBLE
                    cardviewReport.visibility = View.INVISIBLE
                }
            } else {
                //ยังไม่บันทึก sales_target.target_start_date

                cardviewTripschedule.visibility = View.INVISIBLE
                cardviewCustomer.visibility = View.INVISIBLE
                cardviewOrder.visibility = View.INVISIBLE
                cardviewEndDaily.visibility = View.INVISIBLE
                cardviewReport.visibility = View.INVISIBLE
            }
        }

        // When the date validator returns true, the menu hands control back to SmartSalesActivity
        // and finishes, whatever the trip state.
        if (RBSUtils.Validate_SystemDate_OVER(this )) {
            val myIntent = Intent(this, SmartSalesActivity::class.java)
            startActivity(myIntent)
            finish()
        }
    }

    private fun bindWidgets() {
        cardviewStartTrip = findViewById(R.id.cardviewOpenTrip)
        cardviewTripschedule = findViewById(R.id.cardviewTripSchedule)
        cardviewCustomer = findViewById(R.id.cardviewCustomer)
        cardviewOrder = findViewById(R.id.cardviewOrder)
        cardviewEndDaily = findViewById(R.id.cardviewEndDaily)
        cardviewReport = findViewById(R.id.cardviewReport)
        cardviewExit = findViewById(R.id.cardviewExit)
    }

    private fun setWidgetsEventListener() {
        // Each handler disables its card before doing anything else, so a quick second tap finds
        // isEnabled false and does nothing.
        cardviewExit.setOnClickListener {
            if (cardviewExit.isEnabled) {
                cardviewExit.isEnabled = false//Can't click 2 times

                val myIntent = Intent(this, SmartSalesActivity::class.java)
                startActivity(myIntent)
                finish()
            }
        }
        cardviewStartTrip.setOnClickListener {
            if (cardviewStartTrip.isEnabled) {
                cardviewStartTrip.isEnabled = false//Can't click 2 times

                val myIntent = Intent(this, OpenTripActivity::class.java)
                startActivity(myIntent)
                finish()
            }
        }
        cardviewTripschedule.setOnClickListener {
            if (cardviewTripschedule.isEnabled) {
                cardviewTripschedule.isEnabled = false//Can't click 2 times

                val last_YearMonth: String = SalesTarget.Get_Last_YearMonth(this, Sales.SalesNo)
                var current_YearMonth: String = RBSUtils.to_yyyymm(RBS.CurrentDate, "/")
                Log.d("BB", "last_YearMonth: " +last_YearMonth)
                Log.d("BB", "current_YearMonth: " +current_YearMonth)

                // The schedule opens only when the stored month equals the current one; an empty
                // last month never matches a non-empty current month, so the user gets the
                // end-trip message.
                if (last_YearMonth == current_YearMonth) {
                    val myIntent = Intent(this, ActivityTripSchedule::class.java)
                    startActivity(myIntent)
                    finish()
                    RBS.ProcessA = "Customer"
                } else {
                    // The card is re-enabled on refusal so the user can tap it again after dealing
                    // with the message.
                    cardviewTripschedule.isEnabled = true
                    RBS.MessageBox(this, "last_YearMonth: " + last_YearMonth, getString(R.string.Pleaseendtrip))
                    return@setOnClickListener
                }
            }
        }
        cardviewCustomer.setOnClickListener {
            if (cardviewCustomer.isEnabled) {
                cardviewCustomer.isEnabled = false//Can't click 2 times
                //Check if it has not been yet ending trip or the trip hasn't been started then open the ActivityCustomer!

                val last_YearMonth: String = SalesTarget.Get_Last_YearMonth(this, Sales.SalesNo)
                var current_YearMonth: String = RBSUtils.to_yyyymm(RBS.CurrentDate, "/")
                Log.d("BB", "last_YearMonth: " +last_YearMonth)
                Log.d("BB", "current_YearMonth: " +current_YearMonth)

                if (last_YearMonth == current_YearMonth) {
                    val myIntent = Intent(this, ActivityCustomer::class.java)
                    startActivity(myIntent)
                    finish()
                    // ProcessA is set after finish(); this still runs because finish() only
                    // schedules the activity's destruction and does not end this handler.
                    RBS.ProcessA = "Customer"
                } else {
                    cardviewCustomer.isEnabled = true
                    RBS.MessageBox(this, "last_YearMonth: " + last_YearMonth, getString(R.string.Pleaseendtrip))
                    return@setOnClickListener
                }
            }
        }
        cardviewOrder.setOnClickListener {
            if (cardviewOrder.isEnabled) {
                cardviewOrder.isEnabled = false//Can't click 2 times
                val myIntent = Intent(this, ActivityOrder::class.java)
                startActivity(myIntent)
                finish()
                RBS.ProcessA = "Order"
                RBS.From = "Order"
            }
        }

        cardviewEndDaily.setOnClickListener {
            if (cardviewEndDaily.isEnabled) {
                cardviewEndDaily.isEnabled = false//Can't click 2 times
                // A true result means unsent data was found and a message was already shown, so
                // the card is simply re-enabled and the daily summary is not opened.
                if (checkSyncStatus()) {

                    cardviewEndDaily.isEnabled = true

                } else {

                    val myIntent = Intent(this, ReportSummaryDailySalesActivity::class.java)
                    startActivity(myIntent)
                    finish()

                    RBS.ProcessA = "Report"
                    RBS.From = "Report"

                }
            }
        }

        cardviewReport.setOnClickListener {
            if (cardviewReport.isEnabled) {
                cardviewReport.isEnabled = false//Can't click 2 times
                val myIntent = Intent(this, ActivityReport::class.java)
                startActivity(myIntent)
                finish()
                RBS.ProcessA = "Report"
                RBS.From = "Report"
            }
        }
    }

    /**
     * Checks Order, then Return, then Payment, and stops at the first with a zero sync status, so
     * one tap shows at most one message, naming the first table that still has unsent rows.
     */
    private fun checkSyncStatus(): Boolean {

        if ( Order.Exist_0_SyncStatus()) {

            RBS.MessageBox(this, "Order", getString(R.string.PleaseSendDATA))
            return true

        }

        if (Return.Exist_0_SyncStatus()) {
            RBS.MessageBox(this, "Return", getString(R.string.PleaseSendDATA))
            return true
        }


        if (Payment.Exist_0_SyncStatus()) {
            RBS.MessageBox(this, "Payment", getString(R.string.PleaseSendDATA))
            return true
        }


        // Reached only when none of the three tables reports a zero sync status, which lets End
        // Daily continue.
        return false
    }
}
