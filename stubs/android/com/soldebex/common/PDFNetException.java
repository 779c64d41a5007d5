// Stand-in for com.soldebex.common.PDFNetException of the PDF SDK, which can't be had: the checked
// exception the stand-in PDFDoc/Convert throw and the first commit's com.soldebex.crypto classes declare.
package com.soldebex.common;

public class PDFNetException extends Exception {

    public PDFNetException(String message) {
        super(message);
    }

    public PDFNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
