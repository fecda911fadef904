package app.di

import androidx.lifecycle.ViewModel
import javax.inject.Provider

class MapViewModelFactory(private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>)
    :  o.o.b0.b_2 {

    override fun <T : o.o.z_2> a(modelClass: Class<T>): T {
        // An exact key wins; otherwise the first subclass key in map iteration order is used.
        val creator: Provider<out ViewModel>? = viewModels[modelClass]
                ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        requireNotNull(creator) { "unknown model class $modelClass" }
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
