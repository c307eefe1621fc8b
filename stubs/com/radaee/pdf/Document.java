/*
 * Stand-in for the Radaee PDF renderer's Document, which no registry serves: it renders nothing and
 * only checks that the stream holds a PDF.
 */
package com.radaee.pdf;

import com.radaee.util.PDFAssetStream;

import java.nio.charset.StandardCharsets;

public class Document {

    /**
     * 0 when the stream starts with the PDF header, -3 (damaged or not a PDF) otherwise.
     */
    public int OpenStream(PDFAssetStream stream, String password) {
        byte[] header = new byte[5];
        boolean pdf = stream.read(header) == header.length
                && "%PDF-".equals(new String(header, StandardCharsets.US_ASCII));
        return pdf ? 0 : -3;
    }

    public void Close() {
    }
}
