/*
 * Wraps failures from a remote service in a checked exception that carries a numeric error code
 * and optional lines of detail. createFrom builds one from a QAFault by mapping the fault's text
 * code to a number. errorDetail joins the stored detail lines for display.
 */
package com.peltetia.proweb;

import com.peltetia.proweb.soap.QAFault;

import java.io.PrintWriter;
import java.io.StringWriter;

public class QasException
extends Exception {
    public static final int CLIENT_ERROR = 0;
    public static final int UNKNOWN_SERVER_ERROR = 1;
    public static final int UNKNOWN_COMMS_ERROR = 2;
    public static final int XML_PARSING_ERROR = 3;
    public static final int WEBSPHERE_MQ_ERROR = 4;
    public static final int TCPIP_ERROR = 5;

    /**
     * Stays at CLIENT_ERROR (0) when the no-argument constructor is used.
     */
    private int m_QasErrorNumber = 0;
    private String[] errorDetail;

    public QasException() {
    }

    public QasException(String message, int qasErrorNumber) {
        // The number is appended to the message, so "Timeout" with code 5 gives "Timeout [5]".
        super(message + " [" + qasErrorNumber + "]");
        this.m_QasErrorNumber = qasErrorNumber;
    }

    public QasException(String message, int qasErrorNumber, String [] errorDetail) {
        super(message + " [" + qasErrorNumber + "]");
        this.m_QasErrorNumber = qasErrorNumber;
        this.errorDetail = errorDetail;
    }

    /**
     * @return If applicable, the QAS-specific error code. The error codes depend
     * on the underlying transport being used.
     */
    public int getErrorNumber() {
        return m_QasErrorNumber;
    }

    public String toString() {
        // Joins the class name and message with "@" instead of using the default Throwable format.
        return getClass().getName() + "@" + getMessage();
    }

    public String stackTraceToString() {
        StringWriter stringWriter = new StringWriter();
        printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public String errorDetail() {
        String detail = "";
        if (errorDetail == null) {
            return "";
        }
        // Each line ends with a newline, so details "a" and "b" give "a\nb\n".
        for (int i = 0; i < errorDetail.length; i++) {
            detail = detail + errorDetail[i] + "\n";
        }
        return detail;
    }

    public static QasException createFrom(QAFault fault) {
        int number;
        String message = fault.getErrorMessage();
        String [] detail = fault.getErrorDetail();
        // Named codes match case-insensitively, so "xml" also gives XML_PARSING_ERROR.
        if ("XML".equalsIgnoreCase(fault.getErrorCode())) {
            number = QasException.XML_PARSING_ERROR;
        }
        else if ("MQ".equalsIgnoreCase(fault.getErrorCode())) {
            number = QasException.WEBSPHERE_MQ_ERROR;
        }
        else if ("TCPIP".equalsIgnoreCase(fault.getErrorCode())) {
            number = QasException.TCPIP_ERROR;
        }
        else {
            try {
                // A numeric code is kept as-is, so "1002" becomes 1002, and codes 0 to 5 read the
                // same as the named constants.
                number = Integer.valueOf(fault.getErrorCode()).intValue();
            }
            catch (NumberFormatException nfe) {
                // A non-numeric code, null included, gives UNKNOWN_SERVER_ERROR and adds the raw
                // code to the message, so "Bad" with code "ABC" becomes "Bad (ABC)".
                number = QasException.UNKNOWN_SERVER_ERROR;
                message = message + " (" + fault.getErrorCode() + ")";
            }
        }
        return new QasException(message, number, detail);
    }
}
