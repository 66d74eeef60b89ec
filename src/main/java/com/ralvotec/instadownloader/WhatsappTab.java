package com.ralvotec.instadownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists the statuses WhatsApp keeps in WhatsApp/Media/.Statuses; tapping one opens it in
 * FullScreenWhatsapp. A missing or empty folder shows the empty text instead of a list.
 */
public class WhatsappTab extends AppCompatActivity implements AdapterView.OnItemClickListener {
    GeneralData generalData = GeneralData.getInstance();
    /**
     * Same order as the adapter's names, so a list position indexes both arrays.
     */
    File[] statuses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_tab);

        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Hidden files such as .nomedia are not statuses. listFiles returns null for a missing folder.
        statuses = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // isFile also drops subfolders.
                return file.isFile() && !file.getName().startsWith(".");
            }
        });
        // Keeps names and the adapter non-null, so the empty view shows.
        if (statuses == null) {
            statuses = new File[0];
        }
        String[] names = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            names[i] = statuses[i].getName();
        }

        ListView list = findViewById(R.id.status_list);
        list.setEmptyView(findViewById(R.id.empty_txt));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File status = statuses[position];
        // Set on the shared GeneralData before the screen starts; only a lowercase .mp4 name
        // counts as video.
        generalData.isVideo = status.getName().endsWith(".mp4");
        Intent i = new Intent(WhatsappTab.this, FullScreenWhatsapp.class);
        // An absolute file path, not a URI.
        i.putExtra("URL", status.getAbsolutePath());
        startActivity(i);
    }
}
