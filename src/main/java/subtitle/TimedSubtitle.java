/*
 * The two constructors give two uses, and the methods of each assume the matching constructor. The
 * array constructor stores cue and time arrays for the u9.e methods, which look up times and cues
 * by index. The int constructor sets up a name-to-handler registry for parseElement when i is
 * neither 3 nor 4; i 4 stores two counters, and i 3 leaves both fields null. The untyped fields
 * are cast at each use, so calling a method from the other use throws ClassCastException.
 */
package subtitle;

import hb.b0_2;
import hb.c0_2;
import hb.d0_2;
import hb.e4_2;
import hb.o_2;
import hb.p_2;
import hb.u_2;
import hb.v_2;
import hb.w_2;
import hb.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import p0.c_2;

import u9.e;

import util.Checks;

public final class TimedSubtitle implements e {
    public Object cueData;
    public Object eventTimes;

    public TimedSubtitle(int i) {
        if (i != 3) {
            if (i != 4) {
                // Each handler is registered under its own keys; a later registration with the
                // same key replaces the earlier one.
                this.cueData = new HashMap<>();
                // Any name with no registered handler falls back to this handler.
                this.eventTimes = new x_2(1);
                registerHandler(new u_2());
                registerHandler(new w_2(0));
                registerHandler(new x_2(0));
                registerHandler(new w_2(1));
                registerHandler(new b0_2());
                registerHandler(new w_2(2));
                registerHandler(new c0_2());
                return;
            }
            this.cueData = new AtomicInteger();
            this.eventTimes = new AtomicInteger();
        }
    }

    public final o_2 parseElement(c_2 state, o_2 element) {
        // The state is passed to e4_2.c before any dispatch, even when the element is returned
        // unchanged.
        e4_2.c(state);
        if (!(element instanceof p_2)) {
            return element;
        }
        p_2 call = (p_2) element;
        ArrayList args = call.r;
        String name = call.q;
        // A p_2 element is dispatched by its name to the handler registered for it, or to the
        // fallback, with its argument list and the state.
        return (((Map) this.cueData).containsKey(name) ? (v_2) ((Map) this.cueData).get(name) : (x_2) this.eventTimes).a(name, state, args);
    }

    public final void registerHandler(v_2 handler) {
        // Keys are the decimal string form of each entry's q value, so the entry with q 7 is
        // stored under "7".
        for (d0_2 entry : (ArrayList<d0_2>) handler.a) {
            ((Map) this.cueData).put(Integer.valueOf(entry.q).toString(), handler);
        }
    }

    @Override  // u9.e
    public final int f(long j) {
        int index = ga.p_2.b((long[]) this.eventTimes, j, false, false);
        // An index at or past the array length means no time qualifies and becomes -1.
        return index >= ((long[]) this.eventTimes).length ? -1 : index;
    }

    @Override  // u9.e
    public final long h(int i) {
        // The index must lie within the times array, so for three times only 0, 1 and 2 pass.
        Checks.checkArgument(i >= 0);
        Checks.checkArgument(i < ((long[]) this.eventTimes).length);
        return ((long[]) this.eventTimes)[i];
    }

    @Override  // u9.e
    public final List j(long j) {
        int i = ga.p_2.c((long[]) this.eventTimes, j, false);
        // No index, or a null cue at that index, gives an empty list; otherwise the result holds
        // just that single cue.
        return (i == -1 || ((u9.b_2[]) this.cueData)[i] == null) ? Collections.emptyList() : Collections.singletonList(((u9.b_2[]) this.cueData)[i]);
    }

    @Override  // u9.e
    public final int k() {
        return ((long[]) this.eventTimes).length;
    }

    public TimedSubtitle(u9.b_2[] cues, long[] times) {
        this.cueData = cues;
        this.eventTimes = times;
    }
}
