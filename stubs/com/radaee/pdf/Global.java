/*
 * Stand-in for the Radaee PDF renderer's Global, which no registry serves: the renderer has nothing
 * to set up or clean here.
 */
package com.radaee.pdf;

import android.content.Context;

public final class Global {

    private Global() {
    }

    public static void Init(Context context) {
    }

    public static void RemoveTmp() {
    }
}
