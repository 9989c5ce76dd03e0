package com.brivirel.android.config;

/**
 * Section of the web module (com.brivirel.android.web), which this app does not ship; nothing of
 * it is read here.
 */
public class WebConfig {
}
