/*
 * Robolectric tests of the repositories held in Common. The cart test covers counting, lookup by
 * id, summing, deleting and emptying. The favourites test covers insert, list and delete. They
 * call Common.cartRepository and Common.favoriteRepository directly.
 */
package com.talmenex.mypc.aloali;

import static org.junit.Assert.assertEquals;

import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;
import com.talmenex.mypc.aloali.Until.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartRepositoryTest {

    /**
     * Builds a cart row with count 1 and name "sp" plus the id. CartScreensTest uses it to fill
     * carts with given prices.
     */
    static Cart cart(int id, int price) {
        Cart cart = new Cart();
        cart.id = id;
        cart.name = "sp" + id;
        cart.count = 1;
        cart.price = price;
        cart.image = "http://127.0.0.1:1/" + id + ".jpg";
        return cart;
    }

    @Test
    public void cartCountsSumsAndEmpties() {
        Common.cartRepository.insertToCart(cart(1, 1000));
        Common.cartRepository.insertToCart(cart(2, 500));
        // Raises row 1's count from 1 to 2, as the later assert on rows.get(0).count confirms.
        Common.cartRepository.updateCartItembyId(1);

        assertEquals(2, Common.cartRepository.countCartItem());
        // kiemtraId gives 1 for an id in the cart and 0 for one that is not.
        assertEquals(1, Common.cartRepository.kiemtraId(1));
        assertEquals(0, Common.cartRepository.kiemtraId(3));
        // The sum multiplies price by count: 2 × 1000 + 500 = 2500.
        assertEquals(2 * 1000 + 500, Common.cartRepository.sumPrice());
        List<Cart> rows = Common.cartRepository.getCartItem().blockingFirst();
        // This expects the rows in insertion order, so index 0 is id 1.
        assertEquals(2, rows.get(0).count);

        Common.cartRepository.deleteCartItem(rows.get(1));
        // Deleting row id 2 (price 500) leaves 2 × 1000 = 2000.
        assertEquals(2000, Common.cartRepository.sumPrice());
        Common.cartRepository.emptyCart();
        assertEquals(0, Common.cartRepository.getCartItem().blockingFirst().size());
    }

    @Test
    public void favoritesInsertListDelete() {
        Favorite favorite = new Favorite();
        favorite.id = 7;
        favorite.name = "sp7";
        Common.favoriteRepository.insertFav(favorite);
        // The first listed favourite is the one just inserted.
        assertEquals("sp7", Common.favoriteRepository.getFavItems().blockingFirst().get(0).name);
        Common.favoriteRepository.delete(favorite);
        assertEquals(0, Common.favoriteRepository.getFavItems().blockingFirst().size());
    }
}
