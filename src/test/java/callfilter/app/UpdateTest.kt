/*
 * Drives database updates against a Backend rule serving three numbers: refreshes, unusable pack
 * folders, updates ending while another screen is shown, the background job, the host probe with
 * its address cache, and zip unpacking. AppState.isUpdating is process-wide, so tests wait for it
 * to drop and clear() resets it after each test, a failed one included.
 */
package callfilter.app

import android.app.job.JobScheduler
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import callfilter.app.receivers.UpdateReceiver
import callfilter.app.update.DbUpdateHelper
import callfilter.app.update.DexClassLoaderInstaller
import callfilter.app.update.DnsResolver
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.AppState
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule val backend = Backend("+15550001", "+15550002", "+15550003")
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("Settings", 0)

    @After fun clear() { AppState.isUpdating = false }

    private fun text(a: MainActivity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    private fun refresh(a: MainActivity): String {
        val button = a.findViewById<Button>(R.id.buttonRefresh)!!
        button.performClick()
        // Waits for both the flag and the re-enabled button, so the status text read below is the
        // one the update ended with.
        waitFor { !AppState.isUpdating && button.isEnabled }
        assertTrue(button.isEnabled && button.isClickable)
        return text(a, R.id.textUpdateStatus)
    }

    // a zip that cannot be unpacked: the pack folders are files
    private fun breakPacks() = listOf("zzdata", "dddata").forEach { File(context.filesDir, it).apply { deleteRecursively(); writeText("") } }

    @Test
    fun refreshDownloadsUnpacksAndShowsTheDatabase() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        breakPacks()
        assertEquals(context.getString(R.string.sStatusErrorWhileUpdatinf), refresh(a))
        listOf("zzdata", "dddata").forEach { File(context.filesDir, it).delete() }
        assertEquals(context.getString(R.string.sStatusUpdated), refresh(a))
        assertEquals("Numbers in database: 3", text(a, R.id.dbSize))
        // The date is today's, so only a four-digit year is checked.
        assertTrue(text(a, R.id.lastUpdate).matches(Regex("Last update: .*\\d{4}.*")))
        assertEquals(3, context.getSharedPreferences("Main", 0).getInt("dbSize", 0))
        // single() fails unless exactly one of the two pack folders holds numbers.dat.
        val dat = listOf("zzdata", "dddata").map { File(context.filesDir, "$it/numbers.dat") }.single { it.exists() }
        assertEquals(listOf("+15550001", "+15550002", "+15550003"), dat.readLines())
    }

    @Test
    fun refreshWhileUpdatingOrWithServerDownGivesTheButtonBack() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = a.findViewById<Button>(R.id.buttonRefresh)!!
        AppState.isUpdating = true
        button.performClick()
        assertEquals(context.getString(R.string.sStatusAlreadyUpdating), text(a, R.id.textUpdateStatus))
        assertTrue(button.isEnabled && button.isClickable)
        AppState.isUpdating = false
        // an update ends after the user left the status screen: its size is stored and shown back there
        button.performClick()
        assertEquals(context.getString(R.string.sStatusConecting), text(a, R.id.textUpdateStatus))
        // Leaving for the menu's first screen and running the fragment change at once makes the
        // update end while the status screen is gone; popping back shows the stored size.
        shadowOf(a).clickMenuItem(0)
        a.supportFragmentManager.executePendingTransactions()
        waitFor { !AppState.isUpdating }
        assertEquals(3, context.getSharedPreferences("Main", 0).getInt("dbSize", 0))
        a.supportFragmentManager.popBackStackImmediate()
        assertEquals("Numbers in database: 3", text(a, R.id.dbSize))
        // With the server down the next update fails, and it too must clear the flag.
        backend.server.stop()
        // a failed update ends too after the user left the status screen
        a.findViewById<Button>(R.id.buttonRefresh)!!.performClick()
        shadowOf(a).clickMenuItem(0)
        a.supportFragmentManager.executePendingTransactions()
        waitFor { !AppState.isUpdating }
        assertFalse(AppState.isUpdating)
        a.supportFragmentManager.popBackStackImmediate()
        assertEquals(context.getString(R.string.no_internet), refresh(a))
    }

    @Test
    fun backgroundUpdateIsScheduledAndStoresTheDatabase() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val job = context.getSystemService(JobScheduler::class.java)!!.getPendingJob(89)!!
        // 8 × 3,600,000 ms: one run every eight hours.
        assertEquals(8 * 3600_000L, job.intervalMillis)
        // The second round replaces the pack folders with files; it must still end, drop the flag
        // and keep the size at 3.
        for (broken in listOf(false, true)) {
            if (broken) breakPacks()
            var done = false
            UpdateReceiver.runUpdate(context) { done = true }
            waitFor { done }
            assertFalse(AppState.isUpdating)
            assertEquals(3, context.getSharedPreferences("Main", 0).getInt("dbSize", 0))
        }
    }

    @Test
    fun hostProbeAndAddressCache() {
        System.setProperty("callfilter.primaryIps", "127.0.0.2")
        try {
            assertEquals("secondary.update-host.example:61980", DbUpdateHelper(context).findReachableHost("/dddata.zip"))
        } finally {
            // Restored in finally, since the property is JVM-wide and other tests need 127.0.0.1.
            System.setProperty("callfilter.primaryIps", "127.0.0.1")
        }
        val dns = DnsResolver(context)
        // 604,800,000 ms is seven days, so a cache entry dated this far ahead is still fresh.
        val week = System.currentTimeMillis() + 604_800_000L
        prefs.edit().putString("nsApi2Ip", "127.0.0.5").putLong("nsApi2Date", week).commit()
        assertEquals(listOf(InetAddress.getByName("127.0.0.5")), dns.lookup("secondary.update-host.example"))
        prefs.edit().putLong("nsApi2Date", 1).commit()
        assertEquals(listOf(InetAddress.getByName("127.0.0.1")), dns.lookup("secondary.update-host.example"))
        assertEquals("127.0.0.1", prefs.getString("nsApi2Ip", ""))
        assertTrue(prefs.getLong("nsApi2Date", 0) in week..week + 60_000)
        prefs.edit().putString("nsApiIp", "127.0.0.5").putLong("nsApiDate", week).commit()
        // A fresh cached nsApiIp is expected to be ignored for the primary host: the answer stays
        // 127.0.0.1.
        assertEquals(listOf(InetAddress.getByName("127.0.0.1")), dns.lookup("primary.update-host.example"))
    }

    @Test
    fun unpackZipSkipsEntriesLeavingTheTarget() {
        val dir = Files.createTempDirectory("zip").toFile()
        ZipOutputStream(File(dir, "a.zip").outputStream()).use { z ->
            for (name in listOf("../evil.dat", "x/../../evil2.dat", "numbers.dat")) {
                // Each entry holds its own name, so the text read back proves which entry was
                // written.
                z.putNextEntry(ZipEntry(name)); z.write(name.toByteArray())
            }
        }
        File(dir, "out").mkdir()
        DexClassLoaderInstaller.unpackZip("$dir/", "a.zip", "$dir/out/")
        assertEquals("numbers.dat", File(dir, "out/numbers.dat").readText())
        // ../evil.dat and x/../../evil2.dat would both land in dir itself, outside out/, so dir
        // must hold only the zip and out.
        assertEquals(listOf("a.zip", "out"), dir.list()!!.sorted())
    }
}
