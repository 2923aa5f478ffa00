/*
 * Sets up a screen with a toolbar whose up arrow closes it and a spinner filled with five city
 * names that are fixed in the code.
 */
package com.talmenex.mypc.aloali.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talmenex.mypc.aloali.R;

import java.util.Arrays;

public class HotelActivity extends AppCompatActivity {
    Toolbar toolbar;
    Spinner spinner_noiden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        spinner_noiden = (Spinner) findViewById(R.id.acti_hotel_noiden);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever screen launched this one; no result is set.
                finish();
            }
        });

        // The choices are hard-coded, so adding or renaming one means editing this list. The
        // closed spinner uses simple_spinner_item rows, and the open list uses the dropdown layout
        // set on the next line.
        ArrayAdapter<String> noidenAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                Arrays.asList("Đồng Hới", "TP. HCM", "Hà Nội", "Huế", "Đà Nẵng"));
        noidenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_noiden.setAdapter(noidenAdapter);
    }
}
