package com.cyou.rampage_android_sdk.config;

import java.util.HashMap;

/**
 * Stand-in for Changyou Rampage's user info and its Builder: the SDK is not here. It keeps what
 * the builder was given, in public fields a test can read.
 */
public class RampageUserInfo {

    public final String account;
    public final int vipLevel;
    public final HashMap<String, String> extendInfo;

    public RampageUserInfo(String account, int vipLevel, HashMap<String, String> extendInfo) {
        this.account = account;
        this.vipLevel = vipLevel;
        this.extendInfo = extendInfo;
    }

    public static class Builder {

        public String account;
        public int vipLevel;
        public HashMap<String, String> extendInfo;

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setExtendInfo(HashMap<String, String> extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public RampageUserInfo build() {
            return new RampageUserInfo(account, vipLevel, extendInfo);
        }
    }
}
