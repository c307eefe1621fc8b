/*
 * Stand-in for the Radaee PDF renderer's ReaderController, which no registry serves: a plain View
 * that draws nothing.
 */
package com.radaee.reader;

import android.content.Context;
import android.view.View;

import com.radaee.pdf.Document;

public class ReaderController extends View {

    public ReaderController(Context context) {
        super(context);
    }

    public void open(Document document) {
    }

    public void close() {
    }
}
