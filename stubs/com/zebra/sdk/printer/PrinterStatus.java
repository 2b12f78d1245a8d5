/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.printer.PrinterStatus (not on Maven
 * Central): the one field the app reads.
 */
package com.zebra.sdk.printer;

public class PrinterStatus {

    public boolean isReadyToPrint;
}
