/*
 * Holds account and session fields. All eight strings start as empty strings rather than null:
 * five at declaration and three in the constructor.
 */
package com.pelritec.ui;

public class SdkConfig {
    public String userName = "";
    public String password = "";
    public String token = "";
    public String nickname = "";
    public String sessionId;
    public String ext;
    public String extra;
    public String openId = "";

    public SdkConfig() {
        StringUtils.getCurrentTimestamp();
        sessionId = "";
        ext = "";
        extra = "";
    }
}
