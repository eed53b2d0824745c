package torbetra.aplikacenahouby.classes;

/**
 * Holds four strings, known only by their position.
 */
public class Recipe {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String rank;

    /**
     * Discards its argument.
     */
    public void skipValue(String value) {

    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFirst() {
        return first;
    }

    public String getFourth() {
        return fourth;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
