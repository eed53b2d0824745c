/*
 * Callback for the recommendation text that UploadManager fetches for a region; it may receive
 * null.
 */
package app.upload;

public interface RecommendationListener {
    void onRecommendation(String recommendation);
}
