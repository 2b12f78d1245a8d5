package com.prirario.smartsales;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every statement here uses SQL Server style type names, and SQLite maps each one by affinity.
 * varchar becomes TEXT, int and smallint become INTEGER, and numeric, bit and datetime become
 * NUMERIC. Declared lengths and precisions are never enforced, so values are neither rejected nor
 * truncated for size.
 */
public class MainCreateDBActivity extends SQLiteOpenHelper{
	/**
	 * numeric(13, 2) does not round to two places. A Java double 0.1 + 0.2 is stored as
	 * 0.30000000000000004, and 12.00 is stored as integer 12. Rounding for display or totals must
	 * happen in code.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_0="CREATE TABLE Class(" + 
			" ClassCode varchar(10) PRIMARY KEY," +
    		" ClassName varchar(50) NULL," + 
    		" Target numeric(13, 2) NULL DEFAULT ((0))," +
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_1="CREATE TABLE Company(" + 
			" CompanyID varchar(10) PRIMARY KEY," +
    		" CompanyName varchar(80) NULL," + 
    		" Addr1 varchar(120) NULL," +
    		" Addr2 varchar(120) NULL," + 
    		" Tel varchar(20) NULL," +
    		" Fax varchar(20) NULL," + 
    		" Website varchar(30) NULL," +
    		" TaxID varchar(10) NULL," + 
    		" BranchCode varchar(10) NULL," + 
    		" BranchName varchar(80) NULL," +
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_10="CREATE TABLE CustomerPromotion(" + 
			" CustNo varchar(15) PRIMARY KEY," +
    		" DiscSeq varchar(15) NULL," + 
    		" PriceListNo varchar(10) NULL," +
    		" DiscPromByItem1 varchar(10) NULL," + 
    		" DiscPromByItem2 varchar(10) NULL," +
    		" DiscPromByItem3 varchar(10) NULL," + 
    		" DiscPromByGroup1 varchar(10) NULL," +
    		" DiscPromByGroup2 varchar(10) NULL," + 
    		" DiscPromByGroup3 varchar(10) NULL," +
    		" FreeItemPromByItem1 varchar(10) NULL," + 
    		" FreeItemPromByItem2 varchar(10) NULL," +
    		" FreeItemPromByItem3 varchar(10) NULL," + 
    		" FreeItemPromByGroup1 varchar(10) NULL," +
    		" FreeItemPromByGroup2 varchar(10) NULL," + 
    		" FreeItemPromByGroup3 varchar(10) NULL," +
    		" DirectShipPromByItem1 varchar(10) NULL," + 
    		" DirectShipPromByItem2 varchar(10) NULL," +
    		" DirectShipPromByItem3 varchar(10) NULL," + 
    		" DirectShipPromByGroup1 varchar(10) NULL," +
    		" DirectShipPromByGroup2 varchar(10) NULL," + 
    		" DirectShipPromByGroup3 varchar(10) NULL," +
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_100="CREATE TABLE PromGroupItem(" + 
			" GroupCode varchar(10)," +
    		" ItemCode varchar(20)," + 
    		" MinimumOrder smallint NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(GroupCode, ItemCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_101 = "CREATE TABLE RewardDetail(" + 
			" RewardNo varchar(10) ," + 
			" ItemCode varchar(20) ," +
    		" Point numeric(8, 2) NULL," + 
    		" Qty int NULL," + 
    		" UnitCode varchar(10) NULL," + 
    		" UnitFactor numeric(8, 2) NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(RewardNo, ItemCode)) ;";
	
	/**
	 * StockDate is plain text in the key. Two spellings of the same day form separate rows, and
	 * ordering by it is textual.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_102 = "CREATE TABLE CustomerStock(" + 
			" SalesNo varchar(10)," +
    		" CustNo varchar(15) ," + 
    		" StockDate varchar(10)," +
    		" ItemCode varchar(20)," + 
    		" OnhandQty int NULL," +
    		" Export bit NULL DEFAULT ((0))," + 
    		" CompanyID varchar(10) NULL," +
    		" BranchCode varchar(10) NULL," + 
    		" last_modified datetime," +
    		"PRIMARY KEY(SalesNo, CustNo, StockDate, ItemCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_103 = "CREATE TABLE SalesOrderHistory(" + 
			" SalesNo varchar(10)," +
    		" YearMonth varchar(10)," + 
    		" TargetType varchar(2)," +
    		" TargetCode varchar(20)," + 
    		" TargetQty int NULL," +
    		" ActualQty int NULL," + 
    		" TargetAmt numeric(13, 2) NULL," +
    		" ActualAmt numeric(13, 2) NULL," + 
    		" Progressive numeric(13, 2) NULL," +
    		" ActualUnit varchar(10) NULL," + 
    		" ActualUnitFactor numeric(8, 3) NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;";

	private static final String DB_STRUCTURE_CREATE_TEXT_104 = "CREATE TABLE RewardHeader(" + 
			" RewardNo varchar(10) PRIMARY KEY," +
    		" RewardName varchar(40) NULL," + 
    		" Alway bit NULL DEFAULT ((0))," +
    		" StartDate varchar(10) NULL," + 
    		" EndDate varchar(10) NULL," + 
    		" Approved bit NULL DEFAULT ((0))," +
    		" CreatedDate varchar(10) NULL," +
    		" Note varchar(100) NULL," + 
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_105 = "CREATE TABLE Mix(" + 
			" MixCode varchar(20) PRIMARY KEY," +
    		" MixDesc varchar(160) NULL," + 
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_106 = "CREATE TABLE OrderHistory(" + 
			" SalesNo varchar(10)," +
    		" CustNo varchar(15)," + 
    		" InvDate varchar(10)," +
    		" ItemCode varchar(20)," + 
    		" PackSize smallint NULL," +
    		" InvQty int NULL," + 
    		" BeginStkQty int NULL," + 
    		" InvNetAmount numeric(13, 2) NULL DEFAULT ((0))," +
    		" last_modified datetime," +
    		"PRIMARY KEY(SalesNo, CustNo, InvDate, ItemCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_107 = "CREATE TABLE MixItem(" + 
			" MixCode varchar(20)," +
    		" ItemCode varchar(20)," + 
    		" Qty int NULL DEFAULT ((0))," +
    		" last_modified datetime," +
    		"PRIMARY KEY(MixCode, ItemCode)) ;";

	/**
	 * The bit flags default to 0 and hold numeric 0 or 1 under NUMERIC affinity. A flag written as
	 * the text 'true' stays text and will not equal 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_108 = "CREATE TABLE Sales(" + 
			" SalesNo varchar(10) PRIMARY KEY," +
    		" SalesName varchar(50) NULL," + 
    		" Passwd varchar(6) NULL," +
    		" CompanyID varchar(10) NULL," + 
    		" PaymentCode varchar(20) NULL," + 
    		" SupNo varchar(10) NULL," +
    		" VanNo varchar(10) NULL," + 
    		" WhsCode varchar(10) NULL," +
    		" OrderType varchar(2) NULL," + 
    		" OrderFormat varchar(15) NULL," +
    		" OrderNo varchar(15) NULL," + 
    		" RefundFormat varchar(15) NULL," +
    		" RefundNo varchar(15) NULL," + 
    		" ReqFormat varchar(15) NULL," +
    		" ReqNo varchar(15) NULL," + 
    		" CountFormat varchar(15) NULL," +
    		" CountNo varchar(15) NULL," + 
    		" RewardFormat varchar(15) NULL," +
    		" RewardNo varchar(15) NULL," + 
    		" PaymentFormat varchar(15) NULL," +
    		" PaymentNo varchar(15) NULL," + 
    		" POrderFormat varchar(15) NULL," +
    		" POrderNo varchar(15) NULL," + 
    		" BuyBottleFormat varchar(15) NULL," +
    		" BuyBottleNo varchar(15) NULL," + 
    		" CaseInsuranceFormat varchar(15) NULL," +
    		" CaseInsuranceNo varchar(15) NULL," + 
    		" CaseRefundFormat varchar(15) NULL," +
    		" CaseRefundNo varchar(15) NULL," + 
    		" TempInvFormat varchar(15) NULL," +
    		" TempInvNo varchar(15) NULL," + 
    		" TransferFormat varchar(15) NULL," +
    		" TransferNo varchar(15) NULL," + 
    		" ItemDisc bit NULL DEFAULT ((0))," +
    		" GroupDisc bit NULL DEFAULT ((0))," + 
    		" CustDisc bit NULL DEFAULT ((0))," +
    		" ShopTypeDisc bit NULL DEFAULT ((0))," + 
    		" UseGPS bit NULL DEFAULT ((0))," +
    		" BranchCode varchar(5) NULL," + 
    		" PrefixCode varchar(10) NULL," +
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_109 = "CREATE TABLE Amphur(" + 
			" AmphurCode varchar(5)," +
    		" ProvCode varchar(5)," + 
    		" AmphurDesc varchar(40) NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(AmphurCode, ProvCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_11 = "CREATE TABLE SurveyTransac(" + 
			" SalesNo varchar(10)," +
    		" SurveyDate varchar(10)," + 
    		" CustNo varchar(15)," +
    		" SetNo varchar(5)," + 
    		" QuesNo smallint," +
    		" AnswerDesc varchar(100) NULL," + 
    		" AnswerYesNo bit NULL DEFAULT ((0))," + 
    		" AnswerChoice1 bit NULL DEFAULT ((0))," +
    		" AnswerChoice2 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice3 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice4 bit NULL DEFAULT ((0))," +
    		" AnswerChoice5 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice6 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice7 bit NULL DEFAULT ((0))," +
    		" AnswerChoice8 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice9 bit NULL DEFAULT ((0))," + 
    		" AnswerChoice10 bit NULL DEFAULT ((0))," +
    		" SurveyStatus varchar(1) NULL," +  
    		" CompanyID varchar(10) NULL," +  
    		" BranchCode varchar(10) NULL," +  
    		" last_modified datetime, " +
    		"PRIMARY KEY(SalesNo, SurveyDate, CustNo, SetNo, QuesNo)) ;";

	private static final String DB_STRUCTURE_CREATE_TEXT_110 = "CREATE TABLE Category(" + 
			" CategoryCode varchar(10) PRIMARY KEY," +
    		" CategoryName varchar(50) NULL," + 
    		" ClassCode varchar(10) NULL," +
    		" Target numeric(13, 2) NULL DEFAULT ((0))," + 
    		" last_modified datetime) ;";
	
	/**
	 * TaxRate has NUMERIC affinity, so 7, 7.0 and '7.00' are all stored as integer 7 and collide
	 * in the key, while 7.5 stays distinct. One TaxCode may appear once per distinct rate.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_111 = "CREATE TABLE Tax(" + 
			" TaxCode varchar(3),"+
			" TaxDesc varchar(120) NULL," + 
    		" TaxRate numeric(8, 2)," +
    		" last_modified datetime," +
    		"PRIMARY KEY(TaxCode,TaxRate)) ;";
	
	/**
	 * "smallint PRIMARY KEY" is not spelled INTEGER PRIMARY KEY, so CreditTerm is an ordinary
	 * unique column and not an alias of the rowid. An insert that omits it stores NULL instead of
	 * receiving a new number.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_112 = "CREATE TABLE CashDisc(" + 
			" CreditTerm smallint PRIMARY KEY," +
    		" Discount numeric(8, 2) NULL," + 
    		" last_modified datetime) ;";
	
	/**
	 * A row inserted with only ItemCode and UnitCode gets UnitFactor 1, UnitPrice 0, UnitCost 0
	 * and UnitStatus '1'. A missing factor therefore behaves as the base unit rather than NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_113 = "CREATE TABLE UnitOfItem(" + 
			" ItemCode varchar(20),"+
			" UnitCode varchar(10)," + 
    		" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," +
    		" UnitPrice numeric(13, 2) NULL DEFAULT ((0))," + 
    		" UnitCost numeric(13, 2) NULL DEFAULT ((0))," + 
    		" UnitStatus varchar(1) NULL DEFAULT (\'1\')," + 
    		" last_modified datetime," +
    		" PRIMARY KEY(ItemCode, UnitCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_114 = "CREATE TABLE DailyStock(" + 
			" StockDate varchar(10),"+
			" VanNo varchar(10)," +
    		" ItemCode varchar(20)," + 
			" BFQty int NULL," +
    		" InQty int NULL," + 
			" OutQty int NULL," + 
    		" BalQty int NULL," +
    		" last_modified datetime ," +
    		"PRIMARY KEY(StockDate, VanNo, ItemCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_115 = "CREATE TABLE Activity(" + 
			" ActCode varchar(2) PRIMARY KEY,"+
			" ActDesc varchar(50) NULL," + 
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_116 = "CREATE TABLE TransMoneyDetail(" + 
			" DocNo varchar(15),"+
			" Seq smallint ," +
    		" InvNo varchar(15) NULL," + 
			" InvDate varchar(10) NULL," +
    		" NetAmt numeric(13, 2) NULL," + 
			" TransferAmt numeric(13, 2) NULL," + 
    		" last_modified datetime," +
    		"PRIMARY KEY(DocNo,Seq)) ;";
	
	/**
	 * last_modified is declared datetime and so has NUMERIC affinity. A timestamp written as text
	 * that does not parse as a number stays TEXT. In comparisons every numeric value sorts before
	 * every text value, so mixing stored forms breaks ordering by this column.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_117 = "CREATE TABLE TimeStampSync("+
			 " TimeStampSyncname varchar(15) PRIMARY KEY,"+
             "last_modified datetime);";
	
	/**
	 * No key or constraint limits this table to one row. Each insert adds another row, so readers
	 * and writers must agree on replacing or selecting a single row.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_118 = "CREATE TABLE TimeStampLastSync(last_modified datetime);";
	
	/**
	 * Like TimeStampLastSync, nothing here limits the row count. Syncstatusnum may also be NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_119 = "CREATE TABLE StatusSync(Syncstatusnum int NULL);";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_12 = "CREATE TABLE MonthlyStkBal(" + 
			" VanNo varchar(10) ," +
    		" ItemCode varchar(20) ," + 
    		" Period varchar(10),"+
    		" PackSize smallint NULL," + 
    		" Cost numeric(13, 2) NULL," + 
			" BFQty int NULL," + 
			" BFVal numeric(13, 2) NULL," +
    		" ReceivedQty int NULL," + 
			" ReceivedVal numeric(13, 2) NULL," + 
    		" IssuedQty int NULL," + 
			" IssuedVal numeric(13, 2) NULL," +
    		" BalanceQty int NULL," + 
			" BalanceVal numeric(13, 2) NULL," +
    		" last_modified datetime, " +
    		"PRIMARY KEY(VanNo, ItemCode, Period)) ;";
	
	/**
	 * No key on this table either, so repeated inserts accumulate rows. The start and finish
	 * columns have the same NUMERIC affinity rules as last_modified.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_120 = "CREATE TABLE StatusSyncUp(start_modified datetime,finish_modified datetime,Syncstatusnum int NULL);";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_121 = "CREATE TABLE tblRouteSync( RouteSync varchar(10) PRIMARY KEY, Port varchar(10) NULL, IPAddress1 varchar(50) NULL, IPAddress2 varchar(50) NULL, IPSync varchar(20) NULL, PrinterType smallint NULL, PrinterPort smallint NULL, last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_122 = "CREATE TABLE IssueType(" +
			" IssueType varchar(2) PRIMARY KEY," +
			" IssueTypeDesc varchar(30) NULL," +
			"last_modified datetime) ;";
	
	/**
	 * IssueCode is in the primary key yet declared NULL. SQLite allows NULL in a primary key that
	 * is not an INTEGER PRIMARY KEY, and two NULLs never count as equal. Several rows with the
	 * same IssueType and a NULL IssueCode can therefore coexist.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_123 = "CREATE TABLE IssueMaster(" + 
			" IssueType varchar(2)," +
    		" IssueCode varchar(5) NULL," + 
			"IssueDesc varchar(80) NULL," +
    		"last_modified datetime," +
    		"PRIMARY KEY(IssueType,IssueCode)) ;";
	
	/**
	 * Only CustNo here lacks the NULL keyword; IssueDate, IssueType and IssueSeq accept NULL.
	 * Uniqueness is enforced only among rows whose four key columns are all non-NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_124 = "CREATE TABLE CustomerIssue(" + 
			" CustNo varchar(15)," +
    		" IssueDate varchar(10) NULL," + 
			" IssueTime varchar(5) NULL," +
    		" IssueType varchar(2) NULL," + 
			" IssueSeq smallint NULL," +
    		" IssueDesc varchar(120) NULL," + 
			" SolveStatus bit NULL DEFAULT ((0))," +
    		" last_modified datetime," +
    		"PRIMARY KEY(CustNo,IssueDate,IssueType,IssueSeq)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_125 = "CREATE TABLE CustStockHeader(" + 
			" CountNo varchar(30) PRIMARY KEY," +
    		" SalesNo varchar(10) NULL," + 
			"CustNo varchar(15) NULL," +
    		"CountDate varchar(10) NULL," + 
			"CountTime varchar(5) NULL," +
    		"CountStatus varchar(2) NULL," + 
			"Export bit NULL DEFAULT ((0))," +
			"last_modified datetime) ;";
	
	/**
	 * ItemCode is varchar(10) here but varchar(20) in the other tables. SQLite ignores the width,
	 * so a 20-character code is stored whole and still equals the same code elsewhere.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_126 = "CREATE TABLE CustStockDetail(" + 
			" CountNo varchar(30),"+
			" ItemCode varchar(10) NULL," +
    		" UnitCode varchar(10) NULL," + 
			" Qty smallint NULL," +
    		" RetailPrice numeric(13,2) NULL," + 
			" ExpireDate varchar(10) NULL," +
    		" NumFacing smallint NULL," + 
			"LastFlag bit NULL DEFAULT ((0))," +
			"PromType varchar(3) NULL," +
			"PromNo varchar(10) NULL," +
			"PromCorrect bit NULL DEFAULT ((0))," +
			"last_modified datetime," +
			"PRIMARY KEY(CountNo,ItemCode,UnitCode)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_127 = "CREATE TABLE SurveyTransHeader(" + 
			" SurveyNo varchar(30) PRIMARY KEY,"+
			" SalesNo varchar(10) NULL," +
    		"CustNo varchar(15) NULL," + 
			"SurveyDate varchar(10) NULL," +
    		"SurveyTime varchar(5) NULL," + 
			"SurveyStatus varchar(2) NULL," + 
			"Export bit NULL DEFAULT ((0)),"+
    	    "last_modified datetime) ;";
	
	/**
	 * SetNo and QuesNo are key columns that accept NULL. A survey may hold many rows sharing a
	 * SurveyNo and a NULL SetNo or QuesNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_128 = "CREATE TABLE SurveyTransDetail(" + 
			" SurveyNo varchar(30),"+
			" SetNo varchar(5) NULL," +
    		" QuesNo smallint NULL," +
    		" AnswerDesc varchar(100) NULL," + 
			" AnswerYesNo bit NULL DEFAULT ((0))," +
			" AnswerChoice1 bit NULL DEFAULT ((0)),"+ 
			" AnswerChoice2 bit NULL DEFAULT ((0)),"+
			"AnswerChoice3 bit NULL DEFAULT ((0)),"+
			"AnswerChoice4 bit NULL DEFAULT ((0)),"+
			"AnswerChoice5 bit NULL DEFAULT ((0)),"+
			"AnswerChoice6 bit NULL DEFAULT ((0)),"+
			"AnswerChoice7 bit NULL DEFAULT ((0)),"+
			"AnswerChoice8 bit NULL DEFAULT ((0)),"+
			"AnswerChoice9 bit NULL DEFAULT ((0)),"+
			"AnswerChoice10 bit NULL DEFAULT ((0)),"+
			" last_modified datetime," +
		    "PRIMARY KEY(SurveyNo,SetNo,QuesNo)) ;";
	
	/**
	 * For the same reason SyncSeq gets no automatic value. Each header row needs its sequence
	 * supplied explicitly, and SyncAndroidDetail rows match headers on that value.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_129 = "CREATE TABLE SyncAndroidHeader(" + 
			" SyncSeq smallint PRIMARY KEY,"+
			" SyncType varchar(1) NULL," +
    		"SyncTime datetime NULL," +
    		"SyncLoadStatus bit NULL DEFAULT ((0))," +
			"SyncInstallStatus bit NULL DEFAULT ((0)),"+ 
			"SyncNumCount smallint NULL,"+
			"SyncNumFinish smallint NULL,"+
			"SyncInstallFinish smallint NULL,"+
			"last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_13="CREATE TABLE GroupPrice(" + 
			" PriceListNo varchar(10) PRIMARY KEY," +
    		" PriceListDesc varchar(50) NULL," + 
    		" Approved bit NULL DEFAULT ((0))," +
    		" last_modified datetime) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_130 = "CREATE TABLE SyncAndroidDetail(" + 
			" SyncSeq smallint,"+
			" Synctbname varchar(100)," +
    		" Synctbdata text NULL," + 
			"SynctbLoadStatus bit NULL DEFAULT ((0))," +
    		"SynctbInstallStatus bit NULL DEFAULT ((0))," + 
			"last_modified datetime," +
			"PRIMARY KEY(SyncSeq,Synctbname)) ;";
	
	/**
	 * CustNo is declared 20 wide here and in Outstanding but 15 in other tables. The width is not
	 * enforced, so joins on CustNo compare the full text either way.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_131 = "CREATE TABLE CustomerPhoto(" + 
			" CustNo varchar(20),"+
    		"SalesNo varchar(10)," +
    		"Seq smallint," + 
			" PhotoName varchar(200) NULL," +
			"PhotoComment varchar(200) NULL,"+ 
			" PhotoImage blob NULL,"+ 
			"PhotoExport bit NULL DEFAULT ((0)),"+ 
			"last_modified datetime," +
			"PRIMARY KEY(CustNo,SalesNo,Seq)) ;";

	/**
	 * CheqNo is part of the key. One payment may list the same invoice under several types or
	 * cheques, but not twice with an identical type and cheque.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_14="CREATE TABLE PaymentDetail(" + 
			" PaymentNo varchar(15) ," +
    		" InvNo varchar(15)," + 
    		" PaymentType varchar(2),"+
    		" CheqNo varchar(16)," + 
    		" CheqDate varchar(10) NULL," + 
			" BankCode varchar(6) NULL," + 
			" PaymentAmt numeric(13, 2) NULL DEFAULT ((0))," +
    		" PayInBank varchar(6) NULL," + 
			" last_modified datetime," +
    		"PRIMARY KEY(PaymentNo, InvNo, PaymentType, CheqNo)) ;";
	
	private static final String DB_STRUCTURE_CREATE_TEXT_15="CREATE TABLE Outstanding(" + 
			" CustNo varchar(20) ," +
    		" InvNumber varchar(15)," + 
			" InvDate varchar(10) NULL," +
    		" Balance numeric(13, 2) NULL DEFAULT ((0))," + 
			" PayTotal numeric(13, 2) NULL DEFAULT ((0))," +
    		" Completely bit NULL DEFAULT ((0))," + 
			" TransferAmt numeric(13, 2) NULL DEFAULT ((0))," + 
			" CompanyID varchar(10) NULL," + 
			" BranchCode varchar(10) NULL," +
    		" last_modified datetime, " +
    		"PRIMARY KEY(CustNo, InvNumber)) ;";
	
	/**
	 * UnitFactor again defaults to 1 and UnitPrice to 0. One price list may hold several units of
	 * the same item, one row per UnitCode.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_16="CREATE TABLE GroupPriceList(" + 
			" PriceListNo varchar(10) ," +
    		" ItemCode varchar(20)," + 
			" UnitCode varchar(10) ," +
    		" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," + 
			" UnitPrice numeric(13, 2) NULL DEFAULT ((0))," +
    		" last_modified datetime, " +
    		"PRIMARY KEY(PriceListNo, ItemCode, UnitCode)) ;";
}
