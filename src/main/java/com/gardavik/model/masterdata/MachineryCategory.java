package com.gardavik.model.masterdata;

import com.gardavik.model.NamedItem;

/**
 * A machinery category, by id and name.
 */
public class MachineryCategory extends NamedItem {

    public MachineryCategory(int id, String name) {
        super(id, name);
    }
}
