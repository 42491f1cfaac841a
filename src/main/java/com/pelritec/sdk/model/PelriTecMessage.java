/*
 * A serializable pair of an integer code and a message, with plain getters and setters.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;

public class PelriTecMessage implements Serializable {
    public int code;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
