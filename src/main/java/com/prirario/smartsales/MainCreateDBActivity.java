/*
 * Creates and opens the device's SQLite sales database and offers a few row helpers. A long run of
 * CREATE TABLE strings defines the schema, and onCreate executes them in order. createDataBase
 * calls onCreate only when checkDataBase cannot open the file at the fixed /sdcard/data/db path;
 * openDataBase then hands back a handle and close() shuts it. The static myDataBase field holds
 * the last handle opened on that path and is shared by every instance, while the SQLiteOpenHelper
 * base separately manages a file of the same name in the app's database directory. The insert,
 * query, update, delete and GetColumns helpers act on whatever SQLiteDatabase the caller passes
 * in.
 */
package com.prirario.smartsales;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The framework calls onCreate through the SQLiteOpenHelper base only for the helper-managed file;
 * createDataBase also calls it by hand for the /sdcard file. The column types follow SQL Server
 * spelling (varchar(n), numeric(p, s), bit, datetime). SQLite accepts these as declared types and
 * derives an affinity from the type name: varchar gives TEXT, int and smallint give INTEGER, and
 * numeric, bit and datetime give NUMERIC. It enforces neither the lengths nor the precision, so a
 * varchar(10) column keeps an eleven-character string unchanged.
 */
public class MainCreateDBActivity extends SQLiteOpenHelper{
	/**
	 * Keyed by ClassCode alone, so a second insertClass with an existing code is refused and the
	 * logged id is -1. Because the key is not an INTEGER PRIMARY KEY, SQLite still lets ClassCode
	 * be NULL, and NULL codes never clash with each other. Target defaults to 0 only when the
	 * column is omitted; an explicit NULL stays NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_0="CREATE TABLE Class(" + 
			" ClassCode varchar(10) PRIMARY KEY," +
    		" ClassName varchar(50) NULL," + 
    		" Target numeric(13, 2) NULL DEFAULT ((0))," +
    		" last_modified datetime) ;";
	
	/**
	 * One row per CompanyID, and every other column is nullable. last_modified is declared
	 * datetime, which gives it NUMERIC affinity, so a timestamp string that is not a number
	 * literal is kept as text exactly as written.
	 */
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
    		" TaxBranchID varchar(10) NULL," +
    		" last_modified datetime) ;";
	
	/**
	 * At most one row per CustNo, so a customer's references of each kind are limited to the three
	 * numbered columns (Item1–3, Group1–3). A further reference of the same kind has no column to
	 * go in. No REFERENCES clause ties CustNo to Customer, so a row may name a customer that has
	 * no Customer row.
	 */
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
	
	/**
	 * The composite key lets the same ItemCode appear under several GroupCodes, but only once
	 * under each. MinimumOrder is smallint, which only selects INTEGER affinity; SQLite puts no
	 * 16-bit limit on it, so 100000 is stored as given.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_100="CREATE TABLE PromGroupItem(" + 
			" GroupCode varchar(10)," +
    		" ItemCode varchar(20)," + 
    		" MinimumOrder smallint NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(GroupCode, ItemCode)) ;";
	
	/**
	 * Keyed by (RewardNo, ItemCode). SQLite ignores the (8, 2) precision, so a Point of 1.255 is
	 * stored as 1.255 and not rounded to two places; any rounding has to happen before the insert.
	 */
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
	 * Four-column key, so one on-hand count per salesperson, customer, date and item. StockDate is
	 * varchar(10) text, so ORDER BY or range tests on it compare characters; these follow calendar
	 * order only when every date uses the same fixed-width, year-first layout.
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
	
	/**
	 * Keyed by (SalesNo, YearMonth, TargetType, TargetCode). ActualUnitFactor is declared with
	 * three decimals while the amounts have two, but SQLite stores whatever REAL or INTEGER value
	 * is written to either.
	 */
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

	/**
	 * Alway and Approved are bit columns defaulting to 0. SQLite has no boolean type: bit gives
	 * NUMERIC affinity, so 1 stays 1, the text '1' becomes the integer 1, and a non-numeric text
	 * such as 'Y' is stored as text.
	 */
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
	
	/**
	 * Keyed by MixCode. MixItem rows name a MixCode, but no constraint links the two tables, so
	 * deleting a Mix row leaves its MixItem rows in place.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_105 = "CREATE TABLE Mix(" + 
			" MixCode varchar(20) PRIMARY KEY," +
    		" MixDesc varchar(160) NULL," + 
    		" last_modified datetime) ;";
	
	/**
	 * Keyed by (SalesNo, CustNo, InvDate, ItemCode). InvNetAmount, Qty, NetAmount and CountQty
	 * default to 0 when omitted, but InvQty and BeginStkQty have no default and become NULL. In
	 * SQL, NULL plus a number yields NULL, so a sum of those two columns can come out NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_106 = "CREATE TABLE OrderHistory(" + 
			" SalesNo varchar(10)," +
    		" CustNo varchar(15)," + 
    		" InvDate varchar(10)," +
    		" ItemCode varchar(20)," + 
    		" PackSize smallint NULL," +
    		" InvQty int NULL," + 
    		" BeginStkQty int NULL," + 
    		" InvNetAmount numeric(13, 2) NULL DEFAULT ((0))," +
    		" Qty int NULL DEFAULT ((0))," +
    		" NetAmount numeric(13, 2) NULL DEFAULT ((0))," +
    		" CountQty int NULL DEFAULT ((0))," +
    		" last_modified datetime," +
    		"PRIMARY KEY(SalesNo, CustNo, InvDate, ItemCode)) ;";
	
	/**
	 * Keyed by (MixCode, ItemCode), so an item appears once per mix; Qty defaults to 0 when not
	 * supplied.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_107 = "CREATE TABLE MixItem(" + 
			" MixCode varchar(20)," +
    		" ItemCode varchar(20)," + 
    		" Qty int NULL DEFAULT ((0))," +
    		" last_modified datetime," +
    		"PRIMARY KEY(MixCode, ItemCode)) ;";

	/**
	 * One row per SalesNo, holding many Format/No column pairs, all varchar(15), and bit flags
	 * that default to 0. Because the No columns are text, a value like '000099' keeps its leading
	 * zeros. Comparisons are by character, so '99' sorts after '100' and MAX over the column
	 * follows that text order.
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
    		" CustStockFormat varchar(15) NULL," +
    		" CustStockNo varchar(15) NULL," +
    		" SurveyFormat varchar(15) NULL," +
    		" SurveyNo varchar(15) NULL," +
    		" SalesInvoiceFormat varchar(15) NULL," +
    		" SalesInvoiceNo varchar(15) NULL," +
    		" PaymentTBFormat varchar(15) NULL," +
    		" PaymentTBNo varchar(15) NULL," +
    		" ReturnTBFormat varchar(15) NULL," +
    		" ReturnTBNo varchar(15) NULL," +
    		" InvoiceTBFormat varchar(15) NULL," +
    		" InvoiceTBNo varchar(15) NULL," +
    		" InvCRTBFormat varchar(15) NULL," +
    		" InvCRTBNo varchar(15) NULL," +
    		" ExchangeFormat varchar(15) NULL," +
    		" ExchangeNo varchar(15) NULL," +
    		" CustBillingFormat varchar(15) NULL," +
    		" CustBillingNo varchar(15) NULL," +
    		" CustBillingTBFormat varchar(15) NULL," +
    		" CustBillingTBNo varchar(15) NULL," +
    		" GPSAutoApproved bit NULL DEFAULT ((0))," +
    		" last_modified datetime) ;";
	
	/**
	 * Keyed by (AmphurCode, ProvCode), so the same AmphurCode may appear once under each ProvCode;
	 * a lookup by AmphurCode alone can return several rows.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_109 = "CREATE TABLE Amphur(" + 
			" AmphurCode varchar(5)," +
    		" ProvCode varchar(5)," + 
    		" AmphurDesc varchar(40) NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(AmphurCode, ProvCode)) ;";
	
	/**
	 * Five-column key: one answer row per salesperson, date, customer, question set and question
	 * number. The ten AnswerChoice bits and AnswerYesNo each default to 0, so an inserted row only
	 * needs the choices that are set.
	 */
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

	/**
	 * ClassCode is an ordinary column here, not part of the key. updateCategory and deleteCategory
	 * match on both codes, so they affect at most the one row whose CategoryCode matches, and only
	 * if its ClassCode also agrees. No REFERENCES clause ties ClassCode to Class.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_110 = "CREATE TABLE Category(" + 
			" CategoryCode varchar(10) PRIMARY KEY," +
    		" CategoryName varchar(50) NULL," + 
    		" ClassCode varchar(10) NULL," +
    		" Target numeric(13, 2) NULL DEFAULT ((0))," + 
    		" last_modified datetime) ;";
	
	/**
	 * The key pairs TaxCode with TaxRate, so one code can hold several rates, for example rates 7
	 * and 0 give two rows. TaxRate has NUMERIC affinity: the text '7.00' and the number 7 are both
	 * stored as the integer 7, so inserting both clashes on the key.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_111 = "CREATE TABLE Tax(" + 
			" TaxCode varchar(3),"+
			" TaxDesc varchar(120) NULL," + 
    		" TaxRate numeric(8, 2)," +
    		" last_modified datetime," +
    		"PRIMARY KEY(TaxCode,TaxRate)) ;";
	
	/**
	 * The declared type is smallint, not exactly INTEGER, so this key is an ordinary unique column
	 * rather than the rowid. A text value such as '30' is turned into the integer 30 before the
	 * uniqueness check, so '30' and 30 collide.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_112 = "CREATE TABLE CashDisc(" + 
			" CreditTerm smallint PRIMARY KEY," +
    		" Discount numeric(8, 2) NULL," + 
    		" last_modified datetime) ;";
	
	/**
	 * Keyed by (ItemCode, UnitCode), giving one row per unit of an item. When omitted, UnitFactor
	 * defaults to 1, the two money columns default to 0, and UnitStatus defaults to the text '1';
	 * the backslash-quotes are only Java escapes for plain single quotes.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_113 = "CREATE TABLE UnitOfItem(" + 
			" ItemCode varchar(20),"+
			" UnitCode varchar(10)," + 
    		" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," +
    		" UnitPrice numeric(13, 2) NULL DEFAULT ((0))," + 
    		" UnitCost numeric(13, 2) NULL DEFAULT ((0))," + 
    		" UnitStatus varchar(1) NULL DEFAULT (\'1\')," + 
    		" Barcode varchar(30) NULL," +
    		" last_modified datetime," +
    		" PRIMARY KEY(ItemCode, UnitCode)) ;";
	
	/**
	 * Keyed by (StockDate, VanNo, ItemCode). None of the four quantity columns has a default, so a
	 * row written with only some of them leaves the rest NULL.
	 */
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
	
	/**
	 * Keyed by a two-character ActCode; as with every varchar here, SQLite does not stop a longer
	 * code from being stored.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_115 = "CREATE TABLE Activity(" + 
			" ActCode varchar(2) PRIMARY KEY,"+
			" ActDesc varchar(50) NULL," + 
    		" last_modified datetime) ;";
	
	/**
	 * Keyed by (DocNo, Seq), so each document holds numbered lines and Seq must be unique within a
	 * DocNo. Seq is smallint, which gives INTEGER affinity: the text '1' and the number 1 are the
	 * same key.
	 */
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
	 * One last_modified value per TimeStampSyncname, since the name is the key; writing a second
	 * row for a name fails instead of replacing it unless the caller uses a replace-style insert.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_117 = "CREATE TABLE TimeStampSync("+
			 " TimeStampSyncname varchar(15) PRIMARY KEY,"+
             "last_modified datetime);";
	
	/**
	 * A single column and no key, so nothing limits the table to one row; code that reads it as
	 * one value has to pick which row to use.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_118 = "CREATE TABLE TimeStampLastSync(last_modified datetime);";
	
	/**
	 * Like TimeStampLastSync, a single-column table without a key that accepts any number of rows.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_119 = "CREATE TABLE StatusSync(Syncstatusnum int NULL);";
	
	/**
	 * Keyed by (VanNo, ItemCode, Period), so there is one balance row per van, item and period;
	 * the Qty columns are int and the Val columns are numeric(13, 2).
	 */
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
	 * No key and no defaults, so each insert adds a row and every column not supplied stays NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_120 = "CREATE TABLE StatusSyncUp(start_modified datetime,finish_modified datetime,Syncstatusnum int NULL);";
	
	/**
	 * Keyed by RouteSync. Port is declared as text, so a numeric port is stored as text and
	 * comparisons against it are text comparisons; PrinterType and PrinterPort are smallint.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_121 = "CREATE TABLE tblRouteSync( RouteSync varchar(10) PRIMARY KEY, Port varchar(10) NULL, IPAddress1 varchar(50) NULL, IPAddress2 varchar(50) NULL, IPSync varchar(20) NULL, PrinterType smallint NULL, PrinterPort smallint NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by IssueType. IssueMaster and CustomerIssue carry the same IssueType code, but no
	 * constraint ties them together.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_122 = "CREATE TABLE IssueType(" +
			" IssueType varchar(2) PRIMARY KEY," +
			" IssueTypeDesc varchar(30) NULL," +
			"last_modified datetime) ;";
	
	/**
	 * IssueCode is in the key yet declared NULL. SQLite allows NULL in a non-INTEGER primary key,
	 * and rows with a NULL IssueCode never conflict, so several of them can share one IssueType.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_123 = "CREATE TABLE IssueMaster(" + 
			" IssueType varchar(2)," +
    		" IssueCode varchar(5) NULL," + 
			"IssueDesc varchar(80) NULL," +
    		"last_modified datetime," +
    		"PRIMARY KEY(IssueType,IssueCode)) ;";
	
	/**
	 * Every key column except CustNo is declared NULL, and SQLite permits NULL there, so rows
	 * lacking a date, type or sequence never clash on the key. SolveStatus defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_124 = "CREATE TABLE CustomerIssue(" + 
			" CustNo varchar(15)," +
    		" IssueDate varchar(10) NULL," + 
			" IssueTime varchar(5) NULL," +
    		" IssueType varchar(2) NULL," + 
			" IssueSeq smallint NULL," +
    		" IssueDesc varchar(120) NULL," + 
			" SolveStatus bit NULL DEFAULT ((0))," +
    		" Latitude varchar(30) NULL," +
    		" Longitude varchar(30) NULL," +
    		" SatelliteTime varchar(5) NULL," +
    		" SyncStatus varchar(1) NULL," +
    		" last_modified datetime," +
    		"PRIMARY KEY(CustNo,IssueDate,IssueType,IssueSeq)) ;";
	
	/**
	 * Keyed by CountNo, declared varchar(30), which is wider than the varchar(15) document numbers
	 * used in most other headers. Export defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_125 = "CREATE TABLE CustStockHeader(" + 
			" CountNo varchar(30) PRIMARY KEY," +
    		" SalesNo varchar(10) NULL," + 
			"CustNo varchar(15) NULL," +
    		"CountDate varchar(10) NULL," + 
			"CountTime varchar(5) NULL," +
    		"CountStatus varchar(2) NULL," + 
			"Export bit NULL DEFAULT ((0))," +
			" LocCode varchar(10) NULL," +
			" Latitude varchar(30) NULL," +
			" Longitude varchar(30) NULL," +
			" SatelliteTime varchar(5) NULL," +
			" SyncStatus varchar(1) NULL," +
			"last_modified datetime) ;";
	
	/**
	 * Keyed by (CountNo, ItemCode, UnitCode). ItemCode is declared varchar(10) here against
	 * varchar(20) in most tables; since SQLite enforces no length, longer item codes are still
	 * stored whole.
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
			" Qty2 smallint NULL," +
			" ExpireDate2 varchar(10) NULL," +
			" Qty3 smallint NULL," +
			" ExpireDate3 varchar(10) NULL," +
			"last_modified datetime," +
			"PRIMARY KEY(CountNo,ItemCode,UnitCode)) ;";
	
	/**
	 * Keyed by SurveyNo, varchar(30). It pairs with SurveyTransDetail through that number, though
	 * no constraint enforces the link.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_127 = "CREATE TABLE SurveyTransHeader(" + 
			" SurveyNo varchar(30) PRIMARY KEY,"+
			" SalesNo varchar(10) NULL," +
    		"CustNo varchar(15) NULL," + 
			"SurveyDate varchar(10) NULL," +
    		"SurveyTime varchar(5) NULL," + 
			"SurveyStatus varchar(2) NULL," + 
			"Export bit NULL DEFAULT ((0)),"+
    	    " CompanyID varchar(10) NULL," +
    	    " BranchCode varchar(10) NULL," +
    	    " Latitude varchar(30) NULL," +
    	    " Longitude varchar(30) NULL," +
    	    " SatelliteTime varchar(5) NULL," +
    	    " SyncStatus varchar(1) NULL," +
    	    "last_modified datetime) ;";
	
	/**
	 * Keyed by (SurveyNo, SetNo, QuesNo), with SetNo and QuesNo declared NULL; rows where either
	 * is NULL never conflict. The answer bits default to 0.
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
			" OtherChoice varchar(200) NULL," +
			" last_modified datetime," +
		    "PRIMARY KEY(SurveyNo,SetNo,QuesNo)) ;";
	
	/**
	 * SyncSeq is a smallint key, not the rowid, so inserts must supply it. The load and install
	 * flags default to 0.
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
	
	/**
	 * Keyed by PriceListNo; GroupPriceList holds the prices for each list number, linked only by
	 * the shared value.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_13="CREATE TABLE GroupPrice(" + 
			" PriceListNo varchar(10) PRIMARY KEY," +
    		" PriceListDesc varchar(50) NULL," + 
    		" Approved bit NULL DEFAULT ((0))," +
    		" last_modified datetime) ;";
	
	/**
	 * Keyed by (SyncSeq, Synctbname). Synctbdata is declared text, so it has TEXT affinity and no
	 * length limit; the two status bits default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_130 = "CREATE TABLE SyncAndroidDetail(" + 
			" SyncSeq smallint,"+
			" Synctbname varchar(100)," +
    		" Synctbdata text NULL," + 
			"SynctbLoadStatus bit NULL DEFAULT ((0))," +
    		"SynctbInstallStatus bit NULL DEFAULT ((0))," + 
			"last_modified datetime," +
			"PRIMARY KEY(SyncSeq,Synctbname)) ;";
	
	/**
	 * Keyed by (CustNo, SalesNo, Seq). PhotoImage has BLOB affinity, so the bytes are stored
	 * exactly as bound; PhotoExport defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_131 = "CREATE TABLE CustomerPhoto(" + 
			" CustNo varchar(20),"+
    		"SalesNo varchar(10)," +
    		"Seq smallint," + 
			" PhotoName varchar(200) NULL," +
			"PhotoComment varchar(200) NULL,"+ 
			" PhotoImage blob NULL,"+ 
			"PhotoExport bit NULL DEFAULT ((0)),"+ 
			" PhotoDate varchar(10) NULL," +
			" PhotoTime varchar(8) NULL," +
			" Latitude varchar(30) NULL," +
			" Longitude varchar(30) NULL," +
			" SatelliteTime varchar(5) NULL," +
			" SyncStatus varchar(1) NULL," +
			"last_modified datetime," +
			"PRIMARY KEY(CustNo,SalesNo,Seq)) ;";

	/**
	 * CheqNo is part of the four-column key, so the same payment, invoice and payment type can
	 * have one row per cheque number. Rows whose CheqNo is NULL never conflict with each other.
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
			" BankBranchCode varchar(10) NULL," +
			" last_modified datetime," +
    		"PRIMARY KEY(PaymentNo, InvNo, PaymentType, CheqNo)) ;";
	
	/**
	 * Keyed by (CustNo, InvNumber). Balance, PayTotal, TransferAmt and UseDeposit default to 0,
	 * while the varchar(1) flag columns have no default and stay NULL unless written.
	 */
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
    		" InvoiceNo varchar(15) NULL," +
    		" IsTemporary varchar(1) NULL," +
    		" BillingNo varchar(15) NULL," +
    		" BillingDate varchar(10) NULL," +
    		" IsDeposit varchar(1) NULL," +
    		" IsDepositZero varchar(1) NULL," +
    		" UseDeposit numeric(13, 2) NULL DEFAULT ((0))," +
    		" SyncStatus varchar(1) NULL," +
    		" last_modified datetime, " +
    		"PRIMARY KEY(CustNo, InvNumber)) ;";
	
