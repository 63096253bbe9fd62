/*
 * Lets a subscriber edit the stored interval. For everyone else the field and the save button are
 * disabled and a hint explains why, while the coin and help buttons stay active through the shared
 * listeners.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.listeners.ActionClickListener
import app.listeners.SwitchClickListener

// The update interval in hours (Settings/updateTime), for subscribers only
class DbUpdateSetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_db_update_set)
        val prefs = getSharedPreferences("Settings", MODE_PRIVATE)
        val field = findViewById<EditText>(R.id.editUpdateTime)!!
        val save = findViewById<View>(R.id.buttonSave)!!
        if (prefs.getBoolean("isSubscribed", false)) {
            // A missing value shows as 24.
            field.setText(prefs.getInt("updateTime", 24).toString())
        } else {
            field.isEnabled = false
            save.isEnabled = false
            field.setHint(R.string.sSubscribersOnly)
        }
        save.setOnClickListener {
            // Only a whole number above zero passes: "12" is saved as 12, while "0", "-3", "1.5"
            // or an empty field become null and bring up the toast.
            val hours = field.text.toString().toIntOrNull()?.takeIf { it > 0 }
            if (hours == null) Toast.makeText(this, R.string.sEnterHours, Toast.LENGTH_SHORT).show()
            else { prefs.edit().putInt("updateTime", hours).apply(); finish() }
        }
        findViewById<View>(R.id.buttonCoin)!!.setOnClickListener(ActionClickListener(2, this))
        findViewById<View>(R.id.buttonHelp)!!.setOnClickListener(SwitchClickListener(1, this))
    }
}
