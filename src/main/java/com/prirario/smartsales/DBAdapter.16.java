package com.prirario.smartsales;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBAdapter {

    private static SQLiteDatabase db;


    public static Cursor GetDetailAmount_UseItemDisc(String iOrderNo){
        //Write SQL Statement String
        String Fav = "  SELECT SUM(Amount-ItemDisc-AvgGroupDisc) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 0";
        //Create cursor
        Cursor c = db.rawQuery(Fav, null);
        //Return cursor
        return c;
    }
    public static Cursor GetFOCAmount(String iOrderNo){
        String Fav = " SELECT SUM((OrderQty / UnitFactor) * Price) AS FOCAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetAmount(String iOrderNo){
        String Fav = " SELECT SUM(Amount) AS Amount FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetOrderQty(String OrderNo ,Short Seq ,String ItemCode){
        String Fav = " SELECT OrderQty FROM OrderDetail WHERE RTRIM(OrderNo) ='"+OrderNo+"' AND Seq ="+Seq+" AND ItemCode  ='"+ItemCode+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetHeaderNetTotal(String iOrderNo){
        String Fav = " SELECT NetTotal FROM OrderHeader WHERE RTRIM(OrderNo) ='"+iOrderNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetBalance(String iOrderNo){
        String Fav = " SELECT (Balance - PayTotal) AS myBalance FROM Outstanding WHERE myBalance > 0 AND InvNumber ='"+iOrderNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPayment_Status_N(){
        String Fav = " SELECT * from PaymentHeader  WHERE PaymentStatus='N' order by PaymentDate Desc,PaymentNo Desc";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PaymentTotal(String iPaymentNo){
        String Fav = " SELECT (TotalCash + TotalCheq + TotalDraff + TotalTransfer + TotalCoupon + TotalDiscNote + TotalOther) AS PaymentTotal FROM PaymentHeader WHERE PaymentNo ='"+iPaymentNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalDiscNote(String iPaymentNo){
        String Fav = " select ifnull(TotalDiscNote,0) FROM PaymentHeader WHERE PaymentNo ='"+iPaymentNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOldBalance(String iCustNo){
        String Fav = " SELECT Balance FROM Customer WHERE CustNo ='"+iCustNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalOutStanding(String iInvNumber){
        String Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN('"+iInvNumber+"') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


//================ Survey ================
    public static Cursor GetCountQues(String iSetNo){
        String Fav = " SELECT QuesNo FROM SurveyMasterDetail WHERE SetNo='"+iSetNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

//================ Receipt ================
    public static Cursor Get_CountInvoice(String iInvNumber){
        String Fav = " SELECT COUNT(DISTINCT(InvNumber)) AS SUMBalance FROM Outstanding WHERE InvNumber IN('"+iInvNumber+"') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor CheckPaymentDetail(String iInvNumber){
        String Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iInvNumber+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor Get_CountDeduction(String iInvNumber){
        String Fav = " SELECT COUNT(DISTINCT(InvNo)) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iInvNumber+"' AND PaymentType IN ('DN','CN')";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor Get_CountPayment(String iInvNumber,String iType){
        String Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='"+iInvNumber+"' AND PaymentType='"+iType+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalInvoice(String iInvNumber){
        String Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo ='"+iInvNumber+"') AND Balance > 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalAmountByInvNo(String iInvNumber) {
        String Fav = " SELECT IFNULL((SELECT NetTotal FROM OrderHeader WHERE OrderNo = '" + iInvNumber + "'),0) +IFNULL((SELECT SUM(TotalAmount) FROM CaseInsuranceHeader WHERE RefNo = '" + iInvNumber + "'),0) +IFNULL((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = '" + iInvNumber + "'),0) AS TotalAmount";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseInsuranceTotalAmount(String DocNo) {
        String Fav = " SELECT TotalAmount FROM CaseInsuranceHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseRefundTotalAmount(String DocNo) {
        String Fav = " SELECT TotalAmount FROM CaseRefundHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

public static Cursor GetUnitOfItemByUnitFactor(String ItemCode,String UnitFactor){
    String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName " +
            "FROM UnitOfItem UOI " +
            "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
            "WHERE UOI.ItemCode ='"+ItemCode+"' AND UOI.UnitFactor <= "+UnitFactor+" " +
            "ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
    Cursor c = db.rawQuery(Fav, null);
    return c;
}


    public static Cursor GetDetailOrderQty(String iOrderNo,Boolean NoDisc){
        String Fav = " SELECT SUM(D.OrderQty) AS SumQty " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo ='"+iOrderNo+"' AND D.IsFree = 0";
        if (!NoDisc){
            Fav += " AND Item.NoDisc = 0";
        }
        else{
            Fav += " AND Item.NoDisc = 1";
        }
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetDetailOrderQty(String iOrderNo){
        String Fav = " SELECT SUM(D.OrderQty) AS SumQty " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo ='"+iOrderNo+"' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PriceList(String xPriceListNo,String xItemCode,String xUnitCode){
        String Fav = "  SELECT UnitPrice FROM GroupPriceList WHERE PriceListNo ='"+xPriceListNo+"' AND ItemCode ='"+xItemCode+"' AND UnitCode ='"+xUnitCode+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }




//=== Survey ===
    public static Cursor GetDetailSetNo(String iSurveyNo){
        String Fav = " SELECT SetNo FROM SurveyTransDetail  WHERE SurveyNo ='"+iSurveyNo+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetPaymentNo() {
        String Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentHeader ORDER BY PaymentNo DESC LIMIT 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetPaymentNoByInvNo(String iInvNo) {
        String Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentDetail WHERE InvNo ='" + iInvNo + "' AND PaymentType <> 'CN' ORDER BY PaymentNo DESC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }




    public static Cursor HasOutStanding(String iCustNo,String iInvNumber){
        String Fav = " SELECT * FROM Outstanding WHERE CustNo ='"+iCustNo+"' AND InvNumber ='"+iInvNumber+"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static boolean HasOutStandingCount(Context context,String iCustNo,String iInvNumber){
        boolean Result = false;
        try{
            long count = DatabaseUtils.queryNumEntries(db, "Outstanding  WHERE RTRIM(CustNo)='"+iCustNo+"' AND RTRIM(InvNumber)='"+iInvNumber+"'");
            if (count > 0) {
                Result = true;
            }
        }
        catch(Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
        }
        return Result;
    }



    public static Cursor GetNetAmountForShopTypeDiscount(String iOrderNo){
        String Fav = " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }



    public static Cursor GetNetAmountForBillDiscPer(String iOrderNo){
    //ดึง Value ออกมา
    String Fav = " SELECT SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscComboSet) AS sumNetAmount " +
            "FROM OrderDetail D " +
            "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
            "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscBaht(String iOrderNo){
        //ดึง Value ออกมา
        String Fav = " SELECT SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscComboSet) AS sumNetAmount " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }



    public static Cursor Get_VatAmount_AX(String iOrderNo) {
    //Write SQL Statement String
    String Fav = " SELECT SUM(D.VatAmount) as sumVatAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.VatStatus = '1'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}




public static Cursor GetSystemConf_Value1(String iPropertyName) {
    //Write SQL Statement String
    String Fav = " SELECT Value1 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}




    public static Cursor GetSystemConf_Value2(String iPropertyName) {
        //Write SQL Statement String
        String Fav = " SELECT Value2 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }





    public static Cursor GetSystemConf_Value3(String iPropertyName) {
        //Write SQL Statement String
        String Fav = " SELECT Value3 FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }





public static Cursor Exist_SystemConf(String iPropertyName) {
    //Write SQL Statement String
    String Fav = " SELECT PropertyName FROM SystemConf WHERE RTRIM(PropertyName) = '"+iPropertyName+"'";

    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}





    public static Cursor GetNetAmountNonVat(String iOrderNo){
        //ดึง Value ออกมา
        String Fav = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht-D.AvgDiscComboSet) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetNetAmount(String iOrderNo) {
        //Write SQL Statement String
        String Fav = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht-D.AvgDiscComboSet) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        //Create cursor
        Cursor c = db.rawQuery(Fav, null);
        //Return cursor
        return c;
    }


    public static Cursor GetTotalAfterDisc(String iOrderNo) {
        //Write SQL Statement String
        String Fav = " SELECT OrderNo ,(TotalBeforeDisc - ShopTypeDisc - CustDisc) AS TotalAfterDisc FROM OrderHeader WHERE RTRIM(OrderNo) = '"+iOrderNo+"'";

        //Create cursor
        Cursor c = db.rawQuery(Fav, null);

        //Return cursor
        return c;
    }



    public static Cursor Get_AvgDiscBaht_Coupon(String iOrderNo){
//Write SQL Statement String
    String Fav = " SELECT SUM(D.AvgDiscBaht) as sumAvgCoupon FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}


    public static Cursor GetFreeRound(String iOrderNo,Integer iSeq,String iItemCode) {
    //Write SQL Statement String
    String Fav = " SELECT CAST(FreeBy AS INT) AS FreeByColumn FROM OrderDetail WHERE OrderNo =  '"+iOrderNo+"'" +
            " AND Seq =  "+iSeq+" AND ItemCode =  '"+iItemCode+"' AND IsFree = 1";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);

    //Return cursor
    return c;
}



    public static Cursor GetNetAmountForCustomerDiscount(String iOrderNo){

    //Get NetAmount
    //Write SQL Statement String
    String Fav = " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc - D.AvgShopTypeDisc - AvgDiscComboSet) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
    //Create cursor
    Cursor c = db.rawQuery(Fav, null);
    return c;
}



    public static Cursor SelectDetailFreeByPromotion(String iOrderNo){

        String Fav = "  SELECT Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor ,FreeBy FROM OrderDetail WHERE RTRIM(OrderNo) ='"+iOrderNo+"' AND IsFree = 1 AND FreeByPromType <> ''";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForItemPromotion(String iOrderNo){

        String Fav = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.Amount ,Item.VatStatus FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForBillDiscPer(String iOrderNo){
        String Fav = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor SelectDetailForBillDiscBaht( String iOrderNo){
            String Fav = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.AvgShopTypeDisc-D.AvgCustDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscPer-D.AvgDiscComboSet) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
}
    public static Cursor SelectForDiscountItem(String iOrderNo, Boolean DiscGroup, Boolean FreeItem, Boolean FreeGroup) {

        String Fav = "   SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
        if (DiscGroup){
            Fav += " ,(D.Amount-D.AvgGroupDisc) AS Amount";
        }
        else{
            Fav += " ,D.Amount";
        }
        Fav += " ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '"+iOrderNo+"' AND D.IsFree = 0";
        if (DiscGroup){
            Fav += " AND D.FreeBy <> 'DCG'";
        }
        if ((FreeItem) && (FreeGroup)){
            Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
        }
        else {
            if (FreeItem) {
                Fav += " AND D.FreeBy <> 'FRI'";
            }
            if (FreeGroup) {
                Fav += " AND D.FreeBy <> 'FRG'";
            }
        }
        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

}
