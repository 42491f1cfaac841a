package com.pelritec.ui;

/**
 * One account of the userlist that the phone login returns.
 */
public class UserAccount {
    public String uid;
    public String uname;
    public String lastTime;
}
