package com.pelritec.ui;

/**
 * One role row of the getinfo reply.
 */
public class UserItem {
    public String uid;
    public String sid;
    public String rname;
    public String level;
    public String profession;
    public String sname;
}
