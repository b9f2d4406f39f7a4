package com.selrivik.cavitydentalstaffagency.views.common;

/**
 * The API base URL ends in "/"; the web root that serves uploads/ is one folder above it. Runs and
 * tests set it with the system property agency.baseUrl, or here, before the application is created.
 */
public class Constants {
    public static String newBaseUrl = System.getProperty("agency.baseUrl", "http://agency.example/api/");
}
