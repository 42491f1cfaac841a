package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer: the engine itself is not here. UnitySendMessage
 * prints each message and keeps it, so that a run or a test can read what the game was told.
 */
public class UnityPlayer {

    public static final List<String> messages = new ArrayList<String>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
        messages.add(message);
    }
}
