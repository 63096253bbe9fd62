/*
 * Runs one of fifteen button actions, chosen by the kind number fixed at construction, against a
 * target object cast to the type that action needs. Kinds 0 to 13 each have their own case and
 * every other value falls to the default branch, so kind and target must be paired correctly or
 * onClick throws ClassCastException. The actions open other screens, open store or help links,
 * call disableFor with a duration, request overlay and phone-state permissions, pass review
 * answers, hide an alert, clear a text field or toggle password visibility. Every case returns
 * right after its action, so none falls through.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import callfilter.app.AskActivity;
import callfilter.app.CoinActivity;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpDefaultApp10;
import callfilter.app.HelpDefaultApp79;
import callfilter.app.HelpPrivacy;
import callfilter.app.HelpUsActivity;
import callfilter.app.PassiveModeActivity;
import callfilter.app.R;
import callfilter.app.UnsafeSettings;
import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.services.AlertService;
import callfilter.app.ui.CacheManagement;
import callfilter.app.ui.bwlist.addBWActivity;
import callfilter.app.ui.settings.SettingsFragment;


public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so a listener always performs the same action.
     */
    public final int kind;
    /**
     * Receiver of the action; nothing checks its type until onClick casts it.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            // Forwards the phone extra that started AskActivity to addBWActivity along with type
            // 1; if that extra is absent, null is forwarded.
            case 0: {
                AskActivity this_ = (AskActivity)this.target;
                String phoneNumber = this_.getIntent().getStringExtra("phone");
                Intent intent = new Intent(this_, addBWActivity.class);
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("type", 1);
                this_.startActivity(intent);
                return;
            }
            // The market: link needs a store app to handle it; when none does, startActivity
            // throws ActivityNotFoundException and the same publisher search opens as a Play Store
            // web page instead.
            case 1: {
                Context context = (CoinActivity) this.target;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:ExampleDev")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/search?q=pub:ExampleDev")));
                }
                return;
            }
            // The application context only builds the explicit intent; the activity itself starts
            // it.
            case 2: {
                Context context = (DbUpdateSetActivity) this.target;
                context.startActivity(new Intent(context.getApplicationContext(), CoinActivity.class));
                return;
            }
            case 3: {
                DisableSecurityActivity this_ = (DisableSecurityActivity) this.target;
                // 8 hours
                this_.disableFor(28800000L);
                return;
            }
            case 4: {
                // The link comes from the sHelpPrivacyUrl string resource, and unlike kinds 1 and
                // 6 an ActivityNotFoundException here reaches the caller.
                Context context = (HelpDefaultApp10) this.target;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(context.getString(R.string.sHelpPrivacyUrl))));
                return;
            }
            case 5: {
                HelpPrivacy this_ = (HelpPrivacy) this.target;
                // Versions before Android 10 (Q) get HelpDefaultApp79 and newer ones get
                // HelpDefaultApp10.
                this_.startActivity(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new Intent(this_, HelpDefaultApp79.class)
                        : new Intent(this_, HelpDefaultApp10.class));
                // Finishing after the start removes HelpPrivacy from the back stack, so Back from
                // the help screen does not return to it.
                this_.finish();
                return;
            }
            // Same store search with web fallback as kind 1, started from HelpUsActivity.
            case 6: {
                Context context = (HelpUsActivity) this.target;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:ExampleDev")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/search?q=pub:ExampleDev")));
                }
                return;
            }
            case 7: {
                // Both requests below return at once and are answered later through the activity's
                // result callbacks, so refreshState runs before the user has granted anything.
                PassiveModeActivity this_ = (PassiveModeActivity)this.target;
                if (!Settings.canDrawOverlays(this_)) {
                    // The overlay settings intent is scoped to this package and also replaces the
                    // activity's own intent, so later getIntent calls return it; 68 is the request
                    // code the result will carry.
                    this_.setIntent(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + this_.getPackageName())));
                    this_.startActivityForResult(this_.getIntent(), 68);
                }

                // Request code 67 marks the phone-state permission request; both branches ask in
                // the same way whether or not a rationale should be shown.
                if (ContextCompat.checkSelfPermission(this_, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions;
                    if (this_.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
                        permissions = new String[] { "android.permission.READ_PHONE_STATE" };
                        ActivityCompat.requestPermissions(this_, permissions, 67);
                    } else {
                        permissions = new String[] { "android.permission.READ_PHONE_STATE" };
                        ActivityCompat.requestPermissions(this_, permissions, 67);
                    }
                }

                if (Settings.canDrawOverlays(this_)) {
                    ContextCompat.checkSelfPermission(this_, "android.permission.READ_PHONE_STATE");
                }

                this_.refreshState();
                return;
            }
            case 8: {
                Context context = (UnsafeSettings) this.target;
                context.startActivity(new Intent(context, CacheManagement.class));
                return;
            }
            // Kinds 9 and 10 differ only in target type and the value passed to submitAnswer: 3 on
            // the negative review screen, 8 on the positive one.
            case 9: {
                addReview_negative this_ = (addReview_negative) this.target;
                this_.submitAnswer(3);
                return;
            }
            case 10: {
                addReview_positive this_ = (addReview_positive) this.target;
                this_.submitAnswer(8);
                return;
            }
            case 11: {
                // The target here is a service rather than an activity; the click only calls its
                // hideAlert.
                AlertService this_ = (AlertService)this.target;
                this_.hideAlert();
                return;
            }
            case 12: {
                Fragment fragment = (SettingsFragment) this.target;
                // Fragment.startActivity needs the fragment attached to an activity, otherwise it
                // throws IllegalStateException.
                fragment.startActivity(new Intent(fragment.getContext(), DbUpdateSetActivity.class));
                return;
            }
            case 13: {
                com.google.android.material.textfield.e_2 this_ = (com.google.android.material.textfield.e_2)this.target;
                // Nothing happens when i is null; otherwise its text is cleared if present, and q
                // is called even when getText returned null.
                EditText editText = this_.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    this_.q();
                }

                return;
            }
            default: {
                // Every kind outside 0 to 13 lands here, so the target must have the type cast
                // below.
                com.google.android.material.textfield.s_2 this_ = (com.google.android.material.textfield.s_2)this.target;
                TextView field = this_.f;
                if (field != null) {
                    boolean isPasswordTransformationMethod = false;
                    // getSelectionEnd returns -1 when there is no selection; the end position is
                    // saved before swapping the transformation method and restored only when
                    // non-negative, so the cursor keeps its place after the toggle.
                    int selectionEnd = field.getSelectionEnd();
                    if (this_.f != null && (this_.f.getTransformationMethod() instanceof PasswordTransformationMethod))
                        isPasswordTransformationMethod = true;

                    // toggle between hidden and visible password text
                    if (isPasswordTransformationMethod)
                        this_.f.setTransformationMethod(null);
                    else this_.f.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    if (selectionEnd >= 0)
                        this_.f.setSelection(selectionEnd);
                    this_.q();
                }
                return;
            }
        }
    }
}
