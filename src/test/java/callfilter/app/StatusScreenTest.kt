/*
 * Checks that the status screen takes its counters, date, pause time and protection state from the
 * Main and Settings preferences and the dialer role. It builds a fresh activity for every view it
 * reads, so each assertion sees the stored values as they are at that moment.
 */
package callfilter.app

import android.app.role.RoleManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatusScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun text(id: Int) = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<TextView>(id)!!

    @Test
    fun statusScreenShowsStoredStateAndDialerRole() {
        context.getSharedPreferences("Main", 0).edit().putInt("blockCounter", 7).putString("dbUpdateDate", "1.12.2026").commit()
        // 7,290,000 ms is 2 h 1 min 30 s, so the expected text shows the pause rounded down to
        // whole minutes.
        context.getSharedPreferences("Settings", 0).edit().putLong("disable", System.currentTimeMillis() + 7_290_000).commit()
        assertEquals("Calls blocked: 7", text(R.id.blockedNums).text.toString())
        // No dbSize is stored in this part, so the size reads 0 and textView13 is expected in red.
        assertEquals("Numbers in database: 0", text(R.id.dbSize).text.toString())
        assertEquals(Color.RED, text(R.id.textView13).currentTextColor)
        assertEquals("Last update: 1.12.2026", text(R.id.lastUpdate).text.toString())
        assertEquals("Protection paused for 2 h 1 min", text(R.id.textView12).text.toString())
        assertEquals("Protection is off", text(R.id.textStatus).text.toString())

        context.getSharedPreferences("Main", 0).edit().putInt("dbSize", 12).commit()
        context.getSharedPreferences("Settings", 0).edit().putLong("disable", 0).commit()
        // The role shadow now reports the dialer role as held; with the pause cleared, the status
        // turns on.
        shadowOf(context.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_DIALER)
        assertEquals("Protection is on", text(R.id.textStatus).text.toString())
        assertEquals(View.GONE, text(R.id.textView13).visibility)
        assertEquals(View.GONE, text(R.id.textView12).visibility)
    }
}
