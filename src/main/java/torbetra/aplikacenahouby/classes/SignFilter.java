package torbetra.aplikacenahouby.classes;

import java.io.Serializable;

/**
 * Serializable holder for a sign's name, Latin name, description and position. position is 0 until
 * set.
 */
public class SignFilter implements Serializable {

    private String name;

    private String latinName;

    private String description;

    private int position;

    private String picture;

    public int getPosition() {
        return position;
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

    public void setPosition(int position) {
        this.position = position;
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
