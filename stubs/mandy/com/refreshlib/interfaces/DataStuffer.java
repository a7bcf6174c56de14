// Stand-in for the refreshlib pull-to-refresh library (not served by any registry): the data callbacks.
package mandy.com.refreshlib.interfaces;

public interface DataStuffer {
    void refresh();

    void load();
}
