package com.dranorex.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Job8ScratchTest {
    @Test
    public void scratch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = JobSupport.signIn("8000000099", "pass8099");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        main.findViewById(R.id.ivMenu).performClick();
        for (int i = 0; i < 5; i++) {
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.computeScroll(); }
            System.out.println("DRAWER open=" + drawer.isDrawerOpen(GravityCompat.START) + " visible=" + drawer.isDrawerVisible(GravityCompat.START));
        }
        Intent in;
        while ((in = shadowOf(app).getNextStartedService()) != null) System.out.println("SVC " + in);
        ShadowLog.stream = System.out;
        SwitchCompat sw = main.findViewById(R.id.swAvailability);
        sw.performClick();
        JobSupport.waitFor(() -> false == (Boolean) JobSupport.backend().driverState("8000000099").get("online"));
        Thread.sleep(500);
        JobSupport.waitFor(() -> true);
        System.out.println("STOPPED " + shadowOf(app).getNextStoppedService());
        sw.performClick();
        JobSupport.waitFor(() -> (Boolean) JobSupport.backend().driverState("8000000099").get("online"));
        Thread.sleep(500);
        JobSupport.waitFor(() -> true);
        while ((in = shadowOf(app).getNextStartedService()) != null) System.out.println("SVC2 " + in);
    }
}
