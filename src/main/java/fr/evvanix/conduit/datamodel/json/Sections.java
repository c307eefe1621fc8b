/*
 * Gson root for the sections file: its top-level sections array fills the private list through
 * reflection rather than the setter. ConduitJsonExtractor logs the result through toString and
 * passes it to the database manager.
 */
package fr.evvanix.conduit.datamodel.json;

import java.util.List;

public class Sections {

    private List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> mySections) {
        this.sections = mySections;
    }

    @Override
    public String toString() {
        String toReturn = new String();
        toReturn = toReturn.concat("List of sections\n");
        int i = 0;
        // Numbering starts at 0; a list left null, for example by JSON without a sections key,
        // throws NullPointerException here.
        for (Section currentSection : sections) {
            toReturn = toReturn.concat("Section #" + i + ":\n");
            toReturn = toReturn.concat(currentSection.toString());
            i++;
        }
        return toReturn;
    }
}
