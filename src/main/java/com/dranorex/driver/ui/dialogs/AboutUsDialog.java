/*
 * Shows an About dialog whose version and build lines are filled from the app's own package
 * information.
 */
package com.dranorex.driver.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dranorex.driver.R;

public class AboutUsDialog extends Dialog {

    public AboutUsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about_us);
        setTitle(R.string.about_us);
        TextView tvVer = (TextView) findViewById(R.id.tvVersion);
        TextView tvBuild = (TextView) findViewById(R.id.tvBuild);

        // The values formatted into the version and build strings are read from the installed
        // package.
        try {
            // Flags of 0 request the basic PackageInfo, which carries both versionName and
            // versionCode.
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            tvVer.setText(getContext().getString(R.string.application_version_s, info.versionName));
            // The int versionCode is passed as an Integer to fill the placeholder in the build
            // string resource.
            tvBuild.setText(getContext().getString(R.string.application_build_s, Integer.valueOf(info.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            // The application's own package is always installed.
        }
    }
}
