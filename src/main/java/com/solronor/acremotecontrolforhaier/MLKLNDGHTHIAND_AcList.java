/*
 * Shows a searchable, full-screen list of brand names read from a string array resource, and opens
 * the pager screen for the brand the user taps. allBrands keeps the full list for the whole
 * activity, while shownBrands holds only the rows currently displayed. Each edit in the search box
 * runs the adapter's filter, which builds a new list off the main thread, then swaps it into
 * shownBrands and refreshes the RecyclerView. The adapter and the filter are inner classes, so
 * both read and write these activity fields directly.
 */
package com.solronor.acremotecontrolforhaier;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MLKLNDGHTHIAND_AcList extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Full brand list, filled once in onCreate and only read after that. The filter always matches
     * against it, so clearing the search brings back every brand.
     */
    List<String> allBrands;
    CustomAdapter customAdapter;
    /**
     * Holds the rows on screen. The adapter reads positions from this list, so the filter replaces
     * it only on the main thread, when it publishes its results.
     */
    ArrayList<String> shownBrands;
    EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mlklndghthiand_activity_ac_list);
        recyclerView = findViewById(R.id.remoterecycle);
        allBrands = new ArrayList<>();
        shownBrands = new ArrayList<>();
        Resources res = getResources();
        String[] name = res.getStringArray(R.array.ac_array);
        Collections.addAll(allBrands, name);
        // Every brand is shown at the start, before the adapter is attached, so the first layout
        // pass already has rows.
        shownBrands.addAll(allBrands);
        customAdapter = new CustomAdapter();
        recyclerView.setAdapter(customAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        editText = findViewById(R.id.search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change of the search text and passes the whole current text, not
                // just the changed part.
                customAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ListHolder>
        implements Filterable {
        /**
         * One filter per adapter, built with a reference to the adapter so that publishResults can
         * notify it.
         */
        CustomFilter mFilter = new CustomFilter(this);

        public CustomAdapter() {

        }

        @NonNull
        @Override
        public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
            View view=layoutInflater.inflate(R.layout.mlklndghthiand_list_item, parent, false);
            return new ListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListHolder holder, final int position) {
            // Position indexes shownBrands, which may be the filtered list rather than allBrands.
            holder.textView.setText(shownBrands.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MLKLNDGHTHIAND_AcList.this, MLKLNDGHTHIAND_Pager.class);
                    // Reads the brand from shownBrands when the click happens and passes it to the
                    // pager as the "brand" extra.
                    intent.putExtra("brand", shownBrands.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownBrands.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        class ListHolder extends RecyclerView.ViewHolder {
            TextView textView;
            public ListHolder(@NonNull View itemView) {
                super(itemView);
                textView =itemView.findViewById(R.id.textViewName);
            }
        }
    }
    public class CustomFilter extends Filter {
        private CustomAdapter mAdapter;
        private CustomFilter(CustomAdapter mAdapter) {
            super();

            this.mAdapter = mAdapter;
        }
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // This runs on a background thread, so it fills a new list and leaves the shown one
            // alone.
            final ArrayList<String> filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query copies all brands into the new list, so shownBrands becomes a fresh
            // copy and not allBrands itself.
            if (charSequence.length() == 0) {
                filtered.addAll(allBrands);
            } else {
                // Matching is a case-insensitive prefix test on the trimmed query, so "ha "
                // becomes "ha" and keeps "Haier". A query of only spaces has a nonzero length but
                // trims to empty, and every string starts with the empty string, so it still
                // matches all brands.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final String brand : allBrands) {
                    if (brand.toLowerCase().startsWith(filterPattern)) {
                        filtered.add(brand);
                    }
                }
            }
            // count is filled in as well, but publishResults reads only values.
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Swaps in the filtered list on the main thread, then asks the RecyclerView to redraw.
            shownBrands = (ArrayList<String>) filterResults.values;
            mAdapter.notifyDataSetChanged();
        }
    }
}
