/*
 * Event carrying the position of the clicked catalogue item.
 */
package fr.evvanix.conduit.utils.eventbus;

public class CatalogueItemClickedEvent {
    public int position;

    public CatalogueItemClickedEvent(int position) {
        this.position = position;
    }
}
