/*
 * Robolectric tests drive the shopping screens against the server chosen by TestSupport.useServer:
 * the shop tab, category and subcategory pages, the paged product list, search, deals, product
 * detail, store and shop pages, and the review form. Each test opens a screen, waits for its
 * asynchronous loads with waitFor, then compares the shown texts with data fetched directly
 * through the same AloaliAPI, so the expectations follow whatever the server holds. Screens read
 * shared static state from Common (current category, subcategory, product, user, cart and favorite
 * repositories), which tests set before opening them. Each test then switches to useFailingServer
 * and reopens a screen to check how it handles failed requests.
 */
package com.talmenex.mypc.aloali;

import static com.talmenex.mypc.aloali.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.*;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.*;

import com.daimajia.slider.library.SliderLayout;
import com.talmenex.mypc.aloali.Activity.*;
import com.talmenex.mypc.aloali.Database.ModelDB.Cart;
import com.talmenex.mypc.aloali.Model.*;
import com.talmenex.mypc.aloali.Service.AloaliAPI;
import com.talmenex.mypc.aloali.Until.Common;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.*;

import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Id of the product-name view inside a product row; passed with a list id to texts to collect
     * the name from each row of that list.
     */
    static final int NAME = R.id.dong_ssanpham_tensp;

    /**
     * Set in setUp only after useServer, so the test reads the same server the screens load from.
     */
    AloaliAPI api;

    @Before public void setUp() throws Exception { TestSupport.useServer(); api = Common.getAPI(); }

    /**
     * The id must exist in the activity's current layout, or findViewById returns null and the
     * click throws.
     */
    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    @Test
    public void shopTabListsCategoryTapAndBannerRule() throws Exception {
        Activity a = open(AAAActivity.class, null);
        // Fetched synchronously with execute(); the order must match the lists array index by
        // index: sale, top voted, newest.
        List<List<SSanpham>> rows = asList(api.getdataSsieugiamgia().execute().body(),
                api.getdataStopbinhchon().execute().body(), api.getdataSsanphammoinhat().execute().body());
        int[] lists = {R.id.fr_shop_sieugiamgia, R.id.frstopbinhchon_recyclerview, R.id.fr_shop_moinhat};
        for (int i = 0; i < 3; i++) {
            int l = lists[i];
            // The lists fill asynchronously, so comparing before a first name appears would see an
            // empty list.
            waitFor(() -> !texts(a, l, NAME).isEmpty());
            List<String> names = new ArrayList<>();
            for (SSanpham s : rows.get(i)) names.add(s.getTensp());
            // Comparing whole lists checks both the order and the count of the API's response.
            assertEquals(names, texts(a, l, NAME));
        }
        // Tapping the second category card must set Common.currentSdanhmuc to the category with id
        // "2" before starting the subcategory page.
        row(a.findViewById(R.id.frsdanhmuc_recyclerview), 1).findViewById(R.id.dongsdanhmuc_cardview).performClick();
        assertEquals(SdanhmucconActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", Common.currentSdanhmuc.getIddanhmuc());

        SliderLayout slider = a.findViewById(R.id.frquangcao_viewPager);
        // Auto-cycling is stopped so the slider cannot move between setting a position and
        // clicking it.
        slider.stopAutoCycle();
        // The supplier always returns true, so this step only ties the loop to
        // setCurrentPosition(4) having been run, i.e. a fifth slide being reachable.
        waitFor(() -> { slider.setCurrentPosition(4, false); return true; });
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 5; i++) {   // banner1 ("1") and banner5 ("10") open their store; banner3 ("") and banner4 ("12a") toast
            slider.setCurrentPosition(i, false);
            String url = slider.getCurrentSlider().getUrl();
            // Duplicate URLs are skipped, and banner2 is added to seen but never clicked.
            if (!seen.add(url) || url.endsWith("banner2.jpg")) continue;
            // Reset before each click so getTextOfLatestToast reports this banner's toast, not an
            // earlier one.
            ShadowToast.reset();
            slider.getCurrentSlider().getView().performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (url.endsWith("banner1.jpg") || url.endsWith("banner5.jpg")) {
                assertEquals(SCuahangActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(url.endsWith("banner1.jpg") ? "1" : "10", next.getStringExtra("idstore"));
            } else {
                // The URL is the failure message, naming which banner wrongly opened a screen.
                assertNull(url, next);
                assertEquals("Thông tin sự kiện đang được cập nhật", ShadowToast.getTextOfLatestToast());
            }
        }
        // Five distinct URLs prove all five banners were visited, banner2 included.
        assertEquals(5, seen.size());

        useFailingServer();   // the shop's banners and three lists and the food tab's stores and banners each show the failure
        Activity f = open(AAAActivity.class, null);
        waitForFailures(6);
        // After the failures the pull-to-refresh spinner must be stopped, not left running.
        assertFalse(((SwipeRefreshLayout) f.findViewById(R.id.frshop_swiperefreshlayout)).isRefreshing());
    }

    @Test
    public void categoryPageSubcategoriesAndCartBadge() throws Exception {
        // The page reads its category from Common.currentSdanhmuc, so it must be set before open.
        Common.currentSdanhmuc = new SdanhmucOffline("1", "Thiết bị điện tử", R.drawable.muc_thietbidientu);
        Activity a = open(SdanhmucconActivity.class, null);
        int list = R.id.acti_sdanhmuccon_danhmuccon, name = R.id.dongsdanhmuccon_textview;
        waitFor(() -> !texts(a, list, name).isEmpty());
        // Category "1" on the test server has exactly these two subcategories, in this order.
        assertEquals(asList("Điện thoại & Tai nghe", "Máy tính bảng"), texts(a, list, name));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.notification_badge).getVisibility());

        useFailingServer();
        Activity f = open(SdanhmucconActivity.class, null);
        waitForFailures(2);
        assertFalse(((SwipeRefreshLayout) f.findViewById(R.id.acti_sdanhmucon_swiperefreshlayout)).isRefreshing());
    }

    @Test @SuppressWarnings("unchecked")
    public void productListPagesOnScrollToEndAndSwitchesToListView() throws Exception {
        // blockingFirst takes the first subcategory of category "1" synchronously; the list page
        // reads it from Common when it opens.
        Common.currentSdanhmuccon = api.getdataSdanhmuccon("1").blockingFirst().get(0);
        Activity a = open(SDanhsachSPActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recycleViewHienThiSanPhamTheoDanhMuc);
        // A first page holds 10 products; childCount > 0 makes sure rows are laid out before
        // scrolling.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        rv.scrollToPosition(9);
        // The cast holds for the grid too, since GridLayoutManager extends LinearLayoutManager.
        waitFor(() -> ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == 9);
        // mScrollListeners is a private RecyclerView field, read by reflection to reach the
        // activity's paging listener.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        // Iterating a copy keeps a listener that adds or removes listeners from causing a
        // ConcurrentModificationException.
        for (RecyclerView.OnScrollListener l : new ArrayList<>((List<RecyclerView.OnScrollListener>) f.get(rv))) {
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_DRAGGING);
            // A drag followed by dy = 1 stands in for a downward scroll while the last row is
            // visible, the condition that asks for the next page.
            l.onScrolled(rv, 0, 1);
        }
        // 10 from the first page plus 3 from the second give 13.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        List<String> all = texts(a, R.id.recycleViewHienThiSanPhamTheoDanhMuc, NAME);
        // All 13 names being distinct shows the second page was appended, not a repeat of the
        // first.
        assertEquals(13, new HashSet<>(all).size());
        assertEquals("Điện thoại Samsung Galaxy A10", all.get(12));
        refresh(a, R.id.acti_sdanhsachsp_swiperefreshlayout);   // reloads the first page
        // Refreshing must drop the second page, leaving the first 10 names in their original
        // order.
        assertEquals(all.subList(0, 10), texts(a, R.id.recycleViewHienThiSanPhamTheoDanhMuc, NAME));

        click(a, R.id.btnchuyenview);
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LinearLayout.HORIZONTAL,   // dong_ssanpham_listview's row
                ((LinearLayout) ((CardView) row(rv, 0)).getChildAt(0)).getOrientation());

        useFailingServer();
        Activity down = open(SDanhsachSPActivity.class, null);
        waitForFailures(1);
        // A failed load must hide the progress bar as well as stop the spinner.
        assertEquals(View.GONE, down.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(((SwipeRefreshLayout) down.findViewById(R.id.acti_sdanhsachsp_swiperefreshlayout)).isRefreshing());
    }

    @Test
    public void searchListsPartialMatchesOrShowsNotice() throws Exception {
        Activity a = open(SearchActivity.class, null);
        SearchView sv = a.findViewById(R.id.acti_searchsp);
        // Passing true submits the query, which starts the search; "nghe" matches part of two
        // product names.
        sv.setQuery("nghe", true);
        waitFor(() -> !texts(a, R.id.acti_search_recyclerTimKiem, NAME).isEmpty());
        assertEquals(asList("Tai nghe có dây Kanen", "Tai nghe Bluetooth Sony WH-CH510"), texts(a, R.id.acti_search_recyclerTimKiem, NAME));
        sv.setQuery("khongcosanphamnay", true);
        // A query with no match shows the notice view and hides the results list.
        waitFor(() -> a.findViewById(R.id.thongbao).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.acti_search_recyclerTimKiem).getVisibility());

        TestScheduler held = holdRequests();   // a search left before its answer fills nothing
        // Built through a controller so leave can drive this activity's lifecycle while its
        // request is held.
        ActivityController<SearchActivity> left = Robolectric.buildActivity(SearchActivity.class).setup();
        ((SearchView) left.get().findViewById(R.id.acti_searchsp)).setQuery("nghe", true);
        leave(held, left);
        // The results adapter is never set for the left search.
        assertNull(((RecyclerView) left.get().findViewById(R.id.acti_search_recyclerTimKiem)).getAdapter());

        useFailingServer();
        ((SearchView) open(SearchActivity.class, null).findViewById(R.id.acti_searchsp)).setQuery("nghe", true);
        waitForFailures(1);
    }

    @Test
    public void allDealsListsEverySaleProductOnly() throws Exception {
        Activity a = open(SdanhsachDealActivity.class, null);
        waitFor(() -> !texts(a, R.id.acti_dsdeal_recyclerview, NAME).isEmpty());
        List<String> pct = texts(a, R.id.acti_dsdeal_recyclerview, R.id.dong_ssanpham_phantram);
        assertEquals(11, pct.size());   // the seed's products with giaspnew > 0
        // Each badge has the form minus, digits, percent, for example "-25%".
        for (String p : pct) assertTrue(p, p.matches("-\\d+%"));
        // 24,000,000 of 32,000,000: a sale price past 21,474,836 keeps its badge on the list and the product page
        int laptop = texts(a, R.id.acti_dsdeal_recyclerview, NAME).indexOf("Laptop Dell XPS 13");
        // The expected badge comes from 1 − 24,000,000 / 32,000,000 = 0.25; at these prices, price
        // × 100 no longer fits in an int.
        assertEquals("-25%", pct.get(laptop));
        row(a.findViewById(R.id.acti_dsdeal_recyclerview), laptop).performClick();
        // The intent the deals list started is passed on, so the product page opens with the same
        // extras.
        assertEquals("-25%", text(open(ChitietSPActivity.class, nextStarted(a)), R.id.acti_ctsp_phantram));

        useFailingServer();
        open(SdanhsachDealActivity.class, null);
        waitForFailures(1);
    }

    @Test
    public void productDetailPricesReviewsCartAndFavorite() throws Exception {
        // Product "3" is loaded synchronously into Common.currentSsanpham, which the detail page
        // reads when opened with no extras.
        Common.currentSsanpham = api.getdataSChitietsp("3").blockingFirst().get(0);
        Activity a = open(ChitietSPActivity.class, null);
        DecimalFormat fmt = new DecimalFormat("###,###,###");
        // contains rather than equals allows text around the grouped number, such as a currency
        // sign.
        assertTrue(text(a, R.id.acti_ctsp_giasanpham).contains(fmt.format(890000)));
        assertTrue(text(a, R.id.acti_ctsp_giasanphamcu).contains(fmt.format(1200000)));
        // 1 − 890,000 / 1,200,000 = 0.2583, which shows as 26, so the percentage is rounded to the
        // nearest whole number, not cut down to 25.
        assertEquals("-26%", text(a, R.id.acti_ctsp_phantram));
        waitFor(() -> texts(a, R.id.acti_ctsp_hienthidanhgia, R.id.tieudedanhgia).containsAll(asList("Âm thanh tốt", "Tạm ổn")));

        click(a, R.id.acti_ctsp_giohang);
        click(a, R.id.acti_ctsp_giohang);
        List<Cart> cart = Common.cartRepository.getCartItem().blockingFirst();
        // Two adds of the same product merge into one cart row with count 2.
        assertEquals(1, cart.size());
        assertEquals(3, cart.get(0).id);
        assertEquals(2, cart.get(0).count);
        assertEquals(View.VISIBLE, a.findViewById(R.id.acti_ctsp_hienthithongbao).getVisibility());
        assertEquals("Tai nghe Bluetooth Sony WH-CH510", text(a, R.id.acti_ctsp_thongbaotensp));
        // The notice shows the raw price, without the grouping used in the price field above.
        assertEquals("890000", text(a, R.id.acti_ctsp_thongbaogiasp));

        click(a, R.id.acti_ctsp_like);
        // Liking stores the product in favorites; liking again removes it.
        assertEquals(3, Common.favoriteRepository.getFavItems().blockingFirst().get(0).id);
        click(a, R.id.acti_ctsp_like);
        assertTrue(Common.favoriteRepository.getFavItems().blockingFirst().isEmpty());

        TestScheduler held = holdRequests();   // a product opened by id is acted on only once it has arrived
        Activity byId = open(ChitietSPActivity.class, new Intent().putExtra("idsp", "2"));
        // The cart button stays disabled while product "2" is still held back.
        assertFalse(byId.findViewById(R.id.acti_ctsp_giohang).isEnabled());
        Activity unknown = open(ChitietSPActivity.class, new Intent().putExtra("idsp", "999"));
        // Releasing the held requests delivers product "2" and the lookup of the unknown id "999".
        held.triggerActions();
        // An id the server does not know makes the page finish itself.
        waitFor(unknown::isFinishing);
        click(byId, R.id.acti_ctsp_giohang);
        assertEquals(Common.currentSsanpham.getTensp(), text(byId, R.id.acti_ctsp_thongbaotensp));
        // Once product "2" arrives, it replaces product "3" in Common.currentSsanpham.
        assertEquals("2", Common.currentSsanpham.getIdsp());
        ActivityController<ChitietSPActivity> left = Robolectric.buildActivity(ChitietSPActivity.class, new Intent().putExtra("idsp", "3")).setup();
        leave(held, left);   // a page left before its product arrives shows nothing
        // The product name field stays empty because the arriving product is not shown.
        assertEquals("", text(left.get(), R.id.acti_ctsp_tensanpham));

        useFailingServer();   // the reviews, then the product asked for by idsp
        open(ChitietSPActivity.class, null);
        waitForFailures(1);
        open(ChitietSPActivity.class, new Intent().putExtra("idsp", "3"));
        waitForFailures(2);
        Common.currentSsanpham = null;   // no product to show says so
        open(ChitietSPActivity.class, null);
        // The two failed loads and the missing product account for three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void storeHandsOnToShopPageWithItsProducts() throws Exception {
        // The store page opens nothing itself; it starts ShopActivity, whose intent is reused
        // below.
        Activity sc = open(SCuahangActivity.class, new Intent().putExtra("idstore", "1"));
        Intent next = nextStarted(sc);
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        Activity shop = open(ShopActivity.class, next);
        assertEquals("Aloali Điện tử", text(shop, R.id.acti_shop_tenshop));
        waitFor(() -> !texts(shop, R.id.acti_shop_recyclerview_cacsp, NAME).isEmpty());
        List<String> products = texts(shop, R.id.acti_shop_recyclerview_cacsp, NAME);
        assertTrue(products.contains("Sạc dự phòng Xiaomi 10000mAh"));
        assertFalse(products.contains("Váy đầm hoa nhí"));   // store 2's
        refresh(shop, R.id.acti_shop_swiperepreshlayout);   // reloads the first page
        // Refreshing reloads the first page and must give the same names in the same order.
        assertEquals(products, texts(shop, R.id.acti_shop_recyclerview_cacsp, NAME));

        useFailingServer();
        // The method reference evaluates open once; under the failing server the store page must
        // finish instead of handing on.
        waitFor(open(SCuahangActivity.class, new Intent().putExtra("idstore", "1"))::isFinishing);
        Activity f = open(ShopActivity.class, next);
        // Two failures are awaited on the shop page before checking that both loading indicators
        // are cleared.
        waitForFailures(2);
        assertEquals(View.GONE, f.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(((SwipeRefreshLayout) f.findViewById(R.id.acti_shop_swiperepreshlayout)).isRefreshing());
    }

    @Test
    public void reviewFormNeedsTitleAndContentThenStoresReview() throws Exception {
        // The form uses the signed-in user, whose name also appears in the failure toast at the
        // end.
        Common.currentUser = api.getUserInformation("0900000001").execute().body();
        // Counted first so the check below can show exactly one review was added.
        int before = api.getdataSdanhgiasp("2", 0).blockingFirst().size();
        Activity a = open(SdanhgiaSPActivity.class, new Intent().putExtra("masp", "2").putExtra("danhgia", "1"));
        click(a, R.id.acti_danhgia_btndongy);
        // Submitting the empty form marks both fields with errors and leaves the page open.
        assertEquals("Bạn chưa nhập tiêu đề", ((TextInputLayout) a.findViewById(R.id.acti_danhgia_inputtitle)).getError().toString());
        assertEquals("Bạn chưa nhập nội dung", ((TextInputLayout) a.findViewById(R.id.acti_danhgia_input_noidung)).getError().toString());
        assertFalse(a.isFinishing());

        // nanoTime makes the title unique across runs, so matching it proves this run's review was
        // stored.
        String title = "Pin tốt " + System.nanoTime();
        ((TextView) a.findViewById(R.id.acti_danhgia_txttitle)).setText(title);
        ((TextView) a.findViewById(R.id.acti_danhgia_txtnoidung)).setText("Dùng ổn");
        ((RatingBar) a.findViewById(R.id.acti_danhgia_ratingbar)).setRating(4);
        click(a, R.id.acti_danhgia_btndongy);
        waitFor(a::isFinishing);
        assertEquals("Cảm ơn bạn đã đánh giá sản phẩm này", ShadowToast.getTextOfLatestToast().trim());
        List<SDanhgia> reviews = api.getdataSdanhgiasp("2", 0).blockingFirst();
        assertEquals(before + 1, reviews.size());   // the empty form sent nothing
        // The newest review comes first in the list returned by the server.
        assertEquals(title, reviews.get(0).getTieude());

        useFailingServer();   // a review the server refuses is not thanked for
        Activity f = open(SdanhgiaSPActivity.class, new Intent().putExtra("masp", "2").putExtra("danhgia", "1"));
        ((TextView) f.findViewById(R.id.acti_danhgia_txttitle)).setText(title);
        ((TextView) f.findViewById(R.id.acti_danhgia_txtnoidung)).setText("Dùng ổn");
        click(f, R.id.acti_danhgia_btndongy);
        waitFor(f::isFinishing);
        // A refused review finishes the page with a retry message that includes the user's name
        // instead of the thanks.
        assertEquals("Hãy thử lại sau nhé Nguyen Van A", ShadowToast.getTextOfLatestToast());
    }
}
