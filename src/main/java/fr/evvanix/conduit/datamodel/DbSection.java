/*
 * Stores a section name and numeric id as an ActiveAndroid row, built empty, from explicit values,
 * or from a JSON Section.
 */
package fr.evvanix.conduit.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import fr.evvanix.conduit.datamodel.json.Section;

@Table(name = "Sections")
public class DbSection extends Model {

    public DbSection() {
        super();
    }

    public DbSection(String sectionNom, int sectionId) {
        super();
        this.sectionNom = sectionNom;
        this.sectionId = sectionId;
    }

    public DbSection(Section mySection) {
        super();
        this.sectionNom = mySection.sectionNom;
        this.sectionId = mySection.sectionId;
    }

    @Column(name="sectionNom")
    public String sectionNom;

    /**
     * Comes from the JSON Section and is distinct from the row id that ActiveAndroid assigns on
     * save.
     */
    @Column(name="sectionId")
    public int sectionId;
}
