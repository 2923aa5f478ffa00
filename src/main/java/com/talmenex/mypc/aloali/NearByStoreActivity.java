/*
 * Lists stores near the device. If fine location permission is missing, the screen asks for it.
 * Once permission is held, it reads the last known GPS fix, sends latitude and longitude to the
 * API, and shows each store as "name - distance km" in a plain list. layCuahanggan runs by one of
 * two routes: from onCreate when permission is already granted, or from the permission callback
 * when the user grants it. No live location updates are requested, so a device with no cached GPS
 * fix only gets a toast.
 */
package com.talmenex.mypc.aloali;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talmenex.mypc.aloali.Model.Store;
import com.talmenex.mypc.aloali.Until.Common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearByStoreActivity extends AppCompatActivity {
    /**
     * Request code sent with the location permission request.
     */
    private static final int REQUEST_LOCATION = 1;
    Toolbar toolbar;
    ListView listView;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbystore);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.acti_nearby_listview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Asks for permission only when it is missing. Otherwise it loads the stores at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            layCuahanggan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array can be empty when the request is interrupted, so its length is checked
        // first. Only index 0 is read because only one permission was requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            layCuahanggan();
        } else {
            Toast.makeText(this, "Bạn cần cho phép truy cập vị trí để tìm cửa hàng gần bạn", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both callers check the permission first, which lint cannot see, so the warning is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    private void layCuahanggan() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider's cached fix is used. This returns null when GPS has no recent
        // fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "Không xác định được vị trí của bạn", Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates are sent as decimal strings, for example 21.0285 becomes "21.0285".
        compositeDisposable.add(Common.getAPI().getNearbystore(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Store>>() {
                    @Override
                    public void accept(List<Store> stores) throws Exception {
                        List<String> danhsach = new ArrayList<>();
                        for (Store store : stores) {
                            // The "#.##" format keeps at most two decimals and drops trailing
                            // zeros: 2.346 gives "2.35", 1.50 gives "1.5" and 3.0 gives "3", so a
                            // row reads "Name - 2.35 km".
                            danhsach.add(store.getName() + " - " + new DecimalFormat("#.##").format(store.getDistanceInKm()) + " km");
                        }
                        // Each answer replaces the whole adapter, and rows follow the server's
                        // order.
                        listView.setAdapter(new ArrayAdapter<>(NearByStoreActivity.this, android.R.layout.simple_list_item_1, danhsach));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(NearByStoreActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing the request stops a late answer from setting an adapter on a destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
