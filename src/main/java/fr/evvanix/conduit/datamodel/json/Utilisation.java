package fr.evvanix.conduit.datamodel.json;

import java.util.List;

/**
 * Gson-bound; descriptions is null, not empty, when the key is absent.
 */
public class Utilisation {
    public Boolean isNf;

    public List<String> descriptions;
}
