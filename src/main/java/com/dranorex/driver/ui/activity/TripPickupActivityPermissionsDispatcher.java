/*
 * Gates two TripPickupActivity actions behind runtime permissions: placing a call needs
 * CALL_PHONE, and starting the location service needs fine and coarse location. Each check method
 * runs its action at once when permission is held, and otherwise asks the system using its own
 * request code. The activity must forward permission results to onRequestPermissionsResult, which
 * uses that code to run the action or, for calls only, report the denial. Calls also get a
 * rationale step through a request object the activity can proceed with or cancel.
 */
package com.dranorex.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TripPickupActivityPermissionsDispatcher
{
	/**
	 * Request codes 21 and 22 tell the two permission results apart in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CALL = 21;

	private static final String[] PERMISSION_CALL =
			{
					"android.permission.CALL_PHONE"
			};

	/**
	 * Only static methods are used; no instance is created.
	 */
	private TripPickupActivityPermissionsDispatcher()
	{
	}

	static void callWithPermissionCheck(TripPickupActivity target)
	{
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL))
		{
			target.call();
		}
		else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL))
		{
			// The activity shows its own explanation and then calls proceed or cancel on the
			// object passed here.
			target.showRationaleForCall(new TripPickupActivityCallPermissionRequest(target));
		}
		else
		{
			ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
		}
	}

	private static final class TripPickupActivityCallPermissionRequest implements PermissionRequest
	{
		/**
		 * Held weakly so a pending request does not keep the activity in memory; once the activity
		 * is gone, proceed and cancel do nothing.
		 */
		private final WeakReference<TripPickupActivity> weakTarget;

		private TripPickupActivityCallPermissionRequest(TripPickupActivity target)
		{
			this.weakTarget = new WeakReference<TripPickupActivity>(target);
		}

		@Override
		public void proceed()
		{
			TripPickupActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
		}

		@Override
		public void cancel()
		{
			TripPickupActivity target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForCall();
		}
	}

	private static final int REQUEST_STARTLOCATIONSERVICE = 22;

	private static final String[] PERMISSION_STARTLOCATIONSERVICE =
			{
					"android.permission.ACCESS_FINE_LOCATION",
					"android.permission.ACCESS_COARSE_LOCATION"
			};

	static void startLocationServiceWithPermissionCheck(TripPickupActivity target)
	{
		// Unlike the call path, location has no rationale step and goes straight to the system
		// request.
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE))
		{
			target.startLocationService();
		}
		else
		{
			ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
		}
	}

	static void onRequestPermissionsResult(TripPickupActivity target, int requestCode, int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_CALL:
				if (PermissionUtils.verifyPermissions(grantResults))
				{
					target.call();
				}
				else
				{
					target.showDeniedForCall();
				}
				break;
			case REQUEST_STARTLOCATIONSERVICE:
				// A location denial triggers nothing, since this request has no denial callback.
				if (PermissionUtils.verifyPermissions(grantResults))
				{
					target.startLocationService();
				}
				break;
			// Codes other than 21 and 22 are left alone.
			default:
				break;
		}
	}
}
