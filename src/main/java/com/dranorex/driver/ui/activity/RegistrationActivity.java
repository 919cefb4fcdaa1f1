/*
 * Runs a two-page driver sign-up screen. The first page collects name, email, phone with a dial
 * code, bank details and a profile photo; the second collects four document photos before a
 * multipart register request is sent. onCreate reads optional prefill extras, wires listeners and
 * input filters, sets up the toolbar and terms text, and starts a country lookup that presets the
 * dial code. Each photo tap records a slot index in selectImageFor and passes through the runtime
 * permission dispatcher to a camera or gallery chooser; onActivityResult then routes the
 * compressed result back to that slot.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.utils.Logger;
import com.common.utils.TextInputErrorResolver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityRegistrationBinding;
import com.dranorex.driver.network.ApiInterface;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.spannablecustom.OnTextClickListener;
import com.dranorex.driver.spannablecustom.Range;
import com.dranorex.driver.spannablecustom.SimpleText;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.utils.Utils;
import com.dranorex.driver.utils.easyphotopicker.DefaultCallback;
import com.dranorex.driver.utils.easyphotopicker.EasyImage;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ui.BaseActivity;

@RuntimePermissions
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the photos list.
     */
    private static final String PHOTOS_KEY = "easy_image_photos_list";
    ActivityRegistrationBinding mBindings;
    private ArrayList<File> photos = new ArrayList<>();
    /**
     * Photo slot the next picked image fills: 0 profile, 1 passport, 2 licence front, 3 licence
     * back, 4 test centre certification. onClick sets it before the chooser opens, and
     * onPhotosReturned reads it when the result comes back.
     */
    private int selectImageFor;
    /**
     * Compressed document images. Each stays null until picked, and validateImages requires all
     * four to be non-null before it registers.
     */
    private File passport, licenceFront, licenceBack, testCenterCertification;
    /**
     * Compressed profile photo. validateFields treats null as an error, so the photo is required
     * before leaving the first page.
     */
    private File userImage;
    private CountryPicker picker;
    /**
     * Dial code sent as dial_code and checked by validateFields. Only the picker listener and
     * getCountry assign it; the launch extras never do.
     */
    String dialCode;
    String UserFName;
    String UserLName;
    String email;
    String socialType;
    String image;
    /**
     * Only the presence of a token makes getBundleData copy the name and email values into the
     * form.
     */
    String token;

    /**
     * Starts the screen with the phone details already entered, and populateViews reads these
     * three extras. A flagId of 0 leaves the default code label and flag untouched.
     */
    public static void launch(Activity activity, String dialCode, int flagId, String phoneNo) {
        Intent in = new Intent(activity, RegistrationActivity.class);
        in.putExtra("dialCode", dialCode);
        in.putExtra("flagId", flagId);
        in.putExtra("phoneNo", phoneNo);

        activity.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before getBundleData runs, because setBundleData writes into its
        // text fields.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        // Runs before populateViews installs the name InputFilter, so prefilled social names are
        // set without passing through that filter.
        getBundleData();
        populateViews();
        setUpToolBar();
        prepareSpanForTerms();
        // Called last. When its response arrives it may overwrite the flag and code label that
        // populateViews set from the launch extras.
        getCountry();
    }

    public void getBundleData() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("fname")) {
                UserFName = getIntent().getExtras().getString("fname");
            }
            if (getIntent().getExtras().containsKey("lname")) {
                UserLName = getIntent().getExtras().getString("lname");
            }
            if (getIntent().getExtras().containsKey("email")) {
                email = getIntent().getExtras().getString("email");
            }
            if (getIntent().getExtras().containsKey("socialType")) {
                socialType = getIntent().getExtras().getString("socialType");
            }
            if (getIntent().getExtras().containsKey("image")) {
                image = getIntent().getExtras().getString("image");
            }
            // Prefill happens only on this branch. First name, last name and email extras sent
            // without a token are stored in fields but not shown in the form.
            if (getIntent().getExtras().containsKey("token")) {
                token = getIntent().getExtras().getString("token");
                setBundleData();
            }
        }
    }

    public void setBundleData() {
        mBindings.etFirstName.setText(UserFName);
        mBindings.etLastName.setText(UserLName);
        mBindings.etEmail.setText(email);
    }

    /**
     * Ignores both arguments and always applies slide-in-right and slide-out-left, so every
     * transition requested through this method uses the same pair.
     */
    @Override
    public void overridePendingTransition(int inAnim, int outAnim) {
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void populateViews() {
        if (getIntent() != null) {
            // This local shadows the dialCode field. The launch code only updates the label, so
            // the field that validation and the request use still needs the picker or getCountry.
            String dialCode = getIntent().getStringExtra("dialCode");
            String phoneNo = getIntent().getStringExtra("phoneNo");
            int flagId = getIntent().getIntExtra("flagId", 0);

            // getIntExtra falls back to 0 when flagId is absent. Android never assigns 0 as a
            // resource id, so in that case the label and flag keep their layout defaults.
            if (flagId != 0) {
                mBindings.tvCode.setText(dialCode);
                mBindings.ivFlag.setImageResource(flagId);
            }

            mBindings.etPhone.setText(phoneNo);
        }

        // Each watcher pairs an edit text with the TextInputLayout on which validateFields sets
        // its error.
        mBindings.etFirstName.addTextChangedListener(new TextInputErrorResolver(mBindings.etFirstName, mBindings.tilFirstName));
        mBindings.etLastName.addTextChangedListener(new TextInputErrorResolver(mBindings.etLastName, mBindings.tilLastName));
        mBindings.etEmail.addTextChangedListener(new TextInputErrorResolver(mBindings.etEmail, mBindings.tilEmail));
        mBindings.etPhone.addTextChangedListener(new TextInputErrorResolver(mBindings.etPhone, mBindings.tilPhone));
        mBindings.etPhone.addTextChangedListener(new TextInputErrorResolver(mBindings.etPhone, mBindings.tilPhone));
        mBindings.etAccountName.addTextChangedListener(new TextInputErrorResolver(mBindings.etAccountName, mBindings.tilAccountName));
        mBindings.etAccountNumber.addTextChangedListener(new TextInputErrorResolver(mBindings.etAccountNumber, mBindings.tilAccountNumber));
        mBindings.etBankName.addTextChangedListener(new TextInputErrorResolver(mBindings.etBankName, mBindings.tilBankName));

        // One listener serves every tappable view; onClick dispatches on the view id.
        mBindings.llCodePicker.setOnClickListener(this);
        mBindings.btnNext.setOnClickListener(this);
        mBindings.flUserImage.setOnClickListener(this);
        mBindings.ivLicenceFront.setOnClickListener(this);
        mBindings.ivLicenceBack.setOnClickListener(this);
        mBindings.ivPassport.setOnClickListener(this);
        mBindings.ivTestCenterCertification.setOnClickListener(this);
        mBindings.btnRegister.setOnClickListener(this);

        // Strips punctuation, symbols and spaces from name input
        InputFilter filter = new InputFilter() {

            // Characters removed from typed or pasted name text. The set includes a space, so a
            // name can never contain spaces.
            String blockCharacterSet = "`~!@#$%^&*()_-+={[}]|\\;:'\",<.>/?\u20b9 ";

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A capacity of end - start fits the case where nothing is removed.
                StringBuilder sbText = new StringBuilder(end - start);
                // Stays true while no blocked character has been seen. Despite the name, true
                // means the input is accepted unchanged.
                boolean hasError = true;
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (blockCharacterSet.contains(String.valueOf(currentChar))) {
                        hasError = false;
                        continue;
                    }
                    sbText.append(currentChar);
                }

                // Returning null tells the framework to keep the source as typed; returning the
                // rebuilt text replaces it. For example, typing "Ann-Marie" in one go yields
                // "AnnMarie".
                if (hasError) {
                    return null;
                } else {
                    // Spanned input has its spans copied onto the filtered text, so styling from
                    // the keyboard is not dropped.
                    if (source instanceof Spanned) {
                        SpannableString spannableString = new SpannableString(sbText);
                        TextUtils.copySpansFrom((Spanned) source, start, sbText.length(), null, spannableString, 0);
                        return spannableString;
                    } else {
                        return sbText;
                    }
                }
            
            }
        };
        // One filter instance serves both name fields because it keeps no state between calls.
        // setFilters replaces any filters the layout declared on these fields.
        mBindings.etFirstName.setFilters(new InputFilter[]{filter});
        mBindings.etLastName.setFilters(new InputFilter[]{filter});
        // One picker instance is reused for every dialog opening.
        picker = CountryPicker.newInstance(getString(R.string.select_country));  // dialog title
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                // Apart from getCountry, this is the only place the dialCode field is written.
                RegistrationActivity.this.dialCode = dialCode;
                mBindings.tvCode.setText(dialCode);
                mBindings.ivFlag.setImageResource(flagDrawableResID);
                // Closes the dialog as soon as a country is chosen.
                picker.dismiss();
            }
        });
    }

    /**
     * Skips showing when a picker fragment is already attached under either tag, so quick repeated
     * taps do not stack two dialogs. Any exception is printed and the dialog is not shown.
     */
    private void showCountryDialog() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            Fragment frag = manager.findFragmentByTag("COUNTRY_PICKER");
            Fragment frag2 = manager.findFragmentByTag("COUNTRY_PICKER_CODE");
            if (frag == null && frag2 == null) {
                picker.show(manager, "COUNTRY_PICKER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the default title in favour of tvTitle. The toolbar back arrow goes through
     * onBackPressed, so on the second page it steps back a page instead of leaving.
     */
    private void setUpToolBar() {
        setSupportActionBar(mBindings.toolbar);
        mBindings.tvTitle.setText(getString(R.string.create_account));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mBindings.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true when a problem is found and false when all first-page input is valid. Checks
     * run in a fixed order and stop at the first failure. A field failure sets an error on its
     * layout and takes focus; a missing dial code or profile photo shows a snackbar instead.
     */
    private boolean validateFields() {
        if (mBindings.etFirstName.getText().toString().trim().isEmpty()) {
            mBindings.tilFirstName.setError(getString(R.string.validation_firstname));
            mBindings.etFirstName.requestFocus();
            return true;
        } else if (mBindings.etLastName.getText().toString().trim().isEmpty()) {
            mBindings.tilLastName.setError(getString(R.string.validation_lastname));
            mBindings.etLastName.requestFocus();
            return true;
        } else if (mBindings.etEmail.getText().toString().trim().isEmpty()) {
            mBindings.tilEmail.setError(getString(R.string.validation_email));
            mBindings.etEmail.requestFocus();
            return true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mBindings.etEmail.getText().toString().trim()).matches()) {
            mBindings.tilEmail.setError(getString(R.string.validation_invalid_email));
            mBindings.etEmail.requestFocus();
            return true;
        } else if (TextUtils.isEmpty(dialCode)) {
            // There is no text field behind the dial code, so the message is anchored on btnNext
            // instead of a layout error.
            mDailogs.showSnackBarForLong(mBindings.btnNext, getString(R.string.validation_country_code));
            return true;
        } else if (TextUtils.isEmpty(mBindings.etPhone.getText().toString().trim())) {
            mBindings.tilPhone.setError(getString(R.string.validation_phone));
            mBindings.etPhone.requestFocus();
            return true;
        } else if (mBindings.etPhone.getText().toString().trim().length() < 8) {
            // Only length is checked, after trimming: "1234567" has 7 characters and fails, while
            // "12345678" passes.
            mBindings.tilPhone.setError(getString(R.string.validation_invalid_phone));
            mBindings.etPhone.requestFocus();
            return true;
        } else if (mBindings.etAccountName.getText().toString().trim().isEmpty()) {
            mBindings.tilAccountName.setError(getString(R.string.validation_account_name));
            mBindings.etAccountName.requestFocus();
            return true;
        } else if (mBindings.etBankVerificationNumber.getText().toString().trim().isEmpty()) {
            mBindings.tilBankVerificationNumber.setError(getString(R.string.validation_bank_verification_number));
            mBindings.etBankVerificationNumber.requestFocus();
            return true;
        } else if (mBindings.etAccountNumber.getText().toString().trim().isEmpty()) {
            mBindings.tilAccountNumber.setError(getString(R.string.validation_account_number));
            mBindings.etAccountNumber.requestFocus();
            return true;
        } else if (!TextUtils.isDigitsOnly(mBindings.etAccountNumber.getText().toString().trim()) ||
                mBindings.etAccountNumber.getText().toString().trim().length() < 9 ||
                mBindings.etAccountNumber.getText().toString().trim().length() > 18) {
            // Reached when the account number has a non-digit or is outside 9 to 18 characters.
            // For example, "12345678" fails on length, "12345678A" fails on digits, and
            // "123456789" passes.
            mBindings.tilAccountNumber.setError(getString(R.string.validation_invalid_account_number));
            mBindings.etAccountNumber.requestFocus();
            return true;
        } else if (mBindings.etBankName.getText().toString().trim().isEmpty()) {
            mBindings.tilBankName.setError(getString(R.string.validation_bank_name));
            mBindings.etBankName.requestFocus();
            return true;
        } else if (userImage == null) {
            // The profile photo is required on the first page, so its absence blocks the move to
            // the documents page.
            mDailogs.showSnackBarForLong(mBindings.btnNext, getString(R.string.select_user_image));
            return true;
        } else
            return false;
    }

    /**
     * Re-runs the first-page checks before registering and, on failure, switches the ViewSwitcher
     * back to page 0 so the field error is visible. The documents are then checked in the order
     * passport, licence front, licence back, certification, and the first missing one is reported.
     * API_REGISTER runs only when all four are present.
     */
    private void validateImages() {
        if (validateFields()) {
            mBindings.vs.setInAnimation(this, android.R.anim.slide_out_right);
            mBindings.vs.setOutAnimation(this, android.R.anim.slide_in_left);
            mBindings.vs.setDisplayedChild(0);
        } else {
            if (passport == null) {
                mDailogs.showSnackBarForLong(mBindings.tvTerms, getString(R.string.select_passport_image));
            } else if (licenceFront == null) {
                mDailogs.showSnackBarForLong(mBindings.tvTerms, getString(R.string.select_licence_front_image));
            } else if (licenceBack == null) {
                mDailogs.showSnackBarForLong(mBindings.tvTerms, getString(R.string.select_licence_back_image));
            } else if (testCenterCertification == null) {
                mDailogs.showSnackBarForLong(mBindings.tvTerms, getString(R.string.select_test_center_certification_image));
            } else
                API_REGISTER();
        }
    }

    /**
     * Sends the form to driver/register through NetworkHelper as text fields plus files. Progress
     * is shown in onPreExecute and stopped in both onSuccess and onError.
     */
    private void API_REGISTER() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/register");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                // Shows the server's message field; optString gives empty text when the field is
                // absent.
                new AlertDialog.Builder(RegistrationActivity.this)
                        .setTitle(R.string.register)
                        .setMessage(response.optString("message"))
                        .setCancelable(true)
                        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            // Runs on any dismissal, including the OK button and a back press
                            // allowed by setCancelable(true). Every path therefore opens
                            // LoginWithPhone and finishes this screen.
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                LoginWithPhone.launch(RegistrationActivity.this);
                                finish();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onError(int errorCode, String error) {
                stopProgress();
                // The form stays filled on error, so the user can correct it and press register
                // again.
                mDailogs.showSnackBarForLong(mBindings.btnNext, error);
            }
        });

        // Values are trimmed copies of the same fields that validateFields checked.
        HashMap<String, String> map = new HashMap<>();
        map.put("first_name", mBindings.etFirstName.getText().toString().trim());
        map.put("last_name", mBindings.etLastName.getText().toString().trim());
        map.put("email", mBindings.etEmail.getText().toString().trim());
        map.put("phone_no", mBindings.etPhone.getText().toString().trim());
        map.put("dial_code", dialCode);
        map.put("account_name", mBindings.etAccountName.getText().toString().trim());
        map.put("account_number", mBindings.etAccountNumber.getText().toString().trim());
        map.put("bank_verification_no", mBindings.etBankVerificationNumber.getText().toString().trim());
        map.put("bank_name", mBindings.etBankName.getText().toString().trim());

        // device_id is the Firebase instance token, which getToken returns as null until a token
        // exists. device_type is a fixed literal.
        map.put("device_id", FirebaseInstanceId.getInstance().getToken());
        map.put("device_type", "A");
        // Device details, app version, OS level and manufacturer are added only when
        // READ_PHONE_STATE is granted; otherwise those keys are absent from the request.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            map.put("device_info", Utils.getDeviceDetails(this));
            map.put("app_version", "1.0.2");
            map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            map.put("manufacturer", Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER);
        }

        // All five files are non-null here: validateFields required userImage, and validateImages
        // required the four documents.
        HashMap<String, File> files = new HashMap<>();
        files.put("image", userImage);
        files.put("document1", passport);
        files.put("document2", licenceFront);
        files.put("document3", licenceBack);
        files.put("document4", testCenterCertification);


        networkHelper.executeRequest(map, files);
    }

    /**
     * Builds the consent sentence from five strings joined by spaces. The first occurrence of the
     * terms phrase and of the privacy phrase is made bold, coloured and linked. A click on either
     * shows the clicked span object's toString in a toast.
     */
    private void prepareSpanForTerms() {

        SimpleText simpleText =
                SimpleText
                        .create(this, getString(R.string.term_by_continue) + " " + getString(R.string.term_to) + " " + getString(R.string.term_terms_and_condition)
                                + " " + getString(R.string.term_and) + " " + getString(R.string.term_privacy))
                        .onClick(mBindings.tvTerms, new OnTextClickListener() {
                            @Override
                            public void onClicked(CharSequence fullText, Range clickedRange, Object objectSpan) {
                                Toast.makeText(RegistrationActivity.this, objectSpan.toString(), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .first(getString(R.string.term_terms_and_condition)).bold().textColor(R.color.colorTextPrimary).url(YelowTaxiApp.WEB_URL + "portal/web/site/cms?page=terms_condition&company=6")
                        .first(getString(R.string.term_privacy)).bold().textColor(R.color.colorTextPrimary).url(YelowTaxiApp.WEB_URL + "portal/web/site/cms?page=privacy_policy&company=6");
        mBindings.tvTerms.setText(simpleText);
    }

    /**
     * Reached only through the dispatcher once the camera and storage permissions are granted.
     * Item 0 opens the camera and item 1 the gallery, both with type 0, and the result arrives in
     * onActivityResult.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectImageDialog() {
        String[] items = {getString(R.string.check_in_detail_option_camera), getString(R.string.check_in_detail_option_gallery)};
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(getString(R.string.check_option));
        build.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)
                    EasyImage.openCamera(RegistrationActivity.this, 0);
                else if (which == 1)
                    EasyImage.openGallery(RegistrationActivity.this, 0);
            }
        });
        build.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PHOTOS_KEY, photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage reads the result and calls back: picked files go to onPhotosReturned and
        // picker errors are printed.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                onPhotosReturned(imagesFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture leaves behind the file EasyImage created for it, so
                // that file is deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(RegistrationActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    /**
     * Sends the user to the app settings instead of re-prompting; Cancel just closes the dialog.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationalDialogForPermissions(final PermissionRequest request) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppPermissionSettings();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The chooser does not open in this case, and selectImageFor keeps the slot from the last tap.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showDialogForPermissionsDenied() {
        mDailogs.showSnackBarForLong(mBindings.getRoot(), getString(R.string.permission_msg_location));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, which then runs selectImageDialog after a grant or
        // showDialogForPermissionsDenied after a refusal.
        RegistrationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Uses only the first returned file, compresses it to a new file, stores it in the slot chosen
     * by selectImageFor and previews it with Glide. For documents the placeholder layout over the
     * image is hidden. If compression throws an IOException, the slot keeps its previous value.
     */
    private void onPhotosReturned(List<File> returnedPhotos) {
        Logger.Error("Path : " + returnedPhotos.get(0).getAbsolutePath());
        File compressFile = returnedPhotos.get(0);
        try {
            File file = new Compressor(this).compressToFile(compressFile);
            if (selectImageFor == 0) {
                userImage = file;
                GlideUtils.loadProfileImage(Glide.with(this), file, mBindings.ivUserImage);
            } else if (selectImageFor == 1) {
                passport = file;
                GlideUtils.loadNormalImage(Glide.with(this), file, mBindings.ivPassport);
                mBindings.llPassport.setVisibility(View.GONE);
            } else if (selectImageFor == 2) {
                licenceFront = file;
                GlideUtils.loadNormalImage(Glide.with(this), file, mBindings.ivLicenceFront);
                mBindings.llLicenceFront.setVisibility(View.GONE);
            } else if (selectImageFor == 3) {
                licenceBack = file;
                GlideUtils.loadNormalImage(Glide.with(this), file, mBindings.ivLicenceBack);
                mBindings.llLicenceBack.setVisibility(View.GONE);
            } else if (selectImageFor == 4) {
                testCenterCertification = file;
                GlideUtils.loadNormalImage(Glide.with(this), file, mBindings.ivTestCenterCertification);
                mBindings.llTestCenterCertification.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCodePicker:
                showCountryDialog();
                break;
            case R.id.btnNext:
                // Moves to page 1 only when validateFields returns false, meaning all first-page
                // input is valid.
                if (!validateFields()) {
                    mBindings.vs.setInAnimation(this, android.R.anim.slide_in_left);
                    mBindings.vs.setOutAnimation(this, android.R.anim.slide_out_right);
                    mBindings.vs.showNext();
                }
                break;
            case R.id.btnRegister:
                validateImages();
                break;
            case R.id.flUserImage:
                // The slot must be set before the permission check, because the picked image
                // arrives later in onActivityResult and is routed by this value.
                selectImageFor = 0;
                RegistrationActivityPermissionsDispatcher.selectImageDialogWithPermissionCheck(this);
                break;
            case R.id.ivPassport:
                selectImageFor = 1;
                RegistrationActivityPermissionsDispatcher.selectImageDialogWithPermissionCheck(this);
                break;
            case R.id.ivLicenceFront:
                selectImageFor = 2;
                RegistrationActivityPermissionsDispatcher.selectImageDialogWithPermissionCheck(this);
                break;
            case R.id.ivLicenceBack:
                selectImageFor = 3;
                RegistrationActivityPermissionsDispatcher.selectImageDialogWithPermissionCheck(this);
                break;
            case R.id.ivTestCenterCertification:
                selectImageFor = 4;
                RegistrationActivityPermissionsDispatcher.selectImageDialogWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Looks up the caller's country through the lookup service at COUNTRY_LOOKUP_URL by its "country"
     * name. It then fills dialCode and the flag as if picked. Progress is stopped on both response
     * and failure.
     */
    private void getCountry() {
        // Progress shows at once on create and covers the form until the lookup answers.
        showProgress();
        // A separate Retrofit instance on the lookup base URL with no converter, so the body
        // arrives as a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YelowTaxiApp.COUNTRY_LOOKUP_URL).build();
        ApiInterface service = retrofit.create(ApiInterface.class);

        try {
            service.getMethod("json").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    stopProgress();
                    try {
                        // The "" prefix makes the result a string, and optString itself returns
                        // empty text when the country key is missing.
                        String countryName = "" + new JSONObject(response.body().string()).optString("country");
                        // The country is resolved by name from the picker library's list, and the
                        // code and flag are applied as if the user had picked it.
                        Country country = Country.getCountryByName(countryName);
                        dialCode = country.getDialCode();
                        mBindings.ivFlag.setImageResource(country.getFlag());
                        mBindings.tvCode.setText(dialCode);
                        Logger.Error(countryName);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    stopProgress();
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On page 1 the switcher steps back to page 0 with slide animations; on page 0 the default
     * handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mBindings.vs.getDisplayedChild() == 1) {
            mBindings.vs.setInAnimation(this, R.anim.slide_in_right);
            mBindings.vs.setOutAnimation(this, R.anim.slide_out_left);
            mBindings.vs.showPrevious();
        } else
            super.onBackPressed();
    }
}
