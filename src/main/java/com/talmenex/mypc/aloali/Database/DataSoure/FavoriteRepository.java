/*
 * Forwards favorite reads and writes to FavoriteDAO without changes. It is shared app-wide as
 * Common.favoriteRepository, and its insert and delete block on the calling thread.
 */
package com.talmenex.mypc.aloali.Database.DataSoure;

import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;

import io.reactivex.Flowable;

import java.util.List;

public class FavoriteRepository {
    private FavoriteDAO favoriteDAO;

    public FavoriteRepository(FavoriteDAO favoriteDAO) {
        this.favoriteDAO = favoriteDAO;
    }

    public Flowable<List<Favorite>> getFavItems() {
        return favoriteDAO.getFavItems();
    }

    public void insertFav(Favorite... favorites) {
        favoriteDAO.insertFav(favorites);
    }

    public void delete(Favorite favorite) {
        favoriteDAO.delete(favorite);
    }
}
