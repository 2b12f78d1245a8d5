package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderLogic {
	/**
	 * Shared scratch flag written by the tax-detail check in Update_OrderHeaderTotal, the credit
	 * updates of the cancel methods, Update_Status_P and Verify_UnitPrice. It is static, so each
	 * writer overwrites what the last one left; only Update_Status_P and Verify_UnitPrice return
	 * it.
	 */
	private static Boolean result;

    final static DBAdapter dbHelper = new DBAdapter(null);
	
	/**
	 * Opens a new van-sale order for the current salesman and customer. The number comes from the
	 * salesman's order series; an empty number shows a message and returns false without writing
	 * anything. Otherwise the static Order record gets today's date and time, zero totals, status
	 * "N", type "VS" plus the pay type, the customer's price list and limit and the current GPS
	 * position, and SaveHeader stores it. Only after a successful save is the series advanced and
	 * the credit check run, and the value returned is then the result of the series update, not of
	 * the save.
	 */
	public static Boolean New_Order(Context context) {
        Boolean Result;
		try {
			// Cleared first so that if the lookup throws, Sales.NewOrderNo holds "" and not the
			// number of an earlier document.
			Sales.NewOrderNo = "";
			Sales.NewOrderNo =Sales.GetNewOrderNoBySales(context);
			if ("".equals(Sales.NewOrderNo)) {
				Function.Msg(context,"NewOrderNo", "Invalid OrderNo!!!");
				Result = false;
			} else {
				Order.IsRecord = false;
				Order.OrderNo = Sales.NewOrderNo;
				// IsTemporary is "0" for orders, pre-orders and temporary invoices; only
				// New_InvoiceNonVAT sets "1".
				Order.IsTemporary = "0";
				// OrderDate and VDate come from RBS.CurrentDate, while OrderTime below comes from
				// the device clock, so date and time can disagree when RBS.CurrentDate is not
				// today.
				Order.OrderDate = RBS.CurrentDate;

                // "HH:mm" gives a 24-hour hour and minute in the device's default time zone, e.g.
                // "14:05".
                final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                final String time = TimeFormat.format(new Date());
                Order.OrderTime = time;
				Order.SalesNo = Sales.SalesNo;
				Order.CustNo = Customer.CustNo;
                Order.VatType = SysConf.VATTYPE.toString();
				Order.VDate = RBS.CurrentDate;
				// All totals start at zero; Update_Order fills them from the lines once items are
				// added.
				Order.TotalBeforeDisc = 0D;
				Order.CustDisc = 0D;
				Order.ShopTypeDisc = 0D;
				Order.TotalAfterDisc = 0D;
				Order.VatTotal = 0D;
				Order.NetTotal = 0D;
				Order.OrderStatus = "N";
				Order.Note = "-";
				Order.VanNo = Sales.VanNo;
				Order.PriceListNo = Customer.PriceListNo;
				Order.OverCredit = 0D;
				// CreditLimit starts as the customer's limit; Update_OrderHeaderTotal later
				// overwrites it with the order's non-VAT net amount.
				Order.CreditLimit = Customer.Limit;
				// The type is "VS" followed by the pay type, e.g. "CR" gives "VSCR"; the cancel
				// methods and Update_Status_P test the "VS" prefix to decide whether the
				// customer's credit balance moves.
				Order.OrderType = "VS" + Customer.PayType; //default VS____
				Order.TotalPoint = 0;
				Order.TotalCoupon = 0D;
				Order.CompanyID = Sales.CompanyID;
				Order.BranchCode = Sales.BranchCode;
				Order.Latitude = RBS.Latitude;
				Order.Longtitude = RBS.Longitude;
				Order.SatelliteTime = "";
                Order.BranchNo = "";
				// SaveHeader takes only the context, so the header is written from the static
				// Order fields set above; every value it stores must be assigned before this call.
				Result = DBAdapter.SaveHeader(context);
				// The series advances only after the header is stored, so a failed save leaves the
				// number free for the next attempt.
				if (Result) {
					Result = DBAdapter.UpdateOrderNoBySales(context,Sales.SalesNo, Sales.NewOrderNo);

					// Runs after the header exists, because Update_CreditLimit reads the order's
					// net total back from the database; its own result is not used here.
					Update_CreditLimit(context);

					// Leaves the in-memory Order on the new number with status "N" and SyncStatus
					// 0 after the saves.
					Order.OrderNo = Sales.NewOrderNo;
					Order.OrderStatus = "N";
					Order.SyncStatus = 0;
					Order.OrderType = "VS" + Customer.PayType; //default VS_______
				}
			}
		} catch (Exception e) {
			// Any exception, including one from the number lookup, shows a message, is logged and
			// gives false.
			Function.Msg(context,"ERROR", "ERROR IN CODE(Sales.NewOrderNo)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Sales.NewOrderNo)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}

		return Result;
	}
	
	/**
	 * Same flow as New_Order for a pre-order: the number comes from the pre-order series, the type
	 * is "OB" plus the pay type, and the pre-order series is advanced after the save.
	 * Check_OrderHeader treats any order whose type starts with "OB" as a pre-order and compares
	 * it with Sales.PreOrderNo.
	 */
	public static Boolean New_PreOrder(Context context) {
        Boolean Result;
		try {
			Sales.NewPreOrderNo = "";
			Sales.NewPreOrderNo =Sales.GetNewPreOrderNoBySales(context);

			if ("".equals(Sales.NewPreOrderNo)) {
				Function.Msg(context,"NewPreOrderNo", "Invalid PreOrderNo!!!");
				Result = false;
			} else {
				Order.IsRecord = false;
				Order.OrderNo = Sales.NewPreOrderNo;
				Order.IsTemporary = "0";
				Order.OrderDate = RBS.CurrentDate;

                final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                final String time = TimeFormat.format(new Date());
                Order.OrderTime = time;
				Order.SalesNo = Sales.SalesNo;
				Order.CustNo = Customer.CustNo;
                Order.VatType = SysConf.VATTYPE.toString();
				Order.VDate = RBS.CurrentDate;
				Order.TotalBeforeDisc = 0D;
				Order.CustDisc = 0D;
				Order.ShopTypeDisc = 0D;
				Order.TotalAfterDisc = 0D;
				Order.VatTotal = 0D;
				Order.NetTotal = 0D;
				Order.OrderStatus = "N";
				Order.Note = "-";
				Order.VanNo = Sales.VanNo;
				Order.PriceListNo = Customer.PriceListNo;
				Order.OverCredit = 0D;
				Order.CreditLimit = Customer.Limit;
				// The "OB" prefix is what Check_OrderHeader looks for to choose the pre-order
				// series when an empty order is dropped.
				Order.OrderType = "OB" + Customer.PayType;
				Order.TotalPoint = 0;
				Order.TotalCoupon = 0D;
				Order.CompanyID = Sales.CompanyID;
				Order.BranchCode = Sales.BranchCode;
				Order.Latitude = RBS.Latitude;
				Order.Longtitude = RBS.Longitude;
				Order.SatelliteTime = "";
                Order.BranchNo = "";
				Result = DBAdapter.SaveHeader(context);
				if (Result) {
					// Advances the pre-order series, not the order series, so the two numberings
					// move independently.
					Result = DBAdapter.UpdatePreOrderNoBySales(context,Sales.SalesNo, Sales.NewPreOrderNo);

					Update_CreditLimit(context);

					Order.OrderNo = Sales.NewPreOrderNo;
					Order.OrderStatus = "N";
					Order.SyncStatus = 0;
					Order.OrderType = "OB" + Customer.PayType;
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(Sales.PreOrderNo)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Sales.PreOrderNo)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Same flow as New_Order for a temporary invoice: number from the temp-invoice series, type
	 * "VS" plus the pay type, and the temp-invoice series advanced after the save. For credit
	 * customers Check_OrderHeader and Cancel_TempInv compare the document with Sales.TempInvNo.
	 */
	public static Boolean New_TmpInv(Context context) {
        Boolean Result;
		try {
			Sales.NewTempInvNo = "";
			Sales.NewTempInvNo =Sales.GetNewTempInvNoBySales(context);
			if ("".equals(Sales.NewTempInvNo)) {
				Function.Msg(context,"NewTempInvNo", "Invalid TempInvNo!!!");
				Result = false;
			} else {
				Order.IsRecord = false;
				Order.OrderNo = Sales.NewTempInvNo;
				Order.IsTemporary = "0";
				Order.OrderDate = RBS.CurrentDate;

                final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                final String time = TimeFormat.format(new Date());
                Order.OrderTime = time;
				Order.SalesNo = Sales.SalesNo;
				Order.CustNo = Customer.CustNo;
                Order.VatType = SysConf.VATTYPE.toString();
				Order.VDate = RBS.CurrentDate;
				Order.TotalBeforeDisc = 0D;
				Order.CustDisc = 0D;
				Order.ShopTypeDisc = 0D;
				Order.TotalAfterDisc = 0D;
				Order.VatTotal = 0D;
				Order.NetTotal = 0D;
				Order.OrderStatus = "N";
				Order.Note = "-";
				Order.VanNo = Sales.VanNo;
				Order.PriceListNo = Customer.PriceListNo;
				Order.OverCredit = 0D;
				Order.CreditLimit = Customer.Limit;
				Order.OrderType = "VS" + Customer.PayType;
				Order.TotalPoint = 0;
				Order.TotalCoupon = 0D;
				Order.CompanyID = Sales.CompanyID;
				Order.BranchCode = Sales.BranchCode;
				Order.Latitude = RBS.Latitude;
				Order.Longtitude = RBS.Longitude;
				Order.SatelliteTime = "";
                Order.BranchNo = "";
				Result = DBAdapter.SaveHeader(context);
				if (Result) {
					Result = DBAdapter.UpdateTempInvNoBySales(context,Sales.SalesNo, Sales.NewTempInvNo);

					Update_CreditLimit(context);

					Order.OrderNo = Sales.NewTempInvNo;
					Order.OrderStatus = "N";
					Order.SyncStatus = 0;
					Order.OrderType = "VS" + Customer.PayType;
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(Sales.New_TmpInv)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Sales.New_TmpInv)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * A van-sale invoice without VAT: a temporary (IsTemporary "1") order numbered from the
	 * salesman's InvoiceTB series; the _CR variant, for credit customers, from the InvCRTB series.
	 */
	public static Boolean New_InvoiceNonVAT(Context context) {
		return New_InvoiceNonVAT(context, false);
	}

	public static Boolean New_InvoiceNonVAT_CR(Context context) {
		return New_InvoiceNonVAT(context, true);
	}

	/**
	 * Shared by both public entry points; CR picks the series twice, once to issue the number and
	 * once to advance the counter, so both refer to the same series. Unlike New_Order it writes
	 * through SQLiteDB and sets IsTemporary "1", and both variants use type "VS" plus the pay
	 * type.
	 */
	private static Boolean New_InvoiceNonVAT(Context context, Boolean CR) {
        Boolean Result;
		try {
			String NewInvoiceNo = CR ? Sales.Get_NewInvCRTBNoBySales(context) : Sales.Get_NewInvoiceTBNoBySales(context);
			if ("".equals(NewInvoiceNo)) {
				Function.Msg(context,"NewInvoiceNonVAT", "Invalid InvoiceNo!!!");
				Result = false;
			} else {
				Order.IsRecord = false;
				Order.OrderNo = NewInvoiceNo;
				Order.IsTemporary = "1";
				Order.OrderDate = RBS.CurrentDate;
                Order.OrderTime = new SimpleDateFormat("HH:mm").format(new Date());
				Order.SalesNo = Sales.SalesNo;
				Order.CustNo = Customer.CustNo;
                Order.VatType = SysConf.VATTYPE.toString();
				Order.VDate = RBS.CurrentDate;
				Order.TotalBeforeDisc = 0D;
				Order.CustDisc = 0D;
				Order.ShopTypeDisc = 0D;
				Order.TotalAfterDisc = 0D;
				Order.VatTotal = 0D;
				Order.NetTotal = 0D;
				Order.OrderStatus = "N";
				Order.Note = "-";
				Order.VanNo = Sales.VanNo;
				Order.PriceListNo = Customer.PriceListNo;
				Order.OverCredit = 0D;
				Order.CreditLimit = Customer.Limit;
				Order.OrderType = "VS" + Customer.PayType;
				Order.TotalPoint = 0;
				Order.TotalCoupon = 0D;
				Order.CompanyID = Sales.CompanyID;
				Order.BranchCode = Sales.BranchCode;
				Order.Latitude = RBS.Latitude;
				Order.Longtitude = RBS.Longitude;
				Order.SatelliteTime = "";
                Order.BranchNo = "";
				// SQLiteDB's header insert is the one that writes IsTemporary.
				Result = SQLiteDB.SaveHeader(context);
				if (Result) {
					if (CR) {
						Result = SQLiteDB.UpdateInvoiceNonVAT_CR_BySales(context, Sales.SalesNo, NewInvoiceNo);
					} else {
						Result = SQLiteDB.UpdateInvoiceNonVAT_BySales(context, Sales.SalesNo, NewInvoiceNo);
					}
					// Credit is rechecked after the number update, as in New_Order; Order.OrderNo
					// already holds the new number from above and is not set again.
					Update_CreditLimit(context);
					Order.OrderStatus = "N";
					Order.SyncStatus = 0;
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(New_InvoiceNonVAT)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(New_InvoiceNonVAT)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Writes a base-unit quantity as a mix of the item's units. Units are visited in the order the
	 * cursor returns them; each unit with a factor above zero takes as many whole units as fit,
	 * appends count and name, and passes the remainder on. Trace with 29 and units CS 12, PK 6, EA
	 * 1: 29/12 = 2 leaves 5, 5/6 = 0 is skipped, 5/1 = 5 leaves 0, giving "2CS 5EA " with a
	 * trailing space. A negative quantity is worked on as its absolute value and wrapped as "(2CS
	 * 5EA)"; zero, no units or an error give "", or "()" when the quantity was negative.
	 */
	public static String Show_Onhand(Context context, String iItemCode, Integer iOnhandQty) {
		String rOnhand = "";
		Cursor cUnit = null;
		Integer QtyCS = 0;
		Integer tempOnhandQty = Math.abs(iOnhandQty);
		
		Log.d("BB", "tempOnhandQty : " + tempOnhandQty);
		
		try {
			cUnit = DBAdapter.getUnitOfItem(iItemCode);
			// A null cursor throws here and is caught below, giving "".
			if (cUnit.getCount() > 0) {
				int UnitName1 = cUnit.getColumnIndexOrThrow("UnitName");
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");

				if (cUnit.moveToFirst() == true) {
					do {
						// Units with a factor of zero or less are skipped, which also keeps the
						// division from dividing by zero.
						if (cUnit.getInt(UnitFactor1) > 0) {
							QtyCS = (tempOnhandQty / cUnit.getInt(UnitFactor1));
							QtyCS = Math.abs(QtyCS);
							Log.d("BB", "QtyCS : " + QtyCS);

							if (QtyCS > 0) {
								// Count and unit name are joined with no space; the trailing space
								// is trimmed only in the negative case below.
								rOnhand += QtyCS + cUnit.getString(UnitName1) + " ";
								tempOnhandQty -= (QtyCS * cUnit.getInt(UnitFactor1));
							}
							
							Log.d("BB", "tempOnhandQty : " + tempOnhandQty);
							
						}
					} while (cUnit.moveToNext());
				}
			}
		} catch (Exception e) {
			// Any partial text built before the error is dropped.
			rOnhand = "";
		} 
		finally {
			if (cUnit != null) cUnit.close();
		}
		
		// The sign is taken from the original argument, since the loop only works on the absolute
		// value.
		if (iOnhandQty < 0) {
			rOnhand = "(" + rOnhand.trim() + ")";
		}	
		return rOnhand;
	}	

	/**
	 * Same breakdown as Show_Onhand, formatted as count, space, name and two spaces: 29 with CS 12
	 * and EA 1 gives "2 CS  5 EA  ". A negative quantity gets a leading "-" instead of parentheses
	 * and is not trimmed, so -29 gives "-2 CS  5 EA  ", and an error with a negative quantity
	 * gives "-".
	 */
	public static String Show_Onhand_NEW(Context context, String iItemCode, Integer iOnhandQty) {
		String rOnhand = "";
		Cursor cUnit = null;
		Integer QtyCS = 0;
		Integer iOnhandQty_NEW = Math.abs(iOnhandQty);
				
		try {
			cUnit = DBAdapter.getUnitOfItem(iItemCode);

			if (cUnit.getCount() > 0) {
				int UnitName1 = cUnit.getColumnIndexOrThrow("UnitName");
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");

				if (cUnit.moveToFirst() == true) {
					do {
						if (cUnit.getInt(UnitFactor1) > 0) {
							QtyCS = Math.abs(iOnhandQty_NEW / cUnit.getInt(UnitFactor1));

							if (QtyCS > 0) {
								rOnhand += QtyCS + " " + cUnit.getString(UnitName1)+"  ";
								iOnhandQty_NEW -= (QtyCS * cUnit.getInt(UnitFactor1));
							}
						}
					} while (cUnit.moveToNext());
				}
			}
		} catch (Exception e) {
			rOnhand = "";
		} 
		
		finally {
			if (cUnit != null) cUnit.close();
		}

		if(iOnhandQty < 0){
			rOnhand = "-" + rOnhand;
		}
		
		return rOnhand;
	}	
	
	/**
	 * Values a quantity by the same unit breakdown: each unit's whole count is multiplied by that
	 * row's UnitPrice and the products are summed. Example: 29 with CS factor 12 at 240 and EA
	 * factor 1 at 21 gives 2 × 240 + 5 × 21 = 585. The sign is dropped, so -29 also gives 585; a
	 * remainder smaller than every factor adds nothing, and any error returns 0.
	 */
	public static Double Show_Onhand_Price(Context context, String iItemCode,Integer iOnhandQty) {
		Double rTotalAmount = 0D;
		Cursor cUnit = null;
		Integer QtyCS = 0;
		Integer iOnhandQty_NEW = Math.abs(iOnhandQty);

		try {
			cUnit = DBAdapter.getUnitOfItem(iItemCode);
			if (cUnit.getCount() > 0) {
				int UnitFactor1 = cUnit.getColumnIndexOrThrow("UnitFactor");
				int UnitPrice1 = cUnit.getColumnIndexOrThrow("UnitPrice");

				if (cUnit.moveToFirst() == true) {
					do {
						if (cUnit.getInt(UnitFactor1) > 0) {
							QtyCS = Math.abs(iOnhandQty_NEW / cUnit.getInt(UnitFactor1));

							if (QtyCS > 0) {
								iOnhandQty_NEW -= (QtyCS * cUnit.getInt(UnitFactor1));
								rTotalAmount += (QtyCS * cUnit.getDouble(UnitPrice1));
							}
						}
					} while (cUnit.moveToNext());
				}
			}
		} catch (Exception e) {
			rTotalAmount = 0D;
		} finally {
			if (cUnit != null) cUnit.close();
		}

		return rTotalAmount;
	}
	
	/**
	 * VAT on one amount at SysConf.TaxRate. With VATTYPE "IV" the amount already includes VAT and
	 * the tax is taken out of it; otherwise the tax is added on top. Example at rate 7: IV on 107
	 * gives 107 × 7 / 107 = 7, the other branch on 100 gives 100 × 7 / 100 = 7. The result is not
	 * rounded here; Update_OrderHeaderTotal rounds what it gets. Any VatStatus other than "1"
	 * gives 0.
	 */
	public static Double Calculate_Vat(Context context, Double Amount, String VatStatus) {
        Double VatAmt;

		try {
			if ("IV".equals(SysConf.VATTYPE)) {
				if ("1".equals(VatStatus)) {
					VatAmt = Amount *(SysConf.TaxRate / (SysConf.TaxRate + 100D));
				} else {
					VatAmt = 0D;
				}
			} else {
				if ("1".equals(VatStatus)) {
					VatAmt = Amount *(SysConf.TaxRate / 100D);
				} else {
					VatAmt = 0D;
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Calculate_Vat)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			VatAmt = 0D;
		}
		return VatAmt;
	}

    /**
     * Same two formulas as Calculate_Vat, but with a rate passed per line. Unless
     * RBS.Use_MultipleVatRate equals the fixed setting value tested below, the passed rate is
     * replaced by SysConf.TaxRate, and the result then matches Calculate_Vat. Example with
     * multiple rates on and a line rate of 10: outside IV, 200 gives 200 × 10 / 100 = 20.
     */
    public static Double Calculate_Vat_New(Context context, Double Amount, String VatStatus, Double VatRate) {
        Double VatAmt;

        // The setting test sits outside the try, so an exception from it reaches the caller
        // instead of returning 0.
        if(!RBS.Use_MultipleVatRate.equals("6hNN6qcrlzI=")) {
            VatRate = SysConf.TaxRate;
        }

        // With multiple rates on, a null VatRate throws when unboxed inside the try and comes back
        // as 0 with a message.
        try {
            if ("IV".equals(SysConf.VATTYPE)) {
                if ("1".equals(VatStatus)) {
                    VatAmt = Amount *(VatRate / (VatRate + 100D));
                } else {
                    VatAmt = 0D;
                }
            } else {
                if ("1".equals(VatStatus)) {
                    VatAmt = Amount *(VatRate / 100D);
                } else {
                    VatAmt = 0D;
                }
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Calculate_Vat_New)(OrderLogic): " + e.toString());
            Log.e("ERROR", "ERROR IN CODE(Calculate_Vat_New)(OrderLogic): " + e.toString());
            e.printStackTrace();
            VatAmt = 0D;
        }
        return VatAmt;
    }

    /**
     * Gives the same result as the three-argument Calculate_Vat for the same amount and status, at
     * SysConf.TaxRate.
     */
    public static Double Calculate_Vat(Context context, Double Amount, String VatStatus, Double cost) {
        Double VatAmt;

        try {
            if ("IV".equals(SysConf.VATTYPE)) {
                if ("1".equals(VatStatus)) {
                    VatAmt = Amount *(SysConf.TaxRate / (SysConf.TaxRate + 100D));
                } else {
                    VatAmt = 0D;
                }
            } else {
                if ("1".equals(VatStatus)) {
                    VatAmt = Amount *(SysConf.TaxRate / 100D);
                } else {
                    VatAmt = 0D;
                }
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(Calculate_Vat)(OrderLogic): "+ e.toString());
            Log.e("ERROR","ERROR IN CODE(Calculate_Vat)(OrderLogic): "+ e.toString());
            e.printStackTrace();
            VatAmt = 0D;
        }
        return VatAmt;
    }
	
	/**
	 * Recalculates the current order, Order.OrderNo, after its lines change and saves the result.
	 * The line sum starts both TotalBeforeDisc and TotalAfterDisc; promotion and combo-set
	 * discounts lower both, while the customer, percent and amount bill discounts lower only
	 * TotalAfterDisc. A second pair of "OfTax" totals follows the same steps, but only while
	 * TotalBeforeDiscOfTax is non-zero. Each discount is worked out from the total the step before
	 * left, so the order of steps decides the result. It returns true even when an exception
	 * stopped it part-way; the error is only shown.
	 */
	public static Boolean Update_Order(Context context) {
		try {
			// Repricing by big unit must come before the sums below, which read the line amounts
			// it rewrites.
			if(RBS.Use_Price_Base_on_BigUnit.equals("1")){
				Verify_UnitPrice(context);
			}

			Order.GetHeader(context, Order.OrderNo); //Refresh ORDER
			Double SumAmount = Order.GetDetailAmount(context, Order.OrderNo);
			Order.TotalBeforeDisc = SumAmount;
			Order.TotalAfterDisc = SumAmount;
            Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc);
            // When no line has an OfTax amount this stays 0, and the != 0 guards below then leave
            // the OfTax totals alone.
            SumAmount = Order.GetDetailAmountOfTax(context, Order.OrderNo);
            Order.TotalBeforeDiscOfTax = SumAmount;
            Order.TotalAfterDiscOfTax = SumAmount;
			Log.e("byDD", "Update_Order>>"+RBS.CurrentTimeHHmmss);
			/***********ProcessOrder*************/
			PromotionLogic.Delete_FreeByPromotion(context);
			PromotionLogic.Update_DetailBeforePromotion(context);
			
			// DCI goes with Disc_Item_Priority, DCG with Disc_Group_Priority, FRI with
			// Free_Item_Priority and FRG with Free_Group_Priority; each priority comes from its
			// code and the customer's matching flag.
			Short Disc_Item_Priority = (short) DBAdapter.GetPriority(context, "DCI",Customer.UseDiscPromotionItem);
			Short Disc_Group_Priority = (short) DBAdapter.GetPriority(context, "DCG",Customer.UseDiscPromotionGroup);
			Short Free_Item_Priority = (short) DBAdapter.GetPriority(context, "FRI", Customer.UseFreePromotionItem);
			Short Free_Group_Priority = (short) DBAdapter.GetPriority(context, "FRG", Customer.UseFreePromotionGroup);
			
			// Sort_Priority returns the codes in the order they are applied; the loop follows that
			// array exactly, so a code listed twice runs twice and an unknown code does nothing.
			String[] Priority = PromotionLogic.Sort_Priority(context, Disc_Item_Priority, Disc_Group_Priority, Free_Item_Priority, Free_Group_Priority);
			
			for(int i = 0; i <= Priority.length - 1;i++) {
				String strPromotion = Priority[i];
				Log.e("BB", "orderlogic -> update_order strPromotion - > " + strPromotion);
				
				if("DCI".equals(strPromotion)) {
					
					Boolean Use_Disc_Group;
					Boolean Use_Free_Item;
					Boolean Use_Free_Group;
					
					// Each flag says whether another kind has a greater priority number than the
					// kind being applied: DCI 1 and DCG 2 give Use_Disc_Group true, and equal
					// numbers give false. The other three branches use the same rule against their
					// own priority.
					if(Disc_Group_Priority > Disc_Item_Priority) {
						Use_Disc_Group = true;
					}else{
						Use_Disc_Group = false;
					}
					
					if (Free_Item_Priority > Disc_Item_Priority){
						Use_Free_Item = true;
					}else{
						Use_Free_Item = false;			
					}
					
					if (Free_Group_Priority > Disc_Item_Priority) {	
						Use_Free_Group = true;
					}else{
						Use_Free_Group = false;						
					}
					
					// The returned amount comes off both totals, so it is already counted when the
					// bill discounts are worked out.
					Double ItemDisc = PromotionLogic.Promotion_Discount_Item(context,Use_Disc_Group, Use_Free_Item, Use_Free_Group);
                    Order.TotalBeforeDisc = Order.TotalBeforeDisc - ItemDisc ;
                    Order.TotalAfterDisc = Order.TotalAfterDisc - ItemDisc;
                    Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,ItemDisc>"+ItemDisc);
                    // Only moved while the OfTax total is non-zero, so orders without OfTax
                    // amounts keep 0 there.
                    if(Order.TotalBeforeDiscOfTax !=0){
                                Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - ItemDisc ;
                                Order.TotalAfterDiscOfTax = Order.TotalAfterDiscOfTax - ItemDisc;
                    }
				}else if("DCG".equals(strPromotion)){
					
					Boolean Use_Disc_Item;
					Boolean Use_Free_Item;
					Boolean Use_Free_Group;
					
					if(Disc_Item_Priority > Disc_Group_Priority) {
						Use_Disc_Item = true;
					}else{
						Use_Disc_Item = false;
					}
					
					if (Free_Item_Priority > Disc_Group_Priority){
						Use_Free_Item = true;
					}else{
						Use_Free_Item = false;			
					}
					
					if (Free_Group_Priority > Disc_Group_Priority) {	
						Use_Free_Group = true;
					}else{
						Use_Free_Group = false;						
					}
					
					// Same pattern for the group discount, with the flags measured against DCG's
					// priority.
					Double GroupDisc = PromotionLogic.Promotion_Discount_Group(context,Use_Disc_Item,Use_Free_Item,Use_Free_Group);
                    Order.TotalBeforeDisc = Order.TotalBeforeDisc - GroupDisc ;
                    Order.TotalAfterDisc = Order.TotalAfterDisc - GroupDisc ;
                    Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,GroupDisc>"+GroupDisc);
                    if(Order.TotalBeforeDiscOfTax !=0){
                        Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - GroupDisc ;
                        Order.TotalAfterDiscOfTax =  Order.TotalAfterDiscOfTax - GroupDisc ;
                    }
				}else if("FRI".equals(strPromotion)){
					
					Boolean Use_Disc_Item;
					Boolean Use_Disc_Group;
					Boolean Use_Free_Group;
					
					if(Disc_Item_Priority > Free_Item_Priority) {
						Use_Disc_Item = true;
					}else{
						Use_Disc_Item = false;
					}
					
					if (Disc_Group_Priority > Free_Item_Priority){
						Use_Disc_Group = true;
					}else{
						Use_Disc_Group = false;			
					}
					
					if (Free_Group_Priority > Free_Item_Priority) {	
						Use_Free_Group = true;
					}else{
						Use_Free_Group = false;						
					}
					
					// Free-item promotions also return an amount that is taken off both totals,
					// like the discounts.
					Double FreeItemDisc = PromotionLogic.Promotion_Free_Item(context,Use_Disc_Item,Use_Disc_Group,Use_Free_Group);
                    Order.TotalBeforeDisc = Order.TotalBeforeDisc - FreeItemDisc ;
                    Order.TotalAfterDisc = Order.TotalAfterDisc - FreeItemDisc ;
                    Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,FreeItemDisc>"+FreeItemDisc);
                    if(Order.TotalBeforeDiscOfTax !=0){
                        Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - FreeItemDisc ;
                        Order.TotalAfterDiscOfTax =  Order.TotalAfterDiscOfTax - FreeItemDisc ;
                    }
				}else if("FRG".equals(strPromotion)) {
					
					Boolean Use_Disc_Item;
					Boolean Use_Disc_Group;
					Boolean Use_Free_Item;
					
					
					if(Disc_Item_Priority > Free_Group_Priority) {
						Use_Disc_Item = true;
					}else{
						Use_Disc_Item = false;	
					}
					
					if(Disc_Group_Priority > Free_Group_Priority){
						Use_Disc_Group = true;
					}else{
						Use_Disc_Group = false;			
					}
					
					if(Free_Item_Priority > Free_Group_Priority){
						Use_Free_Item = true;
					}else{
						Use_Free_Item = false;						
					}
					// Same for free-group promotions, with flags measured against FRG's priority.
					Double FreeGroupDisc = PromotionLogic.Promotion_Free_Group(context,Use_Disc_Item,Use_Disc_Group,Use_Free_Item);
                    Order.TotalBeforeDisc = Order.TotalBeforeDisc - FreeGroupDisc ;
                    Order.TotalAfterDisc = Order.TotalAfterDisc - FreeGroupDisc ;
                        Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,FreeGroupDisc>"+FreeGroupDisc);
                    if(Order.TotalBeforeDiscOfTax !=0){
                        Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - FreeGroupDisc ;
                        Order.TotalAfterDiscOfTax =  Order.TotalAfterDiscOfTax - FreeGroupDisc ;
                    }
				}
			}
			/**********ComboSet Discount***********/
			ComboSetLogic.Promotion_ComboSet(context);
			/** เพิ่มการ update Discount ของ Combo Set**/
			double ComboSetDiscount = ComboSetLogic.ComboSet_Discount_Update_Detail_Header(context);
				Log.i("byDD", "ComboSet Discount(All) Total:"+ComboSetDiscount);
            Order.TotalBeforeDisc = Order.TotalBeforeDisc - ComboSetDiscount ;
            Order.TotalAfterDisc = Order.TotalAfterDisc - ComboSetDiscount;
                Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,ComboSetDiscount>"+ComboSetDiscount);
                if(Order.TotalBeforeDiscOfTax !=0){
                    Order.TotalBeforeDiscOfTax = Order.TotalBeforeDiscOfTax - ComboSetDiscount ;
                    Order.TotalAfterDiscOfTax =  Order.TotalAfterDiscOfTax - ComboSetDiscount ;
                }
				/**********BillDiscount  by Customer***********/
            	Log.i("BB", "BillDiscount_By_Customer");
			Log.i("BB", "Order.TotalAfterDisc : " + Order.TotalAfterDisc);

			// The customer bill discount is based on TotalAfterDisc after promotions and combo
			// sets; it is kept in Order.CustDisc and lowers only the after-discount totals.
			Double CustDisc = PromotionLogic.BillDiscount_By_Customer(context, Order.TotalAfterDisc);
            	Log.i("BB", "CustDisc : " + CustDisc);

            Order.CustDisc = CustDisc;
            Order.TotalAfterDisc = Order.TotalAfterDisc - CustDisc;
                Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,CustDisc>"+CustDisc);
                if(Order.TotalBeforeDiscOfTax !=0){
                    Order.TotalAfterDiscOfTax = Order.TotalAfterDiscOfTax - CustDisc;
                }
            
            /**********Order.DiscPerAmt%***********/
            Order.DiscPerAmt = Calculate_DiscPerAmt(context, Order.TotalAfterDisc, Order.DiscPer);
            Avg_BillDiscPer(context, Order.TotalAfterDisc, Order.DiscPerAmt);
            Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscPerAmt;
            Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" , Order.DiscPerAmt>"+ Order.DiscPerAmt);
            if(Order.TotalBeforeDiscOfTax !=0){
                Order.TotalAfterDiscOfTax = Order.TotalAfterDiscOfTax - Order.DiscPerAmt;
            }
            /**********DiscBaht***********/
            Avg_BillDiscBaht(context, Order.TotalAfterDisc, Order.DiscBaht);
            Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscBaht;
            Log.i("byDD", "CheckBill(1):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc+" ,Order.DiscBaht>"+Order.DiscBaht);
            if(Order.TotalBeforeDiscOfTax !=0){
                Order.TotalAfterDiscOfTax = Order.TotalAfterDiscOfTax - Order.DiscBaht;
            }
			// Bill discounts are stored first, then Update_OrderHeaderTotal rounds and saves
			// totals and VAT, and only then does Update_CreditLimit read the saved net total back.
			DBAdapter.UpdateHeaderBillDisc(context);
			Update_OrderHeaderTotal(context);			
			Update_CreditLimit(context);
			Order.OverFOC = Check_OverFOCAmount(context);
		} catch (Exception e) {
            Function.Msg(context, "ERROR", "OrderLogic.Update_Order : "+ e.toString());
			System.out.println("OrderLogic.Update_Order : " + e.toString());
		}
		// True is returned also after a caught exception, so callers cannot tell success from the
		// return value.
		return true;
	}
	
	/**
	 * Lighter recalculation for lines that already carry their item discounts: the sum comes from
	 * Order.GetDetailAmount_UseItemDisc, no promotions, combo sets or big-unit repricing run, and
	 * the OfTax totals are not touched. The bill-discount steps and final saves follow the same
	 * order as Update_Order, and it too returns true even after a caught exception.
	 */
	public static Boolean Update_Order_UseDiscount(Context context) {

		try {

			Order.GetHeader(context, Order.OrderNo); //Refresh ORDER
			Double SumAmount = Order.GetDetailAmount_UseItemDisc(context,Order.OrderNo);

			Order.TotalBeforeDisc = SumAmount;
			Order.TotalAfterDisc = SumAmount;
			/**********BillDiscount  by Customer***********/
			System.out.println("BillDiscount_By_Customer");
			Double CustDisc = PromotionLogic.BillDiscount_By_Customer(context, Order.TotalAfterDisc);
			
			System.out.println("CustDisc=" + CustDisc);
			Order.CustDisc = CustDisc;
			Order.TotalAfterDisc = Order.TotalAfterDisc - CustDisc;
			
			/**********Order.DiscPerAmt%***********/
			Order.DiscPerAmt = Calculate_DiscPerAmt(context, Order.TotalAfterDisc, Order.DiscPer);
			Avg_BillDiscPer(context, Order.TotalAfterDisc, Order.DiscPerAmt);
			Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscPerAmt;

			/**********DiscBaht=***********/
			Avg_BillDiscBaht(context, Order.TotalAfterDisc, Order.DiscBaht);
			Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscBaht;

			DBAdapter.UpdateHeaderBillDisc(context);
			Update_OrderHeaderTotal(context);
			Update_CreditLimit(context);
			Order.OverFOC = Check_OverFOCAmount(context);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Update_Order(OrderLogic)"+ e.toString());
			System.out.println("ERROR Update_Order(OrderLogic)" + e.toString());
		}
		return true;
	}
	
	/**
	 * In MALI entry each line already carries its item discount when it is keyed in, so the header
	 * is summed from the item-discounted lines without running the promotions again.
	 */
	public static Boolean Update_Invoice_MALI(Context context) {
		return Update_Order_UseDiscount(context);
	}

	/**
	 * Removes every line of the current order, before its lines are written again from the entry
	 * list. Van stock is not touched: the entry list books the stock from the quantities it holds.
	 */
	public static Boolean Delete_Order(Context context) {
		try {
			return DBAdapter.DeleteDetail(Order.OrderNo);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "OrderLogic.Delete_Order : "+ e.toString());
			Log.e("ERROR","OrderLogic.Delete_Order : "+ e.toString());
			return false;
		}
	}

	/**
	 * Turns the bill discount percent into money. The percent is rounded by RBS.Round, applied to
	 * the net amount from Order.GetNetAmountForBillDiscPer for the current Order.OrderNo, and the
	 * result is rounded again. Example: 5 % on a net of 1,250.00 gives 1,250 / 100 × 5 = 62.50.
	 * The net amount is read outside the try, so an exception there reaches the caller; an error
	 * inside the try gives 0.
	 */
	public static double Calculate_DiscPerAmt(Context context, Double TotalAfterDisc, Double DiscPer) {
		Double New_DiscPerAmt;
		Double sumNetAmount = Order.GetNetAmountForBillDiscPer(context,Order.OrderNo);

		try {
			Double New_DiscPer = RBS.Round(DiscPer);

			New_DiscPerAmt = RBS.Round((sumNetAmount / 100D *	New_DiscPer));

		} catch (Exception e) {
			Log.e("ERROR","Calculate_DiscPerAmt: "+ e.toString());
			e.printStackTrace();
			New_DiscPerAmt = 0D;
		}
		return New_DiscPerAmt ;
	}
	
	public static boolean Avg_BillDiscPer(Context context, Double TotalAfterDisc, Double DiscPerAmt) {
		Cursor dsDetail = null;
		Boolean Result = false;
		Double Avg_BillDiscPer = 0D;
		
		Double sumNetAmount = Order.GetNetAmountForBillDiscPer(context,Order.OrderNo);
		
		try {
			dsDetail = DBAdapter.SelectDetailForBillDiscPer(Order.OrderNo);
			
			dsDetail.moveToFirst();
			try {
				if (dsDetail.getCount() > 0) {
					if (dsDetail.moveToFirst()) {
						do {
							Short Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
							String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
							Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
							Double VatAmount = dsDetail.getDouble(dsDetail.getColumnIndex("VatAmount"));
							String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));

                            /** รองรับการคำนวน VAT ของ รายการสินค้าเสริม ที่ระบบจะ set VatAmount = 0 ***/
                            Double Cost = dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
                            Double Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6")); // 1=choice item

                            Double AvgDiscPer;

							Log.e("Start-->","----------");
							Log.e("ItemCode-->",""+ItemCode);
							Log.e("sumNetAmount-->",""+sumNetAmount);
							Log.e("VatAmount-->",""+VatAmount);
							Log.e("DiscPerAmt-->",""+DiscPerAmt);
							Log.e("End-->","----------");


							// A sum of zero or less gives every line a share of 0, which also
							// keeps the division away from zero.
							if(sumNetAmount > 0) {
								AvgDiscPer = (DiscPerAmt / sumNetAmount) * NetAmount;
								AvgDiscPer = NumberFormat.format(AvgDiscPer,4);
							}else{
								AvgDiscPer = 0D;
							}

							Avg_BillDiscPer += AvgDiscPer;

							// The reduced amount only feeds the VAT below; it is not put into any
							// Order field.
							NetAmount -= AvgDiscPer;
							// UpdateDetailDiscPer takes only the context, so the row to update and
							// its values are passed through these static Order fields, set fresh
							// for each row.
							Order.IsRecord2 = true;
							Order.OrderNo2 = Order.OrderNo;
							Order.Seq = Seq;
							Order.ItemCode = ItemCode;
							Order.IsFree = 0;
							Order.AvgDiscPer = AvgDiscPer;

                            if(Factor6 == 1D) {
                                //รายการสินค้าต้องนำ VatAmount ที่อยู่ใน Detail เพราะ Cost = 0
                                Order.VatAmount = VatAmount;
                            }else {
                                // Other lines get VAT on the discounted net; the Cost column is
                                // passed as the rate, which Calculate_Vat_New uses only when
                                // multiple VAT rates are on.
                                Order.VatAmount = Calculate_Vat_New(context,NetAmount, VatStatus,Cost);
                            }

                            Log.e("Order.OrderNo2",""+Order.OrderNo2);
                            Log.e("Order.Seq",""+Order.Seq);
                            Log.e("Order.ItemCode",""+Order.ItemCode);
                            Log.e("VatAmount-->",""+Order.VatAmount);

							Log.e("OrderLogic","UpdateDetailDiscPer");

							// Overwritten on every row, so only the last update's result survives.
							Result = DBAdapter.UpdateDetailDiscPer(context);
							
						} while (dsDetail.moveToNext());
					}
				}
			} catch (Exception e) {
				Function.Msg(context,"ERROR", "ERROR SelectDetailForBillDiscPer(OrderLogic)"+ e.toString());
				Log.e("ERROR","SelectDetailForBillDiscPer(OrderLogic): "+ e.toString());
				e.printStackTrace();
				Result = false;
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Avg_BillDiscPer(OrderLogic)"+ e.toString());
			Log.e("ERROR","Avg_BillDiscPer(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;
	}
		
	/**
	 * Same spreading as Avg_BillDiscPer for the fixed bill discount DiscBaht, with the base from
	 * Order.GetNetAmountForBillDiscBaht and each share written as Order.AvgDiscBaht through
	 * UpdateDetailDiscBaht. Example: 100 over a net of 400 gives a 150 line a share of 100 / 400 ×
	 * 150 = 37.5000, and its VAT is recomputed on 112.50. Returns the last row's update result,
	 * false with no lines or on error.
	 */
	public static boolean Avg_BillDiscBaht(Context context, Double TotalAfterDisc, Double DiscBaht) {
		Cursor dsDetail = null;
		Boolean Result = false;
		Double Avg_Detail = 0D;	
		Double sumNetAmount = Order.GetNetAmountForBillDiscBaht(context,Order.OrderNo);
		
		try {
			dsDetail = DBAdapter.SelectDetailForBillDiscBaht(Order.OrderNo);
			
			try {
				if (dsDetail.getCount() > 0) {
					if (dsDetail.moveToFirst()) {
						do {
							Short Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
							String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
							Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
							Double VatAmount = dsDetail.getDouble(dsDetail.getColumnIndex("VatAmount"));
							String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
							/** รองรับการคำนวน VAT ของ รายการสินค้าเสริม ที่ระบบจะ set VatAmount = 0 ***/
							Double Cost = dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
							Double Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6")); // 1=choice item
							Double AvgDiscBaht;
							
							// Zero or negative base gives every line a share of 0 instead of
							// dividing by it.
							if(sumNetAmount > 0) {
								AvgDiscBaht = (DiscBaht / sumNetAmount) * NetAmount;
								AvgDiscBaht = NumberFormat.format(AvgDiscBaht,4);
							}else{
								AvgDiscBaht = 0D;
							}
							
							Avg_Detail += AvgDiscBaht;
							
							NetAmount -= AvgDiscBaht;
							
							Log.e("ItemCode-->",""+ItemCode);
							Log.e("AvgDiscBaht-->",""+AvgDiscBaht);
							Log.e("NetAmount-->",""+NetAmount);

							Order.IsRecord2 = true;
							Order.OrderNo2 = Order.OrderNo;
							Order.Seq = Seq;
							Order.ItemCode = ItemCode;
							Order.IsFree = 0;
							Order.AvgDiscBaht = AvgDiscBaht;

                            if(Factor6 == 1D) {
                                //รายการสินค้าต้องนำ VatAmount ที่อยู่ใน Detail เพราะ Cost = 0
                                Order.VatAmount = VatAmount;
                            }else {
                                Order.VatAmount = Calculate_Vat_New(context,NetAmount, VatStatus,Cost);
                            }

							Log.i("BB","UpdateDetailDiscBaht");
							Result = DBAdapter.UpdateDetailDiscBaht(context);							
						} while (dsDetail.moveToNext());
					}
				} 
			} catch (Exception e) {
				Function.Msg(context,"ERROR", "ERROR SelectDetailForBillDiscBaht(OrderLogic)"+ e.toString());
				Log.e("ERROR","SelectDetailForBillDiscBaht(OrderLogic): "+ e.toString());
				e.printStackTrace();
				Result = false;
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR AvgBillDiscBaht(OrderLogic)"+ e.toString());
			Log.e("ERROR","AvgBillDiscBaht(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;	
	}

    /**
     * Spreads a coupon amount iDiscBaht over the lines like Avg_BillDiscBaht and writes through
     * the same UpdateDetailDiscBaht call. Here VAT always comes from Calculate_Vat at
     * SysConf.TaxRate, with no Factor6 case and no per-line rate. Example: a coupon of 50 over a
     * net of 1,000 gives a 200 line a share of 10.0000 and VAT on 190.
     */
    public static boolean Avg_BillDisc_Coupon(Context context, Double TotalAfterDisc, Double iDiscBaht) {
        Cursor dsDetail = null;
        Boolean Result = false;
        Double sumNetAmount = Order.GetNetAmountForBillDiscBaht(context,Order.OrderNo);


        try {
            dsDetail = DBAdapter.SelectDetailForBillDiscBaht(Order.OrderNo);
            dsDetail.moveToFirst();
            try {
                if (dsDetail.getCount() > 0) {
                    if (dsDetail.moveToFirst()) {
                        do {
                            Short Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                            String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                            Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
                            String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));

                            Double AvgDiscBaht;

                            if(sumNetAmount > 0) {
                                AvgDiscBaht = (iDiscBaht / sumNetAmount) * NetAmount;
                                AvgDiscBaht = NumberFormat.format(AvgDiscBaht,4);
                            }else{
                                AvgDiscBaht = 0D;
                            }


                            NetAmount -= AvgDiscBaht;

                            Double VatAmount = Calculate_Vat(context, NetAmount, VatStatus);

                            Order.IsRecord2 = true;
                            Order.OrderNo2 = Order.OrderNo;
                            Order.Seq = Seq;
                            Order.ItemCode = ItemCode;
                            Order.IsFree = 0;
                            Order.AvgDiscBaht = AvgDiscBaht;
                            Order.VatAmount = VatAmount;

                            Result = DBAdapter.UpdateDetailDiscBaht(context);
                        } while (dsDetail.moveToNext());
                    }
                }
            } catch (Exception e) {
                Function.Msg(context,"ERROR", "ERROR SelectDetailForBillDiscBaht(OrderLogic)"+ e.toString());
                Log.e("ERROR","SelectDetailForBillDiscBaht(OrderLogic): "+ e.toString());
                e.printStackTrace();
                Result = false;
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR Avg_BillDisc_Coupon(OrderLogic)"+ e.toString());
            Log.e("ERROR","Avg_BillDisc_Coupon(OrderLogic): "+ e.toString());
            e.printStackTrace();
            Result = false;
        } finally {
            if (dsDetail != null) dsDetail.close();
        }
        return Result;
    }

	/**
	 * Update Header(ORDER):After apply FreePromotion to detail
	 **/	
	public static boolean Update_OrderHeaderTotal(Context context) {
		// Settles the header's VAT and net total and saves the header. When Order.Exist_Detail_TAX
		// is true, VAT and net come from the line sums; otherwise VAT is worked out here from
		// TotalAfterDisc, leaving out the non-VAT net. IV example without tax detail at rate 7:
		// TotalAfterDisc 1,070 and no non-VAT amount give VAT 70.00, net 1,070.00 and
		// TotalAfterDisc 1,000.00. With 200 non-VAT the base is 870, VAT 870 × 7 / 107 ≈ 56.92,
		// and TotalAfterDisc becomes about 1,013.08.
		Double NetAmount_NON_VAT = 0D;
		Boolean Result = false;
		Double VatAmount = 0D;
		Double NetAmount = 0D;
		Double VatAmount_AX =0D;

        Double VatAmountOfTax = 0D ;
        Double NetAmountOfTax = 0D ;
		Log.i("byDD", "CheckBill(Update_OrderHeaderTotal):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc);
		Log.d("BB", "Order.TotalBeforeDisc : " + Order.TotalBeforeDisc);
		Log.d("BB", "Order.TotalAfterDisc : " + Order.TotalAfterDisc);

		try {
			// Rounded by RBS.CRound with 2 digits before any VAT is worked out, so the VAT rests
			// on the rounded figures.
			Double TotalBeforeDisc = RBS.CRound(context, Order.TotalBeforeDisc, 2);
			Double TotalAfterDisc = RBS.CRound(context, Order.TotalAfterDisc, 2);
            Log.i("byDD", "CheckBill(Update_OrderHeaderTotal):TotalBeforeDisc>"+TotalBeforeDisc+" ,TotalAfterDisc>"+TotalAfterDisc);

            Double TotalBeforeDiscOfTax = 0D;
            TotalBeforeDiscOfTax = RBS.CRound(context, Order.TotalBeforeDiscOfTax, 2);
            Double TotalAfterDiscOfTax = RBS.CRound(context, Order.TotalAfterDiscOfTax, 2);

			Log.d("BB", "TotalBeforeDisc : " + TotalBeforeDisc);
			Log.d("BB", "TotalAfterDisc : " + TotalAfterDisc);
			
			NetAmount_NON_VAT = Order.GetNetAmountNonVat(context, Order.OrderNo);
			Double Amount = Order.GetNetAmount(context, Order.OrderNo);
			
			String VatTotal_AX = "0";
			if(DBAdapter.Exist_SystemConf(context, "VatTotal_AX")) {
				VatTotal_AX = SysConf.GetSystemConf_Value1(context, "VatTotal_AX");
			}
			
			VatAmount_AX = Order.Get_VatAmount_AX(context, Order.OrderNo);
			Log.d("BB", "VatAmount_AX : " + VatAmount_AX);
			
			// Kept in the shared static result, which later calls overwrite.
			result = Order.Exist_Detail_TAX(context, Order.OrderNo);

			if (result){
				Log.i("BB", "Exist_Detail_TAX : " + result);
				VatAmount = Order.Get_Detail_VatAmount(context, Order.OrderNo);
				NetAmount = Order.Get_Detail_NetAmount(context, Order.OrderNo);
                NetAmountOfTax = Order.Get_Detail_NetAmountOfTax(context, Order.OrderNo);
				// With line tax under IV the lines' net includes VAT, so the after-discount total
				// becomes net less VAT, e.g. 1,070 - 70 = 1,000; the TotalAfterDisc carried in
				// from Update_Order is replaced.
				if (SysConf.VATTYPE.toUpperCase().equals("IV")) {//รวม VAT
					VatAmount = RBS.CRound(context,VatAmount, 2);
					NetAmount = RBS.CRound(context,NetAmount, 2);
					TotalAfterDisc = NetAmount - VatAmount;
                    // The OfTax figures follow the same rule, with the same VAT, only while the
                    // header's TotalBeforeDiscOfTax is non-zero.
                    if(Order.TotalBeforeDiscOfTax !=0){
                        NetAmountOfTax = RBS.CRound(context,NetAmountOfTax, 2);
                        TotalAfterDiscOfTax = NetAmountOfTax - VatAmount;
                    }
				} else {
					// With line tax outside IV, TotalAfterDisc is kept and the lines' VAT is added
					// on, e.g. 1,000 + 70 = 1,070.
					VatAmount = RBS.CRound(context,VatAmount, 2);
					TotalAfterDisc = RBS.CRound(context,TotalAfterDisc, 2);
					NetAmount = TotalAfterDisc + VatAmount;
                    if(Order.TotalBeforeDiscOfTax !=0){
                        TotalAfterDiscOfTax = RBS.CRound(context,TotalAfterDiscOfTax, 2);
                        NetAmountOfTax= TotalAfterDiscOfTax + VatAmount;
                    }
				}
			}else {
				Log.i("BB", "Exist_Detail_TAX : " + result);
				
				if (SysConf.VATTYPE.toUpperCase().equals("IV")) {// ราคารวม VAT
					NetAmount = TotalAfterDisc;

					// The non-VAT part leaves the base only when it is positive; zero or less
					// leaves the whole total taxable.
					if(NetAmount_NON_VAT > 0) {
						VatAmount = Calculate_Vat(context, (TotalAfterDisc - NetAmount_NON_VAT), "1");
					}else{
						VatAmount = Calculate_Vat(context, TotalAfterDisc, "1");
					}
					VatAmount = RBS.CRound(context,VatAmount, 2);
					TotalAfterDisc = NetAmount - VatAmount;
                    Log.i("byDD", "CheckBill(Update_OrderHeaderTotal)IV:TotalBeforeDisc>"+TotalBeforeDisc+" ,TotalAfterDisc>"+TotalAfterDisc+" ,NetHeader>"+NetAmount+" ,VatHeader>"+VatAmount);
				} else { //มี VAT แยก

					// Example outside IV at rate 7: TotalAfterDisc 1,000 with 200 non-VAT gives
					// VAT on 800 = 56.00 and net 1,056.00.
					if(NetAmount_NON_VAT > 0) {
						VatAmount = Calculate_Vat(context, (TotalAfterDisc - NetAmount_NON_VAT), "1");
					}else{
						VatAmount = Calculate_Vat(context, TotalAfterDisc, "1");
					}

					VatAmount = RBS.CRound(context,VatAmount, 2);
					NetAmount = TotalAfterDisc + VatAmount;
                    Log.i("byDD", "CheckBill(Update_OrderHeaderTotal)EV:TotalBeforeDisc>"+TotalBeforeDisc+" ,TotalAfterDisc>"+TotalAfterDisc+" ,NetHeader>"+NetAmount+" ,VatHeader>"+VatAmount);
				}
                // Without line tax detail the OfTax totals are reset to 0 rather than carried
                // over.
                TotalBeforeDiscOfTax = 0D;
                TotalAfterDiscOfTax = 0D;
                NetAmountOfTax = 0D;
			}

            Order.TotalBeforeDisc = TotalBeforeDisc;
			Order.TotalAfterDisc = TotalAfterDisc;
			Order.VatTotal = VatAmount;
			Order.NetTotal = NetAmount;
	        // CreditLimit receives the non-VAT net amount here, replacing the customer limit set
	        // when the order was created.
	        Order.CreditLimit = NetAmount_NON_VAT;
            Order.TotalAfterDiscOfTax = TotalAfterDiscOfTax;
            Order.NetTotalOfTax = NetAmountOfTax;
            Log.i("BB", "Order.NetTotalOfTax : " + Order.NetTotalOfTax);
            Log.i("byDD", "CheckBill(Update_OrderHeaderTotal000):TotalBeforeDisc>"+TotalBeforeDisc+" ,TotalAfterDisc>"+TotalAfterDisc);
            Log.i("byDD", "CheckBill(Update_OrderHeaderTotal000):Order.TotalBeforeDisc>"+Order.TotalBeforeDisc+" ,Order.TotalAfterDisc>"+Order.TotalAfterDisc);
			// UpdateHeader takes only the context, so the Order fields just set are what gets
			// stored; its result is returned.
			Result = DBAdapter.UpdateHeader(context);

		} catch (Exception e) {
			Function.Msg(context,"BB", "OrderLogic.Update_OrderHeaderTotal : "+ e.toString());
			Log.e("BB", "OrderLogic.Update_OrderHeaderTotal : "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Compares the customer's credit balance with the order's saved net total and stores the
	 * outcome with the order. Cash customers (pay type "CA", any case) get zero balance, zero
	 * total and OverCredit 0. Others get OverCreditAmt = Customer.Balance - saved NetTotal, with
	 * OverCredit 1 when that is negative: balance 5,000 and net 5,300 give -300 and OverCredit 1,
	 * while equal values give 0 and OverCredit 0. The net total is read from the database, so the
	 * header must be saved before this call.
	 */
	public static boolean Update_CreditLimit(Context context) {
		Short OverCredit;
		Double CreditBalance, SumNetTotal;
		Boolean Result = false;
		try {
			if ("CA".equals(Customer.PayType.toUpperCase())) {
				CreditBalance = 0D;
				SumNetTotal = 0D;
				Order.OverCreditAmt = (CreditBalance - SumNetTotal);
				OverCredit = 0;
			} else {
				CreditBalance = Customer.Balance;
				SumNetTotal = Order.GetHeaderNetTotal(context, Order.OrderNo);
				Order.OverCreditAmt = (CreditBalance - SumNetTotal);
				if (Order.OverCreditAmt < 0D) {
					OverCredit = 1;
				} else {
					OverCredit = 0;
				}
			}
			Order.CreditBalance = CreditBalance;
			Order.SumNetTotal = SumNetTotal;
			Order.OverCredit = OverCredit.doubleValue();
			// UpdateOrderCredit takes only the context and stores the Order fields set just above.
			Result = DBAdapter.UpdateOrderCredit(context);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR UpdateCreditLimit(OrderLogic)"+ e.toString());
			Log.e("ERROR","UpdateCreditLimit(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Stores the position through DBAdapter.UpdatePosition; an exception shows a message and gives
	 * false.
	 */
	public static boolean UpdateGPS(Context context) {

		Boolean Result = false;
		try {
			Result = DBAdapter.UpdatePosition(context);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Update_UpdateGPS(OrderLogic)"+ e.toString());
			Log.e("ERROR","Update_UpdateGPS(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * True only when the current order's FOC amount is strictly greater than its amount, e.g. 120
	 * against 100; equal values and errors give false.
	 */
	public static boolean Check_OverFOCAmount(Context context) {
		Boolean OverFOC = false;
		try {
			Double FOCAmount = Order.GetFOCAmount(context,Order.OrderNo);
			Double Amount = Order.GetAmount(context,Order.OrderNo);

			if (FOCAmount > Amount) {
				OverFOC = true;
			} else {
				OverFOC = false;
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Check_OverFOCAmount(OrderLogic)"+ e.toString());
			Log.e("ERROR","Check_OverFOCAmount(OrderLogic): "+ e.toString());
			e.printStackTrace();
			OverFOC = false;
		}
		return OverFOC;
	}

	/**
	 * True when the current order's paid lines add up to 0.
	 */
	public static Boolean Check_Amount_0(Context context) {
		// Because the test is <= 0, a negative sum also counts.
		return Order.GetAmount(context, Order.OrderNo) <= 0;
	}

	/**
	 * Checks the order before it is left: no line without a quantity, and header totals that
	 * agree with the lines (Invalid_Order). Returns the problems found, each on its own line, and
	 * shows them; "" when the order is valid.
	 */
	public static String Invalid_OrderData_New1(Context context, String iOrderNo) {
		String Errors = "";
		Cursor c = null;
		try {
			// OrderQty counts as 0 when null, so lines with a null, zero or negative quantity are
			// all listed by item code. A null iOrderNo becomes the text "null" through
			// String.valueOf.
			c = SQLiteDB.Database().rawQuery(" SELECT ItemCode FROM OrderDetail WHERE OrderNo = ? AND IFNULL(OrderQty,0) <= 0", new String[]{String.valueOf(iOrderNo)});
			if (c.moveToFirst()) {
				do {
					Errors = Errors + "Invalid quantity : " + c.getString(0) + "\n";
				} while (c.moveToNext());
			}
			// On an error Invalid_Order shows its own message and returns false, so a failed check
			// adds nothing here.
			if (Invalid_Order(context, iOrderNo)) {
				Errors = Errors + "Order total does not match its lines.\n";
			}
			// The box is shown only when something was found; the text is returned either way.
			if (Errors.length() > 0) {
				RBS.MessageBox(context, "Order " + iOrderNo, Errors);
			}
		} catch (Exception e) {
			// An error is only logged; the problems collected before it are still returned.
			Log.e("ERROR","Invalid_OrderData_New1(OrderLogic): "+ e.toString());
		} finally {
			if (c != null) c.close();
		}
		return Errors;
	}

	/**
	 * Checks that the header total agrees with the sum of the lines. For IV the header NetTotal is
	 * compared with the lines' IV net, for EV the header TotalAfterDisc with the lines' EV net,
	 * and for any other type NetTotal with the IV net and no bill discount. Returns true when they
	 * disagree beyond the tolerance below; an error shows a message and returns false.
	 */
	public static Boolean Invalid_Order(Context context, String iOrderNo) {
		Boolean Invalid = false;
		Double Header_TotalAfterDisc = 0D;
		Double Header_NetTotal = 0D;
        Double Header_BillDiscount = 0D;
		Double Detail_NetAmount = 0D;
		Double Detail_VatAmount = 0D;
		Double Header_VatAmount = 0D;
		try {
			if("IV".equals(SysConf.VATTYPE.toUpperCase())) {
                Header_NetTotal = Order.GetHeaderNetTotal(context, iOrderNo);
                Header_BillDiscount = Order.Get_Header_BillDiscount(context, iOrderNo);

				Detail_NetAmount = Order.GetDetailNetAmount_IV(context, iOrderNo);
				Header_VatAmount = 0D;
			}else if("EV".equals(SysConf.VATTYPE.toUpperCase())) {
				Header_NetTotal = Order.GetHeaderTotalAfterDisc(context, iOrderNo);
                Header_BillDiscount = Order.Get_Header_BillDiscount(context, iOrderNo);
				Detail_NetAmount = Order.GetDetailNetAmount_EV(context, iOrderNo);
			}else {
				Header_NetTotal = Order.GetHeaderNetTotal(context, iOrderNo);
				Detail_NetAmount = Order.GetDetailNetAmount_IV(context, iOrderNo);
				Header_VatAmount = 0D;
			}

			if(NumberFormat.format(Header_NetTotal,2) != NumberFormat.format(Detail_NetAmount,2)) {
                // The bill discount is added back to the header figure, and a gap of up to 0.02
                // either way passes. Example: header 980.00 plus discount 20.00 against lines of
                // 1,000.00 gives 0.00, valid; against 1,000.03 it gives -0.03, invalid.
                Double _TotalAfterDisc = NumberFormat.format(Header_NetTotal + Header_BillDiscount,2);
                Double _NetAmount = NumberFormat.format(Detail_NetAmount,2);
                Double _Diff = _TotalAfterDisc - _NetAmount;
                if(Math.abs(_Diff) > 0.02D) {
                    Invalid = true;
                }else {
                    Invalid = false;
                }
			}else{
				Invalid = false;
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Invalid_Order(OrderLogic)"+ e.toString());
			Log.e("ERROR","Invalid_Order(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Invalid = false;
		}
		return Invalid;
	}
	
	/**
	 * When an order has no lines it is removed if it is the salesman's latest number in its
	 * series, and its case insurance and case refund documents are cancelled either way. An order
	 * type starting "OB" uses the pre-order number, otherwise a "CR" customer uses the
	 * temp-invoice number, otherwise the order number. The type is tested before the pay type, so
	 * an "OB" order of a credit customer takes the pre-order branch. Orders that still have lines
	 * stay as they are; the result is true unless an exception occurs.
	 */
	public static Boolean Check_OrderHeader(Context context, String iOrderNo) {
		Boolean Result = false;
		Boolean IsDelete = false;
		try {//OB
			if (Order.OrderType.startsWith("OB")) {//Check Detail
				if (!Order.HasDetail(context, iOrderNo)) {
					// Only the latest number is deleted, which is what lets the series be stepped
					// back afterwards; an older empty order keeps its header.
					if (iOrderNo.equals(Sales.PreOrderNo)) {// Default Order
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);

						// The one-time customer row goes only when the current Customer is flagged
						// one-time.
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}

						// Must run before the update that follows, which writes
						// Sales.CurrentPreOrderNo back as the salesman's pre-order number.
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context,Sales.SalesNo, Sales.CurrentPreOrderNo);
					} else {
						IsDelete = false;
					}
					// IsDelete decides whether the case documents are deleted or only set to "C";
					// their stock is returned in both cases.
					Cancel_CaseInsurance(context, IsDelete, iOrderNo);
					Cancel_CaseRefund(context, IsDelete, iOrderNo);
				}

			} else if ("CR".equals(Customer.PayType.toUpperCase())) {
				if (!Order.HasDetail(context, iOrderNo)) {
					if (iOrderNo.equals(Sales.TempInvNo)) {// Default TmpInv
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Sales.GetLastTempInvNoBySales(context);
						DBAdapter.UpdateTempInvNoBySales(context,Sales.SalesNo, Sales.CurrentTempInvNo);
					} else {
						IsDelete = false;
					}
					Cancel_CaseInsurance(context, IsDelete, iOrderNo);
					Cancel_CaseRefund(context, IsDelete, iOrderNo);
				}
			} else {
				if (!Order.HasDetail(context, iOrderNo)) {
					if (iOrderNo.equals(Sales.OrderNo)) {// Default Order
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Sales.GetLastOrderNoBySales(context);
						DBAdapter.UpdateOrderNoBySales(context,Sales.SalesNo, Sales.CurrentOrderNo);
					} else {
						IsDelete = false;
					}
					Cancel_CaseInsurance(context, IsDelete, iOrderNo);
					Cancel_CaseRefund(context, IsDelete, iOrderNo);
				}
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Check_OrderHeader(OrderLogic)"+ e.toString());
			Log.e("ERROR","Check_OrderHeader(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Undoes the case insurance document linked to an order, if any. Its stock is returned first
	 * in both cases; then the document is deleted when IsLastOrder is true and set to status "C"
	 * otherwise. An empty number means no linked document and nothing changes; errors are only
	 * shown and logged.
	 */
	public static void Cancel_CaseInsurance(Context context, Boolean IsLastOrder, String iOrderNo) {
		String CaseInsuranceNo = "";
		try {
			CaseInsuranceNo = Order.GetCaseInsuranceNo(context, iOrderNo);
			// Called before the empty-number test, so it runs even when there is nothing to
			// cancel.
			CaseTrans.GetLastCaseInsuranceNo(context);
			if (!"".equals(CaseInsuranceNo)) {
				if (IsLastOrder) {
					Return_CaseInsurance_Stock(context, CaseInsuranceNo);
					DBAdapter.DeleteCaseInsuranceDetail(CaseInsuranceNo);
					DBAdapter.DeleteCaseInsuranceHeader(CaseInsuranceNo);
				} else {
					Return_CaseInsurance_Stock(context, CaseInsuranceNo);
					DBAdapter.UpdateCaseInsuranceHeaderStatus(context,CaseInsuranceNo, "C");
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR CancelCaseInsurance(OrderLogic)"+ e.toString());
			Log.e("ERROR","CancelCaseInsurance(OrderLogic): "+ e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as Cancel_CaseInsurance for the case refund document, returning its stock with
	 * Return_CaseRefund_Stock.
	 */
	public static void Cancel_CaseRefund(Context context, Boolean IsLastOrder, String iOrderNo) {
		String CaseRefundNo = "";
		try {
			CaseRefundNo = Order.GetCaseRefundNo(context, iOrderNo);
			CaseTrans.GetLastCaseRefundNo(context);
			if (!"".equals(CaseRefundNo)) {
				if (IsLastOrder) {
					Return_CaseRefund_Stock(context, CaseRefundNo);
					DBAdapter.DeleteCaseRefundDetail(CaseRefundNo);
					DBAdapter.DeleteCaseRefundHeader(CaseRefundNo);
				} else {
					Return_CaseRefund_Stock(context, CaseRefundNo);
					DBAdapter.UpdateCaseRefundHeaderStatus(context,CaseRefundNo, "C");
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Cancel_CaseRefund(OrderLogic)"+ e.toString());
			Log.e("ERROR","Cancel_CaseRefund(OrderLogic): "+ e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the case quantities of one insurance document: for each line the van stock is moved
	 * with flag true and the customer's case stock with flag false. Return_CaseRefund_Stock passes
	 * the opposite flags, so the two move stock in opposite directions. The result is the last
	 * line's case-stock update, and false with no lines.
	 */
	public static Boolean Return_CaseInsurance_Stock(Context context, String iCaseNo) {
		Cursor dsDetail = null;
		Boolean Result = false;
		try {
			dsDetail = DBAdapter.SelectCaseInsuranceDetail(iCaseNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
						Integer CaseQty = dsDetail.getInt(dsDetail.getColumnIndex("CaseQty"));
						// Loads Products.SKU for this item; the van update on the next line reads
						// its OnhandQty, so this call must come first.
						Products.GetProductSKU(context, ItemCode);
						DBAdapter.UpdateStockOnVan(context, true, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, CaseQty);
						Result = DBAdapter.UpdateCaseStock(context, false, Customer.CustNo, ItemCode, CaseQty);
					} while (dsDetail.moveToNext());
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR ReturnCaseInsuranceStock(OrderLogic)"+ e.toString());
			Log.e("ERROR","ReturnCaseInsuranceStock(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;
	}
	
	/**
	 * Mirror of Return_CaseInsurance_Stock with the flags swapped: false for the van stock, true
	 * for the customer's case stock.
	 */
	public static Boolean Return_CaseRefund_Stock(Context context, String iCaseNo) {
		Cursor dsDetail = null;
		Boolean Result = false;

		try {
			dsDetail = DBAdapter.SelectCaseRefundDetail(iCaseNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
						Integer CaseQty = dsDetail.getInt(dsDetail.getColumnIndex("CaseQty"));
						Products.GetProductSKU(context, ItemCode);
						DBAdapter.UpdateStockOnVan(context,false, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, CaseQty);
						Result = DBAdapter.UpdateCaseStock(context,true, Customer.CustNo, ItemCode, CaseQty);
					} while (dsDetail.moveToNext());
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Return_CaseRefund_Stock(OrderLogic)"+ e.toString());
			Log.e("ERROR","Return_CaseRefund_Stock(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;
	}
	
	/**
	 * Cancels a temporary invoice. With status "N" (from iOrderStatus) the salesman's latest
	 * temp-invoice number is deleted and its series stepped back, after its stock is returned if
	 * it has lines; an older one returns stock if it has lines, has its payments set to "C" and
	 * gets status "C". The "P" branch reads Order.OrderStatus, not iOrderStatus, so the loaded
	 * Order must be this document: stock and payments are undone, the credit balance moves back by
	 * Order.NetTotal and the outstanding row is removed. Any other status shows an alert and still
	 * returns true; Sales is reloaded at the end in every case.
	 */
	public static Boolean Cancel_TempInv(Context context, String iOrderNo, String iOrderStatus) {
		Boolean IsDelete = false;
		Boolean Result = false;
		try {
			if ("N".equals(iOrderStatus.toUpperCase())) {
				if (Order.HasDetail(context, iOrderNo)) {
					if (iOrderNo.equals(Sales.TempInvNo)) {
						IsDelete = true;

						// Stock is returned while the lines still exist, because Return_Stock
						// reads them and they are deleted a few lines later.
						Return_Stock(context, iOrderNo);
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);

						Sales.GetLastTempInvNoBySales(context);
						DBAdapter.UpdateTempInvNoBySales(context,Sales.SalesNo, Sales.CurrentTempInvNo);
					} else {

						Return_Stock(context, iOrderNo);
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}

						// An older document is kept as a cancelled record; its payments are set to
						// "C" rather than deleted.
						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				} else {
					// Without lines there is no stock to return, so only the header goes and the
					// series is stepped back.
					if (iOrderNo.equals(Sales.TempInvNo)) {
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);

						Sales.GetLastTempInvNoBySales(context);
						DBAdapter.UpdateTempInvNoBySales(context,Sales.SalesNo, Sales.CurrentTempInvNo);
					} else {
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				}
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else if ("P".equals(Order.OrderStatus.toUpperCase())) {
				Return_Stock(context, iOrderNo);

				Update_OutStandingAndPaymentStatus(context, iOrderNo);

				if (Order.OrderType.startsWith("VS")) {
					// The credit balance moves back for "VS" documents only when the customer pays
					// by credit, and for every other type regardless of pay type; the flag true is
					// the opposite of the false Update_Status_P uses when posting.
					if (Customer.PayType.toUpperCase().equals("CR")) //Credit
					{
						Log.i("BB", "VS CR : Update_CreditBalance");
						result = Customer.Update_CreditBalance(context, Customer.CustNo, Order.NetTotal, true);
					}
				} else {
					Log.i("BB", "OB : Update_CreditBalance");
					result = Customer.Update_CreditBalance(context, Customer.CustNo,Order.NetTotal, true);
				}
				DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				// A posted document is never deleted, so the case documents are only set to "C".
				IsDelete = false;
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else {
				// The alert leaves Result at true, so callers see success even though nothing was
				// cancelled.
				DialogClass.alertbox("Can not cancel this document.!!!",
						"ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Cancel_TempInv(OrderLogic)"
					+ e.toString());
			Log.e("ERROR","Cancel_TempInv(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		// Runs after the try, also after an error, so Sales is reloaded with whatever the cancel
		// changed.
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Same steps as Cancel_TempInv for a van-sale order, matched against Sales.OrderNo and
	 * stepping back the order series; the "P" branch likewise reads Order.OrderStatus.
	 */
	public static Boolean Cancel_Order(Context context, String iOrderNo, String iOrderStatus) {
		Boolean IsDelete = false;
		Boolean Result = false;
		try {
			if ("N".equals(iOrderStatus.toUpperCase())) {
				
				if (Order.HasDetail(context, iOrderNo)) {
					if (iOrderNo.equals(Sales.OrderNo)) {
						IsDelete = true;

						Return_Stock(context, iOrderNo);

						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);

						Sales.GetLastOrderNoBySales(context);
						DBAdapter.UpdateOrderNoBySales(context,Sales.SalesNo, Sales.CurrentOrderNo);
					} else {


						Return_Stock(context, iOrderNo);

						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}

						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				} else {
					if (iOrderNo.equals(Sales.OrderNo)) {
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);

						Sales.GetLastOrderNoBySales(context);
						DBAdapter.UpdateOrderNoBySales(context,Sales.SalesNo, Sales.CurrentOrderNo);
					} else {
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}

						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				}
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else if ("P".equals(Order.OrderStatus.toUpperCase())) {
				Return_Stock(context, iOrderNo);
				Update_OutStandingAndPaymentStatus(context, iOrderNo);

				if (Order.OrderType.startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) // Credit
					{
						Log.i("BB", "VS CR : Update_CreditBalance");
						result = Customer.Update_CreditBalance(context, Customer.CustNo, Order.NetTotal, true);

					}
				} else {
					Log.i("BB", "OB : Update_CreditBalance");
					result = Customer.Update_CreditBalance(context, Customer.CustNo,
							Order.NetTotal, true);
				}

				DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				IsDelete = false;
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else {
				DialogClass.alertbox("Can not cancel this document.!!!",
						"ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Cancel_Order(OrderLogic)"+ e.toString());
			Log.e("ERROR","Cancel_Order(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Same steps as Cancel_Order for a pre-order, matched against Sales.PreOrderNo and stepping
	 * back the pre-order series. A posted ("P") pre-order does not return stock; only payments,
	 * credit balance, status and the outstanding row are undone.
	 */
	public static Boolean Cancel_PreOrder(Context context, String iOrderNo, String iOrderStatus) {
		Boolean IsDelete = false;
		Boolean Result = false;
		try {
			if ("N".equals(iOrderStatus.toUpperCase())) {
				
				if (Order.HasDetail(context, iOrderNo)) {
					if (iOrderNo.equals(Sales.PreOrderNo)) {
						IsDelete = true;

						Return_Stock(context, iOrderNo);

						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context,Sales.SalesNo, Sales.CurrentPreOrderNo);
					} else {
						Return_Stock(context, iOrderNo);

						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				} else {
					if (iOrderNo.equals(Sales.PreOrderNo)) {
						IsDelete = true;
						DBAdapter.DeleteDetail(iOrderNo);
						DBAdapter.DeleteHeader(iOrderNo);
						Sales.GetLastPreOrderNoBySales(context);
						DBAdapter.UpdatePreOrderNoBySales(context,Sales.SalesNo, Sales.CurrentPreOrderNo);
					} else {
						if (Customer.OneTime.shortValue() == 1) {
							DBAdapter.DeleteOneTime(iOrderNo);
						}
						Update_OutStandingAndPaymentStatus(context, iOrderNo);
						DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
					}
				}
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else if ("P".equals(Order.OrderStatus.toUpperCase())) {
				Update_OutStandingAndPaymentStatus(context, iOrderNo);

				if (Order.OrderType.startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) // Credit
					{
						Log.i("BB", "VS CR : Update_CreditBalance");
						result = Customer.Update_CreditBalance(context, Customer.CustNo, Order.NetTotal, true);

					}
				} else {
					Log.i("BB", "OB : Update_CreditBalance");
					result = Customer.Update_CreditBalance(context, Customer.CustNo,	Order.NetTotal, true);
				}

				DBAdapter.UpdateOrderStatus(context, iOrderNo, "C");
				DBAdapter.DeleteOutStanding(iOrderNo);
				IsDelete = false;
				Cancel_CaseInsurance(context, IsDelete, iOrderNo);
				Cancel_CaseRefund(context, IsDelete, iOrderNo);
			} else {
				DialogClass.alertbox("Can not cancel this document.!!!",
						"ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Cancel_PreOrder(OrderLogic)"+ e.toString());
			Log.e("ERROR","Cancel_PreOrder(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Cancels a requisition without touching stock. With status "N" the salesman's latest
	 * requisition number is deleted with its lines and the series stepped back, otherwise only its
	 * status becomes "C"; the branches with and without lines do the same. Status "P" only sets
	 * "C", and any other status shows an alert and still returns true.
	 */
	public static Boolean Cancel_req(Context context, String iReqNo, String iReqStatus) {
		Boolean IsDelete = false;
		Boolean Result = false;
		try {
			if ("N".equals(iReqStatus.toUpperCase())) {
				
				if (Req.HasDetail(context, iReqNo)) {
					if (iReqNo.equals(Sales.ReqNo)) {
						IsDelete = true;
						DBAdapter.DeleteReqDetail(iReqNo);
						DBAdapter.DeleteReqHeader(iReqNo);
						Sales.GetLastReqNoBySales(context);
						DBAdapter.UpdateReqNoBySales(context,Sales.SalesNo, Sales.CurrentRequestNo);
					} else {
						DBAdapter.UpdateReqStatus(context, iReqNo, "C");
					}
				} else {
					if (iReqNo.equals(Sales.ReqNo)) {
						IsDelete = true;
						DBAdapter.DeleteReqDetail(iReqNo);
						DBAdapter.DeleteReqHeader(iReqNo);
						Sales.GetLastReqNoBySales(context);
						DBAdapter.UpdateReqNoBySales(context,Sales.SalesNo, Sales.CurrentRequestNo);
					} else {
						DBAdapter.UpdateReqStatus(context, iReqNo, "C");
					}
				}

			} else if ("P".equals(iReqStatus.toUpperCase())) {

				DBAdapter.UpdateReqStatus(context, iReqNo, "C");
			} else {
				DialogClass.alertbox("Can not cancel this document.!!!",
						"ไม่สามารถยกเลิกเอกสารได้.!!!", context);
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Cancel_Req(OrderLogic)"+ e.toString());
			Log.e("ERROR","Cancel_Req(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		Sales.GetSales(context, Sales.SalesNo);
		return Result;
	}
	
	/**
	 * Return stock to Van
	 **/
	public static Boolean Return_Stock(Context context, String iOrderNo) {
		// For each line of iOrderNo the van's stock record for that item is loaded, OrderQty is
		// added to both OnhandQty and BFQty, and the record is saved: a line of 12 against an
		// on-hand of 40 gives 52. The result is the last save, false when the order has no lines.
		Boolean Result = false;
		Cursor dsDetail = null;
		try {
			dsDetail = DBAdapter.SelectDetail(iOrderNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
						Integer PackSize = dsDetail.getInt(dsDetail.getColumnIndex("PackSize"));
						Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
						// Fills StockOnVan.StockOnVanRecord, which the next lines change; it runs
						// per line so each item starts from its own stored quantities.
						StockOnVan.Get_StockOnVan(context,Sales.VanNo, ItemCode);
						StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
						StockOnVan.StockOnVanRecord.ItemCode = ItemCode;
						StockOnVan.StockOnVanRecord.PackSize = PackSize;
						StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty;
						StockOnVan.StockOnVanRecord.BFQty = StockOnVan.StockOnVanRecord.BFQty + OrderQty;
						Result = DBAdapter.Save_StockOnVan(context);
					} while (dsDetail.moveToNext());
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR ReturnStock(OrderLogic)"
					+ e.toString());
			Log.e("ERROR","ReturnStock(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;
	}
	
	/**
	 * For a non-cash customer the invoice's balance from Payment.GetBalance goes to
	 * UpdateCreditBalance with flag true. Then every payment linked to the invoice is deleted,
	 * detail and header, and finally the invoice's outstanding row; the result is that last
	 * delete.
	 */
	public static Boolean Update_OutStandingAndPayment(Context context, String iOrderNo) {
		Cursor dsDetail;
		Boolean Result = false;
		String PaymentNo = "";
		String PaymentType = "";
		Double PaymentAmt = 0.00;
		Boolean Has_PaymentDetail = false;
		Boolean ResultDetail = false;
		Boolean ResultHeader = false;
		try {
			if (!"CA".equals(Customer.PayType.toUpperCase())) {
				Double Balance = Payment.GetBalance(context,iOrderNo);
				DBAdapter.UpdateCreditBalance(context,Customer.CustNo, Balance, true);
			}
			dsDetail = DBAdapter.SelectPaymentByInv(iOrderNo);
			dsDetail.moveToFirst();

			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						PaymentNo = dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
						PaymentType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
						PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));

						Has_PaymentDetail = DBAdapter.CountPaymentDetail(context, PaymentNo);
						if (Has_PaymentDetail) {
							ResultDetail = DBAdapter.DeletePaymentDetail(PaymentNo);
							ResultHeader = DBAdapter.DeletePaymentHeader(PaymentNo);

						} else {

							ResultDetail = DBAdapter.DeletePaymentDetail(PaymentNo);
							ResultHeader = DBAdapter.DeletePaymentHeader(PaymentNo);
						}
					} while (dsDetail.moveToNext());
				}
			}
			Result = DBAdapter.DeleteOutStanding(iOrderNo);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR UpdateOutStanding(OrderLogic)"
					+ e.toString());
			Log.e("ERROR","UpdateOutStanding(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Sets every payment linked to the invoice to status "C" and keeps them; the result is the
	 * last update, false when there are none.
	 */
	public static Boolean Update_OutStandingAndPaymentStatus(Context context, String iOrderNo) {
		Cursor dsDetail = null;
		Boolean Result = false;
		String PaymentNo = "";
		String PaymentType = "";
		Double PaymentAmt = 0.00;
		try {

			dsDetail = DBAdapter.SelectPaymentByInv(iOrderNo);
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						PaymentNo = dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
						PaymentType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
						PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));

						Result = DBAdapter.UpdatePaymentStatus(context,PaymentNo, "C");

					} while (dsDetail.moveToNext());
				}
			}

		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Update_OutStandingAndPaymentStatus(OrderLogic)"
					+ e.toString());
			Log.e("ERROR","Update_OutStandingAndPaymentStatus(OrderLogic): "	+ e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) dsDetail.close();
		}
		return Result;
	}
	
	/**
	 * Same steps as Update_OutStandingAndPayment: credit balance moved for non-cash customers,
	 * linked payments deleted, then the outstanding row removed.
	 */
	public static Boolean Update_OutStandingAndPaymentForPaymentView(Context context, String iOrderNo) {
		Cursor dsDetail;
		Boolean Result = false;
		String PaymentNo = "";
		String PaymentType = "";
		Boolean Has_PaymentDetail = false;
		Boolean ResultDetail = false;
		Boolean ResultHeader = false;
		try {
			if (!"CA".equals(Customer.PayType.toUpperCase())) {
				Double Balance = Payment.GetBalance(context, iOrderNo);
				DBAdapter.UpdateCreditBalance(context,Customer.CustNo, Balance, true);
			}
			dsDetail = DBAdapter.SelectPaymentByInv(iOrderNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						PaymentNo = dsDetail.getString(dsDetail.getColumnIndex("PaymentNo"));
						PaymentType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
						Double PaymentAmt1 = dsDetail.getDouble(dsDetail.getColumnIndex("PaymentAmt"));

						Has_PaymentDetail = DBAdapter.CountPaymentDetail(context, PaymentNo);
						if (Has_PaymentDetail) {

							ResultDetail = DBAdapter.DeletePaymentDetail(PaymentNo);
							ResultHeader = DBAdapter.DeletePaymentHeader(PaymentNo);
						} else {
							ResultDetail = DBAdapter.DeletePaymentDetail(PaymentNo);
							ResultHeader = DBAdapter.DeletePaymentHeader(PaymentNo);
						}
					} while (dsDetail.moveToNext());
				}
			}
			Result = DBAdapter.DeleteOutStanding(iOrderNo);
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR UpdateOutStanding(OrderLogic)" + e.toString());
			Log.e("ERROR","UpdateOutStanding(OrderLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Opens a market survey the way New_Order opens an order: next number from the survey series,
	 * header filled in MarketSurvey.SurveyTransH with status "N" and Export 0, saved, then the
	 * series advanced. An empty number shows a message and returns false.
	 */
	public static Boolean New_Survey(Context context) {
        Boolean Result;

		try {
			
			Sales.NewSurveyNo = "";
			Log.e("OrderCurrent",Sales.OrderFormat + " -- " + Sales.CurrentOrderNo);	
			Log.e("SurveyCurrent",Sales.SurveyFormat + " -- " + Sales.CurrentSurveyNo);	

			Sales.NewSurveyNo = Sales.GetNewSurveyNoBySales(context);

			Log.v("Sales.NewSurveyNo=",Sales.NewSurveyNo);

			if ("".equals(Sales.NewSurveyNo)) {
				Function.Msg(context,"NewSurveyNo", "Invalid OrderNo!!!");
				Result = false;
			} else {

				MarketSurvey.SurveyTransH.IsRecord = false;
				MarketSurvey.SurveyTransH.SurveyNo = Sales.NewSurveyNo;
				MarketSurvey.SurveyTransH.SurveyDate = RBS.CurrentDate;

                final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                final String time = TimeFormat.format(new Date());
				MarketSurvey.SurveyTransH.SurveyTime = time;
				MarketSurvey.SurveyTransH.SalesNo = Sales.SalesNo;
				MarketSurvey.SurveyTransH.CustNo = Customer.CustNo;
				MarketSurvey.SurveyTransH.Latitude = RBS.Latitude;
				MarketSurvey.SurveyTransH.Longitude = RBS.Longitude;
				MarketSurvey.SurveyTransH.SatelliteTime = "";
				MarketSurvey.SurveyTransH.SurveyStatus = "N";
				MarketSurvey.SurveyTransH.CompanyID = Sales.CompanyID;
				MarketSurvey.SurveyTransH.BranchCode = Sales.BranchCode;
				MarketSurvey.SurveyTransH.Export = 0; /** 0=No Export, 1=Export **/
				Result = DBAdapter.SaveSurveyHeader(context);
				if (Result) {
					Result = DBAdapter.UpdateSurveyNoBySales(context,Sales.SalesNo, Sales.NewSurveyNo);
					
					MarketSurvey.SurveyTransH.SurveyNo = Sales.NewSurveyNo;
					MarketSurvey.SurveyTransH.SurveyStatus = "N";
					MarketSurvey.SurveyTransH.SyncStatus = "0";
				}

			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(Sales.NewSurveyNo)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Sales.NewSurveyNo)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Deletes a survey that has no lines, header and all, whether or not it is the latest number,
	 * then calls GetLastSurveyNoBySales and writes Sales.SurveyNo back as the series value. A
	 * survey with lines is kept; the result is true unless an exception occurs.
	 */
	public static Boolean Check_SurveyHeader(Context context, String iSurveyNo) {
        Boolean Result;

        try {
			Boolean IsDelete = false;
			Log.e("iSurveyNo", "" + iSurveyNo);
			if (!Order.HasSurveyTransDetail(context, iSurveyNo)) {
				Log.e("HasSurveyTransDetail", "NO Detail");
				Log.e("Sales.SurveyNo", "" + Sales.SurveyNo);
				IsDelete = true;
				DBAdapter.DeleteSurveyTransDetail(iSurveyNo);
				DBAdapter.DeleteSurveyTransHeader(iSurveyNo);
				Sales.GetLastSurveyNoBySales(context);
				Log.e("Sales.CurrentSurveyNo", "" + Sales.CurrentSurveyNo);
				DBAdapter.UpdateSurveyNoBySales(context,Sales.SalesNo, Sales.SurveyNo);
			}
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Check_SurveyHeader(OrderLogic)"+ e.toString());
			Log.e("ERROR","Check_SurveyHeader(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/** Call Card **/
	public static Boolean New_Callcard(Context context) {
        // Opens a customer stock count header from the call-card series, like New_Survey; the
        // customer is MainParameter.ParamSystemCustomerNo, not Customer.CustNo.
        Boolean Result;

		try {
			
			Sales.NewCustStockNo = "";
			Log.e("OrderCurrent",Sales.OrderFormat + " -- " + Sales.CurrentOrderNo);	
			Log.e("CallcardCurrent",Sales.CustStockFormat + " -- " + Sales.CurrentCustStockNo);	

			Sales.NewCustStockNo = Sales.GetNewCustStockNoBySales(context);

			Log.v("Sales.NewCustStockNo=",Sales.NewCustStockNo);

			if ("".equals(Sales.NewCustStockNo)) {
				Function.Msg(context,"NewCountNo", "Invalid OrderNo!!!");
				Result = false;
			} else {
				Callcard.CustStockH.IsRecord = false;
				Callcard.CustStockH.CountNo = Sales.NewCustStockNo;
				Callcard.CustStockH.CountDate = RBS.CurrentDate;

                final SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
                final String time = TimeFormat.format(new Date());
				Callcard.CustStockH.CountTime = time;
				Callcard.CustStockH.SalesNo = Sales.SalesNo;
				Callcard.CustStockH.CustNo = MainParameter.ParamSystemCustomerNo;
				Callcard.CustStockH.CountStatus = "N";
				Callcard.CustStockH.Export = 0; /** 0=No Export, 1=Export **/
				Callcard.CustStockH.Latitude = RBS.Latitude;
				Callcard.CustStockH.Longitude = RBS.Longitude;
				Callcard.CustStockH.SatelliteTime = "";
				Result = DBAdapter.SaveCustStockHeader(context);
				if (Result) {
					Result = DBAdapter.UpdateCustStockNoBySales(context,Sales.SalesNo, Sales.NewCustStockNo);
					
					Callcard.CustStockH.CountNo = Sales.NewCustStockNo;
					Callcard.CustStockH.CountStatus = "N";
					Callcard.CustStockH.SyncStatus = "0";
				}

			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(Sales.New_Callcard)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(Sales.New_Callcard)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Same as Check_SurveyHeader for call cards: one with no lines is deleted and the series value
	 * written back from Sales.CustStockNo.
	 */
	public static Boolean Check_CallCardHeader(Context context, String iCallCardNo) {
        Boolean Result = false, IsDelete = false;
		try {

			Log.e("iCallCardNo", "" + iCallCardNo);
			if (!Order.HasCallCardTransDetail(context, iCallCardNo)) {
				Log.e("HasCallCardTransDetail", "NO Detail");
				Log.e("Sales.CustStockNo", "" + Sales.CustStockNo);
				IsDelete = true;
				DBAdapter.DeleteCustStockDetail(iCallCardNo);
				DBAdapter.DeleteCustStockHeader(iCallCardNo);

				Sales.GetLastCustStockNoBySales(context);
				Log.e("BB","Sales.CurrentCustStockNo " + Sales.CurrentCustStockNo);
				DBAdapter.UpdateCustStockNoBySales(context,Sales.SalesNo,Sales.CustStockNo);
			}
			
			Result = true;
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR Check_CallCardHeader(OrderLogic)"+ e.toString());
			Log.e("ERROR","Check_CallCardHeader(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Opens a van stock count header from the count series with zero totals and status "N". The
	 * number lookup sits outside the try, so an exception from it reaches the caller; its result
	 * is read from Sales.NewCountNo.
	 */
	public static Boolean NewCount(Context context) {
		Boolean Result = false;
		Sales.GetNewCountNoBySales(context);
		try {
			if ("".equals(Sales.NewCountNo)) {
				Function.Msg(context,"NewCountNo", "Invalid NewCountNo!!!");
				Result = false;
			} else {
				CountStock.Header.IsRecord = false;
				CountStock.Header.CountNo = Sales.NewCountNo;
				CountStock.Header.CountDate = RBS.CurrentDate;
				CountStock.Header.VanNo = Sales.VanNo;
				CountStock.Header.SalesNo = Sales.SalesNo;
				CountStock.Header.TotalOnhandAmt = 0D;
				CountStock.Header.TotalCountAmt = 0D;
				CountStock.Header.TotalDiffAmt = 0D;
				CountStock.Header.CountStatus = "N";
				CountStock.Header.SyncStatus = "0";
				CountStock.Header.CompanyID = Sales.CompanyID;
				CountStock.Header.BranchCode = Sales.BranchCode;
				Result = DBAdapter.SaveCountStockHeader(context);
				if (Result) {
					Result = DBAdapter.UpdateCountStockNoBySales(context,Sales.SalesNo, Sales.NewCountNo);
					
					CountStock.CountNo = Sales.NewCountNo;
					CountStock.CountStatus = "N";
					CountStock.SyncStatus = "0";
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(NewCount)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(NewCount)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}

		return Result;
	}
	
	/**
	 * Opens a requisition header like NewCount, with blank ship date and ship-to; afterwards
	 * Req._ReqNo, _ReqStatus and _SyncStatus hold the new document. The number lookup is also
	 * outside the try.
	 */
	public static Boolean NewReq(Context context) {
		Boolean Result = false;
		Sales.GetNewRequestNoBySales(context);
		
		try {
			if ("".equals(Sales.NewRequestNo)) {
				Function.Msg(context,"NewRequestNo", "Invalid NewRequestNo!!!");
				Result = false;
			} else {
				Req.HEADER.IsRecord = false;
				Req.HEADER.ReqNo = Sales.NewRequestNo;
				Req.HEADER.ReqDate = RBS.CurrentDate;
				Req.HEADER.SalesNo = Sales.SalesNo;
				Req.HEADER.VanNo = Sales.VanNo;
				Req.HEADER.ShipDate="";
				Req.HEADER.ShipTo="";
				Req.HEADER.ReqStatus = "N";
				Req.HEADER.SyncStatus = "0";
				Req.HEADER.CompanyID = Sales.CompanyID;
				Req.HEADER.BranchCode = Sales.BranchCode;
				Result = DBAdapter.SaveReqHeader(context);
				if (Result) {
					Result = DBAdapter.UpdateReqNoBySales(context,Sales.SalesNo, Sales.NewRequestNo);
					
					Req._ReqNo = Sales.NewRequestNo;
					Req._ReqStatus = "N";
					Req._SyncStatus = "0";
				}
			}
		} catch (Exception e) {
			Function.Msg(context,"ERROR", "ERROR IN CODE(NewReq)(OrderLogic): "+ e.toString());
			Log.e("ERROR","ERROR IN CODE(NewReq)(OrderLogic): "+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Posts the current order and payment: both get status "P", then the customer's credit balance
	 * moves by Order.NetTotal with flag false, for "VS" documents only when the customer pays by
	 * credit and for every other type always. Each call overwrites the shared result, so the
	 * return value reflects only the last call made.
	 */
	public static Boolean Update_Status_P(Context context) {
		Log.i("BB", "Update_Status_P");
		Log.i("BB", "OrderNo : " + Order.OrderNo);
        Log.i("BB", "PaymentNo : " + Payment.PaymentNo);

		try {
			result = DBAdapter.Update_Order_Status(context,Order.OrderNo, "P");

            result = DBAdapter.Update_Payment_Status(context,Payment.PaymentNo, "P");

			if (Order.OrderType.startsWith("VS")) {
				if (Customer.PayType.toUpperCase().equals("CR")) // Credit
				{
					Log.i("BB", "VS CR : Update_CreditBalance");
					result = Customer.Update_CreditBalance(context, Customer.CustNo, Order.NetTotal,false);
				}
			} else {
				Log.i("BB", "OB : Update_CreditBalance");
				result = Customer.Update_CreditBalance(context, Customer.CustNo, Order.NetTotal,false);
			}
		} catch (Exception ex) {
			Function.Msg(context,"ERROR", "OrderLogic.Update_Status_P : "+ ex.toString());
			Log.e("ERROR", "OrderLogic.Update_Status_P : "+ ex.toString());
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Turns the sales invoice xOrderNo into an invoice and pays it: the order takes the next
	 * number of the salesman's SalesInvoice series, then a payment of xAmount by cash (CA) or
	 * cheque/card (CQ) is saved against it with its outstanding row. A card's brand goes into the
	 * order's Note. Returns false when a number cannot be issued or a save fails.
	 */
	public static Boolean SalesInvoice_to_Invoice_to_Payment(Context context, String xOrderNo, String xPaymentType, Double xAmount,
			String xCheqNo, String xCheqDate, String xBankCode, String xBankBranchCode, String xNote) {
		Boolean Result = false;
		try {
			// Both numbers are checked before anything is written, so an empty number leaves the
			// order header untouched.
			String NewSalesInvoiceNo = Sales.GenDocNo(context, true, Sales.SalesInvoiceFormat, Sales.SalesInvoiceNo);
			Sales.NewPaymentNo = Sales.GetNewPaymentNoBySales(context);
			if ("".equals(NewSalesInvoiceNo) || "".equals(Sales.NewPaymentNo)) {
				Function.Msg(context, "SalesInvoice", "Invalid Transaction No.!!!");
				return false;
			}
			ContentValues cvHeader = new ContentValues();
			cvHeader.put("SalesInvoice", "1");
			cvHeader.put("SalesInvoiceNo", NewSalesInvoiceNo);
			// The note is written only when given; otherwise the order keeps its existing note.
			if (xNote != null && !xNote.equals("")) cvHeader.put("Note", xNote);
			cvHeader.put("last_modified", RBS.LastModifiled(context));
			// The order is renumbered first; if that update fails the method stops before the
			// Sales series or any payment is touched.
			Result = SQLiteDB.ExecuteNonQuery_Update(context, "OrderHeader", "OrderNo = ?", new String[]{String.valueOf(xOrderNo)}, cvHeader);
			if (!Result) return false;
			ContentValues cvSales = new ContentValues();
			cvSales.put("SalesInvoiceNo", NewSalesInvoiceNo);
			// Advances the salesman's SalesInvoice series; the result is not checked.
			SQLiteDB.ExecuteNonQuery_Update(context, "Sales", "SalesNo = ?", new String[]{String.valueOf(Sales.SalesNo)}, cvSales);
			Sales.SalesInvoiceNo = NewSalesInvoiceNo;
			Order.SalesInvoice = "1";
			Order.SalesInvoiceNo = NewSalesInvoiceNo;

			Payment.PAYMENT_HEADER.IsRecord = false;
			Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
			Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
			Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
			Payment.PAYMENT_HEADER.CustNo = Order.CustNo;
			// Only "CA" fills the cash total and only "CQ" the cheque total; any other type leaves
			// both 0 while the detail still records xAmount.
			Payment.PAYMENT_HEADER.TotalCash = "CA".equals(xPaymentType) ? xAmount : 0.0;
			Payment.PAYMENT_HEADER.TotalCheq = "CQ".equals(xPaymentType) ? xAmount : 0.0;
			Payment.PAYMENT_HEADER.TotalDraff = 0.0;
			Payment.PAYMENT_HEADER.TotalCredit = 0.0;
			Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
			Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
			Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
			Payment.PAYMENT_HEADER.TotalOther = 0.0;
			Payment.PAYMENT_HEADER.TotalDisc = 0.0;
			Payment.PAYMENT_HEADER.PaymentStatus = "N";
			Payment.PAYMENT_HEADER.PaymentCode = "111";
			Payment.PAYMENT_HEADER.SyncStatus = 0;
			Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
			Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
			Payment.PAYMENT_HEADER.Latitude = RBS.Latitude;
			Payment.PAYMENT_HEADER.Longitude = RBS.Longitude;
			Payment.PAYMENT_HEADER.IsTemporary = Order.IsTemporary;
			Result = SQLiteDB.SavePaymentHeader(context);
			if (Result) {
				// The payment series advances only after the payment header is stored.
				DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);
				Sales.CurrentPaymentNo = Sales.NewPaymentNo;
				Payment.PaymentNo = Sales.NewPaymentNo;
				Payment.PaymentStatus = "N";
				Payment.SyncStatus = 0;

				Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
				Payment.PAYMENT_DETAIL.InvNo = xOrderNo;
				Payment.PAYMENT_DETAIL.PaymentType = xPaymentType;
				Payment.PAYMENT_DETAIL.CheqNo = xCheqNo;
				Payment.PAYMENT_DETAIL.CheqDate = xCheqDate;
				Payment.PAYMENT_DETAIL.BankCode = xBankCode;
				Payment.PAYMENT_DETAIL.BankBranchCode = xBankBranchCode;
				Payment.PAYMENT_DETAIL.PayInBank = "";
				Payment.PAYMENT_DETAIL.PaymentAmt = xAmount;
				Result = SQLiteDB.SavePaymentDetail(context);

				Payment.OutStanding.IsRecord = false;
				Payment.OutStanding.CustNo = Order.CustNo;
				Payment.OutStanding.InvNumber = xOrderNo;
				Payment.OutStanding.InvDate = Order.OrderDate;
				Payment.OutStanding.Balance = Order.NetTotal;
				Payment.OutStanding.PayTotal = xAmount;
				// Completely is 1 when the payment covers the order's net total: paying 1,070 on
				// 1,070 gives 1, paying 1,000 gives 0.
				Payment.OutStanding.Completely = (short) (xAmount >= Order.NetTotal ? 1 : 0);
				Payment.OutStanding.TransferAmt = 0.0;
				Payment.OutStanding.CompanyID = Sales.CompanyID;
				Payment.OutStanding.BranchCode = Sales.BranchCode;
				// An existing outstanding row for the same customer and invoice is removed first,
				// so only one remains after the save.
				if (Payment.HasOutStanding(context, Order.CustNo, xOrderNo)) {
					DBAdapter.DeleteOutStanding(Order.CustNo, xOrderNo);
				}
				// With && the outstanding row is saved only when the detail save succeeded.
				Result = Result && DBAdapter.SaveOutStanding(context);
			}
		} catch (Exception ex) {
			Function.Msg(context,"ERROR", "OrderLogic.SalesInvoice_to_Invoice_to_Payment : "+ ex.toString());
			Log.e("ERROR", "OrderLogic.SalesInvoice_to_Invoice_to_Payment : "+ ex.toString());
			ex.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Posts the paid sales invoice: the order and its payment get status "P".
	 */
	public static Boolean Update_SalesInvoice_Status_P(Context context, String xOrderNo) {
		Boolean Result = false;
		try {
			Result = DBAdapter.Update_Order_Status(context, xOrderNo, "P");
			// The payment update is evaluated before the && test, so it runs even when the order
			// update failed; the result is true only if both succeeded.
			Result = DBAdapter.Update_Payment_Status(context, Payment.PaymentNo, "P") && Result;
		} catch (Exception ex) {
			Function.Msg(context,"ERROR", "OrderLogic.Update_SalesInvoice_Status_P : "+ ex.toString());
			Log.e("ERROR", "OrderLogic.Update_SalesInvoice_Status_P : "+ ex.toString());
			Result = false;
		}
		return Result;
	}

	/**
	 * Reprices the current order's lines from one unit price per item. For each item,
	 * Products.Get_UnitOfItem_byFactor gets the item's summed quantity and the customer's price
	 * list, and the unit it finds gives a price per piece, UnitPrice / UnitFactor, used for every
	 * line of that item. Each line's quantity is converted to its own unit by whole division,
	 * Price = per-piece price × line factor and Amount = Price × converted quantity. Example: a
	 * unit of factor 12 at 240 gives 20 per piece, so a line of factor 6 with 18 pieces becomes 3
	 * × 120 = 360. Returns true unless an exception occurs.
	 */
	public static boolean Verify_UnitPrice(Context context) {
		Log.d("BB", "Verify_UnitPrice");
		Cursor cItem = null;
		Cursor cDetail = null;
	    try {
	    	Integer CountItem, SumOrderQty;
	    	Double Price_Per_Piece, Price, Amount, NetAmount, AmountOfTax, NetAmountOfTax, VatAmount;

	    	String ItemCode;
	    	Short Seq;
	    	Integer OrderQty;
	    	Double UnitFactor, Factor6, Factor7;
	    	
	    	cItem = Order.Select_Detail_byItem(context, Order.OrderNo);
	    	
	    	if (cItem.getCount() > 0) {
	    		
	    		if (cItem.moveToFirst()) {
	    			do {
	    				CountItem = 0;
	    				SumOrderQty = 0;
	    				ItemCode = "";
	    	            Seq = 0;
	    	            OrderQty = 0;
	    	            UnitFactor =0D;
	    	            Price = 0D;
	    				AmountOfTax =0D;
	    	            NetAmount =0D;
	    	            NetAmountOfTax =0D;
	    	            VatAmount =0D;
	    	            Factor6 =0D;
	    	            Factor7 =0D;
	    	            
	    	            ItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
	    	            CountItem = cItem.getInt(cItem.getColumnIndex("CountItem"));	    	            
	    	            SumOrderQty = cItem.getInt(cItem.getColumnIndex("SumOrderQty"));	 
	    	            
	    	            Products.Get_UnitOfItem_byFactor(context, Customer.PriceListNo,ItemCode,SumOrderQty);
	    	            
	    	            // When no unit is found the item's lines keep their prices.
	    	            if (Products.UnitOfItem.IsRecord) {
	    	            	Price_Per_Piece = Products.UnitOfItem.UnitPrice / Products.UnitOfItem.UnitFactor; 
	    	            	
	    	            	Log.d("BB", "rUnitOfItem.UnitPrice : " + Products.UnitOfItem.UnitPrice);
	    	            	Log.d("BB", "rUnitOfItem.UnitFactor : " + Products.UnitOfItem.UnitFactor);
	    	            	
	    	            	// The previous item's cursor is closed before the next is opened; the
	    	            	// finally block closes the last one.
	    	            	if (cDetail != null) cDetail.close();
	    	            	cDetail = Order.Select_Detail(context, Order.OrderNo, ItemCode);
	    	            	if (cDetail.getCount() > 0) {
	    	            		if (cDetail.moveToFirst()) {
	    	            			do {
	    	            				Seq = (short)cDetail.getInt(cDetail.getColumnIndex("Seq"));
	    	            				ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
	    	            				UnitFactor = cDetail.getDouble(cDetail.getColumnIndex("UnitFactor"));
		    	            			Price = cDetail.getDouble(cDetail.getColumnIndex("Price"));
	    	            				Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
	    	            				String VatStatus = cDetail.getString(cDetail.getColumnIndex("VatStatus"));
	    	            				OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
	    	            				Factor6 = cDetail.getDouble(cDetail.getColumnIndex("Factor6"));
	    	            				Factor7 = cDetail.getDouble(cDetail.getColumnIndex("Factor7"));
	    	            				
	    	            				// The int cast truncates, so 20 pieces at factor 6 also
	    	            				// become 3.
	    	            				OrderQty = (int) (OrderQty / UnitFactor);
	    	            				Price = Price_Per_Piece * UnitFactor;
	    	            				Amount = Price * OrderQty;
	    	            				NetAmount = NumberFormat.format(Amount,4);
	    	            				
	    	            				AmountOfTax = cDetail.getDouble(cDetail.getColumnIndex("AmountOfTax"));
	    	            				NetAmountOfTax = NumberFormat.format(AmountOfTax,4);
	    	            				// Lines with Factor6 1 and Factor7 above 0 take their VAT
	    	            				// from the stored AmountOfTax; all others from the new
	    	            				// NetAmount.
	    	            				if(Factor6 == 1 && Factor7 > 0) { /** Trade Promotion 1=PromotionItem**/
	    	            					VatAmount = Calculate_Vat(context, NetAmountOfTax, VatStatus);
	    	            				}else {
	    	            					VatAmount = Calculate_Vat(context, NetAmount, VatStatus);
	    	            				}
	    	            				
										Log.d("BB", "Seq : " + Seq);
										Log.d("BB", "ItemCode : " + ItemCode);
										Log.d("BB", "UnitFactor : " + UnitFactor);	
										Log.d("BB", "OrderQtyCS : " + OrderQty);
										Log.d("BB", "Price_Per_Piece : " + Price_Per_Piece);
										Log.d("BB", "Price : " + Price);
										Log.d("BB", "Amount : " + Amount);	
										Log.d("BB", "NetAmount : " + NetAmount);
										Log.d("BB", "VatAmount : " + VatAmount);
	    	    	                    
	    	            				result = Order.Update_Detail_Price(context, Order.OrderNo, Seq, ItemCode, 
	    	    	                    		Price, Amount, NetAmount, VatAmount, NetAmountOfTax);
	    	            				
	    	            			} while (cDetail.moveToNext());
	    	            		}
	    	            	}	    	            	
	    	            }
	    			} while (cItem.moveToNext());
	    		}
	    	}    	
	    	
	    	// Set after the loop, so the per-line update results do not decide the return value.
	    	result = true;
	    	
	    } catch (Exception ex) {
	    	RBS.MessageBox(context, "ERROR", "OrderLogic.Verify_Price : " + ex.toString());
	        Log.e("ERROR", "OrderLogic.Verify_Price : " + ex.toString());
	        ex.printStackTrace();
	        result = false;
	    } finally {
	    	if (cDetail != null) cDetail.close();
	    	if (cItem != null) cItem.close();
	    }
	    return result;
	}

}
