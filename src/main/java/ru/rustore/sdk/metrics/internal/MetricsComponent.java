/*
 * Builds the metrics object graph from one Context in a single constructor pass and exposes two
 * results: client, a MetricsModule over the storage and message-helper chain, and metrics, a
 * MetricsClient built on a k made from those parts. Each instance creates its own connectors,
 * factories, dispatchers and storages. The first dispatcher is passed to four constructors and
 * metricsStorage2 to three, so both are shared within one graph. The order of steps is fixed
 * because each later constructor takes earlier objects as arguments.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

import com.google.firebase.messaging.w;

import ru.rustore.sdk.metrics.MetricsClient;

public final class MetricsComponent {
    public static MetricsComponent instance;
    public static final PaymentServiceConnector sharedFactory;
    public final MetricsModule client;
    public final MetricsClient metrics;

    static {
        // Runs once at class load, so sharedFactory is independent of the connectors each instance
        // creates.
        PaymentServiceConnector connector = new PaymentServiceConnector();

        sharedFactory = connector;
    }

    public MetricsComponent(Context context) {
        MetricsSession session = new MetricsSession();
        MetricsDispatcher dispatcher = new MetricsDispatcher();
        // Opens the SharedPreferences store; the message helper reaches it only through
        // metricsStorage4, which wraps it.
        MetricsStorage metricsStorage = new MetricsStorage(context);
        PaymentServiceConnector paymentServiceConnector = new PaymentServiceConnector();
        ConnectionFactory connectionFactory = new ConnectionFactory(context, paymentServiceConnector);
        MetricsModule module = new MetricsModule(connectionFactory, dispatcher);
        PaymentServiceConnector paymentServiceConnector2 = new PaymentServiceConnector();
        MetricsDispatcher dispatcher2 = new MetricsDispatcher();
        MetricsStorage metricsStorage2 = new MetricsStorage(module, paymentServiceConnector2, dispatcher2, dispatcher);
        ObservableFactory observableFactory = new ObservableFactory();
        ObservableFactory observableFactory2 = new ObservableFactory();
        MetricsModule module2 = new MetricsModule(observableFactory, observableFactory2, dispatcher);
        MetricsStorage metricsStorage3 = new MetricsStorage(module2);
        MetricsModule module3 = new MetricsModule(context);
        MetricsDispatcher dispatcher3 = new MetricsDispatcher();
        MetricsStorage metricsStorage4 = new MetricsStorage(metricsStorage, dispatcher3);
        ContextHolder contextHolder = new ContextHolder(context);
        w messageHelper = new w(metricsStorage4, contextHolder, metricsStorage3, module3, 24);
        MetricsModule module4 = new MetricsModule(metricsStorage2, messageHelper);
        // client holds metricsStorage2 both directly and inside module4.
        this.client = new MetricsModule(metricsStorage2, module4);
        PaymentServiceConnector paymentServiceConnector3 = new PaymentServiceConnector();
        ContextHolder billingClient = new ContextHolder(context, paymentServiceConnector3);
        MetricsStorage metricsStorage5 = new MetricsStorage(metricsStorage2);
        // This k receives client, so client has to be assigned before this line.
        com.android.billingclient.api.k billingApi = new com.android.billingclient.api.k(client, metricsStorage5, billingClient, session, dispatcher);
        this.metrics = new MetricsClient(billingApi);
    }
}
