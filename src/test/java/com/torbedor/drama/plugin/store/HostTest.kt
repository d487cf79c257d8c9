package com.torbedor.drama.plugin.store

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.torbedor.app.track.TrackRecorder
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment
import com.torbedor.router.api.Router
import host.Host
import host.HostActivity
import host.HostPlayerProvider
import host.HostWebProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The plug-in in the stand-in host: the content server, the host's providers and the host screen. */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {

    val fetcher = RecordingFetcher()

    /** Requests to these paths fail as if the network were down. */
    val failing: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /** Answers given instead of the server's, by path. */
    val answers get() = fetcher.answers

    @Before
    fun startHost() {
        Host.start()
        fetcher.fails = { request -> failing.any { request.path().startsWith(it) } }
        Router.getInstance().registerProvider(Host.FETCHER_PATH, fetcher)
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

    /** The requests sent to [path] so far, each as "path?param=value&...". */
    fun requestsTo(path: String): List<String> = fetcher.lines.filter { it.startsWith(path) }

    fun openHome(): ActivityController<HostActivity> = Robolectric.buildActivity(HostActivity::class.java).setup()

    fun home(activity: AppCompatActivity): HomeFragment = activity.supportFragmentManager.fragments.first() as HomeFragment

    /** The tab page at [index], once its first rows are in the list. */
    fun page(activity: AppCompatActivity, index: Int): HomeItemFragment = waitFor {
        home(activity).childFragmentManager.fragments.filterIsInstance<HomeItemFragment>()
            .firstOrNull { it.position == index }
            ?.takeIf { it.isAdded && (it.mAdapter.getData()?.size ?: 0) > 0 }
    }

    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    fun nextStarted(activity: AppCompatActivity): Intent? =
        shadowOf(activity.application).nextStartedActivity
}
