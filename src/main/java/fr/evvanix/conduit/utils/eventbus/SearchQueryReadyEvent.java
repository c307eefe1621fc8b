/*
 * Event passing a SearchProductQuery from the code that builds it to its subscribers.
 */
package fr.evvanix.conduit.utils.eventbus;

import fr.evvanix.conduit.activities.ui.SearchProductQuery;

public class SearchQueryReadyEvent {
    public SearchProductQuery query;

    public SearchQueryReadyEvent(SearchProductQuery query) {
        this.query = query;
    }
}
