package com.gardavik.model.masterdata.service;

import com.gardavik.model.NamedItem;

/**
 * A kind of service (oil change, overhaul, ...), by id and name.
 */
public class ServiceType extends NamedItem {

    public ServiceType(int id, String name) {
        super(id, name);
    }
}
