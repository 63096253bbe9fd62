/*
 * Pre-fills the number, titles the screen by list type and saves the trimmed number through
 * BWListDb on tap.
 */
package callfilter.app.ui.bwlist

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import callfilter.app.R

// Adds the number (extra "phone") to the list of extra "type": 1 black, 0 white
class addBWActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bw)
        // Without the extra, the number goes to the black list.
        val type = intent.getIntExtra("type", 1)
        setTitle(if (type == 1) R.string.cBlackList else R.string.cWhiteList)
        val number = findViewById<EditText>(R.id.bwNumber)!!
        number.setText(intent.getStringExtra("phone"))
        findViewById<View>(R.id.bwSave)!!.setOnClickListener {
            val phone = number.text.toString().trim()
            // A blank or spaces-only entry shows a toast and keeps the screen open.
            if (phone.isEmpty()) Toast.makeText(this, R.string.cEmptyNumber, Toast.LENGTH_SHORT).show()
            else {
                // Saving a number that is already listed switches it to this list.
                BWListDb(this).add(phone, type)
                finish()
            }
        }
    }
}
