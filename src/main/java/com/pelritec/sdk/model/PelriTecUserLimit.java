/*
 * Holds the allowed length ranges and hint texts for user names and passwords. Each range defaults
 * to 6 to 20. setNameLimit and setPwdLimit parse a JSON string whose "length" is "min,max" and
 * whose "msg" is the hint. They apply the bounds only when those bounds pass simple checks, and
 * they always replace the hint.
 */
package com.pelritec.sdk.model;

import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PelriTecUserLimit implements Serializable {
    // user name
    public int unameLenMax = 20;
    public int unameLenMin = 6;
    public String unameTip;
    //pwd
    public int pwdLenMax = 20;
    public int pwdLenMin = 6;
    public String pwdTip;

    public int getPwdLenMax() {
        return pwdLenMax;
    }

    public int getPwdLenMin() {
        return pwdLenMin;
    }

    public String getPwdTip() {
        return pwdTip;
    }


    //username getter
    public int getUnameLenMax() {
        return unameLenMax;
    }

    public int getUnameLenMin() {
        return unameLenMin;
    }

    public String getUnameTip() {
        return unameTip;
    }

    /**
     * A blank input leaves everything unchanged. For example, {"length":"4,16","msg":"hint"} sets
     * the limits to 4 to 16.
     */
    public void setNameLimit(String nameLimit) {
        if (ViewUtils.isBlank(nameLimit)) {
            return;
        }
        JSONObject unameJson = ResourceUtil.parseJsonObject(nameLimit);
        String length = ResourceUtil.getJsonString(unameJson, "length");
        String nameTip = ResourceUtil.getJsonString(unameJson, "msg");
        // The length must hold two comma-separated integers. A single number, or text that is not
        // a number, throws instead of being ignored.
        String[] lenSet = length.split(",");
        int minLen = Integer.valueOf(lenSet[0]);
        int maxLen = Integer.valueOf(lenSet[1]);
        // A minimum of 0 or below keeps the current minimum.
        if (minLen > 0) {
            setUnameLenMin(minLen);
        }
        // The maximum is compared with the parsed minimum, not the stored one. So "0,3" keeps the
        // minimum at 6 but sets the maximum to 3.
        if (maxLen > 0 && maxLen >= minLen) {
            setUnameLenMax(maxLen);
        }
        // The hint is replaced even when the JSON has no "msg".
        setUnameTip(nameTip);
    }

    public void setPwdLenMax(int pwdLenMax) {
        this.pwdLenMax = pwdLenMax;
    }

    public void setPwdLenMin(int pwdLenMin) {
        this.pwdLenMin = pwdLenMin;
    }

    /**
     * Uses the same "length" and "msg" format and the same checks as setNameLimit, but applies
     * them to the password fields.
     */
    public void setPwdLimit(String pwdLimit) {
        if (ViewUtils.isBlank(pwdLimit)) {
            return;
        }
        JSONObject pwdJson = ResourceUtil.parseJsonObject(pwdLimit);
        String length = ResourceUtil.getJsonString(pwdJson, "length");
        String pwdTip = ResourceUtil.getJsonString(pwdJson, "msg");
        String[] lenSet = length.split(",");
        int minLen = Integer.valueOf(lenSet[0]);
        int maxLen = Integer.valueOf(lenSet[1]);
        if (minLen > 0) {
            setPwdLenMin(minLen);
        }
        if (maxLen > 0 && maxLen >= minLen) {
            setPwdLenMax(maxLen);
        }
        setPwdTip(pwdTip);
    }

    public void setPwdTip(String pwdTip) {
        this.pwdTip = pwdTip;
    }

    public void setUnameLenMax(int unameLenMax) {
        this.unameLenMax = unameLenMax;
    }

    //username setter
    public void setUnameLenMin(int unameLenMin) {
        this.unameLenMin = unameLenMin;
    }

    public void setUnameTip(String unameTip) {
        this.unameTip = unameTip;
    }
}
