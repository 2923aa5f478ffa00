/*
 * Declares the Room access to the Favorite table: a reactive query for all rows, a replacing
 * insert and a delete.
 */
package com.talmenex.mypc.aloali.Database.DataSoure;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface FavoriteDAO {
    @Query("SELECT * FROM Favorite")
    Flowable<List<Favorite>> getFavItems();

    /**
     * REPLACE overwrites a row with the same primary key instead of failing, so inserting a
     * favorite twice is harmless.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFav(Favorite... favorites);

    @Delete
    void delete(Favorite favorite);
}
