package com.hywx.sdkconnector;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends SDK events to the game's "Main" object in Unity; the values go as one JSON object.
 */
public class Connector {

    public static void unity3dSendMessageToMain(String method, Map<String, String> values) {
        String message = values == null ? "" : new JSONObject(values).toString();
        UnityPlayer.UnitySendMessage("Main", method, message);
    }
}
