/*
 * Robolectric tests of call screening. bind sets up the app's InCallService and plugs in a proxy
 * Telecom adapter that records each method name in actions. call feeds ringing or disconnected
 * calls through the service binder. The tests write number databases into filesDir, add list
 * entries and settings, then check which adapter methods ran, the block counter in Main, and which
 * activity or service started next.
 */
package callfilter.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerImpl
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import callfilter.app.services.AlertService
import callfilter.app.services.CallService
import callfilter.app.ui.bwlist.BWListDb
import callfilter.app.ui.bwlist.addBWActivity
import callfilter.app.update.CallHolder
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CallsTest {
    /**
     * Started with no numbers; only the rating test reads from it, through server.reviews.
     */
    @get:Rule val backend = Backend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // what the app asked Telecom to do with its calls
    private val actions = mutableListOf<String>()
    private lateinit var telecom: IInCallService

    // Telecom binds the app's InCallService, as it does for the default dialer
    @Before fun bind() {
        val service = Robolectric.setupService(CallService::class.java)
        telecom = IInCallService.Stub.asInterface(service.onBind(Intent(InCallService.SERVICE_INTERFACE)))
        // Every adapter method only appends its name and returns null, so actions lists Telecom
        // requests in order, for example rejectCall.
        telecom.setInCallAdapter(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ -> actions += m.name; null } as IInCallAdapter)
    }

    private fun call(id: String, number: String, state: Int = Call.STATE_RINGING) {
        // Only the id, the state and a tel: handle matter; the child and conferenceable lists are
        // left empty.
        val call = ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setHandle(Uri.fromParts("tel", number, null))
            .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()
        // A disconnected state updates the call already added under that id instead of adding a
        // new one, so the end-of-call handling runs.
        if (state == Call.STATE_DISCONNECTED) telecom.updateCall(call) else telecom.addCall(call)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Writes filesDir/pack/numbers.dat with two lines: a fixed first number and the number under
     * test. mkdirs creates the pack folder first.
     */
    private fun database(pack: String, number: String) = File(app.filesDir, pack).apply { mkdirs() }.resolve("numbers.dat").writeText("+15559999\n$number\n")

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Reads blockCounter from the Main preferences, or 0 when it is unset.
     */
    private fun blocked() = app.getSharedPreferences("Main", 0).getInt("blockCounter", 0)

    @Test
    fun databaseNumberIsRejectedAndCountedUnlessWhiteListedOrPaused() {
        // Both packs are written, so number 2 is in a database and only the list entry below lets
        // it through.
        database("zzdata", "+15550001")
        database("dddata", "+15550002")
        BWListDb(app).add("+15550002", 0)
        call("1", "+15550001")
        assertEquals(listOf("rejectCall"), actions)
        assertEquals(1, blocked())
        call("1", "+15550001", Call.STATE_DISCONNECTED)
        assertNull("a known number is not asked about", started())

        call("2", "+15550002")
        // disable is set one minute ahead, so call 3 is let through while the pause lasts, even
        // though its number is in the database.
        app.getSharedPreferences("Settings", 0).edit().putLong("disable", System.currentTimeMillis() + 60_000).commit()
        call("3", "+15550001")
        assertEquals(listOf("rejectCall"), actions)
        assertEquals(1, blocked())
        // Calls 2 and 3 each opened InCallActivity, so two started intents are taken in order.
        repeat(2) { assertEquals(InCallActivity::class.java.name, started().component!!.className) }
    }

    @Test
    fun allowedCallIsAnsweredAndHungUpThenUnknownCallerIsAskedAbout() {
        call("1", "+15550003")
        val screen = Robolectric.buildActivity(InCallActivity::class.java, started()).setup().get()
        assertEquals("+15550003", screen.findViewById<TextView>(R.id.callNumber)!!.text.toString())
        screen.click(R.id.callAnswer)
        screen.click(R.id.callHangUp)
        // Answer and hang-up reach Telecom in that order, and nothing was rejected before them.
        assertEquals(listOf("answerCall", "disconnectCall"), actions)

        // The number was in no database, so the disconnect goes on to AskActivity instead of
        // ending quietly.
        call("1", "+15550003", Call.STATE_DISCONNECTED)
        assertNull(CallHolder.currentCall)
        assertTrue("the in-call screen closes with its call", screen.isFinishing)
        val next = started()
        assertEquals(AskActivity::class.java.name, next.component!!.className)
        assertEquals("+15550003", next.getStringExtra("phone"))
    }

    @Test
    fun askedNumberIsBlackListedThenRejectedOrRatedAtTheBackend() {
        val ask = Robolectric.buildActivity(AskActivity::class.java, Intent().putExtra("phone", "+15550004")).setup().get()
        ask.click(R.id.askAdd)
        val add = Robolectric.buildActivity(addBWActivity::class.java, shadowOf(ask).nextStartedActivity).setup().get()
        val number = add.findViewById<EditText>(R.id.bwNumber)!!
        assertEquals("+15550004", number.text.toString())
        // A number of only whitespace counts as empty for the save check.
        number.setText(" ")
        add.click(R.id.bwSave)
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        number.setText("+15550004")
        add.click(R.id.bwSave)
        assertTrue(add.isFinishing)

        // The saved list entry alone rejects this call; no database file is written in this test.
        call("1", "+15550004")
        assertEquals(listOf("rejectCall"), actions)

        ask.click(R.id.askRate)
        val review = Robolectric.buildActivity(addReview_positive::class.java, shadowOf(ask).nextStartedActivity).setup().get()
        review.click(R.id.reviewAnswer)
        // Each review reaches the server as a "number,value" string, appended in the order it
        // arrives.
        assertEquals(listOf("+15550004,8"), backend.server.reviews)
        assertTrue(review.isFinishing)

        ask.click(R.id.askRateNegative)
        Robolectric.buildActivity(addReview_negative::class.java, shadowOf(ask).nextStartedActivity).setup().get().click(R.id.reviewAnswer)
        assertEquals(listOf("+15550004,8", "+15550004,3"), backend.server.reviews)
    }

    @Test
    fun passiveModeAsksPermissionsAndWarnsOfBlockedNumberUntilTapped() {
        // Options item 2 of MainActivity opens the passive mode screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(2)
        val screen = Robolectric.buildActivity(PassiveModeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val passive = screen.get()
        val state = passive.findViewById<TextView>(R.id.passiveState)!!
        assertEquals("Draw over other apps: not granted\nPhone state: not granted", state.text.toString())
        // Only READ_PHONE_STATE is requested at runtime; drawing over other apps is granted
        // through ShadowSettings instead.
        passive.click(R.id.passivePermission)
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(passive).lastRequestedPermission.requestedPermissions.single())
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The pause and resume make the screen read both permissions again.
        screen.pause().resume()
        assertEquals("Draw over other apps: granted\nPhone state: granted", state.text.toString())

        database("dddata", "+15550006")
        // Without the dialer role, a ringing phone-state broadcast for a database number starts
        // AlertService.
        val ringing = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550006")
        app.sendBroadcast(ringing)
        idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(AlertService::class.java.name, start.component!!.className)
        // The service is created and started with the captured intent, so its overlay is added to
        // the window manager.
        val alert = Robolectric.buildService(AlertService::class.java, start).create().startCommand(0, 1).get()
        val windows = shadowOf(alert.getSystemService(WindowManager::class.java) as WindowManagerImpl) as ShadowWindowManagerImpl
        windows.views.single { it is TextView }.performClick()
        assertTrue(windows.views.none { it is TextView })
        assertTrue(shadowOf(alert).isStoppedBySelf)

        // Holding the dialer role turns this broadcast path off.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_DIALER)
        app.sendBroadcast(ringing)
        idle()
        assertNull("the default dialer rejects the call itself", shadowOf(app).nextStartedService)
    }
}
