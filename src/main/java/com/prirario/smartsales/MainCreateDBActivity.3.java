package com.prirario.smartsales;
import android.database.sqlite.SQLiteOpenHelper;

// Constants with the SQL statements that create the database tables.
public class MainCreateDBActivity extends SQLiteOpenHelper {


	/**
	 * SQLite does not enforce varchar(n) lengths: the column gets TEXT affinity, so a string
	 * longer than n, even in EmpStatus varchar(1), is stored whole. last_modified has no default,
	 * so it stays NULL unless the writer sets it.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_40 =
			"CREATE TABLE Employee( EmpCode varchar(15) PRIMARY KEY, EmpName varchar(50) NULL, EmpStatus varchar(1) NULL,"
			+" PositionCode varchar(5) NULL, ManagerNo varchar(15) NULL, CompanyID varchar(10) NULL,"
			+" BranchCode varchar(10) NULL, PersonelID varchar(20) NULL, Address1 varchar(120) NULL,"
			+" Address2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL,"
			+" Postcode varchar(10) NULL, Phone varchar(20) NULL, Email varchar(30) NULL,"
			+" Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, BirthDay varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * One OnhandQty per customer and item. A second row for the same pair fails unless it is
	 * written with INSERT OR REPLACE.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_41 =
			"CREATE TABLE CaseStock( CustNo varchar(15), ItemCode varchar(20) , OnhandQty int NULL,"
			+" last_modified datetime,PRIMARY KEY(CustNo, ItemCode)) ;";
	
	/**
	 * Visible becomes 1 only when an INSERT leaves the column out. An explicit NULL is stored as
	 * NULL because the column is declared NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_42 =
			"CREATE TABLE TaskProgram( TaskID varchar(3) PRIMARY KEY, TaskName varchar(100) NULL, MainMenu varchar(3) NULL,"
			+" SubMenu varchar(3) NULL, Level varchar(3) NULL, last_modified datetime, Visible bit NULL DEFAULT ((1))) ;";
	
	/**
	 * Key includes IsFree, so one document can hold the same item twice at the same Seq, once
	 * charged and once free. For example, (DocNo, TransacType, Seq 1, ItemCode, 0) and (DocNo,
	 * TransacType, Seq 1, ItemCode, 1) are distinct rows, and a third row repeating either set of
	 * five values is rejected. SQLite does not enforce numeric(13, 2): NUMERIC affinity stores
	 * amounts as integers or floating point, so the stored scale is whatever the writer supplies.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_43 =
			"CREATE TABLE Transac_Detail( DocNo varchar(15), TransacType varchar(2), Seq smallint,"
			+" ItemCode varchar(20) , IsFree bit, PackSize smallint NULL, Qty int NULL, UnitCode varchar(10) NULL,"
			+" UnitFactor numeric(8, 2) NULL DEFAULT ((1)), RefQty int NULL, RefUnitCode varchar(10) NULL,"
			+" RefUnitFactor numeric(8, 2) NULL DEFAULT ((1)), Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL,"
			+" Amount numeric(13, 2) NULL, ItemDisc numeric(13, 2) NULL, DiscLevel1 numeric(8, 2) NULL, DiscLevel2 numeric(8, 2) NULL,"
			+" DiscLevel3 numeric(8, 2) NULL, ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgGroupDisc numeric(13, 2) NULL,"
			+" GroupDiscLevel1 numeric(8, 2) NULL, GroupDiscLevel2 numeric(8, 2) NULL, GroupDiscLevel3 numeric(8, 2) NULL,"
			+" GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)), AvgCustDisc numeric(13, 2) NULL,"
			+" AvgShopTypeDisc numeric(13, 2) NULL, AvgDiscPer numeric(13, 2) NULL, AvgDiscBaht numeric(13, 2) NULL,"
			+" NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL, FreeBy varchar(10) NULL,"
			+" RTypeCode varchar(2) NULL, InvNumber varchar(15) NULL, InvDate varchar(10) NULL,"
			+" Selected bit NULL DEFAULT ((0)), TranNote varchar(30) NULL, WhsCode varchar(10) NULL,"
			+" ItemPoint int NULL, GroupPoint int NULL, KeyInQty int NULL DEFAULT ((0)),"
			+" SuggestQty numeric(8, 2) NULL, FlagFree varchar(2) NULL, FreeByPromType varchar(3) NULL,"
			+" FreeByPromNo varchar(10) NULL, FreeByPromCode varchar(16) NULL, FreeByStepNo smallint NULL,"
			+" GLAccount varchar(20) NULL, OrderType varchar(4) NULL, PointByPromType varchar(3) NULL,"
			+" PointByPromNo varchar(10) NULL, PointByPromCode varchar(16) NULL, RequisVolume numeric(13, 4) NULL DEFAULT ((0)),"
			+" CurrentStock varchar(40) NULL, CurrentStockVolume numeric(13, 4) NULL, TotalVolume numeric(13, 4) NULL,"
			+" CurrentStockWeight numeric(13, 4) NULL, RequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalWeight numeric(13, 4) NULL,"
			+" FreeItemDisc numeric(13, 2) NULL, FreeDiscLevel1 numeric(8, 2) NULL, FreeDiscLevel2 numeric(8, 2) NULL,"
			+" FreeDiscLevel3 numeric(8, 2) NULL, FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
			+" FreeAvgGroupDisc numeric(13, 2) NULL, FreeGroupDiscLevel1 numeric(8, 2) NULL, FreeGroupDiscLevel2 numeric(8, 2) NULL,"
			+" FreeGroupDiscLevel3 numeric(8, 2) NULL, FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0)),"
			+" AdjIncrease bit NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL,"
			+" SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, AvgDiscCoupon numeric(13, 2) NULL DEFAULT ((0)),"
			+" AvgDiscProm numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(DocNo, TransacType,"
			+" Seq, ItemCode, IsFree)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_44 =
			"CREATE TABLE Reward( RewardCode varchar(20) PRIMARY KEY, RewardName varchar(50) NULL, Point numeric(8, 4) NULL,"
			+" last_modified datetime) ;";
			
	/**
	 * One target row per salesperson, YearMonth, type and code. YearMonth is text, so comparisons
	 * and ordering on it are by string.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_45 =
			"CREATE TABLE Target( SalesNo varchar(10), YearMonth varchar(10), TargetType varchar(2),"
			+" TargetCode varchar(20), TargetQty int NULL, TargetUnit varchar(50) NULL, TargetUnitFactor numeric(13, 2) NULL,"
			+" ActualQty int NULL, TargetAmt numeric(13, 2) NULL, ActualAmt numeric(13, 2) NULL,"
			+" TargetPoint int NULL, ActualPoint int NULL, ActualUnit varchar(50) NULL,"
			+" ActualUnitFactor numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;";
	
	/**
	 * PwdNeverExpired, Active and NumExpired all become 0 when omitted, so a new account starts
	 * inactive unless Active is written.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_46 =
			"CREATE TABLE UserAccount( UserID varchar(10) PRIMARY KEY, UserName varchar(40) NULL, Password varchar(40) NULL,"
			+" GroupID varchar(5) NULL, PwdNeverExpired bit NULL DEFAULT ((0)), Active bit NULL DEFAULT ((0)), EmpCode varchar(15) NULL,"
			+" DateExpired varchar(10) NULL, NumExpired smallint NULL DEFAULT ((0)), last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_47 =
			"CREATE TABLE RewardTransacHeader( RewardNo varchar(10) PRIMARY KEY, RewardDate varchar(10) NULL, CustNo varchar(15) NULL,"
			+" ExchangeBy varchar(1) NULL, TotalPointCollection int NULL, TotalAmtCollection numeric(13, 2) NULL,"
			+" TotalQtyCollection int NULL, RewardStatus varchar(1) NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_48 =
			"CREATE TABLE Reason( ReasonCode varchar(5) PRIMARY KEY, ReasonDesc varchar(40) NULL, last_modified datetime) ;";
	
	/**
	 * Key is (RewardNo, RewardCode, Seq), so the same reward may repeat within one exchange under
	 * different Seq values.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_49 =
			"CREATE TABLE RewardTransacDetail( RewardNo varchar(10), RewardCode varchar(20), Seq smallint,"
			+" RewardQty int NULL, RewardUnit varchar(20) NULL, PointCollection int NULL,"
			+" AmtCollection numeric(13, 2) NULL, QtyCollection int NULL, ExchangeUnit varchar(20) NULL,"
			+" last_modified datetime, PRIMARY KEY(RewardNo, RewardCode, Seq)) ;";

	private static final String DB_STRUCTURE_CREATE_TEXT_5 =
			"CREATE TABLE SurveyMasterHeader( SetNo varchar(5) PRIMARY KEY, SetDesc varchar(50) NULL,"
			+" last_modified datetime) ;";

    /**
     * IsRead is a varchar, so its default is the text '0', while the bit flags in other tables
     * default to the integer 0.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_50 =
            "CREATE TABLE BroadCast( SalesNo varchar(10), BroadDate varchar(10) , Seq smallint, MessageBroad varchar(120) NULL, IsRead varchar(1) NULL DEFAULT ('0'),"
            +" last_modified datetime,PRIMARY KEY(SalesNo, BroadDate, Seq)) ;";
    
	/**
	 * This is the only table here with no last_modified column. The key covers all three columns,
	 * so each employee, company and branch link is stored once.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_51 =
			"CREATE TABLE EmpOfBranch( EmpCode varchar(15), CompanyID varchar(10), BranchCode varchar(10),"
			+" PRIMARY KEY(EmpCode, CompanyID, BranchCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_52 =
			"CREATE TABLE RewardPeriod( StartDate varchar(10), EndDate varchar(10), PromotionNo varchar(5),"
			+" last_modified datetime,PRIMARY KEY(StartDate, EndDate, PromotionNo)) ;";
	
	/**
	 * Key is (ReqNo, Seq) rather than the item, so one request can list the same ItemCode on
	 * several lines.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_53 =
			"CREATE TABLE ReqDetail( ReqNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL,"
			+" OnhandQty int NULL, RequestQty int NULL, RequestUnitCode varchar(10) NULL,"
			+" RequestUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(ReqNo, Seq)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_54 =
			"CREATE TABLE Supplier( SuppCode varchar(10) PRIMARY KEY, SuppName varchar(50) NULL, Addr1 varchar(120) NULL,"
			+" Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL,"
			+" Website varchar(30) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL,"
			+" Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL,"
			+" Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL,"
			+" BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_55 =
			"CREATE TABLE Bank( BankCode varchar(6) PRIMARY KEY, BankName varchar(50) NULL,"
			+" CR bit NULL DEFAULT ((0)), last_modified datetime) ;";
	
	/**
	 * One row per RangeCode and RangeSeq. RangeStart and RangeEnd become 0 only when an INSERT
	 * leaves them out.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_56 =
			"CREATE TABLE Range( RangeCode varchar(10) , RangeSeq smallint, RangeStart int NULL DEFAULT ((0)),"
			+" RangeEnd int NULL DEFAULT ((0)), RangeName varchar(40) NULL, last_modified datetime,PRIMARY KEY(RangeCode, RangeSeq)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_57 =
			"CREATE TABLE ReqHeader( ReqNo varchar(15) PRIMARY KEY, ReqDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" VanNo varchar(10) NULL, ShipDate varchar(10) NULL, ShipTo varchar(60) NULL,"
			+" ReqStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL,"
			+" BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_58 =
			"CREATE TABLE PaymentHeader( PaymentNo varchar(15) PRIMARY KEY, PaymentDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" CustNo varchar(15) NULL, TotalCash numeric(13, 2) NULL, TotalCheq numeric(13, 2) NULL,"
			+" TotalDraff numeric(13, 2) NULL, TotalTransfer numeric(13, 2) NULL, TotalCoupon numeric(13, 2) NULL,"
			+" TotalDiscNote numeric(13, 2) NULL, TotalOther numeric(13, 2) NULL, TotalDisc numeric(13, 2) NULL,"
			+" PaymentStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), PaymentCode varchar(20) NULL,"
			+" CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_59 =
			"CREATE TABLE Van( VanNo varchar(10) PRIMARY KEY, VanDesc varchar(30) NULL, CarLicense varchar(10) NULL,"
			+" CompanyID varchar(10) NULL, Volume numeric(13, 4) NULL, BranchCode varchar(10) NULL,"
			+" PrefixCode varchar(10) NULL, IsWarehouse bit NULL DEFAULT ((0)), IsUpdateStock bit NULL DEFAULT ((0)),"
			+" WHCode varchar(10) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL,"
			+" Contact1 varchar(30) NULL, Position1 varchar(30) NULL, Tel1 varchar(30) NULL,"
			+" Email1 varchar(30) NULL, Contact2 varchar(30) NULL, Position2 varchar(30) NULL,"
			+" Tel2 varchar(30) NULL, Email2 varchar(30) NULL, Contact3 varchar(30) NULL,"
			+" Position3 varchar(30) NULL, Tel3 varchar(30) NULL, Email3 varchar(30) NULL,"
			+" Contact4 varchar(30) NULL, Position4 varchar(30) NULL, Tel4 varchar(30) NULL,"
			+" Email4 varchar(30) NULL, Tel varchar(30) NULL, Fax varchar(30) NULL, last_modified datetime) ;";

	/**
	 * Uses the same five-part key as Transac_Detail, with IsFree keeping the free and charged
	 * lines of one item apart.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_6 =
			"CREATE TABLE ARDetail( DocNo varchar(15), TransacType varchar(1) , Seq smallint, ItemCode varchar(20),"
			+" IsFree bit , PackSize smallint NULL, Qty int NULL, UnitCode varchar(10) NULL,"
			+" UnitFactor numeric(8, 2) NULL, Price numeric(13, 2) NULL, Amount numeric(13, 2) NULL,"
			+" ItemDisc numeric(13, 2) NULL, AvgGroupDisc numeric(13, 2) NULL, AvgCustDisc numeric(13, 2) NULL,"
			+" AvgShopTypeDisc numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL,"
			+" last_modified datetime,PRIMARY KEY(DocNo, TransacType , Seq, ItemCode, IsFree)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_60 =
			"CREATE TABLE AttributeTable( TableCode varchar(10) PRIMARY KEY, TableDesc varchar(50) NULL,"
			+" Active bit NULL DEFAULT ((0)), Type varchar(5) NULL, last_modified datetime) ;";
	
	/**
	 * Rows are keyed by the StartDate and EndDate text pair. Two periods that overlap but differ
	 * in either date are stored as separate rows.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_61 =
			"CREATE TABLE PromEffective( StartDate varchar(10), EndDate varchar(10), AccPointPromByItem varchar(10) NULL,"
			+" AccPointPromByGroup varchar(10) NULL, AccPurPromByItem varchar(10) NULL, AccPurPromByGroup varchar(10) NULL,"
			+" last_modified datetime, PRIMARY KEY(StartDate, EndDate)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_62 =
			"CREATE TABLE TransMoneyHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, DocTime varchar(5) NULL,"
			+" SalesNo varchar(10) NULL, TransferNo varchar(15) NULL, TransferDate varchar(10) NULL,"
			+" BankCode varchar(10) NULL, PaymentCode varchar(20) NULL, NetTotal numeric(13, 2) NULL, TransferTotal numeric(13, 2) NULL,"
			+" DocStatus varchar(1) NULL, Note varchar(200) NULL, Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)),"
			+" CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_63 =
			"CREATE TABLE AttributeData( TableCode varchar(10), DataCode varchar(10), DataDesc varchar(50) NULL,"
			+" Active bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TableCode, DataCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_64 =
			"CREATE TABLE CaseInsuranceHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" CustNo varchar(15) NULL, VanNo varchar(10) NULL, TotalAmount numeric(13, 2) NULL,"
			+" DocStatus varchar(1) NULL, RefNo varchar(15) NULL, Export bit NULL DEFAULT ((0)),"
			+" EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL,"
			+" last_modified datetime) ;";
	
	/**
	 * Key is (VanNo, ItemCode) without PackSize, so a van holds one stock row per item whatever
	 * its pack size.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_65 =
			"CREATE TABLE StockOnVan( VanNo varchar(10), ItemCode varchar(20), PackSize smallint, OnhandQty int NULL,"
			+" OnhandAmt numeric(13, 2) NULL, BFQty int NULL, BFAmt numeric(13, 2) NULL,"
			+" NetCost numeric(13, 2) NULL, MinStock int NULL DEFAULT ((0)), MaxStock int NULL DEFAULT ((0)),"
			+" DamageQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(VanNo, ItemCode)) ;";
	
	/**
	 * No PRIMARY KEY, so nothing limits this table to a single row. Each INSERT adds another row
	 * under its own implicit rowid, and a query returns every row it matches.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_66 =
			"CREATE TABLE RunningNumber( TransacNo varchar(15) NULL, ToVanFormat varchar(15) NULL,"
			+" ToVanNo varchar(15) NULL, ReturnFormat varchar(15) NULL, ReturnNo varchar(15) NULL,"
			+" AdjustFormat varchar(15) NULL, AdjustNo varchar(15) NULL, TrnFormat varchar(15) NULL,"
			+" TrnNo varchar(15) NULL, AdjTakeFormat varchar(15) NULL, AdjTakeNo varchar(15) NULL,"
			+" CnFormat varchar(15) NULL, CnNo varchar(15) NULL, ReceivedSuppFormat varchar(15) NULL,"
			+" ReceivedSuppNo varchar(15) NULL, ReturnSuppFormat varchar(15) NULL, ReturnSuppNo varchar(15) NULL,"
			+" FileRunning varchar(3) NULL, last_modified datetime );";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_67 =
			"CREATE TABLE Budget( BudgetCode varchar(10) PRIMARY KEY, BudgetDesc varchar(50) NULL,"
			+" AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL,"
			+" Active bit NULL DEFAULT ((0)), last_modified datetime) ;";
	

}
