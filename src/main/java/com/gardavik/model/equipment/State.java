package com.gardavik.model.equipment;

import com.gardavik.model.NamedItem;

/**
 * A state a machine or plant can be put in (working, breakdown, idle, ...).
 */
public class State extends NamedItem {

    public State(int id, String name) {
        super(id, name);
    }
}
