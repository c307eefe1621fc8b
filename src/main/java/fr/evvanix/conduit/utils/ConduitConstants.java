/*
 * Static settings shared across the app: debug switches, the asset paths read by
 * ConduitJsonExtractor, and the position index of each left drawer item. The fields are public
 * static but not final, so any code can reassign them at run time. The private constructor
 * prevents instantiation.
 */
package fr.evvanix.conduit.utils;

public final class ConduitConstants {


    /***********************************************************************************************
     * DEBUG PREFS
     **********************************************************************************************/
    public static boolean IS_DEBUGGABLE = false;
    public static boolean ALLOW_APK_EXPENSION_DOWNLOAD = false;

    /***********************************************************************************************
     *   JSON DB CONSTANTS
     **********************************************************************************************/

    public static String jsonSectionsPath = "json/sections/sections.json";
    /**
     * Paths are relative to the assets root passed to AssetManager. This one names a folder, not a
     * file: ExtractProductInfo lists it and appends the separator and each file name.
     */
    public static String jsonProduitsPath = "json/produits";


    /*******************************
     * Navigation drawer positions
     ******************************/
    public static int LEFT_DRAWER_ITEM_POSITION_SEARCH = 0;
    public static int LEFT_DRAWER_ITEM_POSITION_CATALOGUE = 1;
    public static int LEFT_DRAWER_ITEM_POSITION_FAVORIS = 2;
    public static int LEFT_DRAWER_ITEM_POSITION_INFOS = 3;
    public static int LEFT_DRAWER_ITEM_POSITON_ACCESSOIRES = 4;
    public static int LEFT_DRAWER_ITEM_POSITON_NORMES = 5;
    public static int LEFT_DRAWER_ITEM_POSITON_DIAMETRES = 6;

    private ConduitConstants() {}
}
