package com.valsania.govinda.dabbu_uncle.config;

// The manifest's target blocks clear-text traffic, so remote images are asked for over https
public class UrlReplacements {

    public static final String[] ORIGINALS = {"http://"};
    public static final String[] REPLACEMENTS = {"https://"};
}
