package com.sobot.chat.api.model;

import java.util.Map;

/**
 * Stand-in for the Sobot SDK's Information, the data a chat is opened with: the SDK is not here.
 * It keeps what the setters are given, in public fields a test can read.
 */
public class Information {

    public String app_key;
    public String partnerid;
    public boolean showSatisfaction;
    public boolean showLeftBackPop;
    public int tranReceptionistFlag;
    public boolean artificialIntelligence;
    public int artificialIntelligenceNum;
    public boolean hideMenuSatisfaction;
    public Map<String, String> params;
    public String isVip;
    public String vip_level;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }

    public void setShowLeftBackPop(boolean showLeftBackPop) {
        this.showLeftBackPop = showLeftBackPop;
    }

    public void setTranReceptionistFlag(int tranReceptionistFlag) {
        this.tranReceptionistFlag = tranReceptionistFlag;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) {
        this.artificialIntelligenceNum = artificialIntelligenceNum;
    }

    public void setHideMenuSatisfaction(boolean hideMenuSatisfaction) {
        this.hideMenuSatisfaction = hideMenuSatisfaction;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
