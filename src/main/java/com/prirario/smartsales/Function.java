/*
 * Static helpers that apply NumberFormat.format in repeated steps and show a message dialog
 * through DialogClass, logging any failure.
 */
package com.prirario.smartsales;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class Function {
    /**
     * Applies NumberFormat.format once for each digit count from digits_Start down to digits, so
     * digits 2 with digits_Start 4 formats at 4, 3 and then 2 places. If digits_Start is below
     * digits, the loop does not run and Value comes back unchanged. On an exception the error is
     * shown and logged, then the original Value is formatted at the digit count reached when the
     * failure happened.
     */
    public static double CRound(Context Class1,Double Value, Short digits, Integer digits_Start) {
        Double NewValue = Double.valueOf(0);
        NewValue = Value;
        try {
            while (digits_Start >= digits) {

                    NewValue = NumberFormat.format(NewValue, digits_Start);

                digits_Start -= 1;
            }
        } catch (Exception ex) {
            Function.Msg(Class1, "ERROR", "ERROR IN CODE(CRound)(Function): " + ex.toString());
            Log.e("ERROR", "CRound(Function): " + ex.toString());
            ex.printStackTrace();
            NewValue = NumberFormat.format(Value, digits_Start);
        }
        return NewValue;
    }

    public static void Msg(String Title, Boolean MyMessage)
    {

    }

    /**
     * Builds a dialog builder on the given context and hands it to DialogClass; any exception is
     * logged and swallowed, so callers get no sign of failure.
     */
    public static void Msg(Context class1,String Title, String MyMessage) {
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(class1);
            DialogClass.alertboxtestclass3(alertbox, Title, MyMessage);
        } catch (Exception ex) {
            Log.e("ERROR", "Msg(Function): " + ex.toString());
            ex.printStackTrace();
        } finally {

        }
    }

    /**
     * Same as the String overload but passes a Boolean as the message.
     */
    public static void Msg(Context class1,String Title, Boolean MyMessage) {
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(class1);
            DialogClass.alertboxtestclass3(alertbox, Title, MyMessage);
        } catch (Exception ex) {
            Log.e("ERROR", "Msg(Function): " + ex.toString());
            ex.printStackTrace();
        } finally {

        }
    }
}
