/*
 * Parses an auth reply with PelriTecResponseParser, applies the parsed user info to the
 * AccountApiClient through applyUserInfo, and only afterwards passes parser.result to the
 * callback, so that step has already run by the time the callback fires.
 */
package com.pelritec.ui;

public class AuthResultHandler extends ResponseCallback {
    public final AccountApiClient api;
    public final ResultCallback callback;

    public AuthResultHandler(AccountApiClient api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
        PelriTecResponseParser parser = new PelriTecResponseParser();
        parser.parse(response.getBodyText());
        AccountApiClient.applyUserInfo(api, parser);
        if (callback != null) {
            callback.send(parser.result);
        }
    }
}
