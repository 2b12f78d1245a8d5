/*
 * Holds one free-item line: its list position, item code, quantity, unit code, unit factor and GL
 * account. Only the quantity can change after the line is built.
 */
package com.prirario.smartsales;

public class FreeItemLists {

    private Integer mPosition;
    private String mItemCode;
    private Integer mQty;
    private String mUnitCode;
    private Double mUnitFactor;
    private String mGLAccount;

    public FreeItemLists(Integer Position, String ItemCode, Integer Qty, String UnitCode, Double UnitFactor , String GLAccount) {

        this.mPosition = Position;
        this.mItemCode = ItemCode;
        this.mQty = Qty;
        this.mUnitCode = UnitCode;
        this.mUnitFactor = UnitFactor;
        this.mGLAccount = GLAccount;

    }

    public Integer getPosition() {
        return mPosition;
    }

    public String getItemCode() {
        return this.mItemCode;
    }

    public Integer getQty() {
        return this.mQty;

    }

    public String getUnitCode() {
        return this.mUnitCode;
    }

    public Double getUnitFactor() {
        return this.mUnitFactor;
    }

    public String getGLAccount() {
        return this.mGLAccount;
    }

    /**
     * Adds to the stored quantity rather than replacing it, so setQty(2) on a quantity of 3 leaves
     * 5; a null stored quantity throws on unboxing.
     */
    public void setQty(Integer Qty) {
        this.mQty += Qty;
    }

    /**
     * Compares the item code exactly and with case, so "A1" does not match "a1"; a null SearchText
     * gives false.
     */
    public Boolean isMatch_Search(String SearchText) {
        if (this.mItemCode.equals(SearchText)) {
            return true;
        } else {
            return false;
        }
    }

}
