package com.bellatec.facehub.interfaces;

/**
 * Answer of a server call or a download.
 */
public interface ResultHandlerInterface {

    void onResponse(Object response);

    void onError(Exception e);
}
