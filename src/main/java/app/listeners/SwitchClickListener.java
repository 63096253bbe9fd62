/*
 * Runs one of eleven button actions chosen by the kind number given at construction, against a
 * target cast to the type that action needs; kinds 0 to 9 have their own case and every other
 * value goes to the default branch, which works on a SearchView. Most cases open a link, share the
 * store page, call disableFor or submitAnswer, or open a review screen. Kind 6 reads the stored
 * token and order, checks subscription status off the UI thread and reports the outcome in a
 * toast. Kind 9 reschedules periodic updates, marks an update as running in AppState.isUpdating
 * and launches a download job given a random temp name.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import callfilter.app.AskActivity;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpPrivacy;
import callfilter.app.HelpUsActivity;
import callfilter.app.PassiveModeActivity;
import callfilter.app.R;
import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.addReview_negative;
import callfilter.app.addReview_positive;
import callfilter.app.ui.status.StatusFragment;
import callfilter.app.ui.status.StartDownloadJob;

import callfilter.app.update.DbUpdateHelper;
import callfilter.app.update.SubscriptionClient;
import app.ui.FragmentStatusBinding;
import jobs.ConnectionChecker;
import jobs.UpdateScheduler;
import state.AppState;
import tasks.DbHelperJob;
import util.Utils;
import scopes.BackgroundScope;

import com.google.android.material.search.SearchView;

import java.io.File;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.random.Random;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; anything outside 0 to 9 falls to the SearchView case.
     */
    public final int kind;
    /**
     * Cast in onClick to the type the chosen case expects; a mismatch throws ClassCastException.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                AskActivity this_ = (AskActivity) this.target;
                this_.openReview(new addReview_positive());
                return;
            }
            case 1: {
                // Kinds 1 and 5 open the same db_help_link resource from different activities, and
                // an ActivityNotFoundException reaches the caller if nothing handles it.
                Context context = (DbUpdateSetActivity) this.target;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(context.getString(R.string.db_help_link))));
                return;
            }
            case 2: {
                DisableSecurityActivity this_ = (DisableSecurityActivity) this.target;
                // 3 hours
                this_.disableFor(10800000L);
                return;
            }
            case 3: {
                Context context = (HelpPrivacy) this.target;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(context.getString(R.string.sHelpRulesUrl))));
                return;
            }
            case 4: {
                // The SEND intent is started directly, without Intent.createChooser, so the system
                // decides how to offer the apps that accept plain text.
                Context context = (HelpUsActivity) this.target;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT",
                        "https://play.google.com/store/apps/details?id=callfilter.app");
                intent.setType("text/plain");
                context.startActivity(intent);
                return;
            }
            case 5: {
                Context context = (PassiveModeActivity) this.target;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(context.getString(R.string.db_help_link))));
                return;
            }
            case 6: {
                SubscriptionManagerActivity this_ = (SubscriptionManagerActivity)this.target;

                // A missing key or a missing preferences object leaves token and order as empty
                // strings, so checkStatus never receives null.
                SharedPreferences settingPrefs = this_.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                String storedValue;
                String token = "";
                if (settingPrefs != null && (storedValue = settingPrefs.getString("token", "")) != null) {
                    token = storedValue;
                }

                String order = "";
                if (settingPrefs != null && (storedValue = settingPrefs.getString("order", "")) != null) {
                    order = storedValue;
                }
                SubscriptionClient subscriptionClient = new SubscriptionClient(this_);
                // Copies into effectively final locals so the lambda below may capture them.
                String statusToken = token, statusOrder = order;
                // The status request runs in the background and its answer is shown on the UI
                // thread, so a slow network does not freeze the screen.
                Utils.launch(BackgroundScope.INSTANCE, (scope, continuation) -> {
                    // A false result is reported as a missing connection; the first argument 2 is
                    // passed through unchanged.
                    boolean connectionResult = subscriptionClient.checkStatus(2, statusToken, statusOrder);
                    // Toasts and the subscription refresh must run on the UI thread, so the result
                    // is posted back through runOnUiThread.
                    this_.runOnUiThread(() -> {
                        if (!connectionResult) {
                            Toast.makeText(view.getContext(), this_.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        } else {
                            // isSubscribed is read only after checkStatus has returned and
                            // refreshSubscriptionState has run, so the toast reflects the
                            // preferences at that point.
                            this_.refreshSubscriptionState();
                            SharedPreferences subscribedPrefs = this_.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                            boolean isSubscribed = false;
                            if (subscribedPrefs != null)
                                isSubscribed = subscribedPrefs.getBoolean("isSubscribed", false);

                            if (isSubscribed)
                                Toast.makeText(view.getContext(), Html.fromHtml(this_.getString(R.string.premiumActive), Html.FROM_HTML_MODE_LEGACY), Toast.LENGTH_SHORT).show();
                            else Toast.makeText(view.getContext(), Html.fromHtml(this_.getString(R.string.noPremiumText), Html.FROM_HTML_MODE_LEGACY), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The coroutine body returns Unit, as the Kotlin launch expects.
                    return Unit.INSTANCE;
                });
                return;
            }
            // Kinds 7 and 8 both pass 4 to submitAnswer, on the negative and positive review
            // screens respectively.
            case 7: {
                addReview_negative this_ = (addReview_negative) this.target;
                this_.submitAnswer(4);
                return;
            }
            case 8: {
                addReview_positive this_ = (addReview_positive) this.target;
                this_.submitAnswer(4);
                return;
            }
            case 9: {
                StatusFragment this_ = (StatusFragment)this.target;
                Context context = this_.requireContext();
                // Both preference handles point at the same Settings file.
                SharedPreferences settingPrefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                SharedPreferences subscriptionPrefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                int updateTimeInt;
                long updateTime;

                // update interval in hours: configurable for subscribers, 8 otherwise
                if (subscriptionPrefs != null ? subscriptionPrefs.getBoolean("isSubscribed", false) : false) {
                    updateTimeInt = 24;
                    if (settingPrefs != null)
                        updateTimeInt = settingPrefs.getInt("updateTime", 24);
                } else {
                    updateTimeInt = 8;
                }

                // Hours become milliseconds: 8 gives 8 × 60 × 60 × 1000 = 28,800,000 and the
                // default 24 gives 86,400,000; the 1000L makes the final product a long.
                updateTime = updateTimeInt * 60 * 60 * 1000L;
                // The schedule is replaced on every tap, even when an update is already running
                // below.
                UpdateScheduler.cancel(this_.requireContext());
                UpdateScheduler.schedule(this_.requireContext(), updateTime);
                String securityValue = null;

                // The button is disabled before the state check; only the already-updating and
                // missing-context paths re-enable it here, while on the download path it stays
                // disabled.
                this_.binding.buttonRefresh.setEnabled(false);
                this_.binding.buttonRefresh.setClickable(false);
                // AppState.isUpdating is shared across the app; setting it before any work starts
                // sends a second tap during the update down the already-updating path. This method
                // only ever sets it to true.
                if (AppState.isUpdating) {
                    this_.binding.textUpdateStatus.setText(this_.getString(R.string.sStatusAlreadyUpdating));
                    this_.binding.buttonRefresh.setEnabled(true);
                    this_.binding.buttonRefresh.setClickable(true);
                } else {
                    AppState.isUpdating = true;
                    ConnectionChecker connectionChecker = new ConnectionChecker(this_.requireContext());
                    boolean useMainLink = connectionChecker.check();
                    // Subscribers also get updateStatus called directly on this thread with the
                    // stored token and order, each defaulting to an empty string, before the
                    // helper job is launched.
                    if (this_.getContext() != null) {
                        Context clientContext = this_.requireContext();
                        SubscriptionClient subscriptionClient = new SubscriptionClient(clientContext);
                        if (clientContext.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("isSubscribed", false)) {
                            SharedPreferences updatePrefs = this_.requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                            String storedToken = updatePrefs.getString("token", "");
                            String token = storedToken == null ? "" : storedToken;
                            String order = updatePrefs.getString("order", "");
                            subscriptionClient.updateStatus(1, token, order == null ? "" : order);
                        }
                    }

                    DbUpdateHelper dbUpdateHelper = new DbUpdateHelper(this_.getContext());
                    // The helper job runs on the main dispatcher, while the download itself is
                    // launched later in BackgroundScope.
                    Utils.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), new DbHelperJob(dbUpdateHelper, null));
                    String dbLink;
                    String BASE_DATA_NAME;
                    // A true result from check selects the main database link with base name
                    // zzdata, false the delta link with base name dddata.
                    if (useMainLink) {
                        dbLink = dbUpdateHelper.getMainDbLink();
                        BASE_DATA_NAME = "zzdata";
                    } else {
                        dbLink = dbUpdateHelper.getDeltaDbLink();
                        BASE_DATA_NAME = "dddata";
                    }

                    // IntRange is inclusive, so the suffix is one of 10,001 values from 0 to
                    // 10000, giving names such as tempData4217.
                    IntRange range = new IntRange(0, 10000);
                    Random.Default random = Random.Default;
                    int randomNumber;
                    try {
                        randomNumber = RandomKt.nextInt(random, range);
                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from nextInt is rethrown as
                        // NoSuchElementException.
                        throw new NoSuchElementException(e.getMessage());
                    }

                    String TEMP_NAME = "tempData" + randomNumber;
                    StringBuilder cacheBuilder = new StringBuilder();
                    Context cacheContext = this_.getContext();
                    // Without a context, appending a null object writes the text null, giving
                    // null/, and String.valueOf likewise gives null; these values are used only
                    // when a context is present, since the check below skips the download
                    // otherwise.
                    String CACHE_FOLDER_STRING = cacheBuilder.append(cacheContext != null ? cacheContext.getCacheDir() : null).append('/')
                            .toString();
                    Context filesContext = this_.getContext();
                    String FILES_FOLDER_STRING = String.valueOf(filesContext != null ? filesContext.getFilesDir() : null);
                    Context folderContext = this_.getContext();
                    File FILES_FOLDER = folderContext != null ? folderContext.getFilesDir() : null;

                    // A fragment that lost its context during the calls above skips the download
                    // and re-enables the button, while isUpdating stays true.
                    if (this_.getContext() == null) {
                        this_.binding.textUpdateStatus.setText(this_.getString(R.string.sStatusAlreadyUpdating));
                        this_.binding.buttonRefresh.setEnabled(true);
                        this_.binding.buttonRefresh.setClickable(true);
                    } else {
                        String connecting = this_.getString(R.string.sStatusConecting);
                        this_.binding.textUpdateStatus.setText(connecting);
                        String loading = this_.getString(R.string.sAutoUpdateLoading);
                        String of = this_.getString(R.string.sAutoUpdateOf);
                        String kbytes = this_.getString(R.string.sAutoUpdateKbytes);
                        Integer appCode = 1097;
                        // Language and country joined by a dash, for example en-US.
                        String locale_data = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                        if (locale_data == null) {
                            locale_data = "nn";
                        }
                        StringBuilder networkData = new StringBuilder();
                        SharedPreferences securityPrefs = this_.requireContext().getSharedPreferences("Security", Context.MODE_PRIVATE);
                        if (securityPrefs != null) {
                            securityValue = securityPrefs.getString("key", "");
                        }
                        // The stored Security key value, two dashes, then the locale: a stored
                        // value K with locale en-US gives K--en-US, and a missing preferences
                        // object leaves the prefix empty.
                        String security_key = networkData.append(securityValue != null ? securityValue : "").append("--").append(locale_data).toString();
                        // The download job receives the progress strings, the fragment and the
                        // connection checker along with the link, folders and names worked out
                        // above.
                        Utils.launch(BackgroundScope.INSTANCE,
                                new StartDownloadJob(dbLink, CACHE_FOLDER_STRING, TEMP_NAME, appCode, security_key, loading, of, kbytes,
                                this_, FILES_FOLDER, BASE_DATA_NAME, FILES_FOLDER_STRING, useMainLink, connectionChecker, null));
                    }
                }
                return;
            }
            default: {
                // Every kind outside 0 to 9 lands here; the target must be a SearchView, whose x_2
                // text is emptied before d is called.
                SearchView searchView = (SearchView) this.target;
                searchView.x_2.setText("");
                searchView.d();
                return;
            }
        }
    }
}
