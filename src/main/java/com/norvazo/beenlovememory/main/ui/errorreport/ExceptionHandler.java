/*
 * Handles an uncaught throwable by formatting its stack trace plus Build device and firmware
 * fields into one text report. It starts CrashReportActivity with that report in the "error" extra
 * and then ends the process. The Activity given to the constructor is the Context used to launch
 * the report screen. The handler acts only once it is registered as a thread's uncaught-exception
 * handler.
 */
package com.norvazo.beenlovememory.main.ui.errorreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String LINE_SEPARATOR = "\n";
    private final Activity myContext;

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter turns the full trace, including any cause chain, into text.
        exception.printStackTrace(new PrintWriter(stackTrace));
        String errorReport = stackTrace.toString();

        String buildBrand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String buildId = Build.ID;
        String product = Build.PRODUCT;
        String SDKInt = Build.VERSION.SDK;
        // VERSION.SDK is the API level as a string.
        String versionRelease = Build.VERSION.RELEASE;

        String versionIncremental = Build.VERSION.INCREMENTAL;
        // The app version is a fixed literal and is not read from the installed package.
        String appVersion = "1.1.17";

        errorReport = "************ CAUSE OF ERROR ************\n\n"
                + errorReport
                + "\n************ DEVICE INFORMATION ***********\nBrand: "
                + buildBrand
                + "\nDevice: "
                + device
                + "\nModel: "
                + model
                + "\nId: "
                + buildId
                + "\nProduct: "
                + product
                + "\n\n************ FIRMWARE ************\nSDK: "
                + SDKInt
                + "\nRelease: "
                + versionRelease + "\nIncremental: "
                + versionIncremental
                + "\nApp Version:\n" + appVersion;

        Intent intent = new Intent(myContext, CrashReportActivity.class);
        intent.putExtra("error", errorReport);
        // The report screen must be launched before the process is killed, or the report is never
        // shown.
        myContext.startActivity(intent);

        // Ending the process stops the app from running on in a crashed state. System.exit follows
        // in case the kill call returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);

    }
}
