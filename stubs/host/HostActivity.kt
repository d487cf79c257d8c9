// Stand-in host: the host app's screen that shows a plug-in fragment taken from the router.
package host

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torbedor.router.api.Router

/** Shows the fragment that the router gives for the extra "path" (the store's main tab by default). */
class HostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        if (savedInstanceState == null) {
            val path = intent.getStringExtra("path") ?: "/store/maintab"
            val fragment = Router.getInstance().getRoute(path)!!.getDeclaredConstructor().newInstance() as Fragment
            supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        }
    }
}
