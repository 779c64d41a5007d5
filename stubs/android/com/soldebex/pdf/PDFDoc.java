// Stand-in for com.soldebex.pdf.PDFDoc of the PDF SDK, which can't be had: an in-memory PDF
// document that Convert fills (iText 5 writes the pages) and save() writes to a file.
package com.soldebex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.SDFDoc;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFDoc {

    // The document as PDF bytes; null while it has no pages.
    private byte[] pdf;

    public PDFDoc() {
    }

    /** Adds the pages of a complete PDF after the pages the document already has. */
    void appendPages(byte[] pages) throws PDFNetException {
        if (pdf == null) {
            pdf = pages;
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document merged = new Document();
            PdfCopy copy = new PdfCopy(merged, out);
            merged.open();
            for (byte[] part : new byte[][]{pdf, pages}) {
                PdfReader reader = new PdfReader(part);
                copy.addDocument(reader);
                reader.close();
            }
            merged.close();
            pdf = out.toByteArray();
        } catch (IOException | DocumentException e) {
            throw new PDFNetException("Could not add pages: " + e.getMessage(), e);
        }
    }

    /**
     * Writes the document to path. This document lives in memory and was read from no file, so
     * an INCREMENTAL save has nothing to append to and writes the whole document. The progress
     * monitor (callers pass null) is not reported to.
     */
    public void save(String path, SDFDoc.SaveMode mode, Object progress) throws PDFNetException {
        if (pdf == null) {
            throw new PDFNetException("The document has no pages: " + path);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(pdf);
        } catch (IOException e) {
            throw new PDFNetException("Could not save " + path + ": " + e.getMessage(), e);
        }
    }
}