	/**
	 * Keyed by (PriceListNo, ItemCode, UnitCode), so each list prices each unit of an item once.
	 * UnitFactor defaults to 1 and UnitPrice to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_16="CREATE TABLE GroupPriceList(" + 
			" PriceListNo varchar(10) ," +
    		" ItemCode varchar(20)," + 
			" UnitCode varchar(10) ," +
    		" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," + 
			" UnitPrice numeric(13, 2) NULL DEFAULT ((0))," +
    		" last_modified datetime, " +
    		"PRIMARY KEY(PriceListNo, ItemCode, UnitCode)) ;";

	/**
	 * No primary key, so nothing prevents two identical rows for the same salesperson, date and
	 * customer. The fifteen Task columns, IsVerify and InPlan all default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_132 = "CREATE TABLE WorkingTime(" + 
			" SalesNo varchar(10)," +
			" WorkDate varchar(10)," +
			" TimeIn varchar(8)," +
			" TimeOut varchar(8) NULL," +
			" CustNo varchar(15) NULL," +
			" Task1 smallint NULL DEFAULT ((0))," +
			" Task2 smallint NULL DEFAULT ((0))," +
			" Task3 smallint NULL DEFAULT ((0))," +
			" Task4 smallint NULL DEFAULT ((0))," +
			" Task5 smallint NULL DEFAULT ((0))," +
			" Task6 smallint NULL DEFAULT ((0))," +
			" Task7 smallint NULL DEFAULT ((0))," +
			" Task8 smallint NULL DEFAULT ((0))," +
			" Task9 smallint NULL DEFAULT ((0))," +
			" Task10 smallint NULL DEFAULT ((0))," +
			" Task11 smallint NULL DEFAULT ((0))," +
			" Task12 smallint NULL DEFAULT ((0))," +
			" Task13 smallint NULL DEFAULT ((0))," +
			" Task14 smallint NULL DEFAULT ((0))," +
			" Task15 smallint NULL DEFAULT ((0))," +
			" IsVerify smallint NULL DEFAULT ((0))," +
			" Latitude varchar(30) NULL," +
			" Longitude varchar(30) NULL," +
			" SatelliteTime varchar(5) NULL," +
			" InPlan smallint NULL DEFAULT ((0))," +
			" PlanDate varchar(10) NULL," +
			" ReasonCode varchar(5) NULL," +
			" ReasonDesc varchar(120) NULL," +
			" CustOneTime_DocNo varchar(15) NULL," +
			" CompanyID varchar(10) NULL," +
			" BranchCode varchar(10) NULL," +
			" SyncStatus varchar(1) NULL," +
			" last_modified datetime) ;";

	/**
	 * No primary key, so every insert adds a row. Its timestamp column is named LastModified
	 * rather than last_modified, and the longitude column is spelled Longtitude; queries against
	 * this table must use these names.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_133 = "CREATE TABLE CustomerGPS(" + 
			" Date varchar(10) NULL," +
			" Time varchar(8) NULL," +
			" CustNo varchar(15) NULL," +
			" BranchNo varchar(10) NULL," +
			" Latitude varchar(30) NULL," +
			" Longtitude varchar(30) NULL," +
			" Remind smallint NULL DEFAULT ((0))," +
			" SalesNo varchar(10) NULL," +
			" Discrepancy numeric(13, 2) NULL DEFAULT ((0))," +
			" AutoApproved bit NULL DEFAULT ((0))," +
			" Approved bit NULL DEFAULT ((0))," +
			" Passwd varchar(20) NULL," +
			" SyncStatus varchar(1) NULL," +
			" LastModified datetime) ;";

	/**
	 * Keyed by CSetNo through a table-level PRIMARY KEY clause, which has the same effect as
	 * marking the column. MaximumSet, Ordering and the bit flags default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_134 = "CREATE TABLE ComboSetHeader(" + 
			" CSetNo varchar(20)," +
			" CSetDesc varchar(100) NULL," +
			" Alway bit NULL DEFAULT ((0))," +
			" StartDate varchar(10) NULL," +
			" EndDate varchar(10) NULL," +
			" MaximumSet int NULL DEFAULT ((0))," +
			" MultiGroup bit NULL DEFAULT ((0))," +
			" Approved bit NULL DEFAULT ((0))," +
			" Ordering smallint NULL DEFAULT ((0))," +
			" Note varchar(200) NULL," +
			" CreatedDate varchar(10) NULL," +
			" ModifiedDate varchar(10) NULL," +
			" ApprovedDate varchar(10) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(CSetNo)) ;";

	/**
	 * Keyed by (CSetNo, GroupCode), so a group joins a combo set at most once; QtyPerSet defaults
	 * to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_135 = "CREATE TABLE ComboSetGroup(" + 
			" CSetNo varchar(20)," +
			" GroupCode varchar(10)," +
			" QtyPerSet int NULL DEFAULT ((0))," +
			" last_modified datetime," +
			" PRIMARY KEY(CSetNo, GroupCode)) ;";

	/**
	 * Keyed by (CSetNo, StepNo). It has four numbered blocks of Free columns, each with a quantity
	 * that defaults to 0 and a unit factor that defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_136 = "CREATE TABLE ComboSetDetail(" + 
			" CSetNo varchar(20)," +
			" StepNo smallint," +
			" BreakByQty int NULL DEFAULT ((0))," +
			" DiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" FreeGroup varchar(10) NULL," +
			" FreeCode varchar(20) NULL," +
			" FreeQty int NULL DEFAULT ((0))," +
			" FreeUnitCode varchar(10) NULL," +
			" FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1))," +
			" FreeGLAccount varchar(20) NULL," +
			" FreeCode2 varchar(20) NULL," +
			" FreeQty2 int NULL DEFAULT ((0))," +
			" FreeUnitCode2 varchar(10) NULL," +
			" FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1))," +
			" FreeGLAccount2 varchar(20) NULL," +
			" FreeCode3 varchar(20) NULL," +
			" FreeQty3 int NULL DEFAULT ((0))," +
			" FreeUnitCode3 varchar(10) NULL," +
			" FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1))," +
			" FreeGLAccount3 varchar(20) NULL," +
			" FreeCode4 varchar(20) NULL," +
			" FreeQty4 int NULL DEFAULT ((0))," +
			" FreeUnitCode4 varchar(10) NULL," +
			" FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1))," +
			" FreeGLAccount4 varchar(20) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(CSetNo, StepNo)) ;";

	/**
	 * Keyed by (CustNo, CSetNo), so a customer can be linked to a set only once.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_137 = "CREATE TABLE CustomerComboSet(" + 
			" CustNo varchar(15)," +
			" CSetNo varchar(20)," +
			" CreatedDateTime varchar(20) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(CustNo, CSetNo)) ;";

	/**
	 * Keyed by DocNo. VatTotal is declared with four decimals and the other totals with two, but
	 * SQLite keeps the full value written to any of them.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_138 = "CREATE TABLE ExchangeHeader(" + 
			" DocNo varchar(15)," +
			" DocDate varchar(10) NULL," +
			" DocTime varchar(8) NULL," +
			" SalesNo varchar(10) NULL," +
			" VanNo varchar(10) NULL," +
			" CustNo varchar(15) NULL," +
			" RefNo varchar(15) NULL," +
			" RefDate varchar(10) NULL," +
			" VatType varchar(2) NULL," +
			" AmountTotal numeric(13, 2) NULL DEFAULT ((0))," +
			" VatTotal numeric(13, 4) NULL DEFAULT ((0))," +
			" NetTotal numeric(13, 2) NULL DEFAULT ((0))," +
			" DocStatus varchar(1) NULL," +
			" Note varchar(300) NULL," +
			" ExchangeType varchar(2) NULL," +
			" CompanyID varchar(10) NULL," +
			" BranchCode varchar(10) NULL," +
			" Latitude varchar(30) NULL," +
			" Longitude varchar(30) NULL," +
			" SatelliteTime varchar(5) NULL," +
			" SyncStatus varchar(1) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(DocNo)) ;";

	/**
	 * Keyed by (DocNo, Seq, ItemCode, Exchange), so one sequence number can carry the same item
	 * more than once as long as the Exchange value differs. QtyCS, Qty and the amounts default to
	 * 0, and UnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_139 = "CREATE TABLE ExchangeDetail(" + 
			" DocNo varchar(15)," +
			" Seq smallint," +
			" ItemCode varchar(20)," +
			" Exchange smallint," +
			" ExchangeType varchar(2) NULL," +
			" ExByCode varchar(20) NULL," +
			" ExBySeq smallint NULL," +
			" QtyCS int NULL DEFAULT ((0))," +
			" Qty int NULL DEFAULT ((0))," +
			" UnitCode varchar(10) NULL," +
			" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," +
			" Price numeric(13, 4) NULL," +
			" Amount numeric(13, 2) NULL DEFAULT ((0))," +
			" VatAmount numeric(13, 4) NULL DEFAULT ((0))," +
			" NetAmount numeric(13, 2) NULL DEFAULT ((0))," +
			" last_modified datetime," +
			" PRIMARY KEY(DocNo, Seq, ItemCode, Exchange)) ;";

	/**
	 * Keyed by DocNo; ReserveDetail lines refer to it by the same DocNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_140 = "CREATE TABLE ReserveHeader(" + 
			" DocNo varchar(15)," +
			" DocDate varchar(10) NULL," +
			" SalesNo varchar(10) NULL," +
			" CustNo varchar(15) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(DocNo)) ;";

	/**
	 * Keyed by (DocNo, SeqNo), so each line number is unique within a document; OnhandQty and Qty
	 * default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_141 = "CREATE TABLE ReserveDetail(" + 
			" DocNo varchar(15)," +
			" SeqNo smallint," +
			" ItemCode varchar(20) NULL," +
			" ItemDesc varchar(100) NULL," +
			" VatStatus varchar(1) NULL," +
			" OnhandQty int NULL DEFAULT ((0))," +
			" UnitCode varchar(10) NULL," +
			" MixCode varchar(20) NULL," +
			" Qty int NULL DEFAULT ((0))," +
			" last_modified datetime," +
			" PRIMARY KEY(DocNo, SeqNo)) ;";

	/**
	 * Keyed by (PromType, PromNo, CustNo), so a customer is listed at most once per promotion.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_142 = "CREATE TABLE PromExclude(" + 
			" PromType varchar(3)," +
			" PromNo varchar(10)," +
			" CustNo varchar(15)," +
			" last_modified datetime," +
			" PRIMARY KEY(PromType, PromNo, CustNo)) ;";

	/**
	 * Keyed by LocCode; CustStockHeader stores a LocCode column matching it by value only.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_143 = "CREATE TABLE Location(" + 
			" LocCode varchar(10)," +
			" LocName varchar(50) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(LocCode)) ;";

	/**
	 * No primary key, so repeated inserts for the same document keep adding rows. The table name
	 * is lower case, but SQLite identifiers ignore case, so "Transac_Detail_Discount" reaches the
	 * same table.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_144 = "CREATE TABLE transac_detail_discount(" + 
			" DocNo varchar(15)," +
			" DocType varchar(2)," +
			" DiscountType varchar(5)," +
			" DiscountNo varchar(20)," +
			" DiscountCode varchar(20)," +
			" DiscountStep smallint," +
			" Code varchar(20)," +
			" QtyActived int NULL DEFAULT ((0))," +
			" DiscountAmount numeric(13, 2) NULL DEFAULT ((0))," +
			" DiscountAmountBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" DiscountAmountPercent numeric(13, 2) NULL DEFAULT ((0))," +
			" DiscountLevel1 numeric(8, 2) NULL," +
			" DiscountLevel2 numeric(8, 2) NULL," +
			" DiscountLevel3 numeric(8, 2) NULL," +
			" SyncStatus varchar(1) NULL," +
			" last_modified datetime) ;";

	/**
	 * No key and no last_modified column; all quantity columns default to 0 and any rows written
	 * are kept until deleted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_145 = "CREATE TABLE Temp_ComboSet(" + 
			" OrderNo varchar(15) NULL," +
			" SuperSKU varchar(20) NULL," +
			" OrderQty int NULL DEFAULT ((0))," +
			" OrderQtyCS int NULL DEFAULT ((0))," +
			" UseQty int NULL DEFAULT ((0))," +
			" UseQtyCS int NULL DEFAULT ((0))," +
			" BalanceQty int NULL DEFAULT ((0))," +
			" BalanceQtyCS int NULL DEFAULT ((0))) ;";

	/**
	 * Like Temp_ComboSet, it has no key, so duplicate (OrderNo, SuperSKU, ItemCode) rows are
	 * accepted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_146 = "CREATE TABLE Temp_ComboSet_List(" + 
			" OrderNo varchar(15) NULL," +
			" SuperSKU varchar(20) NULL," +
			" ItemCode varchar(20) NULL," +
			" OrderQty int NULL DEFAULT ((0))," +
			" OrderQtyCS int NULL DEFAULT ((0))," +
			" DefaultUnitFactor int NULL DEFAULT ((0))) ;";

	/**
	 * No key; the int columns and the BigUnit bit all default to 0 when not supplied.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_147 = "CREATE TABLE Temp_SuperSKU(" + 
			" GroupCode varchar(10) NULL," +
			" SuperSKU varchar(20) NULL," +
			" MinimumOrder int NULL DEFAULT ((0))," +
			" OrderQty int NULL DEFAULT ((0))," +
			" OrderQtyCS int NULL DEFAULT ((0))," +
			" Rounds int NULL DEFAULT ((0))," +
			" QtyPerSet int NULL DEFAULT ((0))," +
			" BigUnit bit NULL DEFAULT ((0))) ;";

	/**
	 * No key; it repeats Temp_SuperSKU's columns with ItemCode and DefaultUnitFactor added, all
	 * defaulting to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_148 = "CREATE TABLE Temp_SuperSKU_Group(" + 
			" GroupCode varchar(10) NULL," +
			" SuperSKU varchar(20) NULL," +
			" ItemCode varchar(20) NULL," +
			" MinimumOrder int NULL DEFAULT ((0))," +
			" OrderQty int NULL DEFAULT ((0))," +
			" OrderQtyCS int NULL DEFAULT ((0))," +
			" DefaultUnitFactor int NULL DEFAULT ((0))," +
			" QtyPerSet int NULL DEFAULT ((0))," +
			" BigUnit bit NULL DEFAULT ((0))) ;";

	/**
	 * Keyed by OrderNo. Its coordinate column is spelled Longitude, while OrderHeader's is
	 * Longtitude, so a query shared by both tables needs each table's own spelling. Most money
	 * columns default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_149 = "CREATE TABLE SalesHeader(" + 
			" OrderNo varchar(15)," +
			" OrderDate varchar(10) NULL," +
			" OrderTime varchar(5) NULL," +
			" ShipDate varchar(10) NULL," +
			" SalesNo varchar(10) NULL," +
			" VanNo varchar(10) NULL," +
			" CustNo varchar(15) NULL," +
			" PONo varchar(10) NULL," +
			" PriceListNo varchar(10) NULL," +
			" VatType varchar(2) NULL," +
			" VDate varchar(10) NULL," +
			" TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0))," +
			" CustDisc numeric(13, 2) NULL DEFAULT ((0))," +
			" ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0))," +
			" DiscPer numeric(8, 2) NULL DEFAULT ((0))," +
			" DiscPerAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" DiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0))," +
			" VatTotal numeric(13, 4) NULL DEFAULT ((0))," +
			" NetTotal numeric(13, 2) NULL DEFAULT ((0))," +
			" OrderStatus varchar(1) NULL," +
			" Note varchar(300) NULL," +
			" OverCredit bit NULL DEFAULT ((0))," +
			" CreditLimit numeric(13, 2) NULL DEFAULT ((0))," +
			" CreditBalance numeric(13, 2) NULL DEFAULT ((0))," +
			" SumNetTotal numeric(13, 2) NULL DEFAULT ((0))," +
			" OverCreditAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" Latitude varchar(30) NULL," +
			" Longitude varchar(30) NULL," +
			" SatelliteTime varchar(5) NULL," +
			" ShipAddr varchar(120) NULL," +
			" OrderType varchar(4) NULL," +
			" TotalPoint int NULL DEFAULT ((0))," +
			" DirectShip bit NULL DEFAULT ((0))," +
			" BranchNo varchar(10) NULL," +
			" Export bit NULL DEFAULT ((0))," +
			" TotalCoupon numeric(13, 2) NULL," +
			" CompanyID varchar(10) NULL," +
			" BranchCode varchar(10) NULL," +
			" EndDaily bit NULL DEFAULT ((0))," +
			" TotalBeforeDiscOfTax numeric(13, 2) NULL DEFAULT ((0))," +
			" TotalAfterDiscOfTax numeric(13, 2) NULL DEFAULT ((0))," +
			" NetTotalOfTax numeric(13, 2) NULL DEFAULT ((0))," +
			" IsTemporary varchar(1) NULL," +
			" DLVMode varchar(10) NULL," +
			" SyncStatus varchar(1) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(OrderNo)) ;";

	/**
	 * The key includes the IsFree bit, so the same Seq and ItemCode can be stored twice, once with
	 * IsFree 0 and once with 1. IsFree has NUMERIC affinity, so the text '1' and the number 1 are
	 * the same key value.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_150 = "CREATE TABLE SalesDetail(" + 
			" OrderNo varchar(15)," +
			" Seq smallint," +
			" ItemCode varchar(20)," +
			" IsFree bit," +
			" PackSize smallint NULL," +
			" OrderQty int NULL," +
			" UnitCode varchar(10) NULL," +
			" UnitFactor numeric(8, 2) NULL DEFAULT ((1))," +
			" Cost numeric(13, 4) NULL," +
			" Price numeric(13, 4) NULL," +
			" Amount numeric(13, 2) NULL," +
			" ItemDisc numeric(13, 2) NULL," +
			" DiscLevel1 numeric(8, 2) NULL," +
			" DiscLevel2 numeric(8, 2) NULL," +
			" DiscLevel3 numeric(8, 2) NULL," +
			" ItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" ItemDiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" AvgGroupDisc numeric(13, 2) NULL," +
			" GroupDiscLevel1 numeric(8, 2) NULL," +
			" GroupDiscLevel2 numeric(8, 2) NULL," +
			" GroupDiscLevel3 numeric(8, 2) NULL," +
			" GroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" GroupDiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" AvgCustDisc numeric(13, 2) NULL," +
			" AvgShopTypeDisc numeric(13, 2) NULL," +
			" AvgDiscPer numeric(13, 2) NULL," +
			" AvgDiscBaht numeric(13, 2) NULL," +
			" NetAmount numeric(13, 2) NULL," +
			" VatAmount numeric(13, 4) NULL DEFAULT ((0))," +
			" FreeBy varchar(20) NULL," +
			" Selected bit NULL," +
			" WhsCode varchar(10) NULL," +
			" ItemPoint int NULL," +
			" GroupPoint int NULL," +
			" FlagFree varchar(2) NULL," +
			" FreeByPromType varchar(3) NULL," +
			" FreeByPromNo varchar(10) NULL," +
			" FreeByPromCode varchar(20) NULL," +
			" FreeByStepNo smallint NULL," +
			" GLAccount varchar(20) NULL," +
			" OrderType varchar(4) NULL," +
			" PointByPromType varchar(3) NULL," +
			" PointByPromNo varchar(10) NULL," +
			" PointByPromCode varchar(20) NULL," +
			" FreeItemDisc numeric(13, 2) NULL," +
			" FreeDiscLevel1 numeric(8, 2) NULL," +
			" FreeDiscLevel2 numeric(8, 2) NULL," +
			" FreeDiscLevel3 numeric(8, 2) NULL," +
			" FreeItemDiscPerAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" FreeItemDiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" FreeAvgGroupDisc numeric(13, 2) NULL," +
			" FreeGroupDiscLevel1 numeric(8, 2) NULL," +
			" FreeGroupDiscLevel2 numeric(8, 2) NULL," +
			" FreeGroupDiscLevel3 numeric(8, 2) NULL," +
			" FreeGroupDiscPerAmt numeric(13, 2) NULL DEFAULT ((0))," +
			" FreeGroupDiscBaht numeric(13, 2) NULL DEFAULT ((0))," +
			" BudgetCode varchar(10) NULL," +
			" AccountCode varchar(10) NULL," +
			" SubAccountCode varchar(10) NULL," +
			" CostCenterCode varchar(10) NULL," +
			" PriceOfTax numeric(13, 4) NULL DEFAULT ((0))," +
			" AmountOfTax numeric(13, 2) NULL DEFAULT ((0))," +
			" NetAmountOfTax numeric(13, 2) NULL DEFAULT ((0))," +
			" AvgDiscComboSet numeric(13, 2) NULL DEFAULT ((0))," +
			" last_modified datetime," +
			" PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)) ;";

	/**
	 * Keyed by (BankCode, BranchCode), so branch codes only need to be unique within a bank.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_151 = "CREATE TABLE BankBranch(" + 
			" BankCode varchar(6)," +
			" BranchCode varchar(10)," +
			" BranchName varchar(80) NULL," +
			" last_modified datetime," +
			" PRIMARY KEY(BankCode, BranchCode)) ;";


	/**
	 * Same key and item columns as SalesDetail, plus UseCSetNo, UseQty, SalesInvoice and
	 * SalesInvoiceNo. Because of the shared layout, a column added to one of the two tables is not
	 * present in the other.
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
			+ " PriceOfTax numeric(13, 4) NULL DEFAULT ((0)), AmountOfTax numeric(13, 2) NULL DEFAULT ((0)), NetAmountOfTax numeric(13, 2) NULL DEFAULT ((0)),"
			+ " AvgDiscComboSet numeric(13, 2) NULL DEFAULT ((0)), UseCSetNo varchar(20) NULL, UseQty int NULL DEFAULT ((0)),"
			+ " SalesInvoice varchar(1) NULL, SalesInvoiceNo varchar(15) NULL,"
			+ "last_modified datetime, PRIMARY KEY(OrderNo, Seq, ItemCode, IsFree)) ;";
	/**
	 * Keyed by (SalesNo, DocNo), so each document holds one signature per salesperson. Signature
	 * has BLOB affinity and keeps the bound bytes as they are.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_18 = "CREATE TABLE Signature( SalesNo varchar(6), DocNo varchar(15), CustNo varchar(15) NULL, SignDate varchar(10) NULL, "
			+ "Signature blob NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(SalesNo, DocNo)) ;";
	/**
	 * Keyed by ProvCode, varchar(10) here; Amphur's ProvCode is varchar(5), but SQLite enforces
	 * neither width, so matching works on the stored text.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_19 = "CREATE TABLE Province( ProvCode varchar(10) PRIMARY KEY, ProvDesc varchar(40) NULL, AreaCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by UnitCode. UnitOfItem, UnitOfGroup and GroupPriceList carry UnitCode values without
	 * a constraint tying them to this table.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_2 = "CREATE TABLE Unit( UnitCode varchar(10) PRIMARY KEY, UnitName varchar(50) NULL, last_modified datetime) ;";
	/**
	 * Keyed by BranchCode alone, so two companies cannot share a branch code in this table even
	 * though CompanyID is a column.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_20 = "CREATE TABLE Branch( BranchCode varchar(10) PRIMARY KEY, BranchName varchar(80) NULL, "
			+ "Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL, Website varchar(30) NULL, TaxID varchar(10) NULL, "
			+ "Latitude varchar(30) NULL, Longitude varchar(30) NULL, Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL, "
			+ "TaxBranchID varchar(10) NULL, "
			+ "Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by (SalesNo, ExpenseDate, Seq). ExpenseAmt and Qty default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_21 = "CREATE TABLE ExpenseTransac( SalesNo varchar(10), ExpenseDate varchar(10) , Seq smallint , ExpenseType varchar(1) NULL, "
			+ "ExpenseCode varchar(5) NULL, ExpenseDesc varchar(50) NULL, Recipient varchar(50) NULL, ExpenseAmt numeric(13, 2) NULL DEFAULT ((0)), CompanyID varchar(10) NULL, "
			+ " DocDate varchar(10) NULL, Qty int NULL DEFAULT ((0)), Note varchar(200) NULL, SyncStatus varchar(1) NULL,"
			+ "BranchCode varchar(10) NULL, last_modified datetime, PRIMARY KEY(SalesNo, ExpenseDate, Seq)) ;";
	/**
	 * Keyed by (RefundNo, Seq). UnitFactor defaults to 1 and the two average-discount columns
	 * default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_22 = "CREATE TABLE RefundDetail( RefundNo varchar(15), Seq smallint, ItemCode varchar(20) NULL, RTypeCode varchar(2) NULL, "
			+ "PackSize smallint NULL, RefundQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, "
			+ "Amount numeric(13, 2) NULL, VatAmount numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, RefInvNo varchar(15) NULL, RefInvDate varchar(10) NULL, "
			+ "AvgDiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), AvgDiscBaht numeric(8, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(RefundNo, Seq)) ;";
	/**
	 * Keyed by (CompanyID, CouponCode), so the same coupon code can exist once per company.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_23 = "CREATE TABLE Coupon( CompanyID varchar(10), CouponCode varchar(10), CouponDesc varchar(60) NULL, Value numeric(8, 2) NULL, "
			+ "StartDate varchar(10) NULL, EndDate varchar(10) NULL, last_modified datetime,PRIMARY KEY(CompanyID, CouponCode)) ;";
	/**
	 * PeriodNo is declared int, not exactly INTEGER, so it is an ordinary unique key and not the
	 * rowid; inserts must supply it.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_24 = "CREATE TABLE Period( PeriodNo int PRIMARY KEY, StartDate varchar(10) NULL, EndDate varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by (OrderNo, Seq), so each order has numbered coupon lines.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_25 = "CREATE TABLE OrderDetailCoupon( OrderNo varchar(15), Seq smallint , CouponCode varchar(10) NULL, CouponQty int NULL, "
			+ "Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime, PRIMARY KEY(OrderNo, Seq)) ;";
	/**
	 * Keyed by RefundNo. Export and the discount and subtotal columns default to 0, and the
	 * varchar(1) status flags stay NULL unless written.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_26 = "CREATE TABLE RefundHeader( RefundNo varchar(15) PRIMARY KEY, RefundDate varchar(10) NULL, SalesNo varchar(6) NULL, "
			+ "CustNo varchar(15) NULL, VanNo varchar(10) NULL, InvNumber varchar(15) NULL, TotalAmount numeric(13, 2) NULL, VatTotal numeric(13, 2) NULL, NetTotal numeric(13, 2) NULL, "
			+ "RefundStatus varchar(1) NULL, VatType varchar(2) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, "
			+ "DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(8, 2) NULL DEFAULT ((0)), DiscBaht numeric(8, 2) NULL DEFAULT ((0)), SubTotal numeric(13, 2) NULL DEFAULT ((0)), "
			+ " RefundTime varchar(8) NULL, IsTemporary varchar(1) NULL, IsUsedCN varchar(1) NULL, SalesInvoice varchar(1) NULL,"
			+ " SalesInvoiceNo varchar(15) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL, SatelliteTime varchar(5) NULL,"
			+ " SyncStatus varchar(1) NULL,"
			+ "last_modified datetime) ;";
	/**
	 * Keyed by (GroupCode, UnitCode); UnitFactor defaults to 1 and UnitPrice to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_27 = "CREATE TABLE UnitOfGroup( GroupCode varchar(10), UnitCode varchar(10), UnitFactor numeric(8, 2) NULL DEFAULT ((1)), "
			+ "UnitPrice numeric(13, 2) NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(GroupCode, UnitCode)) ;";
	/**
	 * Keyed by OrderNo. Its coordinate column is spelled Longtitude, unlike SalesHeader's
	 * Longitude. Unlike most tables here, SyncStatus comes after last_modified, which matters only
	 * to code that reads columns by position.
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
			+ " TotalBeforeDiscOfTax numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDiscOfTax numeric(13, 2) NULL DEFAULT ((0)),"
			+ " NetTotalOfTax numeric(13, 2) NULL DEFAULT ((0)), DiscComboSet numeric(13, 2) NULL DEFAULT ((0)), SalesInvoice varchar(1) NULL,"
			+ " SalesInvoiceNo varchar(15) NULL, SalesStatus varchar(1) NULL, IsTemporary varchar(1) NULL, ReasonCode varchar(5) NULL,"
			+ " HaveRefund varchar(1) NULL, SendFree varchar(1) NULL, DLVMode varchar(10) NULL,"
			+ "BranchCode varchar(10) NULL, EndDaily bit NULL DEFAULT ((0)), last_modified datetime, SyncStatus varchar(1) NULL) ;";
	/**
	 * Keyed by (DocNo, TransacType, Seq), so coupon lines are numbered per document and
	 * transaction type.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_29 = "CREATE TABLE Transac_Detail_Coupon( DocNo varchar(15), TransacType varchar(1), Seq smallint, CouponCode varchar(10) NULL, "
			+ "CouponQty int NULL, Value numeric(8, 2) NULL, Amount numeric(13, 2) NULL, OrderType varchar(4) NULL, last_modified datetime,PRIMARY KEY(DocNo, TransacType, Seq)) ;";
	/**
	 * Keyed by (DocNo, TransacType); TransacType is varchar(1) here but varchar(2) in
	 * Transac_Header, and SQLite enforces neither width.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_3 = "CREATE TABLE ARHeader( DocNo varchar(15) , TransacType varchar(1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, "
			+ "ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, VatType varchar(2) NULL, "
			+ "TotalBeforeDisc numeric(13, 2) NULL, CustDisc numeric(13, 2) NULL, ShopTypeDisc numeric(13, 2) NULL, TotalAfterDisc numeric(13, 2) NULL, "
			+ "VatTotal numeric(13, 4) NULL, NetTotal numeric(13, 2) NULL, DocStatus varchar(1) NULL, OrderType varchar(2) NULL, CompanyID varchar(10) NULL, "
			+ "BranchCode varchar(10) NULL, last_modified datetime,PRIMARY KEY (DocNo, TransacType) ) ;";
	/**
	 * Keyed by RegionCode. Area and Customer carry RegionCode values without a constraint tying
	 * them to this table.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_30 = "CREATE TABLE Region( RegionCode varchar(5) PRIMARY KEY, RegionDesc varchar(50) NULL, CompanyID varchar(10) NULL, "
			+ "last_modified datetime) ;";
	/**
	 * Keyed by (ExpenseType, ExpenseCode), so codes are unique only within a type.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_31 = "CREATE TABLE ExpenseMaster( ExpenseType varchar(1), ExpenseCode varchar(5), ExpenseDesc varchar(50) NULL, "
			+ "last_modified datetime,PRIMARY KEY(ExpenseType, ExpenseCode)) ;";
	/**
	 * Keyed by RTypeCode; IsIncrement is smallint with no default.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_32 = "CREATE TABLE RefundType( RTypeCode varchar(2) PRIMARY KEY, RTypeDesc varchar(20) NULL, IsIncrement smallint NULL, "
			+ "last_modified datetime) ;";
	/**
	 * Keyed by CustNo, varchar(20). Term, CLimit, Balance, AvgSale, AvgItem, OneTime and
	 * OnhandPoint default to 0. The coordinate column is spelled Longtitude here.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_33 = "CREATE TABLE Customer( CustNo varchar(20) PRIMARY KEY, CustName varchar(80) NULL, GroupCode varchar(5) NULL, "
			+ "ShopTypeCode varchar(10) NULL, Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Postcode varchar(10) NULL, "
			+ "Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Phone varchar(20) NULL, Status varchar(1) NULL, PayType varchar(2) NULL, "
			+ "Term smallint NULL DEFAULT ((0)), CLimit numeric(13, 2) NULL DEFAULT ((0)), Balance numeric(13, 2) NULL DEFAULT ((0)), AvgSale numeric(13, 2) NULL DEFAULT ((0)), "
			+ "AvgItem smallint NULL DEFAULT ((0)), OneTime bit NULL DEFAULT ((0)), Email varchar(30) NULL, Latitude varchar(30) NULL, Longtitude varchar(30) NULL, "
			+ "OnhandPoint numeric(8, 2) NULL DEFAULT ((0)), TotalSalesAmt numeric(13, 2) NULL, BusinessType varchar(2) NULL, Value1 varchar(20) NULL, "
			+ " TaxID varchar(20) NULL, TaxBranchID varchar(10) NULL,"
			+ " BranchCode varchar(10) NULL,"
			+ "Value2 varchar(20) NULL, Value3 varchar(20) NULL, AreaCode varchar(5) NULL, RegionCode varchar(5) NULL, last_modified datetime) ;";
	/**
	 * Keyed by AreaCode, so an area code is unique across all regions even though RegionCode is
	 * also stored.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_34 = "CREATE TABLE Area( AreaCode varchar(5) PRIMARY KEY, AreaDesc varchar(50) NULL, RegionCode varchar(5) NULL, "
			+ "CompanyID varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by GroupCode; TripGroupMember and TripSchedule use the same code value.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_35 = "CREATE TABLE TripGroup( GroupCode varchar(5) PRIMARY KEY, GroupName varchar(50) NULL, last_modified datetime) ;";
	/**
	 * Keyed by ShopTypeCode. It repeats the numbered promotion columns of CustomerPromotion, with
	 * three of each kind per shop type.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_36 = "CREATE TABLE ShopType( ShopTypeCode varchar(10) PRIMARY KEY, ShopTypeName varchar(50) NULL, DiscSeq varchar(15) NULL, "
			+ "DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, "
			+ "DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, "
			+ "FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, "
			+ "DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, "
			+ "DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by PositionCode; PositionLevel is smallint with no default.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_37 = "CREATE TABLE Position( PositionCode varchar(5) PRIMARY KEY, PositionName varchar(30) NULL, PositionLevel smallint NULL, "
			+ "last_modified datetime) ;";
	/**
	 * Keyed by (GroupCode, CustNo), so a customer is in a group at most once. SeqNo defaults to 0
	 * and is not part of the key, so two members may share a SeqNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_38 = "CREATE TABLE TripGroupMember( GroupCode varchar(5) , CustNo varchar(15) , SeqNo smallint NULL DEFAULT ((0)), last_modified datetime, "
			+ "PRIMARY KEY(GroupCode, CustNo)) ;";
	/**
	 * Keyed by VATTYPE, giving one configuration row per VAT type. NumOrder and IsHeadOffice
	 * default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_39 = "CREATE TABLE SysConf( VATTYPE varchar(2) PRIMARY KEY, TaxRate numeric(5, 2) NULL, SaftyFactor numeric(5, 2) NULL, "
			+ "Password varchar(10) NULL, TargetType varchar(1) NULL, PromBy varchar(1) NULL, DiscPromByItem1 varchar(10) NULL, DiscPromByItem2 varchar(10) NULL, "
			+ "DiscPromByItem3 varchar(10) NULL, DiscPromByGroup1 varchar(10) NULL, DiscPromByGroup2 varchar(10) NULL, DiscPromByGroup3 varchar(10) NULL, "
			+ "FreeItemPromByItem1 varchar(10) NULL, FreeItemPromByItem2 varchar(10) NULL, FreeItemPromByItem3 varchar(10) NULL, FreeItemPromByGroup1 varchar(10) NULL, "
			+ "FreeItemPromByGroup2 varchar(10) NULL, FreeItemPromByGroup3 varchar(10) NULL, DirectShipPromByItem1 varchar(10) NULL, DirectShipPromByItem2 varchar(10) NULL, "
			+ "DirectShipPromByItem3 varchar(10) NULL, DirectShipPromByGroup1 varchar(10) NULL, DirectShipPromByGroup2 varchar(10) NULL, DirectShipPromByGroup3 varchar(10) NULL, "
			+ "NumOrder smallint NULL DEFAULT ((0)), IsHeadOffice bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * Keyed by (DiscSeq, Promotion, Step). Because the Promotion bit is in the key, each step
	 * number can occur twice per DiscSeq, once per bit value. FreeUnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_4 = "CREATE TABLE DiscSeqDetail( DiscSeq varchar(20), Promotion bit, Step smallint, BreakAmt numeric(13, 2) NULL, "
			+ "BreakQty smallint NULL, DiscAmt numeric(13, 2) NULL, DiscPer numeric(8, 2) NULL, FreeQty smallint NULL, FreeItemCode varchar(20) NULL, "
			+ "FreeUnitCode varchar(10) NULL, FreeUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(DiscSeq, Promotion, Step)) ;";


// Constants with the SQL statements that create the database tables.


	private static final String DB_STRUCTURE_CREATE_TEXT_40 =
			"CREATE TABLE Employee( EmpCode varchar(15) PRIMARY KEY, EmpName varchar(50) NULL, EmpStatus varchar(1) NULL,"
			+" PositionCode varchar(5) NULL, ManagerNo varchar(15) NULL, CompanyID varchar(10) NULL,"
			+" BranchCode varchar(10) NULL, PersonelID varchar(20) NULL, Address1 varchar(120) NULL,"
			+" Address2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL,"
			+" Postcode varchar(10) NULL, Phone varchar(20) NULL, Email varchar(30) NULL,"
			+" Contact1 varchar(40) NULL, Contact2 varchar(40) NULL, BirthDay varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by (CustNo, ItemCode), so one on-hand quantity per customer and item.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_41 =
			"CREATE TABLE CaseStock( CustNo varchar(15), ItemCode varchar(20) , OnhandQty int NULL,"
			+" last_modified datetime,PRIMARY KEY(CustNo, ItemCode)) ;";
	
	/**
	 * Keyed by TaskID. Visible defaults to 1, not 0, so a task inserted without that column counts
	 * as visible.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_42 =
			"CREATE TABLE TaskProgram( TaskID varchar(3) PRIMARY KEY, TaskName varchar(100) NULL, MainMenu varchar(3) NULL,"
			+" SubMenu varchar(3) NULL, Level varchar(3) NULL, last_modified datetime, Visible bit NULL DEFAULT ((1))) ;";
	
	/**
	 * Five-column key (DocNo, TransacType, Seq, ItemCode, IsFree), so a line can hold a paid and a
	 * free entry for the same item. Selected, KeyInQty, AdjIncrease and several discount columns
	 * default to 0, and UnitFactor and RefUnitFactor default to 1.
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
	
	/**
	 * Keyed by RewardCode. Point is declared with four decimals, but SQLite keeps whatever value
	 * is written.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_44 =
			"CREATE TABLE Reward( RewardCode varchar(20) PRIMARY KEY, RewardName varchar(50) NULL, Point numeric(8, 4) NULL,"
			+" last_modified datetime) ;";
			
	/**
	 * Keyed by (SalesNo, YearMonth, TargetType, TargetCode), the same key as SalesOrderHistory.
	 * TargetDay and WorkDay default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_45 =
			"CREATE TABLE Target( SalesNo varchar(10), YearMonth varchar(10), TargetType varchar(2),"
			+" TargetCode varchar(20), TargetQty int NULL, TargetUnit varchar(50) NULL, TargetUnitFactor numeric(13, 2) NULL,"
			+" ActualQty int NULL, TargetAmt numeric(13, 2) NULL, ActualAmt numeric(13, 2) NULL,"
			+" TargetPoint int NULL, ActualPoint int NULL, ActualUnit varchar(50) NULL,"
			+" Period varchar(10) NULL, StartDate varchar(10) NULL, EndDate varchar(10) NULL, TargetDay int NULL DEFAULT ((0)),"
			+" WorkDay int NULL DEFAULT ((0)),"
			+" ActualUnitFactor numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(SalesNo, YearMonth, TargetType, TargetCode)) ;";
	
	/**
	 * Keyed by UserID. PwdNeverExpired, Active and NumExpired default to 0, so an inserted account
	 * counts as inactive unless Active is set.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_46 =
			"CREATE TABLE UserAccount( UserID varchar(10) PRIMARY KEY, UserName varchar(40) NULL, Password varchar(40) NULL,"
			+" GroupID varchar(5) NULL, PwdNeverExpired bit NULL DEFAULT ((0)), Active bit NULL DEFAULT ((0)), EmpCode varchar(15) NULL,"
			+" DateExpired varchar(10) NULL, NumExpired smallint NULL DEFAULT ((0)), last_modified datetime) ;";
	
	/**
	 * Keyed by RewardNo; RewardTransacDetail lines refer to it by the same number.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_47 =
			"CREATE TABLE RewardTransacHeader( RewardNo varchar(10) PRIMARY KEY, RewardDate varchar(10) NULL, CustNo varchar(15) NULL,"
			+" ExchangeBy varchar(1) NULL, TotalPointCollection int NULL, TotalAmtCollection numeric(13, 2) NULL,"
			+" TotalQtyCollection int NULL, RewardStatus varchar(1) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by ReasonCode, varchar(5); SalesPlan's ReasonCode is declared varchar(3), and neither
	 * width is enforced.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_48 =
			"CREATE TABLE Reason( ReasonCode varchar(5) PRIMARY KEY, ReasonDesc varchar(40) NULL, ReasonType varchar(1) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by (RewardNo, RewardCode, Seq), so the same reward can appear on several numbered
	 * lines of one transaction.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_49 =
			"CREATE TABLE RewardTransacDetail( RewardNo varchar(10), RewardCode varchar(20), Seq smallint,"
			+" RewardQty int NULL, RewardUnit varchar(20) NULL, PointCollection int NULL,"
			+" AmtCollection numeric(13, 2) NULL, QtyCollection int NULL, ExchangeUnit varchar(20) NULL,"
			+" last_modified datetime, PRIMARY KEY(RewardNo, RewardCode, Seq)) ;";

	/**
	 * Keyed by SetNo; SurveyMasterDetail holds the questions for each set.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_5 =
			"CREATE TABLE SurveyMasterHeader( SetNo varchar(5) PRIMARY KEY, SetDesc varchar(50) NULL,"
			+" last_modified datetime) ;";

    /**
     * Keyed by (SalesNo, BroadDate, Seq). IsRead defaults to the quoted text '0', and TEXT
     * affinity keeps it as text, unlike the numeric 0 defaults of the bit columns.
     */
    private static final String DB_STRUCTURE_CREATE_TEXT_50 =
            "CREATE TABLE BroadCast( SalesNo varchar(10), BroadDate varchar(10) , Seq smallint, MessageBroad varchar(120) NULL, IsRead varchar(1) NULL DEFAULT ('0'),"
            +" last_modified datetime,PRIMARY KEY(SalesNo, BroadDate, Seq)) ;";
    
