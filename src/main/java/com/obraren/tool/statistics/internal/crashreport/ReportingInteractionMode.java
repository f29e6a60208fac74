/*
 * Plain enum of three reporting styles; the constants carry no data or behaviour.
 */
package com.obraren.tool.statistics.internal.crashreport;

/** How a crash is reported to the user: not at all, with a toast, or with a notification. */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
