package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteDB extends SQLiteOpenHelper{
	private static SQLiteDatabase db;

	public static Cursor Select_SalesReport_TWL_ExcludeFreeItem(String iClassCode,String iFromDate,String iToDate,String iSalesNo,String xSalesInvoice) {
		String Fav = " SELECT i.ItemCode as ItemCode,i.ItemDesc, i.UnitName as ShortName " +
				" ,i.ClassCode as ClassCode,Class.ClassName as ClassName,i.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
				" ,(select sum(OrderQty) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderQty " +
				" ,(select sum(RefundQty) from RefundDetail D " +
				"INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"'" +
				" where D.ItemCode = i.ItemCode  and D.Amount > 0) AS RefundQty " +
				" ,(select SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%' " +
				"AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" where D.ItemCode = i.ItemCode and D.IsFree = 0) AS OrderNet " +
				" ,(select SUM(D.NetAmount - D.AvgDiscPerAmt - D.AvgDiscbaht) from RefundDetail D " +
				"INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				"where D.ItemCode = i.ItemCode and D.Amount > 0) AS RefundNet " +
				" FROM Item i INNER JOIN Category ON i.CategoryCode = Category.CategoryCode AND i.ClassCode = Category.ClassCode INNER JOIN Class ON i.ClassCode = Class.ClassCode " +
				" WHERE (i.ItemCode IN (" +
				"  select Distinct(ItemCode) from OrderDetail D " +
				"INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) and D.IsFree = 0" +
				"  ) " +
				"  OR i.ItemCode IN (" +
				"  select Distinct(ItemCode) from RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundStatus <> 'C'" +
				" AND H.RefundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.Refundstatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' and D.Amount > 0 " +
				" )" +
				") ";
		// Class codes -1 and -2 select all classes
		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" AND i.ClassCode = '"+iClassCode+"'";
		}
		Fav+=" ORDER BY i.ClassCode,i.ItemCode";

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Select_SalesReport_TWL_FreeItem(String iClassCode,String iFromDate,String iToDate,String iSalesNo,String xSalesInvoice) {
		String Fav =
				" select itemcode,itemdesc,classcode,categorycode,shortname,classname,categoryname, sum(qty) as qty, flagfree,freebypromtype,freebypromno " +
				" ,a.actdesc as actdesc,ph.promdesc as promdesc " +
				" from ( " +
				" select i.itemcode,i.itemdesc,i.classcode,i.categorycode,i.unitname as shortname,c.classname,cat.categoryname, sum(d.orderqty) as qty, d.flagfree,d.freebypromtype,d.freebypromno " +
				" from item i " +
				" inner join category cat on i.categorycode = cat.categorycode AND i.classcode = cat.classcode " +
				" inner join class c on i.classcode = c.classcode " +
				" inner join orderdetail d on i.itemcode=d.itemcode " +
				" inner join orderheader h on d.orderno=h.orderno and d.isfree=1 " +
				" AND h.OrderStatus <> 'C' AND H.OrderType like 'VS%'" +
				" AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
				" AND H.OrderStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				" AND (H.SalesInvoice = '"+xSalesInvoice+"' or H.SalesInvoiceNo='' or H.SalesInvoiceNo is null) " +
				" group by i.itemcode " +
				" union " +
				" select i.itemcode,i.itemdesc,i.classcode,i.categorycode,i.unitname as shortname,c.classname,cat.categoryname, -sum(d.refundqty) as qty, od.flagfree,od.freebypromtype,od.freebypromno " +
				" from item i " +
				" inner join category cat on i.categorycode = cat.categorycode AND i.classcode = cat.classcode " +
				" inner join class c on i.classcode = c.classcode " +
				" inner join refunddetail d on i.itemcode=d.itemcode " +
				" inner join refundheader h on d.refundno=h.refundno and d.amount=0 " +
				" AND h.refundStatus <> 'C' AND H.refundDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
				" AND H.refundStatus IN ('P','R','T') AND H.SalesNo ='"+iSalesNo+"' " +
				" left join orderdetail od on d.itemcode=od.itemcode and d.refinvno=od.orderno and od.isfree=1 " +
				" group by i.itemcode " +
				" ) " +
				" left join activity a on flagfree=a.actcode " +
				" left join promheader ph on freebypromtype=ph.promtype and freebypromno=ph.promno " +
				" group by itemcode,itemdesc,classcode,categorycode,shortname,flagfree,freebypromtype,freebypromno,actdesc,promdesc,classname,categoryname " +
				" having itemcode is not null ";

		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" and classcode = '"+iClassCode+"'";
		}
		Fav+=" ORDER BY classcode,itemcode";

		Log.d("BB", "Select_SalesReport_TWL_FreeItem : "+Fav);

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public Cursor Select_SalesReport_TWL_ExcludeFreeItem_(String iClassCode,String iFromDate,String iToDate) {
        String Fav = "SELECT D.ItemCode as ItemCode,SUM(D.OrderQty) AS OrderQty " +
                ",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
                ",'' AS DisplayQty" +
                " FROM OrderDetail D INNER JOIN OrderHeader H ON D.OrderNo = H.OrderNo AND H.OrderStatus <> 'C'" +
                " AND H.OrderDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"'" +
                " AND ((H.OrderType LIKE 'VS%' AND H.OrderStatus IN ('P','R')) OR (H.OrderType LIKE 'OB%'))" +
                " AND D.IsFree = 0 ";

        if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
            Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
        }
        Fav+=" INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode " +
                " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName" +
                " UNION" +
                " SELECT D.ItemCode as ItemCode,SUM(-D.RefundQty) AS OrderQty,SUM(-D.NetAmount) AS NetAmount " +
                ",Item.ItemDesc as ItemDesc,Item.ClassCode as ClassCode,Class.ClassName as ClassName,Item.CategoryCode as CategoryCode,Category.CategoryName as CategoryName " +
                ",'' AS DisplayQty" +
                " FROM RefundDetail D INNER JOIN RefundHeader H ON D.RefundNo = H.RefundNo AND H.RefundDate" +
                " BETWEEN '"+iFromDate+"' AND '"+iToDate+"'  AND H.RefundStatus <> 'C'" +
                " INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
        if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
            Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
        }
        Fav += " AND D.ItemCode NOT IN ("
                + " SELECT DISTINCT OD.ItemCode FROM OrderDetail OD INNER JOIN OrderHeader OH ON OD.OrderNo = OH.OrderNo AND OH.OrderStatus <> 'C'"
                + " AND OH.OrderDate BETWEEN '" + iFromDate + "' AND '" + iToDate + "'"
                + " AND ((OH.OrderType LIKE 'VS%' AND OH.OrderStatus IN ('P','R')) OR (OH.OrderType LIKE 'OB%')) AND OD.IsFree = 0 )"
                + " GROUP BY D.ItemCode,Item.ItemDesc,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName";

		Log.i("byDD","Select_SalesReport_TWL_ExcludeFreeItem="+Fav);

		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Select_TransferReport_TWL(String iClassCode,String iFromDate,String iToDate) {
		String Fav = " SELECT D.ItemCode ,SUM(D.Qty) AS Qty " +
				",Item.ItemDesc,Item.UnitName as ShortName ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName " +
				",SUM(D.NetAmount - D.AvgCustDisc - D.AvgShopTypeDisc - D.AvgDiscPer - D.AvgDiscBaht) AS NetAmount " +
				",'' AS DisplayQty" +
				" FROM Transac_Detail D INNER JOIN Transac_Header H ON D.DocNo = H.DocNo AND D.TransacType = H.TransacType " +
				"AND H.DocStatus IN ('F','R')" +
				" AND H.DocDate BETWEEN '"+iFromDate+"' AND '"+iToDate+"' AND H.TransacType IN ('1')" +
				" INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode AND Item.ClassCode = Category.ClassCode INNER JOIN Class ON Item.ClassCode = Class.ClassCode";
		if(!"-2".equals(iClassCode) && !"-1".equals(iClassCode)){
			Fav+=" AND Item.ClassCode = '"+iClassCode+"'";
		}
		Fav+=" GROUP BY D.ItemCode,Item.ItemDesc ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName ORDER BY Item.ClassCode,Item.CategoryCode,D.ItemCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitOfItem(String iItemCode){
		String Fav = "\tSELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
				" FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE UOI.ItemCode ='"+iItemCode+"' ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor Get_UnitCode_Default(String iItemCode){
		String Fav = " SELECT DISTINCT UnitCode FROM UnitOfItem WHERE ItemCode ='"+iItemCode+"' AND UnitStatus = '2'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_UnitCode_DefaultBarcode(String iBarcode){
		String Fav = " SELECT DISTINCT UnitCode FROM UnitOfItem WHERE Barcode ='"+iBarcode+"' AND UnitStatus = '2'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_FreeByPromType(String iOrderNo,String iItemCode,Short iSeq){
		String Fav = " SELECT FreeByPromType FROM OrderDetail WHERE OrderNo='"+iOrderNo+"' AND Seq='"+iSeq+"' AND ItemCode ='"+iItemCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_UnitCode(String iOrderNo,String iItemCode,Short iSeq){
		String Fav = " SELECT DISTINCT UnitCode FROM OrderDetail WHERE OrderNo='"+iOrderNo+"' AND Seq='"+iSeq+"' AND ItemCode ='"+iItemCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Get_PromGroupDesc(String _groupcode){
		String Fav = " SELECT GroupDesc FROM PromGroup WHERE GroupCode='"+_groupcode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitName(String iPriceListNo,String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitNameBarcode(String iPriceListNo,String iBarcode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.Barcode) = '"+iBarcode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitNameBarcode(String iBarcode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" WHERE RTRIM(UI.Barcode) = '"+iBarcode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor getUnitName_All(String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"'" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Select_UnitOfItem_Order(String iPriceListNo,String iItemCode){
		String Fav =" SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) = '"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitStatus) IN('1','2')" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}
	public static Cursor Select_UnitOfItem_All(String iItemCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"'" +
				" ORDER BY UI.ItemCode,UI.UnitFactor DESC,UI.UnitCode";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getUnitofItem(String iPriceListNo,String iItemCode,String iUnitCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" AND RTRIM(PL.PriceListNo) ='"+iPriceListNo+"'" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitCode) = '"+iUnitCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		Log.i("byDD", "getUnitofItem"+Fav);

		return  c;
	}

	public static Cursor getUnitofItem(String iItemCode,String iUnitCode){
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost ,Unit.UnitName" +
				" FROM UnitOfItem UI" +
				" INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
				" LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) " +
				"AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode)" +
				" WHERE RTRIM(UI.ItemCode) = '"+iItemCode+"' AND RTRIM(UI.UnitCode) = '"+iUnitCode+"'";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getSales(String iSalesNo){
		String Fav = " SELECT * FROM Sales";
		if(iSalesNo.equals("")){
			Fav+=" LIMIT 1";
		}else{
			Fav+=" WHERE RTRIM(SalesNo) = '"+iSalesNo+"'";
		}
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}

	public static Cursor getSales_(){
		String Fav = " SELECT * FROM Sales LIMIT 1";
		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}


	public static Cursor GetSalePlan(String iPlanDate, String SalesNo, String CustNo){
		String Fav = " SELECT * FROM SalesPlan  WHERE PlanDate = '"+iPlanDate+"' AND CustNo = '" +CustNo+"' AND SalesNo= '"+ SalesNo+"'";


		Cursor c = db.rawQuery(Fav, null);
		return  c;
	}




}
