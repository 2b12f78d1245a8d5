package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the product, stock, customer and message queries for the sales screens. Each method
 * returns an open Cursor, which the caller must close. Caller values are passed as bound
 * arguments, and each args list is filled in the same order as the ? marks appear in the SQL.
 */
public class DBAdapter {

    /**
     * Static, so every instance and the static query methods share this one handle.
     */
    private static SQLiteDatabase db;

    /**
     * Lists items with their stock for the van in Sales.WhsCode. The van test sits in the join,
     * not in WHERE, so items without a stock row are still returned, with a NULL OnhandQty.
     */
    public Cursor getItemCodeOB_(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.ClassCode,Item.CategoryCode,Item.IsCase,Item.Factor10 ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";
        // Added first because the van ? in the join comes before every filter ?. String.valueOf
        // turns a null argument into the text "null", so that string is bound instead of the bind
        // failing; the same holds for every String.valueOf below.
        args.add(String.valueOf(Sales.WhsCode));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }

        // A class of "-2" skips the class filter. A category of "-2" or "-1" then skips the
        // category filter too, so "-2"/"-2" lists every item that passes the flag filters.
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        // Both codes must equal '999' to pass here. In the else branch a row is dropped if either
        // code is '999', and also if either code is NULL, since NULL <> '999' is not true.
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Lines of one stock count, joined to item descriptions. byItemCode must not be null; an empty
     * string adds no filter.
     */
    public Cursor SelectDetail(String iCountNo, String byItemCode) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT D.CountNo,D.ItemCode,D.Cost,D.Price,D.PackSize "
                + ",D.OnhandQty,D.OnhandAmt,D.CountQty,D.CountAmt,D.DiffQty,D.DiffAmt "
                + ",Item.ItemDesc FROM CountStkDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode "
                + "WHERE D.CountNo = ?";
        args.add(String.valueOf(iCountNo));

        // The term matches anywhere in the code or the description, e.g. "12" finds "A123". A % or
        // _ in the term acts as a LIKE wildcard.
        if (byItemCode.length() > 0) {
            Fav = Fav + " AND ( D.ItemCode LIKE ? OR Item.ItemDesc LIKE ?)";
            args.add("%" + byItemCode + "%");
            args.add("%" + byItemCode + "%");
        }

        Fav = Fav + " ORDER BY D.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public Cursor getMessageBySales(String iSalesNo) {

