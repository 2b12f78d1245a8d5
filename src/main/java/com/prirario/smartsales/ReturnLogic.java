/*
 * Manages a sales return from creation to cancellation, working through static records shared with
 * Sales, Return, Customer, StockOnVan and SysConf. New_Return numbers and saves a header,
 * Update_Return recomputes the header totals from the detail lines, and the cancel and delete
 * paths reverse van stock and payments. Methods fill the static Return.Header and Return.Detail
 * records and then call Return's persistence methods, so the header must be loaded (by New_Return
 * or Return.Get_Header) before the discount spreaders run. Most methods write their outcome into
 * the static result and return it. Exceptions are caught, shown through Function.Msg, logged and
 * turned into false.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReturnLogic {

    /**
     * Outcome flag shared by most methods here and returned by them. Because it is static, a path
     * that does not assign it returns whatever an earlier call left.
     */
    public static Boolean result;

    /**
     * Creates a new return header for the current sale. It gets the next return number from Sales,
     * fills Return.Header with the current date, the HH:mm time, the sale, customer, van and
     * company identifiers and zeroed money fields, and saves it. Only then does it record the new
     * number on the sale.
     */
    public static Boolean New_Return(Context context){
        result = false;

        try {

            // extends from Sales No
            Sales.NewReturnNo = "";
            Sales.NewReturnNo = Sales.Get_NewReturnNoBySales(context);
            // An empty number means none could be derived from the sale, so an alert is shown and
            // nothing is saved.
            if (Sales.NewReturnNo.equals(""))
            {
                DialogClass.alertbox("NewReturnNo", "Invalid ReturnNo.!!!", context);
                result = false;
            }
            else
            {
                // fill header and save
                Return.Header.IsRecord=false;
                Return.Header.ReturnNo=Sales.NewReturnNo;
                Return.Header.ReturnDate=RBS.CurrentDate;
                // Time is stored as 24-hour hours and minutes, for example 14:05, separate from
                // the date taken from RBS.CurrentDate.
                SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                String time = TimeFormat.format(new Date());
                Return.Header.ReturnTime = time;
                Return.Header.SalesNo=Sales.SalesNo;
                Return.Header.CustNo=Customer.CustNo;
                Return.Header.VanNo=Sales.VanNo;
                Return.Header.InvNumber="";
                // Update_Return later reads SysConf.VATTYPE itself to choose inclusive or
                // exclusive VAT arithmetic.
                Return.Header.VatType =SysConf.VATTYPE.toString(); // by System config
                Return.Header.TotalAmount=0.00;
                Return.Header.VatTotal=0.00;
                Return.Header.NetTotal=0.00;
                // Status N is the state Cancel_Return handles by a plain status change to C plus a
                // stock reversal for VS customers.
                Return.Header.ReturnStatus="N";
                Return.Header.Note="-";
                Return.Header.CompanyID=Sales.CompanyID;
                Return.Header.BranchCode=Sales.BranchCode;
                Return.Header.SubTotal=0.00;
                Return.Header.DiscPer=0.00;
                Return.Header.DiscPerAmt=0.00;
                Return.Header.DiscBaht=0.00;
                Return.Header.Latitude = RBS.Latitude;
                Return.Header.Longitude = RBS.Longitude;
                Return.Header.SatelliteTime = "";
                // The sale is linked to the new return number only after the header saves
                // successfully. If the save fails, the method returns false and the sale keeps its
                // previous return number.
                result = Return.Save_Header(context);
                if (result == true)
                {
                    // extends from Sales No
                    result = Sales.Update_ReturnNoBySales(context, Sales.SalesNo, Sales.NewReturnNo);
                    // These header fields are set again after the sale update so that the
                    // in-memory header shows the new, unsynced return (SyncStatus 0).
                    Return.Header.ReturnNo = Sales.NewReturnNo;
                    Return.Header.ReturnStatus = "N";
                    Return.Header.SyncStatus = 0;
                }
            }

        } catch (Exception e) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(New_Return)(ReturnLogic): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(New_Return)(ReturnLogic): " + e.toString());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Recomputes the header totals for xReturnNo from its saved detail lines: line total, percent
     * discount, spreading of both discounts over the lines, subtotal, VAT and net. It then writes
     * them back with SyncStatus 0. Detail changes must be saved first, because amounts are read
     * from the database.
     */
    public static Boolean Update_Return(Context context,String xReturnNo){

        String Use_VatTotal_AX;
        Double VatTotal = Double.valueOf(0.00);

        try
        {

            // Loads the stored header into Return.Header. DiscPer and DiscBaht below come from it,
            // and both spreaders select lines by Return.Header.ReturnNo.
            Return.Get_Header(context, xReturnNo);

             // If the VatTotal_AX setting is missing, the value falls back to "0", which selects
             // the header-level VAT calculation below.
             if(SysConf.Exist_SystemConf(context, "VatTotal_AX")){
                 Use_VatTotal_AX = SysConf.GetSystemConf_Value1(context, "VatTotal_AX");
            }else{
                 Use_VatTotal_AX ="0";
            }

            //2. Calculate Amount
            //2.1) new TotalAmount
            Double TotalAmount = Return.Get_DetailAmount(context, xReturnNo);

            //2.2) new DiscPerAmt
            Return.Header.DiscPerAmt = Calculate_DiscPerAmt(context,TotalAmount, Return.Header.DiscPer);

            //2.3) Avg. DiscPerAmt & DiscBaht
            Avg_DiscPer(context, Return.Header.DiscPerAmt);
            // Each detail line gets its proportional share of the percent amount and of the fixed
            // baht discount. Each line's NetAmount and VatAmount are rewritten from those shares.
            Avg_DiscBaht(context, Return.Header.DiscBaht);

            //2.4) new SubTotal
            Double SubTotal = TotalAmount - (Return.Header.DiscPerAmt + Return.Header.DiscBaht);

            //2.5) new VatAmt
            if(Use_VatTotal_AX.equals("6hNN6qcrlzI")){
                // When the configured value equals this literal, the VAT total comes from
                // Return.Get_VatAmount_AX for the return instead of being computed from SubTotal.
                VatTotal = Return.Get_VatAmount_AX(context, Return.Header.ReturnNo);
            }else{
                // VAT is computed on the discounted subtotal with status "1", as for a taxable
                // line.
                VatTotal = OrderLogic.Calculate_Vat(context,SubTotal, "1");   // for Header
            }

            //2.6) new TotalAmt
            Double NetTotal;
            // For inclusive VAT ("IV"), the discounted amount already contains VAT, so net equals
            // it and VAT is taken off to give the subtotal. Otherwise VAT is added on top.
            // Example: SubTotal 107 and VatTotal 7 give Net 107 and Sub 100 under IV, or Net 114
            // otherwise.
            if (SysConf.VATTYPE.toUpperCase().equals("IV")) {
                NetTotal = SubTotal;
                SubTotal  = SubTotal - VatTotal;
            }else{
                NetTotal = SubTotal + VatTotal;
            }

            // Rounding to two places happens after the inclusive/exclusive split, so SubTotal and
            // NetTotal are derived from the unrounded VAT.
            VatTotal = RBS.CRound(context, VatTotal, 2);
            NetTotal = RBS.CRound(context, NetTotal, 2);
            SubTotal = RBS.CRound(context, SubTotal, 2);


            // TotalAmount is stored as summed by Get_DetailAmount, without this rounding step.
            Return.Header.TotalAmount = TotalAmount;
            Return.Header.SubTotal = SubTotal;
            Return.Header.VatTotal = VatTotal;
            Return.Header.NetTotal = NetTotal;
            Return.Header.SyncStatus = 0;
            // Persists the new totals, and the outcome becomes the method's return value.
            result = Return.Update_Header(context);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Return)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Return)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Cancels a return according to its current status, compared without regard to case. For N, it
     * reverses van stock only when detail lines exist and the customer's business type is VS, then
     * marks the return C. For P, it reverses stock for VS customers, cancels the linked payments,
     * deletes the outstanding record and marks the return C. Any other status only shows a
     * warning.
     */
    public static Boolean Cancel_Return(Context context,String xReturnNo,String xReturnStatus){

        try
        {

            if (xReturnStatus.toUpperCase().equals("N"))           //(N)
            {
                if (Return.Exist_Detail(context,  xReturnNo) && (Customer.BusinessType.toUpperCase().equals("VS")))   // VS
                {
                    Return_Stock(context, xReturnNo);
                }
                Return.Update_ReturnStatus(context, xReturnNo, "C");
            }
            else if (xReturnStatus.toUpperCase().equals("P"))       //(P)
            {
                if (Customer.BusinessType.toUpperCase().equals("VS"))   // VS
                {
                    Return_Stock(context, xReturnNo);
                }
                // Payments are marked cancelled before the outstanding record is removed. The
                // returned value comes from that deletion, not from the status update that
                // follows.
                Update_OutStandingAndPaymentStatus(context, xReturnNo);
                Log.d("BB","ReturnLogic.Cancel_Return.Delete_Outstanding : " + xReturnNo);
                result = Payment.Delete_Outstanding(context,xReturnNo);
                Return.Update_ReturnStatus(context,xReturnNo, "C");
            } else{                                               // neither N nor P
                Function.Msg(context, "Warning", "Can not cancel this document");
            }

        }catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Cancel_Return)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Cancel_Return)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Removes one detail line. For VS customers it first takes the line quantity back out of van
     * stock: from OnhandQty when the return type increments stock, and from DamageQty otherwise.
     * Example: OnhandQty 10 with xReturnQty 3 on an incrementing type leaves 7. The result
     * reflects only the detail deletion, which overwrites the stock save outcome.
     */
    public static Boolean Delete_ReturnDetail(Context context,String xReturnNo,Integer xSeqNo,String xItemCode,Integer xReturnQty,String xRTypeCode){

        try
        {
            if (Customer.BusinessType.toUpperCase().equals("VS")) {  //VS
                Integer IsInCreasement = Return.Get_ReturnType_Increment(context,xRTypeCode);
                // Loads the van's stock row into StockOnVanRecord. VanNo and ItemCode are then set
                // explicitly so the saved record names this van and item.
                StockOnVan.Get_StockOnVan(context,Sales.VanNo,xItemCode);
                StockOnVan.StockOnVanRecord.VanNo=Sales.VanNo;
                StockOnVan.StockOnVanRecord.ItemCode=xItemCode;
                if (IsInCreasement==1) {
                    StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty-xReturnQty;
                }else{
                    StockOnVan.StockOnVanRecord.DamageQty=StockOnVan.StockOnVanRecord.DamageQty-xReturnQty;
                };
                result = StockOnVan.Save_StockOnVan(context);
            }

            result = Return.Delete_Detail(context,xReturnNo,xSeqNo,xItemCode);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Delete_ReturnDetail)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Delete_ReturnDetail)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Reverses the stock effect of every detail line of a return on the current van. Each line's
     * RefundQty is subtracted from OnhandQty when IsIncrement is 1, and from DamageQty otherwise,
     * and the row is saved with PackSize 1. With no lines nothing is saved and result keeps its
     * prior value. The cursor is closed in finally even on failure.
     */
    public static Boolean Return_Stock(Context context,String xReturnNo){

        Log.e("ERROR", "Return_Stock");
        Cursor dsDetail = null;
        try
        {
            String ItemCode;
            Integer ReturnQty,UnitFactor,IsIncrement;

            dsDetail = Return.Select_Detail_List(context,xReturnNo);
            dsDetail.moveToFirst();
            // The count check and moveToFirst guard against an empty cursor, so the do-while body
            // runs only when a first row exists.
            if (dsDetail.getCount()>0) {
                if (dsDetail.moveToFirst()){
                    do{
                        ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                        ReturnQty=dsDetail.getInt(dsDetail.getColumnIndex("RefundQty"));
                        UnitFactor=dsDetail.getInt(dsDetail.getColumnIndex("UnitFactor"));
                        IsIncrement=dsDetail.getInt(dsDetail.getColumnIndex("IsIncrement"));

                        StockOnVan.Get_StockOnVan(context,Sales.VanNo,ItemCode);
                        StockOnVan.StockOnVanRecord.VanNo=Sales.VanNo;
                        StockOnVan.StockOnVanRecord.ItemCode=ItemCode;
                        StockOnVan.StockOnVanRecord.PackSize=1;

                        Log.e("ERROR", "IsIncrement");
                        if (IsIncrement==1) {
                            Log.e("ERROR", "IsIncrement==1");
                            StockOnVan.StockOnVanRecord.OnhandQty=StockOnVan.StockOnVanRecord.OnhandQty-ReturnQty;
                        }else{
                            Log.e("ERROR", "IsIncrement<>1");
                            StockOnVan.StockOnVanRecord.DamageQty=StockOnVan.StockOnVanRecord.DamageQty-ReturnQty;
                        };
                        result = StockOnVan.Save_StockOnVan(context);
                    } while (dsDetail.moveToNext());
                }
            }

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Return_Stock)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Return_Stock)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        } finally {
            if (dsDetail != null) dsDetail.close();
        }

        return result;
    }

    /**
     * Deletes each payment linked to xReturnNo, detail before header, and then the outstanding
     * record. If the last payment processed was the sale's current payment number, the sale is
     * re-pointed at its last remaining payment. When no payment rows are found, the outstanding
     * record is left in place.
     */
    public static Boolean Update_OutStandingAndPayment(Context context,String xReturnNo){

        String PaymentNo,PaymentType;
        Double PaymentAmt = 0.00;

        try
        {
            Log.i("Select_PaymentByInv","Select_PaymentByInv");
            Cursor dsDetail = Payment.Select_PaymentByInv(context,xReturnNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount()>0) {
                if (dsDetail.moveToFirst()){
                    do{
                        PaymentNo=dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
                        PaymentType=dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                        PaymentAmt=dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));

                        Log.i("Count_PaymentDetail", "Count_PaymentDetail");
                        if(Payment.Count_PaymentDetail(context,PaymentNo) > 1) {
                            Log.i("Count_PaymentDetail", "Count_PaymentDetail>1");
                            result = Payment.Delete_Detail(context, PaymentNo);
                            result = Payment.Delete_Header(context, PaymentNo);
                        }else{
                            Log.i("Count_PaymentDetail","Count_PaymentDetail<=1");
                            result = Payment.Delete_Detail(context, PaymentNo);
                            result = Payment.Delete_Header(context, PaymentNo);
                        }
                    } while (dsDetail.moveToNext());
                    // the last deleted payment was the current one: move back to the last remaining
                    if (Sales.PaymentNo.equals(PaymentNo)) {
                        Sales.GetLastPaymentNoBySales(context);
                        Sales.Update_PaymentNoBySales(context, Sales.SalesNo, Sales.CurrentPaymentNo);
                    }
                }
                Log.i("Delete_Outstanding","Delete_Outstanding:" + xReturnNo);
                result = Payment.Delete_Outstanding(context, xReturnNo);
            }
            dsDetail.close();


        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_OutStandingAndPayment)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_OutStandingAndPayment)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }


        return result;
    }

    /**
     * Used by Cancel_Return. It keeps the payments linked to xReturnNo but marks each one C
     * through DBAdapter, then re-points the sale's current payment number as
     * Update_OutStandingAndPayment does. The outstanding record is not touched here; Cancel_Return
     * deletes it afterwards. Result is assigned only on failure.
     */
    public static Boolean Update_OutStandingAndPaymentStatus(Context context,String xReturnNo){

        String PaymentNo,PaymentType;
        Double PaymentAmt = 0.00;

        try
        {

            Log.i("Select_PaymentByInv","Select_PaymentByInv");
            Cursor dsDetail = Payment.Select_PaymentByInv(context,xReturnNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount()>0) {
                if (dsDetail.moveToFirst()){
                    do{
                        PaymentNo=dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
                        PaymentType=dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
                        PaymentAmt=dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));

                        DBAdapter.UpdatePaymentStatus(context,PaymentNo, "C");

                    } while (dsDetail.moveToNext());
                    // the last cancelled payment was the current one: move back to the last remaining
                    if (Sales.PaymentNo.equals(PaymentNo)) {
                        Sales.GetLastPaymentNoBySales(context);
                        Sales.Update_PaymentNoBySales(context,Sales. SalesNo, Sales.CurrentPaymentNo);
                    }
                }
            }
            dsDetail.close();

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_OutStandingAndPaymentStatus)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_OutStandingAndPaymentStatus)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }


        return result;
    }

    /**
     * Returns the percent discount amount. DiscPer is rounded by RBS.Round, applied as
     * TotalAfterDisc / 100 * DiscPer, and the product is rounded again. Example: 250.00 at 10
     * percent gives 25.00. Any exception, such as unboxing a null argument, yields 0.00.
     */
    public static Double Calculate_DiscPerAmt(Context context,Double TotalAfterDisc,Double DiscPer){
        Double DiscPerAmt=0.00;

        try
        {
            Double New_DiscPer=RBS.Round(DiscPer);
            DiscPerAmt=TotalAfterDisc/100*New_DiscPer;
            DiscPerAmt=RBS.Round(DiscPerAmt);
        }
        catch (Exception e) {
            DiscPerAmt=0.00;
        }

        return DiscPerAmt;

    }

    /**
     * Spreads the header's percent discount amount over the lines from Select_Detail_For_DiscPer,
     * in proportion to each line's Amount over the sum from Get_NetAmount_For_DiscPer. Example:
     * DiscPerAmt 20 with a sum of 200 gives a line of 50 a share of 5.00 and a net of 45, and VAT
     * is recomputed with that line's VatStatus. Return.Detail.AvgDiscBaht is set to 0 here, and
     * Update_Return runs Avg_DiscBaht afterwards.
     */
    private static Boolean Avg_DiscPer(Context context, Double DiscPerAmt){

        Integer Seq;
        String ItemCode;
        Double Amount,sumNetAmount;
        String VatStatus="1";
        Double AvgDiscPerAmt = 0.00;
        Double NetAmount = 0.00;
        Double VatAmount = 0.00;

        // The sum is fetched outside the try, so an exception here goes to the caller instead of
        // being reported by this method.
        sumNetAmount=Return.Get_NetAmount_For_DiscPer(context,Return.Header.ReturnNo);
        try
        {
            Cursor dsDetail = Return.Select_Detail_For_DiscPer(context, Return.Header.ReturnNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount()>0) {
                if (dsDetail.moveToFirst()){
                    do{
                        Seq=dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                        ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                        Amount=dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                        VatStatus=dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));

                        // spread the percent discount over the lines by amount
                        if (sumNetAmount>0){
                            AvgDiscPerAmt=(((DiscPerAmt/sumNetAmount))*Amount);
                            // Each share is rounded on its own, so the shares can differ slightly
                            // from the total. Example: 10 spread over three lines of 1 gives 3.33
                            // each, 9.99 in all.
                            AvgDiscPerAmt=RBS.Round(AvgDiscPerAmt);
                        }else{
                            AvgDiscPerAmt=0.00;
                        }
                        NetAmount=Amount-AvgDiscPerAmt;
                        VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
                        Log.i("byDD","Get_NetAmount_For_DiscPer>>Amount=" + Amount + ",AvgDiscPerAmt="+AvgDiscPerAmt + ",NetAmount="+NetAmount);
                        Return.Detail.IsRecord=true;
                        Return.Detail.Seq=Seq;
                        Return.Detail.ItemCode=ItemCode;
                        Return.Detail.AvgDiscPerAmt=AvgDiscPerAmt;
                        Return.Detail.AvgDiscBaht=0.00;
                        Return.Detail.NetAmount=NetAmount;
                        Return.Detail.VatAmount=VatAmount;
                        result = Return.Update_Detail_AvgDiscPer(context);
                    } while (dsDetail.moveToNext());
                }
            }
            dsDetail.close();


        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Avg_DiscPer)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Avg_DiscPer)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Applies the same proportional spreading as Avg_DiscPer to the fixed baht discount, using the
     * line set and sum from the DiscBaht queries. Example: DiscBaht 30 over lines of 100 and 200
     * (sum 300) gives 10.00 and 20.00. Each line's NetAmount here is its Amount minus the baht
     * share only.
     */
    private static Boolean Avg_DiscBaht(Context context, Double DiscBaht){

        Integer Seq;
        String ItemCode;
        Double Amount,sumNetAmount;
        String VatStatus="1";
        Double AvgDiscBaht = 0.00;
        Double NetAmount = 0.00;
        Double VatAmount = 0.00;

        // As in Avg_DiscPer, a failure in this sum query goes to the caller instead of being
        // reported here.
        sumNetAmount = Return.Get_NetAmount_For_DiscBaht(context, Return.Header.ReturnNo);
        try
        {


            Cursor dsDetail = Return.Select_Detail_For_DiscBaht(context, Return.Header.ReturnNo);
            dsDetail.moveToFirst();
            if (dsDetail.getCount()>0) {
                if (dsDetail.moveToFirst()){
                    do{
                        Seq=dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                        ItemCode=dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                        Amount=dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                        VatStatus=dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));

                        // spread the baht discount over the lines by amount
                        if (sumNetAmount>0){
                            AvgDiscBaht=(((DiscBaht/sumNetAmount))*Amount);
                            AvgDiscBaht=RBS.Round(AvgDiscBaht);
                        }else{
                            AvgDiscBaht=0.00;
                        }
                        NetAmount=Amount-AvgDiscBaht;
                        VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
                        Log.i("byDD","Select_Detail_For_DiscBaht>>Amount=" + Amount + ",AvgDiscBaht="+AvgDiscBaht + ",NetAmount="+NetAmount);
                        Return.Detail.IsRecord=true;
                        Return.Detail.Seq=Seq;
                        Return.Detail.ItemCode=ItemCode;
                        Return.Detail.AvgDiscBaht=AvgDiscBaht;
                        Return.Detail.NetAmount=NetAmount;
                        Return.Detail.VatAmount=VatAmount;
                        result = Return.Update_Detail_AvgDiscBaht(context);
                    } while (dsDetail.moveToNext());
                }
            }
            dsDetail.close();


        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Avg_DiscBaht)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Avg_DiscBaht)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sets the invoice number on whatever Return.Header currently holds and persists it, so the
     * header for the intended return must be loaded first.
     */
    public static Boolean Update_InvNumber(Context context,String xReturnNo,String xInvNumber){
        result=false;
        try
        {
            Return.Header.InvNumber=xInvNumber;
            Return.Header.SyncStatus = 0;
            result = Return.Update_Header_InvNumber(context);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_InvNumber)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_InvNumber)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Writes the reference invoice number using whatever Return.Detail currently holds, so that
     * record must identify the intended line beforehand.
     */
    public static Boolean Update_Detail_RefInvoice(Context context,String xReturnNo,String xInvNumber){
        result=false;
        try
        {
            Return.Detail.RefInvNo=xInvNumber;
            result = Return.Update_Detail_RefInvoice(context);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Detail_RefInvoice)(ReturnLogic): " + ex.toString());
            Log.e("ERROR", "ERROR IN CODE(Update_Detail_RefInvoice)(ReturnLogic): " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Cleans up a return that has no detail lines. If it is the sale's current return number, its
     * detail and header rows are deleted and the sale moves back to its last remaining return
     * number; otherwise the return is only marked C. Sales is reloaded before and after so
     * Sales.ReturnNo is current for the comparison and for callers. The method assigns result only
     * on failure.
     */
    public static Boolean Check_Header(Context context,String xReturnNo){

        try
        {
            Sales.GetSales(context,Sales.SalesNo);
            if (Return.Exist_Detail(context,xReturnNo)==false){
                if (Sales.ReturnNo.equals(xReturnNo)) {
                    Return.Delete_Detail(context,xReturnNo);
                    Return.Delete_Header(context,xReturnNo);

                    // extends from Sales No
                    Sales.Get_LastReturnNoBySales(context);
                    Sales.Update_ReturnNoBySales(context, Sales.SalesNo, Sales.CurrentReturnNo);
                }else{
                    Return.Update_ReturnStatus(context,xReturnNo, "C");
                }
            }
            Sales.GetSales(context,Sales.SalesNo);

        } catch (Exception ex) {
            result = false;
            Function.Msg(context, "ERROR", "ReturnLogic.Check_Header: " + ex.toString());
            Log.e("ERROR", "ReturnLogic.Check_Header: " + ex.toString());
            ex.printStackTrace();
        }


        return result;
    }
}
