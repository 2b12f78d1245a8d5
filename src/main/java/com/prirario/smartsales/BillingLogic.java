/*
 * Assigns a new regular or temporary billing number to the current sale held in Sales' static
 * fields, copies it into Payment.Billing, and can also clear an existing billing. Each method
 * resets the shared result flag, shows and logs any exception, and returns the outcome.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.util.Log;

public class BillingLogic {
    /**
     * Shared by all three methods; each resets it to false before working, so a call never returns
     * an earlier call's value.
     */
    private static Boolean result = false;

    public static Boolean new_Billing(Context xContext) {
        Log.d("BB", "new_Billing." );

        result = false;
        try {
            Sales.NewCustBillingNo = "";
            Sales.NewCustBillingNo = Sales.get_NewBillingNo(xContext);
            // An empty number counts as failure: no update is made, result stays false and a
            // message box is shown.
            if (!Sales.NewCustBillingNo.equals("")) {
                result = Sales.update_BillingNo(xContext, Sales.SalesNo, Sales.NewCustBillingNo);

                Payment.Billing.BillingNo = Sales.NewCustBillingNo;
                Payment.Billing.BillingDate = RBS.CurrentDate;
                // "0" marks a regular billing, while new_Billing_TB writes "1" for a temporary
                // one.
                Payment.Billing.IsTemporary = "0";
            } else {
                RBS.MessageBox(xContext, "NewBillingNo", "Invalid Billing No.!!!");
            }
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(xContext, "ERROR", "new_Billing : " + ex.toString());
            Log.e("ERROR", "new_Billing : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // The finally block runs on success, on an empty number and on an exception, so
            // Sales.GetSales is called for Sales.SalesNo every time.
            Sales.GetSales(xContext, Sales.SalesNo);
        }

        return result;
    }

    /**
     * Same flow as new_Billing, but it draws from the TB number sequence and stores it as a
     * temporary billing.
     */
    public static Boolean new_Billing_TB(Context xContext) {
        Log.d("BB", "new_Billing_TB." );

        result = false;
        try {
            Sales.NewCustBillingTBNo = "";
            Sales.NewCustBillingTBNo = Sales.get_NewBillingTBNo(xContext);
            if (!Sales.NewCustBillingTBNo.equals("")) {
                result = Sales.update_BillingTBNo(xContext, Sales.SalesNo, Sales.NewCustBillingTBNo);

                Payment.Billing.BillingNo = Sales.NewCustBillingTBNo;
                Payment.Billing.BillingDate = RBS.CurrentDate;
                Payment.Billing.IsTemporary = "1";
            } else {
                RBS.MessageBox(xContext, "NewBillingTBNo", "Invalid Billing TB No.!!!");
            }
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(xContext, "ERROR", "new_Billing_TB : " + ex.toString());
            Log.e("ERROR", "new_Billing_TB : " + ex.toString());
            ex.printStackTrace();
        } finally {
            Sales.GetSales(xContext, Sales.SalesNo);
        }

        return result;
    }

    /**
     * Delegates to Payment.update_Billing_Empty for the given customer and billing; unlike the two
     * methods above, it does not call Sales.GetSales afterward.
     */
    public static Boolean cancel_Billing(Context xContext, String xCustNo, String xBillingNo) {
        Log.d("BB", "cancel_Billing." );

        result = false;
        try {
            result = Payment.update_Billing_Empty(xContext, xCustNo, xBillingNo);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(xContext, "ERROR", "cancel_Billing : " + ex.toString());
            Log.e("ERROR", "cancel_Billing : " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }
}
