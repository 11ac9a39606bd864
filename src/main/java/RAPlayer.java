/*
 * Declares a Java peer for a browser media plug-in, in which nearly every method is native and
 * runs in the plug-in's native code, so Java and page script can drive playback, query clip data,
 * read statistics and toggle display options through one object. The few Java bodies do one of two
 * things: parse a String argument with Integer.parseInt and pass it to the matching int overload,
 * or forward one query to another. Two observer slots, one per observer interface, are each filled
 * once through Advise or AdviseG2 and read back through a getter.
 */
import netscape.javascript.JSObject;
import netscape.plugin.Plugin;

/**
 * Extends the LiveConnect plug-in peer, so getWindow() below returns the script window of the page
 * hosting the plug-in; jracb reaches an instance as a member of the page's document rather than
 * constructing one.
 */
public class RAPlayer extends Plugin {
    /**
     * Native methods have no Java body, so every result, including the boolean each setter
     * returns, comes from the plug-in's native code; calling one with no native implementation
     * bound throws UnsatisfiedLinkError.
     */
    public native boolean SetSource (String source);
    public native boolean SetControlString (String controls);
    public native boolean SetConsoleName (String name, boolean value );
    public native boolean SetConsole (String console);
    public native boolean SetAutoStart (boolean value);
    public native boolean SetNoLabels (boolean value);
    public native boolean DoPlayPause ();
    public native boolean DoPause ();
    public native boolean DoPlay ();
    public native boolean DoStop ();
    public native int GetPosition ();
    public native boolean SetPosition (int position);
    /**
     * String overload for callers such as page script that pass numbers as text: "1500" becomes
     * SetPosition(1500), while "1.5", "" or " 1500" make Integer.parseInt throw
     * NumberFormatException before the native call is reached.
     */
    public boolean SetPosition (String position) {
        return SetPosition(Integer.parseInt(position));
    }
    public native int GetLength ();
    public native int GetPlayState ();
    public native int GetStereoState ();
    public native String GetTitle ();
    public native String GetAuthor ();
    public native String GetCopyright ();
    public native boolean GetLiveState ();
    public native boolean IsZoomed ();
    public native boolean SetZoomed (boolean value);
    public native boolean DoNextItem ();
    public native boolean DoPrevItem ();
    public native boolean DoNextEntry ();
    public native boolean DoPrevEntry ();
    public native boolean CanPlayPause ();
    public native boolean CanStop ();
    public native boolean HasNextEntry ();
    public native boolean HasPrevEntry ();
    /**
     * Answers from HasNextEntry, so the item and entry queries always agree, while DoNextItem and
     * DoNextEntry remain separate native calls.
     */
    public boolean HasNextItem () {
        return HasNextEntry();
    }
    public boolean HasPrevItem () {
        return HasPrevEntry();
    }
    public native boolean SetVolume (int volume);
    /**
     * Text volume such as "75" is parsed and sent to the int overload; a null string makes
     * parseInt throw NumberFormatException.
     */
    public boolean SetVolume (String volume) {
        return SetVolume(Integer.parseInt(volume));
    }
    public native boolean SetMute (boolean value);
    public native boolean SetEnableContextMenu (boolean value);
    public native boolean GetEnableContextMenu ();
    public native boolean EnableMessageBox(boolean value);
    public native boolean SetEnableMessageBox(boolean value);
    public native boolean GetEnableMessageBox();
    public native int GetPacketsTotal();
    public native int GetPacketsReceived();
    public native int GetPacketsOutOfOrder();
    public native int GetPacketsMissing();
    public native int GetPacketsLate();
    public native int GetBandwidthAverage();
    public native int GetBandwidthCurrent();
    public native boolean AboutBox();
    public native boolean EditPreferences();
    public native boolean SetShowPreferences (boolean value);
    public native boolean HideShowStatistics();
    public native boolean IsStatisticsVisible();
    public native boolean IsDone();
    public native boolean StatusScanStart();
    public native boolean StatusScanEnd();
    public native boolean StatusScan(String status);
    public native boolean SetAutoGoToURL(boolean value);
    public native boolean GetAutoGoToURL();
    public native boolean ProcessIdle();
    public native boolean SetControls(String controls);
    public native  String GetVersionInfo();
    public native boolean GetPreFetch();
    public native boolean SetPreFetch(boolean value);
    public native boolean SetShuffle(boolean value);
    public native boolean GetShuffle();
    public native String GetSource();
    public native boolean CanPlay();
    public native boolean CanPause();
    public native boolean GetAutoStart();
    public native String GetBackgroundColor();
    public native boolean SetBackgroundColor(String color);
    public native boolean GetCenter();
    public native int GetClipHeight();
    public native int GetClipWidth();
    public native String GetConsole();
    public native boolean GetEnableDoubleSize();
    public native boolean GetEnableFullScreen();
    public native boolean GetEnableOriginalSize();
    public native String GetControls();
    public native boolean GetOriginalSize();
    public native boolean GetFullScreen();
    public native boolean GetDoubleSize();
    public native boolean GetMaintainAspect();
    public native boolean GetMute();
    public native boolean GetNoLabels();
    public native int GetNumLoop();
    public native boolean GetShowAbout();
    public native boolean GetShowPreferences();
    public native boolean GetShowStatistics();
    public native int GetVolume();
    public native boolean SetCenter(boolean value);
    public native boolean SetMaintainAspect(boolean value);
    public native boolean SetEnableOriginalSize(boolean value);
    public native boolean SetEnableDoubleSize(boolean value);
    public native boolean SetEnableFullScreen(boolean value);
    /**
     * Unlike the other setters, these three size calls take no argument; GetDoubleSize,
     * GetFullScreen and GetOriginalSize are the matching queries.
     */
    public native boolean SetDoubleSize();
    public native boolean SetFullScreen();
    public native boolean SetOriginalSize();
    public native boolean SetNoLogo(boolean value);
    public native boolean GetNoLogo();
    public native boolean SetNumLoop(int count);
    /**
     * Loop count as text: "3" forwards 3, while a value past Integer.MAX_VALUE such as
     * "3000000000" throws NumberFormatException instead of wrapping.
     */
    public boolean SetNumLoop(String count) {
        return SetNumLoop(Integer.parseInt(count));
    }
    public native boolean SetShowAbout(boolean value);
    public native boolean SetShowStatistics(boolean value);
    public native boolean SetWantKeyboardEvents(boolean value);
    public native boolean SetWantMouseEvents(boolean value);
    public native boolean SetWantErrors(boolean value);
    public native boolean GetWantKeyboardEvents();
    public native boolean GetWantMouseEvents();
    public native boolean GetWantErrors();
    public native int GetNumEntries();
    public native int GetCurrentEntry();
    public native String GetEntryTitle(int index);
    /**
     * The entry index overloads share one rule: parseInt does not trim, so " 2" throws while "2"
     * and "+2" both forward index 2; no range check is made in Java.
     */
    public String GetEntryTitle(String index) {
        return GetEntryTitle(Integer.parseInt(index));
    }
    public native String GetEntryAuthor(int index);
    public String GetEntryAuthor(String index) {
        return GetEntryAuthor(Integer.parseInt(index));
    }
    public native String GetEntryCopyright(int index);
    public String GetEntryCopyright(String index) {
        return GetEntryCopyright(Integer.parseInt(index));
    }
    public native String GetEntryAbstract(int index);
    public String GetEntryAbstract(String index) {
        return GetEntryAbstract(Integer.parseInt(index));
    }
    public native boolean SetCanSeek(boolean value);
    public native boolean GetCanSeek();
    public native int GetBufferingTimeElapsed();
    public native int GetBufferingTimeRemaining();
    public native int GetConnectionBandwidth();
    public native int GetPreferedLanguageID();
    public native String GetPreferedLanguageString();
    public native int GetUserCountryID();
    public native int GetNumSources();
    public native String GetSourceTransport(int index);
    public String GetSourceTransport(String index) {
        return GetSourceTransport(Integer.parseInt(index));
    }
    public native boolean SetVideoState(int state);
    public boolean SetVideoState(String state) {
        return SetVideoState(Integer.parseInt(state));
    }
    public native int GetVideoState();
    public native boolean GetContextMenu();
    public native boolean SetContextMenu(boolean value);
    public native boolean SetContextMenuItem(int item, boolean value);
    /**
     * Only the item index is parsed and the boolean passes through unchanged, so a call with ("4",
     * true) becomes SetContextMenuItem(4, true).
     */
    public boolean SetContextMenuItem(String item, boolean value) {
        return SetContextMenuItem(Integer.parseInt(item), value);
    }
    public native boolean GetContextMenuItem(int item);
    public boolean GetContextMenuItem(String item) {
        return GetContextMenuItem(Integer.parseInt(item));
    }
    public native boolean SetImageStatus(boolean value);
    public native boolean GetImageStatus();
    public native String GetLastStatus();
    public native String GetLastErrorMoreInfoURL();
    public native String GetLastErrorUserString();
    public native int GetLastErrorUserCode();
    public native int GetLastErrorRMACode();
    public native String GetLastErrorRMACodeString();
    public native int GetLastErrorSeverity(); 
    public native int GetLastLeftButtonDownTimeStamp(); 
    public native int GetLastLeftButtonDownKeyFlags(); 
    public native int GetLastLeftButtonDownXPos(); 
    public native int GetLastLeftButtonDownYPos(); 
    public native int GetLastRightButtonDownTimeStamp();
    public native int GetLastRightButtonDownKeyFlags(); 
    public native int GetLastRightButtonDownXPos(); 
    public native int GetLastRightButtonDownYPos(); 
    public native int GetLastLeftButtonUpTimeStamp(); 
    public native int GetLastLeftButtonUpKeyFlags(); 
    public native int GetLastLeftButtonUpXPos(); 
    public native int GetLastLeftButtonUpYPos(); 
    public native int GetLastRightButtonUpTimeStamp();
    public native int GetLastRightButtonUpKeyFlags(); 
    public native int GetLastRightButtonUpXPos(); 
    public native int GetLastRightButtonUpYPos(); 
    public native int GetLastLeftButtonDblTimeStamp();
    public native int GetLastLeftButtonDblKeyFlags(); 
    public native int GetLastLeftButtonDblXPos(); 
    public native int GetLastLeftButtonDblYPos(); 
    public native int GetLastRightButtonDblTimeStamp();
    public native int GetLastRightButtonDblKeyFlags(); 
    public native int GetLastRightButtonDblXPos(); 
    public native int GetLastRightButtonDblYPos();   	 
    public native int GetLastMouseMoveTimeStamp();  
    public native int GetLastMouseMoveKeyFlags(); 
    public native int GetLastMouseMoveXPos();  
    public native int GetLastMouseMoveYPos(); 
    public native int GetLastKeyDownTimeStamp();  
    public native int GetLastKeyDownKey();  
    public native int GetLastKeyUpTimeStamp(); 
    public native int GetLastKeyUpKey();  
    public native int GetLastKeyPressTimeStamp(); 
    public native int GetLastKeyPressKey();

