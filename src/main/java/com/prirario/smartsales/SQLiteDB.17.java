package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteDB extends SQLiteOpenHelper{
private static SQLiteDatabase db;

    public static Cursor GetDetailAmount(String iOrderNo) {
        String Fav="";
        Fav = "  SELECT SUM(Amount) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetDetailAmountOfTax(String iOrderNo) {
        String Fav="";
        Fav = "  SELECT SUM(AmountOfTax) as SUMAmountOfTax FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailAmount_UseItemDisc(String iOrderNo) { // ยอดรวมหลังหัก ItemDisc และ AvgGroupDisc
        String Fav="";
        Fav = "  SELECT SUM(Amount-ItemDisc-AvgGroupDisc) as SUMAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetFOCAmount(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM((OrderQty / UnitFactor) * Price) AS FOCAmount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetAmount(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(Amount) AS Amount FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOrderQty(String OrderNo, Short Seq, String ItemCode) {
        String Fav="";
        Fav = " SELECT OrderQty FROM OrderDetail WHERE RTRIM(OrderNo) ='" + OrderNo + "' AND Seq =" + Seq + " AND ItemCode  ='" + ItemCode + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetHeaderNetTotal(String iOrderNo) {
        String Fav="";
        Fav = " SELECT NetTotal FROM OrderHeader WHERE RTRIM(OrderNo) ='" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetBalance(String iOrderNo) {
        String Fav="";
        Fav = " SELECT (Balance - PayTotal) AS myBalance FROM Outstanding WHERE myBalance > 0 AND InvNumber ='" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPayment_Status_N(){ //เช็ค PaymentStatus
        String Fav="";
        Fav = " SELECT * from PaymentHeader  WHERE PaymentStatus='N' order by PaymentDate Desc,PaymentNo Desc";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PaymentTotal(String iPaymentNo){ //หายอดรับรวม
        String Fav="";
        Fav = " SELECT (TotalCash + TotalCheq + TotalDraff + TotalTransfer + TotalCoupon + TotalDiscNote + TotalOther) AS PaymentTotal FROM PaymentHeader WHERE PaymentNo ='" + iPaymentNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static Cursor GetTotalDiscNote(String iPaymentNo){ //หายอด TotalDiscNote
        String Fav="";
        Fav = " select ifnull(TotalDiscNote,0) FROM PaymentHeader WHERE PaymentNo ='" + iPaymentNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetOldBalance(String iCustNo){//หา Balance เดิม ของลูกค้า
        String Fav="";
        Fav = " SELECT Balance FROM Customer WHERE CustNo ='" + iCustNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }//GetOldBalance

    public static Cursor GetTotalOutStanding(String iInvNumber){//หาข้อมูล outstanding ของเอกสารที่สั่ง
        String Fav="";
        Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN('" + iInvNumber + "') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }//GetTotalOutStanding

    public static  Cursor GetCountQues(String iSetNo){
        String Fav="";
        Fav = " SELECT QuesNo FROM SurveyMasterDetail WHERE SetNo='" + iSetNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountInvoice(String iInvNumber){//นับจำนวน invoice
        String Fav="";
        Fav = " SELECT COUNT(DISTINCT(InvNumber)) AS SUMBalance FROM Outstanding WHERE InvNumber IN('" + iInvNumber + "') ";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor CheckPaymentDetail(String iInvNumber){//หา PaymentDetail
        String Fav="";
        Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iInvNumber + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountDeduction(String iInvNumber){//นับจำนวน Deduction
        String Fav="";
        Fav = " SELECT COUNT(DISTINCT(InvNo)) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iInvNumber + "' AND PaymentType IN ('DN','CN')";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_CountPayment(String iInvNumber,String iType){//นับจำนวน PaymentDetail ตาม PaymentType
        String Fav="";
        Fav = " SELECT COUNT(*) AS SUMBalance FROM PaymentDetail WHERE PaymentNo='" + iInvNumber + "' AND PaymentType='"+ iType +"'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalInvoice(String iInvNumber){//หา invoice
        String Fav="";
        Fav = " SELECT SUM(Balance) AS SUMBalance FROM Outstanding WHERE InvNumber IN(SELECT DISTINCT(InvNo) FROM PaymentDetail WHERE PaymentNo ='" + iInvNumber + "') AND Balance > 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetTotalAmountByInvNo(String iInvNumber){//หายอดรวมของเอกสาร (Order + CaseInsurance - CaseRefund)
        String Fav="";
        Fav = " SELECT IFNULL((SELECT NetTotal FROM OrderHeader WHERE OrderNo = '" + iInvNumber + "'),0) +IFNULL((SELECT SUM(TotalAmount) FROM CaseInsuranceHeader WHERE RefNo = '" + iInvNumber + "'),0) +IFNULL((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = '" + iInvNumber + "'),0) AS TotalAmount";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseInsuranceTotalAmount(String DocNo) {
        String Fav="";
        Fav = " SELECT TotalAmount FROM CaseInsuranceHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetCaseRefundTotalAmount(String DocNo) {
        String Fav="";
        Fav = " SELECT TotalAmount FROM CaseRefundHeader WHERE RTRIM(DocNo) ='" + DocNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, String UnitFactor) {
        String Fav="";
        Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode WHERE UOI.ItemCode ='" + ItemCode + "' AND UOI.UnitFactor <= " + UnitFactor + " ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailOrderQty(String iOrderNo ,Boolean NoDisc) {
        String Fav="";
        Fav = " SELECT SUM(D.OrderQty) AS SumQty FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo ='" + iOrderNo + "' AND D.IsFree = 0";
        if (!NoDisc)
        {
           Fav = Fav + " AND Item.NoDisc = 0";
        }
        else
        {
            Fav = Fav + " AND Item.NoDisc = 1";
        }
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailOrderQty(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(D.OrderQty) AS SumQty FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo ='" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_PriceList(String xPriceListNo, String xItemCode, String xUnitCode){
        String Fav="";
        Fav = "  SELECT UnitPrice FROM GroupPriceList WHERE PriceListNo ='" + xPriceListNo + "' AND ItemCode ='" + xItemCode + "' AND UnitCode ='" + xUnitCode + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetDetailSetNo(String iSurveyNo){
        String Fav="";
        Fav = " SELECT SetNo FROM SurveyTransDetail  WHERE SurveyNo ='" + iSurveyNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
        }

    public static Cursor GetPaymentNo() { //หา PaymentNo ล่าสุด
        String Fav="";
        Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentHeader ORDER BY PaymentNo DESC LIMIT 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetPaymentNoByInvNo(String iInvNo) { //เช็ดดูว่าฉี่นี้ ถูกสั่งรับชำระไปเมื่อไรบ้าง
        String Fav="";
        Fav = " SELECT DISTINCT(PaymentNo) FROM PaymentDetail WHERE InvNo ='" + iInvNo + "' AND PaymentType <> 'CN' ORDER BY PaymentNo DESC";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor HasOutStanding(String iCustNo, String iInvNumber) { //Check Outstanding
        String Fav="";
        Fav = " SELECT * FROM Outstanding WHERE CustNo ='" + iCustNo + "' AND InvNumber ='" + iInvNumber + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }
    public static boolean HasOutStandingCount(Context context, String iCustNo,String iInvNumber) { //Check Outstanding
        boolean HasOutStanding = false;
        try{
            String myCount = "Outstanding  WHERE RTRIM(CustNo)='" + iCustNo + "' AND RTRIM(InvNumber)='" + iInvNumber + "'";
            if(DatabaseUtils.queryNumEntries(db, myCount) > 0){ //check มี record ส้ง
                HasOutStanding = true;
            }
            else{
                HasOutStanding = false;
            }
        }
        catch (Exception e){
            Function.Msg(context, "ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(HasOutStanding)(DBAdapter): " + e.toString());
            HasOutStanding = false;
        }

        return HasOutStanding;
    }

    public static Cursor GetNetAmountForShopTypeDiscount(String iOrderNo) {
        String Fav="";
        Fav =  " SELECT SUM(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscPer(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForBillDiscBaht(String iOrderNo){
            String Fav="";
            Fav  = " SELECT SUM(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
            Cursor c = db.rawQuery(Fav, null);
            return c;
    }

    public static Cursor Get_VatAmount_AX(String iOrderNo) {
        String Fav = "";
        Fav =" SELECT SUM(D.VatAmount) as sumVatAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }


    public static Cursor GetSystemConf_Value1(String iPropertyName) { //Select Value1 ของ PropertyName
        String Fav = " SELECT Value1 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetSystemConf_Value2(String iPropertyName) { //Select Value2 ของ PropertyName
        String Fav = " SELECT Value2 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetSystemConf_Value3(String iPropertyName) { //Select Value3 ของ PropertyName
        String Fav = " SELECT Value3 FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Exist_SystemConf(String iPropertyName) { //Check ว่ามี PropertyName ใน SystemConf หรือยัง
        String Fav = " SELECT PropertyName FROM SystemConf WHERE RTRIM(PropertyName) = '" + iPropertyName + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountNonVat_New(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT Sum(Round((D.amount - D.ItemDisc - D.AvgGroupDisc -D.FreeItemDisc - D.FreeAvgGroupDisc -D.AvgDiscComboSet-D.AvgShoptypeDisc " +
                "-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht),2)) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountNonVat(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht) as sumNetAmount FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '0'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_BeforeDisc_Sum_Detail(String iOrderNo) {
        String Fav="";

        Fav  = " SELECT Round(Sum((D.amount -D.ItemDisc -D.AvgGroupDisc -D.FreeItemDisc -D.FreeAvgGroupDisc -D.AvgDiscComboSet)),2) as sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmount(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount-D.AvgShoptypeDisc-D.AvgCustDisc-D.AvgDiscPer-D.AvgDiscBaht) as sumNetAmount FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.VatStatus = '1'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetTotalAfterDisc(String iOrderNo) {
        String Fav="";
        Fav = " SELECT OrderNo ,(TotalBeforeDisc - ShopTypeDisc - CustDisc) AS TotalAfterDisc FROM OrderHeader WHERE RTRIM(OrderNo) = '" + iOrderNo + "'";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor Get_AvgDiscBaht_Coupon(String iOrderNo) {
        String Fav="";
        Fav = " SELECT SUM(D.AvgDiscBaht) as sumAvgCoupon FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetFreeRound(String iOrderNo, Integer iSeq, String iItemCode) {
        String Fav="";
        Fav  = " SELECT CAST(FreeBy AS INT) AS FreeByColumn FROM OrderDetail WHERE OrderNo =  '" + iOrderNo + "' AND Seq =  " + iSeq + " AND ItemCode =  '" + iItemCode + "' AND IsFree = 1";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor GetNetAmountForCustomerDiscount(String iOrderNo){
        String Fav="";
        Fav  = " SELECT SUM(D.NetAmount) AS sumNetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailFreeByPromotion (String iOrderNo) {
        String Fav="";
        Fav  = "  SELECT Seq,ItemCode,IsFree,OrderQty,UnitCode,UnitFactor ,FreeBy " +
                "FROM OrderDetail WHERE RTRIM(OrderNo) ='" + iOrderNo + "' AND IsFree = 1 AND FreeByPromType <> ''";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForItemPromotion(String iOrderNo){

        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.Amount ,Item.VatStatus FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForBillDiscPer(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost " +
                "FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    public static Cursor SelectDetailForBillDiscBaht(String iOrderNo) {
        String Fav="";
        Fav  = " SELECT D.Seq,D.ItemCode,D.VatAmount ,(D.NetAmount-D.AvgShopTypeDisc-D.AvgCustDisc-D.AvgDiscPer) AS NetAmount ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ,D.Cost " +
                "FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0 AND Item.NoDisc = 0";
        Cursor c = db.rawQuery(Fav, null);
        return c;
    }

    // ถ้าตาราง Order ไม่ลดกลุ่ม (DiscGroup = false) ให้ Net Amount = Amount
    // ถ้าตาราง Order ลดกลุ่ม (DiscGroup = true)     ให้ Net Amount = Amount - AvgGroupDisc
    public static Cursor SelectForDiscountItem(String iOrderNo, Boolean DiscGroup,Boolean FreeItem,Boolean FreeGroup){
        String Fav="";
        Fav  = "   SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";

        if (DiscGroup)
        {
            Fav = Fav + " ,(D.Amount-D.AvgGroupDisc) AS Amount";
        }
        else
        {
            Fav = Fav + " ,D.Amount";

        }

        Fav = Fav + " ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = '" + iOrderNo + "' AND D.IsFree = 0";

        if (DiscGroup)
        {
            Fav = Fav + " AND D.FreeBy <> 'DCG'";
        }

        if (FreeItem && FreeGroup)
        {
            Fav = Fav + " AND D.FreeBy NOT IN ('FRI','FRG')";
        }
        else
        {
            if (FreeItem)
            {
                Fav = Fav + " AND D.FreeBy <> 'FRI'";
            }
            if (FreeGroup)
            {
                Fav = Fav + " AND D.FreeBy <> 'FRG'";
            }
        }

        Fav = Fav + " ORDER BY D.Seq,D.ItemCode";

    Cursor c = db.rawQuery(Fav, null);
    return  c;
    }

}
