/*
 * Tests RAPlayer's two observer slots and, through Player, how calls that take text turn it into
 * numbers and how item checks follow the playlist entry. Clips are silent WAV files written into a
 * temporary folder. Playback moves on only when a test calls ProcessIdle, which answers false once
 * no event waits and nothing plays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RAPlayerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Writes a silent WAV clip of the given length, 8000 frames a second. */
    static String clip(TemporaryFolder dir, String name, int ms) throws Exception {
        File file = new File(dir.getRoot(), name);
        // Signed 8-bit mono at 8000 frames a second is one byte a frame and 8 frames a
        // millisecond, so 2000 ms gives 16000 bytes and frames, which Player reads back as 16000 *
        // 1000 / 8000 = 2000 ms.
        AudioInputStream silence = new AudioInputStream(new ByteArrayInputStream(new byte[ms * 8]),
                new AudioFormat(8000, 8, 1, true, false), ms * 8);
        AudioSystem.write(silence, AudioFileFormat.Type.WAVE, file);
        return file.getPath();
    }

    @Test
    public void firstObserverWinsInEachSlotAlone() {
        RAPlayer player = new RAPlayer();
        // The cast picks the RAObserver overload; a null observer is answered true yet leaves the
        // first slot empty.
        assertTrue(player.Advise((RAObserver) null));
        assertNull(player.GetObserver());
        RAObserver first = new RAObserver() {};
        assertTrue(player.Advise(first));
        assertFalse(player.Advise(new RAObserver() {}));
        assertSame(first, player.GetObserver());
        assertNull(player.GetObserverV6());

        assertTrue(player.AdviseG2(null));
        jracb applet = new jracb();
        // Given the applet, Advise fills the V6 slot that AdviseG2 left empty, and the first slot
        // keeps its observer.
        assertTrue(player.Advise(applet));
        assertFalse(player.AdviseG2(new jracb()));
        assertSame(applet, player.GetObserverV6());
        assertSame(first, player.GetObserver());
    }

    @Test
    public void numbersAsTextReachThePlayerAsNumbers() throws Exception {
        Player player = new Player();
        player.SetSource(clip(dir, "a.wav", 2000));
        assertTrue(player.SetPosition("1500"));
        assertEquals(1500, player.GetPosition());
        player.SetVolume("70");
        assertEquals(70, player.GetVolume());
        player.SetNumLoop("2");
        assertEquals(2, player.GetNumLoop());
        player.SetVideoState("1");
        assertEquals(1, player.GetVideoState());
        player.SetContextMenuItem("3", true);
        assertTrue(player.GetContextMenuItem("3"));
        assertEquals("a.wav", player.GetEntryTitle("0"));
        assertEquals("", player.GetEntryAuthor("0") + player.GetEntryCopyright("0") + player.GetEntryAbstract("0"));
        assertEquals("file", player.GetSourceTransport("0"));
        while (player.ProcessIdle());

        // Null, empty, a decimal and 2^31, one past Integer.MAX_VALUE, each fail to parse; the
        // unchanged position and the false ProcessIdle below show none reached the player, since a
        // seek queues state changes.
        for (String text : new String[] {null, "", "1.5", "2147483648"}) {
            try {
                player.SetPosition(text);
                fail(text);
            } catch (NumberFormatException e) {
            }
        }
        assertEquals(1500, player.GetPosition());
        assertFalse(player.ProcessIdle());
    }

    @Test
    public void itemChecksAnswerAsEntryChecks() throws Exception {
        clip(dir, "a.wav", 300);
        clip(dir, "b.wav", 300);
        File list = dir.newFile("list.ram");
        Files.write(list.toPath(), List.of("a.wav", "b.wav"));
        Player player = new Player();
        player.SetSource(list.getPath());
        player.DoPlay();
        assertTrue(player.HasNextItem());
        assertFalse(player.HasPrevItem());
        while (player.ProcessIdle());
        // At the end of the first clip ProcessIdle moves to entry 1, and at the end of the last it
        // stops without moving back, so entry 1 of 2 has a previous item and no next one.
        assertFalse(player.HasNextItem());
        assertTrue(player.HasPrevItem());
    }

    @Test
    public void defaultObserverPrintsTheWindowName() {
        Page page = new Page(true);
        assertTrue(jracbTest.printed(() -> page.player.CreateDefaultObserver(page)).contains("name = main."));
    }
}
