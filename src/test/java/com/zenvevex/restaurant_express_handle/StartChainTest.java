/*
 * Walks a first run from the splash screen through language and currency choice back to the splash
 * screen, which then opens the connection settings. Robolectric only records the Intents the app
 * sends, so the test reads each recorded start and builds that service or screen itself, in the
 * order the app asked for them. The chosen language and currency are checked in the stored
 * preferences and in Messages.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.services.AppSteps;
import com.zenvevex.restaurant_express_handle.services.ControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void firstRunChoosesLanguageAndCurrencyThenOpensConnectionSettings() {
        // Clears the statics an earlier test in this JVM may have left set, so the run starts as a
        // new process would.
        AppSteps.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ControlService.class.getName(), service.getComponent().getClassName());
        // Runs the recorded ControlService start by hand, with flags 0 and start id 1; without it
        // no later screen would be started.
        Robolectric.buildService(ControlService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent language = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelection.class.getName(), language.getComponent().getClassName());
        LanguageSelection screen = Robolectric.buildActivity(LanguageSelection.class, language).setup().get();
        ((Spinner) screen.findViewById(R.id.sp_langauge)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.sp_currencies)).setSelection(1);
        // Runs work the spinner selections posted on the main looper before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        Button ok = screen.findViewById(R.id.btn_ok);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();

        // Position 1 in each spinner is expected to store these values.
        assertEquals("en.json", Functions.loadStringPref("SelectedLanguage"));
        assertEquals("£", Functions.loadStringPref("SelectedCurrencySymbol"));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectionSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("£", Messages.CurrencySymbol);
        Robolectric.buildActivity(ConnectionSettingsActivity.class, settings).setup();

        // Opened again, OK without touching the currency keeps the current one.
        LanguageSelection again = Robolectric.buildActivity(LanguageSelection.class).setup().get();
        // Lets the reopened screen's posted work finish before the click, so the currency kept is
        // the current one.
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_ok).performClick();
        assertEquals("£", Functions.loadStringPref("SelectedCurrencySymbol"));
    }
}