	/**
	 * Keyed by all three columns, so an employee can be linked to many company and branch pairs,
	 * but to each pair only once.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_51 =
			"CREATE TABLE EmpOfBranch( EmpCode varchar(15), CompanyID varchar(10), BranchCode varchar(10),"
			+" last_modified datetime,"
			+" PRIMARY KEY(EmpCode, CompanyID, BranchCode)) ;";
	
	/**
	 * Keyed by (StartDate, EndDate, PromotionNo); since the dates are text, two spellings of the
	 * same day make different keys.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_52 =
			"CREATE TABLE RewardPeriod( StartDate varchar(10), EndDate varchar(10), PromotionNo varchar(5),"
			+" last_modified datetime,PRIMARY KEY(StartDate, EndDate, PromotionNo)) ;";
	
	/**
	 * Keyed by (ReqNo, Seq); RequestUnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_53 =
			"CREATE TABLE ReqDetail( ReqNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL,"
			+" OnhandQty int NULL, RequestQty int NULL, RequestUnitCode varchar(10) NULL,"
			+" PackSize smallint NULL,"
			+" RequestUnitFactor numeric(8, 2) NULL DEFAULT ((1)), last_modified datetime,PRIMARY KEY(ReqNo, Seq)) ;";
	
	/**
	 * Keyed by SuppCode alone, with CompanyID and BranchCode as plain columns.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_54 =
			"CREATE TABLE Supplier( SuppCode varchar(10) PRIMARY KEY, SuppName varchar(50) NULL, Addr1 varchar(120) NULL,"
			+" Addr2 varchar(120) NULL, Tel varchar(20) NULL, Fax varchar(20) NULL,"
			+" Website varchar(30) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL,"
			+" Person1 varchar(30) NULL, Person2 varchar(30) NULL, Person3 varchar(30) NULL,"
			+" Person4 varchar(30) NULL, LinkMap varchar(30) NULL, CompanyID varchar(10) NULL,"
			+" BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by BankCode; the CR bit defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_55 =
			"CREATE TABLE Bank( BankCode varchar(6) PRIMARY KEY, BankName varchar(50) NULL,"
			+" CR bit NULL DEFAULT ((0)), last_modified datetime) ;";
	
	/**
	 * Keyed by (RangeCode, RangeSeq). RangeStart and RangeEnd default to 0, and no check keeps
	 * RangeStart at or below RangeEnd.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_56 =
			"CREATE TABLE Range( RangeCode varchar(10) , RangeSeq smallint, RangeStart int NULL DEFAULT ((0)),"
			+" RangeEnd int NULL DEFAULT ((0)), RangeName varchar(40) NULL, last_modified datetime,PRIMARY KEY(RangeCode, RangeSeq)) ;";
	
	/**
	 * Keyed by ReqNo; Export defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_57 =
			"CREATE TABLE ReqHeader( ReqNo varchar(15) PRIMARY KEY, ReqDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" VanNo varchar(10) NULL, ShipDate varchar(10) NULL, ShipTo varchar(60) NULL,"
			+" ReqStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL,"
			+" Transporter varchar(50) NULL, SyncStatus varchar(1) NULL,"
			+" BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by PaymentNo. The Total columns have no default and stay NULL unless written, while
	 * Export defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_58 =
			"CREATE TABLE PaymentHeader( PaymentNo varchar(15) PRIMARY KEY, PaymentDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" CustNo varchar(15) NULL, TotalCash numeric(13, 2) NULL, TotalCheq numeric(13, 2) NULL,"
			+" TotalDraff numeric(13, 2) NULL, TotalTransfer numeric(13, 2) NULL, TotalCoupon numeric(13, 2) NULL,"
			+" TotalDiscNote numeric(13, 2) NULL, TotalOther numeric(13, 2) NULL, TotalDisc numeric(13, 2) NULL,"
			+" PaymentStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), PaymentCode varchar(20) NULL,"
			+" IsTemporary varchar(1) NULL, Latitude varchar(30) NULL, Longitude varchar(30) NULL, SatelliteTime varchar(5) NULL,"
			+" SyncStatus varchar(1) NULL,"
			+" CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by VanNo. IsWarehouse and IsUpdateStock default to 0; the four contact blocks are
	 * fixed numbered columns.
	 */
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
	 * Keyed by (DocNo, TransacType, Seq, ItemCode, IsFree). Unlike Transac_Detail, UnitFactor here
	 * has no default, so an omitted factor is NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_6 =
			"CREATE TABLE ARDetail( DocNo varchar(15), TransacType varchar(1) , Seq smallint, ItemCode varchar(20),"
			+" IsFree bit , PackSize smallint NULL, Qty int NULL, UnitCode varchar(10) NULL,"
			+" UnitFactor numeric(8, 2) NULL, Price numeric(13, 2) NULL, Amount numeric(13, 2) NULL,"
			+" ItemDisc numeric(13, 2) NULL, AvgGroupDisc numeric(13, 2) NULL, AvgCustDisc numeric(13, 2) NULL,"
			+" AvgShopTypeDisc numeric(13, 2) NULL, NetAmount numeric(13, 2) NULL, VatAmount numeric(13, 4) NULL,"
			+" last_modified datetime,PRIMARY KEY(DocNo, TransacType , Seq, ItemCode, IsFree)) ;";
	
