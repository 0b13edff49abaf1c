/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.ds.DsPropertyDef.
 */
package com.telrator.common.ds;

/** The definition of one data source property: its name and type code (3 is a password). */
public class DsPropertyDef {
    private final String name;
    private final int type;

    public DsPropertyDef(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
