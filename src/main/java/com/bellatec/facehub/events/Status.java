package com.bellatec.facehub.events;

/**
 * Outcome of a request posted with a ResultEvent.
 */
public class Status {

    public enum Type { ok, fail }

    public Type type;

    public Status(Type type) {
        this.type = type;
    }
}
