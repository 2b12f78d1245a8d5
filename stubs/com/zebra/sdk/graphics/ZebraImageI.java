/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.graphics.ZebraImageI (not on Maven
 * Central): an image ready for ZebraPrinter.printImage; the app calls nothing on it.
 */
package com.zebra.sdk.graphics;

public interface ZebraImageI {
}
