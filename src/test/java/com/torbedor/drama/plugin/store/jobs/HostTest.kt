package com.torbedor.drama.plugin.store.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.app.net.api.FetchRequest
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import com.torbedor.app.track.TrackRecorder
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment
import com.torbedor.router.api.Router
import host.Host
import host.HostActivity
import host.HostHttpFetcher
import host.HostPlayerProvider
import host.HostWebProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.io.IOException
import java.time.Duration

/** The plug-in in the stand-in host: the content server, the host's providers and the host screen. */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {

    /** Every request the plug-in sends, as "path?param=value&...". */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** Requests to these paths fail as if the network were down. */
    val failing: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** Answers given instead of the server's, by path. */
    val answers: MutableMap<String, String> = java.util.Collections.synchronizedMap(HashMap())

    @Before
    fun startHost() {
        Host.start()
        Router.getInstance().registerProvider("/main/net/fetcher", object : IHttpFetcher {
            override fun fetch(block: FetchRequest.() -> Unit): HttpResponse {
                val request = FetchRequest().apply(block)
                val path = "/" + request.url.substringAfter("://").substringAfter('/')
                requests.add(path + request.query.entries.joinToString("&", "?") { "${it.key}=${it.value}" })
                if (failing.any { path.startsWith(it) }) throw IOException("offline")
                answers[path]?.let { return HttpResponse(HttpResponse.Body(it)) }
                return HostHttpFetcher.fetch(block)
            }
        })
        TrackRecorder.clear()
        HostPlayerProvider.clear()
        HostWebProvider.clear()
        // the clock starts again with each test: a tap in an earlier one must not count as a repeat here
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++testsStarted))
    }

    @After
    fun stopHost() {
        Host.start()
    }

    companion object {
        private var testsStarted = 0L
    }

    fun requestsTo(path: String): List<String> = synchronized(requests) { requests.filter { it.startsWith(path) } }

    fun openHome(): ActivityController<HostActivity> = Robolectric.buildActivity(HostActivity::class.java).setup()

    fun home(activity: AppCompatActivity): HomeFragment = activity.supportFragmentManager.fragments.first() as HomeFragment

    /** The tab page at [index], once its first rows are in the list. */
    fun page(activity: AppCompatActivity, index: Int): HomeItemFragment = waitFor {
        home(activity).childFragmentManager.fragments.filterIsInstance<HomeItemFragment>()
            .firstOrNull { it.position == index }
            ?.takeIf { it.isAdded && (it.mAdapter.getData()?.size ?: 0) > 0 }
    }

    /** Runs the main looper until [check] gives a value; the plug-in's requests run off it. */
    fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun waitUntil(check: () -> Boolean) = waitFor { true.takeIf { check() } }

    /** A short settle for work that should not happen, such as a dropped tap. */
    fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lays the list out at [height] px so that its rows get views. */
    fun layOut(list: RecyclerView, height: Int = 2000) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }

    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    fun nextStarted(activity: AppCompatActivity): Intent? =
        shadowOf(activity.application).nextStartedActivity
}
