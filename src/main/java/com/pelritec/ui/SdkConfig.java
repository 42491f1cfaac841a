package com.pelritec.ui;

public class SdkConfig {
    public String userName = "";
    public String password = "";
    public String token = "";
    public String nickname = "";
    public String sessionId;
    public String ext;
    public String extra;

    public SdkConfig() {
        TimeUtils.getCurrentTimestamp();
        sessionId = "";
        ext = "";
        extra = "";
    }
}
