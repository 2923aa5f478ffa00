/*
 * Wraps CartDAO and forwards every call unchanged, adding no threading, caching or checks. It
 * reaches the rest of the app as Common.cartRepository, built in AloaliApplication. The blocking
 * methods therefore run on whatever thread calls them.
 */
package com.talmenex.mypc.aloali.Database.DataSoure;

import com.talmenex.mypc.aloali.Database.ModelDB.Cart;

import io.reactivex.Flowable;

import java.util.List;

public class CartRepository {
    private CartDAO cartDAO;

    public CartRepository(CartDAO cartDAO) {
        this.cartDAO = cartDAO;
    }

    public Flowable<List<Cart>> getCartItem() {
        return cartDAO.getCartItem();
    }

    public int countCartItem() {
        return cartDAO.countCartItem();
    }

    public long sumPrice() {
        return cartDAO.sumPrice();
    }

    public int kiemtraId(int id) {
        return cartDAO.kiemtraId(id);
    }

    public void updateCartItembyId(int id) {
        cartDAO.updateCartItembyId(id);
    }

    public void emptyCart() {
        cartDAO.emptyCart();
    }

    public void insertToCart(Cart... carts) {
        // The varargs array is forwarded as is, so several carts are inserted in one DAO call.
        cartDAO.insertToCart(carts);
    }

    public void deleteCartItem(Cart cart) {
        cartDAO.deleteCartItem(cart);
    }
}
