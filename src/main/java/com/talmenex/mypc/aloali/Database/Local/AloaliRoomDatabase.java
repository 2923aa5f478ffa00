/*
 * Declares the Room database holding the Cart and Favorite tables at schema version 1. Changing
 * either entity needs a higher version and a migration, or Room fails when it opens the existing
 * database.
 */
package com.talmenex.mypc.aloali.Database.Local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.talmenex.mypc.aloali.Database.DataSoure.CartDAO;
import com.talmenex.mypc.aloali.Database.DataSoure.FavoriteDAO;
import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;

@Database(entities = {Cart.class, Favorite.class}, version = 1, exportSchema = false)
public abstract class AloaliRoomDatabase extends RoomDatabase {
    public abstract CartDAO cartDAO();

    public abstract FavoriteDAO favoriteDAO();
}
