package app.core;

/** A one-shot result callback: a click, a load or an animation ends and reports whether it went well. */
public interface ClickCallback {
    void callback(boolean isOk);
}
