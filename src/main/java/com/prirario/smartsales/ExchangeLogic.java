/*
 * Creates, recalculates, cancels, verifies and trims exchange documents held in the static
 * Exchange.Header and Exchange.Detail records. Every method reads and writes static state in
 * Sales, Exchange, Customer, StockOnVan and SysConf, so Sales.SalesNo and the current
 * Exchange.Header.DocNo must be set before a call. Each public method resets the shared result
 * flag to false and returns it. Exceptions are caught, shown in a message box, logged, and
 * returned as false. For exchange types that start with "VS", cancelling a document or deleting a
 * line also reverses van stock movements.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExchangeLogic {

    /**
     * Shared by every method, including Return_Stock. Return_Stock assigns it only inside its
     * loop, so with no detail lines it returns whatever its caller left here.
     */
    private static Boolean result;

    // HEADER
    public static Boolean New_Exchange(Context context) {
        Log.d("BB", "New_Exchange");
        // Zero is written as the new header's SyncStatus and set again after the save.
        Short syncStatus = 0;

        result = false;
        try {
            // Cleared before the lookup so that an exception from it leaves no earlier number
            // behind. An empty result counts as failure, and no header is written.
            Sales.NewExchangeNo = "";
            Sales.NewExchangeNo = Sales.Get_NewExchangeNoBySales(context);
            if (Sales.NewExchangeNo.equals("")) {
                RBS.MessageBox(context, "NewExchangeNo", "Invalid ExchangeNo.!!!");
                result = false;
            } else {
                Exchange.Header.IsRecord = false;
                Exchange.Header.DocNo = Sales.NewExchangeNo;
                Exchange.Header.DocDate = RBS.CurrentDate;
                // A 24-hour clock with no seconds, e.g. a quarter past two in the afternoon is
                // stored as 14:15.
                SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                String time = TimeFormat.format(new Date());
                Exchange.Header.DocTime = time;
                Exchange.Header.SalesNo = Sales.SalesNo;
                Exchange.Header.CustNo = Customer.CustNo;
                Exchange.Header.VanNo = Sales.VanNo;
                Exchange.Header.RefNo = "";
                Exchange.Header.RefDate = "";
                Exchange.Header.VatType = SysConf.VATTYPE;
                Exchange.Header.AmountTotal = 0.0;
                Exchange.Header.VatTotal = 0.0;
                Exchange.Header.NetTotal = 0.0;
                Exchange.Header.DocStatus = "N";
                Exchange.Header.Note = "-";
                Exchange.Header.SyncStatus = syncStatus;

                Exchange.Header.CompanyID = Sales.CompanyID;
                Exchange.Header.BranchCode = Sales.BranchCode;

                // Cancel_Exchange and Delete_Detail test this upper-cased business type for the
                // "VS" prefix to decide whether van stock is adjusted.
                Exchange.Header.ExchangeType = "" + Customer.BusinessType.toUpperCase();

                Exchange.Header.Latitude = RBS.Latitude;
                Exchange.Header.Longitude = RBS.Longitude;
                Exchange.Header.SatelliteTime = "";

                // The header is saved before the sales record's exchange number is advanced, so a
                // failed save leaves that number unchanged.
                result = Exchange.Save_Header(context);
                if (result) {
                    // This overwrites the save result, so the method returns false when the header
                    // saved but the number update failed.
                    result = Sales.Update_ExchangeNoBySales(context, Sales.SalesNo, Sales.NewExchangeNo);

                    // Reload the saved record values
                    Exchange.Header.DocNo = Sales.NewExchangeNo;
                    Exchange.Header.DocStatus = "N";
                    Exchange.Header.SyncStatus = syncStatus;
                }

            }
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "New_Exchange : " + ex.toString());
            Log.e("ERROR", "New_Exchange : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    public static Boolean Update_Exchange(Context context) {
        Log.d("BB", "Update_Exchange");

        String Use_VatTotal_AX = "0";

        result = false;
        try {
            Double AmountTotal = 0.0;
            Double VatTotal = 0.0;
            Double VatAmount = 0.0;
            Double NetTotal = 0.0;

            // Reloads the stored header for the current DocNo, so the totals are set on fresh
            // values before Update_Header writes them back.
            Exchange.Get_Header(context, Exchange.Header.DocNo);

            Double Amount_VAT = Exchange.Get_Amount(context, Exchange.Header.DocNo, (short) 0);
            Double Amount_EX_VAT = Exchange.Get_Amount(context, Exchange.Header.DocNo, (short) 1);

            // The base amount is the flag-0 amount minus the flag-1 amount. For example, 500 minus
            // 200 gives 300.
            Amount_VAT = Amount_VAT - Amount_EX_VAT;

            // Choose how the VAT amount is calculated
            if (SysConf.Exist_SystemConf(context, "VatTotal_AX")) {
                Use_VatTotal_AX = SysConf.GetSystemConf_Value1(context, "VatTotal_AX");
            } else {
                Use_VatTotal_AX = "0";
            }

            // The AX VAT lookup is used only when the VatTotal_AX setting exists and equals "1". A
            // missing key or any other value falls back to Calculate_Vat on the base amount.
            if (Use_VatTotal_AX.equals("1")) {
                VatAmount = Exchange.Get_VatAmount_AX(context, Exchange.Header.DocNo);
            } else {
                VatAmount = OrderLogic.Calculate_Vat(context, Amount_VAT, "1");
            }

            // For "IV" the base is treated as VAT-inclusive, e.g. 107 with VAT 7 gives NetTotal
            // 107 and AmountTotal 100. Otherwise VAT is added on top: 100 plus 7 gives NetTotal
            // 107.
            if (SysConf.VATTYPE.toUpperCase().equals("IV")) {
                NetTotal = Amount_VAT;
                Amount_VAT = NetTotal - VatAmount;
            } else {
                NetTotal = Amount_VAT + VatAmount;
            }

            AmountTotal = Amount_VAT;
            VatTotal = VatAmount;

            Exchange.Header.AmountTotal = AmountTotal;
            Exchange.Header.VatTotal = VatTotal;
            Exchange.Header.NetTotal = NetTotal;
            result = Exchange.Update_Header(context);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "Update_Exchange : " + ex.toString());
            Log.e("ERROR", "Update_Exchange : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    public static Boolean Cancel_Exchange(Context context) {
        // For "VS" types, stock goes back to the van before the status becomes "C". If
        // Return_Stock fails, the status is not changed.
        Log.d("BB", "Cancel_Exchange");
        result = false;
        // Reloads the sales record so Sales.VanNo is current when Return_Stock adjusts van stock.
        Sales.GetSales(context, Sales.SalesNo);
        try {
            if (Exchange.Header.ExchangeType.toUpperCase().startsWith("VS")) {
                // Set true first, because Return_Stock leaves result untouched when the document
                // has no lines, and that case must count as success.
                result = true;
                if (!Return_Stock(context)) {
                    return false;
                }
            }
            result = Exchange.Update_Header_DocStatus(context, Exchange.Header.DocNo, "C");
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "Cancel_Exchange : " + ex.toString());
            Log.e("ERROR", "Cancel_Exchange : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses each detail line's stock effect on the current van. A line with Exchange flag 1
     * adds its Qty back to OnhandQty, e.g. 10 plus 3 gives 13. Any other flag subtracts its Qty
     * from DamageQty.
     */
    private static Boolean Return_Stock(Context context) {
        Cursor cDetail = null;
        try {
            Short ExchangeFlag;
            String ItemCode;
            Integer Qty;

            // Read the exchange detail lines before updating the van stock
            cDetail = Exchange.Select_Detail_List(context, Exchange.Header.DocNo);
            if (cDetail.getCount() > 0) {
                if (cDetail.moveToFirst()) {
                    do {
                        ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
                        Qty = cDetail.getInt(cDetail.getColumnIndex("Qty"));
                        ExchangeFlag = cDetail.getShort(cDetail.getColumnIndex("Exchange"));

                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, ItemCode);
                        if (ExchangeFlag.equals((short) 1)) {
                            StockOnVan.StockOnVanRecord.OnhandQty += Qty;
                        } else {
                            StockOnVan.StockOnVanRecord.DamageQty -= Qty;
                        }
                        // Each save overwrites result, so only the last line's save decides the
                        // returned value.
                        result = StockOnVan.Save_StockOnVan(context);
                    } while (cDetail.moveToNext());
                }
            }
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "Return_Stock : " + ex.toString());
            Log.e("ERROR", "Return_Stock : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even after an exception.
            if (cDetail != null) {
                cDetail.close();
            }
        }
        return result;
    }

    /**
     * Removes an exchange document that has no detail lines. If it is the number currently
     * recorded on the sales record, its rows are deleted and that number is set back to the last
     * existing one; otherwise it is marked "C". A document with lines is left unchanged, and false
     * is returned.
     */
    public static Boolean Verify_Header(Context context) {
        Log.d("BB", "Verify_Header");
        result = false;
        Sales.GetSales(context, Sales.SalesNo);
        try {
            if (!Exchange.Exist_Detail(context, Exchange.Header.DocNo)) {
                Log.d("BB", "Sales.ExchangeNo : " + Sales.ExchangeNo + " : " + Exchange.Header.DocNo);
                if (Sales.ExchangeNo.equals(Exchange.Header.DocNo)) {
                    Exchange.Delete_Detail(context, Exchange.Header.DocNo);
                    result = Exchange.Delete_Header(context, Exchange.Header.DocNo);

                    // Roll Back Exchange.No
                    Sales.Get_LastExchangeNoBySales(context);
                    // Relies on Get_LastExchangeNoBySales having filled Sales.CurrentExchangeNo
                    // just before.
                    Sales.Update_ExchangeNoBySales(context, Sales.SalesNo, Sales.CurrentExchangeNo);

                } else {
                    result = Exchange.Update_Header_DocStatus(context, Exchange.Header.DocNo, "C");
                }
            }
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "Verify_Header : " + ex.toString());
            Log.e("ERROR", "Verify_Header : " + ex.toString());
            ex.printStackTrace();
        } finally {
            // Reloads the sales record in every case, so the static Sales fields reflect any
            // rolled-back exchange number.
            Sales.GetSales(context, Sales.SalesNo);
        }
        return result;
    }

    // DETAIL
    public static Boolean Delete_Detail(Context context) {
        Log.d("BB", "Delete_Detail");
        result = false;
        try {

            Exchange.Get_Detail(context, Exchange.Header.DocNo, Exchange.Detail.Seq, Exchange.Detail.ItemCode, Exchange.Detail.Exchange);

            if (Exchange.Header.ExchangeType.toUpperCase().startsWith("VS")) {
                StockOnVan.Get_StockOnVan(context, Sales.VanNo, Exchange.Detail.ItemCode);
                StockOnVan.StockOnVanRecord.OnhandQty += Exchange.Detail.Qty;
                StockOnVan.StockOnVanRecord.DamageQty -= Exchange.Detail.Qty;
                result = StockOnVan.Save_StockOnVan(context);
            }

            // Rows for the item are deleted under both flag values. Only the second delete's
            // outcome is returned.
            result = Exchange.Delete_Detail(context, Exchange.Header.DocNo, Exchange.Detail.ItemCode, (short) 0);
            result = Exchange.Delete_Detail(context, Exchange.Header.DocNo, Exchange.Detail.ItemCode, (short) 1);
        } catch (Exception ex) {
            result = false;
            RBS.MessageBox(context, "ERROR", "Delete_Detail : " + ex.toString());
            Log.e("ERROR", "Delete_Detail : " + ex.toString());
            ex.printStackTrace();
        }
        return result;
    }
}