	/**
	 * Keyed by TableCode. Active defaults to 0, so a new attribute table counts as inactive until
	 * set.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_60 =
			"CREATE TABLE AttributeTable( TableCode varchar(10) PRIMARY KEY, TableDesc varchar(50) NULL,"
			+" Active bit NULL DEFAULT ((0)), Type varchar(5) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by the (StartDate, EndDate) pair, so overlapping ranges with different bounds are both
	 * accepted.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_61 =
			"CREATE TABLE PromEffective( StartDate varchar(10), EndDate varchar(10), AccPointPromByItem varchar(10) NULL,"
			+" AccPointPromByGroup varchar(10) NULL, AccPurPromByItem varchar(10) NULL, AccPurPromByGroup varchar(10) NULL,"
			+" last_modified datetime, PRIMARY KEY(StartDate, EndDate)) ;";
	
	/**
	 * Keyed by DocNo. Export and EndPeriod default to 0; TransMoneyDetail lines share the DocNo.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_62 =
			"CREATE TABLE TransMoneyHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, DocTime varchar(5) NULL,"
			+" SalesNo varchar(10) NULL, TransferNo varchar(15) NULL, TransferDate varchar(10) NULL,"
			+" BankCode varchar(10) NULL, PaymentCode varchar(20) NULL, NetTotal numeric(13, 2) NULL, TransferTotal numeric(13, 2) NULL,"
			+" DocStatus varchar(1) NULL, Note varchar(200) NULL, Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)),"
			+" Latitude varchar(30) NULL, Longitude varchar(30) NULL, SatelliteTime varchar(5) NULL, SyncStatus varchar(1) NULL,"
			+" CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	
	/**
	 * Keyed by (TableCode, DataCode), so data codes only need to be unique within one attribute
	 * table.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_63 =
			"CREATE TABLE AttributeData( TableCode varchar(10), DataCode varchar(10), DataDesc varchar(50) NULL,"
			+" Active bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TableCode, DataCode)) ;";
	
	/**
	 * Keyed by DocNo; Export and EndPeriod default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_64 =
			"CREATE TABLE CaseInsuranceHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL,"
			+" CustNo varchar(15) NULL, VanNo varchar(10) NULL, TotalAmount numeric(13, 2) NULL,"
			+" DocStatus varchar(1) NULL, RefNo varchar(15) NULL, Export bit NULL DEFAULT ((0)),"
			+" EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL,"
			+" SyncStatus varchar(1) NULL,"
			+" last_modified datetime) ;";
	
	/**
	 * Keyed by (VanNo, ItemCode). PackSize is written without NULL, yet SQLite still accepts NULL
	 * there, because only NOT NULL forbids it. MinStock, MaxStock, BuyBackQty and DamageQty
	 * default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_65 =
			"CREATE TABLE StockOnVan( VanNo varchar(10), ItemCode varchar(20), PackSize smallint, OnhandQty int NULL,"
			+" OnhandAmt numeric(13, 2) NULL, BFQty int NULL, BFAmt numeric(13, 2) NULL,"
			+" NetCost numeric(13, 2) NULL, MinStock int NULL DEFAULT ((0)), MaxStock int NULL DEFAULT ((0)),"
			+" BuyBackQty int NULL DEFAULT ((0)),"
			+" DamageQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(VanNo, ItemCode)) ;";
	
	/**
	 * No key, so the table can hold any number of rows; code that reads one row of running numbers
	 * has to choose which.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_66 =
			"CREATE TABLE RunningNumber( TransacNo varchar(15) NULL, ToVanFormat varchar(15) NULL,"
			+" ToVanNo varchar(15) NULL, ReturnFormat varchar(15) NULL, ReturnNo varchar(15) NULL,"
			+" AdjustFormat varchar(15) NULL, AdjustNo varchar(15) NULL, TrnFormat varchar(15) NULL,"
			+" TrnNo varchar(15) NULL, AdjTakeFormat varchar(15) NULL, AdjTakeNo varchar(15) NULL,"
			+" CnFormat varchar(15) NULL, CnNo varchar(15) NULL, ReceivedSuppFormat varchar(15) NULL,"
			+" ReceivedSuppNo varchar(15) NULL, ReturnSuppFormat varchar(15) NULL, ReturnSuppNo varchar(15) NULL,"
			+" FileRunning varchar(3) NULL, last_modified datetime );";
	
	/**
	 * Keyed by BudgetCode; Active defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_67 =
			"CREATE TABLE Budget( BudgetCode varchar(10) PRIMARY KEY, BudgetDesc varchar(50) NULL,"
			+" AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL,"
			+" Active bit NULL DEFAULT ((0)), last_modified datetime) ;";
	



	/**
	 * Keyed by (SetNo, QuesNo). The ten Choice texts are plain columns, and OtherChoice is a bit
	 * defaulting to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_7 = "CREATE TABLE SurveyMasterDetail( SetNo varchar(5), QuesNo smallint , QuesDesc varchar(100) NULL, AnsType varchar(1) NULL, Choice1 varchar(50) NULL, Choice2 varchar(50) NULL, Choice3 varchar(50) NULL, Choice4 varchar(50) NULL, Choice5 varchar(50) NULL, Choice6 varchar(50) NULL, Choice7 varchar(50) NULL, Choice8 varchar(50) NULL, Choice9 varchar(50) NULL, Choice10 varchar(50) NULL, OtherChoice bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(SetNo, QuesNo)) ;";
	/**
	 * Keyed by DiscSeq; Approved defaults to 0, and the promotion dates are varchar(10) text.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_8 = "CREATE TABLE DiscSeqHeader( DiscSeq varchar(20) PRIMARY KEY, DiscType varchar(2) NULL, BreakBy varchar(1) NULL, DiscFor varchar(1) NULL, FreeItemCode varchar(20) NULL, IsPromotion varchar(1) NULL, PromoStartDate varchar(10) NULL, PromoEndDate varchar(10) NULL, Approved bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * Keyed by (DocNo, TransacType). TransacNo's declared type contains INT, so it gets INTEGER
	 * affinity. Most totals and flags default to 0, and the coordinate column is spelled
	 * Longtitude.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_9 = "CREATE TABLE Transac_Header( DocNo varchar(15), TransacType varchar(2), TransacNo int IDENTITY(1,1) , DocDate varchar(10) NULL, DocTime varchar(5) NULL, ShipDate varchar(10) NULL, SalesNo varchar(10) NULL, FromVanNo varchar(10) NULL, VanNo varchar(10) NULL, CustNo varchar(20) NULL, RefNo varchar(15) NULL, RefDate varchar(10) NULL, PriceListNo varchar(10) NULL, VatType varchar(2) NULL, VisitDate varchar(10) NULL, TotalBeforeDisc numeric(13, 2) NULL DEFAULT ((0)), CustDisc numeric(13, 2) NULL DEFAULT ((0)), ShopTypeDisc numeric(13, 2) NULL DEFAULT ((0)), DiscPer numeric(8, 2) NULL DEFAULT ((0)), DiscPerAmt numeric(13, 2) NULL DEFAULT ((0)), DiscBaht numeric(13, 2) NULL DEFAULT ((0)), TotalAfterDisc numeric(13, 2) NULL DEFAULT ((0)), VatTotal numeric(13, 4) NULL DEFAULT ((0)), NetTotal numeric(13, 2) NULL DEFAULT ((0)), DocStatus varchar(1) NULL, Note varchar(300) NULL, OverCredit bit NULL DEFAULT ((0)), CreditLimit numeric(13, 2) NULL DEFAULT ((0)), CreditBalance numeric(13, 2) NULL DEFAULT ((0)), SumNetTotal numeric(13, 2) NULL DEFAULT ((0)), OverCreditAmt numeric(13, 2) NULL DEFAULT ((0)), Latitude varchar(30) NULL, Longtitude varchar(30) NULL, SatelliteTime varchar(5) NULL, ShipAddr varchar(120) NULL, OrderType varchar(4) NULL, TotalPoint int NULL DEFAULT ((0)), UpdateStk bit NULL DEFAULT ((0)), Date1 varchar(10) NULL, Date2 varchar(10) NULL, OneDay bit NULL DEFAULT ((0)), DirectShip bit NULL DEFAULT ((0)), BranchNo varchar(10) NULL, TotalRequisVolume numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockVolume numeric(13, 4) NULL DEFAULT ((0)), TotalVolume numeric(13, 4) NULL DEFAULT ((0)), TotalRequisWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCurrentStockWeight numeric(13, 4) NULL DEFAULT ((0)), GrandTotalWeight numeric(13, 4) NULL DEFAULT ((0)), TotalCoupon numeric(13, 2) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Approved bit NULL DEFAULT ((0)), Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(DocNo,TransacType)) ;";
	/**
	 * Keyed by (PromType, PromNo). Alway, Approved, the targets, actuals, EndDaily, EndPeriod and
	 * Ordering default to 0; Priority has no default.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_68 = "CREATE TABLE PromHeader( PromType varchar(3), PromNo varchar(10), PromDesc varchar(50) NULL, StartDate varchar(10) NULL, EndDate varchar(10) NULL, Alway bit NULL DEFAULT ((0)), Priority smallint NULL, Note varchar(600) NULL, Approved bit NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, CreatedDate varchar(10) NULL, TargetQty int NULL DEFAULT ((0)), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), Ordering smallint NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(PromType, PromNo)) ;";
	/**
	 * Keyed by (DocNo, Seq, ItemCode); UnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_69 = "CREATE TABLE CaseInsuranceDetail( DocNo varchar(15), Seq smallint, ItemCode varchar(20), CaseQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	/**
	 * Keyed by CountNo, varchar(15) here, while CustStockHeader's CountNo is varchar(30). Export
	 * defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_70 = "CREATE TABLE CountStkHeader( CountNo varchar(15) PRIMARY KEY, CountDate varchar(10) NULL, VanNo varchar(10) NULL, SalesNo varchar(10) NULL, TotalOnhandAmt numeric(13, 2) NULL, TotalCountAmt numeric(13, 2) NULL, TotalDiffAmt numeric(13, 2) NULL, CountStatus varchar(1) NULL, Export bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, SyncStatus varchar(1) NULL, last_modified datetime) ;";
	/**
	 * Seq is an int key, not the rowid, so each property row must be given its number on insert.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_71 = "CREATE TABLE SystemConf( Seq int PRIMARY KEY, PropertyName varchar(30) NULL, Value1 varchar(30) NULL, Value2 varchar(30) NULL, Value3 varchar(200) NULL, last_modified datetime) ;";
	/**
	 * The key is (CustNo, TableCode) without DataCode, so a customer holds one data code per
	 * attribute table; a second code for the same table conflicts.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_72 = "CREATE TABLE CustomerAttribute( CustNo varchar(15), TableCode varchar(10), DataCode varchar(10), last_modified datetime,PRIMARY KEY(CustNo, TableCode)) ;";
	/**
	 * Keyed by DocNo; Export and EndPeriod default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_73 = "CREATE TABLE CaseRefundHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, VanNo varchar(10) NULL, TotalAmount numeric(13, 2) NULL, DocStatus varchar(1) NULL, RefNo varchar(15) NULL, Export bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, SyncStatus varchar(1) NULL, last_modified datetime) ;";
	/**
	 * Keyed by (CountNo, ItemCode), so each count lists an item once.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_74 = "CREATE TABLE CountStkDetail( CountNo varchar(15) , ItemCode varchar(20) , Cost numeric(13, 4) NULL, Price numeric(13, 4) NULL, PackSize smallint NULL, OnhandQty int NULL, OnhandAmt numeric(13, 2) NULL, CountQty int NULL, CountAmt numeric(13, 2) NULL, DiffQty int NULL, DiffAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(CountNo, ItemCode)) ;";
	/**
	 * Keyed by (CustNo, PromType, PromNo); Priority defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_75 = "CREATE TABLE CustPromotion( CustNo varchar(15) , PromType varchar(3) , PromNo varchar(10) , CreatedDate varchar(10) NULL, Priority smallint NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(CustNo, PromType, PromNo)) ;";
	/**
	 * Keyed by (mlUser, DeviceID), so the same device can be registered once per user.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_76 = "CREATE TABLE LicensePDA( mlUser varchar(10), DeviceID varchar(50), RegisterCode varchar(50) NULL, RegisterDate varchar(10) NULL, RegisterStatus varchar(1) NULL, last_modified datetime,PRIMARY KEY(mlUser, DeviceID)) ;";
	/**
	 * Keyed by (SalesNo, DocNo). NewOneTime and Export default to 0, and last_modified sits in the
	 * middle of the column list rather than at the end.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_77 = "CREATE TABLE CustOneTime( SalesNo varchar(10), DocNo varchar(15), CustName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(5) NULL, ProvCode varchar(5) NULL, Postcode varchar(10) NULL, Tel varchar(20) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, TaxID varchar(20) NULL, TaxBranchID varchar(10) NULL, RefCustNo varchar(15) NULL, last_modified datetime, Latitude varchar(30) NULL, Longitude varchar(30) NULL, NewOneTime bit NULL DEFAULT ((0)), ShopTypeCode varchar(10) NULL, TripGroupCode varchar(10) NULL, Export bit NULL DEFAULT ((0)),PRIMARY KEY(SalesNo, DocNo)) ;";
	/**
	 * Keyed by (DocNo, Seq, ItemCode); UnitFactor defaults to 1.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_78 = "CREATE TABLE CaseRefundDetail( DocNo varchar(15) , Seq smallint, ItemCode varchar(20), CaseQty int NULL, UnitCode varchar(10) NULL, UnitFactor numeric(8, 2) NULL DEFAULT ((1)), Price numeric(13, 4) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq, ItemCode)) ;";
	/**
	 * Keyed by TargetCode. The bit flags and the target and actual amounts default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_79 = "CREATE TABLE PromTargetHeader( TargetCode varchar(10) PRIMARY KEY, TargetDesc varchar(50) NULL, CreatedDate varchar(10) NULL, Alway bit NULL DEFAULT ((0)), StartDate varchar(10) NULL, EndDate varchar(10) NULL, TargetStatus varchar(1) NULL, Approved bit NULL DEFAULT ((0)), RefCode varchar(20) NULL, UserID varchar(10) NULL, Note varchar(100) NULL, Export bit NULL DEFAULT ((0)), EndDaily bit NULL DEFAULT ((0)), EndPeriod bit NULL DEFAULT ((0)), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), BudgetCode varchar(10) NULL, AccountCode varchar(10) NULL, SubAccountCode varchar(10) NULL, CostCenterCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by (PromType, PromNo, PromCode, Step). Each of the four numbered free-item blocks has
	 * a quantity defaulting to 0 and a factor defaulting to 1; Point, FreeGroup and Free4Item
	 * default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_80 = "CREATE TABLE PromStep( PromType varchar(3), PromNo varchar(10), PromCode varchar(20), Step smallint, BreakQty int NULL DEFAULT ((0)), BreakUnitCode varchar(10) NULL, BreakUnitFactor numeric(8, 2) NULL DEFAULT ((1)), BreakAmt numeric(13, 2) NULL DEFAULT ((0)), DiscPerLevel1 numeric(8, 2) NULL, DiscPerLevel2 numeric(8, 2) NULL, DiscPerLevel3 numeric(8, 2) NULL, DiscBaht numeric(13, 2) NULL DEFAULT ((0)), FreeItemCode1 varchar(20) NULL, FreeQty1 int NULL DEFAULT ((0)), FreeUnitCode1 varchar(10) NULL, FreeUnitFactor1 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode2 varchar(20) NULL, FreeQty2 int NULL DEFAULT ((0)), FreeUnitCode2 varchar(10) NULL, FreeUnitFactor2 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode3 varchar(20) NULL, FreeQty3 int NULL DEFAULT ((0)), FreeUnitCode3 varchar(10) NULL, FreeUnitFactor3 numeric(8, 2) NULL DEFAULT ((1)), FreeItemCode4 varchar(20) NULL, FreeQty4 int NULL DEFAULT ((0)), FreeUnitCode4 varchar(10) NULL, FreeUnitFactor4 numeric(8, 2) NULL DEFAULT ((1)), Point numeric(8, 2) NULL DEFAULT ((0)), GLAccount1 varchar(20) NULL, GLAccount2 varchar(20) NULL, GLAccount3 varchar(20) NULL, GLAccount4 varchar(20) NULL, FreeGroup bit NULL DEFAULT ((0)), Free4Item bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(PromType, PromNo, PromCode, Step)) ;";
	/**
	 * Keyed by DocNo; EndPeriod defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_81 = "CREATE TABLE BottleHeader( DocNo varchar(15) PRIMARY KEY, DocDate varchar(10) NULL, SalesNo varchar(10) NULL, CustNo varchar(15) NULL, TotalAmount numeric(13, 2) NULL, DocStatus varchar(1) NULL, EndPeriod bit NULL DEFAULT ((0)), CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, last_modified datetime) ;";
	/**
	 * The key allows one plan row per salesperson, plan date and customer, and beside it one per
	 * one-time customer's document (CustOneTime_DocNo, '' on the customer's own row).
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_82 = "CREATE TABLE SalesPlan( SalesNo varchar(10), PlanDate varchar(10), CustNo varchar(15) , Visit bit NULL DEFAULT ((0)), VisitDate varchar(10) NULL, VisitReason1 bit NULL DEFAULT ((0)), VisitReason2 bit NULL DEFAULT ((0)), VisitReason3 bit NULL DEFAULT ((0)), VisitReason4 bit NULL DEFAULT ((0)), VisitReason5 bit NULL DEFAULT ((0)), VisitReason6 bit NULL DEFAULT ((0)), VisitReason7 bit NULL DEFAULT ((0)), VisitReason8 bit NULL DEFAULT ((0)), VisitReason9 bit NULL DEFAULT ((0)), VisitReason10 bit NULL DEFAULT ((0)), ReasonCode varchar(3) NULL, CompanyID varchar(10) NULL, BranchCode varchar(10) NULL, Inplan bit NULL DEFAULT ((0)),VisitReason11 bit NULL DEFAULT ((0)), VisitReason12 bit NULL DEFAULT ((0)), VisitReason13 bit NULL DEFAULT ((0)), VisitReason14 bit NULL DEFAULT ((0)), VisitReason15 bit NULL DEFAULT ((0)), VisitTime varchar(8) NULL, ReasonDesc varchar(120) NULL, CustOneTime_DocNo varchar(15) NULL DEFAULT '', Latitude varchar(30) NULL, Longitude varchar(30) NULL, SatelliteTime varchar(5) NULL, last_modified datetime,PRIMARY KEY(SalesNo, PlanDate, CustNo, CustOneTime_DocNo)) ;";
	/**
	 * Keyed by (DocNo, Seq). UnitFactor here has no default, so an omitted factor stays NULL.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_83 = "CREATE TABLE BottleDetail( DocNo varchar(15) , Seq smallint , ItemCode varchar(20) NULL, Qty int NULL, UnitName varchar(50) NULL, UnitFactor numeric(8, 2) NULL, Price numeric(13, 2) NULL, Amount numeric(13, 2) NULL, last_modified datetime,PRIMARY KEY(DocNo, Seq)) ;";
	/**
	 * Keyed by (TargetCode, ItemCode); the four target and actual figures default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_84 = "CREATE TABLE PromTargetDetail( TargetCode varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(TargetCode, ItemCode)) ;";
	/**
	 * Keyed by PeriodID; the dates are varchar(10) text.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_85 = "CREATE TABLE PromPeriod( PeriodID varchar(10) PRIMARY KEY, PeriodDesc varchar(50) NULL, StartDate varchar(10) NULL, EndDate varchar(10) NULL, AccPointPromByItem varchar(10) NULL, AccPointPromByGroup varchar(10) NULL, AccPurPromByItem varchar(10) NULL, AccPurPromByGroup varchar(10) NULL, last_modified datetime) ;";
	/**
	 * Keyed by GroupID; Active defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_86 = "CREATE TABLE GroupAccount( GroupID varchar(5) PRIMARY KEY, GroupName varchar(20) NULL, Active bit NULL DEFAULT ((0)), last_modified datetime) ;";
	/**
	 * Six-column key, so purchases are summed per period, promotion, customer, category and item.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_87 = "CREATE TABLE SummaryPurchase( PeriodID varchar(10), PromType varchar(3), PromNo varchar(10), CustNo varchar(15), CategoryCode varchar(5), ItemCode varchar(20), PurchaseQty int NULL, PurchaseAmt numeric(13, 2) NULL, last_modified datetime, PRIMARY KEY(PeriodID, PromType , PromNo, CustNo, CategoryCode, ItemCode)) ;";
	/**
	 * Keyed by (GroupID, TaskID). The five permission bits default to 0, so a new row grants
	 * nothing until set.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_88 = "CREATE TABLE GroupPermission( GroupID varchar(5), TaskID varchar(3) , Viewed bit NULL DEFAULT ((0)), Created bit NULL DEFAULT ((0)), Modified bit NULL DEFAULT ((0)), Deleted bit NULL DEFAULT ((0)), Approved bit NULL DEFAULT ((0)), last_modified datetime,PRIMARY KEY(GroupID, TaskID)) ;";
	/**
	 * Keyed by (CustNo, BranchNo), so each customer can hold several addresses, one per branch
	 * number.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_89 = "CREATE TABLE CustomerAddress( CustNo varchar(15), BranchNo varchar(10), BranchName varchar(80) NULL, Addr1 varchar(120) NULL, Addr2 varchar(120) NULL, Tumbol varchar(30) NULL, AmphurCode varchar(10) NULL, ProvCode varchar(10) NULL, Postcode varchar(10) NULL, Phone varchar(20) NULL, last_modified datetime, PRIMARY KEY(CustNo, BranchNo)) ;";
	/**
	 * Keyed by (TargetCode, SalesNo, ItemCode); the four figures default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_90 = "CREATE TABLE PromTargetSales( TargetCode varchar(10), SalesNo varchar(10), ItemCode varchar(20), TargetAmt numeric(10, 2) NULL DEFAULT ((0)), ActualAmt numeric(10, 2) NULL DEFAULT ((0)), TargetQty int NULL DEFAULT ((0)), ActualQty int NULL DEFAULT ((0)), last_modified datetime, PRIMARY KEY(TargetCode, SalesNo, ItemCode)) ;";
	/**
	 * Both columns form the key, so one barcode can map to several items and one item to several
	 * barcodes.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_91 = "CREATE TABLE Barcode( ItemBarcode varchar(20), ItemCode varchar(20), last_modified datetime,PRIMARY KEY(ItemBarcode, ItemCode)) ;";
	


	/**
	 * The TB_NAME constants hold table names matching the CREATE statements, mostly named after
	 * the table; TB_NAME_SYNCANDROIDPHOTO holds "CustomerPhoto".
	 */
	private static final String TB_NAME_AREA = "Area";
	private static final String TB_NAME_ACTIVITY = "Activity";
	private static final String TB_NAME_AMPHUR = "Amphur";
	private static final String TB_NAME_ARDETAIL = "ARDetail";
	private static final String TB_NAME_ARHEADER = "ARHeader";
	private static final String TB_NAME_ATTRIBUTEDATA = "AttributeData";
	private static final String TB_NAME_ATTRIBUTETABLE = "AttributeTable";
	private static final String TB_NAME_BANK = "Bank";
	private static final String TB_NAME_BARCODE = "Barcode";
	private static final String TB_NAME_BOTTLEDETAIL = "BottleDetail";
	private static final String TB_NAME_BOTTLEHEADER = "BottleHeader";
	private static final String TB_NAME_BRANCH = "Branch";
	private static final String TB_NAME_BROADCAST = "BroadCast";
	private static final String TB_NAME_BUDGET = "Budget";
	private static final String TB_NAME_CASEINSURANCEDETAIL = "CaseInsuranceDetail";
	private static final String TB_NAME_CASEINSURANCEHEADER = "CaseInsuranceHeader";
	private static final String TB_NAME_CASEREFUNDDETAIL = "CaseRefundDetail";
	private static final String TB_NAME_CASEREFUNDHEADER = "CaseRefundHeader";
	private static final String TB_NAME_CASESTOCK = "CaseStock";
	private static final String TB_NAME_CASHDISC = "CashDisc";
	private static final String TB_NAME_CATEGORY = "Category";
	private static final String TB_NAME_CLASS = "Class";
	private static final String TB_NAME_COMPANY = "Company";
	private static final String TB_NAME_COUNTSTKDETAIL = "CountStkDetail";
	private static final String TB_NAME_COUNTSTKHEADER = "CountStkHeader";
	private static final String TB_NAME_COUPON = "Coupon";
	private static final String TB_NAME_CUSTOMER = "Customer";
	private static final String TB_NAME_CUSTOMERADDRESS = "CustomerAddress";
	private static final String TB_NAME_CUSTOMERATTRIBUTE = "CustomerAttribute";
	private static final String TB_NAME_CUSTOMERISSUE = "CustomerIssue";
	private static final String TB_NAME_CUSTOMERPROMOTION = "CustomerPromotion";
	private static final String TB_NAME_CUSTOMERPURCHASE = "CustomerPurchase";
	private static final String TB_NAME_CUSTOMERSTOCK = "CustomerStock";
	private static final String TB_NAME_CUSTONETIME = "CustOneTime";
	private static final String TB_NAME_CUSTPROMOTION = "CustPromotion";
	private static final String TB_NAME_CUSTSTOCKDETAIL = "CustStockDetail";
	private static final String TB_NAME_CUSTSTOCKHEADER = "CustStockHeader";
	private static final String TB_NAME_DAILYSALESREPORT = "DailySalesReport";
	private static final String TB_NAME_DAILYSTOCK = "DailyStock";
	private static final String TB_NAME_DISCSEQDETAIL = "DiscSeqDetail";
	private static final String TB_NAME_DISCSEQHEADER = "DiscSeqHeader";
	private static final String TB_NAME_EMPLOYEE = "Employee";
	private static final String TB_NAME_EMPOFBRANCH = "EmpOfBranch";	
	private static final String TB_NAME_EXPENSEMASTER = "ExpenseMaster";
	private static final String TB_NAME_EXPENSETRANSAC = "ExpenseTransac";		
	private static final String TB_NAME_GROUPACCOUNT = "GroupAccount";
	private static final String TB_NAME_GROUPPERMISSION = "GroupPermission";
	private static final String TB_NAME_GROUPPRICE = "GroupPrice";
	private static final String TB_NAME_GROUPPRICELIST = "GroupPriceList";	
	private static final String TB_NAME_ISSUEMASTER = "IssueMaster";
	private static final String TB_NAME_ISSUETYPE = "IssueType";
	private static final String TB_NAME_ITEM = "Item";
	private static final String TB_NAME_LICENSEPDA = "LicensePDA";
	private static final String TB_NAME_MIX = "Mix";
	private static final String TB_NAME_MIXITEM = "MixItem";
	private static final String TB_NAME_MONTHLYSTKBAL = "MonthlyStkBal";
	private static final String TB_NAME_ORDERDETAIL = "OrderDetail";
	private static final String TB_NAME_ORDERDETAILCOUPON = "OrderDetailCoupon";
	private static final String TB_NAME_ORDERHEADER = "OrderHeader";
	private static final String TB_NAME_ORDERHISTORY = "OrderHistory";
	private static final String TB_NAME_OUTSTANDING = "Outstanding";
	private static final String TB_NAME_PAYMENTDETAIL = "PaymentDetail";
	private static final String TB_NAME_PAYMENTHEADER = "PaymentHeader";
	private static final String TB_NAME_PERIOD = "Period";
	private static final String TB_NAME_POSITION = "Position";
	private static final String TB_NAME_PROMEFFECTIVE = "PromEffective";
	private static final String TB_NAME_PROMGROUP = "PromGroup";
	private static final String TB_NAME_PROMGROUPITEM = "PromGroupItem";
	private static final String TB_NAME_PROMHEADER = "PromHeader";
	private static final String TB_NAME_PROMITEM = "PromItem";
	private static final String TB_NAME_PROMPERIOD = "PromPeriod";
	private static final String TB_NAME_PROMPROPERTY = "PromProperty";
	private static final String TB_NAME_PROMSTEP = "PromStep";
	private static final String TB_NAME_PROMTARGETDETAIL = "PromTargetDetail";
	private static final String TB_NAME_PROMTARGETHEADER = "PromTargetHeader";
	private static final String TB_NAME_PROMTARGETSALES = "PromTargetSales";
	private static final String TB_NAME_PROVINCE = "Province";
	private static final String TB_NAME_RANGE = "Range";
	private static final String TB_NAME_REASON = "Reason";
	private static final String TB_NAME_REFUNDDETAIL = "RefundDetail";
	private static final String TB_NAME_REFUNDHEADER = "RefundHeader";
	private static final String TB_NAME_REFUNDTYPE = "RefundType";
	private static final String TB_NAME_REGION = "Region";
	private static final String TB_NAME_REQDETAIL = "ReqDetail";
	private static final String TB_NAME_REQHEADER = "ReqHeader";
	private static final String TB_NAME_REWARD = "Reward";
	private static final String TB_NAME_REWARDDETAIL = "RewardDetail";
	private static final String TB_NAME_REWARDHEADER = "RewardHeader";
	private static final String TB_NAME_REWARDPERIOD = "RewardPeriod";
	private static final String TB_NAME_REWARDTRANSACDETAIL = "RewardTransacDetail";
	private static final String TB_NAME_REWARDTRANSACHEADER = "RewardTransacHeader";
	private static final String TB_NAME_RUNNINGNUMBER = "RunningNumber";
	private static final String TB_NAME_SALES = "Sales";
	private static final String TB_NAME_SALESORDERHISTORY = "SalesOrderHistory";
	private static final String TB_NAME_SALESPLAN = "SalesPlan";
	private static final String TB_NAME_SHOPTYPE = "ShopType";
	private static final String TB_NAME_SIGNATURE = "Signature";
	private static final String TB_NAME_STATUSSYNC = "StatusSync";
	private static final String TB_NAME_STATUSSYNCUP = "StatusSyncUp";
	private static final String TB_NAME_STOCKONVAN = "StockOnVan";
	private static final String TB_NAME_SUMMARYPURCHASE = "SummaryPurchase";
	private static final String TB_NAME_SUPPLIER = "Supplier";
	private static final String TB_NAME_SURVEYMASTERDETAIL = "SurveyMasterDetail";
	private static final String TB_NAME_SURVEYMASTERHEADER = "SurveyMasterHeader";
	private static final String TB_NAME_SURVEYTRANSAC = "SurveyTransac";
	private static final String TB_NAME_SURVEYTRANSDETAIL = "SurveyTransDetail";
	private static final String TB_NAME_SURVEYTRANSHEADER = "SurveyTransHeader";
	private static final String TB_NAME_SYNCANDROIDDETAIL = "SyncAndroidDetail";
	private static final String TB_NAME_SYNCANDROIDHEADER = "SyncAndroidHeader";
	/**
	 * The constant's name and its value differ: it resolves to the CustomerPhoto table created by
	 * the photo statement.
	 */
	private static final String TB_NAME_SYNCANDROIDPHOTO = "CustomerPhoto";	
	private static final String TB_NAME_SYSCONF = "SysConf";
	private static final String TB_NAME_SYSTEMCONF = "SystemConf";
	private static final String TB_NAME_TARGET = "Target";
	private static final String TB_NAME_TASKPROGRAM = "TaskProgram";
	private static final String TB_NAME_TAX = "Tax";
	/**
	 * The value is lower-case "tblRouteSync"; since SQLite matches table names without regard to
	 * case, another casing would reach the same table.
	 */
	private static final String TB_NAME_TBLROUTESYNC = "tblRouteSync";
	private static final String TB_NAME_TIMESTAMPLASTSYNC = "TimeStampLastSync";
	private static final String TB_NAME_TIMESTAMPSYNC = "TimeStampSync";
	private static final String TB_NAME_TRANSAC_DETAIL = "Transac_Detail";
	private static final String TB_NAME_TRANSAC_DETAIL_COUPON = "Transac_Detail_Coupon";
	private static final String TB_NAME_TRANSAC_HEADER = "Transac_Header";
	private static final String TB_NAME_TRANSMONEYDETAIL = "TransMoneyDetail";
	private static final String TB_NAME_TRANSMONEYHEADER = "TransMoneyHeader";
	private static final String TB_NAME_TRIPGROUP = "TripGroup";
	private static final String TB_NAME_TRIPGROUPMEMBER = "TripGroupMember";
	private static final String TB_NAME_TRIPSCHEDULE = "TripSchedule";
	private static final String TB_NAME_UNITOFGROUP = "UnitOfGroup";
	private static final String TB_NAME_UNITOFITEM = "UnitOfItem";
	private static final String TB_NAME_UNIT = "Unit";
	private static final String TB_NAME_USERACCOUNT = "UserAccount";
	private static final String TB_NAME_USERLOG = "UserLOG";
	private static final String TB_NAME_VAN = "Van";
	
	
	/**
	 * Keyed by (PromType, PromNo, PromCode); PerPC defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_92 = "CREATE TABLE PromItem( "
			+ "PromType varchar(3), "
			+ "PromNo varchar(10) , "
			+ "PromCode varchar(20), "
			+ "BreakBy varchar(1) NULL, "
			+ "DiscFor varchar(1) NULL, "
			+ "PerPC bit NULL DEFAULT ((0)), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(PromType, PromNo, PromCode)) ;";
	/**
	 * Five-column key. Point is declared without NULL but still accepts NULL, since only NOT NULL
	 * forbids it; when Point is omitted it defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_93 = "CREATE TABLE CustomerPurchase( "
			+ "PeriodID varchar(10) , "
			+ "CustNo varchar(15) , "
			+ "PromType varchar(3) , "
			+ "PromNo varchar(10) , "
			+ "PromCode varchar(20) , "
			+ "SumQty int NULL, "
			+ "SumAmt numeric(13, 2) NULL, "
			+ "Point int  DEFAULT ((0)), "
			+ "FreeItemCode varchar(16) NULL, "
			+ "FreeQty int NULL DEFAULT ((0)), "
			+ "FreeUnit varchar(20) NULL, "
			+ "FreeUnitFactor numeric(8, 2) NULL, "
			+ "DiscPerLevel1 numeric(8, 2) NULL, "
			+ "DiscPerLevel2 numeric(8, 2) NULL, "
			+ "DiscPerLevel3 numeric(8, 2) NULL, "
			+ "DiscBaht numeric(13, 2) NULL DEFAULT ((0)), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(PeriodID, CustNo , PromType, PromNo, PromCode)) ;";
	/**
	 * Keyed by InvNumber, and, unlike most tables here, it has no last_modified column.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_94 = "CREATE TABLE DailySalesReport( "
			+ "InvNumber varchar(15) PRIMARY KEY, "
			+ "InvDate varchar(10) NULL, "
			+ "SalesNo varchar(10) NULL, "
			+ "CustNo varchar(15) NULL, "
			+ "CustName varchar(80) NULL, "
			+ "DiscPer numeric(6, 2) NULL, "
			+ "DiscBaht numeric(10, 2) NULL, "
			+ "Amount numeric(13, 2) NULL, "
			+ "Vat numeric(13, 2) NULL, "
			+ "NetAmount numeric(13, 2) NULL, "
			+ "CollectCash numeric(13, 2) NULL, "
			+ "CollectDisc numeric(13, 2) NULL, "
			+ "CollectCheque numeric(13, 2) NULL, "
			+ "CollectCredit numeric(13, 2) NULL, "
			+ "InvStatus varchar(1) NULL) ;";		
	/**
	 * Keyed by ItemCode. MinStock, MaxStock, Target and the Mix, IsCase, NoDisc and Approved bits
	 * default to 0. Factor4 is declared with four decimals and the other factors with two.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_95 = "CREATE TABLE Item( "
			+ "ItemCode varchar(20) PRIMARY KEY, "
			+ "ItemDesc varchar(80) NULL, "
			+ "Cost numeric(13, 4) NULL, "
			+ "Price numeric(13, 4) NULL, "
			+ "PackSize smallint NULL, "
			+ "ClassCode varchar(10) NULL, "
			+ "CategoryCode varchar(10) NULL, "
			+ "IsCancel varchar(1) NULL, "
			+ "MinStock int NULL DEFAULT ((0)), "
			+ "MaxStock int NULL DEFAULT ((0)), "
			+ "VatStatus varchar(1) NULL, "
			+ "UnitName varchar(50) NULL, "
			+ "DiscSeq varchar(10) NULL, "
			+ "Target numeric(13, 2) NULL DEFAULT ((0)), "
			+ "Weight numeric(10, 3) NULL, "
			+ "TaxCode varchar(3) NULL DEFAULT ((0)), "
			+ "Factor1 numeric(8, 2) NULL, "
			+ "Factor2 numeric(8, 2) NULL, "
			+ "Factor3 numeric(8, 2) NULL, "
			+ "Factor4 numeric(8, 4) NULL, "
			+ "Factor5 numeric(8, 2) NULL, "
			+ "Factor6 numeric(8, 2) NULL, "
			+ "Factor7 numeric(8, 2) NULL, "
			+ "Factor8 numeric(8, 2) NULL, "
			+ "Factor9 numeric(8, 2) NULL, "
			+ "Factor10 numeric(8, 2) NULL, "
			+ "Mix bit NULL DEFAULT ((0)), "
			+ "IsCase bit NULL DEFAULT ((0)), "
			+ "NoDisc bit NULL DEFAULT ((0)), "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ " SuperSKU varchar(20) NULL,"
			+ "last_modified datetime) ;";
	/**
	 * The key includes GroupDesc, so the same GroupCode can appear more than once with different
	 * descriptions.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_96 = "CREATE TABLE PromGroup( "
			+ "GroupCode varchar(10) , "
			+ "GroupDesc varchar(50) , "
			+ "MinimumSKU int NULL, "
			+ "BigUnit bit NULL, "
			+ "EqualPackSize bit NULL, "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(GroupCode, GroupDesc)) ;";
	/**
	 * Seq is the key. Its declared type includes IDENTITY(1,1), and INT in that type gives it
	 * INTEGER affinity. The five action bits default to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_97 = "CREATE TABLE UserLOG( "
			+ "Seq int IDENTITY(1,1) PRIMARY KEY, "
			+ "UserID varchar(10) NULL, "
			+ "LogDate varchar(10) NULL, "
			+ "LogTime varchar(10) NULL, "
			+ "MainMenu varchar(5) NULL, "
			+ "ScreenName varchar(50) NULL, "
			+ "ChangeData varchar(200) NULL, "
			+ "CmdText varchar(1000) NULL, "
			+ "Viewed bit NULL DEFAULT ((0)), "
			+ "Created bit NULL DEFAULT ((0)), "
			+ "Modified bit NULL DEFAULT ((0)), "
			+ "Deleted bit NULL DEFAULT ((0)), "
			+ "Approved bit NULL DEFAULT ((0)), "
			+ "Status varchar(10) NULL, "
			+ "TaskID varchar(5) NULL, "
			+ "last_modified datetime) ;";
	/**
	 * Keyed by all four of PromType, PromNo, TableCode and DataCode; Priority defaults to 0.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_98 = "CREATE TABLE PromProperty( "
			+ "PromType varchar(3) , "
			+ "PromNo varchar(10) , "
			+ "TableCode varchar(10) , "
			+ "DataCode varchar(10) , "
			+ "CreatedDate varchar(10) NULL, "
			+ "Priority smallint NULL DEFAULT ((0)), "
			+ "last_modified datetime,"
			+ "PRIMARY KEY(PromType, PromNo, TableCode, DataCode)) ;";
	/**
	 * Keyed by (SalesNo, GroupCode, VisitDate). Unlike SalesPlan, CustOneTime_DocNo is not part of
	 * this key and has no default.
	 */
	private static final String DB_STRUCTURE_CREATE_TEXT_99 = "CREATE TABLE TripSchedule( "
			+ "SalesNo varchar(10) , "
			+ "GroupCode varchar(5) , "
			+ "VisitDate varchar(10) , "	
			+ " CustOneTime_DocNo varchar(15) NULL,"
			+ "last_modified datetime, "
			+ "PRIMARY KEY(SalesNo, GroupCode, VisitDate)) ;";
	
	
	
	
	
