/*
 * Runs the licence and subscription checks against the Backend rule. start() returns once the
 * licence answer is stored, and check() opens the subscription screen from the menu, clicks its
 * button and waits for a toast beyond the count taken just before that click.
 */
package callfilter.app

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.AppState

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule val backend = Backend("+15550001")
    private val settings = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("Settings", 0)

    // MainActivity, once its licence thread has stored its answer (so it writes nothing later)
    private fun start(): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { settings.contains("isSubscribed") }
        return a
    }

    /**
     * The screen opened by the latest check(), kept so a test can read it afterwards; reading it
     * before any check() throws.
     */
    private lateinit var s: SubscriptionManagerActivity

    // Opens the subscription screen from the menu, clicks its check button and returns the toast shown later
    private fun check(a: MainActivity): String {
        // nextStartedActivity takes the intent off Robolectric's queue, so each check() builds the
        // screen from its own menu click.
        shadowOf(a).clickMenuItem(3)
        s = Robolectric.buildActivity(SubscriptionManagerActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val shown = ShadowToast.shownToastCount()
        s.findViewById<View>(R.id.buttonSubscription)!!.performClick()
        assertEquals(shown, ShadowToast.shownToastCount()) // the click does not wait for the backend
        waitFor { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun licenceCheckAtStartLeavesAppUnlicensed() {
        start()
        // all[] gives null for a missing key, so this fails unless the licence thread stored
        // false; BackendServer's /licence always answers 403.
        assertEquals(false, settings.all["isSubscribed"])
    }

    @Test
    fun subscriptionCheckToastsBackendAnswerAndSubscriberUpdateReports() {
        settings.edit().putString("token", "tok1").putString("order", "ord1").commit()
        val a = start()
        assertEquals("No premium subscription", check(a))
        // Default true, so a missing key cannot pass as false.
        assertEquals(false, settings.getBoolean("isSubscribed", true))

        backend.server.markPaid("tok1")
        assertEquals("Premium is active", check(a))
        assertEquals("Premium is active", s.findViewById<TextView>(R.id.textSubscription)!!.text.toString())
        a.findViewById<View>(R.id.buttonRefresh)!!.performClick()
        assertEquals(listOf("1,tok1,ord1"), backend.server.reports.toList())
        // AppState is shared, so the update this click started must end before the next test runs.
        waitFor { !AppState.isUpdating }
    }

    @Test
    fun subscriptionCheckWithServerDownSaysNoInternet() {
        val a = start()
        backend.server.stop()
        assertEquals("No internet connection", check(a))
    }
}
