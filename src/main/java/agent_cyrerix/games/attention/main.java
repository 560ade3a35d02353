/*
 * Hands the entry point and Object's equals, toString, hashCode and clone to functions in the
 * agent-cyrerix.games.attention.main Clojure namespace. The static block loads that namespace
 * before any of these methods can run. Every method looks up its interned Var at call time, so
 * redefining a function changes behavior without reloading this class. Only main fails when its
 * function is missing; the other methods use the inherited Object behavior instead.
 */
package agent_cyrerix.games.attention;

import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class main {
    static {
        // Loading here, before the Var fields are used, lets the namespace define -main and the
        // other functions that this class looks up.
        Util.loadWithClass("/agent_cyrerix/games/attention/main", main.class);
    }

    private static final Var main__var = Var.internPrivate("agent-cyrerix.games.attention.main", "-main");

    public static void main( String[] args_arg) {
        Var __var = main__var;
        // If the Var has no binding it is treated the same as one bound to null.
        Object fn = __var.isBound() ? __var.get() : null;

        // An unbound -main is reported as unsupported rather than skipped, so the process ends
        // with this exception.
        if (fn == null) {
            throw new UnsupportedOperationException("agent-cyrerix.games.attention.main/-main not defined");
        }

        ((clojure.lang.IFn) fn).applyTo(RT.seq(args_arg));
    }


    private static final Var equals__var = Var.internPrivate("agent-cyrerix.games.attention.main", "-equals");

    private static final Var toString__var = Var.internPrivate("agent-cyrerix.games.attention.main", "-toString");

    private static final Var hashCode__var = Var.internPrivate("agent-cyrerix.games.attention.main", "-hashCode");

    private static final Var clone__var = Var.internPrivate("agent-cyrerix.games.attention.main", "-clone");

    @Override
    public boolean equals(Object obj_arg) {
        Var __var = equals__var;
        Object fn = __var.isBound() ? __var.get() : null;

        if (fn != null) {
            // The result is unboxed, so the function must return a Boolean; a nil result would
            // throw a NullPointerException here.
            return (boolean) ((clojure.lang.IFn) fn).invoke(this, obj_arg);
        }

        return super.equals(obj_arg);
    }

    @Override
    public String toString() {
        Var __var = toString__var;
        Object fn = __var.isBound() ? __var.get() : null;

        if (fn != null) {
            return (String) ((clojure.lang.IFn) fn).invoke(this);
        }

        // Without a -toString function, the result is Object's usual class name and hash text.
        return super.toString();
    }

    @Override
    public int hashCode() {
        Var __var = hashCode__var;
        Object fn = __var.isBound() ? __var.get() : null;

        if (fn != null) {
            // Whatever Number the function returns is narrowed with intValue, so larger values
            // keep only their low 32 bits.
            return ((Number) ((clojure.lang.IFn) fn).invoke(this)).intValue();
        }

        return super.hashCode();
    }

    @Override
    public Object clone() {
        Var __var = clone__var;
        Object fn = __var.isBound() ? __var.get() : null;

        try {
            if (fn != null) {
                return ((clojure.lang.IFn) fn).invoke(this);
            }

            return super.clone();
        } catch (Throwable t) {
            // Any Throwable from either branch is rethrown as it is, not wrapped.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The unchecked cast to T is erased at runtime, so the same exception object is thrown;
        // declaring a RuntimeException return lets callers write throw rethrow(t).
        throw (T) e;
    }
}
