/*
 * Stand-in for ActiveAndroid's Select, which no registry serves: starts a query for Model rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
