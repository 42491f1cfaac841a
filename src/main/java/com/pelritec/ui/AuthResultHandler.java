package com.pelritec.ui;

public class AuthResultHandler extends ResponseCallback {
    public final UserApi api;
    public final ResultCallback callback;

    public AuthResultHandler(UserApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseData response) {
        PelriTecResponseParser parser = new PelriTecResponseParser();
        parser.parse(response.getBodyText());
        // User info is applied to api before the callback sees parser.result.
        UserApi.applyUserInfo(api, parser);
        if (callback != null) {
            callback.send(parser.result);
        }
    }
}
