// Stand-in for merged Kotlin stdlib / AndroidX helpers under a Play Core name (lazy, checkNotNull, inflate, viewModels): only the members this project calls.
package com.google.android.play.core.splitinstall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class t {
    private t() {
    }

    /** lazy(initializer): synchronized, computed once. */
    public static kotlin.h r(Function0<?> initializer) {
        return new kotlin.b(initializer);
    }

    /** checkNotNull for a value the caller goes on to use. */
    public static void k(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Split-compat dex install (class loader, split file, optimized dir, ...): no split code is loaded here, so it reports nothing installed. */
    public static boolean A(ClassLoader classLoader, java.io.File splitFile, java.io.File optimizedDir, boolean verify,
            Object elementFactory, String extension, Object pathHelper) {
        return false;
    }

    /** Inflates a list item layout into parent without attaching it. */
    public static View a(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** createViewModelLazy: store from storeProducer, factory from factoryProducer or the fragment's default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <VM> Lazy<VM> g(Fragment fragment, KClass<VM> viewModelClass, Function0<?> storeProducer, Function0<?> factoryProducer) {
        return LazyKt.lazy(() -> {
            ViewModelProvider.Factory factory = factoryProducer != null
                    ? (ViewModelProvider.Factory) factoryProducer.invoke() : fragment.getDefaultViewModelProviderFactory();
            Class modelClass = JvmClassMappingKt.getJavaClass(viewModelClass);
            return (VM) new ViewModelProvider((ViewModelStore) storeProducer.invoke(), factory).get(modelClass);
        });
    }
}
