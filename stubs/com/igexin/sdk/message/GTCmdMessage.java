// Stand-in for Getui's command result message (see com/igexin/sdk/PushManager.java); the app sends no commands, so none is made.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
