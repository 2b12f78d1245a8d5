/*
 * Works out combo-set promotions for the order in Order.OrderNo and turns the qualifying
 * quantities into either a baht discount or free-goods lines. Promotion_ComboSet first clears what
 * an earlier run produced and rebuilds the per-item and per-super-SKU scratch data from the order.
 * It then walks each combo-set header selected by Customer.UseComboSet. Multi-group headers count
 * rounds by taking each group's QtyPerSet until a group runs short. Other headers count rounds per
 * group through the Verify_ checks and Loop_ComboSet, which falls back to
 * Loop_ComboSet_byQuantity. The round count drives Promotion_ComboSet_Discount or
 * Promotion_ComboSet_Free, and state moves through static fields: Order, ComboSet.Detail (loaded
 * by Get_ComboSetDetail before any round loop), Products.UnitOfItem, StockOnVan.StockOnVanRecord
 * and this class's result flag.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Every member is static, and the methods pass data to each other mostly through static fields of
 * other classes, so each call depends on which of those fields an earlier call has filled. Most
 * methods read the working order from Order.OrderNo, including some that also take an order number
 * argument, so that field must name the order being priced before any method here is called.
 */
public class ComboSetLogic {
	/**
	 * Outcome of the most recent database write made by any method in this class. Several methods
	 * return it directly, so a method that writes nothing returns whatever an earlier call left
	 * here, and null if nothing has assigned it yet.
	 */
	private static Boolean result;
	
