/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.graphics.ZebraImageFactory (not on Maven
 * Central): wraps a bitmap for ZebraPrinter.printImage.
 */
package com.zebra.sdk.graphics;

import android.graphics.Bitmap;

public class ZebraImageFactory {

    public static ZebraImageI getImage(final Bitmap bitmap) {
        return new ZebraImageI() {
        };
    }
}
