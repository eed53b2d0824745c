/*
 * Every field starts null and is set only through its setter. The getters hand the stored strings
 * back unchanged, without parsing ingredients or steps.
 */
package torbetra.aplikacenahouby.classes;

/**
 * A recipe: its name, how it is cooked, its ingredients, its picture's name and its rank.
 */
public class Recipe {

    private String name;
    private String howto;
    private String ingredients;
    private String picture;
    private String rank;

    public void skipValue(String value) {

    }

    public String getHowto() {
        return howto;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the picture's name as stored, not a loaded image.
     */
    public String getPicture() {
        return picture;
    }

    public void setHowto(String howto) {
        this.howto = howto;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
