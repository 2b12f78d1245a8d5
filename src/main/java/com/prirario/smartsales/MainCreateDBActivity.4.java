package com.prirario.smartsales;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Each constant holds one CREATE TABLE statement written with types such as varchar(n), bit,
 * numeric(p, s) and datetime. SQLite accepts these names and maps each to a type affinity. The
 * sizes in parentheses are never enforced, so a 30-character value fits in a varchar(5) column.
 */
public class MainCreateDBActivity extends SQLiteOpenHelper {

	/**
	 * SQLite lets primary key columns that are not declared NOT NULL hold NULL. A row with a NULL
	 * SetNo or QuesNo therefore does not clash with another such row. This applies to every
	 * composite key in this class.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_7 = "CREATE TABLE SurveyMasterDetail( SetNo varchar(5), QuesNo smallint , QuesDesc varchar(100) NULL, AnsType varchar(1) NULL, Choice1 varchar(50) NULL, Choice2 varchar(50) NULL, Choice3 varchar(50) NULL, Choice4 varchar(50) NULL, Choice5 varchar(50) NULL, Choice6 varchar(50) NULL, Choice7 varchar(50) NULL, Choice8 varchar(50) NULL, Choice9 varchar(50) NULL, Choice10 varchar(50) NULL, last_modified datetime, PRIMARY KEY(SetNo, QuesNo)) ;";
	/**
	 * DiscSeq is a text primary key. It must be supplied on insert and is not a rowid alias.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_8 = "CREATE TABLE DiscSeqHeader( DiscSeq varchar(20) PRIMARY KEY, DiscType varchar(2) NULL, BreakBy varchar(1) NULL, DiscFor varchar(1) NULL, FreeItemCode varchar(20) NULL, IsPromotion varchar(1) NULL, PromoStartDate varchar(10) NULL, PromoEndDate varchar(10) NULL, Approved bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * SQLite reads "int IDENTITY(1,1)" as a type name with integer affinity and nothing more.
	 * TransacNo gets no generated value and is not part of the key. Rows are unique only on the
	 * pair (DocNo, TransacType), so the same DocNo may appear once per transaction type. The
	 * numeric(13, 2) and numeric(13, 4) columns get NUMERIC affinity, so fractions are kept as
	 * floating point and not rounded to scale. For example, 12.345 stays 12.345 in
	 * TotalBeforeDisc. The longitude column is spelled Longtitude here but Longitude in
	 * CustOneTime, so queries must use each name as written.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_9 = "CREATE TABLE Transac_Header( DocNo varchar(15), TransacType varchar(2), TransacNo int IDENTITY(1,1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, FromVanNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(20) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VisitDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), DocStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), UpdateStk bit NULL DEFAULT ((0)), Date1 varchar(10) NULL, Date2 varchar(10) NULL, OneDay bit NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), TotalVolume numeric(13, 4) NULL DEFAULT ((0)), TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Approved bit NULL DEFAULT ((0)), Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(DocNo,TransacType)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_68 = "CREATE TABLE PromHeader( PromType varchar(3), PromNo varchar(10), PromDesc varchar(50) NULL, StartDate varchar(10) NULL, EndDate varchar(10) NULL, Alway bit NULL DEFAULT ((0)), Priority smallint NULL, Note varchar(600) NULL, Approved bit NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, CreatedDate varchar(10) NULL, TargetQty int NULL DEFAULT ((0)), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(PromType, PromNo)) ;";
	/**
	 * The DEFAULT of 1 on UnitFactor applies only when an insert leaves the column out. An
	 * explicit NULL is stored as NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_69 = "CREATE TABLE CaseInsuranceDetail( DocNo varchar(15), Seq smallint, ItemCode varchar(20), CaseQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_70 = "CREATE TABLE CountStkHeader( CountNo varchar(15) PRIMARY KEY, CountDate varchar(10) NULL, VanNo varchar(10) NULL, SalesNo varchar(10) NULL, TotalOnhandAmt numeric(13, 2) NULL, TotalCountAmt numeric(13, 2) NULL, TotalDiffAmt numeric(13, 2) NULL, CountStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Seq is declared "int", not "INTEGER", so it is not a rowid alias. An insert that leaves it
	 * out stores NULL instead of getting a number assigned.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_71 = "CREATE TABLE SystemConf( Seq int PRIMARY KEY, PropertyName varchar(30) NULL, Value1 varchar(30) NULL, Value2 varchar(30) NULL, Value3 varchar(200) NULL, last_modified datetime) ;";
	/**
	 * The key (CustNo, TableCode) allows only one DataCode per customer and table code. Inserting
	 * a second one conflicts with the first.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_72 = "CREATE TABLE CustomerAttribute( CustNo varchar(15), TableCode varchar(10), DataCode varchar(10), last_modified datetime,PRIMARY KEY(CustNo, TableCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_73 = "CREATE TABLE CaseRefundHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, VanNo varchar(10) NULL, TotalAmount numeric(13, 2) NULL, DocStatus varchar(1) NULL, RefNo varchar(15) NULL, Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_74 = "CREATE TABLE CountStkDetail( CountNo varchar(15) , ItemCode varchar(20) , Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, PackSize smallint NULL, OnhandQty int NULL, OnhandAmt numeric(13, 2) NULL, CountQty int NULL, CountAmt numeric(13, 2) NULL, DiffQty int NULL, DiffAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(CountNo, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_75 = "CREATE TABLE CustPromotion( CustNo varchar(15) , PromType varchar(3) , PromNo varchar(10) , CreatedDate varchar(10) NULL, Priority smallint NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(CustNo, PromType, PromNo)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_76 = "CREATE TABLE LicensePDA( mlUser varchar(10), DeviceID varchar(50), RegisterCode varchar(50) NULL, RegisterDate varchar(10) NULL, RegisterStatus varchar(1) NULL, last_modified datetime,PRIMARY KEY(mlUser, DeviceID)) ;";
	/**
	 * Customer numbers are varchar(15) here and varchar(20) in Transac_Header. Since SQLite
	 * ignores the sizes, neither width limits stored values.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_77 = "CREATE TABLE CustOneTime( SalesNo varchar(10), DocNo varchar(15), CustName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Postcode varchar(10) NULL, Tel varchar(20) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime, Latitude varchar(30) NULL, Longitude varchar(30) NULL, NewOneTime bit NULL DEFAULT ((0)), ShopTypeCode varchar(10) NULL, TripGroupCode varchar(10) NULL, Export bit NULL DEFAULT ((0)),PRIMARY KEY(SalesNo, DocNo)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_78 = "CREATE TABLE CaseRefundDetail( DocNo varchar(15) , Seq smallint, ItemCode varchar(20), CaseQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_79 = "CREATE TABLE PromTargetHeader( TargetCode varchar(10) PRIMARY KEY, TargetDesc varchar(50) NULL, CreatedDate varchar(10) NULL, Alway bit NULL DEFAULT ((0)), StartDate varchar(10) NULL, EndDate varchar(10) NULL, TargetStatus varchar(1) NULL, Approved bit NULL DEFAULT ((0)), RefCode varchar(20) NULL, UserID varchar(10) NULL, Note varchar(100) NULL, Export bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * The key includes Step, so each promotion code can carry several break levels. Each level has
	 * four fixed free-item slots, and an unused slot keeps FreeQty 0 and factor 1 when left out of
	 * the insert.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_80 = "CREATE TABLE PromStep( PromType varchar(3), PromNo varchar(10), PromCode varchar(20), Step smallint, BreakQty int NULL DEFAULT ((0)), BreakUnitCode varchar(10) NULL, BreakUnitFactor numeric(8, 2) NULL DEFAULT ((1)), BreakAmt numeric(13, 2) NULL DEFAULT ((0)), DiscPerLevel1 numeric(8, 2) NULL, DiscPerLevel2 numeric(8, 2) NULL, DiscPerLevel3 numeric(8, 2) NULL, DiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeItemCode1 varchar(20) NULL, FreeQty1 int NULL DEFAULT ((0)), FreeUnitCode1 varchar(10) NULL, FreeUnitFactor1 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode2 varchar(20) NULL, FreeQty2 int NULL DEFAULT ((0)), FreeUnitCode2 varchar(10) NULL, FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode3 varchar(20) NULL, FreeQty3 int NULL DEFAULT ((0)), FreeUnitCode3 varchar(10) NULL, FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode4 varchar(20) NULL, FreeQty4 int NULL DEFAULT ((0)), FreeUnitCode4 varchar(10) NULL, FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1)), Point numeric(8, 2) NULL DEFAULT ((0)), GLAccount1 varchar(20) NULL, GLAccount2 varchar(20) NULL, GLAccount3 varchar(20) NULL, GLAccount4 varchar(20) NULL, FreeGroup bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, PromCode, Step)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_81 = "CREATE TABLE BottleHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, TotalAmount numeric(13, 2) NULL, DocStatus varchar(1) NULL, EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * The key allows at most one plan row per salesperson, plan date and customer.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_82 = "CREATE TABLE SalesPlan( SalesNo varchar(10), PlanDate varchar(10), CustNo varchar(15) , Visit bit NULL DEFAULT ((0)), VisitDate varchar(10) NULL, VisitReason1 bit NULL DEFAULT ((0)), VisitReason2 bit NULL DEFAULT ((0)), VisitReason3 bit NULL DEFAULT ((0)), VisitReason4 bit NULL DEFAULT ((0)), VisitReason5 bit NULL DEFAULT ((0)), VisitReason6 bit NULL DEFAULT ((0)), VisitReason7 bit NULL DEFAULT ((0)), VisitReason8 bit NULL DEFAULT ((0)), VisitReason9 bit NULL DEFAULT ((0)), VisitReason10 bit NULL DEFAULT ((0)), ReasonCode varchar(3) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Inplan bit NULL DEFAULT ((0)),last_modified datetime,PRIMARY KEY(SalesNo, PlanDate, CustNo)) ;";
	/**
	 * The key here is (DocNo, Seq) without ItemCode, unlike the case refund and insurance details.
	 * Each line number may hold only one item per document. UnitFactor has no default, so leaving
	 * it out stores NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_83 = "CREATE TABLE BottleDetail( DocNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL, Qty int NULL, UnitName varchar(50) NULL, UnitFactor numeric(8, 2) NULL, Price numeric(13, 2) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_84 = "CREATE TABLE PromTargetDetail( TargetCode varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(TargetCode, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_85 = "CREATE TABLE PromPeriod( PeriodID varchar(10) PRIMARY KEY, PeriodDesc varchar(50) NULL, StartDate varchar(10) NULL, EndDate varchar(10) NULL, AccPointPromByItem varchar(10) NULL, AccPointPromByGroup varchar(10) NULL, AccPurPromByItem varchar(10) NULL, AccPurPromByGroup varchar(10) NULL, last_modified datetime) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_86 = "CREATE TABLE GroupAccount( GroupID varchar(5) PRIMARY KEY, GroupName varchar(20) NULL, Active bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * The six-column key holds one purchase total per period, promotion, customer, category and
	 * item.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_87 = "CREATE TABLE SummaryPurchase( PeriodID varchar(10), PromType varchar(3), PromNo varchar(10), CustNo varchar(15), CategoryCode varchar(5), ItemCode varchar(20), PurchaseQty int NULL, PurchaseAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_88 = "CREATE TABLE GroupPermission( GroupID varchar(5), TaskID varchar(3) , Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(GroupID, TaskID)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_89 = "CREATE TABLE CustomerAddress( CustNo varchar(15), BranchNo varchar(10), BranchName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(10) NULL, ProvCode varchar(10) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, last_modified datetime, PRIMARY KEY(CustNo, BranchNo)) ;";
	private static final String DB_STRUCTURE_CREATE_TEXT_90 = "CREATE TABLE PromTargetSales( TargetCode varchar(10), SalesNo varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TargetCode, SalesNo, ItemCode)) ;";
	/**
	 * The key covers both columns, so one barcode may map to several item codes and one item to
	 * several barcodes.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_91 = "CREATE TABLE Barcode( ItemBarcode varchar(20), ItemCode varchar(20), last_modified datetime,PRIMARY KEY(ItemBarcode, ItemCode)) ;";
	
}
