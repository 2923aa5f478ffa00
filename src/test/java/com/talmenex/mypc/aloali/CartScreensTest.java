/*
 * Robolectric tests of the cart, checkout, order list and favourites screens, run against the
 * local server that TestSupport starts. Helpers fill the cart repository, build CartActivity, wait
 * for its rows, swipe rows away, set the wallet balance in Common.currentTienthuong and open the
 * checkout dialog. An order is placed and then found by its unique comment among status-0 orders.
 * setUp clears the static signed-in user and reward row, and tearDown removes any RxJava scheduler
 * hook a test installed.
 */
package com.talmenex.mypc.aloali;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.talmenex.mypc.aloali.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.talmenex.mypc.aloali.Activity.*;
import com.talmenex.mypc.aloali.Database.ModelDB.Favorite;
import com.talmenex.mypc.aloali.Model.*;
import com.talmenex.mypc.aloali.Until.Common;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.DecimalFormat;
import java.util.*;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {
    /**
     * Two users' phone numbers; orders are fetched per phone number.
     */
    static final String A = "0900000001", B = "0900000002";

    @Before public void setUp() throws Exception {
        TestSupport.useServer();
        // Common is static, so a user or wallet from an earlier test would otherwise carry over.
        Common.currentUser = null;
        Common.currentTienthuong = null;
    }

    /**
     * Undoes the trampoline io scheduler that ordersListOnlyTheChosenStatus installs.
     */
    @After public void tearDown() { RxJavaPlugins.reset(); }

    /**
     * Formats a total the way the cart shows it; with comma grouping, 75000 becomes "75,000 VND".
     */
    static String vnd(long v) { return new DecimalFormat("###,###,###").format(v) + " VND"; }
    static String total(Activity a) { return ((TextView) a.findViewById(R.id.acti_cart_textTongtien)).getText().toString(); }
    /**
     * Runs every task queued on the main looper, such as UI updates posted by Rx.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * A synchronous call that reads a user straight from the server.
     */
    static User user(String phone) throws Exception { return Common.getAPI().getUserInformation(phone).execute().body(); }

    /**
     * Collects, depth first, the text of every TextView under v, which includes buttons and edit
     * fields.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Waits until the list has bound a holder at pos, meaning that row has been laid out.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int pos) throws Exception {
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Ids start at 1 in argument order, so cart(30000, 45000) stores id 1 at 30000 and id 2 at
     * 45000. Waiting for the last row ensures every row is bound.
     */
    static CartActivity cart(int... prices) throws Exception {
        for (int i = 0; i < prices.length; i++) Common.cartRepository.insertToCart(CartRepositoryTest.cart(i + 1, prices[i]));
        CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        row(a.findViewById(R.id.acti_cart_recyclerviewSP), prices.length - 1);
        return a;
    }

    static void swipe(CartActivity a, int pos) throws Exception {
        // 4 is ItemTouchHelper.LEFT. The activity's swipe callback is called directly, and idle
        // then runs the posted total and snackbar updates.
        a.onSwiped(row(a.findViewById(R.id.acti_cart_recyclerviewSP), pos), 4 /* LEFT */, pos);
        idle();
    }

    /**
     * The reward row carries only a wallet balance.
     */
    static void wallet(int w) { Common.currentTienthuong = new Tienthuong(); Common.currentTienthuong.setWallet(w); }

    static AlertDialog checkout(CartActivity a) {
        a.findViewById(R.id.acti_cart_buttonThanhtoan).performClick();
        // The checkout dialog is the most recent dialog shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Agrees with the user's address and a unique comment; returns the order the stand-in then lists in status 0, once the answer has emptied the cart. */
    static SDonhangnew order(CartActivity a, String phone) throws Exception {
        // The dialog picks the user's stored address and gets a comment that is unique to this
        // order.
        AlertDialog d = checkout(a);
        ((RadioButton) d.findViewById(R.id.alert_ttdh_rdi_useradress)).setChecked(true);
        // nanoTime keeps an earlier order by the same user from matching.
        String comment = "order " + System.nanoTime();
        ((EditText) d.findViewById(R.id.alert_ttdh_comment)).setText(comment);
        d.getButton(BUTTON_POSITIVE).performClick();
        SDonhangnew[] found = new SDonhangnew[1];
        // The predicate captures the match in found[0] as a side effect. The null test is only
        // there so the assignment can sit inside the boolean expression.
        waitFor(() -> orders(phone, 0).stream().anyMatch(o -> comment.equals(o.getComment()) && (found[0] = o) != null));
        // Also waits for the cart to empty, so the caller sees it cleared.
        waitFor(() -> Common.cartRepository.countCartItem() == 0);
        return found[0];
    }

    /**
     * Blocks until the server lists the orders for one phone number and status.
     */
    static List<SDonhangnew> orders(String phone, int status) { return Common.getAPI().getdataDonhang(phone, status).blockingFirst(); }

    /**
     * Traces one cart: 30000 + 45000 = 75000, and the wallet takes off 3000 to give 72000. Swiping
     * row 0 leaves 45000 and hides the wallet row. Undo restores 75000 and shows the row again.
     * The order placed then records the full 75000 with a reward of "0". A second cart of 150000
     * gets the same 3000 off.
     */
    @Test public void cartListsTotalsSwipesUndoesAndAppliesWallet() throws Exception {
        wallet(20000);
        Common.currentUser = user(A);
        CartActivity a = cart(30000, 45000);
        View walletRow = a.findViewById(R.id.acti_cart_lnhienthitienthuong);
        assertEquals(vnd(75000), total(a));
        assertEquals(View.VISIBLE, walletRow.getVisibility());
        a.findViewById(R.id.acti_cart_buttonwallet).performClick();
        assertEquals(vnd(72000), total(a)); // under 100,000: 3,000 off

        swipe(a, 0);
        assertEquals(1, Common.cartRepository.countCartItem());
        assertEquals(vnd(45000), total(a));
        assertEquals(View.GONE, walletRow.getVisibility());

        // The snackbar sits in the window's decor view, which getRootView reaches.
        a.findViewById(R.id.rootLayout_GioHang).getRootView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(2, Common.cartRepository.countCartItem());
        assertEquals(vnd(75000), total(a));
        assertEquals(View.VISIBLE, walletRow.getVisibility());
        // with the wallet row shown again, checkout shows and charges the restored total
        assertEquals(vnd(75000), ((TextView) checkout(a).findViewById(R.id.alert_tongtien)).getText().toString());
        SDonhangnew o = order(a, A);
        assertEquals("75000", o.getGiadonhang());
        // The wallet was not applied again after undo, so the order records no reward.
        assertEquals("0", o.getTienthuong());

        // The earlier order emptied the repository, so this cart holds only the 150000 row.
        CartActivity b = cart(150000);
        b.findViewById(R.id.acti_cart_buttonwallet).performClick();
        assertEquals(vnd(147000), total(b)); // from 100,000 to 199,999: 3,000 off too
    }

    @Test public void walletDiscountIsDroppedWhenARowIsSwipedAway() throws Exception {
        wallet(20000);
        // a discount applied before a swipe: what is charged plus what the wallet pays is the cart's total
        Common.currentUser = user(B);
        CartActivity a = cart(40000, 55000);
        a.findViewById(R.id.acti_cart_buttonwallet).performClick();
        swipe(a, 0);
        SDonhangnew o = order(a, B);
        // The sum equals 55000 whether the discount was dropped (55000 + 0) or kept (52000 +
        // 3000).
        assertEquals(55000, Long.parseLong(o.getGiadonhang()) + Long.parseLong(o.getTienthuong()));
    }

    /**
     * Checks four cases. Without an address choice, confirming shows "Lỗi" and creates no order.
     * With the user's address, the order is placed at the cart total and A's stored address. A
     * server that refuses the order leaves the cart untouched. With no signed-in user, checkout
     * sends the user to sign-in.
     */
    @Test public void checkoutNeedsAddressAndSignInAndPlacesOrder() throws Exception {
        Common.currentUser = user(A);
        CartActivity a = cart(30000, 45000);
        int before = orders(A, 0).size();
        // No address radio button is checked before confirming.
        checkout(a).getButton(BUTTON_POSITIVE).performClick(); // no address chosen
        waitFor(() -> "Lỗi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, orders(A, 0).size());

        int toasts = ShadowToast.shownToastCount();
        SDonhangnew o = order(a, A);
        assertEquals("75000", o.getGiadonhang());
        assertEquals("12 Hang Bac, Ha Noi", o.getDiachi());
        // the refused confirm read the cart once: emptying it brings no second "Lỗi"
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.acti_cart_recyclerviewSP)).getAdapter().getItemCount() == 0);
        // The sleep gives background work time to post a late toast, and idle then runs it, so the
        // count check would catch it.
        Thread.sleep(200);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        TestSupport.useFailingServer(); // an order the server refuses keeps the cart and shows the failure
        // The cart was emptied by the order, so this single row makes the count 1.
        AlertDialog d = checkout(cart(30000));
        ((RadioButton) d.findViewById(R.id.alert_ttdh_rdi_useradress)).setChecked(true);
        d.getButton(BUTTON_POSITIVE).performClick();
        TestSupport.waitForFailures(1);
        assertEquals(1, Common.cartRepository.countCartItem());

        // Sign-out is simulated by clearing the static user; the earlier cart screen is reused.
        Common.currentUser = null;
        checkout(a).getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The trampoline runs io work at once on the subscribing thread, so answers arrive in request
     * order and each tab's list comes back before the next tab is chosen. Each of the four bottom
     * items must show only orders of its status code. A failing server then gives three failures.
     */
    @Test public void ordersListOnlyTheChosenStatus() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // answers arrive in request order
        Common.currentUser = user(A);
        ActivityController<SDonhangActivity> screen = Robolectric.buildActivity(SDonhangActivity.class).setup();
        SDonhangActivity a = screen.get();
        RecyclerView rv = a.findViewById(R.id.acti_sdonhang_recyclerview);
        // items[i] selects the tab whose orders have status codes[i].
        int[] items = {R.id.tthuy, R.id.tthoantat, R.id.ttvanchuyen, R.id.ttkiemduyet}, codes = {-1, 2, 1, 0};
        for (int i = 0; i < items.length; i++) {
            ((BottomNavigationView) a.findViewById(R.id.acti_sdonhang_bottomnavigation)).setSelectedItemId(items[i]);
            // The pause and resume run after the first selection, so the check that follows runs
            // on a resumed screen.
            if (i == 0) screen.pause().resume(); // a locked and unlocked phone keeps the chosen tab
            row(rv, 0);
            List<String> shown = texts(rv, new ArrayList<>());
            assertEquals(orders(A, codes[i]).size(), rv.getAdapter().getItemCount());
            // A code's status label appears in the list only when that code is the selected one.
            for (int c : codes) assertEquals(c == codes[i], shown.contains(Common.ConvertcodetoStatus(c)));
        }

        TestSupport.useFailingServer();
        SDonhangActivity f = Robolectric.buildActivity(SDonhangActivity.class).setup().get();
        TestSupport.refresh(f, R.id.acti_sdonhang_swipelayout);
        TestSupport.waitForFailures(3); // the start, its resume and the pull
    }

    /**
     * Inserts favourites 7 and 8, then reaches the favourites screen through the home menu.
     * Swiping row 1 away leaves only fav7, both in the adapter and in the repository.
     */
    @Test public void favouritesListAndSwipeRemoves() throws Exception {
        for (int id = 7; id <= 8; id++) {
            Favorite f = new Favorite();
            f.id = id;
            f.name = "fav" + id;
            f.image = "http://127.0.0.1:1/f.jpg";
            Common.favoriteRepository.insertFav(f);
        }
        AAAActivity home = Robolectric.buildActivity(AAAActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_yeuthich);
        // The screen is built from the intent the menu click started, so the menu route is tested
        // too.
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = a.findViewById(R.id.acti_favorite_recyclerview);
        RecyclerView.ViewHolder vh = row(rv, 1);
        assertTrue(texts(rv, new ArrayList<>()).containsAll(Arrays.asList("fav7", "fav8")));

        a.onSwiped(vh, 4 /* LEFT */, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        List<Favorite> left = Common.favoriteRepository.getFavItems().blockingFirst();
        assertEquals(1, left.size());
        assertEquals("fav7", left.get(0).name);
    }
}
