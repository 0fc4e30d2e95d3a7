/*
 * Activity listing fixed server labels; tapping any row shows its label in a long toast and opens
 * Loading, whichever row was chosen.
 */
package com.brarifen.bensporthdlive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class Servers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servers);
        // Nineteen labels in this order; list positions map to these indices, but the click
        // handler uses only the label text.
        final String[] server = new String[] {"Server France 1", "Server France 2", "Server France 3", "Server France 2",
                "Server USA 1", "Server USA 2", "Server USA 3",
                "Server UK 1", "Server UK 3",
                "Server 3", "Server 4", "Server 5", "Server 6",
                "Server 11", "Server 12", "Server 13", "Server 14", "Server 15", "Server 16"};
        ListAdapter lsta = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 , server) ;
        ListView lstv = findViewById(R.id.listview1);
        lstv.setAdapter(lsta);

        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label back through the adapter at the tapped position rather than from
                // the array.
                String label = String.valueOf(parent.getItemAtPosition(position));
                Toast.makeText(Servers.this , label , Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Servers.this, Loading.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back runs the default handling and then finish, closing this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
