/*
 * Instances sit in MushroomSign's member list; since MushroomSign is Serializable, SignFilter must
 * be Serializable too for a sign to serialize with its members. Every field is set only through
 * its setter, and getName supplies the values that MushroomSign.getMemberNames collects.
 */
package torbetra.aplikacenahouby.classes;

import java.io.Serializable;

/**
 * Serializable holder for a sign value's name, Latin name, description and id. signId is 0 until
 * set.
 */
public class SignFilter implements Serializable {

    private String name;

    private String latinName;

    private String description;

    private int signId;

    private String picture;

    public int getSignId() {
        return signId;
    }

    public String getLatinName() {
        return latinName;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
