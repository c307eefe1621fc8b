/*
 * Event carrying a finished list of ProductListItem entries; the field is final, but the
 * constructor stores the given list without copying it.
 */
package fr.evvanix.conduit.utils.eventbus;

import fr.evvanix.conduit.activities.ui.ProductListItem;

import java.util.List;

public class ProductListReadyEvent {
    public final List<ProductListItem> productList;

    public ProductListReadyEvent(List<ProductListItem> productList) {
        this.productList = productList;
    }
}
