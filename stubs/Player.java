import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Queue;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stand-in for the native player plug-in, which binds RAPlayer's native methods and can't be had
 * here. It plays a local WAV clip, or a .ram playlist with one clip a line, without sound: each
 * ProcessIdle moves the position on by a tick. Like the plug-in, it never calls the observer from
 * inside a call made to it: events wait in a queue, and each ProcessIdle delivers the next one.
 * Play states: 0 stopped, 1 contacting, 2 buffering, 3 playing, 4 paused, 5 seeking.
 */
public class Player extends RAPlayer {
    /** How far one ProcessIdle moves the position while playing, in ms. */
    static final int TICK = 100;

    private final List<File> clips = new ArrayList<>();
    private final List<Integer> lengths = new ArrayList<>();
    private final Queue<Runnable> events = new ArrayDeque<>();
    private final BitSet contextMenu = new BitSet();
    private int entry, position, state, ticks, volume, numLoop, videoState;
    private boolean autoGoToURL = true;

    /** Queues an event for the observer in the V6 slot, printed when it is sent. */
    private void send(String event, Consumer<RMObserver> delivery) {
        events.add(() -> {
            System.out.println("player: " + event);
            RMObserver observer = GetObserverV6();
            if (observer != null) delivery.accept(observer);
        });
    }

    private void changeState(int newState) {
        state = newState;
        send("OnPlayStateChange " + newState, observer -> observer.OnPlayStateChange(0, newState));
    }

    /** Stops what plays and loads a WAV clip or a .ram playlist; one that can't be read is an error. */
    public boolean SetSource(String source) {
        if (state != 0) changeState(0);
        clips.clear();
        lengths.clear();
        entry = 0;
        position = 0;
        try {
            File file = new File(source);
            List<File> files = new ArrayList<>();
            if (source.endsWith(".ram")) {
                for (String line : Files.readAllLines(file.toPath()))
                    if (!line.isBlank()) files.add(file.toPath().resolveSibling(line.trim()).toFile());
            } else files.add(file);
            for (File clip : files) {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(clip);
                lengths.add((int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()));
                clips.add(clip);
            }
            return true;
        } catch (IOException | UnsupportedAudioFileException e) {
            clips.clear();
            lengths.clear();
            String message = source + ": " + e.getMessage();
            send("OnErrorMessage " + message, observer -> observer.OnErrorMessage((short) 0, 0, 0, message, "", message));
            return false;
        }
    }

    public boolean DoPlay() {
        if (clips.isEmpty()) return false;
        if (state == 0) {
            changeState(1);
            changeState(2);
        }
        if (state != 3) changeState(3);
        return true;
    }

    public boolean DoPause() {
        if (state == 3) changeState(4);
        return true;
    }

    /** Seeks: state 5, then back to the state it was in, at the new position. */
    public boolean SetPosition(int position) {
        int was = state;
        changeState(5);
        this.position = position;
        changeState(was);
        return true;
    }

    public int GetPosition() { return position; }
    public int GetPlayState() { return state; }

    /**
     * Delivers the next event, or with none waiting while playing moves the position on by a tick
     * and reports it; at the end of a clip it goes on with the next entry, or stops after the last.
     * Answers whether it did anything.
     */
    public boolean ProcessIdle() {
        if (events.isEmpty() && state == 3) {
            ticks++;
            int length = lengths.get(entry);
            int at = position = Math.min(position + TICK, length);
            send("OnPosLength " + at + " " + length, observer -> observer.OnPosLength(at, length));
            if (at == length) {
                position = 0;
                if (HasNextEntry()) entry++;
                else changeState(0);
            }
        }
        Runnable event = events.poll();
        if (event == null) return false;
        event.run();
        return true;
    }

    public boolean HasNextEntry() { return entry + 1 < clips.size(); }
    public boolean HasPrevEntry() { return entry > 0; }

    public String GetEntryTitle(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index).getName() : "";
    }
    /** A clip carries no author, copyright or abstract. */
    public String GetEntryAuthor(int index) { return ""; }
    public String GetEntryCopyright(int index) { return ""; }
    public String GetEntryAbstract(int index) { return ""; }
    /** Every source is a local file. */
    public String GetSourceTransport(int index) {
        return index >= 0 && index < clips.size() ? "file" : "";
    }

    /** Ticks played so far. */
    public int GetPacketsTotal() { return ticks; }
    public boolean SetAutoGoToURL(boolean value) { autoGoToURL = value; return true; }
    public boolean GetAutoGoToURL() { return autoGoToURL; }
    public boolean SetVolume(int volume) { this.volume = volume; return true; }
    public int GetVolume() { return volume; }
    public boolean SetNumLoop(int count) { numLoop = count; return true; }
    public int GetNumLoop() { return numLoop; }
    public boolean SetVideoState(int state) { videoState = state; return true; }
    public int GetVideoState() { return videoState; }
    public boolean SetContextMenuItem(int item, boolean value) { contextMenu.set(item, value); return true; }
    public boolean GetContextMenuItem(int item) { return contextMenu.get(item); }
}
