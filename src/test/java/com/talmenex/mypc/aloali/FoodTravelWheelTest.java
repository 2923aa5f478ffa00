/*
 * Robolectric tests, run against the local test server, for the food tab and store detail screen,
 * the drinks list, the travel tab, the tour spinners and the lucky wheel. They also check what
 * happens when a screen is left before its answers arrive or when the server fails. The shared
 * helpers (open, texts, text, row, waitFor, holdRequests, leave, useFailingServer,
 * waitForFailures) come from TestSupport. The wheel tests read WheelView's private drawables and
 * angle fields through reflection to find the item under the top pointer.
 */
package com.talmenex.mypc.aloali;

import static com.talmenex.mypc.aloali.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.talmenex.mypc.aloali.Activity.*;
import com.talmenex.mypc.aloali.Model.*;
import com.talmenex.mypc.aloali.Until.Common;
import com.talmenex.mypc.aloali.wheelview.WheelView;
import com.talmenex.mypc.aloali.wheelview.adapter.WheelArrayAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import io.reactivex.schedulers.TestScheduler;

import stub.AloaliServer;

@RunWith(RobolectricTestRunner.class)
public class FoodTravelWheelTest {
    /**
     * The message shown once the day's spin has been used.
     */
    static final String OUT = "Bạn đã hết lượt quay trong ngày !";

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Takes the next intent the activity started and asserts which class it targets.
     */
    static Intent next(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Opens a new home screen, checks the title of tab i, then selects it.
     */
    static AAAActivity tab(int i, String title) {
        AAAActivity a = open(AAAActivity.class, null);
        TabLayout.Tab t = ((TabLayout) a.findViewById(R.id.acti_aaa_tablayout)).getTabAt(i);
        assertEquals(title, t.getText().toString());
        t.select();
        return a;
    }

    /**
     * Moves the main looper's clock forward, running delayed tasks such as the wheel animation.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads a private WheelView field by name.
     */
    static Object field(WheelView w, String name) throws Exception {
        Field f = WheelView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(w);
    }

    // item under the top pointer; the wheel must rest exactly on one
    static int top(WheelView w) throws Exception {
        // Works out the item from the rotation: steps = -angle × n / 360. With n = 7 and angle ≈
        // -154.29, steps is 3. With angle ≈ +102.86, steps is -2 and floorMod turns it into item
        // 5.
        int n = ((Drawable[]) field(w, "drawables")).length;
        float steps = -(Float) field(w, "angle") * n / 360f;
        // Fails unless steps lies within 0.01 of a whole number, meaning the wheel stopped on an
        // item boundary.
        assertEquals(Math.round(steps), steps, 0.01);
        return Math.floorMod(Math.round(steps), n);
    }

    @Test
    public void foodTabOpensStoreWithContactMenuReviewsAndReviewForm() throws Exception {
        AAAActivity a = tab(1, "Ăn uống");
        int list = R.id.frdrink_recyclerview;
        waitFor(() -> texts(a, list, R.id.dong_dcuahang_ten).contains("Phở Thìn Lò Đúc"));
        row(a.findViewById(list), texts(a, list, R.id.dong_dcuahang_ten).indexOf("Phở Thìn Lò Đúc"))
                .findViewById(R.id.dong_dcuahang_cardview).performClick();
        // Clicking a store card sets Common.currentDcuahang before the details screen starts.
        assertEquals("2", Common.currentDcuahang.getId());
        DChitietcuahangActivity s = open(DChitietcuahangActivity.class, next(a, DChitietcuahangActivity.class));
        waitFor(() -> texts(s, R.id.d_frthucdon_recyclerview, R.id.dong_dsanpham_ten).equals(Arrays.asList("Phở gà", "Phở bò tái")));
        assertEquals("Phở Thìn Lò Đúc", text(s, R.id.d_frlienhe_txtten));
        assertEquals("0922222222", text(s, R.id.d_frlienhe_txtsdt).trim());
        assertEquals("13 Lò Đúc, Hai Bà Trưng, Hà Nội", text(s, R.id.d_frlienhe_txtdiachi));
        ImageView star = s.findViewById(R.id.acti_dctcuahand_imgsao);   // the first tap stars the store, and it shows
        // Drawables are compared by the resource id they were created from.
        int unstarred = shadowOf(star.getDrawable()).getCreatedFromResId();
        star.performClick();
        assertNotEquals(unstarred, shadowOf(star.getDrawable()).getCreatedFromResId());

        ((ViewPager) s.findViewById(R.id.acti_dctcuahang_viewpager)).setCurrentItem(2);
        waitFor(() -> texts(s, R.id.d_frcomment_youcomment, R.id.tieudedanhgia).contains("Phở chuẩn vị"));
        s.findViewById(R.id.d_frcomment_btnvietdanhgia).performClick();
        Intent i = next(s, SdanhgiaSPActivity.class);
        assertEquals("2", i.getStringExtra("danhgia"));
        assertEquals("2", i.getStringExtra("masp"));

        TestScheduler held = holdRequests();   // a store and the home screen left before their answers fill nothing
        ActivityController<DChitietcuahangActivity> store = Robolectric.buildActivity(DChitietcuahangActivity.class).setup();
        ((ViewPager) store.get().findViewById(R.id.acti_dctcuahang_viewpager)).setCurrentItem(2);
        ActivityController<AAAActivity> home = Robolectric.buildActivity(AAAActivity.class).setup();
        RecyclerView[] lists = new RecyclerView[3];
        // The lists are captured first so they can still be checked after the screens are left.
        waitFor(() -> (lists[0] = store.get().findViewById(R.id.d_frthucdon_recyclerview)) != null
                && (lists[1] = store.get().findViewById(R.id.d_frcomment_youcomment)) != null
                && (lists[2] = home.get().findViewById(R.id.frdrink_recyclerview)) != null);
        leave(held, store, home);
        for (RecyclerView l : lists) assertNull(l.getAdapter());

        useFailingServer();   // all three tabs (the shop's banners and three lists, the food tab's stores and banners, the destinations), then the store's menu and reviews
        AAAActivity f = tab(1, "Ăn uống");
        waitForFailures(7);
        // A failed load must stop the refresh spinner.
        assertFalse(((SwipeRefreshLayout) f.findViewById(R.id.frdrink_swiperefreshlayout)).isRefreshing());
        DChitietcuahangActivity fs = open(DChitietcuahangActivity.class, null);
        // The store's menu request is the eighth failure.
        waitForFailures(8);
        ((ViewPager) fs.findViewById(R.id.acti_dctcuahang_viewpager)).setCurrentItem(2);
        // The reviews request is made only once page 2 is shown, so it is the ninth failure.
        waitForFailures(9);
    }

    @Test
    public void drinksCardListsOnlyDrinks() throws Exception {
        AAAActivity a = tab(1, "Ăn uống");
        // performClick returns true only when a listener ran, so waitFor retries until the card's
        // listener is attached.
        waitFor(() -> a.findViewById(R.id.frdrink_cardviewdr).performClick());
        Intent i = next(a, DSanphamActivity.class);
        // The drinks card passes category id "1", which must list exactly these three drinks in
        // this order.
        assertEquals("1", i.getStringExtra("id"));
        DSanphamActivity d = open(DSanphamActivity.class, i);
        waitFor(() -> texts(d, R.id.acti_dsanpham_recyclerview, R.id.dong_dsanpham_ten)
                .equals(Arrays.asList("Cà phê trứng", "Trà đào cam sả", "Trà sữa trân châu")));

        useFailingServer();
        open(DSanphamActivity.class, i);
        waitForFailures(1);
    }

    @Test
    public void travelTabListsDestinationsAndOpensTourAndHotel() throws Exception {
        AAAActivity a = tab(2, "Du lịch");
        waitFor(() -> texts(a, R.id.frtravel_rv_xuhuongtk, R.id.dong_tdiemden_ten).equals(Arrays.asList(
                "Hồ Hoàn Kiếm", "Văn Miếu Quốc Tử Giám", "Lăng Chủ tịch Hồ Chí Minh", "Phố cổ Hà Nội")));
        int[] ids = {R.id.frtravel_btn_tour, R.id.frtravel_ibtn_tour, R.id.frtravel_btn_hotel, R.id.frtravel_ibtn_hotel};
        Intent i = null;
        for (int k = 0; k < 4; k++) {
            a.findViewById(ids[k]).performClick();
            // k 0 and 1 are the tour buttons; k 2 and 3 are the hotel buttons.
            i = next(a, k < 2 ? TourActivity.class : HotelActivity.class);
        }
        HotelActivity h = open(HotelActivity.class, i);
        assertNotNull(h.getSupportActionBar());
        assertEquals("Đồng Hới", ((Spinner) h.findViewById(R.id.acti_hotel_noiden)).getSelectedItem());

        useFailingServer();   // the shop's banners and three lists, the food tab's stores and banners, then the destinations
        tab(2, "Du lịch");
        waitForFailures(7);
    }

    @Test
    public void tourTypeSwitchesDestinations() {
        TourActivity t = open(TourActivity.class, null);
        Spinner type = t.findViewById(R.id.acti_tour_loaitour), dest = t.findViewById(R.id.acti_tour_noiden);
        for (int sel : new int[]{1, 0}) {
            type.setSelection(sel);
            // Lets the posted selection callback run before the destination spinner is read.
            idle(1);
            assertEquals(sel == 1 ? "Thái Lan" : "Khám phá Quảng Bình", ((TextView) dest.getSelectedView()).getText().toString());
            assertEquals(sel == 1 ? 5 : 7, dest.getAdapter().getCount());
        }
    }

    @Test
    public void luckyWheelOncePerDayRecordsAndShowsPrize() throws Exception {
        String phone = "0900000001";
        Common.currentUser = new User();
        Common.currentUser.setPhone(phone);
        // Prize counts are checked relative to this starting number.
        int before = Common.getAPI().getSTrungthuong(phone).blockingFirst().size();
        List<Squatang> gifts = Common.getAPI().getSquatang().blockingFirst();
        VongquaymaymanActivity v = open(VongquaymaymanActivity.class, null);
        View start = v.findViewById(R.id.btnStart);
        assertEquals("Bạn có 1 lượt quay mỗi ngày", text(v, R.id.acti_vongquay_thongbao));
        assertEquals(View.VISIBLE, start.getVisibility());
        WheelView wheel = v.findViewById(R.id.wheel_view);
        // The wheel is ready once it holds one drawable per gift.
        waitFor(() -> ((Drawable[]) field(wheel, "drawables")).length == gifts.size());

        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(OUT, text(v, R.id.acti_vongquay_thongbao));
        // Five seconds is enough for the spin animation to finish.
        idle(5);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String won = ((TextView) d.findViewById(R.id.alert_tbtrungthuong_tenpt)).getText().toString();
        assertEquals(gifts.get(top(wheel)).getTenquatang(), won);
        // The date must match the stored prize date in the "dd/MM/yyyy" format.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertTrue(Common.getAPI().getSTrungthuong(phone).blockingFirst().stream().anyMatch(p -> won.equals(p.getTenquatang()) && today.equals(p.getNgaytrungthuong())));
        wheel.startRoulette(top(wheel) + 1);   // the wheel's item chosen again records no second prize
        idle(5);
        Thread.sleep(200);
        idle(1);

        d.findViewById(R.id.alert_tbtrungthuong_btnxem).performClick();
        Activity l = open(SdanhsachquatangActivity.class, next(v, SdanhsachquatangActivity.class));
        waitFor(() -> texts(l, R.id.acti_sdanhsachquatang_recyclerview, R.id.dong_strungthuong_ten).size() == before + 1);
        assertTrue(texts(l, R.id.acti_sdanhsachquatang_recyclerview, R.id.dong_strungthuong_ten).contains(won));

        VongquaymaymanActivity again = open(VongquaymaymanActivity.class, null);
        assertEquals(View.GONE, again.findViewById(R.id.btnStart).getVisibility());
        assertEquals(OUT, text(again, R.id.acti_vongquay_thongbao));

        // The once-a-day lock lives in the default shared preferences, so clearing them allows
        // another spin.
        PreferenceManager.getDefaultSharedPreferences(v).edit().clear().commit();   // a wheel left while it turns records the prize and shows no dialog
        VongquaymaymanActivity gone = open(VongquaymaymanActivity.class, null);
        WheelView turning = gone.findViewById(R.id.wheel_view);
        waitFor(() -> ((Drawable[]) field(turning, "drawables")).length == gifts.size());
        gone.findViewById(R.id.btnStart).performClick();
        gone.finish();
        idle(5);
        // before + 2 counts the first spin and this abandoned one.
        waitFor(() -> Common.getAPI().getSTrungthuong(phone).blockingFirst().size() == before + 2);
        Thread.sleep(200);
        idle(1);
        // The latest dialog is still the first spin's dialog, so the abandoned spin opened none.
        assertSame(d, ShadowDialog.getLatestDialog());

        TestScheduler held = holdRequests();   // a wheel left before its gifts arrive fills nothing
        ActivityController<VongquaymaymanActivity> left = Robolectric.buildActivity(VongquaymaymanActivity.class).setup();
        leave(held, left);
        // Answers held until after leaving give the wheel no drawables.
        assertEquals(0, ((Drawable[]) field(left.get().findViewById(R.id.wheel_view), "drawables")).length);

        useFailingServer();   // the gifts, then the prize list
        open(VongquaymaymanActivity.class, null);
        waitForFailures(1);
        open(SdanhsachquatangActivity.class, null);
        waitForFailures(2);
    }

    @Test
    public void luckyWheelShowsAPrizeThatCouldNotBeRecorded() throws Exception {
        Common.currentUser = new User();
        Common.currentUser.setPhone("0900000001");
        AloaliServer lost = AloaliServer.start(new File("stubs/server/seed.json"));
        Common.base_url = lost.url();
        VongquaymaymanActivity v = open(VongquaymaymanActivity.class, null);
        WheelView wheel = v.findViewById(R.id.wheel_view);
        waitFor(() -> ((Drawable[]) field(wheel, "drawables")).length > 0);
        lost.stop();   // the network drops before the prize is sent
        v.findViewById(R.id.btnStart).performClick();
        idle(5);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wheelStopsWithRequestedItemOnTop() throws Exception {
        WheelView w = new WheelView(RuntimeEnvironment.getApplication());
        w.setAdapter(new WheelArrayAdapter<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)) {
            public Drawable getDrawable(int position) {
                return new ColorDrawable(position);
            }
        });
        int[] got = {-1};
        w.setOnWheelItemClickListener((parent, position, selected) -> got[0] = selected ? position : -2);
        for (int n : new int[]{13, 2, 9, -1, 7}) {
            w.startRoulette(n);
            idle(5);
            assertEquals(Math.floorMod(n, 7), got[0]);
            assertEquals(got[0], top(w));
        }
    }
}
