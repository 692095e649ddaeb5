package com.gardavik.model;

/**
 * The "app_details" object a reply may carry; nothing in it is read yet.
 */
public class AppDetails {
}
