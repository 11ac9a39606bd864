/**
 * Observer of the player plug-in's events, advised in RAPlayer's V6 slot. Each method answers
 * whether the event was taken.
 */
public interface RMObserver {
    boolean OnAuthorChange(String author);
    boolean OnBuffering(int flags, short percent);
    boolean OnClipOpen();
    boolean OnClipSizeChange(long width, long height);
    boolean OnContacting(String host);
    boolean OnCopyrightChange(String copyright);
    /**
     * Player sends this when a source can't be read: severity, rmaCode and userCode are 0,
     * moreInfoUrl is empty, and userString and errorString both hold the source path followed by
     * the error text.
     */
    boolean OnErrorMessage(short severity, int rmaCode, int userCode, String userString, String moreInfoUrl, String errorString);
    boolean OnKeyDown(int key);
    boolean OnKeyDown(int keyFlags, int key);
    boolean OnKeyPress(int key);
    boolean OnKeyPress(int keyFlags, int key);
    boolean OnKeyUp(int key);
    boolean OnKeyUp(int keyFlags, int key);
    boolean OnLButtonDblClk(int keyFlags, int x, int y);
    boolean OnLButtonDown(int keyFlags, int x, int y);
    boolean OnLButtonUp(int keyFlags, int x, int y);
    boolean OnLengthChange(long length);
    boolean OnMouseMove(int keyFlags, int x, int y);
    boolean OnMuteChange(boolean mute);
    /**
     * Player always passes slot 0; starting play from state 0 sends 1, 2 and then 3, and a seek
     * sends 5 and then the state it left.
     */
    boolean OnPlayStateChange(int slot, int state);
    /**
     * Both values are in milliseconds; Player sends one per playing tick, so a 5000 ms clip just
     * sought to 1500 reports 1600 5000 next.
     */
    boolean OnPosLength(int position, int length);
    boolean OnPostSeek(int oldTime, int newTime);
    boolean OnPreFetchComplete();
    boolean OnPreSeek(int oldTime, int newTime);
    boolean OnPresentationClosed();
    boolean OnPresentationOpened();
    boolean OnRButtonDblClk(int keyFlags, int x, int y);
    boolean OnRButtonDown(int keyFlags, int x, int y);
    boolean OnRButtonUp(int keyFlags, int x, int y);
    boolean OnResized(long width, long height);
    boolean OnStatisticsChanged();
    boolean OnStatsInfoChange(String stats);
    boolean OnStop();
    boolean OnTitleChange(String title);
    boolean OnVolume(int volume);
    boolean OnVolumeChange(int volume);
}
