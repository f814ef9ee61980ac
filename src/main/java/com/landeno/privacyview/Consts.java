/*
 * Holds the web addresses of the user agreement and the privacy policy pages.
 */
package com.landeno.privacyview;

public class Consts {

    public static final String agreeUrl = "http://www.appmaker.example/privacy/useragreement-2024.html";
    public static final String privacyUrl = "http://www.appmaker.example/privacy/privacy-2024.html";

}
