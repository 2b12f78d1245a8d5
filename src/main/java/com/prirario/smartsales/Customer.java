package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Static holder of the current customer, in the manner of Sales and Order: GetCustomer loads one
 * Customer row into the static fields, and every later load overwrites them. A one-time customer
 * (OneTime = 1) is a shared customer row whose name and address the screens take from
 * CustOneTime.Record instead. The Use* fields hold the promotion numbers the order logic applies
 * to this customer. Queries that SQLiteDB holds are called from there; the rest are written here
 * with bound values.
 */
public class Customer {

	public static boolean IsRecord = false;
	public static String CustNo = "", CustName = "", GroupCode = "", ShopTypeCode = "", Contact1 = "", Contact2 = "";
	public static String Addr1 = "", Addr2 = "", Tumbol = "", AmphurCode = "", ProvCode = "", Postcode = "", Phone = "";
	public static String Status = "", PayType = "", BusinessType = "", Value1 = "", Value2 = "";
	public static String TaxID = "", TaxBranchID = "";
	/**
	 * Stored position of the customer (the column is spelt Longtitude).
	 */
	public static String Latitude = "", Longtitude = "";
	/**
	 * Position of the device when the customer was visited; GPS.VERIFY_DISTANCE_OVER compares it
	 * with the stored one. Nothing in the code sets them, so they stay "" and GPS then uses the
	 * current fix (RBS.Latitude/Longitude).
	 */
	public static String scan_Latitude = "", scan_Longitude = "";
	public static Short OneTime = 0;
	public static Integer Term = 0;
	/**
	 * Limit is the credit limit (column CLimit), Balance the credit still open: a posted credit
	 * sale takes its amount off, a cancelled one gives it back (Update_CreditBalance).
	 */
	public static Double Limit = 0.0, Balance = 0.0, AvgSale = 0.0, TotalSalesAmt = 0.0;

	/**
	 * Price list and discount sequence from the customer's CustomerPromotion row, and the
	 * discount sequence of the customer's shop type.
	 */
	public static String PriceListNo = "", DiscSeq = "", ShopTypeDiscSeq = "";
	public static String UseDiscPromotionItem = "", UseDiscPromotionGroup = "";
	public static String UseFreePromotionItem = "", UseFreePromotionGroup = "";
	public static String UseDirectShipPromotionItem = "", UseDirectShipPromotionGroup = "";
	public static String UsePromotionPriceList = "", UseBillDiscount = "", UseComboSet = "";
	/**
	 * rs1 (days allowed until delivery, read by OrderShippingFragment) and rs2 (overdue amount,
	 * shown by OrderProfileFragment) have no column or query in the code to be loaded from; they
	 * stay null, which both screens read as 0.
	 */
	public static String rs1, rs2;

	private static String cmdtext = "";

	/**
	 * Text of a column, "" when it is NULL or the row has no such column.
	 */
	private static String Text(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		if (index < 0 || c.isNull(index)) {
			return "";
		}
		return c.getString(index);
	}

	private static Double Number(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		if (index < 0 || c.isNull(index)) {
			return 0.0;
		}
		return c.getDouble(index);
	}

	private static Cursor Query(String sql, String... args) {
		return SQLiteDB.Database().rawQuery(sql, args);
	}

	/**
	 * First column of the first row, "" when there is none.
	 */
	private static String FirstText(Cursor c) {
		String value = "";
		try {
			if (c.moveToFirst() && !c.isNull(0)) {
				value = c.getString(0);
			}
		} finally {
			c.close();
		}
		return value;
	}

