/*
 * Robolectric tests that launch the activity through the package's launcher intent and check what
 * it does on start and after a rotation. Each check builds a fresh activity with launch(), which
 * first registers a WebView provider package. The shadow below replaces ServiceWorkerController
 * for every test in the class. A last test compares every R id with the resource name that the
 * runtime reports for it.
 */
package in.uppower.solar;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.Window;
import android.webkit.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ServiceWorkers.class)
public class MainActivityTest {

    // Stand-in for the device's service workers.
    @Implements(ServiceWorkerController.class)
    public static class ServiceWorkers {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            // The stub hands back null settings and ignores the client, so any service worker
            // setup done during launch has no effect.
            return new ServiceWorkerController() {
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
                public void setServiceWorkerClient(ServiceWorkerClient client) {}
            };
        }
    }

    private ActivityController<MainActivity> launch() {
        // The provider package is registered before the activity is built, so code that reads the
        // current WebView package finds one.
        var webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        var intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("in.uppower.solar");
        // This fails if the manifest's launcher entry points at any other activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void assertBars(Window window) {
        assertEquals(0xFF0B1E3F, window.getStatusBarColor());
        assertEquals(0xFF000000, window.getNavigationBarColor());
        assertTrue(window.decorFitsSystemWindows());
    }

    @Test
    public void launchLoadsTheAppFromLocalhost() throws Exception {
        var activity = launch().get();
        assertEquals("https://localhost", Shadows.shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        // open throws if the bundled page is missing, which fails the test.
        activity.getAssets().open("public/index.html");
    }

    @Test
    public void onCreatePinsTheBars() {
        assertBars(launch().get().getWindow());
    }

    @Test
    public void configurationChangeReappliesTheBars() {
        var controller = launch();
        var window = controller.get().getWindow();
        // The status bar colour is cleared first, so the later check can only pass if the
        // configuration change sets it again.
        window.setStatusBarColor(0);
        var rotated = new Configuration();
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(rotated);
        assertBars(window);
    }

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        var resources = RuntimeEnvironment.getApplication().getResources();
        // The reported name has the form "in.uppower.solar:type/entry". substring(17) strips that
        // 17-character prefix, and dots become underscores to match R field names.
        for (var type : R.class.getClasses())
            for (var id : type.getFields())
                assertEquals(type.getSimpleName() + "/" + id.getName(), resources.getResourceName(id.getInt(null)).replace('.', '_').substring(17));
    }
}
