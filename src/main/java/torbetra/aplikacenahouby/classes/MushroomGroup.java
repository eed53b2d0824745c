/*
 * Holds up to three entries, each made of a label, image, photo and note kept in numbered slots.
 * countLabels decides how many entries exist by counting non-empty labels. getLabels, getImages
 * and getPhotos each size their array by that count and copy the slots in first-to-third order.
 * Every label must be set before any of these calls, because countLabels calls equals on each
 * label and a null label throws.
 */
package torbetra.aplikacenahouby.classes;

public class MushroomGroup {

    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;

    private String firstImage;
    private String secondImage;
    private String thirdImage;

    private String firstPhoto;
    private String secondPhoto;
    private String thirdPhoto;

    private String firstNote;
    private String secondNote;
    private String thirdNote;

    /**
     * Entry i comes from slot i by position, not from the i-th non-empty label: labels "A", "",
     * "C" give a count of 2 and the array {"A", ""}.
     */
    public String[] getLabels() {
        String[] labels = new String[countLabels()];
        if(countLabels() > 0) {
            labels[0] = getFirstLabel();
        }
        if(countLabels() > 1) {
            labels[1] = getSecondLabel();
        }
        if(countLabels() > 2) {
            labels[2] = getThirdLabel();
        }
        return labels;
    }

    public String[] getImages() {
        // The array is sized by the label count, not by which images are set, so an entry is null
        // when its label is set but its image is not.
        String[] images = new String[countLabels()];
        if(countLabels() > 0) {
            images[0] = getFirstImage();
        }
        if(countLabels() > 1) {
            images[1] = getSecondImage();
        }
        if(countLabels() > 2) {
            images[2] = getThirdImage();
        }
        return images;
    }

    public String[] getPhotos() {
        // Follows the same sizing rule as getImages: the photo array always has one entry per
        // non-empty label.
        String[] photos = new String[countLabels()];
        if(countLabels() > 0) {
            photos[0] = getFirstPhoto();
        }
        if(countLabels() > 1) {
            photos[1] = getSecondPhoto();
        }
        if(countLabels() > 2) {
            photos[2] = getThirdPhoto();
        }
        return photos;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getSecondImage() {
        return secondImage;
    }

    public String getThirdImage() {
        return thirdImage;
    }

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public String getSecondPhoto() {
        return secondPhoto;
    }

    public String getThirdPhoto() {
        return thirdPhoto;
    }

    public void setFirstLabel(String label) {
        this.firstLabel = label;
    }

    public void setSecondLabel(String label) {
        this.secondLabel = label;
    }

    public void setThirdLabel(String label) {
        this.thirdLabel = label;
    }

    public void setFirstImage(String image) {
        this.firstImage = image;
    }

    public void setSecondImage(String image) {
        this.secondImage = image;
    }

    public void setThirdImage(String image) {
        this.thirdImage = image;
    }

    public void setFirstPhoto(String photo) {
        this.firstPhoto = photo;
    }

    public void setSecondPhoto(String photo) {
        this.secondPhoto = photo;
    }

    public void setThirdPhoto(String photo) {
        this.thirdPhoto = photo;
    }

    public void setFirstNote(String note) {
        this.firstNote = note;
    }

    public void setSecondNote(String note) {
        this.secondNote = note;
    }

    public void setThirdNote(String note) {
        this.thirdNote = note;
    }

    /**
     * Recomputed on every call, so the array getters above scan the labels several times. An empty
     * string counts as no entry, while a non-empty label counts even if its image and photo are
     * unset.
     */
    public int countLabels() {
        int count = 0;

        if(!getFirstLabel().equals("")) {
            count++;
        }
        if(!getSecondLabel().equals("")) {
            count++;
        }
        if(!getThirdLabel().equals("")) {
            count++;
        }

        return count;
    }

    public String getFirstLabel() {
        return firstLabel;
    }

    public String getSecondLabel() {
        return secondLabel;
    }

    public String getThirdLabel() {
        return thirdLabel;
    }

    public String getFirstNote() {
        return firstNote;
    }

    public String getSecondNote() {
        return secondNote;
    }

    public String getThirdNote() {
        return thirdNote;
    }
}
