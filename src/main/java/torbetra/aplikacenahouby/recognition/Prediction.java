package torbetra.aplikacenahouby.recognition;

/**
 * A label with its score, summed over the frames it was seen in.
 */
public class Prediction {
    private final String label;
    private float score;

    public Prediction(String label, float score) {
        this.label = label;
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    /**
     * Adds a further frame's score.
     */
    public void addScore(float score) {
        this.score += score;
    }

    /**
     * The summed score divided by the number of frames.
     */
    public float getAverage(int frames) {
        // frames must be above zero. With 0, float division gives infinity or NaN instead of
        // throwing. For example, 2.4 over 3 frames gives 0.8.
        return score / frames;
    }
}
