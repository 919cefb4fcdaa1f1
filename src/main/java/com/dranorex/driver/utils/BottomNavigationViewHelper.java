package com.dranorex.driver.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    /**
     * Reflection on the support library's private field "labelVisibilityMode". The field lookup and
     * the per-item loop share one try block. If the field is missing, NoSuchFieldException is only
     * logged and none of the icon or label changes are applied.
     */
    public static void removeShiftMode(BottomNavigationView view)
    {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try
        {
            // Turn off the menu's shifting animation through its private field: unlabeled items
            // never shift
            Field shiftingMode = menuView.getClass().getDeclaredField("labelVisibilityMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setInt(menuView, LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
            // Restores the accessibility flag once the value has been written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++)
            {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Assumes child 0 of each item is the AppCompatImageView icon and child 1 is the
                // label. A different layout throws ClassCastException, which is not caught here.
                AppCompatImageView iconView = (AppCompatImageView) item.getChildAt(0);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                // The icon fills the item's height with its label gone. CENTER_INSIDE keeps it
                // centered and only shrinks an icon that is too large, never enlarges it.
                layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconView.setLayoutParams(layoutParams);

                // Hide the item's label
                item.getChildAt(1).setVisibility(View.GONE);

                item.setShifting(false);

                // Re-applies each item's current checked state so its appearance is recomputed
                // after the changes above.
                item.setChecked(item.getItemData().isChecked());
            }
        }
        catch (NoSuchFieldException e)
        {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        }
        catch (IllegalAccessException e)
        {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }
}
