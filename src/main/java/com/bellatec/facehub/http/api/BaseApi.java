package com.bellatec.facehub.http.api;

import com.bellatec.facehub.interfaces.ResultHandlerInterface;
import com.bellatec.facehub.modul.Emoticon;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * Requests and picture downloads shared by the API classes. Every failure goes to onError.
 */
public class BaseApi {

    public static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private static final Gson GSON = new Gson();

    /**
     * GETs the server's path and answers with the JSON reply read as type.
     */
    void get(String path, RequestParams params, final Type type, final ResultHandlerInterface handler) {
        CLIENT.get(FacehubApi.getApi().getServer() + path, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                handler.onResponse(GSON.fromJson(body, type));
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable t) {
                handler.onError(new Exception(t));
            }
        });
    }

    /**
     * Saves the picture of that size in the app's storage, sets it on the emoticon and answers
     * with the same emoticon.
     */
    public void download(final Emoticon emoticon, final Emoticon.Size size, final ResultHandlerInterface handler) {
        File file = new File(FacehubApi.getApi().getContext().getFilesDir(), emoticon.id + "_" + size + ".png");
        CLIENT.get(emoticon.getFileUrl(size), new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int status, Header[] headers, File file) {
                emoticon.setFilePath(size, file.getPath());
                handler.onResponse(emoticon);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable t, File file) {
                handler.onError(new Exception(t));
            }
        });
    }
}
