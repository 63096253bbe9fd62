/*
 * Inflates the settings layout without attaching it to the container, as a fragment view must be,
 * and hands the database update button to ActionClickListener with code 12 and this fragment.
 */
package callfilter.app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.listeners.ActionClickListener
import callfilter.app.R

class SettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        view.findViewById<View>(R.id.buttonDbUpdate)!!.setOnClickListener(ActionClickListener(12, this))
        return view
    }
}
