package com.bellatec.facehub.modul;

import java.util.EnumMap;
import java.util.Map;

/**
 * An emoticon with a picture URL and, once downloaded, a local file for each size.
 */
public class Emoticon {

    public enum Size { FULL, MEDIUM }

    public String id;
    public String name;
    private Map<Size, String> urls = new EnumMap<>(Size.class);
    private Map<Size, String> paths = new EnumMap<>(Size.class);

    public void setFileUrl(Size size, String url) {
        urls.put(size, url);
    }

    public String getFileUrl(Size size) {
        return urls.get(size);
    }

    public void setFilePath(Size size, String path) {
        paths.put(size, path);
    }

    /**
     * The FULL file when there is one, else the MEDIUM one, else null.
     */
    public String getAutoPath() {
        String full = paths.get(Size.FULL);
        return full != null ? full : paths.get(Size.MEDIUM);
    }
}
