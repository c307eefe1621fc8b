/*
 * Holds one search's criteria, filled by the search fragment from its widgets and carried to
 * subscribers inside SearchQueryReadyEvent. Every field starts as an empty string, 0 or false, so
 * a query that was never filled has no null fields unless a setter is passed null.
 */
package fr.evvanix.conduit.activities.ui;

import java.io.Serializable;

public class SearchProductQuery implements Serializable {
   /**
    * A fixed value keeps serialized instances readable for as long as it stays unchanged.
    */
   private static final long serialVersionUID = -5547256328699733377L;
   private String modePoseLeft = "";
   private String modePoseRight = "";
   private String typeConduit = "";
   private String caracteristique = "";
   /**
    * Holds the diameter spinner's position index, not a measured size.
    */
   private int diametre = 0;
   private String couleur = "";
   private boolean prefile = false;
   private boolean tirefil = false;

   public void setModePoseLeft(String _modePoseLeft) {
      modePoseLeft = _modePoseLeft;
   }

   public SearchProductQuery() {

   }

   public String getModePoseLeft() {
      return modePoseLeft;
   }

   public String getModePoseRight() {
      return modePoseRight;
   }

   public String getTypeConduit() {
      return typeConduit;
   }

   public String getCaracteristique()  {
      return caracteristique;
   }

   public int getDiametre()  {
      return diametre;
   }

   public String getCouleur() {
      return couleur;
   }

   public boolean getPrefile() {
      return prefile;
   }

   public boolean getTirefil() {
      return tirefil;
   }

   public void setModePoseRight(String _modePoseRight) {
      modePoseRight = _modePoseRight;
   }

   public void setTypeConduit(String _typeConduit) {
      typeConduit = _typeConduit;
   }

   public void setCaracteristique(String _caracteristique) {
      caracteristique = _caracteristique;
   }

   public void setDiametre(int _diametre) {
      diametre = _diametre;
   }

   public void setCouleur(String _couleur) {
      couleur = _couleur;
   }

   public void setPrefile(boolean _prefile) {
      prefile = _prefile;
   }

   public void setTirefil(boolean _tirefil) {
      tirefil = _tirefil;
   }
}
