package com.lorsaria.apkbrowser;

import com.lorsaria.apkbrowser.utils.AppConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TemporaryFolder;

import standin.AdDataServer;
import standin.StorePageServer;

/**
 * Serves a test's data from the store page and ad data stand-ins and points the app's settings at
 * them; afterwards stops them, restores the settings and deletes the data.
 */
public class StandIns extends TemporaryFolder {
    private final String storePageUrl = AppConstants.storePageUrl;
    private final String adDataUrl = AppConstants.adDataUrl;
    private final List<HttpServer> servers = new ArrayList<>();

    /** Serves store page lines ("package=version|date"). */
    public HttpServer storePage(String lines) throws IOException {
        HttpServer server = StorePageServer.start(0, write(lines));
        servers.add(server);
        AppConstants.storePageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
        return server;
    }

    /** Serves ad data json; "LOGO" in it becomes the file URL of a local image. */
    public void adData(String json) throws IOException {
        File logo = new File(getRoot(), "logo.png");
        Files.copy(Paths.get("src/main/res/drawable/ic_app_center.png"), logo.toPath());
        HttpServer server = AdDataServer.start(0, write(json.replace("LOGO", logo.toURI().toString())));
        servers.add(server);
        AppConstants.adDataUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
    }

    private File write(String text) throws IOException {
        File data = newFile();
        Files.write(data.toPath(), text.getBytes("UTF-8"));
        return data;
    }

    @Override
    protected void after() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        AppConstants.storePageUrl = storePageUrl;
        AppConstants.adDataUrl = adDataUrl;
        super.after();
    }
}
