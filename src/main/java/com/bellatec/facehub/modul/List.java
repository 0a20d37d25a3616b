/*
 * Holds a list id with its emoticons in order; ListDAO rebuilds it from stored rows, and the list
 * API replies are read into it by Gson.
 */
package com.bellatec.facehub.modul;

import java.util.ArrayList;

/**
 * A named list of emoticons, such as "hot".
 */
public class List {

    public String id;
    private ArrayList<Emoticon> emoticons;

    /**
     * Keeps the given ArrayList itself, not a copy.
     */
    public List(String id, ArrayList<Emoticon> emoticons) {
        this.id = id;
        this.emoticons = emoticons;
    }

    public ArrayList<Emoticon> getEmoticons() {
        return emoticons;
    }

    public int getCount() {
        return emoticons.size();
    }

    public Emoticon getEmotcionAt(int i) {
        return emoticons.get(i);
    }
}
