/*
 * Resolves Android data binding objects for this app's layouts. getLayoutId turns a root view's
 * tag string into a layout resource id. getDataBinder takes such an id plus the inflated view,
 * checks the view's tag against the tag expected for that layout, and constructs the matching
 * binding class with the given DataBindingComponent. Two static lookup tables, each in a nested
 * holder class, are the only shared state: one maps tag strings to layout ids, the other maps
 * binding ids to names for convertBrIdToString. Each tag accepted by the switch also appears as a
 * key in the tag table, so the two must be edited together when a layout is added, renamed or
 * removed.
 */
package android.databinding;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityAddMoneyBinding;
import com.dranorex.driver.databinding.ActivityChangeLanguageBinding;
import com.dranorex.driver.databinding.ActivityChangePasswordBinding;
import com.dranorex.driver.databinding.ActivityChatBinding;
import com.dranorex.driver.databinding.ActivityCollectCashBinding;
import com.dranorex.driver.databinding.ActivityDispatcherPaymentInfoBinding;
import com.dranorex.driver.databinding.ActivityDropOffBinding;
import com.dranorex.driver.databinding.ActivityEarningDetailBinding;
import com.dranorex.driver.databinding.ActivityEarningsBinding;
import com.dranorex.driver.databinding.ActivityHelpBinding;
import com.dranorex.driver.databinding.ActivityIncentivesBinding;
import com.dranorex.driver.databinding.ActivityIssueListBinding;
import com.dranorex.driver.databinding.ActivityLoginBindingImpl;
import com.dranorex.driver.databinding.ActivityLoginBindingV21Impl;
import com.dranorex.driver.databinding.ActivityLoginPhoneWithPasswordBinding;
import com.dranorex.driver.databinding.ActivityLoginWithPhoneBindingImpl;
import com.dranorex.driver.databinding.ActivityLoginWithPhoneBindingV21Impl;
import com.dranorex.driver.databinding.ActivityLoginYelowBinding;
import com.dranorex.driver.databinding.ActivityMainBinding;
import com.dranorex.driver.databinding.ActivityMainOldBinding;
import com.dranorex.driver.databinding.ActivityMobileVerificationBinding;
import com.dranorex.driver.databinding.ActivityMyDocumentsBinding;
import com.dranorex.driver.databinding.ActivityMyProfileBinding;
import com.dranorex.driver.databinding.ActivityNewRequestBinding;
import com.dranorex.driver.databinding.ActivityNotificationsBinding;
import com.dranorex.driver.databinding.ActivityPaymentInfoBinding;
import com.dranorex.driver.databinding.ActivityPickLocationBinding;
import com.dranorex.driver.databinding.ActivityPickUpBinding;
import com.dranorex.driver.databinding.ActivityPoolDropOffBinding;
import com.dranorex.driver.databinding.ActivityPoolNewRequestBinding;
import com.dranorex.driver.databinding.ActivityPoolPaymentInfoBinding;
import com.dranorex.driver.databinding.ActivityPoolPickUpBinding;
import com.dranorex.driver.databinding.ActivityRateUserBinding;
import com.dranorex.driver.databinding.ActivityRatingsBinding;
import com.dranorex.driver.databinding.ActivityRegistrationBinding;
import com.dranorex.driver.databinding.ActivityRideCompletedBinding;
import com.dranorex.driver.databinding.ActivitySelectAddressBinding;
import com.dranorex.driver.databinding.ActivitySetNewPasswordBinding;
import com.dranorex.driver.databinding.ActivitySettingsBinding;
import com.dranorex.driver.databinding.ActivitySplashBinding;
import com.dranorex.driver.databinding.ActivitySummaryBinding;
import com.dranorex.driver.databinding.ActivityTripHistoryDetailBinding;
import com.dranorex.driver.databinding.ActivityTripIssueListBinding;
import com.dranorex.driver.databinding.ActivityTripsListDayWiseBinding;
import com.dranorex.driver.databinding.ActivityTripsListWeekWiseBinding;
import com.dranorex.driver.databinding.ActivityUpcomingTripBinding;
import com.dranorex.driver.databinding.ActivityWalletBinding;
import com.dranorex.driver.databinding.ActivityWelComeScreenBinding;
import com.dranorex.driver.databinding.ActivityWelcomeBinding;
import com.dranorex.driver.databinding.DialogAboutUsBinding;
import com.dranorex.driver.databinding.DialogAddReviewBinding;
import com.dranorex.driver.databinding.DialogBookingCancelBinding;
import com.dranorex.driver.databinding.DialogPassengerTypeBinding;
import com.dranorex.driver.databinding.DialogReceiptBinding;
import com.dranorex.driver.databinding.DialogRideAssignedBinding;
import com.dranorex.driver.databinding.DialogSuccessAddMoneyBinding;
import com.dranorex.driver.databinding.DialogThankYouBinding;
import com.dranorex.driver.databinding.DialogTollFareBinding;
import com.dranorex.driver.databinding.FragmentEarningCustomBinding;
import com.dranorex.driver.databinding.FragmentEarningsHolderBinding;
import com.dranorex.driver.databinding.FragmentEarningsTodayBinding;
import com.dranorex.driver.databinding.FragmentEarningsWeeklyBinding;
import com.dranorex.driver.databinding.FragmentHomeBinding;
import com.dranorex.driver.databinding.FragmentHomeIncentivesBinding;
import com.dranorex.driver.databinding.FragmentHomeNewBinding;
import com.dranorex.driver.databinding.FragmentHomeRatioBinding;
import com.dranorex.driver.databinding.FragmentIncentivesEndedBinding;
import com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding;
import com.dranorex.driver.databinding.FragmentLoginEmailBinding;
import com.dranorex.driver.databinding.FragmentLoginPhoneBinding;
import com.dranorex.driver.databinding.FragmentMyProfileBinding;
import com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding;
import com.dranorex.driver.databinding.FragmentRatingsTabReviewsBinding;
import com.dranorex.driver.databinding.FragmentReviewsBinding;
import com.dranorex.driver.databinding.FragmentSummaryTodayBinding;
import com.dranorex.driver.databinding.FragmentSummaryWeeklyBinding;
import com.dranorex.driver.databinding.LayoutBottomHomeBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetAddressBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetDatePickerBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetHomeBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetHomeNewBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetOnRideBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetPickUpBinding;
import com.dranorex.driver.databinding.LayoutContactOnDropOffBinding;
import com.dranorex.driver.databinding.LayoutContactOnPickUpBinding;
import com.dranorex.driver.databinding.LayoutCustomToolbarWhiteBinding;
import com.dranorex.driver.databinding.LayoutDriverStatsBinding;
import com.dranorex.driver.databinding.LayoutEarningsBottomBinding;
import com.dranorex.driver.databinding.LayoutEarningsReceivedPaymentBinding;
import com.dranorex.driver.databinding.LayoutIncentivesBinding;
import com.dranorex.driver.databinding.LayoutOnRideBinding;
import com.dranorex.driver.databinding.LayoutSlideMenuBinding;
import com.dranorex.driver.databinding.LayoutToolbarBinding;
import com.dranorex.driver.databinding.LayoutToolbarWithElevationBinding;
import com.dranorex.driver.databinding.LayoutToolbarYellowBinding;
import com.dranorex.driver.databinding.LayoutTransparentToolbarBinding;
import com.dranorex.driver.databinding.LayoutUserTripBinding;
import com.dranorex.driver.databinding.MapLayoutBinding;
import com.dranorex.driver.databinding.RawItemAddressBinding;
import com.dranorex.driver.databinding.RawItemIncentivesEndedBinding;
import com.dranorex.driver.databinding.RawItemIncentivesOnGoingBinding;
import com.dranorex.driver.databinding.RawRatingsTabsBinding;
import com.dranorex.driver.databinding.RawUpcomingTripsBinding;
import com.dranorex.driver.databinding.RowChatReceiverListBinding;
import com.dranorex.driver.databinding.RowChatSenderListBinding;
import com.dranorex.driver.databinding.RowIssuesBinding;
import com.dranorex.driver.databinding.RowItemChangeLanguageBinding;
import com.dranorex.driver.databinding.RowItemEarningCustomBinding;
import com.dranorex.driver.databinding.RowItemEarningPaymentBinding;
import com.dranorex.driver.databinding.RowItemEarningTodayBinding;
import com.dranorex.driver.databinding.RowItemEarningWeeklyBinding;
import com.dranorex.driver.databinding.RowItemMyDocumentsBinding;
import com.dranorex.driver.databinding.RowItemNotificationsBinding;
import com.dranorex.driver.databinding.RowItemPassengerTypeBinding;
import com.dranorex.driver.databinding.RowItemPaymentMethodsBinding;
import com.dranorex.driver.databinding.RowItemWalletActivitiesBinding;
import com.dranorex.driver.databinding.RowRatingsBinding;
import com.dranorex.driver.databinding.TransparntToolbarForBackBinding;

