/*
 * Chooses which LocationProvider to build and forwards activity results to registered providers.
 * create returns the platform provider when it is forced. Otherwise it returns the Play Services
 * provider when an availability check returns 0, and falls back to the platform provider on any
 * other result or when the Play Services classes cannot be loaded. onActivityResult offers each
 * result to the listeners in list order and stops at the first one that claims it.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationServiceFactory implements PluginRegistry.ActivityResultListener {
  public static LocationServiceFactory instance;
  /**
   * Entries are cast to LocationProvider during dispatch, so anything added here must implement
   * that interface.
   */
  public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

  // Uses the Play Services provider when it is available, unless the platform provider is forced.
  public static LocationProvider create(Context context, boolean forcePlatformProvider, LocationOptions options) {
    if (forcePlatformProvider) {
      return new PlatformLocationProvider(context, options);
    }
    try {

      if (com.google.android.gms.common.e.d.b(context, com.google.android.gms.common.f.a_2) == 0) {
        return new PlayServicesLocationProvider(context, options);
      }
    } catch (NoClassDefFoundError e) {
      // Play Services classes are missing; fall back to the platform provider.
    }
    return new PlatformLocationProvider(context, options);
  }

  @Override
  public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // A CopyOnWriteArrayList iterator walks a snapshot, so providers added or removed while a
    // result is being dispatched do not disturb this loop.
    Iterator it = this.listeners.iterator();
    while (it.hasNext()) {
      if (((LocationProvider) it.next()).handleActivityResult(requestCode, resultCode)) {
        return true;
      }
    }
    // Returning false tells the plugin registry that no provider consumed this result.
    return false;
  }

}
