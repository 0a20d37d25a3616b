/*
 * Holds the user id and token that FacehubApi.init reads from settings; both are set once and only
 * read afterwards.
 */
package com.bellatec.facehub.modul;

/**
 * The signed-in user.
 */
public class User {

    private String mId;
    private String mToken;

    public User(String id, String token) {
        mId = id;
        mToken = token;
    }

    public String getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }
}
