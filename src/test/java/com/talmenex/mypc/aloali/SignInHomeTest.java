/*
 * Robolectric tests cover sign-in by phone number, registration of an unknown number, the home
 * screen's tabs and menu, and the nearby-store list. signIn builds MainActivity, types a phone and
 * taps sign-in; tests then read the next started activity and Common.currentUser and
 * Common.currentTienthuong, which setUp clears so no earlier sign-in carries over. Server choice,
 * failure counting and waiting come from TestSupport.
 */
package com.talmenex.mypc.aloali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talmenex.mypc.aloali.TestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talmenex.mypc.aloali.Activity.AAAActivity;
import com.talmenex.mypc.aloali.Activity.CartActivity;
import com.talmenex.mypc.aloali.Activity.FavoriteActivity;
import com.talmenex.mypc.aloali.Activity.SDonhangActivity;
import com.talmenex.mypc.aloali.Until.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInHomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        Common.currentUser = null;
        Common.currentTienthuong = null;
    }

    /**
     * Returns without waiting; callers either read the next started activity or wait for a dialog
     * or failure themselves.
     */
    private Activity signIn(String phone) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.acti_main_edtphone)).setText(phone);
        ((Button) activity.findViewById(R.id.acti_main_btndangnhap)).performClick();
        return activity;
    }

    @Test
    public void knownPhoneOpensHomeWithUserAndWallet() throws Exception {
        Activity activity = signIn("0900000001");
        assertEquals(AAAActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("Nguyen Van A", Common.currentUser.getName());
        // Signing in loads the user's wallet as well as the user, before the home screen starts.
        assertEquals(20000, Common.currentTienthuong.getWallet());

        TestSupport.useFailingServer();
        activity = signIn("0900000001");
        TestSupport.waitForFailures(1);
        // After a failed lookup no screen is started, so the user stays on sign-in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownPhoneRegistersThroughTheDialog() throws Exception {
        // The current milliseconds mod 100,000,000 give a number unlikely to be registered yet, so
        // the registration dialog is shown; without zero padding the number can be shorter, e.g.
        // 12345 gives "0812345".
        String phone = "08" + (System.currentTimeMillis() % 100000000);
        Activity activity = signIn(phone);
        // The dialog appears only after the asynchronous existence check answers.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_dangky_name)).setText("Le Van C");
        ((EditText) dialog.findViewById(R.id.alert_dangky_address)).setText("1 Le Loi, Hue");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(AAAActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("Le Van C", Common.currentUser.getName());
        // Queried on the server directly, so the check does not depend on what the app keeps in
        // memory.
        assertTrue(Common.getAPI().checkExistsUser(phone).execute().body().isExists());
        assertEquals("1 Le Loi, Hue", Common.getAPI().getUserInformation(phone).execute().body().getAddress());
    }

    @Test
    public void emptyPhoneShowsMessageAndSendsNothing() throws Exception {
        // A phone of spaces only counts as empty, so the input is trimmed before the check.
        Activity activity = signIn("  ");
        TestSupport.waitFor(() -> true);
        assertEquals("Vui lòng nhập số điện thoại", ShadowToast.getTextOfLatestToast());
        // No registration dialog and no next screen: nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeShowsThreeTabsAndMenuOpensFourScreens() {
        // Built directly, with no signed-in user, since setUp cleared it.
        Activity activity = Robolectric.buildActivity(AAAActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.acti_aaa_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Mua sắm", tabs.getTabAt(0).getText());
        assertEquals("Ăn uống", tabs.getTabAt(1).getText());
        assertEquals("Du lịch", tabs.getTabAt(2).getText());

        // items and screens are parallel arrays: each menu id must open the screen at the same
        // index.
        int[] items = {R.id.menu_giohang, R.id.menu_donhang, R.id.menu_yeuthich, R.id.menu_vongquay};
        Class<?>[] screens = {CartActivity.class, SDonhangActivity.class, FavoriteActivity.class, VongquaymaymanActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nearbyStoresListNearestFirstAndNeedPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted and a fixed GPS fix is fed to the LocationManager shadow before
        // the activity starts, so its first location request can be answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity activity = Robolectric.buildActivity(NearByStoreActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.acti_nearby_listview);
        TestSupport.waitFor(() -> listView.getAdapter() != null);
        assertEquals(4, listView.getAdapter().getCount());
        // The first entry is the store nearest the fix, with its distance in km, so the list is
        // sorted by distance.
        assertTrue(listView.getAdapter().getItem(0).toString().startsWith("Aloali Hàng Bài - 0.68 km"));

        TestSupport.useFailingServer();
        Robolectric.buildActivity(NearByStoreActivity.class).setup();
        TestSupport.waitForFailures(1);

        // Once permission is denied, onRequestPermissionsResult is called directly with request
        // code 1 and a denial, as when the user refuses the system prompt.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(NearByStoreActivity.class).setup().get();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Bạn cần cho phép truy cập vị trí để tìm cửa hàng gần bạn", ShadowToast.getTextOfLatestToast());
    }
}
