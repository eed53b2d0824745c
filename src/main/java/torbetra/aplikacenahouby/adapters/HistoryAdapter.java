/*
 * Backs a list view of past recognitions: each row shows the mushroom's name, the sighting time
 * and the photo loaded from the sighting's file path. The adapter keeps a reference to the
 * caller's list rather than a copy, so sortNewestFirst reorders that same list in place. Rows read
 * everything from the Sighting at their position, so any reordering shows up once the view
 * redraws.
 */
package torbetra.aplikacenahouby.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.classes.Sighting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * In the recognition mode, adapter for the list of past successfully recognised mushrooms.
 */
public class HistoryAdapter extends BaseAdapter {
    private ArrayList<Sighting> entries;
    private Context context;
    private LayoutInflater inflater;
    private Locale locale;
    /**
     * Chooses between the mushroom's full name (true) and its short name (false) for every row.
     */
    private boolean showCzechName;

    public HistoryAdapter(Context context, ArrayList<Sighting> entries, Locale locale,
                          boolean showCzechName) {
        this.context = context;
        this.entries = entries;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.locale = locale;
        this.showCzechName = showCzechName;
    }

    /**
     * Delete a single entry of successfully recognised mushrooms
     *
     * @param position Position of the entry to be deleted
     */
    public void deleteEntry(int position) {
        entries.get(position).deleteFile();
    }

    /**
     * Sort the list of successfully recognised mushrooms so the most recent entries are shown on top
     */
    public void sortNewestFirst() {
        Collections.sort(entries, new Comparator<Sighting>() {
            public int compare(Sighting left, Sighting right) {
                // Right is passed first, which gives descending order: with times 200 and 100, the
                // 200 entry sorts ahead. Long.compare avoids the overflow that subtracting two
                // long timestamps could cause.
                return Long.compare(right.getTime(), left.getTime());
            }
        });
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes after sorting.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        convertView = this.inflater.inflate(R.layout.list_item_recog_history, parent, false);
        Sighting sighting = (Sighting) getItem(position);

        TextView name = convertView.findViewById(R.id.recog_history_mushname);
        name.setText(this.showCzechName ? sighting.getMushroom().getName() :
                sighting.getMushroom().getShortName());

        TextView date = convertView.findViewById(R.id.recog_history_date);
        // The month is written out as a word in the adapter's locale, not the device default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm", this.locale);
        // The long timestamp is formatted as milliseconds since the epoch.
        date.setText(simpleDateFormat.format(sighting.getTime()));

        ImageView image = convertView.findViewById(R.id.recog_history_pic);
        // Each call decodes the full image file again. If the file can't be decoded, the result is
        // null and the image view is cleared.
        image.setImageBitmap(BitmapFactory.decodeFile(sighting.getPath()));

        return convertView;
    }
}
