/*
 * Declares the Room queries on the Cart table. getCartItem is reactive, while the counts, sum,
 * update, insert and delete calls block until done.
 */
package com.talmenex.mypc.aloali.Database.DataSoure;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.talmenex.mypc.aloali.Database.ModelDB.Cart;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CartDAO {
    @Query("SELECT * FROM Cart")
    Flowable<List<Cart>> getCartItem();

    @Query("SELECT COUNT(*) FROM Cart")
    int countCartItem();

    /**
     * SUM multiplies each row's price by its count: rows (100, 2) and (50, 1) give 250. On an
     * empty table SQL returns NULL, which is read as 0.
     */
    @Query("SELECT SUM(price * count) FROM Cart")
    long sumPrice();

    /**
     * id is the primary key, so this returns only 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM Cart WHERE id = :id")
    int kiemtraId(int id);

    @Query("UPDATE Cart SET count = count + 1 WHERE id = :id")
    void updateCartItembyId(int id);

    @Query("DELETE FROM Cart")
    void emptyCart();

    /**
     * Uses the default ABORT strategy, so inserting an id that already exists throws; use
     * updateCartItembyId for an id that is already present.
     */
    @Insert
    void insertToCart(Cart... carts);

    @Delete
    void deleteCartItem(Cart cart);
}
