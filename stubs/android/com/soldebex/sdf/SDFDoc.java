// Stand-in for com.soldebex.sdf.SDFDoc of the PDF SDK, which can't be had: only the nested SaveMode
// that PDFDoc.save takes.
package com.soldebex.sdf;

public class SDFDoc {

    /**
     * How PDFDoc.save writes the file. INCREMENTAL appends changes to the file a document was read
     * from; a document built in memory has no such file, so its whole content is written.
     */
    public enum SaveMode {
        INCREMENTAL
    }
}
