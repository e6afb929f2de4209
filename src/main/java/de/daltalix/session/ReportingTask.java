/*
 * Base for every task posted to the dispatcher. run wraps execute so that any Exception is logged
 * with its full stack trace instead of propagating out of run. If capturing the trace itself
 * fails, the trace is printed to standard error, but only in debug mode.
 */
package de.daltalix.session;

import java.io.PrintWriter;
import java.io.StringWriter;

abstract class ReportingTask implements Runnable {
    public abstract void execute();

    @Override
    public void run() {
        try {
            this.execute();
        } catch (Exception e) {
            Logger.error("An unexpected Exception has been thrown. Please report the following stacktrace to AcmeMetrics.\n");
            Logger.error("AcmeMetrics library version 2.0.0(435)\n");
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printer = new PrintWriter(writer);
                e.printStackTrace(printer);
                printer.close();

                Logger.error(writer.toString());
            } catch (Exception ie) {
                if (TrackingSession.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
