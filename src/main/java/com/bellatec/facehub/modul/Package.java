package com.bellatec.facehub.modul;

/**
 * An emoticon package with its cover.
 */
public class Package {

    public String id;
    public String name;
    public Emoticon cover_detail;
    /** Local file of the downloaded cover. */
    public String file_path;

    /**
     * A package's cover, with the URLs as the server sends them.
     */
    public static class Emoticon extends com.bellatec.facehub.modul.Emoticon {
        public String medium_url;
        public String full_url;
    }
}
