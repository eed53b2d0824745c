package torbetra.aplikacenahouby.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import torbetra.aplikacenahouby.R;
import torbetra.aplikacenahouby.classes.Mushroom;
import torbetra.aplikacenahouby.classes.MushroomListener;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the list of entries in the mushroom atlas which implements and
 * serves as a glue between the list and its data.
 */
public class MushroomListAdapter extends BaseAdapter implements Filterable {
    private Context context;

    private ArrayList<Mushroom> mushrooms;
    private ArrayList<Mushroom> filteredMushrooms;
    private LayoutInflater inflater;

    // The list has a different item layout and behaviour when tag boxes are
    // shown, so identify whether we're in that mode or not
    private boolean showTagBox;
    private MushroomListener listener = null;
    private SearchFilter searchFilter = new SearchFilter();

    private boolean useCzechNames = false;

    /**
     * Initialize the atlas list adapter.
     *
     * @param context Context for the inflater
     * @param mushrooms Initial list of mushrooms
     * @param tags Show checkbox for tagged mushrooms, or do normal thumbnail + text?
     * @param czNames Use Czech names instead of Latin ones?
     * @param listener The listener for tag selection
     */
    public MushroomListAdapter(Context context, ArrayList<Mushroom> mushrooms, boolean tags, boolean czNames, MushroomListener listener) {
        this.context = context;
        this.mushrooms = mushrooms;
        // Both fields start as the same list, so sortItems also reorders what is shown until a
        // filter publishes its own copy.
        this.filteredMushrooms = mushrooms;
        this.showTagBox = tags;
        this.useCzechNames = czNames;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Sort the mushroom entries according to Latin or Czech name
     */
    public void sortItems() {
        // Czech mode sorts by the Czech name, Latin mode by the short name, each with a Czech
        // collator.
        if (this.useCzechNames) {
            Collections.sort(this.mushrooms, new NameComparator());
        } else {
            Collections.sort(this.mushrooms, new ShortNameComparator());
        }
    }

    @Override
    public int getCount() {
        return this.filteredMushrooms.size();
    }

    @Override
    public Filter getFilter() {
        return this.searchFilter;
    }

    @Override
    public Object getItem(int position) {
        return this.filteredMushrooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is discarded when the view is recycled; the stored holder is used
        // instead.
        ViewHolder vh = new ViewHolder();

        if (convertView == null) {
            if (this.showTagBox) {
                convertView = this.inflater.inflate(R.layout.list_item_mushroom_atlas_tag, parent, false);
                vh.tagBox = convertView.findViewById(R.id.mushroom_list_tagbox);
            } else {
                convertView = this.inflater.inflate(R.layout.list_item_mushroom_atlas, parent, false);
                vh.tagBox = null;
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CheckBox tagBox = vh.tagBox;
        if (tagBox != null) {
            // The listener is re-set on every bind because a recycled checkbox must report its
            // current position. getItem then reads the filtered list at click time. Clearing the
            // check afterwards makes the box act like a button.
            tagBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox tagBox = (CheckBox) v;
                    Mushroom m = (Mushroom) getItem(position);
                    MushroomListAdapter.this.listener.onMushroomSelected(m);
                    tagBox.setChecked(false);
                }
            });
        }

        Mushroom mushroom = (Mushroom) getItem(position);
        // Views are looked up again on every bind, so the holder's fields only hold the latest
        // lookups.
        vh.titleView = convertView.findViewById(R.id.mushroom_list_title);
        vh.titleView.setText(this.useCzechNames ? mushroom.getName() : mushroom.getShortName());
        vh.titleView.setPadding(0, 0, 150, 0); // Don't let the text bleed under the edibility symbol

        vh.thumbnailView = convertView.findViewById(R.id.mushroom_list_thumbnail);
        // getIdentifier returns 0 when no drawable has that key.
        int resID = this.context.getResources().getIdentifier(mushroom.getThumbnailKey(), "drawable", this.context.getPackageName());
        vh.thumbnailView.setImageResource(resID);

        vh.edibilityView = convertView.findViewById(R.id.mushroom_list_edibility);
        int ediID = this.context.getResources().getIdentifier(mushroom.getEdibility(), "drawable", this.context.getPackageName());
        vh.edibilityView.setImageResource(ediID);

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        ImageView thumbnailView;
        ImageView edibilityView;
        CheckBox tagBox;
    }

    /**
     * Text filter implementation for the mushroom atlas list (search view)
     */
    private class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased and its accents are stripped, so "Hřib" matches as "hrib".
            // This runs on the filter's worker thread.
            String normalizedConstraint = Normalizer
                    .normalize(constraint.toString().toLowerCase(), Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

            FilterResults results = new FilterResults();
            List<Mushroom> list = MushroomListAdapter.this.mushrooms;
            int count = list.size();

            final ArrayList<Mushroom> filteredList = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                // The same stripping is applied to each name. An empty query is a substring of
                // every name, so it keeps the whole list.
                String normalizedName = Normalizer.normalize(MushroomListAdapter.this.useCzechNames ? list.get(i).getName() :
                        list.get(i).getShortName(), Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .toLowerCase();

                if (normalizedName.contains(normalizedConstraint)) {
                    filteredList.add(list.get(i));
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread and replaces the shown list; the full list in mushrooms
            // is untouched.
            MushroomListAdapter.this.filteredMushrooms = (ArrayList<Mushroom>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Orders the Czech names alphabetically as Czech does, with accented initials beside their
     * letters and case ignored at first.
     */
    class NameComparator implements Comparator<Mushroom> {
        Collator cz = Collator.getInstance(Locale.forLanguageTag("cs-CZ"));

        public int compare(Mushroom mush1, Mushroom mush2) {
            return cz.compare(mush1.getName(), mush2.getName());
        }
    }

    /**
     * The collator is for Czech, whatever the device's default locale.
     */
    class ShortNameComparator implements Comparator<Mushroom> {
        Collator cz;

        ShortNameComparator() {
            cz = Collator.getInstance(Locale.forLanguageTag("cs-CZ"));
        }

        public int compare(Mushroom mush1, Mushroom mush2) {
            return cz.compare(mush1.getShortName(), mush2.getShortName());
        }
    }
}
