/*
 * Shows the stored sightings in a ListActivity with no layout of its own, newest first. A long
 * press calls the adapter's deleteEntry for that row and then rebuilds the whole list.
 */
package torbetra.aplikacenahouby;

import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import torbetra.aplikacenahouby.adapters.HistoryAdapter;
import torbetra.aplikacenahouby.classes.SightingStore;
import torbetra.aplikacenahouby.helpers.PreferenceUtils;

import java.util.Locale;

/**
 * The recognised finds, newest first; a long press deletes one.
 */
public class HistoryActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSightings();
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ((HistoryAdapter) getListAdapter()).deleteEntry(position);
                // A fresh adapter is built instead of changing the old one, so the list re-reads
                // the store and the current name setting.
                showSightings();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    private void showSightings() {
        boolean useLatinNames = PreferenceUtils.useLatinNames(PreferenceManager.getDefaultSharedPreferences(this), this);
        // The adapter's last flag is the negation, so true means local names rather than Latin
        // ones.
        HistoryAdapter adapter = new HistoryAdapter(this, new SightingStore(this).getSightings(), Locale.getDefault(), !useLatinNames);
        adapter.sortNewestFirst();
        setListAdapter(adapter);
    }
}