	/**
	 * Recomputes every combo-set promotion for the current order and writes the discount rows,
	 * free lines and usage stamps to the database. Each header's work sits in its own try block,
	 * so an exception inside one header is shown and logged and the next header is still
	 * processed; only failures in the clearing, rebuilding or header query reach the outer catch.
	 */
	public static double Promotion_ComboSet(Context context) {
		Double ComboSetDiscount = 0.0;
		Boolean GotHeader = false;
		// Working cap for the single-group round loops; it is recopied from the header's
		// MaximumSet1 for every group, so a looked-up cap for one group never carries over to the
		// next.
		Integer MaximumSet = 0;
		Boolean MultipleGroup = false;
		Integer BreakByQty = 0;
		Integer QtyPerSet = 0;
		// Outcome of the multi-group minimum checks; it is declared once for the whole method and
		// only assigned inside the group walk below.
		Boolean Pass_MultipleGroup = true;
		
		try {
			//Clear Temp
			Log.i("BB","Clear Temp ComboSet");
			// Each run first removes what an earlier run produced: both scratch tables, the
			// discount rows saved with type "CBS" and document type "3" for this order (the same
			// values Promotion_ComboSet_Discount writes), and the combo-set discount values on the
			// order detail and header.
			ComboSet.Delete_Temp_ComboSet_List(context);
    		ComboSet.Delete_Temp_ComboSet(context);
			ComboSet.Delete_Transac_Detail_Discount(context, "CBS", Order.OrderNo, "3");
			ComboSet.Update_OrderDetail_ComboSet_Discount(context, Order.OrderNo);
			ComboSet.Update_OrderHeader_ComboSet_Discount(context, Order.OrderNo);
			
			//Create Temp
			Log.i("BB","Create Temp ComboSet");
			// The list must be built before Create_Temp_ComboSet, because that method totals its
			// per-super-SKU quantities by reading the list through
			// Get_OrderQty_Temp_ComboSet_List; calling them the other way round would total the
			// list before it is rebuilt.
			Create_Temp_ComboSet_List(context, Order.OrderNo);
			Create_Temp_ComboSet(context, Order.OrderNo);
			
			// The super-SKU scratch tables are emptied here and again before each use below, so
			// every header and every group builds its scratch rows from the order rather than from
			// rows left by an earlier pass.
			ComboSet.Delete_Temp_SuperSKU(context);
			ComboSet.Delete_Temp_SuperSKU_Group(context);
			
			//Get Header
			Log.i("BB","Comboset -> Select_Header");
			// Each header row supplies CSetNo, MultiGroup and MaximumSet. A MaximumSet of 0 means
			// no fixed cap: the round limit is then taken from the largest ordered quantity in the
			// scratch rows further down.
			Cursor dsHeader = ComboSet.Select_Header_by_CSetNo(context, Customer.UseComboSet);

			// With no headers nothing is evaluated; the method only closes the cursor after the
			// clearing and rebuilding above.
			if (dsHeader.getCount() > 0) {
				if (dsHeader.moveToFirst()) {
					do {
						String CSetNo = dsHeader.getString(dsHeader.getColumnIndex("CSetNo"));
						Short MultiGroup = dsHeader.getShort(dsHeader.getColumnIndex("MultiGroup"));
						Integer MaximumSet1 = dsHeader.getInt(dsHeader.getColumnIndex("MaximumSet"));
						Log.i("BB","CSetNo -> " + CSetNo);
						Log.i("BB","MultiGroup -> " + MultiGroup);
						Log.i("BB","MaximumSet -> " + MaximumSet1);
						// MultiGroup 1 means all groups of the set must be met together and are
						// consumed together; any other value sends the set to the else branch,
						// where each group is evaluated and rewarded on its own.
						if (MultiGroup == 1) {
			    			// This inner try keeps an exception in one multi-group header from
			    			// ending the header loop; the error is shown and logged and the next
			    			// header row is read.
			    			try {
			    				//Check All Group
			    				Cursor dsGroup = ComboSet.Select_Group(context, CSetNo);
			    				
			    				// A group is accepted only if every one of its detail rows meets
			    				// MinimumOrder and at least MinimumSKU rows were counted. The
			    				// first group that fails stops the group walk with
			    				// Pass_MultipleGroup false, so one failing group blocks the whole
			    				// set.
			    				if (dsGroup.getCount() > 0) {
			    					if (dsGroup.moveToFirst()) {
			    						do {
			    							String GroupCode = dsGroup.getString(dsGroup.getColumnIndex("GroupCode"));
			    							Short BigUnit1 = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
			    							Integer MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
				    						
				    						Log.i("BB","GroupCode : " + GroupCode);
				    						
				    						//Check Minimum
				    						Boolean Pass_MinimumQty = false;
				    						// Counts the detail rows that met their minimum.
				    						// Because any short row breaks out at once, this
				    						// equals the number of rows read whenever
				    						// Pass_MinimumQty ends true.
				    						Integer Count_MinimumSKU = 0;
				    						// Detail rows for this set, order and group. If the
				    						// cursor is empty, Pass_MinimumQty keeps its false
				    						// start and the group fails, so a group with no
				    						// ordered lines blocks the set.
				    						Cursor dsDetail = ComboSet.Select_Detail_Temp_ComboSet_Group(context, CSetNo, Order.OrderNo, GroupCode);
				    						if (dsDetail.getCount() > 0) {
				    							if (dsDetail.moveToFirst()) {
				    								do {
				    									String GroupCode1 = dsDetail.getString(dsDetail.getColumnIndex("GroupCode"));
				    									Short BigUnit = dsDetail.getShort(dsDetail.getColumnIndex("BigUnit"));
				    									Integer MinimumQty = dsDetail.getInt(dsDetail.getColumnIndex("MinimumOrder"));
				    									// QtyPerSet is overwritten by every detail row, so
				    									// after the walk it holds the last row's value.
				    									QtyPerSet = dsDetail.getInt(dsDetail.getColumnIndex("QtyPerSet"));
				    									Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
				    									Integer OrderQtyCS = dsDetail.getInt(dsDetail.getColumnIndex("OrderQtyCS"));
				    									
				    									//Check Qty
				    									if (BigUnit == 1) {
				    										// BigUnit 1 compares the case quantity, any other
				    										// value the unit quantity. Example: MinimumOrder 2
				    										// with rows ordering 3, 5 and 1 counts two rows,
				    										// then fails on the third and leaves the group with
				    										// Pass_MinimumQty false.
				    										if (OrderQtyCS < MinimumQty) {
				    											Pass_MinimumQty = false;
				    											break;
				    										}
				    										else {
				    											Pass_MinimumQty = true;
				    											Count_MinimumSKU = Count_MinimumSKU + 1;
				    										}
				    									}
				    									else {
				    										if (OrderQty < MinimumQty) {
				    											Pass_MinimumQty = false;
				    											break;
				    										}
				    										else {
				    											Pass_MinimumQty = true;
				    											Count_MinimumSKU = Count_MinimumSKU + 1;
				    										}
				    									}
				    								}
				    								while (dsDetail.moveToNext());
				    							}
				    						}
				    						
				    						dsDetail.close();
				    						// Example: three rows that all meet their minimum give
				    						// Count_MinimumSKU 3, so a MinimumSKU of 3 or less
				    						// passes the group and a MinimumSKU of 4 fails it.
				    						if (Pass_MinimumQty) {
				    							//Check Minimum SKU
				    							if (Count_MinimumSKU < MinimumSKU) {
				    								// The break leaves the do-while over groups, not the
				    								// header loop, so dsGroup is still closed below and
				    								// the failed state is logged before the
				    								// Pass_MultipleGroup test.
				    								Pass_MultipleGroup = false;
				    								break;
				    							}
				    							else {
				    								Pass_MultipleGroup = true;
				    							}
				    						}
				    						else {
				    							Pass_MultipleGroup = false;
				    							break;
				    						}
			    						}
			    						while (dsGroup.moveToNext());
			    					}
			    				}
			    				
			    				// Closed on both the normal and the early-break path, since the
			    				// breaks above only leave the do-while.
			    				dsGroup.close();
			    				Log.i("BB","Pass_MultipleGroup : " + Pass_MultipleGroup);
			    				
			    				//Data Clean
			    				if (Pass_MultipleGroup) {
			    					// The scratch rows are rebuilt only after every group has
			    					// passed. Create_Temp_SuperSKU_Mutiple writes one row per
			    					// group with its OrderQty, OrderQtyCS, QtyPerSet and BigUnit,
			    					// and the round loop below consumes those rows.
			    					ComboSet.Delete_Temp_SuperSKU(context);
			    					Create_Temp_SuperSKU_Mutiple(context, Order.OrderNo, CSetNo);
			    					
			    					// Loads ComboSet.Detail for this set. BreakByQty, DiscBaht and
			    					// every free-goods field read below come from it, so it must
			    					// run before the round loop and before either reward method.
			    					ComboSet.Get_ComboSetDetail(context, CSetNo);
			    					Integer xRound_ComboSet = 0;
			    					Boolean Pass_SKU = true;
			    				
			    			        // A header cap of 0 is replaced by the largest OrderQty among
			    			        // the group scratch rows. Example: groups holding 10 and 5
			    			        // units allow up to 10 rounds, though a group running short
			    			        // normally ends the loop earlier.
			    			        if (MaximumSet1 == 0)
			    			        	MaximumSet1 = ComboSet.get_MAX_OrderQty_Temp_SuperSKU(context);

			    			        Log.i("BB","MaximumSet : " + MaximumSet1);
			    				    Log.i("BB","QtyPerSet : " + QtyPerSet);
			    			        Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);
			    			        // Each pass is one set. The loop ends when the summed OrderQty
			    			        // falls below BreakByQty or any group has less than its
			    			        // QtyPerSet; otherwise QtyPerSet comes off every group and the
			    			        // round counts. Example: group A 10 units with QtyPerSet 4,
			    			        // group B 5 units with QtyPerSet 2, BreakByQty 1: rounds leave
			    			        // A 6 and B 3, then A 2 and B 1, then A fails, giving 2
			    			        // rounds.
			    			        for (int i=1; i <= MaximumSet1; i++) {
			    			        	Log.i("BB","Round : " + i);
			    			        	Integer SUMOrderQty = ComboSet.get_SUM_OrderQty_Temp_SuperSKU(context);
			    			        	
			    			        	Log.i("BB","SUMOrderQty : " + SUMOrderQty);
			    			        	
			    			        	// The sum is taken over all group scratch rows in units,
			    			        	// whatever each group's BigUnit, so even case-based groups
			    			        	// are tested against BreakByQty in units here.
			    			        	if (SUMOrderQty < ComboSet.Detail.BreakByQty) {
			    			        		break;
			    			        	}
			    			            
			    			           Cursor GroupDetailSuperSKU = ComboSet.Select_Temp_SuperSKU(context);
									   // Every group is checked before any is reduced, so a short group leaves the others untouched.
									   if (GroupDetailSuperSKU.moveToFirst()) {
										   // The loop condition stops at the first short group,
										   // because Pass_SKU is tested before moving on.
										   do {
											   // Case groups (BigUnit 1) are tested on OrderQtyCS
											   // and the others on OrderQty, matching the column
											   // that the deduction below reduces.
											   Integer checkQty = GroupDetailSuperSKU.getShort(GroupDetailSuperSKU.getColumnIndex("BigUnit")) == 1 ? GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS")) : GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
											   if (checkQty < GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("QtyPerSet")))
												   Pass_SKU = false;
										   }
										   while (Pass_SKU && GroupDetailSuperSKU.moveToNext());
									   }
									   // The deducting pass runs only when every group passed the
									   // check above and the cursor has rows, so an empty scratch
									   // table never counts a round.
									   if (Pass_SKU && GroupDetailSuperSKU.getCount() > 0) {
										   if (GroupDetailSuperSKU.moveToFirst()) {
											   do {
												   String tempGroupCode = "";
												   Integer tempOrderQty = 0;
												   Integer tempOrderQtyCS = 0;
												   Integer tempQtyPerSet = 0;
												   Short tempDefalutUnit = 0;
												   
												  tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
												  tempOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
												  tempOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));
												  tempDefalutUnit = GroupDetailSuperSKU.getShort(GroupDetailSuperSKU.getColumnIndex("BigUnit"));
												  tempQtyPerSet = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("QtyPerSet"));
											   
												  // For case groups only OrderQtyCS is reduced;
												  // OrderQty is written back unchanged.
												  if (tempDefalutUnit == 1) {
													  if (tempOrderQtyCS < tempQtyPerSet) {
														  Pass_SKU = false;
														  break;
													  }
													  
													  // A QtyPerSet of 0 passes the check above but is
													  // taken as 1 here, so each round removes at least
													  // one case or unit from the group. The same 1 is
													  // what gets booked against the group's super-SKUs.
													  if (tempQtyPerSet == 0)
														  tempQtyPerSet = 1;
													  tempOrderQtyCS = tempOrderQtyCS - tempQtyPerSet;
												  
													  Log.i("BB","QtyPerSet : " + QtyPerSet);
													  Log.i("BB","GroupCode : " + tempGroupCode + "  OrderQty : " + tempOrderQtyCS);
													  // The scratch row is updated first, then the same
													  // QtyPerSet is spread over this group's super-SKUs
													  // by Update_Temp_ComboSet_Multi_Group; that booking
													  // is what the discount split later reads back as
													  // used quantity.
													  result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, tempOrderQty, tempOrderQtyCS); 
													  // Example: QtyPerSet 3 for a group whose super-SKUs
													  // have balances 2 and 5 books 2 on the first and 1
													  // on the second.
													  result = Update_Temp_ComboSet_Multi_Group(context, Order.OrderNo, tempGroupCode, tempQtyPerSet, tempDefalutUnit);
												  }
												  else {
													  if (tempOrderQty < tempQtyPerSet) {
														  Pass_SKU = false;
														  break;
													  }
													  
													  if (tempQtyPerSet == 0)
														  tempQtyPerSet = 1;
													  // For unit groups only OrderQty is reduced and
													  // OrderQtyCS is written back unchanged, the mirror
													  // of the case branch.
													  tempOrderQty = tempOrderQty - tempQtyPerSet;
												  
													  Log.i("BB","QtyPerSet : " + QtyPerSet);
													  Log.i("BB","GroupCode : " + tempGroupCode + "  OrderQty : " + tempOrderQty);
													  result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, tempOrderQty, tempOrderQtyCS); 
													  result = Update_Temp_ComboSet_Multi_Group(context, Order.OrderNo, tempGroupCode, tempQtyPerSet, tempDefalutUnit);
												  }
											   }
											   while (GroupDetailSuperSKU.moveToNext());
										   }
									   }
									   
									   // The cursor is closed after every round and reopened at
									   // the next one, so each pass reads the quantities this pass
									   // just reduced.
									   GroupDetailSuperSKU.close();
									   if (Pass_SKU) {
										   xRound_ComboSet = xRound_ComboSet + 1;
									   }
									   else {
										   break;
									   }
			    			        }
			    			        
			    			        // Nothing is applied unless at least one round completed. A
			    			        // positive DiscBaht in ComboSet.Detail selects the discount;
			    			        // any other value gives free goods. Either way the usage stamp
			    			        // follows, marking the order lines for this set.
			    			        if (xRound_ComboSet > 0) {
			    			        	//Free
			    			            Short xDefalutUnit = 0;
			    			            // Only one of the two rewards is ever applied to a set; a
			    			            // set with both a discount amount and free items gets the
			    			            // discount alone.
			    			            if (ComboSet.Detail.DiscBaht > 0) {
			    			                // For a multi-group set the set number is also passed
			    			                // as the group code, so every discount row saved for
			    			                // it carries CSetNo in DiscountCode.
			    			                result = Promotion_ComboSet_Discount(context, xRound_ComboSet, ComboSet.Detail.DiscBaht, Order.OrderNo, CSetNo, CSetNo);
			    			            }
			    			            else {
			    			                // xDefalutUnit stays 0 here, so a free group hands out
			    			                // the FreeQty argument directly rather than converting
			    			                // it through each item's default unit.
			    			                result = Promotion_ComboSet_Free(context, xRound_ComboSet, xDefalutUnit);
			    			            }
			    					
			    			            //Update Stamp
			    			            result = OrderDetail_Stamp_Use_ComboSet(context, CSetNo, Order.OrderNo);
			    			        }
			    				}
			    			}
			    			catch(Exception e) {
			                	// The error is shown to the user and logged; the header loop then
			                	// moves to the next set with whatever scratch and discount rows
			                	// were written before the failure.
			                	Function.Msg(context, "ERROR", "ERROR IN CODE(MultiGroup)(ComboSetLogic): " + e.toString());
			                	Log.e("ERROR", "MultiGroup(ComboSetLogic): " + e.toString());
			                	e.printStackTrace();
			                }
						}
						else {
							Log.i("BB","MultiGroup : " + MultiGroup);
							Log.i("BB","MaximumSet : " + MaximumSet1);
							// Same isolation as the multi-group branch: an exception in this set
							// is reported and the next header row is still read.
							try {
								//Check One Group
								Cursor dsGroup = ComboSet.Select_Group(context, CSetNo);
								
								// Each group of a single-group set is evaluated and rewarded
								// independently, so a set with two qualifying groups applies its
								// reward twice, once per group.
								if (dsGroup.getCount() > 0) {
									if (dsGroup.moveToFirst()) {
										do {
											String GroupCode = dsGroup.getString(dsGroup.getColumnIndex("GroupCode"));
			    							Integer MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
			    							Short DefaultUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
			    							QtyPerSet = dsGroup.getInt(dsGroup.getColumnIndex("QtyPerSet"));
				    						
				    						Log.i("BB","GroupCode : " + GroupCode + "  DefaultUnit : " + DefaultUnit);
				    						Log.i("BB","MinimumSKU : " + MinimumSKU);
											
			    							// The scratch table is cleared and refilled from the
			    							// order for every group, and Create_Temp_SuperSKU
			    							// loads all super-SKUs of the whole set, so scratch
			    							// deductions made while evaluating an earlier group
			    							// are discarded before this group's rounds.
			    							ComboSet.Delete_Temp_SuperSKU(context);
			    							
			    							Log.i("byDD","Create_Temp_SuperSKU>>Begining");
			    							// Each scratch row gets a Rounds value of OrderQty
			    							// divided by MinimumOrder, which Loop_ComboSet and
			    							// Loop_ComboSet_byQuantity pass back on every update.
			    							Create_Temp_SuperSKU(context, Order.OrderNo, CSetNo);
			    							Log.i("byDD","Create_Temp_SuperSKU>>Ending");
			    							
			    							// Reloaded for every group, so the detail fields read
			    							// in this group's loop and reward belong to this set.
			    							ComboSet.Get_ComboSetDetail(context, CSetNo);
			    							Integer xRound_ComboSet = 0;
			    						
			    					        // DefaultUnit 1 runs the round loop on case quantities
			    					        // (OrderQtyCS) for the cap, the BreakByQty test and
			    					        // the deductions; the else branch does the same on
			    					        // unit quantities.
			    					        if (DefaultUnit == 1) {	
			    					        	// MaximumSet1 keeps the header value, so each
			    					        	// group looks up its own cap when it is 0.
			    					        	MaximumSet = MaximumSet1;
			    					        	// Example: header MaximumSet 0 and a largest case
			    					        	// quantity of 8 in this group allows up to 8 passes;
			    					        	// a header value of 3 caps every group at 3.
			    					        	if (MaximumSet == 0)
			    					        		MaximumSet = ComboSet.get_MAX_OrderQtyCS_Temp_SuperSKU(context, GroupCode);

			    					        	Log.i("BB","MaximumSet : " + MaximumSet1);
				    						    Log.i("BB","QtyPerSet : " + QtyPerSet);
				    					        Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);

				    					        // Each pass stops the loop if the group's summed
				    					        // quantity is below BreakByQty or either Verify_
				    					        // check fails; otherwise Loop_ComboSet adds 1 or 0.
				    					        // A pass that adds 0 does not stop the loop, so up
				    					        // to MaximumSet passes can run.
				    					        for (int i=1; i <= MaximumSet; i++) {
				    					        	Log.i("BB","Round : " + i);
				    					        	Integer SUMOrderQty = ComboSet.get_SUM_OrderQtyCS_Temp_SuperSKU(context, GroupCode);
				    					        	
				    					        	Log.i("BB","SUMOrderQtyCS : " + SUMOrderQty);
				    					        	
				    					        	// BreakByQty works as a floor on what is left in the
				    					        	// group; once earlier rounds have consumed enough
				    					        	// that the remainder is below it, no further round
				    					        	// is tried.
				    					        	if (SUMOrderQty < ComboSet.Detail.BreakByQty) {
		    					            			Log.i("byDD","break>>" + SUMOrderQty + " < " + ComboSet.Detail.BreakByQty);
				    					        		break;
				    					        	}
				    					        	
				    					        	// Both checks read the Temp_ComboSet detail for the
				    					        	// whole set and order, not only this group, and run
				    					        	// again every pass.
				    					        	Boolean Result = Verify_Minimum_SKU(context, CSetNo, DefaultUnit, MinimumSKU);
				    					        	if (Result){
				    					        		Log.i("byDD","Verify_Minimum_SKU : ok"+">>"+Result);
				    					        	}
				    					        	else {
				    					        		break;
				    					        	}
				    					        	
				    					        	// Every detail row of the set must still meet its
				    					        	// MinimumOrder; one short row ends this group's
				    					        	// rounds.
				    					        	Result = Verify_Minimum_Quantity(context, CSetNo, DefaultUnit);
				    					        	if (Result){
				    					        		Log.i("byDD","Verify_Minimum_Quantity : ok"+">>"+Result);
				    					        	}
				    					        	else {
				    					        		break;
				    					        	}
				    					        	
				    					        	// Loop_ComboSet deducts from the scratch rows and
				    					        	// books quantities in Temp_ComboSet as it goes, so
				    					        	// the next pass's sum and checks see what this round
				    					        	// used.
				    					        	xRound_ComboSet = xRound_ComboSet + Loop_ComboSet(context, GroupCode, MinimumSKU, DefaultUnit);
				    					        }
				    					    }
				    					    else {
				    					    	// Unit-quantity version of the loop above: the cap
				    					    	// comes from the largest OrderQty in this group and
				    					    	// the sums compare units against BreakByQty.
				    					    	MaximumSet = MaximumSet1;
				    					    	if (MaximumSet == 0)
				    					    		MaximumSet = ComboSet.get_MAX_OrderQty_Temp_SuperSKU(context, GroupCode);

			    					        	Log.i("BB","MaximumSet : " + MaximumSet1);
				    						    Log.i("BB","QtyPerSet : " + QtyPerSet);
				    					        Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty);

				    					        for (int i=1; i <= MaximumSet; i++) {
				    					        	Log.i("BB","Round : " + i);
				    					        	// Summed for this group only, unlike the multi-group
				    					        	// loop, which sums across all groups.
				    					        	Integer SUMOrderQty = ComboSet.get_SUM_OrderQty_Temp_SuperSKU(context, GroupCode);
				    					        	
				    					        	Log.i("BB","SUMOrderQty : " + SUMOrderQty);
				    					        	
				    					        	if (SUMOrderQty < ComboSet.Detail.BreakByQty) {
				    					        		break;
				    					        	}
				    					            
				    					        	//Check_Minimum
				    					        	if (!Verify_Minimum_SKU(context, CSetNo, DefaultUnit, MinimumSKU)) {
				    					        		break;
				    					        	}
				    					        	
				    					        	// A failing check ends the rounds for this group;
				    					        	// rounds already counted are still rewarded below.
				    					        	if (!Verify_Minimum_Quantity(context, CSetNo, DefaultUnit)) {
				    					        		break;
				    					        	}
				    					        	
				    					        	// Example: MaximumSet 4 where Loop_ComboSet returns
				    					        	// 1, 0, 1 before the sum drops below BreakByQty
				    					        	// gives xRound_ComboSet 2.
				    					        	xRound_ComboSet = xRound_ComboSet + Loop_ComboSet(context, GroupCode, MinimumSKU, DefaultUnit);
				    					        }
				    					    }
				    					    
				    					    // Rewards are applied per group, followed by the usage
				    					    // stamp for the set; both run once for each group that
				    					    // reached at least one round.
				    					    if (xRound_ComboSet > 0) {
				    					    	//Free
				    					        if (ComboSet.Detail.DiscBaht > 0) {
				    					            // Here the group code goes into DiscountCode, so
				    					            // discount rows for different groups of one set can
				    					            // be told apart.
				    					            result = Promotion_ComboSet_Discount(context, xRound_ComboSet, ComboSet.Detail.DiscBaht, Order.OrderNo, CSetNo, GroupCode);
				    					        }
				    					        else {
				    					            // The group's DefaultUnit is passed on, so a free
				    					            // group given DefaultUnit 1 converts
				    					            // ComboSet.Detail.FreeQty through each item's
				    					            // default unit.
				    					            result = Promotion_ComboSet_Free(context, xRound_ComboSet, DefaultUnit);
				    					        }
				    					
				    					        //Update Stamp
				    					        result = OrderDetail_Stamp_Use_ComboSet(context, CSetNo, Order.OrderNo);
				    					    }
										}
									while (dsGroup.moveToNext());
									}
								}	
								// Closed only after every group has been processed; the round
								// loops above use their own cursors.
								dsGroup.close();
							}
							catch(Exception e) {
			                	Function.Msg(context, "ERROR", "ERROR IN CODE(Single)(ComboSetLogic): " + e.toString());
			                	Log.e("ERROR", "Single(ComboSetLogic): " + e.toString());
			                	e.printStackTrace();
			                }
						}
					}
					while (dsHeader.moveToNext());
				}
			}		
			
			dsHeader.close();
		}
		catch (Exception e) {
			// Reached only for failures outside the per-header blocks, such as in the clearing,
			// rebuilding or header query; the shared result flag is set false.
			Function.Msg(context, "ERROR", "ComboSetLogic.Promotion_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Promotion_ComboSet : " + e.toString());
			e.printStackTrace();
		
			result = false;
			ComboSetDiscount = 0.0;
		}
		
		return ComboSetDiscount;
	}
	
	public static Boolean ComboSet_Single(Context context) {
		return false;
	}
	
	public static Boolean ComboSet_Multiple(Context context) {
		return false;
	}
	
	/**
	 * Checks that enough distinct lines of the set are ordered in quantity: it counts detail rows
	 * whose quantity (cases when xDefaultUnit is 1, units otherwise) is at least MinimumOrder, and
	 * passes when the count reaches xMinimumSKU. Example: rows 5 of minimum 3, 1 of minimum 2 and
	 * 4 of minimum 4 count 2, so a MinimumSKU of 2 passes.
	 */
	public static Boolean Verify_Minimum_SKU(Context context, String xCSetNo, Short xDefaultUnit, Integer xMinimumSKU) {
		Boolean Pass_Minimum_SKU = false;

		Integer Count_Minimum_SKU = 0;
		
		try {
			//Verify_Minimum_SKU
			Cursor cDetail = ComboSet.Select_Detail_Temp_ComboSet(context, xCSetNo, Order.OrderNo);
			// Fewer rows than xMinimumSKU fails without reading them. With xMinimumSKU 0 even an
			// empty cursor passes, since 0 >= 0 holds in both tests.
			if (cDetail.getCount() >= xMinimumSKU) {
				if (cDetail.moveToFirst()) {
					do {
						String SuperSKU = cDetail.getString(cDetail.getColumnIndex("PGISuperSKU"));
						Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
						Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
						
						// The unit is chosen by the caller's group setting, not by a column on
						// each row.
						if (xDefaultUnit == 1) {
							if (OrderQtyCS >= MinimumQty) {
								Count_Minimum_SKU = Count_Minimum_SKU + 1;
							}
						}
						else {
							if (OrderQty >= MinimumQty) {
								Count_Minimum_SKU = Count_Minimum_SKU + 1;
							}
						}
					}
					while (cDetail.moveToNext());
				}
				
				Log.i("BB","Verify_Minimum_SKU : " + Count_Minimum_SKU + " >= " + xMinimumSKU);
	    		
				// Rows below their minimum are not counted but do not fail the check by
				// themselves; only the total matters here.
				if (Count_Minimum_SKU >= xMinimumSKU) {
					Pass_Minimum_SKU = true;
				}
				else {
					Pass_Minimum_SKU = false;
				}
			}
			else {
				Pass_Minimum_SKU = false;
			}
			cDetail.close();
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ComboSetLogic.Verify_Minimum_SKU : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Verify_Minimum_SKU : " + e.toString());
			e.printStackTrace();
			
			Pass_Minimum_SKU = false;
		}
		
		return Pass_Minimum_SKU;
	}
	
	/**
	 * Requires every detail row of the set to meet its MinimumOrder, in cases when xDefaultUnit is
	 * 1 and in units otherwise; the first short row fails the check. Example: minimums 2 and 3
	 * with ordered 4 and 2 fails on the second row.
	 */
	public static Boolean Verify_Minimum_Quantity(Context context, String xCSetNo, Short xDefaultUnit) {
		Boolean Pass_Minimum_Quantity = false;
		
		try {
			//Verify_Minimum_Quantity
			Cursor cDetail = ComboSet.Select_Detail_Temp_ComboSet(context, xCSetNo, Order.OrderNo);

			// An empty cursor leaves the false start, so a set with no detail rows never passes.
			if (cDetail.getCount() > 0) {
				if (cDetail.moveToFirst()) {
					do {
						String SuperSKU = cDetail.getString(cDetail.getColumnIndex("PGISuperSKU"));
						Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
						Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
						
						if (xDefaultUnit == 1) {
							if (OrderQtyCS >= MinimumQty) {
								Pass_Minimum_Quantity = true;
							}
							else {
								Pass_Minimum_Quantity = false;
								break;
							}
						}
						else {
							if (OrderQty >= MinimumQty) {
								Pass_Minimum_Quantity = true;
							}
							else {
								Pass_Minimum_Quantity = false;
								break;
							}
						}
					}
					while (cDetail.moveToNext());
				}
			}
			// Reached after the break as well, since break only leaves the row loop.
			cDetail.close();
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ComboSetLogic.Verify_Minimum_Quantity : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Verify_Minimum_Quantity : " + e.toString());
			e.printStackTrace();

			Pass_Minimum_Quantity = false;
		}
		
		return Pass_Minimum_Quantity;
	}
	
	private static Integer Loop_ComboSet_Qty(Context context, String xGroupCode, Integer xMinimumSKU, Short xDefaultUnit) {
		Integer Round = 0;
		Integer CountSKU = 0;
		
		try {
			do {
				if (xDefaultUnit == 1) {
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_OrderQtyCS_DESC(context, xGroupCode);
					tDetail.moveToFirst();
					if (tDetail.getCount() >= xMinimumSKU) {
						if (tDetail.moveToFirst()) {
							do {
								String tGroupCode = "";
								String tSuperSKU = "";
								Integer tOrderQty = 0;
								Integer tOrderQtyCS = 0;
								Integer tMinimumQty = 0;
								
								tGroupCode = tDetail.getString(tDetail.getColumnIndex("GroupCode"));
								tMinimumQty = tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
								tSuperSKU = tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
								tOrderQty = tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
								tOrderQtyCS = tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));
								  
								if (tOrderQtyCS >= tMinimumQty) {
									if (tMinimumQty == 0)
										tMinimumQty = 1;
									
									tOrderQtyCS = tOrderQtyCS - tMinimumQty;
						  
									Log.i("BB","SuperSKU : " + tSuperSKU + "  OrderQty : " + tOrderQtyCS);
									result = ComboSet.Update_Temp_SuperSKU(context, tGroupCode, tSuperSKU, tOrderQty, tOrderQtyCS, 1);
									
									CountSKU = CountSKU + 1;
									result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tSuperSKU, tMinimumQty, xDefaultUnit);
								}
								
								if (ComboSet.Detail.BreakByQty == CountSKU) {
									Round = Round + 1;
									CountSKU = 0;
									Log.i("BB","Round = " + Round);
									break;
								}
							}
							while (tDetail.moveToNext());
						}
					}
					tDetail.close();
				}
				else {
					Cursor tDetail = ComboSet.Select_Temp_SuperSKU_OrderQtyDESC(context, xGroupCode);

					tDetail.moveToFirst();
					if (tDetail.getCount() >= xMinimumSKU) {
						if (tDetail.moveToFirst()) {
							do {
								String tGroupCode = "";
								String tSuperSKU = "";
								Integer tOrderQty = 0;
								Integer tOrderQtyCS = 0;
								Integer tMinimumQty = 0;
								
								tGroupCode = tDetail.getString(tDetail.getColumnIndex("GroupCode"));
								tMinimumQty = tDetail.getInt(tDetail.getColumnIndex("MinimumOrder"));
		    					tSuperSKU = tDetail.getString(tDetail.getColumnIndex("SuperSKU"));
		    					tOrderQty = tDetail.getInt(tDetail.getColumnIndex("OrderQty"));
		    					tOrderQtyCS = tDetail.getInt(tDetail.getColumnIndex("OrderQtyCS"));
		    			           
		    					if (tOrderQty >= tMinimumQty) {
		    						if (tMinimumQty == 0)
		    							tMinimumQty = 1;
		    				        
		    						tOrderQty = tOrderQty - tMinimumQty;
		    						              
		    						Log.i("BB","SuperSKU : " + tSuperSKU + "  OrderQty : " + tOrderQty);
		    						result = ComboSet.Update_Temp_SuperSKU(context, tGroupCode, tSuperSKU, tOrderQty, tOrderQtyCS, 1); 
		    						
		    						CountSKU = CountSKU + 1;
		    				        result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tSuperSKU, tMinimumQty, xDefaultUnit);
		    					}
		    			              
		    					Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountSKU : " + CountSKU);
								if (ComboSet.Detail.BreakByQty == CountSKU) {
									Round = Round + 1;
									CountSKU = 0;
									Log.i("BB","ComboSet Round = " + Round);
									break;
								}
							}
							while (tDetail.moveToNext());
						}
					}
					tDetail.close();
				}
			}
			while (CountSKU != 0 && CountSKU < ComboSet.Detail.BreakByQty);
			
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "Loop_ComboSet(ComboSetLogic): " + e.toString());
			Log.e("ERROR", "Loop_ComboSet(ComboSetLogic): " + e.toString());
			e.printStackTrace();
			
			Round = 0;
		}
		
		return Round;
	}
	
	/**
	 * Tries to complete one round for a group and returns 1 or 0. It walks the group's scratch
	 * rows, takes MinimumOrder from each row that still has that much, and stops once xMinimumSKU
	 * rows were taken or the quantity taken reaches BreakByQty; if that yields no round,
	 * Loop_ComboSet_byQuantity tops up one unit at a time. Every deduction is written to the
	 * scratch rows and booked in Temp_ComboSet.
	 */
	private static Integer Loop_ComboSet(Context context, String xGroupCode, Integer xMinimumSKU, Short xDefaultUnit) {
		Integer Round = 0;
		Integer CountSKU = 0;
		Integer CountQty = 0;
		
		try {
			// DefaultUnit 1 works on OrderQtyCS and the else branch on OrderQty; the decision
			// rules are the same in both.
			if (xDefaultUnit == 1) {
				// Scratch rows for this group from Select_Temp_SuperSKU_byMinimumQty_CS; rows are
				// taken in the order that query returns them.
				Cursor cDetail = ComboSet.Select_Temp_SuperSKU_byMinimumQty_CS(context, xGroupCode);
				if (cDetail.getCount() > 0) {
					if (cDetail.moveToFirst()) {
						do {
							String GroupCode = cDetail.getString(cDetail.getColumnIndex("GroupCode"));
							Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
							String SuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
							Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
							Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
							// Rounds is read only to be written back unchanged with the new
							// quantity.
							Integer RoundsQty = cDetail.getInt(cDetail.getColumnIndex("Rounds"));
								  
							// A row below its minimum is skipped without any deduction, but the
							// decision below still runs after it.
							if (OrderQtyCS >= MinimumQty) {
								if (MinimumQty == 0)
									MinimumQty = 1;
									
								// A MinimumOrder of 0 is taken as 1, so every qualifying row
								// contributes at least one case to the round.
								OrderQtyCS = OrderQtyCS - MinimumQty;
								Log.i("byDD","OrderQtyCS >= MinimumQty=true>>"+OrderQtyCS+">="+MinimumQty);
								Log.i("BB","Loop_ComboSet>>SuperSKU : " + SuperSKU + "  OrderQty : " + OrderQtyCS+"  RoundsQty : " + RoundsQty);
								// The scratch row keeps the remaining case quantity, and
								// Update_Temp_ComboSet books the cases taken against the super-SKU
								// for this order.
								result = ComboSet.Update_Temp_SuperSKU(context, GroupCode, SuperSKU, OrderQty, OrderQtyCS, RoundsQty); 
								result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, SuperSKU, MinimumQty, xDefaultUnit);
								
								CountSKU = CountSKU + 1;
								// CountQty adds the minimums taken, not the rows' whole
								// quantities. Example: taking 2 from one row and 3 from another
								// gives CountQty 5.
								CountQty = CountQty + MinimumQty;
								
								Log.i("BB","MinimumSKU : " + xMinimumSKU + "  CountSKU : " + CountSKU);
								Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);
							}
							else{
								Log.i("byDD","OrderQtyCS >= MinimumQty=false>>"+OrderQtyCS+">="+MinimumQty);
							}

							// Example: MinimumSKU 2, BreakByQty 6, rows of 10 with minimum 2 and 8
							// with minimum 3: the first leaves CountSKU 1 and CountQty 2, the
							// second gives CountSKU 2 and CountQty 5, which is below 6, so Round
							// stays 0 and the quantity fallback runs.
							if (CountSKU == xMinimumSKU) {								
								Log.i("DD","0.0>Loop_ComboSet>CountSKU == xMinimumSKU(yes):"+CountSKU+","+xMinimumSKU);
								Log.i("DD","0.A>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty:"+CountQty+","+ComboSet.Detail.BreakByQty);
								if (CountQty >= ComboSet.Detail.BreakByQty){
									Round = 1;
									Log.i("DD","0.1>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 1):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
								else {
									Round = 0;
									Log.i("DD","0.2>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 0):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
							}
							else {
								Log.i("DD","1.0>Loop_ComboSet>CountSKU == xMinimumSKU(no):"+CountSKU+","+xMinimumSKU);
								Log.i("DD","1.A>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty:"+CountQty+","+ComboSet.Detail.BreakByQty);
								// Reaching BreakByQty before xMinimumSKU rows were taken still
								// completes the round. Example: MinimumSKU 3, BreakByQty 4 and a
								// first row with minimum 5 gives Round 1 after one row.
								if (CountQty >= ComboSet.Detail.BreakByQty) {
									Round = 1;
									Log.i("DD","1.1>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 1):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
								else {
									if (CountSKU == xMinimumSKU) {
										if (CountQty >= ComboSet.Detail.BreakByQty) {
											Round = 1;
										}
										else {
											Round = 0;
										}
										
										break;
									}
									else {
										if (CountQty >= ComboSet.Detail.BreakByQty) {
											Round = 1;
											break;
										}
									}
								}
							}
						}
						while (cDetail.moveToNext());
					}
				}
				
				// The counts reached so far are handed to the fallback, which continues from them
				// instead of starting again.
				cDetail.close();
				if (Round == 0)
					Round = Loop_ComboSet_byQuantity(context, xGroupCode, xDefaultUnit, xMinimumSKU, CountSKU, CountQty);
			}
			else {
				// Same walk on unit quantities, using the rows from
				// Select_Temp_SuperSKU_byMinimumQty.
				Cursor cDetail = ComboSet.Select_Temp_SuperSKU_byMinimumQty(context, xGroupCode);
				if (cDetail.getCount() > 0) {
					if (cDetail.moveToFirst()) {
						do {
							String GroupCode = cDetail.getString(cDetail.getColumnIndex("GroupCode"));
							Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
							String SuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
							Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
							Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
							Integer RoundsQty = cDetail.getInt(cDetail.getColumnIndex("Rounds"));
							
							// As in the case branch, a row below its minimum is skipped and
							// MinimumOrder 0 is taken as 1.
							if (OrderQty >= MinimumQty) {
								if (MinimumQty == 0)
									MinimumQty = 1;
									
								OrderQty = OrderQty - MinimumQty;
									
								Log.i("BB","SuperSKU : " + SuperSKU + "  OrderQty : " + OrderQty);
								result = ComboSet.Update_Temp_SuperSKU(context, GroupCode, SuperSKU, OrderQty, OrderQtyCS, RoundsQty); 
								result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, SuperSKU, MinimumQty, xDefaultUnit);
								
								CountSKU = CountSKU + 1;
								CountQty = CountQty + MinimumQty;
									
								Log.i("BB","MinimumSKU : " + xMinimumSKU + "  CountSKU : " + CountSKU);
								Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);
							}
							
							// Same decision as the case branch: reaching xMinimumSKU rows settles
							// the round either way, while reaching BreakByQty first completes it.
							if (CountSKU == xMinimumSKU) {
								Log.i("DD","0.0>Loop_ComboSet>CountSKU == xMinimumSKU(yes):"+CountSKU+","+xMinimumSKU);
								Log.i("DD","0.A>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty:"+CountQty+","+ComboSet.Detail.BreakByQty);
								if (CountQty >= ComboSet.Detail.BreakByQty){
									Round = 1;
									Log.i("DD","0.1>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 1):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
								else {
									Round = 0;
									Log.i("DD","0.2>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 0):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
							}
							else {
								Log.i("DD","1.0>Loop_ComboSet>CountSKU == xMinimumSKU(no):"+CountSKU+","+xMinimumSKU);
								Log.i("DD","1.A>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty:"+CountQty+","+ComboSet.Detail.BreakByQty);
								if (CountQty >= ComboSet.Detail.BreakByQty) {
									Round = 1;
									Log.i("DD","1.1>Loop_ComboSet>CountQty >= ComboSet.Detail.BreakByQty(Round = 1):"+CountQty+","+ComboSet.Detail.BreakByQty);
									break;
								}
							}
						}
						while (cDetail.moveToNext());
					}
				}
				
				// Closed before the fallback runs, since the fallback opens its own cursors.
				cDetail.close();
				if (Round == 0) {
					Log.i("byDD","Loop_ComboSet_byQuantity>>going >>(Round == 0)");
					Round = Loop_ComboSet_byQuantity(context, xGroupCode, xDefaultUnit, xMinimumSKU, CountSKU, CountQty);
				}
			}
		}
		catch (Exception e) {
			Function.Msg(context, "ERROR", "ComboSetLogic.Loop_ComboSet : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Loop_ComboSet : " + e.toString());
			e.printStackTrace();
			
			Round = 0;
		}
		
		return Round;
	}
	
	/**
	 * Completes a round by taking one case or unit at a time from the first row of
	 * Select_Temp_SuperSKU_byRounds, continuing from the CountSKU and CountQty it was given. Each
	 * unit taken adds 1 to both counters. Example continuing Loop_ComboSet's trace: CountSKU 2 and
	 * CountQty 5 with BreakByQty 6 take one unit, giving CountSKU 3 and CountQty 6, so Round 1 is
	 * returned.
	 */
	private static Integer Loop_ComboSet_byQuantity(Context context, String xGroupCode, Short xDefaultUnit, Integer xMinimumSKU, Integer CountSKU, Integer CountQty) {
		Integer Round = 0;
		
		try {
			Log.i("BB","Loop_ComboSet_byQuantity");
			do {
				if (xDefaultUnit == 1) {
					//Check Qty
					Log.i("BB","Loop_ComboSet_byQuantity>xDefaultUnit == 1:xDefaultUnit=" + xDefaultUnit);
					// The query is reopened every pass so the quantity just taken is seen; only
					// the first row returned is used.
					Cursor cDetail = ComboSet.Select_Temp_SuperSKU_byRounds(context, xGroupCode, xDefaultUnit);
					cDetail.moveToFirst();
					if (cDetail.getCount() > 0 && cDetail.moveToFirst()) {
						Log.i("BB","Loop_ComboSet_byQuantity>cDetail.getCount():" + cDetail.getCount());
						String GroupCode = cDetail.getString(cDetail.getColumnIndex("GroupCode"));
				        Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
				        String SuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
				        Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
				        Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
				        Integer RoundsQty = cDetail.getInt(cDetail.getColumnIndex("Rounds"));
				        
				        // The row's values are copied into locals before the cursor is closed, so
				        // the writes below run with no cursor open on that data.
				        cDetail.close();
				        // Only one case is taken per pass, whatever MinimumOrder says, so the
				        // round is filled in single steps.
				        if (OrderQtyCS > 0) {
				        	// take one unit per pass
				        	MinimumQty = 1;
							OrderQtyCS = OrderQtyCS - MinimumQty;
					        
					        Log.i("BB","SuperSKU : " + SuperSKU + "  OrderQtyCS : " + OrderQtyCS);
					        result = ComboSet.Update_Temp_SuperSKU(context, GroupCode, SuperSKU, OrderQty, OrderQtyCS, RoundsQty); 
					        result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, SuperSKU, MinimumQty, xDefaultUnit);
					        
					        // CountSKU rises with every unit taken, not only with distinct
					        // super-SKUs, so taking twice from the same row adds 2.
					        CountSKU = CountSKU + 1;
							CountQty = CountQty + MinimumQty;
							
							Log.i("BB","CountSKU : " + CountSKU);
				        }
				        
				        Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountSKU);
						
				        // The same rule as in Loop_ComboSet: hitting xMinimumSKU settles the round
				        // by the quantity test, while reaching BreakByQty first completes it.
				        if (CountSKU == xMinimumSKU) {
				        	if (CountQty >= ComboSet.Detail.BreakByQty) {
				        		Round = 1;
				        	}
				        	else {
				        		Round = 0;
				        	}
				        	
				        	break;
				        }
				        else {
				        	if (CountQty >= ComboSet.Detail.BreakByQty) {
				        		Round = 1;
				        		break;
				        	}
				        }
					}
					else
						cDetail.close();
				}
				else {
					//Check Qty
					Log.i("BB","Loop_ComboSet_byQuantity>xDefaultUnit == 0:xDefaultUnit=" + xDefaultUnit);
					// Unit-quantity version of the pass above, taking one unit from OrderQty of
					// the first row returned.
					Cursor cDetail = ComboSet.Select_Temp_SuperSKU_byRounds(context, xGroupCode, xDefaultUnit);
					cDetail.moveToFirst();
					if (cDetail.getCount() > 0 && cDetail.moveToFirst()) {
						String GroupCode = cDetail.getString(cDetail.getColumnIndex("GroupCode"));
				        Integer MinimumQty = cDetail.getInt(cDetail.getColumnIndex("MinimumOrder"));
				        String SuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
				        Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
				        Integer OrderQtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQtyCS"));
				        Integer RoundsQty = cDetail.getInt(cDetail.getColumnIndex("Rounds"));
				        
				        cDetail.close();
				        // Rows with no units left contribute nothing, but the counters are still
				        // tested below.
				        if (OrderQty > 0) {
				        	// take one unit per pass
				        	MinimumQty = 1;
							OrderQty = OrderQty - MinimumQty;
					        
					        Log.i("BB","SuperSKU : " + SuperSKU + "  OrderQty : " + OrderQty);
					        Log.i("BB","Loop_ComboSet_byQuantity>Update_Temp_SuperSKU>begin");
					        result = ComboSet.Update_Temp_SuperSKU(context, GroupCode, SuperSKU, OrderQty, OrderQtyCS, RoundsQty);
					        Log.i("BB","Loop_ComboSet_byQuantity>Update_Temp_SuperSKU>end");
					        Log.i("BB","Loop_ComboSet_byQuantity>Update_Temp_ComboSet>begin");
					        result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, SuperSKU, MinimumQty, xDefaultUnit);
					        Log.i("BB","Loop_ComboSet_byQuantity>Update_Temp_ComboSet>end");
					        
					        CountSKU = CountSKU + 1;
							CountQty = CountQty + MinimumQty;
							
							Log.i("BB","CountSKU : " + CountSKU+" CountQty : " + CountQty);
				        }
				        
				        Log.i("BB","BreakByQty : " + ComboSet.Detail.BreakByQty + "  CountQty : " + CountQty);
						
				        // Example: xMinimumSKU 4 with counters starting at 2 and 3 and BreakByQty
				        // 6: two units later CountSKU is 4 and CountQty 5, so Round is 0 and the
				        // loop ends.
				        if (CountSKU == xMinimumSKU) {
				        	if (CountQty >= ComboSet.Detail.BreakByQty) {
				        		Round = 1;
				        	}
				        	else {
				        		Round = 0;
				        	}
				        	
				        	break;
				        }
				        else {
				        	if (CountQty >= ComboSet.Detail.BreakByQty) {
				        		Round = 1;
				        		break;
				        	}
				        }
					}
					else
						cDetail.close();
				}
			}
			while (ComboSet.Detail.BreakByQty > CountQty);
			
			// When the loop ends without a round, the method calls itself again with the counters
			// reached so far.
			if (Round == 0)
			{
				Log.i("BB","Loop_ComboSet_byQuantity>(Round == 0)");
				Round = Loop_ComboSet_byQuantity(context, xGroupCode, xDefaultUnit, xMinimumSKU, CountSKU, CountQty);
			}
		}
		catch (Exception e) {
			// The catch leaves Round as it was, so a failure after a round was completed still
			// returns 1.
			Function.Msg(context, "ERROR", "ComboSetLogic.Loop_ComboSet_by_Quantity : " + e.toString());
			Log.e("ERROR", "ComboSetLogic.Loop_ComboSet_by_Quantity : " + e.toString());
			e.printStackTrace();
		}
		Log.i("BB","Loop_ComboSet_byQuantity>return Round:" + Round);
		return Round;
	}
	
	/**
	 * Adds free-goods lines for a completed combo set. FreeGroup 1 hands the whole quantity to
	 * Promotion_ComboSet_FreeGroup; otherwise free items 1 to 4 are tried in order, and the first
	 * one that can be given takes the whole reward. Each chosen quantity is split into order lines
	 * by pack size, and on van orders the van stock is reduced for every saved line.
	 */
	public static Boolean Promotion_ComboSet_Free(Context context, Integer xRound_ComboSet, Short xDefalutUnit) {
		Integer FreeQty = 0;
		String FreeItemCode = "";
        Double FreeFactor = 1.0;
        Boolean FreeOverOnhand = false;
        Boolean UseFreeItemCode = false;
        Integer TempFreeQty = 0;
		
		try {
			Log.i("BB","Promotion_ComboSet_Free");
			Log.i("BB","xRound_ComboSet : " + xRound_ComboSet);
			Log.i("BB","FreeGroup : " + ComboSet.Detail.FreeGroup);
			// Free items 2 to 4 sit inside the else branch, so a free group never falls back to
			// them.
			if (ComboSet.Detail.FreeGroup == 1) {
				if (!ComboSet.Detail.FreeCode.trim().equals("")) {
					// Example: FreeQty 2 per set and 3 rounds give 6 to distribute across the
					// group's items.
					FreeQty = ComboSet.Detail.FreeQty * xRound_ComboSet;
					
					result = Promotion_ComboSet_FreeGroup(context, xDefalutUnit, FreeQty, xRound_ComboSet);
				}
			}
			else {
				//For FreeItem1
				if (!ComboSet.Detail.FreeCode.trim().equals("")) {
					// A blank FreeCode skips item 1 and leaves UseFreeItemCode false, so item 2 is
					// tried next.
					Log.i("BB","FreeCode : " + ComboSet.Detail.FreeCode);
					Log.i("BB","FreeQty : " + ComboSet.Detail.FreeQty);
					
					//Set Free Qty
					FreeQty = ComboSet.Detail.FreeQty * xRound_ComboSet;
					
					//Check Onhand
					if (Order.OrderType.trim().toUpperCase().startsWith("VS")) {
						// Only order types starting with VS check van stock; other orders take the
						// full quantity and mark the item as used without a stock check.
						StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode);
						
						// The item is given only if the van has a stock record with positive
						// on-hand; otherwise FreeQty becomes 0 and UseFreeItemCode stays false, so
						// the next free item is tried instead.
						if (StockOnVan.StockOnVanRecord.IsRecord) {
							if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
								// Example: FreeQty 6 with 4 on hand gives 4 and sets
								// FreeOverOnhand, which sends the line through FreeItemCode; with
								// 8 on hand the full 6 is given through ComboSet.Detail.FreeCode.
								if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
									FreeItemCode = ComboSet.Detail.FreeCode;
									FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
									FreeFactor = ComboSet.Detail.FreeUnitFactor;
									String FreeUnitCode = ComboSet.Detail.FreeUnitCode;
									String FreeGLAccount = ComboSet.Detail.FreeGLAccount;
									
									FreeOverOnhand = true;
									UseFreeItemCode = true;
								}
								else {
									FreeOverOnhand = false;
									UseFreeItemCode = true;
								}
							}
							else {
								// No stock means no line for this item and the next item is tried;
								// UseFreeItemCode is left false.
								FreeQty = 0;
							}
						}
						else {
							FreeQty = 0;
						}
					}
					else {
						FreeOverOnhand = false;
						UseFreeItemCode = true;
					}
					
					// Both branches build lines the same way; the over-on-hand branch uses
					// FreeItemCode set above and the other uses ComboSet.Detail.FreeCode directly.
					if (FreeQty > 0) {
						if (FreeOverOnhand) {
							//FreeItem1 Cross Multiple PackSize
							Products.GetProductSKU(context, FreeItemCode);
							// One pass of the loop below per unit row returned for the item and
							// quantity, so at most that many free lines are written.
							Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
							TempFreeQty = FreeQty;				
							
							try {
								if (cProductUnit.getCount() > 0) {
									if (cProductUnit.moveToFirst()) {
										// The unit row's own values are read here, but the line is
										// priced from Products.UnitOfItem, which the lookup below
										// fills.
										do {
											String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
											Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
											Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
											
											// Stops once the remaining free quantity reaches 0, so
											// later unit rows are ignored.
											if (TempFreeQty > 0) {
												// Fills Products.UnitOfItem with the unit matched to
												// the quantity still to give, which every field of
												// the line below is built from.
												Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
											}
											else {
												break;
											}
											
											if (Products.UnitOfItem.IsRecord) {
												// Each free line takes the next sequence after the
												// order's highest one, so it is appended after the
												// existing lines.
												Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
												intSeq = intSeq + 1;
												
												Order.IsRecord2 = false;
												Order.OrderNo2 = Order.OrderNo;
												Order.Seq = intSeq.shortValue();
												Order.ItemCode = FreeItemCode;
												Order.IsFree = 1;
												Order.Cost = Products.SKU.Cost;
												Order.Price = Products.UnitOfItem.UnitPrice;
												Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
												Order.UnitCode = Products.UnitOfItem.UnitCode;
												Order.UnitFactor = Products.UnitOfItem.UnitFactor;
												// Whole packs only: the remainder divides by the
												// unit factor and is truncated. Example: 30
												// remaining with factor 12 gives 2.5, truncated to 2
												// packs.
												Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
												// The line's unit quantity is packs times factor, 2
												// × 12 = 24 in the example, which leaves 6 for the
												// next unit row.
												Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
												Order.Amount = 0.0;
												Order.ItemDisc = 0.0;
												Order.ItemDiscBaht = 0.0;
												Order.ItemDiscPerAmt = 0.0;
												Order.DiscLevel1 = 0.0;
												Order.DiscLevel2 = 0.0;
												Order.DiscLevel3 = 0.0;
												Order.AvgShopTypeDisc = 0.0;
												Order.AvgCustDisc = 0.0;
												Order.AvgDiscBaht = 0.0;
												Order.AvgDiscPer = 0.0;
												Order.WhsCode = Sales.WhsCode;
												Order.VatAmount = 0.0;
												Order.NetAmount = 0.0;
												// FreeBy stores the number of rounds as text, and
												// FreeByPromType "CBS" with the set number ties the
												// line to this promotion.
												Order.FreeBy = String.valueOf(xRound_ComboSet);
												Order.Selected = 0;
												Order.FlagFree = "";
												Order.FreeByPromType = "CBS";
												Order.FreeByPromNo = ComboSet.Detail.CSetNo;
												Order.FreeByPromCode = ComboSet.Detail.CSetNo;
												Order.FreeByStepNo = ComboSet.Detail.StepNo;
												Order.GLAccount = ComboSet.Detail.FreeGLAccount;
												Order.OrderType = Order.OrderType;
												Order.AvgGroupDisc = 0.0;
												Order.GroupDiscLevel1 = 0.0;
												Order.GroupDiscLevel2 = 0.0;
												Order.GroupDiscLevel3 = 0.0;
												Order.GroupDiscPerAmt = 0.0;
												Order.GroupDiscBaht = 0.0;
												Order.FreeItemDisc = 0.0;
												Order.FreeItemDiscBaht = 0.0;
												Order.FreeItemDiscPerAmt = 0.0;
												Order.FreeDiscLevel1 = 0.0;
												Order.FreeDiscLevel2 = 0.0;
												Order.FreeDiscLevel3 = 0.0;
												Order.FreeAvgGroupDisc = 0.0;
												Order.FreeGroupDiscLevel1 = 0.0;
												Order.FreeGroupDiscLevel2 = 0.0;
												Order.FreeGroupDiscLevel3 = 0.0;
												Order.FreeGroupDiscPerAmt = 0.0;
												Order.FreeGroupDiscBaht = 0.0;
												
												// Stock is reduced and the remainder shrinks only
												// when the save succeeded; a failed save leaves
												// TempFreeQty as it was for the next unit row.
												result = DBAdapter.SaveDetail(context);
												if (result) {
													//Update Onhand
													if (Order.OrderType.startsWith("VS")) {
														// The stock record is reloaded before subtracting,
														// so the deduction applies to the current on-hand
														// rather than the value read during the stock check.
														StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
														StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
														StockOnVan.StockOnVanRecord.BFQty = 0;
														StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
														result = DBAdapter.Save_StockOnVan(context);
													}
													
													// Example: 30 to give with 24 saved leaves 6; if the
													// next lookup finds a single-piece unit, that row
													// writes a line of 6 and the loop ends.
													TempFreeQty = TempFreeQty - Order.OrderQty;
												}
											}
										}
										while (cProductUnit.moveToNext());
									}
								}
								cProductUnit.close();
							}
							catch (Exception e) {
							    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor)(ComboLogic): " + e.toString());
							    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
							    e.printStackTrace();
							}
						}
						else {
							// Quantity within stock, or a non-VS order: the line uses the
							// configured FreeCode and the full FreeQty.
							Log.i("Normal","FreeQty = " + FreeQty);
							Products.GetProductSKU(context, ComboSet.Detail.FreeCode);
							// Same pack breakdown as the over-on-hand branch above, keyed by
							// ComboSet.Detail.FreeCode.
							Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode, (double) FreeQty);
							TempFreeQty = FreeQty;
							
							//FreeItem1 Unit
							try {
								if (cProductUnit.getCount() > 0) {
									if (cProductUnit.moveToFirst()) {
										do {
											String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
											Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
											Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
											
											if (TempFreeQty > 0) {
					    						Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode, Double.valueOf(TempFreeQty));
					    					}
					    					else {
					    						break;
					    					}
											
											if (Products.UnitOfItem.IsRecord) {
												Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
												intSeq = intSeq + 1;
												
												Order.IsRecord2 = false;
												Order.OrderNo2 = Order.OrderNo;
												Order.Seq = intSeq.shortValue();
												Order.ItemCode = ComboSet.Detail.FreeCode;
												Order.IsFree = 1;
												Order.Cost = Products.SKU.Cost;
												Order.Price = Products.UnitOfItem.UnitPrice;
												Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
												Order.UnitCode = Products.UnitOfItem.UnitCode;
												Order.UnitFactor = Products.UnitOfItem.UnitFactor;
												Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
												Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
												Order.Amount = 0.0;
												Order.ItemDisc = 0.0;
												Order.ItemDiscBaht = 0.0;
												Order.ItemDiscPerAmt = 0.0;
												Order.DiscLevel1 = 0.0;
												Order.DiscLevel2 = 0.0;
												Order.DiscLevel3 = 0.0;
												Order.AvgShopTypeDisc = 0.0;
												Order.AvgCustDisc = 0.0;
												Order.AvgDiscBaht = 0.0;
												Order.AvgDiscPer = 0.0;
												Order.WhsCode = Sales.WhsCode;
												Order.VatAmount = 0.0;
												Order.NetAmount = 0.0;
												Order.FreeBy = String.valueOf(xRound_ComboSet);
												Order.Selected = 0;
												Order.FlagFree = "";
												Order.FreeByPromType = "CBS";
												Order.FreeByPromNo = ComboSet.Detail.CSetNo;
												Order.FreeByPromCode = ComboSet.Detail.CSetNo;
												Order.FreeByStepNo = ComboSet.Detail.StepNo;
												Order.GLAccount = ComboSet.Detail.FreeGLAccount;
												Order.OrderType = Order.OrderType;
												Order.AvgGroupDisc = 0.0;
												Order.GroupDiscLevel1 = 0.0;
												Order.GroupDiscLevel2 = 0.0;
												Order.GroupDiscLevel3 = 0.0;
												Order.GroupDiscPerAmt = 0.0;
												Order.GroupDiscBaht = 0.0;
												Order.FreeItemDisc = 0.0;
												Order.FreeItemDiscBaht = 0.0;
												Order.FreeItemDiscPerAmt = 0.0;
												Order.FreeDiscLevel1 = 0.0;
												Order.FreeDiscLevel2 = 0.0;
												Order.FreeDiscLevel3 = 0.0;
												Order.FreeAvgGroupDisc = 0.0;
												Order.FreeGroupDiscLevel1 = 0.0;
												Order.FreeGroupDiscLevel2 = 0.0;
												Order.FreeGroupDiscLevel3 = 0.0;
												Order.FreeGroupDiscPerAmt = 0.0;
												Order.FreeGroupDiscBaht = 0.0;
												
												result = DBAdapter.SaveDetail(context);
												if (result) {
													//Update Onhand
													if (Order.OrderType.startsWith("VS")) {
														StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode);
														StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
														StockOnVan.StockOnVanRecord.BFQty = 0;
														StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
														result = DBAdapter.Save_StockOnVan(context);
													}
													
													TempFreeQty = TempFreeQty - Order.OrderQty;
												}
											}
										}
										while (cProductUnit.moveToNext());
									}
								}
								cProductUnit.close();
							}
							catch (Exception e) {
							    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(ComboLogic): " + e.toString());
							    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
							    e.printStackTrace();
							}
						}				
					}
				}
				
				//For FreeItem2
				if (!UseFreeItemCode) {
					// Item 2 is read only when item 1 was not used; it follows the same stock
					// rules with FreeQty2, FreeCode2 and FreeGLAccount2.
					if (ComboSet.Detail.FreeCode2 != "") {
						//Set Free Qty
						FreeQty = ComboSet.Detail.FreeQty2 * xRound_ComboSet;
						
						//Check Onhand
						if (Order.OrderType.startsWith("VS")) {
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode2);
							
							// With no stock record or no on-hand, FreeQty becomes 0 and item 3 is
							// tried next.
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
									if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
										FreeItemCode = ComboSet.Detail.FreeCode2;
										FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
										FreeFactor = ComboSet.Detail.FreeUnitFactor2;
										String FreeUnitCode = ComboSet.Detail.FreeUnitCode2;
										String FreeGLAccount = ComboSet.Detail.FreeGLAccount2;
										
										FreeOverOnhand = true;
										UseFreeItemCode = true;
									}
									else {
										FreeOverOnhand = false;
										UseFreeItemCode = true;
									}
								}
								else {
									FreeQty = 0;
								}
							}
							else {
								FreeQty = 0;
							}
						}
						else {
							FreeOverOnhand = false;
							UseFreeItemCode = true;
						}
						
						if (FreeQty > 0) {
							// Over on-hand goes through FreeItemCode, set to FreeCode2 above;
							// otherwise ComboSet.Detail.FreeCode2 is used.
							if (FreeOverOnhand) {
								//FreeItem2 Cross Multiple PackSize
								Products.GetProductSKU(context, FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
								TempFreeQty = FreeQty;				
								
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
													Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
												}
												else {
													break;
												}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													// In this branch OrderQty takes the whole remaining
													// TempFreeQty rather than packs times factor, so
													// after a successful save TempFreeQty reaches 0 and
													// the unit loop ends after this line.
													Order.OrderQty = TempFreeQty;
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount2;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													// On success the van stock for FreeItemCode is
													// reduced by the line's OrderQty.
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														// Subtracts the line's units from what remains to
														// give; with OrderQty equal to TempFreeQty above,
														// this leaves 0.
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}
							else {
								// Within-stock path for item 2, using the packs-times-factor
								// quantity like item 1.
								Log.i("Normal","FreeQty = " + FreeQty);
								Products.GetProductSKU(context, ComboSet.Detail.FreeCode2);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode2, (double) FreeQty);
								TempFreeQty = FreeQty;
								
								//FreeItem2 Unit
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
						    						Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode2, Double.valueOf(TempFreeQty));
						    					}
						    					else {
						    						break;
						    					}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode2;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount2;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode2);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}						
						}
					}		
				}
				
				//For FreeItem3
				if (!UseFreeItemCode) {
					// Item 3 is tried only when neither item 1 nor item 2 was used, with FreeQty3,
					// FreeCode3 and FreeGLAccount3.
					if (ComboSet.Detail.FreeCode3 != "") {
						//Set Free Qty
						FreeQty = ComboSet.Detail.FreeQty3 * xRound_ComboSet;
						
						//Check Onhand
						if (Order.OrderType.startsWith("VS")) {
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode3);
							
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
									if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
										FreeItemCode = ComboSet.Detail.FreeCode3;
										FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
										FreeFactor = ComboSet.Detail.FreeUnitFactor3;
										String FreeUnitCode = ComboSet.Detail.FreeUnitCode3;
										String FreeGLAccount = ComboSet.Detail.FreeGLAccount3;
										
										FreeOverOnhand = true;
										UseFreeItemCode = true;
									}
									else {
										FreeOverOnhand = false;
										UseFreeItemCode = true;
									}
								}
								else {
									FreeQty = 0;
								}
							}
							else {
								FreeQty = 0;
							}
						}
						else {
							FreeOverOnhand = false;
							UseFreeItemCode = true;
						}
						
						if (FreeQty > 0) {
							if (FreeOverOnhand) {
								//FreeItem3 Cross Multiple PackSize
								Products.GetProductSKU(context, FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
								TempFreeQty = FreeQty;				
								
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
													Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
												}
												else {
													break;
												}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													// As for item 2, the over-on-hand line takes all of
													// TempFreeQty as OrderQty, so one successful save
													// uses up the remainder.
													Order.OrderQty = TempFreeQty;
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount3;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														// Zero after a successful save here, which makes the
														// next unit row stop the loop.
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}
							else {
								Log.i("Normal","FreeQty = " + FreeQty);
								Products.GetProductSKU(context, ComboSet.Detail.FreeCode3);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode3, (double) FreeQty);
								TempFreeQty = FreeQty;
								
								//FreeItem3 Unit
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
						    						Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode3, Double.valueOf(TempFreeQty));
						    					}
						    					else {
						    						break;
						    					}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode3;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount3;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode3);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 3)(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 3)(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}						
						}
					}		
				}
				
				//For FreeItem4
				if (!UseFreeItemCode) {
					// Item 4 is the last one tried; if it cannot be given either, no free line is
					// written for the set.
					if (ComboSet.Detail.FreeCode4 != "") {
						//Set Free Qty
						FreeQty = ComboSet.Detail.FreeQty4 * xRound_ComboSet;
						
						//Check Onhand
						if (Order.OrderType.startsWith("VS")) {
							StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode4);
							
							if (StockOnVan.StockOnVanRecord.IsRecord) {
								if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
									if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
										FreeItemCode = ComboSet.Detail.FreeCode4;
										FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
										FreeFactor = ComboSet.Detail.FreeUnitFactor4;
										String FreeUnitCode = ComboSet.Detail.FreeUnitCode4;
										String FreeGLAccount = ComboSet.Detail.FreeGLAccount4;
										
										FreeOverOnhand = true;
										UseFreeItemCode = true;
									}
									else {
										FreeOverOnhand = false;
										UseFreeItemCode = true;
									}
								}
								else {
									FreeQty = 0;
								}
							}
							else {
								FreeQty = 0;
							}
						}
						else {
							FreeOverOnhand = false;
							UseFreeItemCode = true;
						}
						
						if (FreeQty > 0) {
							if (FreeOverOnhand) {
								//FreeItem4 Cross Multiple PackSize
								Products.GetProductSKU(context, FreeItemCode);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
								TempFreeQty = FreeQty;				
								
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
													Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
												}
												else {
													break;
												}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = FreeItemCode;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													// The over-on-hand line again takes the whole
													// remainder as its unit quantity.
													Order.OrderQty = TempFreeQty;
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount4;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														// A failed save leaves the remainder unchanged and
														// the next unit row tries again.
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}
							else {
								Log.i("Normal","FreeQty = " + FreeQty);
								Products.GetProductSKU(context, ComboSet.Detail.FreeCode4);
								Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(ComboSet.Detail.FreeCode4, (double) FreeQty);
								TempFreeQty = FreeQty;
								
								//FreeItem4 Unit
								try {
									if (cProductUnit.getCount() > 0) {
										if (cProductUnit.moveToFirst()) {
											do {
												String UnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
												Double UnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
												Double UnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
												
												if (TempFreeQty > 0) {
						    						Products.GetUnitOfItemByUnitFactor(context, ComboSet.Detail.FreeCode4, Double.valueOf(TempFreeQty));
						    					}
						    					else {
						    						break;
						    					}
												
												if (Products.UnitOfItem.IsRecord) {
													Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
													intSeq = intSeq + 1;
													
													Order.IsRecord2 = false;
													Order.OrderNo2 = Order.OrderNo;
													Order.Seq = intSeq.shortValue();
													Order.ItemCode = ComboSet.Detail.FreeCode4;
													Order.IsFree = 1;
													Order.Cost = Products.SKU.Cost;
													Order.Price = Products.UnitOfItem.UnitPrice;
													Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
													Order.UnitCode = Products.UnitOfItem.UnitCode;
													Order.UnitFactor = Products.UnitOfItem.UnitFactor;
													Order.OrderQtyCS = (int) Math.abs((TempFreeQty) / Products.UnitOfItem.UnitFactor);
													Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
													Order.Amount = 0.0;
													Order.ItemDisc = 0.0;
													Order.ItemDiscBaht = 0.0;
													Order.ItemDiscPerAmt = 0.0;
													Order.DiscLevel1 = 0.0;
													Order.DiscLevel2 = 0.0;
													Order.DiscLevel3 = 0.0;
													Order.AvgShopTypeDisc = 0.0;
													Order.AvgCustDisc = 0.0;
													Order.AvgDiscBaht = 0.0;
													Order.AvgDiscPer = 0.0;
													Order.WhsCode = Sales.WhsCode;
													Order.VatAmount = 0.0;
													Order.NetAmount = 0.0;
													Order.FreeBy = String.valueOf(xRound_ComboSet);
													Order.Selected = 0;
													Order.FlagFree = "";
													Order.FreeByPromType = "CBS";
													Order.FreeByPromNo = ComboSet.Detail.CSetNo;
													Order.FreeByPromCode = ComboSet.Detail.CSetNo;
													Order.FreeByStepNo = ComboSet.Detail.StepNo;
													Order.GLAccount = ComboSet.Detail.FreeGLAccount4;
													Order.OrderType = Order.OrderType;
													Order.AvgGroupDisc = 0.0;
													Order.GroupDiscLevel1 = 0.0;
													Order.GroupDiscLevel2 = 0.0;
													Order.GroupDiscLevel3 = 0.0;
													Order.GroupDiscPerAmt = 0.0;
													Order.GroupDiscBaht = 0.0;
													Order.FreeItemDisc = 0.0;
													Order.FreeItemDiscBaht = 0.0;
													Order.FreeItemDiscPerAmt = 0.0;
													Order.FreeDiscLevel1 = 0.0;
													Order.FreeDiscLevel2 = 0.0;
													Order.FreeDiscLevel3 = 0.0;
													Order.FreeAvgGroupDisc = 0.0;
													Order.FreeGroupDiscLevel1 = 0.0;
													Order.FreeGroupDiscLevel2 = 0.0;
													Order.FreeGroupDiscLevel3 = 0.0;
													Order.FreeGroupDiscPerAmt = 0.0;
													Order.FreeGroupDiscBaht = 0.0;
													
													result = DBAdapter.SaveDetail(context);
													if (result) {
														//Update Onhand
														if (Order.OrderType.startsWith("VS")) {
															StockOnVan.Get_StockOnVan(context, Sales.VanNo, ComboSet.Detail.FreeCode4);
															StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
															StockOnVan.StockOnVanRecord.BFQty = 0;
															StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
															result = DBAdapter.Save_StockOnVan(context);
														}
														
														TempFreeQty = TempFreeQty - Order.OrderQty;
													}
												}
											}
											while (cProductUnit.moveToNext());
										}
									}
									cProductUnit.close();
								}
								catch (Exception e) {
								    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 4)(ComboLogic): " + e.toString());
								    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 4)(ComboLogic): " + e.toString());
								    e.printStackTrace();
								}
							}						
						}
					}	
				}
			}
		}
		catch (Exception ex) {
			// Only failures outside the per-item try blocks land here; those blocks report their
			// own errors and let the method carry on.
			result = false;
            Function.Msg(context, "ERROR", "Promotion_ComboSet_Free: " + ex.toString());
            Log.e("ERROR", "Promotion_ComboSet_Free: " + ex.toString());
            ex.printStackTrace();
		}
		
		// Returns the shared flag as last set, typically by the last stock or line save.
		return result;
	}
	
	/**
	 * Spreads a baht discount of rounds × xDiscBaht over the super-SKUs booked for this set, then
	 * over the order items of each super-SKU, saving one discount row per item with type "CBS" and
	 * document type "3". The StepNo column of each booked row picks the split: 0 shares by booked
	 * quantity, any other value by amount.
	 */
	public static Boolean Promotion_ComboSet_Discount(Context context, Integer xRound_ComboSet, double xDiscBaht, String xOrderNo, String xCSetNo, String xGroupCode) {
		try {
			//Discount			
			double TotalDiscount = xRound_ComboSet * xDiscBaht;
			// Totals of what was booked for this set, used as denominators for the share of each
			// super-SKU. Example: 2 rounds × 50 baht gives a total of 100 to spread.
			double SUMQtyActived = ComboSet.get_SUM_QtyActived_Temp_ComboSet(context, xOrderNo, xCSetNo);
			double SUMAmtActived = ComboSet.get_SUM_AmountActived_Temp_ComboSet(context, xOrderNo, xCSetNo);
			
			Log.i("byDD","Promotion_ComboSet_Discount TotalDiscount : " + TotalDiscount);
			// One row per super-SKU booked in Temp_ComboSet for this order and set.
			Cursor cActivedSuperSKU = ComboSet.Select_Temp_ComboSet(context, xOrderNo, xCSetNo);
			if (cActivedSuperSKU.getCount() > 0) {
				if (cActivedSuperSKU.moveToFirst()) {
					do {
						Log.i("byDD","Promotion_ComboSet_Discount cActivedSuperSKU Count: " + cActivedSuperSKU.getCount());
						String SuperSKU = cActivedSuperSKU.getString(cActivedSuperSKU.getColumnIndex("SuperSKU"));
						double SuperSKUQty = cActivedSuperSKU.getDouble(cActivedSuperSKU.getColumnIndex("UseQty"));
						
						double SuperSKUQtyCS = cActivedSuperSKU.getDouble(cActivedSuperSKU.getColumnIndex("UseQtyCS"));
						
						short DefaultUnit = cActivedSuperSKU.getShort(cActivedSuperSKU.getColumnIndex("BigUnit"));
						
						// StepNo is read as the split rule: 0 splits by quantity, anything else by
						// amount.
						short DiscountAvgBy = cActivedSuperSKU.getShort(cActivedSuperSKU.getColumnIndex("StepNo"));
						double SuperSKUDiscount = 0;
						// Sum of the super-SKU's amounts in the order detail, used only by the
						// amount split.
						double SuperSKUAmount =	ComboSet.get_SUM_Amt_OF_SuperSKU_InDetail(context, Order.OrderNo, SuperSKU);
					
						// Case super-SKUs use their booked case quantity and others their booked
						// units, both over the same SUMQtyActived. Example: 3 of 5 booked gives
						// 100 × 3 / 5 = 60.
						if (DiscountAvgBy == 0) {//Qty
							if (DefaultUnit == 1) {
								SuperSKUDiscount = TotalDiscount * SuperSKUQtyCS / SUMQtyActived;
							}
							else {
								SuperSKUDiscount = TotalDiscount * SuperSKUQty / SUMQtyActived;
							}
							
							Log.i("byDD","Promotion_ComboSet_Discount(//Avg by Qty) SuperSKU: "+SuperSKU+" ,SuperSKUDiscount: "+SuperSKUDiscount+" ,TotalDiscount:"+TotalDiscount+" ,SuperSKUQty:"+SuperSKUQty+" ,SUMQtyActived:"+SUMQtyActived);
							
						}
						else {//Amount
							// Example: a super-SKU worth 400 of 1000 booked gives 100 × 400 / 1000
							// = 40.
							SuperSKUDiscount = TotalDiscount * SuperSKUAmount / SUMAmtActived;
							
							Log.i("byDD","Promotion_ComboSet_Discount(//Avg by Amount) SuperSKU: "+SuperSKU+
									" ,SuperSKUDiscount: "+SuperSKUDiscount+" ,TotalDiscount:"+TotalDiscount+" ,SuperSKUAmount:"+
									SuperSKUAmount+" ,SUMAmtActived:"+SUMAmtActived);
						}
						
						
						// The super-SKU's total quantity in the order detail is the denominator
						// for the split across its items.
						double TotalQtySuperSKU_IN_Detail = ComboSet.get_SUM_Qty_OF_SuperSKU_InDetail(context, Order.OrderNo, SuperSKU); 
						
						Log.i("byDD","Promotion_ComboSet_Discount>>SuperSKUQty="+SuperSKUQty+",SuperSKUQtyCS="+SuperSKUQtyCS+",TotalQtySuperSKU_IN_Detail="+TotalQtySuperSKU_IN_Detail+",SuperSKUAmount="+SuperSKUAmount);
						
						// The discount reaches only the items of this super-SKU that are in the
						// order.
						Cursor cActivedDetail = ComboSet.Select_ItemCode_In_SuperSKU(context, Order.OrderNo, SuperSKU);
						if (cActivedDetail.getCount() > 0) {
							if (cActivedDetail.moveToFirst()){
								do{
									Log.i("byDD","Promotion_ComboSet_Discount cActivedDetail Count: " + cActivedDetail.getCount());
										
									String ItemCode = cActivedDetail.getString(cActivedDetail.getColumnIndex("ItemCode"));
									double ItemQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("OrderQty"));
									double ItemAmount = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("OrderAmount"));
									
									// Example: a super-SKU share of 60 over items ordering 4 and 2
									// of 6 gives 40 and 20.
									double ItemDiscount = SuperSKUDiscount * ItemQty / TotalQtySuperSKU_IN_Detail; 
									
									// Order.Detail_Discount is filled field by field and saved for
									// each item; every field a save needs is set again here, since
									// the object is shared.
									Order.Detail_Discount.QtyActived = ItemQty;
									Log.i("byDD","Promotion_ComboSet_Discount Save ItemCode: "+ItemCode+", SuperSKU: "+SuperSKU+", SuperSKUDiscount: "+SuperSKUDiscount+
											", ItemQty: "+ItemQty+", TotalQtySuperSKU_IN_Detail: "+TotalQtySuperSKU_IN_Detail+", ItemDiscount: "+ItemDiscount);
									Order.Detail_Discount.DocNo = Order.OrderNo;
			    				    Order.Detail_Discount.DocType = "3";
			    				    Order.Detail_Discount.DiscountType = "CBS";							   
			    				    Order.Detail_Discount.DiscountNo = ComboSet.Detail.CSetNo;
			    				    // Carries the group code passed by the caller: the set number
			    				    // for multi-group sets, the group for others.
			    				    Order.Detail_Discount.DiscountCode = xGroupCode;

			    				    Order.Detail_Discount.DiscountStep = ComboSet.Detail.StepNo.shortValue();
			    				    Order.Detail_Discount.Code = ItemCode;
			    				    Order.Detail_Discount.DiscountAmount = ItemDiscount;
			    				    Order.Detail_Discount.DiscountAmountBaht = ItemDiscount;
			    				    Order.Detail_Discount.DiscountAmountPercent = 0.0;
			    				    Order.Detail_Discount.DiscountLevel1 = 0.0;
			    				    Order.Detail_Discount.DiscountLevel2 = 0.0;
			    				    Order.Detail_Discount.DiscountLevel3 = 0.0;
									// Each item's save overwrites the shared result, so the return
									// reflects the last row saved.
									result = DBAdapter.SaveDetailDiscount(context);
								}
								while (cActivedDetail.moveToNext());
							}
						}
						cActivedDetail.close();
						
						
					}
					while (cActivedSuperSKU.moveToNext());
				}
			}
			cActivedSuperSKU.close();
		}
		catch (Exception ex) {
			result = false;
            Function.Msg(context, "ERROR", "ComboSetLogic.Promotion_ComboSet_Discount: " + ex.toString());
            Log.e("ERROR", "ComboSetLogic.Promotion_ComboSet_Discount: " + ex.toString());
            ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Turns the saved combo-set discount rows into per-line discounts and writes the order header
	 * total. For each line the discount is its quantity share of the summed discount, the net
	 * amount is Amount minus that share, and VAT comes from OrderLogic.Calculate_Vat. Returns the
	 * total given to the header, or 0 on error.
	 */
	public static double ComboSet_Discount_Update_Detail_Header(Context context) {
		double SumDiscount_Header = 0;
		
		try {
			String ItemCodeActived = "";
			int Seq = 0;
			double SumDiscount = 0;
			double OrderQty = 0;
			double SumOrderQty = 0;
			Double Factor6 = 0.0;
			double Amount = 0;
			String VatStatus = "";
			double DiscAverage = 0;
			double NetAmount = 0;
			double VatAmount = 0;
			
			// Each row gives a detail line with SumDiscount and SumOrderQty computed by the query,
			// which the average below needs.
			Cursor cActivedDetail = ComboSet.Select_OrderDetail_In_ComboSetDiscount_For_AverageDiscount(context, Order.OrderNo);
			if (cActivedDetail.getCount() > 0) {
				if (cActivedDetail.moveToFirst()) {
					do {
						ItemCodeActived = cActivedDetail.getString(cActivedDetail.getColumnIndex("ItemCode"));
						Seq = cActivedDetail.getInt(cActivedDetail.getColumnIndex("Seq"));
						SumDiscount = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("SumDiscount"));
						OrderQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("OrderQty"));
						SumOrderQty = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("SumOrderQty"));
						Factor6 = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("Factor6"));
						Amount = cActivedDetail.getDouble(cActivedDetail.getColumnIndex("Amount"));
						VatStatus = cActivedDetail.getString(cActivedDetail.getColumnIndex("VatStatus"));
						
						
						// Example: SumDiscount 60 over SumOrderQty 6 gives a line of quantity 4
						// the share 40; with Amount 200 the net is 160 and VAT is worked out on
						// 160.
						DiscAverage = SumDiscount * OrderQty / SumOrderQty;
						NetAmount = Amount - DiscAverage;
						VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
						
						if (Factor6.equals(1.0)) {
						}
						
						// The header total is the sum of the rounded-free shares written to the
						// lines, so it matches the detail rows.
						SumDiscount_Header = SumDiscount_Header + DiscAverage;
						
						result = DBAdapter.UpdateDetailDiscountComboSet(context, Order.OrderNo, ItemCodeActived, Seq, DiscAverage, NetAmount, VatAmount);
					}
					while (cActivedDetail.moveToNext());
				}
			}
			
			cActivedDetail.close();
			// Runs even when no line qualified, writing a header total of 0.
			result = DBAdapter.UpdateHeaderDiscountComboSet(context, Order.OrderNo, SumDiscount_Header);
			
		}
		catch (Exception ex) {
			SumDiscount_Header = 0;
			result = false;

			Function.Msg(context, "ERROR", "ComboSet_Discount_Update_Detail_Header: " + ex.toString());
            Log.e("ERROR", "ComboSet_Discount_Update_Detail_Header: " + ex.toString());
            ex.printStackTrace();
		}
		
		return SumDiscount_Header;
	}
	
	/**
	 * Gives free goods across the items of a promotion group named by ComboSet.Detail.FreeCode,
	 * one line per item that can be supplied. On van orders each item is capped at its on-hand,
	 * and without default-unit conversion the quantity not given by one item is carried to the
	 * next. Returns true when the walk finishes, whatever the individual saves returned.
	 */
	public static Boolean Promotion_ComboSet_FreeGroup(Context context, Short xDefalutUnit, Integer FreeQty, Integer xRound_ComboSet) {
	    Integer TempExtraFreeFactor = 0;
	    Integer ExtraFreeFactor = 0;
	    Integer UnitOfQty = 0;
	    Boolean Group_AllItem = false;
	    Integer TempFreeQty = 0;
	  	    
	    try {
	    	// TempFreeQty is the quantity still to give; each saved line reduces it.
	    	TempFreeQty = FreeQty;
	    	
	        Cursor dsFreeGroup;        
	        if (Group_AllItem) 
	            dsFreeGroup = DBAdapter.Select_PromotionGroupItem_AllItem(ComboSet.Detail.FreeCode);
	        else
	            dsFreeGroup = DBAdapter.Select_PromotionGroupItem(ComboSet.Detail.FreeCode);
	        
	        if (dsFreeGroup.getCount() > 0) {
	            if (dsFreeGroup.moveToFirst()) {
	                do {
	                	String FreeItemCode = dsFreeGroup.getString(dsFreeGroup.getColumnIndex("ItemCode"));
	                	
	                	// With default units the quantity is recomputed for every item from
	                	// ComboSet.Detail.FreeQty and that item's default factor, not from the
	                	// FreeQty argument. Example: FreeQty 2 with a factor of 12 gives 24 units.
	                	if (xDefalutUnit == 1) {
	                    	Products.Get_DefaultUnit(context, FreeItemCode);
	                    	if (Products.UnitOfItem.IsRecord) {
	                    		TempFreeQty = (int) (ComboSet.Detail.FreeQty * Products.UnitOfItem.UnitFactor);
	                    	}
	                    }
	                	
	                	Integer use_FreeQty = 0;
	                    Boolean FreeOverOnhand = false;
	                	
	                	//Check Onhand
	                	if (Order.OrderType.startsWith("VS")) {
	    					StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
	    					
	    					if (StockOnVan.StockOnVanRecord.IsRecord) {
	    						if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
	    							// Example: 10 to give with 6 on hand gives 6 and marks
	    							// FreeOverOnhand.
	    							if (TempFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
	    								FreeOverOnhand = true;
	    								use_FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
	    							}
	    							else {
	    								FreeOverOnhand = false;
	    								use_FreeQty = TempFreeQty;
	    							}
	    						}
	    						else {
	    							// No on-hand or no stock record gives 0, so the guard below
	    							// skips the item without writing a line.
	    							FreeOverOnhand = false;
	    							use_FreeQty = 0;
	    						}
	    					}
	    					else {
	    						FreeOverOnhand = false;
	    						use_FreeQty = 0;
	    					}
	    				}
	    				else {
	    					FreeOverOnhand = false;
	    					use_FreeQty = TempFreeQty;
	    				}
	                	
	                	// The unit used for the line comes from the item's default unit, or from
	                	// the unit matched to the quantity to give.
	                	if (xDefalutUnit == 1) {
	                    	Products.Get_DefaultUnit(context, FreeItemCode);
	                    }
	                	else {
	                		Products.Get_UnitOfItem_ByUnitFactor(context, FreeItemCode, use_FreeQty);
	                	}
	                	
	                	// Skips items with nothing to give, and a zero unit factor, which would
	                	// otherwise be the divisor for OrderQtyCS below.
	                	if (use_FreeQty > 0 && Products.UnitOfItem.UnitFactor != 0) {
		                	Products.GetProductSKU(context, FreeItemCode);
		                	
		                	// Each free line takes the sequence after the current highest, so
		                	// lines follow each other in the order.
		                	Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
		                     
		                	intSeq = intSeq + 1;
			                
		                	Order.IsRecord2 = false;
		                	Order.OrderNo2 = Order.OrderNo;
		                	Order.Seq = intSeq.shortValue();
		                	Order.ItemCode = FreeItemCode;
		                	Order.IsFree = 1;
		                	Order.Cost = Products.SKU.Cost;
		                	Order.Price = Products.UnitOfItem.UnitPrice;
		                	Order.PackSize = (short) (Products.UnitOfItem.UnitFactor.doubleValue());
		                	Order.UnitCode = Products.UnitOfItem.UnitCode;
		                	Order.UnitFactor = Products.UnitOfItem.UnitFactor;
		                	// Example: 24 units with factor 12 gives OrderQtyCS 2; OrderQty keeps
		                	// the full 24.
		                	Order.OrderQtyCS = (int) Math.abs(use_FreeQty / Products.UnitOfItem.UnitFactor);
		                	Order.OrderQty = use_FreeQty;
		                	Order.Amount = 0.0;
		                	Order.ItemDisc = 0.0;
		                	Order.ItemDiscBaht = 0.0;
		                	Order.ItemDiscPerAmt = 0.0;
		                	Order.DiscLevel1 = 0.0;
		                	Order.DiscLevel2 = 0.0;
		                	Order.DiscLevel3 = 0.0;
		                	Order.AvgShopTypeDisc = 0.0;
		                	Order.AvgCustDisc = 0.0;
		                	Order.AvgDiscBaht = 0.0;
		                	Order.AvgDiscPer = 0.0;
		                	Order.WhsCode = Sales.WhsCode;
		                	Order.VatAmount = 0.0;
		                	Order.NetAmount = 0.0;
		                	// Group free lines record the free group code in FreeBy and "FG" in
		                	// FlagFree, unlike single-item free lines, which store the round
		                	// count.
		                	Order.FreeBy = ComboSet.Detail.FreeCode;
		                	Order.Selected = 0;
		                	Order.FlagFree = "FG";
		                	
		                	Order.FreeByPromType = "CBS";	        	
		        	        Order.FreeByPromNo = ComboSet.Detail.CSetNo;	
		        	        Order.FreeByPromCode = ComboSet.Detail.CSetNo;
		        	        Order.FreeByStepNo = ComboSet.Detail.StepNo;
		        	        Order.GLAccount = ComboSet.Detail.FreeGLAccount;
		                	
		        	        Order.OrderType = Order.OrderType;
		        	        Order.AvgGroupDisc = 0.0;
		        	        Order.GroupDiscLevel1 = 0.0;
		        	        Order.GroupDiscLevel2 = 0.0;
		        	        Order.GroupDiscLevel3 = 0.0;
		        	        Order.GroupDiscPerAmt = 0.0;
		        	        Order.GroupDiscBaht = 0.0;
		        	        Order.FreeItemDisc = 0.0;
		        	        Order.FreeItemDiscBaht = 0.0;
		        	        Order.FreeItemDiscPerAmt = 0.0;
		        	        Order.FreeDiscLevel1 = 0.0;
		        	        Order.FreeDiscLevel2 = 0.0;
		        	        Order.FreeDiscLevel3 = 0.0;
		        	        Order.FreeAvgGroupDisc = 0.0;
		        	        Order.FreeGroupDiscLevel1 = 0.0;
		        	        Order.FreeGroupDiscLevel2 = 0.0;
		        	        Order.FreeGroupDiscLevel3 = 0.0;
		        	        Order.FreeGroupDiscPerAmt = 0.0;
		        	        Order.FreeGroupDiscBaht = 0.0;
		        	        
		        	        // Stores rounds and per-set quantity as "rounds:FreeQty". Example: 3
		        	        // rounds of 2 give "3:2".
		        	        Order.PointByPromType = xRound_ComboSet + ":" + ComboSet.Detail.FreeQty;

		                    result = DBAdapter.SaveDetail(context);
		                    if (result) {
		                        //Update Onhand
		                    	if (Order.OrderType.startsWith("VS")) {
			        				StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
			        				// The van record is written with PackSize 1 and BFQty 0 before
			        				// the on-hand is reduced by the line's units.
			        				StockOnVan.StockOnVanRecord.PackSize = 1;
			        				StockOnVan.StockOnVanRecord.BFQty = 0;
			        				StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
			        				result = DBAdapter.Save_StockOnVan(context);
			        			}
		                    	
		                    	// Only a successful save reduces the remainder. Example: 10 to
		                    	// give and 6 saved leaves 4 for the next item, unless default
		                    	// units recompute it.
		                    	TempFreeQty = TempFreeQty - Order.OrderQty;
		                    }
	                	}
	                }
	                while (dsFreeGroup.moveToNext());
	            }
	        }
	        
	        dsFreeGroup.close();
	        // Set true after the walk, replacing any false left by a failed save inside it.
	        result = true;
	    }
	    catch (Exception ex) {
	    	result = false;

	    	Function.Msg(context, "ERROR", "Promotion_ComboSet_FreeGroup: " + ex.toString());
	        Log.e("ERROR", "Promotion_ComboSet_FreeGroup: " + ex.toString());
	        ex.printStackTrace();
	    }
	    
	    return result;
	}
	
	/**
	 * Copies the group's item list for the current order into the Temp_SuperSKU_Group table, one
	 * saved row per cursor row with its super-SKU, item, minimum, quantities and default unit
	 * factor.
	 */
	public static Boolean Create_Temp_SuperSKU_Group(Context context, String GroupCode) {
        try {
        	// Rows for GroupCode within Order.OrderNo.
        	Cursor GroupDetailSuperSKU = ComboSet.Select_GroupDetail_Item_List(context, GroupCode, Order.OrderNo);
        	GroupDetailSuperSKU.moveToFirst();
            if (GroupDetailSuperSKU.getCount() > 0) {
            	if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = "";
						String tempSuperSKU = "";
						String tempItemCode = "";
						Integer tempMinimumOrder = 0;
						Integer tempOrderQty = 0;
						Double tempOrderQtyDefaultUnit = 0.0;
						Integer tempOrderQtyCS = 0;
						
						tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						tempSuperSKU = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("PGISuperSKU"));
						tempItemCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("ItemCode"));
						tempMinimumOrder = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("MinimumOrder"));
						tempOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
						tempOrderQtyDefaultUnit = GroupDetailSuperSKU.getDouble(GroupDetailSuperSKU.getColumnIndex("DefaultUnitFactor"));
						tempOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));
						
						// Each save overwrites result, so the return reflects the last row saved.
						result = ComboSet.Save_Temp_SuperSKU_Group(context, tempGroupCode, tempSuperSKU, tempItemCode, tempMinimumOrder, tempOrderQty, tempOrderQtyDefaultUnit, tempOrderQtyCS);
					}
					while (GroupDetailSuperSKU.moveToNext());
				}
            }
        	GroupDetailSuperSKU.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Insert_Temp: " + ex.toString());
            Log.e("ERROR", "Insert_Temp: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Fills the super-SKU scratch table for one set and order with a row per super-SKU holding its
	 * group, minimum, unit and case quantities, BigUnit and a Rounds value. Loop_ComboSet and the
	 * single-group round loop in Promotion_ComboSet read and reduce these rows.
	 */
	public static Boolean Create_Temp_SuperSKU(Context context, String OrderNo, String CSetNo) {
        try {
        	Log.i("byDD","Create_Temp_SuperSKU>sub0.1");
        	// One row per super-SKU of the set for this order, with quantities already totalled by
        	// the query.
        	Cursor GroupDetailSuperSKU = ComboSet.Select_GroupDetail_SuperSKU(context, CSetNo, OrderNo);
        	Log.i("byDD","Create_Temp_SuperSKU>sub0.2>>GroupDetailSuperSKU.getCount()="+GroupDetailSuperSKU.getCount());
            if (GroupDetailSuperSKU.getCount() > 0) {
            	if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = "";
						String tempSuperSKU = "";
						Integer tempMinimumOrder = 0;
						Integer sumOrderQty = 0;
						Integer sumOrderQtyCS = 0;
						Integer tempRounds = 0;
						Short tempBigUnit = 0;
						
						tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						tempMinimumOrder = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("MinimumOrder"));
						tempSuperSKU = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("PGISuperSKU"));
						sumOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
						sumOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));
						tempBigUnit = GroupDetailSuperSKU.getShort(GroupDetailSuperSKU.getColumnIndex("BigUnit"));
						
						// Rounds is how many whole minimums the quantity holds. Example: 17 units
						// with MinimumOrder 5 gives 3; a minimum of 0 uses the quantity itself, so
						// 17.
						if (tempMinimumOrder > 0)
							tempRounds = sumOrderQty / tempMinimumOrder;
						else
							tempRounds = sumOrderQty;
						
						Log.i("byDD","Create_Temp_SuperSKU>sub1,SuperSKU :" + tempSuperSKU+",tempGroupCode :" + tempGroupCode+"OrderQty :" + sumOrderQty+"OrderQtyCS :" + sumOrderQtyCS);
						Log.i("BB","Create_Temp_SuperSKU>>SuperSKU :" + tempSuperSKU);
						Log.i("BB","tempGroupCode :" + tempGroupCode);
						Log.i("BB","OrderQty :" + sumOrderQty);
						Log.i("BB","OrderQtyCS :" + sumOrderQtyCS);
						Log.i("BB","Rounds :" + tempRounds);
						Log.i("BB","tempBigUnit :" + tempBigUnit);
						
						// With an empty cursor nothing is saved and the method returns whatever
						// result held before.
						result = ComboSet.Save_Temp_SuperSKU(context, tempGroupCode, tempMinimumOrder, tempSuperSKU, sumOrderQty, sumOrderQtyCS, tempRounds, tempBigUnit);
					}
					while (GroupDetailSuperSKU.moveToNext());
				}
            }
        	GroupDetailSuperSKU.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Create_Temp_SuperSKU : " + ex.toString());
            Log.e("ERROR", "Create_Temp_SuperSKU : " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Refreshes each scratch row of a group with quantities summed from Temp_SuperSKU_Group for
	 * its super-SKU, resetting its Rounds value to 1 on every update.
	 */
	public static Boolean Data_Group_By_Temp_SuperSKU(Context context, String GroupCode) {
		try {
			Cursor cSuperSKU = ComboSet.Select_Temp_SuperSKU(context, GroupCode);
			cSuperSKU.moveToFirst();
			if (cSuperSKU.getCount() > 0) {
				if (cSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = "";
						String tempSuperSKU = "";
						Integer sumOrderQty = 0;
						Integer sumOrderQtyCS = 0;
						
						tempGroupCode = cSuperSKU.getString(cSuperSKU.getColumnIndex("GroupCode"));
						tempSuperSKU = cSuperSKU.getString(cSuperSKU.getColumnIndex("SuperSKU"));
						// Both totals are looked up per super-SKU within the given group, so rows
						// from other groups are not mixed in.
						sumOrderQty = ComboSet.Get_OrderQty_Temp_SuperSKU_Group(context, GroupCode, tempSuperSKU);
						sumOrderQtyCS = ComboSet.Get_OrderQtyCS_Temp_SuperSKU_Group(context, GroupCode, tempSuperSKU);
						
						Log.i("BB","SuperSKU :" + tempSuperSKU);
						Log.i("BB","OrderQty :" + sumOrderQty);
						Log.i("BB","OrderQtyCS :" + sumOrderQtyCS);
						
						// Rounds is written as 1 for every row, whatever Create_Temp_SuperSKU
						// computed.
						result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, tempSuperSKU, sumOrderQty, sumOrderQtyCS, 1);
					}
					while (cSuperSKU.moveToNext());
				}
			}
			cSuperSKU.close();
		}
		catch (Exception ex) {
		    result = false;

		    Function.Msg(context, "ERROR", "Data_Group_By_Temp_SuperSKU: " + ex.toString());
		    Log.e("ERROR", "Data_Group_By_Temp_SuperSKU: " + ex.toString());
		    ex.printStackTrace();
		}
		
		return result;
    }
	
	/**
	 * Copies the item rows of every group in a multi-group set into Temp_SuperSKU_Group, keeping
	 * each row's QtyPerSet and BigUnit as well as the quantities saved for a single group.
	 */
	public static Boolean Create_Temp_SuperSKU_Mutiple_Group(Context context, String CSetNo) {
        try {        	
        	Cursor MutiList = ComboSet.Select_GroupDetail_Multi_List(context, CSetNo, Order.OrderNo);
        	MutiList.moveToFirst();
            if (MutiList.getCount() > 0) {
            	if (MutiList.moveToFirst()) {
					do {
						String tempGroupCode = "";
						String tempSuperSKU = "";
						String tempItemCode = "";
						Integer tempMinimumOrder = 0;
						Integer tempOrderQty = 0;
						Double tempOrderQtyDefaultUnit = 0.0;
						Integer tempOrderQtyCS = 0;
						Integer tempQtyPerSet = 0;
						Short tempBigUnit = 0;
						
						tempGroupCode = MutiList.getString(MutiList.getColumnIndex("GroupCode"));
						tempSuperSKU = MutiList.getString(MutiList.getColumnIndex("PGISuperSKU"));
						tempItemCode = MutiList.getString(MutiList.getColumnIndex("ItemCode"));
						tempMinimumOrder = MutiList.getInt(MutiList.getColumnIndex("MinimumOrder"));
						tempOrderQty = MutiList.getInt(MutiList.getColumnIndex("OrderQty"));
						tempOrderQtyDefaultUnit = MutiList.getDouble(MutiList.getColumnIndex("DefaultUnitFactor"));
						tempOrderQtyCS = MutiList.getInt(MutiList.getColumnIndex("OrderQtyCS"));
						tempQtyPerSet = MutiList.getInt(MutiList.getColumnIndex("QtyPerSet"));
						tempBigUnit = MutiList.getShort(MutiList.getColumnIndex("BigUnit"));
						
						// This overload of Save_Temp_SuperSKU_Group also takes QtyPerSet and
						// BigUnit, which the single-group copy above does not pass.
						result = ComboSet.Save_Temp_SuperSKU_Group(context, tempGroupCode, tempSuperSKU, tempItemCode, tempMinimumOrder, tempOrderQty, tempOrderQtyDefaultUnit, tempOrderQtyCS, tempQtyPerSet, tempBigUnit);
					}
					while (MutiList.moveToNext());
				}
            }
        	MutiList.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Insert_Temp: " + ex.toString());
            Log.e("ERROR", "Insert_Temp: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Writes one scratch row per group of a multi-group set, taken from
	 * Select_GroupDetail_Multi_Group, with the group's unit and case quantities, QtyPerSet and
	 * BigUnit. The multi-group round loop in Promotion_ComboSet checks and reduces these rows
	 * directly.
	 */
	public static Boolean Create_Temp_SuperSKU_Mutiple(Context context, String OrderNo, String CSetNo) {
        try {        	
        	Cursor GroupDetailSuperSKU = ComboSet.Select_GroupDetail_Multi_Group(context, CSetNo, OrderNo);
            if (GroupDetailSuperSKU.getCount() > 0) {
            	if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						String tempGroupCode = "";
						String tempSuperSKU = "";
						Integer tempMinimumOrder = 0;
						Integer tempOrderQty = 0;
						Integer tempOrderQtyCS = 0;
						Integer tempQtyPerSet = 0;
						Short tempBigUnit = 0;
						
						tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						tempOrderQty = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQty"));
						tempOrderQtyCS = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("OrderQtyCS"));
						tempQtyPerSet = GroupDetailSuperSKU.getInt(GroupDetailSuperSKU.getColumnIndex("QtyPerSet"));
						tempBigUnit = GroupDetailSuperSKU.getShort(GroupDetailSuperSKU.getColumnIndex("BigUnit"));
						
						// QtyPerSet goes into the same argument position that Create_Temp_SuperSKU
						// uses for Rounds.
						result = ComboSet.Save_Temp_SuperSKU(context, tempGroupCode, tempMinimumOrder, tempSuperSKU, tempOrderQty, tempOrderQtyCS, tempQtyPerSet, tempBigUnit);
					}
					while (GroupDetailSuperSKU.moveToNext());
				}
            }
        	GroupDetailSuperSKU.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Insert_Temp: " + ex.toString());
            Log.e("ERROR", "Insert_Temp: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Replaces the quantities of every scratch row with totals for its group summed from
	 * Temp_SuperSKU_Group.
	 */
	public static Boolean Data_Group_By_MultipleGroup(Context context, String CSetNo) {
        String tempGroupCode = "";
        
        Integer sumOrderQty = 0;
        Integer sumOrderQtyCS = 0;
        
        try {
        	Cursor GroupDetailSuperSKU = ComboSet.Select_Temp_SuperSKU(context);
        	GroupDetailSuperSKU.moveToFirst();
            if (GroupDetailSuperSKU.getCount() > 0) {
            	if (GroupDetailSuperSKU.moveToFirst()) {
					do {
						tempGroupCode = GroupDetailSuperSKU.getString(GroupDetailSuperSKU.getColumnIndex("GroupCode"));
						// Totals are per group, without a super-SKU, so every row of one group
						// gets the same pair of values.
						sumOrderQty = ComboSet.Get_OrderQty_Temp_SuperSKU_Group(context, tempGroupCode);
						sumOrderQtyCS = ComboSet.Get_OrderQtyCS_Temp_SuperSKU_Group(context, tempGroupCode);
						
						Log.i("BB","GroupCode :" + tempGroupCode);
						Log.i("BB","OrderQty :" + sumOrderQty);
						Log.i("BB","OrderQtyCS :" + sumOrderQtyCS);
						
						// Every row is updated by group code, so a group with several rows is
						// written once for each of them with the same totals.
						result = ComboSet.Update_Temp_SuperSKU(context, tempGroupCode, sumOrderQty, sumOrderQtyCS);
					}
					while (GroupDetailSuperSKU.moveToNext());
				}
            }
        	GroupDetailSuperSKU.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Data_Group_By_SuperSKU: " + ex.toString());
            Log.e("ERROR", "Data_Group_By_SuperSKU: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
		
	/**
	 * Marks order detail lines as used by a set: for each row of Temp_SuperSKU_Group it passes the
	 * item and its OrderQty to Update_OrderDetail_Use_ComboSet together with CSetNo and iOrderNo.
	 */
	public static Boolean OrderDetail_Stamp_Use_ComboSet(Context context, String CSetNo, String iOrderNo) {
        String ItemCode = "";
        Integer Qty = 0;
        
        try {
        	// Reads the whole Temp_SuperSKU_Group table with no set or order filter, so it stamps
        	// whatever rows that table holds when it is called.
        	Cursor cDetail = ComboSet.Select_Temp_SuperSKU_Group(context);
            if (cDetail.getCount() > 0) {
            	if (cDetail.moveToFirst()) {
					do {
						ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
						Qty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						
						Log.i("BB","ItemCode :" + ItemCode);
						Log.i("BB","OrderQty :" + Qty);
						
						// One update per item row, each overwriting result.
						result = ComboSet.Update_OrderDetail_Use_ComboSet(context, iOrderNo, ItemCode, CSetNo, Qty);
					}
					while (cDetail.moveToNext());
				}
            }
        	cDetail.close();
        }
        catch (Exception ex) {
        	result = false;
            Function.Msg(context, "ERROR", "OrderDetail_Stamp_Use_ComboSet: " + ex.toString());
            Log.e("ERROR", "OrderDetail_Stamp_Use_ComboSet: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
	}
	
	/**
	 * Copies each combo-set order line of the given order into the list table with its super-SKU,
	 * item code, default unit factor and unit and case quantities. Create_Temp_ComboSet totals
	 * this list per super-SKU, so this must run first.
	 */
	public static Boolean Create_Temp_ComboSet_List(Context context, String OrderNo) {
        Log.d("BB","Create_Temp_ComboSet_List");
        try {
        	// One cursor row per order line; several lines can share a super-SKU, which is why the
        	// totals are taken afterwards.
        	Cursor OrderDetail = ComboSet.Select_OrderDetail_ComboSet_List(context, OrderNo);
        	if (OrderDetail.getCount() > 0) {
            	if (OrderDetail.moveToFirst()) {
					do {
						String SuperSKU = "";
						String ItemCode = "";
						Integer DefaultUnitFactor = 0;
						Integer OrderQty = 0;
						Integer OrderQtyCS = 0;
						
						SuperSKU = OrderDetail.getString(OrderDetail.getColumnIndex("SuperSKU"));
						ItemCode = OrderDetail.getString(OrderDetail.getColumnIndex("ItemCode"));
						DefaultUnitFactor = OrderDetail.getInt(OrderDetail.getColumnIndex("DefaultUnitFactor"));
						OrderQty = OrderDetail.getInt(OrderDetail.getColumnIndex("OrderQty"));
						OrderQtyCS = OrderDetail.getInt(OrderDetail.getColumnIndex("OrderQtyCS"));
						
						// Each save overwrites result; with an empty order nothing is saved and
						// the earlier value is returned.
						result = ComboSet.Save_Temp_ComboSet_List(context, OrderNo, SuperSKU, ItemCode, DefaultUnitFactor, OrderQty, OrderQtyCS);
					}
					while (OrderDetail.moveToNext());
				}
            }
        	OrderDetail.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Create_Temp_ComboSet_List: " + ex.toString());
            Log.e("ERROR", "Create_Temp_ComboSet_List: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Builds one Temp_ComboSet row per super-SKU of the order, with unit and case quantities
	 * totalled from the list that Create_Temp_ComboSet_List wrote. Later steps book used
	 * quantities against these rows and read the booked totals back for the discount split.
	 */
	public static Boolean Create_Temp_ComboSet(Context context, String OrderNo) {
        Integer sumOrderQty = 0;
        Integer sumOrderQtyCS = 0;
        
        Log.d("BB","Create_Temp_ComboSet");
        try {
        	// Yields one row per super-SKU of the order, each used only for its key; the
        	// quantities come from the list totals below.
        	Cursor OrderDetail = ComboSet.Select_OrderDetail_ComboSet_SuperSKU(context, OrderNo);
        	Log.d("BB","OrderDetail.getCount : " + OrderDetail.getCount());
        	if (OrderDetail.getCount() > 0) {
            	if (OrderDetail.moveToFirst()) {
            		sumOrderQty = 0;
    				sumOrderQtyCS = 0;
    				
					do {
						String SuperSKU = "";
						
						SuperSKU = OrderDetail.getString(OrderDetail.getColumnIndex("SuperSKU"));
						// Example: two list lines of one super-SKU ordering 6 and 4 units give a
						// saved total of 10.
						sumOrderQty = ComboSet.Get_OrderQty_Temp_ComboSet_List(context, OrderNo, SuperSKU);
						sumOrderQtyCS = ComboSet.Get_OrderQtyCS_Temp_ComboSet_List(context, OrderNo, SuperSKU);
						
						Log.d("BB","Create_Temp_ComboSet>>SuperSKU :" + SuperSKU);
						Log.d("BB","OrderQty :" + sumOrderQty);
						Log.d("BB","OrderQtyCS :" + sumOrderQtyCS);
						
						// One save per super-SKU; with several lines per super-SKU, this is where
						// they become a single row.
						result = ComboSet.Save_Temp_ComboSet(context, OrderNo, SuperSKU, sumOrderQty, sumOrderQtyCS);
					}
					while (OrderDetail.moveToNext());
				}
            }
        	OrderDetail.close();
        }
        catch (Exception ex) {
            result = false;

            Function.Msg(context, "ERROR", "Create_Temp_ComboSet_List: " + ex.toString());
            Log.e("ERROR", "Create_Temp_ComboSet_List: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
    }
	
	/**
	 * Books one group's QtyPerSet against its super-SKUs in cursor order through
	 * Update_Temp_ComboSet. A row whose BalanceQty covers the quantity still to book gets tempQty
	 * and ends the walk. A smaller row gets its whole balance, and the rest is carried to the next row.
	 */
	public static Boolean Update_Temp_ComboSet_Multi_Group(Context context, String xOrderNo, String GroupCode, Integer QtyPerSet, Short DefaultUnit) {
        String tempSuperSKU = "";
        Integer tempBalanceQty = 0;
        Integer tempBalanceQtyCS = 0;
        // Quantity still to book; it shrinks as rows with smaller balances take what they have.
        Integer tempQty = QtyPerSet;
        
        try {
        	// Reads the super-SKUs of this group with their remaining BalanceQty, in the order the
        	// query returns them.
        	Cursor cDetail = ComboSet.Select_Temp_SuperSKU_Multiple_Group(context, xOrderNo, GroupCode);
        	cDetail.moveToFirst();
            if (cDetail.getCount() > 0) {
            	if (cDetail.moveToFirst()) {
					do {
						tempSuperSKU = cDetail.getString(cDetail.getColumnIndex("SuperSKU"));
						tempBalanceQty = cDetail.getInt(cDetail.getColumnIndex("BalanceQty"));
						tempBalanceQtyCS = cDetail.getInt(cDetail.getColumnIndex("BalanceQtyCS"));
						
						// Example: QtyPerSet 5 with balances 3 and 4 books 3 on the first row,
						// leaving 2, then 2 on the second and stops.
						if (tempBalanceQty >= tempQty) {
							result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tempSuperSKU, tempQty, DefaultUnit);
							break;
						}
						else {
							result = ComboSet.Update_Temp_ComboSet(context, Order.OrderNo, tempSuperSKU, tempBalanceQty, DefaultUnit);
							// If every row is smaller, the cursor runs out with quantity still
							// unbooked. Example: balances 1 and 1 for QtyPerSet 5 book 1 and 1,
							// leaving 3; the method still returns the last update's result.
							tempQty = tempQty - tempBalanceQty;
						}
					}
					while (cDetail.moveToNext());
				}
            }
        	cDetail.close();
        }
        catch (Exception ex) {
        	result = false;
            Function.Msg(context, "ERROR", "OrderDetail_Stamp_Use_ComboSet: " + ex.toString());
            Log.e("ERROR", "OrderDetail_Stamp_Use_ComboSet: " + ex.toString());
            ex.printStackTrace();
        }
        
        return result;
	}
}
