/*
 * Lets a page move a media player to a source and position. init looks up the plug-in peer as the
 * document member javademo and registers this applet for its callbacks; if any step throws, ra
 * stays null and each player helper calls a matching __-prefixed page script function instead.
 * Page script calls setSrc and then setPlayPosition. A new source is loaded and played, while a
 * new position on the same source is reached through a pause, seek and play sequence that
 * OnPlayStateChange drives across callbacks.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class jracb extends Applet implements RMObserver {

  final boolean _DEBUG_ = false;

  /**
   * Null when init's lookup fails; each player helper tests it and otherwise goes through win.
   */
  RAPlayer ra = null;
  JSObject win= null;
  
  /**
   * setSrc shifts NewSource into PrevSource, and setPlayPosition reloads only when the two differ.
   */
  String PrevSource= "";
  String NewSource= "";
  /**
   * A seek is pending while PrevPos differs from NewPos; setting them equal ends the pause, seek
   * and play chain.
   */
  int PrevPos= 0;
  int NewPos= 0;
  int OldState= 0;
  int CurState= 0;
  
  // Starts at 1: the source has to be loaded by the plug-in first
  int needLoad= 1;
  
  /**
   * Set to 1 when the source changes while the play state is above 0, so the next state-0 callback
   * only clears this flag and the one after resets positions and needLoad; starting at 1 treats
   * the first state-0 callback the same way.
   */
  int srcChanged= 1;
  
  //
  // --- Begin RMObserver methods ---
  public boolean OnAuthorChange(String author) { return true; }
  public boolean OnBuffering(int flags, short percent) {
    return true;
  }
  public boolean OnClipOpen() { return true; }
  public boolean OnClipSizeChange(long width, long height) { return true; }
  public boolean OnContacting(String host) { return true; }
  public boolean OnCopyrightChange(String copyright) { return true; }
  public boolean OnErrorMessage(short severity, int rmaCode, int userCode, String userString, String moreInfoUrl,String errorString) {
    return true;
  }
  public boolean OnKeyDown(int key) { return true; }
  public boolean OnKeyDown(int keyFlags, int key) { return true; }
  public boolean OnKeyPress(int key) { return true; }
  public boolean OnKeyPress(int keyFlags, int key) { return true; }
  public boolean OnKeyUp(int key) { return true; }
  public boolean OnKeyUp(int keyFlags, int key) { return true; }
  public boolean OnLButtonDblClk(int keyFlags, int x, int y) { return true; }
  public boolean OnLButtonDown(int keyFlags, int x, int y) { return true; }
  public boolean OnLButtonUp(int keyFlags, int x, int y) { return true; }
  public boolean OnLengthChange(long length) { return true; }
  public boolean OnMouseMove(int keyFlags, int x, int y) { return true; }
  public boolean OnMuteChange(boolean mute) { return true; }

  /**
   * States 1, 2 and 5 disable the menu, and other states enable it, before the load check. A
   * pending seek runs in steps: with PrevPos 0 and NewPos 30000, state 3 pauses, 4 after 3 seeks
   * to 30000, and 4 after 5 sets PrevPos to 30000 and plays; after that, a later 3 no longer
   * pauses.
   */
  public boolean OnPlayStateChange(int slot, int state) {
    OldState= CurState;
    CurState= state;
    
    if ( (CurState == 1) ||
         (CurState == 2) ||
         (CurState == 5) ) _enableMenu(0);
    else _enableMenu(1);

    if (needLoad > 0)
    	return true;

    if ((CurState == 3) && (PrevPos != NewPos)) {
    	_DoPause();
    }
    else if ((CurState == 4) && (OldState == 3) && (PrevPos != NewPos)) {
	_SetPosition(NewPos);
    }
    else if ((CurState == 4) && (OldState == 5) && (PrevPos != NewPos)) {
			PrevPos= NewPos;
    			_DoPlay();
    }
    else if ((CurState == 0)) {
    	if (srcChanged == 0) {
    		PrevPos = 0;
    		NewPos = 0;
    		needLoad = 1;
    	}
    	else srcChanged = 0;
    	_updateAccount();
    }
    return true;
  }

  /**
   * The first position report ends the load phase. A position above 0 marks the new source as
   * loaded and pauses it. A report of 0 clears needLoad without updating PrevSource, so the next
   * setPlayPosition still sees a changed source and loads it again.
   */
  public boolean OnPosLength(int position, int length) { 
    if (needLoad > 0) {
    	if (position > 0) {
    		PrevSource = new String(NewSource);
    		_DoPause();
    	}
    	needLoad = 0;
    }
    return true;
  }
  
  public boolean OnPostSeek(int oldTime, int newTime) { return true; }
  public boolean OnPreFetchComplete() { return true; }
  public boolean OnPreSeek(int oldTime, int newTime) { return true; }
  public boolean OnPresentationClosed() { return true; }
  public boolean OnPresentationOpened() { return true; }
 
  public boolean OnRButtonDblClk(int keyFlags, int x, int y) { return true; }
  public boolean OnRButtonDown(int keyFlags, int x, int y) { return true; }
  public boolean OnRButtonUp(int keyFlags, int x, int y) { return true; }
  public boolean OnResized(long width, long height) { return true; }
  public boolean OnStatisticsChanged() { return true; }
  public boolean OnStatsInfoChange(String stats) { return true; }
  public boolean OnStop() {
    return true;
  }
 
  public boolean OnTitleChange(String title) { return true; }
  public boolean OnVolume(int volume) { return true; }
  public boolean OnVolumeChange(int volume) { return true; }
  // --- End RMObserver Methods ---
  
  
  private boolean _CanPlay() {
    if (ra != null) return (ra.CanPlay());
    
    String params[] = new String[1];
    params[0] = new String("");
    // The script helper receives one empty-string argument, and its result is cast to Boolean, so
    // that function has to return a boolean.
    return((Boolean)win.call("__canPlay",params)).booleanValue();
  }
  private void _DoPause() {
    if (ra != null) ra.DoPause();
    else {
      String params[] = new String[1];
      params[0] = new String("");
      win.call("__doPause",params);
    }
  }
  private void _DoPlay() {
    if (ra != null) ra.DoPlay();
    else {
      String params[] = new String[1];
      params[0] = new String("");
      win.call("__doPlay",params);
    }
  }
  private int _GetPlayState() {
    if (ra != null) return (ra.GetPlayState());
    
    String params[] = new String[1];
    params[0] = new String("");
    // Script numbers come back as Double, and intValue truncates, so 2.9 gives 2.
    return ((Double)win.call("__getPlayState",params)).intValue();
  }
  
  private int _GetPosition() {
    if (ra != null) return (ra.GetPosition());
    String params[] = new String[1];
    params[0] = new String("");
    return ((Integer)win.call("__getPosition",params)).intValue();
  }
  private void _SetPosition(int pos) {
    if (ra != null) ra.SetPosition(pos);
    else {
      String params[] = new String[1];
      params[0] = new String(Integer.toString(pos));
      win.call("__setPosition",params);
    }
  }
  private void _SetSource(String source) {
    if (ra != null) ra.SetSource(source);
    else {
      String params[] = new String[1];
      params[0] = new String(source);
      win.call("__setSource",params);
    }
  }
  
  /**
   * Goes through win even when the plug-in is present, so it needs the window from init and a
   * parent frame exposing menu.document.rpmenu.
   */
  private void _enableMenu(int menuState) {
    win.eval("parent.menu.document.rpmenu.EnableMenu("+menuState+")");		  
  }
  
  private void _updateAccount() {
    String params[] = new String[1];
    params[0] = new String("");
    win.call("__updateAccount",params);
  }
  
  /**
   * The result of GetPacketsTotal is discarded, because the call only has to succeed. Any
   * Exception from the lookup, the cast or the three calls leaves ra null, even if AdviseG2 has
   * already registered this applet.
   */
  public void init() {
      try {
	win = JSObject.getWindow(this);	
	JSObject doc = (JSObject)win.getMember("document");	
	ra=(RAPlayer)doc.getMember("javademo");		
	ra.GetPacketsTotal();
	ra.AdviseG2(this);
	ra.SetAutoGoToURL(false);
      } catch (Exception e) {
	// No plug-in available: fall back to the page's JavaScript functions
	ra = null;
      }		
  }
  
  public void onClipClosed() {
  }
  
  public void onClipOpened(String source, String title) {
  }
  
  /**
   * Passes source then target to the page's __DoGoToURL; a null argument throws
   * NullPointerException in the String copy.
   */
  public void onGoToURL(String source, String target) {
    System.out.println("OnGoToURL sent,"+source+" "+target);
    String params[] = new String[2];
    params[0] = new String(source);
    params[1] = new String(target);
    win.call("__DoGoToURL",params);
  }
  
  public void onShowStatus(String status) {
  }
  
  /**
   * Text that does not parse, such as "12s", logs an error and targets position 0. For a changed
   * source, srcChanged is set only when the player is past state 0, needLoad restarts the load
   * phase, and then the source is set and played. For the same source, state 3 starts the pause,
   * seek and play chain, and any other state just plays.
   */
  public void setPlayPosition(String pos) {
    PrevPos= NewPos;
    
    try { NewPos= Integer.parseInt(pos); }
    catch (NumberFormatException e) {
      System.out.println("Error in pos.");
      NewPos= 0;
    }

    if (NewSource.compareTo(PrevSource) != 0) {
      if (_GetPlayState() > 0)
    	  srcChanged = 1;
      needLoad = 1; 
      _SetSource(NewSource);
      _DoPlay();
    }
    else if (CurState == 3) _DoPause();
    else _DoPlay();
  }
  /**
   * Call this before setPlayPosition, which reads NewSource. Calling it twice with the same value
   * makes PrevSource equal NewSource, so the next setPlayPosition treats the source as unchanged.
   */
  public void setSrc(String source) {
    PrevSource= new String(NewSource); 
    NewSource= new String(source);
  }
}
