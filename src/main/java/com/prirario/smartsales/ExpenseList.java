/*
 * Holds one expense record as boxed fields and carries it between components as a Parcelable.
 * writeToParcel writes the twelve fields with writeValue in a fixed order, and CREATOR reads them
 * back in that same order into the full constructor. Because the field order is the only link
 * between the two, they must change together. Boxed types let any field be null, and writeValue
 * and readValue carry that null across.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseList implements Parcelable
{
    /**
     * Assigned only by the full constructor and exposed without a setter, so it keeps whatever
     * value was passed in or parcelled.
     */
    private Integer  mPosition;

    private String   syncstatus;
    private String   docdate;
    private Integer  seq;
    private String   expensedate;
    private String   expensetype;
    private String   expensecode;
    private String   expensedesc;
    /**
     * Boxed so it can be null; the dialog shows it through NumberFormat.formatShow and replaces it
     * with the parsed amount.
     */
    private Double   expenseamt;
    private Integer  qty;
    private String   recipient;
    private String   note;


    /**
     * Leaves every field null.
     */
    public ExpenseList() {};

    /**
     * Parameter order matches the parcel read order in CREATOR; reordering parameters here without
     * changing createFromParcel would put values into the wrong fields.
     */
    public ExpenseList(Integer Position, String Syncstatus, String DocDate, Integer Seq, String ExpenseDate, String ExpenseType, String ExpenseCode, String ExpenseDesc, Double ExpenseAmt, Integer Qty, String Recipient, String Note )
    {
        //Base Expense List
        mPosition                 = Position;

        syncstatus                = Syncstatus;
        docdate                   = DocDate;
        seq                       = Seq;
        expensedate               = ExpenseDate;
        expensetype               = ExpenseType;
        expensecode               = ExpenseCode;
        expensedesc               = ExpenseDesc;
        expenseamt                = ExpenseAmt;
        qty                       = Qty;
        recipient                 = Recipient;
        note                      = Note;
    }

    /**
     * Read-only; see mPosition.
     */
    public Integer getPosition ()                                   { return mPosition; }

    public String getSyncstatus()                                   { return syncstatus; }
    public void setSyncstatus(String Syncstatus)                    { syncstatus = Syncstatus; }

    public String getDocDate()                                      { return docdate; }
    public void setDocDate(String DocDate)                          { docdate = DocDate; }

    public Integer getSeq()                                         { return seq; }
    public void setSeq(Integer Seq)                                 { seq = Seq; }

    public String getExpenseDate()                                  { return expensedate; }
    public void setExpenseDate(String ExpenseDate)                  { expensedate = ExpenseDate; }

    public String getExpenseType()                                  { return expensetype; }
    public void setExpenseType(String ExpenseType)                  { expensetype = ExpenseType; }

    public String getExpenseCode()                                  { return expensecode; }
    public void setExpenseCode(String ExpenseCode)                  { expensecode = ExpenseCode; }

    public String getExpenseDesc()                                  { return expensedesc; }
    public void setExpenseDesc(String ExpenseDesc)                  { expensedesc = ExpenseDesc; }

    public Double getExpenseAmt()                                   { return expenseamt; }
    public void setExpenseAmt(Double ExpenseAmt)                    { expenseamt = ExpenseAmt; }

    public Integer getQty()                                      { return qty; }
    public void setQty(Integer Qty)                               { qty = Qty; }

    public String getRecipient()                                    { return recipient; }
    public void setRecipient(String Recipient)                      { recipient = Recipient; }

    public String getNote()                                      { return note; }
    public void setNote(String Note)                               { note = Note; }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, so nulls and the boxed types survive the
        // round trip.
        dest.writeValue(mPosition);
        dest.writeValue(syncstatus);
        dest.writeValue(docdate);
        dest.writeValue(seq);
        dest.writeValue(expensedate);
        dest.writeValue(expensetype);
        dest.writeValue(expensecode);
        dest.writeValue(expensedesc);
        dest.writeValue(expenseamt);
        dest.writeValue(qty);
        dest.writeValue(recipient);
        dest.writeValue(note);
    }

    public static final Parcelable.Creator<ExpenseList> CREATOR = new Parcelable.Creator<ExpenseList>() {
        @Override
        public ExpenseList createFromParcel(Parcel in) {
            ClassLoader cl = ExpenseList.class.getClassLoader();
            // The k-th value read fills the k-th constructor argument. For example, the ninth read
            // is cast to Double and becomes expenseamt, so a mismatch with the write order fails
            // these casts with ClassCastException.
            return new ExpenseList((Integer) in.readValue(cl), (String) in.readValue(cl),
                    (String) in.readValue(cl), (Integer) in.readValue(cl), (String) in.readValue(cl),
                    (String) in.readValue(cl), (String) in.readValue(cl), (String) in.readValue(cl),
                    (Double) in.readValue(cl), (Integer) in.readValue(cl), (String) in.readValue(cl),
                    (String) in.readValue(cl));
        }

        @Override
        public ExpenseList[] newArray(int size) {
            // Allocates an array whose slots start null.
            return new ExpenseList[size];
        }
    };
}
