package ru.rustore.flutter_rustore_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Does the Flutter engine's part: attaches the plugin, sends channel messages and prints the replies. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginExampleTest {

    private static Object call(DartMessenger messenger, String method, Object args, Object codec) {
        List<Object> replies = new ArrayList<>();
        new BasicMessageChannel<>(messenger, PayPlugin.CHANNEL_PREFIX + method, (io.flutter.plugin.common.o) codec)
                .send(args, replies::add);
        assertEquals(1, replies.size());
        System.out.println(method + " -> " + replies.get(0));
        return replies.get(0);
    }

    @Test
    public void pluginAnswersOnItsChannels() {
        Context app = RuntimeEnvironment.getApplication();
        DartMessenger messenger = new DartMessenger();
        PayPlugin plugin = new PayPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
        Object storeCodec = unnamed.CodecHolder.lazyValue.getValue();

        // No activity yet: the store app counts as absent.
        assertEquals(Arrays.asList(false), call(messenger, "isRuStoreInstalled", null, storeCodec));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(() -> activity);
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        Shadows.shadowOf(app.getPackageManager()).installPackage(store);
        assertEquals(Arrays.asList(true), call(messenger, "isRuStoreInstalled", null, storeCodec));

        // The pay client is not initialised here, so a pay call gets an error reply.
        List<?> error = (List<?>) call(messenger, "getPurchases", Arrays.asList(null, null), unnamed.PluginHolder.getPlugin());
        assertEquals(3, error.size());

        plugin.onDetachedFromEngine(null);
        assertNull(call(messenger, "isRuStoreInstalled", null, storeCodec));
    }
}
