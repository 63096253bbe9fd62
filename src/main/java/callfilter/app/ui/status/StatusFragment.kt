/*
 * Shows protection status, blocked-call count, database size and last sync time, and wires the
 * screen's buttons. onCreateView inflates the binding, and onViewCreated then checks whether the
 * app is the default dialer, shows any remaining disable timer, fills in the counters through
 * updateStatus, and configures the shared download settings before attaching click listeners.
 * Counters come from the "Main" preferences, and the disable timer comes from "Settings".
 */
package callfilter.app.ui.status

import android.app.role.RoleManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callfilter.app.R
import app.ui.FragmentStatusBinding
import downloadconfig.DownloadConfig
import downloadconfig.DownloadInitializer
import downloaddb.DownloadDatabaseHelper
import listeners.ActionClickListener
import listeners.ButtonClickListener
import listeners.ImageClickListener
import app.listeners.SwitchClickListener
import statusscreen.StatusViewModel

class StatusFragment : Fragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so it is always initialized by
     * the time the other methods use it.
     */
    lateinit var binding: FragmentStatusBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var isAppDefDialer = false
        // Before Android Q the default dialer package is compared with this package; if the
        // service is missing, the fallback false never matches, so the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val dialerPackage: Any =
                activity?.applicationContext?.getSystemService(
                    TelecomManager::class.java
                )?.defaultDialerPackage ?: false
            isAppDefDialer = dialerPackage == activity?.applicationContext?.packageName
        } else {
            // From Q on, holding the dialer role decides the status; the cast assumes the role
            // service is available.
            val roleManager =
                activity?.applicationContext?.getSystemService(
                    Context.ROLE_SERVICE
                ) as RoleManager
            isAppDefDialer = roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
        }

        if (isAppDefDialer) {
            binding.button21.visibility = View.INVISIBLE
            binding.button22.visibility = View.INVISIBLE

            binding.textStatus.text = getString(R.string.sStatusSecOn)
            binding.imageStatus.visibility = View.VISIBLE
            binding.imageStatusDisable.visibility = View.INVISIBLE
        } else {
            binding.button21.visibility = View.VISIBLE
            binding.button22.visibility = View.VISIBLE

            binding.imageStatus.visibility = View.INVISIBLE
            binding.imageStatusDisable.visibility = View.VISIBLE

            binding.textStatus.text = getString(R.string.sStatusSecOff)
            binding.textStatus.setTextColor(Color.parseColor("#cf0000"))
        }

        val settings: SharedPreferences? = context?.getSharedPreferences(
            "Settings", Context.MODE_PRIVATE
        )
        // "disable" holds an end time in epoch milliseconds. For example, 90 minutes left is
        // 5400000 ms, giving h = 1 and m = 30; hours wrap at 24, so whole days are not shown.
        val disableTimer = settings?.getLong("disable", INITIAL_VALUE.toLong())

        // Without preferences neither branch runs and the timer text keeps its layout state.
        if (disableTimer != null) {
            if (disableTimer > System.currentTimeMillis()) {
                val timerDuration: Long = disableTimer - System.currentTimeMillis()
                val m = timerDuration / 1000 / 60 % 60
                val h = timerDuration / 1000 / 60 / 60 % 24
                binding.textView12.text =
                    "${getString(R.string.sStatusSecDisabledTimer)} $h ${getString(R.string.sStatusHours)} $m ${getString(R.string.sStatusMins)}"
                binding.textView12.setTextColor(Color.RED)
            } else {
                binding.textView12.visibility = View.GONE
            }
        }

        updateStatus()

        // Shared download settings with 20-second timeouts are set before the click listeners are
        // attached, so any download those clicks start uses them.
        val config = DownloadConfig.instance
        config.connectTimeout = 20000
        config.readTimeout = 20000
        config.userAgent = "PRDownloader"
        config.database = DownloadDatabaseHelper()
        config.httpClient = r7.y_2(2)
        DownloadInitializer.initialize()

        binding.button21.setOnClickListener(ActionClickListener(10, this))
        binding.imageButton2.setOnClickListener(ImageClickListener(8, this))
        binding.button22.setOnClickListener(ButtonClickListener(8, this))
        binding.buttonRefresh.setOnClickListener(SwitchClickListener(9, this))
    }

    /**
     * Public so it can refresh the counters after the view exists; it reads only preferences and
     * does not check whether the fragment is attached.
     */
    fun updateStatus() {
        val settings: SharedPreferences? = activity?.applicationContext?.getSharedPreferences(
            "Main", Context.MODE_PRIVATE
        )

        val counter = settings?.getInt("blockCounter", INITIAL_VALUE)

        binding.blockedNums.text = "${getString(R.string.callsBlocked)} ${counter ?: INITIAL_VALUE}"

        val dbSize = settings?.getInt("dbSize", INITIAL_VALUE) ?: INITIAL_VALUE
        binding.dbSize.text = "${getString(R.string.dbSize)} $dbSize"

        // A zero size marks the database as empty and shows the warning in red; once hidden, the
        // warning is not made visible again here.
        if (dbSize == INITIAL_VALUE) {
            binding.textView13.setTextColor(Color.RED)
        } else {
            binding.textView13.visibility = View.GONE
        }

        // The sync date is stored as text and shows "0" when it has never been set.
        val dbUpdateDate = settings?.getString("dbUpdateDate", "0")
        binding.lastUpdate.text = "${getString(R.string.lastSync)} ${dbUpdateDate ?: 0}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ViewModelProvider(this).get(StatusViewModel::class.java)

        binding = FragmentStatusBinding.inflate(layoutInflater)

        return binding.root
    }
}
