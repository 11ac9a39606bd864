package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the web browser's LiveConnect class JSObject, which can't be had here: a script
 * object of the page, with just the members this project calls. One page is open at a time.
 */
public abstract class JSObject {
    private static JSObject window;

    /** Makes this the window of the page that is open. */
    protected void open() {
        window = this;
    }

    /** The window of the page that holds the applet: the open page's. */
    public static JSObject getWindow(Applet applet) {
        return window;
    }

    public abstract Object getMember(String name);

    /** Calls the script function with the arguments and answers its result. */
    public abstract Object call(String name, Object[] args);

    public abstract Object eval(String script);
}
