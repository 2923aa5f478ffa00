/*
 * Sets up three spinners for a tour search (service type, tour type and destination), and each
 * spinner copies its selected text into a field. The destination adapter wraps list_noiden, which
 * the tour-type listener rewrites in place. Position 0 leaves the seven domestic entries and any
 * other position leaves the five foreign ones, after which the destination adapter is notified.
 * The twelve-entry list built first is only the initial content, shown until the tour-type spinner
 * reports a selection. onCreate calls anhxa first because LuachonTimkiem and ActionToolbar use the
 * views it binds.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talmenex.mypc.aloali.R;

import java.util.ArrayList;
import java.util.List;

public class TourActivity extends AppCompatActivity {
    Toolbar toolbar;
    Spinner spinner_loaidichvu, spinner_loaitour, spinner_noiden;
    /**
     * Text of each spinner's current selection; a field stays null until its spinner's listener
     * first fires.
     */
    String loaidichvu, loaitour, noiden;
    /**
     * Shared with the destination adapter, so its contents are replaced but the list object itself
     * is never swapped.
     */
    List<String> list_noiden;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        anhxa();
        LuachonTimkiem();
        ActionToolbar();

    }

    /**
     * Builds each spinner's adapter from a hard-coded list and attaches a listener that records
     * the chosen text.
     */
    private void LuachonTimkiem() {
        List<String> list_loaidichvu = new ArrayList<>();
        list_loaidichvu.add("Lữ hành");
        list_loaidichvu.add("Team building");
        list_loaidichvu.add("Cặp đôi");
        ArrayAdapter loaidichvuAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_loaidichvu);
        loaidichvuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_loaidichvu.setAdapter(loaidichvuAdapter);
        spinner_loaidichvu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loaidichvu = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

         // Starts with all twelve destinations; the tour-type listener narrows this to one group.
         list_noiden = new ArrayList<>();
        list_noiden.add("Khám phá Quảng Bình");
        list_noiden.add("Viếng mộ Đại tướng");
        list_noiden.add("Đồng Hới");
        list_noiden.add("TP. HCM");
        list_noiden.add("Hà Nội");
        list_noiden.add("Huế");
        list_noiden.add("Đà Nẵng");
        list_noiden.add("Thái Lan");
        list_noiden.add("Lào");
        list_noiden.add("Nhật Bản");
        list_noiden.add("Hàn Quốc");
        list_noiden.add("Singapore");

        List<String> list_loaiTour = new ArrayList<>();
        list_loaiTour.add("Trong nước");
        list_loaiTour.add("Nước ngoài");
        ArrayAdapter loaiTourAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_loaiTour);
        loaiTourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_loaitour.setAdapter(loaiTourAdapter);
        spinner_loaitour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loaitour = adapterView.getItemAtPosition(i).toString();
                // Position 0 is the first entry of list_loaiTour, so it selects the domestic group
                // and every other position selects the foreign group.
                if (i == 0) {
                    // Clearing before refilling keeps the groups from piling up when the tour type
                    // is changed several times.
                    list_noiden.clear();
                    list_noiden.add("Khám phá Quảng Bình");
                    list_noiden.add("Viếng mộ Đại tướng");
                    list_noiden.add("Đồng Hới");
                    list_noiden.add("TP. HCM");
                    list_noiden.add("Hà Nội");
                    list_noiden.add("Huế");
                    list_noiden.add("Đà Nẵng");
                } else {
                    list_noiden.clear();
                    list_noiden.add("Thái Lan");
                    list_noiden.add("Lào");
                    list_noiden.add("Nhật Bản");
                    list_noiden.add("Hàn Quốc");
                    list_noiden.add("Singapore");
                }
                // the destination spinner shares list_noiden, so tell it the contents changed
                if (spinner_noiden.getAdapter() != null) {
                    ((ArrayAdapter) spinner_noiden.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Passes list_noiden itself rather than a copy, which is what lets the in-place edits
        // above reach this spinner.
        ArrayAdapter noidenAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_noiden);
        noidenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_noiden.setAdapter(noidenAdapter);
        spinner_noiden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records only the text of the chosen item, not its position.
                noiden = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void anhxa() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        spinner_loaidichvu = (Spinner) findViewById(R.id.acti_tour_loaidichvu);
        spinner_loaitour = (Spinner) findViewById(R.id.acti_tour_loaitour);
        spinner_noiden = (Spinner) findViewById(R.id.acti_tour_noiden);
    }

    /**
     * Shows the up arrow, and tapping it closes the screen with finish.
     */
    private void ActionToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
