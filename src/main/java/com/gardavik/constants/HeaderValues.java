package com.gardavik.constants;

public class HeaderValues {
    public static final String CUSTOM_HEADER = "demohrm-android";
}
