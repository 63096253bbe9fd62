/*
 * Test helpers. A JUnit rule starts a BackendServer over a temporary numbers.txt before each test
 * and stops it afterwards. waitFor pumps the Robolectric main looper while background work
 * finishes.
 */
package callfilter.app

import android.os.Looper
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

// The backend stand-in on 127.0.0.1:61980 for one test, serving the given numbers
class Backend(private vararg val numbers: String) : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        val dir = Files.createTempDirectory("numbers").toFile()
        // One number per line; with no numbers the file has no lines.
        File(dir, "numbers.txt").writeText(numbers.joinToString("\n"))
        server = BackendServer(dir, 61980, File("target/backend.p12"), "changeit")
        server.start()
    }

    override fun after() = server.stop()
}

// Runs the main looper until done() holds or 30 s have passed
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    // A last idle runs whatever was posted after done() turned true or the time ran out. waitFor
    // returns either way, so callers assert afterwards.
    shadowOf(Looper.getMainLooper()).idle()
}
