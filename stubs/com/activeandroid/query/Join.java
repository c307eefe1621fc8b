/*
 * Stand-in for ActiveAndroid's Join, which no registry serves: an INNER JOIN of a From query.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Join {

    private final From mFrom;
    private final Class<? extends Model> mTable;

    Join(From from, Class<? extends Model> table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String on) {
        return mFrom.addJoin(" INNER JOIN " + ActiveAndroid.getTableName(mTable) + " ON " + on);
    }
}
