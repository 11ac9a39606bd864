/**
 * Observer of the player plug-in, advised in RAPlayer's first slot.
 */
public interface RAObserver {
}
