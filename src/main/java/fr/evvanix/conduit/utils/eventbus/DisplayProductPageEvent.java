/*
 * Event wrapping a ProductDetails so that a subscriber can open that product's page.
 */
package fr.evvanix.conduit.utils.eventbus;

import fr.evvanix.conduit.datamodel.serializable.ProductDetails;

public class DisplayProductPageEvent {
    public ProductDetails productDetails;

    public DisplayProductPageEvent(ProductDetails produit) {
        this.productDetails = produit;
    }
}
