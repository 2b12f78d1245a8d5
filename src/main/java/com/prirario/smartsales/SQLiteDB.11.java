package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query returns an open Cursor, and the caller must close it.
 */
public class SQLiteDB extends SQLiteOpenHelper {
	/**
	 * All the static queries share this handle; it must be open before any of them runs, or the
	 * call throws NullPointerException.
	 */
	private static SQLiteDatabase db;
	
	/**
	 * ByClass "-2" means no class filter; category is then filtered only if it is neither "-2" nor
	 * "-1". Any other class is always filtered, and category is added unless it is "-2".
	 */
	public Cursor getItemCodeOB_(String  ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {
		
		
		// RTRIM on both sides lets a code stored with trailing blanks, such as 'A01  ', join to
		// 'A01'.
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
				 	    + ",S.OnhandQty "
				 		+ "FROM Item "
						+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
						+ "WHERE Item.IsCancel = 0";
		// Arguments must be added in the same order as the ? placeholders are appended; the van
		// number is bound first.
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(Sales.WhsCode));
		// iIsCase, iIsBottle and iIsFree are Boolean, so a null value throws NullPointerException
		// on unboxing.
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if("-2".equals(ByClass))
		{
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(ByCategory);
			}
			
		}
		else if("-2".equals(ByCategory))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(ByClass);
		}
		else if("-1".equals(ByCategory))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(ByClass);
			args.add(ByCategory);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(ByClass);
			args.add(ByCategory);
		}
		// Bottle mode keeps only items whose class and category are both '999'; otherwise an item
		// with either one equal to '999' is left out.
		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	

	}
	
	public static Cursor SelectDetail(String iCountNo,String byItemCode) {
		
		String Fav = " SELECT D.CountNo,D.ItemCode,D.Cost,D.Price,D.PackSize "
				 	+ ",D.OnhandQty,D.OnhandAmt,D.CountQty,D.CountAmt,D.DiffQty,D.DiffAmt "
		            + ",Item.ItemDesc "
				    + "FROM CountStkDetail D "
					+ "INNER JOIN Item ON D.ItemCode = Item.ItemCode "
					+ "WHERE D.CountNo = ?";

		
		// A null byItemCode throws here; an empty one skips the search filter and lists the whole
		// count.
		if(byItemCode.length()>0)
		{
			// escape quotes in the typed search text
			String item = byItemCode.replace("'", "''");
			Fav += " AND ( D.ItemCode LIKE '%" + item + "%'";
			Fav += " OR Item.ItemDesc LIKE '%" + item +"%')";
	
			
		}
		
		
		Fav += " ORDER BY D.ItemCode";
	
		
		// The search text is written inline, so the only bound value is the count number; a new ?
		// placeholder needs its own argument here.
		Cursor c = db.rawQuery(Fav, new String[] { iCountNo });
		return c;
	

	}
	
	public static Cursor getMessageBySales(String iSalesNo){		
		String Fav = "SELECT * FROM BroadCast WHERE SalesNo = ? ORDER BY BroadDate,Seq";
		
		
		Cursor c = db.rawQuery(Fav, new String[] { iSalesNo });
		return c;

		
	}
	
	public static Cursor Select_Shoptype(String iShopType) {
		
		// This lookup trims the stored code, unlike GetShopTypeName, which needs an exact match.
		String Fav = " SELECT ShopTypeName FROM ShopType WHERE RTRIM(ShopTypeCode) = ?";

		Cursor c = db.rawQuery(Fav, new String[] { iShopType });
		return c;
	
	}
	
	public static Cursor GetBillDiscountNo_ByCustNo(String iCustNo) {
		
		String Fav = " select D.DiscSeq from DiscseqHeader D Inner join CustomerPromotion C On D.DiscSeq = C.DiscSeq AND C.DiscPromByItem1='BLL' ";
		Fav = Fav + " WHERE C.CustNo = ? AND Approved = 1 ";
		// The second ? is bound to RBS.CurrentDate. BETWEEN includes both end dates, and rows with
		// IsPromotion = 1 match whatever their dates.
		Fav = Fav + "AND ((? between PromoStartDate AND PromoEndDate) OR IsPromotion = 1) ";
		// Within each DiscType, the promotion with the latest start date comes first.
		Fav = Fav + "ORDER BY DiscType,PromoStartDate DESC";
	
		// The date is compared with PromoStartDate and PromoEndDate, so it must use the same
		// stored form for the range test to hold.
		Cursor c = db.rawQuery(Fav, new String[] { iCustNo, String.valueOf(RBS.CurrentDate) });
		return c;
	

	}
	
	public static Cursor GetCustomerAddress(String iCustNo,String iShipCode,boolean isBangkok) {
		
		String Fav ;
		// Only the value "1" turns on the full address with district, province, postcode and
		// phone; any other value gives the two address lines alone.
		if(RBS.Use_Print_Amphur_Province.equals("1"))
		{
			
			
			if(RBS.Use_PrintPrefixAddress.equals("1"))
			{
				// isBangkok switches to a different pair of labels for subdistrict and district.
				if (isBangkok){
					// In SQLite, || with any NULL part gives NULL, so a missing Amphur or Province
					// match or a NULL Phone makes the whole Ship value NULL.
					Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' แขวง' || C.Tumbol || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' '  || C.Postcode || ' ' || C.Phone) AS Ship ";
				}else{
					Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' ต.' || C.Tumbol || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' '  || C.Postcode || ' ' || C.Phone) AS Ship ";
				}
				
			}
			else
			{
				Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' ' || C.Tumbol || ' ' || A.AmphurDesc || ' '  || P.ProvDesc || ' ' || C.Postcode || ' ' || C.Phone) AS Ship ";
			}
		}
		else
		{
			Fav = " SELECT (C.Addr1 || ' ' || C.Addr2) AS Ship";
		}
		Fav += " FROM CustomerAddress C ";
		Fav += " LEFT OUTER JOIN Amphur A ON C.AmphurCode = A.AmphurCode ";
		Fav += " LEFT OUTER JOIN Province P ON C.ProvCode = P.ProvCode ";
		// Only the stored CustNo is trimmed, so a stored 'C01  ' matches 'C01', but a passed 'C01
		// ' matches nothing.
		Fav += " WHERE RTRIM(C.CustNo) = ? AND C.BranchNo = ?";

		Cursor c = db.rawQuery(Fav, new String[] { iCustNo, iShipCode });
		return c;
	
	}
	
	public static Cursor GetShopTypeName(String iShipCode) {
		
		String Fav = " SELECT ShopTypeName";
	 	Fav +=  " FROM ShopType WHERE ShopTypeCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iShipCode });
		return c;
	
	}
	
	public static Cursor GetProvinceDesc(String iCode) {
		
		String Fav = " SELECT ProvDesc";
		Fav +=  " FROM Province WHERE ProvCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iCode });
		return c;
	
	}
	
	public static Cursor GetAmphurDesc(String iCode) {
		
		String Fav = " SELECT AmphurDesc";
		Fav +=  " FROM Amphur WHERE AmphurCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { iCode });
		return c;
	
	}
	
	public static Cursor GetGPSLocation(String iCustNo) {
		
		String Fav = " select Latitude, Longtitude from Customer WHERE custNo = ?";
		Cursor c = db.rawQuery(Fav, new String[] { iCustNo });
		return c;
		
	}
	
	public static Cursor GetUnitName(String UnitCode) {
		
		String Fav = " SELECT UnitName";
	 	Fav +=  " FROM Unit WHERE UnitCode = ?";
	
		Cursor c = db.rawQuery(Fav, new String[] { UnitCode });
		return c;
	
	}
	
	public static Cursor Select_Product_VS(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {
		
		// Item.ItemCode is aliased to _id because Android CursorAdapter requires a column with
		// that name.
		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
			   Fav 	+= " FROM Item";
			   Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)";
			   // S.VanNo and the OnhandQty test sit in WHERE, so items with no StockOnVan row for
			   // this van are dropped, as with an inner join, and so are rows whose OnhandQty is
			   // an empty string.
			   Fav 	+= " WHERE Item.IsCancel = 0 AND S.VanNo = ? AND (S.OnhandQty > 0 AND S.OnhandQty <>'')";
			   List<String> args = new ArrayList<String>();
			   args.add(ByVanNo);
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
			   if("-2".equals(ByClass))
			   {
				   if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
					{
						Fav += " AND Item.CategoryCode = ?";
						args.add(ByCategory);
					}
				
			   }
			   if("-1".equals(ByClass))
			   {
				   if(!"-2".equals(ByCategory))
					{
						if("-1".equals(ByCategory))
						{
							Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
							args.add(ByClass);
							args.add(ByCategory);
						}
						else
						{
							Fav += " AND Item.CategoryCode = ?";
							args.add(ByCategory);
						}
						
					}
				
			   }
			   else
			   {
				   Fav += " AND Item.ClassCode = ?";
				   args.add(ByClass);
				   if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
					{
					   Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					   args.add(ByClass);
					   args.add(ByCategory);
					}
				
			   }
			   
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		Log.i("BB", "Select_Product_VS : "+Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	
	
	}
	
	
	public static Cursor Select_Product_VS_Search_(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the typed search text
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = "SELECT Item.ItemCode AS _id,"
				+ " Item.ItemCode,Item.ItemDesc ,S.OnhandQty "
				+ "FROM Item "
				+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
				+ "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
				if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
				if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
				if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
				Fav += " AND Item.Approved = 1";
				// The text may match anywhere in the code or description. SQLite LIKE ignores case
				// only for ASCII letters.
				Fav += " AND (Item.ItemCode Like('%"+itemL+"%') OR Item.ItemDesc Like('%"+itemL+"%'))";
				Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
	
		Cursor c = db.rawQuery(Fav, new String[] { ByVanNo });
		return c;
	
	
	}
	
	public static Cursor getItemCodeVS_SearchBarcode(String  ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the scanned or typed barcode
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10,UI.Barcode "
	 	    + ",S.OnhandQty "
	 		+ "FROM Item "
	 		+ "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
			+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
			+ "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		// Only an exact barcode matches. The INNER JOIN leaves out items with no UnitOfItem row
		// and gives one row per matching unit.
		Fav += " AND UI.Barcode ='"+itemL+"'";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
	
		// There are no placeholders in this query, so no arguments are passed.
		Cursor c = db.rawQuery(Fav, null);
		return c;
	

	}
	public static Cursor Select_Product_OB(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree) {

		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
		Fav 	+= " FROM Item";
		// The van test sits in the ON clause, so the list keeps items with no stock on this van,
		// and their OnhandQty is NULL.
		Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?";
		Fav += " WHERE Item.IsCancel = 0";
		List<String> args = new ArrayList<String>();
		args.add(ByVanNo);
		if(iIsCase)
		{
			Fav += " AND Item.IsCase = 1";
		}
		else
		{
			Fav += " AND Item.IsCase = 0";
		}
		if("-2".equals(ByClass))
		{
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(ByCategory);
			}

		}
		if("-1".equals(ByClass))
		{
			if(!"-2".equals(ByCategory))
			{
				if("-1".equals(ByCategory))
				{
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					args.add(ByClass);
					args.add(ByCategory);
				}
				else
				{
					Fav += " AND Item.CategoryCode = ?";
					args.add(ByCategory);
				}

			}

		}
		else
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(ByClass);
			if(!"-2".equals(ByCategory) && !"-1".equals(ByCategory))
			{
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				args.add(ByClass);
				args.add(ByCategory);
			}

		}

		if(iIsBottle)
		{
			Fav += " AND Item.ClassCode = '999'";
			Fav += " AND Item.CategoryCode = '999'";
		}
		else
		{
			Fav += " AND Item.ClassCode <> '999'";
			Fav += " AND Item.CategoryCode <> '999'";
		}
		if(iIsFree)
		{
			Fav += " AND Item.Factor10 = 1";
		}
		Fav += " AND Item.Approved = 1";
		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("BB", "Select_Product_OB : "+Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	

	public static Cursor Select_Product_OB_Search_(String ByVanNo, String ByClass,String ByCategory, Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the typed search text
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty";
			   Fav 	+= " FROM Item";
			   Fav 	+= " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?";
			   Fav 	+= " WHERE Item.IsCancel = 0";
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
		
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   // This is a prefix match: "AB" finds "AB12" but not "XAB".
			   Fav += " AND (Item.ItemCode Like('"+itemL+"%') OR Item.ItemDesc Like('"+itemL+"%'))";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		
		Cursor c = db.rawQuery(Fav, new String[] { ByVanNo });
		return c;
	
	
	}
	
	
	public static Cursor getItemCodeOB_SearchBarcode(String ByClass, String ByCategory,Boolean iIsCase,Boolean iIsBottle,Boolean iIsFree,String iItemL) {
		
		// escape quotes in the scanned or typed barcode
		String itemL = String.valueOf(iItemL).replace("'", "''");
		String Fav 	 = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,";
			   Fav += "Item.IsCase,Item.Factor10,UI.Barcode ,S.OnhandQty";
			   Fav += " FROM Item INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode)";
			   Fav += " LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode)";
			   // No stock condition is applied, so items with no stock are listed too.
			   Fav += " WHERE Item.IsCancel = 0";
			   if(iIsCase)
				{
					Fav += " AND Item.IsCase = 1";
				}
				else
				{
					Fav += " AND Item.IsCase = 0";
				}
			   if(iIsBottle)
				{
					Fav += " AND Item.ClassCode = '999'";
					Fav += " AND Item.CategoryCode = '999'";
				}
				else
				{
					Fav += " AND Item.ClassCode <> '999'";
					Fav += " AND Item.CategoryCode <> '999'";
				}
			   if(iIsFree)
				{
					Fav += " AND Item.Factor10 = 1";
				}
			   Fav += " AND Item.Approved = 1";
			   Fav += " AND UI.Barcode ='"+itemL+"'";
			   Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	
	
	}

	public static Cursor getItemCodeVS3(String iClass,String iCategoryCode) {
		
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
	 	    		+ ",ifnull(S.OnhandQty,0) AS OnhandQty "
	 				+ "FROM Item "
					+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
					+ "WHERE Item.IsCancel = 0";
		List<String> args = new ArrayList<String>();
		
		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}
			
		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		Fav += " AND Item.CategoryCode=?";
		args.add(iCategoryCode);
		Fav += " AND (S.OnhandQty > 0  AND S.OnhandQty <>'')"; // only items with stock on hand
		// The result is always limited to non-case items; this method has no case, bottle or free
		// options.
		Fav += " AND Item.IsCase =0 AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
		
		Log.i("getItemCodeVS3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;
	

	}
	public static Cursor getItemCodeOB3(String iClass,String iCategoryCode) {
		
		// ifnull turns a missing stock row into 0, so 'A01' with no StockOnVan row reads OnhandQty
		// 0 rather than NULL.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,ifnull(S.OnhandQty,0) AS OnhandQty "
				+ "FROM Item "
				+ "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
				+ "WHERE Item.IsCancel = 0 AND Item.Approved = 1";
		List<String> args = new ArrayList<String>();

		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}

		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}


		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("getItemCodeOB3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	public static Cursor getItemCode3(String iClass,String iCategoryCode) {
		
		// There is no stock join here, so every approved item that is not cancelled is listed
		// without a quantity.
		String Fav = "SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 "
				+ "FROM Item "
				+ "WHERE Item.IsCancel = 0 AND Item.Approved = 1";
		List<String> args = new ArrayList<String>();

		if("-2".equals(iClass))
		{
			if(!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode))
			{
				Fav += " AND Item.CategoryCode = ?";
				args.add(iCategoryCode);
			}

		}
		else if("-2".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ?";
			args.add(iClass);
		}
		else if("-1".equals(iCategoryCode))
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}
		else
		{
			Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
			args.add(iClass);
			args.add(iCategoryCode);
		}


		Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

		Log.i("getItemCodeOB3", Fav);
		Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
		return c;


	}
	


}
