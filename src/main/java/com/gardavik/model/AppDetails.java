package com.gardavik.model;

/**
 * The app details the server sends with some answers: the current version code, whether an
 * update is forced and whether maintenance is going on (the fields of BaseRecord).
 */
public class AppDetails extends BaseRecord {
}
