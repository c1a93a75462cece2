package com.dalveza.tercapaisempurna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalveza.tercapaisempurna.activity.KategoriActivity;
import com.dalveza.tercapaisempurna.core.App;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import webstandin.WebStandIn;

/** One test's web stand-in, serving a temporary folder, and the waits for the app's replies. */
public class StandIn extends ExternalResource {

    /**
     * Created and deleted by hand rather than as its own rule, so the folder exists before the
     * server opens over it and outlives the server's stop.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    private WebStandIn web;

    @Override
    protected void before() throws Throwable {
        folder.create();
        web = new WebStandIn(folder.getRoot());
    }

    @Override
    protected void after() {
        web.stop();
        folder.delete();
    }

    public void file(String path, String text) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The address that the app builds for a file of an item served here. */
    public static String url(String item, String name) {
        // The name is percent-encoded: "Film Dua.mp4" becomes "Film%20Dua.mp4".
        return "http://127.0.0.1:" + System.getProperty("webstandin.port") + "/" + item + "/" + Uri.encode(name);
    }

    /**
     * Serves a menu of the items lagu, video and kosong (which the folder doesn't hold), three
     * promoted apps of which the third is hidden, and the given adslayout; opens it and waits for it.
     */
    public KategoriActivity openMenu(String adsLayout) throws Exception {
        // The text goes through formatted, so any literal percent sign added here must be written
        // %%.
        file("menu.json", """
                {"menu": [{"id": "1", "name": "Lagu", "archive_id": "lagu"},
                          {"id": "2", "name": "Video", "archive_id": "video"},
                          {"id": "3", "name": "Kosong", "archive_id": "kosong"}],
                 "adslayout": [{"tampilkan": "%s"}],
                 "adscontent1": [
                   {"tampilkan": "ya", "appTitle": "Satu", "img": "https://data.example/i.png", "url": "com.example.satu"},
                   {"tampilkan": "ya", "appTitle": "Dua", "img": "https://data.example/i.png", "url": "com.example.dua"},
                   {"tampilkan": "tidak", "appTitle": "Tiga", "img": "https://data.example/i.png", "url": "com.example.tiga"}]}
                """.formatted(adsLayout));
        Files.copy(new File("stubs/data/icon1.png").toPath(), new File(folder.getRoot(), "i.png").toPath());
        KategoriActivity menu = Robolectric.buildActivity(KategoriActivity.class).setup().get();
        // setup returns before the reply; a filled adsContent means menu.json was parsed.
        idleUntil(() -> !App.getInstance().adsContent.isEmpty());
        return menu;
    }

    /** Opens the menu, then the given screen of the item at posisi, and waits for its list. */
    public <T extends Activity> T openItem(Class<T> screen, int posisi) throws Exception {
        // Item screens look up their item in the shared menu list by posisi, so the menu is
        // fetched first.
        KategoriActivity menu = openMenu("ya");
        T item = Robolectric.buildActivity(screen, new Intent(menu, screen).putExtra("posisi", posisi)).setup().get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return item;
    }

    /** Runs the main looper until done holds, for 5 s at most: replies come from other threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the 5 s cap; a timeout returns quietly and leaves failing to
        // the caller's asserts.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
