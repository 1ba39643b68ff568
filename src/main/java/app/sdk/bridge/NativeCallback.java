/*
 * Contract that lets native code invoke a named JavaScript function with string data.
 */
package app.sdk.bridge;

/**
 * description: 用于本地调用js
 */
public interface NativeCallback {
    void callWeb(String function, String data);
}
