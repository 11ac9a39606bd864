import java.util.Arrays;

import netscape.javascript.JSObject;

/**
 * Stand-in for the web browser's page that holds the applet jracb and embeds the player plug-in,
 * a Player, as document.javademo: this object is the page's window, and its script functions
 * drive the same Player. Each call the page gets is printed, one line each. Its main is the start:
 *
 *   Page [--no-plugin] SOURCE POSITION...
 *
 * loads the applet, then for each POSITION makes the page's request, setSrc(SOURCE) and
 * setPlayPosition(POSITION), and gives the player idle time. With --no-plugin the document has
 * no plug-in, and the applet goes through the page's script functions.
 */
public class Page extends JSObject {
    /** ProcessIdle calls after each request but the last, so that the next one comes while it plays. */
    static final int REQUEST_IDLE = 20;

    final Player player = new Player();
    private final boolean plugin;
    private final JSObject document = new JSObject() {
        public Object getMember(String name) {
            say("document." + name);
            return plugin && name.equals("javademo") ? player : null;
        }
        public Object call(String name, Object[] args) { return null; }
        public Object eval(String script) { return null; }
    };

    /** Opens the page, with the plug-in or without. */
    Page(boolean plugin) {
        this.plugin = plugin;
        open();
    }

    private static void say(String line) {
        System.out.println("page: " + line);
    }

    public Object getMember(String name) {
        say("window." + name);
        if (name.equals("document")) return document;
        return name.equals("name") ? "main" : null;
    }

    /** Runs the page's script functions. */
    public Object call(String name, Object[] args) {
        say(name + Arrays.toString(args));
        switch (name) {
            case "__setSource": return player.SetSource((String) args[0]);
            case "__doPlay": return player.DoPlay();
            case "__doPause": return player.DoPause();
            case "__setPosition": return player.SetPosition((String) args[0]);
            case "__getPlayState": return (double) player.GetPlayState();
            default: return null;
        }
    }

    /** Takes the one script jracb sends, EnableMenu(n): the page's menu is enabled unless n is 0. */
    public Object eval(String script) {
        if (script.startsWith("parent.menu.document.rpmenu.EnableMenu("))
            say(script.endsWith("(0)") ? "menu disabled" : "menu enabled");
        else say("eval " + script);
        return null;
    }

    /**
     * Loads the applet as the browser does. Without the plug-in the page's scripts hand the
     * player's events to it.
     */
    jracb load() {
        jracb applet = new jracb();
        applet.init();
        if (!plugin) player.AdviseG2(applet);
        return applet;
    }

    /**
     * Makes the page's request, setSrc then setPlayPosition, and gives the player idle time: at
     * most the given number of calls, or until it has nothing to do.
     */
    void request(jracb applet, String source, String position, int calls) {
        applet.setSrc(source);
        applet.setPlayPosition(position);
        for (int i = 0; i < calls && player.ProcessIdle(); i++);
    }

    public static void main(String[] args) {
        boolean plugin = args.length == 0 || !args[0].equals("--no-plugin");
        int source = plugin ? 0 : 1;
        if (args.length < source + 2) {
            System.out.println("usage: Page [--no-plugin] SOURCE POSITION...");
            System.exit(2);
        }
        Page page = new Page(plugin);
        jracb applet = page.load();
        for (int i = source + 1; i < args.length; i++)
            page.request(applet, args[source], args[i], i + 1 < args.length ? REQUEST_IDLE : Integer.MAX_VALUE);
    }
}