	/**
	 * Loads the customer iCustNo. When there is no such row, IsRecord is false and the fields are
	 * cleared, so nothing of the customer loaded before is shown. After the row, the customer's
	 * price list and discount sequences are read, and its promotions as SysConf.PromBy says
	 * (C by customer, S by shop type, anything else both).
	 */
	public static void GetCustomer(Context context, String iCustNo) {
		Cursor cCustomer = null;
		try {
			cCustomer = SQLiteDB.GetCustomer(iCustNo);
			if (cCustomer.moveToFirst()) {
				IsRecord = true;
				CustNo = Text(cCustomer, "CustNo");
				CustName = Text(cCustomer, "CustName");
				GroupCode = Text(cCustomer, "GroupCode");
				ShopTypeCode = Text(cCustomer, "ShopTypeCode");
				Contact1 = Text(cCustomer, "Contact1");
				Contact2 = Text(cCustomer, "Contact2");
				Addr1 = Text(cCustomer, "Addr1");
				Addr2 = Text(cCustomer, "Addr2");
				Postcode = Text(cCustomer, "Postcode");
				Tumbol = Text(cCustomer, "Tumbol");
				AmphurCode = Text(cCustomer, "AmphurCode");
				ProvCode = Text(cCustomer, "ProvCode");
				Phone = Text(cCustomer, "Phone");
				Status = Text(cCustomer, "Status");
				PayType = Text(cCustomer, "PayType");
				Term = Number(cCustomer, "Term").intValue();
				Limit = Number(cCustomer, "CLimit");
				Balance = Number(cCustomer, "Balance");
				AvgSale = Number(cCustomer, "AvgSale");
				OneTime = Number(cCustomer, "OneTime").shortValue();
				Latitude = Text(cCustomer, "Latitude");
				Longtitude = Text(cCustomer, "Longtitude");
				TotalSalesAmt = Number(cCustomer, "TotalSalesAmt");
				BusinessType = Text(cCustomer, "BusinessType");
				Value1 = Text(cCustomer, "Value1");
				Value2 = Text(cCustomer, "Value2");
				TaxID = Text(cCustomer, "TaxID");
				TaxBranchID = Text(cCustomer, "TaxBranchID");
			} else {
				IsRecord = false;
				CustNo = iCustNo;
				CustName = ""; GroupCode = ""; ShopTypeCode = ""; Contact1 = ""; Contact2 = "";
				Addr1 = ""; Addr2 = ""; Postcode = ""; Tumbol = ""; AmphurCode = ""; ProvCode = ""; Phone = "";
				Status = ""; PayType = ""; BusinessType = ""; Value1 = ""; Value2 = "";
				TaxID = ""; TaxBranchID = ""; Latitude = ""; Longtitude = "";
				Term = 0; Limit = 0.0; Balance = 0.0; AvgSale = 0.0; TotalSalesAmt = 0.0; OneTime = 0;
			}
			Log.d("BB", "Customer.GetCustomer : " + CustNo + " IsRecord : " + IsRecord);

			GetCustomerPromotion_PriceList(context, CustNo);
			ShopTypeDiscSeq = FirstText(SQLiteDB.GetShopTypeDiscSeq(ShopTypeCode));

			if ("C".equalsIgnoreCase(SysConf.PromBy)) {
				GetPromotionByCustomer(context);
			} else if ("S".equalsIgnoreCase(SysConf.PromBy)) {
				GetPromotionByShopType(context);
			} else {
				GetPromotionByAll(context);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCustomer)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCustomer)(Customer): " + e.toString());
			e.printStackTrace();
		} finally {
			if (cCustomer != null) {
				cCustomer.close();
			}
		}
	}

	/**
	 * PriceListNo and DiscSeq from the customer's CustomerPromotion row; without a row both are "".
	 */
	public static void GetCustomerPromotion_PriceList(Context context, String iCustNo) {
		Cursor c = null;
		try {
			c = SQLiteDB.GetCustomerDiscount(iCustNo);
			if (c.moveToFirst()) {
				PriceListNo = Text(c, "PriceListNo");
				DiscSeq = Text(c, "DiscSeq");
			} else {
				PriceListNo = "";
				DiscSeq = "";
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetCustomerPromotion_PriceList)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetCustomerPromotion_PriceList)(Customer): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * The first promotion of each kind (…1 columns) from a CustomerPromotion or ShopType row. With
	 * keepEmpty false a column without a number leaves the field as it is.
	 */
	private static void SetPromotion(Cursor c, boolean keepEmpty) {
		String[][] pairs = {
				{ "DiscPromByItem1", "DCI" }, { "DiscPromByGroup1", "DCG" },
				{ "FreeItemPromByItem1", "FRI" }, { "FreeItemPromByGroup1", "FRG" },
				{ "DirectShipPromByItem1", "DSI" }, { "DirectShipPromByGroup1", "DSG" } };
		for (String[] pair : pairs) {
			String value = Text(c, pair[0]).trim();
			if (!keepEmpty && value.equals("")) {
				continue;
			}
			switch (pair[1]) {
			case "DCI": UseDiscPromotionItem = value; break;
			case "DCG": UseDiscPromotionGroup = value; break;
			case "FRI": UseFreePromotionItem = value; break;
			case "FRG": UseFreePromotionGroup = value; break;
			case "DSI": UseDirectShipPromotionItem = value; break;
			case "DSG": UseDirectShipPromotionGroup = value; break;
			}
		}
	}

	private static void ClearPromotion() {
		UseDiscPromotionItem = ""; UseDiscPromotionGroup = "";
		UseFreePromotionItem = ""; UseFreePromotionGroup = "";
		UseDirectShipPromotionItem = ""; UseDirectShipPromotionGroup = "";
		UsePromotionPriceList = ""; UseBillDiscount = ""; UseComboSet = "";
	}

	/**
	 * Promotions given to the customer in CustomerPromotion.
	 */
	public static void GetPromotionByCustomer(Context context) {
		Cursor c = null;
		try {
			ClearPromotion();
			c = SQLiteDB.GetCustomerPromotion(CustNo);
			if (c.moveToFirst()) {
				SetPromotion(c, true);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByCustomer)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionByCustomer)(Customer): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Promotions given to the customer's shop type in ShopType.
	 */
	public static void GetPromotionByShopType(Context context) {
		Cursor c = null;
		try {
			ClearPromotion();
			c = SQLiteDB.GetPromotionByShopType(ShopTypeCode);
			if (c.moveToFirst()) {
				SetPromotion(c, true);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByShopType)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionByShopType)(Customer): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Both sources: the shop type's promotions, and where the customer has its own in
	 * CustomerPromotion, the customer's.
	 */
	public static void GetPromotionByAll(Context context) {
		Cursor c = null;
		try {
			GetPromotionByShopType(context);
			c = SQLiteDB.GetCustomerPromotion(CustNo);
			if (c.moveToFirst()) {
				SetPromotion(c, false);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionByAll)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionByAll)(Customer): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Promotions by attribute (PromProperty): for each kind, PromotionLogic.Set_Promotion picks
	 * the first current promotion the customer qualifies for. A group price list (GPL) found that
	 * way replaces PriceListNo; without one the customer's own price list stays.
	 */
	public static void Get_Promotion_By_Attribute(Context context) {
		try {
			String PriceList = PromotionLogic.Set_Promotion(context, "GPL", CustNo);
			if (!PriceList.equals("")) {
				PriceListNo = PriceList;
			}
			UsePromotionPriceList = PromotionLogic.Set_Promotion(context, "PPL", CustNo);
			UseDiscPromotionItem = PromotionLogic.Set_Promotion(context, "DCI", CustNo);
			UseDiscPromotionGroup = PromotionLogic.Set_Promotion(context, "DCG", CustNo);
			UseFreePromotionItem = PromotionLogic.Set_Promotion(context, "FRI", CustNo);
			UseFreePromotionGroup = PromotionLogic.Set_Promotion(context, "FRG", CustNo);
			UseDirectShipPromotionItem = PromotionLogic.Set_Promotion(context, "DSI", CustNo);
			UseDirectShipPromotionGroup = PromotionLogic.Set_Promotion(context, "DSG", CustNo);
			UseBillDiscount = PromotionLogic.Set_Promotion(context, "BLL", CustNo);
			UseComboSet = PromotionLogic.Set_Promotion(context, "CBS", CustNo);
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_Promotion_By_Attribute)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_Promotion_By_Attribute)(Customer): " + e.toString());
		}
	}

	/**
	 * Approved group price lists that promotion properties point at (candidates for "GPL").
	 */
	public static Cursor Select_PriceList(Context context) {
		cmdtext = " SELECT PriceListNo FROM GroupPrice WHERE Approved = 1"
				+ " AND PriceListNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = ?)"
				+ " ORDER BY PriceListNo";
		return Query(cmdtext, "GPL");
	}

	/**
	 * Approved, current discount sequences that promotion properties point at as bill discounts
	 * (candidates for "BLL").
	 */
	public static Cursor Select_BillDiscount(Context context) {
		cmdtext = " SELECT DiscSeq FROM DiscSeqHeader WHERE Approved = 1"
				+ " AND ((? BETWEEN PromoStartDate AND PromoEndDate) OR IsPromotion = 1)"
				+ " AND DiscSeq IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = ?)"
				+ " ORDER BY DiscSeq";
		return Query(cmdtext, String.valueOf(RBS.CurrentDate), "BLL");
	}

	public static boolean Exist_CustomerAttribute(String xCustNo) {
		Cursor c = Query(" SELECT CustNo FROM CustomerAttribute WHERE CustNo = ?", String.valueOf(xCustNo));
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Posting a credit sale takes Amount off the customer's open credit (Balance), cancelling it
	 * (IsCancel) gives the amount back; the row and, for the loaded customer, Customer.Balance
	 * change together.
	 */
	public static Boolean Update_CreditBalance(Context context, String xCustNo, Double Amount, Boolean IsCancel) {
		Boolean result = false;
		Cursor c = null;
		try {
			c = SQLiteDB.GetCustomer(xCustNo);
			if (c.moveToFirst()) {
				Double NewBalance = IsCancel ? Number(c, "Balance") + Amount : Number(c, "Balance") - Amount;
				ContentValues cv = new ContentValues();
				cv.put("Balance", NewBalance);
				result = SQLiteDB.ExecuteNonQuery_Update(context, "Customer", "CustNo = ?", new String[] { String.valueOf(xCustNo) }, cv);
				if (result && xCustNo.equals(CustNo)) {
					Balance = NewBalance;
				}
			}
		} catch (Exception e) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_CreditBalance)(Customer): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_CreditBalance)(Customer): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Logs the visit position of the current customer (CustomerGPS) with its distance from the
	 * stored one.
	 */
	public static boolean SaveCustomerGPS(Context context, double Discrepancy) {
		return SQLiteDB.SaveCustomerGPS(context, RBS.CurrentTime_HHmmss(), Discrepancy);
	}

	public static String GetShopTypeName(Context context, String xShopTypeCode) {
		return FirstText(SQLiteDB.GetShopTypeName(String.valueOf(xShopTypeCode)));
	}

	/**
	 * Shop type name; the stored code is compared without trailing spaces.
	 */
	public static String Select_Shoptype(Context context, String xShopTypeCode) {
		return FirstText(SQLiteDB.Select_Shoptype(String.valueOf(xShopTypeCode)));
	}

	public static String GetProvinceDesc(Context context, String xProvCode) {
		return FirstText(SQLiteDB.GetProvinceDesc(String.valueOf(xProvCode)));
	}

	public static String GetAmphurDesc(Context context, String xAmphurCode) {
		return FirstText(SQLiteDB.GetAmphurDesc(String.valueOf(xAmphurCode)));
	}

	/**
	 * Name of the trip group (TripGroup.GroupName).
	 */
	public static String GetGroupName(Context context, String xGroupCode) {
		return FirstText(Query(" SELECT GroupName FROM TripGroup WHERE GroupCode = ?", String.valueOf(xGroupCode)));
	}

	public static String GetPriceListDesc(Context context, String xPriceListNo) {
		return FirstText(Query(" SELECT PriceListDesc FROM GroupPrice WHERE PriceListNo = ?", String.valueOf(xPriceListNo)));
	}

	/**
	 * Provinces that have customers, for a spinner: "--Select Province" (-1) and "-All Province"
	 * (-2) first.
	 */
	public static Cursor Select_Province(Context context) {
		cmdtext = "SELECT '-2' AS _id, '-2' AS ProvCode, '-All Province' AS ProvDesc"
				+ " UNION SELECT '-1' AS _id, '-1' AS ProvCode, '--Select Province' AS ProvDesc"
				+ " UNION SELECT ProvCode AS _id, ProvCode, ProvDesc FROM Province WHERE ProvCode IN (SELECT DISTINCT ProvCode FROM Customer)"
				+ " ORDER BY ProvDesc ASC";
		return Query(cmdtext);
	}

	/**
	 * Amphur spinner while no province is chosen: only "--Select Amphur" (-1).
	 */
	public static Cursor Select_Amphur(Context context, String xProvCode) {
		return Query("SELECT '-1' AS _id, '-1' AS AmphurCode, '--Select Amphur' AS AmphurDesc");
	}

	/**
	 * Amphurs that have customers in province xProvCode, or in every province for "-2", after
	 * "-All Amphur" (-2) and "--Select Amphur" (-1).
	 */
	public static Cursor Select_Amphur_All(Context context, String xProvCode) {
		cmdtext = "SELECT '-2' AS _id, '-2' AS AmphurCode, '-All Amphur' AS AmphurDesc"
				+ " UNION SELECT '-1' AS _id, '-1' AS AmphurCode, '--Select Amphur' AS AmphurDesc"
				+ " UNION SELECT AmphurCode AS _id, AmphurCode, AmphurDesc FROM Amphur"
				+ " WHERE (ProvCode = ? OR ? = '-2') AND AmphurCode IN (SELECT DISTINCT AmphurCode FROM Customer)"
				+ " ORDER BY AmphurDesc ASC";
		return Query(cmdtext, String.valueOf(xProvCode), String.valueOf(xProvCode));
	}

	/**
	 * Ship-to address of branch xShipCode as one line (SQLiteDB.GetCustomerAddress); "" when the
	 * branch has none.
	 */
	public static String GetCustomerAddress(Context context, String xCustNo, String xShipCode, boolean IsBangkok) {
		return FirstText(SQLiteDB.GetCustomerAddress(String.valueOf(xCustNo), String.valueOf(xShipCode), IsBangkok));
	}

	public static String Get_CustomerAddress(Context context, String xCustNo, String xShipCode) {
		return GetCustomerAddress(context, xCustNo, xShipCode, SQLiteDB.IsAddressBangkok(context, xCustNo));
	}

	/**
	 * Ship-to branches of the customer with "== Select Ship to ==" first (SQLiteDB.SelectCustomerAddress).
	 */
	public static Cursor Select_CustomerAddress(Context context, String xCustNo) {
		return SQLiteDB.SelectCustomerAddress(context, xCustNo, SQLiteDB.IsAddressBangkok(context, xCustNo));
	}

	/**
	 * Visit-plan rows of the customer visited from xVisitDate on, with the one-time customer's
	 * name and address where the visit has one (SalesPlan.CustOneTime_DocNo), for the reason list.
	 */
	public static Cursor Select_Customer_ReasonInput_byCustomer(Context context, String xSalesNo, String xVisitDate, String xCustNo) {
		cmdtext = " SELECT S.rowid AS _id"
				+ " ,CASE WHEN IFNULL(S.CustOneTime_DocNo,'') = '' THEN 'Customer' ELSE 'One Time' END AS customertypedesc"
				+ " ,S.CustNo, IFNULL(O.CustName, C.CustName) AS CustName"
				+ " ,TRIM(IFNULL(O.Addr1, C.Addr1) || ' ' || IFNULL(O.Addr2, IFNULL(C.Addr2,''))) AS Address"
				+ " ,T.GroupName AS TripGroupName, S.VisitDate, S.ReasonDesc, S.PlanDate"
				+ " ,IFNULL(S.CustOneTime_DocNo,'') AS DocNo"
				+ " FROM SalesPlan S"
				+ " LEFT JOIN Customer C ON C.CustNo = S.CustNo"
				+ " LEFT JOIN CustOneTime O ON O.SalesNo = S.SalesNo AND O.DocNo = S.CustOneTime_DocNo"
				+ " LEFT JOIN TripGroup T ON T.GroupCode = IFNULL(O.TripGroupCode, C.GroupCode)"
				+ " WHERE S.SalesNo = ? AND S.CustNo = ? AND S.VisitDate >= ?"
				+ " ORDER BY S.VisitDate DESC, S.PlanDate DESC";
		return Query(cmdtext, String.valueOf(xSalesNo), String.valueOf(xCustNo), String.valueOf(xVisitDate));
	}

	/**
	 * Highest photo number of the customer by this salesman, 0 when there is none.
	 */
	public static int MaxSeq_Photo(Context context, String xCustNo, String xSalesNo) {
		String max = FirstText(Query(" SELECT MAX(Seq) FROM CustomerPhoto WHERE CustNo = ? AND SalesNo = ?",
				String.valueOf(xCustNo), String.valueOf(xSalesNo)));
		return max.equals("") ? 0 : Integer.parseInt(max);
	}

	public static Cursor Select_Photo_Name(Context context, String xCustNo, String xSalesNo, String xPhotoName) {
		return Query(" SELECT * FROM CustomerPhoto WHERE CustNo = ? AND SalesNo = ? AND PhotoName = ?",
				String.valueOf(xCustNo), String.valueOf(xSalesNo), String.valueOf(xPhotoName));
	}
}
