/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.printer.PrinterLanguage (not on Maven
 * Central): the printer's command language, which the app only logs.
 */
package com.zebra.sdk.printer;

public enum PrinterLanguage {
    ZPL, CPCL
}
