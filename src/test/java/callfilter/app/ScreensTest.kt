/*
 * Each test builds MainActivity, clicks a button or an options item by index, and uses follow to
 * open the started intent in the next activity. follow asserts the target class before building
 * it. The checks cover outgoing intents, toasts, Settings values and whether a screen finishes.
 */
package callfilter.app

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import callfilter.app.ui.CacheManagement
import callfilter.app.update.DnsResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The screens behind the status buttons and the options menu, opened from MainActivity
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = context.getSharedPreferences("Settings", 0)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * menu starts a fresh MainActivity on each call, so every call begins from the main screen.
     */
    private fun <T : Activity> menu(item: Int, cls: Class<T>) = main().also { shadowOf(it).clickMenuItem(item) }.let { follow(it, cls) }
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
    /**
     * Takes the next started intent off the queue, which is why each check reads it only once.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity

    @Test
    fun statusButtonsRequestTheRoleOpenTheHelpAndThePause() {
        val a = main()
        a.click(R.id.button21)
        // The role request goes out through startActivityForResult, so it is read from the
        // for-result queue, not from nextStartedActivity.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.action)
        assertEquals(RoleManager.ROLE_DIALER, request.getStringExtra(Intent.EXTRA_ROLE_NAME))
        a.click(R.id.button22)
        val help = follow(a, HelpPrivacy::class.java)
        help.click(R.id.buttonRules)
        assertEquals(context.getString(R.string.sHelpRulesUrl), help.opened().dataString)
        help.click(R.id.buttonNext)
        val help10 = follow(help, HelpDefaultApp10::class.java)
        assertTrue(help.isFinishing)
        help10.click(R.id.buttonPrivacy)
        assertEquals(context.getString(R.string.sHelpPrivacyUrl), help10.opened().dataString)
        a.click(R.id.imageButton2)
        follow(a, DisableSecurityActivity::class.java)
    }

    @Test
    fun pauseFor3Or8HoursShowsOnTheStatusTimer() {
        // Each pair is a pause button and the time left shown right afterwards. A few milliseconds
        // have passed, and the display truncates to whole minutes, so 3 h shows as 2 h 59 min.
        for ((button, left) in listOf(R.id.button3h to "2 h 59 min", R.id.button8h to "7 h 59 min")) {
            val pause = menu(1, DisableSecurityActivity::class.java)
            pause.click(button)
            assertTrue(pause.isFinishing)
            // The timer is read on a fresh MainActivity, so the pause outlives the pause screen.
            assertEquals("Protection paused for $left", main().findViewById<TextView>(R.id.textView12)!!.text.toString())
        }
    }

    @Test
    fun settingsSetTheUpdateIntervalForSubscribersOnly() {
        val a = main()
        shadowOf(a).clickMenuItem(0)
        // Idling runs the work the menu click posted, so buttonDbUpdate exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        a.click(R.id.buttonDbUpdate)
        val intent = shadowOf(a).nextStartedActivity
        val free = Robolectric.buildActivity(DbUpdateSetActivity::class.java, intent).setup().get()
        assertFalse(free.findViewById<View>(R.id.editUpdateTime)!!.isEnabled)

        // The same intent is built again after isSubscribed is set, so only the flag differs
        // between the two screens.
        settings.edit().putBoolean("isSubscribed", true).commit()
        val set = Robolectric.buildActivity(DbUpdateSetActivity::class.java, intent).setup().get()
        val field = set.findViewById<EditText>(R.id.editUpdateTime)!!
        // 24 is what the field shows while updateTime is unset.
        assertEquals("24", field.text.toString())
        field.setText("")
        set.click(R.id.buttonSave)
        assertEquals("Enter a number of hours", ShadowToast.getTextOfLatestToast())
        assertFalse(settings.contains("updateTime"))
        field.setText("12")
        set.click(R.id.buttonSave)
        assertEquals(12, settings.getInt("updateTime", 0))
        assertTrue(set.isFinishing)
        // The screen has finished, but its buttons still respond, so the coin and help buttons are
        // checked after the save.
        set.click(R.id.buttonCoin)
        follow(set, CoinActivity::class.java)
        set.click(R.id.buttonHelp)
        assertEquals(context.getString(R.string.db_help_link), set.opened().dataString)
    }

    @Test
    fun helpUsAndSupportOpenTheStorePage() {
        // Both screens must open this same store search.
        val store = "market://search?q=pub:ExampleDev"
        val helpUs = menu(4, HelpUsActivity::class.java)
        helpUs.click(R.id.buttonStore)
        assertEquals(store, helpUs.opened().dataString)
        helpUs.click(R.id.buttonShare)
        val share = helpUs.opened()
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is checked only for ending with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=callfilter.app"))
        val coin = menu(5, CoinActivity::class.java)
        coin.click(R.id.buttonStore)
        assertEquals(store, coin.opened().dataString)
    }

    @Test
    fun unsafeSettingsListAndClearTheAddressCache() {
        // Two lookups add one cache entry each to Settings; CacheManagement lists those entries.
        DnsResolver(context).lookup("primary.update-host.example")
        DnsResolver(context).lookup("mirror.update-host.example")
        val unsafe = menu(6, UnsafeSettings::class.java)
        unsafe.click(R.id.buttonCache)
        val cache = follow(unsafe, CacheManagement::class.java)
        val list = cache.findViewById<TextView>(R.id.textCache)!!
        // Only the text before the first comma of each line is compared; the rest of each line is
        // ignored.
        assertEquals(listOf("nsApiIp: 127.0.0.1", "nsApiSkIp: 127.0.0.1"), list.text.lines().map { it.substringBefore(",") })
        cache.click(R.id.buttonClear)
        assertEquals("", list.text.toString())
        // Clearing removes both the address keys and the date keys; one of each is checked.
        assertFalse(settings.contains("nsApiIp") || settings.contains("nsApiSkDate"))
    }
}
