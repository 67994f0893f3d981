// Stand-in for Firebase Cloud Messaging (stubs/, see README): no Google server is reached.
package j5;

import java.util.function.Consumer;

/**
 * A finished task holding its result: b adds a listener, o tells success, k gives the result.
 */
public class j_2 {

    private final Object result;

    public j_2(Object result) {
        this.result = result;
    }

    public j_2 b(Consumer<j_2> listener) {
        listener.accept(this);
        return this;
    }

    public boolean o() {
        return result != null;
    }

    public Object k() {
        return result;
    }
}
