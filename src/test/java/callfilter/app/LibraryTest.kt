/*
 * Robolectric unit tests for library-level pieces: curves, SplineCurve, Environment2 scope lookup,
 * FieldAccessor, PackSourceProvider, CompositeProvider, ForwardingListener and click listeners for
 * text fields and SearchView. Each test builds the object directly, feeds it small inputs and
 * checks the computed values or side effects.
 */
package callfilter.app

import android.app.Activity
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Point
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.curve.*
import app.listeners.*
import app.ui.*
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.internal.measurement.*
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.*
import com.google.android.play.core.assetpacks.*
import com.google.android.play.core.internal.zzbx
import deps.*
import insets.InsetsData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider
import runtime.TransportRuntime

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun keyCurveSortsPointsAndKeepsFirstOfRepeat() {
        val k = object : KeyCurve() {}
        // Positions 5 to 90 get values 0.05 to 0.9, so each value is the position divided by 100.
        // The point (0, 0) is added last but sorts first.
        for (i in 1..18) k.addPoint(i * 5, i * 0.05f)
        k.addPoint(0, 0f)
        // Position 90 already holds 0.9, so evaluate(0.9) giving 0.9 rather than 9 shows that the
        // repeat was dropped.
        k.addPoint(90, 9f)
        k.build(0)
        // 0.475 lies between two points, so this also checks straight-line interpolation between
        // them.
        for (t in listOf(0f, 0.05f, 0.475f, 0.9f)) assertEquals(t, k.evaluate(t), 1e-5f)
    }

    @Test
    fun waveCurveShapesAndTenPoints() {
        val w = object : WaveCurve() {}
        // One expected value at 0.25 for each type from 0 to 6, in type order.
        val at = floatArrayOf(1f, 1f, 0.75f, 0.5f, -0.5f, 0f, 1f)
        for (type in 0..6) { w.type = type; assertEquals(at[type], w.evaluate(0.25f), 1e-6f) }
        // Points are added from position 0.9 down to 0. The toString prefix shows that build
        // sorted them, starting with the entry for position 0.
        for (i in 9 downTo 0) w.addPoint(i * 0.1f, 2f, 0f, i * 10, 0)
        w.label = "w"
        w.build(0)
        assertEquals(0.45, w.spline.getPos(0.45), 1e-6)
        assertTrue(w.toString().startsWith("w[0 , 0 , 2 , 0] [10 , 0.1 , 2 , 0] "))
    }

    @Test
    fun splineCurve() = assertEquals(0.25, SplineCurve("(0, 0.5, 1)").get(0.25), 1e-9)

    @Test
    fun scopeChain() {
        val root = Environment2(null, x())
        root.setLocal("b", p_2(0))
        // The results below show three things: the inner a did not replace the outer one, the
        // assignment reached root's b, and evaluation stopped before c was defined.
        val r = root.evalList(f_2(x.S(x.S.LET, "a", p_2(1)),
            f_2(x.S(x.S.LET, "a", p_2(2)), x.S(x.S.ASSIGN, "b", x.S(x.S.NAME, "a", null))),
            x.S(x.S.RETURN, null, x.S(x.S.NAME, "a", null)), x.S(x.S.LET, "c", p_2(3))))
        assertEquals(1, (r as h_2).a().v)
        assertEquals(2, root.lookup("b").v)
        assertFalse(root.isDefined("c"))
        // With b in constants, both the child's assignment of 5 and the null setLocal leave
        // lookup("b") at 2.
        @Suppress("UNCHECKED_CAST") (root.constants as MutableMap<String, p_2>)["b"] = p_2(0)
        root.child().evalNode(x.S(x.S.ASSIGN, "b", p_2(5)))
        root.setLocal("b", null)
        assertEquals(2, root.lookup("b").v)
        // A name missing from every scope in the chain throws with the message "<name> is not
        // defined".
        val e = assertThrows(IllegalArgumentException::class.java) { root.child().lookup("zz") }
        assertEquals("zz is not defined", e.message)
    }

    @Test
    fun fieldAccessor() {
        val p = Point(1, 2)
        val f = Point::class.java.getField("x")
        val a = FieldAccessor(p, f, Int::class.javaObjectType, 0)
        assertEquals(1, a.value)
        a.setValue(5)
        assertEquals(5, p.x)
        // A wrong declared type shows up on read as a zzbx whose cause is ClassCastException, and
        // writing a String to the Integer field fails the same way.
        val e = assertThrows(zzbx::class.java) { FieldAccessor(p, f, String::class.java, 0).value }
        assertTrue(e.cause is ClassCastException)
        assertThrows(zzbx::class.java) { a.setValue("6") }
    }

    @Test
    fun packSourceFollowsLocalTestingDir() {
        val made = mutableListOf<String>()
        fun src(n: String) = DependencyProvider { made += n; object : j2_2 {} }
        // load builds a PackSourceProvider from the default and local DependencyProviders; made
        // records which of them it called.
        fun load() = PackSourceProvider(h2_2(ctx), src("default"), src("local"), 0).load()
        load()
        // Adding local_testing_dir to the app's metadata switches the next load from the default
        // source to the local one.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("local_testing_dir", "") }
        load()
        assertEquals(listOf("default", "local"), made)
    }

    @Test
    fun providersBuildFromWhatTheyAreHanded() {
        var loads = 0
        // Each p wraps one object and counts calls to load, so loads shows how many parts were
        // built at once.
        fun p(o: Any) = object : Provider<Any>, DependencyProvider {
            override fun get() = o
            override fun load() = o.also { loads++ }
        }
        val c1 = Clock { 1 }
        val c2 = Clock { 2 }
        val s = object : scheduling.Scheduler {}
        val u = object : jobs.Uploader {}
        val w = jobs.WorkInitializer(null, null, null, null)
        val rt = CompositeProvider(p(c1), p(c2), p(s), p(u), p(w)).get() as TransportRuntime
        assertEquals(listOf(c1, c2, s, u, w), rt.parts.toList())
        val k = CompositeProvider(p(object : v {}), p("lazy"), p(""), p(object : r0_2 {}), p(o1_2(null, null, null))).load() as k0_2
        // Through load, three of the five parts are loaded at once. The second part is a LazyValue
        // that loads only on its first get and reuses the result afterwards.
        assertEquals(3, loads)
        repeat(2) { assertEquals("lazy", (k.parts[1] as LazyValue).get()) }
        assertEquals(4, loads)
    }

    @Test
    fun forwardingListener() {
        val got = mutableListOf<Any>()
        // Each cursor row holds a count and a source; ForwardingListener passes each row to the
        // store as a dropped-event record with MAX_RETRIES_REACHED.
        val rows = MatrixCursor(arrayOf("count", "source")).apply { addRow(arrayOf<Any>(3, "a")); addRow(arrayOf<Any>(1, "b")) }
        ForwardingListener(object : ClientHealthMetricsStore {
            override fun recordLogEventDropped(n: Long, r: LogEventDropped.Reason, src: String) { got.add(listOf(n.toInt(), r, src)) }
            override fun loadClientMetrics() = throw UnsupportedOperationException()
            override fun resetClientMetrics() {}
        }).apply(rows)
        assertEquals(listOf(listOf(3, MAX_RETRIES_REACHED, "a"), listOf(1, MAX_RETRIES_REACHED, "b")), got)
        val yes = ForwardingListener({ x: Any? -> x == "y" })
        assertEquals(listOf(true, false), listOf(yes.test("y"), yes.test("n")))
        val sv = SearchView(ctx, null)
        // Given a SearchView, onApply copies the four inset values into left, top, right and
        // bottom padding.
        ForwardingListener(sv).onApply(sv, InsetsData(1, 2, 3, 4))
        assertEquals(listOf(1, 2, 3, 4), listOf(sv.paddingLeft, sv.paddingTop, sv.paddingRight, sv.paddingBottom))
    }

    @Test
    fun textFieldClearAndPasswordToggle() {
        val f = EditText(ctx)
        f.setText("secret")
        f.transformationMethod = PasswordTransformationMethod.getInstance()
        // The cursor is put at 3 so the checks below can see that changing the transformation
        // keeps the selection.
        f.setSelection(3)
        val t = s_2(f)
        ActionClickListener(14, t).onClick(f)
        assertNull(f.transformationMethod)
        assertEquals(3, f.selectionEnd)
        ActionClickListener(14, t).onClick(f)
        assertTrue(t.textHidden)
        assertEquals(3, f.selectionEnd)
        // clearIconVisible starts true, so the test can see the click switch it off along with
        // emptying the text.
        val c = e_2(f).apply { clearIconVisible = true }
        ActionClickListener(13, c).onClick(f)
        assertEquals("", f.text.toString())
        assertFalse(c.clearIconVisible)
    }

    @Test
    fun searchViewClearedAndFocused() {
        // A real activity hosts the SearchView so that its text field can take focus.
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sv = SearchView(a, null)
        a.setContentView(sv)
        sv.x_2.setText("abc")
        SwitchClickListener(10, sv).onClick(sv)
        assertEquals("", sv.x_2.text.toString())
        assertTrue(sv.x_2.hasFocus())
    }
}
