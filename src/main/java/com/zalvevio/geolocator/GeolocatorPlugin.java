package com.zalvevio.geolocator;

import android.app.Activity;
import android.content.Context;

import com.zalvevio.geolocator.location.LocationOptions;
import com.zalvevio.geolocator.location.LocationProvider;
import com.zalvevio.geolocator.location.LocationServiceFactory;
import com.zalvevio.geolocator.location.PlatformLocationProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The geolocator's Flutter plugin: attached to the engine it sets up the location service factory;
 * attached to an activity it keeps it in activity, registers the factory for the activity's results and
 * itself for the activity's permission answers.
 */
public final class GeolocatorPlugin implements FlutterPlugin, ActivityAware,
        PluginRegistry.RequestPermissionsResultListener {
    private final LocationServiceFactory factory = new LocationServiceFactory();
    private Context context;
    private ActivityPluginBinding binding;
    public Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        LocationServiceFactory.instance = factory;
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (Object provider : factory.listeners) {
            ((LocationProvider) provider).stop();
        }
        factory.listeners.clear();
        if (LocationServiceFactory.instance == factory) {
            LocationServiceFactory.instance = null;
        }
        context = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        this.binding = binding;
        activity = binding.getActivity();
        binding.addActivityResultListener(factory);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (binding != null) {
            binding.removeActivityResultListener(factory);
            binding.removeRequestPermissionsResultListener(this);
        }
        binding = null;
        activity = null;
    }

    /** Hands a permission answer to the provider whose request it answers. */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Object provider : factory.listeners) {
            if (((PlatformLocationProvider) provider).handlePermissionResult(requestCode, grantResults)) {
                return true;
            }
        }
        return false;
    }

    /** A provider for this engine (the platform one when forced or without Play services); it hears activity results. */
    @SuppressWarnings("unchecked")
    public LocationProvider createProvider(boolean forcePlatformProvider, LocationOptions options) {
        LocationProvider provider = LocationServiceFactory.create(context, forcePlatformProvider, options);
        factory.listeners.add(provider);
        return provider;
    }
}