	/**
	 * Static, so every instance shares one handle. createDataBase and openDataBase both assign it,
	 * and close() shuts whatever handle it last held.
	 */
	private static SQLiteDatabase myDataBase; 
	/**
	 * Kept for copyDataBase, which reads the bundled database file through the context's asset
	 * manager.
	 */
	private final Context myContext;
	
	/**
	 * SQLiteOpenHelper compares this with the version stored in its own file and calls onUpgrade
	 * when the stored one is lower. onUpgrade has an empty body, so raising this number moves the
	 * stored version without altering any table. The /sdcard file opened directly never goes
	 * through this check.
	 */
	private static final int DB_VERSION = 1;	
	
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 */
	public MainCreateDBActivity(Context context) {
		// The bare file name makes the helper resolve it under the app's private database
		// directory, which is a different file from the /sdcard/data/db path the other methods
		// open. The null factory means default cursors.
		super(context, "smartvandb_main_android.db", null, DB_VERSION);	
		this.myContext = context;
	}	

	/**
	 * Creates every table of the device database from the CREATE TABLE statements above, on the
	 * database passed in.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The array order is the execution order. No statement declares foreign keys, so the order
		// only matters for which statement fails first; each table name must appear once, or the
		// second CREATE TABLE for it throws.
		String[] tables = {
				DB_STRUCTURE_CREATE_TEXT_0, DB_STRUCTURE_CREATE_TEXT_1, DB_STRUCTURE_CREATE_TEXT_2, DB_STRUCTURE_CREATE_TEXT_3, DB_STRUCTURE_CREATE_TEXT_4, DB_STRUCTURE_CREATE_TEXT_5,
				DB_STRUCTURE_CREATE_TEXT_6, DB_STRUCTURE_CREATE_TEXT_7, DB_STRUCTURE_CREATE_TEXT_8, DB_STRUCTURE_CREATE_TEXT_9, DB_STRUCTURE_CREATE_TEXT_10, DB_STRUCTURE_CREATE_TEXT_11,
				DB_STRUCTURE_CREATE_TEXT_12, DB_STRUCTURE_CREATE_TEXT_13, DB_STRUCTURE_CREATE_TEXT_14, DB_STRUCTURE_CREATE_TEXT_15, DB_STRUCTURE_CREATE_TEXT_16, DB_STRUCTURE_CREATE_TEXT_17,
				DB_STRUCTURE_CREATE_TEXT_18, DB_STRUCTURE_CREATE_TEXT_19, DB_STRUCTURE_CREATE_TEXT_20, DB_STRUCTURE_CREATE_TEXT_21, DB_STRUCTURE_CREATE_TEXT_22, DB_STRUCTURE_CREATE_TEXT_23,
				DB_STRUCTURE_CREATE_TEXT_24, DB_STRUCTURE_CREATE_TEXT_25, DB_STRUCTURE_CREATE_TEXT_26, DB_STRUCTURE_CREATE_TEXT_27, DB_STRUCTURE_CREATE_TEXT_28, DB_STRUCTURE_CREATE_TEXT_29,
				DB_STRUCTURE_CREATE_TEXT_30, DB_STRUCTURE_CREATE_TEXT_31, DB_STRUCTURE_CREATE_TEXT_32, DB_STRUCTURE_CREATE_TEXT_33, DB_STRUCTURE_CREATE_TEXT_34, DB_STRUCTURE_CREATE_TEXT_35,
				DB_STRUCTURE_CREATE_TEXT_36, DB_STRUCTURE_CREATE_TEXT_37, DB_STRUCTURE_CREATE_TEXT_38, DB_STRUCTURE_CREATE_TEXT_39, DB_STRUCTURE_CREATE_TEXT_40, DB_STRUCTURE_CREATE_TEXT_41,
				DB_STRUCTURE_CREATE_TEXT_42, DB_STRUCTURE_CREATE_TEXT_43, DB_STRUCTURE_CREATE_TEXT_44, DB_STRUCTURE_CREATE_TEXT_45, DB_STRUCTURE_CREATE_TEXT_46, DB_STRUCTURE_CREATE_TEXT_47,
				DB_STRUCTURE_CREATE_TEXT_48, DB_STRUCTURE_CREATE_TEXT_49, DB_STRUCTURE_CREATE_TEXT_50, DB_STRUCTURE_CREATE_TEXT_51, DB_STRUCTURE_CREATE_TEXT_52, DB_STRUCTURE_CREATE_TEXT_53,
				DB_STRUCTURE_CREATE_TEXT_54, DB_STRUCTURE_CREATE_TEXT_55, DB_STRUCTURE_CREATE_TEXT_56, DB_STRUCTURE_CREATE_TEXT_57, DB_STRUCTURE_CREATE_TEXT_58, DB_STRUCTURE_CREATE_TEXT_59,
				DB_STRUCTURE_CREATE_TEXT_60, DB_STRUCTURE_CREATE_TEXT_61, DB_STRUCTURE_CREATE_TEXT_62, DB_STRUCTURE_CREATE_TEXT_63, DB_STRUCTURE_CREATE_TEXT_64, DB_STRUCTURE_CREATE_TEXT_65,
				DB_STRUCTURE_CREATE_TEXT_66, DB_STRUCTURE_CREATE_TEXT_67, DB_STRUCTURE_CREATE_TEXT_68, DB_STRUCTURE_CREATE_TEXT_69, DB_STRUCTURE_CREATE_TEXT_70, DB_STRUCTURE_CREATE_TEXT_71,
				DB_STRUCTURE_CREATE_TEXT_72, DB_STRUCTURE_CREATE_TEXT_73, DB_STRUCTURE_CREATE_TEXT_74, DB_STRUCTURE_CREATE_TEXT_75, DB_STRUCTURE_CREATE_TEXT_76, DB_STRUCTURE_CREATE_TEXT_77,
				DB_STRUCTURE_CREATE_TEXT_78, DB_STRUCTURE_CREATE_TEXT_79, DB_STRUCTURE_CREATE_TEXT_80, DB_STRUCTURE_CREATE_TEXT_81, DB_STRUCTURE_CREATE_TEXT_82, DB_STRUCTURE_CREATE_TEXT_83,
				DB_STRUCTURE_CREATE_TEXT_84, DB_STRUCTURE_CREATE_TEXT_85, DB_STRUCTURE_CREATE_TEXT_86, DB_STRUCTURE_CREATE_TEXT_87, DB_STRUCTURE_CREATE_TEXT_88, DB_STRUCTURE_CREATE_TEXT_89,
				DB_STRUCTURE_CREATE_TEXT_90, DB_STRUCTURE_CREATE_TEXT_91, DB_STRUCTURE_CREATE_TEXT_92, DB_STRUCTURE_CREATE_TEXT_93, DB_STRUCTURE_CREATE_TEXT_94, DB_STRUCTURE_CREATE_TEXT_95,
				DB_STRUCTURE_CREATE_TEXT_96, DB_STRUCTURE_CREATE_TEXT_97, DB_STRUCTURE_CREATE_TEXT_98, DB_STRUCTURE_CREATE_TEXT_99, DB_STRUCTURE_CREATE_TEXT_100, DB_STRUCTURE_CREATE_TEXT_101,
				DB_STRUCTURE_CREATE_TEXT_102, DB_STRUCTURE_CREATE_TEXT_103, DB_STRUCTURE_CREATE_TEXT_104, DB_STRUCTURE_CREATE_TEXT_105, DB_STRUCTURE_CREATE_TEXT_106, DB_STRUCTURE_CREATE_TEXT_107,
				DB_STRUCTURE_CREATE_TEXT_108, DB_STRUCTURE_CREATE_TEXT_109, DB_STRUCTURE_CREATE_TEXT_110, DB_STRUCTURE_CREATE_TEXT_111, DB_STRUCTURE_CREATE_TEXT_112, DB_STRUCTURE_CREATE_TEXT_113,
				DB_STRUCTURE_CREATE_TEXT_114, DB_STRUCTURE_CREATE_TEXT_115, DB_STRUCTURE_CREATE_TEXT_116, DB_STRUCTURE_CREATE_TEXT_117, DB_STRUCTURE_CREATE_TEXT_118, DB_STRUCTURE_CREATE_TEXT_119,
				DB_STRUCTURE_CREATE_TEXT_120, DB_STRUCTURE_CREATE_TEXT_121, DB_STRUCTURE_CREATE_TEXT_122, DB_STRUCTURE_CREATE_TEXT_123, DB_STRUCTURE_CREATE_TEXT_124, DB_STRUCTURE_CREATE_TEXT_125,
				DB_STRUCTURE_CREATE_TEXT_126, DB_STRUCTURE_CREATE_TEXT_127, DB_STRUCTURE_CREATE_TEXT_128, DB_STRUCTURE_CREATE_TEXT_129, DB_STRUCTURE_CREATE_TEXT_130, DB_STRUCTURE_CREATE_TEXT_131,
				DB_STRUCTURE_CREATE_TEXT_132, DB_STRUCTURE_CREATE_TEXT_133, DB_STRUCTURE_CREATE_TEXT_134, DB_STRUCTURE_CREATE_TEXT_135, DB_STRUCTURE_CREATE_TEXT_136, DB_STRUCTURE_CREATE_TEXT_137,
				DB_STRUCTURE_CREATE_TEXT_138, DB_STRUCTURE_CREATE_TEXT_139, DB_STRUCTURE_CREATE_TEXT_140, DB_STRUCTURE_CREATE_TEXT_141, DB_STRUCTURE_CREATE_TEXT_142, DB_STRUCTURE_CREATE_TEXT_143,
				DB_STRUCTURE_CREATE_TEXT_144, DB_STRUCTURE_CREATE_TEXT_145, DB_STRUCTURE_CREATE_TEXT_146, DB_STRUCTURE_CREATE_TEXT_147, DB_STRUCTURE_CREATE_TEXT_148, DB_STRUCTURE_CREATE_TEXT_149,
				DB_STRUCTURE_CREATE_TEXT_150, DB_STRUCTURE_CREATE_TEXT_151
		};
		// Runs each statement in its own execSQL call, since execSQL takes one statement.
		// SQLiteOpenHelper wraps onCreate in a transaction, but the direct call from
		// createDataBase has none, so a failure there leaves the tables created before it in
		// place.
		for (String table : tables) {
			// No statement says IF NOT EXISTS, so running onCreate on a file that already has any
			// of these tables throws SQLException on the first one found, and the remaining
			// statements do not run.
			db.execSQL(table);
		}
	}
		
	/**
	 * Creates the database file and its tables if it does not exist yet.
	 * @return always null
	 * */
	public SQLiteDatabase createDataBase() throws IOException{
		
		// Nothing below assigns this variable, so the method's result stays null; callers get a
		// handle through openDataBase instead.
		SQLiteDatabase db_Write = null;
		
		// A file counts as existing only if it opens read-write; its tables are not inspected. A
		// file left half-built by a failed onCreate therefore counts as existing, and onCreate is
		// not retried.
		boolean dbExist = checkDataBase();
		
		// When the file already exists, the method changes nothing and the existing schema is kept
		// as it is.
		if(dbExist){
			//do nothing - database already exist
		}else{	
			Environment.getExternalStorageDirectory();
			// Opening with create permission makes an empty file if none is present. The
			// /sdcard/data/db directory must already exist, because nothing in this class creates
			// it.
			myDataBase = SQLiteDatabase.openOrCreateDatabase("/sdcard/data/db" + File.separator + "smartvandb_main_android.db", null);
			// Fills the new empty file with every table. An SQLException thrown here is unchecked
			// and leaves the method, so the file stays with only the tables made so far.
			onCreate(myDataBase);
			// close() shuts myDataBase and also any database the helper itself has open, so a
			// helper handle held elsewhere is closed by this call too.
			this.close();
		}
		// Returns null whether or not the file was just built.
		return db_Write;
	}
	
