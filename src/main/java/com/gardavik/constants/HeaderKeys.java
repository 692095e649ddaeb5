package com.gardavik.constants;

public class HeaderKeys {
    public static final String CUSTOM_HEADER = "X-Client-App";
}
