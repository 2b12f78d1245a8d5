/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.printer.ZebraPrinter (not on Maven
 * Central): the members Print_SmileFish.zebra_print calls.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.ZebraImageI;

public interface ZebraPrinter {

    PrinterLanguage getPrinterControlLanguage();

    PrinterStatus getCurrentStatus() throws ConnectionException;

    void printImage(ZebraImageI image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException;
}
