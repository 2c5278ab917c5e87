// Stand-in for the InMobi SDK's ExceptionEvent (no registry here serves it).
package com.inmobi.commons.core.telemetry;

/**
 * An exception to report.
 */
public class ExceptionEvent {
    final Throwable throwable;

    public ExceptionEvent(Throwable throwable) {
        this.throwable = throwable;
    }
}
