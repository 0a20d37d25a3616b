/*
 * Carries the type, outcome, emoticons and page of a search request to EventBus subscribers. On
 * failure results is null, and page still names the page that was asked for.
 */
package com.bellatec.facehub.events;

import com.bellatec.facehub.modul.Emoticon;

import java.util.List;

/**
 * Result of a request, posted on EventBus.
 */
public class ResultEvent {

    public enum Type { search }

    public Type type;
    public Status status;
    public List<Emoticon> results;
    public int page;

    public ResultEvent(Type type, Status status, List<Emoticon> results, int page) {
        this.type = type;
        this.status = status;
        this.results = results;
        this.page = page;
    }
}