	/**
	 * Check if the database already exists.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		
		// Stays null when the open below throws, and that null becomes the false result.
		SQLiteDatabase checkDB = null;		
		
		// Opening read-write without the create flag fails on a missing file instead of creating
		// one, which is what makes this a pure existence test.
		try{
			String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
			Environment.getExternalStorageDirectory();
			// On a missing file this throws SQLiteException, which the catch below swallows; other
			// exception types are not caught and leave the method.
			checkDB = SQLiteDatabase.openDatabase("/sdcard/data/db" + File.separator + "smartvandb_main_android.db", null, SQLiteDatabase.OPEN_READWRITE);
		}catch(SQLiteException e){
    		//database does't exist yet.
		}
		
		// The handle is only a probe and is closed at once, so checking leaves no database open.
		if(checkDB != null){
			checkDB.close();
		}
    	// True exactly when the read-write open succeeded; for example, a file that exists but
    	// cannot be opened read-write reports false.
    	return checkDB != null ? true : false;
	}
	
	/**
	 * Copies the database from the local assets folder to the database path
     by transferring the byte stream.
     */
	private void copyDataBase() throws IOException{
		//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open("smartvandb_main_android.db");
    	Environment.getExternalStorageDirectory();
    	// Path to the target db
    	String outFileName = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
    	//Open the target db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	// Holds how many bytes each read filled; it can be less than the buffer size on the last
    	// chunk.
    	int length;
    	// read returns -1 at end of stream, which ends the loop. A 2500-byte asset is copied as
    	// 1024, 1024 and 452 bytes. FileOutputStream truncates an existing target first, so the
    	// copy replaces its whole content.
    	while ((length = myInput.read(buffer))>0){
    		// Writes only the bytes filled by this read, so the tail of a short final read does
    		// not copy leftover data from the previous chunk.
    		myOutput.write(buffer, 0, length);
    	}
    	//Close the streams
    	myOutput.flush();
    	// The output is flushed and closed before the input. A missing asset makes
    	// getAssets().open throw IOException before any file is opened.
    	myOutput.close();
    	myInput.close();
	}
		
