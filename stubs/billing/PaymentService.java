// Stand-in for the Alipay / WeChat payment SDKs, which can't be had here. Every order stays
// unpaid; only a test's own call to markPaid pays one. The gateway replacement listens, so that a
// paid order gets what it buys.
package billing;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class PaymentService {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static volatile Consumer<String> listener;

    private PaymentService() {
    }

    /** A test's own call: the customer has paid this order. */
    public static void markPaid(String orderId) {
        Consumer<String> l = listener;
        if (PAID.add(orderId) && l != null) {
            l.accept(orderId);
        }
    }

    /** What the app's pay dialog asks: has this order been paid? */
    public static boolean isPaid(String orderId) {
        return orderId != null && PAID.contains(orderId);
    }

    /** The gateway replacement hears of each paid order here. */
    public static void setListener(Consumer<String> onPaid) {
        listener = onPaid;
    }
}
