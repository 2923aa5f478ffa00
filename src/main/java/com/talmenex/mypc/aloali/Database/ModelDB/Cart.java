/*
 * Room entity for the Cart table. id is a caller-supplied primary key, not generated, so each
 * distinct id can appear only once.
 */
package com.talmenex.mypc.aloali.Database.ModelDB;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "Cart")
public class Cart {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "count")
    public int count;

    @ColumnInfo(name = "size")
    public int size;

    /**
     * Stored as int; the total in CartDAO.sumPrice is read as a long.
     */
    @ColumnInfo(name = "price")
    public int price;

    @ColumnInfo(name = "image")
    public String image;
}
