package netscape.plugin;

import netscape.javascript.JSObject;

/**
 * Stand-in for the web browser's base class of a plug-in's Java object, which can't be had here.
 */
public class Plugin {
    /** The window of the page that embeds the plug-in: the open page's. */
    public JSObject getWindow() {
        return JSObject.getWindow(null);
    }
}