/**
 * Extends DataBinderMapper and declares no instance fields, so all behavior comes from the switch
 * in getDataBinder and the two static holder classes below, and any instance answers identically.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Needs no setup: the lookup tables are static and build themselves on first use, so
   * constructing this object costs nothing and may happen more than once.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Single-root layouts are resolved here in two steps: the layout id picks a case, then the
   * view's tag picks the concrete binding class within that case. The tag check rejects a view
   * whose tag names a different layout than the id the caller passed.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // Case labels must be compile-time constants, so every R.layout field named below is a
    // constant int and no two of them are equal. An id that matches no case leaves the switch and
    // reaches the null return at the end.
    switch(layoutId) {
      // Every case repeats the same steps: read the tag, reject null, compare against the expected
      // tag string, construct the binding, otherwise throw. For example, a root view tagged
      // layout/activity_add_money_0 yields an ActivityAddMoneyBinding.
      case  R.layout.activity_add_money: {
        // The tag is read as an Object because View.getTag can hold any object. It is only
        // compared and never cast, so a non-String tag simply fails every equals test below.
        final Object tag = view.getTag();
        if(tag == null) {
          // A view with no tag at all fails here with a plain RuntimeException. This is a
          // different type from the IllegalArgumentException thrown for a wrong tag, so the two
          // failures can be told apart.
          throw new java.lang.RuntimeException("view must have a tag");
        }
        // The literal sits on the left of equals, so the comparison works for any tag object.
        // Matching is exact and case-sensitive: layout/Activity_add_money_0, or the tag without
        // its suffix, would not match.
        if ("layout/activity_add_money_0".equals(tag)) {
          // The component and view go straight to the binding constructor. Nothing is cached, so
          // each call returns a new binding object.
          return new ActivityAddMoneyBinding(bindingComponent, view);
        }
        // Reached when the tag is non-null but names some other layout. The message embeds the
        // received tag through string concatenation, for example ending in Received:
        // layout/activity_chat_0 when a view with that tag is passed with this id.
        throw new IllegalArgumentException("The tag for activity_add_money is invalid. Received: " + tag);
      }
      // Maps activity_change_language views to ActivityChangeLanguageBinding; passing this id with
      // a view tagged for activity_change_password falls through to the IllegalArgumentException.
      case  R.layout.activity_change_language: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_change_language_0".equals(tag)) {
          return new ActivityChangeLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_language is invalid. Received: " + tag);
      }
      // Only layout/activity_change_password_0 is accepted, so a view whose tag came from another
      // layout throws even if its view structure is identical.
      case  R.layout.activity_change_password: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      // Unlike the two login layouts, activity_chat has no layout-v21 variant, so a view tagged
      // layout-v21/activity_chat_0 would throw here.
      case  R.layout.activity_chat: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      // A view tagged layout/activity_collect_cash_0 gets ActivityCollectCashBinding; the
      // bindingComponent the caller supplied is handed to its constructor unchanged.
      case  R.layout.activity_collect_cash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_collect_cash_0".equals(tag)) {
          return new ActivityCollectCashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_collect_cash is invalid. Received: " + tag);
      }
      // The expected tag contains the full layout name, so layout/activity_payment_info_0 is
      // rejected here despite the overlapping name; that tag belongs to the separate
      // activity_payment_info case.
      case  R.layout.activity_dispatcher_payment_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_dispatcher_payment_info_0".equals(tag)) {
          return new ActivityDispatcherPaymentInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dispatcher_payment_info is invalid. Received: " + tag);
      }
      // Resolves activity_drop_off; the similarly named activity_pool_drop_off has its own case
      // and tag, so the two bindings never substitute for each other.
      case  R.layout.activity_drop_off: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_drop_off_0".equals(tag)) {
          return new ActivityDropOffBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_drop_off is invalid. Received: " + tag);
      }
      // Resolves activity_earning_detail to ActivityEarningDetailBinding; a tag of
      // layout/activity_earnings_0 with this id throws, since only exact string equality is
      // tested.
      case  R.layout.activity_earning_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_earning_detail_0".equals(tag)) {
          return new ActivityEarningDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_earning_detail is invalid. Received: " + tag);
      }
      // Distinct from activity_earning_detail above; the only accepted tag is
      // layout/activity_earnings_0, and any other non-null tag yields IllegalArgumentException
      // naming activity_earnings.
      case  R.layout.activity_earnings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_earnings_0".equals(tag)) {
          return new ActivityEarningsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_earnings is invalid. Received: " + tag);
      }
      // Three outcomes, as in every single-variant case: a null tag throws RuntimeException, a
      // wrong tag throws IllegalArgumentException naming activity_help, and only the exact tag
      // constructs ActivityHelpBinding.
      case  R.layout.activity_help: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_help_0".equals(tag)) {
          return new ActivityHelpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      // Handles activity_incentives only; the incentive fragments, raw items and layout_incentives
      // each have their own ids and tags further down.
      case  R.layout.activity_incentives: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_incentives_0".equals(tag)) {
          return new ActivityIncentivesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_incentives is invalid. Received: " + tag);
      }
      // Resolves activity_issue_list; activity_trip_issue_list is a separate case, so a view
      // tagged layout/activity_trip_issue_list_0 passed with this id throws.
      case  R.layout.activity_issue_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_issue_list_0".equals(tag)) {
          return new ActivityIssueListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_issue_list is invalid. Received: " + tag);
      }
      // One of two layouts with two accepted tags, the plain layout/ tag and a layout-v21/ tag,
      // each mapped to its own binding class. Both tags are keys in InnerLayoutIdLookup pointing
      // at this same id, so either view resolves back to this case.
      case  R.layout.activity_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        // Plain variant: a view tagged layout/activity_login_0 gets ActivityLoginBindingImpl.
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(bindingComponent, view);
        }
        // Tested only after the plain tag fails; a view tagged layout-v21/activity_login_0 gets
        // ActivityLoginBindingV21Impl instead. The two strings differ, so at most one test can
        // match and their order does not change the result.
        if ("layout-v21/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingV21Impl(bindingComponent, view);
        }
        // Reached only when neither variant's tag matches, for example a view tagged
        // layout-v21/activity_login_with_phone_0, which belongs to the activity_login_with_phone
        // case.
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Despite the similar name, this layout has only the plain layout/ tag, so a layout-v21 tag
      // for it would throw.
      case  R.layout.activity_login_phone_with_password: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_phone_with_password_0".equals(tag)) {
          return new ActivityLoginPhoneWithPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_phone_with_password is invalid. Received: " + tag);
      }
      // Second two-variant layout. The returned object's class depends on which tag the view
      // carries, so code that casts the result to one of the two binding classes would get a
      // ClassCastException for a view of the other variant.
      case  R.layout.activity_login_with_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_with_phone_0".equals(tag)) {
          return new ActivityLoginWithPhoneBindingImpl(bindingComponent, view);
        }
        // Matches the layout-v21 tag and builds ActivityLoginWithPhoneBindingV21Impl rather than
        // the plain implementation.
        if ("layout-v21/activity_login_with_phone_0".equals(tag)) {
          return new ActivityLoginWithPhoneBindingV21Impl(bindingComponent, view);
        }
        // Thrown for any other non-null tag; the message names activity_login_with_phone whichever
        // variant the caller expected.
        throw new IllegalArgumentException("The tag for activity_login_with_phone is invalid. Received: " + tag);
      }
      // The name is used as spelled; the expected tag carries the same spelling,
      // layout/activity_login_yelow_0, and a differently spelled tag would not match.
      case  R.layout.activity_login_yelow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_yelow_0".equals(tag)) {
          return new ActivityLoginYelowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_yelow is invalid. Received: " + tag);
      }
      // activity_main and activity_main_old are separate ids with separate tags, so a view tagged
      // layout/activity_main_old_0 passed with this id throws.
      case  R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Resolves activity_main_old to ActivityMainOldBinding; its tag is keyed to its own id in
      // the lookup table, independent of activity_main.
      case  R.layout.activity_main_old: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_old_0".equals(tag)) {
          return new ActivityMainOldBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_old is invalid. Received: " + tag);
      }
      // Builds ActivityMobileVerificationBinding when the tag is exactly
      // layout/activity_mobile_verification_0; trailing spaces or any other suffix fail the equals
      // test.
      case  R.layout.activity_mobile_verification: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_mobile_verification_0".equals(tag)) {
          return new ActivityMobileVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_mobile_verification is invalid. Received: " + tag);
      }
      // Handles activity_my_documents; row_item_my_documents is its own case further down with its
      // own tag.
      case  R.layout.activity_my_documents: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_documents_0".equals(tag)) {
          return new ActivityMyDocumentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_documents is invalid. Received: " + tag);
      }
      // activity_my_profile and fragment_my_profile share a base name but have different ids and
      // tags, and each case accepts only its own tag.
      case  R.layout.activity_my_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new ActivityMyProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
      // Resolves activity_new_request; activity_pool_new_request is separate, so passing the pool
      // tag with this id yields IllegalArgumentException.
      case  R.layout.activity_new_request: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_new_request_0".equals(tag)) {
          return new ActivityNewRequestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_request is invalid. Received: " + tag);
      }
      // A view tagged layout/activity_notifications_0 gets ActivityNotificationsBinding;
      // row_item_notifications resolves in its own case.
      case  R.layout.activity_notifications: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_notifications_0".equals(tag)) {
          return new ActivityNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      // Plain payment_info layout; the dispatcher and pool variants each have their own id, tag
      // and binding class.
      case  R.layout.activity_payment_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_payment_info_0".equals(tag)) {
          return new ActivityPaymentInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_info is invalid. Received: " + tag);
      }
      // Builds ActivityPickLocationBinding for the exact tag layout/activity_pick_location_0; a
      // null tag throws before any comparison is made.
      case  R.layout.activity_pick_location: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pick_location_0".equals(tag)) {
          return new ActivityPickLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_location is invalid. Received: " + tag);
      }
      // Resolves activity_pick_up; a tag of layout/activity_pool_pick_up_0 belongs to the pool
      // case and is rejected here.
      case  R.layout.activity_pick_up: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pick_up_0".equals(tag)) {
          return new ActivityPickUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_up is invalid. Received: " + tag);
      }
      // First of four pool layouts, each with a single layout/ tag and its own binding; none
      // shares a binding class with its non-pool counterpart.
      case  R.layout.activity_pool_drop_off: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pool_drop_off_0".equals(tag)) {
          return new ActivityPoolDropOffBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_drop_off is invalid. Received: " + tag);
      }
      // Resolves activity_pool_new_request to ActivityPoolNewRequestBinding; passing this id with
      // a view tagged layout/activity_new_request_0 throws.
      case  R.layout.activity_pool_new_request: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pool_new_request_0".equals(tag)) {
          return new ActivityPoolNewRequestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_new_request is invalid. Received: " + tag);
      }
      // Accepts only layout/activity_pool_payment_info_0; if the check fails, the message names
      // activity_pool_payment_info and appends the tag actually found.
      case  R.layout.activity_pool_payment_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pool_payment_info_0".equals(tag)) {
          return new ActivityPoolPaymentInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_payment_info is invalid. Received: " + tag);
      }
      // Last pool case; a view tagged layout/activity_pool_pick_up_0 yields
      // ActivityPoolPickUpBinding.
      case  R.layout.activity_pool_pick_up: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_pool_pick_up_0".equals(tag)) {
          return new ActivityPoolPickUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_pick_up is invalid. Received: " + tag);
      }
      // Builds ActivityRateUserBinding. Its tag is the last key put into the lookup table, but
      // insertion order has no effect on HashMap lookups.
      case  R.layout.activity_rate_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_rate_user_0".equals(tag)) {
          return new ActivityRateUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_rate_user is invalid. Received: " + tag);
      }
      // Resolves activity_ratings; the ratings fragments, raw_ratings_tabs and row_ratings each
      // have their own case, so their views need their own ids.
      case  R.layout.activity_ratings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_ratings_0".equals(tag)) {
          return new ActivityRatingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ratings is invalid. Received: " + tag);
      }
      // A view tagged layout/activity_registration_0 gets ActivityRegistrationBinding. A
      // non-String tag such as an Integer fails equals and throws IllegalArgumentException with
      // that Integer's text in the message.
      case  R.layout.activity_registration: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_registration_0".equals(tag)) {
          return new ActivityRegistrationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
      }
      // Resolves activity_ride_completed; the id and the tag must name the same layout, or
      // IllegalArgumentException follows.
      case  R.layout.activity_ride_completed: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_ride_completed_0".equals(tag)) {
          return new ActivityRideCompletedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ride_completed is invalid. Received: " + tag);
      }
      // Builds ActivitySelectAddressBinding; raw_item_address and layout_bottom_sheet_address are
      // separate cases with their own tags.
      case  R.layout.activity_select_address: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_select_address_0".equals(tag)) {
          return new ActivitySelectAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_address is invalid. Received: " + tag);
      }
      // Distinct from activity_change_password above; only layout/activity_set_new_password_0 is
      // accepted here.
      case  R.layout.activity_set_new_password: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_set_new_password_0".equals(tag)) {
          return new ActivitySetNewPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_new_password is invalid. Received: " + tag);
      }
      // Resolves activity_settings to ActivitySettingsBinding when the tag equals
      // layout/activity_settings_0; otherwise one of the two exceptions is thrown.
      case  R.layout.activity_settings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      // Builds ActivitySplashBinding for the exact tag layout/activity_splash_0. Since a
      // constructor never yields null, a normal return from this case is always a non-null
      // binding.
      case  R.layout.activity_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // activity_summary resolves here; fragment_summary_today and fragment_summary_weekly are
      // separate ids handled further down.
      case  R.layout.activity_summary: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_summary_0".equals(tag)) {
          return new ActivitySummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
      }
      // Builds ActivityTripHistoryDetailBinding when the tag is
      // layout/activity_trip_history_detail_0; any other string throws with the received value in
      // the message.
      case  R.layout.activity_trip_history_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_trip_history_detail_0".equals(tag)) {
          return new ActivityTripHistoryDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip_history_detail is invalid. Received: " + tag);
      }
      // Separate from activity_issue_list; passing a view tagged layout/activity_issue_list_0 with
      // this id throws.
      case  R.layout.activity_trip_issue_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_trip_issue_list_0".equals(tag)) {
          return new ActivityTripIssueListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip_issue_list is invalid. Received: " + tag);
      }
      // Day-wise and week-wise trip lists have separate ids and tags, and this case accepts only
      // the day-wise tag.
      case  R.layout.activity_trips_list_day_wise: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_trips_list_day_wise_0".equals(tag)) {
          return new ActivityTripsListDayWiseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trips_list_day_wise is invalid. Received: " + tag);
      }
      // Resolves activity_trips_list_week_wise; a view tagged for the day-wise list is rejected.
      case  R.layout.activity_trips_list_week_wise: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_trips_list_week_wise_0".equals(tag)) {
          return new ActivityTripsListWeekWiseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trips_list_week_wise is invalid. Received: " + tag);
      }
      // Builds ActivityUpcomingTripBinding; raw_upcoming_trips is resolved in its own case.
      case  R.layout.activity_upcoming_trip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_upcoming_trip_0".equals(tag)) {
          return new ActivityUpcomingTripBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upcoming_trip is invalid. Received: " + tag);
      }
      // activity_wallet resolves to ActivityWalletBinding; row_item_wallet_activities has its own
      // id and tag.
      case  R.layout.activity_wallet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_wallet_0".equals(tag)) {
          return new ActivityWalletBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
      }
      // The name is used as spelled and is distinct from activity_welcome just below; the tag
      // layout/activity_wel_come_screen_0 must match exactly.
      case  R.layout.activity_wel_come_screen: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_wel_come_screen_0".equals(tag)) {
          return new ActivityWelComeScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wel_come_screen is invalid. Received: " + tag);
      }
      // Resolves activity_welcome; a view tagged layout/activity_wel_come_screen_0 passed with
      // this id throws, since the strings differ.
      case  R.layout.activity_welcome: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // First dialog layout. Dialog cases use the same tag check as activities, so a dialog's root
      // view must carry its own layout/ tag to get a binding.
      case  R.layout.dialog_about_us: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_about_us_0".equals(tag)) {
          return new DialogAboutUsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_about_us is invalid. Received: " + tag);
      }
      // A view tagged layout/dialog_add_review_0 gets DialogAddReviewBinding; a view tagged for
      // fragment_reviews passed with this id throws.
      case  R.layout.dialog_add_review: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_add_review_0".equals(tag)) {
          return new DialogAddReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_review is invalid. Received: " + tag);
      }
      // Resolves dialog_booking_cancel; there is no layout-v21 variant, so only the plain tag
      // constructs DialogBookingCancelBinding.
      case  R.layout.dialog_booking_cancel: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_booking_cancel_0".equals(tag)) {
          return new DialogBookingCancelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_booking_cancel is invalid. Received: " + tag);
      }
      // dialog_passenger_type and row_item_passenger_type are separate cases, and this one accepts
      // only the dialog's tag.
      case  R.layout.dialog_passenger_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_passenger_type_0".equals(tag)) {
          return new DialogPassengerTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_passenger_type is invalid. Received: " + tag);
      }
      // Builds DialogReceiptBinding; a null tag fails first with the generic view must have a tag
      // message, before the tag is compared.
      case  R.layout.dialog_receipt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_receipt_0".equals(tag)) {
          return new DialogReceiptBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receipt is invalid. Received: " + tag);
      }
      // Resolves dialog_ride_assigned to DialogRideAssignedBinding when the tag matches exactly.
      case  R.layout.dialog_ride_assigned: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_ride_assigned_0".equals(tag)) {
          return new DialogRideAssignedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ride_assigned is invalid. Received: " + tag);
      }
      // Separate from activity_add_money; passing a view tagged layout/activity_add_money_0 with
      // this id throws.
      case  R.layout.dialog_success_add_money: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_success_add_money_0".equals(tag)) {
          return new DialogSuccessAddMoneyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_success_add_money is invalid. Received: " + tag);
      }
      // Builds DialogThankYouBinding; the error message for a wrong tag names dialog_thank_you.
      case  R.layout.dialog_thank_you: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_thank_you_0".equals(tag)) {
          return new DialogThankYouBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_thank_you is invalid. Received: " + tag);
      }
      // Last dialog case; only layout/dialog_toll_fare_0 yields DialogTollFareBinding.
      case  R.layout.dialog_toll_fare: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/dialog_toll_fare_0".equals(tag)) {
          return new DialogTollFareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_toll_fare is invalid. Received: " + tag);
      }
      // First fragment layout, checked by the same tag rule. row_item_earning_custom shares part
      // of the name but is a separate case.
      case  R.layout.fragment_earning_custom: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_earning_custom_0".equals(tag)) {
          return new FragmentEarningCustomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_earning_custom is invalid. Received: " + tag);
      }
      // Builds FragmentEarningsHolderBinding for layout/fragment_earnings_holder_0; the today and
      // weekly earnings fragments have their own cases.
      case  R.layout.fragment_earnings_holder: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_earnings_holder_0".equals(tag)) {
          return new FragmentEarningsHolderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_earnings_holder is invalid. Received: " + tag);
      }
      // Resolves fragment_earnings_today; a view carrying the weekly tag passed with this id
      // throws.
      case  R.layout.fragment_earnings_today: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_earnings_today_0".equals(tag)) {
          return new FragmentEarningsTodayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_earnings_today is invalid. Received: " + tag);
      }
      // Builds FragmentEarningsWeeklyBinding; the today fragment's tag is rejected here.
      case  R.layout.fragment_earnings_weekly: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_earnings_weekly_0".equals(tag)) {
          return new FragmentEarningsWeeklyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_earnings_weekly is invalid. Received: " + tag);
      }
      // fragment_home, fragment_home_new, fragment_home_incentives and fragment_home_ratio are
      // four distinct ids, and each case accepts only its own exact tag.
      case  R.layout.fragment_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      // Resolves fragment_home_incentives; not interchangeable with layout_incentives or
      // activity_incentives.
      case  R.layout.fragment_home_incentives: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_incentives_0".equals(tag)) {
          return new FragmentHomeIncentivesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_incentives is invalid. Received: " + tag);
      }
      // Builds FragmentHomeNewBinding; a view tagged layout/fragment_home_0 passed with this id
      // throws, since a shared prefix does not count as a match.
      case  R.layout.fragment_home_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_new_0".equals(tag)) {
          return new FragmentHomeNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
      }
      // Resolves fragment_home_ratio when the tag equals layout/fragment_home_ratio_0.
      case  R.layout.fragment_home_ratio: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_ratio_0".equals(tag)) {
          return new FragmentHomeRatioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_ratio is invalid. Received: " + tag);
      }
      // Ended and on-going incentive fragments are separate ids, and this case builds
      // FragmentIncentivesEndedBinding only.
      case  R.layout.fragment_incentives_ended: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_incentives_ended_0".equals(tag)) {
          return new FragmentIncentivesEndedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_incentives_ended is invalid. Received: " + tag);
      }
      // Builds FragmentIncentivesOnGoingBinding; the ended fragment's tag is rejected here.
      case  R.layout.fragment_incentives_on_going: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_incentives_on_going_0".equals(tag)) {
          return new FragmentIncentivesOnGoingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_incentives_on_going is invalid. Received: " + tag);
      }
      // Resolves fragment_login_email; fragment_login_phone is its own case directly below.
      case  R.layout.fragment_login_email: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_login_email_0".equals(tag)) {
          return new FragmentLoginEmailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_email is invalid. Received: " + tag);
      }
      // Builds FragmentLoginPhoneBinding; unlike activity_login_with_phone, this layout has no
      // layout-v21 variant tag.
      case  R.layout.fragment_login_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_login_phone_0".equals(tag)) {
          return new FragmentLoginPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
      }
      // Fragment counterpart of activity_my_profile with its own tag; a view tagged
      // layout/activity_my_profile_0 passed here throws.
      case  R.layout.fragment_my_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_my_profile_0".equals(tag)) {
          return new FragmentMyProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      }
      // Resolves fragment_ratings_tab_ratings; the reviews tab has a separate case.
      case  R.layout.fragment_ratings_tab_ratings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_ratings_tab_ratings_0".equals(tag)) {
          return new FragmentRatingsTabRatingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings_tab_ratings is invalid. Received: " + tag);
      }
      // Builds FragmentRatingsTabReviewsBinding; fragment_reviews is a different layout with a
      // different tag.
      case  R.layout.fragment_ratings_tab_reviews: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_ratings_tab_reviews_0".equals(tag)) {
          return new FragmentRatingsTabReviewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings_tab_reviews is invalid. Received: " + tag);
      }
      // Resolves fragment_reviews; the tag must be layout/fragment_reviews_0, not the ratings-tab
      // reviews tag.
      case  R.layout.fragment_reviews: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_reviews_0".equals(tag)) {
          return new FragmentReviewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reviews is invalid. Received: " + tag);
      }
      // Builds FragmentSummaryTodayBinding for the exact today tag.
      case  R.layout.fragment_summary_today: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_summary_today_0".equals(tag)) {
          return new FragmentSummaryTodayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_summary_today is invalid. Received: " + tag);
      }
      // Last fragment case; only layout/fragment_summary_weekly_0 yields
      // FragmentSummaryWeeklyBinding.
      case  R.layout.fragment_summary_weekly: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/fragment_summary_weekly_0".equals(tag)) {
          return new FragmentSummaryWeeklyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_summary_weekly is invalid. Received: " + tag);
      }
      // First of the layout_-prefixed resources. The tag rule is unchanged: the view must carry
      // exactly layout/layout_bottom_home_0.
      case  R.layout.layout_bottom_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_home_0".equals(tag)) {
          return new LayoutBottomHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_home is invalid. Received: " + tag);
      }
      // Resolves layout_bottom_sheet_address to LayoutBottomSheetAddressBinding;
      // activity_select_address has its own tag.
      case  R.layout.layout_bottom_sheet_address: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_address_0".equals(tag)) {
          return new LayoutBottomSheetAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_address is invalid. Received: " + tag);
      }
      // Builds LayoutBottomSheetDatePickerBinding when the tag matches exactly; otherwise it
      // throws, naming layout_bottom_sheet_date_picker.
      case  R.layout.layout_bottom_sheet_date_picker: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_date_picker_0".equals(tag)) {
          return new LayoutBottomSheetDatePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_date_picker is invalid. Received: " + tag);
      }
      // layout_bottom_sheet_home and layout_bottom_sheet_home_new are separate ids, and this case
      // accepts only the former's tag.
      case  R.layout.layout_bottom_sheet_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_home_0".equals(tag)) {
          return new LayoutBottomSheetHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_home is invalid. Received: " + tag);
      }
      // Builds LayoutBottomSheetHomeNewBinding; the plain layout_bottom_sheet_home tag is rejected
      // here.
      case  R.layout.layout_bottom_sheet_home_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_home_new_0".equals(tag)) {
          return new LayoutBottomSheetHomeNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_home_new is invalid. Received: " + tag);
      }
      // Resolves layout_bottom_sheet_navigate to LayoutBottomSheetNavigateBinding.
      case  R.layout.layout_bottom_sheet_navigate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_navigate_0".equals(tag)) {
          return new LayoutBottomSheetNavigateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_navigate is invalid. Received: " + tag);
      }
      // layout_bottom_sheet_on_ride and layout_on_ride are separate ids, and this case accepts
      // only the bottom-sheet tag.
      case  R.layout.layout_bottom_sheet_on_ride: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_on_ride_0".equals(tag)) {
          return new LayoutBottomSheetOnRideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_on_ride is invalid. Received: " + tag);
      }
      // Builds LayoutBottomSheetPickUpBinding; tags of activity_pick_up or
      // layout_contact_on_pick_up are rejected.
      case  R.layout.layout_bottom_sheet_pick_up: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_bottom_sheet_pick_up_0".equals(tag)) {
          return new LayoutBottomSheetPickUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_pick_up is invalid. Received: " + tag);
      }
      // Resolves layout_contact_on_drop_off; the pick-up contact layout is the next case.
      case  R.layout.layout_contact_on_drop_off: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_contact_on_drop_off_0".equals(tag)) {
          return new LayoutContactOnDropOffBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_contact_on_drop_off is invalid. Received: " + tag);
      }
      // Builds LayoutContactOnPickUpBinding for layout/layout_contact_on_pick_up_0 only.
      case  R.layout.layout_contact_on_pick_up: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_contact_on_pick_up_0".equals(tag)) {
          return new LayoutContactOnPickUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_contact_on_pick_up is invalid. Received: " + tag);
      }
      // First of several toolbar layouts, each with a separate id; the white custom toolbar
      // accepts only its own tag.
      case  R.layout.layout_custom_toolbar_white: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_custom_toolbar_white_0".equals(tag)) {
          return new LayoutCustomToolbarWhiteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_toolbar_white is invalid. Received: " + tag);
      }
      // Resolves layout_driver_stats to LayoutDriverStatsBinding.
      case  R.layout.layout_driver_stats: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_driver_stats_0".equals(tag)) {
          return new LayoutDriverStatsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_driver_stats is invalid. Received: " + tag);
      }
      // Builds LayoutEarningsBottomBinding; layout_earnings_received_payment follows as a separate
      // case.
      case  R.layout.layout_earnings_bottom: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_earnings_bottom_0".equals(tag)) {
          return new LayoutEarningsBottomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_earnings_bottom is invalid. Received: " + tag);
      }
      // Resolves layout_earnings_received_payment; row_item_earning_payment is a different layout
      // with its own tag.
      case  R.layout.layout_earnings_received_payment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_earnings_received_payment_0".equals(tag)) {
          return new LayoutEarningsReceivedPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_earnings_received_payment is invalid. Received: " + tag);
      }
      // Builds LayoutIncentivesBinding; activity_incentives and the incentive fragments each have
      // their own tag.
      case  R.layout.layout_incentives: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_incentives_0".equals(tag)) {
          return new LayoutIncentivesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_incentives is invalid. Received: " + tag);
      }
      // Resolves layout_on_ride; a view tagged layout/layout_bottom_sheet_on_ride_0 passed with
      // this id throws.
      case  R.layout.layout_on_ride: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_on_ride_0".equals(tag)) {
          return new LayoutOnRideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_on_ride is invalid. Received: " + tag);
      }
      // Builds LayoutSlideMenuBinding for the exact tag layout/layout_slide_menu_0.
      case  R.layout.layout_slide_menu: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_slide_menu_0".equals(tag)) {
          return new LayoutSlideMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_slide_menu is invalid. Received: " + tag);
      }
      // Plain toolbar. The elevation, yellow, transparent and white toolbars each have separate
      // ids, so layout/layout_toolbar_0 is the only tag accepted here.
      case  R.layout.layout_toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LayoutToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      // Builds LayoutToolbarWithElevationBinding; the plain toolbar's tag fails here because
      // equality, not prefix, is tested.
      case  R.layout.layout_toolbar_with_elevation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_toolbar_with_elevation_0".equals(tag)) {
          return new LayoutToolbarWithElevationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_with_elevation is invalid. Received: " + tag);
      }
      // Resolves layout_toolbar_yellow to LayoutToolbarYellowBinding.
      case  R.layout.layout_toolbar_yellow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_toolbar_yellow_0".equals(tag)) {
          return new LayoutToolbarYellowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar_yellow is invalid. Received: " + tag);
      }
      // Builds LayoutTransparentToolbarBinding; transparnt_toolbar_for_back is a differently named
      // layout with its own case at the end.
      case  R.layout.layout_transparent_toolbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_transparent_toolbar_0".equals(tag)) {
          return new LayoutTransparentToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_transparent_toolbar is invalid. Received: " + tag);
      }
      // Resolves layout_user_trip to LayoutUserTripBinding when the tag matches exactly.
      case  R.layout.layout_user_trip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/layout_user_trip_0".equals(tag)) {
          return new LayoutUserTripBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_trip is invalid. Received: " + tag);
      }
      // The name does not start with layout_, yet its tag still begins with layout/, because that
      // prefix is the same for every plain tag and the layout name follows it:
      // layout/map_layout_0.
      case  R.layout.map_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/map_layout_0".equals(tag)) {
          return new MapLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for map_layout is invalid. Received: " + tag);
      }
      // First raw_ item layout; builds RawItemAddressBinding for layout/raw_item_address_0.
      case  R.layout.raw_item_address: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/raw_item_address_0".equals(tag)) {
          return new RawItemAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_address is invalid. Received: " + tag);
      }
      // Resolves raw_item_incentives_ended; the similarly named fragment_incentives_ended has a
      // separate tag.
      case  R.layout.raw_item_incentives_ended: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/raw_item_incentives_ended_0".equals(tag)) {
          return new RawItemIncentivesEndedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_incentives_ended is invalid. Received: " + tag);
      }
      // Builds RawItemIncentivesOnGoingBinding; the ended item's tag is rejected here.
      case  R.layout.raw_item_incentives_on_going: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/raw_item_incentives_on_going_0".equals(tag)) {
          return new RawItemIncentivesOnGoingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_item_incentives_on_going is invalid. Received: " + tag);
      }
      // Resolves raw_ratings_tabs to RawRatingsTabsBinding.
      case  R.layout.raw_ratings_tabs: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/raw_ratings_tabs_0".equals(tag)) {
          return new RawRatingsTabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_ratings_tabs is invalid. Received: " + tag);
      }
      // Builds RawUpcomingTripsBinding; activity_upcoming_trip has its own case.
      case  R.layout.raw_upcoming_trips: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/raw_upcoming_trips_0".equals(tag)) {
          return new RawUpcomingTripsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_upcoming_trips is invalid. Received: " + tag);
      }
      // Receiver and sender chat rows are separate ids, and this case accepts only the receiver
      // tag.
      case  R.layout.row_chat_receiver_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_chat_receiver_list_0".equals(tag)) {
          return new RowChatReceiverListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_chat_receiver_list is invalid. Received: " + tag);
      }
      // Builds RowChatSenderListBinding; a receiver-row view passed with this id throws.
      case  R.layout.row_chat_sender_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_chat_sender_list_0".equals(tag)) {
          return new RowChatSenderListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_chat_sender_list is invalid. Received: " + tag);
      }
      // Resolves row_issues to RowIssuesBinding when the tag is exactly layout/row_issues_0.
      case  R.layout.row_issues: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_issues_0".equals(tag)) {
          return new RowIssuesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_issues is invalid. Received: " + tag);
      }
      // Builds RowItemChangeLanguageBinding; activity_change_language has its own id and tag.
      case  R.layout.row_item_change_language: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_change_language_0".equals(tag)) {
          return new RowItemChangeLanguageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_change_language is invalid. Received: " + tag);
      }
      // First of four row_item_earning_ layouts, each accepting only its own tag, here
      // layout/row_item_earning_custom_0.
      case  R.layout.row_item_earning_custom: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_earning_custom_0".equals(tag)) {
          return new RowItemEarningCustomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_earning_custom is invalid. Received: " + tag);
      }
      // Resolves row_item_earning_payment; not interchangeable with row_item_payment_methods.
      case  R.layout.row_item_earning_payment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_earning_payment_0".equals(tag)) {
          return new RowItemEarningPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_earning_payment is invalid. Received: " + tag);
      }
      // Builds RowItemEarningTodayBinding; the weekly row's tag is rejected.
      case  R.layout.row_item_earning_today: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_earning_today_0".equals(tag)) {
          return new RowItemEarningTodayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_earning_today is invalid. Received: " + tag);
      }
      // Resolves row_item_earning_weekly to RowItemEarningWeeklyBinding.
      case  R.layout.row_item_earning_weekly: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_earning_weekly_0".equals(tag)) {
          return new RowItemEarningWeeklyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_earning_weekly is invalid. Received: " + tag);
      }
      // Builds RowItemMyDocumentsBinding; the activity_my_documents tag is rejected with this id.
      case  R.layout.row_item_my_documents: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_my_documents_0".equals(tag)) {
          return new RowItemMyDocumentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_my_documents is invalid. Received: " + tag);
      }
      // Resolves row_item_notifications to RowItemNotificationsBinding.
      case  R.layout.row_item_notifications: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_notifications_0".equals(tag)) {
          return new RowItemNotificationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_notifications is invalid. Received: " + tag);
      }
      // Builds RowItemPassengerTypeBinding; dialog_passenger_type has its own case.
      case  R.layout.row_item_passenger_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_passenger_type_0".equals(tag)) {
          return new RowItemPassengerTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_passenger_type is invalid. Received: " + tag);
      }
      // Resolves row_item_payment_methods when the tag matches exactly.
      case  R.layout.row_item_payment_methods: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_payment_methods_0".equals(tag)) {
          return new RowItemPaymentMethodsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_payment_methods is invalid. Received: " + tag);
      }
      // Builds RowItemWalletActivitiesBinding for layout/row_item_wallet_activities_0.
      case  R.layout.row_item_wallet_activities: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_item_wallet_activities_0".equals(tag)) {
          return new RowItemWalletActivitiesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_item_wallet_activities is invalid. Received: " + tag);
      }
      // Resolves row_ratings to RowRatingsBinding; raw_ratings_tabs is separate.
      case  R.layout.row_ratings: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/row_ratings_0".equals(tag)) {
          return new RowRatingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_ratings is invalid. Received: " + tag);
      }
      // Last case. The name is used as spelled, and the tag layout/transparnt_toolbar_for_back_0
      // must carry the same spelling to match.
      case  R.layout.transparnt_toolbar_for_back: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new java.lang.RuntimeException("view must have a tag");
        }
        if ("layout/transparnt_toolbar_for_back_0".equals(tag)) {
          return new TransparntToolbarForBackBinding(bindingComponent, view);
        }
        // The message names the layout as spelled. For example, a view tagged
        // layout/layout_transparent_toolbar_0 yields The tag for transparnt_toolbar_for_back is
        // invalid. Received: layout/layout_transparent_toolbar_0.
        throw new IllegalArgumentException("The tag for transparnt_toolbar_for_back is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case above, such as the 0 that getLayoutId returns for
    // an unknown tag. The caller receives null rather than an exception, so dereferencing the
    // result without a null check would throw NullPointerException.
    return null;
  }

  /**
   * Overload taking several root views. It returns null for every layout id, including ids that
   * the single-view overload resolves, regardless of bindingComponent or views.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Converts a root view's tag string into the layout id that getDataBinder switches on. It
   * returns 0 for no known layout; 0 is not a valid resource id and matches no case there, so an
   * unknown tag ends in a null binding rather than an exception.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without consulting the map, and without triggering the holder's static
    // initializer if it has not yet run.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the table
    // is filled lazily on the first non-null lookup. Example: layout-v21/activity_login_0 returns
    // the id of R.layout.activity_login.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int, so tmpVal is unboxed only when non-null. Returning tmpVal
    // directly would throw NullPointerException for any tag not in the table, such as
    // layout/unknown_0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding id to its name through InnerBrLookup; only id 0 is registered, and it maps to
   * _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so every id other than 0 yields null, and
    // that null is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder for the binding-id names. As a nested static class, its table is built on the first
   * call to convertBrIdToString, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * An initial capacity of 1 fits the single entry below; SparseArray keeps int keys without
     * boxing them.
     */
    static android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString(0) returns _all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout-id table read by getLayoutId. The JVM runs its static block once,
   * on the first access to sKeys, and class initialization finishes before any thread can read the
   * map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 156 is only a sizing hint. The map holds one entry per accepted tag,
     * and a lookup miss returns null rather than throwing.
     */
    static java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(156);

    static {
      // Keys are the exact tag strings checked in getDataBinder, and values are the layout ids its
      // cases switch on. Insertion order does not matter for a HashMap, and each key appears once,
      // so no put overwrites another.
      sKeys.put("layout/fragment_home_new_0", com.dranorex.driver.R.layout.fragment_home_new);
      sKeys.put("layout/activity_trips_list_week_wise_0", com.dranorex.driver.R.layout.activity_trips_list_week_wise);
      // Keys keep layout names exactly as spelled, such as transparnt_toolbar_for_back, matching
      // the literal in that layout's switch case.
      sKeys.put("layout/transparnt_toolbar_for_back_0", com.dranorex.driver.R.layout.transparnt_toolbar_for_back);
      sKeys.put("layout/activity_change_password_0", com.dranorex.driver.R.layout.activity_change_password);
      sKeys.put("layout/activity_wel_come_screen_0", com.dranorex.driver.R.layout.activity_wel_come_screen);
      sKeys.put("layout/activity_add_money_0", com.dranorex.driver.R.layout.activity_add_money);
      sKeys.put("layout/raw_upcoming_trips_0", com.dranorex.driver.R.layout.raw_upcoming_trips);
      sKeys.put("layout/activity_upcoming_trip_0", com.dranorex.driver.R.layout.activity_upcoming_trip);
      sKeys.put("layout/layout_bottom_home_0", com.dranorex.driver.R.layout.layout_bottom_home);
      sKeys.put("layout/activity_select_address_0", com.dranorex.driver.R.layout.activity_select_address);
      sKeys.put("layout/dialog_success_add_money_0", com.dranorex.driver.R.layout.dialog_success_add_money);
      sKeys.put("layout/raw_ratings_tabs_0", com.dranorex.driver.R.layout.raw_ratings_tabs);
      sKeys.put("layout/fragment_earnings_today_0", com.dranorex.driver.R.layout.fragment_earnings_today);
      sKeys.put("layout/row_chat_sender_list_0", com.dranorex.driver.R.layout.row_chat_sender_list);
      sKeys.put("layout/layout_bottom_sheet_home_new_0", com.dranorex.driver.R.layout.layout_bottom_sheet_home_new);
      sKeys.put("layout/activity_pick_location_0", com.dranorex.driver.R.layout.activity_pick_location);
      sKeys.put("layout/map_layout_0", com.dranorex.driver.R.layout.map_layout);
      sKeys.put("layout/activity_summary_0", com.dranorex.driver.R.layout.activity_summary);
      sKeys.put("layout/fragment_login_phone_0", com.dranorex.driver.R.layout.fragment_login_phone);
      sKeys.put("layout/layout_driver_stats_0", com.dranorex.driver.R.layout.layout_driver_stats);
      sKeys.put("layout/raw_item_incentives_ended_0", com.dranorex.driver.R.layout.raw_item_incentives_ended);
      sKeys.put("layout/fragment_incentives_ended_0", com.dranorex.driver.R.layout.fragment_incentives_ended);
      sKeys.put("layout/activity_new_request_0", com.dranorex.driver.R.layout.activity_new_request);
      sKeys.put("layout/activity_set_new_password_0", com.dranorex.driver.R.layout.activity_set_new_password);
      sKeys.put("layout/layout_slide_menu_0", com.dranorex.driver.R.layout.layout_slide_menu);
      sKeys.put("layout/row_item_payment_methods_0", com.dranorex.driver.R.layout.row_item_payment_methods);
      sKeys.put("layout/fragment_home_0", com.dranorex.driver.R.layout.fragment_home);
      sKeys.put("layout/activity_issue_list_0", com.dranorex.driver.R.layout.activity_issue_list);
      sKeys.put("layout/activity_ride_completed_0", com.dranorex.driver.R.layout.activity_ride_completed);
      sKeys.put("layout/dialog_receipt_0", com.dranorex.driver.R.layout.dialog_receipt);
      sKeys.put("layout/fragment_ratings_tab_ratings_0", com.dranorex.driver.R.layout.fragment_ratings_tab_ratings);
      sKeys.put("layout/activity_pool_new_request_0", com.dranorex.driver.R.layout.activity_pool_new_request);
      // The plain activity_login_with_phone tag; its layout-v21 counterpart near the end maps to
      // the same id, so two keys share one value.
      sKeys.put("layout/activity_login_with_phone_0", com.dranorex.driver.R.layout.activity_login_with_phone);
      sKeys.put("layout/dialog_ride_assigned_0", com.dranorex.driver.R.layout.dialog_ride_assigned);
      sKeys.put("layout/layout_contact_on_pick_up_0", com.dranorex.driver.R.layout.layout_contact_on_pick_up);
      sKeys.put("layout/fragment_reviews_0", com.dranorex.driver.R.layout.fragment_reviews);
      sKeys.put("layout/fragment_ratings_tab_reviews_0", com.dranorex.driver.R.layout.fragment_ratings_tab_reviews);
      sKeys.put("layout/layout_bottom_sheet_navigate_0", com.dranorex.driver.R.layout.layout_bottom_sheet_navigate);
      sKeys.put("layout/dialog_booking_cancel_0", com.dranorex.driver.R.layout.dialog_booking_cancel);
      sKeys.put("layout/row_item_earning_weekly_0", com.dranorex.driver.R.layout.row_item_earning_weekly);
      sKeys.put("layout/row_item_wallet_activities_0", com.dranorex.driver.R.layout.row_item_wallet_activities);
      sKeys.put("layout/activity_pool_payment_info_0", com.dranorex.driver.R.layout.activity_pool_payment_info);
      sKeys.put("layout/activity_wallet_0", com.dranorex.driver.R.layout.activity_wallet);
      sKeys.put("layout/layout_toolbar_yellow_0", com.dranorex.driver.R.layout.layout_toolbar_yellow);
      sKeys.put("layout/layout_on_ride_0", com.dranorex.driver.R.layout.layout_on_ride);
      sKeys.put("layout/activity_settings_0", com.dranorex.driver.R.layout.activity_settings);
      sKeys.put("layout/fragment_incentives_on_going_0", com.dranorex.driver.R.layout.fragment_incentives_on_going);
      sKeys.put("layout/activity_my_profile_0", com.dranorex.driver.R.layout.activity_my_profile);
      sKeys.put("layout/fragment_summary_weekly_0", com.dranorex.driver.R.layout.fragment_summary_weekly);
      sKeys.put("layout/fragment_earning_custom_0", com.dranorex.driver.R.layout.fragment_earning_custom);
      sKeys.put("layout/raw_item_incentives_on_going_0", com.dranorex.driver.R.layout.raw_item_incentives_on_going);
      // The plain activity_login tag; like activity_login_with_phone, it shares its value with a
      // layout-v21 key added later.
      sKeys.put("layout/activity_login_0", com.dranorex.driver.R.layout.activity_login);
      sKeys.put("layout/fragment_home_ratio_0", com.dranorex.driver.R.layout.fragment_home_ratio);
      sKeys.put("layout/activity_earning_detail_0", com.dranorex.driver.R.layout.activity_earning_detail);
      sKeys.put("layout/layout_earnings_received_payment_0", com.dranorex.driver.R.layout.layout_earnings_received_payment);
      sKeys.put("layout/layout_transparent_toolbar_0", com.dranorex.driver.R.layout.layout_transparent_toolbar);
      sKeys.put("layout/activity_pick_up_0", com.dranorex.driver.R.layout.activity_pick_up);
      sKeys.put("layout/row_chat_receiver_list_0", com.dranorex.driver.R.layout.row_chat_receiver_list);
      sKeys.put("layout/layout_bottom_sheet_address_0", com.dranorex.driver.R.layout.layout_bottom_sheet_address);
      sKeys.put("layout/activity_dispatcher_payment_info_0", com.dranorex.driver.R.layout.activity_dispatcher_payment_info);
      sKeys.put("layout/layout_toolbar_with_elevation_0", com.dranorex.driver.R.layout.layout_toolbar_with_elevation);
      sKeys.put("layout/activity_mobile_verification_0", com.dranorex.driver.R.layout.activity_mobile_verification);
      sKeys.put("layout/row_item_earning_payment_0", com.dranorex.driver.R.layout.row_item_earning_payment);
      sKeys.put("layout/activity_chat_0", com.dranorex.driver.R.layout.activity_chat);
      sKeys.put("layout/fragment_my_profile_0", com.dranorex.driver.R.layout.fragment_my_profile);
      sKeys.put("layout/activity_help_0", com.dranorex.driver.R.layout.activity_help);
      sKeys.put("layout/layout_custom_toolbar_white_0", com.dranorex.driver.R.layout.layout_custom_toolbar_white);
      sKeys.put("layout/dialog_about_us_0", com.dranorex.driver.R.layout.dialog_about_us);
      sKeys.put("layout/layout_contact_on_drop_off_0", com.dranorex.driver.R.layout.layout_contact_on_drop_off);
      sKeys.put("layout/activity_main_old_0", com.dranorex.driver.R.layout.activity_main_old);
      sKeys.put("layout/activity_main_0", com.dranorex.driver.R.layout.activity_main);
      sKeys.put("layout/row_issues_0", com.dranorex.driver.R.layout.row_issues);
      sKeys.put("layout/activity_pool_drop_off_0", com.dranorex.driver.R.layout.activity_pool_drop_off);
      sKeys.put("layout/row_item_earning_custom_0", com.dranorex.driver.R.layout.row_item_earning_custom);
      sKeys.put("layout/activity_pool_pick_up_0", com.dranorex.driver.R.layout.activity_pool_pick_up);
      sKeys.put("layout/layout_bottom_sheet_on_ride_0", com.dranorex.driver.R.layout.layout_bottom_sheet_on_ride);
      sKeys.put("layout/row_item_change_language_0", com.dranorex.driver.R.layout.row_item_change_language);
      sKeys.put("layout/fragment_home_incentives_0", com.dranorex.driver.R.layout.fragment_home_incentives);
      sKeys.put("layout/activity_payment_info_0", com.dranorex.driver.R.layout.activity_payment_info);
      sKeys.put("layout/activity_login_yelow_0", com.dranorex.driver.R.layout.activity_login_yelow);
      sKeys.put("layout/activity_trip_history_detail_0", com.dranorex.driver.R.layout.activity_trip_history_detail);
      sKeys.put("layout/activity_earnings_0", com.dranorex.driver.R.layout.activity_earnings);
      sKeys.put("layout/activity_drop_off_0", com.dranorex.driver.R.layout.activity_drop_off);
      sKeys.put("layout/activity_trip_issue_list_0", com.dranorex.driver.R.layout.activity_trip_issue_list);
      sKeys.put("layout/dialog_toll_fare_0", com.dranorex.driver.R.layout.dialog_toll_fare);
      sKeys.put("layout/activity_welcome_0", com.dranorex.driver.R.layout.activity_welcome);
      sKeys.put("layout/row_item_passenger_type_0", com.dranorex.driver.R.layout.row_item_passenger_type);
      sKeys.put("layout/row_item_earning_today_0", com.dranorex.driver.R.layout.row_item_earning_today);
      sKeys.put("layout/fragment_earnings_weekly_0", com.dranorex.driver.R.layout.fragment_earnings_weekly);
      sKeys.put("layout/activity_change_language_0", com.dranorex.driver.R.layout.activity_change_language);
      sKeys.put("layout/activity_incentives_0", com.dranorex.driver.R.layout.activity_incentives);
      sKeys.put("layout/activity_registration_0", com.dranorex.driver.R.layout.activity_registration);
      sKeys.put("layout/fragment_summary_today_0", com.dranorex.driver.R.layout.fragment_summary_today);
      sKeys.put("layout/activity_my_documents_0", com.dranorex.driver.R.layout.activity_my_documents);
      sKeys.put("layout/fragment_earnings_holder_0", com.dranorex.driver.R.layout.fragment_earnings_holder);
      sKeys.put("layout/activity_login_phone_with_password_0", com.dranorex.driver.R.layout.activity_login_phone_with_password);
      sKeys.put("layout/layout_bottom_sheet_home_0", com.dranorex.driver.R.layout.layout_bottom_sheet_home);
      sKeys.put("layout/dialog_passenger_type_0", com.dranorex.driver.R.layout.dialog_passenger_type);
      sKeys.put("layout/row_ratings_0", com.dranorex.driver.R.layout.row_ratings);
      sKeys.put("layout/row_item_my_documents_0", com.dranorex.driver.R.layout.row_item_my_documents);
      sKeys.put("layout/layout_user_trip_0", com.dranorex.driver.R.layout.layout_user_trip);
      sKeys.put("layout/activity_collect_cash_0", com.dranorex.driver.R.layout.activity_collect_cash);
      sKeys.put("layout/activity_notifications_0", com.dranorex.driver.R.layout.activity_notifications);
      sKeys.put("layout/dialog_add_review_0", com.dranorex.driver.R.layout.dialog_add_review);
      sKeys.put("layout/activity_trips_list_day_wise_0", com.dranorex.driver.R.layout.activity_trips_list_day_wise);
      sKeys.put("layout/activity_splash_0", com.dranorex.driver.R.layout.activity_splash);
      sKeys.put("layout/layout_bottom_sheet_date_picker_0", com.dranorex.driver.R.layout.layout_bottom_sheet_date_picker);
      sKeys.put("layout/layout_incentives_0", com.dranorex.driver.R.layout.layout_incentives);
      sKeys.put("layout/activity_ratings_0", com.dranorex.driver.R.layout.activity_ratings);
      sKeys.put("layout/row_item_notifications_0", com.dranorex.driver.R.layout.row_item_notifications);
      sKeys.put("layout/dialog_thank_you_0", com.dranorex.driver.R.layout.dialog_thank_you);
      sKeys.put("layout/raw_item_address_0", com.dranorex.driver.R.layout.raw_item_address);
      sKeys.put("layout/fragment_login_email_0", com.dranorex.driver.R.layout.fragment_login_email);
      sKeys.put("layout/layout_bottom_sheet_pick_up_0", com.dranorex.driver.R.layout.layout_bottom_sheet_pick_up);
      sKeys.put("layout/layout_earnings_bottom_0", com.dranorex.driver.R.layout.layout_earnings_bottom);
      sKeys.put("layout/layout_toolbar_0", com.dranorex.driver.R.layout.layout_toolbar);
      // Second key for activity_login_with_phone. Both keys resolve to one id, and getDataBinder
      // then picks the V21 binding from the tag itself.
      sKeys.put("layout-v21/activity_login_with_phone_0", com.dranorex.driver.R.layout.activity_login_with_phone);
      // Same arrangement for activity_login: the id is shared, and the tag decides between
      // ActivityLoginBindingImpl and ActivityLoginBindingV21Impl.
      sKeys.put("layout-v21/activity_login_0", com.dranorex.driver.R.layout.activity_login);
      // Each tag accepted in getDataBinder has a key here. A layout added to the switch without a
      // matching put would make getLayoutId return 0 for its tag, and getDataBinder would then
      // return null for it.
      sKeys.put("layout/activity_rate_user_0", com.dranorex.driver.R.layout.activity_rate_user);
    }
  }
}
