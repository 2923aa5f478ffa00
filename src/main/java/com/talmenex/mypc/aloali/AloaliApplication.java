/*
 * Runs once per process before any activity. It opens the Room database file "Aloali_DB" and
 * publishes it, along with cart and favorite repositories wrapping its DAOs, through static fields
 * on Common.
 */
package com.talmenex.mypc.aloali;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.talmenex.mypc.aloali.Database.DataSoure.CartRepository;
import com.talmenex.mypc.aloali.Database.DataSoure.FavoriteRepository;
import com.talmenex.mypc.aloali.Database.Local.AloaliRoomDatabase;
import com.talmenex.mypc.aloali.Until.Common;

public class AloaliApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // allowMainThreadQueries lets the synchronous DAO calls, such as the deletes in swipe
        // handlers, run on the UI thread without Room throwing.
        Common.aloaliRoomDatabase = Room.databaseBuilder(this, AloaliRoomDatabase.class, "Aloali_DB")
                .allowMainThreadQueries()
                .build();
        Common.cartRepository = new CartRepository(Common.aloaliRoomDatabase.cartDAO());
        Common.favoriteRepository = new FavoriteRepository(Common.aloaliRoomDatabase.favoriteDAO());
    }
}
