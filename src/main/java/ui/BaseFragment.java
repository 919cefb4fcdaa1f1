package ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.common.utils.SessionManager;

/**
 * Parent of the tabs and pages: the host screen, the session and snack bars, set when the
 * fragment is attached. Progress and the permission settings page go through the host, a
 * BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected AppCompatActivity mActivity;
    protected Context mContext;
    protected SessionManager session;
    protected Dialogs mDialogs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
        session = new SessionManager(context);
        mDialogs = new Dialogs(context);
    }

    public void showProgress() {
        ((BaseActivity) mActivity).showProgress();
    }

    public void showProgress(String message) {
        ((BaseActivity) mActivity).showProgress(message);
    }

    public void stopProgress() {
        ((BaseActivity) mActivity).stopProgress();
    }

    public void openAppPermissionSettings() {
        ((BaseActivity) mActivity).openAppPermissionSettings();
    }

    /**
     * The host screen asks the top fragment first when back is pressed.
     *
     * @return true when the fragment handled back itself; a plain fragment does not
     */
    public boolean onBackPressed() {
        return false;
    }
}
