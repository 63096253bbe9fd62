package callfilter.app.ui.settings

import androidx.fragment.app.Fragment

class SettingsFragment : Fragment()