	/**
	 * Gives callers the /sdcard database handle and stores it in the shared myDataBase, replacing
	 * the reference held before, so close() later shuts only this newest handle.
	 */
	public SQLiteDatabase openDataBase() throws SQLException{       
		String myPath = "/sdcard/data/db" + File.separator + "smartvandb_main_android.db";
		Environment.getExternalStorageDirectory();
    	// CREATE_IF_NECESSARY alone opens read-write, because OPEN_READWRITE is the zero flag. If
    	// the file is missing, this creates an empty database with no tables, so createDataBase
    	// has to run first for the schema to exist.
    	myDataBase = SQLiteDatabase.openDatabase("/sdcard/data/db" + File.separator + "smartvandb_main_android.db", null, SQLiteDatabase.CREATE_IF_NECESSARY);
    	// The same object is kept in the static field; closing it through the returned reference
    	// also closes the one close() would shut.
    	return myDataBase; 
	}
	    
	/**
	 * Synchronized on this instance, but myDataBase is static, so two instances can still close
	 * the shared handle at the same time.
	 */
	@Override
	public synchronized void close() {
	        // Only the /sdcard handle is closed here; the field is left pointing at the closed
	        // object until the next open assigns it again.
	        if(myDataBase != null)
	        	myDataBase.close();
	        // Lets SQLiteOpenHelper close any database it opened from its own file under the app's
	        // database directory.
	        super.close();
	}
		    


