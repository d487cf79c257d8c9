/*
 * Builds one PremiumViewHolderFactory from the plug-in context, a lifecycle owner that never
 * starts and a track with no page. It feeds the factory six rows and checks the view type and span
 * weight it gives per position, then the holder class it creates per type. Host.start runs before
 * each test.
 */
package com.torbedor.drama.plugin.store.rules

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.IViewTrack
import com.torbedor.drama.plugin.store.ui.adapter.PremiumViewHolderFactory
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem1Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem2Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem3Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItemBannerHolder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItemTitelHolder
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.AppContextHolder

/** PremiumViewHolderFactory's view types, span weights (of six) and holders. */
@RunWith(RobolectricTestRunner::class)
class ViewHolderFactoryTest {

    /**
     * A LifecycleRegistry that is never moved on stays INITIALIZED, so nothing tied to this owner
     * is started.
     */
    private val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    private val factory = PremiumViewHolderFactory(
        AppContextHolder.getPluginContext(), owner, object : IViewTrack {
            override val page: ITrackPage? = null
        }, null
    )

    /** The API URLs are read once, so the host must be set before any plug-in class reads them. */
    @Before
    fun setUp() {
        Host.start()
    }

    @Test
    fun typesAndWeightsFollowTheRows() {
        // Two blocks, three shows and a null row; the test expects the trailing null to get type
        // 0, like the ad block.
        factory.setData(listOf(block("ad", "ad"), block("hot", "billboard"), show("1", 2), show("2", 3), show("3", 4), null))

        assertEquals(listOf(0, 1, 2, 3, 4, 0), (0..5).map { factory.getItemViewType(it) })
        // Weights are out of six: a type-2 row fills the width, type 3 takes half and type 4 a
        // third. Position 6 lies past the six rows and still gets 6.
        assertEquals(listOf(6, 6, 6, 3, 2, 6, 6), (0..6).map { factory.getItemViewWeight(it) })
    }

    @Test
    fun eachTypeGetsItsHolder() {
        // The unknown type 99 is expected to fall back to PremiumItem3Holder, the same as type 4.
        assertEquals(
            listOf(
                PremiumItemBannerHolder::class.java, PremiumItemTitelHolder::class.java,
                PremiumItem1Holder::class.java, PremiumItem2Holder::class.java,
                PremiumItem3Holder::class.java, PremiumItem3Holder::class.java
            ),
            listOf(0, 1, 2, 3, 4, 99).map { factory.createViewHolder(it).javaClass }
        )
    }
}
