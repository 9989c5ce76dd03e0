package com.android.dx.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception class that carries an extra context data structure,
 * which is to be used when printing out error messages.
 */
public class ExceptionWithContext extends RuntimeException {

    private StringBuffer context = new StringBuffer();

    /**
     * Appends the context buffer after the standard trace, so a printed error also carries the
     * collected context.
     */
    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        out.println(context);
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        out.println(context);
    }
}