  	public native boolean SetAuthor(String author);
  	public native boolean SetTitle(String title);
  	public native boolean SetCopyright(String copyright);
  	public native boolean GetLoop();
  	public native boolean SetLoop(boolean value);
  	public native boolean GetIsPlus();
    	
  	public native boolean GetConsoleEvents();
  	public native boolean SetConsoleEvents(boolean value);
    
    /**
     * Both slots start null and no code in this class clears them, so each can be filled at most
     * once per instance.
     */
    private RAObserver observer;
    private RMObserver observerV6;
    /**
     * Each getter returns null until its matching registration has succeeded.
     */
    public RAObserver GetObserver() { return observer; } 
    public RMObserver GetObserverV6() { return observerV6; } 
    /**
     * Only the first observer is kept: an empty slot is filled and true returned, while a filled
     * slot prints FAILED and returns false without replacing it. Passing null into an empty slot
     * returns true but leaves the slot empty, so a later real observer is still accepted.
     */
    public boolean Advise(RAObserver newObserver) {
        System.out.println("called advise "+newObserver+" ");
        if (observer == null)
            observer = newObserver;
        else {
            System.out.println("FAILED");
            return false;
        }
        return true;
    }
    /**
     * The overload is chosen by the argument's static type: an RMObserver goes to the separate V6
     * slot through AdviseG2, so one RAObserver and one RMObserver can both be registered.
     */
    public boolean Advise(RMObserver newObserver) {
        return AdviseG2(newObserver);
    }
    /**
     * Same fill-once rule as Advise, applied to observerV6; jracb calls this directly from init to
     * register itself.
     */
    public boolean AdviseG2(RMObserver newObserver) {
        System.out.println("called AdviseG2 "+newObserver+" ");
        if (observerV6 == null)
            observerV6 = newObserver;
        else {
            System.out.println("FAILED");
            return false;
        }
        return true;
    }
    /**
     * Reads the name member of the hosting page's window and logs it; the JSObject argument is not
     * read and neither observer slot changes. The cast throws ClassCastException if the member is
     * not a String, and a null value prints "name = null.".
     */
    public void CreateDefaultObserver(JSObject object) {
        System.out.println("Creating Default Observer");
        String name = (String) getWindow().getMember("name");
        System.out.println("name = "+name+".");
    }
}
