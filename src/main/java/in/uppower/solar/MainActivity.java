package in.uppower.solar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.BridgeActivity;

/**
 * Capacitor host activity that pins system bar colors and keeps content out from under the bars.
 */
public class MainActivity extends BridgeActivity {

    // Status bar background (#0B1E3F).
    private static final int NAVY = 0xFF0B1E3F;
    /**
     * The 0xFF alpha byte keeps the bar fully opaque.
     */
    private static final int NAV_BAR = 0xFF000000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so these window settings come after whatever the bridge sets
        // up.
        applySystemBars();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied here because onCreate does not run again when the activity handles a
        // configuration change itself.
        applySystemBars();
    }

    private void applySystemBars() {
        // Keep the content laid out inside the system bars instead of
        // drawing edge-to-edge behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // Let the window paint the system bar backgrounds with our colors.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(NAVY);
        getWindow().setNavigationBarColor(NAV_BAR);

        // Use light text / icons so they're visible on the navy/black backgrounds.
        try {
            WindowInsetsControllerCompat ctrl =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            ctrl.setAppearanceLightStatusBars(false);
            ctrl.setAppearanceLightNavigationBars(false);
        } catch (Throwable ignored) {
            // Bar appearance is cosmetic; failures are ignored.
        }
    }
}
