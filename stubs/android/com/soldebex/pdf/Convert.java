// Stand-in for com.soldebex.pdf.Convert of the PDF SDK, which can't be had: officeToPdf reads the
// text of a Word file with Apache POI (.doc: HWPF, .docx: XWPF) and iText 5 writes it as PDF pages.
package com.soldebex.pdf;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.soldebex.common.PDFNetException;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Convert {

    /**
     * Converts the Word document at inputPath and appends its pages to doc. The format is taken
     * from the file's content, not its name. Conversion options (callers pass null) are not read.
     */
    public static void officeToPdf(PDFDoc doc, String inputPath, Object options) throws PDFNetException {
        String text;
        try (InputStream in = FileMagic.prepareToCheckMagic(new FileInputStream(inputPath))) {
            FileMagic magic = FileMagic.valueOf(in);
            if (magic == FileMagic.OLE2) {
                try (WordExtractor extractor = new WordExtractor(new HWPFDocument(in))) {
                    text = extractor.getText();
                }
            } else if (magic == FileMagic.OOXML) {
                try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    text = extractor.getText();
                }
            } else {
                throw new PDFNetException("Not a Word document (" + magic + "): " + inputPath);
            }
        } catch (IOException | RuntimeException e) {
            throw new PDFNetException("Could not read " + inputPath + ": " + e.getMessage(), e);
        }
        doc.appendPages(writePdf(text));
    }

    /**
     * One paragraph per line of text; a form feed (Word's page break) starts a new page. Word's
     * line break (vertical tab) becomes a line end, and other control marks (cell and field marks)
     * are dropped. A document without text still gives one blank page.
     */
    private static byte[] writePdf(String text) throws PDFNetException {
        String normalized = text.replace("\r\n", "\n").replace('\r', '\n').replace('\u000b', '\n')
                .replaceAll("[\\x00-\\x08\\x0e-\\x1f]", "");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document document = new Document(PageSize.A4);
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            for (String line : normalized.split("\n", -1)) {
                String[] pages = line.split("\f", -1);
                for (int i = 0; i < pages.length; i++) {
                    if (i > 0) {
                        document.newPage();
                    }
                    if (pages[i].trim().isEmpty()) {
                        document.add(Chunk.NEWLINE);
                    } else {
                        document.add(new Paragraph(pages[i]));
                    }
                }
            }
            writer.setPageEmpty(false);
            document.close();
            return out.toByteArray();
        } catch (DocumentException e) {
            throw new PDFNetException("Could not write the PDF: " + e.getMessage(), e);
        }
    }
}
