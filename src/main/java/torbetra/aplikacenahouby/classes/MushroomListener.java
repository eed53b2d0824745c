/*
 * Callback through which a selected Mushroom is passed to whoever registered the listener.
 */
package torbetra.aplikacenahouby.classes;

public interface MushroomListener {
    void onMushroomSelected(Mushroom mushroom);
}
