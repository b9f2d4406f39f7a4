// Compile-time placeholder: lets the rest of the SDK build until issue 13/14 brings in the real class
// (src/main/java/com/velvefen/passbase_sdk/ui/liveness_check). Delete this file when that directory enters the pom's kotlin <sourceDirs>.
package com.velvefen.passbase_sdk.ui.liveness_check

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class LivenessScreen : AppCompatActivity() {
    companion object {
        fun start(context: Context?, canBeAuthenticated: Boolean = false) {
            context?.startActivity(Intent(context, LivenessScreen::class.java))
        }
    }
}
