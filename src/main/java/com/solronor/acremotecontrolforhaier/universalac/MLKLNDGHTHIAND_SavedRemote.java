/*
 * Lists favourite remotes stored as files in the app's private Favourites folder and lets the user
 * delete the selected ones. onCreate builds one model per file from its name, reverses the list,
 * and hands it to MLKLNDGHTHIAND_SavedAcAdapter. The delete button reads the adapter's selectedIds
 * as positions in that same reversed list, so the list order and the adapter's positions must stay
 * in step. The delete view and empty-state text are kept in public static fields.
 */
package com.solronor.acremotecontrolforhaier.universalac;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solronor.acremotecontrolforhaier.Adapter.MLKLNDGHTHIAND_SavedAcAdapter;
import com.solronor.acremotecontrolforhaier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MLKLNDGHTHIAND_SavedRemote extends AppCompatActivity {

    RecyclerView savedremoterecycle;
    ArrayList<MLKLNDGHTHIAND_SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<>();
    MLKLNDGHTHIAND_SavedAcAdapter savedAcAdapter;
    public static TextView textvisible;
    public static ImageView delete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlklndghthiand_activity_saved_remote);
        delete = findViewById(R.id.delete);
        textvisible = findViewById(R.id.textvisible);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing the list means each onCreate rebuilds it from disk alone.
        saveRemoteModelArrayList.clear();
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Creates the Favourites folder on first use so that listFiles below has a directory to
        // read.
        final File dic = new File(cw.getFilesDir().getAbsolutePath()+"/Favourites/");
        if (!dic.exists()){
            dic.mkdir();
        }
         File[] files = dic.listFiles();
       if (files.length<0){
           finish();
        }

        for (int i =0;i<files.length;i++){
            {
                MLKLNDGHTHIAND_SaveRemoteModel model = new MLKLNDGHTHIAND_SaveRemoteModel();
                // Only names containing "fonts" get the AC category and icon; other entries leave
                // both fields null.
                if (files[i].getName().contains("fonts")) {
                    model.setCatagory_name("AC");
                    model.setImage_name("ac_ic");
                }
                // Splits the name on "@". The part before the first "@" becomes the main name and
                // the next part becomes the company, so "x@y" gives main "x" and company "y". A
                // name without "@" has no second part to read.
                String[] splitdata = files[i].getName().split("@");
                model.setCompany_name(splitdata[1]);
                model.setMain_name(splitdata[0]);
                model.setFilename(files[i].getName());
                saveRemoteModelArrayList.add(model);
            }
        }
        // Reverses whatever order listFiles returned; the adapter's positions refer to this
        // reversed order.
        Collections.reverse(saveRemoteModelArrayList);
        savedremoterecycle=  findViewById(R.id.savedremoterecycle);
        savedremoterecycle.setLayoutManager(new LinearLayoutManager(this));
        savedAcAdapter = new MLKLNDGHTHIAND_SavedAcAdapter(saveRemoteModelArrayList,this);
        savedremoterecycle.setAdapter(savedAcAdapter);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected id is used as an index into saveRemoteModelArrayList to find the
                // file to remove from the Favourites folder.
                for(int i = 0; i < savedAcAdapter.selectedIds.size(); i++) {
                    String filename = saveRemoteModelArrayList.get(savedAcAdapter.selectedIds.get(i)).getFilename();
                    File file = new File(dic+"/"+filename);
                    if (file.exists()){
                        file.delete();
                        saveRemoteModelArrayList.remove(savedAcAdapter.selectedIds.get(i));
                    }

                }
                // Restarts the activity with its own intent so the list is rebuilt from the files
                // still on disk.
                finish();
                startActivity(getIntent());
            }
        });
    }
}
