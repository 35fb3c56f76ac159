/*
 * Closes a group of registered Closeable objects in reverse order of registration, so that a
 * failure while closing one resource does not skip the others or hide the main error. Callers
 * create an instance, register each resource as it opens, route any exception from the guarded
 * work through rethrow, and call close last. The thrown field is the state shared between rethrow
 * and close. When work and closing both fail, the first exception stays primary and each later one
 * goes to the chosen SuppressionStrategy. For example, if A then B are registered, B is closed
 * first; if B throws X and A throws Y, X propagates and Y is suppressed into it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Closer implements Closeable {
    public interface SuppressionStrategy {
        void suppress(Closeable closeable, Throwable thrown, Throwable suppressed);
    }

    public static final class LoggingSuppressor implements SuppressionStrategy {
        public static final LoggingSuppressor INSTANCE = new LoggingSuppressor();

        @Override
        public void suppress(Closeable closeable, Throwable thrown, Throwable suppressed) {
            Logger logger = CloserLog.logger;
            Level level = Level.WARNING;
            String valueOf = String.valueOf(closeable);
            // The builder capacity is the length of the 42-character message prefix plus the
            // length of the closeable's text.
            logger.log(level, new StringBuilder((valueOf.length() + 42)).append("Suppressing exception thrown when closing ").append(valueOf).toString(), suppressed);
        }
    }

    public static final class ReflectiveSuppressor implements SuppressionStrategy {
        public static final ReflectiveSuppressor INSTANCE = new ReflectiveSuppressor();
        public static final Method addSuppressedMethod = lookupAddSuppressed();

        @Override
        public void suppress(Closeable closeable, Throwable thrown, Throwable suppressed) {
            // Throwable.addSuppressed rejects an exception being suppressed into itself, so that
            // case is skipped and nothing is recorded.
            if (thrown != suppressed) {
                try {
                    // Any failure of the reflective call, such as an invocation error, falls back
                    // to logging so the suppressed exception is still reported.
                    addSuppressedMethod.invoke(thrown, new Object[]{suppressed});
                } catch (Throwable th) {
                    LoggingSuppressor.INSTANCE.suppress(closeable, thrown, suppressed);
                }
            }
        }

        public static boolean isAddSuppressedAvailable() {
            return addSuppressedMethod != null;
        }

        /**
         * Returns null when the lookup fails, which makes isAddSuppressedAvailable false and
         * selects logging instead.
         */
        public static Method lookupAddSuppressed() {
            try {
                return Throwable.class.getMethod("addSuppressed", new Class[]{Throwable.class});
            } catch (Throwable th) {
                return null;
            }
        }
    }

    /**
     * The default strategy is chosen once, at class initialisation, and is shared by every
     * instance made through create.
     */
    public static final SuppressionStrategy SUPPRESSOR = ReflectiveSuppressor.isAddSuppressedAvailable() ? ReflectiveSuppressor.INSTANCE : LoggingSuppressor.INSTANCE;
    /**
     * addFirst with removeFirst makes this a LIFO stack, so resources close in the reverse of
     * their registration order.
     */
    public final Deque<Closeable> stack = new ArrayDeque<>(4);
    public final SuppressionStrategy suppressor;
    /**
     * Non-null only after rethrow; close uses it as the primary exception and then does not throw
     * on its own.
     */
    public Throwable thrown;

    public Closer(SuppressionStrategy suppressor) {
        this.suppressor = com.google.common.base.Preconditions.checkNotNull(suppressor);
    }

    public static Closer create() {
        return new Closer(SUPPRESSOR);
    }

    public <C extends Closeable> C register(C closeable) {
        // Null is ignored but still returned, so a call can wrap an opening expression directly in
        // an assignment.
        if (closeable != null) {
            this.stack.addFirst(closeable);
        }
        return closeable;
    }

    public RuntimeException rethrow(Throwable e) throws IOException {
        com.google.common.base.Preconditions.checkNotNull(e);
        // Recorded before propagating, so the later close call treats every closing failure as
        // secondary to this one.
        this.thrown = e;
        com.google.common.base.Throwables.propagateIfPossible(e, IOException.class);
        // Reached only for checked exceptions other than IOException; the declared return type
        // lets callers write throw closer.rethrow(e).
        throw new RuntimeException(e);
    }

    @Override
    public void close() throws IOException {
        // Starting from the recorded exception means no closing failure can replace the one raised
        // by the guarded work.
        Throwable th = this.thrown;
        while (!this.stack.isEmpty()) {
            Closeable closePath = this.stack.removeFirst();
            try {
                closePath.close();
            } catch (Throwable e) {
                // With no earlier exception, the first closing failure becomes the primary, and
                // later ones are suppressed into it.
                if (th == null) {
                    th = e;
                } else {
                    this.suppressor.suppress(closePath, th, e);
                }
            }
        }
        // Throws only when the guarded work did not; otherwise rethrow has already propagated that
        // exception.
        if (this.thrown == null && th != null) {
            com.google.common.base.Throwables.propagateIfPossible(th, IOException.class);
            // IOException, RuntimeException and Error are rethrown as they are above; any other
            // Throwable is wrapped here.
            throw new AssertionError(th);
        }
    }
}
