/*
 * Shows saved remotes in a RecyclerView and handles taps on each row. A plain tap opens the remote
 * screen for rows whose category is "ac". A long press starts a multi-select mode, and later taps
 * then toggle rows in or out of the shared selection. While any row is selected, the delete
 * control on the saved-remote screen is shown and its hint text is hidden; when the selection
 * empties again, the reverse happens. Selection is kept as adapter positions in a static list, so
 * every instance of this adapter shares it.
 */
package com.solronor.acremotecontrolforhaier.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solronor.acremotecontrolforhaier.R;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_ACREMOTEActivity;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SaveRemoteModel;
import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_SavedRemote;

import java.util.ArrayList;
import java.util.List;

/**
 * Row state lives in two places: the static position list, and the foreground drawable set on each
 * row's image.
 */
public class MLKLNDGHTHIAND_SavedAcAdapter extends RecyclerView.Adapter<MLKLNDGHTHIAND_SavedAcAdapter.SaveHolder>  {
    public ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> saveRemoteModelArrayList;
    Context context;

    /**
     * Static, so it outlives any one adapter. It holds positions as they were when each row was
     * bound.
     */
    public static List<Integer> selectedIds = new ArrayList<>();
    /**
     * Scratch flag for the toggle loops. It is true when the tapped position was not found in
     * selectedIds.
     */
    private boolean mustAdd = false;
    /**
     * Set by a long press. Cleared only by a plain tap that leaves the selection empty.
     */
    private boolean MultiSelect = false;

    public MLKLNDGHTHIAND_SavedAcAdapter(ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> saveRemoteModelArrayList, Context context) {
        this.saveRemoteModelArrayList = saveRemoteModelArrayList;
        this.context = context;
        // A new list starts with nothing selected.
        selectedIds.clear();
    }

    @NonNull
    @Override
    public SaveHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.mlklndghthiand_recycle_item,viewGroup,false);
        return new SaveHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SaveHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position is final, so both listeners below keep the index this row had when it was
        // bound.
        final MLKLNDGHTHIAND_SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(position);

        holder.acnames.setText(saveRemoteModel.getCompany_name());

        holder.donerelative.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {

                if (MultiSelect)
                {
                    // Toggle: remove the position if it is already selected, otherwise add it.
                    // With [2,5] and a tap on 5, index 0 misses (mustAdd=true) and index 1
                    // matches, so 5 is removed, mustAdd becomes false and the loop breaks. A tap
                    // on 7 misses both, so 7 is added.
                    if (selectedIds.size() != 0) {
                        for (int i = 0; i < selectedIds.size(); i++) {

                            if (position == selectedIds.get(i)) {
                                // get(i) returns an Integer, so this calls remove(Object) and
                                // drops the matching value, not the element at index position.
                                selectedIds.remove(selectedIds.get(i));
                                mustAdd = false;
                                // A transparent foreground marks the row as unselected again.
                                holder.doneimage.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                                break;
                            }
                            else {
                                mustAdd = true;
                            }
                        }
                        if (mustAdd)
                        {
                            selectedIds.add(position);
                            holder.doneimage.setForeground(context.getResources().getDrawable(R.drawable.done_unpress));
                        }
                    }
                    else {
                        selectedIds.add(position);
                        holder.doneimage.setForeground(context.getResources().getDrawable(R.drawable.done_unpress));
                    }

                    // Keeps the saved-remote screen's delete control and hint text in step with
                    // the selection. Leaving multi-select here is what lets the next plain tap
                    // open a remote again.
                    if (selectedIds.size() > 0)
                    {
                        MLKLNDGHTHIAND_SavedRemote.delete.setVisibility(View.VISIBLE);
                        MLKLNDGHTHIAND_SavedRemote.textvisible.setVisibility(View.GONE);
                    } else {
                        MLKLNDGHTHIAND_SavedRemote.delete.setVisibility(View.GONE);
                        MLKLNDGHTHIAND_SavedRemote.textvisible.setVisibility(View.VISIBLE);
                        MultiSelect = false;
                    }

                }
                else {

                    // Outside multi-select, only rows in the "ac" category, matched
                    // case-insensitively, react to a tap. Other rows do nothing.
                    if (saveRemoteModel.getCatagory_name().equalsIgnoreCase("ac")) {
                        Intent intent1 = new Intent(context, MLKLNDGHTHIAND_ACREMOTEActivity.class);
                        intent1.putExtra("index", saveRemoteModel.getIndex());
                        intent1.putExtra("remote", saveRemoteModel.getRemote_id());
                        intent1.putExtra("remote_name", saveRemoteModel.getCompany_name());
                        // "remote_name" and "main" both carry the company name, while "Company"
                        // carries the main name.
                        intent1.putExtra("main", saveRemoteModel.getCompany_name());
                        intent1.putExtra("Company", saveRemoteModel.getMain_name());
                        intent1.putExtra("folder", "font/");
                        intent1.putExtra("file", saveRemoteModel.getFilename());
                        context.startActivity(intent1);
                    }

                }
            }
        });

        // A long press enters multi-select and toggles this row with the same steps as a tap.
        holder.donerelative.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onLongClick(View view) {
                MultiSelect = true;

                if (selectedIds.size() != 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {

                        if (position == selectedIds.get(i)) {
                            selectedIds.remove(selectedIds.get(i));
                            mustAdd = false;
                            holder.doneimage.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                            break;
                        }
                        else {
                            mustAdd = true;
                        }
                    }
                    if (mustAdd)
                    {
                        selectedIds.add(position);
                        holder.doneimage.setForeground(context.getResources().getDrawable(R.drawable.done_unpress));
                    }
                } else {
                    selectedIds.add(position);
                    holder.doneimage.setForeground(context.getResources().getDrawable(R.drawable.done_unpress));
                }

                if (selectedIds.size() > 0)
                {
                    MLKLNDGHTHIAND_SavedRemote.delete.setVisibility(View.VISIBLE);
                    MLKLNDGHTHIAND_SavedRemote.textvisible.setVisibility(View.GONE);
                } else {
                    MLKLNDGHTHIAND_SavedRemote.delete.setVisibility(View.GONE);
                    MLKLNDGHTHIAND_SavedRemote.textvisible.setVisibility(View.VISIBLE);
                }

                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return saveRemoteModelArrayList.size();
    }

    /**
     * Caches the row's views. It is an inner class because it needs the adapter's context to load
     * the font.
     */
    class SaveHolder extends RecyclerView.ViewHolder {
        TextView acnames;
        RelativeLayout donerelative;
        ImageView doneimage;
        public SaveHolder(@NonNull View itemView) {
            super(itemView);

            acnames = itemView.findViewById(R.id.acname);
            donerelative = itemView.findViewById(R.id.docdonerelative);
            doneimage = itemView.findViewById(R.id.doneimage);

            // The font is loaded from assets each time a holder is created.
            Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets() , "AvenirLTStd-Medium.otf");
            acnames.setTypeface(typeface);
        }
    }

}
