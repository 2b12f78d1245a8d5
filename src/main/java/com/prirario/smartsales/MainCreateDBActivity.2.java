package com.prirario.smartsales;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Each constant is the SQLite DDL for one local table. SQLite keeps none of the server-style
 * limits in these types: varchar(n) gets TEXT affinity with no length check, smallint and int get
 * INTEGER, and numeric, bit and datetime get NUMERIC with no precision or scale check. Any length
 * or precision rule must be applied by the code that writes the rows.
 */
public class MainCreateDBActivity extends SQLiteOpenHelper {
	/**
	 * IsFree is part of the key, so one OrderNo and Seq can hold the same ItemCode twice, once as
	 * a charged row (IsFree 0) and once as a free row (IsFree 1). None of the key columns is NOT
	 * NULL, and SQLite accepts NULL in a key that is not an INTEGER PRIMARY KEY. A row with a NULL
	 * key part is therefore stored and never conflicts with another row.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_17 = "CREATE TABLE OrderDetail( OrderNo varchar(15), Seq smallint, ItemCode varchar(20) , IsFree bit, PackSize smallint NULL, OrderQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, "
			+ "Amount numeric(13, 2) NULL, ItemDisc numeric(13, 2) NULL, DiscLevel1 numeric(8, 2) NULL, DiscLevel2 numeric(8, 2) NULL, DiscLevel3 numeric(8, 2) NULL, ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgGroupDisc numeric(13, 2) NULL, GroupDiscLevel1 numeric(8, 2) NULL, GroupDiscLevel2 numeric(8, 2) NULL, GroupDiscLevel3 numeric(8, 2) NULL, "
			+ "GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgCustDisc numeric(13, 2) NULL, AvgShopTypeDisc numeric(13, 2) NULL, "
			+ "AvgDiscPer numeric(13, 2) NULL, AvgDiscBaht numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL DEFAULT ((0)), FreeBy varchar(20) NULL, Selected bit NULL, "
			+ "WhsCode varchar(10) NULL, ItemPoint int NULL, GroupPoint int NULL, FlagFree varchar(2) NULL, FreeByPromType varchar(3) NULL, FreeByPromNo varchar(10) NULL, "
			+ "FreeByPromCode varchar(20) NULL, FreeByStepNo smallint NULL, GLAccount varchar(20) NULL, OrderType varchar(4) NULL, PointByPromType varchar(3) NULL, "
			+ "PointByPromNo varchar(10) NULL, PointByPromCode varchar(20) NULL, FreeItemDisc numeric(13, 2) NULL, FreeDiscLevel1 numeric(8, 2) NULL, FreeDiscLevel2 numeric(8, 2) NULL, "
			+ "FreeDiscLevel3 numeric(8, 2) NULL, FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeAvgGroupDisc numeric(13, 2) NULL, "
			+ "FreeGroupDiscLevel1 numeric(8, 2) NULL, FreeGroupDiscLevel2 numeric(8, 2) NULL, FreeGroupDiscLevel3 numeric(8, 2) NULL, FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, "
			+ "last_modified datetime, PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)) ;";
	/**
	 * The signature is kept as a raw blob in the row, and SignDate is TEXT. The key (SalesNo,
	 * DocNo) allows one signature per document per SalesNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_18 = "CREATE TABLE Signature( SalesNo varchar(6), DocNo varchar(15), CustNo varchar(15) NULL, SignDate varchar(10) NULL, "
			+ "Signature blob NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(SalesNo, DocNo)) ;";
	/**
	 * A varchar PRIMARY KEY is an ordinary unique index, not the rowid. Lookups by ProvCode
	 * compare TEXT, so "01" and "1" are different keys.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province( ProvCode varchar(10) PRIMARY KEY, ProvDesc varchar(40) NULL, AreaCode varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit( UnitCode varchar(10) PRIMARY KEY, UnitName varchar(50) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_20 = "CREATE TABLE Branch( BranchCode varchar(10) PRIMARY KEY, BranchName varchar(80) NULL, "
			+ "Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL, Website varchar(30) NULL, TaxID varchar(10) NULL, "
			+ "Latitude varchar(30) NULL, Longitude varchar(30) NULL, Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL, "
			+ "Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	/**
	 * ExpenseDate is TEXT and part of the key. Two spellings of the same day would form separate
	 * key values.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_21 = "CREATE TABLE ExpenseTransac( SalesNo varchar(10), ExpenseDate varchar(10) , Seq smallint , ExpenseType varchar(1) NULL, "
			+ "ExpenseCode varchar(5) NULL, ExpenseDesc varchar(50) NULL, Recipient varchar(50) NULL, ExpenseAmt numeric(13, 2) NULL DEFAULT ((0)), CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(SalesNo, ExpenseDate, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_22 = "CREATE TABLE RefundDetail( RefundNo varchar(15), Seq smallint, ItemCode varchar(20) NULL, RTypeCode varchar(2) NULL, "
			+ "PackSize smallint NULL, RefundQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, "
			+ "Amount numeric(13, 2) NULL, VatAmount numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, RefInvNo varchar(15) NULL, RefInvDate varchar(10) NULL, "
			+ "AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(RefundNo, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_23 = "CREATE TABLE Coupon( CompanyID varchar(10), CouponCode varchar(10), CouponDesc varchar(60) NULL, Value numeric(8, 2) NULL, "
			+ "StartDate varchar(10) NULL, EndDate varchar(10) NULL, last_modified datetime,PRIMARY KEY(CompanyID, CouponCode)) ;";
	/**
	 * Only the exact type name INTEGER makes a primary key an alias of the rowid. With "int",
	 * PeriodNo gets its own unique index and can still hold NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period( PeriodNo int PRIMARY KEY, StartDate varchar(10) NULL, EndDate varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Unlike the ARHeader coupon table, this one is keyed by OrderNo and Seq alone. A second
	 * coupon for the same line needs a new Seq.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_25 = "CREATE TABLE OrderDetailCoupon( OrderNo varchar(15), Seq smallint , CouponCode varchar(10) NULL, CouponQty int NULL, "
			+ "Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime, PRIMARY KEY(OrderNo, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_26 = "CREATE TABLE RefundHeader( RefundNo varchar(15) PRIMARY KEY, RefundDate varchar(10) NULL, SalesNo varchar(6) NULL, "
			+ "CustNo varchar(15) NULL, VanNo varchar(10) NULL, InvNumber varchar(15) NULL, TotalAmount numeric(13, 2) NULL, VatTotal numeric(13, 2) NULL, NetTotal numeric(13, 2) NULL, "
			+ "RefundStatus varchar(1) NULL, VatType varchar(2) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, "
			+ "DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), DiscBaht numeric(8, 2) NULL DEFAULT ((0)), SubTotal numeric(13, 2) NULL DEFAULT ((0)), "
			+ "last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_27 = "CREATE TABLE UnitOfGroup( GroupCode varchar(10), UnitCode varchar(10), UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "
			+ "UnitPrice numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, UnitCode)) ;";
	/**
	 * No foreign keys are declared. The header totals (TotalBeforeDisc, VatTotal, NetTotal and the
	 * others) are not tied to OrderDetail rows in any way, so the code that writes orders keeps
	 * them consistent. OrderDate, ShipDate and OrderTime are TEXT and sort and compare as strings.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_28 = "CREATE TABLE OrderHeader( OrderNo varchar(15) PRIMARY KEY, OrderDate varchar(10) NULL, OrderTime varchar(5) NULL, "
			+ "ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(15) NULL, PONo varchar(10) NULL, PriceListNo varchar(10) NULL, "
			+ "VatType varchar(2) NULL, VDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), "
			+ "ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), "
			+ "DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), "
			+ "NetTotal numeric(13, 2) NULL DEFAULT ((0)), OrderStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), "
			+ "CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, "
			+ "Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), "
			+ "DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, Export bit NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, EndDaily bit NULL DEFAULT ((0)), last_modified datetime, SyncStatus varchar(1) NULL) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_29 = "CREATE TABLE Transac_Detail_Coupon( DocNo varchar(15), TransacType varchar(1), Seq smallint, CouponCode varchar(10) NULL, "
			+ "CouponQty int NULL, Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime,PRIMARY KEY(DocNo, TransacType, Seq)) ;";
	/**
	 * The key (DocNo, TransacType) lets one DocNo appear once for each TransacType.
	 * Transac_Detail_Coupon uses the same pair plus Seq to point back here.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_3 = "CREATE TABLE ARHeader( DocNo varchar(15) , TransacType varchar(1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, "
			+ "ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, VatType varchar(2) NULL, "
			+ "TotalBeforeDisc numeric(13, 2) NULL, CustDisc numeric(13, 2) NULL, ShopTypeDisc numeric(13, 2) NULL, TotalAfterDisc numeric(13, 2) NULL, "
			+ "VatTotal numeric(13, 4) NULL, NetTotal numeric(13, 2) NULL, DocStatus varchar(1) NULL, OrderType varchar(2) NULL, CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, last_modified datetime,PRIMARY KEY (DocNo, TransacType) ) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( RegionCode varchar(5) PRIMARY KEY, RegionDesc varchar(50) NULL, CompanyID varchar(10) NULL, "
			+ "last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( ExpenseType varchar(1), ExpenseCode varchar(5), ExpenseDesc varchar(50) NULL, "
			+ "last_modified datetime,PRIMARY KEY(ExpenseType, ExpenseCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE RefundType( RTypeCode varchar(2) PRIMARY KEY, RTypeDesc varchar(20) NULL, IsIncrement smallint NULL, "
			+ "last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_33 = "CREATE TABLE Customer( CustNo varchar(20) PRIMARY KEY, CustName varchar(80) NULL, GroupCode varchar(5) NULL, "
			+ "ShopTypeCode varchar(10) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Postcode varchar(10) NULL, "
			+ "Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Phone varchar(20) NULL, Status varchar(1) NULL, PayType varchar(2) NULL, "
			+ "Term smallint NULL DEFAULT ((0)), CLimit numeric(13, 2) NULL DEFAULT ((0)), Balance numeric(13, 2) NULL DEFAULT ((0)), AvgSale numeric(13, 2) NULL DEFAULT ((0)), "
			+ "AvgItem smallint NULL DEFAULT ((0)), OneTime bit NULL DEFAULT ((0)), Email varchar(30) NULL, Latitude varchar(30) NULL, Longtitude varchar(30) NULL, "
			+ "OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), TotalSalesAmt numeric(13, 2) NULL, BusinessType varchar(2) NULL, Value1 varchar(20) NULL, "
			+ "Value2 varchar(20) NULL, Value3 varchar(20) NULL, AreaCode varchar(5) NULL, RegionCode varchar(5) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( AreaCode varchar(5) PRIMARY KEY, AreaDesc varchar(50) NULL, RegionCode varchar(5) NULL, "
			+ "CompanyID varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( GroupCode varchar(5) PRIMARY KEY, GroupName varchar(50) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_36 = "CREATE TABLE ShopType( ShopTypeCode varchar(10) PRIMARY KEY, ShopTypeName varchar(50) NULL, DiscSeq varchar(15) NULL, "
			+ "DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, "
			+ "DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, "
			+ "FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, "
			+ "DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, "
			+ "DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( PositionCode varchar(5) PRIMARY KEY, PositionName varchar(30) NULL, PositionLevel smallint NULL, "
			+ "last_modified datetime) ;";
	/**
	 * SeqNo defaults to 0, so members added without it all share position 0. Their order then
	 * rests on GroupCode and CustNo alone.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( GroupCode varchar(5) , CustNo varchar(15) , SeqNo smallint NULL DEFAULT ((0)), last_modified datetime, "
			+ "PRIMARY KEY(GroupCode, CustNo)) ;";
	/**
	 * One row exists per VATTYPE. The DiscPromBy, FreeItemPromBy and DirectShipPromBy columns
	 * share their names with ShopType, so the same three-slot layout appears in both places.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_39 = "CREATE TABLE SysConf( VATTYPE varchar(2) PRIMARY KEY, TaxRate numeric(5, 2) NULL, SaftyFactor numeric(5, 2) NULL, "
			+ "Password varchar(10) NULL, TargetType varchar(1) NULL, PromBy varchar(1) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, "
			+ "DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, "
			+ "FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, "
			+ "FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, "
			+ "DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, "
			+ "NumOrder smallint NULL DEFAULT ((0)), IsHeadOffice bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * Promotion is part of the key, so a DiscSeq keeps two separate Step sequences, one for
	 * Promotion 0 and one for Promotion 1. Step 1 can exist under both.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_4 = "CREATE TABLE DiscSeqDetail( DiscSeq varchar(20), Promotion bit, Step smallint, BreakAmt numeric(13, 2) NULL, "
			+ "BreakQty smallint NULL, DiscAmt numeric(13, 2) NULL, DiscPer numeric(8, 2) NULL, FreeQty smallint NULL, FreeItemCode varchar(20) NULL, "
			+ "FreeUnitCode varchar(10) NULL, FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(DiscSeq, Promotion, Step)) ;";

}
