/*
 * One entry of the sections file, pairing a numeric id with a name. toString prints both on
 * labelled lines, each ending with a newline, so Sections can join entries directly.
 */
package fr.evvanix.conduit.datamodel.json;

public class Section {

    public int sectionId;

    public String sectionNom;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("sectionNom: ");
        sb.append(sectionNom);
        sb.append("\n");
        sb.append("sectionId: ");
        sb.append(sectionId);
        sb.append("\n");

        return sb.toString();
    }
}
