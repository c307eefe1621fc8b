/*
 * Stand-in for ActiveAndroid's From, which no registry serves: builds the SELECT of one Model
 * table's rows, with its joins, where clause (values bound as parameters) and order, and runs it.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final StringBuilder mJoins = new StringBuilder();
    private String mWhere;
    private String[] mArguments = new String[0];
    private String mOrderBy;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(this, table);
    }

    From addJoin(String join) {
        mJoins.append(join);
        return this;
    }

    public From where(String clause, Object... arguments) {
        mWhere = clause;
        mArguments = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            if (argument instanceof Boolean) {
                argument = (Boolean) argument ? 1 : 0;
            } else if (argument instanceof Model) {
                argument = ((Model) argument).getId();
            }
            mArguments[i] = String.valueOf(argument);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query("");
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        String table = ActiveAndroid.getTableName(mType);
        String sql = "SELECT " + table + ".* FROM " + table + mJoins
                + (mWhere != null ? " WHERE " + mWhere : "")
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "") + limit;
        List<T> rows = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, mArguments);
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.fromCursor(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
