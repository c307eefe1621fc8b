/*
 * Stand-in for the Radaee PDF renderer's PDFAssetStream, which no registry serves: a stream on an
 * asset file.
 */
package com.radaee.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PDFAssetStream {

    private InputStream mStream;

    /**
     * False when the asset can't be opened.
     */
    public boolean open(AssetManager assets, String path) {
        try {
            mStream = assets.open(path);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The number of bytes read into buffer, or -1 at the end or on an error.
     */
    public int read(byte[] buffer) {
        try {
            return mStream.read(buffer);
        } catch (IOException e) {
            return -1;
        }
    }

    public void close() {
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException e) {
            // Nothing left to release.
        }
        mStream = null;
    }
}