    /**
     * The empty body means the helper-managed file keeps its current tables when DB_VERSION is
     * raised; adding a column to a CREATE string affects only newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {

    }

    //------------------------INSERT----------------------------------
    public int insertCategory(SQLiteDatabase db , String CategoryCode, String CategoryName, String ClassCode, String Target, String last_modified) {

        // Every value goes in as a String, so SQLite's affinity rules decide how each one is
        // stored.
        ContentValues values = new ContentValues();

        // CategoryCode is the key, so inserting a code that already exists is refused and the
        // logged id is -1.
        values.put("CategoryCode", CategoryCode);
        values.put("CategoryName", CategoryName);
        values.put("ClassCode", ClassCode);
        // Target has NUMERIC affinity, so the text '1500.00' is stored as the integer 1500,
        // '12.50' as the real 12.5, and a non-numeric text unchanged. queryAllCategory then reads
        // them back as "1500" and "12.5".
        values.put("Target", Target);
        values.put("last_modified", last_modified);
        // Inserting Row
        long _id = db.insert("Category", null, values);

        // insert does not throw on a constraint failure; it returns -1, and that value only
        // reaches this log line.
        Log.e("Returned ID", _id + "");

        // The result is 0 whether the row was stored or refused, so a caller that needs to know
        // must query the row back.
        return 0;
    }

    /**
     * Works like insertCategory: the row goes into Class, the id from insert is only logged (-1
     * when ClassCode already exists), and 0 is returned in every case.
     */
    public int insertClass(SQLiteDatabase db ,String ClassCode, String ClassName,String Target, String last_modified) {

        ContentValues values = new ContentValues();

        values.put("ClassCode", ClassCode);
        values.put("ClassName", ClassName);
        values.put("Target", Target);
        values.put("last_modified", last_modified);

        // Inserting Row
        long _id = db.insert("Class", null, values);

        Log.e("Returned ID", _id + "");

        return 0;
    }

    //------------------------Query ALL----------------------------------
    //CATEGORY
    public ArrayList<String> queryAllCategory(SQLiteDatabase db) {

        // The column order here fixes the cursor indexes used below; adding or reordering names
        // requires the getString indexes to change with them.
        String[] columns = {
                "CategoryCode",
                "CategoryName",
                "ClassCode",
                "Target",
                "last_modified"
        };

        // A null selection, grouping and order return every row, in whatever order SQLite
        // produces, since there is no ORDER BY.
        Cursor cursor =
                db.query("Category", columns,
                        null, null, null, null, null);

        // An empty table yields an empty list, never null.
        ArrayList<String> returnList = new ArrayList<String>();

        // On an empty cursor moveToFirst leaves the position past the end, so the loop below does
        // not run.
        cursor.moveToFirst();
        // The loop ends after the last row, when moveToNext steps past the end and isAfterLast
        // turns true.
        while (!cursor.isAfterLast()) {
            String temp = "";
            // getString converts stored numbers to text, so a Target stored as the integer 100
            // reads as "100", and a NULL column returns null.
            String CategoryCode = cursor.getString(0); //0 is CategoryCode column
            String CategoryName = cursor.getString(1); //1 is CategoryName column
            String ClassCode = cursor.getString(2); //2 is ClassCode column
            String Target = cursor.getString(3); //3 is Target column
            String last_modified = cursor.getString(4); //4 is last_modified column

            // String concatenation turns a null value into the word "null", so a row with no
            // ClassCode gives "C01:Drinks:null:100:null". Nothing escapes a ':' already inside a
            // value, so splitting on ':' gives extra pieces for such values.
            temp = CategoryCode + ":" + CategoryName + ":" + ClassCode
                    + ":" + Target + ":" + last_modified;
            returnList.add(temp);

            cursor.moveToNext();
        }
        // The cursor is closed after the loop. An exception thrown inside the loop would leave it
        // open, since there is no finally.
        cursor.close();

        return returnList;
    }

    //CLASS
    public ArrayList<String> queryAllClass(SQLiteDatabase db) {

        // Index order for the reads below: ClassCode 0, ClassName 1, Target 2, last_modified 3.
        String[] columns = {
                "ClassCode",
                "ClassName",
                "Target",
                "last_modified"
        };

        // Returns every Class row with no filter or ORDER BY, in SQLite's own order.
        Cursor cursor =
                db.query("Class", columns,
                        null, null, null, null, null);

        ArrayList<String> returnList = new ArrayList<String>();

        // Same walk as queryAllCategory: an empty table leaves the loop unentered and returns an
        // empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String temp = "";
            String ClassCode = cursor.getString(0); //0 is ClassCode column
            String ClassName = cursor.getString(1); //1 is ClassName column
            String Target = cursor.getString(2); //2 is Target column
            String last_modified = cursor.getString(3); //3 is last_modified column

            // The result has four ':'-joined fields; a NULL column appears as the text "null", so
            // a row with only a code and a name gives "K1:Name:null:null".
            temp = ClassCode + ":" + ClassName + ":" + Target + ":" + last_modified;
            returnList.add(temp);

            cursor.moveToNext();
        }
        cursor.close();

        return returnList;
    }

    //------------------------Update----------------------------------
    //ClassCODE should be the lookup field here.
    public void updateClass(SQLiteDatabase db, String ClassCode, String ClassName) {

        // Only ClassName is written, so Target and last_modified keep their stored values; a null
        // ClassName sets the column to NULL.
        ContentValues values = new ContentValues();

        values.put("ClassName", ClassName);

        // The ? placeholder is bound to ClassCode, so the code's value is never spliced into the
        // SQL text.
        String selection = "ClassCode = ?";
        String[] selectionArgs = { ClassCode };

        // ClassCode is the key, so at most one row changes. An unknown code changes none and
        // raises no error, and the row count that update returns is discarded.
        db.update(
                "Class",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Selects the row by both codes and writes those same two codes into it; CategoryName, Target
     * and last_modified are left untouched.
     */
    public void updateCategory(SQLiteDatabase db, String CategoryCode, String ClassCode) {

        ContentValues values = new ContentValues();

        // These two values are the same strings passed to the WHERE clause below, so the stored
        // codes of a matched row equal the arguments afterwards.
        values.put("CategoryCode", CategoryCode);
        values.put("ClassCode", ClassCode);

        // Both conditions must hold, so a CategoryCode filed under another ClassCode is not
        // matched.
        String selection = "CategoryCode=? AND ClassCode=?";
        String[] selectionArgs = {CategoryCode, ClassCode};

        // At most one row can match, since CategoryCode alone is the table's key; the row count is
        // discarded, so a miss goes unnoticed.
        db.update(
                "Category",
                values,
                selection,
                selectionArgs);
    }

    //------------------------DELETE----------------------------------
    public void deleteClass(SQLiteDatabase db, String ClassCode) {

        // Bound as a parameter, so any text is matched literally against the key.
        String selection = "ClassCode=?";
        String[] selectionArgs = {ClassCode};
        // No foreign keys are declared, so Category rows naming this ClassCode stay in place after
        // the delete.
        db.delete("Class", selection, selectionArgs);
    }

    /**
     * Deletes only when the category exists under the given class; if its stored ClassCode
     * differs, nothing is removed and no error is raised.
     */
    public void deleteCategory(SQLiteDatabase db, String CategoryCode, String ClassCode) {

        String selection = "CategoryCode=? AND ClassCode=?";
        String[] selectionArgs = {CategoryCode, ClassCode};
        // Removes at most one row, since CategoryCode is the table's key.
        db.delete("Category", selection, selectionArgs);
    }

    //---------------------GET COLUMNS---------------------------------
    public static List<String> GetColumns(SQLiteDatabase db, String tableName) {

        // Stays null unless the query succeeds, so callers must handle a null result for a missing
        // table.
        List<String> ar = null;

        Cursor c = null;

        try {

            // The table name goes into the SQL text as is and must be a bare table name such as
            // "Class". A name SQLite cannot resolve makes rawQuery throw, which the catch below
            // handles.
            c = db.rawQuery("select * from " + tableName, null);

            // The column names come from the compiled statement, so an empty table still yields
            // its full column list.
            if (c != null) {

                // Wraps the cursor's name array in a new ArrayList, so the caller can add to or
                // remove from the result. For "Class" it holds ClassCode, ClassName, Target and
                // last_modified, in CREATE TABLE order.
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));

            }

        } catch (Exception e) {

            // The error is logged with the table name as tag and then printed; neither is
            // rethrown, so the method still returns.
            Log.v(tableName, e.getMessage(), e);

            e.printStackTrace();

        } finally {

            // Runs on both the normal and the error path, so the cursor is always released; c is
            // null only when rawQuery threw.
            if (c != null)

                c.close();

        }

        // Either the column list or null; the list is never empty for a table that exists.
        return ar;

    }

}
