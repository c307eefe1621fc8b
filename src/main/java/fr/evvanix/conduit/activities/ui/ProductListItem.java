/*
 * Row data for the catalogue list, copied from a DbProduit when the item is built. The section
 * title is not stored on the product. It is fetched from DatabaseManager by the product's
 * sectionId, so building an item also calls into the database manager.
 */
package fr.evvanix.conduit.activities.ui;

import fr.evvanix.conduit.datamodel.DbProduit;
import fr.evvanix.conduit.datamodel.db.DatabaseManager;

public class ProductListItem {
	int sectionId;
	String sectionTitle;
	String image;

	String label;
	String reference;
	boolean isFavorite;
	String diametre;

	public ProductListItem(DbProduit produit) {
		sectionId = produit.sectionId;
		sectionTitle = DatabaseManager.getInstance().getSectionTitleFromId(
				sectionId);
		image = produit.image;
		label = produit.nomProduit;
		reference = produit.reference;
		isFavorite = produit.isFavorite;
		diametre = produit.diametre; 
	}

	public int getSectionId() {
		return sectionId;
	}

	/**
	 * The text getters return CharSequence so the values can go straight into TextView.setText.
	 */
	public CharSequence getSectionTitle() {
		return sectionTitle;
	}

	public CharSequence getLabel() {
		return label;
	}

	public CharSequence getReference() {
		return reference;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public String getImage() {
		return image;
	}

	public String getDiametre() {
		return diametre;
	}

	/**
	 * The diameter is the only field with a setter. Every other value is fixed at construction.
	 */
	public void setDiametre(String diametre) {
		this.diametre = diametre;
	}

}
