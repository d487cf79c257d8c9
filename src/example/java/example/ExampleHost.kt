/*
 * Runs the whole store home inside Robolectric and reports it. Loading happens off the main
 * thread, so the test first polls with waitFor, idling the main looper until the first tab has
 * rows. It then lets pending work settle. After that it reads the search banner, the
 * activity-scoped HomeVM tabs and that tab's adapter rows, and finally draws the root view into a
 * PNG. The reads rely on that order: before waitFor returns, the adapter may still be empty.
 */
package example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment
import com.torbedor.drama.plugin.store.ui.viewmodel.HomeVM
import host.Host
import host.HostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The example host: starts the stand-in content server and the host's part, lets Android create
 * the plug-in's APP from the manifest, opens a host screen with the fragment that the router gives
 * for /store/maintab, prints what the first tab shows and saves a screenshot to
 * target/example-home.png. Run it with `mvn -Pexample test`; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ExampleHost {

    @Test
    fun showHome() {
        println("host: ${Host.start()}")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Yields null, so polling goes on, until the first child fragment list holds a
        // HomeItemFragment at position 0 whose adapter has at least one row; a null data list
        // counts as 0 rows.
        val page = waitFor {
            activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<HomeItemFragment>()?.firstOrNull { it.position == 0 }
                ?.takeIf { (it.mAdapter.getData()?.size ?: 0) > 0 }
        }
        settle(1500) // covers load off the main thread

        // The banner sits inside the search bar; firstText takes the first TextView text found
        // depth-first, so it prints whichever page the banner has laid out first.
        val search = activity.findViewById<View>(R.id.ll_search).findViewById<View>(R.id.banner)
        println("search word: ${firstText(search)}")
        // If tabList has no value yet, the safe call leaves null and the line prints "tabs: null".
        println("tabs: " + ViewModelProvider(activity)[HomeVM::class.java].tabList.value?.joinToString(" | ") { it.title ?: "" })
        println("rows of the first tab:")
        // Blocks print flush with their title, or as a banner with its page count when
        // resource_type is "ad". Items print indented, with history and gold flags appended. Any
        // other bean type prints "?".
        page.mAdapter.getData()?.forEach { bean ->
            println(when (bean) {
                is PremiumBlockBean ->
                    if (bean.resource_type == "ad") "  [banner] ${bean.item_list?.size} pages" else "  [title] ${bean.title}"
                is PremiumItemBean -> "    ${bean.name}" +
                    (if (bean.local_isHistory == true) " (history)" else "") +
                    (bean.local_gold_amount?.let { " (领${it}金币)" } ?: "")
                else -> "  ?"
            })
        }

        val root = activity.findViewById<View>(R.id.root)
        // The root must already be laid out, since a zero width or height makes createBitmap
        // throw. At w360dp and xhdpi (density 2), a full-width root is 720 px wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/example-home.png")
        // PNG is lossless, so the quality value 100 has no effect; use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }

    /**
     * Depth-first in child order; returns the first non-null TextView text, or null when the tree
     * has no TextView.
     */
    private fun firstText(view: View): String? = when (view) {
        is TextView -> view.text?.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Unlike waitFor it has no exit condition: it idles every 20 ms until the wall-clock time runs
     * out.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Each pass idles the main looper before calling check, so posted work can produce the value;
     * gives up with an error after 20 seconds.
     */
    private fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(20)
        }
        error("the first tab's rows did not show")
    }
}
