/*
 * Tests the applet jracb against Page, which acts as the browser's window and embeds a Player, by
 * capturing what both print and checking that the expected lines come in order. A page request is
 * setSrc, then setPlayPosition, then ProcessIdle calls. A limit of REQUEST_IDLE lets the next
 * request arrive while the clip still plays, and Integer.MAX_VALUE plays it to its end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class jracbTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** Runs the code and answers what it printed. */
  static String printed(Runnable code) {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush puts each println into the buffer at once, and the finally restores the real
    // stream even when the code throws.
    System.setOut(new PrintStream(bytes, true));
    try { code.run(); }
    finally { System.setOut(out); }
    return bytes.toString();
  }

  /** Fails unless the lines stand in the text in this order. */
  static void assertInOrder(String text, String... lines) {
    int at = 0;
    for (String line : lines) {
      // Searching from just past the previous match makes order matter while other lines may fall
      // between; the added newline keeps a line from matching the start of a longer one.
      int found = text.indexOf(line + "\n", at);
      assertTrue(line + "\n--- not found after:\n" + text.substring(at), found >= 0);
      at = found + line.length();
    }
  }

  @Test
  public void initAdvisesThePlugInOrFallsBack() {
    Page page = new Page(true);
    jracb applet = page.load();
    // init takes document.javademo as its player, advises itself in the V6 slot and turns
    // AutoGoToURL off, which Player starts as true; without the plug-in javademo is null and ra
    // stays null.
    assertSame(page.player, applet.ra);
    assertSame(applet, page.player.GetObserverV6());
    assertFalse(page.player.GetAutoGoToURL());
    assertNull(new Page(false).load().ra);
  }

  @Test
  public void requestLoadsPausesSeeksAndPlaysOn() throws Exception {
    String clip = RAPlayerTest.clip(dir, "a.wav", 5000);
    Page page = new Page(true);
    jracb applet = page.load();
    String out = printed(() -> {
      page.request(applet, clip, "1500", Page.REQUEST_IDLE);
      page.request(applet, clip, "500", Integer.MAX_VALUE);
    });
    // The first request starts play (states 1, 2, 3, the menu disabled until 3), pauses after the
    // first tick at 100, seeks to 1500 and resumes, so the next tick reports 1600; twenty idle
    // calls end long before the 50 ticks of 5000 ms, so the second request finds it playing, seeks
    // to 500 and goes on to 600 and the end.
    assertInOrder(out,
        "player: OnPlayStateChange 1", "page: menu disabled",
        "player: OnPlayStateChange 2", "page: menu disabled",
        "player: OnPlayStateChange 3", "page: menu enabled",
        "player: OnPosLength 100 5000", "player: OnPlayStateChange 4",
        "player: OnPlayStateChange 5", "page: menu disabled",
        "player: OnPlayStateChange 4", "page: menu enabled",
        "player: OnPlayStateChange 3", "player: OnPosLength 1600 5000",
        "player: OnPlayStateChange 4", "player: OnPlayStateChange 5", "player: OnPlayStateChange 4",
        "player: OnPlayStateChange 3", "player: OnPosLength 600 5000",
        "player: OnPlayStateChange 0", "page: __updateAccount[]");
  }

  @Test
  public void withoutPlugInTheRequestGoesThroughThePageScripts() throws Exception {
    String clip = RAPlayerTest.clip(dir, "a.wav", 2000);
    Page page = new Page(false);
    jracb applet = page.load();
    String out = printed(() -> page.request(applet, clip, "1500", Integer.MAX_VALUE));
    // With ra null, the play-state query, source, play, pause and seek go through the page's
    // script functions, while the player's events still reach the applet through the slot load
    // filled.
    assertInOrder(out,
        "page: __getPlayState[]", "page: __setSource[" + clip + "]", "page: __doPlay[]",
        "player: OnPosLength 100 2000", "page: __doPause[]",
        "page: __setPosition[1500]", "player: OnPlayStateChange 5",
        "page: __doPlay[]", "player: OnPosLength 1600 2000",
        "player: OnPlayStateChange 0", "page: __updateAccount[]");
  }

  @Test
  public void badPositionsNewSourcesAndStops() throws Exception {
    String a = RAPlayerTest.clip(dir, "a.wav", 5000);
    String b = RAPlayerTest.clip(dir, "b.wav", 1000);
    Page page = new Page(true);
    jracb applet = page.load();
    String out = printed(() -> {
      page.request(applet, a, "1.5", Integer.MAX_VALUE);
      assertEquals(0, applet.NewPos);
      page.request(applet, a, "4500", Integer.MAX_VALUE);
      assertEquals(4500, applet.NewPos);
      page.request(applet, a, "500", Page.REQUEST_IDLE);
      page.request(applet, b, "300", Integer.MAX_VALUE);
    });
    // The bad position prints Error in pos. and leaves NewPos 0; setting b stops a, which sends
    // state 0 before b's first tick, and b's seek to 300 makes its next tick 400.
    assertInOrder(out, "Error in pos.", "player: OnPlayStateChange 0", "player: OnPosLength 600 5000",
        "player: OnPlayStateChange 0", "player: OnPosLength 100 1000", "player: OnPosLength 400 1000",
        "player: OnPlayStateChange 0");
    assertEquals(300, applet.NewPos);

    page.request(applet, b, "800", Integer.MAX_VALUE);
    assertEquals(0, applet.PrevPos);
    assertEquals(0, applet.NewPos);
    // Played to its end from 800, the request leaves both positions at 0 and needLoad at 1.
    assertEquals(1, applet.needLoad);
  }

  @Test
  public void goToURLReachesThePage() {
    jracb applet = new Page(true).load();
    String out = printed(() -> applet.onGoToURL("clip.html", "_blank"));
    // The URL and target pass through unchanged as the script function's two arguments.
    assertTrue(out.contains("page: __DoGoToURL[clip.html, _blank]"));
  }
}
