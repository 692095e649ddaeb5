package com.gardavik.model.category;

import com.gardavik.model.NamedItem;

/**
 * A category (department) of store items, by id and name.
 */
public class Category extends NamedItem {

    public Category(int id, String name) {
        super(id, name);
    }
}
