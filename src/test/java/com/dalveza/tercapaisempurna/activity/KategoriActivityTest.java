/*
 * Drives the category menu, KategoriActivity, against menus served by the StandIn rule, which
 * gives each test a fresh folder and server. The tests check how a fetched reply fills the lists
 * of the App singleton and the numbered rows, the offline and malformed-reply paths, a tap on a
 * row, and the back-press dialog whose promoted apps follow the adslayout flag. Fetched data lives
 * in App.getInstance(), so assertions read lists that an earlier step filled.
 */
package com.dalveza.tercapaisempurna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.StandIn;
import com.dalveza.tercapaisempurna.core.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KategoriActivityTest {

    @Rule
    public final StandIn web = new StandIn();

    /**
     * Looks up a view by id under parent and reads its text; a missing view or one that isn't a
     * TextView throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void menuFetchFillsAppListsAndShowsOneNumberedRowPerCategory() throws Exception {
        // openMenu returns only once adsContent is non-empty, so every list below is filled by
        // then.
        KategoriActivity menu = web.openMenu("ya");

        App app = App.getInstance();
        assertEquals(3, app.menulist.size());
        // The archive_id of a reply entry is what getUrl() returns: "video" for the second entry.
        assertEquals("video", app.menulist.get(1).getUrl());
        assertEquals("ya", app.adsLayout.get(0).getTampilkan());
        assertEquals("Dua", app.adsContent.get(1).getApptitle());
        RecyclerView rows = menu.findViewById(R.id.recycleKategori);
        // One row per category, including kosong, even though the folder holds nothing for it.
        assertEquals(3, rows.getChildCount());
        // Row numbers start at 1: the row at index 1 shows "2".
        assertEquals("2", text(rows.getChildAt(1), R.id.itung));
        assertEquals("Video", text(rows.getChildAt(1), R.id.jRingtone));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second menu screen opened over filled lists leaves each list at three entries rather
        // than doubling it.
        Robolectric.buildActivity(KategoriActivity.class).setup();
        StandIn.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, app.menulist.size());
        assertEquals(3, app.adsContent.size());
    }

    @Test
    public void offlineToastsFetchesNothingAndBackStillOpensTheExitDialog() {
        // With no active network the screen sees no connection.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);

        KategoriActivity menu = Robolectric.buildActivity(KategoriActivity.class).setup().get();

        assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, so no fetch began.
        assertNull(ShadowDialog.getLatestDialog());

        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Keluar Aplikasi", dialog.<TextView>findViewById(R.id.titleDialog).getText().toString());
        // Offline, adsLayout is empty, and the promoted apps are hidden as they are for a "tidak"
        // flag.
        assertEquals(View.GONE, dialog.findViewById(R.id.adsShowLayout).getVisibility());
    }

    @Test
    public void replyMissingAKeyToastsErrorAndHidesProgress() throws Exception {
        // The reply lacks adslayout and adscontent1, so parsing fails.
        web.file("menu.json", "{\"menu\": []}");

        Robolectric.buildActivity(KategoriActivity.class).setup();
        // Nothing gets filled here, so the test waits on the toast.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingARowOpensTheSongListAtItsPositionAndShowsTheInterstitial() throws Exception {
        KategoriActivity menu = web.openMenu("ya");
        RecyclerView rows = menu.findViewById(R.id.recycleKategori);

        // The click goes to the duwur view inside the row.
        rows.getChildAt(1).findViewById(R.id.duwur).performClick();

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(dalveza.class.getName(), next.getComponent().getClassName());
        // The tapped row's position goes out as the extra posisi, 1 for the second row.
        assertEquals(1, next.getIntExtra("posisi", -1));
        // adsWait turns true when an interstitial is shown; AppTest shows it stays false when
        // nothing loaded.
        assertTrue(App.getInstance().adsWait);
    }

    @Test
    public void backOpensExitDialogWhosePromotedAppsOpenTheStoreAndYaClearsAndFinishes() throws Exception {
        KategoriActivity menu = web.openMenu("ya");

        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aplikasi Lainnya", dialog.<TextView>findViewById(R.id.titleDialog).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adsShowLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.app2).getVisibility());
        // The third promoted app has tampilkan "tidak", so only its slot is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.app3).getVisibility());
        assertEquals("Dua", dialog.<TextView>findViewById(R.id.appTitle2).getText().toString());
        ImageView icon = dialog.findViewById(R.id.ads2img);
        // The icon arrives asynchronously, so the test waits for a drawable.
        StandIn.idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        dialog.findViewById(R.id.app2).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A promoted app's url field is a package id, appended to the Play Store details address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dua", store.getDataString());

        dialog.findViewById(R.id.ya).performClick();
        App app = App.getInstance();
        // ya empties all three App lists as well as finishing the screen.
        assertTrue(app.menulist.isEmpty() && app.adsLayout.isEmpty() && app.adsContent.isEmpty());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitDialogHidesPromotedAppsUnlessYaRatesThisAppAndCloses() throws Exception {
        KategoriActivity menu = web.openMenu("tidak");

        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Keluar Aplikasi", dialog.<TextView>findViewById(R.id.titleDialog).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.adsShowLayout).getVisibility());

        dialog.findViewById(R.id.rate).performClick();
        // rate opens the store page for this app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.dalveza.tercapaisempurna",
                shadowOf(menu).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // close only dismisses the dialog.
        assertFalse(menu.isFinishing());
    }
}
