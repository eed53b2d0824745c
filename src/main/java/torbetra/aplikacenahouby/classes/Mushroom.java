/*
 * Holds one mushroom record, filled field by field through setters, plus a score used for ranking.
 * compareTo orders by descending score, while equals and hashCode depend only on recordId, so two
 * instances with the same id count as equal whatever their other fields hold. Image names are
 * derived from imageKey: getThumbnailKey rewrites it, and findImageFieldNames matches it against
 * the public fields of ImageResources by reflection.
 */
package torbetra.aplikacenahouby.classes;

import android.text.TextUtils;

import app.ImageResources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Mushroom implements Comparable<Mushroom> {

    private int recordId;

    private String category;

    private String imageKey;

    private String name;

    private String family;

    private String description;

    private String shortName;

    private String genus;

    private String alias;

    private String notes;

    private String edibility;

    private ArrayList<Integer> relatedIds;

    private int score;

    private String shortDesc;

    private String occurence;

    private String similar;

    private String latinId;

    private String link;

    @Override
    public int compareTo(Mushroom mushroom) {
        // Subtracting this score from the other gives descending order: scores 10 and 4 compare as
        // 4 - 10 = -6, so the higher score sorts first.
        return mushroom.getScore() - this.score;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        // isAssignableFrom accepts Mushroom and any subclass, so a comparison across subclasses
        // falls through to the id check.
        if (!Mushroom.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Mushroom other = (Mushroom) obj;
        return this.getRecordId() == other.getRecordId();
    }

    @Override
    public int hashCode() {
        // Hashes only recordId, which matches equals, so equal records land in the same hash
        // bucket.
        return Objects.hashCode(recordId);
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setOccurence(String occurence) {
        this.occurence = occurence;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public void setLatinId(String latinId) {
        this.latinId = latinId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setThumbnailKey(String thumbnailKey) {
        // The thumbnail key is derived from the image key.
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Maps a type id to an edibility key. 158 and 159 share the inedible key, and any other id
     * leaves the current value unchanged, which is null on a fresh object.
     */
    public void setEdibility(int typeId) {
        switch (typeId) {
            case 155:
                this.edibility = "e_delicious";
                break;

            case 156:
                this.edibility = "e_edible";
                break;

            case 157:
                this.edibility = "e_ediblebut";
                break;

            case 158:
            case 159:
                this.edibility = "e_inedible";
                break;

            case 160:
                this.edibility = "e_poisonous";
                break;

            case 161:
                this.edibility = "e_deadly";
                break;

        }
    }

    /**
     * Trims the whole string once, splits it on commas and skips empty pieces, so "12,45," gives
     * [12, 45] and an empty string gives an empty list. Pieces are not trimmed one by one, so each
     * must be plain digits.
     */
    public void setRelatedIds(String relatedIds) {
        this.relatedIds = new ArrayList<>();
        for(String id : relatedIds.trim().split(",")) {
            if(!id.equals("")) {
                this.relatedIds.add(Integer.parseInt(id));
            }
        }
    }

    /**
     * Example: occurrenceMax 152, occurrenceSum 3, occurrenceCount 1 gives
     * 3 + (152 - 150 - 1) * 5 = 8.
     */
    public void calculateScore(int occurrenceMax, int occurrenceSum, int occurrenceCount) {
        this.score = occurrenceSum + (occurrenceMax - 150 - occurrenceCount) * 5;
    }

    /**
     * Collects every public field name of ImageResources that starts with imageKey, sorts the
     * names as strings and joins them with commas; with no match the result is an empty string.
     * The sort is lexicographic, so a key_10 field comes before key_2.
     */
    public String findImageFieldNames() {
        List<String> keys = new ArrayList<>();
        Field[] fields = ImageResources.class.getFields();
        for (Field field: fields) {
            if (field.getName().startsWith(this.getImageKey())) {
                keys.add(field.getName());
            }
        }
        Collections.sort(keys);
        return TextUtils.join(",", keys);
    }

    public int getRecordId() {
        return recordId;
    }

    public String getCategory() {
        return category;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getThumbnailKey() {
        // Example: "zzz_abc" becomes "zzz_small_abc_1". replace rewrites every occurrence of the
        // prefix, and a key without it only gains the suffix.
        return imageKey.replace("zzz_", "zzz_small_") + "_1";
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getDescription() {
        return description;
    }

    public String getShortName() {
        return shortName;
    }

    public String getGenus() {
        return genus;
    }

    public String getAlias() {
        return alias;
    }

    public String getNotes() {
        return notes;
    }

    public String getEdibility() {
        return edibility;
    }

    public ArrayList<Integer> getRelatedIds() {
        return relatedIds;
    }

    public int getScore() {
        return score;
    }
}
