/*
 * Stand-in for the Woosim printer SDK's com.woosim.printer.WoosimCmd (not on Maven Central).
 * Plain: only initPrinter(), which Print_SmileFish.print_test sends before its text; it gives
 * ESC @ (reset the printer), the same reset the app's PrintConfirm*.writeData sends.
 */
package com.woosim.printer;

public class WoosimCmd {

    public static byte[] initPrinter() {
        return new byte[]{0x1B, 0x40};
    }
}