        String Fav = "SELECT * FROM BroadCast WHERE SalesNo = ?"
                + " ORDER BY BroadDate,Seq";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iSalesNo) });
        return c;
    }

    public static Cursor Select_Shoptype(String iShopType) {
        // Only the stored code is trimmed, so the argument must carry no trailing spaces.
        String Fav = " SELECT ShopTypeName FROM ShopType WHERE RTRIM(ShopTypeCode) = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShopType) });
        return c;
    }

    /**
     * Bill discount seqs for a customer. Rows with IsPromotion = 1 pass whatever the date.
     * RBS.CurrentDate is bound as text and BETWEEN compares it with the dates as stored, so its
     * format must match theirs to compare correctly. Results are ordered by DiscType, then newest
     * start first.
     */
    public static Cursor GetBillDiscountNo_ByCustNo(String iCustNo) {

        String Fav = " select D.DiscSeq from DiscseqHeader D "
                + "Inner join CustomerPromotion C On D.DiscSeq = C.DiscSeq AND C.DiscPromByItem1='BLL' " +
                " WHERE C.CustNo = ? AND Approved = 1 AND ((? between PromoStartDate AND PromoEndDate) OR IsPromotion = 1)"
                + " ORDER BY DiscType,PromoStartDate DESC";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo), String.valueOf(RBS.CurrentDate) });
        return c;
    }

    /**
     * When SysConf.Use_Print_Amphur_Province is "1", the district and province names are appended:
     * with the 'เขต' prefix when isBangkok, with 'อ.' and 'จ.' otherwise. In SQLite, || yields
     * NULL if any part is NULL, so a NULL Addr2 or a missing Amphur or Province row makes Ship
     * NULL.
     */
    public static Cursor GetCustomerAddress(String iCustNo, String iShipCode,boolean isBangkok) {
        String Fav;
        if("1".equals(SysConf.Use_Print_Amphur_Province)){
            if(isBangkok){
                Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' เขต' || A.AmphurDesc || ' ' || P.ProvDesc || ' ' || C.Postcode) AS Ship";

            }else{
                Fav = " SELECT (C.Addr1 || ' ' || C.Addr2 || ' อ.' || A.AmphurDesc || ' จ.' || P.ProvDesc || ' ' || C.Postcode) AS Ship";
            }
        }
        else
            Fav = " SELECT (C.Addr1 || ' ' || C.Addr2) AS Ship";

        // CustNo is trimmed before comparing; BranchNo must equal iShipCode exactly.
        Fav = Fav + " FROM CustomerAddress C LEFT OUTER JOIN Amphur A ON C.AmphurCode = A.AmphurCode LEFT OUTER JOIN Province P ON C.ProvCode = P.ProvCode WHERE RTRIM(C.CustNo) = ? AND C.BranchNo = ?";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo), String.valueOf(iShipCode) });
        return c;
    }

    public static Cursor GetShopTypeName(String iShipCode) {
        String Fav = " SELECT ShopTypeName";
        // Unlike Select_Shoptype, there is no RTRIM here, so a stored code with trailing spaces
        // will not match.
        Fav = Fav + " FROM ShopType WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShipCode) });
        return c;
    }

    public static Cursor GetGPSLocation(String iCustNo) {
        String Fav = " select Latitude, Longtitude from Customer WHERE custNo = ?";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
        return c;
    }

    public static Cursor GetUnitName(String UnitCode) {
        String Fav = " SELECT UnitName";
        Fav = Fav + " FROM Unit WHERE UnitCode = ?";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(UnitCode) });
        return c;
    }

    /**
     * Items in stock on one van. _id aliases ItemCode because Android's CursorAdapter needs a
     * column with that name. S.VanNo is tested in WHERE, so items without a stock row for this van
     * are left out.
     */
    public static Cursor Select_Product_VS(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0 AND S.VanNo = ?"
                + " AND (S.OnhandQty > 0 AND S.OnhandQty <>'')";
        args.add(String.valueOf(ByVanNo));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        // Each branch appends its ? and its argument together, so SQL and args stay in step.
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }
        if ("-1".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if ("-1".equals(ByCategory)) {
                    Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                } else {
                    Fav = Fav + " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }

        } else {
            Fav = Fav + " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }

        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        // Logs the SQL with its ? marks only; bound values are not shown.
        Log.i("BB", "Select_Product_VS : " + Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    /**
     * Contains-search on code or description among the van's in-stock items. Arguments bind in
     * this order: the van, then the term twice. SQLite LIKE folds case for ASCII letters only, so
     * Thai text matches only as typed.
     */
    public static Cursor Select_Product_VS_Search_(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = "SELECT Item.ItemCode AS _id,"
                + " Item.ItemCode,"
                + "Item.ItemDesc ,S.OnhandQty "
                + "FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ? "
                + "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND (Item.ItemCode Like(?) OR Item.ItemDesc Like(?)) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), "%" + iItemL + "%", "%" + iItemL + "%" });
        return c;
    }

    /**
     * Exact barcode lookup. The inner join to UnitOfItem drops items without a unit row, and an
     * item gets one row per matching unit row.
     */
    public Cursor getItemCodeVS_SearchBarcode(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10,"
                + "UI.Barcode ,S.OnhandQty "
                + "FROM Item "
                + "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 AND (S.OnhandQty > 0  AND S.OnhandQty <>'')";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND UI.Barcode = ? ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemL) });
        return c;
    }

    /**
     * Like Select_Product_VS, but the van test sits in the join, so items with no stock on the van
     * still appear, with a NULL OnhandQty.
     */
    public static Cursor Select_Product_OB(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";
        args.add(String.valueOf(ByVanNo));

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        }
        if ("-1".equals(ByClass)) {
            if (!"-2".equals(ByCategory)) {
                if ("-1".equals(ByCategory)) {
                    Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByClass));
                    args.add(String.valueOf(ByCategory));
                } else {
                    Fav = Fav + " AND Item.CategoryCode = ?";
                    args.add(String.valueOf(ByCategory));
                }
            }
        } else {
            Fav = Fav + " AND Item.ClassCode = ?";
            args.add(String.valueOf(ByClass));
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }

        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        Log.i("BB", "Select_Product_OB : " + Fav);
        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;
    }

    public static Cursor Select_Product_OB_Search_(String ByVanNo, String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = " SELECT Item.ItemCode AS _id, Item.ItemCode,Item.ItemDesc ,S.OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) AND S.VanNo = ?"
                + " WHERE Item.IsCancel = 0";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND (Item.ItemCode Like(?) OR Item.ItemDesc Like(?)) ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        // Prefix search: the term gets only a trailing %, so "AB" finds "AB12" but not "XAB".
        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ByVanNo), iItemL + "%", iItemL + "%" });
        return c;
    }

    public Cursor getItemCodeOB_SearchBarcode(String ByClass, String ByCategory, Boolean iIsCase,
            Boolean iIsBottle, Boolean iIsFree, String iItemL) {

        String Fav = " SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10,"
                + "UI.Barcode ,S.OnhandQty "
                + "FROM Item "
                + "INNER JOIN UnitOfItem UI ON RTRIM(Item.ItemCode) = RTRIM(UI.ItemCode) "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0";

        if (iIsCase) {
            Fav = Fav + " AND Item.IsCase = 1";
        } else {
            Fav = Fav + " AND Item.IsCase = 0";
        }
        if (iIsBottle) {
            Fav = Fav + " AND Item.ClassCode = '999'";
            Fav = Fav + " AND Item.CategoryCode = '999'";
        } else {
            Fav = Fav + " AND Item.ClassCode <> '999'";
            Fav = Fav + " AND Item.CategoryCode <> '999'";
        }
        if (iIsFree) {
            Fav = Fav + " AND Item.Factor10 = 1";
        }
        Fav = Fav + " AND Item.Approved = 1 AND UI.Barcode = ? ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemL) });
        return c;
    }

    public Cursor getItemCodeVS3(String iClass, String iCategoryCode) {

        List<String> args = new ArrayList<>();
        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty FROM Item LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) WHERE Item.IsCancel = 0";

        if ("-2".equals(iClass)) {
            if (!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(iCategoryCode));
            }
        } else {
            if ("-2".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(iClass));
            } else if ("-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            }
        }
        // This CategoryCode = ? is always added, so only rows of exactly iCategoryCode pass,
        // whichever branch ran above; its argument goes last to match. OnhandQty > 0 also drops
        // items with no stock row, despite the LEFT join.
        Fav += " AND Item.CategoryCode=? "
                + "AND (S.OnhandQty > 0  AND S.OnhandQty <>'') "
                + "AND Item.IsCase =0 "
                + "AND Item.Approved = 1 "
                + "ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";
        args.add(String.valueOf(iCategoryCode));

        Log.i("getItemCodeVS3", Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }

    /**
     * ifnull shows a missing stock row as 0. There is no van condition, so an item matched by
     * several StockOnVan rows appears once per row.
     */
    public Cursor getItemCodeOB3(String iClass, String iCategoryCode) {

        List<String> args = new ArrayList<>();
        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty "
                + "FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 "
                + "AND Item.Approved = 1";
        if ("-2".equals(iClass)) {
            if (!"-2".equals(iCategoryCode) && !"-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.CategoryCode = ?";
                args.add(String.valueOf(iCategoryCode));
            }
        } else {
            if ("-2".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ?";
                args.add(String.valueOf(iClass));
            } else if ("-1".equals(iCategoryCode)) {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            } else {
                Fav = Fav + " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                args.add(String.valueOf(iClass));
                args.add(String.valueOf(iCategoryCode));
            }
        }

        Fav += " ORDER BY Item.ClassCode,Item.CategoryCode,Item.ItemCode";

        Log.i("getItemCodeOB3", Fav);

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }

    /**
     * All approved, non-case items, with 0 for items lacking a stock row. There is no van filter,
     * so an item appears once per matching stock row.
     */
    public Cursor getItemCodeOB() {

        String Fav = "SELECT Item.ItemCode,"
                + "Item.ItemDesc,"
                + "Item.ClassCode,"
                + "Item.CategoryCode,"
                + "Item.IsCase,"
                + "Item.Factor10 ,"
                + "ifnull(S.OnhandQty,0) AS OnhandQty"
                + " FROM Item "
                + "LEFT OUTER JOIN StockOnVan S ON RTRIM(Item.ItemCode) = RTRIM(S.ItemCode) "
                + "WHERE Item.IsCancel = 0 "
                + "AND Item.IsCase =0 "
                + "AND Item.Approved = 1 "
                + "ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, null);
        return c;

    }

    /**
     * Stock comes from a scalar subquery, so each item appears exactly once. If several stock rows
     * match, SQLite takes the first; if none match, the value is 0. Item codes are compared
     * untrimmed here.
     */
    public Cursor SelectProductAll(String ByVanNo, String ByClass, String ByCategory, String byItemCode) {

        List<String> args = new ArrayList<>();
        String Fav = " SELECT i.ItemCode AS _id, i.ItemCode,i.ItemDesc ,ifnull((select onhandqty from StockOnVan s1 where s1.itemcode = i.itemcode and vanno = ?"
                + "), 0) AS OnhandQty FROM Item i  WHERE i.IsCancel = 0";
        args.add(String.valueOf(ByVanNo));

        if ("-2".equals(ByClass)) {
            if (!"-2".equals(ByCategory) && !"-1".equals(ByCategory)) {
                Fav = Fav + " AND i.CategoryCode = ?";
                args.add(String.valueOf(ByCategory));
            }
        } else {
            if ("-2".equals(ByCategory)) {
                Fav = Fav + " AND i.ClassCode = ?";
                args.add(String.valueOf(ByClass));
            } else if ("-1".equals(ByCategory)) {
                Fav = Fav + " AND i.ClassCode = ? AND i.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            } else {
                Fav = Fav + " AND i.ClassCode = ? AND i.CategoryCode = ?";
                args.add(String.valueOf(ByClass));
                args.add(String.valueOf(ByCategory));
            }
        }
        Fav = Fav + " AND i.Approved = 1 ORDER BY i.ItemCode";

        Cursor c = db.rawQuery(Fav, args.toArray(new String[0]));
        return c;

    }
}
