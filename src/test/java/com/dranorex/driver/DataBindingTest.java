/*
 * Inflates the rate-user layout through DataBindingUtil under Robolectric. The binding's fields
 * must be the very views findViewById returns, including one inside an included layout, and
 * binding the root again must give back the same binding object. The binding class's own bind must
 * refuse a layout inflated without data binding.
 */
package com.dranorex.driver;

import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.dranorex.driver.databinding.ActivityRateUserBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/** The data binding stand-in binds the app's layouts through DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * The inflater's context carries AppTheme, and the inflated layouts' theme attributes are
     * resolved against it.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void bindsViewsByIdAndIncludedLayouts() {
        ActivityRateUserBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_rate_user, null, false);
        assertSame(binding.getRoot().findViewById(R.id.tvName), binding.tvName);
        assertSame(binding.getRoot().findViewById(R.id.toolbar), binding.included.toolbar);
        // Binding a root that is already bound must return the existing binding, not a new one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Test
    public void viewWithoutBindingTagIsRefused() {
        View plain = inflater.inflate(R.layout.row_item_spinner, null, false);
        try {
            ActivityRateUserBinding.bind(plain);
            fail("bound a view without the layout's tag");
        } catch (RuntimeException expected) {
        }
    }
}
