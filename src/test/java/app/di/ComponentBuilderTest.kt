/*
 * Checks ComponentBuilder.build. An unset required part must throw with a message naming its type.
 * Assigned parts, state and config must reach ComponentImpl as the same objects, while unset
 * optional parts stay null. A further test checks BundleProvider's result with and without saved
 * state.
 */
package app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ComponentBuilderTest {
    private val parent = object : ParentScope {}

    /**
     * Fills the three parts build requires, so a test can clear exactly one.
     */
    private fun complete() = ComponentBuilder(parent).apply {
        appComponent = object : ParentComponent {}
        cacheModule = CacheModule()
        navigationModule = NavigationModule()
    }

    @Test fun buildThrowsForEachRequiredPartLeftUnset() {
        // Each entry pairs a required type with the step that clears it.
        val unset = listOf<Pair<Class<*>, ComponentBuilder.() -> Unit>>(
            ParentComponent::class.java to { appComponent = null },
            CacheModule::class.java to { cacheModule = null },
            NavigationModule::class.java to { navigationModule = null })
        for ((type, clear) in unset) {
            val e = assertThrows(IllegalStateException::class.java) { complete().apply(clear).build() }
            // The message must contain the simple class name, for example CacheModule.
            assertTrue(e.message, e.message!!.contains(type.simpleName))
        }
    }

    @Test fun buildPassesStateConfigAndAssignedPartsThrough() {
        val builder = complete()
        val state = SavedState()
        val config = AppConfig()
        val c = builder.setState(state).setConfig(config).build() as ComponentImpl
        assertSame(parent, c.parent)
        assertSame(builder.appComponent, c.appComponent)
        assertSame(builder.cacheModule, c.cacheModule)
        assertSame(builder.navigationModule, c.navigationModule)
        assertSame(state, c.state)
        assertSame(config, c.config)
        assertNull(c.apiModule.baseUrl)
        assertNull(c.applicationModule.application)
        assertNull(c.bundleProvider)
        // A second build with null state and config gets its own dbModule, not the first build's.
        val bare = complete().setState(null).setConfig(null).build() as ComponentImpl
        assertNull(bare.state)
        assertNull(bare.config)
        assertNotSame(c.dbModule, bare.dbModule)
    }

    @Test fun bundleProviderCompletesWithTheHolderOnlyWhenAnArgumentWasSaved() {
        // Saved state gives a completed result holding BundleHolder.INSTANCE; null gives a
        // completed result with no value.
        val saved = BundleProvider(SavedState()).provide()
        assertTrue(saved.isComplete)
        assertSame(BundleHolder.INSTANCE, saved.result)
        val none = BundleProvider(null).provide()
        assertEquals(true, none.isComplete)
        assertNull(none.result)
    }
}
