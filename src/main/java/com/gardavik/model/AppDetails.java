package com.gardavik.model;

/**
 * The "app_details" part of a reply, which view models pass on as it came.
 */
public class AppDetails {
}
