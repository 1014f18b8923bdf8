/*
 * Returns the device's brand, model, manufacturer and Android release name straight from
 * android.os.Build, unchanged.
 */
package com.elvavik.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturers() {
        return Build.MANUFACTURER;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }
}
