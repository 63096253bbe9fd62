/*
 * Hosts the status screen in a bare container and builds the options menu from screens, where each
 * entry's index is both its menu id and its order. On each creation it also schedules the database
 * update and starts the licence check on a background thread, using the stored key and the
 * configured host and port.
 */
package callfilter.app

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callfilter.app.ui.settings.SettingsFragment
import callfilter.app.ui.status.StatusFragment
import callfilter.app.update.DbUpdateHelper
import callfilter.app.update.LicenceHelper
import callfilter.app.update.ServerCheckTask
import kotlin.concurrent.thread

class MainActivity : FragmentActivity() {

    /**
     * A null class marks the entry that swaps in SettingsFragment instead of starting an activity;
     * reordering the list changes every item id.
     */
    private val screens = listOf(
        R.string.menuSettings to null,
        R.string.menuDisable to DisableSecurityActivity::class.java,
        R.string.menuPassive to PassiveModeActivity::class.java,
        R.string.menuSubscription to SubscriptionManagerActivity::class.java,
        R.string.menuHelpUs to HelpUsActivity::class.java,
        R.string.menuSupport to CoinActivity::class.java,
        R.string.menuUnsafe to UnsafeSettings::class.java,
        R.string.menuHelp to HelpPrivacy::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment transactions in show replace into this id, so the container must carry it
        // before any of them runs.
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After recreation the fragment manager restores the fragment it had, so a fresh
        // StatusFragment is added only on first creation.
        if (savedInstanceState == null) show(StatusFragment(), false)
        DbUpdateHelper(this).scheduleDbUpdate()
        // the licence server's address is a setting: -Dcallfilter.licenceHost / -Dcallfilter.licencePort
        val key = getSharedPreferences("Security", MODE_PRIVATE).getString("key", "") ?: ""
        val host = System.getProperty("callfilter.licenceHost", "primary.update-host.example")!!
        // A port property that is not a number makes toInt throw, and onCreate fails with it.
        val port = System.getProperty("callfilter.licencePort", "61980")!!.toInt()
        // Running off the main thread keeps the network check from blocking the UI; it starts
        // again on every onCreate, including after rotation.
        thread { ServerCheckTask(LicenceHelper(applicationContext), host, key, port).run() }
    }

    private fun show(fragment: Fragment, back: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        // Settings goes on the back stack so Back returns to the status screen; the first status
        // screen is not added to it.
        if (back) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        screens.forEachIndexed { i, (title, _) -> menu.add(Menu.NONE, i, i, title) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids outside the list fall through to the default handling.
        val screen = screens.getOrNull(item.itemId) ?: return super.onOptionsItemSelected(item)
        if (screen.second == null) show(SettingsFragment(), true)
        else startActivity(Intent(this, screen.second))
        return true
    }
}
